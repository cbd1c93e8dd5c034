/*
 * Turns the one-character disk protection code from API output into enum constants, with two
 * internal constants for an absent field and an unmatched code. read takes one character from an
 * APIStructureReader and hands it to lookup, which compares it with each constant's code string
 * and logs a trace warning when nothing matches. toString returns the description.
 */
package com.ibm.as400.api.enums;

import java.util.Arrays;
import java.util.List;

import com.ibm.as400.api.APIStructureReader;
import com.ibm.as400.api.APITrace;
import com.ibm.as400.api.Copyright;

/**
 * Defines the disk protection types used by the IBM i.
 * The string values correspond to the character values
 * returned by API.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public enum IBMiDiskProtectionType {

    // Values returned by the API and APIStructureReader
    NO_PROTECTION("0", "No Protection"), MIRRORED("1", "Mirrored"),
    PARITY_ARRAY("2", "Parity Array"),

    // Internal only values
    NOT_PRESENT_IN_API("ZYXXYZ", "Not Present in API"),
    /**
     * The internal codes are six characters long, so they do not equal a one-character code taken
     * by read.
     */
    NOT_RECOGNIZED("XYZZYX", "Not Recognized");

    private final String type;
    private final String description;

    private IBMiDiskProtectionType(String type, String description) {
        this.type = type;
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public String getType() {
        return this.type;
    }

    public static IBMiDiskProtectionType lookup(String value) {
        // A null code is treated as unrecognized here, with no trace message; an absent field is
        // reported as NOT_PRESENT_IN_API only through read.
        if (value == null) return NOT_RECOGNIZED;

        List<IBMiDiskProtectionType> list = Arrays.asList(values());
        for (IBMiDiskProtectionType p : list) {
            if (value.equals(p.getType())) return p;
        }

        String warning = String.format("Unrecognized disk protection type: %s", value);
        APITrace.staticInformation(IBMiDiskProtectionType.class, warning);
        return NOT_RECOGNIZED;
    }

    public static IBMiDiskProtectionType read(APIStructureReader reader) {
        if (reader == null) return NOT_PRESENT_IN_API;
        // Example: an exhausted reader skips one byte and yields NOT_PRESENT_IN_API, while a
        // present byte read as "7" yields NOT_RECOGNIZED and a trace message.
        if (reader.available() < 1) {
            // There isn't any data left to process
            reader.skip(1);
            return IBMiDiskProtectionType.NOT_PRESENT_IN_API;
        }

        String disktype = reader.getString(1);
        return lookup(disktype);
    }

    @Override
    public String toString() {
        return getDescription();
    }
}
