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
import java.util.Optional;

import javax.swing.JLabel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public class ApplicationPanelMultiRunSystemChecks extends ApplicationPanel
		implements SystemCheckEngineListener {

	/**
	 * Column holding the SystemCheck object; findRowIndex searches it, and system header rows hold
	 * "" there, so a check never matches a header row.
	 */
	private static final int INDEX_TASK = 1;

	/**
	 * Status column; its cells hold TaskState values drawn by CustomTableCellRenderer.
	 */
	private static final int INDEX_TASK_STATE = 2;

	/** The type of check we are running. */
	private SystemCheckType checktype;

	/** Indicates the status of the checks. */
	private JLabel labelstatus;

	/** The list of sessions we are processing. */
	private EnhancedList<SystemSession> sessions = null;

	/** The table we use to hold our checks and status. */
	private CustomTable table;

	/** Create a new instance of ApplicationPanelMultiRunSystemChecks. */
	public ApplicationPanelMultiRunSystemChecks(final SystemCheckType checktype) {
		super("LEAF_RUN_CHECKS", new BorderLayout(), new EmptyBorder(10, 10, 10, 10));

		//Save the type of check we are running.
		this.checktype = checktype;

		//Create our table to hold the checks.
		table = GUIUtilities.table(false);
		final CustomTableModel model = table.getModel();
		model.addMRIColumns("COLUMN_SYSTEM_NAME", "COLUMN_CHECK_TITLE", "COLUMN_CHECK_STATUS");

		//Set our column widths.
		table.setPreferredWidths(50, 200, 50);
		table.setCellRenderer(INDEX_TASK_STATE, new CustomTableCellRenderer());
		table.getTableHeader().setReorderingAllowed(false);
		labelstatus = GUIUtilities.label(new EmptyBorder(5, 0, 0, 0));

		//Add our GUI elements and its objects
		add(GUIUtilities.scroller(table, GUIUtilities.VERTICAL_NEEDED, GUIUtilities.HORIZONTAL_NEEDED, new BevelBorder(BevelBorder.LOWERED)), BorderLayout.CENTER);
		add(labelstatus, BorderLayout.SOUTH);
	}

	/**
	 * Rebuilds the table only when no session yet holds results for this check type, so returning
	 * to the panel after a run keeps the final statuses.
	 */
	@Override
	public void enterPanel() {
		//Get our sessions.
		sessions = GlobalSession.getSessions();

		//Determine if any session already has results for this check.
		Optional<SystemSession> findFirstNotInStatus = sessions.stream().filter(session -> session.getSystemCheckResults(checktype) != null).findAny();

		if (findFirstNotInStatus == null) {
			return;
		}

		//Results already exist for this check, so leave the table as it is.
		if (findFirstNotInStatus.isPresent()) {
			return;
		}

		//Reset and set the status.
		resetState();
		labelstatus.setText(MRI.get("LABEL_NOTE_CHECKS_NOT_STARTED"));

		//Refresh the model with content from the system configuration list
		final CustomTableModel model = table.getModel();
		model.removeAllRows();
		for (SystemSession session : sessions) {
			EnhancedList<SystemCheck> systemChecks = session.getSystemChecks(checktype);

			//Skip systems without checks to run.
			if (systemChecks == null || systemChecks.isEmpty()) {
				continue;
			}

			//Add the system header row.
			model.addRowValues(session.getSystemName(), "", TaskState.EMPTY);

			//Add each task row.
			for (SystemCheck check : systemChecks) {
				// Check rows leave the system name blank and stay NOTSTARTED until the engine
				// reports them.
				model.addRowValues("", check, TaskState.NOTSTARTED);
			}

		}

		// Gives the table's parent the table's background, so the space below the last row matches
		// the rows.
		table.getParent().setBackground(table.getBackground());
	}

	/**
	 * Override to launch the input check processing thread.
	 * 
	 */
	@Override
	public ApplicationPanelState exitPanel() {
		//Set the status
		labelstatus.setText(MRI.get("LABEL_NOTE_CHECKS_RUNNING"));

		//Create the check engine thread.
		final Thread thread = new Thread(new SystemCheckEngine(checktype, GlobalSession.getSessions(), this, new ApplicationFileWriter()));

		// launch the thread
		thread.start();

		//Set the screen state.
		return setState(ApplicationPanelState.RUNNING);
	}

	/**
	 * Update the table when a check finishes.
	 * 
	 */
	@Override
	public void systemCheckFinished(final SystemCheckType type, final SystemCheckResult result) {
		//Get the tasks row index.
		int row = table.findRowIndex(INDEX_TASK, result.getCheck());

		//Not in the table, ignore it.
		if (row < 0) {
			// A check with no row gets no status update.
			return;
		}

		// Update the state for this task.
		table.setValueAt(result.getSeverity().getAssociatedTaskState(), row, INDEX_TASK_STATE);
		table.validate();
	}

	/**
	 * Marks the row RUNNING; systemCheckFinished later replaces this with the state tied to the
	 * result's severity.
	 */
	@Override
	public void systemCheckStarting(final SystemCheckType type, final SystemCheck check) {
		//Get the tasks row index.
		int row = table.findRowIndex(INDEX_TASK, check);

		//Not in the table, ignore it.
		if (row < 0) {
			return;
		}

		// Update the state for this task.
		table.setValueAt(TaskState.RUNNING, row, INDEX_TASK_STATE);
		table.validate();
	}

	/**
	 * Handle the check engine stopping.
	 * 
	 */
	@Override
	public void systemEngineStopped(final SystemCheckType type) {
		// Reported by the engine started in exitPanel; exitPanel itself returns RUNNING as soon as
		// the thread starts, so FIRST_STEP_COMPLETE is set only here.
		labelstatus.setText(MRI.get("LABEL_NOTE_CHECKS_COMPLETE"));
		setState(ApplicationPanelState.FIRST_STEP_COMPLETE);
	}
}
