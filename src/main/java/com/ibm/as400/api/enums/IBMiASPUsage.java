/*
 * Converts the four-byte integer ASP usage field of List ASP output into enum constants, with
 * internal constants for an absent field and an unknown code. read pulls the integer from an
 * APIStructureReader and delegates to lookup, which returns the first constant with an equal code
 * or logs a trace warning and falls back to NOT_RECOGNIZED.
 */
package com.ibm.as400.api.enums;

import java.util.Arrays;
import java.util.List;

import com.ibm.as400.api.APIStructureReader;
import com.ibm.as400.api.APITrace;
import com.ibm.as400.api.Copyright;

/**
 * Defines the ASP Usage values returned by the IBM i List ASP API
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public enum IBMiASPUsage {
    // Values returned by the API and APIStructureReader
    NOT_APPLICABLE(0, "Not Applicable or Not Known"), USER_DEFINED_FILE(1, "User-Defined File System"),
    PRIMARY(2, "Primary"), SECONDARY(3, "Secondary"), 

    // Internal only values
    NOT_PRESENT_IN_API(Integer.MIN_VALUE + 1, "Not Present in API"),
    /**
     * Internal codes sit at Integer.MIN_VALUE and MIN_VALUE + 1, away from the API's 0 to 3, yet
     * lookup still matches a raw value equal to either.
     */
    NOT_RECOGNIZED(Integer.MIN_VALUE, "Not Recognized");
    
    private final int usage;
    private final String description;

    private IBMiASPUsage(int value, String description) {
        this.usage = value;
        this.description = description;
    }
    
    public String getDescription() {
        return this.description;
    }

    public int getUsage() {
        return this.usage;
    }

    /**
     * Example: a raw 2 returns PRIMARY; a raw 7 matches nothing, logs "Unrecognized ASP usage
     * value: 7" and returns NOT_RECOGNIZED.
     */
    public static IBMiASPUsage lookup(int value) {
        List<IBMiASPUsage> list = Arrays.asList(values());
        for (IBMiASPUsage s: list) {
            if (value == s.getUsage()) return s;
        }

        String warning = String.format("Unrecognized ASP usage value: %d", value);
        APITrace.staticInformation(IBMiASPUsage.class, warning);
        return NOT_RECOGNIZED;
    }

    public static IBMiASPUsage read(APIStructureReader reader) {
        if (reader == null) return NOT_PRESENT_IN_API;
        // A truncated buffer still advances by four bytes so the reader's position moves as after
        // a full read, and the field reports NOT_PRESENT_IN_API.
        if (reader.available() < 4) {
            // There isn't any data left to process
            reader.skip(4);
            return NOT_PRESENT_IN_API;
        }
        
        int usage = reader.getInteger();
        return lookup(usage);
    }

    @Override
    public String toString() {
        return getDescription();
    }

}
