/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * A job of the stand-in IBM i system (see StandInHost): the server job of a
 * connection, in which its commands run. It keeps its job log in memory.
 */
package com.ibm.as400.access;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the toolbox's Job.
 */
public class Job
{
  private final String name;
  private final String user;
  private final String number;
  private final List<QueuedMessage> log = new ArrayList<>();

  Job(AS400 system, String name, String user, String number)
  {
    this.name = name;
    this.user = user;
    this.number = number;
  }

  public String getName()
  {
    return name;
  }

  public String getUser()
  {
    return user;
  }

  public String getNumber()
  {
    return number;
  }

  /** Adds a message to the job log. */
  synchronized void log(AS400Message message)
  {
    log.add(new QueuedMessage(message.getID(), message.getText(), message.getHelp()));
  }

  /** The job log, oldest message first. */
  synchronized QueuedMessage[] getLog()
  {
    return log.toArray(new QueuedMessage[0]);
  }
}
// End of File
