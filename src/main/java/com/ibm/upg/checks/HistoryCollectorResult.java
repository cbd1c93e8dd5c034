/*
 * Result of a history collection task, which wraps a HistoryCollector. Session and description
 * come from the collector. It has no check identifier, subdirectory or JSON form.
 */
package com.ibm.upg.checks;

import com.ibm.upg.json.JSONObject;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.TaskType;

/**
 * History collector result.
 */
@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public class HistoryCollectorResult extends TaskResult
{
  private HistoryCollector collector;

  /**
   * Constructor.
   * 
   * @param collector History collector.
   */
  public HistoryCollectorResult(HistoryCollector collector)
  {
    // TaskType.HISTORY marks this result as coming from history collection rather than from a
    // numbered check.
    super(TaskType.HISTORY);
    this.collector = collector;
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.upg.checks.TaskResult#getCheckIdentifier()
   */
  @Override
  public CheckIdentifier getCheckIdentifier()
  {
    // Callers must allow for null here, since history results map to no CheckIdentifier.
    return null;
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.upg.checks.TaskResult#getPriority()
   */
  @Override
  public final CheckPriority getPriority()
  {
    // Declared final, so subclasses cannot lower it: every history result reports HIGH.
    return CheckPriority.HIGH;
  }

  /**
   * Get the history collector.
   * 
   * @return History collector.
   */
  public HistoryCollector getHistoryCollector()
  {
    return this.collector;
  }

  @Override
  public SystemSession getSession()
  {
    // The collector must be non-null, or this and getTaskDescription throw NullPointerException.
    return this.collector.getSession();
  }

  @Override
  public String getSubDirectoryName()
  {
    // A null name means callers get no subdirectory for this result.
    return null;
  }

  @Override
  public String getTaskDescription()
  {
    return this.collector.getDescription();
  }

  @Override
  public JSONObject toJSON()
  {
    // Not implemented.
    return null;
  }
}
