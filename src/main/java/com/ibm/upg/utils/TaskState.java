/*
 * Lists the states a task passes through, each pairing an MRI key with an icon for display. Each
 * constructor call resolves its key to text once, when the constants are built. getFinishedState
 * turns a check's ResultSeverity into the matching FINISHED state.
 */
package com.ibm.upg.utils;

import javax.swing.ImageIcon;

/**
 * An enumeration of the states of a task, each with a description and an
 * icon.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public enum TaskState {

    /**
     * EMPTY has no icon, so getIcon returns null for it.
     */
    EMPTY("EMPTY_STRING",null),
    /**
     * NOTSTARTED and RUNNING share the same expanded-branch icon and differ only in description.
     */
    NOTSTARTED("TASK_NOT_STARTED",ApplicationImages.IMAGE_BRANCH_EXPANDED),
    RUNNING("TASK_RUNNING",ApplicationImages.IMAGE_BRANCH_EXPANDED),
    FINISHED_PASSED("TASK_SUCCESS",ApplicationImages.IMAGE_PASSED),
    FINISHED_INFORMATION("TASK_INFORMATION",ApplicationImages.IMAGE_INFORMATION),
    FINISHED_WARNING("TASK_ATTENTION",ApplicationImages.IMAGE_WARNING),
    FINISHED_FAILURE("TASK_FAILED",ApplicationImages.IMAGE_ERROR);

    //==============================================================
    // Members
    //==============================================================
    
    private final String description;
    private final ImageIcon icon;

    //==============================================================
    // Constructors
    //==============================================================
    
    TaskState(String description, ImageIcon icon) {
        // The key is replaced by its looked-up text here, so getDescription returns that text, not
        // the key.
        this.description = MRI.get(description);
        this.icon = icon;
    }

    //==============================================================
    // Methods
    //==============================================================
    
    public String getDescription() {
        return description;
    }
    
    public ImageIcon getIcon() {
        return icon; 
    }
    
    //==============================================================
    // Static
    //==============================================================
    
    public static TaskState getFinishedState(ResultSeverity severity) {
        // Severity must not be null; a switch on a null enum throws NullPointerException.
        switch(severity) {
            case FAILURE:     return TaskState.FINISHED_FAILURE;
            case WARNING:     return TaskState.FINISHED_WARNING;
            case INFORMATION: return TaskState.FINISHED_INFORMATION;
            case PASSED:      return TaskState.FINISHED_PASSED;
        }
        // Reached only for a severity none of the four cases match, which falls back to passed.
        return TaskState.FINISHED_PASSED; 
    }    
    
}
