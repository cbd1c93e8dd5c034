/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * A connection to the stand-in IBM i system (see StandInHost), signed on
 * with the users of its seed script (STANDIN.USER_PASSWORDS and
 * QSYS2.USER_INFO). Nothing here opens a network connection.
 */
package com.ibm.as400.access;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the toolbox's AS400.
 */
public class AS400
{
  /** Job numbers handed out to the server jobs of the stand-in connections. */
  private static final AtomicInteger JOB_NUMBERS = new AtomicInteger(412700);
  private static final Pattern VRM = Pattern.compile("V(\\d+)R(\\d+)M(\\d+)");

  private final String systemName;
  private final String userId;
  private final char[] password;
  /** QTEMP user spaces of this connection's job, keyed "QTEMP/NAME". */
  private final Map<String, byte[]> userSpaces = new ConcurrentHashMap<>();
  private boolean guiAvailable;
  private Job serverJob;

  public AS400(String systemName, String userId, char[] password)
  {
    this.systemName = systemName;
    this.userId = userId == null ? "" : userId.trim().toUpperCase();
    this.password = password;
  }

  public String getSystemName()
  {
    return systemName;
  }

  public String getUserId()
  {
    return userId;
  }

  /** Stored only: the stand-in never prompts for a password. */
  public void setGuiAvailable(boolean guiAvailable)
  {
    this.guiAvailable = guiAvailable;
  }

  /**
   * Checks the user and password against the users of the stand-in system.
   */
  public boolean validateSignon() throws Exception
  {
    List<Object[]> rows = getHost().query("SELECT P.PASSWORD, U.STATUS FROM QSYS2.USER_INFO U "
        + "LEFT JOIN STANDIN.USER_PASSWORDS P ON P.AUTHORIZATION_NAME = U.AUTHORIZATION_NAME "
        + "WHERE U.AUTHORIZATION_NAME = ?", userId);
    if (rows.isEmpty())
    {
      throw new Exception("User profile " + userId + " does not exist.");
    }
    if ("*DISABLED".equals(rows.get(0)[1]))
    {
      throw new Exception("User profile " + userId + " is disabled.");
    }
    Object stored = rows.get(0)[0];
    if (stored == null)
    {
      throw new Exception("User profile " + userId + " has no password and cannot sign on.");
    }
    // Thrown as a plain Exception; the toolbox throws AS400SecurityException for a wrong password.
    if (password == null || !stored.toString().equals(new String(password)))
    {
      throw new Exception("Password is not correct for user profile " + userId + ".");
    }
    return true;
  }

  /** Nothing to disconnect on the stand-in; QTEMP of the connection's job ends. */
  public void disconnectAllServices()
  {
    userSpaces.clear();
  }

  public int getVersion() throws Exception
  {
    return releasePart(1);
  }

  public int getRelease() throws Exception
  {
    return releasePart(2);
  }

  public int getModification() throws Exception
  {
    return releasePart(3);
  }

  /** One part of the release (VxRyMz) of the installed operating system, 5770SS1 *BASE or its like. */
  private int releasePart(int group) throws Exception
  {
    List<Object[]> rows = getHost().query("SELECT RELEASE_LEVEL FROM QSYS2.SOFTWARE_PRODUCT_INFO "
        + "WHERE PRODUCT_ID LIKE '%SS1' AND PRODUCT_OPTION = '*BASE' AND INSTALLED = 'YES'");
    Matcher m = rows.isEmpty() ? null : VRM.matcher(rows.get(0)[0].toString());
    if (m == null || !m.matches())
    {
      throw new Exception("The operating system release of " + systemName + " is not known.");
    }
    return Integer.parseInt(m.group(group));
  }

  /** The server job of this connection (one job serves every service on the stand-in). */
  public Job[] getJobs(int service)
  {
    return new Job[] { getServerJob() };
  }

  synchronized Job getServerJob()
  {
    if (serverJob == null)
    {
      serverJob = new Job(this, "QZRCSRVS", "QUSER", String.format("%06d", JOB_NUMBERS.incrementAndGet()));
    }
    return serverJob;
  }

  /** The stand-in system this connection acts on. */
  StandInHost getHost() throws SQLException
  {
    return StandInHost.forSystem(systemName);
  }

  /** User spaces of this connection's QTEMP, keyed "QTEMP/NAME" (upper case). */
  Map<String, byte[]> getUserSpaces()
  {
    return userSpaces;
  }
}
// End of File
