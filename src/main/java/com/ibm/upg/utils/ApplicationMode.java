package com.ibm.upg.utils;

//
//Simple enum that tells whether the application works with a single
//system or with a list of systems.
//

@Copyright(Copyright.COPYRIGHT)
public enum ApplicationMode
{
    SINGLE_SYSTEM,
    MULTIPLE_SYSTEM
}
