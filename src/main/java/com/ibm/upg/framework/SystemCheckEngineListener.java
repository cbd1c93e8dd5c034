/*
 * Callback interface for system check progress: a check starting, its result when it finishes, and
 * the engine stopping. Each call carries the SystemCheckType being run, so one listener can follow
 * several types.
 */
package com.ibm.upg.framework;

import com.ibm.upg.checks.SystemCheck;
import com.ibm.upg.checks.SystemCheckResult;
import com.ibm.upg.checks.SystemCheckType;
import com.ibm.upg.utils.Copyright;

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public interface SystemCheckEngineListener
{
  void systemCheckFinished(SystemCheckType checktype,SystemCheckResult result);
  void systemCheckStarting(SystemCheckType checktype,SystemCheck check);
  void systemEngineStopped(SystemCheckType checktype);
}
