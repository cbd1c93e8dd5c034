package com.ibm.upg.utils;

import java.util.prefs.Preferences;

/**
 * Accesses the set of preferences the user has defined to drive 
 * different aspects of the application.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class PRUVPreferences
{
	// PREFIX FOR ALL PREFERENCE NODES
	
	private static final String REGISTRY_PREFIX = "com/ibm/pruv/";
	
	// REGISTER PREFERENCES BY CATEGORY
	
	private static final String CATEGORY_GENERAL                 = REGISTRY_PREFIX + "general:";
	private static final String PREFERENCE_OUTPUT_DIRECTORY      = CATEGORY_GENERAL + "outputdir";
	public static final String OPTION_OUTPUT_DIRECTORY_CURRENT   = "current";
	public static final String OPTION_OUTPUT_DIRECTORY_HOME      = "home";
	
	// USED WHEN NO VALID PREFERENCE IS STORED.
	
	private static final String DEFAULT_OUTPUT_DIRECTORY         = OPTION_OUTPUT_DIRECTORY_HOME; 

	/**
	 * Where does the user want PRUV to store results? Either the home directory 
	 * or the current directory. 
	 * 
	 * @return Name of preference. Further parsing dictates use.
	 */
	public static final String getOutputDirectoryLocation()
	{
		String option = readStringPreference(PREFERENCE_OUTPUT_DIRECTORY);

		if (option == null)
			option = DEFAULT_OUTPUT_DIRECTORY;
		
		switch (option)
		{
			case OPTION_OUTPUT_DIRECTORY_CURRENT:
			case OPTION_OUTPUT_DIRECTORY_HOME:
				return option;
			
			default:
				return DEFAULT_OUTPUT_DIRECTORY;
		}
	}
	
	/**
	 * General worker to read string preferences from the user's preferences. The name has the
	 * form <i>category:key</i>.
	 * 
	 * @param preference Name of preference.
	 * 
	 * @return Stored value, or <i>null</i> if not set or the name is malformed.
	 */
	private static final synchronized String readStringPreference(String preference)
	{
		//  Tokenize by category.
		
		String[] strings = preference.split("[:]", 2);

		// Make sure we used the correct format
		
		if (strings.length != 2)
			return null;
		
		String category = strings[0];
		preference = strings[1];
		Preferences prefs = Preferences.userRoot().node(category);
		return prefs.get(preference, null);
	}
	
	/**
	 * Store the output directory preference. Values other than the known options are ignored.
	 * 
	 * @param value Value to store.
	 */
	public static final void setOutputDirectoryLocation(String value)
	{
		// Only allow specific values to be stored within the category.
		if (value == null)
			return;
		
		switch (value)
		{
			case OPTION_OUTPUT_DIRECTORY_CURRENT:
			case OPTION_OUTPUT_DIRECTORY_HOME:
				break;				
			default:
				return;
		}
		
		writeStringPreference(PREFERENCE_OUTPUT_DIRECTORY, value);
	}
	
	/**
	 * General worker to write string preferences into the user's preferences.
	 * 
	 * @param preference Name of preference.
	 * @param value      Value to store.
	 */
	private static final synchronized void writeStringPreference(String preference, String value)
	{
		String[] strings = preference.split("[:]", 2);
		
		if (strings.length != 2)
			return;
		
		String category = strings[0];
		preference = strings[1];
		Preferences prefs = Preferences.userRoot().node(category);
		prefs.put(preference, value);
	}
}
