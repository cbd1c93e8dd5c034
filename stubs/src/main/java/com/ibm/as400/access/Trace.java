/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * Trace of the stand-in toolbox: while tracing is on (setTraceOn and
 * setTraceAllOn), each logged message is appended as a line to the trace file.
 */
package com.ibm.as400.access;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.LocalDateTime;

/**
 * Stand-in for the toolbox's Trace.
 */
public final class Trace
{
  public static final int DIAGNOSTIC = 0;
  public static final int INFORMATION = 1;
  public static final int ERROR = 3;

  private static String fileName;
  private static boolean traceOn;
  private static boolean allOn;

  private Trace()
  {
  }

  /** Names the file that trace lines are appended to; null stops writing to a file. */
  public static synchronized void setFileName(String name) throws IOException
  {
    fileName = name;
  }

  public static synchronized void setTraceOn(boolean on)
  {
    traceOn = on;
  }

  /** Turns every trace category on or off. */
  public static synchronized void setTraceAllOn(boolean on)
  {
    allOn = on;
  }

  public static void log(String component, int category, String message)
  {
    write(component, category, message);
  }

  public static void log(String component, int category, Throwable error)
  {
    StringWriter stack = new StringWriter();
    error.printStackTrace(new PrintWriter(stack));
    write(component, category, stack.toString().trim());
  }

  private static synchronized void write(String component, int category, String message)
  {
    if (!traceOn || !allOn || fileName == null)
    {
      return;
    }
    String name = category == ERROR ? "ERROR" : category == INFORMATION ? "INFORMATION" : "DIAGNOSTIC";
    try (PrintWriter out = new PrintWriter(new FileWriter(fileName, true)))
    {
      out.printf("%s [%s] %s: %s%n", LocalDateTime.now(), name, component, message);
    }
    catch (IOException e)
    {
      // A trace that cannot be written is dropped.
    }
  }
}
// End of File
