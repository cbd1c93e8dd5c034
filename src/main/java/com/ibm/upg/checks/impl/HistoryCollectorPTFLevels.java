package com.ibm.upg.checks.impl;

import com.ibm.as400.api.IBMiGroupPTF;
import com.ibm.as400.api.enums.IBMiObjectType;
import com.ibm.upg.checks.HistoryCollector;
import com.ibm.upg.checks.HistoryCollectorResult;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.utils.ApplicationLogger;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.ResultSeverity;
import com.ibm.upg.utils.SystemSession;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Save information about the PTF levels on the system.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class HistoryCollectorPTFLevels extends HistoryCollector {
	/**
	 * Table of PTF group information.
	 */
	private static final String TABLE_GROUPS = "PTFGROUPS";

	/**
	 * File of individual PTF information.
	 */
	private static final String TABLE_PTFS = "PTFLIST";

	/**
	 * Commands to use.
	 */
	private static final String COMMAND_CHANGE_PTFS = String.format("CHGPF FILE(%s/%s) SIZE(100000 10000 3)", "QPRUV", TABLE_PTFS);
	private static final String COMMAND_DELETE_PTFS = String.format("DLTF %s/%s", "QPRUV", TABLE_PTFS);
	private static final String COMMAND_DISPLAY_PTFS = String.format("DSPPTF LICPGM(*ALL) SELECT(*ALL) RLS(*ALL) OUTPUT(*OUTFILE) OUTFILE(%s/%s) OUTMBR(*FIRST *REPLACE)", "QPRUV", TABLE_PTFS);
	private static final String COMMAND_DUPLICATE_PTFS = String.format("CRTDUPOBJ OBJ(QADSPPTF) FROMLIB(QSYS) OBJTYPE(*FILE) TOLIB(%s) NEWOBJ(%s) DATA(*NO)", "QPRUV", TABLE_PTFS);
	
	/**
	 * SQL statements to use.
	 */
	private static final String SQL_CREATE_GROUPS = "CREATE TABLE PTFGROUPS (NAME CHAR(60), DESCRIPTION CHAR(100), LEVEL INT, STATUS INT, STATUS_DESC CHAR(20), TARGET_RELEASE CHAR(6))";
	private static final String SQL_DROP_GROUPS = "DROP TABLE PTFGROUPS";
	private static final String SQL_INSERT_GROUPS = "INSERT INTO PTFGROUPS VALUES(?,?,?,?,?,?)";
	
	/**
	 * Database connection to use.
	 */
	private Connection connection = null;

	/** 
	 * Collect information about the PTF levels on the system.
	 * @param session System session. Must not be null.
	 */
	public HistoryCollectorPTFLevels(SystemSession session) {
		super(session, PRUVTaskRunType.FASTRUNNING, MRI.get("DESCRIPTION_PTF_LEVELS"), MRI.get("DETAILS_PTF_LEVELS"), MRI.get("RECOMMEND_PTF_LEVELS"));
	}
	
	/**
	 * Add PTF groups to the prepared statement.
	 * @param session System session. Must not be null.
	 * @param insert SQL to insert the group. Must not be null.
	 * @param groups Groups to add. Must not be null.
	 * @throws Exception SQL parsing error.
	 */
	private void addPTFGroupsToBatch(SystemSession session, PreparedStatement insert, ArrayList<IBMiGroupPTF> groups) throws Exception {
		for (IBMiGroupPTF g : groups) {
			int status = g.getStatus().getStatus();
			insert.setString(1, g.getName());
			insert.setString(2, g.getDescription());
			insert.setInt(3, g.getLevel());
			insert.setInt(4, status);
			insert.setString(5, statusToString(status)); 			insert.setString(6, g.getTargetRelease());
			insert.addBatch();
		}
	}

	@Override
	public void collectDemonstration(SystemSession session, HistoryCollectorResult result) throws Exception {
		ResultMessageDefinition.PTF_GROUP_INFO_SAVED.buildMessage(result, TABLE_GROUPS);
		ResultMessageDefinition.PTF_INFORMATION_SAVED.buildMessage(result, TABLE_PTFS);
	}
	
	@Override
	public ResultMessage collectDataInternal(SystemSession session, HistoryCollectorResult result) throws Exception {
		connection = session.getJDBCConnection();
		collectPTFGroupInformation(session, result);
		collectPTFIndividualInformation(session, result);
		return null;
	}
	
	/**
	 * Collect information about the PTF groups available on the system.
	 * @param session System session. Must not be null.
	 * @param result The history collector result. Must not be null.
	 * @throws Exception Error collecting PTF information.
	 */
	private void collectPTFGroupInformation(SystemSession session, HistoryCollectorResult result) throws Exception {
		ArrayList<IBMiGroupPTF> groups = session.getAPISystem().listGroupPTFs();
		createPTFGroupTable(session);
		insertPTFGroupValues(session, groups);
		ResultMessageDefinition.PTF_GROUP_INFO_SAVED.buildMessage(result, TABLE_GROUPS);
	}
	
	/**
	 * Save information about individual PTFs on the system.
	 * @param session System session. Must not be null.
	 * @param result Results object to update. Must not be null.
	 * @throws Exception Unexpected error occurred.
	 */
	private void collectPTFIndividualInformation(SystemSession session, HistoryCollectorResult result) throws Exception {
		// Remove old data file
		if (session.isObjectPresent("QPRUV", TABLE_PTFS, IBMiObjectType.FILE)) {
			if (!session.runCommand(COMMAND_DELETE_PTFS, result, ResultSeverity.FAILURE))
				return;
		}
		
		// Create a copy of the flat file model
		if (!session.runCommand(COMMAND_DUPLICATE_PTFS, result, ResultSeverity.FAILURE))
			return;
		
		// Force database to grow when new records added
		if (!session.runCommand(COMMAND_CHANGE_PTFS, result, ResultSeverity.FAILURE))
			return;
		
		session.logObjectDelete(TABLE_PTFS);
		
		// Generate new data file
		if (!session.runCommand(COMMAND_DISPLAY_PTFS, result, ResultSeverity.FAILURE))
			return;
		
		session.logObjectCreate(TABLE_PTFS, IBMiObjectType.FILE, MRI.get("OBJECT_DSPPTF_TABLE"), null);
		ResultMessageDefinition.PTF_INFORMATION_SAVED.buildMessage(result, TABLE_PTFS);
	}

	/**
	 * (Re)create the database table for PTF groups.
	 * @param session System session. Must not be null.
	 * @throws Exception Unexpected error occurred.
	 */
	private void createPTFGroupTable(SystemSession session) throws Exception {
		// Remove old data file
		if (session.isObjectPresent("QPRUV", TABLE_GROUPS, IBMiObjectType.FILE)) {
			try (Statement deleteStatement = connection.createStatement()) {
				information("Running SQL: %s", SQL_DROP_GROUPS);
				deleteStatement.executeUpdate(SQL_DROP_GROUPS);
			} catch (Exception ex){
				ApplicationLogger.exception(ex);
			}
			
			session.logObjectDelete(TABLE_GROUPS);
		}
		
		// Create the new table
		try (Statement createStatement = connection.createStatement()) {
			information("Running SQL: %s", SQL_CREATE_GROUPS);
			createStatement.executeUpdate(SQL_CREATE_GROUPS);
		}
		
		session.logObjectCreate(TABLE_GROUPS, IBMiObjectType.FILE, MRI.get("OBJECT_GROUP_PTF_TABLE"), null);
	}

	/**
	 * Retrieve PTF group information to insert into the table.
	 * @param session System session. Must not be null.
	 * @param groups PTF group information to add to the database. Must not be null.
	 * @throws Exception Unexpected error occurred.
	 */
	@SuppressWarnings("resource")
	private void insertPTFGroupValues(SystemSession session, ArrayList<IBMiGroupPTF> groups) throws Exception {
		// Save records to file
		try(PreparedStatement insertStatement = connection.prepareStatement(SQL_INSERT_GROUPS)) {
			addPTFGroupsToBatch(session, insertStatement, groups);
			information("Running SQL: %s (via executeBatch)", SQL_INSERT_GROUPS);
			insertStatement.executeBatch();
			information("Saved information on %d groups", groups.size());
		}
	}

	/**
	 * Convert an integer status of a PTF group to a readable string.
	 * @param status The PTF group status code.
	 * @return A readable string identifying the status.
	 */
	private static String statusToString(int status) {
		switch (status) {
		case 0:
			return MRI.get("STATUS_UNKNOWN");
		case 1:
			return MRI.get("STATUS_NOT_APPLICABLE");
		case 2:
			return MRI.get("STATUS_SUPPORTED_ONLY");
		case 3:
			return MRI.get("STATUS_NOT_INSTALLED");
		case 4:
			return MRI.get("STATUS_INSTALLED");
		case 5:
			return MRI.get("STATUS_ERROR");
		case 7:
			return MRI.get("STATUS_APPLY_NEXT_IPL"); 
		case 8:
			return MRI.get("STATUS_RELATED_GROUP"); 
		case 9: 
			return MRI.get("STATUS_ON_ORDER"); 
		default:
			return MRI.get("STATUS_NOT_DEFINED");
		}
	}
}
