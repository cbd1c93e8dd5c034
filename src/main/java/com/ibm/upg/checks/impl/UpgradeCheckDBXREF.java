package com.ibm.upg.checks.impl;

import com.ibm.as400.access.AS400Message;
import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.ApplicationConstants;
import com.ibm.upg.utils.ApplicationLogger;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.ResultSeverity;
import com.ibm.upg.utils.SystemCheckDetails;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * This is a class for the database cross-reference (DBXREF) check.
 * 
 * 
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class UpgradeCheckDBXREF extends UpgradeCheck
{
	private static final String CATEGORY_DBXREF_SERVER           = "DBXREF SERVER";

	private static final String DESCRIPTION_DBXREF_QUEUE = "DATABASE CROSS-REFERENCE QUEUE ENTRY COUNT";

	private static final String SQL_DBXREF_SERVER = "SELECT * FROM TABLE(QSYS2.ANALYZE_CATALOG(OPTION => 'DBXREF SERVER'))";

	private static final int THRESOLD_QUEUE_SIZE = 500;

	private static final String COMMAND = "RCLDBXREF OPTION(*CHECK)";

	private static final String MESSAGE_OK = "CPC32AC";

	/**
	 * Constructor for the class.
	 * 
	 * @param session The SystemSession to use for the check.
	 */
	public UpgradeCheckDBXREF(SystemSession session)
	{
		super(session,
				PRUVTaskRunType.FASTRUNNING,
				MRI.get("DESCRIPTION_DBXREF_FILES"),
				MRI.get("DETAILS_DBXREF_FILES"),
				CheckIdentifier.DB_CROSS_REFERENCE,
				CheckPriority.HIGH,
				IBMiUpgradePath.getUpgradePathsFromSourceAndLater(IBMiVersion.V5R4M0),
				UpgradeCheckFutureSupport.FUTURE_ALLOWED);
	}	

	/** Checks for any DBXREF errors on the system.
	 * 
	 * @return True if no errors are found, false otherwise.
	 * 
	 * @throws Exception
	 */
	private boolean checkCrossReferenceFiles(SystemSession session) throws Exception
	{
		boolean result = false;

		if (session.runCommand(COMMAND, currentResult(), ResultSeverity.FAILURE)) {
			for (AS400Message message : session.getSystemMessages()) {
				information("%s - %s", message.getID(), message.getText());

				if (message.getID().equals(MESSAGE_OK)) {
					result = true;
					break;
				}
			}

			if (!result) {
				ResultMessageDefinition.DBXREF_IN_ERROR.buildMessage(this);
			}
		}

		return result;
	}

	private boolean checkCrossReferenceQueues(SystemSession session)
	{
		Statement stmt = null;
		ResultSet rs = null;
		ResultMessage message = null;

		try {
			// Forward-only, read-only result set
			stmt = session.getJDBCConnection().createStatement(ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			rs = stmt.executeQuery(SQL_DBXREF_SERVER);
			// While the recordset is open, stay with it.
			int rowCount = 0;
			while (rs.next()) {
				String category = rs.getString("CATEGORY");
				String description = rs.getString("DESCRIPTION");
				String objectName = rs.getString("OBJECT_NAME");
				String detail = rs.getString("DETAIL");

				// Skip incomplete rows
				if (category == null || description == null || objectName == null || detail == null) {
					continue;
				}

				if (!CATEGORY_DBXREF_SERVER.equalsIgnoreCase(category.trim())
						|| !DESCRIPTION_DBXREF_QUEUE.equalsIgnoreCase(description.trim())) {
					continue;
				}

				information("Record=|%s|%s|%s|%s|", category, description, objectName, detail);
				rowCount++;
				int entries = Integer.parseInt(detail.trim());
				if (entries >= THRESOLD_QUEUE_SIZE) {
					message = ResultMessageDefinition.DBXREF_QUEUE_SIZE.buildMessage(this,
							queueNameToJobName(objectName),
							ApplicationConstants.FORMAT_INTEGER_WITH_COMMAS.format(entries));
				}
			}

			if (rowCount == 0) {
				// No queue records were returned
				message = ResultMessageDefinition.DBXREF_QUEUE_RECORDS.buildMessage(this);
			}
		} catch (SQLException e) {
			switch (e.getErrorCode()) {
			case -104:
				information("Syntax error calling ANALYZE_CATALOG procedure.");
				break;
			case -204:
				information("System appears to be missing ANALYZE_CATALOG procedure.");
				break;
			case -311:
				information("Host variable error running ANALYZE_CATALOG procedure.");
				break;
			case -438:
				information("System does not support 'DBXREF SERVER' option.");
				break;
			case -802:
				information("Data mapping error running ANALYZE_CATALOG procedure.");
				break;
			default:
				Utilities.handleSQLException(currentResult(), e);
				return false;
			}

			// The queue contents could not be verified; do not fail the check for that
			return true;
		} catch (Exception e) {
			Utilities.handleException(this, e);
			return false;
		} finally {
			Utilities.close(rs, stmt);
		}
		return message == null;
	}

	private static final String queueNameToJobName(String queue)
	{
		switch (queue.trim().toUpperCase()) {
		case "QDBXREFQ":
			return "QDBSRVXR";
		case "QDBXREFQ2":
			return "QDBSRVXR2";
		default:
			ApplicationLogger.staticInformation(UpgradeCheckDBXREF.class, "Unrecognized cross reference queue name: %s",
					queue);
			return queue;
		}
	}

	@Override
	public ResultMessage runCheckInternal(SystemSession session) throws Exception
	{
		// Let the upper layer build results from the return code
		SystemCheckDetails result = new SystemCheckDetails("HTML_TEXT_FOLLOWING_CHECKED");

		// Start with making sure we can actually check the files
		boolean check = checkCrossReferenceFiles(session);
		String description = MRI.get("LIST_RCLDBXREF_CHECK");
		result.addItem(description, check);

		// The cross-reference queues are only checked when the source release is V7R3 or later
		if (session.getUpgradeSource().equalOrLaterThan(IBMiVersion.V7R3M0)) {
			check = checkCrossReferenceQueues(session);
			description = MRI.get("LIST_DBXREF_SERVERS");
			result.addItem(description, check);
		}

		// Even though we should have written details (and results) already, we do so again to allow the overall status
		// of the result to indicate failure if anything is found to be out of "normal" bounds
		setDetails(result);

		return null;
	}

	@Override
	public void runDemonstration(SystemSession session) throws Exception
	{
		ResultMessageDefinition.DBXREF_IN_ERROR.buildMessage(this);

		ResultMessageDefinition.DBXREF_QUEUE_SIZE.buildMessage(this, "QDBSRVXR2", ApplicationConstants.FORMAT_INTEGER_WITH_COMMAS.format(1234567L));
	}
}
