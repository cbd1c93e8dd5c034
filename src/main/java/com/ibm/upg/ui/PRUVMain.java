/*
 * Builds and runs the main window of a step-by-step wizard, with a progress tree on the left, the
 * panel of the selected tree leaf on the right, and a bottom row of navigation, print, feedback,
 * cancel and trace controls. Tree selection events go to handleTreeSelection, which swaps the
 * right-hand panel, rebuilds the focus order and picks the default button. Next either advances
 * the tree directly or asks the panel to exit, and the panel reports back through
 * panelStateChanged, which checks off leaves and unlocks the frame. The frame and base title live
 * in static fields so the static helpers can reach them, and they stay null until the constructor
 * has run.
 */
package com.ibm.upg.ui;

import com.ibm.as400.access.Trace;
import com.ibm.as400.util.AboutToolbox;
import com.ibm.upg.utils.ApplicationFileWriter;
import com.ibm.upg.utils.ApplicationLogger;
import com.ibm.upg.utils.ApplicationURL;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.GlobalSession;
import com.ibm.upg.utils.IBMiDocumentationURL;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.SupportDocument;
import com.ibm.upg.utils.Utilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

//-------------------------------------------------------------------------------------------------//
/**
 * Main PRUV class. Builds the entire user interface.
 */

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. "
	+ "US Government Users restricted Rights - Use, Duplication or Disclosure "
	+ "restricted by GSA ADP Schedule Contract with IBM Corp.")

public class PRUVMain extends WindowAdapter implements ApplicationPanelListener
{

	//---------------------------------------------------------------------------------------------//
	/**
	 * For demo UI renderings.
	 */

	private static boolean DEMOMODE = Boolean.parseBoolean(System.getProperty("com.ibm.upg.demo", "false"));

	//---------------------------------------------------------------------------------------------//
	/**
	 * Primary frame window for the application.
	 */

	private static JFrame APPLICATIONFRAME;

	//---------------------------------------------------------------------------------------------//
	/**
	 * Base application title (without any system name).
	 */

	private static String APPLICATIONTITLE;

	//---------------------------------------------------------------------------------------------//
	/**
	 * Our various buttons.
	 */

	private JButton buttonback, buttoncancel, buttonfeedback, buttonfinish, buttonnext, buttonprint;

	//---------------------------------------------------------------------------------------------//
	/**
	 * Checkbox to enable/disable tracing.
	 */

	private JCheckBox checkboxtrace;

	//---------------------------------------------------------------------------------------------//
	/**
	 * Main split pane, separating the progress tree from the current panel display.
	 */

	private JSplitPane mainsplitpane;

	//---------------------------------------------------------------------------------------------//
	/**
	 * Our progress tree component.
	 */

	private ProgressTree progresstree;

	//---------------------------------------------------------------------------------------------//
	/**
	 * Default focus traversal policy for all panels.
	 */

	private FocusTraversalPolicy defaultfocuspolicy;

	//---------------------------------------------------------------------------------------------//
	/**
	 * Current panel being displayed.
	 */

	private ApplicationPanel currentpanel;

	//---------------------------------------------------------------------------------------------//
	/**
	 * Main program entry point.
	 *
	 * @param arguments Command-line arguments (ignored).
	 */

	public static void main(String[] arguments)
	{
		// The constructor builds and shows the whole window, so no reference is kept here; the
		// frame's listeners and the button lambdas hold on to the instance.
		new PRUVMain();
	}

	//---------------------------------------------------------------------------------------------//
	/**
	 * Constructor.
	 */

	public PRUVMain()
	{
		//-----------------------------------------------------------------------------------------//
		// Set up look-and-feel.
		//-----------------------------------------------------------------------------------------//

		try
		{
			// If the system look-and-feel cannot be loaded, the failure is only logged and Swing
			// keeps its default look.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception exc)
		{
			ApplicationLogger.exception(exc);
		}

		//-----------------------------------------------------------------------------------------//
		// Send standard output and error to files.
		//-----------------------------------------------------------------------------------------//

		redirectOutput();

		//-----------------------------------------------------------------------------------------//
		// Create our main frame.
		//-----------------------------------------------------------------------------------------//

		String title = MRI.get("TITLE_APPLICATION");
		String version = Utilities.getApplicationVersion();
		String toolbox = AboutToolbox.getReleaseName();
		// The version and toolbox release are appended only when the version is non-empty: title
		// "T", version "V" and release "R" give "T (V, R)", but an empty version leaves plain "T".
		if (!version.isEmpty()) title = String.format("%s (%s, %s)", title, version, toolbox);
		APPLICATIONFRAME = new JFrame(title);
		// The wait cursor is set on the glass pane up front, so lockGUI and unlockGUI only have to
		// toggle its visibility.
		APPLICATIONFRAME.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Registers this WindowAdapter so that closing the window reaches windowClosing and shuts
		// the application down.
		APPLICATIONFRAME.addWindowListener(this);
		// The base title is kept apart from the frame so setSystemName can rebuild it without
		// piling up earlier system names.
		APPLICATIONTITLE = title;

		//-----------------------------------------------------------------------------------------//
		// Position and size the main application.
		//-----------------------------------------------------------------------------------------//

		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the fixed 1000x600 frame: on a 1920x1080 screen x = 960 - 500 = 460 and y = 540
		// - 300 = 240, while a screen narrower than 1000 gives a negative x, which is replaced by
		// 50.
		int x = (int)((screen.getWidth() / 2) - 500);
		int y = (int)((screen.getHeight() / 2) - 300);
		if (x < 0) x = 50;
		if (y < 0) y = 50;
		APPLICATIONFRAME.setBounds(x, y, 1000, 600);

		//-----------------------------------------------------------------------------------------//
		// Populate the UI.
		//-----------------------------------------------------------------------------------------//

		progresstree = new ProgressTree();
		// The right pane starts with the panel of the leaf the tree reports as selected, and it
		// must exist before the split pane is built on the next lines.
		currentpanel = progresstree.getSelectedLeaf().getAssociatedPanel();
		// Registered before moveFirst at the end of the constructor, so a selection change made
		// there reaches handleTreeSelection.
		progresstree.addTreeSelectionListener(event -> handleTreeSelection(event));
		// A small minimum size lets the split pane divider be dragged almost to the left edge.
		progresstree.setMinimumSize(new Dimension(25, 25));

		JPanel content = GUIUtilities.panel(new BorderLayout());
		mainsplitpane = GUIUtilities.splitpane(progresstree, currentpanel);
		content.add(mainsplitpane, BorderLayout.CENTER);
		// createButtonPanel assigns all the button fields, so it must run before the focus policy
		// below uses them.
		content.add(createButtonPanel(), BorderLayout.SOUTH);
		APPLICATIONFRAME.setContentPane(content);
		APPLICATIONFRAME.setVisible(true);
		// Focus order over the bottom controls only, used whenever a panel supplies no focus cycle
		// of its own.
		defaultfocuspolicy = GUIUtilities.focuspolicy(buttonfeedback, buttonback, buttonnext, buttonfinish, buttonprint, buttoncancel);
		APPLICATIONFRAME.setFocusTraversalPolicy(defaultfocuspolicy);
		// A proportional divider location has effect only once the split pane is realized on
		// screen, which is why this comes after setVisible.
		mainsplitpane.setDividerLocation(0.25);
		progresstree.setRootVisible(false);
		progresstree.moveFirst();
	}

	//---------------------------------------------------------------------------------------------//
	/**
	 * Check button status.
	 */

	private void checkButtons()
	{
		// Finish is enabled exactly when Next is not, so it becomes available only on the last
		// leaf; Print follows the current panel's own support.
		buttonback.setEnabled(progresstree.hasLeafBeforeSelected());
		buttonnext.setEnabled(progresstree.hasLeafAfterSelected());
		buttonfinish.setEnabled(!progresstree.hasLeafAfterSelected());
		buttonprint.setEnabled(currentpanel.supportsPrint());
	}

	//---------------------------------------------------------------------------------------------//
	/**
	 * Create the button panel at the bottom of the frame.
	 *
	 * @return Button panel.
	 */

	private JPanel createButtonPanel()
	{
		// Back only moves the tree selection; the resulting selection event does the panel swap
		// and button refresh.
		buttonback = GUIUtilities.button("BUTTON_BACK", event -> progresstree.movePrevious());
		// Next goes through moveNext, which may first run the current panel's work before the tree
		// advances.
		buttonnext = GUIUtilities.button("BUTTON_NEXT", event -> moveNext());
		buttonprint = GUIUtilities.button("BUTTON_PRINT", event -> currentpanel.print());
		buttonfinish = GUIUtilities.button("BUTTON_FINISH", event -> finishAndShutdown());
		buttoncancel = GUIUtilities.button("BUTTON_CANCEL", event -> shutdown());
		// The feedback button hands a mailto URI to launchBrowser, so it opens the mail client
		// rather than a web page.
		buttonfeedback = GUIUtilities.button("BUTTON_FEEDBACK", event -> Utilities.launchBrowser("mailto:feedback@mail.example?subject=PRUV%20Feedback"));

		// A 1x4 grid gives the four navigation buttons equal widths, with 10 pixels of padding on
		// the right before Cancel.
		JPanel leftpanel = GUIUtilities.panel(new GridLayout(1, 4), new EmptyBorder(0, 0, 0, 10));
		leftpanel.add(buttonback);
		leftpanel.add(buttonnext);
		leftpanel.add(buttonfinish);
		leftpanel.add(buttonprint);

		JLabel middlelabel = GUIUtilities.label();
		// Demo mode comes from the system property com.ibm.upg.demo=true and replaces the empty
		// spacer label with a banner.
		if (DEMOMODE)
		{
			middlelabel = new JLabel("DEMONSTRATION MODE ONLY - RESULTS ARE SIMULATED", JLabel.CENTER);
			middlelabel.setBackground(Color.BLUE);
			middlelabel.setForeground(Color.WHITE);
			middlelabel.setOpaque(true);
		}
		// The preferred width reserves space in the middle, and weight 1.0 below lets this label
		// take any extra width.
		middlelabel.setPreferredSize(new Dimension(420, 12));

		checkboxtrace = GUIUtilities.checkbox("CHECKBOX_ENABLE_TRACE", false);
		checkboxtrace.setBorder(new EmptyBorder(0, 20, 0, 0));
		// Fires on every toggle; toggleTracing reads the checkbox's current state rather than the
		// event.
		checkboxtrace.addItemListener(event -> toggleTracing());

		JPanel content = GUIUtilities.panel(new GridBagLayout(), new EmptyBorder(5, 5, 5, 5));
		CustomGridBagConstraints constraints = new CustomGridBagConstraints();
		// One constraints object is reused, and each weight carries over to later add calls until
		// changed, so the checkbox and Cancel also get weight 0; GridBagLayout copies the
		// constraints on each add, so changing them afterwards does not affect earlier components.
		content.add(buttonfeedback, constraints.setWeightX(0));
		content.add(checkboxtrace, constraints);
		content.add(middlelabel, constraints.setWeightX(1.0));
		content.add(leftpanel, constraints.setWeightX(0));
		content.add(buttoncancel, constraints);
		return content;
	}

	//---------------------------------------------------------------------------------------------//
	/**
	 * Delete the specified file (if it exists) and create a new file to replace it.
	 *
	 * If the file does not exist, it is created.
	 *
	 * @param target File.
	 * @return Reference to the newly-created file.
	 * @throws IOException If an I/O error occurs.
	 */

	private File createOrReplaceFile(File target) throws IOException
	{
		// The results of delete and createNewFile are not checked; the FileOutputStream later
		// opened on the returned file truncates it in any case.
		if (target.exists()) target.delete();
		target.createNewFile();
		return target;
	}

	//---------------------------------------------------------------------------------------------//
	/**
	 * Disable buttons while a process is running.
	 */

	private void disableButtonsWhileRunning()
	{
		// Cancel and Feedback are left enabled so the user can still quit while a step runs.
		buttonback.setEnabled(false);
		buttonnext.setEnabled(false);
		buttonfinish.setEnabled(false);
		buttonprint.setEnabled(false);
	}

	//---------------------------------------------------------------------------------------------//
	/**
	 * Dump links (for debugging).
	 */

	private void dumpLinks()
	{
		// Output goes to standard output, which after redirectOutput lands in pruvstdout.txt.
		ApplicationURL.getAllLinks().forEach(link -> System.out.println(link.toDebugString()));
		IBMiDocumentationURL.getAllLinks().forEach(master -> master.getLinks().forEach(link -> System.out.println(link.toDebugString())));
		SupportDocument.getSupportLinks().forEach(link -> System.out.println(link.toDebugString()));
	}

	//---------------------------------------------------------------------------------------------//
	/**
	 * Finish and shutdown.
	 */

	private void finishAndShutdown()
	{
		// The frame is locked only while the results file is written and unlocked before the
		// dialog, so the dialog can be used.
		lockGUI();
		File html = ApplicationFileWriter.writeMainResultsFile();
		unlockGUI();
		if (html != null)
		{
			String filename = html.getAbsolutePath();
			Object[] options = {MRI.get("BUTTON_SHOW_OUTPUT"), MRI.get("BUTTON_EXIT")};
			int option = JOptionPane.showOptionDialog(APPLICATIONFRAME, MRI.get("MESSAGE_OUTPUT_LOCATION", filename), MRI.get("TITLE_VIEW_HTML"),
				JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
			// DEFAULT_OPTION is -1, the same value returned when the dialog is closed without a
			// choice, so closing it keeps the application running; YES_OPTION (0) is the first
			// option, showing the output, after which shutdown still follows, as it does for Exit.
			if (option == JOptionPane.DEFAULT_OPTION) return;
			if (option == JOptionPane.YES_OPTION) Utilities.launchBrowser("file:///" + filename);
		}
		shutdown();
	}

	//---------------------------------------------------------------------------------------------//
	/**
	 * Returns the main application window.
	 *
	 * @return Main application window.
	 */

	public static JFrame getMainApplicationWindow()
	{
		// Returns null if called before the constructor has created the frame.
		return APPLICATIONFRAME;
	}

	//---------------------------------------------------------------------------------------------//
	/**
	 * Handle event from ProgressTree when selection changes.
	 *
	 * @param event Tree selection event.
	 */

	private void handleTreeSelection(TreeSelectionEvent event)
	{
		// A null event means "refresh for the current panel", as used by moveNext and
		// panelStateChanged; a real event whose lead path is cleared or shorter than three
		// elements, such as [root, group], only disables the navigation buttons.
		TreePath leadpath = (event != null ? event.getNewLeadSelectionPath() : null);
		if ((event != null) && ((leadpath == null) || (leadpath.getPath().length < 3)))
		{
			disableButtonsWhileRunning();
		}
		else
		{
			ApplicationPanel panel = currentpanel;
			if (event != null)
			{
				// Casts the last component of the event's path, relying on selections at least
				// three deep being ProgressTreeLeaf nodes.
				ProgressTreeLeaf leaf = (ProgressTreeLeaf)event.getPath().getLastPathComponent();
				panel = leaf.getAssociatedPanel();
			}

			// The panel is swapped only when it differs, so a null event or a re-selection keeps
			// the panel but still refreshes buttons, focus and default button below.
			if (!panel.equals(currentpanel))
			{
				currentpanel = panel;
				// Registering this instance lets the new panel's state changes reach
				// panelStateChanged.
				currentpanel.addPanelListener(this);
				currentpanel.enterPanel();
				mainsplitpane.remove(mainsplitpane.getRightComponent());
				// "right" is the value of JSplitPane.RIGHT, so the new panel takes the right-hand
				// slot the old one vacated.
				mainsplitpane.add(currentpanel, "right");
				currentpanel.panelDisplayed();
				// Replacing the right component can relayout the split pane, so the 25% divider
				// position is set again.
				mainsplitpane.setDividerLocation(0.25);
			}

			// Runs after currentpanel is updated, so the Print button reflects the newly shown
			// panel.
			checkButtons();

			// A panel's own focus components are placed ahead of the bottom buttons in the
			// traversal cycle.
			Component[] components = panel.getFocusCycle();
			if (components != null)
			{
				APPLICATIONFRAME.setFocusTraversalPolicy(GUIUtilities.focuspolicy(components, buttonfeedback, buttonback, buttonnext, buttonfinish, buttonprint, buttoncancel));
			}
			else
			{
				APPLICATIONFRAME.setFocusTraversalPolicy(defaultfocuspolicy);
			}

			Component component = panel.getFocusComponent();
			JButton button = panel.getDefaultButton();

			if (component != null)
			{
				component.requestFocusInWindow();
			}
			else
			{
				// Without a panel focus component, focus goes to Next, or to Finish on the last
				// leaf.
				if (buttonnext.isEnabled()) buttonnext.requestFocusInWindow(); else buttonfinish.requestFocusInWindow();
			}

			if (button != null)
			{
				setDefaultButton(button);
			}
			else
			{
				// The default button is what Enter activates in the frame, and it falls back to
				// Next or Finish in the same way as focus.
				if (buttonnext.isEnabled()) setDefaultButton(buttonnext); else setDefaultButton(buttonfinish);
			}
		}
	}

	//---------------------------------------------------------------------------------------------//
	/**
	 * Lock GUI.
	 */

	public static void lockGUI()
	{
		APPLICATIONFRAME.getGlassPane().setVisible(true);
	}

	//---------------------------------------------------------------------------------------------//
	/**
	 * Move to next panel (or advance first step).
	 */

	private void moveNext()
	{
		lockGUI();
		// When the panel has already completed its first step, Next only checks off the leaf and
		// advances; otherwise the panel is asked to exit and the frame stays locked until
		// panelStateChanged unlocks it.
		if (currentpanel.getPanelState() == ApplicationPanelState.FIRST_STEP_COMPLETE)
		{
			progresstree.getSelectedLeaf().setChecked(true);
			progresstree.moveNext();
			unlockGUI();
		}
		else
		{
			try
			{
				currentpanel.addPanelListener(this);
				// Buttons are disabled before exitPanel so they cannot be pressed again while the
				// panel's work runs.
				disableButtonsWhileRunning();
				currentpanel.exitPanel();
			}
			catch (Exception exc)
			{
				ApplicationLogger.exception(exc);
				unlockGUI();
				// After a failure, unlocking and refreshing with a null event re-enables the
				// buttons disabled above before the error dialog is shown.
				handleTreeSelection(null);
				JOptionPane.showMessageDialog(APPLICATIONFRAME, exc.getMessage(), MRI.get("TITLE_ERROR"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	//---------------------------------------------------------------------------------------------//
	/**
	 * Event from ApplicationPanel.
	 *
	 * @param panel Application panel.
	 * @param state Panel state.
	 */

	public void panelStateChanged(ApplicationPanel panel, ApplicationPanelState state)
	{
		// RUNNING returns early, leaving the frame locked and the buttons disabled until a later
		// state arrives.
		switch(state)
		{
			case RUNNING:
				return;
			case FIRST_STEP_COMPLETE:
				// The first-step state checks off the current leaf but stays on it, so the refresh
				// lets Next advance as handled in moveNext.
				progresstree.getSelectedLeaf().setChecked(true);
				progresstree.updateCheckMarks();
				handleTreeSelection(null);
				break;
			case COMPLETE:
				progresstree.getSelectedLeaf().setChecked(true);
				progresstree.updateCheckMarks();
				handleTreeSelection(null);
				// COMPLETE refreshes for the current panel first, then advances; the tree move
				// raises a selection event that shows the next panel.
				progresstree.moveNext();
				break;
			case INITIAL:
				handleTreeSelection(null);
				break;
		}
		// Runs for every state but RUNNING, after any tree move, so the buttons match the leaf
		// that is finally selected.
		checkButtons();
		unlockGUI();
	}

	//---------------------------------------------------------------------------------------------//
	/**
	 * Send the standard output and error streams to a file.
	 */

	private void redirectOutput()
	{
		// In debug mode output stays on the console.
		if (GlobalSession.DEBUG) return;

		try
		{
			String home = System.getProperty("user.home");
			if (home == null) return;
			// Output goes to pruv/pruvstdout.txt and pruv/pruvstderr.txt under the user's home
			// directory, replaced on each run; if opening either file throws, the exception is
			// logged and that stream keeps its earlier destination.
			File directory = new File(home, "pruv");
			if (!directory.exists()) directory.mkdirs();
			System.setOut(new PrintStream(new FileOutputStream(createOrReplaceFile(new File(directory, "pruvstdout.txt")))));
			System.setErr(new PrintStream(new FileOutputStream(createOrReplaceFile(new File(directory, "pruvstderr.txt")))));
		}
		catch (Exception exc)
		{
			ApplicationLogger.exception(exc);
		}
	}

	//---------------------------------------------------------------------------------------------//
	/**
	 * Set the default button.
	 *
	 * @param button Default button.
	 */

	private void setDefaultButton(JButton button)
	{
		// Makes sure the button is allowed to act as the root pane's default before it is set.
		button.setDefaultCapable(true);
		APPLICATIONFRAME.getRootPane().setDefaultButton(button);
	}

	//---------------------------------------------------------------------------------------------//
	/**
	 * Shutdown.
	 */

	private void shutdown()
	{
		// Systems are disconnected before the JVM exits, since System.exit does not return.
		GlobalSession.disconnectAllSystems();
		System.exit(0);
	}

	//---------------------------------------------------------------------------------------------//
	/**
	 * Notify that the session information has changed.
	 */

	public void sessionChanged(ApplicationPanel panel)
	{
		// Clears check marks starting from the current leaf, so the steps after a session change
		// must be completed again.
		progresstree.uncheckAllFromCurrentLeaf();
		GlobalSession.sessionInformationChanged();
	}

	//---------------------------------------------------------------------------------------------//
	/**
	 * Set the current IBM i system name.
	 *
	 * @param name System name.
	 */

	public static void setSystemName(String name)
	{
		String apptitle = APPLICATIONTITLE;
		// With base title "T" and name "SYS1" the title becomes "T — SYS1"; a null name restores
		// the base title.
		if (name != null) apptitle = String.format("%s — %s", apptitle, name);
		APPLICATIONFRAME.setTitle(apptitle);
	}

	//---------------------------------------------------------------------------------------------//
	/**
	 * Enable or disable full tracing.
	 */

	private void toggleTracing()
	{
		if (checkboxtrace.isSelected())
		{
			// Trace output goes to pruvtrace.txt in the working directory; exceptions from
			// setFileName are swallowed, so tracing is switched on even if the file cannot be set.
			try { Trace.setFileName("./pruvtrace.txt"); } catch (Exception exc) {}
			Trace.setTraceAllOn(true);
			Trace.setTraceOn(true);
		}
		else
		{
			// Tracing is turned off before the file name is cleared, which is the reverse of the
			// order used when switching it on.
			Trace.setTraceOn(false);
			Trace.setTraceAllOn(false);
			try { Trace.setFileName(null); } catch (Exception exc) {}
		}
	}

	//---------------------------------------------------------------------------------------------//
	/**
	 * Unlock GUI.
	 */

	public static final void unlockGUI()
	{
		APPLICATIONFRAME.getGlassPane().setVisible(false);
	}

	//---------------------------------------------------------------------------------------------//
	/**
	 * Exit when the window is closing.
	 */

	public void windowClosing(WindowEvent event)
	{
		// Closing the window does the same as Cancel: systems are disconnected and the JVM exits
		// whatever the frame's default close operation is.
		shutdown();
	}

	//---------------------------------------------------------------------------------------------//

}

//-------------------------------------------------------------------------------------------------//
