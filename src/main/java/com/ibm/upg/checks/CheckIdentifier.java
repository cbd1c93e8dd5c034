/*
 * Fixed list of numbered checks, each carrying an integer id used as its identifier and to build
 * an HTML prefix. Ids run 1 to 37, jump to 50 to 54 for the cloud checks, and end at 10000.
 */
package com.ibm.upg.checks;

import com.ibm.upg.utils.Copyright;

@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public enum CheckIdentifier
{
  LIC_SPACE_ALLOCATED(1),

  DISK_CAPACITY(2),

  ANZOBJCVN_PERFORMED(3),

  SOFTWARE_AGREEMENTS(4),

  DAMAGED_PROFILES(5),

  REQUIRED_PTFS(6),

  LIBRARY_LISTS(7),

  SYSTEM_VALUES(8),

  DB_CROSS_REFERENCE(9),

  SYSTEM_LIBRARY_ASP(10),

  DUPLICATE_FILES(11),

  DOMINO_INSTALLED(12),

  COLLECTION_SERVICES(13),

  CLUSTER_MEMBER(14),

  IBM_I_ACCESS(15),

  INTEGRATED_SERVERS(16),

  PTFS_PERMANENTLY_APPLIED(17),

  BRMS_REPORTS(18),

  EXTERNAL_STORAGE(19),

  FIRMWARE_SUPPORTED(20),

  MODEL_SUPPORTED(21),

  LICENSED_PROGRAMS(22),

  HSL_LOOP_IOP(23),

  QMGTOOLS_VERSION(24),

  QAQQINI_FILES(25),

  SYSTEM_LIMITS(26),

  EXIT_PROGRAMS(27),

  CONTIGUOUS_STORAGE(28),

  ENVIRONMENT_VARIABLES(29),

  CPU_AND_MEMORY(30),

  BRMS(31),

  CHANGED_COMMANDS(32),

  TLS_CONFIGURATION(33),

  SQL_PROGRAM_SPACE(34),

  INSTALLATION_MANAGER(35),

  JAVA_COMPATIBILITY(36),

  D910_STORAGE(37),

  /**
   * The cloud checks start a separate number block at 50, so ids are not contiguous and cannot be
   * taken as array indexes.
   */
  CLOUD_LICENSED_PROGRAMS(50),

  CLOUD_BRMS_INSTALLATION(51),

  CLOUD_MINIMUM_PTF_LEVELS(52),

  CLOUD_OPEN_SOURCE_PACKAGES(53),

  CLOUD_CLOUD_INIT(54),

  /**
   * At 10000 the id has five digits, so getHTMLPrefix gives "CHECK10000" rather than a three-digit
   * form.
   */
  MISCELLANEOUS_HIGH_PRIORITY(10000),
  ;

  private int id;

  private CheckIdentifier(int id)
  {
    this.id = id;
  }

  public String getHTMLPrefix()
  {
    // %03d pads to at least three digits but never truncates: id 7 gives "CHECK007", id 37 gives
    // "CHECK037", id 10000 gives "CHECK10000".
    return String.format("CHECK%03d", this.id); //$NON-NLS-1$
  }

  public int getIdentifier()
  {
    return this.id;
  }
}
