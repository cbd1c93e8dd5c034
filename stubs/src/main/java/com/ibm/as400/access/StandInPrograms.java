/*
 * STAND-IN: not part of the IBM Toolbox for Java.
 * Runs the IBM i API programs and service-program procedures that PRUV calls,
 * on the stand-in system (see StandInHost). ProgramCall and ServiceProgramCall
 * hand each call here; the handlers are registered by StandInProgramsPTF and
 * StandInProgramsHardware.
 */
package com.ibm.as400.access;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dispatches stand-in API program calls.
 */
final class StandInPrograms
{
  /** One API program or procedure of the stand-in system. */
  interface Handler
  {
    /**
     * Runs the API. Output parameters are written with {@link StandInPrograms#output}.
     *
     * @return true when it completed; false after adding its escape message(s)
     */
    boolean call(AS400 system, ProgramParameter[] parameters, List<AS400Message> messages) throws Exception;
  }

  private static final Map<String, Handler> HANDLERS = new HashMap<>();

  static
  {
    StandInProgramsPTF.register(HANDLERS);
    StandInProgramsHardware.register(HANDLERS);
  }

  private StandInPrograms()
  {
  }

  /**
   * The key of a handler: "LIB/PGM" for a program, "LIB/SRVPGM.procedure" for a procedure.
   */
  static String key(String library, String program, String procedure)
  {
    return (library + "/" + program).toUpperCase() + (procedure == null ? "" : "." + procedure);
  }

  /**
   * Runs a program (procedure null) or a service-program procedure.
   *
   * @throws ObjectDoesNotExistException when the system holds no such *PGM or *SRVPGM object
   */
  static boolean call(AS400 system, String library, String program, String procedure,
      ProgramParameter[] parameters, List<AS400Message> messages) throws Exception
  {
    String type = procedure == null ? "*PGM" : "*SRVPGM";
    if (!system.getHost().objectExists(library.toUpperCase(), program.toUpperCase(), type))
    {
      throw new ObjectDoesNotExistException("/QSYS.LIB/" + library.toUpperCase() + ".LIB/"
          + program.toUpperCase() + "." + type.substring(1) + ": Object does not exist.");
    }
    // Only registered programs run here, so an existing program with no handler fails with a
    // message, unlike IBM i where any existing program runs.
    Handler handler = HANDLERS.get(key(library, program, procedure));
    if (handler == null)
    {
      messages.add(new AS400Message("CPF9810", "Program " + program + " not handled by the stand-in system."));
      return false;
    }
    return handler.call(system, parameters, messages);
  }

  /** Writes data to an output parameter, cut or padded with 0x00 to its output length. */
  static void output(ProgramParameter parameter, byte[] data)
  {
    parameter.setOutputData(Arrays.copyOf(data, parameter.getOutputDataLength()));
  }

  /** Adds an escape message and returns false, for {@code return fail(...)}. */
  static boolean fail(List<AS400Message> messages, String id, String text)
  {
    messages.add(new AS400Message(id, text));
    return false;
  }

  /** Adds CPF3C21 (format name not valid) and returns false. */
  static boolean formatNotValid(List<AS400Message> messages, String format)
  {
    return fail(messages, "CPF3C21", "Format name " + format + " is not valid.");
  }

  /** Writes a receiver variable (see {@link #output}) and returns true: the API completed. */
  static boolean receiver(ProgramParameter parameter, byte[] data)
  {
    output(parameter, data);
    return true;
  }
}
// End of File
