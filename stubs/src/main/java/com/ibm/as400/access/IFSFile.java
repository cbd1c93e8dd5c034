/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * A directory or stream file of the integrated file system of the stand-in
 * IBM i system: a row of STANDIN.IFS_FILES (PATH, IS_DIRECTORY, DATA).
 */
package com.ibm.as400.access;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the toolbox's IFSFile.
 */
public class IFSFile
{
  private final AS400 system;
  private final String path;

  public IFSFile(AS400 system, String path)
  {
    this.system = system;
    String p = path.trim();
    this.path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
  }

  public String getPath()
  {
    return path;
  }

  AS400 getSystem()
  {
    return system;
  }

  public boolean exists() throws Exception
  {
    return !system.getHost().query("SELECT 1 FROM STANDIN.IFS_FILES WHERE PATH = ?", path).isEmpty();
  }

  /** The names of the directory's entries (not their paths); none when it is not a directory. */
  public String[] list() throws Exception
  {
    String prefix = "/".equals(path) ? "/" : path + "/";
    List<String> names = new ArrayList<>();
    for (Object[] row : system.getHost().query("SELECT PATH FROM STANDIN.IFS_FILES WHERE LEFT(PATH, ?) = ? "
        + "ORDER BY PATH", prefix.length(), prefix))
    {
      String rest = row[0].toString().substring(prefix.length());
      if (!rest.isEmpty() && !rest.contains("/"))
      {
        names.add(rest);
      }
    }
    return names.toArray(new String[0]);
  }

  /** Deletes a stream file or an empty directory; false when that cannot be done. */
  public boolean delete() throws Exception
  {
    if (list().length > 0)
    {
      return false;
    }
    return system.getHost().update("DELETE FROM STANDIN.IFS_FILES WHERE PATH = ?", path) > 0;
  }
}
// End of File
