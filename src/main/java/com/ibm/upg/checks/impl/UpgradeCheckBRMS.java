/*
 * Groups four BRMS sub-checks into one fast-running, high-priority upgrade check that runs only
 * when BRMS is installed. The supported upgrade paths are the union of the paths each sub-check
 * declares, gathered once when the class loads. Both the real run and the demonstration build
 * fresh sub-check instances and skip those not supported on the session's upgrade path. They call
 * each remaining sub-check in turn with this check, so the sub-checks report into this check's
 * current result.
 */
package com.ibm.upg.checks.impl;

import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.checks.UpgradeSubCheck;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.ApplicationLogger;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.SystemCheckDetails;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

/**
 * PRUV check for common BRMS problems, made up of several sub-checks.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class UpgradeCheckBRMS extends UpgradeCheck
{
  /**
   * Filled by the static block below from the sub-checks, then passed to the superclass
   * constructor as this check's supported paths.
   */
  private static final EnhancedList<IBMiUpgradePath> SUPPORTED_PATHS = new EnhancedList<IBMiUpgradePath>();
  static
  {
    for (UpgradeSubCheck subCheck : getSubChecks())
    {
      subCheck.addSupportedPaths(SUPPORTED_PATHS);
    }
  }
  
  public UpgradeCheckBRMS(SystemSession session)
  {
    super(session,
        PRUVTaskRunType.FASTRUNNING,
        MRI.get("DESCRIPTION_BRMS_CHECKS"),
        MRI.get("DETAILS_BRMS_CHECKS"),
        CheckIdentifier.BRMS,
        CheckPriority.HIGH,
        SUPPORTED_PATHS,
        UpgradeCheckFutureSupport.DO_NOT_RUN);
  }
  
  /**
   * Creates new instances on every call, so each run or demonstration starts with sub-checks that
   * hold no state from a previous one.
   */
  private static EnhancedList<UpgradeSubCheck> getSubChecks()
  {
    EnhancedList<UpgradeSubCheck> subChecks = new EnhancedList<UpgradeSubCheck>(); 
    subChecks.add(new SubCheckBRMSCloudBackup());
    subChecks.add(new SubCheckBRMSJar());
    subChecks.add(new SubCheckBRMSLogicals());
    subChecks.add(new SubCheckBRMSQusrbrmFiles());
    
    return subChecks;
  }
  
  @Override
  public boolean isSupported(SystemSession session)
  {
    if (!super.isSupported(session)) return false;
    
    /*
     * Ignore if BRMS is not installed
     */
    try
    {
      // When the product lookup throws, the catch below logs it and falls through to return true,
      // so an unknown state is treated as eligible.
      boolean installed = session.getBRMSProduct() != null;
      if (!installed) information("Not eligible, BRMS is not installed");
      return installed;
    }
    catch (Exception e)
    {
      ApplicationLogger.exception(e);
    }
    
    return true;
  }

  @Override
  public ResultMessage runCheckInternal(SystemSession session)
      throws Exception
  {
    SystemCheckDetails details = new SystemCheckDetails("HTML_TEXT_FOLLOWING_CHECKED");
    for (UpgradeSubCheck subCheck : getSubChecks())
    {
      if (!subCheck.isSupported(session.getUpgradePath())) continue;
      
      try
      {
        // A failure in one sub-check is recorded through handleException, and the loop goes on
        // with the remaining sub-checks.
        details.addItem(subCheck.runCheckInternal(session, this));
      }
      catch (Exception e)
      {
        Utilities.handleException(this, e);
      }
    }
    // Sub-check results reach the caller through these details; the method itself returns null.
    setDetails(details);
    
    return null;
  }

  @Override
  public void runDemonstration(SystemSession session)
      throws Exception
  {
    for (UpgradeSubCheck subCheck : getSubChecks())
    {
      if (!subCheck.isSupported(session.getUpgradePath())) continue;
      
      subCheck.runCheckDemonstration(session, this);
    }
  }
}
