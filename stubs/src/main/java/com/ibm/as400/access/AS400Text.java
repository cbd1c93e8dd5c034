/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * Converts fixed-length EBCDIC text (CCSID 37, Java charset IBM037) of the
 * stand-in IBM i system to and from Java strings.
 */
package com.ibm.as400.access;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Stand-in for the toolbox's AS400Text.
 */
public class AS400Text
{
  private static final Charset EBCDIC = StandInApiData.EBCDIC;
  private static final byte EBCDIC_BLANK = 0x40;

  private final int length;

  public AS400Text(int length, AS400 system)
  {
    this.length = length;
  }

  /**
   * Returns the text of the field starting at offset, blanks included; a field
   * cut short by the end of the data gives the bytes that are there.
   */
  public Object toObject(byte[] data, int offset)
  {
    int available = Math.max(0, Math.min(length, data.length - offset));
    return new String(data, offset, available, EBCDIC);
  }

  /**
   * Returns the text as a field of this length, padded with EBCDIC blanks or cut.
   */
  public byte[] toBytes(Object text)
  {
    byte[] field = new byte[length];
    Arrays.fill(field, EBCDIC_BLANK);
    byte[] bytes = String.valueOf(text).getBytes(EBCDIC);
    System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, length));
    return field;
  }
}
// End of File
