package com.ibm.upg.utils;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

//
//This class holds the icons of the application, loaded from the images in
//com/ibm/upg/resource/.  The four status icons are the same images that
//the HTML results use (HIGH, INFO, LOW and NO_PROBLEM.gif), so that the
//GUI and the HTML files show the same picture for a severity.
//
//Loading never fails: an image that cannot be found is replaced by an
//empty (transparent) icon of the usual size.
//

@Copyright(Copyright.COPYRIGHT)
public final class ApplicationImages
{
    private static final String PATH="com/ibm/upg/resource/";
    private static final int SIZE=16;

    public static final ImageIcon IMAGE_BRANCH_COLLAPSED=load("BRANCH_COLLAPSED.gif");
    public static final ImageIcon IMAGE_BRANCH_EXPANDED=load("BRANCH_EXPANDED.gif");
    public static final ImageIcon IMAGE_CHECKED=load("CHECKED.gif");
    public static final ImageIcon IMAGE_ERROR=load("HIGH.gif");
    public static final ImageIcon IMAGE_INFORMATION=load("INFO.gif");
    public static final ImageIcon IMAGE_PASSED=load("NO_PROBLEM.gif");
    public static final ImageIcon IMAGE_UNCHECKED=load("UNCHECKED.gif");
    public static final ImageIcon IMAGE_WARNING=load("LOW.gif");

    private ApplicationImages()
    {
    }

    private static ImageIcon load(String name)
    {
	try
	{
	    ClassLoader loader=ApplicationImages.class.getClassLoader();
	    URL url=(loader!=null) ? loader.getResource(PATH+name) : ClassLoader.getSystemResource(PATH+name);

	    if (url!=null)
	    {
		ImageIcon icon=new ImageIcon(url,name);
		if (icon.getIconWidth()>0)
		    return icon;
	    }

	    ApplicationLogger.staticInformation(ApplicationImages.class,"image %s not found",PATH+name);
	}
	catch (Throwable t)
	{
	    ApplicationLogger.exception(t);
	}

	return new ImageIcon(new BufferedImage(SIZE,SIZE,BufferedImage.TYPE_INT_ARGB),name);
    }
}
