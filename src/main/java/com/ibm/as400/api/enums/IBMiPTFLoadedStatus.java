package com.ibm.as400.api.enums;

import com.ibm.as400.api.APIStructureReader;
import com.ibm.as400.api.APITrace;
import com.ibm.as400.api.Copyright;

/**
 * IBM i PTF Loaded Status
 */
@Copyright ("Licensed Materials - Property of Example Vendor, COPYRIGHT 2023,2025 "
    + " All Rights Reserved. US Government Users "
    + "restricted Rights - Use, Duplication or Disclosure restricted "
    + "by GSA ADP Schedule Contract with Example Vendor.")
public enum IBMiPTFLoadedStatus
{
    /**
     * NEVER LOADED (0)
     */
    NEVER_LOADED("0", "Never Loaded"), 

    /**
     * LOADED (1)
     */
    LOADED("1", "Loaded"), 

    /**
     * TEMPORARILY APPLIED (2)
     */
    TEMPORARILY_APPLIED("2", "Temporarily Applied"), 

    /**
     * PERMANENTLY APPLIED (3)
     */
    PERMANENTLY_APPLIED("3", "Permanently Applied"), 

    /**
     * PERMANENTLY REMOVED (4)
     */
    PERMANENTLY_REMOVED("4", "Permanently Removed"), 

    /**
     * DAMAGED (5)
     */
    DAMAGED("5", "Damaged"), 

    /**
     * SUPERSEDED (6)
     */
    SUPERSEDED("6", "Superseded"), 

    /**
     * No such status is present
     */
    NOT_PRESENT_IN_API("ZYXXYZ", "Not Present in API"), 

    /**
     * Unknown status detected
     */
    NOT_RECOGNIZED("XYZZYX", "Not Recognized"), 

    ;

    private final String description;
    private final String status;

    private IBMiPTFLoadedStatus(String status, String description)
    {
        this.status = status;
        this.description = description;
    }

    /**
     * Obtain a human readable description
     * @return Description
     */
    public String getDescription()
    {
        return this.description;
    }

    /**
     * Obtain the status code associated with this option
     * @return Status Code
     */
    public String getStatus()
    {
        return this.status;
    }

    /**
     * Lookup the status in this enum class
     * @param status Status Code
     * @return Status
     */
    public static IBMiPTFLoadedStatus lookup(String status)
    {
        if (status == null)
        {
            // Invalid value
            return NOT_RECOGNIZED;
        }

        for (IBMiPTFLoadedStatus ptf : values())
        {
            if (ptf.status.equals(status))
            {
                // Found
                return ptf;
            }
        }

        // Trace, since this is unexpected
        String message = String.format("Unrecognized PTF loaded status value: %s", status);
        APITrace.staticInformation(IBMiPTFLoadedStatus.class, message);

        // Status code not known
        return NOT_RECOGNIZED;
    }

    /**
     * Read the status from the structure at the current position
     * @param reader Reader
     * @return Loaded Status
     */
    public static IBMiPTFLoadedStatus read(APIStructureReader reader)
    {
        if (reader == null)
        {
            // Not in API
            return NOT_PRESENT_IN_API;
        }

        if (reader.available() < 1)
        {
            // Can not read a single octet
            reader.skip(1);

            // Not in API
            return NOT_PRESENT_IN_API;
        }

        // Find the value
        return lookup(reader.getString(1));
    }

    @Override
    public String toString()
    {
        return this.description;
    }
}
