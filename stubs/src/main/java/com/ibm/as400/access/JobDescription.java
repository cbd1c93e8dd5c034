/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * A job description of the stand-in IBM i system, read from its row of
 * QSYS2.JOB_DESCRIPTION_INFO.
 */
package com.ibm.as400.access;

import java.util.List;

/**
 * Stand-in for the toolbox's JobDescription.
 */
public class JobDescription
{
  private final AS400 system;
  private final QSYSObjectPathName path;

  public JobDescription(AS400 system, QSYSObjectPathName path)
  {
    this.system = system;
    this.path = path;
  }

  public String getName()
  {
    return path.getObjectName();
  }

  public String getLibraryName()
  {
    return path.getLibraryName();
  }

  /** The initial library list: {"*SYSVAL"} or the library names in order. */
  public String[] getInitialLibraryList() throws Exception
  {
    List<Object[]> rows = system.getHost().query("SELECT LIBRARY_LIST FROM QSYS2.JOB_DESCRIPTION_INFO "
        + "WHERE JOB_DESCRIPTION_LIBRARY = ? AND JOB_DESCRIPTION = ?", getLibraryName(), getName());
    if (rows.isEmpty())
    {
      throw new ObjectDoesNotExistException("Job description " + getLibraryName() + "/" + getName() + " not found.");
    }
    String list = rows.get(0)[0] == null ? "" : rows.get(0)[0].toString().trim();
    return list.isEmpty() ? new String[0] : list.split("\\s+");
  }
}
// End of File
