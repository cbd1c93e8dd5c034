/*
 * Checks a fixed set of user profiles in library QSYS for damage before an upgrade. For each name,
 * the session reports whether its USRPRF object is damaged; the result is added to a details table
 * and a damaged-profile message is built for each damaged one. The table is then stored with
 * setDetails.
 */
package com.ibm.upg.checks.impl;

import com.ibm.as400.api.enums.IBMiObjectType;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemCheckDetails;
import com.ibm.upg.utils.SystemSession;

/**
 * Verifies the non-replaceable user profiles on the server are not damaged.
 * 
 * 
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class UpgradeCheckDamagedProfile extends UpgradeCheck {
	/**
	 * Every name here is looked up as a user profile object inside library QSYS.
	 */
	private static final String[] PROFILES = new String[] {
			"QSYS",
			"QLPINSTALL",
			"QSECOFR"
	};

	/**
	 * @param session The SystemSession to use for the check.
	 */
	public UpgradeCheckDamagedProfile(SystemSession session) {
		super(session,
				PRUVTaskRunType.FASTRUNNING,
				MRI.get("DESCRIPTION_DAMAGED_PROFILES"),
				MRI.get("DETAILS_DAMAGED_PROFILES"),
				CheckIdentifier.DAMAGED_PROFILES,
				CheckPriority.HIGH,
				UpgradeCheck.ALL_UPGRADE_PATHS,
				UpgradeCheckFutureSupport.FUTURE_ALLOWED);
	}

	@Override
	public void runDemonstration(SystemSession session) throws Exception {
		ResultMessageDefinition.USERPROFILE_DAMAGED.buildMessage(this, "[PROFILE]");
	}

	@Override
	public ResultMessage runCheckInternal(SystemSession session) throws Exception {
		SystemCheckDetails result = new SystemCheckDetails("HTML_TEXT_USRPRF_CHECKED");

		for (String profile : PROFILES) {
			boolean value = session.isObjectDamaged("QSYS", profile, IBMiObjectType.USRPRF);
			// The item flag is the inverse of the damage test, so true means the profile is
			// intact.
			result.addItem(profile, !value);
			// Only damaged profiles get a message; if just QSECOFR is damaged, exactly one message
			// is built.
			if (value) {
				ResultMessageDefinition.USERPROFILE_DAMAGED.buildMessage(this, profile);
			}
		}

		setDetails(result);
		// The method's return value is null; the details table and any built messages carry the
		// result.
		return null;
	}
}
