/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * A list of the spooled files of the stand-in IBM i system (rows of
 * STANDIN.SPOOLED_FILES, see StandInHost), filtered by user and user data.
 */
package com.ibm.as400.access;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Stand-in for the toolbox's SpooledFileList.
 */
public class SpooledFileList
{
  private final AS400 system;
  private String userFilter = "*CURRENT";
  private String userDataFilter = "*ALL";
  private List<SpooledFile> files = new ArrayList<>();

  public SpooledFileList(AS400 system)
  {
    this.system = system;
  }

  /** A user profile name, "*CURRENT" (the default) or "*ALL". */
  public void setUserFilter(String user)
  {
    userFilter = user.trim().toUpperCase();
  }

  /** User data to match, or "*ALL" (the default). */
  public void setUserDataFilter(String userData)
  {
    userDataFilter = userData.trim();
  }

  /** Reads the list of spooled files that pass the filters, oldest first. */
  public void openSynchronously() throws Exception
  {
    String user = "*CURRENT".equals(userFilter) ? system.getUserId() : userFilter;
    List<Object[]> rows = system.getHost().query("SELECT SPOOLED_FILE_NAME, FILE_NUMBER, JOB_NAME, JOB_USER, "
        + "JOB_NUMBER, JOB_SYSTEM, CREATE_TIMESTAMP FROM STANDIN.SPOOLED_FILES "
        + "WHERE (? = '*ALL' OR JOB_USER = ?) AND (? = '*ALL' OR USER_DATA = ?) ORDER BY CREATE_TIMESTAMP, FILE_NUMBER",
        user, user, userDataFilter, userDataFilter);
    SimpleDateFormat date = new SimpleDateFormat("yyMMdd");
    SimpleDateFormat time = new SimpleDateFormat("HHmmss");
    files = new ArrayList<>();
    for (Object[] row : rows)
    {
      java.util.Date created = (java.util.Date) row[6];
      // CYYMMDD: century digit 1 for the years 2000-2099.
      files.add(new SpooledFile(system, (String) row[0], ((Number) row[1]).intValue(), (String) row[2],
          (String) row[3], (String) row[4], (String) row[5], "1" + date.format(created), time.format(created)));
    }
  }

  /** The spooled files read by openSynchronously. */
  public Enumeration<SpooledFile> getObjects()
  {
    return Collections.enumeration(files);
  }

  public void close()
  {
    files = new ArrayList<>();
  }
}
// End of File
