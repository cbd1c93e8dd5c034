/*
 * The two kinds of task run: fast-running and long-running.
 */
package com.ibm.upg.checks;

import com.ibm.upg.utils.Copyright;

/**
 * Different types of task runs.
 */
@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public enum PRUVTaskRunType
{
  FASTRUNNING,

  LONGRUNNING
}
