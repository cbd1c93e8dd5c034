/*
 * Renders table cells that hold a TaskState as that state's icon and description, and renders
 * every other value as plain default text.
 */
package com.ibm.upg.ui;

import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.TaskState;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class CustomTableCellRenderer extends DefaultTableCellRenderer {

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column) {
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      // The renderer component is reused across cells, so a TaskState icon would otherwise remain
      // on later cells that hold other values.
      setIcon(null);
      if (value instanceof TaskState) {
         TaskState taskState = (TaskState)value;
         setIcon(taskState.getIcon());
         setText(taskState.getDescription());
      }
      return this;
   }

}
