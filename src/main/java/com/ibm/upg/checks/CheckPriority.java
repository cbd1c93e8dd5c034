/*
 * Two priority levels, each holding a display description fetched through MRI.get with a fixed
 * key.
 */
package com.ibm.upg.checks;

import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.MRI;

/**
 * Priority identifiers.
 */
@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public enum CheckPriority
{
  /**
   * Enum constants are built when the class initializes, so each description is looked up only
   * once, not on every getDescription call.
   */
  HIGH(MRI.get("PRIORITY_HIGH")), //$NON-NLS-1$

  LOW(MRI.get("PRIORITY_LOW")); //$NON-NLS-1$

  private String description;

  private CheckPriority(String description)
  {
    this.description = description;
  }

  /**
   * Get the enumeration's description.
   * 
   * @return Enumeration description.
   */
  public String getDescription()
  {
    return this.description;
  }
}
