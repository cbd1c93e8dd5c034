/*
 * Renders list entries so that upgrade-path values show their target release as text and look
 * disabled when the path is not supported, while any other value is drawn by the standard Swing
 * renderer. The one renderer component is reused for every cell, so each call sets text, enabled
 * state, colours and border again.
 */
package com.ibm.upg.ui;

import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.Copyright;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.UIManager;

/**
 * A custom <code>ListCellRenderer</code> implementation to handle rendering of
 * the iSeries upgrade paths.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class CustomListCellRenderer extends DefaultListCellRenderer {

   @Override
   public Component getListCellRendererComponent(JList<?> list, Object value, int index,
         boolean isSelected, boolean cellHasFocus) {
      if (value instanceof IBMiUpgradePath) {
         return renderUpgradePath(list, (IBMiUpgradePath)value, isSelected, cellHasFocus);
      }
      else {
         return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      }
   }

   private Component renderUpgradePath(JList<?> list, IBMiUpgradePath upgradePath, boolean isSelected, boolean cellHasFocus) {
      setText(upgradePath.getTargetRelease().toString());
      // An unsupported path is still listed, but drawn in the disabled style.
      setEnabled(upgradePath.isSupported());
      if (isSelected) {
         setBackground(list.getSelectionBackground());
         setForeground(list.getSelectionForeground());
      }
      else {
         setBackground(list.getBackground());
         setForeground(list.getForeground());
      }
      if (cellHasFocus) {
         setBorder(UIManager.getBorder("List.focusCellHighlightBorder"));
      }
      else {
         // Resetting to noFocusBorder matters because the shared component may still carry the
         // focus border from an earlier cell.
         setBorder(noFocusBorder);
      }
      return this;
   }

}
