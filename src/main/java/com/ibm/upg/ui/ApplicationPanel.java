package com.ibm.upg.ui;

import com.ibm.upg.utils.ApplicationConstants;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.Utilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * The base class for all {@link ApplicationFrame} panels.
 * <p>
 * This class provides a common means for the main {@link ApplicationFrame} to communicate with any of its panels.
 * <p>
 * To facilitate hyperlink functionality within panels, JEditorPanes should be built using the {@link #buildHTMLEditor(String, boolean)}.
 * <p>
 * In addition to providing a common communication channel, this class implements a state machine to drive the progress of various panels.
 */
@Copyright("Licensed Materials - Property of Example Corp., COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public abstract class ApplicationPanel extends JPanel implements HyperlinkListener
{
	/** The custom image map to be used in all html editors. */
	private static final CustomImageMap IMAGES=new CustomImageMap();

	/** The default button reference. */
	private JButton buttondefault=null;

	/** The focus reference. */
	private Component[] focuscycle=null;

	/** The list of listeners. */
	private EnhancedList<ApplicationPanelListener> listeners=new EnhancedList<ApplicationPanelListener>();

	/** The multi-step status. */
	private boolean multistep=false;

	/** The panel state. */
	private ApplicationPanelState state=ApplicationPanelState.INITIAL;

	/** The localized title. */
	private String title;

	/**
	 * Constructs an ApplicationPanel for the specified name and layout.
	 * @param titlekey The MRI key title for this panel.
	 * @param layout A reference to the layout manager for this panel.
	 * @param border A reference to the border manager for this panel.
	 */
	public ApplicationPanel(String titlekey,LayoutManager layout,Border border)
	{
		super();

		title=MRI.get(titlekey);
		setMinimumSize(new Dimension(10,10));

		if (layout!=null)
		{
			setLayout(layout);
		}

		if (border!=null)
		{
			setBorder(border);
		}
	}

	/**
	 * Adds the specified listener.
	 * @param listener The listener.
	 */
	public void addPanelListener(ApplicationPanelListener listener)
	{
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}

	/**
	 * Builds a non-editable JEditorPane for use in panels.
	 * <p>
	 * Sets the message string, sets the message type, sets the font to the standard application font, inherits the background (optional), and defines the image cache.
	 * <p>
	 * @param html The html text.
	 * @param background Indicates whether the background should be inherited (true) from the panel.
	 * @return A reference to the editor.
	 */
	protected JEditorPane buildHTMLEditor(String html,boolean background)
	{
		JEditorPane editor;

		editor=new JEditorPane("text/html",null);
		editor.addHyperlinkListener(this);
		editor.setEditable(false);

		if (background)
		{
			editor.setBackground(getBackground());
		}

		editor.setFont(ApplicationConstants.APPLICATION_FONT);
		editor.getDocument().putProperty("imageCache",IMAGES);

		if (html!=null)
		{
			editor.setText(html);
		}

		return editor;
	}

	/**
	 * Sets up the panel when entering.
	 */
	public abstract void enterPanel();

	/**
	 * Cleans up the panel when exiting.
	 * @return The exit state.
	 * @throws Exception Thrown if a panel exit error occurs.
	 */
	public abstract ApplicationPanelState exitPanel() throws Exception;

	/**
	 * Obtains the default {@link JButton}.
	 * @return A reference to the button.
	 */
	public final JButton getDefaultButton()
	{
		return buttondefault;
	}

	/**
	 * Obtains the {@link Component} to receive initial focus.
	 * @return Returns the focus component.
	 */
	public final Component getFocusComponent()
	{
		return ((focuscycle!=null) && (focuscycle.length>0))?focuscycle[0]:null;
	}

	/**
	 * Obtains the focus-cycle components to be added as manageable.
	 * @return The focus-cycle components.
	 */
	public final Component[] getFocusCycle()
	{
		return ((focuscycle!=null) && (focuscycle.length>0))?focuscycle:null;
	}

	/**
	 * Obtains the panel state.
	 * @return The panel state.
	 */
	public ApplicationPanelState getPanelState()
	{
		return state;
	}

	/**
	 * HyperlinkListener implementation.
	 * @see javax.swing.event.HyperlinkListener#hyperlinkUpdate(javax.swing.event.HyperlinkEvent)
	 */
	@Override
	public final void hyperlinkUpdate(HyperlinkEvent e)
	{
		if (e.getEventType()==HyperlinkEvent.EventType.ACTIVATED)
		{
			Utilities.launchBrowser(e.getURL().toExternalForm());
		}
	}

	/**
	 * Indicates whether or not the {@link #exitPanel()} operation may be executed more than once (multiple or intermediary steps.)
	 * @return The multi-step status.
	 */
	public final boolean isMultiStep()
	{
		return multistep;
	}

	/**
	 * Notifies listeners of a session-change event.
	 */
	public void notifySessionChange()
	{
		listeners.forEach(l -> l.sessionChanged(this));
	}

	/**
	 * Invoked after a panel is displayed.
	 * <p>
	 * This is a hook method which may be implemented by subclasses.
	 */
	public void panelDisplayed()
	{
		;
	}

	/**
	 * Performs a print operation.
	 * <p>
	 * Only panels with content for printing need to implement this method (and indicate support for printing using the {@link #supportsPrint()} method).
	 */
	public void print()
	{
		;
	}

	/**
	 * Removes the specified listener.
	 * @param listener The listener.
	 */
	public void removePanelListener(ApplicationPanelListener listener)
	{
		listeners.remove(listener);
	}

	/**
	 * Resets the current panel state as follows:
	 * <ul>
	 * <li>Reset state to {@link ApplicationPanelState#INITIAL}.
	 * </ul>
	 * <p>
	 * This should only be invoked on an {@link #enterPanel()} operation.
	 */
	protected void resetState()
	{
		state=ApplicationPanelState.INITIAL;
	}

	/**
	 * Sets the default {@link JButton}.
	 * <p>
	 * @param button The default button.
	 */
	protected void setDefaultButton(JButton button)
	{
		this.buttondefault=button;
	}

	/**
	 * Sets the focus options.
	 * <p>
	 * This establishes the initial focus component and the complete cycle.
	 * If the <tt>components</tt> parameter is null or empty, then these options will not be set.
	 * @param components The focus-cycle components.
	 */
	protected void setFocusOptions(Component... components)
	{
		this.focuscycle=components;
	}

	/**
	 * Sets the panel state and notifies the listeners.
	 * @param state The new state.
	 * @return The state.
	 */
	protected ApplicationPanelState setState(ApplicationPanelState state)
	{
		this.state=state;
		listeners.forEach(l -> l.panelStateChanged(this,state));

		return state;
	}

	/**
	 * Indicates whether or not this panel supports the print operation.
	 * @return Whether or not this panel supports the print operation.
	 */
	public boolean supportsPrint()
	{
		return false;
	}

	/**
	 * The toString implementation (for the model.)
	 */
	@Override
	public final String toString()
	{
		return title;
	}

	/**
	 * Updates the localized panel title.
	 * @param titlekey The MRI title key.
	 */
	protected void updateTitle(String titlekey)
	{
		title=MRI.get(titlekey);
	}
}
