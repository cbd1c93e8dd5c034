/*
 * A fixed table of firmware families, keyed by a two-letter prefix, built once in the static
 * initializer. Each family stores its Power generation, a minimum firmware level for each
 * supported IBMiVersion, and recommended levels with a reason text for each. Callers pass a full
 * level string such as "VH920_057" to lookupFamily to get the family. They then ask that family
 * whether a release is supported, whether a level meets its minimum, and whether a newer level is
 * recommended. All level checks are plain lexical String.compareTo comparisons.
 */
package com.ibm.upg.utils;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.enums.PowerFamily;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FirmwareFamily {
    /**
     * Matches two uppercase letters, digits, an underscore and digits, capturing each part. For
     * example, "VH920_057" yields "VH", "920" and "057".
     */
    private static final Pattern FIRMWARENAME = Pattern.compile("([A-Z]{2})(\\d+)_(\\d+)");
    /**
     * Registry keyed by the two-letter prefix only; calling add again with an existing key would
     * replace the earlier family.
     */
    private static final HashMap<String, FirmwareFamily> FAMILIES = new HashMap<>();
    private static final String REC_PROC_ANOMALY = "A change was made to fix an intermittent processor anomaly that may result in issues such as "
            + "operating system or hypervisor termination, application segmentation fault, hang, or undetected data "
            + "corruption. The only issues observed to date have been operating system or hypervisor terminations.";
    private static final String REC_CVE_202330438 = "An internally discovered vulnerability in PowerVM on Power9 and Power10 "
            + "systems could allow an attacker with privileged user access to a logical partition to perform an "
            + "undetected violation of the isolation between logical partitions which could lead to data leakage or "
            + "the execution of arbitrary code in other logical partitions on the same physical server. The Common"
            + " Vulnerability and Exposure number is CVE-2023-30438.";

    /**
     * Maps a release to its minimum level string. A release with no entry counts as unsupported in
     * isReleaseSupported and isFirmwareMinimum.
     */
    private HashMap<IBMiVersion, String> minimumlevels = new HashMap<>();
    private String name;
    private PowerFamily powerfamily;
    /**
     * Maps a recommended level string to the reason shown for it. getRecommendedLevel finds keys
     * by prefix, and getRecommendedReason looks them up exactly.
     */
    private HashMap<String, String> recommendations = new HashMap<>();

    static {
        // Each statement creates one family and fills it through chained calls. Because entries
        // live in hash maps, the order of statements and of chained calls does not affect lookups.
        add("OB", PowerFamily.POWER11).addVRM(IBMiVersion.V7R6M0, "OB1110_082").addVRM(IBMiVersion.V7R5M0, "OB1110_082")
                .addVRM(IBMiVersion.V7R4M0, "OB1110_082");
        add("OF", PowerFamily.POWER11).addVRM(IBMiVersion.V7R6M0, "OF1110_082").addVRM(IBMiVersion.V7R5M0, "OF1110_082")
                .addVRM(IBMiVersion.V7R4M0, "OF1110_082");
        add("OK", PowerFamily.POWER11).addVRM(IBMiVersion.V7R6M0, "OK1110_066").addVRM(IBMiVersion.V7R5M0, "OK1110_066")
                .addVRM(IBMiVersion.V7R4M0, "OK1110_066");

        add("MH", PowerFamily.POWER10).addVRM(IBMiVersion.V7R4M0, "MH1010_064").addVRM(IBMiVersion.V7R5M0, "MH1010_064")
                .addVRM(IBMiVersion.V7R6M0, "MH1060_100").addRec("MH1010_163", REC_CVE_202330438)
                .addRec("MH1030_052", REC_CVE_202330438);
        add("ML", PowerFamily.POWER10).addVRM(IBMiVersion.V7R3M0, "ML1010_069").addVRM(IBMiVersion.V7R4M0, "ML1010_069")
                .addVRM(IBMiVersion.V7R5M0, "ML1010_117").addVRM(IBMiVersion.V7R6M0, "ML1060_107")
                .addRec("ML1020_102", REC_CVE_202330438).addRec("ML1030_058", REC_CVE_202330438);

        add("VH", PowerFamily.POWER9).addVRM(IBMiVersion.V7R2M0, "VH920_057").addVRM(IBMiVersion.V7R3M0, "VH920_057")
                .addVRM(IBMiVersion.V7R4M0, "VH920_057").addVRM(IBMiVersion.V7R5M0, "VH920_057")
                .addRec("VH920_112", REC_PROC_ANOMALY).addRec("VH930_068", REC_PROC_ANOMALY);
        add("VL", PowerFamily.POWER9).addVRM(IBMiVersion.V7R2M0, "VL910_073").addVRM(IBMiVersion.V7R3M0, "VL910_073")
                .addVRM(IBMiVersion.V7R4M0, "VL910_073").addVRM(IBMiVersion.V7R5M0, "VL910_073")
                .addRec("VL910_144", REC_PROC_ANOMALY).addRec("VL930_068", REC_PROC_ANOMALY);

        add("SC", PowerFamily.POWER8).addVRM(IBMiVersion.V7R1M0, "SC820_048").addVRM(IBMiVersion.V7R2M0, "SC820_048")
                .addVRM(IBMiVersion.V7R3M0, "SC820_048").addVRM(IBMiVersion.V7R4M0, "SC820_048");
        add("SV", PowerFamily.POWER8).addVRM(IBMiVersion.V7R1M0, "SV810_054").addVRM(IBMiVersion.V7R2M0, "SV810_054")
                .addVRM(IBMiVersion.V7R3M0, "SV810_054").addVRM(IBMiVersion.V7R4M0, "SV810_054");

        add("AA", PowerFamily.POWER7).addVRM(IBMiVersion.V6R1M1, "AA710_083").addVRM(IBMiVersion.V7R1M0, "AA710_083")
                .addVRM(IBMiVersion.V7R2M0, "AA710_083").addVRM(IBMiVersion.V7R3M0, "AA710_083");
        add("AH", PowerFamily.POWER7).addVRM(IBMiVersion.V6R1M1, "AH720_064").addVRM(IBMiVersion.V7R1M0, "AH720_064")
                .addVRM(IBMiVersion.V7R2M0, "AH720_064").addVRM(IBMiVersion.V7R3M0, "AH720_064");
        add("AL", PowerFamily.POWER7).addVRM(IBMiVersion.V6R1M1, "AL710_043").addVRM(IBMiVersion.V7R1M0, "AL710_043")
                .addVRM(IBMiVersion.V7R2M0, "AL710_043").addVRM(IBMiVersion.V7R3M0, "AL710_043");
        add("AM", PowerFamily.POWER7).addVRM(IBMiVersion.V6R1M1, "AM710_065").addVRM(IBMiVersion.V7R1M0, "AM710_065")
                .addVRM(IBMiVersion.V7R2M0, "AM710_065").addVRM(IBMiVersion.V7R3M0, "AM710_065");

        add("EA", PowerFamily.POWER6).addVRM(IBMiVersion.V6R1M0, "EA330_034").addVRM(IBMiVersion.V6R1M1, "EA320_040")
                .addVRM(IBMiVersion.V7R1M0, "EA320_040").addVRM(IBMiVersion.V7R2M0, "EA320_040");
        add("EH", PowerFamily.POWER6).addVRM(IBMiVersion.V5R4M5, "EH330_034").addVRM(IBMiVersion.V6R1M0, "EH330_034")
                .addVRM(IBMiVersion.V6R1M1, "EH330_034").addVRM(IBMiVersion.V7R1M0, "EH330_034")
                .addVRM(IBMiVersion.V7R2M0, "EH330_034");
        add("EL", PowerFamily.POWER6).addVRM(IBMiVersion.V5R4M5, "EL320_040").addVRM(IBMiVersion.V6R1M0, "EL320_040")
                .addVRM(IBMiVersion.V6R1M1, "EL320_040").addVRM(IBMiVersion.V7R1M0, "EL320_040")
                .addVRM(IBMiVersion.V7R2M0, "EL320_040");
        add("EM", PowerFamily.POWER6).addVRM(IBMiVersion.V5R4M5, "EM310_048").addVRM(IBMiVersion.V6R1M0, "EM320_040")
                .addVRM(IBMiVersion.V6R1M1, "EM320_040").addVRM(IBMiVersion.V7R1M0, "EM320_040")
                .addVRM(IBMiVersion.V7R2M0, "EM320_040");

        add("SF", PowerFamily.POWER5).addVRM(IBMiVersion.V5R4M5, "SF235_160").addVRM(IBMiVersion.V6R1M0, "SF240_332")
                .addVRM(IBMiVersion.V6R1M1, "SF240_332").addVRM(IBMiVersion.V7R1M0, "SF240_332");
    }

    /**
     * Creates the family, registers it under its prefix and returns it so the builder methods can
     * be chained.
     */
    private static FirmwareFamily add(String familyName, PowerFamily powerfamily) {
        FirmwareFamily familydetail = new FirmwareFamily(familyName, powerfamily);
        FAMILIES.put(familyName, familydetail);
        return familydetail;
    }

    /**
     * A level that is already present has its reason overwritten.
     */
    private FirmwareFamily addRec(String level, String reason) {
        recommendations.put(level, reason);
        return this;
    }

    /**
     * Calling again for the same release replaces the earlier minimum.
     */
    private FirmwareFamily addVRM(IBMiVersion vrm, String minimumlevel) {
        minimumlevels.put(vrm, minimumlevel);
        return this;
    }

    private FirmwareFamily(String name, PowerFamily powerfamily) {
        this.name = name;
        this.powerfamily = powerfamily;
    }

    public String getFamilyName() {
        return name;
    }

    public String getMinimumFirmware(IBMiVersion vrm) {
        return minimumlevels.get(vrm);
    }

    /**
     * This checks the provided firmware level against the recommendations defined in the
     * class for specific levels and if they need to be upgraded based on those recommendations.<br>
     * <b>null as return value</b>the supplied level is valid<br>
     * <b>not null</b> the value supplied is the suggested level to update to
     * @param level current firmware level
     * @return next recommended level (if provided) or null
     */
    public String getRecommendedLevel(String level) {
        // A string that does not fit the pattern returns null, which callers cannot tell apart
        // from "no upgrade needed".
        Matcher pattern = FIRMWARENAME.matcher(level);
        if (!pattern.matches()) {
            return null;
        }
        // Joins the prefix and the first number, so "VH920_100" gives "VH920". That then matches
        // the key "VH920_112" but not "VH930_068".
        String exactfamily = String.format("%s%s", pattern.group(1), pattern.group(2));
        String recommendation = null;
        // HashMap key order is unspecified, so if two keys began with the same prefix, either
        // could be picked. In the table each prefix-and-number pair occurs once.
        for (String rec : recommendations.keySet()) {
            if (rec.startsWith(exactfamily)) {
                recommendation = rec;
                break;
            }
        }
        if (recommendation == null) {
            return null;
        }
        // Lexical comparison: "VH920_100" sorts before "VH920_112", so "VH920_112" is returned. A
        // level equal to or above the key returns null.
        if (level.compareTo(recommendation) >= 0) {
            return null;
        }
        return recommendation;
    }

    /**
     * Expects the exact key, such as the value getRecommendedLevel returned. Passing the current
     * level usually yields null because only recommended levels are keys.
     */
    public String getRecommendedReason(String level) {
        return recommendations.get(level);
    }

    public PowerFamily getPowerFamily() {
        return powerfamily;
    }

    /**
     * A null level, or a release without a minimum, gives false rather than an exception.
     */
    public boolean isFirmwareMinimum(IBMiVersion vrm, String firmware) {
        if (firmware == null) {
            return false;
        }
        String minlevel = minimumlevels.get(vrm);
        if (minlevel == null) {
            return false;
        }
        // Lexical comparison: for VH on V7R4M0 the minimum is "VH920_057", so "VH920_064" passes
        // and "VH920_050" fails.
        return firmware.compareTo(minlevel) >= 0;
    }

    /**
     * Supported exactly when the release has a minimum level registered for this family.
     */
    public boolean isReleaseSupported(IBMiVersion vrm) {
        return minimumlevels.containsKey(vrm);
    }

    /**
     * Only the two-letter prefix selects the family, so "SV810_054" and any other "SV" level
     * return the same instance. A malformed name or an unknown prefix returns null.
     */
    public static FirmwareFamily lookupFamily(String firmwareName) {
        Matcher pattern = FIRMWARENAME.matcher(firmwareName);
        if (!pattern.matches()) {
            return null;
        }
        return FAMILIES.get(pattern.group(1));
    }
}
