package com.ibm.upg.checks.impl;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.CloudMigrationCheck;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.IBMiOpenSourcePackage;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemCheckDetails;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

/**
 * Checks the open source packages needed for cloud migration.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class CloudCheckOpenSourcePackages extends CloudMigrationCheck {
	private static final boolean CHECK_PACKAGE_NAME = true; // If true, check the package name starting with PREFIX_CLOUD_INIT.
	private static final boolean CHECK_PACKAGE_VERSION = !CHECK_PACKAGE_NAME; // If true, check the package versions.
	
	private static final String MIN_CLOUD_INIT_OLD = "cloud-init-1.3";
	private static final String MIN_CLOUD_INIT_NEW = "1.3";
	/**
	 * Null means no minimum: only presence is checked and the installed version is shown.
	 */
	private static final String MIN_IBM_DB = null;
	private static final String MIN_PYTHON_3 = null;
	
	private static final String PACKAGE_CLOUD_INIT = "cloud-init";
	private static final String PACKAGE_IBM_DB = "python3-ibm_db";
	private static final String PACKAGE_PYTHON_3 = "python3";
	private static final String PREFIX_CLOUD_INIT = PACKAGE_CLOUD_INIT + "-";

	/**
	 * Runtime details about the system.
	 */
	private SystemCheckDetails details;

	/**
	 * Compare two version strings part by part, numeric parts by value.
	 * @param left First version. Must not be null.
	 * @param right Second version. Must not be null.
	 * @return Negative, zero or positive as left is below, equal to or above right.
	 */
	private static int compareVersions(String left, String right) {
		String[] l = left.split("[.-]");
		String[] r = right.split("[.-]");
		for (int i = 0; i < Math.max(l.length, r.length); i++) {
			// A missing part counts as "0", so "1.3" equals "1.3.0".
			String a = i < l.length ? l[i] : "0";
			String b = i < r.length ? r[i] : "0";
			// Numeric parts compare by value, so "1.10" is above "1.3"; any other part compares as
			// text. A digit run too long for a long throws NumberFormatException, which
			// runCheckInternal catches.
			int c = a.matches("\\d+") && b.matches("\\d+") ? Long.compare(Long.parseLong(a), Long.parseLong(b)) : a.compareTo(b);
			if (c != 0)
				return c;
		}
		return 0;
	}

	/**
	 * Identify this check.
	 * @param session System session. Must not be null.
	 */
	public CloudCheckOpenSourcePackages(final SystemSession session) {
		super(session, PRUVTaskRunType.FASTRUNNING, MRI.get("DESCRIPTION_CLOUD_OPEN_SOURCE"), MRI.get("DETAILS_CLOUD_OPEN_SOURCE"), CheckIdentifier.CLOUD_OPEN_SOURCE_PACKAGES, CheckPriority.HIGH, IBMiVersion.V7R2M0.listToLatest());
	}

	/**
	 * Update runtime details from the package.
	 * @param mismatched List of package names and minimum versions that do not meet requirements. Must not be null.
	 * @param ibmosp Open source package details from {@link com.ibm.upg.utils.SystemSession#getOpenSourcePackages()}. Null if not installed in which case the version is ignored.
	 * @param packageName Expected package name (i.e. PACKAGE_*).
	 * @param minimumVersion Minimum acceptable version or null if no minimum.
	 * @param checkName If true, the version is ignored and the name verified.
	 * @return Returns true if package meets requirements, else false.
	 */
	private boolean checkPackage(EnhancedList<String> mismatched, IBMiOpenSourcePackage ibmosp, String packageName, String minimumVersion, boolean checkName) {
		String packageText = ibmosp != null ? ibmosp.toDebugString() : "[null]";
		String minimumText = minimumVersion != null ? minimumVersion : "[no minimum]";
		
		information("%-15s | %-15s | => %s", packageName, minimumText, packageText);
		
		if (ibmosp == null) {
			// In name mode the expected name already carries the version, so it is not appended
			// again.
			if (!checkName && minimumVersion != null) {
				// Include the minimum version in the reported name
				packageName = String.format("%s, %s", packageName, minimumVersion);
			}
			
			details.addItem(packageName, false);
			mismatched.add(packageName);
			return false;
		}

		boolean meetsRequirements = true;
		String installedPackageName = ibmosp.getPackage();
		String installedVersion = ibmosp.getVersion();
		StringBuilder details = new StringBuilder(packageName);
		
		if (checkName) {
			details.append(String.format(" (%s, %s)", installedPackageName, installedVersion));
			// In name mode the installed package name is compared as a version against the
			// expected name, e.g. "cloud-init-1.4" splits to cloud, init, 1, 4 and beats
			// "cloud-init-1.3".
			meetsRequirements = compareVersions(installedPackageName, packageName) >= 0;
		} else {
			if (minimumVersion != null) {
				details.append(", ").append(minimumVersion).append(String.format(" (%s)", installedVersion));
				meetsRequirements = compareVersions(installedVersion, minimumVersion) >= 0;
				if (!meetsRequirements)
					packageName = String.format("%s, %s", packageName, minimumVersion);
			} else {
				details.append(String.format(" (%s)", installedVersion));
			}
		}
		
		if (!meetsRequirements)
			mismatched.add(packageName);
		
		this.details.addItem(details.toString(), meetsRequirements);
		return meetsRequirements;
	}

	@Override
	public ResultMessage runCheckInternal(SystemSession session) throws Exception {
		// Details are recreated on each run so items from an earlier run do not carry over.
		details = new SystemCheckDetails("HTML_TEXT_PRODUCTS_CHECKED");
		IBMiOpenSourcePackage ibmDb = null;
		IBMiOpenSourcePackage python3 = null;
		IBMiOpenSourcePackage cloudInit = null;
		IBMiOpenSourcePackage cloudVersion = null;
		
		try {
			// When several packages match the same slot, the last one listed wins.
			for (IBMiOpenSourcePackage pkg : session.getOpenSourcePackages()) {
				String packageName = pkg.getPackage();
				
				switch (packageName) {
					case PACKAGE_CLOUD_INIT:
						cloudInit = pkg;
						break;
					case PACKAGE_IBM_DB:
						ibmDb = pkg;
						break;
					case PACKAGE_PYTHON_3:
						python3 = pkg;
						break;
					default:
						if (packageName.startsWith(PREFIX_CLOUD_INIT)) {
							cloudVersion = pkg;
						}
						break;
				}
			}

			EnhancedList<String> mismatched = new EnhancedList<>();
			checkPackage(mismatched, python3, PACKAGE_PYTHON_3, MIN_PYTHON_3, false);
			checkPackage(mismatched, ibmDb, PACKAGE_IBM_DB, MIN_IBM_DB, false);

			// A package named exactly cloud-init takes precedence. The prefixed one is only used
			// when the plain one is absent. If neither is installed, cloud-init with minimum 1.3
			// is reported missing.
			if (cloudInit == null && cloudVersion != null)
				checkPackage(mismatched, cloudVersion, MIN_CLOUD_INIT_OLD, null, true);
			else
				checkPackage(mismatched, cloudInit, PACKAGE_CLOUD_INIT, MIN_CLOUD_INIT_NEW, false);

			// A message is built only when a package fails, with each failing entry as an HTML
			// list item.
			if (!mismatched.isEmpty()) {
				StringBuilder reportLines = new StringBuilder();
				mismatched.forEach(line -> reportLines.append(String.format("<li>%s</li>", line)));
				ResultMessageDefinition.CLOUD_PACKAGES_NOT_INSTALLED.buildMessage(this, reportLines.toString());
			}
			
		} catch (Exception ex) {
			Utilities.handleException(this, ex);
		} finally {
			// Details are set even when an exception was handled.
			setDetails(details);
		}
		
		return null;
	}
	
	@Override
	public void runDemonstration(SystemSession session) throws Exception {
		// No demonstration data.
	}
}
