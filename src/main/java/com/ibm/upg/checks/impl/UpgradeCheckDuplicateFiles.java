package com.ibm.upg.checks.impl;

import com.ibm.as400.access.ObjectDescription;
import com.ibm.as400.access.ObjectList;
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
import com.ibm.upg.utils.SystemSession;

import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * Check to identify files which may have similar
 * names to the target, this primarily deals with
 * older backup files from prior installs and the
 * use of "old" files.
 *
 * The following MRI keys are in use:
 * <UL>
 * <LI>DESCRIPTION_DUPLICATE_FILES
 * <LI>DETAILS_DUPLICATE_FILES
 * </UL>
 */
@Copyright
public class UpgradeCheckDuplicateFiles extends UpgradeCheck {

	private static final String[]			LIBRARIES                             = { "QUSRSYS", "QSYS2", "QUSRBRM" };                                                                                                                                                                                                                                  ///$NON-NLS-1$ ///$NON-NLS-2$ ///$NON-NLS-3$ ///$NON-NLS-4$
	private static final String				FORMAT_FILE                           = "<tr><td>%s</td><td>%s</td><td>%s</td><td>%s</td></tr>\n";																																																																			//$NON-NLS-1$
	private static final Pattern			PATTERN_BADFILE                       = Pattern.compile("(.+)[0-9]{4,}");																																																																									//$NON-NLS-1$

	private Matcher							badfile                               = PATTERN_BADFILE.matcher("");																																																																											//$NON-NLS-1$


	/**
	 * Main constructor
	 * @param isession
	 */
	public UpgradeCheckDuplicateFiles(SystemSession isession) {
		super(isession, PRUVTaskRunType.FASTRUNNING, MRI.get("DESCRIPTION_DUPLICATE_FILES"), ///$NON-NLS-1$
				MRI.get("DETAILS_DUPLICATE_FILES"), ///$NON-NLS-1$
				CheckIdentifier.DUPLICATE_FILES, CheckPriority.LOW, ALL_UPGRADE_PATHS, UpgradeCheckFutureSupport.FUTURE_ALLOWED);
	}


	/**
	 * Check a single library for files similar to other names.
	 * @param imachine
	 * @param ilibraryName
	 * @param ioutput
	 * @throws Exception
	 */
	private void checkSingleLibrary(SystemSession imachine, String ilibraryName, StringBuilder ioutput) throws Exception {

		ObjectList                   iobjectList;
		ObjectDescription            iobjectDescription;
		Enumeration                  iobjectEntries;
		String                       iobjectName;
		String                       iextattr;
		boolean                      iresult;

		if (!imachine.isObjectPresent("QSYS", ilibraryName, IBMiObjectType.LIB)) { ///$NON-NLS-1$
			return;
		}

		iobjectList = null;
		try {
			iobjectList = imachine.openObjectList(ilibraryName, "*ALL", IBMiObjectType.FILE); ///$NON-NLS-1$
			iobjectEntries = iobjectList.getObjects();
			while (iobjectEntries.hasMoreElements()) {
				iobjectDescription = (ObjectDescription)iobjectEntries.nextElement();
				iobjectName = iobjectDescription.getName().trim();
				if (badfile.reset(iobjectName).matches()) {
					iextattr = iobjectDescription.getValueAsString(203);
					iresult = descriptionIndicatesOld(iobjectDescription, iextattr);
					information("OLD=%-5s|%-10s/%-10s|%-50s|", ///$NON-NLS-1$
							(iresult ? "TRUE" : "FALSE"), iobjectDescription.getLibrary(), iobjectDescription.getName(), iextattr); ///$NON-NLS-1$ ///$NON-NLS-2$
					if (iresult) {
						ioutput.append(String.format(FORMAT_FILE,
								iobjectDescription.getLibrary(), iobjectDescription.getName(),
								iobjectDescription.getValueAsString(202),
								iobjectDescription.getValueAsString(203)));
					}
				}
			}
		} finally {
			if (iobjectList != null) {
				try {
					iobjectList.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * See if the description and extended attribute indicate that this is an old version of the target file.
	 * @param iobjectDescription
	 * @param iextattr
	 * @return boolean indicating whether this is an old version.
	 * @throws Exception
	 */
	private boolean descriptionIndicatesOld(ObjectDescription iobjectDescription, String iextattr) throws Exception {

		String                       ilibraryName;
		String                       iportion;

		ilibraryName = iobjectDescription.getLibrary();
		iportion = badfile.group(1);
		if (iportion.length() == 0) {
			return false;
		}
		if ((iobjectDescription.getName().trim().length() - 4) < 0) {
			return false;
		}

		if (!iextattr.contains(iportion) || !iextattr.contains(ilibraryName)) {
			return false;
		}

		return true;
	}


	/**
	 * Run the check.
	 * @param imachine
	 * @return the results for the check.
	 * @throws Exception
	 */
	@Override
	public ResultMessage runCheckInternal(SystemSession imachine) throws Exception {

		StringBuilder                ioutput;

		ioutput = new StringBuilder();
		for (String element : LIBRARIES) {
			checkSingleLibrary(imachine, element, ioutput);
		}
		if (ioutput.length() > 0) {
			return ResultMessageDefinition.DUPLICATEFILES_LIST.buildMessage(this, ioutput.toString());
		}
		return null;
	}


	/**
	 * Run a demonstration of the results.
	 * @param imachine
	 * @throws Exception
	 */
	@Override
	public void runDemonstration(SystemSession imachine) throws Exception {

		String                       ioutput;

		ioutput =
				String.format(FORMAT_FILE,
						"[LIBRARY]", "[NAME]", "[EXTATTR]", "[DESCRIPTION]"); ///$NON-NLS-1$ ///$NON-NLS-2$ ///$NON-NLS-3$ ///$NON-NLS-4$
		ResultMessageDefinition.DUPLICATEFILES_LIST.buildMessage(this, ioutput);
	}

}

/*
 *
 * The MRI service requires these keys:
 *
 * DESCRIPTION_DUPLICATE_FILES
 * DETAILS_DUPLICATE_FILES
 *
 */
