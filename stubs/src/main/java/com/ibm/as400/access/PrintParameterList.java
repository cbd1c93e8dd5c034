/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * Print parameters for reading a spooled file of the stand-in IBM i system:
 * they are recorded and otherwise ignored (spooled files are always read as
 * ASCII text, see SpooledFile).
 */
package com.ibm.as400.access;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the toolbox's PrintParameterList.
 */
public class PrintParameterList
{
  private final Map<Integer, String> parameters = new HashMap<>();

  public void setParameter(int attributeId, String value)
  {
    parameters.put(attributeId, value);
  }
}
// End of File
