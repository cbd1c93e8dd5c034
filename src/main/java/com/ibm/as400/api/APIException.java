package com.ibm.as400.api;

/**
 * Base API exception used for all exception generated from APIs or internally generated errors.
 */
@Copyright(value = "Licensed Materials - Property of IBM, COPYRIGHT 2023,2025 " //$NON-NLS-1$
		+ " All Rights Reserved. US Government Users restricted Rights - Use, Duplication or " //$NON-NLS-1$
		+ "Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.") //$NON-NLS-1$
public class APIException extends Exception {

	public APIException(String message) {
		super(message);
	}

}
// End of File
