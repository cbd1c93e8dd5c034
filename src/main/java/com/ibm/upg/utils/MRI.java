package com.ibm.upg.utils;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

//
//This class provides the message reference information (MRI) of the
//application: the translatable texts of the ApplicationStrings bundle,
//looked up by key.
//

@Copyright(Copyright.COPYRIGHT)
public final class MRI
{
    private static final String BUNDLE_NAME="com.ibm.upg.utils.ApplicationStrings";

    private static ResourceBundle STRINGS;

    //
    //The bundle is loaded once.  When it cannot be found through the
    //ResourceBundle lookup, the class is used directly.
    //

    static
    {
	try
	{
	    STRINGS=ResourceBundle.getBundle(BUNDLE_NAME);
	}
	catch (Exception e)
	{
	    STRINGS=new ApplicationStrings();
	}
    }

    private MRI()
    {
    }

    //
    //This function returns the raw text for the key.  The text is not run
    //through MessageFormat, so apostrophes are kept as they are.  A key
    //that is not in the bundle is returned as the text.
    //

    public static String get(String key)
    {
	if (key==null)
	    return "";

	try
	{
	    return STRINGS.getString(key);
	}
	catch (MissingResourceException e)
	{
	    return key;
	}
    }

    //
    //This function returns the text for the key with the arguments put in
    //place of {0}, {1}, ...  Without arguments the raw text is returned.
    //

    public static String get(String key,Object... args)
    {
	String pattern=get(key);

	if ((args==null)||(args.length==0))
	    return pattern;

	try
	{
	    return MessageFormat.format(pattern,args);
	}
	catch (IllegalArgumentException e)
	{
	    return pattern;
	}
    }
}
