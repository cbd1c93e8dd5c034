package com.ibm.upg.checks;

import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.MRI;

/**
 * Possible check categories.
 */
@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public enum CheckCategory
{
  /**
   * Run all checks.
   */
  ALL("CATEGORY_ALL"), //$NON-NLS-1$

  /**
   * Run all high priority checks and fast checks.
   */
  HIGH_PRIORITY_PLUS_FAST("CATEGORY_HIGH_PLUS_FAST"), //$NON-NLS-1$

  /**
   * Run high priority checks.
   */
  HIGH_PRIORITY("CATEGORY_HIGH_PRIORITY"), //$NON-NLS-1$

  /**
   * Do not run any checks.
   */
  NONE("CATEGORY_NONE"); //$NON-NLS-1$

  private String description;

  private CheckCategory(String key)
  {
    this.description = MRI.get(key);
  }

  @Override
  public String toString()
  {
    return this.description;
  }
}
