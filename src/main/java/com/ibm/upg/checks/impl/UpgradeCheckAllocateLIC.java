/*
 * Asks the system to allocate Licensed Internal Code space for the upgrade target at the next IPL,
 * running only for sources from V6R1M0 on. First hasRequiredPTF confirms the prerequisite PTF; if
 * it is missing, a message is built and the API is not called. The API is then called with the
 * target name, an option and a one-byte output. The outcome is mapped to a target-unknown,
 * IPL-required or API-missing message, or to null when no message is needed.
 */
package com.ibm.upg.checks.impl;

import com.ibm.as400.access.ObjectDoesNotExistException;
import com.ibm.as400.api.API;
import com.ibm.as400.api.APIProgram;
import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.ResultSeverity;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

/**
 * Allocates LIC space for the target release.  If an IPL is required before
 * the allocation will take place, a message is reported.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class UpgradeCheckAllocateLIC extends UpgradeCheck
{
  /**
   * Passed as the one-character allocation option.
   */
  private static final String ALLOCATE_NEXT_IPL = "0";
  /**
   * Output byte value that means the allocation waits for an IPL.
   */
  private static final byte IPL_REQUIRED = (byte) 0xF1;
  private static final String R610_PTF = "SI51661";
  private static final String MESSAGE_TARGET_UKNNOWN = "CPF3DFA";
  
  public UpgradeCheckAllocateLIC(SystemSession session)
  {
    super(session,
      PRUVTaskRunType.FASTRUNNING,
      MRI.get("DESCRIPTION_ALLOCATE_LIC_SPACE"),
      MRI.get("DETAILS_ALLOCATE_LIC_SPACE"),
      CheckIdentifier.LIC_SPACE_ALLOCATED,
      CheckPriority.HIGH,
      IBMiUpgradePath.getUpgradePathsFromSourceAndLater(IBMiVersion.V6R1M0),
      UpgradeCheckFutureSupport.DO_NOT_RUN);
  }
  

  /**
   * Returns true for sources later than V6R1M1 or when SI51661 is installed. Otherwise it builds
   * the missing-PTF message itself, so the caller just returns null.
   */
  private boolean hasRequiredPTF(SystemSession session) throws Exception
  {
    /*
     * Only sources at V6R1M1 or earlier need PTF SI51661
     */
    if (session.getUpgradeSource().laterThan(IBMiVersion.V6R1M1)) return true;

    if (session.isPTFInstalled(R610_PTF)) return true;

    ResultMessageDefinition.CHECK_MISSING_PTF.buildMessage(this, R610_PTF);
    return false;
  }
  
  @Override
  public ResultMessage runCheckInternal(SystemSession session)
    throws Exception
  {
    if (!hasRequiredPTF(session)) return null;
    
    try
    {
      String targetVRMName = session.getTargetVRMName();
      APIProgram allocateLic = session.getAPISystem().createAPIProgram(API.ALLOCATE_LICENSED_INTERNAL_CODE_SPACE);

      allocateLic.addInputParameter(targetVRMName, 10);
      allocateLic.addInputParameter(ALLOCATE_NEXT_IPL, 1);
      allocateLic.addOutputParameter(1);
      allocateLic.addErrorParameter();

      // CPF3DFA is passed to runProgram separately from the failure severity. When the program
      // fails with that message, a specific target-unknown message is returned; other failures
      // return null.
      if (!Utilities.runProgram(allocateLic, currentResult(), ResultSeverity.FAILURE, MESSAGE_TARGET_UKNNOWN))
      {
        if (allocateLic.containsMessage(MESSAGE_TARGET_UKNNOWN))
        {
          return ResultMessageDefinition.ALLOCATELIC_TARGET_UNKNOWN.buildMessage(this, targetVRMName);
        }
        return null;
      }
      
      // The output is the third parameter added, so it is index 2 (target, option, output); its
      // single byte is compared with IPL_REQUIRED.
      if (allocateLic.getOutputData(2)[0] == IPL_REQUIRED)
      {
        return ResultMessageDefinition.ALLOCATELIC_IPL_REQUIRED.buildMessage(this, session.getSystemName(), targetVRMName);
      }
    }
    catch (ObjectDoesNotExistException e)
    {
      return ResultMessageDefinition.ALLOCATELIC_API_MISSING.buildMessage(this, session.getSystemName());
    }

    return null;
  }

  @Override
  public void runDemonstration(SystemSession session)
    throws Exception
  {
    // Builds sample IPL-required, API-missing and missing-PTF messages using this system's name
    // and target.
    String systemName = session.getSystemName();
    
    ResultMessageDefinition.ALLOCATELIC_IPL_REQUIRED.buildMessage(this, systemName, session.getTargetVRMName());
    ResultMessageDefinition.ALLOCATELIC_API_MISSING.buildMessage(this, systemName);
    ResultMessageDefinition.CHECK_MISSING_PTF.buildMessage(this, R610_PTF);
  }
}
