/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * Reads a stream file of the stand-in IBM i system (the DATA of its row of
 * STANDIN.IFS_FILES) as UTF-8 bytes.
 */
package com.ibm.as400.access;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Clob;
import java.util.List;

/**
 * Stand-in for the toolbox's IFSFileInputStream.
 */
public class IFSFileInputStream extends InputStream
{
  private final ByteArrayInputStream data;

  public IFSFileInputStream(IFSFile file) throws Exception
  {
    List<Object[]> rows = file.getSystem().getHost().query(
        "SELECT DATA FROM STANDIN.IFS_FILES WHERE PATH = ? AND NOT IS_DIRECTORY", file.getPath());
    if (rows.isEmpty())
    {
      throw new FileNotFoundException(file.getPath());
    }
    Object value = rows.get(0)[0];
    String text = value == null ? "" : value instanceof Clob
        ? ((Clob)value).getSubString(1, (int)((Clob)value).length()) : value.toString();
    data = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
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
}
// End of File
