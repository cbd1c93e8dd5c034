package com.ibm.upg.checks.impl;

import com.ibm.as400.access.Product;
import com.ibm.as400.api.IBMiPTF;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemCheckDetails;
import com.ibm.upg.utils.SystemSession;

import java.util.ArrayList;

/**
 * Detects if any PTFs are temporarily or permanently applied for a product
 * <p>
 * Detects any temporarily applied or damaged PTFs related to the source release
 * <p>
 * Applies to all upgrades.
 */

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class UpgradeCheckPTFApplied extends UpgradeCheck
{
	private SystemCheckDetails details;

	public UpgradeCheckPTFApplied(SystemSession session)
	{
		super(session,
			  PRUVTaskRunType.FASTRUNNING,
			  MRI.get("DESCRIPTION_PTFS_PERM_APPLIED"),
			  getDetailedDescription(session),
			  CheckIdentifier.PTFS_PERMANENTLY_APPLIED,
			  CheckPriority.HIGH,
			  UpgradeCheck.ALL_UPGRADE_PATHS,
			  UpgradeCheckFutureSupport.FUTURE_ALLOWED);
	}

	private void checkBRMS(SystemSession session) throws Exception
	{
		int cntTotal = 0;
		int cntTemp = 0;
		int cntDamaged = 0;

		Product brms = session.getBRMSProduct();
		if (brms == null)
			return;
		String productID = brms.getProductID();

		ArrayList<IBMiPTF> list = session.getPTFList(productID);

		for (IBMiPTF ptf : list)
		{
			cntTotal++;
			if (ptf.isTemporarilyApplied())
				cntTemp++;
			if (ptf.isDamaged())
				cntDamaged++;
		}

		if (cntTotal == 0)
			return;

		information("Product: %s, temp=%d, damaged=%d", productID, cntTemp, cntDamaged);

		// Add data to our details table

		details.addItem(productID, cntTemp == 0);

		// Immediate message for temporarily applied BRMS PTFs

		if (cntTemp > 0)
			ResultMessageDefinition.PTF_TEMPORARY_FOUND_IMMED.buildMessage(this, productID, cntTemp);
	}

	private ResultMessage checkPTFs(SystemSession session) throws Exception
	{
		// Allocate table for details

		details = new SystemCheckDetails("HTML_TEXT_PRODUCTS_CHECKED");

		EnhancedList<String> listDamaged = new EnhancedList<String>();
		int cntTemp = 0;

		// Get just the ID of our LIC

		String productID = session.getSLICRelease().getLICProductID();
		ArrayList<IBMiPTF> list = session.getPTFList(productID);

		// Scan the list of active PTF's for the two types we're looking for

		for (IBMiPTF ptf : list)
		{
			if (ptf.isTemporarilyApplied())
				cntTemp++;
			if (ptf.isDamaged())
				listDamaged.add(ptf.getID());
		}

		information("Product: %s, temp=%d, damaged=%d", productID, cntTemp, listDamaged.size());

		// Add data to our details table

		boolean bValid = (cntTemp == 0) && listDamaged.isEmpty();
		details.addItem(productID, bValid);

		// Report temporarily applied and damaged PTFs found

		if (cntTemp > 0)
			ResultMessageDefinition.PTF_TEMPORARY_FOUND_DELAYED.buildMessage(this, productID, cntTemp);
		if (!listDamaged.isEmpty())
			ResultMessageDefinition.PTF_DAMAGE_FOUND.buildMessage(this, productID, listDamaged.size());

		// Go also check BRMS product PTF's

		checkBRMS(session);

		// Set this last after all the above checks have added to the details

		this.setDetails(details);

		// No message from here

		return null;
	}

	/*
	 * 	Given a context, constructs the appropriate detailed description
	 */
	private static String getDetailedDescription(SystemSession session)
	{
		// Product prefix of the source release

		String sourceText = session.getUpgradePath().getSourceRelease().getProductPrefix();
		return MRI.get("DETAILS_PTFS_PERM_APPLIED", sourceText);
	}

	@Override
	public ResultMessage runCheckInternal(SystemSession session) throws Exception
	{
		return checkPTFs(session);
	}

	@Override
	public void runDemonstration(SystemSession session) throws Exception
	{
		ResultMessageDefinition.PTF_TEMPORARY_FOUND_DELAYED.buildMessage(this, "[PRODUCT]", "[COUNT]");
		ResultMessageDefinition.PTF_TEMPORARY_FOUND_IMMED.buildMessage(this, "[PRODUCT]", "[COUNT]");
		ResultMessageDefinition.PTF_DAMAGE_FOUND.buildMessage(this, "[PRODUCT]", "[COUNT]");
	}
}
