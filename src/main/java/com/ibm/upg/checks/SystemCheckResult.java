package com.ibm.upg.checks;

import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.json.JSONArray;
import com.ibm.upg.json.JSONObject;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.TaskType;
import com.ibm.upg.utils.Utilities;

/**
 * Represents a result message related to a {@link SystemCheck} that was
 * executed. The message contains a severity level and ID.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class SystemCheckResult extends TaskResult {

    /**
     * The system check associated with this result.
     */
    private SystemCheck check;

    /**
     * Constructs a new {@code SystemCheckResult} object.
     * 
     * @param tasktype  The type of task that created this result.
     * @param check     The system check associated with this result.
     */
    public SystemCheckResult(TaskType tasktype, SystemCheck check) {
        super(tasktype);
        this.check = check;
    }
    
    /**
     * Returns the system check associated with this result.
     * 
     * @return The system check that was executed.
     */
    public SystemCheck getCheck() {
        return check;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final CheckIdentifier getCheckIdentifier() {
        return check.getCheckIdentifier();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final CheckPriority getPriority() {
        return check.getPriority();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final SystemSession getSession() {
        return check.getSession();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getSubDirectoryName() {
        switch(check.getCheckType()) {
        case CLOUD:
            return String.format("CLOUD-%s", getSession().getOSRelease().name());
        case HEALTH:
            return String.format("POST-%s", getSession().getSLICRelease());
        case UPGRADE:
            return String.format("PRE-%s", getSession().getUpgradePath().getTargetRelease().name());
        default:
            return "UNKNOWN";
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getTaskDescription() {
        return check.getDescription();
    }
    
	@Override
	public final JSONObject toJSON() {

    	//////////////////////////////////////////////////////////////////////////////////
    	//
    	//    {
    	//       "currentvrm": "V7R2M0",
    	// "*"   "messages": [],
    	//       "purpose" : "This list the purpose.",
    	//       "severity": "PASSED",
    	//       "system"  : "SYSNAME",
    	//       "timestamp": "2024-03-25 05:04:00 PM",
    	// "*"   "title": "QAQQINI",
    	//       "targetvrm": "V7R2M0",
    	//       "version": "1.0"
    	//    }
    	//
    	//////////////////////////////////////////////////////////////////////////////////
		
		JSONObject json = new JSONObject();

		json.putValue(SystemCheckJSONKeys.CURRENTVRM,getSession().getSLICRelease().name());
		json.putValue(SystemCheckJSONKeys.SEVERITY,getSeverity().name());
		json.putValue(SystemCheckJSONKeys.SYSTEM,getSession().getSystemName());
		json.putValue(SystemCheckJSONKeys.TIMESTAMP,getTimestamp());
		json.putValue(SystemCheckJSONKeys.TITLE,check.getDescription());
		json.putValue(SystemCheckJSONKeys.PURPOSE,check.getDetails());
		json.putValue(SystemCheckJSONKeys.VERSION,Utilities.getApplicationVersion());
		
		// May not always have a checklist.
		String checklist = getResultDetails();
		if (checklist != null) {
			json.putValue(SystemCheckJSONKeys.CHECKLIST, checklist);
		}
		
		// May not be running in pre-upgrade checks.
		IBMiUpgradePath vrm = getSession().getUpgradePath();
		if (vrm != null) {
			json.putValue(SystemCheckJSONKeys.TARGETVRM,vrm.getTargetRelease().name());
		}
		
		// May not have any messages, but always send the key and an array.
		JSONArray messages = json.putValue(SystemCheckJSONKeys.MESSAGES,new JSONArray());
		for (ResultMessage msg : getMessages()) {
			JSONObject msgadded = messages.addValue(new JSONObject());
			msgadded.putValue(SystemCheckJSONKeys.MSGTEXT,msg.getMessage());
		    msgadded.putValue(SystemCheckJSONKeys.MSGDETAIL,msg.getMessageDetails());
			msgadded.putValue(SystemCheckJSONKeys.MSGRECOVERY,msg.getRecoveryAction());
		}

		return json;
	}
}
