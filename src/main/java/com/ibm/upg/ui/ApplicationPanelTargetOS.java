package com.ibm.upg.ui;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.GlobalSession;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

/**
 * Panel that collects target release details from the user. This panel
 * collects the target operating system and release, whether or not DSLO or
 * virtual media is to be used, and whether a NFS file system is to be used
 * for virtual media optical resources if applicable.
 * The resulting data is stored in the single mode session instance. The
 * {@link GUIUtilities} class is used throughout this class to make developing
 * Swing components less tedious and monotonous.
 * <p>
 * This panel is tracked by the resource {@code LEAF_TARGET_OS}.
 *
 * @category UI - This class is part of the "User Interface" component
 */
@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public class ApplicationPanelTargetOS extends ApplicationPanel
   {
   private JCheckBox checkdslo, checkvmi;  // choices for installation
   private CustomComboBox<IBMiUpgradePath> combotargetos; // release of target
   private boolean nfsavailable;  // true if the SLIC release is at least V6R1
   private JRadioButton radiofileslocal, radiofilesnetwork;
   private String systemname = null;      // system of context for get/update
   private JTextField textsource;         // release of SLIC of source system


   /**
    * Constructor for a {@code ApplicationPanelTargetOS} instance.
    *
    */
   public ApplicationPanelTargetOS()
      {
      super("LEAF_TARGET_OS", new BorderLayout(), null);
      
      add(buildContentPanel(), BorderLayout.WEST);

      // configure focus logic
      setFocusOptions(combotargetos, checkvmi, radiofileslocal, 
                      radiofilesnetwork, checkdslo);

      }


   /**
    * Builds the advanced options panel
    * 
    * @return panel with advanced features
    */
   private JPanel buildAdvancedOptionsPanel()
      {
      JPanel basepanel = GUIUtilities.panel(new BorderLayout(), 
                                            new EmptyBorder(20, 10, 0, 10));
      JPanel mainpanel = GUIUtilities.panel
         (new GridLayout(5, 1), GUIUtilities.titleborder("TITLEBORDER_ADVANCED_INSTALL"));
      checkvmi = GUIUtilities.checkbox("CHECKBOX_USE_VIRTUAL_MEDIA", false);
      checkdslo = GUIUtilities.checkbox("CHECKBOX_USE_DSLO", false);
      radiofileslocal = GUIUtilities.radio("RADIO_FILESYSTEM_LOCAL", 
                                           false, new EmptyBorder(0, 30, 0, 0));
      radiofilesnetwork = GUIUtilities.radio("RADIO_FILESYSTEM_NETWORK", 
                                             false, new EmptyBorder(0, 30, 0, 0));

      checkvmi.addActionListener(event -> setupRadioButtons(false));
      
      GUIUtilities.buttongroup(radiofileslocal, radiofilesnetwork);
      
      // layout the panel
      mainpanel.add(checkvmi);
      mainpanel.add(radiofileslocal);
      mainpanel.add(radiofilesnetwork);
      mainpanel.add(checkdslo);
      basepanel.add(mainpanel, BorderLayout.WEST);
      
      return basepanel;
      }

   /**
    * Builds the content panel which holds the target OS panel, the advanced
    * options panel and a note on unsupported upgrade paths.
    * 
    * @return panel with the content of this panel
    */
   private JPanel buildContentPanel()
   {
      JPanel contentpanel = new JPanel(new GridBagLayout());
      JPanel notepanel = GUIUtilities.panel(new GridLayout(1, 1), new EmptyBorder(0, 10, 0, 10));
      notepanel.add(GUIUtilities.label("LABEL_NOTE_UNSUPPORTED_PATHS"));
         
      CustomGridBagConstraints constraints =  new CustomGridBagConstraints();
      constraints.setAnchor(GridBagConstraints.WEST)
                 .setFill(GridBagConstraints.NONE).setWeightY(0.0)
                 .setGridWidth(GridBagConstraints.REMAINDER);
   
      contentpanel.add(buildTargetOSPanel(), constraints);
      contentpanel.add(buildAdvancedOptionsPanel(), constraints);
      
      // glue added to take up all vertical space
      // and reset fill and weight constraints for note panel
      contentpanel.add(Box.createVerticalGlue(), constraints
                       .setWeightY(1.0).setFill(GridBagConstraints.VERTICAL));
      // add the note panel to the content panel
      contentpanel.add(notepanel, constraints.setWeightY(0).setFill(GridBagConstraints.NONE));
      
      return contentpanel;
   }
   
   /**
    * Builds the target OS panel which shows the current release of the 
    * source system and prompts the user to select the target release.
    * 
    * @return panel with the source and target releases
    */
   private JPanel buildTargetOSPanel()
      {      
      JPanel basepanel = GUIUtilities.panel(new BorderLayout(), 
                                            new EmptyBorder(30, 10, 0, 10));
      // text field that represents physical source
      textsource = GUIUtilities.textfield(10, false);
      textsource.setBackground(basepanel.getBackground());
   
      combotargetos = new CustomComboBox<IBMiUpgradePath>();
      combotargetos.setBorder(new BevelBorder(BevelBorder.LOWERED));
      combotargetos.setPreferredSize(new Dimension(100, 22));
      
      // upgrade labels
      JPanel labelpanel = new JPanel(new GridLayout(2, 1, 0, 3));
      labelpanel.add(GUIUtilities.label("LABEL_CURRENT_RELEASE"));
      labelpanel.add(GUIUtilities.label("LABEL_TARGET_OS"));
      
      // panel that represents source and targets releases
      JPanel comboBoxPanel = GUIUtilities.panel(new GridLayout(2, 1, 0, 3), new EmptyBorder(0, 5, 0, 5));
      comboBoxPanel.add(textsource);
      comboBoxPanel.add(combotargetos);
      
      JPanel mainpanel= new JPanel(new GridBagLayout());
      mainpanel.add(labelpanel);
      mainpanel.add(comboBoxPanel);

      basepanel.add(mainpanel, BorderLayout.WEST);
      
      return basepanel;
      }


   /**
    * Executed upon entering this panel. This resets the workflow state
    * of this panel instance and initializes the data from the user interface
    * with data from the session.
    */
   @Override
   public void enterPanel()
      {
      resetState();
      
      // retrieve single connection mode session instance
      SystemSession session = GlobalSession.getSingleModeSession();

      // if switching systems, reload the available upgrade paths
      if (!session.getSystemName().equalsIgnoreCase(systemname))
         {
         systemname = session.getSystemName();

         CustomComboBox.update(combotargetos, session);
         IBMiUpgradePath upgradePath = session.getUpgradePath(); 
         if (upgradePath != null)
            {
            combotargetos.setSelectedItem(upgradePath);
            }
         }
      checkdslo.setSelected(session.isUsingDSLO()); 
      checkvmi.setSelected(session.isUsingImageCatalog());
      IBMiVersion slicRelease = session.getSLICRelease();
      nfsavailable = slicRelease.equalOrLaterThan(IBMiVersion.V6R1M0);
      textsource.setText(slicRelease.name());
      
      setupRadioButtons(true);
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
   public ApplicationPanelState exitPanel() throws Exception
      {
      IBMiUpgradePath upgradePath = combotargetos.getSelectedObject();
      
      if(upgradePath == IBMiUpgradePath.NO_VALID_PATH)
         {
         Utilities.exceptionMRI(true, "EXCEPTION_UNKNOWN_RELEASE");
         }
      if(!upgradePath.isSupported())
         {
         Utilities.exceptionMRI(true, "EXCEPTION_UNSUPPORTED_PATH");
         }

      // update session and complete exit
      updateSession(upgradePath);
      return setState(ApplicationPanelState.COMPLETE);
      }


   /**
    * Initializes the state of the radio buttons. On the initial call the
    * selection is taken from the session; in all cases the buttons are
    * enabled according to the virtual media selection.
    * 
    * @param initial indicates if this is the initialization call
    */
   private void setupRadioButtons(boolean initial)
      {
      if (initial)
         {
         SystemSession session = GlobalSession.getSingleModeSession();

         // network file system only if NFS is available and used by the session
         boolean value = nfsavailable & session.isUsingNFSImageCatalog();
         
         radiofilesnetwork.setSelected(value);
         radiofileslocal.setSelected(!value); 
         }
      
      // local file system requires virtual media
      radiofileslocal.setEnabled(checkvmi.isSelected());

      // network file system requires virtual media and NFS availability
      radiofilesnetwork.setEnabled(checkvmi.isSelected() && nfsavailable);
      }


   /**
    * Updates the session with input from this panel.
    * 
    * @param upgradePath selected upgrade path to the target release
    */
   private void updateSession(IBMiUpgradePath upgradePath)
      {
      SystemSession session = GlobalSession.getSingleModeSession();

      session.setUpgradePath(upgradePath);
      session.setUsingDSLO(checkdslo.isSelected());
      session.setUsingImageCatalog(checkvmi.isSelected());
      session.setUsingNFSforVMI(nfsavailable & radiofilesnetwork.isSelected());
      }

   }
