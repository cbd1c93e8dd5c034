/*
 * Static factory methods build Swing components with shared styling: labels, buttons, check boxes,
 * radio buttons and titled borders get their text by passing a key through MRI.get, and text and
 * password fields get a lowered bevel border. Shorter overloads delegate to the fuller version
 * with null or default values, and a null border or layout leaves the component's own default in
 * place. Constants repeat the scroll bar policies, BorderLayout positions and CustomTable grid
 * flags so callers can reach them through this one class.
 */
package com.ibm.upg.ui;

import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.MRI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Utility class that provides static methods to create GUI objects. These
 * methods also apply any additional formatting or style requirements our
 * objects need.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public final class GUIUtilities {

   /**
    * These are the JScrollPane policy values for the scroller methods; vertical and horizontal
    * constants are not interchangeable, since JScrollPane rejects a policy meant for the other
    * axis.
    */
   public static final int HORIZONTAL_ALWAYS = JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS;
   public static final int HORIZONTAL_NEEDED = JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED;
   public static final int HORIZONTAL_NEVER = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER;
   public static final int VERTICAL_ALWAYS = JScrollPane.VERTICAL_SCROLLBAR_ALWAYS;
   public static final int VERTICAL_NEEDED = JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED;
   public static final int VERTICAL_NEVER = JScrollPane.VERTICAL_SCROLLBAR_NEVER;

   /**
    * Constraint strings for adding components to a panel built with a BorderLayout.
    */
   public static final String CENTER = BorderLayout.CENTER;
   public static final String EAST = BorderLayout.EAST;
   public static final String NORTH = BorderLayout.NORTH;
   public static final String SOUTH = BorderLayout.SOUTH;
   public static final String WEST = BorderLayout.WEST;

   /**
    * Values for table(boolean) that choose whether the table draws its grid lines.
    */
   public static final boolean HIDE_GRID = CustomTable.HIDE_GRID;
   public static final boolean SHOW_GRID = CustomTable.SHOW_GRID;

   /**
    * The button shows the text from MRI.get(labelKey), not the key itself; a null listener is
    * skipped, leaving a button with no action attached.
    */
   public static JButton button(String labelKey, ActionListener actionListener) {
      JButton button = new JButton(MRI.get(labelKey));
      if (actionListener != null) {
         button.addActionListener(actionListener);
      }
      return button;
   }

   /**
    * Grouping makes the buttons' selection mutually exclusive; called with no arguments it returns
    * an empty group.
    */
   public static ButtonGroup buttongroup(AbstractButton... buttons) {
      ButtonGroup buttonGroup = new ButtonGroup();
      for (AbstractButton button : buttons) {
         buttonGroup.add(button);
      }
      return buttonGroup;
   }

   public static JCheckBox checkbox(String labelKey, boolean selected) {
      return new JCheckBox(MRI.get(labelKey), selected);
   }

   /**
    * Both arrays go unchanged to CustomFocusTraversalPolicy, which decides how they are traversed.
    */
   public static CustomFocusTraversalPolicy focuspolicy(Component[] orderedComponents,
      Component... singleComponents) {
      return new CustomFocusTraversalPolicy(orderedComponents, singleComponents);
   }

   public static CustomFocusTraversalPolicy focuspolicy(Component... singleComponents) {
      return new CustomFocusTraversalPolicy(singleComponents);
   }

   public static JLabel label() {
      return new JLabel("");
   }

   /**
    * A null border keeps the label's default border.
    */
   public static JLabel label(Border border) {
      JLabel label = new JLabel("");
      if (border != null) {
         label.setBorder(border);
      }
      return label;
   }

   public static JLabel label(String textKey) {
      return new JLabel(MRI.get(textKey));
   }

   public static JPanel panel(LayoutManager layout, Border border) {
      // A null layout uses the no-argument JPanel constructor, so the panel keeps its default
      // FlowLayout instead of getting no layout manager.
      JPanel panel = (layout != null ? new JPanel(layout) : new JPanel());
      if (border != null) {
         panel.setBorder(border);
      }
      return panel;
   }

   public static JPanel panel(LayoutManager layout) {
      return panel(layout, null);
   }

   /**
    * columns sets the preferred width in characters; the lowered bevel matches the one textfield
    * applies.
    */
   public static JPasswordField passwordfield(int columns) {
      JPasswordField passwordField = new JPasswordField(columns);
      passwordField.setBorder(new BevelBorder(BevelBorder.LOWERED));
      return passwordField;
   }

   public static JRadioButton radio(String labelKey, boolean selected, Border border) {
      JRadioButton radio = new JRadioButton(MRI.get(labelKey), selected);
      if (border != null) {
         radio.setBorder(border);
      }
      return radio;
   }

   public static JRadioButton radio(String labelKey, boolean selected) {
      return radio(labelKey, selected, null);
   }

   /**
    * Vertical policy comes before horizontal, as in the JScrollPane constructor; swapping them
    * makes JScrollPane throw IllegalArgumentException.
    */
   public static JScrollPane scroller(Component component, int verticalScrollBarPolicy,
      int horizontalScrollBarPolicy, Border border) {
      JScrollPane scrollPane = new JScrollPane(component, verticalScrollBarPolicy,
         horizontalScrollBarPolicy);
      if (border != null) {
         scrollPane.setBorder(border);
      }
      return scrollPane;
   }

   public static JScrollPane scroller(Component component, int verticalScrollBarPolicy,
      int horizontalScrollBarPolicy) {
      return scroller(component, verticalScrollBarPolicy, horizontalScrollBarPolicy, null);
   }

   public static CustomTable table(boolean showGrid) {
      return new CustomTable(showGrid);
   }

   public static JSplitPane splitpane(Component left, Component right) {
      // The two components sit side by side with a movable divider between them.
      return new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
   }

   /**
    * With editable false the text can still be selected and copied but not typed into.
    */
   public static JTextField textfield(int columns, boolean editable) {
      JTextField textField = new JTextField(columns);
      textField.setBorder(new BevelBorder(BevelBorder.LOWERED));
      textField.setEditable(editable);
      return textField;
   }

   public static JTextField textfield(int columns) {
      return textfield(columns, true);
   }

   /**
    * The border shows the text from MRI.get(titleKey) as its title.
    */
   public static TitledBorder titleborder(String titleKey) {
      return new TitledBorder(MRI.get(titleKey));
   }

}
