/*
 * Shows the data-collection tasks of every session in one three-column table of system, task and
 * status, and runs collection across all of them when the panel is left. Each system with tasks
 * gets a header row holding its name, a blank task and EMPTY state, followed by one row per task
 * with NOTSTARTED. enterPanel keeps the existing table whenever any session already has collection
 * results. exitPanel starts a HistoryCollectorEngine over the whole session list on a new thread,
 * with this panel as listener, and sets RUNNING. The callbacks update rows by matching column 1
 * and finish with FIRST_STEP_COMPLETE.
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
public class ApplicationPanelMultiCollectHistory extends ApplicationPanel implements HistoryCollectorEngineListener
{
	/** The task column index. */
	private static final int INDEX_TASK=1;

	/** The task-state column index. */
	private static final int INDEX_TASK_STATE=2;

	/** The multi-system sessions. */
	private EnhancedList<SystemSession> sessions=null;

	/** The status display. */
	private JLabel status;

	/** The task table. */
	private CustomTable table=GUIUtilities.table(false);

	/**
	 * Constructs the {@link ApplicationPanelMultiCollectHistory} instance.
	 */
	public ApplicationPanelMultiCollectHistory()
	{
		super("LEAF_COLLECT_DATA",new BorderLayout(),new EmptyBorder(10,10,10,10));

		CustomTableModel model=table.getModel();
		// Putting the system name first shifts the task and status columns to indices 1 and 2,
		// which the constants above reflect.
		model.addMRIColumns("COLUMN_SYSTEM_NAME","COLUMN_TASK_TITLE","COLUMN_TASK_STATUS");
		// Widths in column order: 50 for the system name, 200 for the task title, 50 for the
		// status.
		table.setPreferredWidths(50,200,50);
		table.setCellRenderer(INDEX_TASK_STATE,new CustomTableCellRenderer());
		table.getTableHeader().setReorderingAllowed(false);

		status=GUIUtilities.label(new EmptyBorder(5,0,0,0));

		add(GUIUtilities.scroller(table,GUIUtilities.VERTICAL_NEEDED,GUIUtilities.HORIZONTAL_NEEDED,new BevelBorder(BevelBorder.LOWERED)),BorderLayout.CENTER);
		add(status,BorderLayout.SOUTH);
	}

	/**
	 * @see com.ibm.upg.framework.HistoryCollectorEngineListener#collectorEngineStopped()
	 */
	@Override
	public void collectorEngineStopped()
	{
		status.setText(MRI.get("LABEL_NOTE_TASKS_COMPLETE"));
		setState(ApplicationPanelState.FIRST_STEP_COMPLETE);
	}

	/**
	 * @see com.ibm.upg.framework.HistoryCollectorEngineListener#collectorFinished(com.ibm.upg.checks.HistoryCollectorResult)
	 */
	@Override
	public void collectorFinished(HistoryCollectorResult result)
	{
		int row;

		// System header rows hold an empty string in the task column, so only task rows can match
		// a collector.
		row=table.findRowIndex(INDEX_TASK,result.getHistoryCollector());

		// A collector with no row in the table leaves the table unchanged.
		if (row<0)
		{
			return;
		}

		table.setValueAt(result.getSeverity().getAssociatedTaskState(),row,INDEX_TASK_STATE);
		table.validate();
	}

	/**
	 * @see com.ibm.upg.framework.HistoryCollectorEngineListener#collectorStarting(com.ibm.upg.checks.HistoryCollector)
	 */
	@Override
	public void collectorStarting(HistoryCollector task)
	{
		int row;

		row=table.findRowIndex(INDEX_TASK,task);

		if (row<0)
		{
			return;
		}

		table.setValueAt(TaskState.RUNNING,row,INDEX_TASK_STATE);
		table.validate();
	}

	/**
	 * @see com.ibm.upg.ui.ApplicationPanel#enterPanel()
	 */
	@Override
	public void enterPanel()
	{
		CustomTableModel model;

		sessions=GlobalSession.getSessions();

		// If even one session already has results, nothing is rebuilt. For example, with three
		// systems of which one has been collected, the statuses from that earlier run stay on
		// screen. The sessions field is still updated first.
		if (sessions.stream().filter(s -> s.getDataCollectionResults()!=null).findAny().isPresent())
		{
			return;
		}

		// The state returns to INITIAL only when the table is actually rebuilt.
		resetState();

		status.setText(MRI.get("LABEL_NOTE_TASKS_NOT_STARTED"));

		model=table.getModel();
		model.removeAllRows();

		for(SystemSession session:sessions)
		{
			EnhancedList<HistoryCollector> list=session.getDataCollectionTasks();

			// Systems with no tasks are skipped, so no header row appears without task rows
			// beneath it.
			if (list.isEmpty())
			{
				continue;
			}

			// The header row carries the system name with a blank task cell and EMPTY state to
			// group the task rows that follow.
			model.addRowValues(session.getSystemName(),"",TaskState.EMPTY);

			for(HistoryCollector historyCollector:list)
			{
				model.addRowValues("",historyCollector,TaskState.NOTSTARTED);
			}
		}

		table.getParent().setBackground(table.getBackground());
	}

	/**
	 * @see com.ibm.upg.ui.ApplicationPanel#exitPanel()
	 */
	@Override
	public ApplicationPanelState exitPanel()
	{
		status.setText(MRI.get("LABEL_NOTE_TASKS_RUNNING"));

		// Unlike the single-system panel, the engine receives every session, not only the
		// single-mode one.
		new Thread(new HistoryCollectorEngine(GlobalSession.getSessions(),this)).start();

		return setState(ApplicationPanelState.RUNNING);
	}
}
