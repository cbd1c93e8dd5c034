package com.ibm.upg.checks.impl;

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
import com.ibm.upg.utils.SystemSession;

/**
 * Checks for D910 disk units on upgrade paths that cross the V7R6 boundary.
 *
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class UpgradeCheckD910 extends UpgradeCheck
{
	public UpgradeCheckD910(SystemSession session)
	{
		super(session,
				PRUVTaskRunType.FASTRUNNING,
				MRI.get("DESCRIPTION_D910_STORAGE"),
				MRI.get("DETAILS_D910_STORAGE"),
				CheckIdentifier.D910_STORAGE,
				CheckPriority.HIGH,
				IBMiUpgradePath.getUpgradePathsBoundary(IBMiVersion.V7R6M0),
				UpgradeCheckFutureSupport.FUTURE_ALLOWED);
	}

	@Override
	public ResultMessage runCheckInternal(SystemSession session) throws Exception
	{
		// See if any disk unit is of type D910
		if (session.getDiskUnits(currentResult()).stream()
				.filter(unit -> {return "D910".equals(unit.getDiskType());}).findAny().isPresent()) {
			// D910 found. Issue failure message
			ResultMessageDefinition.EXTERNAL_STORAGE_D910_NEED_KEY.buildMessage(this, session.getUpgradeTarget());
		} else {
			// D910 not found. All is good. Issue message
			ResultMessageDefinition.EXTERNAL_STORAGE_D910_NOT_FOUND.buildMessage(this);
		}
		return null;
	}

	@Override
	public void runDemonstration(SystemSession session) throws Exception
	{
		// Issue failure message
		ResultMessageDefinition.EXTERNAL_STORAGE_D910_NEED_KEY.buildMessage(this, session.getUpgradeTarget());
	}
}
