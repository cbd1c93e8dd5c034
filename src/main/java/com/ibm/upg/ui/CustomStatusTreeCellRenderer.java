/*
 * Draws tree nodes so that check results show a severity icon and their task description, while
 * every other node gets a branch icon chosen by whether it is expanded. The superclass call runs
 * first and sets the default text, colours and selection look; the code after it then replaces the
 * icon, and the text for results. The one renderer component is returned for every cell.
 */
package com.ibm.upg.ui;

import com.ibm.upg.checks.TaskResult;
import com.ibm.upg.utils.ApplicationImages;
import com.ibm.upg.utils.Copyright;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Override the default tree cell renderer to show the check results with
 * appropriate icons.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class CustomStatusTreeCellRenderer extends DefaultTreeCellRenderer {

   @Override
   public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
      super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
      // Casts every node to DefaultMutableTreeNode, so a tree built from any other node type fails
      // here with a ClassCastException.
      Object object = ((DefaultMutableTreeNode)value).getUserObject();

      // Display check results with an icon matching their severity
      if (object instanceof TaskResult) {
         TaskResult result = (TaskResult)object;
         // A severity not named in these four cases leaves whatever icon the superclass chose.
         switch (result.getSeverity()) {
         case FAILURE:
            setIcon(ApplicationImages.IMAGE_ERROR); break;
         case INFORMATION:
            setIcon(ApplicationImages.IMAGE_INFORMATION); break;
         case PASSED:
            setIcon(ApplicationImages.IMAGE_PASSED); break;
         case WARNING:
            setIcon(ApplicationImages.IMAGE_WARNING); break;
         }
         // Replaces the text the superclass took from the user object's toString with the task
         // description.
         setText(result.getTaskDescription());
      }
      // Otherwise use the standard branch images for either expanded or
      // collapsed
      else {
         // Non-result nodes keep the superclass text and ignore the leaf flag, so a leaf also gets
         // a branch icon.
         if (expanded) {
            setIcon(ApplicationImages.IMAGE_BRANCH_EXPANDED);
         }
         else {
            setIcon(ApplicationImages.IMAGE_BRANCH_COLLAPSED);
         }
      }

      return this;
   }

}
