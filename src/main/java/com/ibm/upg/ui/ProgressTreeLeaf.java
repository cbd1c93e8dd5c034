package com.ibm.upg.ui;

import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.MRI;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Progress tree node, either a labelled branch or a leaf associated with an application panel.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class ProgressTreeLeaf extends DefaultMutableTreeNode
{
	private boolean checkmark;

	private ApplicationPanel panel;

	public ProgressTreeLeaf(String message)
	{
		super(MRI.get(message));
		checkmark = false;
		panel = null;
	}

	public ProgressTreeLeaf(ApplicationPanel _panel)
	{
		super(_panel);
		checkmark = false;
		panel = _panel;
	}

	/**
	 * Adds a child leaf for the given panel; null panels are ignored.
	 */
	public void add(ApplicationPanel _panel)
	{
		if (_panel == null) return;
		add(new ProgressTreeLeaf(_panel));
	}

	public ProgressTreeLeaf firstChild()
	{
		return (ProgressTreeLeaf) getFirstChild();
	}

	public ProgressTreeLeaf firstLeaf()
	{
		return (ProgressTreeLeaf) getFirstLeaf();
	}

	public ApplicationPanel getAssociatedPanel()
	{
		return panel;
	}

	public boolean isChecked()
	{
		return checkmark;
	}

	public ProgressTreeLeaf lastChild()
	{
		return (ProgressTreeLeaf) getLastChild();
	}

	/**
	 * Returns the next sibling, or null if none.
	 */
	public ProgressTreeLeaf nextSameBranch()
	{
		ProgressTreeLeaf parent = (ProgressTreeLeaf) getParent();
		if (parent == null) return null;
		return (ProgressTreeLeaf) parent.getChildAfter(this);
	}

	/**
	 * Returns the previous sibling, or null if none.
	 */
	public ProgressTreeLeaf previousSameBranch()
	{
		ProgressTreeLeaf parent = (ProgressTreeLeaf) getParent();
		if (parent == null) return null;
		return (ProgressTreeLeaf) parent.getChildBefore(this);
	}

	public void setChecked(boolean _checkmark)
	{
		checkmark = _checkmark;
	}
}
