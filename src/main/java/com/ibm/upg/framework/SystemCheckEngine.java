/*
 * Runs the system checks of one check type, either against a single session or against a session
 * list. For a list it uses child engines on at most ten threads at a time. Child engines send
 * their start and finish events to the parent, which relays them to its own listeners together
 * with the check type. In single mode each check runs in turn, a failing check is logged and
 * recorded as null, and the results are stored on the session under the check type. Listeners get
 * one stop event per run.
 */
package com.ibm.upg.framework;

import com.ibm.upg.checks.SystemCheck;
import com.ibm.upg.checks.SystemCheckResult;
import com.ibm.upg.checks.SystemCheckType;
import com.ibm.upg.utils.ApplicationLogger;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.SystemSession;

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class SystemCheckEngine implements Runnable, SystemCheckEngineListener
{
  private static final int MAX_THREADS=10;

  /**
   * Passed to every child engine and sent with every listener event.
   */
  private SystemCheckType checktype;
  private EnhancedList<SystemCheckEngineListener> listeners=new EnhancedList<SystemCheckEngineListener>();
  private SystemSession session;
  private EnhancedList<SystemSession> sessionlist;
  /**
   * Set only by the single-session constructor; null in list mode.
   */
  private EnhancedList<? extends SystemCheck> systemchecks;
  
  /////////////////////////////////////////////////////////////////////////////
  //
  //  Constructor.
  //
  /////////////////////////////////////////////////////////////////////////////
  public SystemCheckEngine(SystemCheckType checktype,SystemSession session,SystemCheckEngineListener... listeners)
  {
    super();
    this.checktype=checktype;
    this.session=session;
    // The checks for the given type are looked up here; the list-mode constructor skips this step.
    systemchecks=session.getSystemChecks(this.checktype);
    // The varargs array is null only when a caller passes null explicitly, and then no listener is
    // added.
    if (listeners!=null) for (SystemCheckEngineListener listener : listeners) addEngineListener(listener);
  }
  
  /////////////////////////////////////////////////////////////////////////////
  //
  //  Constructor.
  //
  /////////////////////////////////////////////////////////////////////////////
  public SystemCheckEngine(SystemCheckType checktype,EnhancedList<SystemSession> sessionlist,SystemCheckEngineListener... listeners)
  {
    super();
    this.checktype=checktype;
    // The caller's list is kept as given; because this field is non-null, run() takes the
    // multi-session path.
    this.sessionlist=sessionlist;
    if (listeners!=null) for (SystemCheckEngineListener listener : listeners) addEngineListener(listener);
  }
  
  /////////////////////////////////////////////////////////////////////////////
  //
  //  Add an event listener.
  //
  /////////////////////////////////////////////////////////////////////////////
  public void addEngineListener(SystemCheckEngineListener listener)
  {
    // Duplicates are ignored, so each listener gets each event once.
    if (!listeners.contains(listener)) listeners.add(listener);
  }
  
  /////////////////////////////////////////////////////////////////////////////
  //
  //  Runs the system checks.
  //
  /////////////////////////////////////////////////////////////////////////////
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
    // Sent after success or after a logged failure; stop events from child engines end in the
    // empty systemEngineStopped below, so listeners get only this one.
    listeners.forEach(listener->{listener.systemEngineStopped(checktype);});
  }
  
  //////////////////////////////////////////////////////////////////////////// 
  //
  //  Used when running system checks against multiple systems.
  //  Creates a set of threads and runs those against each session.
  //
  //////////////////////////////////////////////////////////////////////////// 
  private void runMultipleEngines() throws Exception
  {
    Thread [] threads=null;
    
    // The array holds the smaller of the session count and MAX_THREADS; an empty list gives a
    // zero-length array and no thread starts.
    if (sessionlist.size()<=MAX_THREADS) threads=new Thread[sessionlist.size()];
    else threads=new Thread[MAX_THREADS];
    
    int j=0;
    for (SystemSession session : sessionlist)
    {
      // A slot is reused only after its previous thread has finished; with 12 sessions, the 11th
      // waits for the 1st and takes slot 0.
      if (threads[j]!=null) threads[j].join();
      // Each session gets its own single-session engine, with this engine as the listener that
      // relays its events.
      threads[j]=new Thread(new SystemCheckEngine(checktype,session,this));
      threads[j++].start();
      if (j>=threads.length) j=0;
    }
    
    // Joins every thread still held in a slot and clears that slot, so the array is empty when the
    // method returns.
    for (int i=0;i<threads.length;i++)
    {
      if (threads[i]!=null) threads[i].join();
      threads[i]=null;
    }
  }
  
  //////////////////////////////////////////////////////////////////////////// 
  //
  //  Runs a set of system checks against the partition. 
  //
  //////////////////////////////////////////////////////////////////////////// 
  private void runSingleEngine()
  {
    EnhancedList<SystemCheckResult> results=new EnhancedList<SystemCheckResult>();
    for (SystemCheck check : systemchecks)
    {
      try
      {
        // The listener calls sit inside the try, so a listener exception is handled like a failing
        // check; if systemCheckFinished throws, the result is already in the list and a null
        // follows it.
        listeners.forEach(listener->{listener.systemCheckStarting(checktype,check);});
        SystemCheckResult result=results.addGet(check.runCheck());
        listeners.forEach(listener->{listener.systemCheckFinished(checktype,result);});
      }
      catch (Exception e)
      {
        // The null marks the failure in the results, and the loop goes on with the next check.
        results.add(null);
        ApplicationLogger.exception(e);
      }
    }
    // Results are stored even when some or all of the checks failed.
    session.setSystemCheckResults(checktype,results);
  }

  /////////////////////////////////////////////////////////////////////////////
  //
  //  Remove an event listener.
  //
  /////////////////////////////////////////////////////////////////////////////
  public void removeEngineListener(SystemCheckEngineListener listener)
  {
    listeners.remove(listener);
  }
  
  /////////////////////////////////////////////////////////////////////////////
  //
  //  Handle events for child systems engines. Pass it back to the parent. 
  //
  /////////////////////////////////////////////////////////////////////////////
  public void systemCheckFinished(SystemCheckType type,SystemCheckResult result)
  {
    // Relays a child engine's event unchanged to this engine's listeners.
    listeners.forEach(listener->{listener.systemCheckFinished(type,result);});
  }

  public void systemCheckStarting(SystemCheckType type,SystemCheck check)
  {
    listeners.forEach(listener->{listener.systemCheckStarting(type,check);});
  }
  
  /**
   * Empty so stop events from child engines end here instead of reaching this engine's listeners.
   */
  public void systemEngineStopped(SystemCheckType type)
  {
    
  }
}
