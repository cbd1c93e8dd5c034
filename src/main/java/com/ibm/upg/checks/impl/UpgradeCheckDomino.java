package com.ibm.upg.checks.impl;

import com.ibm.as400.api.APIProgram;
import com.ibm.as400.api.APIProgramDefinition;
import com.ibm.as400.api.APIServiceProgramDefinition;
import com.ibm.as400.api.enums.IBMiObjectType;
import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.ApplicationLogger;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.ResultSeverity;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

/**
*
* Upgrade Check definition to check if Domino is installed,
* and if so, whether the Domino server is active.
*
*
* The following MRI keys are in use:
* <UL>
* <LI>DESCRIPTION_DOMINO_INSTALLED
* <LI>DETAILS_DOMINO_INSTALLED
* </UL>
*/
@Copyright
public class UpgradeCheckDomino extends UpgradeCheck {

	private static final APIServiceProgramDefinition API_LIST_SERVERS = new APIServiceProgramDefinition("QNOTES", "QNNINLDS", ///$NON-NLS-1$ ///$NON-NLS-2$
																					"QnninListDominoServers", false, "DSRV0100", "List Domino Servers"); ///$NON-NLS-1$ ///$NON-NLS-2$
	private static final APIServiceProgramDefinition API_SERVER_INFO = new APIServiceProgramDefinition("QNOTES", "QNNINLDS", ///$NON-NLS-1$ ///$NON-NLS-2$
																					"QnninRtvDominoServerI", false, APIProgramDefinition.NO_FORMAT, "Get Domino Server Information"); ///$NON-NLS-1$ ///$NON-NLS-2$

	private static final String STATE_ENDED = "Server ended"; ///$NON-NLS-1$


	/**
	 * Main Constructor
	 * @param isession
	 */
	public UpgradeCheckDomino(SystemSession isession) {
		super(isession,
				PRUVTaskRunType.FASTRUNNING,
				MRI.get("DESCRIPTION_DOMINO_INSTALLED"), ///$NON-NLS-1$
				MRI.get("DETAILS_DOMINO_INSTALLED"), ///$NON-NLS-1$
				CheckIdentifier.DOMINO_INSTALLED,
				CheckPriority.LOW,
				IBMiUpgradePath.getUpgradePathsFromSourceAndEarlier(IBMiVersion.V7R3M0),
				UpgradeCheckFutureSupport.FUTURE_ALLOWED);
	}


	/**
	 * Check for each Domino server that is active.
	 * @param isession
	 * @throws Exception
	 */
	private void checkForActiveServers(SystemSession isession) throws Exception {
		checkListOfServers(isession, getListOfServers(isession));
	}

	/**
	 * Check a list of servers for their current state.
	 * @param isession
	 * @param iserverList
	 * @throws Exception
	 */
	private void checkListOfServers(SystemSession isession, EnhancedList<String> iserverList) throws Exception {

		int                    istatus;
		APIProgram             iapiCall;
		String                 iserverName;

		iapiCall = isession.getAPISystem().createAPIProgram(API_SERVER_INFO);
		iapiCall.addReceiverVariable(80);
		iapiCall.addInputParameter("", 255); ///$NON-NLS-1$
		iapiCall.addInputParameter(255);
		iapiCall.addErrorParameter();

		for (String element : iserverList) {

			iserverName = element;
			iapiCall.updateInputParameter(2, iserverName, 255);

			if (Utilities.runProgram(iapiCall, currentResult(), ResultSeverity.FAILURE)) {
				istatus = (iapiCall.getOutputData(0)[66] & 0xFF);
				String istatusText = null;
				switch (istatus) {
				case 1:
					istatusText = STATE_ENDED;
					break;

				case 2:
					istatusText = "Server started"; ///$NON-NLS-1$
					break;

				case 3:
					istatusText = "Server starting"; ///$NON-NLS-1$
					break;

				case 4:
					istatusText = "Server ending"; ///$NON-NLS-1$
					break;

				case 5:
					istatusText = "Server in standby mode"; ///$NON-NLS-1$
					break;

				case 99:
					istatusText = "Unknown"; ///$NON-NLS-1$
					break;

				default:
					istatusText = "Undefined"; ///$NON-NLS-1$
				}
				information("Server: %-20s - %s", iserverName, istatusText); ///$NON-NLS-1$
				if (!STATE_ENDED.equals(istatusText)) {
					ResultMessageDefinition.DOMINO_NOT_ENDED.buildMessage(this, iserverName, istatusText);
				}
			}
		}
	}

	/**
	 * Get a list of Domino servers on the system.
	 * @param isession
	 * @return the EnhancedList with the server names.
	 * @throws Exception
	 */
	private EnhancedList<String> getListOfServers(SystemSession isession) throws Exception {

		EnhancedList<String>   iserverList;
		APIProgram             iapiCall;
		int                    inumberOfServers;
		int                    iserverLength;
		int                    iserverOffset;
		String                 iserverName;

		iserverList = new EnhancedList<>();
		iapiCall = isession.getAPISystem().createAPIProgram(API_LIST_SERVERS);
		iapiCall.addReceiverVariable(25520);
		iapiCall.addFormatParameter();
		iapiCall.addErrorParameter();

		if (Utilities.runProgram(iapiCall, currentResult(), ResultSeverity.FAILURE)) {
			inumberOfServers = iapiCall.getOutputInteger(0, 12);
			iserverLength = iapiCall.getOutputInteger(0, 16);
			information("Number of Servers: %d", inumberOfServers); ///$NON-NLS-1$
			for (int i = 0; i < inumberOfServers; i++) {
				iserverOffset = 20 + (i * iserverLength);
				iserverName = iapiCall.getOutputString(0, iserverOffset, iserverLength);
				iserverList.add(iserverName.trim());
			}

		}
		return iserverList;
	}

	/**
	 * Check whether Domino is itself installed.
	 * @param isession
	 * @return boolean indicating whether Domino is installed.
	 * @throws Exception
	 */
	private boolean isDominoInstalled(SystemSession isession) throws Exception {
		if (!isession.isObjectPresent(API_SERVER_INFO.library, API_SERVER_INFO.program, IBMiObjectType.SRVPGM)) {
			information("Domino is not installed."); ///$NON-NLS-1$
			return false;
		}
		ResultMessageDefinition.DOMINO_PRODUCTS_FOUND.buildMessage(this);
		return true;
	}

	/**
	 * Check whether or not this check is supported on this platform.
	 * @param isession
	 * @return boolean to indicate whether the check is installed on the system.
	 */
	@Override
	public boolean isSupported(SystemSession isession) {
		if (!super.isSupported(isession)) {
			return false;
		}
		try {
			if (!isession.isObjectPresent(API_SERVER_INFO.library, API_SERVER_INFO.program, IBMiObjectType.SRVPGM)) {
				information("Not eligible, Domino is not installed."); ///$NON-NLS-1$
				return false;
			}
		} catch (Exception e) {
			ApplicationLogger.exception(e);
		}
		return true;
	}

	/**
	 * This is where the actual work is done for the Domino upgrade check.
	 * @param isession
	 * @return the results for the check.
	 * @throws Exception
	 */
	@Override
	public ResultMessage runCheckInternal(SystemSession isession) throws Exception {

		if (!isDominoInstalled(isession)) {
			return null;
		}
		checkForActiveServers(isession);
		return null;
	}

	/**
	 * Run a demonstration of the results.
	 * @param isession
	 * @throws Exception
	 */
	@Override
	public void runDemonstration(SystemSession isession) throws Exception {

		ResultMessageDefinition.DOMINO_PRODUCTS_FOUND.buildMessage(this);
		ResultMessageDefinition.DOMINO_NOT_ENDED.buildMessage(this, "[SERVER]", "[STATE]"); ///$NON-NLS-1$ ///$NON-NLS-2$
	}
}

/*
 *
 * The MRI service requires these keys:
 *
 * DESCRIPTION_DOMINO_INSTALLED
 * DETAILS_DOMINO_INSTALLED
 *
 */
