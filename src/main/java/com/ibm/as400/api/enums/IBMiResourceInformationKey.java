package com.ibm.as400.api.enums;

import com.ibm.as400.api.Copyright;

/**
 * IBM i Resource Information Key
 */
@Copyright ("Licensed Materials - Property of Example Vendor, COPYRIGHT 2023,2025 "
    + " All Rights Reserved. US Government Users "
    + "restricted Rights - Use, Duplication or Disclosure restricted "
    + "by GSA ADP Schedule Contract with Example Vendor.")
public enum IBMiResourceInformationKey
{
    /**
     * Hardware Type
     */
    HARDWARE_TYPE(3, 9, 4),   

    /**
     * Serial Number
     */
    SERIAL_NUMBER(4, 9, 10),

    /**
     * Hardware Model
     */
    HARDWARE_MODEL(5, 9, 3), 

    ;

    private final int datatype;
    private final int key;
    private final int length;

    private IBMiResourceInformationKey(int key, int datatype, int length)
    {
        this.key = key;
        this.datatype = datatype;
        this.length = length;
    }

    /**
     * Obtain the data type expected for this key
     * @return Datatype
     */
    public int getDataType()
    {
        return this.datatype;
    }

    /**
     * Obtain the expected length for this key
     * @return Expected length
     */
    public int getExpectedLength()
    {
        return this.length;
    }

    /**
     * Obtain the key
     * @return Key
     */
    public int getKey()
    {
        return this.key;
    }
}
