package com.ibm.upg.ui;

import com.ibm.upg.utils.ApplicationConstants;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.Utilities;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

/**
 * Panel that presents the welcome screen with an introduction, the
 * application version and a note.
 * 
 * @category UI - This class is part of the "User Interface" component
 */
@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public class ApplicationPanelWelcome extends ApplicationPanel
   {	
   // font used for notes on the panel
   private static Font PANELFONT = ApplicationConstants.APPLICATION_FONT.deriveFont(14f);
	// custom style sheet for HTML text on this panel
	private static String CSSBODY = String.format("body { font-family: %s; " +
																	  "font-size: %spt; }", 
																	   PANELFONT.getFamily(),
																	   PANELFONT.getSize());
   /**
    * Constructor of this {@code ApplicationPanelWelcome} instance
    */
   public ApplicationPanelWelcome()
      {
      super("LEAF_WELCOME", new BorderLayout(), null);

      JPanel textpanel, centerpanel, notepanel;

      // introduction panel
      textpanel = GUIUtilities.panel(new GridLayout(1, 1), new EmptyBorder(10, 10, 10, 10));
      textpanel.add(prepareEditor(buildHTMLEditor(MRI.get("TEXT_WELCOME_INTRODUCTION"), true)));

      // version
      JLabel version = new JLabel(MRI.get("LABEL_PRUV_VERSION", Utilities.getApplicationVersion()));
      version.setBorder(new EmptyBorder(0, 15, 0, 0));
      version.setFont(PANELFONT);
      
      GridLayout layout = new GridLayout(15, 25);
      centerpanel = new JPanel(layout);
      centerpanel.add(version);

      // note panel
      notepanel = GUIUtilities.panel(new GridLayout(1, 1), new EmptyBorder(10, 10, 10, 10));
      notepanel.add(prepareEditor(buildHTMLEditor(MRI.get("TEXT_WELCOME_NOTE"), true)));


      // add panels 
      add(textpanel, BorderLayout.NORTH);
      add(centerpanel, BorderLayout.CENTER);
      add(notepanel, BorderLayout.SOUTH);
      }


   /**
    * Executed when entering this panel. This resets the workflow state
    * of this panel instance.
    */
   @Override
   public void enterPanel()
      {
      resetState();
      }


   /**
    * Executed when exiting this panel. This sets the system name to
    * {@code null}.
    * 
    * @return the panel exit state
    */
   @Override
   public ApplicationPanelState exitPanel()
      {
      PRUVMain.setSystemName(null);
      return setState(ApplicationPanelState.COMPLETE);
      }
   
   
	/**
	 * Helper method used to prepare the editor pane used in this panel. This
	 * method applies styling to the editor. 
	 * 
	 * @param editor the editor pane to prepare and apply settings to
	 * @return the updated {@code editor} reference
	 */
	private JEditorPane prepareEditor(JEditorPane editor)
		{
		// layout and effects on editor
		editor.setBorder(new CompoundBorder(
	          	           new BevelBorder(BevelBorder.LOWERED),
	                     new EmptyBorder(3, 3, 3, 3)));

	   // include style sheet for selected font in the document
		 HTMLDocument htmldocument = (HTMLDocument) editor.getDocument();
		 StyleSheet stylesheet = htmldocument.getStyleSheet();
		 stylesheet.addRule(CSSBODY);
		 
		 return editor;
		}

	}
