/*
 * Builds a wizard page where the user picks which tasks to run, whether to work on one system or
 * several, and where output files go. The constructor lays out checkboxes and two radio groups and
 * sets their keyboard focus order. enterPanel resets state each time the page is entered.
 * exitPanel stops when no task is checked; otherwise it stores the mode and output directory in
 * shared session state and preferences, then rebuilds the progress tree with one branch per
 * checked task.
 */
package com.ibm.upg.ui;

import com.ibm.upg.utils.ApplicationFileWriter;
import com.ibm.upg.utils.ApplicationMode;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.GlobalSession;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.PRUVPreferences;
import com.ibm.upg.utils.Utilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class ApplicationPanelSelectTasks extends ApplicationPanel
{
	/**
	 * Task checkboxes; each one that is checked when the page is left adds its own branch to the
	 * progress tree.
	 */
	private JCheckBox checkcloud, checkhistory, checkhealth, checkpreupgrade;
	private ProgressTree progresstree;
	/**
	 * Two button groups: single or multiple system mode, and home or current output directory.
	 */
	private JRadioButton radiocurrentdir, radiohomedir, radiomultiple, radiosingle;

	public ApplicationPanelSelectTasks(ProgressTree frametree)
	{
		super("LEAF_TASKS_TO_RUN",new GridBagLayout(),new EmptyBorder(10,10,10,10));

		EnhancedList<Component> focuscomponents = new EnhancedList<>();
		progresstree = frametree;

		checkpreupgrade = GUIUtilities.checkbox("CHECKBOX_PRE_UPGRADE_CHECKS",false);
		checkcloud = GUIUtilities.checkbox("CHECKBOX_CLOUD_MIGRATION",false);
		checkhistory = GUIUtilities.checkbox("CHECKBOX_COLLECT_HISTORY",false);
		checkhealth = GUIUtilities.checkbox("CHECKBOX_POST_UPGRADE_CHECKS",false);

		// Only three of the task checkboxes join this group; checkhistory is left out of it.
		CustomButtonGroup group = new CustomButtonGroup();
		group.add(checkpreupgrade);
		group.add(checkhealth);
		group.add(checkcloud);

		JPanel panelcheckbox = GUIUtilities.panel(new GridBagLayout(),new EmptyBorder(10,0,0,0));
		// This constraints object is changed and reused for every add below, so each setter call
		// carries over to later adds until it is set again.
		CustomGridBagConstraints gbc_checkbox = new CustomGridBagConstraints();
		gbc_checkbox.setWeightX(1.0).setWeightY(0.0);
		gbc_checkbox.setAnchor(GridBagConstraints.NORTHWEST).setFill(GridBagConstraints.HORIZONTAL).setGridWidth(GridBagConstraints.REMAINDER);
		focuscomponents.add(checkpreupgrade);
		panelcheckbox.add(checkpreupgrade,gbc_checkbox);
		panelcheckbox.add(checkcloud,gbc_checkbox);
		focuscomponents.add(checkcloud);
		focuscomponents.add(checkhistory);
		panelcheckbox.add(checkhistory,gbc_checkbox);
		panelcheckbox.add(Box.createRigidArea(new Dimension(10,10)),gbc_checkbox);

		JPanel panelmode = GUIUtilities.panel(new GridLayout(2,1),GUIUtilities.titleborder("TITLEBORDER_APPLICATION_MODE"));
		radiosingle = GUIUtilities.radio("RADIO_MODE_SINGLE",true);
		radiomultiple = GUIUtilities.radio("RADIO_MODE_MULTIPLE",false);
		GUIUtilities.buttongroup(radiosingle,radiomultiple);
		panelmode.add(radiosingle);
		panelmode.add(radiomultiple);
		// A zero x weight and RELATIVE width keep the mode box at its preferred width, and the
		// glue after it takes the rest of the row.
		panelcheckbox.add(panelmode,gbc_checkbox.setWeightX(0.0).setGridWidth(GridBagConstraints.RELATIVE));

		panelcheckbox.add(Box.createHorizontalGlue(),gbc_checkbox.setWeightX(1.0).setGridWidth(GridBagConstraints.REMAINDER));

		JPanel paneloutputdir = GUIUtilities.panel(new GridLayout(2,1),GUIUtilities.titleborder("TITLEBORDER_OUTPUT_DIRECTORY"));
		radiohomedir = new JRadioButton(MRI.get("RADIO_DIRECTORY_HOME",Utilities.getHomeDirectoryOutputPath()),true);
		radiocurrentdir = new JRadioButton(MRI.get("RADIO_DIRECTORY_CURRENT",Utilities.getCurrentDirectoryOutputPath()),false);
		GUIUtilities.buttongroup(radiohomedir,radiocurrentdir);

		// The saved preference overrides the constructor's defaults; any value other than
		// "current" or "home" leaves the home directory selected.
		switch(PRUVPreferences.getOutputDirectoryLocation())
		{
			case "current":
				radiocurrentdir.setSelected(true);

				break;
			case "home":
				radiohomedir.setSelected(true);

				break;
		}

		paneloutputdir.add(radiohomedir);
		paneloutputdir.add(radiocurrentdir);
		panelcheckbox.add(paneloutputdir,gbc_checkbox.setWeightX(0.0).setGridWidth(GridBagConstraints.RELATIVE));
		panelcheckbox.add(Box.createHorizontalGlue(),gbc_checkbox.setWeightX(1.0).setGridWidth(GridBagConstraints.REMAINDER));

		panelcheckbox.add(Box.createHorizontalGlue(),gbc_checkbox.setWeightY(1.0));

		add(GUIUtilities.label("LABEL_SELECT_TASKS"),gbc_checkbox.setWeightY(0.0));
		// The y weight of 1.0 gives this panel the extra vertical space, and the glue on the next
		// line keeps that same weight.
		add(panelcheckbox,gbc_checkbox.setWeightY(1.0));
		add(Box.createHorizontalGlue(),gbc_checkbox);
		add(GUIUtilities.label("LABEL_NOTE_RUN_ALL_TASKS"),gbc_checkbox.setWeightY(0.0));

		// Focus order is pre-upgrade, cloud and history, then single, multiple, home directory and
		// current directory.
		focuscomponents.addMultiple(radiosingle,radiomultiple,radiohomedir,radiocurrentdir);
		Component[] focusoptions = focuscomponents.toArray(new Component[focuscomponents.size()]);
		setFocusOptions(focusoptions);
	}

	@Override
	public void enterPanel()
	{
		resetState();
	}

	@Override
	public ApplicationPanelState exitPanel() throws Exception
	{
		// If no checkbox is checked, Utilities.exceptionMRI is called before any mode, directory
		// or tree change is made.
		if(!isTaskSelected())
			Utilities.exceptionMRI(true,"EXCEPTION_NO_TASK_SELECTED");

		if(radiosingle.isSelected())
			GlobalSession.setMode(ApplicationMode.SINGLE_SYSTEM);
		else
			GlobalSession.setMode(ApplicationMode.MULTIPLE_SYSTEM);

		// The directory writer and the saved preference are set from the same radio button, so the
		// next visit to this page shows the same choice.
		if(radiohomedir.isSelected())
		{
			ApplicationFileWriter.setOutputDirectory(Utilities.getHomeDirectoryOutputPath());
			PRUVPreferences.setOutputDirectoryLocation("home");
		}
		else
		{
			ApplicationFileWriter.setOutputDirectory(Utilities.getCurrentDirectoryOutputPath());
			PRUVPreferences.setOutputDirectoryLocation("current");
		}

		// The tree's optional branches are removed before the sign-on leaves and task branches are
		// added, so the additions below start from the cleared tree.
		progresstree.removeOptionalBranches();
		progresstree.setupSignonLeafs();

		if(checkpreupgrade.isSelected())
			progresstree.addBranchForPreUpgradeChecks();

		if(checkhealth.isSelected())
			progresstree.addBranchForHealthChecks();

		if(checkcloud.isSelected())
			progresstree.addBranchForCloudMigration();

		if(checkhistory.isSelected())
			progresstree.addBranchForHistoricalData();

		PRUVMain.setSystemName(null);
		return setState(ApplicationPanelState.COMPLETE);
	}

	/**
	 * Returns true as soon as any of the four task checkboxes is checked, and false only when none
	 * is.
	 */
	private boolean isTaskSelected()
	{
		if(checkcloud.isSelected())
			return true;
		else if(checkhealth.isSelected())
			return true;
		else if(checkhistory.isSelected())
			return true;
		else if(checkpreupgrade.isSelected())
			return true;
		else
			return false;
	}
}
