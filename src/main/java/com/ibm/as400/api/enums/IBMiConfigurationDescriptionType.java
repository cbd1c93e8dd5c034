package com.ibm.as400.api.enums;

import com.ibm.as400.api.Copyright;

/**
 * Defines the configuration description type that can appear on the
 * configuration description CL commands.  This has a bit of a quirk in that 
 * there are two views of the type, the APIName is used by the ListConfiguration
 * API, while the description is the typical command name.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public enum IBMiConfigurationDescriptionType {

    // Values used with the API and command
    CONTROLLER("*CTLD", "Controller Description"), DEVICE("*DEVD", "Device Description"), 
    LINE("*LIND", "Line Description"), NETWORK_INTERFACE("*NWID", "Network Interface Description"),
    NETWORK_SERVER("*NWSD", "Network Server Description"),

    // Internal only values
    NOT_PRESENT_IN_API("ZYXXYZ", "Not Present in API"), NOT_RECOGNIZED("XYZZYX", "Not Recognized");
    
    private final String apiname;
    private final String description;

    private IBMiConfigurationDescriptionType(String apiname, String description) {
        this.apiname = apiname;
        this.description = description;
    }

    public String getAPIName() {
        return this.apiname;
    }

    public String getDescription() {
        return this.description;
    }

}
