package com.ibm.upg.checks;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.TaskType;

/**
 * Check that is run during a health check
 */
@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public abstract class HealthCheck extends SystemCheck
{
  /**
   * Constructor.
   * 
   * @param session System session.
   * @param type Run type of the check.
   * @param description Description of the check.
   * @param details Details on what the check looks for.
   * @param identifier Unique identifier for the check.
   * @param priority Priority of the check.
   */
  public HealthCheck(SystemSession session, PRUVTaskRunType type, String description, String details, CheckIdentifier identifier, CheckPriority priority)
  {
    super(session, type, description, details, identifier, priority);
  }

  @Override
  protected final SystemCheckResult createResult()
  {
    return new SystemCheckResult(TaskType.HEALTHCHECK, this);
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.upg.checks.SystemCheck#getCheckType()
   */
  @Override
  public final SystemCheckType getCheckType()
  {
    return SystemCheckType.HEALTH;
  }

  public EnhancedList<IBMiVersion> getUnsupportedReleases()
  {
    return null;
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.upg.checks.SystemCheck#isSupported(com.ibm.upg.utils.SystemSession)
   */
  @Override
  public final boolean isSupported(SystemSession session)
  {
    IBMiVersion osRelease = session.getOSRelease();
    EnhancedList<IBMiVersion> unsupportedReleases = getUnsupportedReleases();
    if (unsupportedReleases == null)
    {
      return true;
    }
    return !unsupportedReleases.contains(osRelease);
  }
}
