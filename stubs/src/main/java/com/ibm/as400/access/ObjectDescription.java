/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * An object of the stand-in IBM i system: its row of QSYS2.OBJECT_STATISTICS
 * or, for a *FILE or *LIB made with SQL, a table or schema of the database.
 * Attributes offered: 202 extended attribute, 203 text description,
 * 304 change date (java.util.Date), 314 ASP of the library (Integer),
 * 407 the text description again (the description the QMGTOOLS check logs).
 */
package com.ibm.as400.access;

import java.util.Date;
import java.util.List;

/**
 * Stand-in for the toolbox's ObjectDescription.
 */
public class ObjectDescription
{
  /** Columns of a row, in the order ObjectList and row() read them. */
  static final String COLUMNS = "OBJLIB, OBJNAME, OBJTYPE, OBJATTRIBUTE, OBJTEXT, CHANGE_TIMESTAMP, OBJASP";

  private final AS400 system;
  private final String library;
  private final String name;
  /** Type without its asterisk, e.g. "PGM". */
  private final String type;
  private Object[] row;

  /**
   * @param type the object type without its asterisk, e.g. "PGM"
   */
  public ObjectDescription(AS400 system, String library, String name, String type)
  {
    this.system = system;
    this.library = library.trim().toUpperCase();
    this.name = name.trim().toUpperCase();
    this.type = type.trim().toUpperCase().replaceFirst("^\\*", "");
  }

  /** Built by ObjectList from a row of COLUMNS it has read. */
  ObjectDescription(AS400 system, Object[] row)
  {
    this(system, row[0].toString(), row[1].toString(), row[2].toString());
    this.row = row;
  }

  public String getLibrary()
  {
    return library;
  }

  public String getName()
  {
    return name;
  }

  public boolean exists() throws Exception
  {
    return system.getHost().objectExists(library, name, "*" + type);
  }

  public Object getValue(int attribute) throws Exception
  {
    Object[] r = row();
    switch (attribute)
    {
      case 202:
        return r[3] == null ? "" : r[3].toString();
      case 203:
      case 407:
        return r[4] == null ? "" : r[4].toString();
      case 304:
        return r[5] == null ? null : new Date(((java.sql.Timestamp)r[5]).getTime());
      case 314:
        return Integer.valueOf(((Number)r[6]).intValue());
      default:
        throw new IllegalArgumentException("Attribute " + attribute + " is not offered by the stand-in.");
    }
  }

  public String getValueAsString(int attribute) throws Exception
  {
    return String.valueOf(getValue(attribute));
  }

  private synchronized Object[] row() throws Exception
  {
    if (row == null)
    {
      StandInHost host = system.getHost();
      List<Object[]> rows = host.query("SELECT " + COLUMNS + " FROM QSYS2.OBJECT_STATISTICS "
          + "WHERE OBJLIB = ? AND OBJNAME = ? AND OBJTYPE = ?", library, name, "*" + type);
      if (!rows.isEmpty())
      {
        row = rows.get(0);
      }
      else if (host.objectExists(library, name, "*" + type))
      {
        row = sqlObjectRow(library, name, "*" + type);
      }
      else
      {
        throw new ObjectDoesNotExistException("Object " + library + "/" + name + " type *" + type + " not found.");
      }
    }
    return row;
  }

  /** The row of a table (*FILE) or schema (*LIB) made with SQL, which QSYS2.OBJECT_STATISTICS does not hold. */
  static Object[] sqlObjectRow(String library, String name, String type)
  {
    return new Object[] { library, name, type, "*FILE".equals(type) ? "PF" : "", "",
        new java.sql.Timestamp(System.currentTimeMillis()), 1 };
  }
}
// End of File
