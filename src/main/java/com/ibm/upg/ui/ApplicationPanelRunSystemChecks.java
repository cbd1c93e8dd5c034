/*
 * Runs the system checks of one check type against the single-mode session and shows each check's
 * progress in a two-column table. enterPanel lists the session's checks as NOTSTARTED. exitPanel
 * starts a SystemCheckEngine on a new thread with this panel as its listener, and the listener
 * callbacks update the matching row as each check starts and finishes. The panel state goes from
 * RUNNING to FIRST_STEP_COMPLETE when the engine reports that it stopped.
 */
package com.ibm.upg.ui;

import com.ibm.upg.checks.SystemCheck;
import com.ibm.upg.checks.SystemCheckResult;
import com.ibm.upg.checks.SystemCheckType;
import com.ibm.upg.framework.SystemCheckEngine;
import com.ibm.upg.framework.SystemCheckEngineListener;
import com.ibm.upg.utils.ApplicationFileWriter;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.GlobalSession;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.TaskState;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class ApplicationPanelRunSystemChecks extends ApplicationPanel implements SystemCheckEngineListener {

	/**
	 * Column 0 holds the SystemCheck object itself, which the callbacks use to find the row;
	 * column 1 holds its TaskState.
	 */
	private static final int INDEX_TASK = 0;
	private static final int INDEX_TASK_STATE = 1;

	private SystemCheckType checktype;
	private JLabel labelstatus;
	/**
	 * Last check list shown, compared by identity so that returning to the panel with the same
	 * list keeps the rows and their states.
	 */
	private EnhancedList<? extends SystemCheck> systemchecks;
	private CustomTable table;

	public ApplicationPanelRunSystemChecks(SystemCheckType checktype) {

		super("LEAF_RUN_CHECKS", new BorderLayout(), new EmptyBorder(10, 10, 10, 10));

		this.checktype = checktype;
		this.table = GUIUtilities.table(false);

		table.getModel().addMRIColumns("COLUMN_CHECK_TITLE", "COLUMN_CHECK_STATUS");
		table.setPreferredWidths(250, 50);
		table.setCellRenderer(INDEX_TASK_STATE, new CustomTableCellRenderer());
		table.getTableHeader().setReorderingAllowed(false);

		this.labelstatus = GUIUtilities.label(new EmptyBorder(5, 0, 0, 0));

		this.add(GUIUtilities.scroller(table, GUIUtilities.VERTICAL_NEEDED, GUIUtilities.HORIZONTAL_NEEDED, new BevelBorder(BevelBorder.LOWERED)), BorderLayout.CENTER);
		this.add(labelstatus, BorderLayout.SOUTH);

	}

	@Override
	public void enterPanel() {

		EnhancedList<? extends SystemCheck> latestchecks = GlobalSession.getSingleModeSession()
				.getSystemChecks(checktype);
		if (systemchecks == latestchecks) {
			return;
		}

		// State is reset only when a new list arrives; an unchanged list keeps the earlier state.
		resetState();

		systemchecks = latestchecks;

		labelstatus.setText(MRI.get("LABEL_NOTE_CHECKS_NOT_STARTED"));

		CustomTableModel model = table.getModel();
		model.removeAllRows();

		for (SystemCheck systemcheck : systemchecks) {
			model.addRowValues(systemcheck, TaskState.NOTSTARTED);
		}

		// Gives the table's parent the table's background, so any part of the parent not covered
		// by rows matches the rows.
		table.getParent().setBackground(table.getBackground());

	}

	@Override
	public ApplicationPanelState exitPanel() {

		SystemSession session = GlobalSession.getSingleModeSession();

		labelstatus.setText(MRI.get("LABEL_NOTE_CHECKS_RUNNING"));

		// The engine works on its own thread, so exitPanel returns RUNNING at once and progress
		// arrives through the listener methods.
		new Thread(new SystemCheckEngine(checktype, session, this, new ApplicationFileWriter())).start();

		return setState(ApplicationPanelState.RUNNING);

	}

	@Override
	public void systemCheckFinished(SystemCheckType checktype, SystemCheckResult result) {

		// A null result carries no check to locate, so it is ignored.
		if (result == null) { // NOSONAR
			return;
		}

		int position = table.findRowIndex(INDEX_TASK, result.getCheck());
		// A negative index means the check is not in this table, for example a check that was not
		// listed when the panel was entered.
		if (position < 0) { // NOSONAR
			return;
		}

		// The result's severity decides the final state shown in the status column.
		table.setValueAt(result.getSeverity().getAssociatedTaskState(), position, INDEX_TASK_STATE);
		table.validate();

	}

	@Override
	public void systemCheckStarting(SystemCheckType checktype, SystemCheck systemcheck) {

		int position = table.findRowIndex(INDEX_TASK, systemcheck);
		if (position < 0) { // NOSONAR
			return;
		}

		table.setValueAt(TaskState.RUNNING, position, INDEX_TASK_STATE);
		table.validate();

	}

	@Override
	public void systemEngineStopped(SystemCheckType checktype) {
		labelstatus.setText(MRI.get("LABEL_NOTE_CHECKS_COMPLETE"));
		// Completion is reported only when the engine signals that it stopped, not when exitPanel
		// returns.
		setState(ApplicationPanelState.FIRST_STEP_COMPLETE);
	}

}
