package com.ibm.upg.utils;

/**
 * Marks types of a Task for IBM i Upgrade.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public enum TaskType {
    
    //==============================================
    // Constants
    //==============================================

    /** A suite of checks to prepare a system for Cloud Migration */
    CLOUDMIGRATE,

    /** The HealthCheck tasks. */
    HEALTHCHECK,
    
    /** The history display. */
    HISTORY,
    
    /** The PRUV tasks, the Pre-Upgrade Verification Tool. */
    PREUPGRADE;
    
}
