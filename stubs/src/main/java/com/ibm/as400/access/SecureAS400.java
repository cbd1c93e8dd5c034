/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * A "secure" connection to the stand-in IBM i system: it acts exactly as
 * AS400, since the stand-in has no sockets to protect.
 */
package com.ibm.as400.access;

/**
 * Stand-in for the toolbox's SecureAS400.
 */
public class SecureAS400 extends AS400
{
  public SecureAS400(String systemName, String userId, char[] password)
  {
    super(systemName, userId, password);
  }
}
// End of File
