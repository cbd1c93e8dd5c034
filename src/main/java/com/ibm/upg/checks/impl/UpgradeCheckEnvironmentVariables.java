package com.ibm.upg.checks.impl;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.IBMiEnvironmentVariable;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemSession;

import java.util.HashMap;

/**
 *
 * Check to discover if there are known problems with
 * environment variables that are no longer supported.
 *
 * The following MRI keys are in use:
 * <UL>
 *  <LI>DESCRIPTION_ENVIRONMENT_VARS
 *  <LI>DETAILS_ENVIRONMENT_VARS
 * </UL>
 */
@Copyright
public class UpgradeCheckEnvironmentVariables extends UpgradeCheck {

	private static final String             NAME_BLANK_TO_ZERO                    = "QIBM_QUERY_CONVERT_BLANK_TO_0";                                                                                                                                                                                                                                    ///$NON-NLS-1$

	private int                             problems                              = 0;


	/**
	 * Main constructor
	 * @param isession
	 */
	public UpgradeCheckEnvironmentVariables(SystemSession isession) {
		super(isession,
				PRUVTaskRunType.FASTRUNNING,
				MRI.get("DESCRIPTION_ENVIRONMENT_VARS"), ///$NON-NLS-1$
				MRI.get("DETAILS_ENVIRONMENT_VARS"), ///$NON-NLS-1$
				CheckIdentifier.ENVIRONMENT_VARIABLES,
				CheckPriority.LOW,
				IBMiUpgradePath.getUpgradePathsBoundary(IBMiVersion.V7R5M0),
				UpgradeCheckFutureSupport.DO_NOT_RUN);
	}

	/**
	 * Check to see if the Convert Blank To Zero environment variable is in play,
	 * and if so, what the impact is of that variable.
	 * @param ipath
	 * @param ienvironmentVariables
	 * @return the informational message relating to this environment variable.
	 */
	private String checkConvertBlankToZero(IBMiUpgradePath ipath, HashMap<String, IBMiEnvironmentVariable> ienvironmentVariables) {

		if (!ienvironmentVariables.containsKey(NAME_BLANK_TO_ZERO)) {
			return "[NOT PRESENT]"; ///$NON-NLS-1$
		}

		if (ipath.getSourceRelease().laterThan(IBMiVersion.V7R4M0)) {
			return "ALREADY UNSUPPORTED"; ///$NON-NLS-1$
		}
		if (ipath.getTargetRelease().earlierThan(IBMiVersion.V7R5M0)) {
			return "SUPPORTED AT TARGET"; ///$NON-NLS-1$
		}
		problems++;
		ResultMessageDefinition.ENVIRONMENT_VARIABLE_CONVERT_BLANK_TO_0.buildMessage(this);
		return "UNSUPPORTED AT TARGET"; ///$NON-NLS-1$
	}


	/**
	 * Run the check.
	 * @param isession
	 * @return the results for the check.
	 * @throws Exception
	 */
	@Override
	public ResultMessage runCheckInternal(SystemSession isession) throws Exception {

		EnhancedList<IBMiEnvironmentVariable>           ienvironmentVariables;
		HashMap<String, IBMiEnvironmentVariable>                          ienvironmentMap;
		String                       istatus;

		problems = 0;

		ienvironmentVariables = isession.getEnvironmentVariables();
		ienvironmentMap = new HashMap<String, IBMiEnvironmentVariable>();

		// Create a hashmap of the system-level variables for faster lookup
		for (IBMiEnvironmentVariable ienVar : ienvironmentVariables) {
			if (!ienVar.getType().equals("SYSTEM")) { ///$NON-NLS-1$
				continue;
			}
			ienvironmentMap.put(ienVar.getName(), ienVar);
		}

		istatus = checkConvertBlankToZero(isession.getUpgradePath(), ienvironmentMap);
		information("%s -> %s", NAME_BLANK_TO_ZERO, istatus); ///$NON-NLS-1$

		if (problems == 0) {
			ResultMessageDefinition.ENVIRONMENT_VARIABLE_NO_PROBLEMS.buildMessage(this, ienvironmentMap.size());
		}
		return null;
	}


	/**
	 * Run a demonstration of the results.
	 * @param isession
	 * @throws Exception
	 */
	@Override
	public void runDemonstration(SystemSession isession) throws Exception {
		ResultMessageDefinition.ENVIRONMENT_VARIABLE_CONVERT_BLANK_TO_0.buildMessage(this);
	}
}

/*
 *
 * The MRI service requires these keys:
 *
 * DESCRIPTION_ENVIRONMENT_VARS
 * DETAILS_ENVIRONMENT_VARS
 *
 */
