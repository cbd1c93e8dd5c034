/*
 * Upgrade sub-check that applies only to the V7R3M0 to V7R4M0 upgrade path and looks for a BRMS
 * help jar file in the IFS. It passes if the system is not using DSLO or if the file is absent. If
 * the file is present, it adds a message naming the path to the check's current result and fails.
 * Exceptions from the file lookup and message building are recorded on the result and reported as
 * a failed sub-check instead of being thrown. The demonstration path adds the file-present message
 * unconditionally.
 */
package com.ibm.upg.checks.impl;

import com.ibm.upg.checks.SystemCheck;
import com.ibm.upg.checks.SystemCheckResult;
import com.ibm.upg.checks.UpgradeSubCheck;
import com.ibm.upg.checks.UpgradeSubCheckResult;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

/**
 * Checks whether the "/QIBM/ProdData/OS400/Navigator/help/com.ibm.iseries.plugin.brm.help.doc.jar"
 * file is present when the system is using DSLO.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class SubCheckBRMSJar extends UpgradeSubCheck
{
    private static final String BRMS_JAR = "/QIBM/ProdData/OS400/Navigator/help/com.ibm.iseries.plugin.brm.help.doc.jar"; // the jar file path //$NON-NLS-1$

    public SubCheckBRMSJar()
    {
        // A one-element list, so only the V7R3M0 to V7R4M0 path runs this sub-check.
        super(new EnhancedList<IBMiUpgradePath>().addReturn(IBMiUpgradePath.V7R3M0_TO_V7R4M0));
    }

    @Override
    public UpgradeSubCheckResult runCheckInternal(SystemSession session, SystemCheck check) throws Exception
    {
        SystemCheckResult result = check.currentResult();
        UpgradeSubCheckResult subCheck = new UpgradeSubCheckResult("SUBCHECK_BRMS_JAR_FILE"); //$NON-NLS-1$

        // Checked before the IFS lookup, so non-DSLO systems pass without touching the file; this
        // call sits outside the try, so an exception from it propagates to the caller.
        if (!session.isUsingDSLO())
        {
            return subCheck.setPassed(true).setSummaryMRI("SUMMARY_BRMS_JAR_NOT_DSLO"); //$NON-NLS-1$
        }

        try
        {
            boolean isPresent = session.isIFSFilePresent(BRMS_JAR);

            information("com.ibm.iseries.plugin.brm.help.doc.jar exists: %s", isPresent); //$NON-NLS-1$

            if (!isPresent)
            {
                return subCheck.setPassed(true).setSummaryMRI("SUMMARY_BRMS_JAR_NOT_FOUND"); //$NON-NLS-1$
            }

            // The full jar path is passed as the message argument so the report names the exact
            // file.
            ResultMessageDefinition.BRMS_JARFILE_PRESENT.buildMessage(result, BRMS_JAR);
            return subCheck.setPassed(false).setSummaryMRI("HTML_TEXT_SEE_MESSAGES_BELOW"); //$NON-NLS-1$
        }
        catch (Exception e)
        {
            // The exception is recorded on the result, and the sub-check still returns a failed
            // outcome pointing to the messages rather than throwing.
            Utilities.handleException(result, e);
            return subCheck.setPassed(false).setSummaryMRI("HTML_TEXT_SEE_MESSAGES_BELOW"); //$NON-NLS-1$
        }
    }

    @Override
    public void runCheckDemonstration(SystemSession session, SystemCheck check) throws Exception
    {
        SystemCheckResult result = check.currentResult();
        // Uses the same message and path as the failing case in runCheckInternal.
        ResultMessageDefinition.BRMS_JARFILE_PRESENT.buildMessage(result, BRMS_JAR);
    }
}
