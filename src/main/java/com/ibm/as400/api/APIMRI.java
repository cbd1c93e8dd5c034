package com.ibm.as400.api;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Message reference identifiers (MRI) that are used with exceptions or debug messages. The MRI is only the key which can be used by
 * either language dependent service class to perform a lookup on the key to get the message. The same message can thus be shared by
 * several exceptions thrown.
 */
@Copyright(value = "Licensed Materials - Property of IBM, COPYRIGHT 2023,2025 " //$NON-NLS-1$
		+ " All Rights Reserved. US Government Users restricted Rights - Use, Duplication or " //$NON-NLS-1$
		+ "Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.") //$NON-NLS-1$
public class APIMRI {

	public static final String EXCEPTION_DATETIME_AVAILABLE = "EXCEPTION_DATETIME_AVAILABLE"; //$NON-NLS-1$
	public static final String EXCEPTION_DATETIME_INVALID = "EXCEPTION_DATETIME_INVALID"; //$NON-NLS-1$
	public static final String EXCEPTION_FORMAT_ENTRY_SIZE = "EXCEPTION_FORMAT_ENTRY_SIZE"; //$NON-NLS-1$
	public static final String EXCEPTION_FORMAT_NOT_DEFINED = "EXCEPTION_FORMAT_NOT_DEFINED"; //$NON-NLS-1$
	public static final String EXCEPTION_FORMAT_NOT_KNOWN = "EXCEPTION_FORMAT_NOT_KNOWN"; //$NON-NLS-1$
	public static final String EXCEPTION_FORMAT_RETURNED_SIZE = "EXCEPTION_RETURNED_SIZE"; //$NON-NLS-1$
	public static final String EXCEPTION_FORMAT_STRUCTURE_SIZE = "EXCEPTION_FORMAT_STRUCTURE_SIZE"; //$NON-NLS-1$
	public static final String EXCEPTION_GROUP_PTF_HEADER_SIZE = "EXCEPTION_GROUP_PTF_HEADER_SIZE"; //$NON-NLS-1$
	public static final String EXCEPTION_HARDWARE_SEARCH_TYPE = "EXCEPTION_HARDWARE_SEARCH_TYPE"; //$NON-NLS-1$
	public static final String EXCEPTION_PTF_LIST_INCOMPLETE = "EXCEPTION_PTF_LIST_INCOMPLETE"; //$NON-NLS-1$
	public static final String EXCEPTION_RECEIVER_VAR_SIZE = "EXCEPTION_RECEIVER_VAR_SIZE"; //$NON-NLS-1$
	public static final String EXCEPTION_RETRIEVE_RESOURCE_KEY = "EXCEPTION_RETRIEVE_RESOURCE_KEY"; //$NON-NLS-1$
	public static final String EXCEPTION_USER_SPACE_LIST_DATA = "EXCEPTION_USER_SPACE_LIST_DATA"; //$NON-NLS-1$
	public static final String EXCEPTION_USER_SPACE_LIST_HEADER = "EXCEPTION_USER_SPACE_LIST_HEADER"; //$NON-NLS-1$
	public static final String EXCEPTION_USER_SPACE_LIST_INFO = "EXCEPTION_USER_SPACE_LIST_INFO"; //$NON-NLS-1$

	private static final String BUNDLE_NAME = "com.ibm.as400.api.APIResources"; //$NON-NLS-1$
	private static ResourceBundle STRINGS;

	static {
		try {
			STRINGS = ResourceBundle.getBundle(BUNDLE_NAME);
		} catch (Exception exc) {
			APITrace.exception(exc);
			STRINGS = new APIResources();
		}
	}

	public static String get(String key) {
		return (key == null) ? "" : STRINGS.getString(key); //$NON-NLS-1$
	}

	public static String get(String key, Object... parameters) {
		String pattern = get(key);
		return ((parameters == null) || (parameters.length == 0)) ? pattern : new MessageFormat(pattern).format(parameters);
	}

}
// End of File
