package com.ibm.upg.ui;

import com.ibm.upg.utils.Copyright;

/**
 * A callback listener for panel state changes.
 */
@Copyright("Licensed Materials - Property of Example Corp., COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public interface ApplicationPanelListener
{
	/**
	 * Invoked when the panel state has changed.
	 * @param panel The panel in which the state has changed.
	 * @param state The panel's new state.
	 */
	public void panelStateChanged(ApplicationPanel panel,ApplicationPanelState state);

	/**
	 * Invoked when a session-change occurs.
	 * @param panel The panel which invoked the session-change event.
	 */
	public void sessionChanged(ApplicationPanel panel);
}
