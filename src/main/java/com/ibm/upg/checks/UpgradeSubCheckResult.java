package com.ibm.upg.checks;

import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.MRI;

/**
 * This class represents an individual sub-check that is performed as part of
 * larger category of checks that are being executed.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class UpgradeSubCheckResult {

    /**
     * The description of this check result.
     */
    private String description = "XXXXXX:";

    /**
     * Flag indicating whether or not the sub-check passed.
     */
    private boolean passed = false;

    /**
     * The detailed result summary message.
     */
    private String summary = "YYYYYY";

    /**
     * Constructs a new {@code UpgradeSubCheckResult} object.
     * 
     * @param msgkey The message key for the description of this result.
     * @param args The optional message replacement arguments.
     */
    public UpgradeSubCheckResult(String msgkey, Object... args) {
        if (msgkey != null) {
            description = MRI.get(msgkey,args);
        }
        if (!description.endsWith(":")) {
            description = description + ":";
        }
    }

    /**
     * Returns the description that identifies this check.
     * 
     * @return The description that identifies this check.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Returns the detailed result summary message.
     * 
     * @return The detailed result summary message.
     */
    public String getSummary() {
        return summary;
    }

    /**
     * Returns {@code true} if the results indicate that the condition was not
     * detected.
     * 
     * @return {@code true} if the results indicate that the condition was not
     *         detected.
     */
    public boolean passed() {
        return passed;
    }
    
    /**
     * Sets whether the results indicate that the condition was not detected.
     * 
     * @param passed The passed value being set.
     * 
     * @return This object.
     */
    public UpgradeSubCheckResult setPassed(boolean passed) {
        this.passed = passed;
        return this;
    }

    /**
     * Sets the summary for this result object. A null value is ignored.
     * 
     * @param summary The summary message.
     * 
     * @return This object.
     */
    public UpgradeSubCheckResult setSummary(String summary) {
        if (summary != null) {
            this.summary = summary;
        }
        return this;
    }

    /**
     * Sets the summary for this result object from a message key. A null key is
     * ignored.
     * 
     * @param msgkey The message key for the summary message.
     * 
     * @return This object.
     */
    public UpgradeSubCheckResult setSummaryMRI(String msgkey) {
        if (msgkey != null) {
            summary = MRI.get(msgkey);
        }
        return this;
    }
}
