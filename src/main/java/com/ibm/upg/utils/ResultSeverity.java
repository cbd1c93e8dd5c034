package com.ibm.upg.utils;

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public enum ResultSeverity {

    /** The check passed. */
    PASSED("RESULT_PASSED","RESULT_PASSED","NO_PROBLEM.gif",HTMLFontColor.GREEN),
    
    /** The check has provided information. */
    INFORMATION("RESULT_INFORMATIONAL","RESULT_INFORMATIONAL","INFO.gif",HTMLFontColor.BLUE),
    
    /** The check returned a warning message(s). */
    WARNING("RESULT_WARNING","HTML_RESULT_ATTENTION","LOW.gif",HTMLFontColor.YELLOW),
    
    /** The check returned a fatal error. */
    FAILURE("RESULT_ERROR","HTML_RESULT_FAILURE","HIGH.gif",HTMLFontColor.RED);

    //=====================================================
    // Members
    //=====================================================
    
    private String guidescription;
    private String htmldescription;
    private String imagename;
    private HTMLFontColor fontcolor;
    
    //=====================================================
    // Constructors
    //=====================================================
    
    /**
     * @param guiname = The MRI name of the GUI description of the level.
     * @param htmlname = The MRI name of the HTML report description of the level.
     * @param imagename = The name of the image file associated with this level.
     * @param fontcolor = The HTMLFontColor associated with this result level.
     */
    ResultSeverity(String guiname, String htmlname, String imagename, HTMLFontColor fontcolor) {
        guidescription  = MRI.get(guiname);
        htmldescription = MRI.get(htmlname);
        this.imagename  = imagename;
        this.fontcolor  = fontcolor;
    }
    
    //=====================================================
    // Instance methods - Getters
    //=====================================================
    
    /**
     * Returns the name of the image file associated with this result level.
     */
    public String getAssociatedImageName() {
        return imagename;
    }
    
    /**
     * Returns the HTMLFontColor associated with this level.
     */
    public HTMLFontColor getAssociatedFontColor() {
        return fontcolor;
    }
    
    /**
     * Return the associated TaskState for a finished task, based on the 
     * ResultSeverity of the task.
     */
    public TaskState getAssociatedTaskState() {
        switch(this) {
            case FAILURE:     return TaskState.FINISHED_FAILURE;
            case INFORMATION: return TaskState.FINISHED_INFORMATION;
            case PASSED:      return TaskState.FINISHED_PASSED;
            case WARNING:     return TaskState.FINISHED_WARNING;
        }
        return null;
    }    
    
    /** 
     * @return The GUI description string for this result-level.
     */
    public String getGUIDescription() {
        return guidescription;
    }
    
    /**
     * @return The HTML description string for this result-level.
     */
    public String getHTMLDescription() {
        return htmldescription;
    }
    
    //=====================================================
    // Static methods - Getters
    //=====================================================
    
    /**
     * Returns the ResultSeverity related to the given name.  If the name does not
     * match a ResultSeverity object in this enumeration then this method will
     * return null.
     */
    public static ResultSeverity lookup(String name) {
        if (name == null) return null;
        try {
            return ResultSeverity.valueOf(name); 
        } catch (Exception any) {
            return null;
        }
    }
    
    /**
     * Returns the result that has the greater severity, either the given
     * ResultSeverity object or the ResultSeverity object on which this
     * method is called.  If the passed reference is null the ResultSeverity
     * object this method is called for is returned.  If both severity objects
     * are the same severity then the object under test will be returned.
     * 
     * @param severity = The ResultSeverity object to compare as to which is
     * the more severe.
     * @return The ResultSeverity object with the higher (more severe) risk.
     */
    public ResultSeverity mostSevere(ResultSeverity severity) {
        if (severity == null) return this;
        return (severity.ordinal() > this.ordinal()) ? severity : this;
    }
    
}
