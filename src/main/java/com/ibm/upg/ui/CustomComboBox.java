package com.ibm.upg.ui;

import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.SystemSession;

import java.awt.Color;
import java.awt.Component;
import java.util.EventObject;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Class that manages a combo box component.
 * 
 * @category UI - This class is part of the "User Interface" component
 */
@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public class CustomComboBox<T> extends JComboBox<T> 
                               implements TableCellRenderer, TableCellEditor
   {
   // event passed to listeners when editing stops and the registered listeners
   private final ChangeEvent changeevent = new ChangeEvent(this);
   private final EnhancedList<CellEditorListener> listeners = new EnhancedList<>();

   /**
    * Constructor that accepts the items to be presented.
    */
   @SafeVarargs
   public CustomComboBox(T...items)
      {
      super(items);
      setRenderer(new CustomListCellRenderer());
      addActionListener(event -> fireEditingStoppedEvent());
      }
   
   
   /**
    * Default constructor for a combo box table cell.
    */
   public CustomComboBox()
      {
      setRenderer(new CustomListCellRenderer());
      addActionListener(event -> fireEditingStoppedEvent());
      }


   /**
    * Adds a listener to the list that's notified each time a change to the 
    * selection occurs.
    * 
    * @param listener the {@code CellEditorListener} to add
    */
   @Override
   public void addCellEditorListener(CellEditorListener listener)
      {
      synchronized (listeners)
         {
         listeners.add(listener);
         }
      }


   /**
    * Editing is not cancelled; no action is taken.
    */
   @Override
   public void cancelCellEditing()
      {
      }


   /**
    * Return the current value of this custom editor.
    * 
    * @return this combo box instance
    */
   @Override
   public Object getCellEditorValue()
      {
      return this;
      }


   /**
    * Helper method to access the selected object.
    *  
    * @return the selected item from the combo box list
    */
   public T getSelectedObject()
      {
      // return the currently selected item
      return (T)getSelectedItem();
      }


   /**
    * Return a component that has been configured for editing the given
    * value at the given position.
    *
    * @param table the {@code JTable} instance
    * @param value the value of the cell to be edited
    * @param isSelected true if the cell is to be rendered with selection 
    *                   highlighting
    * @param row the row of the cell being edited
    * @param column the column of the cell being edited
    * 
    * @return The component used to render the selected cell
    */
   @Override
   public Component getTableCellEditorComponent(JTable table, Object value,
                                                boolean isSelected, int row, 
                                                int column)
      {
      if (isSelected)
         {
         setBackground(table.getSelectionBackground());
         setForeground(Color.BLACK);
         }
      else
         {
         setBackground(table.getBackground());
         setForeground(Color.BLACK);
         }
      
      return this;
      }


   /**
    * Return a component that has been configured for rendering the given
    * value at the given position.
    *
    * @param table the {@code JTable} instance
    * @param value the value of the cell to be edited
    * @param isSelected true if the cell is to be rendered with selection 
    *                   highlighting
    * @param hasFocus true if the cell currently has focus
    * @param row the row of the cell being edited
    * @param column the column of the cell being edited
    * 
    * @return this object reference
    */
   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, 
                                                  boolean isSelected, 
                                                  boolean hasFocus, 
                                                  int row, int column)
      {
      if (isSelected)
         {
         setBackground(table.getSelectionBackground());
         setForeground(Color.BLACK);
         }
      else
         {
         setBackground(table.getBackground());
         setForeground(Color.BLACK);
         }
      return this;
      }


   /**
    * Ask the editor if it can start editing using anEvent. Editing is
    * always allowed.
    *
    * @param anEvent the event obtained when this editor was registered to  
    *                start editing
    * 
    * @return true always
    */
   @Override
   public boolean isCellEditable(EventObject anEvent)
      {
      return true;
      }


   /**
    * Removes a listener that's notified each time a change to the 
    * selection occurs.
    *
    * @param listener the {@code CellEditorListener} to remove
    */
   @Override
   public void removeCellEditorListener(CellEditorListener listener)
      {
      synchronized (listeners)
         {
         listeners.remove(listener);
         }
      }


   /**
    * Always return true so that the cell is selected when editing starts.
    * 
    * @param anEvent the event obtained when this editor was registered to  
    *                start editing
    * 
    * @return true always
    */
   @Override
   public boolean shouldSelectCell(EventObject anEvent)
      {
      return true;
      }


   /**
    * Tells the editor to stop editing and accept any partially edited value as
    * the value of the editor.
    *
    * @return true always
    */
   @Override
   public boolean stopCellEditing()
      {
      return true;
      }


   /**
    * Helper method that notifies all listeners that have registered to be 
    * notified of cell updates that editing has stopped.
    */
   private void fireEditingStoppedEvent()
      {
      synchronized (listeners)
         {
         listeners.copy().forEach(listener -> listener.editingStopped(changeevent));
         }
      }

   /**
    * Updates the content of the combo box to ensure that the currently
    * available upgrade paths that can be selected are displayed
    * 
    * @param box the combo box to update
    * @param session the system session of context
    */
   public static void update(CustomComboBox<IBMiUpgradePath> box, SystemSession session)
      {
      box.removeAllItems();
      
      for (IBMiUpgradePath upgradePath :
         IBMiUpgradePath.getUpgradePathsFrom(session.getSLICRelease()))
         {
         box.addItem(upgradePath);
         }
      }
   
   }
