package com.ibm.upg.ui;

import com.ibm.upg.utils.ApplicationImages;
import com.ibm.upg.utils.Copyright;

import java.awt.Image;
import java.util.Hashtable;

/**
 * Custom class that provides a map of the image names to the images so that 
 * the correct image is displayed for a given url
 * 
 * @category UI - This class is part of the "User Interface" component
 */
@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public class CustomImageMap extends Hashtable<String, Image>
   {
   // static value used as the prefix for the map
   private final static String PREFIX_KEY = "file://";
   
   /**
    * Creates the image map for the images used
    */
   public CustomImageMap()
      {
      // the names for the images to add to the map
      put(PREFIX_KEY+"HIGH.gif", ApplicationImages.IMAGE_ERROR.getImage());
      put(PREFIX_KEY+"INFO.gif", ApplicationImages.IMAGE_INFORMATION.getImage());
      // LOW severity deliberately shows the warning image, not a separate low image.
      put(PREFIX_KEY+"LOW.gif", ApplicationImages.IMAGE_WARNING.getImage());
      put(PREFIX_KEY+"NO_PROBLEM.gif", ApplicationImages.IMAGE_PASSED.getImage());
      }


   /**
    * Looks up the image using the string form of the given key, so that
    * keys such as URLs match the names in the map
    */
   @Override
   public Image get(Object key)
      {
      return super.get(key.toString());
      }
   }
