package com.ibm.as400.api;

import com.ibm.as400.access.UserSpace;

/**
 * APIUserSpace provides a utility class for working with user spaces via API.
 * <p>
 * Each {@link APIUserSpace} creates a user space on the system and provides access to the list information, list header and list data
 * stored in it by list APIs.
 *
 */
@Copyright("Licensed Materials - Property of Sample Vendor, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.")
public class APIUserSpace
{

  private String             library;
  private APIUserSpaceListInformation listinfo = null;
  private String             name;
  private APISystem          system;
  private UserSpace          userspace;

  /**
   * Creates a new {@link APIUserSpace} instance for this {@link APISystem#getSystem()} that will be stored in the given library/spacename
   * location. {@link #getIFSPath} can be used to determine the IFS path a full library and user space name location will map to.
   * 
   * @param system The {@link APISystem} instance to use to access the system
   * @param library the library to store the user space in
   * @param spacename The name of the user space the APIUserSpace should represent
   * @param initialSize The starting size of the user space to create
   * 
   * @throws Exception when the user space cannot be constructed or created
   */
  public APIUserSpace(APISystem system, String library, String spacename, int initialSize) throws Exception
  {
    this.system = system;
    this.library = library;
    this.name = spacename;

    // Generate the path to the ifs location matching the space request
    String ifs = getIFSPath();

    // Construct the source space
    userspace = new UserSpace(system.getSystem(), ifs);
    userspace.setMustUseProgramCall(true);

    // Create the user space, replacing an existing one, with zero initial contents
    userspace.create(initialSize, true, "", (byte)0x00, "", "*ALL");
  }

  /**
   * Internally closes the userspace to release resources
   * 
   * @throws Exception when a user space close fails
   */
  public void close() throws Exception
  {
    userspace.close();
  }

  /**
   * Internally closes the userspace to release resources silently ignoring any errors
   */
  public void closeSilently()
  {
    try
    {
      userspace.close();
    }
    catch (Exception e)
    {
      // ignored
    }
  }

  /**
   * Get the IFS location for the configured user space. This function won't check if the returned path is valid, just generates the
   * location for the configured user space and the library it is in.
   * <p>
   * User spaces are located at the path {@code /QSYS.LIB/<library>.LIB/<name>.USRSPC}, or {@code /QSYS.LIB/<name>.USRSPC} for the
   * library QSYS.
   * 
   * @return A generated IFS path
   */
  public String getIFSPath()
  {
    if (library.equalsIgnoreCase("QSYS"))
    {
      return String.format("/QSYS.LIB/%s.USRSPC", name);
    }
    else
    {
      return String.format("/QSYS.LIB/%s.LIB/%s.USRSPC", library, name);
    }
  }

  /**
   * Get the User Space list data. The user space is closed after the data has been read.
   * 
   * @return the bytes of the list data section, or an empty array if there is no list data
   * 
   * @throws Exception when retrieving the list data fails
   */
  public byte[] getListData() throws Exception
  {
    // Fetch the list information; it is loaded once and cached.
    APIUserSpaceListInformation list = getListInformation();

    // Generate a byte array to read into
    byte[] bytes = new byte[list.getNumberOfEntries() * list.getEntrySize()];
    if (bytes.length == 0)
    {
      return bytes;
    }

    // Read everything into the bytes array and then close.
    if (userspace.read(bytes, list.getListDataOffset()) != bytes.length)
    {
      APIUtilities.throwExceptionMRI("EXCEPTION_USER_SPACE_LIST_DATA");
    }

    userspace.close();

    return bytes;
  }

  /**
   * Return the header section of a list api space as bytes, located by the offset and size in the information header.
   * 
   * @return An array of bytes read from the space
   * 
   * @throws Exception when retrieving the list header fails
   */
  public byte[] getListHeader() throws Exception
  {
    // Fetch the list information; it is loaded once and cached.
    APIUserSpaceListInformation list = getListInformation();

    // Generate a byte array to read into
    byte[] bytes = new byte[list.getHeaderSectionSize()];
    if (bytes.length == 0)
    {
      return bytes;
    }

    // Read everything into the bytes array.
    if (userspace.read(bytes, list.getHeaderOffset()) != bytes.length)
    {
      APIUtilities.throwExceptionMRI("EXCEPTION_USER_SPACE_LIST_HEADER");
    }

    return bytes;
  }

  /**
   * Get a {@link APIUserSpaceListInformation} describing the user space. The information is read on the first call and the same
   * instance is returned afterwards.
   * 
   * @return An {@link APIUserSpaceListInformation} parsed from the user space
   * 
   * @throws Exception when reading the information fails
   */
  public synchronized APIUserSpaceListInformation getListInformation() throws Exception
  {
    if (listinfo != null)
    {
      return listinfo;
    }

    listinfo = new APIUserSpaceListInformation(system, userspace);

    return listinfo;
  }

  /**
   * Return the qualified object name (name followed by library) for the user space.
   * 
   * @return String containing a fully qualified name or null if invalid
   */
  public String getQualifiedName()
  {
    return APIUtilities.buildQualifiedName(library, name);
  }

  /**
   * Returns the internal {@link UserSpace} instance for the configured library/spacename.
   * 
   * @return A {@link UserSpace} instance for representation
   */
  public UserSpace getUserSpace()
  {
    return userspace;
  }
}
