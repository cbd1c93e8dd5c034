package com.ibm.as400.api;

/**
 * Constants used in the API classes. 
 */
@Copyright(value = "Licensed Materials - Property of IBM, COPYRIGHT 2023,2025 " //$NON-NLS-1$
		+ " All Rights Reserved. US Government Users restricted Rights - Use, Duplication or " //$NON-NLS-1$
		+ "Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.") //$NON-NLS-1$
public class APIConstants {

	/** Records retrieved for a list when all available information is requested. */
	public static final int LIST_ALL_SYNCHRONOUSLY = -1;

	/** Value used in the {@link APIDebugBuilder} to represent Java {@code null}. */
	public static final String NULL = "[null]"; //$NON-NLS-1$

	/** Value used in reader classes to indicate the value is not in structure due to format version. */
	public static final int INTEGER_NOT_IN_FORMAT = Integer.MIN_VALUE;

	/** Value used in reader classes to indicate the value is not in structure due to format version. */
	public static final String STRING_NOT_IN_FORMAT = "[NOT IN FORMAT]"; //$NON-NLS-1$

}
// End of File
