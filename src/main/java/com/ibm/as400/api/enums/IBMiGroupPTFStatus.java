/*
 * Decodes the four-byte integer group status from List Group PTFs output into enum constants
 * covering codes 0 through 9, plus internal constants for a missing field and an unknown code.
 * read takes the integer from an APIStructureReader and passes it to lookup, which scans the
 * constants in declaration order and logs a trace message on a miss. The description doubles as
 * the toString text.
 */
package com.ibm.as400.api.enums;

import java.util.Arrays;
import java.util.List;

import com.ibm.as400.api.APIStructureReader;
import com.ibm.as400.api.APITrace;
import com.ibm.as400.api.Copyright;

/**
 * Defines the group status values returned from the
 * List Group PTFs API.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public enum IBMiGroupPTFStatus {
    // Values returned by the API and APIStructureReader
    UNKNOWN(0, "Unknown"), NOT_APPLICABLE(1, "Not Applicable"), SUPPORTED_ONLY(2, "Supported Only"),
    NOT_INSTALLED(3, "Not Installed"), INSTALLED(4, "Installed"), ERROR(5, "Error"), NOT_FOUND(6, "Not Found"),
    APPLY_NEXT_IPL(7, "Apply at Next IPL"), RELATED_GROUP(8, "Related Group"), ON_ORDER(9, "On Order"),

    // Internal only values
    NOT_PRESENT_IN_API(Integer.MIN_VALUE + 1, "Not Present in API"), NOT_RECOGNIZED(Integer.MIN_VALUE, "Not Recognized");

    /**
     * API codes run 0 to 9; the internal constants use Integer.MIN_VALUE and MIN_VALUE + 1 so they
     * stay outside that range.
     */
    private final int status;
    private final String description;

    private IBMiGroupPTFStatus(int value, String description) {
        this.status = value;
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Example: a raw 4 returns INSTALLED; a raw 10 matches no constant, logs "Unrecognized group
     * status value: 10" and returns NOT_RECOGNIZED.
     */
    public static IBMiGroupPTFStatus lookup(int value) {
        List<IBMiGroupPTFStatus> list = Arrays.asList(values());
        for (IBMiGroupPTFStatus status : list) {
            if (value == status.getStatus()) return status;
        }

        String warning = String.format("Unrecognized group status value: %d", value);
        APITrace.staticInformation(IBMiGroupPTFStatus.class, warning);
        return NOT_RECOGNIZED;
    }

    public static IBMiGroupPTFStatus read(APIStructureReader reader) {
        if (reader == null) return NOT_PRESENT_IN_API;
        // When fewer than four bytes remain, the reader is still moved past the field's four-byte
        // width and the result is NOT_PRESENT_IN_API.
        if (reader.available() < 4) {
            // There isn't any data left to process
            reader.skip(4);
            return NOT_PRESENT_IN_API;
        }

        int status = reader.getInteger();
        return lookup(status);
    }

    @Override
    public String toString() {
        return getDescription();
    }

}
