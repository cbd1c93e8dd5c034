package com.ibm.as400.api;

import com.ibm.as400.api.enums.IBMiGroupPTFStatus;

import java.util.ArrayList;

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users " +
    "restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class IBMiGroupPTF {

  /**
   *  Returns information about the highest level group PTF installed on the system.
   */
  public static final int LEVEL_HIGHEST_INSTALLED = 0x00000000;

  /**
   *  Returns information about the same group PTF returned with Level of Group PTF values LEVEL_HIGHEST_INSTALLED,
   *  but only if the group PTF exists. If it doesn't exist, a null value will be returned.
   */
  public static final int LEVEL_HIGHEST_EXISTS = 0xffffffff;

  private final String description;
  private final String name;
  private final int level;
  private final ArrayList<IBMiPTF> ptflist;
  private final String release;
  private final String specialhandlingdate;
  private final IBMiGroupPTFStatus status;

  private static final String ID_NOT_FOUND = "CPF36A4";
  private static final String SPACE_NAME = "PTFGROUPS";


  /**
   * Builds a group from the details list header and its PTF entries. The header must hold at least
   * 202 bytes before any field is read.
   */
  private IBMiGroupPTF(APISystem system, byte[] listheader, APIUserSpaceListInformation listinfo, byte[] listdata)
    throws APIException {

    if (listheader.length < 202)
      APIUtilities.throwExceptionMRI("EXCEPTION_GROUP_PTF_HEADER_SIZE", listheader.length);

    APIStructureReader reader = system.createStructureReader(listheader).setTrimStrings(true);
    // The first 20 bytes of the header are not used.
    reader.skip(20);
    this.name = reader.getString(60);
    this.description = reader.getString(100);
    this.level = reader.getInteger();
    this.status = IBMiGroupPTFStatus.read(reader);
    this.specialhandlingdate = reader.getString(8);
    this.release = reader.getString(6);

    this.ptflist = new ArrayList();
    int count = listinfo.getNumberOfEntries();
    int length = listinfo.getEntrySize();

    for (int i = 0; i < count; ++i) {
      // Each PTF entry begins at i times the reported entry size and is parsed in the details
      // format.
      IBMiPTF ptf = IBMiPTF.createPTF(system, listdata, (i * length), API.LIST_PTF_GROUP_DETAILS.format);
      this.ptflist.add(ptf);
    }
  }


  /**
   * Builds a summary entry from the group list. This format carries no special handling date and
   * no PTFs, so the date holds a fixed marker and the PTF list stays null.
   */
  private IBMiGroupPTF(APISystem system, byte[] data, int offset) throws APIException {

    APIStructureReader reader = system.createStructureReader(data, offset).setTrimStrings(true);
    APIUtilities.checkMinimumAvailable(this, API.LIST_PTF_GROUPS.format, reader, 176);

    this.name = reader.getString(60);
    this.description = reader.getString(100);
    this.level = reader.getInteger();
    this.status = IBMiGroupPTFStatus.read(reader);
    this.release = reader.getString(6);
    this.specialhandlingdate = "[NOT IN FORMAT]";
    this.ptflist = null;
  }


  public String getDateOfSpecialHandlingPTFs() {
    return this.specialhandlingdate;
  }


  public String getDescription() {
    return this.description;
  }


  /**
   *  Returns the level of the group PTF.
   *
   *  @return The level of the group PTF.
   */
  public int getLevel() {
    return this.level;
  }


  public String getName() {
    return this.name;
  }


  /**
   *  Returns a list of the PTFs in the group PTF.
   *
   *  @return The list of PTFs in the group PTF. If the group PTF details are not retrieved, this value will be null.
   **/
  public ArrayList<IBMiPTF> getPTFList() {

    // Null means details were never retrieved, as distinct from an empty group. Otherwise a new
    // list is returned, so callers cannot change the stored one.
    if (this.ptflist == null)
      return null;

    ArrayList<IBMiPTF> list = new ArrayList();
    list.addAll(this.ptflist);
    return list;
  }


  public IBMiGroupPTFStatus getStatus() {
    return this.status;
  }


  public String getTargetRelease() {
    return this.release;
  }


  @Override
  public String toString() {
    return new APIDebugBuilder()
      .addAttribute("Group PTF:", this.name)
      .addAttribute("Description:", this.description)
      .addAttribute("Level:", this.level)
      .addAttribute("Status:", this.status)
      .addAttribute("Target Release:", this.release)
      .addAttribute("Special Handling Date:", this.specialhandlingdate)
      .toString();
  }


  private static byte[] buildGroupInformationParameter(APISystem system, String name, int level) throws Exception {

    // Describe Group PTF Information (Input/Structure)

    APIStructureBuilder builder = system.createStructureBuilder();
    // Both this length field and the length parameter passed to the API are 0.
    builder.addInteger(0);       // Group information length.
    builder.addString(name, 60);         // Group PTF unique key - Group PTF identifier.
    builder.addInteger(0);          // CCSID
    builder.addString("0", 1);                    // Prerequisite and co-requisite level.
    builder.addNullBytes(3);       // Reserved
    builder.addInteger(level);       // Level of Group PTF details requested for each group.

    return builder.getStructure(0);
  }


  /**
   *  Describes the details of the specified group PTF.
   */
  static final IBMiGroupPTF getGroupPTF(APISystem system, String groupname, int level) throws Exception {

    // Only a 7-character group name is looked up; anything else, including null, returns null
    // without calling the API. With the GRP prefix this makes a 10-character user space name, the
    // IBM i object name limit.
    if ((groupname == null) || (groupname.length() != 7))
      return null;

    // The user space is 1,048,576 bytes, which is 1 MiB.
    APIUserSpace userspace = system.createAPIUserSpace(String.format("GRP%s", groupname), 1_048_576);

    byte[] groupinfo = buildGroupInformationParameter(system, groupname, level);

    APIProgram program = system.createAPIProgram(API.LIST_PTF_GROUP_DETAILS);
    program.addInputParameter(userspace.getQualifiedName(), 20); // User space name and library qualifier (Input, CHAR(20))
    program.addInputParameter(groupinfo);      // Group information (Input, STRUCTURE)
    program.addFormatParameter();                // Format name (Optional, Input, *NONE, CHAR(8))
    program.addInputParameter(0);                // Length of group information (Input, BINARY(4))
    program.addErrorParameter();                 // Error Code

    // Only the CPF36A4 message turns a failed run into a null result.
    if ((program.run() == false) && (program.checkExpectedMessage(ID_NOT_FOUND) == true))
      return null;

    APIUserSpaceListInformation listinfo = userspace.getListInformation();
    byte[] listheader = userspace.getListHeader();
    byte[] data = userspace.getListData();

    return new IBMiGroupPTF(system, listheader, listinfo, data);
  }


  /**
   *  Lists the group PTFs on the system.
   */
  static final ArrayList<IBMiGroupPTF> listGroupPTFs(APISystem system) throws Exception {

    // Every call reuses the same user space name, PTFGROUPS.
    APIUserSpace userspace = system.createAPIUserSpace(SPACE_NAME, 65_536);

    APIProgram program = system.createAPIProgram(API.LIST_PTF_GROUPS);
    program.addInputParameter(userspace.getQualifiedName(), 20); // User space name and library qualifier
    program.addFormatParameter(); // Format name
    program.addInputParameter(0);
    program.addErrorParameter();

    program.runOrFail();

    ArrayList<IBMiGroupPTF> list = new ArrayList();
    APIUserSpaceListInformation listinfo = userspace.getListInformation();
    byte[] data = userspace.getListData();

    int length = listinfo.getEntrySize();
    int count = listinfo.getNumberOfEntries();
    // Entries are located by the reported entry size; the constructor checks that at least 176
    // bytes are available.
    for (int i = 0; i < count; ++i)
      list.add(new IBMiGroupPTF(system, data, (i * length)));

    return list;
  }
}
