package com.ibm.upg.checks.impl;

import com.ibm.as400.api.IBMiDiskUnit;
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
 * Evaluates APAR MA48140. Fails if the system has any mirrored disk unit with a size from 1,100,000 to
 * 2,308,975 MB when upgrading from V7R3 to V7R4.
 */

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class SubCheckAparMA48140 extends UpgradeSubCheck
{
    private static final int UPPERBOUND = 2308975; // disk upper size boundary
    private static final int LOWERBOUND = 1100000; // disk lower size boundary

    public SubCheckAparMA48140()
    {
        super(new EnhancedList<IBMiUpgradePath>().addReturn(IBMiUpgradePath.V7R3M0_TO_V7R4M0));
    }

    /**
     * Runs the check and assembles a <code>UpgradeSubCheckResult</code>.
     *
     * @param session the <code>SystemSession</code> to run the check on
     * @param check the <code>SystemCheck</code> that created this subcheck
     * @return a <code>UpgradeSubCheckResult</code> summarizing the results of the check
     * @exception Exception if an unexpected error occurs
     */
    @Override
    public UpgradeSubCheckResult runCheckInternal(SystemSession session, SystemCheck check) throws Exception
    {
        SystemCheckResult result = check.currentResult();
        UpgradeSubCheckResult subCheckResult = new UpgradeSubCheckResult("SUBCHECK_MIRRORED_DISKS"); //$NON-NLS-1$

        boolean foundMirrored = false; // used when building the summary message

        // get a list of disk units
        try
        {
            EnhancedList<IBMiDiskUnit> units = session.getDiskUnits(result);

            for (IBMiDiskUnit unit : units)
            {
                if (unit.isMirrored())
                {
                    foundMirrored = true;
                    int size = unit.getCapacityMB();

                    // check the size
                    if (size >= LOWERBOUND && size <= UPPERBOUND)
                    {
                        // At least one disk has a size that is problematic.
                        ResultMessageDefinition.APAR_MA48140.buildMessage(result);
                        return subCheckResult.setPassed(false).setSummaryMRI("HTML_TEXT_SEE_MESSAGES_BELOW"); //$NON-NLS-1$
                    }
                }
            }
        }
        catch (Exception e)
        {
            Utilities.handleException(result, e);
            return subCheckResult.setPassed(false).setSummaryMRI("HTML_TEXT_SEE_MESSAGES_BELOW"); //$NON-NLS-1$
        }

        // We haven't found any mirrored disks with the target size.
        subCheckResult.setPassed(true);
        if (foundMirrored == false)
        {
            return subCheckResult.setSummaryMRI("SUMMARY_MIRRORED_NONE_FOUND"); //$NON-NLS-1$
        }
        else
        {
            return subCheckResult.setSummaryMRI("SUMMARY_MIRRORED_NONE_IN_RANGE"); //$NON-NLS-1$
        }
    }

    @Override
    public void runCheckDemonstration(SystemSession session, SystemCheck check) throws Exception
    {
        SystemCheckResult result = check.currentResult();
        ResultMessageDefinition.APAR_MA48140.buildMessage(result);
    }
}
