/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * Runs a CL command on the stand-in IBM i system, in the server job of the
 * connection, through the stand-in command processor (StandInCommands).
 */
package com.ibm.as400.access;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the toolbox's CommandCall.
 */
public class CommandCall
{
  private final AS400 system;
  private String command;
  private List<AS400Message> messages = new ArrayList<>();

  public CommandCall(AS400 system)
  {
    this(system, null);
  }

  public CommandCall(AS400 system, String command)
  {
    this.system = system;
    this.command = command;
  }

  /**
   * Runs the command given to the constructor.
   *
   * @return true when it completed, false when it ended with an escape message
   */
  public boolean run() throws Exception
  {
    return run(command);
  }

  /**
   * Runs a command.
   *
   * @return true when it completed, false when it ended with an escape message
   */
  public boolean run(String command) throws Exception
  {
    this.command = command;
    messages = new ArrayList<>();
    // A null command is passed on unchecked here, while the toolbox throws when no command is set.
    return StandInCommands.run(system, system.getServerJob(), command, messages);
  }

  /** The messages of the last run (completion, diagnostic and escape messages); never null. */
  public AS400Message[] getMessageList()
  {
    return messages.toArray(new AS400Message[0]);
  }

  /** The server job of the connection, in which the commands run. */
  public Job getServerJob()
  {
    return system.getServerJob();
  }
}
// End of File
