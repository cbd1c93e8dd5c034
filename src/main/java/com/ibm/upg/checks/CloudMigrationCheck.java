package com.ibm.upg.checks;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.TaskType;

import java.util.ArrayList;

/**
 * Check that is run during a cloud migration.
 */
@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public abstract class CloudMigrationCheck extends SystemCheck
{
  protected static final ArrayList<IBMiVersion> ALL_VRMS = null;

  private ArrayList<IBMiVersion> supportedvrms;

  /**
   * Constructor.
   * 
   * @param session System session.
   * @param type Run type of the check.
   * @param description Description of the check.
   * @param details Details on what the check looks for.
   * @param identifier Unique identifier for the check.
   * @param priority Priority of the check.
   * @param supportedvrms List of supported VRMs for this check. Pass null if all VRMs are supported.
   */
  public CloudMigrationCheck(SystemSession session, PRUVTaskRunType type, String description, String details, CheckIdentifier identifier, CheckPriority priority,
      ArrayList<IBMiVersion> supportedvrms)
  {
    super(session, type, description, details, identifier, priority);
    this.supportedvrms = supportedvrms;
  }

  @Override
  protected final SystemCheckResult createResult()
  {
    return new SystemCheckResult(TaskType.CLOUDMIGRATE, this);
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.upg.checks.SystemCheck#getCheckType()
   */
  @Override
  public final SystemCheckType getCheckType()
  {
    return SystemCheckType.CLOUD;
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.upg.checks.SystemCheck#isSupported(com.ibm.upg.utils.SystemSession)
   */
  @Override
  public final boolean isSupported(SystemSession session)
  {
    if (this.supportedvrms == null)
    {
      return true;
    }
    IBMiVersion osRelease = session.getOSRelease();
    if (osRelease == null)
    {
      return false;
    }
    return this.supportedvrms.contains(osRelease);
  }
}
