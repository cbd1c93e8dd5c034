package com.ibm.as400.api;

/**
 * Interface used by the {@link APIDebugBuilder#addAttribute(String, Object) addAttribute} method to consume an object that returns
 * an attribute to be formatted as part of the debug output.
 */
@Copyright(value = "Licensed Materials - Property of IBM, COPYRIGHT 2023,2025 " //$NON-NLS-1$
		+ " All Rights Reserved. US Government Users restricted Rights - Use, Duplication or " //$NON-NLS-1$
		+ "Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.") //$NON-NLS-1$
public interface APIDebugLine {

	/** Return a formatted debug line to be consumed by the {@link APIDebugBuilder} class. */
	String toDebugString();

}
// End of File
