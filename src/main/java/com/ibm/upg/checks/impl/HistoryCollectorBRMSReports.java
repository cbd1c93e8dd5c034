package com.ibm.upg.checks.impl;

import com.ibm.as400.access.SpooledFile;
import com.ibm.as400.access.SpooledFileList;
import com.ibm.as400.api.enums.IBMiObjectType;
import com.ibm.upg.checks.HistoryCollector;
import com.ibm.upg.checks.HistoryCollectorResult;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.ResultSeverity;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

import java.util.Enumeration;

/**
 * Produce BRMS recovery reports.
 * Saves the report spool files to physical files.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class HistoryCollectorBRMSReports extends HistoryCollector {
	/**
	 * Format for copying a spool file to a physical file.
	 * Parameters are the file name, output file, job name, spool number and job system name.
	 */
	private static final String FORMAT_COPY = "CPYSPLF FILE(%s) TOFILE(%s) JOB(%s) SPLNBR(%s) JOBSYSNAME(%s)";

	/**
	 * Format for creating the output file.
	 * Parameters are the output file and text description.
	 */
	private static final String FORMAT_CREATE = "CRTPF FILE(%s) RCDLEN(132) SIZE(*NOMAX) TEXT('%s')";

	/**
	 * Format for deleting the output file.
	 * Parameter is the name of the output file.
	 */
	private static final String FORMAT_DELETE = "DLTF %s";
	
	/**
	 * The spooled file names to retrieve.
	 */
	private static final String[] FILENAMES = new String[]{ "QP1ARCY", "QP1A2RCY", "QP1AASP" };
	
	/**
	 * User data to identify the spooled files.
	 */
	private static final String USER_DATA = "STRRCYBRM";

	/**
	 * Command to generate reports.
	 */
	private static final String COMMAND_GENERATE_REPORTS = "STRRCYBRM ACTION(*REPORT)";
	
	/**
	 * All the physical file names created.
	 */
	private EnhancedList<String> reportnames = new EnhancedList<String>();

	/** 
	 * Retrieve BRMS reports and save to database files.
	 * @param session System session. Must not be null.
	 */
	public HistoryCollectorBRMSReports(SystemSession session) {
		super(session, PRUVTaskRunType.FASTRUNNING, MRI.get("DESCRIPTION_BRMS_REPORTS"), MRI.get("DETAILS_BRMS_REPORTS"), MRI.get("RECOMMEND_BRMS_REPORTS"));
	}

	@Override
	public ResultMessage collectDataInternal(SystemSession session, HistoryCollectorResult result) throws Exception {
		if (session.getBRMSProduct() == null)
			return ResultMessageDefinition.BRMS_NOT_INSTALLED.buildMessage(result);

		if (!session.runCommand(COMMAND_GENERATE_REPORTS, result, ResultSeverity.FAILURE))
			return null;
		
		saveSpoolFiles(session, result);
		return ResultMessageDefinition.BRMS_REPORTS_GENERATED.buildMessage(result, reportnames.toArray());
	}
	
	@Override
	public void collectDemonstration(SystemSession session, HistoryCollectorResult result) throws Exception {
		ResultMessageDefinition.BRMS_NOT_INSTALLED.buildMessage(result);
		ResultMessageDefinition.BRMS_REPORTS_GENERATED.buildMessage(result, "[FILE1]", "[FILE2]", "[FILE3]");
	}
	
	/**
	 * Copy contents of a single spool file to a physical file.
	 * @param session System session. Must not be null.
	 * @param result Result object assigned current status. Must not be null.
	 * @param spooled Spooled file to copy. Must not be null.
	 * @throws Exception Error running the delete, create or copy command.
	 */
	private void moveSpoolToPhysical(SystemSession session, HistoryCollectorResult result, SpooledFile spooled) throws Exception {
		// Physical file is named BRMS_ plus the spooled file name without its first four characters
		String reportname = "BRMS_" + spooled.getName().substring(4);
		String filepath = String.format("%s/%s", "QPRUV", reportname);
		
		reportnames.add(reportname);
		
		// Delete the file if it already exists
		if (session.isObjectPresent("QPRUV", reportname, IBMiObjectType.FILE)) {
			if (!session.runCommand(String.format(FORMAT_DELETE, filepath), result, ResultSeverity.FAILURE))
				Utilities.exceptionMRI(false, "EXCEPTION_BRMS_PF_DELETE");
			
			session.logObjectDelete(reportname);
		}
		
		// Create the new physical file
		String filetext = MRI.get("OBJECT_BRMS_REPORT", spooled.getName());
		if (!session.runCommand(String.format(FORMAT_CREATE, filepath, filetext), result, ResultSeverity.FAILURE))
			Utilities.exceptionMRI(false, "EXCEPTION_BRMS_PF_CREATE");
		
		session.logObjectCreate(reportname, IBMiObjectType.FILE, filetext, null);
		
		String job = String.format("%s/%s/%s", spooled.getJobNumber(), spooled.getJobUser(), spooled.getJobName());
		if (!session.runCommand(String.format(FORMAT_COPY, spooled.getName(), filepath, job, spooled.getNumber(), spooled.getJobSysName()), result, ResultSeverity.FAILURE))
			Utilities.exceptionMRI(false, "EXCEPTION_BRMS_COPY_REPORT");
	}
	
	/**
	 * Save the generated BRMS report spool files to physical files.
	 * @param session System session. Must not be null.
	 * @param result Results object to update. Must not be null.
	 * @throws Exception Error reading or copying the spool files.
	 */
	@SuppressWarnings("resource")
	private void saveSpoolFiles(SystemSession session, HistoryCollectorResult result) throws Exception {
		SpooledFileList spooledList = session.openSpooledFileList(USER_DATA, true);
		Enumeration spooledFiles = spooledList.getObjects();
		SpooledFile[] spooledCopyList = new SpooledFile[FILENAMES.length];

		// Identify the spool files we care about
		while (spooledFiles.hasMoreElements()) {
			SpooledFile sf = (SpooledFile)spooledFiles.nextElement();
			String name = sf.getName();
			
			for (int i = 0; i < FILENAMES.length; ++i) {
				if (name.equals(FILENAMES[i])) {
					spooledCopyList[i] = sf;
					break;
				}
			}
		}

		spooledList.close();

		// Copy each file to a physical file in QPRUV lib
		for (SpooledFile sf : spooledCopyList) {
			if (sf == null) {
				Utilities.exceptionMRI(false, "EXCEPTION_BRMS_REPORTS_MISSING");
			}
			moveSpoolToPhysical(session, result, sf);
		}
	}
}
