/*
 * Shows license agreement pages in a language chosen from a combo box and blocks completion until
 * a page has loaded and the accept checkbox is ticked. The constructor builds a header with the
 * language list, an HTML editor in the body and the checkbox in the footer. Each time the panel is
 * entered, loadAgreements fills the list from a resource index and calls updateLicense.
 * updateLicense displays the selected page and records success in foundlicenses, which exitPanel
 * checks before the acceptance box.
 */
package com.ibm.upg.ui;

import com.ibm.upg.utils.ApplicationLogger;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.Utilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

/**
 * The license agreements panel.
 */
@Copyright("Licensed Materials - Property of Example Corp., COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public class ApplicationPanelAgreements extends ApplicationPanel
{
	/** The accept agreement input. */
	private JCheckBox checkagree;

	/** The combobox of languages. */
	private CustomComboBox<String> combolanguage;

	/** Indicates if the license files were found. */
	private boolean foundlicenses=false;

	/** The path mapping. */
	private HashMap<String,String> pathmap=new HashMap<String,String>();

	/** The editor used to display the corresponding license agreement. */
	private JEditorPane textagreement;

	/**
	 * Constructs the {@link ApplicationPanelAgreements} instance.
	 */
	public ApplicationPanelAgreements()
	{
		super("LEAF_LICENSE_AGREEMENT",new BorderLayout(),null);

		JPanel panelheader,panelbody,panelfooter,panellang;

		panellang=GUIUtilities.panel(new BorderLayout(1,2));
		panellang.add(GUIUtilities.label("LABEL_LANGUAGE"),BorderLayout.WEST);

		combolanguage=new CustomComboBox<String>();
		combolanguage.setPreferredSize(new Dimension(130,20));
		combolanguage.setBorder(new BevelBorder(BevelBorder.LOWERED));
		panellang.add(combolanguage,BorderLayout.EAST);

		panelheader=GUIUtilities.panel(new FlowLayout());
		panelheader.add(GUIUtilities.label());
		panelheader.add(panellang);
		panelheader.add(GUIUtilities.label());

		panelbody=GUIUtilities.panel(new GridLayout(1,1),new EmptyBorder(0,10,0,10));
		textagreement=buildHTMLEditor(null,false);
		panelbody.add(GUIUtilities.scroller(textagreement,22,30,new BevelBorder(BevelBorder.LOWERED)));

		panelfooter=GUIUtilities.panel(new GridLayout(1,2),new EmptyBorder(0,10,0,10));
		// The checkbox starts ticked only when the system property parses as "true", ignoring
		// case; an absent or any other value leaves it unticked.
		checkagree=GUIUtilities.checkbox("CHECKBOX_ACCEPT_AGREEMENT",Boolean.parseBoolean(System.getProperty("com.ibm.upg.acceptance","false")));
		panelfooter.add(checkagree);

		add(panelheader,BorderLayout.NORTH);
		add(panelbody,BorderLayout.CENTER);
		add(panelfooter,BorderLayout.SOUTH);

		setFocusOptions(combolanguage,checkagree);
	}

	/**
	 * @see com.ibm.upg.ui.ApplicationPanel#enterPanel()
	 */
	@Override
	public void enterPanel()
	{
		resetState();

		// Once a page has been shown successfully, re-entering skips reloading the language list;
		// loading runs again only if no page has loaded yet.
		if (foundlicenses)
		{
			return;
		}

		loadAgreements();
	}

	/**
	 * @see com.ibm.upg.ui.ApplicationPanel#exitPanel()
	 */
	@Override
	public ApplicationPanelState exitPanel() throws Exception
	{
		// Missing licenses are checked before acceptance, so that problem is reported first even
		// if the box is ticked.
		if (!foundlicenses)
		{
			Utilities.exceptionMRI(false,"EXCEPTION_LICENSES_MISSING");
		}

		if (!checkagree.isSelected())
		{
			Utilities.exceptionMRI(true,"EXCEPTION_MUST_ACCEPT");
		}

		PRUVMain.setSystemName(null);
		return setState(ApplicationPanelState.COMPLETE);
	}

	/**
	 * Loads all agreements.
	 */
	private void loadAgreements()
	{
		String path="com/ibm/upg/resource/";
		// If the index resource is absent the stream is null, the reader constructor throws, and
		// the catch below logs it with foundlicenses still false.
		InputStream is=ClassLoader.getSystemClassLoader().getResourceAsStream(path+"licenses.txt");

		try (BufferedReader in=new BufferedReader(new InputStreamReader(is)))
		{
			String line,html,lang;
			for(;((line=in.readLine())!=null);)
			{
				// Trimmed lines starting with '#' are skipped, and any other line is kept only if
				// it ends in ".html", ignoring case.
				if ((line=line.trim()).startsWith("#"))
				{
					continue;
				}

				if (line.toLowerCase().endsWith(".html"))
				{
					html=line;
					// Stripping by length works for any case of the extension, so "Deutsch.html"
					// gives key "Deutsch" mapped to "com/ibm/upg/resource/Deutsch.html".
					lang=line.substring(0,line.length()-".html".length());
					pathmap.put(lang,path+html);
					combolanguage.addItem(lang);
				}
			}

			// English is selected before the listener is attached, so the first page is loaded
			// only by the explicit call and later selections reload through the listener.
			combolanguage.setSelectedItem("English");
			updateLicense();
			combolanguage.addActionListener((e)->updateLicense());
		}
		catch (Exception e)
		{
			ApplicationLogger.exception(e);
		}
	}

	/**
	 * Update the current license agreement.
	 */
	private void updateLicense()
	{
		String lang,path;

		lang=combolanguage.getSelectedObject();
		path=pathmap.get(lang);

		try
		{
			ClassLoader loader=ClassLoader.getSystemClassLoader();
			URL url=loader.getResource(path);

			textagreement.setPage(url);

			// The flag tracks whether the currently selected page loaded, so switching to a broken
			// language makes exitPanel refuse.
			foundlicenses=true;
		}
		catch (Exception e)
		{
			ApplicationLogger.exception(e);

			foundlicenses=false;
			// The editor shows the exception message in place of the agreement text.
			textagreement.setText(e.getMessage());
		}
	}
}
