/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * Converts an 8-byte big-endian signed binary field of the stand-in IBM i system.
 */
package com.ibm.as400.access;

/**
 * Stand-in for the toolbox's AS400Bin8.
 */
public class AS400Bin8
{
  public long toLong(byte[] data, int offset)
  {
    long value = 0;
    for (int i = 0; i < 8; i++)
    {
      value = (value << 8) | (data[offset + i] & 0xFF);
    }
    return value;
  }
}
// End of File
