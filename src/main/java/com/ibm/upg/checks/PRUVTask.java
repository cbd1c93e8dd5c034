package com.ibm.upg.checks;

import com.ibm.upg.utils.ApplicationLogger;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.SystemSession;

/**
 * Base task for system checks and history collectors.
 */
@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public abstract class PRUVTask
{
  // Whether the application is in the demo mode or not.
  private static boolean DEMOMODE = Boolean.parseBoolean(System.getProperty("com.ibm.upg.demo", "false")); //$NON-NLS-1$ //$NON-NLS-2$

  /**
   * Costant for indicating if a task is long-running or not.
   */
  protected static final boolean IS_LONG_RUNNING = true;

  /**
   * Costant for indicating if a task is long-running or not.
   */
  protected static final boolean RUNS_QUICKLY = !IS_LONG_RUNNING;

  // Description
  private final String description;

  // Long description.
  private final String details;

  // Is the check a long running check.
  private final PRUVTaskRunType runtype;

  // Session
  private final SystemSession session;

  /**
   * Constructor.
   * 
   * @param session Session.
   * @param runtype Run type of the task.
   * @param description Description.
   * @param details Long description.
   */
  public PRUVTask(SystemSession session, PRUVTaskRunType runtype, String description, String details)
  {
    this.session = session;
    this.runtype = runtype;
    this.description = description;
    this.details = details;
  }

  /**
   * Get the description.
   * 
   * @return Description of the check.
   */
  public final String getDescription()
  {
    return this.description;
  }

  /**
   * Get the details of the task.
   * 
   * @return Details of the task.
   */
  public final String getDetails()
  {
    return this.details;
  }

  /**
   * Get the session.
   * 
   * @return Session.
   */
  public final SystemSession getSession()
  {
    return this.session;
  }

  /**
   * Log information about the current check.
   * 
   * @param message Message.
   * @param args Arguments for the message.
   */
  public final void information(String message, Object... args)
  {
    ApplicationLogger.instanceInformation(this, message, args);
  }

  /**
   * Is the check currently running in demo mode. Demo mode bypasses the real system call(s) and generates demo data as the result.
   * 
   * @return Whether the check is running in demo mode.
   */
  protected final boolean isDemonstration()
  {
    return DEMOMODE;
  }

  /**
   * Does the task take a long time to run?
   * 
   * @return Whether the task takes a long time to run.
   */
  public final boolean isLongRunning()
  {
    return this.runtype == PRUVTaskRunType.LONGRUNNING;
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public final String toString()
  {
    return this.description;
  }
}
