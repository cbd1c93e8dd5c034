/*
 * Lets the user pick which system checks of one SystemCheckType to run, either through preset
 * radio buttons or by selecting list entries directly. The presets are high priority, all, and,
 * for UPGRADE only, fast, which means not long-running; each preset sets the list selection in
 * handlePresetChange. Any manual selection change switches to the custom preset, and the
 * changingpreset flag keeps these two listeners from triggering each other. enterPanel reloads the
 * list only when isSessionChange reports a different system, upgrade path or DSLO setting.
 * exitPanel stores the chosen checks in the session under the check type and asks for confirmation
 * when any of them is long-running.
 */
package com.ibm.upg.ui;

import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.SystemCheck;
import com.ibm.upg.checks.SystemCheckFactory;
import com.ibm.upg.checks.SystemCheckType;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.GlobalSession;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;

import javax.swing.DefaultListModel;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class ApplicationPanelSelectSystemChecks extends ApplicationPanel
{
	/**
	 * Blank but non-empty text, so the note label keeps its height when no note is shown.
	 */
	private static final String EMPTY_NOTE = "     ";
	/**
	 * True while a preset rewrites the list selection, so handleListChange does not mistake those
	 * changes for a manual pick.
	 */
	private boolean changingpreset = false;
	private JList<SystemCheck> checklist;
	private SystemCheckType checktype;
	/**
	 * Indices the user chose under the custom preset, restored when custom is selected again. It
	 * is cleared whenever the list is reloaded, because old indices would point at different
	 * checks.
	 */
	private int[] customlist = new int[0];
	private JLabel labelnote;
	private JRadioButton radioall, radiofast, radiocustom, radiohigh;
	private boolean fastoption = false;
	private String systemname = null;
	private IBMiUpgradePath upgradepath;
	private boolean usingdslo = false;

	public ApplicationPanelSelectSystemChecks(SystemCheckType checktype)
	{
		super("LEAF_CHECKS_TO_RUN",new BorderLayout(),new EmptyBorder(10,10,10,10));
		this.checktype = checktype;

		// Only UPGRADE offers the fast preset, and its extra radio button adds a fourth row to the
		// radio grid.
		switch(checktype)
		{
			case CLOUD:
				fastoption = false;

				break;
			case HEALTH:
				fastoption = false;

				break;
			case UPGRADE:
				fastoption = true;

				break;
		}

		radiohigh = buildRadio("RADIO_CHECKS_HIGH_PRIORITY");
		radioall = buildRadio("RADIO_CHECKS_ALL");
		radiocustom = buildRadio("RADIO_CHECKS_CUSTOM");

		int rows = 3;

		if(fastoption)
		{
			rows = 4;
			radiofast = buildRadio("RADIO_CHECKS_FAST");
			GUIUtilities.buttongroup(radiohigh,radiofast,radioall,radiocustom);
		}
		else
		{
			GUIUtilities.buttongroup(radiohigh,radioall,radiocustom);
		}

		checklist = new JList(new DefaultListModel());
		checklist.addListSelectionListener((ListSelectionEvent lse)->
		{
			handleListChange(lse);
		});

		checklist.setSelectionBackground(new Color(0x000080FF));
		checklist.setSelectionForeground(Color.WHITE);

		labelnote = new JLabel(EMPTY_NOTE);
		labelnote.setBorder(new EmptyBorder(5,0,0,0));

		JPanel controlpanel = GUIUtilities.panel(new BorderLayout());
		JPanel radiopanel = GUIUtilities.panel(new GridLayout(rows,1));
		radiopanel.add(radiohigh);

		if(fastoption)
			radiopanel.add(radiofast);

		radiopanel.add(radioall);
		radiopanel.add(radiocustom);
		controlpanel.add(radiopanel,BorderLayout.WEST);

		JPanel panelchecks = GUIUtilities.panel(new BorderLayout(),GUIUtilities.titleborder("TITLEBORDER_CHECKS_TO_RUN"));
		panelchecks.add(controlpanel,BorderLayout.NORTH);
		panelchecks.add(GUIUtilities.scroller(checklist,GUIUtilities.VERTICAL_NEEDED,GUIUtilities.HORIZONTAL_NEEDED,new BevelBorder(BevelBorder.LOWERED)),BorderLayout.CENTER);

		add(panelchecks,BorderLayout.CENTER);
		add(labelnote,BorderLayout.SOUTH);

		if(fastoption)
			setFocusOptions(radiohigh,radiofast,radioall,radiocustom);
		else
			setFocusOptions(radiohigh,radioall,radiocustom);
	}

	private JRadioButton buildRadio(String label)
	{
		JRadioButton radio = GUIUtilities.radio(label,false);
		// All preset buttons share one item listener, which receives both the SELECTED event of
		// the new button and the DESELECTED event of the old one.
		radio.addItemListener((ItemEvent ie)->
		{
			handlePresetChange(ie);
		});
		return radio;
	}

	@Override
	public void enterPanel()
	{
		resetState();

		SystemSession session = GlobalSession.getSingleModeSession();

		// When the system and settings are unchanged, the previous list and selection are kept.
		if(!isSessionChange(session))
			return;

		systemname = session.getSystemName();
		upgradepath = session.getUpgradePath();
		usingdslo = session.isUsingDSLO();
		customlist = new int[0];

		EnhancedList<SystemCheck> checks = getAvailableChecks(session);
		DefaultListModel model = (DefaultListModel)checklist.getModel();
		model.removeAllElements();
		checks.forEach((task)->
		{
			model.addElement(task);
		});

		// A freshly loaded list starts on the high-priority preset.
		radiohigh.setSelected(true);
	}

	@Override
	public ApplicationPanelState exitPanel() throws Exception
	{
		int[] selected = checklist.getSelectedIndices();

		// An empty selection is handed to Utilities.exceptionMRI with the no-checks message key.
		if(selected.length == 0)
			Utilities.exceptionMRI(true,"EXCEPTION_NO_CHECKS_SELECTED");

		EnhancedList<SystemCheck> userchecks = new EnhancedList<>();
		EnhancedList<SystemCheck> warningchecks = new EnhancedList<>();

		DefaultListModel model = (DefaultListModel)checklist.getModel();

		for(int i = 0;i < selected.length;i++)
		{
			SystemCheck check = (SystemCheck)model.getElementAt(selected[i]);
			userchecks.add(check);

			if(check.isLongRunning())
				warningchecks.add(check);
		}

		// The checks are saved before the long-running warning, so a cancelled dialog still leaves
		// this selection in the session.
		saveSelectedChecks(userchecks);

		if(!warningchecks.isEmpty())
		{
			StringBuilder sb = new StringBuilder();
			warningchecks.forEach((check)->sb.append(String.format("<li>%s</li>",check.getDescription())));
			JEditorPane editor = buildHTMLEditor(MRI.get("HTML_TEXT_LONGRUN_CHECKS",sb.toString()),true);
			int userselection = JOptionPane.showConfirmDialog(this,editor,MRI.get("TITLE_WARNING"),JOptionPane.OK_CANCEL_OPTION,JOptionPane.WARNING_MESSAGE);

			if(userselection != JOptionPane.OK_OPTION)
				return setState(ApplicationPanelState.INITIAL);
		}

		return setState(ApplicationPanelState.COMPLETE);
	}

	private EnhancedList<SystemCheck> getAvailableChecks(SystemSession session)
	{
		return SystemCheckFactory.getSystemChecks(session,checktype);
	}

	private void handleListChange(ListSelectionEvent lse)
	{
		if(changingpreset)
			return;
		else if(!lse.getValueIsAdjusting() && !radiocustom.isSelected())
		{
			customlist = checklist.getSelectedIndices();
			radiocustom.setSelected(true);
		}
	}

	private void handlePresetChange(ItemEvent ie)
	{
		changingpreset = true;

		// This runs for both select and deselect events, so the note matches whichever button is
		// selected at the time.
		if(radiocustom.isSelected())
			labelnote.setText(MRI.get("LABEL_NOTE_HOW_TO_SELECT"));
		else
			labelnote.setText(EMPTY_NOTE);

		// On SELECTED, the list is cleared and rebuilt for the new preset. On DESELECTED, only
		// custom matters: its current selection is stored so that switching back restores what the
		// user picked.
		if(ie.getStateChange() == ItemEvent.SELECTED)
		{
			// Each preset adds its own entries to an empty selection; for example, with
			// high-priority checks at indices 1 and 4, the high preset selects just 1 and 4.
			checklist.clearSelection();
			DefaultListModel model = (DefaultListModel)checklist.getModel();

			if(ie.getSource().equals(radiocustom))
				checklist.setSelectedIndices(customlist);
			else if(ie.getSource().equals(radiohigh))
			{
				for(int i = 0;i < model.size();i++)
					if(((SystemCheck)model.getElementAt(i)).getPriority() == CheckPriority.HIGH)
						checklist.addSelectionInterval(i,i);
			}
			else if(ie.getSource().equals(radiofast))
			{
				// The fast preset selects every check that is not long-running.
				for(int i = 0;i < model.size();i++)
					if(!((SystemCheck)model.getElementAt(i)).isLongRunning())
						checklist.addSelectionInterval(i,i);
			}
			else if(ie.getSource().equals(radioall))
				checklist.addSelectionInterval(0,model.size() - 1);
		}
		else if(ie.getSource().equals(radiocustom))
			customlist = checklist.getSelectedIndices();

		changingpreset = false;
	}

	/**
	 * CLOUD and HEALTH lists depend only on the system name, while UPGRADE lists also depend on
	 * the upgrade path and the DSLO setting, so a change in any of these triggers a reload. A null
	 * stored name or path means the list was never loaded. Names compare case-insensitively, so
	 * MYSYS and mysys count as the same system; any other check type never reloads.
	 */
	private boolean isSessionChange(SystemSession session)
	{
		switch(checktype)
		{
			case CLOUD:
			case HEALTH:
				if(systemname == null)
					return true;
				else
					return !session.getSystemName().equalsIgnoreCase(systemname);
			case UPGRADE:
				if(systemname == null)
					return true;
				else if(upgradepath == null)
					return true;
				else if(upgradepath != session.getUpgradePath())
					return true;
				else if(usingdslo != session.isUsingDSLO())
					return true;
				else
					return !session.getSystemName().equalsIgnoreCase(systemname);
			default:
				return false;
		}
	}

	private void saveSelectedChecks(EnhancedList<SystemCheck> list)
	{
		// The list is stored under this panel's check type.
		GlobalSession.getSingleModeSession().setSystemChecks(checktype,list);
	}
}
