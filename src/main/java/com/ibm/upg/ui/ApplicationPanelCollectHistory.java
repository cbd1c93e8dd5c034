/*
 * Lists the single-mode session's data-collection tasks in a two-column table, task and status,
 * and runs the collection when the panel is left. enterPanel rebuilds the rows with NOTSTARTED
 * only when the session hands back a different task list object than last time. exitPanel starts a
 * HistoryCollectorEngine on a new thread, passing this panel as its listener, and moves the state
 * to RUNNING. The collectorStarting and collectorFinished callbacks find a task's row by matching
 * column 0 and rewrite its status. collectorEngineStopped sets FIRST_STEP_COMPLETE, which setState
 * reports to every registered panel listener.
 */
package com.ibm.upg.ui;

import com.ibm.upg.checks.HistoryCollector;
import com.ibm.upg.checks.HistoryCollectorResult;
import com.ibm.upg.framework.HistoryCollectorEngine;
import com.ibm.upg.framework.HistoryCollectorEngineListener;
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

/**
 * The data collection summary panel.
 */
@Copyright("Licensed Materials - Property of Example Corp., COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public class ApplicationPanelCollectHistory extends ApplicationPanel implements HistoryCollectorEngineListener
{
	/** The task column index. */
	private static final int INDEX_TASK=0;

	/** The task-state column index. */
	private static final int INDEX_TASK_STATE=1;

	/** The status display. */
	private JLabel labelstatus;

	/** The task list. */
	private EnhancedList<HistoryCollector> tasklist;

	/** The task table. */
	private CustomTable tasktable=GUIUtilities.table(false);

	/**
	 * Constructs the {@link ApplicationPanelCollectHistory} instance.
	 */
	public ApplicationPanelCollectHistory()
	{
		super("LEAF_COLLECT_DATA",new BorderLayout(),new EmptyBorder(10,10,10,10));

		CustomTableModel model=tasktable.getModel();
		model.addMRIColumns("COLUMN_TASK_TITLE","COLUMN_TASK_STATUS");
		// Widths follow the order the columns were added: 250 for the task title, 50 for the
		// status.
		tasktable.setPreferredWidths(250,50);
		tasktable.setCellRenderer(INDEX_TASK_STATE,new CustomTableCellRenderer());
		// Keeping the column order fixed keeps INDEX_TASK and INDEX_TASK_STATE pointing at the
		// task and status columns in findRowIndex and setValueAt.
		tasktable.getTableHeader().setReorderingAllowed(false);

		labelstatus=GUIUtilities.label(new EmptyBorder(5,0,0,0));

		add(GUIUtilities.scroller(tasktable,GUIUtilities.VERTICAL_NEEDED,GUIUtilities.HORIZONTAL_NEEDED,new BevelBorder(BevelBorder.LOWERED)),BorderLayout.CENTER);
		add(labelstatus,BorderLayout.SOUTH);
	}

	/**
	 * @see com.ibm.upg.framework.HistoryCollectorEngineListener#collectorEngineStopped()
	 */
	@Override
	public void collectorEngineStopped()
	{
		labelstatus.setText(MRI.get("LABEL_NOTE_TASKS_COMPLETE"));
		// setState also notifies every registered ApplicationPanelListener of the new state.
		setState(ApplicationPanelState.FIRST_STEP_COMPLETE);
	}

	/**
	 * @see com.ibm.upg.framework.HistoryCollectorEngineListener#collectorFinished(com.ibm.upg.checks.HistoryCollectorResult)
	 */
	@Override
	public void collectorFinished(HistoryCollectorResult result)
	{
		int row;

		row=tasktable.findRowIndex(INDEX_TASK,result.getHistoryCollector());

		// A negative index means no row holds this collector, so the result is ignored rather than
		// written to an invalid row.
		if (row<0)
		{
			return;
		}

		// The result's severity decides the task state shown in the status column.
		tasktable.setValueAt(result.getSeverity().getAssociatedTaskState(),row,INDEX_TASK_STATE);
		tasktable.validate();
	}

	/**
	 * @see com.ibm.upg.framework.HistoryCollectorEngineListener#collectorStarting(com.ibm.upg.checks.HistoryCollector)
	 */
	@Override
	public void collectorStarting(HistoryCollector task)
	{
		int row;

		row=tasktable.findRowIndex(INDEX_TASK,task);

		if (row<0)
		{
			return;
		}

		tasktable.setValueAt(TaskState.RUNNING,row,INDEX_TASK_STATE);
		tasktable.validate();
	}

	/**
	 * @see com.ibm.upg.ui.ApplicationPanel#enterPanel()
	 */
	@Override
	public void enterPanel()
	{
		CustomTableModel model;
		EnhancedList<HistoryCollector> list;
		SystemSession session;

		session=GlobalSession.getSingleModeSession();

		// This is an identity check. When the session returns the same list instance, the table
		// and panel state are kept, so re-entering after a run does not reset finished statuses to
		// NOTSTARTED.
		if ((list=session.getDataCollectionTasks())==tasklist)
		{
			return;
		}

		// The state returns to INITIAL before the table is refilled for the new task list.
		resetState();
		tasklist=list;

		labelstatus.setText(MRI.get("LABEL_NOTE_TASKS_NOT_STARTED"));

		model=tasktable.getModel();
		model.removeAllRows();

		for(HistoryCollector task:list)
		{
			// Column 0 holds the task object itself, which is what findRowIndex later matches
			// against.
			model.addRowValues(task,TaskState.NOTSTARTED);
		}

		// Gives the table's parent the table's background, so the area below the last row matches
		// the rows.
		tasktable.getParent().setBackground(tasktable.getBackground());
	}

	/**
	 * @see com.ibm.upg.ui.ApplicationPanel#exitPanel()
	 */
	@Override
	public ApplicationPanelState exitPanel() throws Exception
	{
		SystemSession session;

		session=GlobalSession.getSingleModeSession();

		labelstatus.setText(MRI.get("LABEL_NOTE_TASKS_RUNNING"));

		// The engine runs on its own thread, so this returns RUNNING at once. Completion is
		// reported later through collectorEngineStopped.
		new Thread(new HistoryCollectorEngine(session,this)).start();

		return setState(ApplicationPanelState.RUNNING);
	}
}
