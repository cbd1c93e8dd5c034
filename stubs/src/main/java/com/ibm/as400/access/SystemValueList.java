/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * The system values of the stand-in IBM i system (QSYS2.SYSTEM_VALUE_INFO).
 * Only the group of all system values (9) is offered.
 */
package com.ibm.as400.access;

import java.util.Vector;

/**
 * Stand-in for the toolbox's SystemValueList.
 */
public class SystemValueList
{
  /** The group made of every system value. */
  static final int GROUP_ALL = 9;

  private final AS400 system;

  public SystemValueList(AS400 system)
  {
    this.system = system;
  }

  /** The system values of the group, as SystemValue objects ordered by name. */
  public Vector<SystemValue> getGroup(int group) throws Exception
  {
    if (group != GROUP_ALL)
    {
      throw new IllegalArgumentException("The stand-in offers only the group of all system values (9): " + group);
    }
    Vector<SystemValue> values = new Vector<>();
    for (Object[] row : system.getHost().query("SELECT " + SystemValue.COLUMNS
        + " FROM QSYS2.SYSTEM_VALUE_INFO ORDER BY SYSTEM_VALUE_NAME"))
    {
      values.add(new SystemValue(system, row));
    }
    return values;
  }
}
// End of File
