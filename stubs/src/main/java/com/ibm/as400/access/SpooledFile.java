/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * A spooled file of the stand-in IBM i system: a row of STANDIN.SPOOLED_FILES
 * (see StandInHost), whose DATA holds its printed lines.
 */
package com.ibm.as400.access;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Stand-in for the toolbox's SpooledFile.
 */
public class SpooledFile
{
  private final AS400 system;
  private final String name;
  private final int number;
  private final String jobName;
  private final String jobUser;
  private final String jobNumber;
  private final String jobSysName;

  /**
   * @param createDate CYYMMDD (not needed to find the file on the stand-in)
   * @param createTime HHMMSS (not needed to find the file on the stand-in)
   */
  public SpooledFile(AS400 system, String name, int number, String jobName, String jobUser, String jobNumber,
      String jobSysName, String createDate, String createTime)
  {
    this.system = system;
    this.name = name.trim();
    this.number = number;
    this.jobName = jobName.trim();
    this.jobUser = jobUser.trim();
    this.jobNumber = jobNumber.trim();
    this.jobSysName = jobSysName == null ? "" : jobSysName.trim();
  }

  public String getName()
  {
    return name;
  }

  public int getNumber()
  {
    return number;
  }

  public String getJobName()
  {
    return jobName;
  }

  public String getJobUser()
  {
    return jobUser;
  }

  public String getJobNumber()
  {
    return jobNumber;
  }

  public String getJobSysName()
  {
    return jobSysName;
  }

  /**
   * Returns the printed lines of the spooled file as ASCII text, whatever the parameters ask.
   *
   * @throws IOException CPF3303 when the spooled file no longer exists
   */
  public PrintObjectTransformedInputStream getTransformedInputStream(PrintParameterList parameters) throws Exception
  {
    List<Object[]> rows = system.getHost().query("SELECT " + StandInCommands.TEXT + " FROM STANDIN.SPOOLED_FILES "
        + "WHERE SPOOLED_FILE_NAME = ? AND FILE_NUMBER = ? AND JOB_NAME = ? AND JOB_USER = ? AND JOB_NUMBER = ?",
        name, number, jobName, jobUser, jobNumber);
    if (rows.isEmpty())
    {
      throw new IOException("CPF3303 File " + name + " number " + number + " not found in job " + jobNumber + "/"
          + jobUser + "/" + jobName + ".");
    }
    String text = rows.get(0)[0] == null ? "" : rows.get(0)[0].toString();
    return new PrintObjectTransformedInputStream(text.getBytes(StandardCharsets.US_ASCII));
  }
}
// End of File
