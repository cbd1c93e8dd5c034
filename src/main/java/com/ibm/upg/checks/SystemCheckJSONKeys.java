package com.ibm.upg.checks;

import com.ibm.upg.utils.Copyright;

/**
 * This class identifies the string values used for JSON keys.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class SystemCheckJSONKeys {

    /**
     * JSON key for checklist.
     */
    public static final String CHECKLIST = "checklist";
    
    /**
     * JSON key for current version, release, and modification.
     */
    public static final String CURRENTVRM = "currentvrm";
    
    /**
     * JSON key for message array.
     */
    public static final String MESSAGES = "messages";
    
    /**
     * JSON key for message detail.
     */
    public static final String MSGDETAIL = "msgdetail";
    
    /**
     * JSON key for message recovery.
     */
    public static final String MSGRECOVERY = "msgrecovery";
    
    /**
     * JSON key for message text.
     */
    public static final String MSGTEXT = "msgtext";
    
    /**
     * JSON key for purpose.
     */
    public static final String PURPOSE = "purpose";
    
    /**
     * JSON key for severity.
     */
    public static final String SEVERITY = "severity";
    
    /**
     * JSON key for system.
     */
    public static final String SYSTEM = "system";
    
    /**
     * JSON key for the target version, release, and modification.
     */
    public static final String TARGETVRM = "targetvrm";
    
    /**
     * JSON key for timestamp.
     */
    public static final String TIMESTAMP = "timestamp";
    
    /**
     * JSON key for title.
     */
    public static final String TITLE = "title";
    
    /**
     * JSON key for version.
     */
    public static final String VERSION = "version";
}
