package com.ibm.upg.checks;

import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.ApplicationLogger;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.SystemSession;

/**
 * All sub-checks that are part of an upgrade check should extend from this
 * class.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public abstract class UpgradeSubCheck {

    /**
     * List of all possible upgrade paths supported by this upgrade check.
     */
    private EnhancedList<IBMiUpgradePath> upgradepaths;

    /**
     * Construct a new {@code UpgradeSubCheck} object. The paths parameter is used to
     * identify all upgrade paths where a given sub-check will run. A null
     * parameter indicates that the sub-check will run on all upgrade paths.
     * 
     * @param paths         The upgrade paths where this sub-check will run.
     */
    public UpgradeSubCheck(EnhancedList<IBMiUpgradePath> paths) {
        upgradepaths = paths;
        if (upgradepaths == null) {
            upgradepaths = IBMiUpgradePath.getAllUpgradePaths();
        }
    }

    /**
     * Processes the paths that this upgrade sub-check supports, and adds each
     * path to the list passed in the parameter.
     * 
     * @param paths The list being updated to include all of the paths that are
     *              supported by this sub-check instance.
     */
    public final void addSupportedPaths(EnhancedList<IBMiUpgradePath> paths) {
        
        // Nothing to do at this point if the list is null.
        if (paths == null) {
            return;
        }

        // Only add the path if it is not currently in the list.
        for (IBMiUpgradePath path : upgradepaths) {
            if (paths.contains(path)) {
                continue;
            }
            paths.add(path);
        }
    }

    /**
     * Sends an informational message to the application log.
     * 
     * @param msg The message used as a log entry.
     * @param args Optional replacement parameters included in the message.
     */
    public final void information(String msg, Object... args) {
        ApplicationLogger.instanceInformation(this,msg,args);
    }
    
    /**
     * Determines if this upgrade sub-check is supported for the upgrade path
     * specified on the parameter.
     * 
     * @param upgradepath The upgrade path being tested if it is supported. 
     * 
     * @return {@code true} if this upgrade sub-check is supported.
     */
    public final boolean isSupported(IBMiUpgradePath upgradepath) {
        return upgradepaths.contains(upgradepath);
    }

    /**
     * Subclasses should override this method and perform the unit test used to
     * generate the details and result summary.
     * 
     * @param session The system or remote session.
     * @param parent  The parent check that will hold all of the sub-checks that are
     *                executed. This may be {@code null} if running in a demo
     *                environment.
     * @throws Exception if the sub-check fails.
     */
    public abstract void runCheckDemonstration(SystemSession session, SystemCheck parent) throws Exception;

    /**
     * Subclasses should override this method and perform the unit test used to
     * generate the details and result summary.
     * 
     * @param session The system or remote session.
     * @param parent  The parent check that will hold all of the sub-checks that are
     *                executed.
     * 
     * @return The result of this sub-check.
     *                
     * @throws Exception if the sub-check fails.
     */
    public abstract UpgradeSubCheckResult runCheckInternal(SystemSession session, SystemCheck parent)
            throws Exception;
}
