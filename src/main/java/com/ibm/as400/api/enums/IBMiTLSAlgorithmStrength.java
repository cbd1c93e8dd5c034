package com.ibm.as400.api.enums;

import com.ibm.as400.api.Copyright;

/**
 * The strength of a TLS algorithm (whether that is a protocol, cipher, signature
 * type, etc.) represents how easy it is for a determined attacker to successfully
 * intercept and modify TLS traffic.
 */
@Copyright ("Licensed Materials - Property of Example Vendor, COPYRIGHT 2023,2025 "
    + " All Rights Reserved. US Government Users "
    + "restricted Rights - Use, Duplication or Disclosure restricted "
    + "by GSA ADP Schedule Contract with Example Vendor.")
public enum IBMiTLSAlgorithmStrength
{
    /**
     * Recommended algorithm by industry security standards
     */
    RECOMMENDED, 

    /**
     * Secure algorithm, still widely in use, but plan to transition
     */
    SECURE, 

    /**
     * Weak algorithm, considered secure, but should not be used when 
     * a better option is available
     */
    WEAK, 

    /**
     * Insecure algorithm, that can easily be broken into
     */
    INSECURE, 

    ;

    /**
     * Indication of whether the algorithm is weak or not
     * @return Weak? {@code false} = Secure or better (ie. Recommended), 
     * {@code true}=Insecure or Weak
     */
    public boolean isWeak()
    {
        switch (this)
        {
        case RECOMMENDED:
            // It's better than weak!
            return false;
        case SECURE:
            return false;
        case WEAK:
            return true;
        case INSECURE:
            return true;
        }

        // Should never get here,
        // but it is likely to be secure
        return false;
    }
}
