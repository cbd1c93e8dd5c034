/*
 * Decodes the one-character list completion indicator from generic list output into COMPLETE,
 * INCOMPLETE or PARTIAL, with internal constants for an absent field and an unmatched code. read
 * takes one character from an APIStructureReader and passes it to lookup, which compares it with
 * each constant's value and logs a trace warning on a miss. The description serves as toString.
 */
package com.ibm.as400.api.enums;

import java.util.Arrays;
import java.util.List;

import com.ibm.as400.api.APIStructureReader;
import com.ibm.as400.api.APITrace;
import com.ibm.as400.api.Copyright;

/**
 * Defines the List Complete Indicator values returned by the
 * generic list data engine within the IBM i
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public enum IBMiListCompleteIndicator {
	
	// Values returned by the API and APIStructureReader
	COMPLETE("C", "Complete"), INCOMPLETE("I", "Incomplete"), PARTIAL("P", "Partial"),
	
	// Internal only values
	NOT_PRESENT_IN_API("ZYXXYZ", "Not Present in API"),
	/**
	 * Internal values are six characters, so a one-character indicator from read does not equal
	 * them.
	 */
	NOT_RECOGNIZED("XYZZYX", "Not Recognized");

	
	private final String value;
    private final String description;

    private IBMiListCompleteIndicator(String value, String description) {
        this.value = value;
        this.description = description;
    }
    
    public String getDescription() {
        return this.description;
    }

    public String getValue() {
        return this.value;
    }

    public static IBMiListCompleteIndicator lookup(String value) {
    	// Null maps to NOT_RECOGNIZED without a trace message; example: "P" returns PARTIAL, while
    	// "X" logs "Unrecognized list information indicator: X" and returns NOT_RECOGNIZED.
    	if (value == null) return IBMiListCompleteIndicator.NOT_RECOGNIZED;
    	
    	List<IBMiListCompleteIndicator> list = Arrays.asList(values());
        for (IBMiListCompleteIndicator c: list) {
            if (value.equals(c.getValue())) return c;
        }

        String warning = String.format("Unrecognized list information indicator: %s", value);
        APITrace.staticInformation(IBMiListCompleteIndicator.class, warning);
        return IBMiListCompleteIndicator.NOT_RECOGNIZED;
    }

    public static IBMiListCompleteIndicator read(APIStructureReader reader) {
        if (reader == null) return NOT_PRESENT_IN_API;
        // An exhausted reader is still moved one byte forward, as a completed read would move it,
        // and the indicator is reported as NOT_PRESENT_IN_API.
        if (reader.available() < 1) {
            // There isn't any data left to process
            reader.skip(1);
            return NOT_PRESENT_IN_API;
        }
        
        String value = reader.getString(1);
        return lookup(value);
    }


	@Override
	public String toString() {
		return getDescription();
	}

		
}
