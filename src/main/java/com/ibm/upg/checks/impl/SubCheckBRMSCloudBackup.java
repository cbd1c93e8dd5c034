/*
 * Upgrade sub-check that tests whether the Q1ACLDASP data area exists in library QUSRBRM. When it
 * is absent, the sub-check passes with a summary saying so. When it is present, the BRMS cloud
 * save message is added to the check's current result and the sub-check fails, with a summary that
 * points to the messages. The upgrade paths it applies to come from the path boundary for V7R4M0.
 * The demonstration path adds the same message without looking for the data area.
 */
package com.ibm.upg.checks.impl;

import com.ibm.as400.api.enums.IBMiObjectType;
import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.SystemCheck;
import com.ibm.upg.checks.SystemCheckResult;
import com.ibm.upg.checks.UpgradeSubCheck;
import com.ibm.upg.checks.UpgradeSubCheckResult;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemSession;

/**
 * Checks the existence of the <code>/QSYS.lib/QUSRBRM.LIB/Q1ACLDASP.DTAARA</code> data area.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class SubCheckBRMSCloudBackup extends UpgradeSubCheck
{

    public SubCheckBRMSCloudBackup()
    {
        // Which upgrade paths this selects is decided by getUpgradePathsBoundary, given V7R4M0.
        super(IBMiUpgradePath.getUpgradePathsBoundary(IBMiVersion.V7R4M0));
    }

    @Override
    public void runCheckDemonstration(SystemSession session, SystemCheck check) throws Exception
    {
        SystemCheckResult result = check.currentResult();
        // Adds the message unconditionally, so a demonstration always shows the data-area-present
        // case.
        ResultMessageDefinition.BRMS_CLOUD_SAVE_DTAARA.buildMessage(result);
    }

    @Override
    public UpgradeSubCheckResult runCheckInternal(SystemSession session, SystemCheck check) throws Exception
    {
        SystemCheckResult result = check.currentResult();
        UpgradeSubCheckResult subCheckResult = new UpgradeSubCheckResult("SUBCHECK_BRMS_CLOUD_SAVES"); //$NON-NLS-1$
        final String CLOUD_DTAARA_NAME = "Q1ACLDASP";
        // The lookup uses library, object name and object type DTAARA; the outcome is logged
        // before branching so both cases leave a trace.
        boolean isPresent = session.isObjectPresent("QUSRBRM", CLOUD_DTAARA_NAME, IBMiObjectType.DTAARA);
        information("%s/%s *DTAARA exists: %s", "QUSRBRM", CLOUD_DTAARA_NAME, isPresent);

        // Passed if the data area is not present.
        // Report the cloud save message if the data area is present.

        if (!isPresent)
        {
            // No data area means there is nothing to report, so no message is added to the result.
            return subCheckResult.setPassed(true).setSummaryMRI("SUMMARY_BRMS_NO_CLOUD_DTTARA");
        }
        else
        {
            ResultMessageDefinition.BRMS_CLOUD_SAVE_DTAARA.buildMessage(result);
            // The summary only refers to the messages; the actual details are in the message added
            // to the result just above.
            return subCheckResult.setPassed(false).setSummaryMRI("HTML_TEXT_SEE_MESSAGES_BELOW");
        }
    }
}
