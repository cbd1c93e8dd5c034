package com.ibm.upg.checks.impl;

import com.ibm.as400.api.enums.IBMiObjectType;
import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.HistoryCollector;
import com.ibm.upg.checks.HistoryCollectorResult;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.ResultSeverity;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

/**
 * Gets a dump of the SQL Plan Cache and stores it in a save file.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class HistoryCollectorSQLPlanCache extends HistoryCollector
{
    private static final String DUMPCMD = "CALL PGM(QQQOOOCACH) PARM('P')"; // the command to run to dump the cache //$NON-NLS-1$
    private static final String IFSPATH = "/QIBM/UserData/OS400/sqe/"; // the path to the dumps on V7R2 and later //$NON-NLS-1$
    private static final String IFSPATHOLD = "/tmp/sqe/"; // the path to the dumps on pre-V7R2 //$NON-NLS-1$
    private static final String PREFIX = "SQLPC"; // the prefix of save file names //$NON-NLS-1$

    // CRTSAVF %s/%s
    // 1. lib
    // 2. SF name
    private static final String FORMAT_CREATE_SAVF = "CRTSAVF %s/%s"; //$NON-NLS-1$

    // SAV DEV('/QSYS.LIB/%s.LIB/%s.FILE') OBJ(('%s')) SUBTREE(*ALL)
    // 1. lib
    // 2. SF name
    // 3. PATH
    private static final String FORMAT_SAVE_CACHE = "SAV DEV('/QSYS.LIB/%s.LIB/%s.FILE') OBJ(('%s')) SUBTREE(*ALL)"; //$NON-NLS-1$

    public HistoryCollectorSQLPlanCache(SystemSession systemSession)
    {
        super(systemSession, PRUVTaskRunType.LONGRUNNING, MRI.get("DESCRIPTION_SQL_PLAN_CACHE"), MRI.get("DETAILS_SQL_PLAN_CACHE"), //$NON-NLS-1$
            MRI.get("RECOMMEND_SQL_PLAN_CACHE")); //$NON-NLS-1$
    }

    private String buildPathToCacheFile(SystemSession session) throws Exception
    {
        String jobNumber = session.getRemoteCommandJob().getNumber();
        String jobUser = session.getRemoteCommandJob().getUser();

        // check the OS version and build the path based on where pre-V7R2 dumps SQL to
        String pathRoot = IFSPATH; // V7R2 default

        if (session.getOSRelease().earlierThan(IBMiVersion.V7R2M0))
        {
            pathRoot = IFSPATHOLD; // old default
        }

        return String.format("%s%s%s", pathRoot, jobUser, jobNumber);
    }

    @Override
    public ResultMessage collectDataInternal(SystemSession session, HistoryCollectorResult result) throws Exception
    {
        if (!session.runCommand(DUMPCMD, result, ResultSeverity.FAILURE))
        {
            return null;
        }

        // rtv next name, PREFIX00001
        String saveFileName = findNextAvailableSaveFile(session);

        // find the path to the dump cache
        String cachePath = buildPathToCacheFile(session);

        String createSF = String.format(FORMAT_CREATE_SAVF, "QPRUV", saveFileName); //$NON-NLS-1$
        String savePC = String.format(FORMAT_SAVE_CACHE, "QPRUV", saveFileName, cachePath); //$NON-NLS-1$

        if (!session.runCommand(createSF, result, ResultSeverity.FAILURE))
        {
            return null;
        }

        if (!session.runCommand(savePC, result, ResultSeverity.FAILURE))
        {
            return null;
        }

        session.logObjectCreate(saveFileName, IBMiObjectType.FILE, MRI.get("OBJECT_SQL_PLAN_CACHE"), null); //$NON-NLS-1$

        // clean up files/directories
        session.runCommand("RMVLNK '" + cachePath + "/*'"); // delete our top level directory's contents //$NON-NLS-1$ //$NON-NLS-2$
        session.runCommand("RMVDIR '" + cachePath + "'"); // delete our (now empty) top level directory //$NON-NLS-1$ //$NON-NLS-2$

        return ResultMessageDefinition.PLANCACHE_SAVED.buildMessage(result, saveFileName);
    }

    @Override
    public void collectDemonstration(SystemSession session, HistoryCollectorResult result) throws Exception
    {
        // create demonstration results here
        ResultMessageDefinition.PLANCACHE_SAVED.buildMessage(result, "[NAME]");
    }

    private String findNextAvailableSaveFile(SystemSession session) throws Exception
    {
        int x = 1;

        while (x < 100000)
        {
            String name = String.format("%s%05d", PREFIX, x); //$NON-NLS-1$

            if (!session.isObjectPresent("QPRUV", name, IBMiObjectType.FILE)) //$NON-NLS-1$
            {
                return name;
            }

            x++;
        }

        Utilities.exceptionMRI(false, "EXCEPTION_NO_AVAILABLE_FILE"); //$NON-NLS-1$
        return null;
    }
}
