/*
 * Maps the single status byte of IBM i object output onto enum constants, with internal constants
 * for a status not retrieved, an absent field and an unmatched byte. read takes an unsigned byte
 * from an APIStructureReader and passes it to lookup, which masks it to eight bits, scans the
 * constants and logs a trace message on a miss.
 */
package com.ibm.as400.api.enums;

import java.util.Arrays;
import java.util.List;

import com.ibm.as400.api.APIStructureReader;
import com.ibm.as400.api.APITrace;

/**
 * Defines the external IBM i object status values.
 */
public enum IBMiObjectStatus {
    
    // Values returned by the API and APIStructureReader
    STATUS_OK(0x40, "No Errors Detected"), STATUS_AUTHORITY_ERROR(0xC1, "Authority Error"),
    STATUS_DAMAGED(0xC4, "Object Damaged"), STATUS_LOCKED(0xD3, "Object is Locked"),
    STATUS_PARTIAL_DAMAGE(0xD7, "Object Partially Damaged"),

    // Internal only values
    STATUS_UNKNOWN(0, "Not Retrieved"), NOT_PRESENT_IN_API(256, "Not Present in API"),
    /**
     * NOT_PRESENT_IN_API (256) and NOT_RECOGNIZED (512) exceed 0xFF, so the masked value in lookup
     * never matches them; STATUS_UNKNOWN (0) can still be matched.
     */
    NOT_RECOGNIZED(512, "Not Recognized");
    
    
    private final int value;
    private final String description;

    private IBMiObjectStatus(int value, String description) {
        this.value = value;
        this.description = description;
    }
    
    public String getDescription() {
        return this.description;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Only the low eight bits count: a raw 0x1C4 masks to 0xC4 and returns STATUS_DAMAGED, and a
     * raw 0x100 masks to 0 and returns STATUS_UNKNOWN.
     */
    public static IBMiObjectStatus lookup(int rawvalue) {

        // Make sure we are just working with the low-order byte
        int value = rawvalue & 0xFF;

        List<IBMiObjectStatus> list = Arrays.asList(values());
        for (IBMiObjectStatus s: list) {
            if (value == s.getValue()) return s;
        }
        
        // The masked value, not the raw argument, is printed as two hex digits, for example
        // "0x7F".
        String warning = String.format("Unrecognized object status: 0x%02X", value);
        APITrace.staticInformation(IBMiObjectStatus.class, warning);
        return IBMiObjectStatus.NOT_RECOGNIZED;
    }

    public static IBMiObjectStatus read(APIStructureReader reader) {
        if (reader == null) return NOT_PRESENT_IN_API;
        if (reader.available() < 1) {
            // There isn't any data left to process
            reader.skip(1);
            return NOT_PRESENT_IN_API;
        }
        
        int value = reader.getUnsignedByte();
        return lookup(value);
    }

    @Override
    public String toString() {
        return getDescription();
    }

}
