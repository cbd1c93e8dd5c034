/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * A message of a job log of the stand-in IBM i system (see Job).
 */
package com.ibm.as400.access;

/**
 * Stand-in for the toolbox's QueuedMessage.
 */
public class QueuedMessage extends AS400Message
{
  QueuedMessage(String id, String text, String help)
  {
    super(id, text, help);
  }
}
// End of File
