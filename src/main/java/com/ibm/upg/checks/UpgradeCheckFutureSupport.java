package com.ibm.upg.checks;

import com.ibm.upg.utils.Copyright;

/**
 * Identifies whether an {@code UpgradeCheck} object can run in an upgrade to
 * the future release.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public enum UpgradeCheckFutureSupport {
	
	/**
	 * Used when running an upgrade check in an upgrade to the future release is
	 * not supported.
	 */
	DO_NOT_RUN,
	
	/**
	 * Used when running an upgrade check in an upgrade to the future release is
	 * supported.
	 */
	FUTURE_ALLOWED;
}
