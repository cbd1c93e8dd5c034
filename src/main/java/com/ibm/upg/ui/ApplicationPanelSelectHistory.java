/*
 * Lets the user choose which history collection tasks to run for the current system. On entry the
 * task table is rebuilt only if the session's system name has changed, and every task starts
 * checked. Selecting a row shows that task's HTML description in the other half of a split pane.
 * On exit the checked tasks are stored in the single-mode session, and if any of them is
 * long-running the user must confirm with OK before the panel reports COMPLETE.
 */
package com.ibm.upg.ui;

import com.ibm.upg.checks.HistoryCollector;
import com.ibm.upg.checks.HistoryCollectorFactory;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.GlobalSession;
import com.ibm.upg.utils.HTMLDocument;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultFormat;
import com.ibm.upg.utils.SystemSession;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class ApplicationPanelSelectHistory extends ApplicationPanel
{
	/**
	 * Column 0 holds the boolean select checkbox and column 1 holds the HistoryCollector object
	 * itself.
	 */
	private static final int INDEX_SELECTED = 0;
	private static final int INDEX_TASK = 1;
	private JEditorPane htmldetails;
	private JSplitPane splitpane;
	/**
	 * System the table was last filled for. It is null until the first entry, so the first
	 * case-insensitive comparison fails and the tasks are loaded.
	 */
	private String systemname;
	private CustomTable tasktable;

	public ApplicationPanelSelectHistory()
	{
		super("LEAF_DATA_TO_COLLECT",new BorderLayout(),new EmptyBorder(10,10,10,10));
		tasktable = GUIUtilities.table(true);
		tasktable.getModel().addMRIColumns("COLUMN_SELECT_TASK","COLUMN_TASK_DESCRIPTION");
		tasktable.setPreferredWidths(25,100);
		tasktable.getTableHeader().setReorderingAllowed(false);
		tasktable.setColumnSelectionAllowed(false);
		tasktable.setRowSelectionAllowed(true);
		tasktable.getSelectionModel().addListSelectionListener((ListSelectionEvent lse)->
		{
			displaySelectedTask(lse);
		});

		htmldetails = buildHTMLEditor(null,true);

		JPanel panel = GUIUtilities.panel(new GridLayout(1,1));
		splitpane = GUIUtilities.splitpane(GUIUtilities.scroller(tasktable,GUIUtilities.VERTICAL_NEEDED,GUIUtilities.HORIZONTAL_NEVER),htmldetails);
		panel.add(splitpane);
		add(panel,BorderLayout.CENTER);
	}

	private void displaySelectedTask(ListSelectionEvent lse)
	{
		if(lse == null)
			return;

		// Intermediate events during a drag selection are ignored, so only the final selection
		// updates the details.
		if(lse.getValueIsAdjusting())
			return;

		int[] selectedrows = tasktable.getSelectedRows();

		if(selectedrows.length == 0)
			return;

		// When several rows are selected, only the first one is described.
		HistoryCollector task = (HistoryCollector)tasktable.getValueAt(selectedrows[0],INDEX_TASK);
		htmldetails.setText(HTMLDocument.documentCollectionTask(task,ResultFormat.GUI));
	}

	@Override
	public void enterPanel()
	{
		resetState();

		SystemSession session = GlobalSession.getSingleModeSession();

		// The table is reloaded only for a different system, so checkbox choices survive leaving
		// and re-entering the panel for the same system.
		if(!session.getSystemName().equalsIgnoreCase(systemname))
		{
			systemname = session.getSystemName();
			EnhancedList<HistoryCollector> tasks = HistoryCollectorFactory.getCollectionTasks(session);
			CustomTableModel model = tasktable.getModel();
			model.removeAllRows();
			for(HistoryCollector task : tasks)
				model.addRowValues(true,task);
		}

		// Selecting the first row fires the selection listener, so that task's details show on
		// entry.
		tasktable.setRowSelectionInterval(0,0);
	}

	@Override
	public ApplicationPanelState exitPanel() throws Exception
	{
		EnhancedList<HistoryCollector> selected = new EnhancedList<>();
		EnhancedList<HistoryCollector> warningtasks = new EnhancedList<>();

		CustomTableModel model = tasktable.getModel();

		for(int i = 0;i < model.getRowCount();i++)
			if((boolean)model.getValueAt(i,INDEX_SELECTED))
				selected.add((HistoryCollector)model.getValueAt(i,INDEX_TASK));

		selected.stream().filter((task)->task.isLongRunning()).forEach((task)->
		{
			warningtasks.add(task);
		});

		// The selection is saved before the warning, so it stays stored even when the user cancels
		// the dialog.
		GlobalSession.getSingleModeSession().setDataCollectionTasks(selected);

		if(!warningtasks.isEmpty())
		{
			StringBuilder sb = new StringBuilder();
			warningtasks.forEach((task)->sb.append(String.format("<li>%s</li>",task.getDescription())));
			JEditorPane editor = buildHTMLEditor(MRI.get("HTML_TEXT_LONGRUN_TASKS",sb.toString()),true);
			int userselection = JOptionPane.showConfirmDialog(this,editor,MRI.get("TITLE_WARNING"),JOptionPane.OK_CANCEL_OPTION,JOptionPane.WARNING_MESSAGE);

			// Cancelling or closing the dialog keeps the user on this panel with state INITIAL.
			if(userselection != JOptionPane.OK_OPTION)
				return setState(ApplicationPanelState.INITIAL);
		}

		return setState(ApplicationPanelState.COMPLETE);
	}

	@Override
	public void panelDisplayed()
	{
		// Places the divider 250 pixels from the split pane's start edge each time the panel is
		// shown.
		splitpane.setDividerLocation(250);
	}
}
