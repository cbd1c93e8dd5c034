/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * An error reported by the stand-in IBM i system with its messages.
 */
package com.ibm.as400.access;

/**
 * Stand-in for the toolbox's AS400Exception.
 */
public class AS400Exception extends Exception
{
  private static final long serialVersionUID = 1L;

  private final AS400Message[] messages;

  public AS400Exception(AS400Message[] messages)
  {
    super(messages != null && messages.length > 0
        ? messages[0].getID() + " " + messages[0].getText() : "Error reported by the system.");
    this.messages = messages == null ? new AS400Message[0] : messages.clone();
  }

  public AS400Message[] getAS400MessageList()
  {
    return messages.clone();
  }
}
// End of File
