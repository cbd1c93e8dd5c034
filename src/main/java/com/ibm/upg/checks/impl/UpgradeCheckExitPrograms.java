package com.ibm.upg.checks.impl;

import com.ibm.as400.api.APIProgram;
import com.ibm.as400.api.APIServiceProgramDefinition;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultSeverity;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

/**
 *
 * Upgrade Check definition to retrieve the exit information
 * for an exit point. This utility does not assess the validity
 * of the programs that have been registered.
 *
 *
 * The following MRI keys are in use:
 * <UL>
 * <LI>DESCRIPTION_EXIT_PROGRAMS
 * <LI>DETAILS_EXIT_PROGRAMS
 * </UL>
 */
@Copyright
public class UpgradeCheckExitPrograms extends UpgradeCheck {

	private static final APIServiceProgramDefinition API_LIST_EXITS                      = new APIServiceProgramDefinition("QSYS", "QUSRGFA2", //$NON-NLS-1$ //$NON-NLS-2$
																						"QusRetrieveExitInformation", false, "EXTI0200", "Retrieve Exit Information"); //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Main constructor.
	 * @param isession
	 */
	public UpgradeCheckExitPrograms(SystemSession isession) {
		super(isession,
				PRUVTaskRunType.FASTRUNNING,
				MRI.get("DESCRIPTION_EXIT_PROGRAMS"), //$NON-NLS-1$
				MRI.get("DETAILS_EXIT_PROGRAMS"), //$NON-NLS-1$
				CheckIdentifier.EXIT_PROGRAMS,
				CheckPriority.LOW,
				ALL_UPGRADE_PATHS,
				UpgradeCheckFutureSupport.FUTURE_ALLOWED);
	}

	/**
	 * Retrieve the exit information for the exit point and format.
	 * @param isession
	 * @param iexitPointName
	 * @param iexitFormatName
	 * @throws Exception
	 */
	private void checkExitPoint(SystemSession isession, String iexitPointName, String iexitFormatName) throws Exception {

		APIProgram                   iapiCall;

		iapiCall = isession.getAPISystem().createAPIProgram(API_LIST_EXITS);
		iapiCall.addInputParameter("", 16); //$NON-NLS-1$
		iapiCall.addReceiverVariable(10000);
		iapiCall.addFormatParameter();
		iapiCall.addInputParameter(iexitPointName, 20);
		iapiCall.addInputParameter(iexitFormatName, 8);
		iapiCall.addInputParameter(-1);
		iapiCall.addInputParameter(new byte[16]);
		iapiCall.addErrorParameter();

		if (!Utilities.runProgram(iapiCall, currentResult(), ResultSeverity.FAILURE)) {
			return;
		}
	}


	/**
	 * Check the exit information for the change command exit point.
	 * @param isession
	 * @return the results of the check.
	 * @throws Exception
	 */
	@Override
	public ResultMessage runCheckInternal(SystemSession isession) throws Exception {

		checkExitPoint(isession, "QIBM_QCA_CHG_COMMAND", "CHGC0100"); //$NON-NLS-1$ //$NON-NLS-2$
		return null;
	}

	/**
	 * Run a demonstration of the results.
	 * @param isession
	 * @throws Exception
	 */
	@Override
	public void runDemonstration(SystemSession isession) throws Exception {
	}
}

// The MRI service requires these keys: DESCRIPTION_EXIT_PROGRAMS, DETAILS_EXIT_PROGRAMS
