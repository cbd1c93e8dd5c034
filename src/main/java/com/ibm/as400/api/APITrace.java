package com.ibm.as400.api;

import com.ibm.as400.access.Trace;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * APITrace provides a simple and general interface for tracing in the API package. Tracing messages are sent to the component via logging
 * using {@link Trace#log(String, int, String)}.
 * <p>
 * Tracing for applications can be enabled using {@link Trace#setTraceOn(boolean)}.
 *
 */
@Copyright("Licensed Materials - Property of Sample Vendor, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.")
public class APITrace
{

  private static final String            COMPONENT   = "Toolbox Extensions";
  private static final DateTimeFormatter ISOTIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");

  private static boolean DEBUG = false;

  /**
   * Enables or disables debug messaging to output via System.out.println.
   * 
   * @param enableSTDOUT When true, messages are logged to STDOUT in addition to the JTOpen tracing component. By default
   *          messages are not emitted to STDOUT.
   */
  public static void enableSTDOUTDebug(boolean enableSTDOUT)
  {
    DEBUG = enableSTDOUT;
  }

  /**
   * Writes an exception to the open trace.
   * 
   * @param ex an {@link Exception} to write to the trace
   */
  public static void exception(Exception ex)
  {
    Trace.log(COMPONENT, Trace.ERROR, ex);
    if (DEBUG)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Logs an instance debug message to the trace output.
   * 
   * @param instance The instance that should be used to generate an identifier to include with the log stream
   * @param message The message to log
   * 
   * @return The debug message logged
   */
  public static String instanceDebug(Object instance, String message)
  {
    return instanceMessage(Trace.DIAGNOSTIC, instance, message);
  }

  /**
   * Logs an instance error message to the trace output.
   * 
   * @param instance The instance that should be used to generate an identifier to include with the log stream
   * @param message The message to log
   * 
   * @return The message logged
   */
  public static String instanceError(Object instance, String message)
  {
    return instanceMessage(Trace.ERROR, instance, message);
  }

  /**
   * Logs an instance message at {@code level} to the trace output.
   * 
   * @param level The trace category of the message
   * @param instance The instance source of the message. The simpleName of the provided instances {@link Class} and the hashcode are both
   *          transformed onto the logged text.
   * @param message The message to log
   * 
   * @return The formatted message logged, or null if the instance or message is null
   */
  public static String instanceMessage(int level, Object instance, String message)
  {
    if (instance == null || message == null)
    {
      return null;
    }

    String template = "@%08x:%s::%s";
    int hash = instance.hashCode();
    Class<?> clazz = instance.getClass();
    String simpleName = clazz.getSimpleName();

    return message(level, String.format(template, hash, simpleName, message));
  }

  /**
   * Logs an instance information message to the trace output.
   * 
   * @param instance The instance that should be used to generate an identifier to include with the log stream
   * @param message The message to log
   * 
   * @return The message logged
   */
  public static String instanceInformation(Object instance, String message)
  {
    return instanceMessage(Trace.INFORMATION, instance, message);
  }

  /**
   * Logs a message at {@code level} to the trace output and, when enabled, to STDOUT.
   * 
   * @param level The trace category of the message
   * @param message The message to log
   * 
   * @return The message logged
   */
  private static String message(int level, String message)
  {
    Trace.log(COMPONENT, level, message);
    if (DEBUG)
    {
      LocalDateTime now = LocalDateTime.now();
      String timestamp = ISOTIMESTAMP.format(now);

      System.out.println(String.format("%s %s", timestamp, message));
    }
    return message;
  }

  /**
   * Logs a static debug message to the debug output for the given {@link Class}.
   * 
   * @param clazz The class that generated the static event message
   * @param message The debug message to write to the trace stream
   * 
   * @return The debug message logged
   */
  public static String staticDebug(Class<?> clazz, String message)
  {
    return staticMessage(Trace.DIAGNOSTIC, clazz, message);
  }

  /**
   * Logs a static error message to the debug output for the given {@link Class}.
   * 
   * @param clazz The class that generated the static event message
   * @param message The error message to write to the trace stream
   * 
   * @return The error message logged
   */
  public static String staticError(Class<?> clazz, String message)
  {
    return staticMessage(Trace.ERROR, clazz, message);
  }

  /**
   * Logs a static message at {@code level} to the debug output for the given {@link Class}.
   * 
   * @param level The trace category of the message
   * @param clazz The class that generated the static event message
   * @param message The message to write to the trace stream
   * 
   * @return The formatted message logged, or null if the class or message is null
   */
  public static String staticMessage(int level, Class<?> clazz, String message)
  {
    if (clazz == null || message == null)
    {
      return null;
    }
    return message(level, String.format("@[STATIC]:%s::%s", clazz.getSimpleName(), message));
  }

  /**
   * Logs a static information message to the trace output.
   * 
   * @param clazz The class that generated the static event message
   * @param message The message to log
   * 
   * @return The message logged
   */
  public static String staticInformation(Class<?> clazz, String message)
  {
    return staticMessage(Trace.INFORMATION, clazz, message);
  }
}
