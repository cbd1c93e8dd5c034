/*
 * Runs history data collectors, either for one session or for a whole session list. For a list it
 * starts one child engine per session and keeps at most ten threads alive at once. Each child
 * reports to this engine as its listener, so collector start and finish events pass up through the
 * parent to the parent's own listeners. A single-session run executes the session's collectors in
 * order, writes a contents file and stores the results on the session. Each run ends with one stop
 * event to listeners.
 */
package com.ibm.upg.framework;

import com.ibm.upg.checks.HistoryCollector;
import com.ibm.upg.checks.HistoryCollectorResult;
import com.ibm.upg.utils.ApplicationFileWriter;
import com.ibm.upg.utils.ApplicationLogger;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.SystemSession;

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class HistoryCollectorEngine implements Runnable, HistoryCollectorEngineListener
{
  /**
   * Limit on child threads alive at once; longer session lists reuse the thread slots round-robin.
   */
  private static final int MAX_THREADS=10;
  
  /**
   * Filled only by the single-session constructor; stays null in list mode.
   */
  private EnhancedList<HistoryCollector> collectors;
  private EnhancedList<HistoryCollectorEngineListener> listeners=new EnhancedList<HistoryCollectorEngineListener>();
  private SystemSession session;
  /**
   * Non-null only in list mode; run() uses this to pick between the two modes.
   */
  private EnhancedList<SystemSession> sessionlist;

  ///////////////////////////////////////////////////////////////////////////
  //
  //  Constructor.
  //
  //  This version runs the data collection tasks of a single session. 
  //
  ///////////////////////////////////////////////////////////////////////////
  public HistoryCollectorEngine(SystemSession session,HistoryCollectorEngineListener listener) 
  {
    this.session=session;
    collectors=session.getDataCollectionTasks();
    if (listener!=null) addEngineListener(listener);
  }

  ///////////////////////////////////////////////////////////////////////////
  // 
  //  Constructor.
  //
  //  This version is used when you want to run against an entire set of sessions. 
  //
  ///////////////////////////////////////////////////////////////////////////
  public HistoryCollectorEngine(EnhancedList<SystemSession> list,HistoryCollectorEngineListener listener) 
  {
    // Only sessionlist is set here, so run() takes the runMultipleEngines path.
    sessionlist=list.copy();
    if (listener!=null) addEngineListener(listener);
  }

  public void addEngineListener(HistoryCollectorEngineListener listener)
  {
    // Duplicates are ignored, so a listener added twice still gets each event once.
    if (!listeners.contains(listener)) listeners.add(listener);
  }

  /**
   * Left empty so stop events from child engines go no further; the parent sends its own single
   * stop event from run() once all children are joined.
   */
  public void collectorEngineStopped() 
  {
  }

  public void collectorFinished(HistoryCollectorResult result)
  {
    listeners.forEach(listener->{listener.collectorFinished(result);});
  }

  public void collectorStarting(HistoryCollector collector)
  {
    listeners.forEach(listener->{listener.collectorStarting(collector);});
  }

  public void removeEngineListener(HistoryCollectorEngineListener listener)
  {
    listeners.remove(listener);
  }

  @Override
  public void run() 
  {
    try
    {
      if (sessionlist!=null)
      {
        runMultipleEngines();
      }
      else
      {
        runSingleEngine();
      }
    }
    catch (Exception e)
    {
      ApplicationLogger.exception(e);
    }
    
    // Reached after either branch, including when an exception was caught and logged above, so
    // listeners still hear that the engine ended after a failed run.
    listeners.forEach(listener->{listener.collectorEngineStopped();});
  }
  
  //////////////////////////////////////////////////////////////////////////// 
  //
  //  Used when running history collectors against multiple systems.
  //  Creates a set of threads and runs those against each session.
  //
  //////////////////////////////////////////////////////////////////////////// 
  private void runMultipleEngines() throws Exception
  {
    Thread [] threads=null;
    
    // The array holds the smaller of the session count and MAX_THREADS; an empty list gives a
    // zero-length array and both loops do nothing.
    if (sessionlist.size()<=MAX_THREADS) threads=new Thread[sessionlist.size()];
    else threads=new Thread[MAX_THREADS];
    
    int j=0;
    for (SystemSession session : sessionlist)
    {
      // Before reusing slot j, wait for the thread already in it; with 12 sessions, sessions 1 to
      // 10 fill slots 0 to 9, then session 11 waits for session 1's thread and takes slot 0.
      if (threads[j]!=null) threads[j].join();
      // The child is a single-session engine with this engine as its listener, so its events
      // return through collectorStarting and collectorFinished.
      threads[j]=new Thread(new HistoryCollectorEngine(session,this));
      threads[j++].start();
      if (j>=threads.length) j=0;
    }
    
    // Waits for the last thread in every slot, so this method returns only after all children have
    // finished.
    for (Thread thread : threads)
    {
      if (thread!=null) thread.join();
    }
  }
  
  /////////////////////////////////////////////////////////////////////////////
  //
  //  Run the data collectors.
  //
  //  Each data collection task is run one at a time. If you need to
  //  multi-thread the data collections, do that via another engine.
  //
  /////////////////////////////////////////////////////////////////////////////
  private void runSingleEngine()
  {
    // With no collectors nothing runs: no product library, no contents file, and no results set on
    // the session.
    if (collectors.isEmpty()) return;
    
    try
    {
      session.createProductLibrary(session);
    }
    catch (Exception e)
    {
      // A failure to create the library is logged, and collection still goes ahead.
      ApplicationLogger.exception(e);
    }
    
    EnhancedList<HistoryCollectorResult> results=new EnhancedList<HistoryCollectorResult>();
    for (HistoryCollector collector : collectors)
    {
      listeners.forEach(listener->{listener.collectorStarting(collector);});
      // If collectData throws, the loop stops and the exception reaches run(), which skips the
      // contents file and the results below.
      HistoryCollectorResult result=results.addGet(collector.collectData());
      listeners.forEach(listener->{listener.collectorFinished(result);});
    }
    ApplicationFileWriter.writeQPRUVContentsFile(session);
    session.setDataCollectionResults(results);
  }
}
