package com.ibm.upg.ui;

import com.ibm.upg.checks.DataCategory;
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
public class ApplicationPanelMultiSelectHistory extends ApplicationPanel {

	private CustomTableModel model;

	private EnhancedList<SystemSession> sessions = null;
	/**
	 * Kept in a field so refreshTable removes and re-adds the same listener instance.
	 */
	private final TableModelListener changeHandler = e -> handleTableChange(e);

	/**
	 * Create a new instance of ApplicationPanelMultiSelectHistory.
	 */
	public ApplicationPanelMultiSelectHistory() {
		super("LEAF_DATA_TO_COLLECT",
				new GridLayout(1, 1),
				new EmptyBorder(10, 10, 10, 10));

		//Create our data collection table
		CustomTable table = GUIUtilities.table(true);

		//Save our data collection table model.
		model = table.getModel();

		//Add out table headers.
		model.addMRIColumns("COLUMN_SYSTEM_NAME", "COLUMN_SYSTEM_RELEASE", "COLUMN_TASKS_TO_RUN");
		model.addTableModelListener(changeHandler);

		//Add our table to the panel.
		add(GUIUtilities.scroller(table, GUIUtilities.VERTICAL_NEEDED, GUIUtilities.HORIZONTAL_NEEDED));
	}

	/**
	 * Offers every DataCategory. A session without a category keeps the combo's default selection,
	 * flags the session information as changed and resets the panel state.
	 */
	private void addSessionRow(SystemSession session) {
		CustomComboBox combo = new CustomComboBox<>(DataCategory.values());

		DataCategory dataCollectionCategory = session.getDataCollectionCategory();
		if (dataCollectionCategory != null) {
			combo.setSelectedItem(dataCollectionCategory);
		}
		else {
			//No category chosen yet, so flag the session information as changed.
			GlobalSession.sessionInformationChanged();
			resetState();
		}

		model.addRowValues(session.getSystemName(), session.getSLICRelease(),
				combo);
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

		// Rows are read back only when GlobalSession returns a different list instance from the
		// one held. Row i maps to sessions.get(i) because refreshTable adds one row per session in
		// list order.
		if (sessions != sessionlist) {
			//Update our sessions list.
			this.sessions = sessionlist;

			//Save each row's category and build its data collection list.
			int rows = model.getRowCount();
			for (int i = 0; i < rows; i++) {
				SystemSession session = sessions.get(i);
				session.setDataCollectionCategory((DataCategory) ((CustomComboBox<?>) model.getValueAt(i, INDEX_COLLECTION)).getSelectedObject());
				session.generateDataCollectionList();
			}
		}

		// Warn if any system will run all tasks.
		Optional<SystemSession> findFirstLongRunners = sessions.stream().filter(session -> session.getDataCollectionCategory() == DataCategory.ALL).findAny();
		if (findFirstLongRunners.isPresent()) {
			int result = JOptionPane.showConfirmDialog(this,
					MRI.get("MESSAGE_LONG_RUN_ALL_TASKS"),
					MRI.get("TITLE_WARNING"),
					JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.WARNING_MESSAGE);

			//If they don't want to run all the tasks for collection, we need to go back.
			if (result != JOptionPane.OK_OPTION) {
				// Cancel and closing the dialog both give a result other than OK_OPTION, so either
				// returns INITIAL instead of COMPLETE.
				return setState(ApplicationPanelState.INITIAL);
			}
		}

		return setState(ApplicationPanelState.COMPLETE);
	}

	/**
	 * Column of the category combo box, the third header.
	 */
	private static final int INDEX_COLLECTION = 2;

	private void handleTableChange(TableModelEvent event) {
		resetState();

		//Get the row and column.
		int row = event.getFirstRow();
		// getColumn is TableModelEvent.ALL_COLUMNS (-1) for whole-row events, which falls to the
		// default case.
		int column = event.getColumn();

		//Based on the edited column, make any other changes required.
		switch (column) {
			case INDEX_COLLECTION:
				// The row index is used directly as the session index.
				sessions.get(row).setDataCollectionCategory((DataCategory) ((CustomComboBox<?>) model.getValueAt(row, column)).getSelectedObject());
				notifySessionChange();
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
		sessions = GlobalSession.getSessions();

		// The listener is off here, so clearing and refilling rows does not reset state or write
		// categories through handleTableChange.
		model.removeAllRows();

		//A row for each session.
		for (SystemSession session : sessions) {
			addSessionRow(session);
		}

		model.addTableModelListener(changeHandler);
	}

}
