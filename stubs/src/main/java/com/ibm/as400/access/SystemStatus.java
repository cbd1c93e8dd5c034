/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * Status figures of the stand-in IBM i system, read from the row of
 * QSYS2.SYSTEM_STATUS_INFO each time one is asked for.
 */
package com.ibm.as400.access;

import java.util.List;

/**
 * Stand-in for the toolbox's SystemStatus.
 */
public class SystemStatus
{
  private final AS400 system;

  public SystemStatus(AS400 system)
  {
    this.system = system;
  }

  private Number column(String name) throws Exception
  {
    List<Object[]> rows = system.getHost().query("SELECT " + name + " FROM QSYS2.SYSTEM_STATUS_INFO");
    if (rows.isEmpty())
    {
      throw new Exception("No system status is available.");
    }
    return (Number)rows.get(0)[0];
  }

  /** Size of the system ASP in megabytes. */
  public int getSystemASP() throws Exception
  {
    return column("SYSTEM_ASP_STORAGE").intValue();
  }

  /** Percent of the system ASP in use. */
  public float getPercentSystemASPUsed() throws Exception
  {
    return column("SYSTEM_ASP_USED").floatValue();
  }

  /** Processing units of the partition. */
  public float getCurrentProcessingCapacity() throws Exception
  {
    return column("CURRENT_CPU_CAPACITY").floatValue();
  }

  /** Main storage in kilobytes. */
  public long getMainStorageSize() throws Exception
  {
    return column("MAIN_STORAGE_SIZE").longValue();
  }
}
// End of File
