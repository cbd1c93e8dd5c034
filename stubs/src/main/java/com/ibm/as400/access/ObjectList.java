/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * A list of the objects of the stand-in IBM i system: rows of
 * QSYS2.OBJECT_STATISTICS, plus the tables (*FILE) and schemas (*LIB in QSYS)
 * made with SQL that have no row there. Library: a name or *ALL; object name:
 * a name, a generic name (ABC*), *ALL, or *IBM (the IBM-supplied objects);
 * type: *ALL or one type with its asterisk.
 */
package com.ibm.as400.access;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the toolbox's ObjectList.
 */
public class ObjectList
{
  /** Schemas of the database that are not libraries of the stand-in system. */
  private static final Set<String> NOT_LIBRARIES = Set.of("INFORMATION_SCHEMA", "PUBLIC", "STANDIN", "QTEMP");

  private final AS400 system;
  private final String library;
  private final String name;
  private final String type;
  private List<ObjectDescription> objects;

  public ObjectList(AS400 system, String library, String name, String type)
  {
    this.system = system;
    this.library = library.trim().toUpperCase();
    this.name = name.trim().toUpperCase();
    this.type = type.trim().toUpperCase();
  }

  /** Reads the list from the system. */
  public synchronized void load() throws Exception
  {
    StringBuilder where = new StringBuilder(" WHERE 1 = 1");
    List<Object> args = new ArrayList<>();
    if (!"*ALL".equals(library))
    {
      where.append(" AND OBJLIB = ?");
      args.add(library);
    }
    if ("*IBM".equals(name))
    {
      where.append(" AND IBM_SUPPLIED = 'Y'");
    }
    else if (isGeneric())
    {
      where.append(" AND LEFT(OBJNAME, ?) = ?");
      args.add(prefix().length());
      args.add(prefix());
    }
    else if (!"*ALL".equals(name))
    {
      where.append(" AND OBJNAME = ?");
      args.add(name);
    }
    if (!"*ALL".equals(type))
    {
      where.append(" AND OBJTYPE = ?");
      args.add(type);
    }
    List<Object[]> rows = new ArrayList<>(system.getHost().query("SELECT " + ObjectDescription.COLUMNS
        + " FROM QSYS2.OBJECT_STATISTICS" + where, args.toArray()));
    if (!"*IBM".equals(name))
    {
      addSQLObjects(rows);
    }
    rows.sort(Comparator.comparing((Object[] r) -> r[0].toString()).thenComparing(r -> r[1].toString())
        .thenComparing(r -> r[2].toString()));
    List<ObjectDescription> list = new ArrayList<>();
    for (Object[] row : rows)
    {
      list.add(new ObjectDescription(system, row));
    }
    objects = list;
  }

  /** Adds the tables and schemas made with SQL that match and have no row of their own. */
  private void addSQLObjects(List<Object[]> rows) throws Exception
  {
    Set<String> known = new HashSet<>();
    for (Object[] row : rows)
    {
      known.add(row[0] + "/" + row[1] + "/" + row[2]);
    }
    List<Object[]> candidates = new ArrayList<>();
    if ("*ALL".equals(type) || "*FILE".equals(type))
    {
      for (Object[] t : system.getHost().query("SELECT TABLE_SCHEMA, TABLE_NAME FROM INFORMATION_SCHEMA.TABLES"))
      {
        candidates.add(new Object[] { t[0], t[1], "*FILE" });
      }
    }
    if (("*ALL".equals(type) || "*LIB".equals(type)) && ("*ALL".equals(library) || "QSYS".equals(library)))
    {
      for (Object[] s : system.getHost().query("SELECT SCHEMA_NAME FROM INFORMATION_SCHEMA.SCHEMATA"))
      {
        candidates.add(new Object[] { "QSYS", s[0], "*LIB" });
      }
    }
    for (Object[] c : candidates)
    {
      String lib = c[0].toString();
      String obj = c[1].toString();
      boolean libraryMatches = "*ALL".equals(library) || library.equals(lib);
      boolean nameMatches = "*ALL".equals(name) || (isGeneric() ? obj.startsWith(prefix()) : obj.equals(name));
      boolean isLibrary = !NOT_LIBRARIES.contains(lib) && !("*LIB".equals(c[2]) && NOT_LIBRARIES.contains(obj));
      if (libraryMatches && nameMatches && isLibrary && obj.length() <= 10 && known.add(lib + "/" + obj + "/" + c[2]))
      {
        rows.add(ObjectDescription.sqlObjectRow(lib, obj, c[2].toString()));
      }
    }
  }

  /** Whether the name is generic, such as ABC*. */
  private boolean isGeneric()
  {
    return name.endsWith("*") && !name.startsWith("*");
  }

  /** The name without the asterisk of a generic name. */
  private String prefix()
  {
    return name.substring(0, name.length() - 1);
  }

  /** The objects of the list, loading it first if needed. */
  public synchronized Enumeration<ObjectDescription> getObjects() throws Exception
  {
    if (objects == null)
    {
      load();
    }
    return Collections.enumeration(objects);
  }

  /**
   * Objects of the loaded list: count objects from index start, or the whole list when start is negative.
   */
  public synchronized ObjectDescription[] getObjects(int start, int count) throws Exception
  {
    if (objects == null)
    {
      load();
    }
    ObjectDescription[] all = objects.toArray(new ObjectDescription[0]);
    if (start < 0)
    {
      return all;
    }
    return Arrays.copyOfRange(all, Math.min(start, all.length), Math.min(start + count, all.length));
  }

  /** Drops the list. */
  public synchronized void close()
  {
    objects = null;
  }
}
// End of File
