/*
 * Draws each node of a Swing tree with a checked icon and blue text when the node reports itself
 * checked, and an unchecked icon and black text otherwise, building on the default label renderer.
 */
package com.ibm.upg.ui;

import com.ibm.upg.utils.ApplicationImages;
import com.ibm.upg.utils.Copyright;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders progress tree nodes with a checked or unchecked icon.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class ProgressTreeCellRenderer extends DefaultTreeCellRenderer
{
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf,
			int row, boolean hasFocus)
	{
		// The superclass call sets the text and selection styling first, so the icon and colour
		// set below override its defaults.
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		// Every node value must be a ProgressTreeLeaf; any other node type throws
		// ClassCastException here.
		if (((ProgressTreeLeaf) value).isChecked())
		{
			setIcon(ApplicationImages.IMAGE_CHECKED);
			setForeground(Color.BLUE);
		}
		else
		{
			setIcon(ApplicationImages.IMAGE_UNCHECKED);
			setForeground(Color.BLACK);
		}
		// The same label instance is reused for every row.
		return this;
	}
}
