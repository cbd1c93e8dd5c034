/*
 * Gathers the format names and program definitions that other classes pass to
 * APISystem.createAPIProgram, as APIHandle does with CREATE_HANDLE and DELETE_HANDLE. Each
 * APIProgramDefinition pairs the QSYS library with a program object name, a format name or null,
 * and a descriptive text. Each APIServiceProgramDefinition adds an entry point name within the
 * service program and a boolean argument, which is false in every definition here. All members are
 * static final constants, so each definition is built once when the class loads and is shared by
 * every caller.
 */
package com.ibm.as400.api;

/**
 * Access to IBMi program interfaces provided by the platform. Programs are referenced in other classes via the {@link APIProgramDefinition}
 * class.
 */
@Copyright(value = "Licensed Materials - Property of IBM, COPYRIGHT 2023,2025 " //$NON-NLS-1$
		+ " All Rights Reserved. US Government Users restricted Rights - Use, Duplication or " //$NON-NLS-1$
		+ "Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.") //$NON-NLS-1$
public class API {

	/**
	 * Passed as the format argument of definitions that have no format name, so those definitions
	 * hold null in that position; naming the null keeps every constructor call in the same shape.
	 */
	private static final String NO_FORMAT_DEFINED = null;
	/**
	 * Library name given to every definition in this class.
	 */
	private static final String QSYS = "QSYS"; //$NON-NLS-1$

	/** Formats supported by the API classes. */
	public static final String CFGS0100 = "CFGS0100"; //$NON-NLS-1$
	public static final String CMDD0100 = "CMDD0100"; //$NON-NLS-1$
	public static final String DEST0100 = "DEST0100"; //$NON-NLS-1$
	public static final String GRPR0300 = "GRPR0300"; //$NON-NLS-1$
	public static final String HNDL0100 = "HNDL0100"; //$NON-NLS-1$
	public static final String LPAG0100 = "LPAG0100"; //$NON-NLS-1$
	public static final String LSTG0100 = "LSTG0100"; //$NON-NLS-1$
	public static final String PTFL0100 = "PTFL0100"; //$NON-NLS-1$
	public static final String PTFR0100 = "PTFR0100"; //$NON-NLS-1$
	public static final String RCLI0100 = "RCLI0100"; //$NON-NLS-1$
	/**
	 * RHRI0400 and RHRI0500 are not bound to any definition here; RETRIEVE_HARDWARE_RESOURCE_INFO
	 * carries no format of its own.
	 */
	public static final String RHRI0400 = "RHRI0400"; //$NON-NLS-1$
	public static final String RHRI0500 = "RHRI0500"; //$NON-NLS-1$
	public static final String RHRL0100 = "RHRL0100"; //$NON-NLS-1$
	public static final String RTVI0100 = "RTVI0100"; //$NON-NLS-1$
	/**
	 * Of the SCAI formats, only SCAI1000 is bound to a definition in this class, by
	 * RETRIEVE_COLLECTION_SERVICES_ATTRIBUTES.
	 */
	public static final String SCAI0010 = "SCAI0010"; //$NON-NLS-1$
	public static final String SCAI0100 = "SCAI0100"; //$NON-NLS-1$
	public static final String SCAI0200 = "SCAI0200"; //$NON-NLS-1$
	public static final String SCAI0300 = "SCAI0300"; //$NON-NLS-1$
	public static final String SCAI0400 = "SCAI0400"; //$NON-NLS-1$
	public static final String SCAI0500 = "SCAI0500"; //$NON-NLS-1$
	public static final String SCAI1000 = "SCAI1000"; //$NON-NLS-1$
	public static final String SPRL0100 = "SPRL0100"; //$NON-NLS-1$
	public static final String SSTD0100 = "SSTD0100"; //$NON-NLS-1$
	public static final String TLSA0100 = "TLSA0100"; //$NON-NLS-1$
	public static final String YASP0100 = "YASP0100"; //$NON-NLS-1$
	public static final String YASP0300 = "YASP0300"; //$NON-NLS-1$

	// Program Definitions
	public static final APIProgramDefinition ALLOCATE_LICENSED_INTERNAL_CODE_SPACE = new APIProgramDefinition(QSYS, "QLPALCSP", NO_FORMAT_DEFINED, "Allocate Licensed Internal Code Space"); //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * The list programs (close, get entries, and the two open-list programs) are all built with
	 * NO_FORMAT_DEFINED.
	 */
	public static final APIProgramDefinition CLOSE_LIST = new APIProgramDefinition(QSYS, "QGYCLST", NO_FORMAT_DEFINED, "Close List"); //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * Create Handle and Delete Handle share HNDL0100; APIHandle runs them as a pair to obtain a
	 * handle and later release it.
	 */
	public static final APIProgramDefinition CREATE_HANDLE = new APIProgramDefinition(QSYS, "QRZCRTH", HNDL0100, "Create Handle"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final APIProgramDefinition DELETE_HANDLE = new APIProgramDefinition(QSYS, "QRZDLTH", HNDL0100, "Delete Handle"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final APIProgramDefinition GET_LIST_ENTRIES = new APIProgramDefinition(QSYS, "QGYGTLE", NO_FORMAT_DEFINED, "Get List Entries"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final APIProgramDefinition GET_SYSTEM_SERVICE_TOOLS_DATA = new APIProgramDefinition(QSYS, "QSMGSSTD", SSTD0100, "Get System Service Tools Data"); //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * The only definition whose format is written as a literal rather than one of the constants
	 * above; no OBJL0100 constant is declared.
	 */
	public static final APIProgramDefinition LIST_OBJECTS = new APIProgramDefinition(QSYS, "QUSLOBJ", "OBJL0100", "List Objects"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	/**
	 * Service program definitions take, in order, the library, the service program object, the
	 * entry point name, a boolean, the format and the text.
	 */
	public static final APIServiceProgramDefinition LIST_PROGRAM_TEMPORARY_FIXES = new APIServiceProgramDefinition(QSYS, "QPZLSTFX", "QpzListPTF", false, PTFL0100, "List Program Temporary Fixes"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	/**
	 * QPZGROUP is named by two definitions that differ only in entry point, format and text, so
	 * one service program object supplies both group list procedures.
	 */
	public static final APIServiceProgramDefinition LIST_PTF_GROUP_DETAILS = new APIServiceProgramDefinition(QSYS, "QPZGROUP", "QpzListPtfGroupDetails", false, GRPR0300, "List PTF Group Details"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	public static final APIServiceProgramDefinition LIST_PTF_GROUPS = new APIServiceProgramDefinition(QSYS, "QPZGROUP", "QpzListPtfGroups", false, LSTG0100, "List PTF Groups"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	public static final APIProgramDefinition OPEN_LIST_OF_ASPS = new APIProgramDefinition(QSYS, "QYASPOL", NO_FORMAT_DEFINED, "Open List of ASPs"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final APIProgramDefinition OPEN_LIST_OF_OBJECTS = new APIProgramDefinition(QSYS, "QGYOLOBJ", NO_FORMAT_DEFINED, "Open List of Objects"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final APIServiceProgramDefinition RETRIEVE_CLUSTER_INFORMATION = new APIServiceProgramDefinition(QSYS, "QCSTCTL1", "QcstRetrieveClusterInfo", false, RCLI0100, "Retrieve Cluster Information"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	public static final APIServiceProgramDefinition RETRIEVE_COLLECTION_SERVICES_ATTRIBUTES = new APIServiceProgramDefinition(QSYS, "QYPSCOLL", "QypsRtvColSrvAttributes", false, SCAI1000, "Retrieve Collection Services Attributes"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	public static final APIProgramDefinition RETRIEVE_COMMAND_DEFINITION = new APIProgramDefinition(QSYS, "QCDRCMDD", DEST0100, "Retrieve Command Definition"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final APIProgramDefinition RETRIEVE_CONFIGURATION_STATUS = new APIProgramDefinition(QSYS, "QDCRCFGS", CFGS0100, "Retrieve Configuration Status"); //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * QGYRHR likewise supplies two entry points; the information entry below has no format name.
	 */
	public static final APIServiceProgramDefinition RETRIEVE_HARDWARE_RESOURCE_LIST = new APIServiceProgramDefinition(QSYS, "QGYRHR", "QgyRtvHdwRscList", false, RHRL0100, "Retrieve Hardware Resource List"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	public static final APIServiceProgramDefinition RETRIEVE_HARDWARE_RESOURCE_INFO = new APIServiceProgramDefinition(QSYS, "QGYRHR", "QgyRtvHdwRscInfo", false, NO_FORMAT_DEFINED, "Retrieve Hardware Resource Information"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	public static final APIProgramDefinition RETRIEVE_LAST_SPOOLED_FILE = new APIProgramDefinition(QSYS, "QSPRILSP", SPRL0100, "Retrieve Identity of Last Spooled File Created"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final APIProgramDefinition RETRIEVE_PROGRAM_TEMPORARY_FIX_INFO = new APIProgramDefinition(QSYS, "QPZRTVFX", PTFR0100, "Retrieve Program Temporary Fix Information"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final APIProgramDefinition RETRIEVE_RESOURCE_INFORMATION = new APIProgramDefinition(QSYS, "QRZRRSI", RTVI0100, "Retrieve Resource Information"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final APIProgramDefinition RETRIEVE_SOFTWARE_AGREEMENT = new APIProgramDefinition(QSYS, "QLPRAGR", LPAG0100, "Retrieve Software Agreement"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final APIServiceProgramDefinition RETRIEVE_TLS_ATTRIBUTES = new APIServiceProgramDefinition(QSYS, "QSOTLSA", "QsoRtvTLSA", false, TLSA0100, "Retrieve TLS Attributes"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	public static final APIProgramDefinition SEARCH_HARDWARE_RESOURCE_ENTRY = new APIProgramDefinition(QSYS, "QRZSCHE", NO_FORMAT_DEFINED, "Search Hardware Resource Entry"); //$NON-NLS-1$ //$NON-NLS-2$

}
// End of File
