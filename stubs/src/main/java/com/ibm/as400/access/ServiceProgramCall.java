/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * Calls a procedure of an IBM i service program of the stand-in system,
 * run like ProgramCall by the handler StandInPrograms has for
 * "LIB/SRVPGM.procedure".
 */
package com.ibm.as400.access;

/**
 * Stand-in for the toolbox's ServiceProgramCall.
 */
public class ServiceProgramCall extends ProgramCall
{
  private String procedureName;

  public ServiceProgramCall(AS400 system, String serviceProgramPath, String procedureName, ProgramParameter[] parameters)
  {
    super(system, serviceProgramPath, parameters);
    this.procedureName = procedureName;
  }

  public void setProcedureName(String procedureName)
  {
    this.procedureName = procedureName;
  }

  @Override
  String procedure()
  {
    if (procedureName == null || procedureName.isEmpty())
    {
      throw new IllegalStateException("No procedure name set.");
    }
    return procedureName;
  }

  @Override
  String objectType()
  {
    return "SRVPGM";
  }
}
// End of File
