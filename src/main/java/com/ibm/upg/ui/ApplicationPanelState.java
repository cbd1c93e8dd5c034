package com.ibm.upg.ui;

import com.ibm.upg.utils.Copyright;

/**
 * Enumeration of the workflow states used to manage the flow of an individual
 * panel instance.
 * 
 * @category UI - This class is part of the "User Interface" component
 */
@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public enum ApplicationPanelState
{
   INITIAL,
   RUNNING,
   FIRST_STEP_COMPLETE,
   COMPLETE;
}
