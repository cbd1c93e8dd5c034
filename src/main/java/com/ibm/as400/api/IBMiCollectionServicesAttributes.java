package com.ibm.as400.api;

import java.util.Arrays;

/**
 *  The attributes of Collection Services (see command CFGPFRCOL), as returned by the Retrieve Collection Services Attributes
 *  (QypsRtvColSrvAttributes) API. Retention periods of -1 mean *PERM; a value the system did not return is
 *  {@link APIConstants#INTEGER_NOT_IN_FORMAT} or {@link APIConstants#STRING_NOT_IN_FORMAT}.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users " +
    "restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class IBMiCollectionServicesAttributes {

  /** Retention period value meaning *PERM. */
  public static final int RETENTION_PERMANENT = -1;

  private static final int RECEIVER_SIZE = 1_024;

  private final String apiformat;
  private final String createdatabasefiles;
  private final String currentdefinition;
  private final int cycleinterval;
  private final int cycletime;
  private final int databaseretention;
  private final String defaultdefinition;
  private final int defaultinterval;
  private final String library;
  private final int mgtcolretention;


  private IBMiCollectionServicesAttributes(APISystem system, byte[] data, int offset, String format) throws APIException {

    if (format == null)
      format = "[null]";

    this.apiformat = format;
    APIStructureReader reader = system.createStructureReader(data, offset);

    switch (format) {
      case "SCAI1000": {
        int size = APIUtilities.checkMinimumAvailableReturned(this, format, reader, 56);

        // Only the bytes returned hold data of this format: later fields are not in format.
        reader = system.createStructureReader(Arrays.copyOfRange(data, offset, offset + size), 8).setTrimStrings(true);
        this.defaultinterval = reader.getInteger();       //  Default collection interval (seconds).
        this.library = reader.getString(10);              //  Collection library.
        reader.skip(2);                                   //  Reserved.
        this.mgtcolretention = reader.getInteger();       //  *MGTCOL object retention period (hours, -1 = *PERM).
        this.cycletime = reader.getInteger();             //  Cycle time (seconds after midnight).
        this.cycleinterval = reader.getInteger();         //  Cycle interval (hours).
        this.defaultdefinition = reader.getString(10);    //  Default collection profile.
        this.currentdefinition = reader.getString(10);    //  Current collection profile (*NONE when not collecting).
        this.createdatabasefiles = reader.getString(1);   //  Create database files (Y/N).
        reader.skip(3);                                   //  Reserved.
        this.databaseretention = reader.getInteger();     //  Database file retention period (days, -1 = *PERM).
        break;
      }
      default: {
        throw APIUtilities.buildExceptionMRI("EXCEPTION_FORMAT_NOT_KNOWN", this.getClass().getSimpleName(), format);
      }
    }
  }


  /**
   *  Returns the library the collection objects and database files are created in.
   *
   *  @return The collection library.
   */
  public String getCollectionLibrary() {
    return this.library;
  }


  /**
   *  Returns the collection profile (definition) Collection Services currently collects with.
   *
   *  @return The current definition, such as *STANDARDP, or *NONE when Collection Services is not collecting.
   */
  public String getCurrentDefinition() {
    return this.currentdefinition;
  }


  /**
   *  Returns the interval at which a new collection object is started.
   *
   *  @return The cycle interval in hours.
   */
  public int getCycleInterval() {
    return this.cycleinterval;
  }


  /**
   *  Returns the time of day a new collection object is started.
   *
   *  @return The cycle time in seconds after midnight.
   */
  public int getCycleTime() {
    return this.cycletime;
  }


  /**
   *  Returns the default collection profile (definition).
   *
   *  @return The default definition, such as *STANDARDP.
   */
  public String getDefaultDefinition() {
    return this.defaultdefinition;
  }


  /**
   *  Returns the default collection interval.
   *
   *  @return The interval in seconds.
   */
  public int getDefaultInterval() {
    return this.defaultinterval;
  }


  /**
   *  Returns how long the management collection objects (*MGTCOL) are kept.
   *
   *  @return The retention period in hours, -1 for *PERM.
   */
  public int getManagementCollectionRetention() {
    return this.mgtcolretention;
  }


  /**
   *  Returns how long the standard performance database files are kept.
   *
   *  @return The retention period in days, -1 for *PERM.
   */
  public int getStandardFileRetention() {
    return this.databaseretention;
  }


  /**
   *  Indicates whether database files are created from the collection objects.
   *
   *  @return True if database files are created, false otherwise.
   */
  public boolean isCreateDatabaseFiles() {
    return "Y".equals(this.createdatabasefiles) || "1".equals(this.createdatabasefiles);
  }


  @Override
  public String toString() {
    return new APIDebugBuilder()
      .addLine("Collection Services Attributes")
      .addAttribute("Format:", this.apiformat)
      .addAttribute("Collection Library:", this.library)
      .addAttribute("Default Interval:", this.defaultinterval)
      .addAttribute("*MGTCOL Retention (hours):", this.mgtcolretention)
      .addAttribute("Cycle Time:", this.cycletime)
      .addAttribute("Cycle Interval:", this.cycleinterval)
      .addAttribute("Default Definition:", this.defaultdefinition)
      .addAttribute("Current Definition:", this.currentdefinition)
      .addAttribute("Create Database Files:", this.createdatabasefiles)
      .addAttribute("DB File Retention (days):", this.databaseretention)
      .toString();
  }


  static IBMiCollectionServicesAttributes getCollectionServicesAttributes(APISystem system) throws Exception {

    APIProgram program = system.createAPIProgram(API.RETRIEVE_COLLECTION_SERVICES_ATTRIBUTES);
    program.addReceiverVariable(RECEIVER_SIZE);   // Receiver variable (Output, CHAR(*)) and its length (Input, BINARY(4))
    program.addFormatParameter();                 // Format name (Input, CHAR(8))
    program.addErrorParameter();                  // Error code (I/O, CHAR(*))
    program.runOrFail();

    return new IBMiCollectionServicesAttributes(system, program.getOutputData(0), 0, program.getAPI().format);
  }
}
