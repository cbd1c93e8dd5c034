/*
 * Builds the list of history collectors that apply to the connected system. The static
 * getCollectionTasks creates a new factory on each call. The constructor makes one of each
 * collector bound to the session. The private getCollectionTasks then keeps only those whose
 * isSupported accepts the session's SLIC release.
 */
package com.ibm.upg.checks;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.impl.HistoryCollectorBRMSReports;
import com.ibm.upg.checks.impl.HistoryCollectorHardwareInfo;
import com.ibm.upg.checks.impl.HistoryCollectorPTFLevels;
import com.ibm.upg.checks.impl.HistoryCollectorRTVSYSINF;
import com.ibm.upg.checks.impl.HistoryCollectorSQLPlanCache;
import com.ibm.upg.checks.impl.HistoryCollectorSystemValues;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.SystemSession;

/**
 * Factory class for retrieving a set of history collectors.
 */
@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public class HistoryCollectorFactory
{
  /**
   * Holds every known collector, whether or not the release supports it; the filtered result is a
   * separate list.
   */
  private EnhancedList<HistoryCollector> alltasks = null;

  private SystemSession session = null;

  /**
   * Constructor.
   * 
   * @param session System session.
   */
  private HistoryCollectorFactory(SystemSession session)
  {
    // The session must be set before the collectors are built, because each collector takes it
    // from this field.
    this.session = session;
    this.alltasks = new EnhancedList<HistoryCollector>();
    // The order of these adds is the order the filtered list keeps, since the filter walks the
    // list in sequence.
    this.alltasks.add(new HistoryCollectorBRMSReports(this.session));
    this.alltasks.add(new HistoryCollectorSystemValues(this.session));
    this.alltasks.add(new HistoryCollectorSQLPlanCache(this.session));
    this.alltasks.add(new HistoryCollectorPTFLevels(this.session));
    this.alltasks.add(new HistoryCollectorHardwareInfo(this.session));
    this.alltasks.add(new HistoryCollectorRTVSYSINF(this.session));
  }

  /**
   * Get history collection tasks.
   * 
   * @return History collection tasks.
   */
  private EnhancedList<HistoryCollector> getCollectionTasks()
  {
    // The release is read once and reused for every isSupported test, rather than queried per
    // collector.
    IBMiVersion slicRelease = this.session.getSLICRelease();
    EnhancedList<HistoryCollector> list = new EnhancedList<HistoryCollector>();
    // A collector that returns false is simply left out, so the result may be empty if none
    // support the release.
    this.alltasks.stream().filter(collector -> collector.isSupported(slicRelease)).forEach(collector -> list.add(collector));
    return list;
  }

  /**
   * Get history collection tasks.
   * 
   * @param session System session.
   * @return History collection tasks.
   */
  public static EnhancedList<HistoryCollector> getCollectionTasks(SystemSession session)
  {
    // A fresh factory per call means every call builds new collector objects. Lists from separate
    // calls share no collector instances.
    return new HistoryCollectorFactory(session).getCollectionTasks();
  }
}
