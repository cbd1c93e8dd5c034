/*
 * Maps each TLS signature type to a fixed integer identifier, and offers the identifier, a hex
 * debug label and a reverse search from identifier to constant. lookup walks values() and returns
 * the first constant whose identifier matches. Since every listed identifier is distinct, each id
 * maps to at most one constant, and an unknown id yields null rather than an exception.
 */
package com.ibm.as400.api.enums;

import com.ibm.as400.api.APIDebugLine;
import com.ibm.as400.api.Copyright;

/**
 * IBM i TLS Signature Types
 */
@Copyright ("Licensed Materials - Property of Example Vendor, COPYRIGHT 2023,2025 "
    + " All Rights Reserved. US Government Users "
    + "restricted Rights - Use, Duplication or Disclosure restricted "
    + "by GSA ADP Schedule Contract with Example Vendor.")
public enum IBMiTLSSignatureType implements APIDebugLine
{
    // Declaration order sets values() order, which lookup scans, but with unique identifiers the
    // order never changes a lookup result.
    RSA_PSS_RSAE_SHA512         (0x0806), 
    RSA_PSS_RSAE_SHA384         (0x0805), 
    RSA_PSS_RSAE_SHA256         (0x0804), 
    ECDSA_SECP521R1_SHA512      (0x0603), 
    ECDSA_SECP384R1_SHA384      (0x0503), 
    ECDSA_SECP256R1_SHA256      (0x0403), 
    ECDSA_SHA224                (0x0303), 
    ECDSA_SHA1                  (0x0203), 
    RSA_PKCS1_SHA512            (0x0601), 
    RSA_PKCS1_SHA384            (0x0501), 
    RSA_PKCS1_SHA256            (0x0401), 
    RSA_SHA224                  (0x0301), 
    RSA_PKCS1_SHA1              (0x0201), 
    RSA_MD5                     (0x0101), 

    ;

    // Set once by the constructor and never changed.
    private final int signatureid;

    private IBMiTLSSignatureType(int id)
    {
        this.signatureid = id;
    }

    /**
     * Identifier
     * @return Identifier
     */
    public int getSignatureID()
    {
        return this.signatureid;
    }

    @Override
    public String toDebugString()
    {
        // Pads the id to four uppercase hex digits, so RSA_PSS_RSAE_SHA256 gives "0x0804 -
        // RSA_PSS_RSAE_SHA256".
        return String.format("0x%04X - %s", this.signatureid, this.name());
    }

    /**
     * Search for a signature type by ID
     * @param id ID
     * @return Signature or {@code null} if not found
     */
    public static IBMiTLSSignatureType lookup(int id)
    {
        // values() returns a new array on each call, so every lookup copies the constants and
        // scans them in a line.
        for (IBMiTLSSignatureType sig : IBMiTLSSignatureType.values())
        {
            if (sig.signatureid == id)
            {
                return sig;
            }
        }

        // Callers must handle null for any id not listed, such as 0x0000.
        return null;
    }
}
