package com.ibm.as400.api;

import com.ibm.as400.access.UserSpace;
import com.ibm.as400.api.enums.IBMiListCompleteIndicator;

/**
 * {@link APIUserSpaceListInformation} represents the generic header at the start of a user space filled by a list API, describing the
 * location and size of the input parameter, header and list data sections.
 * 
 */
@Copyright("Licensed Materials - Property of Sample Vendor, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.")
public class APIUserSpaceListInformation
{

  /**
   * Status code for complete information.
   */
  public static final String STATUS_COMPLETE   = "C";
  /**
   * Status code for incomplete information.
   */
  public static final String STATUS_INCOMPLETE = "I";
  /**
   * Status code for partial information.
   */
  public static final String STATUS_PARTIAL    = "P";

  /**
   * The number of header bytes read from the start of the user space.
   */
  private static final int HEADER_SIZE = 246;

  private final APISystem system;

  private final byte[] header = new byte[HEADER_SIZE];

  /**
   * Creates a new {@link APIUserSpaceListInformation} instance by reading the header information from the input {@link UserSpace}.
   * 
   * @param system The system instance the user space lives on
   * @param userspace The open {@link UserSpace} to parse
   * 
   * @throws Exception when the user space header cannot be read completely
   */
  public APIUserSpaceListInformation(APISystem system, UserSpace userspace) throws Exception
  {
    if (userspace.read(header, 0) != header.length)
    {
      APIUtilities.throwExceptionMRI("EXCEPTION_USER_SPACE_LIST_INFO");
    }

    this.system = system;
  }

  /**
   * Get the 10-character name of the API that created the header.
   * 
   * @return The name of the API that built the input header structure
   */
  public String getAPIName()
  {
    return system.bytesToString(header, 80, 10);
  }

  /**
   * Get the Country or region ID.
   * 
   * @return The 2-character ID of the country/region
   */
  public String getCountryID()
  {
    return system.bytesToString(header, 144, 2);
  }

  /**
   * Gets the 13-character timestamp value representing when the list was created.
   * 
   * @return The 13-character timestamp representing when this list was constructed
   */
  public String getCreatedTimestamp()
  {
    return system.bytesToString(header, 90, 13);
  }

  /**
   * Gets the CCSID of the list entries.
   * 
   * @return The CCSID of the list entries
   */
  public int getEntryCCSID()
  {
    return system.getIntConverter().toInt(header, 140);
  }

  /**
   * Gets the size of a list entry.
   * 
   * @return Size of a list entry
   */
  public int getEntrySize()
  {
    return system.getIntConverter().toInt(header, 136);
  }

  /**
   * Get the format name for the list user space.
   * 
   * @return The 8-character name of format used for the list in the user space
   */
  public String getFormatName()
  {
    return system.bytesToString(header, 72, 8);
  }

  /**
   * Get the offset to the start of the header section.
   * 
   * @return The offset to the header section in the user space
   */
  public int getHeaderOffset()
  {
    return system.getIntConverter().toInt(header, 116);
  }

  /**
   * Get the size of the header section.
   * 
   * @return The size of the header section in the user space
   */
  public int getHeaderSectionSize()
  {
    return system.getIntConverter().toInt(header, 120);
  }

  /**
   * Get the status indicator showing the state of the information in the user space.
   * 
   * @return A {@link IBMiListCompleteIndicator} constant representing the status
   */
  public IBMiListCompleteIndicator getInformationStatus()
  {
    return IBMiListCompleteIndicator.lookup(system.bytesToString(header, 103, 1));
  }

  /**
   * Get the offset from the beginning of the user space to the beginning of the input parameter section.
   * 
   * @return The offset to the beginning of the input parameter section
   */
  public int getInputParameterOffset()
  {
    return system.getIntConverter().toInt(header, 108);
  }

  /**
   * Get the size of the input parameter section.
   * 
   * @return The size of the input parameter section in the user space
   */
  public int getInputParameterSectionSize()
  {
    return system.getIntConverter().toInt(header, 112);
  }

  /**
   * Get the 3-character language ID.
   * 
   * @return The 3-character language ID
   */
  public String getLanguageID()
  {
    return system.bytesToString(header, 146, 3);
  }

  /**
   * Get the offset from the beginning of the user space to the list data section.
   * 
   * @return The offset to the beginning of the list data section in the user space
   */
  public int getListDataOffset()
  {
    return system.getIntConverter().toInt(header, 124);
  }

  /**
   * Get the size of the list data section.
   * 
   * @return The size of the list data section in the user space
   */
  public int getListDataSectionSize()
  {
    return system.getIntConverter().toInt(header, 128);
  }

  /**
   * Get the number of entries in the user space list.
   * 
   * @return The number of entries in the list
   */
  public int getNumberOfEntries()
  {
    return system.getIntConverter().toInt(header, 132);
  }

  /**
   * Get the size of the user space as recorded in the header.
   * 
   * @return The size of the user space
   */
  public int getUserSpaceSize()
  {
    return system.getIntConverter().toInt(header, 104);
  }

  /**
   * Returns true if the current information status indicates complete information.
   * 
   * @return {@code true} if the status is {@link IBMiListCompleteIndicator#COMPLETE}, otherwise {@code false}
   */
  public boolean isInformationComplete()
  {
    return getInformationStatus() == IBMiListCompleteIndicator.COMPLETE;
  }

  /**
   * Create a multi-line String listing the fields of the user space header, one field per line.
   * 
   * @return A multi-line String describing the header fields
   */
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();

    builder.append("Format Name:   " + getFormatName() + "\n");
    builder.append("API Name:      " + getAPIName() + "\n");
    builder.append("Created:       " + getCreatedTimestamp() + "\n");
    builder.append("Status:        " + getInformationStatus() + "\n");
    builder.append("Space Size:    " + getUserSpaceSize() + "\n");
    builder.append("Input Offset:  " + getInputParameterOffset() + "\n");
    builder.append("Input Size:    " + getInputParameterSectionSize() + "\n");
    builder.append("Header Offset: " + getHeaderOffset() + "\n");
    builder.append("Header Size:   " + getHeaderSectionSize() + "\n");
    builder.append("List Offset:   " + getListDataOffset() + "\n");
    builder.append("List Size:     " + getListDataSectionSize() + "\n");
    builder.append("# of Entries:  " + getNumberOfEntries() + "\n");
    builder.append("Entry Size:    " + getEntrySize() + "\n");
    builder.append("Entry CCSID:   " + getEntryCCSID());

    return builder.toString();
  }
}
