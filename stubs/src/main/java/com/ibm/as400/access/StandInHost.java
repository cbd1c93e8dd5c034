/*
 * STAND-IN: not part of the IBM Toolbox for Java.
 * The stand-in IBM i system that the stand-in toolbox classes of stubs/ act on.
 * Each system name gets one H2 in-memory database, seeded at its first use from
 * a SQL script: the file that the system property com.ibm.upg.standin.script
 * names, or else the default script standin-system.sql beside this class.
 */
package com.ibm.as400.access;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.h2.tools.RunScript;

/**
 * Stand-in IBM i system held in an H2 database.
 */
final class StandInHost
{
  /** System property naming a seed script file used instead of the default one. */
  static final String SCRIPT_PROPERTY = "com.ibm.upg.standin.script";
  /** Default seed script, a resource beside this class. */
  static final String DEFAULT_SCRIPT = "standin-system.sql";

  private static final Map<String, StandInHost> HOSTS = new ConcurrentHashMap<>();

  private final String systemName;
  private final String url;
  private final Connection connection;

  private StandInHost(String systemName) throws SQLException
  {
    this.systemName = systemName;
    // Names that differ only in characters other than A-Z and 0-9 map to the same database URL.
    this.url = "jdbc:h2:mem:STANDIN_" + systemName.replaceAll("[^A-Z0-9]", "_")
        + ";MODE=DB2;DB_CLOSE_DELAY=-1;NON_KEYWORDS=VALUE";
    this.connection = DriverManager.getConnection(url);
    String file = System.getProperty(SCRIPT_PROPERTY);
    // The property is read only when a system is first built, so changing it later leaves
    // databases already built as they are.
    try (Reader script = (file != null && !file.isEmpty())
        ? Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)
        : openDefaultScript())
    {
      RunScript.execute(connection, script);
    }
    catch (java.io.IOException e)
    {
      throw new SQLException("Unable to read the stand-in system script: " + e.getMessage(), e);
    }
  }

  private static Reader openDefaultScript() throws java.io.IOException
  {
    InputStream in = StandInHost.class.getResourceAsStream(DEFAULT_SCRIPT);
    if (in == null)
    {
      throw new java.io.FileNotFoundException(DEFAULT_SCRIPT);
    }
    return new InputStreamReader(in, StandardCharsets.UTF_8);
  }

  /**
   * Returns the stand-in system of that name, building it at its first use.
   */
  static StandInHost forSystem(String systemName) throws SQLException
  {
    String key = systemName.trim().toUpperCase(Locale.ROOT);
    synchronized (HOSTS)
    {
      StandInHost host = HOSTS.get(key);
      if (host == null)
      {
        host = new StandInHost(key);
        HOSTS.put(key, host);
      }
      return host;
    }
  }

  String getSystemName()
  {
    return systemName;
  }

  /** JDBC URL of this system's database, for a connection of its own. */
  String getURL()
  {
    return url;
  }

  /** The stand-in's own connection (auto-commit); use it under synchronized (host). */
  Connection getConnection()
  {
    return connection;
  }

  /**
   * Runs a query and returns its rows, each as an array in the order of the SELECT.
   */
  synchronized List<Object[]> query(String sql, Object... args) throws SQLException
  {
    try (PreparedStatement statement = prepare(sql, args); ResultSet rs = statement.executeQuery())
    {
      int columns = rs.getMetaData().getColumnCount();
      List<Object[]> rows = new ArrayList<>();
      while (rs.next())
      {
        Object[] row = new Object[columns];
        for (int i = 0; i < columns; i++)
        {
          row[i] = rs.getObject(i + 1);
        }
        rows.add(row);
      }
      return rows;
    }
  }

  /**
   * Runs an update, insert, delete or DDL statement and returns the update count.
   */
  synchronized int update(String sql, Object... args) throws SQLException
  {
    try (PreparedStatement statement = prepare(sql, args))
    {
      return statement.executeUpdate();
    }
  }

  private PreparedStatement prepare(String sql, Object... args) throws SQLException
  {
    PreparedStatement statement = connection.prepareStatement(sql);
    for (int i = 0; i < args.length; i++)
    {
      statement.setObject(i + 1, args[i]);
    }
    return statement;
  }

  /**
   * Tells whether the object exists: a row of QSYS2.OBJECT_STATISTICS or, for a
   * *FILE or *LIB, a table or schema of the database.
   *
   * @param type the type with its asterisk, e.g. "*PGM"
   */
  boolean objectExists(String library, String name, String type) throws SQLException
  {
    // Existence rests only on the seeded rows, tables and schemas; nothing is looked up on a real
    // system.
    if (!query("SELECT 1 FROM QSYS2.OBJECT_STATISTICS WHERE OBJLIB = ? AND OBJNAME = ? AND OBJTYPE = ?",
        library, name, type).isEmpty())
    {
      return true;
    }
    if ("*FILE".equals(type))
    {
      return !query("SELECT 1 FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?",
          library, name).isEmpty();
    }
    if ("*LIB".equals(type) && "QSYS".equals(library))
    {
      return !query("SELECT 1 FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = ?", name).isEmpty();
    }
    return false;
  }
}
// End of File
