package com.ibm.upg.ui;

import com.ibm.upg.utils.Copyright;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A table that uses our custom table model.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class CustomTable extends JTable {

   public static final boolean HIDE_GRID = false;
   public static final boolean SHOW_GRID = true;

   private CustomTableModel model;

   public CustomTable(boolean showGrid) {
      super(new CustomTableModel());
      setCellSelectionEnabled(true);
      getTableHeader().setReorderingAllowed(false);
      setShowGrid(showGrid);
   }

   /**
    * Returns the index of the first row in the given column that is equal to
    * the given value.
    *
    * @param column
    *           The zero-based index of the column to search.
    * @param value
    *           The value to look for.
    * @return The index of the first row in the given column that is equal to
    *         the given value; -1 if there is no such row.
    */
   public int findRowIndex(int column, Object value) {
      int rowCount = getRowCount();
      for (int i = 0; i < rowCount; i++) {
         if (getValueAt(i, column).equals(value)) { return i; }
      }
      return -1;
   }

   @Override
   public TableCellEditor getCellEditor(int row, int column) {
      Object object = super.getValueAt(row, column);
      if (object instanceof CustomComboBox) {
         return (CustomComboBox)object;
      }
      else {
         return super.getCellEditor(row, column);
      }
   }

   @Override
   public TableCellRenderer getCellRenderer(int row, int column) {
      Object object = super.getValueAt(row, column);
      if (object instanceof CustomComboBox) {
         return (CustomComboBox)object;
      }
      else {
         return super.getCellRenderer(row, column);
      }
   }

   @Override
   public boolean isCellEditable(int row, int column) {
      Object object = super.getValueAt(row, column);
      if (object instanceof CustomComboBox) {
         return true;
      }
      else if (object instanceof Boolean) {
         return true;
      }
      else {
         return false;
      }
   }

   @Override
   public CustomTableModel getModel() {
      return model;
   }

   /**
    * Sets a custom table cell renderer for the given column.
    *
    * @param columnIndex
    *           The zero-based index of the column to change.
    * @param tableCellRenderer
    *           The cell renderer to use.
    */
   public CustomTable setCellRenderer(int columnIndex, TableCellRenderer tableCellRenderer) {
      getColumnModel().getColumn(columnIndex).setCellRenderer(tableCellRenderer);
      return this;
   }

   @Override
   public void setModel(TableModel model) {
      if (!(model instanceof CustomTableModel)) { throw new IllegalArgumentException(
         "CustomTable only supports CustomTableModel models"); }
      this.model = (CustomTableModel)model;
      super.setModel(model);
   }

   /**
    * Sets the preferrred widths for the columns in the table.
    *
    * @param columnWidths
    *           An array containing the preferred widths for each column in the
    *           table.
    */
   public CustomTable setPreferredWidths(Integer... columnWidths) {
      if (columnWidths == null) { return this; }
      for (int i = 0; i < columnWidths.length; i++) {
         getColumnModel().getColumn(i).setPreferredWidth(columnWidths[i]);
      }
      return this;
   }

}
