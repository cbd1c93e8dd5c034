package com.ibm.upg.checks;

import com.ibm.upg.json.JSONObject;
import com.ibm.upg.utils.ApplicationConstants;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.HTMLDocument;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultSeverity;
import com.ibm.upg.utils.SystemCheckDetails;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.TaskType;

import java.util.Date;

/**
 * Represents a result message related to a {@link SystemCheck} that was
 * executed. The message contains a severity level and ID.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public abstract class TaskResult {

    /**
     * List of additional details associated with this check.
     */
    private HTMLDocument details = null;

    /**
     * List of all result messages that were created for this check.
     */
    private EnhancedList<ResultMessage> messages = new EnhancedList<>();
    
    /**
     * The time at which the severity of the result was last updated.
     */
    private long timestamp = System.currentTimeMillis();

    /**
     * The most severe message that was added to the check result.
     */
    private ResultSeverity severity = ResultSeverity.PASSED;
    
    /**
     * The type of task that created this result.
     */
    private TaskType tasktype;

    /**
     * Constructs a new {@code TaskResult} object.
     *  
     * @param tasktype     The type of task to which this result belongs.
     */
    public TaskResult(TaskType tasktype) {
        this.tasktype = tasktype;
        timestamp = System.currentTimeMillis();
    }

    /**
     * Adds a result message for the system check being executed.
     * 
     * @param msg The result message.
     * 
     * @return This object.
     */
    public TaskResult addMessage(ResultMessage msg) {
        messages.add(msg);
        return setSeverity(msg.getSeverity());
    }

    /**
     * Returns the status identifier for this result.
     * 
     * @return The status identifier for this result.
     */
    public abstract CheckIdentifier getCheckIdentifier();

    /**
     * Returns a list of result messages associated with this check.
     * 
     * @return A list of result messages for this check.
     */
    public EnhancedList<ResultMessage> getMessages() {
        return messages;
    }

    /**
     * Returns the priority for this result.
     * 
     * @return The priority for this result.
     */
    public abstract CheckPriority getPriority();

    /**
     * Returns additional details related to this result object.
     * 
     * @return Additional details related to this result object.
     */
    public String getResultDetails() {
        if (details == null) {
            return null;
        }
        return details.toString();
    }

    /**
     * Returns the session where this check is executed.
     * 
     * @return The session where this check is executed.
     */
    public abstract SystemSession getSession();

    /**
     * Returns the most severe message that was added to the check result.
     * 
     * @return The most severe message that was added to the check result.
     */
    public ResultSeverity getSeverity() {
        return severity;
    }

    /**
     * Returns the sub-directory name where the result of executing this task should
     * be written.
     * 
     * @return The sub-directory name for this result.
     */
    public abstract String getSubDirectoryName();

    /**
     * Returns a short description of what this system check will test for.
     * 
     * @return A description of what this check does.
     */
    public abstract String getTaskDescription();
    
    /**
     * Returns the type of task to which this result belongs.
     * 
     * @return The type of task to which this result belongs.
     */
    public final TaskType getTaskType() {
    	return tasktype;
    }

    /**
     * Returns the date/time stamp for when the result object was created or its
     * severity was last updated.
     * 
     * @return The date/time stamp as a string.
     */
    public String getTimestamp() {
        Date date = new Date(timestamp);
        return ApplicationConstants.FORMAT_ISO_TIMESTAMP.format(date);
    }

    /**
     * Sets additional details for this result. If the parameter is null or
     * empty the list is not updated.
     * 
     * @param list  The list of additional details related to this check.
     * 
     * @return This object.
     */
    public TaskResult setDetails(SystemCheckDetails list) {
        if (list == null) {
            return this;
        }
        if (list.isEmpty()) {
            return this;
        }
        details = list.getList();
        return this;
    }

    /**
     * Sets the severity level for this result.
     * 
     * @param severity The severity level for this result.
     * 
     * @return This object.
     * 
     * @see #getSeverity()
     */
    public TaskResult setSeverity(ResultSeverity severity) {
        this.severity = this.severity.mostSevere(severity);
        timestamp = System.currentTimeMillis();
        return this;
    }
    
	/**
	 * Converts the values for this object to a JSON object.
	 * 
	 * @return A JSON object containing the contents of the result for a
	 *         given check that was executed.
	 */
	public abstract JSONObject toJSON();
}
