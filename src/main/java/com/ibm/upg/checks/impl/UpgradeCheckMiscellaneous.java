/*
 * Runs a fixed set of sub checks as one check, which at present is just SubCheckAparMA48140. The
 * check's supported upgrade paths are the union of the paths that each sub check adds in the
 * static initializer. A run executes each sub check that supports the session's upgrade path,
 * collects the item it returns into one SystemCheckDetails, and then attaches that with
 * setDetails. getSubChecks creates new instances on every call, so no sub check state is shared
 * between the initializer, runs and demonstrations.
 */
package com.ibm.upg.checks.impl;

import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.checks.UpgradeSubCheck;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.SystemCheckDetails;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

/**
 * Runs a set of sub checks
 */
@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.") //$NON-NLS-1$
public class UpgradeCheckMiscellaneous extends UpgradeCheck
{
  /**
   * The field initializer comes before the static block in the source, so the list already exists
   * when the block fills it, and it is complete before any constructor passes it to super.
   */
  private final static EnhancedList<IBMiUpgradePath> SUPPORTED_PATHS = new EnhancedList<IBMiUpgradePath>();

  static
  {
    for ( UpgradeSubCheck check : getSubChecks() )
    {
      check.addSupportedPaths(SUPPORTED_PATHS);
    }
  }

  public UpgradeCheckMiscellaneous(SystemSession session)
  {
    super(session, PRUVTaskRunType.FASTRUNNING, MRI.get("DESCRIPTION_MISCELLANOUS_CHECKS"), //$NON-NLS-1$
        MRI.get("DETAILS_MISCELLANEOUS_CHECKS"), //$NON-NLS-1$
        CheckIdentifier.MISCELLANEOUS_HIGH_PRIORITY, CheckPriority.HIGH, SUPPORTED_PATHS,
        UpgradeCheckFutureSupport.DO_NOT_RUN);
  }

  private static EnhancedList<UpgradeSubCheck> getSubChecks()
  {
    EnhancedList<UpgradeSubCheck> list = new EnhancedList<UpgradeSubCheck>();
    list.add(new SubCheckAparMA48140());

    return list;
  }

  @Override
  public ResultMessage runCheckInternal(SystemSession session) throws Exception
  {
    SystemCheckDetails details = new SystemCheckDetails("HTML_TEXT_FOLLOWING_CHECKED"); //$NON-NLS-1$

    for ( UpgradeSubCheck check : getSubChecks() )
    {
      // A sub check is skipped when it does not support the session's upgrade path, even though
      // the parent check as a whole supports that path.
      if ( check.isSupported(session.getUpgradePath()) == false )
      {
        continue;
      }

      // Each sub check has its own try block, so one that fails is recorded on the current result
      // and the remaining sub checks still run.
      try
      {
        details.addItem(check.runCheckInternal(session, this));
      }
      catch (Exception e)
      {
        Utilities.handleException(currentResult(), e);
      }
    }

    // The details are attached even when every sub check failed, and in that case they contain
    // only the items that were added.
    setDetails(details);

    return null;
  }

  @Override
  public void runDemonstration(SystemSession session) throws Exception
  {
    for ( UpgradeSubCheck check : getSubChecks() )
    {
      if ( check.isSupported(session.getUpgradePath()) == false )
      {
        continue;
      }

      // There is no try block here, so an exception from one sub check stops the rest of the
      // demonstration.
      check.runCheckDemonstration(session, this);
    }
  }
}
