package com.ibm.as400.api;

import com.ibm.as400.api.enums.IBMiASPStatus;
import com.ibm.as400.api.enums.IBMiASPUsage;

import java.util.ArrayList;

/**
 *  An auxiliary storage pool (ASP) of the system, as returned by the Open List of ASPs (QYASPOL) API.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users " +
    "restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class IBMiASP {

  private final String apiformat;
  private final int aspnumber;
  private final String databasename;
  private final String devicedescription;
  private final String primaryresourcename;
  private final String resourcename;
  private final IBMiASPStatus status;
  private final IBMiASPUsage usage;
  private final int version;
  private static final int RECEIVER_SIZE = 100_000;


  /**
   * Reads one list entry starting at offset. Only format YASP0100 is known; any other format,
   * including null, ends in an exception that names the format.
   */
  private IBMiASP(APISystem system, byte[] data, int offset, String format) throws APIException {

    // This replacement keeps the switch from throwing NullPointerException on a null format and
    // gives the exception message something to show.
    if (format == null)
      format = "[null]";

    this.apiformat = format;
    APIStructureReader reader = system.createStructureReader(data, offset);
    // Names are fixed-width and blank-padded, so trimming is what lets the getters return an empty
    // string when a name does not apply.
    reader.setTrimStrings(true);

    switch (format) {
      case "YASP0100": {
        // The reads below are sequential, so their order must match the entry layout field by
        // field.
        APIUtilities.checkMinimumAvailable(this, format, reader, 64);
        this.aspnumber = reader.getInteger();            //  1 ASP number.
        this.resourcename = reader.getString(10);        //  2 ASP resource name.
        this.devicedescription = reader.getString(10);   //  3 ASP device description name.
        this.version = reader.getInteger();              //  4 ASP version.
        this.usage = IBMiASPUsage.read(reader);          //  5 ASP usage.
        this.status = IBMiASPStatus.read(reader);        //  6 ASP status.
        this.databasename = reader.getString(18);        //  7 Database name.
        this.primaryresourcename = reader.getString(10); //  8 Primary ASP resource name.
        break;
      }
      default: {
        throw APIUtilities.buildExceptionMRI("EXCEPTION_FORMAT_NOT_KNOWN", this.getClass().getSimpleName(), format);
      }
    }
  }


  /**
   *  Returns the ASP number: 1 for the system ASP, 2 to 32 for basic user ASPs, 33 to 255 for independent ASPs.
   *
   *  @return The ASP number.
   */
  public int getASPNumber() {
    return this.aspnumber;
  }


  /**
   *  Returns the name of the relational database of an independent ASP.
   *
   *  @return The database name, empty when not applicable.
   */
  public String getDatabaseName() {
    return this.databasename;
  }


  /**
   *  Returns the device description of an independent ASP.
   *
   *  @return The device description name, empty when not applicable.
   */
  public String getDeviceDescriptionName() {
    return this.devicedescription;
  }


  /**
   *  Returns the resource name of the primary ASP of a secondary ASP's disk pool group.
   *
   *  @return The primary ASP resource name, empty when not applicable.
   */
  public String getPrimaryASPResourceName() {
    return this.primaryresourcename;
  }


  public String getResourceName() {
    return this.resourcename;
  }


  public IBMiASPStatus getStatus() {
    return this.status;
  }


  public IBMiASPUsage getUsage() {
    return this.usage;
  }


  /**
   *  Returns the version of the independent ASP.
   *
   *  @return The ASP version.
   */
  public int getVersion() {
    return this.version;
  }


  /**
   *  Indicates whether this is an independent ASP (numbers 33 to 255).
   *
   *  @return True for an independent ASP, false otherwise.
   */
  public boolean isIndependent() {
    // Only the lower bound is tested, so numbers 1 to 32 give false and any number from 33 up
    // gives true.
    return (this.aspnumber >= 33);
  }


  @Override
  public String toString() {
    return new APIDebugBuilder()
      .addAttribute("Format:", this.apiformat)
      .addAttribute("ASP Number:", this.aspnumber)
      .addAttribute("Resource Name:", this.resourcename)
      .addAttribute("Device Description:", this.devicedescription)
      .addAttribute("Version:", this.version)
      .addAttribute("Usage:", this.usage)
      .addAttribute("Status:", this.status)
      .addAttribute("Database Name:", this.databasename)
      .addAttribute("Primary ASP Resource:", this.primaryresourcename)
      .toString();
  }


  /**
   * Lists every ASP in one synchronous call, then closes the list once all returned entries are
   * parsed.
   */
  static ArrayList<IBMiASP> listASPs(APISystem system) throws Exception {

    APIProgram program = system.createAPIProgram(API.OPEN_LIST_OF_ASPS.copy(API.YASP0100));
    program.addReceiverVariable(RECEIVER_SIZE);                        // Receiver variable (Output, CHARACTER(*))
    program.addOutputParameter(80);                                   // List information (Output, CHARACTER(80))
    program.addInputParameter(APIConstants.LIST_ALL_SYNCHRONOUSLY); // Number of records to return (Input, BINARY(4))
    program.addInputParameter(0);                                     // Number of filters (Input, BINARY(4))
    // The filter count is 0, so this block of 16 zero bytes only fills the parameter position.
    program.addInputParameter(system.createStructureBuilder().addNullBytes(16).getStructure()); // Filter information (Input), not used
    program.addFormatParameter();                                     // Format name (Optional, Input, *NONE, CHAR(8))
    program.addErrorParameter();                                      // Error Code

    program.runOrFail();

    ArrayList<IBMiASP> list = new ArrayList<>();
    APIListInformation listinfo = program.getListInformation(2);
    int recordcount = listinfo.getReturnedRecords();
    int recordlength = listinfo.getRecordLength();

    byte[] data = program.getOutputData(0);

    // Entry i starts at i * recordlength; with a record length of 64, the third entry starts at
    // byte 128. The length comes from the list information, so longer entries are still stepped
    // over correctly.
    for (int i = 0; i < recordcount; ++i)
      list.add(new IBMiASP(system, data, (i * recordlength), program.getAPI().format));

    system.closeList(listinfo);
    return list;
  }
}
