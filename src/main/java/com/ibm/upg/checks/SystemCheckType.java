package com.ibm.upg.checks;

import com.ibm.upg.utils.Copyright;

/**
 * Identifies the type of {@code SystemCheck} tasks.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public enum SystemCheckType {
    
    /**
     * Checks related to cloud readiness.
     */
    CLOUD,
    
    /**
     * Checks related to health for the current SLIC level. It is possible that a
     * health check may also be an upgrade check.
     */
    HEALTH,
    
    /**
     * Checks related to verifying if an upgrade can be performed.
     */
    UPGRADE;
}
