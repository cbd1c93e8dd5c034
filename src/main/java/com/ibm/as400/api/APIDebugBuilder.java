/*
 * Accumulates the name/value text returned by toString methods such as APIListInformation's, with
 * each name left-justified in 35 columns. The constructor writes the opening dashed rule. Callers
 * then chain addAttribute, addAttributeIf and addLine, and toString returns the text without its
 * final newline.
 */
package com.ibm.as400.api;

import java.util.List;

/**
 * Simple string builder that provides a bit of formatting on the output.
 * 
 * <pre>
 * --------------------------------------------------
 * Authority:                         *ADDOBJAUT
 * Owner User ID:                     "USER01"       0      4
 * Original Owner User ID:            *CHANGE        0      4
 * System Name:                       "SYSTEMA"     16     10
 * System Name:                       "SYSTEMB"     32     10
 * --------------------------------------------------
 * </pre>
 */
@Copyright(value = "Licensed Materials - Property of IBM, COPYRIGHT 2023,2025 " //$NON-NLS-1$
		+ " All Rights Reserved. US Government Users restricted Rights - Use, Duplication or " //$NON-NLS-1$
		+ "Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.") //$NON-NLS-1$
public class APIDebugBuilder {

	private static final String CRLF = "\n"; //$NON-NLS-1$
	private static final String EMPTY = "[empty]"; //$NON-NLS-1$

	private StringBuilder builder;

	public APIDebugBuilder() {
		this.builder = new StringBuilder();

		addLine("--------------------------------------------------"); //$NON-NLS-1$
	}

	/**
	 * Values are rewritten before printing: null becomes APIConstants.NULL, an Integer equal to
	 * INTEGER_NOT_IN_FORMAT becomes STRING_NOT_IN_FORMAT, and an APIDebugLine becomes its debug
	 * string. A list of three items prints "[size=3]" under the name, followed by three lines with
	 * blank names. Each element passes back through this method, so nested lists expand the same
	 * way, and an empty list prints "[empty]".
	 */
	public APIDebugBuilder addAttribute(String name, Object value) {
		if (value == null) {
			value = APIConstants.NULL;
		} else if (value instanceof Integer && (int) value == APIConstants.INTEGER_NOT_IN_FORMAT) {
			value = APIConstants.STRING_NOT_IN_FORMAT;
		} else if (value instanceof APIDebugLine) {
			value = ((APIDebugLine) value).toDebugString();
		} else if (value instanceof List) {
			List<?> list = (List<?>) value;
			int size = list.size();
			if (size == 0) {
				return addAttribute(name, EMPTY);
			}

			addAttribute(name, String.format("[size=%d]", size)); //$NON-NLS-1$

			for (int i = 0; i < size; i++) {
				addAttribute("", list.get(i)); //$NON-NLS-1$
			}

			return this;
		}

		this.builder.append(String.format("%-35s%s%s", name, value.toString(), CRLF)); //$NON-NLS-1$

		return this;
	}

	/**
	 * A call with a String value and no parameters binds to the two-argument overload, because
	 * Java prefers fixed arity, so plain strings containing % are not treated as formats.
	 */
	public APIDebugBuilder addAttribute(String name, String format, Object... parameters) {
		return addAttribute(name, String.format(format, parameters));
	}

	public APIDebugBuilder addAttributeIf(String name, Object value, boolean condition) {
		return (condition) ? addAttribute(name, value) : this;
	}

	public APIDebugBuilder addAttributeIf(String name, String format, boolean condition, Object... parameters) {
		return (condition) ? addAttribute(name, format, parameters) : this;
	}

	public APIDebugBuilder addLine(String line) {
		this.builder.append(String.format("%s%s", line, CRLF)); //$NON-NLS-1$

		return this;
	}

	/**
	 * Removes the trailing newline to build the result, then appends it again, so later additions
	 * start on a new line and repeated calls return the same text.
	 */
	@Override
	public String toString() {
		String result = ""; //$NON-NLS-1$
		int length = this.builder.length();

		if (length > 0) {
			this.builder.setLength(length - CRLF.length());
			result = this.builder.toString();
			this.builder.append(CRLF);
		}

		return result;
	}

}
// End of File
