/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * Opens a JDBC connection to the database of the stand-in IBM i system (the
 * H2 database of StandInHost), wrapped by StandInJDBC so that PRUV's Db2 for i
 * SQL runs on it. No URL and no network are involved.
 */
package com.ibm.as400.access;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the toolbox's AS400JDBCDriver.
 */
public class AS400JDBCDriver
{
  /** Job numbers of the database server jobs (QZDASOINIT) of the stand-in connections. */
  private static final AtomicInteger JOB_NUMBERS = new AtomicInteger(512300);

  /**
   * Connects to the database of the system.
   *
   * @param info connection properties; the stand-in ignores them ("prompt", "secure")
   * @param schema the default schema of unqualified names, used as soon as it exists
   */
  public Connection connect(AS400 system, Properties info, String schema) throws SQLException
  {
    StandInHost host = system.getHost();
    Job job = new Job(system, "QZDASOINIT", "QUSER", String.format("%06d", JOB_NUMBERS.incrementAndGet()));
    return StandInJDBC.wrap(system, job, DriverManager.getConnection(host.getURL()), schema);
  }
}
// End of File
