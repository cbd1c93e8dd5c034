package com.ibm.upg.checks.impl;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemCheckDetails;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Detects the presence of the QAQQINI file under different libraries
 * <p>
 * Applies to upgrades targeting V7R4M0 and later.
 * <p>
 * <b>Parameters:</b>
 * <br>
 * <ul>
 * <li>SystemSession - An opened connection to the system being checked.
 * </ul>
 * <p>
 * Initializes a new instance of the class, <code>UpgradeCheckQAQQINI</code>.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class UpgradeCheckQAQQINI extends UpgradeCheck
{
	private static final String OPTIONFILE = "QAQQINI";

	/**
	 * Static helper to identify options that are now deprecated with a message to identify itself
	 */
	private static class DeprecatedOption
	{
		public IBMiVersion dropped;			// Release when this option was removed
		public String name;					// Name of the option
		public String value;				// Values under which it triggers
		public ResultMessageDefinition message;	// Message to return

		/**
		 * Constructs the object with all fields
		 */
		public DeprecatedOption(IBMiVersion dropped, String name, String value, ResultMessageDefinition message)
		{
			this.dropped = dropped;
			this.name = name;
			this.value = value;
			this.message = message;
		}
	}

	/**
	 * Our local list of deprecated options that should be checked
	 */

	private static final EnhancedList<DeprecatedOption> DEPRECATED;
	static
	{
		DEPRECATED = new EnhancedList<DeprecatedOption>();
		DEPRECATED.add(new DeprecatedOption(IBMiVersion.V7R4M0, "SQE_NATIVE_ACCESS", "*NO", ResultMessageDefinition.QAQQINI_SQE_NATIVE_ACCESS));
	}

	private SystemCheckDetails details;

	public UpgradeCheckQAQQINI(SystemSession session)
	{
		super(session,
			  PRUVTaskRunType.FASTRUNNING,
			  MRI.get("DESCRIPTION_QAQQINI_OPTIONS"),
			  MRI.get("DETAILS_QAQQINI_OPTIONS"),
			  CheckIdentifier.QAQQINI_FILES,
			  CheckPriority.LOW,
			  IBMiUpgradePath.getUpgradePathsToTargetAndLater(IBMiVersion.V7R4M0),
			  UpgradeCheckFutureSupport.FUTURE_ALLOWED);
	}

	/**
	 * 	Checks one file. We check the contents of the options, rejecting if we find
	 * 	certain settings inside.
	 *
	 * @param session	Current session
	 * @param library	Library with file present
	 * @throws Exception
	 */
	private void checkFile(SystemSession session, String library) throws Exception
	{
		information("Checking file: %s/%s", library, OPTIONFILE);

		Connection conn = session.getJDBCConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		IBMiVersion tgtRelease = session.getUpgradeTarget();
		boolean bOverallResult = true;

		try
		{
			// Library names are delimited identifiers, so embedded quotes are doubled

			ps = conn.prepareStatement("SELECT QQVAL FROM \"" + library.replace("\"", "\"\"") + "\"." + OPTIONFILE + " WHERE QQPARM=?");

			// Check the desired list

			for (DeprecatedOption obj : DEPRECATED)
			{
				bOverallResult &= checkOption(tgtRelease, library, ps, obj);
			}

			// Add results to the details results

			details.addItem("%s/%s", bOverallResult, library, OPTIONFILE);
		}
		finally
		{
			Utilities.close(rs, ps);
		}
	}

	/**
	 * 	Checks one deprecated option and displays errors if it meets the conditions.
	 *
	 * @param tgtRelease	Target release for evaluation
	 * @param library		Library name in which we're searching
	 * @param ps			Prepared statement to use to do query
	 * @param obj			Deprecated object and data to check
	 * @throws Exception
	 */
	private boolean checkOption(IBMiVersion tgtRelease, String library, PreparedStatement ps, DeprecatedOption obj) throws Exception
	{
		// Options dropped only after the target release are not checked

		if (obj.dropped.laterThan(tgtRelease))
			return true;				// On passes here

		ResultSet rs = null;

		try
		{
			ps.setString(1, obj.name);
			rs = ps.executeQuery();

			boolean bResult = true;
			int cnt = 0;

			while (rs.next())
			{
				cnt++;
				String value = rs.getString(1);
				information("       Option: %s, Value: %s", obj.name, value);

				// See if this is one of the values we're looking for. If so,
				// fail and report the message for this library.

				if ((obj.value.equals(value)))
				{
					bResult = false;
					obj.message.buildMessage(this, library);
				}
			}

			if (cnt == 0)
				information("       Option: %s, Value: [not found]", obj.name);

			return bResult;
		}
		finally
		{
			if (rs != null)
				try { rs.close(); } catch (Exception e) {}
		}
	}

	/**
	 * Builds a list of strings, each of which is the name of a library containing the
	 * QAQQINI file
	 *
	 * @param session	Open connection to host
	 * @return List of strings
	 * @throws Exception Any errors
	 */
	public EnhancedList<String> findOptionLibraries(SystemSession session) throws Exception
	{
		EnhancedList<String> list = new EnhancedList<String>();

        Connection conn = session.getJDBCConnection();
        ResultSet rs = null;

        try
        {
            // Query the list of libraries with our file present

            rs = conn.getMetaData().getTables(null, null, OPTIONFILE, null);
            while (rs.next())
                list.add(rs.getString(2).trim());
        }
        finally
        {
            if (rs != null)
                try { rs.close(); } catch (Exception e) {}
        }

        // Return our completed list

        return list;
	}

	/**
	 * Runs the check internal
	 */
	@Override
	public ResultMessage runCheckInternal(SystemSession session) throws Exception
	{
		// Targets earlier than V7R4M0 need no check

		if (session.getUpgradeTarget().earlierThan(IBMiVersion.V7R4M0))
			return null;

		// Initialize the details

		this.details = new SystemCheckDetails("HTML_TEXT_FILES_CHECKED");

		// Search all libraries. If any deprecated options are found, check them out

		EnhancedList<String> list = findOptionLibraries(session);
		for (String library: list)
			checkFile(session, library);

		// If none, note that.
		if (list.isEmpty())
			details.addItemMRI("TEXT_NONE");

		this.setDetails(details);

		// Results go direct
		return null;
	}

	/**
	 * Demonstrates all possible message conditions
	 * <br>
	 */
	@Override
	public void runDemonstration(SystemSession session) throws Exception
	{
		for (DeprecatedOption obj: DEPRECATED)
			obj.message.buildMessage(this, "[LIBRARY]");
	}
}
