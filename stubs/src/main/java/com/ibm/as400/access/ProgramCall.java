/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * Calls an IBM i API program of the stand-in system: the program path is
 * split into library and program name and the call is run by the matching
 * handler of StandInPrograms, which reads the input parameters, writes the
 * output parameters and adds escape messages when the API fails.
 */
package com.ibm.as400.access;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the toolbox's ProgramCall.
 */
public class ProgramCall
{
  private final AS400 system;
  private final String path;
  private final ProgramParameter[] parameters;
  private AS400Message[] messages = new AS400Message[0];

  public ProgramCall(AS400 system, String programPath, ProgramParameter[] parameters)
  {
    this.system = system;
    this.path = programPath;
    this.parameters = parameters == null ? new ProgramParameter[0] : parameters;
  }

  /**
   * Runs the program. Each run starts with no messages; output parameters start as their input
   * data (or zeros) cut or padded to their output length.
   *
   * @return true when the API completed, false when it ended with an escape message
   * @throws ObjectDoesNotExistException when the program (or service program) does not exist
   */
  public boolean run() throws Exception
  {
    String[] qualified = parsePath(path, objectType());
    List<AS400Message> list = new ArrayList<>();
    messages = new AS400Message[0];
    for (ProgramParameter parameter : parameters)
    {
      int length = parameter.getOutputDataLength();
      if (length > 0)
      {
        byte[] input = parameter.getInputData();
        parameter.setOutputData(Arrays.copyOf(input == null ? new byte[0] : input, length));
      }
      else
      {
        parameter.setOutputData(null);
      }
    }
    try
    {
      return StandInPrograms.call(system, qualified[0], qualified[1], procedure(), parameters, list);
    }
    finally
    {
      messages = list.toArray(new AS400Message[0]);
    }
  }

  /** The messages of the last run, never null. */
  public AS400Message[] getMessageList()
  {
    return messages.clone();
  }

  /** The procedure to call, null for a program. */
  String procedure()
  {
    return null;
  }

  /** The object type the path must name ("PGM" or "SRVPGM"). */
  String objectType()
  {
    return "PGM";
  }

  /**
   * Splits "/QSYS.LIB/LIB.LIB/NAME.TYPE" (or "/QSYS.LIB/NAME.TYPE" for library QSYS) into library and name.
   */
  static String[] parsePath(String path, String type)
  {
    String upper = path == null ? "" : path.trim().toUpperCase(Locale.ROOT);
    String prefix = "/QSYS.LIB/";
    String suffix = "." + type;
    if (!upper.startsWith(prefix) || !upper.endsWith(suffix))
    {
      throw new IllegalArgumentException("Not a path of a *" + type + " object: " + path);
    }
    String middle = upper.substring(prefix.length(), upper.length() - suffix.length());
    String library = "QSYS";
    String name = middle;
    int slash = middle.indexOf('/');
    if (slash >= 0)
    {
      if (!middle.substring(0, slash).endsWith(".LIB"))
      {
        throw new IllegalArgumentException("Not a path of a *" + type + " object: " + path);
      }
      library = middle.substring(0, slash - ".LIB".length());
      name = middle.substring(slash + 1);
    }
    if (library.isEmpty() || name.isEmpty() || name.indexOf('/') >= 0 || library.length() > 10 || name.length() > 10)
    {
      throw new IllegalArgumentException("Not a path of a *" + type + " object: " + path);
    }
    return new String[] { library, name };
  }
}
// End of File
