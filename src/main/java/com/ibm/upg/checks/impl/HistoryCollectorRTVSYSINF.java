/*
 * Runs a fixed CL command that retrieves system information into the QPRUV library and, if the
 * command succeeds, records in the session's object log a delete and then a create entry under the
 * RTVSYSINF name before returning the information-saved message. If the command does not succeed,
 * the collection returns null and nothing is logged. The demonstration path builds the same
 * message without running the command.
 */
package com.ibm.upg.checks.impl;

import com.ibm.upg.checks.HistoryCollector;
import com.ibm.upg.checks.HistoryCollectorResult;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.ResultSeverity;
import com.ibm.upg.utils.SystemSession;

/**
 * Runs the CL command RTVSYSINF LIB(QPRUV) and logs the objects it creates.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class HistoryCollectorRTVSYSINF extends HistoryCollector
{
    /**
     * Command text passed as is to the session; its LIB parameter names the library that receives
     * the retrieved data.
     */
    private static final String COMMAND = "RTVSYSINF LIB(QPRUV)"; //$NON-NLS-1$
    private static final String OBJECT_NAME = "RTVSYSINF"; //$NON-NLS-1$

    public HistoryCollectorRTVSYSINF(SystemSession systemSession)
    {
        super(systemSession, PRUVTaskRunType.FASTRUNNING, MRI.get("DESCRIPTION_RETRIEVE_SYS_INFO"), MRI.get("DETAILS_RETRIEVE_SYS_INFO"), //$NON-NLS-1$
            MRI.get("RECOMMEND_RETRIEVE_SYS_INFO")); //$NON-NLS-1$
    }

    @Override
    public ResultMessage collectDataInternal(SystemSession session, HistoryCollectorResult result) throws Exception
    {
        // runCommand gets the result and FAILURE severity along with the command; a false return
        // ends the collection with null, so no objects are logged and no saved message is built.
        if (!session.runCommand(COMMAND, result, ResultSeverity.FAILURE))
        {
            return null;
        }

        // The delete entry is logged before the create entry for the same object name, so both
        // appear in that order.
        session.logObjectDelete(OBJECT_NAME);
        session.logObjectCreate(OBJECT_NAME, "VARIOUS", MRI.get("OBJECT_RETRIEVE_SYS_INFO")); //$NON-NLS-1$ //$NON-NLS-2$

        return ResultMessageDefinition.RTVSYSINFO_INFORMATION_SAVED.buildMessage(result);
    }

    @Override
    public void collectDemonstration(SystemSession session, HistoryCollectorResult result) throws Exception
    {
        // Builds the same message as a successful collection, but runs no command and logs no
        // objects.
        ResultMessageDefinition.RTVSYSINFO_INFORMATION_SAVED.buildMessage(result);
    }
}
