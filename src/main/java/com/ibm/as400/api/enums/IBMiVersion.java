package com.ibm.as400.api.enums;

import java.util.ArrayList;

/**
 * IBM i Versions
 */
public enum IBMiVersion
{
    /**
     * No valid release path
     */
    NONE("No Valid Path", ""), 

    /**
     * Unknown path
     */
    UNKNOWN("Unknown", ""), 

    /**
     * V4R5M0
     */
    V4R5M0("V4R5M0", "5769", 4, 5, 0), 

    /**
     * V5R1M0
     */
    V5R1M0("V5R1M0", "5722", 5, 1, 0), 

    /**
     * V5R2M0
     */
    V5R2M0("V5R2M0", "5722", 5, 2, 0), 

    /**
     * V5R3M0
     */
    V5R3M0("V5R3M0", "5722", 5, 3, 0), 

    /**
     * V5R3M5
     */
    V5R3M5("V5R3M5", "5722", 5, 3, 5), 

    /**
     * V5R4M0
     */
    V5R4M0("V5R4M0", "5722", 5, 4, 0), 

    /**
     * V5R4M5
     */
    V5R4M5("V5R4M5", "5722", 5, 4, 5), 

    /**
     * V6R1M0
     */
    V6R1M0("V6R1M0", "5761", 6, 1, 0), 

    /**
     * V6R1M1
     */
    V6R1M1("V6R1M1", "5761", 6, 1, 1), 

    /**
     * V7R1M0
     */
    V7R1M0("V7R1M0", "5770", 7, 1, 0), 

    /**
     * V7R2M0
     */
    V7R2M0("V7R2M0", "5770", 7, 2, 0), 

    /**
     * V7R3M0
     */
    V7R3M0("V7R3M0", "5770", 7, 3, 0), 

    /**
     * V7R4M0
     */
    V7R4M0("V7R4M0", "5770", 7, 4, 0), 

    /**
     * V7R5M0
     */
    V7R5M0("V7R5M0", "5770", 7, 5, 0), 

    /**
     * V7R6M0
     */
    V7R6M0("V7R6M0", "5770", 7, 6, 0), 

    /**
     * Future, more recent, yet to-be-defined, version
     */
    FUTURE("Future", "XXXX"), 

    /**
     * Declaration order is the version order used by every comparison, by latest() and by
     * nextRelease(). NONE and UNKNOWN rank below every release and FUTURE above them, so a new
     * release must be declared after the last one and before FUTURE.
     */
    ;

    private final boolean actualrelease;
    private final String name;
    private final String programid;
    private final int releaseV;
    private final int releaseR;
    private final int releaseM;

    private IBMiVersion(String name, String programid, int v, int r, int m)
    {
        this.name = name;
        this.programid = programid;
        this.releaseV = v;
        this.releaseR = r;
        this.releaseM = m;
        // Only constants built with a version above zero count as actual releases. NONE, UNKNOWN
        // and FUTURE use the two-argument constructor, so they get 0.0.0 and are excluded.
        this.actualrelease = this.releaseV > 0;
    }

    private IBMiVersion(String name, String programid)
    {
        this(name, programid, 0, 0, 0);
    }

    /**
     * Indication of whether the current instance is earlier than 
     * the value provided
     * @param value Value to test
     * @return Earlier? ({@code true} indicates the value is later)
     */
    public boolean earlierThan(IBMiVersion value)
    {
        // Compares declaration positions, not the V, R and M fields. A null value throws
        // NullPointerException, and the same holds for the other comparisons.
        return this.ordinal() < value.ordinal();
    }

    /**
     * Indication of whether the current instance is the same 
     * or earlier than the value provided
     * @param value Value to test
     * @return Equal or earlier? ({@code true} indicates the 
     * value is equal or later)
     */
    public boolean equalOrEarlierThan(IBMiVersion value)
    {
        return this.ordinal() <= value.ordinal();
    }

    /**
     * Indication of whether the current instance is the same 
     * or later than the value provided
     * @param value Value to test
     * @return Equal or later? ({@code true} indicates the value is 
     * equal or earlier)
     */
    public boolean equalOrLaterThan(IBMiVersion value)
    {
        return this.ordinal() >= value.ordinal();
    }

    /**
     * LIC Product ID associated with the version
     * <p>e.g. 5770999 for V7R4M0
     * @return LIC Product ID
     */
    public String getLICProductID()
    {
        // The prefix is followed by a fixed suffix, e.g. "5770" gives "5770999". NONE and UNKNOWN
        // have an empty prefix and give just "999".
        return String.format("%s999", this.programid);
    }

    /**
     * Modification level
     * @return Modification Level
     */
    public int getM()
    {
        return this.releaseM;
    }

    /**
     * OS Product ID associated with the version
     * <p>e.g. 5770SS1 for V7R4M0
     * @return OS Product ID
     */
    public String getOSProductID()
    {
        return String.format("%sSS1", this.programid);
    }

    /**
     * Obtain the program ID prefix used for the release
     * @return Program ID (without any trailing letters).  e.g. "5770"
     */
    public String getProductPrefix()
    {
        return this.programid;
    }

    /**
     * Release level
     * @return Release Level
     */
    public int getR()
    {
        return this.releaseR;
    }

    /**
     * Obtain a generic IBM i version number 
     * (e.g. convert V6R1M1 into V6R1M0)
     * @return Version with modification level 0
     */
    public IBMiVersion getReleaseNoModification()
    {
        if ((this == FUTURE) || 
            (this == NONE) || 
            (this == UNKNOWN))
        {
            return this;
        }

        // Release names end in the modification digit, e.g. V7R3M0.
        if (this.name.endsWith("0"))
        {
            return this;
        }

        // Replaces the last character with '0', e.g. V6R1M1 becomes V6R1M0 and V5R4M5 becomes
        // V5R4M0. Returns UNKNOWN if no constant has that name.
        String basename = this.name.substring(0, this.name.length() - 1) + '0';
        return lookupRelease(basename);
    }

    /**
     * Version level
     * @return Version Level
     */
    public int getV()
    {
        return this.releaseV;
    }

    /**
     * Indication of whether the current instance is more recent 
     * than the value provided
     * @param value Value to test
     * @return More recent? ({@code true} indicates the value is earlier)
     */
    public boolean laterThan(IBMiVersion value)
    {
        return this.ordinal() > value.ordinal();
    }

    /**
     * Obtain the latest actual release
     * @return Latest Release (will return {@code null} if no 
     * release is available)
     */
    public static IBMiVersion latest()
    {
        IBMiVersion result = null;

        // Keeps overwriting the result, so it ends as the last actual release in declaration order
        // (currently V7R6M0).
        for (IBMiVersion version : values())
        {
            if (version.actualrelease)
            {
                result = version;
            }
        }

        return result;
    }

    /**
     * Obtain a list of all actual releases, from the version 
     * indicated on the current instance up to the latest
     * @return List of versions
     */
    public ArrayList<IBMiVersion> listToLatest()
    {
        return listToLatest(this);
    }

    /**
     * Obtain a list of all actual releases, from the version 
     * provided up to the latest
     * @param first First version to include
     * @return List of versions
     */
    private static ArrayList<IBMiVersion> listToLatest(IBMiVersion first)
    {
        ArrayList<IBMiVersion> versionList = new ArrayList<>();
        // NONE, UNKNOWN and FUTURE give an empty list rather than an error.
        if (first.actualrelease == false)
        {
            return versionList;
        }

        boolean appendFlag = false;
        for (IBMiVersion version : values())
        {
            if (version.actualrelease == false)
            {
                // Not a real release, so skip
                continue;
            }

            // Once the start is found, every later actual release is added, e.g. V7R4M0 gives
            // V7R4M0, V7R5M0 and V7R6M0.
            if (appendFlag)
            {
                // Already found the starting release, so append
                versionList.add(version);
            }
            else if (version == first)
            {
                // Found the starting release
                appendFlag = true;
                versionList.add(version);
            }
        }

        return versionList;
    }

    /**
     * Look up a specific version based on the name
     * @param name Name
     * @return Version ({@link IBMiVersion#UNKNOWN} if not recognized)
     */
    public static IBMiVersion lookupRelease(String name)
    {
        for (IBMiVersion version : values())
        {
            // Matching ignores case and returns the first hit, so "v7r3m0" finds V7R3M0. A null
            // name matches nothing.
            if (version.name.equalsIgnoreCase(name))
            {
                return version;
            }
        }

        return UNKNOWN;
    }

    /**
     * Retrieve the version that comes after the current version
     * (avoids possibility of {@link ArrayIndexOutOfBoundsException})
     * @return Next version (or {@code null}, if the current version is 
     * the latest version already)
     */
    public IBMiVersion nextRelease()
    {
        int next = this.ordinal() + 1;
        IBMiVersion[] available = values();

        if (next >= available.length)
        {
            // Already at (or beyond?) last release
            return null;
        }

        IBMiVersion nextVersion = available[next];
        // The latest actual release and FUTURE both return null here. NONE returns UNKNOWN, and
        // UNKNOWN returns the earliest release.
        if (nextVersion == FUTURE)
        {
            // Future is not considered a "known" release, 
            // so return null
            return null;
        }

        // Next release
        return nextVersion;
    }

    /**
     * Short representation of the version
     * <p>e.g. V7R3M0 becomes 730
     * @return Short Version
     */
    public String shortName()
    {
        // The parts are joined with no padding, e.g. V7R3M0 gives "730" and V5R3M5 gives "535".
        // NONE, UNKNOWN and FUTURE give "000".
        return String.format("%d%d%d", this.releaseV, this.releaseR, this.releaseM);
    }

    @Override
    public String toString()
    {
        return this.name;
    }
}
