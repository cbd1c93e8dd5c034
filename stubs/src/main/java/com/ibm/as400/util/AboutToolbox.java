/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * Names the stand-in toolbox that PRUV runs on (shown in the window title).
 */
package com.ibm.as400.util;

/**
 * Stand-in for the toolbox's AboutToolbox.
 */
public class AboutToolbox
{
  private AboutToolbox()
  {
  }

  public static String getReleaseName()
  {
    return "PRUV stand-in toolbox (H2)";
  }
}
// End of File
