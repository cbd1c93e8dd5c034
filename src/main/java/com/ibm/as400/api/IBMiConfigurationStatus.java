/*
 * Retrieves and holds the current status of one configuration description. The static
 * getConfigurationStatus method calls the retrieve-configuration-status API with the description
 * type and name, then hands the receiver bytes to the private constructor. The constructor decodes
 * them according to the API's format name, and only CFGS0100 is decoded. The name and type are not
 * in the returned data, so they are attached afterwards through private fluent setters.
 */
package com.ibm.as400.api;

import com.ibm.as400.api.enums.IBMiConfigurationDescriptionType;

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users " +
    "restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class IBMiConfigurationStatus {

  /**
   * Holds the format name the data was decoded with, or "[null]" when none was given, and is
   * reported by toString.
   */
  private final String apiformat;
  /**
   * The name and type fields are not final because they are set after construction, from the
   * caller's input rather than from the API data.
   */
  private String configname;
  private IBMiConfigurationDescriptionType configtype;
  private final int currentstatus;
  private final String currenttext;
  private final String dateretrieved;
  private final String jobname;
  private final String jobnumber;
  private final String jobuser;
  private final String passthrough;
  private final String timeretrieved;

  private IBMiConfigurationStatus(APISystem system, byte[] data, int offset, String apiformat) throws APIException {

    // Replacing null keeps the string switch below from throwing a NullPointerException, so an
    // unknown format reaches the default branch instead.
    if (apiformat == null)
      apiformat = "[null]";

    this.apiformat = apiformat;
    APIStructureReader reader = system.createStructureReader(data, offset).setTrimStrings(true);

    switch (apiformat) {
      case "CFGS0100": {
        // Verifies the buffer reports at least 108 bytes before any field is read.
        APIUtilities.checkMinimumAvailableReturned(this, apiformat, reader, 108);
        // The reader advances on each call, so these reads must stay in the CFGS0100 layout order
        // and widths; strings come back trimmed.
        this.currentstatus = reader.getInteger();
        this.dateretrieved = reader.getString(7); // CYYMMDD
        this.timeretrieved = reader.getString(6); // HHMMSS
        this.currenttext = reader.getString(20);
        this.jobname = reader.getString(10);
        this.jobuser = reader.getString(10);
        this.jobnumber = reader.getString(6);
        this.passthrough = reader.getString(10);
        reader.skip(3);
        break;
      }
      default: {
        throw APIUtilities.buildExceptionMRI("EXCEPTION_FORMAT_NOT_KNOWN", this.getClass().getSimpleName(), apiformat);
      }
    }
  }


  public String getConfigurationDescriptionName() {
    return this.configname;
  }


  public IBMiConfigurationDescriptionType getConfigurationDescriptionType() {
    return this.configtype;
  }


  public int getCurrentStatus() {
    return this.currentstatus;
  }


  public String getCurrentStatusText() {
    return this.currenttext;
  }


  /**
   *  Returns date the configuration status was retrieved.
   *
   *  @return Date string in the format CYYMMDD.
   */
  public String getDateRetrieved() {
    return this.dateretrieved;
  }


  public String getPassthroughDevice() {
    return this.passthrough;
  }


  public String getQualifiedJobName() {

    // A blank job number trims to empty, and then no job string is built at all.
    if (this.jobnumber.isEmpty() == true)
      return "";

    // Uses number/user/name order, for example "123456/USER/JOB".
    return String.format("%s/%s/%s", this.jobnumber, this.jobuser, this.jobname);
  }


  public String getTimeRetrieved() {
    return this.timeretrieved;
  }


  private IBMiConfigurationStatus setConfigurationDescriptionName(String value) {
    this.configname = value;
    return this;
  }


  private IBMiConfigurationStatus setConfigurationDescriptionType(IBMiConfigurationDescriptionType value) {
    this.configtype = value;
    return this;
  }


  @Override
  public String toString() {
    return new APIDebugBuilder()
      .addAttribute("Format:", this.apiformat)
      .addAttribute("Current Status:", "%d - %s", this.currentstatus, this.currenttext)
      .addAttribute("Date Retrieved:", this.dateretrieved)
      .addAttribute("Time Retrieved:", this.timeretrieved)
      .addAttribute("Job:", getQualifiedJobName())
      .addAttribute("Pass-Through Device:", this.passthrough)
      .toString();
  }


  static IBMiConfigurationStatus getConfigurationStatus(APISystem system, IBMiConfigurationDescriptionType type,
                                                        String name) throws Exception {

    APIProgram program = system.createAPIProgram(API.RETRIEVE_CONFIGURATION_STATUS);
    // Reserves a 10,240-byte receiver buffer, which is output 0.
    program.addReceiverVariable(10_240);
    program.addFormatParameter();                     // Format (Optional, Input, *NONE, CHAR(8))
    program.addInputParameter(type.getAPIName(), 10); // Configuration description type (Input, CHAR(10))
    program.addInputParameter(name, 10);              // Configuration description name (Input, CHAR(10))
    program.addErrorParameter();                      // Error Code (I/O, Optional, CHAR())
    // Runs the call and fails on error, so output data is only read after success.
    program.runOrFail();

    // Decodes from offset 0 of the receiver using the API's format, then records the requested
    // name and type.
    return new IBMiConfigurationStatus(system, program.getOutputData(0), 0, program.getAPI().format).
      setConfigurationDescriptionName(name).
      setConfigurationDescriptionType(type);
  }
}
