/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * A system value of the stand-in IBM i system, read from its row of
 * QSYS2.SYSTEM_VALUE_INFO. The row's VALUE_TYPE gives the Java type of the
 * value: 1 character (String), 2 decimal (BigDecimal), 3 binary (Integer),
 * 4 list (String[], the blank-separated words of the character value).
 */
package com.ibm.as400.access;

import java.math.BigDecimal;
import java.util.List;

/**
 * Stand-in for the toolbox's SystemValue.
 */
public class SystemValue
{
  static final String COLUMNS = "SYSTEM_VALUE_NAME, VALUE_TYPE, CURRENT_NUMERIC_VALUE, CURRENT_CHARACTER_VALUE";

  private final AS400 system;
  private final String name;
  /** The columns of COLUMNS. */
  private Object[] row;

  public SystemValue(AS400 system, String name)
  {
    this.system = system;
    this.name = name.trim().toUpperCase();
  }

  /** Built by SystemValueList from a row it has read. */
  SystemValue(AS400 system, Object[] row)
  {
    this(system, row[0].toString());
    this.row = row;
  }

  private synchronized Object[] row() throws Exception
  {
    if (row == null)
    {
      List<Object[]> rows = system.getHost().query("SELECT " + COLUMNS
          + " FROM QSYS2.SYSTEM_VALUE_INFO WHERE SYSTEM_VALUE_NAME = ?", name);
      if (rows.isEmpty())
      {
        throw new ObjectDoesNotExistException("System value " + name + " does not exist.");
      }
      row = rows.get(0);
    }
    return row;
  }

  public String getName()
  {
    return name;
  }

  /** 1 character, 2 decimal, 3 binary, 4 list. */
  public int getType() throws Exception
  {
    return ((Number)row()[1]).intValue();
  }

  public Object getValue() throws Exception
  {
    Object numeric = row()[2];
    String text = row()[3] == null ? "" : row()[3].toString();
    switch (getType())
    {
      case 2:
        return new BigDecimal(numeric.toString());
      case 3:
        return Integer.valueOf(((Number)numeric).intValue());
      case 4:
        return text.trim().isEmpty() ? new String[0] : text.trim().split("\\s+");
      default:
        return text;
    }
  }
}
// End of File
