package com.ibm.upg.checks;

import com.ibm.upg.utils.ApplicationLogger;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.HTMLElement;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.SystemCheckDetails;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

/**
 * Generic interface for a system check.
 */
@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public abstract class SystemCheck extends PRUVTask implements Comparable<SystemCheck>
{
  private CheckIdentifier id;

  private CheckPriority priority;

  private SystemCheckResult currentresult;

  /**
   * Constructor.
   * 
   * @param session System session.
   * @param type Run type of the check.
   * @param description Description of the check.
   * @param details Details on what the check looks for.
   * @param id Unique identifier for the check.
   * @param priority Priority of the check.
   */
  public SystemCheck(SystemSession session, PRUVTaskRunType type, String description, String details, CheckIdentifier id, CheckPriority priority)
  {
    super(session, type, description, details);
    this.id = id;
    this.priority = priority;
  }

  /**
   * Build a list item for the details.
   * 
   * @param format Message format.
   * @param args Arguments for the message.
   * @return List item.
   */
  protected String buildListItem(String format, Object... args)
  {
    if (args != null && args.length > 0)
    {
      format = String.format(format, args);
    }
    return String.format("%s%s%s\n", HTMLElement.LISTITEM.start(), format, HTMLElement.LISTITEM.end()); //$NON-NLS-1$
  }

  /**
   * Build a list item for the details by retrieving the MRI for the key and creating a list item based on the format.
   * 
   * @param key Key for retrieving the format string.
   * @param args Arguments to pass for building the message using key.
   * @return List item based on the MRI used to build the message based on the key and args.
   */
  protected String buildListItemMRI(String key, Object... args)
  {
    return this.buildListItem(MRI.get(key, args));
  }

  /**
   * Compare this check to another check for displaying the checks in a UI.
   *
   * @param check Check to compare to.
   * @return Returns the result of comparing the checks from a UI (for example for a table).
   */
  @Override
  public int compareTo(SystemCheck check)
  {
    if (check.priority != this.priority)
    {
      return this.priority.compareTo(check.priority);
    }
    return this.getDescription().compareTo(check.getDescription());
  }

  /**
   * Get the current result.
   * 
   * @return Current result.
   */
  public SystemCheckResult currentResult()
  {
    return this.currentresult;
  }

  /**
   * Create an appropriate SystemCheckResult for the check of the task type.
   * 
   * @return Appropriate SystemCheckResult object.
   */
  protected abstract SystemCheckResult createResult();

  /**
   * Identifier.
   * 
   * @return Identifier.
   */
  public final CheckIdentifier getCheckIdentifier()
  {
    return this.id;
  }

  /**
   * Get the check type.
   * 
   * @return Check type.
   */
  public abstract SystemCheckType getCheckType();

  /**
   * Get the priority of the check. High priority items are much more important.
   * 
   * @return High priority items are much more important.
   */
  public final CheckPriority getPriority()
  {
    return this.priority;
  }

  /**
   * Is check supported.
   * 
   * @param session System session.
   * @return Whether the check is supported for the system.
   */
  public abstract boolean isSupported(SystemSession session);

  /**
   * Run the check.
   * 
   * @return Result.
   */
  @SuppressWarnings("nls")
  public final SystemCheckResult runCheck()
  {
    this.currentresult = this.createResult();
    SystemSession session = this.getSession();
    boolean demonstration = this.isDemonstration();
    try
    {
      ApplicationLogger.instanceInformation(this, "Running check: %s", this.getDescription());
      if (demonstration)
      {
        this.runDemonstration(session);
      }
      else
      {
        this.runCheckInternal(session);
      }
    }
    catch (Exception e)
    {
      Utilities.handleException(this.currentresult, e);
    } // catch (Exception e)
    SystemCheckResult currentresult = this.currentresult;
    this.currentresult = null;
    return currentresult;
  }

  /**
   * Run the check internally. This is done in the runCheck method if not in the demo mode (System property com.ibm.upg.demo is not set to true).
   * 
   * @param session System session.
   * @return Result.
   * @throws Exception Thrown if any issues occur.
   */
  public abstract ResultMessage runCheckInternal(SystemSession session) throws Exception;

  /**
   * Run the demonstration implementation of running the check. This is executed in the runCheck method and replaces the runCheckInternal method when in demo mode. Demo
   * mode is determined using the System property com.ibm.upg.demo is set to true.
   * 
   * @param session System session.
   * @throws Exception Thrown if any issues occur.
   */
  public abstract void runDemonstration(SystemSession session) throws Exception;

  /**
   * Set the details for the most recent run. The result must match the type of result returned from createResult.
   * 
   * @param details Details.
   * @return Pass back the current result after setting the details.
   */
  protected final TaskResult setDetails(SystemCheckDetails details)
  {
    if (this.currentresult != null)
    {
      this.currentresult.setDetails(details);
    }
    return this.currentresult;
  }
}
