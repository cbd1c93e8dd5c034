package com.ibm.as400.api;

import com.ibm.as400.api.enums.IBMiDiskProtectionType;

import java.util.ArrayList;

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users " +
    "restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class IBMiDiskUnit {

  private final int aspnumber;
  private final int capacityMB;
  private final String diskmodel;
  private final String disktype;
  private final int freespaceMB;
  private final IBMiDiskProtectionType protectiontype;
  private final String resourcename;
  private final String serialnumber;
  private final int systemuseMB;
  private final int unitnumber;
  private static final int FILTER_BY_ASP_NUMBER = 0x0000_0001;


  /**
   * Parses one disk unit record that starts at offset in data. Only format YASP0300 is accepted;
   * any other format name throws.
   */
  private IBMiDiskUnit(APISystem system, byte[] data, int offset, String format) throws APIException {

    // Format YASP0300 - List Disk Units

    APIStructureReader reader = system.createStructureReader(data, offset);
    // Fixed-width text fields come back without trailing blanks.
    reader.setTrimStrings(true);

    switch (format) {
      case "YASP0300": {
        // The reader consumes fields in sequence. The fields before the protection type take 89
        // bytes (4+4+4+10+10, four 4-byte sizes, four 1-byte reserved, nine 4-byte counters, one
        // reserved), leaving 5 for the protection type and the four trailing bytes.
        APIUtilities.checkMinimumAvailable(this, format, reader, 94);
        this.aspnumber = reader.getInteger();   //  1 ASP number.
        this.disktype = reader.getString(4);    //  2 Disk type.
        this.diskmodel = reader.getString(4);   //  3 Disk model.
        this.serialnumber = reader.getString(10); //  4 Disk Serial Number
        this.resourcename = reader.getString(10);  //  5 Resource name.
        this.unitnumber = reader.getInteger();  //  6 Unit number.
        this.capacityMB = reader.getInteger();  //  7 Total capacity.
        this.freespaceMB = reader.getInteger();    //  8 Available space.
        this.systemuseMB = reader.getInteger();  //  9 Space used by system.
        // These skips only advance the reader. Removing or resizing any of them shifts the
        // protection type read below onto the wrong byte.
        reader.skip(1);  // 10 Reserved.
        reader.skip(1);  // 11 Reserved.
        reader.skip(1);  // 12 Reserved.
        reader.skip(1);  // 13 Reserved.
        reader.skip(4);  // 14 Compression average.
        reader.skip(4);  // 15 Reads.
        reader.skip(4);  // 16 Writes.
        reader.skip(4);  // 17 Nonzero page writes.
        reader.skip(4);  // 18 Compression resets.
        reader.skip(4);  // 19 System memory used.
        reader.skip(4);  // 20 Compression bypasses.
        reader.skip(4);  // 21 Flagged for compression bypass.
        reader.skip(4);  // 22 Updated for compression bypass.
        reader.skip(1);  // 23 Reserved.

        this.protectiontype = IBMiDiskProtectionType.read(reader); // 24 Protection type.

        reader.skip(1);  // 25 Data compression status.
        reader.skip(1);  // 26 Overflow potential.
        reader.skip(1);  // 27 Disk encryption status.
        reader.skip(1);  // 28 Reserved.

        break;
      }
      default: {
        throw APIUtilities.buildExceptionMRI("EXCEPTION_FORMAT_NOT_KNOWN", this.getClass().getSimpleName(), format);
      }
    }
  }


  /**
   *  Returns disk auxiliary storage pool number.
   *
   *  @return The disk auxiliary storage pool number.
   */
  public int getASPNumber() {
    return this.aspnumber;
  }


  /**
   *  Returns the capacity of the disk in megabytes.
   *
   *  @return The capacity of the disk in megabytes.
   */
  public int getCapacityMB() {
    return this.capacityMB;
  }


  /**
   *  Returns disk model number.
   *
   *  @return The disk model number.
   */
  public String getDiskModel() {
    return this.diskmodel;
  }


  /**
   *  Returns disk type.
   *
   *  @return The disk type.
   */
  public String getDiskType() {
    return this.disktype;
  }


  /**
   *  Returns the disk free space in megabytes.
   *
   *  @return The disk free space in megabytes.
   */
  public int getFreeSpaceMB() {
    return this.freespaceMB;
  }


  public String getResourceName() {
    return this.resourcename;
  }


  public String getSerialNumber() {
    return this.serialnumber;
  }


  /**
   *  Returns the disk system use in megabytes.
   *
   *  @return The disk system use in megabytes.
   */
  public int getSystemUseMB() {
    return this.systemuseMB;
  }


  public int getUnitNumber() {
    return this.unitnumber;
  }


  /**
   *  Indicates whether or not the disk unit has mirrored protection.
   *
   *  @return True if the protection type is mirrored, false otherwise.
   */
  public boolean isMirrored() {
    // Every protection type other than MIRRORED yields false.
    return (this.protectiontype == IBMiDiskProtectionType.MIRRORED);
  }


  @Override
  public String toString() {
    return new APIDebugBuilder()
      .addAttribute("ASP Number:", this.aspnumber)
      .addAttribute("Disk Type:", this.disktype)
      .addAttribute("Disk Model:", this.diskmodel)
      .addAttribute("Serial Number:", this.serialnumber)
      .addAttribute("Resource Name:", this.resourcename)
      .addAttribute("Unit Number:", this.unitnumber)
      .addAttribute("Capacity:", "%d MB", this.capacityMB)
      .addAttribute("Free Space:", "%d MB", this.freespaceMB)
      .addAttribute("System Use:", "%d MB", this.systemuseMB)
      .addAttribute("Protection Type:", this.protectiontype)
      .toString();
  }


  static ArrayList<IBMiDiskUnit> listDiskUnits(APISystem system, int aspnumber) throws Exception {

    // Filter entry: entry size, filter key, data size, ASP number.
    APIStructureBuilder builder = system.createStructureBuilder();
    // Entry size 0x10 is 16 bytes, which is the four 4-byte integers of this filter entry.
    builder.addInteger(0x10);
    builder.addInteger(FILTER_BY_ASP_NUMBER);
    // Data size is 4 because the filter data is the single 4-byte ASP number that follows.
    builder.addInteger(4);
    builder.addInteger(aspnumber);

    // The list is requested in format YASP0300, which is the only format the constructor accepts.
    APIProgram program = system.createAPIProgram(API.OPEN_LIST_OF_ASPS.copy("YASP0300"));
    program.addReceiverVariable(500_000);                   // Receiver variable (Output, CHARACTER(*))
    program.addOutputParameter(80);                         // List information (Output, CHARACTER(80))
    program.addInputParameter(APIConstants.LIST_ALL_SYNCHRONOUSLY); // Number of records to return (Input, BINARY(4))
    program.addInputParameter(1);                           // Number of filters (Input, BINARY(4))
    program.addInputParameter(builder.getStructure());      // Filter information (Input)
    program.addFormatParameter();                           // Format name (Optional, Input, *NONE, CHAR(8))
    program.addErrorParameter();                            // Error Code

    program.runOrFail();

    ArrayList<IBMiDiskUnit> list = new ArrayList();
    APIListInformation listinfo = program.getListInformation(2);
    int recordcount = listinfo.getReturnedRecords();
    int recordlength = listinfo.getRecordLength();

    byte[] data = program.getOutputData(0);

    // Records are located by the record length the API reports, not by the 94 bytes parsed, so
    // longer records still line up. For example, with a length of 100, the third record starts at
    // 200.
    for (int i = 0; i < recordcount; ++i)
      list.add(new IBMiDiskUnit(system, data, (i * recordlength), program.getAPI().format));

    // The list is closed only after every record has been parsed from the receiver data.
    system.closeList(listinfo);
    return list;
  }
}
