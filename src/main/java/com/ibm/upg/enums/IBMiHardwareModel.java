/*
 * Catalogues Power hardware by its type-model string, such as "9080-HEX", and gives each entry a
 * processor family, an optional firmware prefix and an inclusive range of IBM i releases, from
 * first to last. A caller turns a reported type-model into a constant with lookup, then asks
 * supported whether a given release falls inside that constant's range, or reads the family,
 * firmware prefix or last release through the getters. Unrecognised strings resolve to
 * MODEL_UNKNOWN rather than null, so callers can keep chaining calls, but a null argument still
 * yields null.
 */
package com.ibm.upg.enums;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.utils.Copyright;

/**
 * IBM Hardware Models of Power
 **/
@Copyright(value ="Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - "
+ "Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public enum IBMiHardwareModel {
    // This is to catch after the lookup instead of returning NULL.
    MODEL_UNKNOWN   ("TTTT-MMM", PowerFamily.POWER10,  IBMiVersion.V7R1M0, IBMiVersion.V7R5M0), // Model value not valid
    // POWER11
    MODEL_9856_42H  ("9856-42H",         PowerFamily.POWER11,  IBMiVersion.V7R4M0, IBMiVersion.V7R6M0),
    /**
     * Entries built with the four-argument constructor, like these POWER11 rows, store a null
     * firmware prefix, so getFirmwarePrefix returns null for them.
     */
    MODEL_9856_22H  ("9856-22H",         PowerFamily.POWER11,  IBMiVersion.V7R4M0, IBMiVersion.V7R6M0),
    MODEL_9824_42A  ("9824-42A",         PowerFamily.POWER11,  IBMiVersion.V7R4M0, IBMiVersion.V7R6M0),
    MODEL_9824_22A  ("9824-22A",         PowerFamily.POWER11,  IBMiVersion.V7R4M0, IBMiVersion.V7R6M0),
    MODEL_9080_HEU  ("9080-HEU",         PowerFamily.POWER11,  IBMiVersion.V7R4M0, IBMiVersion.V7R6M0),
    // POWER10
    MODEL_9786_42H  ("9786-42H", "ML",   PowerFamily.POWER10,  IBMiVersion.V7R3M0, IBMiVersion.V7R6M0),
    /**
     * The second string is the firmware prefix, and it is shared across a family. Every POWER10
     * row here except 9080-HEX, which uses "MH", carries "ML".
     */
    MODEL_9786_22H  ("9786-22H", "ML",   PowerFamily.POWER10,  IBMiVersion.V7R3M0, IBMiVersion.V7R6M0),
    MODEL_9105_42A  ("9105-42A", "ML",   PowerFamily.POWER10,  IBMiVersion.V7R3M0, IBMiVersion.V7R6M0),
    MODEL_9105_41B  ("9105-41B", "ML",   PowerFamily.POWER10,  IBMiVersion.V7R3M0, IBMiVersion.V7R6M0),
    MODEL_9105_22B  ("9105-22B", "ML",   PowerFamily.POWER10,  IBMiVersion.V7R3M0, IBMiVersion.V7R6M0),
    MODEL_9105_22A  ("9105-22A", "ML",   PowerFamily.POWER10,  IBMiVersion.V7R3M0, IBMiVersion.V7R6M0),
    MODEL_9080_HEX  ("9080-HEX", "MH",   PowerFamily.POWER10,  IBMiVersion.V7R3M0, IBMiVersion.V7R6M0),
    /**
     * 9028-21B starts at V7R4M0 instead of V7R3M0 like the other POWER10 rows, so
     * supported(V7R3M0) is false for it even though its family matches.
     */
    MODEL_9028_21B  ("9028-21B", "ML",   PowerFamily.POWER10,  IBMiVersion.V7R4M0, IBMiVersion.V7R6M0),
    // POWER9
    MODEL_9080_M9S  ("9080-M9S", "VH",   PowerFamily.POWER9,   IBMiVersion.V7R2M0, IBMiVersion.V7R5M0),
    MODEL_9223_42S  ("9223-42S", "VL",   PowerFamily.POWER9,   IBMiVersion.V7R2M0, IBMiVersion.V7R5M0),
    MODEL_9223_42H  ("9223-42H", "VL",   PowerFamily.POWER9,   IBMiVersion.V7R2M0, IBMiVersion.V7R5M0),
    MODEL_9223_22S  ("9223-22S", "VL",   PowerFamily.POWER9,   IBMiVersion.V7R2M0, IBMiVersion.V7R5M0),
    MODEL_9223_22H  ("9223-22H", "VL",   PowerFamily.POWER9,   IBMiVersion.V7R2M0, IBMiVersion.V7R5M0),
    MODEL_9009_42G  ("9009-42G", "VL",   PowerFamily.POWER9,   IBMiVersion.V7R2M0, IBMiVersion.V7R5M0),
    MODEL_9009_42A  ("9009-42A", "VL",   PowerFamily.POWER9,   IBMiVersion.V7R2M0, IBMiVersion.V7R5M0),
    MODEL_9009_41G  ("9009-41G", "VL",   PowerFamily.POWER9,   IBMiVersion.V7R2M0, IBMiVersion.V7R5M0),
    MODEL_9009_41A  ("9009-41A", "VL",   PowerFamily.POWER9,   IBMiVersion.V7R2M0, IBMiVersion.V7R5M0),
    MODEL_9009_22G  ("9009-22G", "VL",   PowerFamily.POWER9,   IBMiVersion.V7R2M0, IBMiVersion.V7R5M0),
    MODEL_9009_22A  ("9009-22A", "VL",   PowerFamily.POWER9,   IBMiVersion.V7R2M0, IBMiVersion.V7R5M0),
    // POWER8
    MODEL_9119_MME  ("9119-MME", "SC",   PowerFamily.POWER8,   IBMiVersion.V7R1M0, IBMiVersion.V7R4M0),
    MODEL_9119_MHE  ("9119-MHE", "SC",   PowerFamily.POWER8,   IBMiVersion.V7R1M0, IBMiVersion.V7R4M0),
    MODEL_9080_MME  ("9080-MME", "SC",   PowerFamily.POWER8,   IBMiVersion.V7R1M0, IBMiVersion.V7R4M0),
    MODEL_9080_MHE  ("9080-MHE", "SC",   PowerFamily.POWER8,   IBMiVersion.V7R1M0, IBMiVersion.V7R4M0),
    MODEL_8408_E8E  ("8408-E8E", "SV",   PowerFamily.POWER8,   IBMiVersion.V7R1M0, IBMiVersion.V7R4M0),
    MODEL_8286_42A  ("8286-42A", "SV",   PowerFamily.POWER8,   IBMiVersion.V7R1M0, IBMiVersion.V7R4M0),
    MODEL_8286_41A  ("8286-41A", "SV",   PowerFamily.POWER8,   IBMiVersion.V7R1M0, IBMiVersion.V7R4M0),
    MODEL_8284_22A  ("8284-22A", "SV",   PowerFamily.POWER8,   IBMiVersion.V7R1M0, IBMiVersion.V7R4M0),
    /**
     * 8284-21A is the POWER8 row whose first release is V7R2M0 rather than V7R1M0, so V7R1M0 is
     * rejected for it alone in this group.
     */
    MODEL_8284_21A  ("8284-21A", "SV",   PowerFamily.POWER8,   IBMiVersion.V7R2M0, IBMiVersion.V7R4M0),
    // POWER7
    MODEL_9179_MHD  ("9179-MHD", "AM",   PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R3M0),
    MODEL_9179_MHC  ("9179-MHC", "AM",   PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R3M0),
    MODEL_9179_MHB  ("9179-MHB", "AM",   PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R3M0),
    MODEL_9119_FHB  ("9119-FHB", "AH",   PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R3M0),
    MODEL_9117_MMD  ("9117-MMD", "AM",   PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R3M0),
    MODEL_9117_MMC  ("9117-MMC", "AM",   PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R3M0),
    MODEL_9117_MMB  ("9117-MMB", "AM",   PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R3M0),
    MODEL_9109_RMD  ("9109-RMD", "AM",   PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R3M0),
    MODEL_8408_E8D  ("8408-E8D", "AM",   PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R3M0),
    MODEL_8268_E1D  ("8268-E1D", "AL",   PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R3M0),
    MODEL_8233_E8B  ("8233-E8B", "AL",   PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R3M0),
    MODEL_8231_E2D  ("8231-E2D", "AL",   PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R3M0),
    MODEL_8231_E2C  ("8231-E2C", "AL",   PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R3M0),
    MODEL_8231_E2B  ("8231-E2B", "AL",   PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R3M0),
    MODEL_8231_E1D  ("8231-E1D", "AL",   PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R3M0),
    MODEL_8231_E1C  ("8231-E1C", "AL",   PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R3M0),
    MODEL_8205_E6D  ("8205-E6D", "AL",   PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R3M0),
    MODEL_8205_E6C  ("8205-E6C", "AL",   PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R3M0),
    MODEL_8205_E6B  ("8205-E6B", "AL",   PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R3M0),
    MODEL_8202_E4D  ("8202-E4D", "AL",   PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R3M0),
    MODEL_8202_E4C  ("8202-E4C", "AL",   PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R3M0),
    MODEL_8202_E4B  ("8202-E4B", "AL",   PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R3M0),
    /**
     * These POWER7 rows have no firmware prefix and end at V7R2M0, one release before the prefixed
     * POWER7 rows above.
     */
    MODEL_8406_71Y  ("8406-71Y",         PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R2M0),
    MODEL_8406_70Y  ("8406-70Y",         PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R2M0),
    MODEL_7954_24X  ("7954-24X",         PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R2M0),
    MODEL_7895_43X  ("7895-43X",         PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R2M0),
    MODEL_7895_42X  ("7895-42X",         PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R2M0),
    MODEL_7895_23X  ("7895-23X",         PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R2M0),
    MODEL_7895_23A  ("7895-23A",         PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R2M0),
    MODEL_7895_22X  ("7895-22X",         PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R2M0),
    MODEL_7891_74X  ("7891-74X",         PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R2M0),
    MODEL_7891_73X  ("7891-73X",         PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R2M0),
    // POWER6
    MODEL_9409_M50  ("9409-M50", "EL",   PowerFamily.POWER6,   IBMiVersion.V5R4M5, IBMiVersion.V7R2M0),
    MODEL_9408_M25  ("9408-M25", "EL",   PowerFamily.POWER6,   IBMiVersion.V5R4M5, IBMiVersion.V7R2M0),
    MODEL_9407_M15  ("9407-M15", "EL",   PowerFamily.POWER6,   IBMiVersion.V5R4M5, IBMiVersion.V7R2M0),
    MODEL_9406_MMA  ("9406-MMA", "EM",   PowerFamily.POWER6,   IBMiVersion.V5R4M5, IBMiVersion.V7R2M0),
    MODEL_9119_FHA  ("9119-FHA", "EH",   PowerFamily.POWER6,   IBMiVersion.V5R4M5, IBMiVersion.V7R2M0),
    MODEL_9117_MMA  ("9117-MMA", "EM",   PowerFamily.POWER6,   IBMiVersion.V5R4M5, IBMiVersion.V7R2M0),
    /**
     * Unlike most of its POWER6 neighbours, 8234-EMA starts at V6R1M0, as do the three prefix-less
     * POWER6 rows below it.
     */
    MODEL_8234_EMA  ("8234-EMA", "EM",   PowerFamily.POWER6,   IBMiVersion.V6R1M0, IBMiVersion.V7R2M0),
    MODEL_8204_E8A  ("8204-E8A", "EL",   PowerFamily.POWER6,   IBMiVersion.V5R4M5, IBMiVersion.V7R2M0),
    MODEL_8203_E4A  ("8203-E4A", "EL",   PowerFamily.POWER6,   IBMiVersion.V5R4M5, IBMiVersion.V7R2M0),
    MODEL_7998_61X  ("7998-61X",         PowerFamily.POWER6,   IBMiVersion.V6R1M0, IBMiVersion.V7R2M0),
    MODEL_7998_60X  ("7998-60X",         PowerFamily.POWER6,   IBMiVersion.V6R1M0, IBMiVersion.V7R2M0),
    MODEL_7778_23X  ("7778-23X",         PowerFamily.POWER6,   IBMiVersion.V6R1M0, IBMiVersion.V7R2M0),
    // POWER7
    MODEL_8248_L2D  ("8248-L2D",         PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R1M0),
    /**
     * This second POWER7 block sits after POWER6, so values() and the lookup scan do not visit
     * constants grouped by family. Code that relies on ordinal order must not assume the families
     * are contiguous.
     */
    MODEL_8246_L2T  ("8246-L2T",         PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R1M0),
    MODEL_8246_L2D  ("8246-L2D",         PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R1M0),
    MODEL_8246_L1T  ("8246-L1T",         PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R1M0),
    MODEL_8246_L1D  ("8246-L1D",         PowerFamily.POWER7,   IBMiVersion.V6R1M1, IBMiVersion.V7R1M0),
    // POWER5
    MODEL_9407_515  ("9407-515",         PowerFamily.POWER5,   IBMiVersion.V5R4M0, IBMiVersion.V7R1M0),
    MODEL_9406_595  ("9406-595",         PowerFamily.POWER5,   IBMiVersion.V5R3M0, IBMiVersion.V7R1M0),
    MODEL_9406_570  ("9406-570",         PowerFamily.POWER5,   IBMiVersion.V5R3M0, IBMiVersion.V7R1M0),
    MODEL_9406_550  ("9406-550",         PowerFamily.POWER5,   IBMiVersion.V5R3M0, IBMiVersion.V7R1M0),
    MODEL_9406_525  ("9406-525",         PowerFamily.POWER5,   IBMiVersion.V5R4M0, IBMiVersion.V7R1M0),
    MODEL_9406_520  ("9406-520",         PowerFamily.POWER5,   IBMiVersion.V5R3M0, IBMiVersion.V7R1M0),
    MODEL_9405_520  ("9405-520",         PowerFamily.POWER5,   IBMiVersion.V5R3M0, IBMiVersion.V7R1M0),
    // POWER4
    MODEL_9406_890  ("9406-890",         PowerFamily.POWER4,   IBMiVersion.V5R2M0, IBMiVersion.V6R1M1),
    MODEL_9406_870  ("9406-870",         PowerFamily.POWER4,   IBMiVersion.V5R2M0, IBMiVersion.V6R1M1),
    MODEL_9406_825  ("9406-825",         PowerFamily.POWER4,   IBMiVersion.V5R2M0, IBMiVersion.V6R1M1),
    MODEL_9406_810  ("9406-810",         PowerFamily.POWER4,   IBMiVersion.V5R2M0, IBMiVersion.V6R1M1),
    MODEL_9406_800  ("9406-800",         PowerFamily.POWER4,   IBMiVersion.V5R2M0, IBMiVersion.V6R1M1),
    // POWER PRE-4 SERVERS
    MODEL_9406_SB3  ("9406-SB3",         PowerFamily.PREPOWER4,IBMiVersion.V5R2M0, IBMiVersion.V5R4M5),
    MODEL_9406_SB2  ("9406-SB2",         PowerFamily.PREPOWER4,IBMiVersion.V5R2M0, IBMiVersion.V5R4M5),
    MODEL_9406_840  ("9406-840",         PowerFamily.PREPOWER4,IBMiVersion.V5R2M0, IBMiVersion.V5R4M5),
    MODEL_9406_830  ("9406-830",         PowerFamily.PREPOWER4,IBMiVersion.V5R2M0, IBMiVersion.V5R4M5),
    MODEL_9406_820  ("9406-820",         PowerFamily.PREPOWER4,IBMiVersion.V5R2M0, IBMiVersion.V5R4M5),
    MODEL_9406_270  ("9406-270",         PowerFamily.PREPOWER4,IBMiVersion.V5R4M0, IBMiVersion.V5R4M5),
    MODEL_9406_740  ("9406-740",         PowerFamily.PREPOWER4,IBMiVersion.V5R2M0, IBMiVersion.V5R3M5),
    MODEL_9406_730  ("9406-730",         PowerFamily.PREPOWER4,IBMiVersion.V5R2M0, IBMiVersion.V5R3M5),
    MODEL_9406_720  ("9406-720",         PowerFamily.PREPOWER4,IBMiVersion.V5R2M0, IBMiVersion.V5R3M5),
    MODEL_9406_250  ("9406-250",         PowerFamily.PREPOWER4,IBMiVersion.V5R3M0, IBMiVersion.V5R3M5),
    MODEL_9406_170  ("9406-170",         PowerFamily.PREPOWER4,IBMiVersion.V5R3M0, IBMiVersion.V5R3M5),
    /**
     * From here on, first and last are the same release, so supported accepts one release only,
     * and only if IBMiVersion's comparisons report it as neither earlier nor later than itself.
     */
    MODEL_9406_SB1  ("9406-SB1",         PowerFamily.PREPOWER4,IBMiVersion.V5R2M0, IBMiVersion.V5R2M0),
    MODEL_9406_S40  ("9406-S40",         PowerFamily.PREPOWER4,IBMiVersion.V5R2M0, IBMiVersion.V5R2M0),
    MODEL_9406_S30  ("9406-S30",         PowerFamily.PREPOWER4,IBMiVersion.V5R2M0, IBMiVersion.V5R2M0),
    MODEL_9406_S20  ("9406-S20",         PowerFamily.PREPOWER4,IBMiVersion.V5R2M0, IBMiVersion.V5R2M0),
    MODEL_9406_S10  ("9406-S10",         PowerFamily.PREPOWER4,IBMiVersion.V5R2M0, IBMiVersion.V5R2M0),
    MODEL_9406_650  ("9406-650",         PowerFamily.PREPOWER4,IBMiVersion.V5R2M0, IBMiVersion.V5R2M0),
    MODEL_9406_640  ("9406-640",         PowerFamily.PREPOWER4,IBMiVersion.V5R2M0, IBMiVersion.V5R2M0),
    MODEL_9406_620  ("9406-620",         PowerFamily.PREPOWER4,IBMiVersion.V5R2M0, IBMiVersion.V5R2M0),
    MODEL_9406_600  ("9406-600",         PowerFamily.PREPOWER4,IBMiVersion.V5R2M0, IBMiVersion.V5R2M0),
    MODEL_9401_150  ("9401-150",         PowerFamily.PREPOWER4,IBMiVersion.V5R2M0, IBMiVersion.V5R2M0),
    /**
     * The semicolon ends the constant list. New models go above it, and their position sets their
     * ordinal and where lookup meets them.
     */
    ;
    /**
     * The exact key lookup compares against. Case and punctuation must match, for example
     * "9105-42A".
     */
    private final String typemodel;
    private final PowerFamily family;
    /**
     * Null for constants made through the four-argument constructor, and callers must handle that.
     */
    private final String firmware;
    /**
     * The lower bound of the supported range. Within this enum it is read only by supported,
     * because no getter exposes it.
     */
    private final IBMiVersion first;
    private final IBMiVersion last;

    /**
     * Assigns the five values unchanged. The parameter order puts firmware before family, which is
     * the reverse of the field declaration order, so arguments must follow this signature.
     */
    IBMiHardwareModel(String typemodel, String firmware, PowerFamily family, IBMiVersion first, IBMiVersion last) {
        this.typemodel = typemodel;
        this.firmware = firmware;
        this.family = family;
        this.first = first;
        this.last = last;
    }

    /**
     * Delegates to the full constructor with a null firmware prefix, so family, first and last are
     * still set the same way.
     */
    IBMiHardwareModel(String typemodel, PowerFamily family, IBMiVersion first, IBMiVersion last) {
        this(typemodel, null, family, first, last);
    }

    /**
     * Returns the stored prefix as is. For MODEL_UNKNOWN and every four-argument entry this is
     * null.
     */
    public String getFirmwarePrefix() {
        return firmware;
    }

    /**
     * Upper bound of the supported range. For MODEL_UNKNOWN it is V7R5M0, so an unrecognised
     * machine still reports a real release here.
     */
    public IBMiVersion getLastRelease() {
        return last;
    }

    /**
     * MODEL_UNKNOWN reports POWER10, so a caller cannot tell an unknown machine from a POWER10 one
     * by family. It must compare the constant itself.
     */
    public PowerFamily getPowerFamily() {
        return family;
    }

    /**
     * Finds the constant whose typemodel equals the argument by scanning values() in declaration
     * order and returning the first match. For example, lookup("9080-HEX") gives MODEL_9080_HEX,
     * while "9080-hex" or " 9080-HEX" give MODEL_UNKNOWN because the match is case-sensitive and
     * nothing is trimmed.
     */
    public static IBMiHardwareModel lookup(String typemodel) {
        // Null is passed straight back as null and is not mapped to MODEL_UNKNOWN. This is the one
        // input that makes the result null.
        if(typemodel == null) {
            return null;
        }
        // The scan is linear over all constants on each call. Because MODEL_UNKNOWN is declared
        // first with key "TTTT-MMM", lookup("TTTT-MMM") returns it through this loop, not through
        // the fallback.
        for (IBMiHardwareModel model : values()) {
            if (model.typemodel.equals(typemodel)) {
                return model;
            }
        }
        // Any non-null string that matches no key lands here. The result then gives supported
        // checks against MODEL_UNKNOWN's V7R1M0 to V7R5M0 range.
        return MODEL_UNKNOWN;
    }

    /**
     * Tells whether a release falls within this model's range by rejecting it when it lies before
     * first or after last and accepting it otherwise. For example, MODEL_9105_42A, with a range of
     * V7R3M0 to V7R6M0, rejects V7R2M0 when earlierThan(V7R3M0) reports it as earlier, and accepts
     * V7R4M0 when neither comparison fires.
     */
    public boolean supported(IBMiVersion version) {
        // A null release is never supported, and returning here stops earlierThan from being
        // called on null.
        if(version == null) {
            return false;
        }
        // Lower-bound check. A release equal to first is kept as long as earlierThan does not
        // count equality.
        if(version.earlierThan(first)) {
            return false;
        }
        // Upper-bound check, run only after the lower one passes. A release equal to last is kept
        // under the same condition on laterThan.
        if(version.laterThan(last)) {
            return false;
        }
        return true;
    }
}
