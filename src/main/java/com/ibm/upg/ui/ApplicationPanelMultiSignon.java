package com.ibm.upg.ui;

import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.GlobalSession;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

import java.awt.GridLayout;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public class ApplicationPanelMultiSignon extends ApplicationPanel {
	/** The button for adding systems. */
	private JButton buttonadd;

	/** The remove button */
	private JButton buttonremove;

	/** The checkbox for secure connections or not. */
	private JCheckBox checksecure;

	/** The model holding the systems shown in the table. */
	private CustomTableModel model;

	/** The table holding our sessions. */
	private CustomTable table = GUIUtilities.table(true);

	/** The input fields for the info needed to connect to the systems. */
	private JPasswordField textpassword;

	private JTextField textsystem;

	private JTextField textuserid;

	/**
	 * Create a new instance of ApplicationPanelMultiSignon.
	 */
	public ApplicationPanelMultiSignon() {
		//Set our panel name and layout.
		super("LEAF_ADD_SYSTEMS",
				new GridLayout(2, 1),
				new EmptyBorder(10, 10, 10, 10));

		//Set unique properties for this table.
		table.setColumnSelectionAllowed(false);

		//Save our table model.
		model = table.getModel();

		//Set the columns for this table.
		model.addMRIColumns("COLUMN_SYSTEM_NAME", "COLUMN_SYSTEM_RELEASE", "COLUMN_USER_ID", "COLUMN_USING_TLS");

		//Add our table and main options panel.
		add(GUIUtilities.scroller(table, GUIUtilities.VERTICAL_NEEDED, GUIUtilities.HORIZONTAL_NEEDED));
		add(buildMainPanel());
	}

	/**
	 * Action to add a system to the list.
	 */
	private void addSystem() {
		// The GUI stays locked during the add; the catch takes every Exception, so the unlock
		// after it also runs when validation fails.
		PRUVMain.lockGUI();

		try {
			//Get the system, disallowing duplicates.
			String system = textsystem.getText().trim();
			// Duplicates are matched case-insensitively on the trimmed name against column 0, so
			// "sys1" and "SYS1" count as the same system.
			for (int i = 0; i < model.getRowCount(); i++) {
				if (((String) model.getValueAt(i, 0)).equalsIgnoreCase(system)) {
					Utilities.exceptionMRI(true, "EXCEPTION_DUPLICATE_SYSTEM");
				}
			}

			String userId = textuserid.getText().trim();
			// The password is taken as typed, unlike the trimmed system and user id.
			String password = new String(textpassword.getPassword());

			//Get the checkbox state
			boolean checked = checksecure.isSelected();

			// Checked after trimming, so a name of only spaces counts as empty.
			if (system.length() == 0) {
				Utilities.exceptionMRI(true, "EXCEPTION_NO_SYSTEM_SET");
			}

			if (userId.length() == 0) {
				Utilities.exceptionMRI(true, "EXCEPTION_NO_USER_SET");
			}

			//Add a system session to be login into.
			SystemSession session = SystemSession.createSession(system, userId, password, checked);
			// The session is added globally first; refreshTable then rebuilds all rows from
			// GlobalSession rather than adding one row here.
			GlobalSession.addSession(session);

			//Notify that the session list changed.
			notifySessionChange();

			//Refresh our table.
			refreshTable();
		}
		catch (Exception e) {
			//Display our error.
			JOptionPane.showMessageDialog(getRootPane(),
					e.getMessage(),
					MRI.get("TITLE_ERROR"),
					JOptionPane.ERROR_MESSAGE);
		}

		PRUVMain.unlockGUI();
	}

	/**
	 * Load up our main panel.
	 * 
	 * @return the main option panel.
	 */
	private JPanel buildMainPanel() {
		JLabel labelsystem = GUIUtilities.label("LABEL_SYSTEM_OR_IP");
		JLabel labeluser = GUIUtilities.label("LABEL_USER_ID");
		JLabel labelpassword = GUIUtilities.label("LABEL_USER_PASSWORD");

		//Text fields.
		textsystem = GUIUtilities.textfield(40);
		textuserid = GUIUtilities.textfield(40);
		textpassword = GUIUtilities.passwordfield(40);

		//Buttons.
		buttonadd = GUIUtilities.button("BUTTON_ADD_SYSTEM", e -> addSystem());
		buttonremove = GUIUtilities.button("BUTTON_REMOVE_SYSTEM", e -> removeSystem());

		//Checkbox.
		checksecure = GUIUtilities.checkbox("CHECKBOX_USE_TLS", false);

		//Set our default button
		setDefaultButton(buttonadd);

		//Default in the user id and password if they were passed in via system properties.
		String user = System.getProperty("com.ibm.upg.user", "");
		// Both default to empty when the system property is unset.
		String password = System.getProperty("com.ibm.upg.password", "");
		textuserid.setText(user);
		textpassword.setText(password);

		//Set the layout for our main panel.
		SpringLayout layout = new SpringLayout();
		// The 30-pixel top inset separates the fields from the table above them in the 2x1 grid.
		JPanel panel = GUIUtilities.panel(layout, new EmptyBorder(30, 10, 0, 10));

		//Add our objects to the panel.
		panel.add(labelsystem);
		panel.add(labeluser);
		panel.add(labelpassword);
		panel.add(textsystem);
		panel.add(textuserid);
		panel.add(textpassword);
		panel.add(buttonadd);
		panel.add(buttonremove);
		panel.add(checksecure);

		//Layout our objects.
		layout.putConstraint(SpringLayout.NORTH, labelsystem, 0, SpringLayout.NORTH, panel);
		layout.putConstraint(SpringLayout.WEST, labelsystem, 0, SpringLayout.WEST, panel);

		layout.putConstraint(SpringLayout.NORTH, textsystem, 0, SpringLayout.NORTH, panel);
		layout.putConstraint(SpringLayout.WEST, textsystem, 5, SpringLayout.EAST, labelsystem);

		// Each label is tied to its field's top edge so it stays level with the field.
		layout.putConstraint(SpringLayout.NORTH, labeluser, 0, SpringLayout.NORTH, textuserid);
		layout.putConstraint(SpringLayout.WEST, labeluser, 0, SpringLayout.WEST, panel);

		// Fields stack with 3-pixel gaps and share textsystem's left edge.
		layout.putConstraint(SpringLayout.NORTH, textuserid, 3, SpringLayout.SOUTH, textsystem);
		layout.putConstraint(SpringLayout.WEST, textuserid, 0, SpringLayout.WEST, textsystem);

		layout.putConstraint(SpringLayout.NORTH, labelpassword, 0, SpringLayout.NORTH, textpassword);
		layout.putConstraint(SpringLayout.WEST, labelpassword, 0, SpringLayout.WEST, panel);

		layout.putConstraint(SpringLayout.NORTH, textpassword, 3, SpringLayout.SOUTH, textuserid);
		layout.putConstraint(SpringLayout.WEST, textpassword, 0, SpringLayout.WEST, textuserid);

		// The checkbox sits 9 pixels below the password label, on the labels' left edge.
		layout.putConstraint(SpringLayout.NORTH, checksecure, 9, SpringLayout.SOUTH, labelpassword);
		layout.putConstraint(SpringLayout.WEST, checksecure, 0, SpringLayout.WEST, labelpassword);

		// The add button shares the system field's top edge and is pinned to the panel's right
		// edge.
		layout.putConstraint(SpringLayout.NORTH, buttonadd, 0, SpringLayout.NORTH, textsystem);
		layout.putConstraint(SpringLayout.EAST, buttonadd, 0, SpringLayout.EAST, panel);

		layout.putConstraint(SpringLayout.NORTH, buttonremove, 3, SpringLayout.SOUTH, buttonadd);
		layout.putConstraint(SpringLayout.WEST, buttonremove, 0, SpringLayout.WEST, buttonadd);
		// Tying both sides to buttonadd gives the remove button the same width.
		layout.putConstraint(SpringLayout.EAST, buttonremove, 0, SpringLayout.EAST, buttonadd);

		//Add our query focus options, this needs to be tab friendly.
		setFocusOptions(textsystem, textuserid, textpassword, checksecure, buttonadd, buttonremove);

		//return the option panel.
		return panel;
	}

	/**
	 * Reset the state and refresh the table when entering the panel.
	 */
	@Override
	public void enterPanel() {
		//Reset and refresh the table.
		resetState();
		// Rebuilt on every entry, so sessions changed elsewhere appear.
		refreshTable();
	}

	/**
	 * Override exit panel so that at least one system is required.
	 */
	@Override
	public ApplicationPanelState exitPanel() throws Exception {
		//We need to have at least one system, so go back if we don't have any.
		int totalcount = model.getRowCount();
		// An empty table means no sessions were added.
		if (totalcount <= 0) {
			Utilities.exceptionMRI(true, "EXCEPTION_NEED_ONE_SYSTEM");
		}

		return setState(ApplicationPanelState.COMPLETE);
	}

	/**
	 * Load or reload the table. This routine should preserve state where possible.
	 */
	private void refreshTable() {
		// Rows are rebuilt in GlobalSession order, which removeSystem relies on to map a selected
		// row to a session index.
		model.removeAllRows();
		for (SystemSession session : GlobalSession.getSessions()) {
			//Get our TLS info
			String usingTLS = session.isUsingTLS() ? "Yes" : "No";

			model.addRowValues(
					session.getSystemName(),
					session.getSLICRelease().name(),
					session.getSystem().getUserId(),
					usingTLS);
		}
	}

	/**
	 * Action to remove systems from our system list.
	 */
	private void removeSystem() {
		// Same lock-and-catch pattern as addSystem; the unlock follows the catch.
		PRUVMain.lockGUI();

		try {
			//Check that we selected to remove.
			int selected = table.getSelectedRowCount();
			if (selected <= 0) {
				Utilities.exceptionMRI(true, "EXCEPTION_REMOVE_LIST_EMPTY");
			}

			//Get all the selected rows and sort them.
			int[] selections = table.getSelectedRows();
			// Removing from the highest index down keeps lower indices valid: with rows 1 and 3
			// selected, removing 1 first would shift session 3 to index 2.
			Arrays.sort(selections);

			//Remove them from highest to lowest.
			for (int i = selections.length - 1; i >= 0; i--) {
				//Remove that selected row from our session list.
				GlobalSession.removeSession(selections[i]);
			}

			//Notify we have removed items from the list.
			notifySessionChange();

			//Update the selections.
			refreshTable();
		}
		catch (Exception e) {
			//Display our error.
			JOptionPane.showMessageDialog(getRootPane(),
					e.getMessage(),
					MRI.get("TITLE_ERROR"),
					JOptionPane.ERROR_MESSAGE);
		}

		PRUVMain.unlockGUI();
	}
}
