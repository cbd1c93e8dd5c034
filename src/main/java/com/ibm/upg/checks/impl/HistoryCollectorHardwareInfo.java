/*
 * Writes the system's hardware resource listing into a file named HARDWARE in library QPRUV,
 * deleting and logging any earlier copy first. The new file is logged as created and reported as
 * saved only after the DSPHDWRSC command succeeds; if it fails, collectDataInternal returns null.
 * Demonstration mode builds the same saved message without running any command.
 */
package com.ibm.upg.checks.impl;

import com.ibm.as400.api.enums.IBMiObjectType;
import com.ibm.upg.checks.HistoryCollector;
import com.ibm.upg.checks.HistoryCollectorResult;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.ResultSeverity;
import com.ibm.upg.utils.SystemSession;

/**
 * Collect information about hardware on the system.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class HistoryCollectorHardwareInfo extends HistoryCollector {
	
	/**
	 * Format for creating the output file.
	 * Parameters are the library and output file.
	 */
	private static final String FORMAT_CREATE = "DSPHDWRSC TYPE(*AHW) OUTPUT(*OUTFILE) OUTFILE(%s/%s) OUTMBR(*FIRST *REPLACE) OUTFILFMT(*TYPE2)";

	/**
	 * Name of the file to create.
	 */
	private static final String FILE_NAME = "HARDWARE";

	/** 
	 * Retrieve asset information for hardware on the system.
	 * @param session System session. Must not be null.
	 */
	public HistoryCollectorHardwareInfo(SystemSession session) {
		super(session, PRUVTaskRunType.FASTRUNNING, MRI.get("DESCRIPTION_HARDWARE_INFO"), MRI.get("DETAILS_HARDWARE_INFO"), MRI.get("RECOMMEND_HARDWARE_INFO"));
	}

	@Override
	public ResultMessage collectDataInternal(SystemSession session, HistoryCollectorResult result) throws Exception {
		// Any file left by an earlier run is removed, and its deletion logged, before the new
		// outfile is written.
		if (session.isObjectPresent("QPRUV", FILE_NAME, IBMiObjectType.FILE)) {
			session.runCommand(String.format("DLTF %s/%s", "QPRUV", FILE_NAME));
			session.logObjectDelete(FILE_NAME);
		}
		
		// Returning null on failure skips both the creation log and the saved message.
		if (!session.runCommand(String.format(FORMAT_CREATE, "QPRUV", FILE_NAME), result, ResultSeverity.FAILURE))
			return null;

		// Logged only once the outfile command has succeeded, so the session records only a file
		// that was created.
		session.logObjectCreate(FILE_NAME, IBMiObjectType.FILE, MRI.get("OBJECT_DSPHDWRSC_TABLE"), null);
		return ResultMessageDefinition.HARDWARE_INFORMATION_SAVED.buildMessage(result, FILE_NAME);
	}
	
	@Override
	public void collectDemonstration(SystemSession session, HistoryCollectorResult result) throws Exception {
		ResultMessageDefinition.HARDWARE_INFORMATION_SAVED.buildMessage(result, FILE_NAME);
	}
}
