/*
 * STAND-IN: not part of the IBM Toolbox for Java.
 * Wraps a JDBC connection to the H2 database of the stand-in IBM i system so
 * that PRUV's Db2 for i SQL runs on it as written:
 * - unqualified names go to the connection's default schema (QPRUV) as soon
 *   as that schema exists (it is set before each statement until then);
 * - the table functions QSYS2.ANALYZE_CATALOG and QSYS2.OBJECT_STATISTICS
 *   become sub-selects of the stand-in's tables;
 * - CALL QSYS.QCMDEXC('<command>', <length>) runs the command through
 *   StandInCommands in the connection's database server job; a failed command
 *   raises an SQLException whose message holds the escape message id;
 * - H2 error codes of the usual errors are given as Db2 SQLCODEs
 *   (-601 exists, -204 not found, -206 column not found, -104 syntax).
 */
package com.ibm.as400.access;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Db2 for i flavour for a JDBC connection to the stand-in system.
 */
final class StandInJDBC
{
  private static final Pattern QCMDEXC = Pattern.compile(
      "\\s*CALL\\s+(?:QSYS\\.)?QCMDEXC\\s*\\(\\s*'((?:[^']|'')*)'\\s*(?:,\\s*[0-9.]+\\s*)?\\)\\s*",
      Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
  private static final Pattern ANALYZE_CATALOG = Pattern.compile(
      "TABLE\\s*\\(\\s*QSYS2\\.ANALYZE_CATALOG\\s*\\(\\s*OPTION\\s*=>\\s*'([^']*)'\\s*\\)\\s*\\)",
      Pattern.CASE_INSENSITIVE);
  private static final Pattern OBJECT_STATISTICS = Pattern.compile(
      "TABLE\\s*\\(\\s*QSYS2\\.OBJECT_STATISTICS\\s*\\(\\s*'([^']*)'\\s*,\\s*'([^']*)'\\s*(?:,\\s*'[^']*'\\s*)?\\)\\s*\\)",
      Pattern.CASE_INSENSITIVE);

  private final AS400 system;
  private final Job job;
  private final Connection h2;
  private final String schema;
  private boolean schemaSet;
  private Connection connection;

  private StandInJDBC(AS400 system, Job job, Connection h2, String schema)
  {
    this.system = system;
    this.job = job;
    this.h2 = h2;
    this.schema = schema == null ? null : schema.toUpperCase(Locale.ROOT);
  }

  /**
   * Wraps a connection to the system's H2 database.
   *
   * @param job the database server job, in which QCMDEXC runs its commands
   */
  static Connection wrap(AS400 system, Job job, Connection h2, String schema) throws SQLException
  {
    StandInJDBC jdbc = new StandInJDBC(system, job, h2, schema);
    jdbc.connection = (Connection) Proxy.newProxyInstance(StandInJDBC.class.getClassLoader(),
        new Class<?>[] { Connection.class }, jdbc::onConnection);
    jdbc.useSchema();
    return jdbc.connection;
  }

  private Object onConnection(Object proxy, Method method, Object[] args) throws Throwable
  {
    switch (method.getName())
    {
      case "createStatement":
        Statement statement = (Statement) call(h2, method, args);
        return Proxy.newProxyInstance(StandInJDBC.class.getClassLoader(), new Class<?>[] { Statement.class },
            (p, m, a) -> onStatement(statement, m, a));
      case "prepareStatement":
      case "prepareCall":
      case "nativeSQL":
        useSchema();
        args[0] = rewrite((String) args[0]);
        return call(h2, method, args);
      default:
        return call(h2, method, args);
    }
  }

  private Object onStatement(Statement statement, Method method, Object[] args) throws Throwable
  {
    if ("getConnection".equals(method.getName()))
    {
      return connection;
    }
    if (args != null && args.length > 0 && args[0] instanceof String && method.getName().matches("execute.*|addBatch"))
    {
      Matcher command = QCMDEXC.matcher((String) args[0]);
      if (command.matches())
      {
        qcmdexc(command.group(1).replace("''", "'"));
        Class<?> type = method.getReturnType();
        if (type == ResultSet.class || "addBatch".equals(method.getName()))
        {
          throw new SQLException("[SQL0440] Routine QCMDEXC is run by the stand-in only as a single statement.",
              "42884", -440);
        }
        return type == boolean.class ? (Object) Boolean.FALSE : type == long.class ? (Object) 0L : (Object) 0;
      }
      useSchema();
      args[0] = rewrite((String) args[0]);
    }
    return call(statement, method, args);
  }

  /** Runs a CL command as the procedure QSYS.QCMDEXC does. */
  private void qcmdexc(String command) throws SQLException
  {
    List<AS400Message> messages = new ArrayList<>();
    if (!StandInCommands.run(system, job, command, messages))
    {
      AS400Message escape = messages.get(messages.size() - 1);
      throw new SQLException("[SQL0443] " + escape.getID() + " " + escape.getText(), "38501", -443);
    }
  }

  /** Makes the default schema current once it exists. */
  private void useSchema() throws SQLException
  {
    if (schemaSet || schema == null)
    {
      return;
    }
    try (PreparedStatement exists = h2.prepareStatement(
        "SELECT 1 FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = ?"))
    {
      exists.setString(1, schema);
      try (ResultSet rs = exists.executeQuery())
      {
        schemaSet = rs.next();
      }
    }
    if (schemaSet)
    {
      h2.setSchema(schema);
    }
  }

  /** Turns the Db2 for i table functions PRUV uses into sub-selects of the stand-in's tables. */
  static String rewrite(String sql)
  {
    String result = ANALYZE_CATALOG.matcher(sql).replaceAll(m -> Matcher.quoteReplacement(
        "(SELECT * FROM STANDIN.ANALYZE_CATALOG WHERE CATEGORY = '" + m.group(1) + "')"));
    return OBJECT_STATISTICS.matcher(result).replaceAll(m -> Matcher.quoteReplacement(
        objectStatistics(m.group(1), m.group(2))));
  }

  /**
   * OBJECT_STATISTICS(library, types): a library name or a special value (all libraries), types
   * with or without '*', blank or comma separated, '*ALL' for every type.
   */
  private static String objectStatistics(String library, String types)
  {
    StringBuilder select = new StringBuilder("(SELECT * FROM QSYS2.OBJECT_STATISTICS WHERE 1 = 1");
    String lib = library.trim().toUpperCase(Locale.ROOT);
    if (!lib.startsWith("*"))
    {
      select.append(" AND OBJLIB = '").append(lib).append('\'');
    }
    List<String> list = new ArrayList<>();
    for (String type : types.trim().toUpperCase(Locale.ROOT).split("[\\s,]+"))
    {
      if (!type.isEmpty())
      {
        list.add(type.startsWith("*") ? type : "*" + type);
      }
    }
    if (!list.isEmpty() && !list.contains("*ALL"))
    {
      select.append(" AND OBJTYPE IN ('").append(String.join("', '", list)).append("')");
    }
    return select.append(')').toString();
  }

  /** Calls the H2 object, giving its SQL errors as Db2 for i ones. */
  private static Object call(Object target, Method method, Object[] args) throws Throwable
  {
    try
    {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e)
    {
      Throwable cause = e.getCause();
      if (!(cause instanceof SQLException))
      {
        throw cause;
      }
      SQLException h2 = (SQLException) cause;
      switch (h2.getErrorCode())
      {
        case 42101:
          throw new SQLException("[SQL0601] " + h2.getMessage(), "42710", -601, h2);
        case 42102:
        case 42103:
        case 42104:
        case 90079:
          throw new SQLException("[SQL0204] " + h2.getMessage(), "42704", -204, h2);
        case 42122:
          throw new SQLException("[SQL0206] " + h2.getMessage(), "42703", -206, h2);
        case 42000:
        case 42001:
          throw new SQLException("[SQL0104] " + h2.getMessage(), "42601", -104, h2);
        default:
          throw h2;
      }
    }
  }
}
// End of File
