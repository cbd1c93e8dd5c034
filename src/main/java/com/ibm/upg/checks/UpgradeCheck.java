package com.ibm.upg.checks;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.TaskType;

/**
 * All checks that are related to whether an upgrade can be performed should
 * extend from this class.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public abstract class UpgradeCheck extends SystemCheck {

    /**
     * List of all possible upgrade paths.
     */
    protected static final EnhancedList<IBMiUpgradePath> ALL_UPGRADE_PATHS = IBMiUpgradePath.getAllUpgradePaths();
    
    /**
     * Support for running this check when the target is the future release.
     */
    protected static final boolean ALLOW_RUN_FUTURE = true;
    
    /**
     * Do not support running this check when the target is the future release.
     */
    protected static final boolean DO_NOT_RUN_FUTURE = false;

    /**
     * Flag indicating whether this upgrade check should run when the target is the
     * next/future release.
     */
    private UpgradeCheckFutureSupport futuresupport;

    /**
     * List of all possible upgrade paths supported by this upgrade check.
     */
    private EnhancedList<IBMiUpgradePath> upgradepaths;

    /**
     * Construct a new {@code UpgradeCheck} object. The paths parameter is used to
     * identify all upgrade paths where a given upgrade check will run. A null
     * parameter indicates that the check will run on all upgrade paths.
     * 
     * @param session       The session this check will run.
     * @param runtype       When this check will run.
     * @param descrip       A short description of what this system check will test
     *                      for.
     * @param details       Additional information related to this check and the
     *                      purpose for running it.
     * @param statusid      The status identifier for this check.
     * @param priority      The priority for this check compared to other system
     *                      checks.
     * @param paths         The upgrade paths where this check will run.
     * @param futuresupport Flag indicating whether the check should run when the
     *                      target is the next/future release.
     */
    public UpgradeCheck(SystemSession session, PRUVTaskRunType runtype, String descrip, String details,
            CheckIdentifier statusid, CheckPriority priority, EnhancedList<IBMiUpgradePath> paths,
            UpgradeCheckFutureSupport futuresupport) {

        super(session, runtype, descrip, details, statusid, priority);
        this.upgradepaths = paths;
        this.futuresupport = futuresupport;
        if (this.upgradepaths == null) {
            this.upgradepaths = IBMiUpgradePath.getAllUpgradePaths();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final SystemCheckResult createResult() {
        return new SystemCheckResult(TaskType.PREUPGRADE, this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final SystemCheckType getCheckType() {
        return SystemCheckType.UPGRADE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSupported(SystemSession session) {

        // Without an upgrade path, no upgrade check is supported.
        IBMiUpgradePath path = session.getUpgradePath();
        if (path == null) {
            return false;
        }

        // The target of the upgrade is <FUTURE>, so check the flag.
        if (path.getTargetRelease() == IBMiVersion.FUTURE) {
            return futuresupport == UpgradeCheckFutureSupport.FUTURE_ALLOWED;
        }

        // Simply check to see if the path is in the list of supported paths.
        // If not, this check is not compatible with the upgrade path.
        return upgradepaths.contains(path);
    }
    
    /**
     * Returns {@code true} if running this check is supported when the target is
     * the future release.
     * 
     * @return {@code true} if running in an upgrade to the future release is
     *         supported.
     */
    public final boolean runWhenTargetFuture() {
    	return futuresupport==UpgradeCheckFutureSupport.FUTURE_ALLOWED;
    }
}
