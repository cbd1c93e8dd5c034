/*
 * Decides whether the system's hardware model can run the upgrade target release and returns one
 * of three result messages. The constructor registers the check with its base class as fast
 * running, high priority and applicable to all upgrade paths. runCheckInternal reads the model and
 * the target from the session and picks the message.
 */
package com.ibm.upg.checks.impl;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.enums.IBMiHardwareModel;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemSession;

/**
 * Evaluates the machines model.
 * <ul>
 * <li>Ensures machine is supported for upgrade.
 * <li>Applies to all upgrades.
 * </ul>
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class UpgradeCheckModel extends UpgradeCheck
{
	public UpgradeCheckModel(SystemSession session)
	{
		super(session,
			  PRUVTaskRunType.FASTRUNNING,
			  MRI.get("DESCRIPTION_HARDWARE_MODEL"),
			  MRI.get("DETAILS_HARDWARE_MODEL"),
			  CheckIdentifier.MODEL_SUPPORTED,
			  CheckPriority.HIGH,
			  UpgradeCheck.ALL_UPGRADE_PATHS,
			  UpgradeCheckFutureSupport.DO_NOT_RUN);
	}

	@Override
	public ResultMessage runCheckInternal(SystemSession session) throws Exception
	{
		// The raw model text is read alongside the parsed model so that each message can quote
		// what the system reported, even when the model is not recognized. An unknown model is
		// tested first, so it is never judged against the target release.
		String modelText = session.getSystemTypeModelText();
		IBMiHardwareModel model = session.getSystemTypeModel();
		IBMiVersion targetVersion = session.getUpgradeTarget();

		// Return a message based on the condition

		if (model == IBMiHardwareModel.MODEL_UNKNOWN)
			return ResultMessageDefinition.MODEL_NOT_RECOGNIZED.buildMessage(this, modelText);
		else if (model.supported(targetVersion))
			return ResultMessageDefinition.MODEL_SUPPORTED.buildMessage(this, modelText);
		else
			return ResultMessageDefinition.MODEL_NOT_SUPPORTED.buildMessage(this, modelText, model.getLastRelease().name());
	}

	/**
	 * Builds each message that runCheckInternal can return, using placeholder arguments, and
	 * discards the results.
	 */
	@Override
	public void runDemonstration(SystemSession session) throws Exception
	{
		ResultMessageDefinition.MODEL_NOT_RECOGNIZED.buildMessage(this, "[MODEL]");
		ResultMessageDefinition.MODEL_NOT_SUPPORTED.buildMessage(this, "[MODEL]", "[VRM]");
		ResultMessageDefinition.MODEL_SUPPORTED.buildMessage(this, "[MODEL]");
	}
}
