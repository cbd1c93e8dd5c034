/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * The IFS path of an object of the QSYS file system of the stand-in IBM i
 * system: /QSYS.LIB/LIB.LIB/NAME.TYPE, or /QSYS.LIB/NAME.TYPE in QSYS.
 */
package com.ibm.as400.access;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the toolbox's QSYSObjectPathName.
 */
public class QSYSObjectPathName
{
  private static final Pattern PATH =
      Pattern.compile("/QSYS\\.LIB/(?:([^/]+)\\.LIB/)?([^/.]+)\\.([^/.]+)", Pattern.CASE_INSENSITIVE);

  private final String library;
  private final String object;
  private final String type;

  /** Parses a path such as /QSYS.LIB/QGPL.LIB/QDFTJOBD.JOBD. */
  public QSYSObjectPathName(String path)
  {
    Matcher m = PATH.matcher(path == null ? "" : path.trim());
    if (!m.matches())
    {
      throw new IllegalArgumentException("Not a QSYS object path: " + path);
    }
    library = m.group(1) == null ? "QSYS" : m.group(1).toUpperCase();
    object = m.group(2).toUpperCase();
    type = m.group(3).toUpperCase();
  }

  /**
   * @param type the object type without its asterisk, e.g. "USRSPC"
   */
  public QSYSObjectPathName(String library, String object, String type)
  {
    this.library = library.trim().toUpperCase();
    this.object = object.trim().toUpperCase();
    this.type = type.trim().toUpperCase();
  }

  public String getLibraryName()
  {
    return library;
  }

  public String getObjectName()
  {
    return object;
  }

  public String getPath()
  {
    if ("QSYS".equals(library))
    {
      return "/QSYS.LIB/" + object + "." + type;
    }
    return "/QSYS.LIB/" + library + ".LIB/" + object + "." + type;
  }
}
// End of File
