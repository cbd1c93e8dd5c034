package com.ibm.upg.checks.impl;

import com.ibm.as400.access.SystemStatus;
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

/**
 * Verifies the physical capacity of the disk is sufficient for the upgrade.
 *
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class UpgradeCheckDiskCapacity extends UpgradeCheck
{
	private static final String SYSTEMVALUE = "QSTGLOWLMT";

	/**
	 * Constructor for the class.
	 *
	 * @param session The SystemSession to use for the check.
	 */
	public UpgradeCheckDiskCapacity(SystemSession session)
	{
		super(session,
				PRUVTaskRunType.FASTRUNNING,
				MRI.get("DESCRIPTION_DISK_CAPACITY"),
				MRI.get("DETAILS_DISK_CAPACITY"),
				CheckIdentifier.DISK_CAPACITY,
				CheckPriority.HIGH,
				ALL_UPGRADE_PATHS,
				UpgradeCheckFutureSupport.DO_NOT_RUN);
	}

	/*
	 * This method determines which message to add to the result and then adds it. (All of the messages are rather
	 * similar, and it is easier simply to determine the correct status once and then just have a single spot where we
	 * generate the result message.)
	 */
	private ResultMessage addMessage(ResultSeverity status, double gigabytes, double percentUsed,
			double systemValueThreshold)
	{
		String gb = String.format("%.2f", gigabytes);
		String pct = String.format("%.2f%%", percentUsed);
		String available = String.format("%.2f", (100 - percentUsed - systemValueThreshold) * gigabytes / 100);
		String threshold = String.format("%.2f%%", systemValueThreshold);

		switch (status) {
		case PASSED:
			return ResultMessageDefinition.DISKCAPACITY_OK.buildMessage(this, gb, pct, threshold, available);
		case WARNING:
			return ResultMessageDefinition.DISKCAPACITY_BORDERLINE.buildMessage(this, gb, pct, threshold, available);
		case FAILURE:
			return ResultMessageDefinition.DISKCAPACITY_INSUFFICIENT.buildMessage(this, gb, pct, threshold, available);
		case INFORMATION:
			return ResultMessageDefinition.DISKCAPACITY_REQUIREMENTS_UNDEFINED.buildMessage(this, gb, pct, threshold,
					available);
		}

		return null;
	}

	private ResultSeverity determineStatus(SystemSession session, int systemAsp, double percentUsed, double qstglowlmt)
	{
		IBMiUpgradePath upgradePath = session.getUpgradePath();

		// Determine the amount of available free space in the system ASP, less the QSTGLOWLMT threshold
		double available = ((100 - qstglowlmt - percentUsed) * systemAsp / 100);
		information("Calculated Available (free-QSTGLOWLMT)=%.2fG", available);

		// Use the free disk space values based on upgrade path to determine the status
		if (!upgradePath.isStorageRequirementsDefined()) {
			return ResultSeverity.INFORMATION;
		}

		// How much free disk space is required to attempt this upgrade path?
		int minimum = upgradePath.getMinimumFreeDiskSpace();

		// Have enough free disk space been found?
		if (available > upgradePath.getPreferredFreeDiskSpace()) {
			return ResultSeverity.PASSED;
		}

		// Not quite
		if (available > minimum) {
			return ResultSeverity.WARNING;
		}

		// Not anywhere close
		return ResultSeverity.FAILURE;
	}

	@Override
	public ResultMessage runCheckInternal(SystemSession session) throws Exception
	{
		// Get the total ASP and storage used in GB
		SystemStatus systemStatus = session.getSystemStatus();
		int systemAsp = systemStatus.getSystemASP();
		double gb = systemAsp / 1000d;
		double percentUsed = systemStatus.getPercentSystemASPUsed();

		// Get the currently defined QSTGLOWLMT system value
		double qstglowlmt = session.getSystemValueAsDouble(SYSTEMVALUE);

		information("SystemStatus: SystemASP()=%.2fG (%.2f%% used)", gb, percentUsed);
		information("System Value: QSTGLOWLMT=%.2f%%", qstglowlmt);

		ResultSeverity status = determineStatus(session, systemAsp, percentUsed, qstglowlmt);
		ResultMessage message = addMessage(status, gb, percentUsed, qstglowlmt);

		return message;
	}

	@Override
	public void runDemonstration(SystemSession session) throws Exception
	{
		ResultMessageDefinition.DISKCAPACITY_OK.buildMessage(this, "[GIGABYTES]", "[PERCENT]", "[QSTGLOWLMT]",
				"[AVAILABLE]");
		ResultMessageDefinition.DISKCAPACITY_BORDERLINE.buildMessage(this, "[GIGABYTES]", "[PERCENT]", "[QSTGLOWLMT]",
				"[AVAILABLE]");
		ResultMessageDefinition.DISKCAPACITY_INSUFFICIENT.buildMessage(this, "[GIGABYTES]", "[PERCENT]", "[QSTGLOWLMT]",
				"[AVAILABLE]");
	}
}
