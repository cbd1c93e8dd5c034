/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * Converts a 4-byte big-endian signed binary field of the stand-in IBM i system.
 */
package com.ibm.as400.access;

/**
 * Stand-in for the toolbox's AS400Bin4.
 */
public class AS400Bin4
{
  public int toInt(byte[] data, int offset)
  {
    int value = 0;
    for (int i = 0; i < 4; i++)
    {
      value = (value << 8) | (data[offset + i] & 0xFF);
    }
    return value;
  }

  public byte[] toBytes(int value)
  {
    return new byte[] { (byte)(value >> 24), (byte)(value >> 16), (byte)(value >> 8), (byte)value };
  }
}
// End of File
