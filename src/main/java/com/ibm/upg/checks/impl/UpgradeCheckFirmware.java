package com.ibm.upg.checks.impl;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.FirmwareFamily;
import com.ibm.upg.utils.IBMiSystemFirmware;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemCheckDetails;
import com.ibm.upg.utils.SystemSession;

/**
 *
 * Check for IBM i firmware requirements for the upgrade
 * based on the selected source and target releases.
 *
 * Note: this check only runs for source releases of V5R4 and later.
 *
 * The following MRI keys are in use:
 * <UL>
 *   <LI>DESCRIPTION_FIRMWARE_LEVEL
 *   <LI>DETAILS_FIRMWARE_LEVEL
 *   <LI>LIST_FIRMWARE_LEVEL
 *   <LI>LIST_UAK_EXPIRATION
 * </UL>
 */
@Copyright
public class UpgradeCheckFirmware extends UpgradeCheck {

	/**
	 * Inclusive limit, in days, for the near-expiration warning.
	 */
	private static final int            UAK_THRESHOLD                         = 15;                                                                                                                                                                                                                                                                                 // days until expiration before we concern ourselves with this
	private SystemCheckDetails          details;

	public UpgradeCheckFirmware(SystemSession isession) {
		super(isession,
				PRUVTaskRunType.FASTRUNNING,
				MRI.get("DESCRIPTION_FIRMWARE_LEVEL"), ///$NON-NLS-1$
				MRI.get("DETAILS_FIRMWARE_LEVEL"), ///$NON-NLS-1$
				CheckIdentifier.FIRMWARE_SUPPORTED,
				CheckPriority.HIGH,
				IBMiUpgradePath.getUpgradePathsFromSourceAndLater(IBMiVersion.V5R4M0),
				UpgradeCheckFutureSupport.DO_NOT_RUN);
	}

	/**
	 * Verify that the active firmware level is supportable with the
	 * selected upgrade path and matches the firmware that is known at
	 * the next IPL.
	 * @param isession
	 * @param ifirmware
	 * @return the results for firmware support.
	 */
	private ResultMessage checkFirmware(SystemSession isession, IBMiSystemFirmware ifirmware) {

		FirmwareFamily               ifamily;
		IBMiVersion                  itarget;
		String                       iactiveLevel;
		String                       iminimumLevel;
		String                       ilist;
		String                       irecommendedLevel;
		String                       ireason;

		iactiveLevel = ifirmware.getActiveLevel();
		information("Active Firmware: %s", iactiveLevel); ///$NON-NLS-1$

		// When the active and IPL-source levels differ, the method returns before any family
		// lookup and adds no list item to details.
		if (!ifirmware.levelsMatch()) {
			return ResultMessageDefinition.FIRMWARE_MISMATCH.buildMessage(this, ifirmware.getActiveLevel(), ifirmware.getIPLSourceShortName(), ifirmware.getIPLSourceLevel());
		}

		ifamily = FirmwareFamily.lookupFamily(iactiveLevel);
		itarget = isession.getUpgradeTarget();
		ilist = MRI.get("LIST_FIRMWARE_LEVEL", iactiveLevel); ///$NON-NLS-1$
		// An unknown level has no family, and every later test needs one.
		if (ifamily == null) {
			return details.addSeverityItem(ilist, ResultMessageDefinition.FIRMWARE_NOT_RECOGNIZED.buildMessage(this, iactiveLevel));
		}

		information("Power Family: %s", ifamily.getPowerFamily()); ///$NON-NLS-1$
		iminimumLevel = ifamily.getMinimumFirmware(itarget);
		// Release support is tested before the minimum level, so a family that cannot run the
		// target reports that rather than a minimum-level shortfall.
		if (!ifamily.isReleaseSupported(itarget)) {
			return details.addSeverityItem(ilist, ResultMessageDefinition.FIRMWARE_NOT_SUPPORTED.buildMessage(this, iactiveLevel, ifamily.getPowerFamily()));
		}

		if (!ifamily.isFirmwareMinimum(itarget, iactiveLevel)) {
			return details.addSeverityItem(ilist, ResultMessageDefinition.FIRMWARE_NOT_MINIMUM.buildMessage(this, iactiveLevel, iminimumLevel));
		}

		irecommendedLevel = ifamily.getRecommendedLevel(iactiveLevel);
		// A null recommendation means the active level needs no newer one, so the result is plain
		// success.
		if (irecommendedLevel == null) {
			return details.addSeverityItem(ilist, ResultMessageDefinition.FIRMWARE_OK.buildMessage(this, iactiveLevel, iminimumLevel));
		}

		ireason = ifamily.getRecommendedReason(irecommendedLevel);
		return details.addSeverityItem(ilist, ResultMessageDefinition.FIRMWARE_RECOMMENDATION.buildMessage(this, iactiveLevel, iminimumLevel, irecommendedLevel, ireason));
	}

	/**
	 * Verify that the user access key for any installed user access key is not
	 * about to expire.
	 * @param ifirmware
	 * @return the results for user access key expiration.
	 * @throws Exception
	 */
	private ResultMessage checkUserAccessKey(IBMiSystemFirmware ifirmware) throws Exception {

		int                          idaysUntilExpiration;
		String                       iexpiration;
		String                       ilist;

		idaysUntilExpiration = ifirmware.getDaysUntilUAKExpires();
		iexpiration = ifirmware.getUAKExpiration();
		information("UAK Expiration: %s, days to expiration: %d", iexpiration, idaysUntilExpiration); ///$NON-NLS-1$

		ilist = MRI.get("LIST_UAK_EXPIRATION", iexpiration); ///$NON-NLS-1$
		// Zero or negative days means the key has already expired. 1 to UAK_THRESHOLD days
		// inclusive is reported as near expiration; for example, 15 warns and 16 passes.
		if (idaysUntilExpiration <= 0) {
			return details.addSeverityItem(ilist, ResultMessageDefinition.FIRMWARE_UAK_EXPIRED.buildMessage(this, iexpiration));
		}
		if (idaysUntilExpiration <= UAK_THRESHOLD) {
			return details.addSeverityItem(ilist, ResultMessageDefinition.FIRMWARE_UAK_NEAR_EXPIRATION.buildMessage(this, idaysUntilExpiration, iexpiration));
		}
		// The key is more than UAK_THRESHOLD days from expiry. It is listed as passing, with no
		// message.
		details.addItem(ilist, true);
		return null;
	}

	/**
	 * Run the check.
	 * @param isession
	 * @return the results for the check.
	 * @throws Exception
	 */
	@Override
	public ResultMessage runCheckInternal(SystemSession isession) throws Exception {

		IBMiSystemFirmware           ifirmware;

		ifirmware = isession.getFirmware();
		// Without firmware information, details is never built and setDetails is not called for
		// this run.
		if (!ifirmware.isInformationAvailable()) {
			return ResultMessageDefinition.FIRMWARE_NOT_AVAILABLE.buildMessage(this);
		}

		// A new details object on every run keeps items from an earlier run on this instance out
		// of the result.
		details = new SystemCheckDetails("HTML_TEXT_FOLLOWING_CHECKED"); ///$NON-NLS-1$

		// Both helpers record their outcome in details, so their return values are not needed
		// here. The key item is listed before the firmware item. details must be assigned first
		// because both helpers dereference it.
		checkUserAccessKey(ifirmware);
		checkFirmware(isession, ifirmware);

		setDetails(details);
		return null;
	}

	/**
	 * Run a demonstration of the results.
	 * @param isession
	 * @throws Exception
	 */
	@Override
	public void runDemonstration(SystemSession isession) throws Exception {

		ResultMessageDefinition.FIRMWARE_NOT_RECOGNIZED.buildMessage(this, "[FIRMWARE]"); ///$NON-NLS-1$
		ResultMessageDefinition.FIRMWARE_NOT_SUPPORTED.buildMessage(this, "[FIRMWARE]", "[POWERx]"); ///$NON-NLS-1$ ///$NON-NLS-2$
		ResultMessageDefinition.FIRMWARE_NOT_AVAILABLE.buildMessage(this);
		ResultMessageDefinition.FIRMWARE_NOT_MINIMUM.buildMessage(this, "[FIRMWARE]", "[MINIMUM]"); ///$NON-NLS-1$ ///$NON-NLS-2$
		ResultMessageDefinition.FIRMWARE_UAK_EXPIRED.buildMessage(this, "[EXPIRATION]"); ///$NON-NLS-1$
		ResultMessageDefinition.FIRMWARE_UAK_NEAR_EXPIRATION.buildMessage(this, "[DAYS]", "[EXPIRATION]"); ///$NON-NLS-1$ ///$NON-NLS-2$
		ResultMessageDefinition.FIRMWARE_MISMATCH.buildMessage(this, "[ACTIVELEVEL]", "[*TEMP|*PERM]", "[IPL SOURCE LEVEL]"); ///$NON-NLS-1$ ///$NON-NLS-2$ ///$NON-NLS-3$ ///$NON-NLS-4$
		ResultMessageDefinition.FIRMWARE_OK.buildMessage(this, "[FIRMWARE]", "[MINIMUM]"); ///$NON-NLS-1$ ///$NON-NLS-2$
	}
}

/*
 *
 * The MRI service requires these keys:
 *
 * DESCRIPTION_FIRMWARE_LEVEL
 * DETAILS_FIRMWARE_LEVEL
 * LIST_FIRMWARE_LEVEL
 * LIST_UAK_EXPIRATION
 *
 */
