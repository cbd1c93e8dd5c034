package com.ibm.upg.ui;

import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.GlobalSession;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

/**
 * Panel that collects signon information for the host system. The resulting
 * data is stored in the single mode session instance. The
 * {@link GUIUtilities} class is used throughout this class to make developing
 * Swing components less tedious and monotonous.
 * <p>
 * This panel is tracked by the resource {@code LEAF_SIGNON}.
 * 
 * @category UI - This class is part of the "User Interface" component
 */
@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public class ApplicationPanelSignon extends ApplicationPanel
   {
   // user interface widgets, preset from system properties if specified
   private JTextField textsystem, textuser;
   private JPasswordField passwordfield;
   private JCheckBox checksecure;


   /**
    * Constructor of this {@code ApplicationPanelSignon} instance
    *
    */
   public ApplicationPanelSignon()
      {
      super("LEAF_SIGNON", new BorderLayout(), null);
      
      add(buildMainPanel(), BorderLayout.CENTER);
      }


   /**
    * Builds the content panel that holds the visual components representing
    * the input fields which collect signon information for the host system.
    * 
    * @return panel that contains the main visual component
    */
   private JPanel buildMainPanel()
      {
      SpringLayout layout = new SpringLayout();
      JPanel mainpanel = GUIUtilities.panel(layout, 
                                            new EmptyBorder(30, 10, 0, 10));
      // labels
      JLabel labelsystem = GUIUtilities.label("LABEL_SYSTEM_OR_IP");
      JLabel labeluser = GUIUtilities.label("LABEL_USER_ID");
      JLabel labelpassword = GUIUtilities.label("LABEL_USER_PASSWORD");

      // input fields and the secure connection check box
      textsystem = GUIUtilities.textfield(40);
      textuser = GUIUtilities.textfield(40);
      passwordfield = GUIUtilities.passwordfield(40);
      checksecure = GUIUtilities.checkbox("CHECKBOX_USE_TLS", false);

      // load parameters or default them to empty strings 
      String paramsystem = System.getProperty("com.ibm.upg.system", "");
      String paramuser = System.getProperty("com.ibm.upg.user", "");
      String paramInitPwd = System.getProperty("com.ibm.upg.password", "");
      
      if (!paramsystem.isEmpty())
         {
         textsystem.setText(paramsystem);
         }
      if (!paramuser.isEmpty())
         {
         textuser.setText(paramuser);
         }
      if (!paramInitPwd.isEmpty())
         {
         passwordfield.setText(paramInitPwd);
         }
      mainpanel.add(labelsystem);
      mainpanel.add(labeluser);
      mainpanel.add(labelpassword);
      mainpanel.add(textsystem);
      mainpanel.add(textuser);
      mainpanel.add(passwordfield);
      mainpanel.add(checksecure);
      
      layout.putConstraint(SpringLayout.NORTH, labelsystem, 0, SpringLayout.NORTH, mainpanel);
      layout.putConstraint(SpringLayout.WEST, labelsystem, 0, SpringLayout.WEST, mainpanel);

      layout.putConstraint(SpringLayout.NORTH, textsystem, 0, SpringLayout.NORTH, mainpanel);
      layout.putConstraint(SpringLayout.WEST, textsystem, 5, SpringLayout.EAST, labelsystem);
            
      layout.putConstraint(SpringLayout.NORTH, textuser, 3, SpringLayout.SOUTH, textsystem);
      layout.putConstraint(SpringLayout.WEST, textuser, 0, SpringLayout.WEST, textsystem);

      layout.putConstraint(SpringLayout.NORTH, labeluser, 0, SpringLayout.NORTH, textuser);
      layout.putConstraint(SpringLayout.WEST, labeluser, 0, SpringLayout.WEST, mainpanel);   
      
      layout.putConstraint(SpringLayout.NORTH, passwordfield, 3, SpringLayout.SOUTH, textuser);
      layout.putConstraint(SpringLayout.WEST, passwordfield, 0, SpringLayout.WEST, textuser);

      layout.putConstraint(SpringLayout.NORTH, labelpassword, 0, SpringLayout.NORTH, passwordfield);
      layout.putConstraint(SpringLayout.WEST, labelpassword, 0, SpringLayout.WEST, mainpanel);       

      layout.putConstraint(SpringLayout.NORTH, checksecure, 9, SpringLayout.SOUTH, labelpassword);
      layout.putConstraint(SpringLayout.WEST, checksecure, 0, SpringLayout.WEST, labelpassword);
      

      // the focus order for the panel must be set once all components 
      // have been initialized
      setFocusOptions(textsystem, textuser, passwordfield, checksecure);

      return mainpanel;
      }


   /**
    * Executed upon entering this panel. This resets the workflow state
    * of this panel instance.
    */
   @Override
   public void enterPanel()
      {
      resetState();
      }


   /**
    * Executed upon moving to the next panel. This collects the data from the
    * UI and stores these values in the single mode session object.
    * 
    * @return the panel exit state
    * @exception Exception
    *               forwards the exception arising from processing
    */
   @Override
   public ApplicationPanelState  exitPanel() throws Exception
      { 
      String signonSystem = textsystem.getText().trim();
      String signonUserid = textuser.getText().trim();
      String signonPassword = new String(passwordfield.getPassword());
      boolean secureConnection = checksecure.isSelected();

   
      if (signonSystem.length() == 0)
         {
         Utilities.exceptionMRI(true, "EXCEPTION_NO_SYSTEM_SET");
         }
      
      if (signonUserid.length() == 0)
         {
         Utilities.exceptionMRI(true, "EXCEPTION_NO_USER_SET");
         }
      
      SystemSession session = GlobalSession.getSingleModeSession();      
      session.initialize(signonSystem, signonUserid, signonPassword, secureConnection);
      
      PRUVMain.setSystemName(signonSystem);
      
      return setState(ApplicationPanelState.COMPLETE);
      
      }

   }
