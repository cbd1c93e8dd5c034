package com.ibm.as400.api;

/**
 * APIUtilities provides simple functions that are useful for API operations. These functions provide a centralized place for specialized
 * functions that are useful across the library.
 * 
 */
@Copyright("Licensed Materials - Property of Sample Vendor, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.")
public class APIUtilities
{

  /**
   * Creates a new exception with the provided MRI key and formatting arguments.
   * 
   * @param key The name of the key to load from the MRI library.
   * @param args Arguments to dynamic format fields in the MRI message.
   * 
   * @return an initialized instance of {@link APIException}
   */
  public static APIException buildExceptionMRI(String key, Object... args)
  {
    return new APIException(APIMRI.get(key, args));
  }

  /**
   * Generate a 20-character qualified object name: the object name padded to 10 characters followed by the library name padded to 10
   * characters.
   * 
   * @param library the name of the library
   * @param name the name of the object
   * 
   * @return String containing the fully qualified object name or null if either of the inputs are null or longer than 10 characters
   *         after trimming
   */
  public static String buildQualifiedName(String library, String name)
  {
    if (name == null || library == null)
    {
      return null;
    }

    name = name.trim();
    library = library.trim();

    if (name.length() > 10 || library.length() > 10)
    {
      return null;
    }

    return String.format("%-10s%-10s", name, library);
  }

  /**
   * Use at the start of parsing a minimum-fixed length structure in a requested format. This function will check the available size in
   * {@code APIStructureReader} against the requested {@code minimumSize}.
   * 
   * @param parent The parent object that is generating the interpretation for the given read.
   * @param format The format name that is generating the read.
   * @param reader The {@link APIStructureReader} containing the data to check for a target size.
   * @param minimumSize The minimum size allowed for reading.
   * 
   * @return the exact available size in the structure remaining to parse from the reader, which may greater than {@code minimumSize}
   * @throws APIException When there is not enough data left in the structure for the {@code minimumSize}.
   */
  public static int checkMinimumAvailable(Object parent, String format, APIStructureReader reader, int minimumSize) throws APIException
  {
    int available = reader.available();
    if (available < minimumSize)
    {
      APIUtilities.throwExceptionMRI("EXCEPTION_FORMAT_STRUCTURE_SIZE", parent.getClass().getSimpleName(), format, available);
    }
    return available;
  }

  /**
   * Use at the start of parsing an entry with a given entry size in a requested format. This function verifies the entry size against
   * {@code minimumEntrySize} and checks the available size in {@code APIStructureReader} against {@code minimumEntrySize}.
   * 
   * @param parent The parent object that is generating the interpretation for the given read.
   * @param format The format name that is generating the read.
   * @param reader The {@link APIStructureReader} containing the data to check for a target size.
   * @param entrySize The entrySize defined for an entry list at the given position.
   * @param minimumEntrySize The minimum size allowed for reading.
   * 
   * @return the smaller of the available size and {@code entrySize}
   * @throws APIException if {@code entrySize < minimumEntrySize} or there is not enough data left for {@code minimumEntrySize}
   */
  public static int checkMinimumAvailableEntrySize(Object parent, String format, APIStructureReader reader, int entrySize, int minimumEntrySize)
      throws APIException
  {
    if (entrySize < minimumEntrySize)
    {
      APIUtilities.throwExceptionMRI("EXCEPTION_FORMAT_ENTRY_SIZE", parent.getClass()
          .getSimpleName(), format, entrySize);
    }

    // Throws if fewer than minimumEntrySize bytes are available
    int available = APIUtilities.checkMinimumAvailable(parent, format, reader, minimumEntrySize);

    return Math.min(available, entrySize);
  }

  /**
   * Use at the start of parsing a minimum-fixed length structure that begins with a 4-byte returned size. The returned size is read from
   * the reader and combined with {@link APIStructureReader#available} to determine the usable byte size.
   * 
   * @param parent The parent object that is generating the interpretation for the given read.
   * @param format The format being read from the stream. This will appear in the exception if one is thrown.
   * @param reader The {@link APIStructureReader} containing the data to check for a target size.
   * @param minimumSize The minimum size allowed for reading.
   * 
   * @return the smaller of the available size and the returned size
   * @throws APIException When there is not enough data left in the structure for the {@code minimumSize} or the returned size is less
   *           than {@code minimumSize}.
   */
  public static int checkMinimumAvailableReturned(Object parent, String format, APIStructureReader reader, int minimumSize) throws APIException
  {
    /*
     * Check if the available size itself is less than the minimum. This will throw with the available size.
     */
    int available = reader.available();
    if (available < minimumSize)
    {
      APIUtilities.throwExceptionMRI("EXCEPTION_FORMAT_STRUCTURE_SIZE", parent.getClass()
          .getSimpleName(), format, available);
    }

    /*
     * Check if the returned size is less than the minimum allowed value.
     */
    int returned = reader.getInteger();
    if (returned < minimumSize)
    {
      APIUtilities.throwExceptionMRI("EXCEPTION_RETURNED_SIZE", parent.getClass()
          .getSimpleName(), format, returned);
    }

    reader.skip(4);

    return Math.min(available, returned);
  }

  /**
   * Throws an APIException with a valid message from an MRI key and zero or more arguments.
   * 
   * @param key the name of the key to load from the MRI library
   * @param args Arguments to dynamic format fields in the MRI message.
   * 
   * @throws APIException with a well-formatted message
   */
  public static void throwExceptionMRI(String key, Object... args) throws APIException
  {
    throw new APIException(APIMRI.get(key, args));
  }
}
