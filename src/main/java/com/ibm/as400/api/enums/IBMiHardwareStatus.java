/*
 * Maps the one-character hardware status code from List Hardware Resources output onto enum
 * constants, with internal constants for a missing field and an unknown code. read takes one
 * character from an APIStructureReader and hands it to lookup, which compares it with each
 * constant's code and writes a trace message when none matches. toString yields the description.
 */
package com.ibm.as400.api.enums;

import java.util.Arrays;
import java.util.List;

import com.ibm.as400.api.APIStructureReader;
import com.ibm.as400.api.APITrace;
import com.ibm.as400.api.Copyright;

/**
 * Defines the different hardware status codes returned by the List Hardware
 * Resources command
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public enum IBMiHardwareStatus {
    // Values returned by the API and APIStructureReader
    NOT_APPLICABLE("0", "Not Applicable"), OPERATIONAL("1", "Operational"), 
    INOPERATIVE("2", "Inoperative"), NOT_DETECTED("3", "Not Detected"),

    // Internal only values
    NOT_PRESENT_IN_API("ZYXXYZ", "Not Present in API"), NOT_RECOGNIZED("XYZZYX", "Not Recognized");

    private final String status;
    private final String description;

    private IBMiHardwareStatus(String value, String description) {
        this.status = value;
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public String getStatus() {
        return this.status;
    }

    public static IBMiHardwareStatus lookup(String value) {
        // Unlike the other lookups, a null code maps to NOT_PRESENT_IN_API here, not
        // NOT_RECOGNIZED, and no trace message is written.
        if (value == null) return NOT_PRESENT_IN_API;

        List<IBMiHardwareStatus> list = Arrays.asList(values());
        for (IBMiHardwareStatus s: list) {
            // The comparison is called on the constant's code, which is always set from a non-null
            // literal, so the caller's value is never dereferenced.
            if (s.getStatus().equals(value)) return s;
        }

        String warning = String.format("Unrecognized hardware status value: %s", value);
        APITrace.staticInformation(IBMiHardwareStatus.class, warning);
        return NOT_RECOGNIZED;
    }

    public static IBMiHardwareStatus read(APIStructureReader reader) {
        if (reader == null) return NOT_PRESENT_IN_API;
        // With no byte left, the one-byte field is skipped as a read would advance, and reported
        // absent; example: a present "2" returns INOPERATIVE.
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
