package com.ibm.as400.api.enums;

import com.ibm.as400.api.APIDebugLine;
import com.ibm.as400.api.Copyright;

import java.util.ArrayList;

/**
 * IBM i TLS Protocol Type
 */
@Copyright ("Licensed Materials - Property of Example Vendor, COPYRIGHT 2023,2025 "
    + " All Rights Reserved. US Government Users "
    + "restricted Rights - Use, Duplication or Disclosure restricted "
    + "by GSA ADP Schedule Contract with Example Vendor.")
public enum IBMiTLSProtocol implements APIDebugLine
{
    /**
     * SSL version 2.0
     */
    SSLV2(0x0002, IBMiTLSAlgorithmStrength.INSECURE), 

    /**
     * SSL version 3.0
     */
    SSLV3(0x0300, IBMiTLSAlgorithmStrength.INSECURE), 

    /**
     * TLS version 1.0
     */
    TLSV1(0x0301, IBMiTLSAlgorithmStrength.WEAK, IBMiVersion.V7R3M0), 

    /**
     * TLS version 1.1
     */
    TLSV1_1(0x0302, IBMiTLSAlgorithmStrength.WEAK, IBMiVersion.V7R3M0), 

    /**
     * TLS version 1.2
     */
    TLSV1_2(0x0303, IBMiTLSAlgorithmStrength.SECURE, 
        IBMiVersion.V7R3M0, IBMiVersion.V7R4M0, 
        IBMiVersion.V7R5M0, IBMiVersion.V7R6M0), 

    /**
     * TLS version 1.3
     */
    TLSV1_3(0x0304, IBMiTLSAlgorithmStrength.SECURE, 
        IBMiVersion.V7R3M0, IBMiVersion.V7R4M0, 
        IBMiVersion.V7R5M0, IBMiVersion.V7R6M0), 

    ;

    private final int protocolid;
    private final IBMiTLSAlgorithmStrength strength;
    private final ArrayList<IBMiVersion> versions;

    private IBMiTLSProtocol(int protocolid, IBMiTLSAlgorithmStrength strength, IBMiVersion... versions)
    {
        this.protocolid = protocolid;
        this.strength = strength;
        this.versions = new ArrayList<>();

        for (IBMiVersion version : versions)
        {
            this.versions.add(version);
        }
    }

    /**
     * Protocol ID
     * @return Protocol ID
     */
    public int getProtocolID()
    {
        return this.protocolid;
    }

    /**
     * Obtain the strength of the protocol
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
        return "*" + this.name().replace('_', '.');
    }

    /**
     * Obtain an indication of whether the protocol is enabled by default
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
     * Indication of whether this protocol is more recent than the one provided
     * @param other Other TLS protocol
     * @return More recent? ({@code true} indicates this protocol is more recent)
     */
    public boolean isMoreRecentThan(IBMiTLSProtocol other)
    {
        if (other == null)
        {
            // Everything is more-recent
            return true;
        }

        return this.ordinal() > other.ordinal();
    }

    /**
     * Indication of whether this protocol is secure or weak
     * @return Secure? ({@code true} indicates a secure protocol, 
     * {@code false} a weak protocol)
     */
    public boolean isSecure()
    {
        return this.strength.isWeak() == false;
    }

    /**
     * Indication of whether this protocol is secure or weak
     * @return Weak? ({@code true} indicates a weak protocol, 
     * {@code false} a secure protocol)
     */
    public boolean isWeak()
    {
        return this.strength.isWeak();
    }

    @Override
    public String toDebugString()
    {
        return String.format("0x%04X - %-40s - %s", 
            this.protocolid, this.getSystemName(), this.strength);
    }

    /**
     * List protocols that are enabled by default
     * @param version System version
     * @return List of protocols that are enabled by default on the 
     * indicated system
     */
    public static ArrayList<IBMiTLSProtocol> listDefaultProtocols(IBMiVersion version)
    {
        ArrayList<IBMiTLSProtocol> list = new ArrayList<>();

        for (IBMiTLSProtocol protocol : values())
        {
            if (protocol.isEnabledByDefault(version))
            {
                list.add(protocol);
            }
        }

        return list;
    }

    /**
     * List protocols that are disabled by default
     * @param version System version
     * @return List of protocols that are <b>not</b> enabled 
     * by default on the indicated system
     */
    public static ArrayList<IBMiTLSProtocol> listDisabledProtocols(IBMiVersion version)
    {
        ArrayList<IBMiTLSProtocol> list = new ArrayList<>();

        for (IBMiTLSProtocol protocol : values())
        {
            if (protocol.isEnabledByDefault(version) == false)
            {
                list.add(protocol);
            }
        }

        return list;
    }

    /**
     * Lookup the option based on the ID value
     * @param code Code to match
     * @return Protocol
     */
    public static IBMiTLSProtocol lookup(int code)
    {
        for (IBMiTLSProtocol protocol : values())
        {
            if (protocol.protocolid == code)
            {
                return protocol;
            }
        }

        return null;
    }

    /**
     * Lookup the option based on the name
     * @param name Name to match (may be prefixed with '*')
     * @return Protocol
     */
    public static IBMiTLSProtocol lookup(String name)
    {
        if (name == null)
        {
            return null;
        }

        if (name.startsWith("*"))
        {
            name = name.substring(1);
        }

        // Convert possible dots (.) to underscores (_)
        name = name.replace('.', '_');

        for (IBMiTLSProtocol protocol : values())
        {
            if (protocol.name().equalsIgnoreCase(name))
            {
                return protocol;
            }
        }

        return null;
    }
}
