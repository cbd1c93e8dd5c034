/*
 * Shows one tab per session that has data-collection results, each holding a table of that
 * system's QPRUV contents with name, type, creation time and description. enterPanel rebuilds
 * every tab only when GlobalSession returns a different session list instance than last time.
 * exitPanel just sets COMPLETE, which notifies the panel listeners.
 */
package com.ibm.upg.ui;

import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.GlobalSession;
import com.ibm.upg.utils.SystemSession;

import java.awt.GridLayout;

import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

/**
 * The QPRUV directory listing panel.
 */
@Copyright("Licensed Materials - Property of Example Corp., COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public class ApplicationPanelMultiQPRUVContents extends ApplicationPanel
{
	/** The multi-system sessions. */
	private EnhancedList<SystemSession> sessions=null;

	/** The results tab. */
	private JTabbedPane tabpane=new JTabbedPane();

	/**
	 * Constructs the {@link ApplicationPanelMultiQPRUVContents} instance.
	 */
	public ApplicationPanelMultiQPRUVContents()
	{
		// The 1x1 grid makes the tabbed pane fill the whole panel inside the 10-pixel border.
		super("LEAF_QPRUV_CONTENTS",new GridLayout(1,1),new EmptyBorder(10,10,10,10));
		add(tabpane);
	}

	/**
	 * @see com.ibm.upg.ui.ApplicationPanel#enterPanel()
	 */
	@Override
	public void enterPanel()
	{
		EnhancedList<SystemSession> list;
		CustomTable table;

		list=GlobalSession.getSessions();

		// This is an identity check. The same list instance keeps the existing tabs and state, and
		// any other instance triggers a full rebuild.
		if (sessions==list)
		{
			return;
		}

		sessions=list;
		resetState();

		// Tabs from the previous session list are discarded before the new ones are added.
		tabpane.removeAll();

		for(SystemSession session:sessions)
		{
			// Sessions without collection results get no tab, so the tab count can be lower than
			// the session count.
			if (session.getDataCollectionResults()==null)
			{
				continue;
			}

			table=GUIUtilities.table(true);
			CustomTableModel model=table.getModel();
			model.addMRIColumns("COLUMN_OBJECT_NAME","COLUMN_OBJECT_TYPE","COLUMN_CREATE_TIME","COLUMN_OBJECT_DESCRIPTION");
			// Widths follow column order: name, type, creation time, description.
			table.setPreferredWidths(50,50,100,100);

			session.getQPRUVContents().forEach((object) ->
			{
				model.addRowValues(object.getName(),object.getType(),object.getCreateTime(),object.getDescription());
			});

			// Each tab is titled with the system name and wraps its table in a scroller.
			tabpane.addTab(session.getSystemName(),GUIUtilities.scroller(table,GUIUtilities.VERTICAL_NEEDED,GUIUtilities.HORIZONTAL_NEEDED));
		}
	}

	/**
	 * @see com.ibm.upg.ui.ApplicationPanel#exitPanel()
	 */
	@Override
	public ApplicationPanelState exitPanel()
	{
		return setState(ApplicationPanelState.COMPLETE);
	}
}
