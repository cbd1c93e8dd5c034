/*
 * Each search key holds three ints, a key, a type code and a length, which are set in the
 * constructor and returned unchanged by the getters; the enum has no lookup or validation of its
 * own.
 */
package com.ibm.as400.api.enums;

import com.ibm.as400.api.Copyright;

/**
 * Defines the per system resource search type for the
 * List Hardware Resources class
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public enum IBMiHardwareSearchKey {

    // Values for the search criteria sort
    ALL_RECORDS(-1, 0x09, 1), HARDWARE_TYPE(0x01, 0x09, 10), HARDWARE_MODEL(0x02, 0x09, 10),
    /**
     * ALL_RECORDS is the only entry with a negative key (-1), and BUS_NUMBER is the only one whose
     * type (0x02) and length (4) differ from the 0x09 type and the 1 or 10 lengths of the others.
     */
    SERIAL_NUMBER(0x04, 0x09, 10), SYSTEM_RESOURCE(0x06, 0x09, 1), BUS_NUMBER(0x07, 0x02, 0x04);

    private final int key;
    private final int type;
    private final int length;
    
    private IBMiHardwareSearchKey(int key, int type, int length) {
        this.key = key;
        this.type = type;
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public int getKey() {
        return key;
    }

    public int getType() {
        return type;
    }
}
