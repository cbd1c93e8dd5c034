package com.ibm.upg.utils;

/**
 * Determines the format of a generic result message in the various reports.
 * It is passed into the ResultMessage formatMessage() method as an argument.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public enum ResultFormat {
    
    /**
     * The message will be written to a file (using plain labels).
     */
    FILE,
    
    /**
     * The message will be written to the GUI.
     */
    GUI,
    
    /**
     * The message will be written to a report to be printed.
     */
    PRINT;
    
}
