/*
 * Table model whose column headers come from message keys resolved through MRI.get. Its add and
 * remove methods return the model so that calls can be chained. It also reports Boolean columns so
 * that the table draws them as checkboxes.
 */
package com.ibm.upg.ui;

import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.MRI;

import javax.swing.table.DefaultTableModel;

/**
 * Customized table model that allows non-String values.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class CustomTableModel extends DefaultTableModel {

   public CustomTableModel addMRIColumn(String columnNameKey) {
      super.addColumn(MRI.get(columnNameKey));
      return this;
   }

   public CustomTableModel addMRIColumns(String... columnNameKeys) {
      if (columnNameKeys == null) { return this; }
      for (String columnNameKey : columnNameKeys) {
         addMRIColumn(columnNameKey);
      }
      return this;
   }

   public CustomTableModel addRowValues(Object... rowValues) {
      super.addRow(rowValues);
      return this;
   }

   @Override
   public Class<?> getColumnClass(int columnIndex) {
      // The type is judged from row 0 only; for example, Boolean.TRUE in row 0 gives
      // Boolean.class, while an empty model or any other value falls back to the default
      // Object.class.
      if (getRowCount() > 0 && getValueAt(0, columnIndex) instanceof Boolean) {
         return Boolean.class;
      }
      else {
         return super.getColumnClass(columnIndex);
      }
   }

   public CustomTableModel removeAllRows() {
      // Counts the rows once and removes index 0 that many times; for example, three rows give
      // three removeRow(0) calls.
      int rowCount = getRowCount();
      for (int i = 0; i < rowCount; i++) {
         removeRow(0);
      }
      return this;
   }

}
