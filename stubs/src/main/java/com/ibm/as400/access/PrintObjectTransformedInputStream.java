/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * The ASCII text of a spooled file of the stand-in IBM i system (see SpooledFile).
 */
package com.ibm.as400.access;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Stand-in for the toolbox's PrintObjectTransformedInputStream.
 */
public class PrintObjectTransformedInputStream extends InputStream
{
  private final ByteArrayInputStream data;

  PrintObjectTransformedInputStream(byte[] data)
  {
    this.data = new ByteArrayInputStream(data);
  }

  @Override
  public int read()
  {
    return data.read();
  }

  @Override
  public int read(byte[] buffer, int offset, int length)
  {
    return data.read(buffer, offset, length);
  }

  @Override
  public int available()
  {
    return data.available();
  }
}
// End of File
