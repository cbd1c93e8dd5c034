/*
 * Callback interface that a history collector engine can use to report a collector starting, a
 * collector's result when it finishes, and the engine itself stopping.
 */
package com.ibm.upg.framework;

import com.ibm.upg.checks.HistoryCollector;
import com.ibm.upg.checks.HistoryCollectorResult;
import com.ibm.upg.utils.Copyright;

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public interface HistoryCollectorEngineListener
{
  void collectorEngineStopped();
  void collectorFinished(HistoryCollectorResult result);
  void collectorStarting(HistoryCollector collector);
}
