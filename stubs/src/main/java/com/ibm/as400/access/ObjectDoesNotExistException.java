/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * Thrown when an object asked for is not on the stand-in IBM i system.
 */
package com.ibm.as400.access;

/**
 * Stand-in for the toolbox's ObjectDoesNotExistException.
 */
public class ObjectDoesNotExistException extends Exception
{
  private static final long serialVersionUID = 1L;

  public ObjectDoesNotExistException(String message)
  {
    super(message);
  }
}
// End of File
