/*
 * Decodes the one-character PTF IPL action code from List PTFs output into enum constants, plus
 * internal constants for an absent field and an unknown code. read pulls one character from an
 * APIStructureReader and hands it to lookup, which compares it with each constant's code and logs
 * a trace warning when none matches. toString gives the description.
 */
package com.ibm.as400.api.enums;

import java.util.Arrays;
import java.util.List;

import com.ibm.as400.api.APIStructureReader;
import com.ibm.as400.api.APITrace;
import com.ibm.as400.api.Copyright;

/**
 * Defines the PTF IPL action values returned from the
 * List PTFs API.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public enum IBMiPTFIPLAction {
	// Values returned by the API and APIStructureReader
	NONE("0", "None"), TEMPORARILY_APPLY("1", "Temporarily Apply"), TEMPORARILY_REMOVE("2", "Temporarily Remove"),
    PERMANENTLY_APPLY("3", "Permanently Apply"), PERMANENTLY_REMOVE("4", "Permanently Remove"),

	// Internal only values
    NOT_PRESENT_IN_API("ZYXXYZ", "Not Present in API"), NOT_RECOGNIZED("XYZZYX", "Not Recognized");

	/**
	 * Holds the API's one-character code "0" to "4" for real actions; the six-character internal
	 * codes do not equal any one-character read.
	 */
	private final String status;
	private final String description;

	private IBMiPTFIPLAction(String returned_status, String returned_description) {
		this.status = returned_status;
		this.description = returned_description;
	}

	public String getDescription() {
		return this.description;
	}

	public String getStatus() {
		return this.status;
	}

	/**
	 * Null returns NOT_RECOGNIZED without a trace message; example: "3" returns PERMANENTLY_APPLY,
	 * while "9" logs a warning and returns NOT_RECOGNIZED.
	 */
	public static IBMiPTFIPLAction lookup(String status) {
		if (status == null)
			return NOT_RECOGNIZED;

		List<IBMiPTFIPLAction> list = Arrays.asList(values());
		for (IBMiPTFIPLAction p : list) {
			if (p.getStatus().equals(status))
				return p;
		}

		String warning = String.format("Unrecognized PTF IPL action value: %s", status);
		APITrace.staticInformation(IBMiPTFIPLAction.class, warning);
		return NOT_RECOGNIZED;
	}

	public static IBMiPTFIPLAction read(APIStructureReader reader) {
		if (reader == null)
			return NOT_PRESENT_IN_API;
		// With no byte left, the reader is still advanced by the field's one-byte width and the
		// action is reported as NOT_PRESENT_IN_API.
		if (reader.available() < 1) {
			// There isn't any data left to process
			reader.skip(1);
			return NOT_PRESENT_IN_API;
		}

		String status = reader.getString(1);
		return lookup(status);
	}

	@Override
	public String toString() {
		return getDescription();
	}
}
