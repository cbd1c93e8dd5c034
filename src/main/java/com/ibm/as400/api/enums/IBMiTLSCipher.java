package com.ibm.as400.api.enums;

import com.ibm.as400.api.APIDebugLine;
import com.ibm.as400.api.Copyright;

import java.util.ArrayList;

/**
 * IBM i TLS Protocol Cipher
 */
@Copyright ("Licensed Materials - Property of Example Vendor, COPYRIGHT 2023,2025 "
    + " All Rights Reserved. US Government Users "
    + "restricted Rights - Use, Duplication or Disclosure restricted "
    + "by GSA ADP Schedule Contract with Example Vendor.")
public enum IBMiTLSCipher implements APIDebugLine
{
    AES_128_GCM_SHA256                  (0x1301, IBMiTLSAlgorithmStrength.RECOMMENDED, 
        IBMiVersion.V7R3M0, IBMiVersion.V7R4M0, 
        IBMiVersion.V7R5M0, IBMiVersion.V7R6M0), 
    AES_256_GCM_SHA384                  (0x1302, IBMiTLSAlgorithmStrength.RECOMMENDED, 
        IBMiVersion.V7R3M0, IBMiVersion.V7R4M0, 
        IBMiVersion.V7R5M0, IBMiVersion.V7R6M0), 
    CHACHA20_POLY1305_SHA256            (0x1303, IBMiTLSAlgorithmStrength.RECOMMENDED, 
        IBMiVersion.V7R3M0, IBMiVersion.V7R4M0, 
        IBMiVersion.V7R5M0, IBMiVersion.V7R6M0), 
    ECDHE_ECDSA_3DES_EDE_CBC_SHA        (0xC008, IBMiTLSAlgorithmStrength.WEAK), 
    ECDHE_ECDSA_AES_128_CBC_SHA256      (0xC023, IBMiTLSAlgorithmStrength.WEAK, 
        IBMiVersion.V7R3M0), 
    ECDHE_ECDSA_AES_128_GCM_SHA256      (0xC02B, IBMiTLSAlgorithmStrength.RECOMMENDED, 
        IBMiVersion.V7R3M0, IBMiVersion.V7R4M0, 
        IBMiVersion.V7R5M0, IBMiVersion.V7R6M0), 
    ECDHE_ECDSA_AES_256_CBC_SHA384      (0xC024, IBMiTLSAlgorithmStrength.WEAK, 
        IBMiVersion.V7R3M0), 
    ECDHE_ECDSA_AES_256_GCM_SHA384      (0xC02C, IBMiTLSAlgorithmStrength.RECOMMENDED, 
        IBMiVersion.V7R3M0, IBMiVersion.V7R4M0, 
        IBMiVersion.V7R5M0, IBMiVersion.V7R6M0), 
    ECDHE_ECDSA_CHACHA20_POLY1305_SHA256(0xCCA9, IBMiTLSAlgorithmStrength.RECOMMENDED, 
        IBMiVersion.V7R3M0, IBMiVersion.V7R4M0, 
        IBMiVersion.V7R5M0, IBMiVersion.V7R6M0), 
    ECDHE_ECDSA_NULL_SHA                (0xC006, IBMiTLSAlgorithmStrength.INSECURE), 
    ECDHE_ECDSA_RC4_128_SHA             (0xC007, IBMiTLSAlgorithmStrength.INSECURE), 
    ECDHE_RSA_3DES_EDE_CBC_SHA          (0xC012, IBMiTLSAlgorithmStrength.WEAK), 
    ECDHE_RSA_AES_128_CBC_SHA256        (0xC027, IBMiTLSAlgorithmStrength.WEAK, 
        IBMiVersion.V7R3M0), 
    ECDHE_RSA_AES_128_GCM_SHA256        (0xC02F, IBMiTLSAlgorithmStrength.SECURE, 
        IBMiVersion.V7R3M0, IBMiVersion.V7R4M0, 
        IBMiVersion.V7R5M0, IBMiVersion.V7R6M0), 
    ECDHE_RSA_AES_256_CBC_SHA384        (0xC028, IBMiTLSAlgorithmStrength.WEAK, 
        IBMiVersion.V7R3M0), 
    ECDHE_RSA_AES_256_GCM_SHA384        (0xC030, IBMiTLSAlgorithmStrength.SECURE, 
        IBMiVersion.V7R3M0, IBMiVersion.V7R4M0, 
        IBMiVersion.V7R5M0, IBMiVersion.V7R6M0), 
    ECDHE_RSA_CHACHA20_POLY1305_SHA256  (0xCCA8, IBMiTLSAlgorithmStrength.SECURE, 
        IBMiVersion.V7R3M0, IBMiVersion.V7R4M0, 
        IBMiVersion.V7R5M0, IBMiVersion.V7R6M0), 
    ECDHE_RSA_NULL_SHA                  (0xC010, IBMiTLSAlgorithmStrength.INSECURE), 
    ECDHE_RSA_RC4_128_SHA               (0xC011, IBMiTLSAlgorithmStrength.INSECURE), 
    RSA_3DES_EDE_CBC_MD5                (0xFF03, IBMiTLSAlgorithmStrength.INSECURE), 
    RSA_3DES_EDE_CBC_SHA                (0x000A, IBMiTLSAlgorithmStrength.WEAK), 
    RSA_AES_128_CBC_SHA                 (0x002F, IBMiTLSAlgorithmStrength.WEAK, 
        IBMiVersion.V7R3M0), 
    RSA_AES_128_CBC_SHA256              (0x003C, IBMiTLSAlgorithmStrength.WEAK, 
        IBMiVersion.V7R3M0), 
    RSA_AES_128_GCM_SHA256              (0x009C, IBMiTLSAlgorithmStrength.WEAK, 
        IBMiVersion.V7R3M0), 
    RSA_AES_256_CBC_SHA                 (0x0035, IBMiTLSAlgorithmStrength.WEAK, 
        IBMiVersion.V7R3M0), 
    RSA_AES_256_CBC_SHA256              (0x003D, IBMiTLSAlgorithmStrength.WEAK, 
        IBMiVersion.V7R3M0), 
    RSA_AES_256_GCM_SHA384              (0x009D, IBMiTLSAlgorithmStrength.WEAK, 
        IBMiVersion.V7R3M0), 
    RSA_DES_CBC_MD5                     (0xFF02, IBMiTLSAlgorithmStrength.INSECURE), 
    RSA_DES_CBC_SHA                     (0x0009, IBMiTLSAlgorithmStrength.INSECURE), 
    RSA_EXPORT_RC2_CBC_40_MD5           (0x0006, IBMiTLSAlgorithmStrength.INSECURE), 
    RSA_EXPORT_RC4_40_MD5               (0x0003, IBMiTLSAlgorithmStrength.INSECURE), 
    RSA_NULL_MD5                        (0x0001, IBMiTLSAlgorithmStrength.INSECURE), 
    RSA_NULL_SHA                        (0x0002, IBMiTLSAlgorithmStrength.INSECURE), 
    RSA_NULL_SHA256                     (0x003B, IBMiTLSAlgorithmStrength.INSECURE), 
    RSA_RC2_CBC_128_MD5                 (0xFF01, IBMiTLSAlgorithmStrength.INSECURE), 
    RSA_RC4_128_MD5                     (0x0004, IBMiTLSAlgorithmStrength.INSECURE), 
    RSA_RC4_128_SHA                     (0x0005, IBMiTLSAlgorithmStrength.INSECURE), 

    ;

    private final int cipherid;
    private final IBMiTLSAlgorithmStrength strength;
    private final ArrayList<IBMiVersion> versions;

    private IBMiTLSCipher(int cipherid, IBMiTLSAlgorithmStrength strength, IBMiVersion... versions)
    {
        this.cipherid = cipherid;
        this.strength = strength;
        this.versions = new ArrayList<>();

        for (IBMiVersion version : versions)
        {
            this.versions.add(version);
        }
    }

    /**
     * Cipher ID
     * @return Cipher ID
     */
    public int getCipherID()
    {
        return this.cipherid;
    }

    /**
     * Obtain the strength of the cipher
     * @return Strength
     */
    public IBMiTLSAlgorithmStrength getStrength()
    {
        return this.strength;
    }

    /**
     * Convert the name to the IBM i system name format
     * @return System Name
     */
    public String getSystemName()
    {
        return "*" + this.name();
    }

    /**
     * Obtain an indication of whether the cipher is enabled by default
     * @param version Version (can be {@code null}, in which case 
     * no versions are included by default)
     * @return {@code true} if enabled by default, {@code false} if not
     */
    public boolean isEnabledByDefault(IBMiVersion version)
    {
        if (version == null)
        {
            // Can't be enabled by default on system if no system is present
            return false;
        }

        return this.versions.contains(version);
    }

    /**
     * Indication of whether this is a weak cipher or not
     * @return Weak? ({@code true} indicates a weak cipher, 
     * {@code false} a secure or recommended cipher)
     */
    public boolean isWeak()
    {
        return this.strength.isWeak();
    }

    /**
     * Indication of whether this is a secure cipher or not
     * @return Secure? ({@code true} indicates a secure cipher, 
     * {@code false} a weak cipher)
     */
    public boolean isSecure()
    {
        return this.isWeak() == false;
    }

    @Override
    public String toDebugString()
    {
        return String.format("0x%04X - %-40s - %s", 
            this.cipherid, this.getSystemName(), this.strength);
    }

    /**
     * List ciphers that are enabled by default
     * @param version System version
     * @return List of ciphers that are enabled by default on the 
     * indicated system
     */
    public static ArrayList<IBMiTLSCipher> listDefaultCiphers(IBMiVersion version)
    {
        ArrayList<IBMiTLSCipher> list = new ArrayList<>();

        for (IBMiTLSCipher cipher : values())
        {
            if (cipher.isEnabledByDefault(version))
            {
                list.add(cipher);
            }
        }

        return list;
    }

    /**
     * List ciphers that are disabled by default
     * @param version System version
     * @return List of ciphers that are <b>not</b> enabled 
     * by default on the indicated system
     */
    public static ArrayList<IBMiTLSCipher> listDisabledCiphers(IBMiVersion version)
    {
        ArrayList<IBMiTLSCipher> list = new ArrayList<>();

        for (IBMiTLSCipher cipher : values())
        {
            if (cipher.isEnabledByDefault(version) == false)
            {
                list.add(cipher);
            }
        }

        return list;
    }

    /**
     * Lookup the option based on the ID value
     * @param code Code to match
     * @return Cipher
     */
    public static IBMiTLSCipher lookup(int code)
    {
        for (IBMiTLSCipher cipher : values())
        {
            if (cipher.cipherid == code)
            {
                return cipher;
            }
        }

        return null;
    }

    /**
     * Lookup the option based on the name
     * @param name Name to match (may be prefixed with '*')
     * @return Cipher
     */
    public static IBMiTLSCipher lookup(String name)
    {
        if (name == null)
        {
            return null;
        }

        if (name.startsWith("*"))
        {
            name = name.substring(1);
        }

        for (IBMiTLSCipher cipher : values())
        {
            if (cipher.name().equalsIgnoreCase(name))
            {
                return cipher;
            }
        }

        return null;
    }
}
