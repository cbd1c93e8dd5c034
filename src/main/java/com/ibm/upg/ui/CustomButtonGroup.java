package com.ibm.upg.ui;

import com.ibm.upg.utils.Copyright;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;

/**
 * Custom class that extends {@code ButtonGroup} to override
 * the default behavior so that the selected button of a group can be
 * deselected, leaving no button of the group selected.
 * 
 * @category UI - This class is part of the "User Interface" component
 */
@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public class CustomButtonGroup extends ButtonGroup
   {
   /**
    * Updates the model for a button or radio button to the selection state
    * specified by the boolean {@code selected} parameter.
    */
   @Override
   public void setSelected(ButtonModel model, boolean selected)
      {
      if (model == null)
         {
         return;
         }

      ButtonModel selection = getSelection();
      if (selected && !model.equals(selection))
         {
         super.setSelected(model, selected);
         }
      else if (!selected && model.equals(selection))
         {
         clearSelection();
         }
      }

   }
