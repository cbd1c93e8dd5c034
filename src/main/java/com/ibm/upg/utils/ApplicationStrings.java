/*
 * Supplies the application's English user-interface and report text as a Java resource bundle: a
 * static table pairs each string key with its display text, and the single overridden method hands
 * that table to ListResourceBundle, which builds its key lookup from it. Callers obtain the bundle
 * through ResourceBundle.getBundle and fetch text with getString, so each key used elsewhere must
 * appear here exactly as spelled. Many values carry numbered placeholders such as {0} or HTML
 * markup, which the bundle returns untouched for the caller to fill in or render. As the
 * base-named bundle, this class is what getBundle falls back to when no locale-specific variant
 * matches.
 */
package com.ibm.upg.utils;

import java.util.ListResourceBundle;

/**
 * Holds no state beyond the constant table, so one loaded instance can serve all lookups.
 * ListResourceBundle asks getContents for the key/value pairs and copies them into its own map the
 * first time a key is requested or the keys are listed, so later lookups never reach the array
 * again. A key missing from the table makes ResourceBundle.getString throw
 * MissingResourceException rather than return null. Every value here is a String, which is why
 * getString can be used for every key without a ClassCastException.
 */
@Copyright("")
public class ApplicationStrings extends ListResourceBundle {

	/**
	 * Each inner array is one pair: a non-null String key first, then a non-null value, since
	 * ListResourceBundle rejects null in either position. Values are taken literally, so leading
	 * or trailing spaces matter: the five HTML summary labels for system, check results, current
	 * release, performed on and target release are each padded to 17 characters, for example
	 * "System:" (7) plus 10 spaces, so their values line up in fixed-width output. Placeholders
	 * like {0} and {1} are not filled by the bundle; "Home Directory ({0})" given a path argument
	 * becomes that path in parentheses only after the caller substitutes it.
	 */
	private static final Object[][] CONTENTS = { 

		//************************************************************************
		// General strings
		//************************************************************************
		{"EMPTY_STRING","" },

		//************************************************************************
		// Generally applicable button titles
		//************************************************************************

		{"BUTTON_ADD_SYSTEM","     Add System       " },
		{"BUTTON_BACK","Back" },
		{"BUTTON_CANCEL","Cancel" },
		{"BUTTON_EXIT","Exit" },
		{"BUTTON_FINISH", "Finish"},
		{"BUTTON_NEXT","Next" },
		{"BUTTON_REMOVE_SYSTEM","Remove System(s)"},
		{"BUTTON_SHOW_OUTPUT", "Show Output"},
		{"BUTTON_PRINT", "Print"},
		{"BUTTON_FEEDBACK", "Feedback"},

		//************************************************************************
		// Application window and general visible strings
		//************************************************************************

		{"TITLE_APPLICATION", "IBM pre-upgrade verification tool for IBM i"}, // max few words
		{"TITLE_ERROR", "Error"},
		{"TITLE_WARNING", "Warning"},
		{"TITLE_VIEW_HTML", "View output in HTML"}, // max few words
		{"TITLE_RESULTS_DOCUMENT", "PRUV Results"}, // max few words

		//************************************************************************
		// Branch titles
		//************************************************************************

		{"BRANCH_INTRODUCTION", "Introduction"},
		{"BRANCH_SYSTEM_DEFINITION", "System Definition"},
		{"BRANCH_COLLECT_DATA", "Collect Historical Data"},
		{"BRANCH_HEALTH_CHECKS", "Health Checks"},
		{"BRANCH_CLOUD_MIGRATION", "Check System for Cloud Migration"},
		
		//************************************************************************
		// Leaf titles
		//************************************************************************
		
		{"LEAF_ADD_SYSTEMS", "Add Systems"}, 
		{"LEAF_CHECK_FOR_UPGRADE","Check System for Upgrade"},
		{"LEAF_CHECK_RESULTS","Result of Checks"},
		{"LEAF_CHECKS_TO_RUN","Select Checks to Run"},
		{"LEAF_COLLECT_DATA","Collect Data"},
		{"LEAF_COLLECT_RESULTS","Collection Results"},
		{"LEAF_DATA_TO_COLLECT","Select Data to Collect"},
		{"LEAF_LICENSE_AGREEMENT","License Agreement"},
		{"LEAF_MISSING_RESULT", "Missing Result"},
		{"LEAF_QPRUV_CONTENTS","QPRUV Contents"}, 
		{"LEAF_RUN_CHECKS","Run Checks"},
		
		{"LEAF_SIGNON","Signon"}, 
		{"LEAF_TARGET_OS","Select Target OS Level"},
		{"LEAF_TASKS_TO_RUN","Tasks to Perform"}, 
		{"LEAF_WELCOME","Welcome"}, 

		//************************************************************************
		// Title border strings
		//************************************************************************
		
		{"TITLEBORDER_ADVANCED_INSTALL","Optional advanced install methods"},
		{"TITLEBORDER_APPLICATION_MODE","Mode:"},
		{"TITLEBORDER_CHECKS_TO_RUN","Select checks to perform"}, 
		{"TITLEBORDER_OUTPUT_DIRECTORY","Output Directory:"},
		
		//************************************************************************
		// CheckBox strings
		//************************************************************************		
		
		{"CHECKBOX_ACCEPT_AGREEMENT", "I accept the terms of the license agreement"}, 
		{"CHECKBOX_COLLECT_HISTORY", "Collect Historical Data" },
		{"CHECKBOX_CLOUD_MIGRATION", "Check System for Cloud Migration" },
		{"CHECKBOX_ENABLE_TRACE", "Enable Trace" }, 
		{"CHECKBOX_PRE_UPGRADE_CHECKS", "Check System for Upgrade" }, 
		{"CHECKBOX_POST_UPGRADE_CHECKS", "Run Health Checks" }, 
		{"CHECKBOX_USE_DSLO", "Central Site Distribution (DSLO)"}, 
		{"CHECKBOX_USE_TLS", "Secure Connection (TLS)"},
		{"CHECKBOX_USE_VIRTUAL_MEDIA", "Virtual Media Install (Image catalog)"},
		
		//************************************************************************
		// Radio Button strings
		//************************************************************************		

		{"RADIO_CHECKS_ALL", "Run ALL checks"}, 
		{"RADIO_CHECKS_CUSTOM", "Run custom list of checks" },
		{"RADIO_CHECKS_FAST", "Run all FAST checks" },
		{"RADIO_CHECKS_HIGH_PRIORITY", "Run ONLY high priority checks" },		
		{"RADIO_DIRECTORY_CURRENT", "Current Directory ({0})" },
		{"RADIO_DIRECTORY_HOME", "Home Directory ({0})"},
		{"RADIO_FILESYSTEM_LOCAL", "Local file system"},
		{"RADIO_FILESYSTEM_NETWORK", "Network file system"},
		{"RADIO_MODE_MULTIPLE", "Multiple Systems - Multiple systems, less customization." },
		{"RADIO_MODE_SINGLE","Single System - More options, one system at a time." },
	
		//************************************************************************
		// Label strings
		//************************************************************************		

		{"LABEL_CURRENT_RELEASE", "Current Release"},
		{"LABEL_LANGUAGE", "Language"},
		{"LABEL_NOTE_CHECKS_COMPLETE", "Status: Done. Click Next again to see messages for each check."},
		{"LABEL_NOTE_CHECKS_NOT_STARTED", "Status: Not yet started. Click Next to run checks."},
		{"LABEL_NOTE_CHECKS_RUNNING", "Status: Running."},
		{"LABEL_NOTE_HOW_TO_SELECT", "Use Ctrl or Shift keys to select multiple items in the list."},
		{"LABEL_NOTE_RUN_ALL_TASKS","NOTE: It is STRONGLY recommended that all tasks be performed at least once."},
		{"LABEL_NOTE_TASKS_COMPLETE", "Status: Done. Click Next again to see results for each item."},
		{"LABEL_NOTE_TASKS_NOT_STARTED", "Status: Not yet started. Click Next to collect data."},
		{"LABEL_NOTE_TASKS_RUNNING", "Status: Running."},
		{"LABEL_NOTE_UNSUPPORTED_PATHS","NOTE: Grayed out target release options indicate an upgrade path that is not supported."},
		{"LABEL_PRUV_VERSION", "Version: {0}"},
		{"LABEL_SELECT_TASKS","Select Tasks:" }, 
		{"LABEL_SYSTEM_OR_IP","System Name / IP Address:"},
		{"LABEL_TARGET_OS", "Target Release"},
		{"LABEL_USER_ID", "User ID:"},
		{"LABEL_USER_PASSWORD", "Password:"}, 

		//************************************************************************
		// Priority strings
		//************************************************************************		
		
		{"PRIORITY_HIGH", "High"},
		{"PRIORITY_LOW", "Low"},
		
		//************************************************************************
		// Message and text which appear on the welcome panel
		//************************************************************************		
	
		{"TEXT_WELCOME_INTRODUCTION", "<html>Welcome to the IBM pre-upgrade verification tool for IBM i. This tool examines your IBM i system and determines if it is ready to upgrade to another release.<br><br>Click the Next button to continue.<br><br>Click the Cancel button at any time to exit.</html>"}, 
		{"TEXT_WELCOME_NOTE", "<html>Note: <br>This tool does not replace the upgrade steps and is meant to supplement the Software Install guide. <br><br>Follow the instructions under the topic \"Installing, Upgrading, or Deleting IBM i and related software\" in the " +ApplicationURL.IBMI_I_DOCUMENTATION.toHTML()+" prior to running this tool.</html>"},

		//************************************************************************		
		// These text label strings should be very short in length not more than 
		// few words. preferably to maximum of 4-5 words.
		//************************************************************************		
		
		{"LIST_UAK_EXPIRATION", "UAK Expiration: {0}"}, 
		{"LIST_RCLDBXREF_CHECK", "RCLDBXREF OPTION(*CHECK)"},
		{"LIST_DBXREF_SERVERS", "Database cross-reference servers"},
		{"LIST_FIRMWARE_LEVEL", "Firmware Level: {0}"},
		{"LIST_SYSTEM_VALUE", "{0} \u2192 {1}"},
		{"LIST_PTF_SUPERSEDED_BY", "{0} superseded by {1}"},
		{"LIST_GROUP_PTF_CHECKED", "{0} - {1}, found level {2}"},
		{"LIST_PRODUCT_DROPPED_AT", "{0} dropped at {1}"},
		{"LIST_PRODUCT_LAST_REPLACEMENT", "{0} last known direct replacement {1}"},
		{"LIST_PRODUCT_REPLACED_BY", "{0}, replaced by {1}"},
		
		//************************************************************************		
		// Text strings for use in publishing HTML results summary information.
		//************************************************************************		
		
		{"HTML_ATTR_SYSTEM", "System:          "},
		{"HTML_ATTR_LAST_SCANNED","Last scanned:"},
		{"HTML_CHECK_RESULTS", "Check results:   "},
		{"HTML_CURRENT_RELEASE","Current release: "},
		{"HTML_MESSAGE_DETAILS","Details:"},
		{"HTML_MESSAGE_RECOVERY","Recovery:"},
		{"HTML_MESSAGE_TEXT","Message:"},
		{"HTML_PERFORMED_ON", "Performed on:    "},
		{"HTML_TARGET_RELEASE", "Target release:  "},
		
		
		{"HTML_COLUMN_CURRENT", "Current"},
		{"HTML_COLUMN_DESCRIPTION", "Description"},
		{"HTML_COLUMN_RESULTS", "Results"},
		{"HTML_COLUMN_SYSTEM",  "System"},
		{"HTML_COLUMN_TARGET",  "Target"},
		{"HTML_COLUMN_TIMESTAMP", "Timestamp"},
		{"HTML_CHECK_SUMMARY", "Check Summary"},
		{"HTML_HEADER_DETAILS", "Details"},
		{"HTML_HEADER_MESSAGE", "Message"}, 
		{"HTML_HEADER_MESSAGES", "Messages"}, 
		{"HTML_HEADER_OVERVIEW", "Overview"}, 
		{"HTML_HEADER_PRUV_VERSION", "PRUV Version"}, 
		{"HTML_HEADER_QPRUV_CONTENTS","Contents of QPRUV Library"},
		{"HTML_HEADER_RECOMMENDATIONS", "Recommendations"},
		{"HTML_HEADER_RECOVERY", "Recovery"},
		{"HTML_HEADER_SUMMARY", "Summary"},
		{"HTML_RESULT_ATTENTION", "Attention"},
		{"RESULT_ERROR", "Error"},
		{"HTML_RESULT_FAILURE", "Failure"},
		{"RESULT_INFORMATIONAL", "Informational"},
		{"RESULT_PASSED", "Passed"},
		{"RESULT_WARNING", "Warning"},
		
		{"HTML_TEXT_ENVVARS_CHECKED", "The following system environment variables were checked:"},
		{"HTML_TEXT_FILES_CHECKED", "The following files were checked:"},
		{"HTML_TEXT_FOLLOWING_CHECKED", "The following items were checked:"},
		{"HTML_TEXT_GROUPS_CHECKED", "The following group PTF levels were checked:"},
		{"HTML_TEXT_INSTALL_OPTIONS", "Selected installation options:"},
		{"HTML_TEXT_JDKS_CHECKED", "The following JDKs were checked:"},
		{"HTML_TEXT_JVMS_CHECKED","The following active JVMs were detected:"},
		{"HTML_TEXT_LONGRUN_CHECKS", "The following check(s) may take a very long time to complete:<ul>{0}</ul>"},
		{"HTML_TEXT_LONGRUN_TASKS", "The following task(s) may take a very long time to complete:<ul>{0}</ul>"},
		{"HTML_TEXT_PACKAGES_CHECKED", "The following packages were checked:"},
		{"HTML_TEXT_PRODUCTS_CHECKED", "The following products were checked:"},
		{"HTML_TEXT_PTFS_CHECKED", "The following PTFs were checked:"}, 
		{"HTML_TEXT_SEE_MESSAGES_BELOW", "See messages below"},
		{"HTML_TEXT_SYSVALS_CHECKED", "The following system value conditions were checked:"},
		{"HTML_TEXT_TLS_SYSVALS", "TLS System Values"},
		{"HTML_TEXT_USRPRF_CHECKED", "The following user profiles were checked:"},
		{"HTML_TITLE_CLOUD_PANEL", "Migration to Cloud {0}"}, 
		{"HTML_TITLE_HEALTH_PANEL", "Health Checks for {0}"}, 
		{"HTML_TITLE_QPRUV_CONTENTS", "QPRUV Contents"}, 
		{"HTML_TITLE_UPGRADE_PANEL", "Upgrade to {0}"},
		
		//************************************************************************		
		// Column header strings
		//************************************************************************		
		
		{"COLUMN_CHECK_STATUS","Status"}, 
		{"COLUMN_CHECK_TITLE","Check"}, 
		{"COLUMN_CHECKS_TO_RUN","Checks to Run"}, 
		{"COLUMN_CREATE_TIME", "Create Time"}, 
		{"COLUMN_OBJECT_DESCRIPTION", "Description"},
		{"COLUMN_OBJECT_NAME", "Object Name"},
		{"COLUMN_OBJECT_TYPE", "Object Type"},
		{"COLUMN_SELECT_TASK", "Select"},
		{"COLUMN_SYSTEM_NAME", "System"}, 
		{"COLUMN_SYSTEM_RELEASE", "Release"},
		{"COLUMN_TARGET_RELEASE", "Target"},
		{"COLUMN_TASK_DESCRIPTION", "Description"},
		{"COLUMN_TASK_STATUS", "Status"},
		{"COLUMN_TASK_TITLE", "Task"},
		{"COLUMN_TASKS_TO_RUN", "Data to Gather"},
		{"COLUMN_USER_ID", "User"},
		{"COLUMN_USING_DSLO", "Central Site Distribution"},
		{"COLUMN_USING_TLS", "Secure (TLS)"},
		{"COLUMN_USING_VIRTUAL_MEDIA", "Virtual Media Install"},
		
		//************************************************************************		
		// Check descriptions
		//************************************************************************
	
		{"DESCRIPTION_ACTIVE_NWSD", "Active Integrated Servers"}, 
		{"DESCRIPTION_ALLOCATE_LIC_SPACE", "LIC Space Allocated"},
		{"DESCRIPTION_BRMS_CHECKS", "BRMS"}, 
		{"DESCRIPTION_BRMS_REPORTS","BRMS Reports"},
		{"DESCRIPTION_CHANGED_COMMANDS", "Command Defaults"}, 
		{"DESCRIPTION_CLOUD_BRMS_INSTALL","BRMS Installation"},
		{"DESCRIPTION_CLOUD_CLOUD_INIT","Cloud-Init"},
		{"DESCRIPTION_CLOUD_LICENSED_PGMS","Licensed Products"},
		{"DESCRIPTION_CLOUD_MINIMUM_LEVELS","Minimum PTF Levels"},
		{"DESCRIPTION_CLOUD_OPEN_SOURCE","Open Source Packages"},
		{"DESCRIPTION_CLUSTER_MEMBER", "Server in Cluster"},
		{"DESCRIPTION_COLLECTION_SERVICES", "Performance Data Collected"}, 
		{"DESCRIPTION_CONTIGUOUS_STORAGE", "Contiguous Storage"},
		{"DESCRIPTION_CPU_AND_MEMORY", "CPU and Memory"},
		{"DESCRIPTION_D910_STORAGE","D910 Attached Storage"},
		{"DESCRIPTION_DAMAGED_PROFILES","Damaged System Profiles"},
		{"DESCRIPTION_DBXREF_FILES", "Database Cross Reference Files"},
		{"DESCRIPTION_DISK_CAPACITY", "Disk Capacity"},
		{"DESCRIPTION_DOMINO_INSTALLED", "Domino Installed / Active"},
		{"DESCRIPTION_DUPLICATE_FILES", "Duplicate Files in IBM Libraries"},
		{"DESCRIPTION_ENVIRONMENT_VARS", "Environment Variables"},
		{"DESCRIPTION_EXIT_PROGRAMS", "Exit Programs"}, 
		{"DESCRIPTION_FIRMWARE_LEVEL", "Firmware Level"}, 
		{"DESCRIPTION_HARDWARE_INFO", "Hardware Information"},
		{"DESCRIPTION_HARDWARE_MODEL", "Hardware Model"},
		{"DESCRIPTION_HSL_LOOP_IOP", "RIO/HSL Loop and IOP Based Hardware"},
		{"DESCRIPTION_INSTALL_MANAGER", "IBM Installation Manager"},
		{"DESCRIPTION_JAVA", "Java Compatibility"},
		{"DESCRIPTION_LIBRARIES_IN_ASP1", "IBM Libraries in ASP 1"},
		{"DESCRIPTION_LIBRARY_LISTS", "Library Lists"},
		{"DESCRIPTION_LICENSED_PROGRAMS", "Licensed Programs"},
		{"DESCRIPTION_MGTOOLS_LIBRARY", "QMGTOOLS Library"},
		{"DESCRIPTION_MISCELLANOUS_CHECKS", "Miscellaneous Checks"},
		{"DESCRIPTION_PRUV_LIBRARY", "Created by PRUV utility for historical data."},
		{"DESCRIPTION_PTF_LEVELS", "PTF Information"},
		{"DESCRIPTION_PTFS_PERM_APPLIED", "PTFs Permanently Applied"},
		{"DESCRIPTION_QAQQINI_OPTIONS", "QAQQINI Options Files"},
		{"DESCRIPTION_REQUIRED_PTFS", "Required PTFs"},
		{"DESCRIPTION_RETRIEVE_SYS_INFO", "Retrieve System Information"},
		{"DESCRIPTION_SAVE_SYSTEM_VALUES", "System Values"},
		{"DESCRIPTION_SOFTWARE_AGREEMENTS", "Software Agreements Accepted"},
		{"DESCRIPTION_SQL_PLAN_CACHE", "SQL Plan Cache"},
		{"DESCRIPTION_SQL_PROGRAMS", "SQL Programs"},
		{"DESCRIPTION_SYSTEM_LIMITS", "System Limits"}, 
		{"DESCRIPTION_SYSTEM_VALUES", "System Values"},
		{"DESCRIPTION_TLS_CONFIGURATION", "TLS Configuration"},
		
		//************************************************************************
		// Check details - detailed descriptions
		//************************************************************************
		
		{"DETAILS_ACTIVE_NWSD","An upgrade may fail if an integrated server is active. It is suggested to stop active integrated servers before upgrading."}, 
		{"DETAILS_ALLOCATE_LIC_SPACE","The Allocate LIC Space check will determine if the system currently has the LIC space required to upgrade to the specified target release."},
		{"DETAILS_BRMS_CHECKS","This check will look for known conditions with BRMS that may cause an upgrade to fail."}, 
		{"DETAILS_BRMS_REPORTS","Produces the Recovery Analysis (BRMS Backup Recovery and Media Services) reports with the steps required to restore a portion of the system or the entire system. It is recommended to print the Recovery Analysis reports prior to restoring the system or portion of the system to assure that required media is available and that all necessary saves have been performed. This task produces the reports and places the results into physical files in the QPRUV library."},
		{"DETAILS_CHANGED_COMMANDS","Determines if any commands have had their default values changed via the CHGCMDDFT CL command. These changes are during an upgrade."},
		{"DETAILS_CLOUD_BRMS_INSTALL","Determines if the correct BRMS licensed products and PTFs are installed to ensure proper BRMS functionality."},
		{"DETAILS_CLOUD_CLOUD_INIT","Determines if cloud-init needs to be enabled to allow this partition to be captured."},
		{"DETAILS_CLOUD_LICENSED_PGMS","This check will determine if the licensed products required for a migration to the cloud are installed."},
		{"DETAILS_CLOUD_MINIMUM_LEVELS","This check will inspect system PTF and group levels to ensure minimum levels for cloud migration are met."},
		{"DETAILS_CLOUD_OPEN_SOURCE","This check will determine if the minimium levels of Open Source packages are installed to enable cloud migration."},
		{"DETAILS_CLUSTER_MEMBER", "This check will determine if the server is part of a cluster. This is equivalent to using the DSPCLUINF command to check if cluster information has been defined."}, 
		{"DETAILS_COLLECTION_SERVICES","It is stongly recommended that at least 7 days worth of performance data is collected prior to an upgrade."},
		{"DETAILS_CONTIGUOUS_STORAGE","Verifies that there is enough contiguous internal storage to support the upgrade."},
		{"DETAILS_CPU_AND_MEMORY","This check will determine if this system meets the minimum thresholds for CPU and memory to support the target release."}, 
		{"DETAILS_D910_STORAGE","Checks the system to see if any Dell storage devices are attached using the D910 device driver."},
		{"DETAILS_DAMAGED_PROFILES","This check ensures that the user profiles required for an installation are not currently damaged."},
		{"DETAILS_DBXREF_FILES","This check will determine if the datatabase cross reference files are in an error state."},
		{"DETAILS_DISK_CAPACITY","Determine if the system has the disk capacity to upgrade the system to the target release. This check is based on the System ASP size, the QSTGLOWLMT system value, and the size of the selected target release."}, 
		{"DETAILS_DOMINO_INSTALLED","This check determines if Domino is installed. If so, it is recommended that the Domino web site be reviewed for any upgrade notes. If Domino is installed, the check will also determine if any servers are currently started and recommend that they be stopped prior to the upgrade."}, 
		{"DETAILS_DUPLICATE_FILES","When some files with different file levels are restored over the top of the current files using ALWOBJDIF(*ALL), then this can sometimes cause 'duplicate' files."},
		{"DETAILS_ENVIRONMENT_VARS","This check will look for any system wide environment variables that could cause problems after the upgrade has completed."}, 
		{"DETAILS_EXIT_PROGRAMS","This check looks for registered exit programs that may interfere with the upgrade process."}, 
		{"DETAILS_EXTERNAL_STORAGE","This check attempts to determine if a DS8000 series storage unit is attached to the system, and reports a potential operating system/firmware incompatibility if one is detected."},
		{"DETAILS_FIRMWARE_LEVEL", "Determine if the current level of firmware supports the target release."},
		{"DETAILS_HARDWARE_INFO","Gathers information about the hardware of the system and stores this information in the QPRUV library."},
		{"DETAILS_HARDWARE_MODEL", "This check will look at the type and model of the current system, and determine if it will support the target version of IBM i."},
		{"DETAILS_HSL_LOOP_IOP", "This check will look for hardware known to be unsupported at the target release."},
		{"DETAILS_IBM_I_ACCESS", "Checking level of IBM i Access for Windows installed on this computer."},
		{"DETAILS_INSTALL_MANAGER", "Inspects the current version of IBM installation manager to determine if it is compatible with the target version of IBM i."},
		{"DETAILS_JAVA", "Checks to determine if currently installed JDK product options are supported at the target version of IBM i. Inspects the JAVA_HOME system-wide environment variable to determine if it is valid. If available, will check active JVMs to determine if they are using a version supported at the target release."}, 
		{"DETAILS_LIBRARIES_IN_ASP1","This is a check for an IBM library that has been moved to a user Auxiliary Storage Pool. This can cause problems if the IBM libraries are not in ASP 1 when performing an upgrade. These libraries will not be updated or PTFs will not be applied properly."},
		{"DETAILS_LIBRARY_LISTS","Determine if the QSYSLIBL or QUSRLIBL system values contain libraries that are not required for an upgrade. Check the job description of user profile {0} for libraries not required for an upgrade."}, 
		{"DETAILS_LICENSED_PROGRAMS", "Checks the currently installed licensed programs, and determines if they are supported on the target release."}, 
		{"DETAILS_MGTOOLS_LIBRARY", "Checks the installation date of the QMGTOOLS library, to look for downlevel versions that may cause issues."},
		{"DETAILS_MISCELLANEOUS_CHECKS", "Checks for any other potential error conditions that do not fit with any other check."}, 
		{"DETAILS_OBJECT_CONVERSION","The Analyze Object Conversion (ANZOBJCVN) command is available through a set of fixes (PTFs) to assist in preparation for an IBM i upgrade to a target release. This check will verify that the PTFs required to run this command are installed and that the command has been run within the last 30 days."}, 
		{"DETAILS_PTF_LEVELS","Gathers information about all PTFs currently on the system, as well as PTF group levels. Information is stored in the QPRUV library."},
		{"DETAILS_PTFS_PERM_APPLIED","All {0}999 PTFs should be permanently applied before upgrading the operating system to a higher release. This will improve storage space and efficiency. If PTFs are not permanently applied, the save files used to permanently apply these PTFs could remain orphaned after the upgrade until a DLTPTF is issued."}, 
		{"DETAILS_QAQQINI_OPTIONS","Looks for any QAQQINI options files on the system that have options not supported on the target release."},
		{"DETAILS_REQUIRED_PTFS","The Required PTF check will determine if the system currently has the PTFs required to upgrade to the specified target release."}, 
		{"DETAILS_RETRIEVE_SYS_INFO", "Saves the output from the Retrieve System Information (RTVSYSINF) command in the QPRUV library."},
		{"DETAILS_SAVE_SYSTEM_VALUES","Store the values of all current system values in an SQL table in the QPRUV library."}, 
		{"DETAILS_SOFTWARE_AGREEMENTS","This check will determine if the software agreements for LIC and IBM i have been accepted for the specified target release."}, 
		{"DETAILS_SQL_PLAN_CACHE","Dumps the contents of the SQL Plan Cache and stores the result in a save file in the QPRUV library."},
		{"DETAILS_SQL_PROGRAMS","Looks for SQL programs nearing the storage limit for SQL-related objects stored in their associated space."},
		{"DETAILS_SYSTEM_LIMITS", "Checks the system to determine if any system limits are being approached that could impact an upgrade."}, 
		{"DETAILS_TLS_CONFIGURATION","Inspects system values to verify current TLS ciphers/protocols are supported on the target release."},
		{"DETAILS_SYSTEM_VALUES", "System values will be evaluated for certain conditions that may be an issue during the upgrade process."},
		
		//************************************************************************
		// Recommendations
		//************************************************************************		

		{"RECOMMEND_BRMS_REPORTS", "BRMS Reports should be gathered a single time prior to upgrade."},
		{"RECOMMEND_HARDWARE_INFO","Hardware information should be collected a single time prior to upgrade."},
		{"RECOMMEND_PTF_LEVELS","PTF information should be collected a single time prior to upgrade."},
		{"RECOMMEND_RETRIEVE_SYS_INFO","Retrieve System Information should be gathered a single time prior to upgrade."}, 
		{"RECOMMEND_SAVE_SYSTEM_VALUES","System Values should be gathered a single time prior to upgrade."},
		{"RECOMMEND_SQL_PLAN_CACHE","The SQL Plan Cache should be collected at the end of day, each day, for one week prior to upgrade."},
				
		//************************************************************************
		// File and object descriptions
		//************************************************************************		

		{"OBJECT_BRMS_REPORT", "BRMS recovery report {0}."}, 
		{"OBJECT_DSPHDWRSC_TABLE","SQL table containing DSPHDWRSC output."},
		{"OBJECT_DSPPTF_TABLE","SQL table containing DSPPTF output."},
		{"OBJECT_GROUP_PTF_TABLE","SQL table containing PTF Group information."},
		{"OBJECT_RETRIEVE_SYS_INFO","Objects (QSIZ* / QIZ*) associated with RTVSYSINF."},
		{"OBJECT_SAVE_SYSTEM_VALUES","SQL table containing System Value information."},
		{"OBJECT_SQL_PLAN_CACHE","Save file containing SQE Plan Cache dump."},
		
		//************************************************************************
		// Status strings
		//************************************************************************

		{"STATUS_APPLY_NEXT_IPL","Apply at Next IPL"},
		{"STATUS_ERROR","Error"},
		{"STATUS_INSTALLED","Installed"},
		{"STATUS_NOT_APPLICABLE","Not Applicable"},
		{"STATUS_NOT_DEFINED", "Status Not Defined"},
		{"STATUS_NOT_INSTALLED","Not Installed"},
		{"STATUS_ON_ORDER","On Order"},
		{"STATUS_RELATED_GROUP", "Related Group"},
		{"STATUS_SUPPORTED_ONLY", "Supported Only"},
		{"STATUS_UNKNOWN", "Unknown"},
		
		//************************************************************************
		// Report titles
		//************************************************************************

		{"REPORT_CLOUD_MIGRATION_RESULTS", "Cloud Migration Check Results"},
		{"REPORT_POST_UPGRADE_RESULTS", "Post-Upgrade Check Results"},
		{"REPORT_PRE_UPGRADE_RESULTS", "Pre-Upgrade Check Results"},
		
		//************************************************************************
		// IBM i operator strings
		//************************************************************************		

		{"OPERATOR_CONTAINS_ANY_CHECK", "contains"}, 
		{"OPERATOR_CONTAINS_ANY_FIX", "to contain"},
		{"OPERATOR_EQUAL_CHECK", "equal to"},
		{"OPERATOR_EQUAL_FIX", "to be equal to"},
		{"OPERATOR_GREATER_EQUAL_CHECK", "greater than or equal to"},
		{"OPERATOR_GREATER_EQUAL_FIX", "to be greater than or equal to"},
		{"OPERATOR_LESS_EQUAL_CHECK", "less than or equal to"},
		{"OPERATOR_LESS_EQUAL_FIX", "to be less than or equal to"},
		
		//************************************************************************
		// Category names for checks
		//************************************************************************		
		
		{"CATEGORY_ALL", "All"},
		{"CATEGORY_HIGH_PLUS_FAST", "High Priority + Fast"},
		{"CATEGORY_FAST", "Fast"},
		{"CATEGORY_HIGH_PRIORITY", "High Priority"},
		{"CATEGORY_NONE", "None"},
		
		//************************************************************************
		// Long run warning messages
		//************************************************************************		
		
		{"MESSAGE_LONG_RUN_ALL_CHECKS", "Selecting 'All' for Checks to Run may result in a very long completion time."},
		{"MESSAGE_LONG_RUN_ALL_TASKS", "Selecting 'All' for Data to Gather may result in a very long completion time."},
		
		//************************************************************************
		// Output location message
		//************************************************************************		
		
		{"MESSAGE_OUTPUT_LOCATION", "Output is located in:\n {0}"},
		
		//************************************************************************	
		// PTF order messages
		//************************************************************************	
		
		{"TEXT_ORDER_RECOMMENDED_PTFS", "Order Recommended PTFs"},
		{"TEXT_ORDER_REQUIRED_PTFS", "Order Required PTFs"},
		{"TEXT_ORDER_REQUIRED_RECOMMENDED", "Order Required and Recommended PTFs"},
		{"TEXT_USE_PTF_ORDER_URL", "Use the following URL(s) to order missing PTFs:"},
		
		//************************************************************************	
		// Generally applicable strings
		//************************************************************************	
		
		{"TEXT_NONE", "None"},
		{"TEXT_THIS_AND_THAT", "{0} and {1}"}, // e.g. file A and file B
		{"TEXT_BASE_OPERATING_SYSTEM", "base operating system"},
		{"TEXT_PRODUCT_DROPPED_AT", "{0} dropped at {1}"},
		
		//************************************************************************		
		// Generic text
		//************************************************************************		
		
		{"TEXT_VIEW_RESULTS", "Select an item from the list to view results.<br><br>Double-click to expand or collapse a branch."},

		//************************************************************************		
		// Exceptions
		//************************************************************************		

		{"EXCEPTION_MUST_ACCEPT", "You must accept the license agreements in order to continue."},
		{"EXCEPTION_NO_SYSTEM_SET", "Sytem name has not been specified."},
		{"EXCEPTION_NO_USER_SET", "User ID has not been specified."},
		{"EXCEPTION_NEED_ONE_SYSTEM", "Must define at least one system."},
		{"EXCEPTION_PRUV_DIR_CREATE", "Unable to create PRUV directory."},
		{"EXCEPTION_PRUV_SECUREDIR_CREATE","Unable to create PRUV security directory"},
		{"EXCEPTION_BRMS_PF_DELETE", "Unable to replace existing report."},
		{"EXCEPTION_BRMS_PF_CREATE", "Unable to create physical file to store BRMS report."},
		{"EXCEPTION_BRMS_REPORTS_MISSING", "Unable to locate all BRMS reports."},
		{"EXCEPTION_BRMS_COPY_REPORT", "Error copying BRMS report to physical file."},
		{"EXCEPTION_MISSING_PTF_PROPS", "Could not locate ptf.properties file."},
		{"EXCEPTION_INVALID_PTF_PROPS", "Incorrectly formatted PTF properties file."},
		{"EXCEPTION_NO_LICPGM_PROPERTIES", "Could not locate licensed programs properties file."},
		{"EXCEPTION_NO_AVAILABLE_FILE", "Unable to determine available save file name."},
		{"EXCEPTION_UNKNOWN_HOST", "System name is an unknown host."},
		{"EXCEPTION_DUPLICATE_SYSTEM", "System already in list."},
		{"EXCEPTION_NO_CHECKS_SELECTED", "Please select at least one check to run."},
		{"EXCEPTION_LIST_PTF_INCOMPLETE", "List PTF API returned incomplete list."},
		{"EXCEPTION_UNEXPECTED_NAME_API", "Unexpected name in count objects API: {0}"},
		{"EXCEPTION_READING_PTF_SPACE", "Unable to read list of PTFs from user space."},
		{"EXCEPTION_INSUFFICIENT_AUTH", "Not enough authority.\nAt a minimum the following authorities are required: \n*ALLOBJ"},
		{"EXCEPTION_USER_SPACE_READ", "Unable to read from user space."},
		{"EXCEPTION_RECURSION_QUSLOBJ", "Recursion error while counting objects with QUSLOBJ API."},
		{"EXCEPTION_QUSLOBJ_INCOMPLETE", "Incomplete information returned from QUSLOBJ API."},
		{"EXCEPTION_QUSLOBJ_STATUS", "Unexpected status ({0}) returned from QUSLOBJ API."},
		{"EXCEPTION_USER_SPACE_LIST_READ", "Unable to read user space list header."},
		{"EXCEPTION_UNKNOWN_VALUE_TYPE", "Unrecognized system value type: {0}"},
		{"EXCEPTION_LICENSES_MISSING", "No licenses exist to accept."},
		{"EXCEPTION_NO_TASK_SELECTED", "Please select at least one task to perform."},
		{"EXCEPTION_REMOVE_LIST_EMPTY", "Must select at least one system to remove."},
		{"EXCEPTION_NO_PRODUCTS_FOUDN", "System product list returned no products."},
		{"EXCEPTION_PRODUCT_LIST_EMPTY", "Empty product list returned from server."},
		{"EXCEPTION_UNKNOWN_RELEASE", "The release you are upgrading from is not a supported release for this tool."},
		{"EXCEPTION_UNSUPPORTED_PATH", "The target release you have selected is not a supported upgrade path from the current release."},
		{"EXCEPTION_UNSUPPORTED_PATHS", "At least one of the selected target releases is not valid. Choose a valid upgrade path, or set the checks to run to 'None' for that system."},

		//************************************************************************		
		// Information for subchecks
		//************************************************************************		
		
		{"SUBCHECK_BRMS_JAR_FILE", "BRMS Jar File:"},
		{"SUBCHECK_BRMS_QUSRBRM_FILES", "BRMS QUSRBRM Files:"},
		{"SUBCHECK_BRMS_LOGICAL_FILES", "BRMS Logical Files:"},
		{"SUBCHECK_BRMS_CLOUD_SAVES", "BRMS Cloud Backup:"},
		{"SUBCHECK_CS_COLLECTION_LIBRARY", "Collection library:"},
		{"SUBCHECK_CS_CURRENT_DEFINITION", "Current definition:"},
		{"SUBCHECK_CS_DEFAULT_DEFINITION", "Default definition:"},
		{"SUBCHECK_CS_DBFILE_RETENTION","Retention of standard files:"},
		{"SUBCHECK_CS_MGTCOL_RETENTION","Retention of *MGTCOL objects:"},
		{"SUBCHECK_MIRRORED_DISKS", "Mirrored Disk Units:"},
		{"SUBCHECK_NUMBER_OF_LIBRARIES", "Number of libraries:"},
		{"SUBCHECK_OBJECTS_IN_LIBRARY", "Objects in library {0}:"},
		
		//************************************************************************		
		// Information for display of summary	
		//************************************************************************		

		{"SUMMARY_BRMS_FILE_NOT_FOUND","BRMS file not present."},
		{"SUMMARY_BRMS_LIB_NOT_FOUND","BRMS library not present."},
		{"SUMMARY_BRMS_JAR_NOT_FOUND","Jar file is not present"},
		{"SUMMARY_BRMS_JAR_NOT_DSLO","Not using DSLO media"},
		{"SUMMARY_BRMS_NO_CLOUD_DTTARA", "Cloud backup data area not detected."},	
		{"SUMMARY_BRMS_NO_BAD_LOGICALS", "No invalid logical files detected."},
		{"SUMMARY_BRMS_NO_BAD_USERFILES", "No invalid user files detected."},
		{"SUMMARY_LIMIT_NOT_DEFINED", "Limit not defined for target release"},
		{"SUMMARY_MIRRORED_NONE_FOUND","No mirrored disk units found"},
		{"SUMMARY_MIRRORED_NONE_IN_RANGE","No mirrored units in 1.1-2.1TB range"},
		
		
		//************************************************************************		
		// Task status text. Not HTML.
		//************************************************************************		

		{"TASK_ATTENTION", "Attention"},
		{"TASK_FAILED", "Failed"},
		{"TASK_INFORMATION", "Information"},
		{"TASK_NOT_STARTED", "Not yet started"},
		{"TASK_RUNNING", "In progress..."},
		{"TASK_SUCCESS", "Completed"},

		//************************************************************************		
		// PTF information for display		
		//************************************************************************		

		{"TEXT_PRODUCT_OPTION", "Product: {0}, Option: {1} ({2})"},
		
		//************************************************************************	
		// TLS Provider information		
		//************************************************************************	
		
		{"TLS_PROVIDER_NAME","PRUV Proxy Security Provider"}, 
		{"TLS_PROVIDER_INFORMATION","PRUV Proxy Security Provider"},
		
  	};

    /**
     * Called by ListResourceBundle when it first needs the table, not on every lookup, so it must
     * already hold every key by then. The TEXT_WELCOME_NOTE value is built by string concatenation
     * with ApplicationURL.IBMI_I_DOCUMENTATION.toHTML() inside the static initializer. That call
     * therefore runs once, when this class is initialized, and its result is frozen into the
     * table. An exception thrown there would surface as a failure to initialize this class,
     * preventing any string in the bundle from loading. Entries wrapped in <html> or containing
     * <br>, <ul> or \n carry their own formatting. They display as intended only where the
     * receiving component or page interprets that markup or line break.
     */
    @Override
    protected Object[][] getContents() {
    	// Returns the shared static array itself rather than a copy. Only ListResourceBundle's
    	// one-time load reads it here, so lookups reflect what the array held at that moment; to
    	// add or change text, edit the pairs in CONTENTS.
    	return CONTENTS;
    }  
}
