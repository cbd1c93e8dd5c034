/*
 * Defines a fixed catalog of upgrade-check result messages and builds ResultMessage objects from
 * them. Each catalog entry holds a default severity and three texts: a headline, details and
 * recovery. The private constructor compiles each text into a MessageFormat pattern when the class
 * initializes, and some texts embed links built from SupportDocument and IBMiDocumentationURL. A
 * caller picks a constant and calls a buildMessage overload with positional arguments. The
 * SystemCheck overloads look up the check's current TaskResult, and the overloads without a
 * severity use the stored one. Every path ends in the TaskResult-and-severity overload, which
 * formats all three patterns with one argument array, logs the headline, and attaches the new
 * ResultMessage to the result when one is given.
 */
package com.ibm.upg.utils;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.SystemCheck;
import com.ibm.upg.checks.TaskResult;

import java.text.MessageFormat;

/**
 * Each public constant is one entry in a closed set of message definitions, because the
 * constructor is private. In every pattern, {n} is replaced by argument n of the array passed to
 * buildMessage, and one array fills the headline, details and recovery alike. This means an index
 * used only in the recovery text must still be supplied. A doubled apostrophe '' renders as one
 * apostrophe, because MessageFormat treats a single apostrophe as the start of quoted text. Any
 * link string concatenated into a pattern is parsed as pattern text too, so any braces or
 * apostrophes inside it would also be interpreted.
 */
@Copyright(
    "Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. "
        + "US Government Users restricted Rights - Use, Duplication "
        + "or Disclosure restricted by GSA ADP Schedule "
        + "Contract with IBM Corp."
)
public class ResultMessageDefinition
{
  /**
   * The details pattern is exactly {0}, so the whole details text is whatever argument 0 renders
   * as. If no argument is given, the details read literally "{0}". The recovery text is identical
   * to the one in DISKCAPACITY_REQUIREMENTS_UNDEFINED.
   */
  public static final ResultMessageDefinition ASSERT_CHECK_COULD_NOT_RUN = new ResultMessageDefinition(
      "The upgrade check could not be performed.",
      "{0}",
      "The PRUV utility requires an update."
          + " Consult " + SupportDocument.PRUV_INFORMATION + " to see if a new version is available.",
      ResultSeverity.FAILURE
  );
  /**
   * Argument 0 appears only in the headline, where it fills the system slot. Details and recovery
   * take no arguments.
   */
  public static final ResultMessageDefinition ALLOCATELIC_API_MISSING = new ResultMessageDefinition(
      "System {0} is missing the QLPALCSP API.",
      "The QLPALCSP API is installed when the required PTFs are applied.",
      "Please run the check for required PTFs to determine if they have been applied.",
      ResultSeverity.FAILURE
  );
  /**
   * The headline is fixed. Argument 0 (system) and argument 1 (target) are used only in the
   * details, so both must be supplied for the details to read fully.
   */
  public static final ResultMessageDefinition ALLOCATELIC_IPL_REQUIRED = new ResultMessageDefinition(
      "An IPL is required in order to allocate the additional LIC space.",
      "System {0} does not have the required LIC space needed to upgrade to {1}.",
      "IPL and run this check to ensure the space was allocated.",
      ResultSeverity.FAILURE
  );
  /**
   * One argument feeds both the headline and the details. For example, with argument "X" the
   * headline becomes "Target release X not recognized by the system." and the details mention
   * target release X.
   */
  public static final ResultMessageDefinition ALLOCATELIC_TARGET_UNKNOWN = new ResultMessageDefinition(
      "Target release {0} not recognized by the system.",
      "The call to the API that determines if LIC space must be allocated does not recognize "
          + "target release {0}. This is most likely because the PTF that provides this information "
          + "is not applied.",
      "Ensure all PTFs recommended by the Required PTFs check are loaded and applied, "
          + "and then re-run this check.",
      ResultSeverity.FAILURE
  );

  /**
   * None of the three patterns has a placeholder, so any arguments are ignored. The details link
   * is computed by SupportDocument.buildAPARURL once, while this class initializes.
   */
  public static final ResultMessageDefinition APAR_MA48140 = new ResultMessageDefinition(
      "Mirrored disk units between 1.1TB and 2.1TB will cause issues when upgrading to IBM i 7.4.",
      "After installing R740, mirror protected disk units will be missing from the system "
          + "configuration. See " + SupportDocument.buildAPARURL("MA48140") + " for more details.",
      "7.4 Licensed Internal Code media I_BASE_01Resave RSD or higher needs to be used for the upgrade. "
          + "7.4 RSD Resave media was released on May 15, 2020 and contains fix 5770999-MF66956 "
          + "which addresses the issue described in APAR MA48140",
      ResultSeverity.FAILURE
  );

  /**
   * No placeholders appear, and the default severity is WARNING rather than FAILURE.
   */
  public static final ResultMessageDefinition BRMS_CLOUD_SAVE_DTAARA = new ResultMessageDefinition(
      "Cloud backup configuration data area detected.",
      "The data area used to configure BRMS cloud backups on the current release was detected. "
          + "This data area is no longer used on the target release. However, configuration information "
          + "may not be properly migrated after the upgrade.",
      "Review and update BRMS backup policy after the upgrade has completed.",
      ResultSeverity.WARNING
  );
  /**
   * Argument 0 is placed inside a blockquote in both the details and the recovery, so the same
   * value is shown twice. MessageFormat inserts it without any HTML escaping.
   */
  public static final ResultMessageDefinition BRMS_JARFILE_PRESENT = new ResultMessageDefinition(
      "Upgrades with DSLO media from IBM i 7.3 to IBM i 7.4 may fail with message CPD377C.",
      "The following file exists as a symbolic link in 7.3, but must be a hard link at 7.4:<br><br>"
          + "<blockquote>{0}</blockquote><br>"
          + "Problems converting this file may result in a CPD377C (object not restored) error message "
          + "during the upgrade process, causing 5770SS1 Option 3 (Extended Base Directory Support) to "
          + "go into an error (*ERROR) state.",
      "If you are upgrading from 7.3 to 7.4 and using DSLO media, delete this file JUST prior to the "
          + "upgrade:<br><br><blockquote>{0}</blockquote><br>"
          + "See " + SupportDocument.BRMS_RELEASE_NOTES + " from HelpSystems for more information.",
      ResultSeverity.FAILURE
  );
  /**
   * Argument 0 is inserted verbatim inside a ul element, so any list-item markup must already be
   * part of that argument.
   */
  public static final ResultMessageDefinition BRMS_LOGICAL_FILES = new ResultMessageDefinition(
      "Unexpected BRMS logical files detected.",
      "The following logicals built over BRMS files are unexpected, and may cause an upgrade to fail. "
          + "They should be deleted prior to attempting the upgrade: <ul>{0}</ul>",
      "Delete the specified logical files prior to upgrade. See " + SupportDocument.BRMS_LOGICAL_INFO
          + " for more information.",
      ResultSeverity.FAILURE
  );
  /**
   * Two arguments are needed. Argument 0 fills the list in the details, and argument 1 fills the
   * LICPGM parameter of the APYPTF command in the recovery. If only one argument is passed, the
   * recovery shows a literal "{1}".
   */
  public static final ResultMessageDefinition BRMS_PTF_FILES = new ResultMessageDefinition(
      "BRMS PTF logical files detected.",
      "The following logicals built over BRMS files are the results of temporarily applied BRMS PTFs. "
          + "All BRMS PTFs should be permanently applied prior to upgrade:"
          + "<ul>{0}</ul>",
      "To immediately permanently apply BRMS PTFs, issue the following command:<br><br>"
          + "APYPTF LICPGM({1}) APY(*PERM) DELAYED(*NO)",
      ResultSeverity.FAILURE
  );
  /**
   * Argument 0 is the ul list of files. The recovery text names a file that is not listed and must
   * be kept; this is fixed text, not a placeholder.
   */
  public static final ResultMessageDefinition BRMS_QUSRBRM_FILES = new ResultMessageDefinition(
      "Unexpected BRMS files found in the QUSRBRM library.",
      "The following user-owned files found in the QUSRBRM library are unexpected, "
          + "and may cause an upgrade to fail. They should be saved if needed for later recovery, "
          + "and deleted prior to attempting the upgrade: <ul>{0}</ul>",
      "Delete the specified files prior to upgrade. Note that Q1AKEYFILE (not listed) "
          + "should NOT be deleted. See " + SupportDocument.BRMS_PRIOR_UPGRADE + " for more information.",
      ResultSeverity.FAILURE
  );
  /**
   * No placeholders appear. Its WARNING severity is lower than that of the other BRMS file
   * definitions around it.
   */
  public static final ResultMessageDefinition BRMS_NOT_INSTALLED = new ResultMessageDefinition(
      "Backup Recovery and Media Services product is not installed.",
      "The Recovery Analysis reports cannot be printed.",
      "If BRMS is needed, install the Backup Recovery and Media Services product, and"
          + " run this task to print the Recovery Analysis reports.",
      ResultSeverity.WARNING
  );
  /**
   * Three arguments fill the three file names in order. For example, arguments A, B and C yield
   * "These files are named A, B, and C." The count of 3 in the text is fixed and does not come
   * from the arguments.
   */
  public static final ResultMessageDefinition BRMS_REPORTS_GENERATED = new ResultMessageDefinition(
      "BRMS recovery reports generated.",
      "The Recovery Analysis reports have been generated. There are 3 files in the QPRUV library."
          + " These files are named {0}, {1}, and {2}.",
      "Review the Recovery Analysis reports as appropriate.",
      ResultSeverity.PASSED
  );

  /**
   * Argument 0 appears in both the details and the recovery, so a single value names the PTF in
   * both places.
   */
  public static final ResultMessageDefinition CHECK_MISSING_PTF = new ResultMessageDefinition(
      "A PTF required to run this check is not on the system.",
      "This check cannot be performed unless the requisite PTF {0} is applied on the system.",
      "Apply PTF {0} to this system and run this check again.",
      ResultSeverity.FAILURE
  );

  /**
   * Argument 0 is inserted verbatim inside a ul element in the details. The headline and recovery
   * are fixed.
   */
  public static final ResultMessageDefinition CLOUD_BRMS_LICPGMS_IN_ERROR = new ResultMessageDefinition(
      "BRMS related Licensed Product(s) in error.",
      "The following BRMS related product(s) are installed on the system, "
          + "but are currently in error status: <ul>{0}</ul>",
      "To guarantee correct BRMS operation, correct the products in error before "
          + "attempting a migration.",
      ResultSeverity.FAILURE
  );
  /**
   * Same single-list layout as the entry above: argument 0 fills the ul element in the details.
   */
  public static final ResultMessageDefinition CLOUD_BRMS_LICPGMS_NOT_INSTALLED = new ResultMessageDefinition(
      "BRMS related Licensed Product(s) not installed.",
      "The following product(s) are not installed on the system, but are required for proper BRMS "
          + "operation: <ul>{0}</ul>",
      "For correct BRMS operation, install the required products before attempting a migration.",
      ResultSeverity.FAILURE
  );
  /**
   * The headline is identical to those of CLOUD_REQUIRED_PTF_NOT_APPLIED and
   * REQUIREDPTFS_BASE_NOT_APPLIED. Because only the headline is logged, log lines alone do not
   * tell these three apart.
   */
  public static final ResultMessageDefinition CLOUD_BRMS_PTF_NOT_APPLIED = new ResultMessageDefinition(
      "Required PTF(s) not applied.",
      "The following PTF(s) are not installed on the system, but are required for proper BRMS "
          + "operation: <ul>{0}</ul>",
      "For correct BRMS operation, install the required PTFs before attempting a migration.",
      ResultSeverity.FAILURE
  );
  /**
   * Argument 0 is placed inside a pre element, and more fixed text follows the closing tag.
   * Severity is FAILURE, unlike the WARNING of CLOUD_INIT_STATUS_UNRECOGNIZED, which has the same
   * details opening.
   */
  public static final ResultMessageDefinition CLOUD_INIT_DISABLED = new ResultMessageDefinition(
      "Cloud-Init is currently disabled.",
      "The manual check of cloud-init status returned the following message:<br><pre>{0}</pre>"
          + "Cloud-Init will need to be enabled via the QAENGCHG program.",
      "See " + SupportDocument.CLOUD_INIT_SUPPORT + " for information on enabling cloud-init.",
      ResultSeverity.FAILURE
  );
  /**
   * Uses the same pre-wrapped argument 0 as CLOUD_INIT_DISABLED, but with PASSED severity and no
   * trailing sentence.
   */
  public static final ResultMessageDefinition CLOUD_INIT_ENABLED = new ResultMessageDefinition(
      "Cloud-Init is currently enabled.",
      "The manual check of cloud-init status returned the following message:<br><pre>{0}</pre>",
      "See " + SupportDocument.CLOUD_INIT_SUPPORT + " for further cloud-init information.",
      ResultSeverity.PASSED
  );
  /**
   * Argument 0 fills the hardware slot in the details. The recovery is the fixed text "None.".
   */
  public static final ResultMessageDefinition CLOUD_INIT_IMPLICIT_ENABLED = new ResultMessageDefinition(
      "Cloud-Init is automatically enabled.",
      "The system was detected to be on {0} hardware, so cloud-init is automatically enabled.",
      "None.",
      ResultSeverity.PASSED
  );
  /**
   * No placeholders appear. The recovery embeds a CL command inside a pre element as fixed text.
   */
  public static final ResultMessageDefinition CLOUD_INIT_STATUS_UNKNOWN = new ResultMessageDefinition(
      "Cloud-Init status could not be determined.",
      "The status of the cloud-init could not be determined using the QAENGDSP program.",
      "Run the following command to determine the status of cloud-init:"
          + "<br><pre>CALL PGM(QSYS/QAENGDSP)</pre>",
      ResultSeverity.WARNING
  );
  /**
   * Argument 0 is inside a pre element, followed by a fixed sentence. The default severity is
   * WARNING.
   */
  public static final ResultMessageDefinition CLOUD_INIT_STATUS_UNRECOGNIZED = new ResultMessageDefinition(
      "Cloud-Init status was not recognized.",
      "The manual check of cloud-init status returned the following message:<br><pre>{0}</pre>"
          + "This status is not known/recognized.",
      "See " + SupportDocument.CLOUD_INIT_SUPPORT + " for information on enabling cloud-init.",
      ResultSeverity.WARNING
  );
  /**
   * No placeholders appear. The link in the recovery is resolved from SupportDocument when this
   * class initializes.
   */
  public static final ResultMessageDefinition CLOUD_INIT_POWER_NOT_KNOWN = new ResultMessageDefinition(
      "Processor family could not be determined.",
      "The processor family of this system could not be determined, so PRUV is unable to "
          + "determine if cloud-init is automatically enabled.",
      "Review " + SupportDocument.CLOUD_INIT_SUPPORT + " to determine if additional steps are required.",
      ResultSeverity.WARNING
  );
  /**
   * Argument 0 is inserted verbatim inside a ul element in the details.
   */
  public static final ResultMessageDefinition CLOUD_PACKAGES_NOT_INSTALLED = new ResultMessageDefinition(
      "Required open source packages not installed.",
      "The following open source package(s) are not installed on the system or do not meet the minimum "
          + "version requirements. These packages are required for a cloud migration: <ul>{0}</ul>",
      "Install the required packages before attempting a migration. "
          + "See " + SupportDocument.YUM_INSTALLATION + " for more information on installing "
          + "packages.",
      ResultSeverity.FAILURE
  );
  /**
   * Argument 0 fills the ul list of products in the details.
   */
  public static final ResultMessageDefinition CLOUD_LICPGMS_IN_ERROR = new ResultMessageDefinition(
      "Required Licensed Product(s) in error.",
      "The following product(s) are installed on the system, but are currently in error status: "
          + "<ul>{0}</ul>",
      "Correct the products in error before attempting a migration.",
      ResultSeverity.FAILURE
  );
  /**
   * Argument 0 fills the ul list of products in the details.
   */
  public static final ResultMessageDefinition CLOUD_LICPGMS_NOT_INSTALLED = new ResultMessageDefinition(
      "Required Licensed Product(s) not installed.",
      "The following product(s) are not installed on the system, but are required for a "
          + "cloud migration: <ul>{0}</ul>",
      "Install the required products before attempting a migration.",
      ResultSeverity.FAILURE
  );

  /**
   * Argument 0 fills the ul list of PTF groups in the details.
   */
  public static final ResultMessageDefinition CLOUD_REQUIRED_PTF_GROUP_NOT_INSTALLED = new ResultMessageDefinition(
      "Required PTF group(s) not installed.",
      "The following PTF group(s) are not installed on the system, but are required for a "
          + "successful cloud migration: <ul>{0}</ul>",
      "To ensure a successful migration, install the required PTF groups.",
      ResultSeverity.FAILURE
  );
  /**
   * Argument 0 fills the ul list. The headline is shared with CLOUD_BRMS_PTF_NOT_APPLIED and
   * REQUIREDPTFS_BASE_NOT_APPLIED.
   */
  public static final ResultMessageDefinition CLOUD_REQUIRED_PTF_NOT_APPLIED = new ResultMessageDefinition(
      "Required PTF(s) not applied.",
      "The following PTF(s) are not installed on the system, but are required for a "
          + "successful cloud migration: <ul>{0}</ul>",
      "To ensure a successful migration, install the required PTFs.",
      ResultSeverity.FAILURE
  );
  /**
   * No placeholders appear. The default severity is WARNING, and the link is resolved at class
   * initialization.
   */
  public static final ResultMessageDefinition CLOUD_YUM_UTILITY_MISSING = new ResultMessageDefinition(
      "YUM Open Source Package Manager not found.",
      "The YUM Open Source Package Manager must be installed to properly detect the packages "
          + "installed on the system. Open Source prerequisites could not be determined.",
      "Install the YUM Open Source Package Manager and perform this check again. "
          + "See " + SupportDocument.OPEN_SOURCE_PACKAGE_MANAGEMENT + " for more details.",
      ResultSeverity.WARNING
  );

  /**
   * Argument 0 names the cluster in the headline. Argument 1 appears only in the recovery, between
   * line breaks, so it must be passed even though the headline does not use it.
   */
  public static final ResultMessageDefinition CLUSTER_IS_MEMBER = new ResultMessageDefinition(
      "Server is part of cluster {0}.",
      "Extra considerations may be required when upgrading a cluster member.",
      "Ensure that you are familiar with upgrading systems in a clustered environment. "
          + "Refer to the following URL for more details on updating cluster members:"
          + "<br><br>{1}<br><br>",
      ResultSeverity.INFORMATION
  );
  /**
   * Arguments 0 and 1 are the current and expected values in the details. Numbers are formatted
   * with the default locale. For example, an Integer 1234 renders as "1,234" in a US locale, so a
   * caller wanting plain digits must pass a string.
   */
  public static final ResultMessageDefinition CLUSTER_QSYS_UID = new ResultMessageDefinition(
      "User profile QSYS is not in a correct state.",
      "User profile QSYS has a UID of {0}, but should have a UID of {1}. This may prevent the "
          + "upgrade process from completing successfully.",
      "Contact your next level of support to determine the resolution.",
      ResultSeverity.WARNING
  );

  /**
   * No placeholders appear. The default severity is INFORMATION.
   */
  public static final ResultMessageDefinition COLLECTIONSERVICES_NOT_RUNNING = new ResultMessageDefinition(
      "Performance data has not been collected.",
      "Collection Services is not currently active.",
      "It is strongly recommended to collect and save 7 days worth of performance data prior "
          + "to an upgrade. Use the Configure Performance Collection (CFGPFRCOL) command "
          + "to configure Collection Services, and verify it is running using the "
          + "Check Performance Collection (CHKPFRCOL) command.",
      ResultSeverity.INFORMATION
  );
  /**
   * Argument 0 appears in the headline and the recovery, and argument 1 appears only in the
   * details.
   */
  public static final ResultMessageDefinition COLLECTIONSERVICES_NOT_STANDARD = new ResultMessageDefinition(
      "The default definition for collection services is not {0}.",
      "The default collector definition for Collection Services is set to {1}.",
      "Use the Configure Performance Collection (CFGPFRCOL) command to set {0} as the default "
          + "collector definition.",
      ResultSeverity.INFORMATION
  );
  /**
   * Argument 0 appears in the details and the recovery. Argument 1 fills the retention hours in
   * the details.
   */
  public static final ResultMessageDefinition COLLECTIONSERVICES_OK = new ResultMessageDefinition(
      "Performance data is being collected.",
      "Collection Services data is being collected in library {0}, with a retention period "
          + "of {1} hours.",
      "Prior to upgrade, save the most recent 7 days of Management Collection objects (*MGTCOL) "
          + "from {0} to media.",
      ResultSeverity.PASSED
  );
  /**
   * Three arguments fill the library and the two retention values in the details. The headline and
   * recovery are fixed.
   */
  public static final ResultMessageDefinition COLLECTIONSERVICES_TOO_LITTLE = new ResultMessageDefinition(
      "Retention period for Collection Services is less than 7 days.",
      "Collection Services data is being saved into library {0}, with *MGTCOL retention of {1} and "
        + "standard file retention of {2}.",
      "Use the Configure Performance Collection (CFGPFRCOL) command to set the retention period "
          + "for *MGTCOL objects and/or standard files to at least 7 days.",
      ResultSeverity.INFORMATION
  );

  /**
   * Argument 0 is inserted verbatim inside a ul element in the details.
   */
  public static final ResultMessageDefinition COMMAND_DEFAULT_CHANGED = new ResultMessageDefinition(
      "System commands with changed default parameters detected.",
      "System commands that have had their default parameter values changed will revert to the "
          + "shipped values during the upgrade. The following command(s) have had their default "
          + "parameters changed: <ul>{0}</ul>",
      "TODO",
      ResultSeverity.INFORMATION
  );

  /**
   * Arguments 0 to 2 are the current value, the published minimum and the recommended minimum. A
   * Double is formatted with the default NumberFormat, which keeps at most three fraction digits,
   * so 1.23456 renders as "1.235".
   */
  public static final ResultMessageDefinition CPU_UNITS_BORDERLINE = new ResultMessageDefinition(
      "System processing units are less than the recommended minimum.",
      "The current system processing units configuration of {0} meets the published minimum ({1}) "
          + "for the target release. However, it is less than the recommended minimum of {2}. The "
          +  "system may not perform optimally with this configuration.",
      "Consider adding additional processing units to the system prior to attempting an upgrade.",
      ResultSeverity.WARNING
  );
  /**
   * Argument 2 is a reference inserted into the details sentence, after the current value
   * (argument 0) and the minimum (argument 1).
   */
  public static final ResultMessageDefinition CPU_UNITS_INSUFFICIENT = new ResultMessageDefinition(
      "System does not meet the minimum processing units requirement for the target release.",
      "The system does not meet the documented processing unit requirement for the target release, "
          + "and may not function properly. Current processing units of {0} is less than published "
          + "minimum of {1}. See {2} for more information.",
      "Correct the system processing units configuration prior to attempting an upgrade.",
      ResultSeverity.FAILURE
  );

  /**
   * No placeholders appear. The default severity is FAILURE.
   */
  public static final ResultMessageDefinition DBXREF_IN_ERROR = new ResultMessageDefinition(
      "Database cross reference files in error.",
      "The database cross reference files appear to be in an error state.",
      "Run RCLSTG SELECT(*DBXREF) to recover the database cross-reference tables.",
      ResultSeverity.FAILURE
  );
  /**
   * The doubled apostrophes render as single quotes, so the details read 'DBXREF SERVER' with one
   * apostrophe on each side.
   */
  public static final ResultMessageDefinition DBXREF_QUEUE_RECORDS = new ResultMessageDefinition(
      "The QSYS2.ANALYZE_CATALOG SQL service found no cross reference job records.",
      "This check uses the QSYS2.ANALYZE_CATALOG service with the ''DBXREF SERVER'' parameter to "
          + "determine the state of database cross reference jobs. None of the returned records "
          + "were recognized, and the format may have changed.",
      "Report this problem via the feedback button.",
      ResultSeverity.INFORMATION
  );
  /**
   * Argument 0 names the job and argument 1 gives the entry count. An Integer 15000 renders as
   * "15,000" under a US locale.
   */
  public static final ResultMessageDefinition DBXREF_QUEUE_SIZE = new ResultMessageDefinition(
      "Database cross reference job {0} currently has {1} entries in its processing queue.",
      "Pending cross reference operations must be completed before an install can complete. If an "
          + "upgrade is started while a cross reference job has many pending operations, it may add "
          + "significant time to the upgrade process.",
      "Wait for pending cross reference file operations to complete before attempting an upgrade.",
      ResultSeverity.WARNING
  );

  /**
   * The four disk-capacity definitions share one details pattern. Arguments 0 and 3 are each
   * followed by a literal " G", and arguments 1 and 2 are inserted with no unit. The four
   * definitions differ in headline, recovery and severity.
   */
  public static final ResultMessageDefinition DISKCAPACITY_BORDERLINE = new ResultMessageDefinition(
      "Ensure that you will have adequate disk storage before starting an upgrade.",
      "Details of system storage: "
      + "<ul><li>System ASP:  {0} G </li><li>System ASP used:  {1}</li>"
      + "<li>QSTGLOWLMT:  {2}</li><li>Calculated available storage: {3} G</li></ul>",
      "Before scheduling a time to upgrade your system, determine the available "
          + "storage and space that is required. Refer to the IBM Knowledge Center, "
          + "ensuring the system meets disk storage requirements for upgrades.",
      ResultSeverity.WARNING
  );
  /**
   * Same details pattern and argument order as DISKCAPACITY_BORDERLINE, but with FAILURE severity.
   */
  public static final ResultMessageDefinition DISKCAPACITY_INSUFFICIENT = new ResultMessageDefinition(
      "System does not have adequate disk storage for upgrading to the target release.",
      "Details of system storage: "
      + "<ul><li>System ASP:  {0} G </li><li>System ASP used:  {1}</li>"
      + "<li>QSTGLOWLMT:  {2}</li><li>Calculated available storage: {3} G</li></ul>",
      "Before scheduling a time to upgrade your system, determine the available "
          + "storage and space that is required. Refer to the IBM Knowledge Center, "
          + "ensuring the system meets disk storage requirements for upgrades.",
      ResultSeverity.FAILURE
  );
  /**
   * Same details pattern and argument order, with PASSED severity and a fixed recovery.
   */
  public static final ResultMessageDefinition DISKCAPACITY_OK = new ResultMessageDefinition(
      "System meets storage requirements for upgrading to the target release.",
      "Details of system storage: "
      + "<ul><li>System ASP:  {0} G </li><li>System ASP used:  {1}</li>"
      + "<li>QSTGLOWLMT:  {2}</li><li>Calculated available storage: {3} G</li></ul>",
      "No action required.",
      ResultSeverity.PASSED
  );
  /**
   * Same details pattern and argument order. The recovery text is shared with
   * ASSERT_CHECK_COULD_NOT_RUN, and the severity is INFORMATION.
   */
  public static final ResultMessageDefinition DISKCAPACITY_REQUIREMENTS_UNDEFINED = new ResultMessageDefinition(
      "The storage requirements required to upgrade to the target release have not been defined.",
      "Details of system storage: "
      + "<ul><li>System ASP:  {0} G </li><li>System ASP used:  {1}</li>"
      + "<li>QSTGLOWLMT:  {2}</li><li>Calculated available storage: {3} G</li></ul>",
      "The PRUV utility requires an update."
          + " Consult " + SupportDocument.PRUV_INFORMATION + " to see if a new version is available.",
      ResultSeverity.INFORMATION
  );

  /**
   * No placeholders appear. The recovery ends with a link resolved from SupportDocument at class
   * initialization.
   */
  public static final ResultMessageDefinition DOMINO_PRODUCTS_FOUND = new ResultMessageDefinition(
      "Domino product is installed.",
      "Domino product(s) exist on the target system. Please consult the Domino web site for"
          + " information about upgrading to a new release.",
      "Visit the Domino web site for information about upgrading to a new release:<br>"
          + SupportDocument.DOMINO_INFORMATION,
      ResultSeverity.INFORMATION
  );
  /**
   * Argument 0 is the server and argument 1 is its state. Argument 0 is repeated in the details.
   */
  public static final ResultMessageDefinition DOMINO_NOT_ENDED = new ResultMessageDefinition(
      "Domino server {0} is currently in a state of {1}.",
      "Domino server {0} should be in a Server ended state before performing an upgrade.",
      "Before performing a system upgrade, use the WRKDOMSVR command option 6 to end the server.",
      ResultSeverity.WARNING
  );

  /**
   * Argument 0 is placed between the table's header row and its closing tag, so it must carry
   * complete rows whose four cells line up with the Library, File, Type and Description headers.
   * The \n characters are literal newlines in the output.
   */
  public static final ResultMessageDefinition DUPLICATEFILES_LIST = new ResultMessageDefinition(
      "Duplicate file(s) were detected in IBM libraries.",
      "The duplicate file check detected the following suspect file(s):"
          + "\n<table border=\"1\">"
          + "<tr><th>Library</th><th>File</th><th>Type</th><th>Description</th></tr>\n"
          + "{0}"
          + "</table>",
      "See " + SupportDocument.DUPLICATEFILES_QUSRSYS + " for information on resolving this problem.",
      ResultSeverity.FAILURE
  );

  /**
   * The doubled apostrophes around the variable name render as single quotes in the headline.
   * Because the pattern has no placeholders, nothing is substituted into it.
   */
  public static final ResultMessageDefinition ENVIRONMENT_VARIABLE_CONVERT_BLANK_TO_0 = new ResultMessageDefinition(
      "Environment variable ''QIBM_QUERY_CONVERT_BLANK_TO_0'' was detected at the system level.",
      "Support for this variable was added in 7.3/7.4 as a circumvention for "
          + "applications that relied on the previous (and incorrect) behavior when comparing empty "
          + "strings to numeric values. This circumvention will NOT be supported at 7.5 or later releases.",
      "If your system has applications that rely on the previous behavior, they must be corrected "
          + "prior to the upgrade. See " + SupportDocument.ENVVAR_CONVERT_BLANK_TO_0
          + " and " + SupportDocument.ENVVAR_CONVERT_BLANK_TO_0_IBMDOCS + " for more information.",
      ResultSeverity.WARNING
  );
  /**
   * Argument 0 is the number of variables scanned. A count of 0 renders as "0", so the same
   * definition still reads correctly when nothing was scanned.
   */
  public static final ResultMessageDefinition ENVIRONMENT_VARIABLE_NO_PROBLEMS = new ResultMessageDefinition(
      "No potential environment variable problems detected.",
      "This check scanned {0} system-wide environment variable(s) and detected no potential issues.",
      "No action required.",
      ResultSeverity.PASSED
  );

  /**
   * Argument 0 is inserted after "Message: " in the details. The port number in the recovery is
   * fixed text.
   */
  public static final ResultMessageDefinition ERROR_DBHOSTSERVER_DOWN = new ResultMessageDefinition(
      "PRUV was unable to connect to the database host server to run this check.",
      "Message: {0}",
      "Ensure that the database host server is started (STRHOSTSVR *DATABASE)"
          + " and is not blocked by firewall settings (default port is 8471)"
          + " before running the check again.",
      ResultSeverity.FAILURE
  );
  /**
   * Arguments 0 to 2 fill the message, state and code in order, separated by br tags. An Integer
   * code is formatted with locale grouping.
   */
  public static final ResultMessageDefinition ERROR_SQL_EXCEPTION= new ResultMessageDefinition(
      "An unexpected SQL exception occurred.",
      "Message: {0}<br>State: {1}<br>Code: {2}",
      "Correct the failure and run this check again.",
      ResultSeverity.FAILURE
  );
  /**
   * The headline consists only of arguments 0 and 1 joined by a space, and the details are only
   * argument 2. With no arguments, the headline reads literally "{0} {1}".
   */
  public static final ResultMessageDefinition ERROR_TOOLBOX_MESSAGE= new ResultMessageDefinition(
      "{0} {1}",
      "{2}",
      "Correct the failure and run this check again.",
      ResultSeverity.FAILURE
  );
  /**
   * Argument 0 is inserted into the middle of the headline sentence, and argument 1 follows
   * "Message: " in the details.
   */
  public static final ResultMessageDefinition ERROR_UNKNOWN_EXCEPTION= new ResultMessageDefinition(
      "An unexpected {0} occurred while performing check.",
      "Message: {1}",
      "Correct the failure and run this check again.",
      ResultSeverity.FAILURE
  );

  /**
   * Argument 0 appears twice in the details, so one value fills both mentions of the target
   * release.
   */
  public static final ResultMessageDefinition EXTERNAL_STORAGE_D910_NEED_KEY = new ResultMessageDefinition(
      "Dell storage attached with D910 device driver detected.",
      "Dell storage attached with the D910 device driver will not function at target release {0} "
          + "without obtaining a key from IBM i support. This key will allow the D910 device driver "
          + "to be used at {0}, but the driver will not be enhanced.",
      "Open a support case with IBM i support to obtain a key to enabled D910 device driver support"
          + " and discuss other options. See the " + SupportDocument.D910_ANNOUNCEMENT
          + " for more information.",
      ResultSeverity.WARNING
  );
  /**
   * No placeholders appear. The severity is PASSED and the recovery is "None.".
   */
  public static final ResultMessageDefinition EXTERNAL_STORAGE_D910_NOT_FOUND = new ResultMessageDefinition(
      "No Dell storage attached with D910 device driver detected.",
      "No disk units using the D910 device driver appear to be attached to the system, "
          + "so no additional actions need to be taken.",
      "None.",
      ResultSeverity.PASSED
  );

  /**
   * Argument 0 is the *ACTIVE level, argument 1 is the name of the other side and argument 2 is
   * that side's level, all in the details.
   */
  public static final ResultMessageDefinition FIRMWARE_MISMATCH = new ResultMessageDefinition(
      "Active and IPL source firmware level mismatch.",
      "This check detected that the *ACTIVE ({0}) and {1} ({2}) firmware levels do not currently "
          + "match. This could cause an issue during the OS upgrade.",
      "Please contact your next level of support to review the details of the DSPFMWSTS command. "
          + "Most likely, a disruptive server IPL to the T side (Temporary side) will be required "
          + "to resolve the issue before upgrading the OS.",
      ResultSeverity.FAILURE
  );
  /**
   * No placeholders appear. The default severity is WARNING.
   */
  public static final ResultMessageDefinition FIRMWARE_NOT_AVAILABLE = new ResultMessageDefinition(
      "Unable to determine current firmware level.",
      "This check was unable to determine the current level of firmware. This can "
          + "happen if the DSPFMWSTS command is missing, or if the command did not produce "
          + "any output.",
      "Review " + SupportDocument.FIRMWARE_FAQ + " for manual steps to verify the system firmware "
          + "level.",
      ResultSeverity.WARNING
  );
  /**
   * Argument 0 is the detected firmware level, placed between br tags in the details.
   */
  public static final ResultMessageDefinition FIRMWARE_NOT_RECOGNIZED = new ResultMessageDefinition(
      "Unexpected firmware level.",
      "The version of firmware that was detected on this system was not recognized.<br><br>"
          + "The detected version of firmware was:  {0}.<br><br>"
          + "This check is unable to determine if this firmware level is supported.",
      "Review " + SupportDocument.FIRMWARE_FAQ + " for manual steps to verify the system firmware "
          + "level.",
      ResultSeverity.WARNING
  );
  /**
   * Argument 0 is the detected level and argument 1 is the minimum. Both are used in the details
   * only.
   */
  public static final ResultMessageDefinition FIRMWARE_NOT_MINIMUM = new ResultMessageDefinition(
      "Firmware does not meet minimum level requirements.",
      "The version of firmware that was detected on this system is not supported on the "
          + "target release.<br><br>The detected version of firmware was:  {0}.<br><br>"
          + "Minimum firmware version is: {1}.",
      "Review " + SupportDocument.FIRMWARE_FAQ + " for more information about supported firmware "
          + "levels.",
      ResultSeverity.FAILURE
  );
  /**
   * Argument 0 is the firmware level and argument 1 is the hardware family, both used in the
   * details.
   */
  public static final ResultMessageDefinition FIRMWARE_NOT_SUPPORTED = new ResultMessageDefinition(
      "Hardware does not support the target release.",
      "The version of firmware on this partition ({0}) indicates that this system is part of the "
          + "{1} hardware family, and does not support the target release.",
      "Review " + SupportDocument.FIRMWARE_FAQ + " and verify that the current hardware is not "
          + "supported. If appropriate, make plans to upgrade hardware.",
      ResultSeverity.FAILURE
  );
  /**
   * Uses the same detected and minimum argument order as FIRMWARE_NOT_MINIMUM, with PASSED
   * severity.
   */
  public static final ResultMessageDefinition FIRMWARE_OK = new ResultMessageDefinition(
      "Firmware level meets minimum requirements.",
      "The version of firmware that was detected on this system meets minimum levels for the target "
          + "release.<br><br>"
          + "The detected version of firmware was:  {0}.<br><br>"
          + "Minimum firmware version is: {1}.",
      "None.",
      ResultSeverity.PASSED
  );
  /**
   * Four arguments are needed: detected level, minimum, recommended level, and the issue text. The
   * issue text is wrapped in a single li element.
   */
  public static final ResultMessageDefinition FIRMWARE_RECOMMENDATION = new ResultMessageDefinition(
      "Firmware level meets minimum requirements, but an upgrade is recommended.",
      "The version of firmware that was detected on this system meets minimum levels for the target "
          + "release. However, an upgrade is recommended for best operation.<br><br>"
          + "The detected version of firmware was:  {0}.<br><br>"
          + "Minimum firmware version is: {1}.<br><br>The recommended version is: {2}. "
          + "This version is recommended for the following issue: <ul><li>{3}</li></ul>",
      "Make plans to update or upgrade the firmware during the next maintenance window.",
      ResultSeverity.INFORMATION
  );
  /**
   * Argument 0 is the expiry value. If a java.util.Date is passed, MessageFormat renders it with
   * the locale's short date and time style; a string is inserted as it is.
   */
  public static final ResultMessageDefinition FIRMWARE_UAK_EXPIRED = new ResultMessageDefinition(
      "Firmware Update Access Key (UAK) has expired.",
      "The Firmware Update Access Key (UAK) expired on {0}. An expired UAK may cause an upgrade to"
          + " fail, and prevents downloading new firmware and critical fixes.",
      "See " + SupportDocument.FIRMWARE_NEW_UAK + " for more information on obtaining a new UAK.",
      ResultSeverity.WARNING
  );
  /**
   * Argument 0 is the number of days, used in the headline, and argument 1 is the expiry, used in
   * the details. This is the reverse of FIRMWARE_UAK_EXPIRED, where the expiry is argument 0.
   */
  public static final ResultMessageDefinition FIRMWARE_UAK_NEAR_EXPIRATION = new ResultMessageDefinition(
      "Update Access Key (UAK) will expire in {0} days.",
      "The Firmware Update Access Key (UAK) expires on {1}. An expired UAK may cause an upgrade to"
          + " fail, and prevents downloading new firmware and critical fixes.",
      "See " + SupportDocument.FIRMWARE_NEW_UAK + " for more information on obtaining a new UAK.",
      ResultSeverity.WARNING
  );

  /**
   * Argument 0 is the file name in QPRUV. The severity is PASSED.
   */
  public static final ResultMessageDefinition HARDWARE_INFORMATION_SAVED = new ResultMessageDefinition(
      "All hardware information saved.",
      "Hardware information produced using the DSPHDWRSC command has been saved in library QPRUV. "
          + "The name of the file containing hardware information is {0}.",
      "None.",
      ResultSeverity.PASSED
  );
  /**
   * Three arguments fill the details: resource type, target release and associated resources. The
   * doubled apostrophe renders as "system's".
   */
  public static final ResultMessageDefinition HARDWARE_UNSUPPORTED_HSL = new ResultMessageDefinition(
      "Unsupported I/O loop or drawer detected.",
      "An unsupported I/O loop or drawer was identified in this system''s hardware list. A resource "
          + "of type {0} appears to be attached to this system, and is not supported on the target "
          + "release of {1}. The following hardware resources are associated with this device type: "
          + "{2}",
      "See the IBM i Memo to Users of the target release for recovery options.",
      ResultSeverity.FAILURE
  );
  /**
   * Arguments 0 to 2 are resource name, type and target release. The doubled apostrophe again
   * renders as a single one.
   */
  public static final ResultMessageDefinition HARDWARE_UNSUPPORTED_IOP = new ResultMessageDefinition(
      "Unsupported IOP hardware detected.",
      "An IOP or IOP based adapter was identified in this system''s hardware list. A resource named"
          + " {0} of type {1} was located on this system. This hardware is not supported on the "
          + "target release of {2}.",
      "See the IBM i Memo to Users of the target release for recovery options.",
      ResultSeverity.FAILURE
  );

  /**
   * Argument 0, the IBM i release, is repeated across the headline, details and recovery. Argument
   * 1, the detected version, appears only in the details.
   */
  public static final ResultMessageDefinition IM_VERSION_COMPATIBLE = new ResultMessageDefinition(
      "IBM Installation Manager version is compatible with IBM i {0}.",
      "The detected version of IBM Installation Manager ({1}) IS compatible with IBM i {0}. This "
          + "version should NOT be updated to 1.10.x prior to the operating system upgrade, as "
          + "Installation Manager version 1.10.x is not compatible with the target release. "
          + "Version 1.10.x requires a version of Java that is not available at {0}",
      "No action is required. After upgrading the operating system, wait to update IBM "
          + "Installation Manager until a new release compatible with {0} is made "
          + "available. See " + SupportDocument.INSTALLATION_MANAGER_ROLLBACK + " for more details.",
      ResultSeverity.INFORMATION
  );
  /**
   * Same argument use as IM_VERSION_COMPATIBLE, with FAILURE severity.
   */
  public static final ResultMessageDefinition IM_VERSION_INCOMPATIBLE = new ResultMessageDefinition(
      "IBM Installation Manager version is NOT compatible with IBM i {0}.",
      "The detected version of IBM Installation Manager ({1}) is NOT compatible with IBM i {0}. "
          + "Version 1.10.x requires a version of Java that is not available at {0}.",
      "IBM Installation Manager must be rolled back to a prior release to function properly at "
          + "{0}. See " + SupportDocument.INSTALLATION_MANAGER_ROLLBACK
          + " for instructions on performing this operation.",
      ResultSeverity.FAILURE
  );
  /**
   * No placeholders appear. The escaped double quotes are ordinary characters to MessageFormat and
   * appear as written.
   */
  public static final ResultMessageDefinition IM_VERSION_UNKNOWN = new ResultMessageDefinition(
      "IBM Installation Manager version could not be determined.",
      "IBM Installation Manager appears to be installed. However, the version could not be "
          + "determined using the properties file.",
      "Review " + SupportDocument.INSTALLATION_MANAGER_ROLLBACK + " and consult the \"Diagnosing "
          + "the Problem\" section to determine if IBM Installation Manager is compatible "
          + "with the target release.",
      ResultSeverity.WARNING
  );
  /**
   * Argument 0 is the version string read from the properties file, used in the details.
   */
  public static final ResultMessageDefinition IM_VERSION_UNRECOGNIZED = new ResultMessageDefinition(
      "IBM Installation Manager version was not recognized.",
      "The Installation Manager version found in the properties file ({0}) was not recognized. "
          + "PRUV cannot determine if this version is compatible with the target release.",
      "Review " + SupportDocument.INSTALLATION_MANAGER_ROLLBACK + " and consult the \"Diagnosing "
          + "the Problem\" section to determine if IBM Installation Manager is compatible "
          + "with the target release.",
      ResultSeverity.WARNING
  );

  /**
   * Argument 0 (object) and argument 1 (library) appear in both the headline and the details.
   * Argument 2 (status) appears only in the headline.
   */
  public static final ResultMessageDefinition INTEGRATEDSERVERS_RUNNING = new ResultMessageDefinition(
      "Object {0} in library {1} type *NWSD is currently {2}.",
      "Object {0} in library {1} type *NWSD should be in a Varied Off state before performing an "
          + "upgrade.",
      "Before performing a system upgrade vary off this device using the VRYCFG or WRKCFGSTS *NWS "
        + "command. In addition, configure the NWSD to be offline at IPL using the "
        + "command: \"CHGNWSD ONLINE(*NO)\".",
      ResultSeverity.INFORMATION
  );

  /**
   * The headline and details are fixed. Argument 0 appears only in the recovery, so it must still
   * be passed.
   */
  public static final ResultMessageDefinition INTERNALSTORAGE_INCONCLUSIVE = new ResultMessageDefinition(
      "Check for contiguous internal storage to perform an image catalog upgrade was inconclusive.",
      "The output of the The INSTALLCHECKSPACE advanced analysis macro did not contain a result "
          + "that was recognized by the PRUV application.",
      "If installing from an image catalog, manually run and review the output from the "
          + "INSTALLCHECKSPACE macro to determine if enough storage is available. "
          + "See {0} for more information.",
      ResultSeverity.WARNING
  );
  /**
   * No placeholders appear. The details link is computed by SupportDocument.buildAPARURL during
   * class initialization.
   */
  public static final ResultMessageDefinition INTERNALSTORAGE_NOT_AVAILABLE = new ResultMessageDefinition(
      "Not enough contiguous internal storage to perform an image catalog upgrade.",
      "The The INSTALLCHECKSPACE advanced analysis macro has detected that this partition does not "
          + "have enough contiguous internal storage to perform an upgrade. If attempted, the "
          + "upgrade will fail.",
      "Take steps to free up internal storage. See "
          + SupportDocument.buildAPARURL("MA48766") + " for steps that may be taken to free storage."
          + " Note that this warning may be ignored if not installing from an image catalog.",
      ResultSeverity.FAILURE
  );
  /**
   * Argument 0 is the system value setting and argument 1 is the PTF, which is used in both the
   * details and the recovery. The same link is built twice when the class initializes.
   */
  public static final ResultMessageDefinition INTERNALSTORAGE_PTF_AND_SYSTEM_VALUE = new ResultMessageDefinition(
      "The The INSTALLCHECKSPACE advanced analysis macro check could not be performed.",
      "The system value QSTGLOWACN is set to {0}, and required PTF {1} is not installed. Per "
          + SupportDocument.buildAPARURL("MA50006") + ", running the macro with this configuration "
          + "may result in a system halt.",
      "Change system value QSTGLOWACN to *MSG, or install PTF {1} to run this check. See "
          + SupportDocument.buildAPARURL("MA50006") + " for more information.",
      ResultSeverity.FAILURE
  );
  /**
   * Argument 0 is the current setting. The link appears in both the details and the recovery.
   */
  public static final ResultMessageDefinition INTERNALSTORAGE_SYSTEM_VALUE = new ResultMessageDefinition(
      "The The INSTALLCHECKSPACE advanced analysis macro check could not be performed.",
      "The system value QSTGLOWACN is set to {0}. Per "
          + SupportDocument.buildAPARURL("MA50006") + ", running the macro with this configuration "
          + "may result in a system halt.",
      "Change system value QSTGLOWACN to *MSG to run this check. See "
          + SupportDocument.buildAPARURL("MA50006") + " for more information.",
      ResultSeverity.FAILURE
  );

  /**
   * Argument 0 is the ul list of Java versions in the details. Argument 1 appears only in the
   * recovery sentence.
   */
  public static final ResultMessageDefinition JAVA_ACTIVE_JVM_UNSUPPORTED = new ResultMessageDefinition(
      "Active JVMs with JDK unsupported at target release.",
      "There are active Java Virtual Machines (JVMs) on the system that are using a version of Java "
          + "not available at the target release. Active JVMs were found for the following Java "
          + "versions: <ul>{0}</ul>",
      "Review the list of jobs using the WRKJVMJOB command or the {1}. If any of these jobs have "
          + "explicitly requested a Java version with the JAVA_HOME environment variable, they will "
          + "need to be updated to specify a supported version after the upgrade. See "
          + SupportDocument.JAVA_CHANGE_VERSION + " for more information.",
      ResultSeverity.INFORMATION
  );
  /**
   * Argument 0 is placed in a single li element inside a ul element.
   */
  public static final ResultMessageDefinition JAVA_HOME_UNRECOGNIZED = new ResultMessageDefinition(
      "The current value of the JAVA_HOME system environment variable is unrecognized.",
      "The JAVA_HOME system environment variable is currently set to the following value: "
          + "<ul><li>{0}</li></ul> This value does not reference any JDK currently known by PRUV, and "
          + "may have adverse affects on proper Java function on this system.",
      "Use " + SupportDocument.JAVA_PRODUCTS_OPTIONS + " to determine a valid setting for JAVA_HOME, "
          + "and update the value.",
      ResultSeverity.WARNING
  );

  /**
   * Argument 0 is the JAVA_HOME value in an li element, and argument 1 names what it refers to.
   */
  public static final ResultMessageDefinition JAVA_HOME_UNSUPPORTED = new ResultMessageDefinition(
      "Current value of the JAVA_HOME references JDK unsupported at target release.",
      "The JAVA_HOME system environment variable is currently set to the following value: "
          + "<ul><li>{0}</li></ul> This value references {1}, which is unsupported at the target "
          + "release.",
      "After the upgrade, use " + SupportDocument.JAVA_PRODUCTS_OPTIONS + " to identify a valid JDK, "
          + "and update JAVA_HOME with the associated home path.",
      ResultSeverity.WARNING
  );

  /**
   * Argument 0, the release, appears in all three texts. Arguments 1 and 2 are the unsupported and
   * supported lists, each inside its own ul element.
   */
  public static final ResultMessageDefinition JAVA_UNSUPPORTED_JDKS = new ResultMessageDefinition(
      "Java product options unsupported at the target release.",
      "The following Java product options are not supported at {0}: <ul>{1}</ul> The list of Java "
          + "product options supported at {0} are: <ul>{2}</ul>",
      "Review your Java applications for compatibility with the available JDKs at {0}. After the "
          + "upgrade, install any additional required JDKs. Update your applications to reference a "
          + "preferred JDK and/or set a system-wide JAVA_HOME environment variable to control the "
          + "default version of Java."
          + " See " + SupportDocument.JAVA_CHANGE_VERSION + " for more information.",
      ResultSeverity.WARNING
  );

  /**
   * Argument 0 is the library and argument 1 is the ASP number. Both appear in the headline and
   * the details, and argument 0 also appears in the recovery.
   */
  public static final ResultMessageDefinition LIBRARYASP_INCORRECT = new ResultMessageDefinition(
      "Library {0} exists in User ASP number {1}.",
      "Library {0} exists in User Auxiliary Storage Pool (ASP) number {1} but should exist in ASP "
          + "number 1. All IBM libraries should exist in ASP 1. If the IBM libraries are not in this "
          + "ASP, then the product will not be updated and PTFs will not be installed properly.",
      "Move library {0} to Auxiliary Storage Pool number 1.",
      ResultSeverity.FAILURE
  );

  /**
   * Five arguments are needed. Arguments 0 and 1 are the job description and its library,
   * arguments 2 and 3 are the two link list items, and argument 4 is the list of libraries.
   */
  public static final ResultMessageDefinition LIBRARYLIST_JOB_DESCRIPTION = new ResultMessageDefinition(
      "Unexpected libraries in job description {0} in library {1}.",
      "The user job description library list contains libraries that have the potential to prevent "
          + "the upgrade process from completing successfully. Please refer to the following links "
          + "for more information:<ul><li>{2}</li><li>{3}</li></ul>The following libraries pose a "
        + "potential problem. <ul>{4}</ul>",
      "Immediately before the upgrade, remove the listed libraries from job description {0} in library {1}.",
      ResultSeverity.INFORMATION
  );

  /**
   * The link items are arguments 0 and 1 and the library list is argument 2. This is shifted from
   * LIBRARYLIST_JOB_DESCRIPTION, where they are arguments 2 to 4.
   */
  public static final ResultMessageDefinition LIBRARYLIST_SYSTEM = new ResultMessageDefinition(
      "Unexpected libraries in the system library list system value.",
      "The system library list contains libraries that have the potential to prevent "
          + "the upgrade process from completing successfully. Please refer to the following links "
          + "for more information:<ul><li>{0}</li><li>{1}</li></ul>The following libraries pose a "
          + "potential problem. <ul>{2}</ul>",
      "Immediately before the upgrade, remove the listed libraries from the system value QSYSLIBL.",
      ResultSeverity.WARNING
  );

  /**
   * Same argument layout as LIBRARYLIST_SYSTEM, but with INFORMATION severity instead of WARNING.
   */
  public static final ResultMessageDefinition LIBRARYLIST_USER = new ResultMessageDefinition(
      "Unexpected libraries in the user library list system value.",
      "The user library list contains libraries that have the potential to prevent "
          + "the upgrade process from completing successfully. Please refer to the following links "
          + "for more information:<ul><li>{0}</li><li>{1}</li></ul>The following libraries pose a "
          + "potential problem. <ul>{2}</ul>",
      "Immediately before the upgrade, remove the listed libraries from the system value QUSRLIBL.",
      ResultSeverity.INFORMATION
  );

  /**
   * Argument 0 is inserted verbatim inside a ul element.
   */
  public static final ResultMessageDefinition LICPGMS_ADDITIONAL_RESOURCES = new ResultMessageDefinition(
      "Additional resources for licensed program upgrades.",
      "The following links provide additional information for upgrading or replacing the licensed "
          + "programs identified above: <ul>{0}</ul>",
      "None.",
      ResultSeverity.INFORMATION
  );
  /**
   * Argument 0 is the target release and argument 1 is the ul list, both in the details. This pair
   * of arguments is shared by the three entries that follow.
   */
  public static final ResultMessageDefinition LICPGMS_DROPPED_NO_REPLACEMENT = new ResultMessageDefinition(
      "Unsupported Licensed Product(s).",
      "The following product(s) are not supported on target release {0}. These products do not "
          + "have a known direct replacement product. <ul>{1}</ul>",
      "If the products are no longer needed, remove them with the DLTLICPGM command. If these "
          + "products are still used, please contact your marketing representative for "
          + "replacement options. See the resources at the bottom of this check for further "
          + "information.",
      ResultSeverity.WARNING
  );
  /**
   * Same argument layout as LICPGMS_DROPPED_NO_REPLACEMENT, with INFORMATION severity.
   */
  public static final ResultMessageDefinition LICPGMS_DROPPED_WITH_REPLACEMENT = new ResultMessageDefinition(
      "Unsupported Licensed Product(s) with replacements.",
      "The following product(s) are not supported on target release {0}. However, replacement "
          + "products are available after upgrading."
          + "<ul>{1}</ul>",
      "If the products are no longer needed, remove them with the DLTLICPGM command. If these "
          + "products are still used, see the resources at the bottom of this check for further "
          + "information.",
      ResultSeverity.INFORMATION
  );
  /**
   * Same argument layout, with INFORMATION severity.
   */
  public static final ResultMessageDefinition LICPGMS_REPLACEMENTS_AVAILABLE = new ResultMessageDefinition(
      "Replacement Licensed Product(s) available.",
      "The following product(s) are still supported on target release {0}. However, replacement "
          + "products are available after upgrading."
          + "<ul>{1}</ul>",
      "If these products are still used, consider the replacement products to see if they are "
          + "appropriate for your environment. See the resources at the bottom of this check for "
          + "further information.",
      ResultSeverity.INFORMATION
  );
  /**
   * Same argument layout, with WARNING severity.
   */
  public static final ResultMessageDefinition LICPGMS_REPLACEMENTS_DROPPED = new ResultMessageDefinition(
      "Unsupported Licensed Product(s) with unsupported replacements.",
      "The following product(s) are not supported on target release {0}. In addition, all known "
        + "direct replacement products are also unsupported."
        + "<ul>{1}</ul>",
      "If the products are no longer needed, remove them with the DLTLICPGM command. If these "
          + "products are still used, please contact your marketing representative for "
          + "replacement options. See the resources at the bottom of this check for further "
          + "information.",
      ResultSeverity.WARNING
  );

  /**
   * Same argument layout as CPU_UNITS_BORDERLINE: current value, published minimum, recommended
   * minimum.
   */
  public static final ResultMessageDefinition MAINSTORAGE_BORDERLINE = new ResultMessageDefinition(
      "System memory is less than the recommended minimum.",
      "The current system memory configuration of {0} meets the published minimum ({1}) "
          + "for the target release. However, it is less than the recommended minimum of {2}. The "
          +  "system may not perform optimally with this configuration.",
      "Consider adding additional memory to the system prior to attempting an upgrade.",
      ResultSeverity.WARNING
  );
  /**
   * Same argument layout as CPU_UNITS_INSUFFICIENT: current value, minimum, reference.
   */
  public static final ResultMessageDefinition MAINSTORAGE_INSUFFICIENT = new ResultMessageDefinition(
      "System does not meet the minimum memory requirements for the target release.",
      "The system does not meet the documented memory requirements for the target release, "
          + "and may not function properly. Current system memory of {0} is less than "
          + "published minimum of {1}. See {2} for more information.",
      "Correct the system memory configuration prior to attempting an upgrade.",
      ResultSeverity.FAILURE
  );

  /**
   * Argument 0 is the type and model. The recovery link is resolved at class initialization.
   */
  public static final ResultMessageDefinition MODEL_NOT_RECOGNIZED = new ResultMessageDefinition(
      "Unrecognized type and model of system hardware.",
      "The type and model of system hardware was determined to be {0}. This model is not known to "
          + "PRUV, so compatibility could not be determined.",
      "Consult " + SupportDocument.MODEL_IBMI_MAP + " to determine if the current hardware is "
          + "supported on the target release.",
      ResultSeverity.WARNING
  );
  /**
   * Argument 0 is the type and model, and argument 1 is the last supported release.
   */
  public static final ResultMessageDefinition MODEL_NOT_SUPPORTED = new ResultMessageDefinition(
      "The current type and model of hardware is not supported for the target release of IBM i.",
      "The type and model of system hardware was determined to be {0}. The last supported release "
          + "for this type and model is {1}.",
      "Consult " + SupportDocument.MODEL_IBMI_MAP + " for supported hardware and software options.",
      ResultSeverity.FAILURE
  );
  /**
   * Argument 0 is the type and model. The severity is PASSED.
   */
  public static final ResultMessageDefinition MODEL_SUPPORTED = new ResultMessageDefinition(
      "The current type and model of hardware is supported for the target release of IBM i.",
      "The type and model of system hardware was determined to be {0}. This is a supported "
          + "environment for the target version of IBM i.",
      "None.",
      ResultSeverity.PASSED
  );
  /**
   * Argument 0 is the save file name in QPRUV.
   */
  public static final ResultMessageDefinition PLANCACHE_SAVED = new ResultMessageDefinition(
      "SQL Plan Cache saved.",
      "The SQL Plan Cache has been dumped and saved. The results have been saved in library "
          + "QPRUV. The name of the save file is {0}.",
      "None.",
      ResultSeverity.PASSED
  );
  /**
   * Argument 0, the product, appears in both the headline and the details. Argument 1, the count,
   * appears in the details only.
   */
  public static final ResultMessageDefinition PTF_DAMAGE_FOUND = new ResultMessageDefinition(
      "Damaged {0} PTFs detected.",
      "There are {1} PTFs from product {0} in a damaged state. It is recommended that these PTFs "
          + "be corrected prior to the upgrade.",
      "To correct damaged PTFs, the PTF or a superseding PTF must be loaded.",
      ResultSeverity.FAILURE
  );
  /**
   * Argument 0 also fills the LICPGM parameter of the command in the recovery. The headline and
   * details are identical to PTF_TEMPORARY_FOUND_IMMED; only the DELAYED value and the IPL wording
   * differ.
   */
  public static final ResultMessageDefinition PTF_TEMPORARY_FOUND_DELAYED = new ResultMessageDefinition(
      "Temporarily applied {0} PTFs detected.",
      "There are {1} PTFs from product {0} in a temporarily applied state. It is recommended that "
          + "these PTFs be permanently applied prior to the upgrade.",
      "To permanently apply these PTFs, issue the following command and perform an IPL:<br><br>"
          + "APYPTF LICPGM({0}) APY(*PERM) DELAYED(*YES)",
      ResultSeverity.FAILURE
  );
  /**
   * Same headline, details and argument order as PTF_TEMPORARY_FOUND_DELAYED, but the recovery
   * command uses DELAYED(*NO).
   */
  public static final ResultMessageDefinition PTF_TEMPORARY_FOUND_IMMED = new ResultMessageDefinition(
      "Temporarily applied {0} PTFs detected.",
      "There are {1} PTFs from product {0} in a temporarily applied state. It is recommended that "
          + "these PTFs be permanently applied prior to the upgrade.",
      "To immediately permanently apply these PTFs, issue the following command:<br><br>"
          + "APYPTF LICPGM({0}) APY(*PERM) DELAYED(*NO)",
      ResultSeverity.FAILURE
  );

  /**
   * Argument 0 is the file name in QPRUV.
   */
  public static final ResultMessageDefinition PTF_GROUP_INFO_SAVED = new ResultMessageDefinition(
      "PTF group information saved.",
      "PTF group information has been saved in library QPRUV. The name of the file "
          + "containing the PTF group information is {0}.",
      "None.",
      ResultSeverity.PASSED
  );

  /**
   * Argument 0 is the file name in QPRUV.
   */
  public static final ResultMessageDefinition PTF_INFORMATION_SAVED = new ResultMessageDefinition(
      "All PTF information saved.",
      "PTF information for all licensed programs has been saved in library QPRUV. "
          + "The name of the file containing the PTF information is {0}.",
      "None.",
      ResultSeverity.PASSED
  );

  /**
   * Argument 0, the library, appears in the headline and the details. Both recovery links are
   * produced by IBMiDocumentationURL.toHTML for IBMiVersion.V7R4M0 when this class initializes.
   */
  public static final ResultMessageDefinition QAQQINI_SQE_NATIVE_ACCESS = new ResultMessageDefinition(
      "Invalid option in {0}/QAQQINI options file.",
      "Database options file {0}/QAQQINI uses the parameter SQE_NATIVE_ACCESS, which is deprecated at release 7.4.",
      "See " + IBMiDocumentationURL.QAQQINI_NATIVE_ACCESS.toHTML(IBMiVersion.V7R4M0) + " for more information. "
          + "Review the queries that are using this options file, and verify they will perform as "
          + "expected without this option. See " + IBMiDocumentationURL.CQE_VS_SQE.toHTML(IBMiVersion.V7R4M0)
          + " for more information on the engine behavior differences.",
      ResultSeverity.WARNING
  );

  /**
   * No placeholders appear. The severity is PASSED.
   */
  public static final ResultMessageDefinition QMGTOOLS_NOT_INSTALLED = new ResultMessageDefinition(
      "QMGTOOLS is not installed.",
      "The Must Gather tools (QMGTOOLS) library is not installed on the system. This is the "
          + "preferred state prior to upgrade.",
      "After upgrading the system, install the latest version of the Must Gather tools. "
          + "See " + SupportDocument.QMGTOOLS_INSTALLATION + " for more information.",
      ResultSeverity.PASSED
  );
  /**
   * Argument 0 is the build date. A java.util.Date is formatted in the locale's short date and
   * time style, and a string is inserted as it is.
   */
  public static final ResultMessageDefinition QMGTOOLS_VERSION_TOO_OLD = new ResultMessageDefinition(
      "QMGTOOLS version is too old.",
      "The version of Must Gather tools (QMGTOOLS) library installed on the system has a build date "
          + "of {0}. This version should NOT be used for data collection.",
      "Delete the QMGTOOLS library. After upgrading the system, install the latest version of the "
          + "Must Gather tools. "
          + "See " + SupportDocument.QMGTOOLS_INSTALLATION + " for more information.",
      ResultSeverity.FAILURE
  );
  /**
   * No placeholders appear. The recovery is identical to that of QMGTOOLS_VERSION_TOO_OLD.
   */
  public static final ResultMessageDefinition QMGTOOLS_VERSION_UNKNOWN = new ResultMessageDefinition(
      "QMGTOOLS version could not be determined.",
      "The Must Gather tools (QMGTOOLS) library is installed on the system. However, the build date "
          + "could not determined, which likely indicates that it is very old. This version should "
          + "NOT be used for data collection." ,
      "Delete the QMGTOOLS library. After upgrading the system, install the latest version of the "
          + "Must Gather tools. "
          + "See " + SupportDocument.QMGTOOLS_INSTALLATION + " for more information.",
      ResultSeverity.FAILURE
  );
  /**
   * Argument 0 is the build date, used in the details. The escaped double quotes are printed
   * literally.
   */
  public static final ResultMessageDefinition QMGTOOLS_UPGRADE_AFTER = new ResultMessageDefinition(
      "QMGTOOLS library is installed on the system.",
      "The Must Gather tools (QMGTOOLS) library is installed on the system and has a build date "
          + "of {0}. QMGTOOLS should be upgraded after your operating system has been upgraded.",
      "After upgrading the system, update to the latest version of the Must Gather tools. This may "
        + "be done by issuing the command QMGTOOLS/CMPVER, or by choosing the \"Check IBM for updated "
        + "QMGTOOLS\" menu option. See " + SupportDocument.QMGTOOLS_UPDATE + " for more details.",
      ResultSeverity.INFORMATION
  );

  /**
   * Argument 0 is the source release, argument 1 the target release and argument 2 the ul list,
   * all in the details.
   */
  public static final ResultMessageDefinition REQUIREDPTFS_BASE_NOT_APPLIED = new ResultMessageDefinition(
      "Required PTF(s) not applied.",
      "The following PTF(s) are required to upgrade from {0} to {1}:"
          + "<ul>{2}</ul>",
      "The specified PTF(s) must be loaded and applied prior to upgrade.",
      ResultSeverity.FAILURE
  );
  /**
   * The details pattern and argument order match REQUIREDPTFS_BASE_NOT_APPLIED; only the headline
   * and recovery differ.
   */
  public static final ResultMessageDefinition REQUIREDPTFS_NONE_APPLIED = new ResultMessageDefinition(
      "Required PTF(s) and superseding PTF(s) not applied.",
      "The following PTF(s) are required to upgrade from {0} to {1}:"
          + "<ul>{2}</ul>",
      "The required PTF(s) must be loaded and applied prior to upgrade. It is "
          + "recommended that the superseding PTFs also be loaded and applied.",
      ResultSeverity.FAILURE
  );
  /**
   * A single argument 0 fills the ul list, and the severity is WARNING.
   */
  public static final ResultMessageDefinition REQUIREDPTFS_SUPER_NOT_APPLIED = new ResultMessageDefinition(
      "Superseding PTF(s) of required PTF(s) not applied.",
      "The following PTF(s) supersede required PTF(s) that are already installed on the system:"
          + "<ul>{0}</ul>",
      "It is recommended that the specified PTF(s) be loaded and applied.",
      ResultSeverity.WARNING
  );
  /**
   * Argument 0 is the PTF named in the details.
   */
  public static final ResultMessageDefinition REQUIREDPTFS_CLIENT_PARTITION = new ResultMessageDefinition(
      "Potential IPL hang condition detected.",
      "This system appears to be a client partition that may experience a hang during IPL while "
          + "applying Technology Refresh PTF {0}.",
      "See " + SupportDocument.CLIENT_PARTITION_HANG + " for more information before performing "
          + "upgrade.",
      ResultSeverity.WARNING
  );

  /**
   * No placeholders appear. The severity is PASSED.
   */
  public static final ResultMessageDefinition RTVSYSINFO_INFORMATION_SAVED = new ResultMessageDefinition(
      "Retrieve System Information (RTVSYSINF) saved.",
      "System information produced using the RTVSYSINF command has been saved in library QPRUV.",
      "None.",
      ResultSeverity.PASSED
  );

  /**
   * Argument 0, the release, appears in the headline and the recovery. Argument 1 appears only at
   * the end of the recovery, after two line breaks.
   */
  public static final ResultMessageDefinition SOFTWAREAGREEMENTS_NOT_ACCEPTED = new ResultMessageDefinition(
      "Software Agreements for {0} have not been accepted.",
      "<b>NOTE:</b> Ignore this check if this system will be upgraded using redistribution media.",
      "Use GO LICPGM option 5 (Prepare for Install) and take the option "
          + "to Work with Software Agreements. If the agreements shown for LIC "
          + "and IBM i are for release {0}, then accept the agreements. If the "
          + "agreements for LIC and IBM i do not appear in the list or are for a "
          + "different release, follow the instructions found here:<br><br>{1}",
      ResultSeverity.FAILURE
  );

  /**
   * Argument 0 lists individual programs inside a ul element. SQL_PROGRAM_SIZE_MANY has the same
   * headline, so they differ only in details and recovery.
   */
  public static final ResultMessageDefinition SQL_PROGRAM_SIZE_FEW = new ResultMessageDefinition(
      "SQL Programs nearing limit for associated space size.",
      "Programs and Service Programs that have SQL statements use associated program space for "
          + "various SQL-related structures. As this SQL-related space approaches 16MB, the program "
          + "may encounter performance or functional issues. Following is a list of SQL programs "
          + "nearing the 16MB limit:<ul>{0}</ul>",
      "There are 3 methods for reducing storage in the SQL program associated space: "
          + "<ul><li>Compress the program</li><li>Recompile the program</li><li>Update the program to "
          + "use dynamic (vs. static) SQL</li></ul> For best results, these steps should be run "
          + "immediately after upgrade, prior to opening the system to users. "
          + "See " + SupportDocument.SQL_PROGRAM_SIZE_QUERY + " for more information about "
          + "identifying and correcting these programs.",
      ResultSeverity.WARNING
  );
  /**
   * Argument 0 lists libraries with their program counts inside a ul element. This pairs with
   * SQL_PROGRAM_SIZE_FEW under the same headline.
   */
  public static final ResultMessageDefinition SQL_PROGRAM_SIZE_MANY = new ResultMessageDefinition(
      "SQL Programs nearing limit for associated space size.",
      "Programs and Service Programs that have SQL statements use associated program space for "
          + "various SQL-related structures. As this SQL-related space approaches 16MB, the program "
          + "may encounter performance or functional issues. Following is a list of libraries and the"
          + " number of SQL programs they contain nearing the 16MB limit:<ul>{0}</ul>",
      "There are 3 methods for reducing storage in the SQL program associated space: "
          + "<ul><li>Compress the program</li><li>Recompile the program</li><li>Update the program to "
          + "use dynamic (vs. static) SQL</li></ul> For best results, these steps should be run "
          + "immediately after upgrade, prior to opening the system to users. Use "
          + SupportDocument.SQL_PROGRAM_SIZE_QUERY + " to identify the programs in the libraries "
          + "listed above, and for more information about correcting them.",
      ResultSeverity.WARNING
  );
  /**
   * No placeholders appear. The severity is PASSED.
   */
  public static final ResultMessageDefinition SQL_PROGRAM_SIZE_NONE = new ResultMessageDefinition(
      "All SQL programs within threshold.",
      "No SQL programs were found to be approaching the threshold for storage in the associated "
          + "program space.",
      "No corrective action required. See " + SupportDocument.SQL_PROGRAM_SIZE_QUERY + " for more "
          + "information about how this check was performed.",
      ResultSeverity.PASSED
  );

  /**
   * Argument 0 names the macro in the details, and argument 1 names the user profile in the
   * recovery.
   */
  public static final ResultMessageDefinition SSTMACRO_PROFILE_NOT_LINKED = new ResultMessageDefinition(
      "The check could not be performed because the current user profile is not linked to a "
          + "service tools user ID.",
      "This check uses the advanced analysis macro {0} to perform its analysis. The current "
          + "user profile is not associated with a service tools user ID, so the macro cannot be "
          + "run.",
      "Have a system administrator link the user profile {1} to a service tools user ID, or "
          + "re-run the pre-upgrade verification tool using the QSECOFR profile.",
      ResultSeverity.WARNING
  );
  /**
   * Argument 0 names the macro in the details. The recovery is fixed.
   */
  public static final ResultMessageDefinition SSTMACRO_PROFILE_WRONG_AUTHORITY = new ResultMessageDefinition(
      "The check could not be performed because the current user profile is linked to a service "
          + "tools user ID with insufficient authority.",
      "This check uses the advanced analysis macro {0} to perform its analysis. The current "
          + "user profile is linked to a service tools user ID that does not have the proper "
          + "functional privileges.",
      "Have a system administrator give the linked service tools user ID the correct "
          + "privileges as described in the message below.",
      ResultSeverity.WARNING
  );
  /**
   * Argument 0 names the macro in the details.
   */
  public static final ResultMessageDefinition SSTMACRO_NOT_SUPPORTED = new ResultMessageDefinition(
      "The check could not be performed because the required advanced analysis macro is not supported"
          + " on the target partition.",
      "This check uses the advanced analysis macro {0} to perform its analysis. The target "
          + "partition has indicated that it is not supported.",
      "Ensure that the partition is current on PTF maintenance, and attempt to perform the check "
          + "again.",
      ResultSeverity.WARNING
  );

  /**
   * The 32,767 in the text is fixed pattern text, not a placeholder. Argument 0 is the library
   * count, and an Integer of 40000 renders as "40,000" in a US locale.
   */
  public static final ResultMessageDefinition SYSTEMLIMITS_NUMBER_OF_LIBRARIES = new ResultMessageDefinition(
      "More than 32,767 libraries in the system ASP.",
      "There are currently {0} libraries in the system ASP. When upgrading to 7.3 using GA resave "
          + "media, the install of R730 5770SS1 Option *BASE will fail if there are more than "
          + "32,767 libraries.",
      "Reduce the number of libraries, or see "
          + SupportDocument.UPDATES_AND_PTFS + " for alternative solutions.",
      ResultSeverity.FAILURE
  );
  /**
   * Four arguments are needed: library, object count, limit and reference. Argument 0 appears in
   * the headline too.
   */
  public static final ResultMessageDefinition SYSTEMLIMITS_OBJECTS_IN_LIBRARY = new ResultMessageDefinition(
      "Library {0} is at or near the limit for total number of objects.",
      "Library {0} currently contains {1} objects. The target release has a limit of approximately "
          + "{2} objects. New object creation during the installation process may exceed this limit, "
          + "resulting in a failure.",
      "Reduce the number of objects in the library. See {3} for more information.",
      ResultSeverity.FAILURE
  );

  /**
   * Argument 0 appears in all three texts. Argument 1 is the current setting, and arguments 2 and
   * 3 follow in the recovery separated by spaces. The default severity is PASSED, and the severity
   * overloads can replace it per call.
   */
  public static final ResultMessageDefinition SYSTEMVALUE_INCORRECT = new ResultMessageDefinition(
      "System value {0}.",
      "System value {0} is set to {1} and may cause issues with system upgrades.",
      "Modify the system value {0} {2} {3}.",
      ResultSeverity.PASSED
  );
  /**
   * Argument 0 is a reference in the details. The headline and recovery are fixed.
   */
  public static final ResultMessageDefinition SYSTEMVALUE_QSCANFSCTL = new ResultMessageDefinition(
      "System value QSCANFSCTL.",
      "System value QSCANFSCTL does not contain the *NOPOSTRST option (and is not *NONE). Including "
          + "this option helps minimize future scanning of some objects restored during the installation "
          + "of licensed programs. See {0} for more information on scanning and the system value "
          + "settings.",
      "Consider modifying the QSCANFSCTL system value to include the *NOPOSTRST option.",
      ResultSeverity.PASSED
  );
  /**
   * Argument 0 is the file name in QPRUV.
   */
  public static final ResultMessageDefinition SYSTEMVALUE_SAVED = new ResultMessageDefinition(
      "System Values saved.",
      "All system values have been saved in library QPRUV. "
          + "The name of the file containing the system value information is {0}.",
      "None.",
      ResultSeverity.PASSED
  );

  /**
   * Argument 0 is inserted verbatim inside a ul element.
   */
  public static final ResultMessageDefinition TLS_NEW_CIPHERS_AVAILABLE = new ResultMessageDefinition(
      "New TLS ciphers available.",
      "The target operating system supports additional TLS ciphers not currently specified in system"
          + " value QSSLCSL. The following additional cipher(s) are available: <ul>{0}</ul>",
      "Consider changing system value QSSLCSLCTL to *OPSYS, to automatically take advantage of the "
          + "latest TLS ciphers (and exclude weak ciphers). Alternatively, consider "
          + "adding the listed protocols to QSSLCSL after upgrade.",
      ResultSeverity.INFORMATION
  );
  /**
   * Argument 0 is inserted verbatim inside a ul element.
   */
  public static final ResultMessageDefinition TLS_NEW_PROTOCOLS_AVAILABLE = new ResultMessageDefinition(
      "New TLS protocols available.",
      "The target operating system supports additional TLS protocols not currently specified in system"
          + " value QSSLPCL. The following additional protocol(s) are available: <ul>{0}</ul>",
      "Consider changing system value QSSLPCL to *OPSYS, to automatically take advantage of the "
          + "latest TLS protocols (and exclude weak protocols). Alternatively, consider "
          + "adding the listed protocols to QSSLPCL after upgrade.",
      ResultSeverity.INFORMATION
  );

  /**
   * The doubled apostrophes render 'Feedback' with single quotes. Argument 0 fills the ul list.
   */
  public static final ResultMessageDefinition TLS_UNRECOGNIZED_CIPHERS = new ResultMessageDefinition(
      "Unrecognized TLS cipher names.",
      "The following TLS cipher name(s) were not recognized, and cannot be checked:\n"
          + "<ul>{0}</ul>",
      "Please consider reporting the unknown cipher(s) with the ''Feedback'' button.",
      ResultSeverity.WARNING
  );
  /**
   * Five arguments are needed, and argument 4 is used only in the recovery. Argument 0 is a plural
   * noun reused in all three texts. For example, with argument 0 set to "protocols", the headline
   * reads "Weak protocols not enabled at target release."
   */
  public static final ResultMessageDefinition TLS_WEAK_ALGORITHMS_REMOVED = new ResultMessageDefinition(
      "Weak {0} not enabled at target release.",
      "The following {0} listed in system value {1} are not enabled at target release {2}:\n"
          + "<ul>{3}</ul>\n"
          + "These {0} are not enabled at {2} as they are considered to be weak. After upgrade, "
          + "some TLS connections may not function unless additional configuration steps are "
          + "taken.",
      "Consider changing system value {4} to *OPSYS, to automatically take advantage of the latest "
          + "TLS {0} (and exclude weak algorithms). Alternatively, remove these weak {0} "
          + "from system value {1}. If these {0} absolutely must remain in the list, they may "
          + "be enabled manually. Consult " + SupportDocument.TLS_CONFIGURE_ALGORITHMS
          + " to review your options.",
      ResultSeverity.FAILURE
  );

  /**
   * Argument 0 names the damaged profile in the headline.
   */
  public static final ResultMessageDefinition USERPROFILE_DAMAGED = new ResultMessageDefinition(
      "User profile {0} is damaged.",
      "This damaged profile may prevent the upgrade process from completing successfully.",
      "Contact your next level of support to determine the resolution.",
      ResultSeverity.FAILURE
  );

  /**
   * Default severity used by the overloads that take no severity. It is set only by the
   * constructor.
   */
  private ResultSeverity severity;
  /**
   * Headline pattern. Its formatted text is the one written to the application log.
   */
  private MessageFormat message;
  /**
   * Details pattern, formatted with the same argument array as the headline.
   */
  private MessageFormat details;
  /**
   * Recovery pattern, formatted with the same argument array as the other two.
   */
  private MessageFormat recovery;


  /**
   * Runs once per constant during class initialization. If a pattern is malformed, for example
   * with an unmatched brace, the MessageFormat constructor throws IllegalArgumentException, and
   * initialization of the whole class fails, not just that one constant.
   */
  private ResultMessageDefinition(String messageText, String detailsText, String recoveryText,
      ResultSeverity severity)
  {
    // MessageFormat captures the default format locale here. Numbers and dates in later calls are
    // rendered with that locale, not with the locale current at format time.
    this.message = new MessageFormat(messageText);
    this.details = new MessageFormat(detailsText);
    this.recovery = new MessageFormat(recoveryText);
    this.severity = severity;
  }


  /**
   * Builds the message without attaching it to any result, using the stored severity, and wraps it
   * in an ApplicationException for the caller to throw. It still goes through the logging step in
   * buildMessage.
   */
  public ApplicationException buildException(Object... args)
  {
    // The cast selects the TaskResult overload over the SystemCheck one; the null result makes
    // buildMessage skip the addMessage step.
    ResultMessage message = buildMessage((TaskResult) null, args);
    return new ApplicationException(message);
  }


  /**
   * Delegates with this definition's stored severity, so the result carries the severity chosen
   * when the constant was declared.
   */
  public ResultMessage buildMessage(TaskResult result, Object... args)
  {
    return buildMessage(result, this.severity, args);
  }


  /**
   * Formats all three patterns from one argument array. Indices beyond the array's length are left
   * as a literal "{n}", and a null element renders as "null". Extra arguments are ignored.
   */
  public ResultMessage buildMessage(TaskResult result, ResultSeverity severity, Object... args)
  {
    // An empty varargs call, such as buildMessage(result), leaves every placeholder unchanged. For
    // example, CHECK_MISSING_PTF would then read "requisite PTF {0}".
    String messageText = this.message.format(args);
    String detailsText = this.details.format(args);
    String recoveryText = this.recovery.format(args);

    // Only the headline goes to the log; details and recovery are not logged.
    ApplicationLogger.instanceInformation(this, "MESSAGE:%s", messageText);

    // The ResultMessage takes the severity parameter, which may differ from this.severity when the
    // override overload is used.
    ResultMessage message = new ResultMessage(messageText, detailsText, recoveryText, severity);

    // With a null result the message is still built and returned, just not recorded.
    // buildException relies on this.
    if (result != null)
    {
      result.addMessage(message);
    }

    return message;
  }


  /**
   * Resolves the target TaskResult through check.currentResult(). A null check throws
   * NullPointerException, and a null current result leaves the message unattached.
   */
  public ResultMessage buildMessage(SystemCheck check, Object... args)
  {
    return buildMessage(check.currentResult(), args);
  }


  /**
   * Same as the SystemCheck overload above, but the given severity replaces the stored default for
   * this one message.
   */
  public ResultMessage buildMessage(SystemCheck check, ResultSeverity severity, Object... args)
  {
    return buildMessage(check.currentResult(), severity, args);
  }
}
