/*
 * Maps the four-byte integer ASP status field of List ASP output to enum constants, plus two
 * internal constants for a missing field and an unmatched code. read takes the integer from an
 * APIStructureReader and passes it to lookup, which scans the constants and writes a trace message
 * when none matches. toString shows the description.
 */
package com.ibm.as400.api.enums;

import java.util.Arrays;
import java.util.List;

import com.ibm.as400.api.APIStructureReader;
import com.ibm.as400.api.APITrace;
import com.ibm.as400.api.Copyright;

/**
 * Defines the ASP Status values returned by the IBM i List ASP API
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public enum IBMiASPStatus {
    // Values returned by the API and APIStructureReader
    NO_STATUS(0, "No Status"), VARIED_OFF(1, "Varied Off"), VARIED_ON(2, "Varied On"), ACTIVE(3, "Active"),
    AVAILABLE(4, "Available"), 

    // Internal only values
    NOT_PRESENT_IN_API(Integer.MIN_VALUE +1, "Not Present in API"),
    /**
     * The internal codes are Integer.MIN_VALUE and the value just above it, and lookup matches
     * them like any other code, so a raw -2147483648 yields NOT_RECOGNIZED without a trace
     * message.
     */
    NOT_RECOGNIZED(Integer.MIN_VALUE, "Not Recognized");
    
    private final int status;
    private final String description;

    private IBMiASPStatus(int status, String description) {
        this.status = status;
        this.description = description;
    }
    
    public String getDescription() {
        return this.description;
    }

    public int getStatus() {
        return this.status;
    }

    public static IBMiASPStatus lookup(int status) {
        List<IBMiASPStatus> list = Arrays.asList(values());
        for (IBMiASPStatus s : list) {
            if (status == s.getStatus()) return s;
        }

        String warning = String.format("Unrecognized ASP status value: %d", status);
        APITrace.staticInformation(IBMiASPStatus.class, warning);
        return NOT_RECOGNIZED;
    }

    public static IBMiASPStatus read(APIStructureReader reader) {
        if (reader == null) return NOT_PRESENT_IN_API;
        // With fewer than four bytes left, the field is still skipped by its full width, as a real
        // read would move the reader, and is reported as absent instead of being decoded from
        // partial bytes.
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
