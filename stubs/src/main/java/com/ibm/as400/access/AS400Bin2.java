/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * Converts a 2-byte big-endian signed binary field of the stand-in IBM i system.
 */
package com.ibm.as400.access;

/**
 * Stand-in for the toolbox's AS400Bin2.
 */
public class AS400Bin2
{
  public short toShort(byte[] data, int offset)
  {
    return (short)(((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF));
  }
}
// End of File
