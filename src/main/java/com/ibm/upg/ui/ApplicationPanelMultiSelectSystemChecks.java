package com.ibm.upg.ui;

import com.ibm.upg.checks.CheckCategory;
import com.ibm.upg.checks.SystemCheckType;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.GlobalSession;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.SystemSession;

import java.awt.GridLayout;
import java.util.Optional;

import javax.swing.JOptionPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public class ApplicationPanelMultiSelectSystemChecks extends ApplicationPanel {

	/** Stores our individual check category types. */
	private CheckCategory[] categories;

	private final SystemCheckType checktype;
	
	/**
	 * True only for UPGRADE, the one type whose combos offer every CheckCategory; it gates the
	 * long-run warning in exitPanel.
	 */
	private boolean longrunpossible;

	/** The table model holding our check categories. */
	private CustomTableModel model;

	/** The list of sessions we are using. */
	private EnhancedList<SystemSession> sessions = null;

	/** Our listener on the table model. */
	private final TableModelListener changeHandler = e -> handleTableChange(e);

	/**
	 * Create a new instance of ApplicationPanelMultiSelectSystemChecks.
	 */
	public ApplicationPanelMultiSelectSystemChecks(SystemCheckType checktype) {
		super("LEAF_CHECKS_TO_RUN",
				new GridLayout(1, 1),
				new EmptyBorder(10, 10, 10, 10));

		//Save the type of check we are performing.
		this.checktype = checktype;

		//Create our check table.
		CustomTable table = GUIUtilities.table(true);

		//Save our check table model.
		model = table.getModel();

		//Add out table headers.
		model.addMRIColumns("COLUMN_SYSTEM_NAME", "COLUMN_SYSTEM_RELEASE", "COLUMN_CHECKS_TO_RUN");
		model.addTableModelListener(changeHandler);

		//Add our table to the panel.
		add(GUIUtilities.scroller(table, GUIUtilities.VERTICAL_NEEDED, GUIUtilities.HORIZONTAL_NEEDED));

		//Set our focus options.
		setFocusOptions(table);

		//Set our combox box values based on the check type.
		switch (this.checktype) {
			// Cloud and health checks offer only ALL, HIGH_PRIORITY and NONE, and never ask for
			// the long-run warning.
			case CLOUD:
			case HEALTH:
				categories = new CheckCategory[] { CheckCategory.ALL, CheckCategory.HIGH_PRIORITY, CheckCategory.NONE };
				longrunpossible = false;
				break;
			case UPGRADE:
				categories = CheckCategory.values();
				longrunpossible = true;
				break;
		}
	}

	/**
	 * The combo offers only the categories set for this check type; a session with no category
	 * keeps the combo's default selection.
	 */
	private void addSessionRow(SystemSession session) {
		CustomComboBox<CheckCategory> combo = new CustomComboBox<>(categories);

		CheckCategory systemCheckCategory = session.getSystemCheckCategory(checktype);
		if (systemCheckCategory != null) {
			combo.setSelectedItem(systemCheckCategory);
		}

		model.addRowValues(session.getSystemName(), session.getSLICRelease(), combo);
	}

	/**
	 * Refresh the data that the user "selected" on every entry to the panel.
	 */
	@Override
	public void enterPanel() {
		refreshTable();
	}

	/**
	 * Override exit panel so that the list can actually be saved.
	 */
	@Override
	public ApplicationPanelState exitPanel() throws Exception {
		//Refresh the data
		EnhancedList<SystemSession> sessionlist = GlobalSession.getSessions();

		//If we have the same list, we are ok.
		if (sessions == sessionlist) {
			// Categories picked in the table were already written to these sessions by
			// handleTableChange.
			return setState(ApplicationPanelState.COMPLETE);
		}

		//Save the new session list.
		sessions = sessionlist;
		
		// Save each row's category and build its check list.
		int rows = model.getRowCount();
		for (int i = 0; i < rows; i++) {
			// Row i maps to sessions.get(i), since refreshTable adds one row per session in list
			// order.
			SystemSession session = sessions.get(i);
			CheckCategory category = ((CustomComboBox<CheckCategory>) model.getValueAt(i, INDEX_COLLECTION)).getSelectedObject();
			session.setSystemCheckCategory(checktype, category);
			session.generateSystemCheckList(checktype);
		}
		
		// Runs after every category is saved, so the warning reflects the current selections.
		if (selectedLongRunners()) {
			int result = JOptionPane.showConfirmDialog(this,
					buildHTMLEditor(MRI.get("MESSAGE_LONG_RUN_ALL_CHECKS"), true),
					MRI.get("TITLE_WARNING"),
					JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.WARNING_MESSAGE);

			//If they don't want to run all the checks, we need to go back.
			if (result != JOptionPane.OK_OPTION) {
				// Cancel or closing the dialog returns INITIAL instead of COMPLETE.
				return setState(ApplicationPanelState.INITIAL);
			}
		}

		return setState(ApplicationPanelState.COMPLETE);
	}

	private static final int INDEX_COLLECTION = 2;
	
	
	private void handleTableChange(TableModelEvent event) {
		resetState();

		//Get the row and column.
		int row = event.getFirstRow();
		// ALL_COLUMNS (-1) on whole-row events lands in the default case.
		int column = event.getColumn();

		//Based on the edited column, make any other changes required.
		switch (column) {
			case INDEX_COLLECTION:
				//Save the session config.
				CheckCategory category = ((CustomComboBox<CheckCategory>) model.getValueAt(row, column)).getSelectedObject();
				// The row index is used directly as the session index.
				sessions.get(row).setSystemCheckCategory(checktype, category);
				
				//Flag the session information as changed.
				GlobalSession.sessionInformationChanged();
				break;
			default:
				break;
		}
	}

	/**
	 * Load or reload the table. This routine should preserve state where possible.
	 */
	private void refreshTable() {
		//Remove any listeners we have while we update.
		model.removeTableModelListener(changeHandler);

		//Refresh the data
		EnhancedList<SystemSession> sessions = GlobalSession.getSessions();

		//On the first load, reset and flag the session information as changed.
		if (this.sessions == null) {
			// Only on the first load, when no list is held yet.
			resetState();
			GlobalSession.sessionInformationChanged();
		}

		//Rebuild the new session list.
		this.sessions = sessions;
		model.removeAllRows();
		
		//A row for each session.
		for (SystemSession session : this.sessions) {
			addSessionRow(session);
		}

		model.addTableModelListener(changeHandler);
	}
	
	/**
	 * True only when long runs are possible for this check type and at least one session has ALL
	 * selected.
	 */
	private boolean selectedLongRunners() {
		if (! longrunpossible) {
			return false;
		}
		
		Optional<SystemSession> findFirstLongRunners = sessions.stream().filter(session -> session.getSystemCheckCategory(checktype) == CheckCategory.ALL).findAny();
		return findFirstLongRunners.isPresent(); 
	}
}
