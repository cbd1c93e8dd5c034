/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * The job log of a job of a stand-in connection (see Job): the jobs a
 * connection knows are the ones AS400.getJobs returns.
 */
package com.ibm.as400.access;

/**
 * Stand-in for the toolbox's JobLog.
 */
public class JobLog
{
  private final AS400 system;
  private final String name;
  private final String user;
  private final String number;

  public JobLog(AS400 system, String name, String user, String number)
  {
    this.system = system;
    this.name = name;
    this.user = user;
    this.number = number;
  }

  /**
   * Returns the whole job log, oldest message first (the stand-in ignores offset and count).
   *
   * @throws AS400Exception CPF3C53 when the connection knows no such job
   */
  public QueuedMessage[] getMessages(int listOffset, int number) throws AS400Exception
  {
    for (Job job : system.getJobs(0))
    {
      if (job.getName().equals(name) && job.getUser().equals(user) && job.getNumber().equals(this.number))
      {
        return job.getLog();
      }
    }
    throw new AS400Exception(new AS400Message[] { new AS400Message("CPF3C53",
        "Job " + this.number + "/" + user + "/" + name + " not found.") });
  }

  /** Nothing is held open on the stand-in. */
  public void close()
  {
  }
}
// End of File
