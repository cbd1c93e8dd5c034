/*
 * STAND-IN: not part of the IBM Toolbox for Java.
 * Builds and reads the byte structures of the stand-in IBM i's API programs
 * (binary big-endian, text EBCDIC CCSID 37 blank-padded) and writes list
 * APIs' results into QTEMP user spaces of a connection, with the generic
 * user-space header (format 0100) that list APIs put at the start of a space.
 */
package com.ibm.as400.access;

import java.nio.charset.Charset;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A growing byte structure, plus static helpers for API parameters.
 */
final class StandInApiData
{
  /** Text of the stand-in system's APIs. */
  static final Charset EBCDIC = Charset.forName("IBM037");

  /** Size of the generic user-space header written by the list APIs. */
  static final int GENERIC_HEADER_SIZE = 192;

  private byte[] data = new byte[256];
  private int length;

  /** Appends text, cut or blank-padded to {@code size} characters. */
  StandInApiData text(String value, int size)
  {
    byte[] bytes = encode(value, size);
    return bytes(bytes);
  }

  /** Appends a BINARY(4). */
  StandInApiData bin4(int value)
  {
    ensure(4);
    putBin4(data, length, value);
    length += 4;
    return this;
  }

  /** Appends a BINARY(2). */
  StandInApiData bin2(int value)
  {
    ensure(2);
    data[length++] = (byte) (value >>> 8);
    data[length++] = (byte) value;
    return this;
  }

  /** Appends raw bytes. */
  StandInApiData bytes(byte[] value)
  {
    ensure(value.length);
    System.arraycopy(value, 0, data, length, value.length);
    length += value.length;
    return this;
  }

  /** Appends {@code count} 0x00 bytes. */
  StandInApiData zeros(int count)
  {
    ensure(count);
    length += count;
    return this;
  }

  /** Pads with 0x00 up to {@code size} bytes in all. */
  StandInApiData padTo(int size)
  {
    return size > length ? zeros(size - length) : this;
  }

  /** Pads with 0x00 to a multiple of 4 bytes. */
  StandInApiData align4()
  {
    return length % 4 != 0 ? zeros(4 - length % 4) : this;
  }

  /** Overwrites a BINARY(4) already in the structure. */
  StandInApiData setBin4(int offset, int value)
  {
    putBin4(data, offset, value);
    return this;
  }

  int length()
  {
    return length;
  }

  byte[] toByteArray()
  {
    return Arrays.copyOf(data, length);
  }

  private void ensure(int more)
  {
    if (length + more > data.length)
    {
      data = Arrays.copyOf(data, Math.max(data.length * 2, length + more));
    }
  }

  // ---------------------------------------------------------------------------------------
  // Static helpers
  // ---------------------------------------------------------------------------------------

  /** EBCDIC text cut or blank-padded to {@code size}. */
  static byte[] encode(String value, int size)
  {
    StringBuilder text = new StringBuilder(value == null ? "" : value);
    if (text.length() > size)
    {
      text.setLength(size);
    }
    while (text.length() < size)
    {
      text.append(' ');
    }
    return text.toString().getBytes(EBCDIC);
  }

  static void putBin4(byte[] target, int offset, int value)
  {
    target[offset] = (byte) (value >>> 24);
    target[offset + 1] = (byte) (value >>> 16);
    target[offset + 2] = (byte) (value >>> 8);
    target[offset + 3] = (byte) value;
  }

  /** BINARY(4) at {@code offset}, 0 when the data is too short. */
  static int bin4(byte[] data, int offset)
  {
    if (data == null || offset < 0 || offset + 4 > data.length)
    {
      return 0;
    }
    return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
        | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
  }

  /** EBCDIC text at {@code offset}, right-trimmed; missing bytes count as blanks. */
  static String text(byte[] data, int offset, int size)
  {
    if (data == null || offset >= data.length)
    {
      return "";
    }
    int end = Math.min(data.length, offset + size);
    String value = new String(data, offset, end - offset, EBCDIC);
    int last = value.length();
    while (last > 0 && (value.charAt(last - 1) == ' ' || value.charAt(last - 1) == '\0'))
    {
      last--;
    }
    return value.substring(0, last);
  }

  /**
   * EBCDIC text at {@code offset}, 0x00 read as blanks, trimmed at both ends (cut at the end
   * of the data).
   */
  static String trimmedText(byte[] data, int offset, int size)
  {
    if (data == null || offset >= data.length)
    {
      return "";
    }
    int end = Math.min(data.length, offset + Math.max(0, size));
    return new String(data, offset, end - offset, EBCDIC).replace('\u0000', ' ').trim();
  }

  /** The EBCDIC text of an input parameter, 0x00 read as blanks, trimmed at both ends. */
  static String trimmedText(ProgramParameter parameter)
  {
    byte[] data = parameter.getInputData();
    return data == null ? "" : trimmedText(data, 0, data.length);
  }

  /** Input data of a parameter (empty array when none). */
  static byte[] input(ProgramParameter[] parameters, int index)
  {
    if (parameters == null || index >= parameters.length || parameters[index] == null
        || parameters[index].getInputData() == null)
    {
      return new byte[0];
    }
    return parameters[index].getInputData();
  }

  /** A text input parameter, right-trimmed and upper-cased. */
  static String inputText(ProgramParameter[] parameters, int index)
  {
    byte[] data = input(parameters, index);
    return text(data, 0, data.length).toUpperCase(Locale.ROOT);
  }

  /** A BINARY(4) input parameter. */
  static int inputBin4(ProgramParameter[] parameters, int index)
  {
    return bin4(input(parameters, index), 0);
  }

  /**
   * Length available in a receiver: its output length, limited by the BINARY(4) length
   * parameter that follows it.
   */
  static int receiverLength(ProgramParameter[] parameters, int receiverIndex)
  {
    int size = parameters[receiverIndex].getOutputDataLength();
    int declared = inputBin4(parameters, receiverIndex + 1);
    return declared > 0 ? Math.min(size, declared) : size;
  }

  /** A date and time as IBM i's CYYMMDDHHMMSS (13 characters); blanks for null. */
  static String cyymmddhhmmss(Object value)
  {
    LocalDateTime time = null;
    if (value instanceof Timestamp)
    {
      time = ((Timestamp) value).toLocalDateTime();
    }
    else if (value instanceof LocalDateTime)
    {
      time = (LocalDateTime) value;
    }
    if (time == null)
    {
      return "";
    }
    return String.format("%d%02d%02d%02d%02d%02d%02d", (time.getYear() / 100) - 19, time.getYear() % 100,
        time.getMonthValue(), time.getDayOfMonth(), time.getHour(), time.getMinute(), time.getSecond());
  }

  /** Text value of a column (blank for null). */
  static String str(Object value)
  {
    return value == null ? "" : value.toString().trim();
  }

  /** Text value of a column as stored, not trimmed (blank for null). */
  static String rawStr(Object value)
  {
    return value == null ? "" : value.toString();
  }

  /** Integer value of a column as an int (0 for null or a value that is not a number). */
  static int intNum(Object value)
  {
    return value instanceof Number ? ((Number) value).intValue() : 0;
  }

  /** Integer value of a column (0 for null). */
  static long num(Object value)
  {
    return value == null ? 0 : ((Number) value).longValue();
  }

  /** Key "QTEMP/NAME" of a qualified user space name (name CHAR(10) + library CHAR(10)). */
  static String userSpaceKey(byte[] qualifiedName)
  {
    String name = text(qualifiedName, 0, 10).toUpperCase(Locale.ROOT);
    String library = text(qualifiedName, 10, 10).toUpperCase(Locale.ROOT);
    return library + "/" + name;
  }

  /**
   * Writes a list into a user space of the connection: generic header, input parameter
   * section, header section and list entries. The space is replaced by a larger one when
   * the list does not fit.
   *
   * @param status information status: 'C' complete, 'P' partial, 'I' incomplete
   * @return false when the user space does not exist
   */
  static boolean writeUserSpaceList(AS400 system, byte[] qualifiedName, String api, String format,
      byte[] inputSection, byte[] headerSection, List<byte[]> entries, int entrySize, char status)
  {
    Map<String, byte[]> spaces = system.getUserSpaces();
    String key = userSpaceKey(qualifiedName);
    byte[] old = spaces.get(key);
    if (old == null)
    {
      return false;
    }
    int inputOffset = GENERIC_HEADER_SIZE;
    int headerOffset = align(inputOffset + inputSection.length);
    int listOffset = align(headerOffset + headerSection.length);
    int listSize = entries.size() * entrySize;
    int used = listOffset + listSize;
    byte[] space = new byte[Math.max(old.length, used)];

    byte[] generic = new StandInApiData()
        .zeros(64)                                       // user area
        .bin4(GENERIC_HEADER_SIZE)                        // size of generic header
        .text("0100", 4)                                  // structure's release and level
        .text(format, 8)                                  // format name
        .text(api, 10)                                    // API used
        .text(cyymmddhhmmss(LocalDateTime.now()), 13)     // date and time created
        .text(String.valueOf(status), 1)                  // information status
        .bin4(used)                                       // size of user space used
        .bin4(inputOffset).bin4(inputSection.length)      // input parameter section
        .bin4(headerOffset).bin4(headerSection.length)    // header section
        .bin4(listOffset).bin4(listSize)                  // list data section
        .bin4(entries.size())                             // number of list entries
        .bin4(entrySize)                                  // size of each entry
        .bin4(37)                                         // CCSID of the data
        .text("US", 2).text("ENU", 3)                     // country and language
        .text("0", 1)                                     // subsetted list indicator
        .padTo(GENERIC_HEADER_SIZE)
        .toByteArray();
    System.arraycopy(generic, 0, space, 0, generic.length);
    System.arraycopy(inputSection, 0, space, inputOffset, inputSection.length);
    System.arraycopy(headerSection, 0, space, headerOffset, headerSection.length);
    int offset = listOffset;
    for (byte[] entry : entries)
    {
      System.arraycopy(entry, 0, space, offset, Math.min(entry.length, entrySize));
      offset += entrySize;
    }
    spaces.put(key, space);
    return true;
  }

  private static int align(int offset)
  {
    return (offset + 15) & ~15;
  }
}
// End of File
