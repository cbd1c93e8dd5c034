package com.ibm.upg.checks;

import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.MRI;

@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public enum DataCategory
{
  /**
   * Run all data & system checks.
   */
  ALL("CATEGORY_ALL"), //$NON-NLS-1$

  /**
   * Run fast/quick data & system checks.
   */
  FAST("CATEGORY_FAST"), //$NON-NLS-1$

  /**
   * Do not run any data & system checks.
   */
  NONE("CATEGORY_NONE"); //$NON-NLS-1$

  private String description;

  private DataCategory(String key)
  {
    this.description = MRI.get(key);
  }

  @Override
  public String toString()
  {
    return this.description;
  }
}
