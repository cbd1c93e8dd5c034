package com.ibm.upg.utils;

import java.io.InputStream;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
 * RequiredPTFs for IBM i Upgrade are read from the ptf.properties resource.
 * The format and feature structure are:
 * <pre>
 *   NAME = PTFInfo
 * 
 *   PTFInfo = PTF [;PTF...] where
 *       PTF = PTFbase[,SUPERSEDE]
 *   
 *   NAME = BASRELtoREL       { Upgrade support, also VMI and NFS prefixes for image catalogs }
 *   NAME = RELEASECLOUDBASE  { Must have PTFs to complete Cloud Migration }
 *   NAME = RELEASECLOUDBRMS  { BRMS-specific PTFs might be needed for Cloud Migration }
 * </pre>
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class RequiredPTF {

    //===============================================
    // Statics
    //===============================================

    public static final Comparator<RequiredPTF> COMPAREBASE = (ptf1, ptf2) -> ptf1.base.compareTo(ptf2.base);

    /** Properties file consisting of key| PTF list value pairs. */
    private final static String PROPERTY_FILE = "com/ibm/upg/utils/ptf.properties";

    /** Contains the unique names in all of the loaded properties. */
    private static EnhancedList<String> KEYNAMES = null;

    /** REQUIREDPTFS maps keys by name to a List of RequiredPTF objects. */
    private static volatile HashMap<String, EnhancedList<RequiredPTF>> REQUIREDPTFS = null;

    //===============================================
    // Members
    //===============================================

    /** PTF ID. */
    public String base;

    /** Base PTF is installed (with or without superseding PTF). */
    public boolean baseinstalled = false;

    /** Superseding PTF that replaces a base PTF. */
    public String supersede;

    /** Superseding PTF is installed (if there is a superseding PTF). */
    public boolean superinstalled = false;

    //===============================================
    // Constructors
    //===============================================

    private RequiredPTF(String b) {
        this(b,null);
    }

    private RequiredPTF(String b, String s) {
        base      = b;
        supersede = s;
    }

    //===============================================
    // Class methods
    //===============================================

    private static void addPTFsToList(String name, EnhancedList<RequiredPTF> list) {
        EnhancedList<RequiredPTF> ptfs = REQUIREDPTFS.get(name);
        if (ptfs == null || ptfs.isEmpty())
            return;

        // Each entry is copied so callers can set the installed flags on their own objects without
        // changing the cached lists shared by every caller.
        ptfs.forEach(ptf -> list.add(ptf.copy()));
    }

    /**
     * Build Required PTF list using pairs like {PTF,SUPERSEDE;PTF,SS;...}
     */
    private static EnhancedList<RequiredPTF> buildRequiredPTFs(String prop) throws Exception {
        EnhancedList<RequiredPTF> ptfs = new EnhancedList<>();

        String items[] = prop.split("[;]");
        for (String nextItem: items) {
            nextItem = nextItem.trim();
            // Empty items from doubled or trailing semicolons are skipped.
            if (nextItem.length() == 0)
                continue;

            // One part is a base PTF alone. Two parts add a superseding PTF, so "MF99732,MF99727"
            // gives base MF99732 and supersede MF99727. More parts are reported as
            // EXCEPTION_INVALID_PTF_PROPS.
            String pair[] = nextItem.split("[,]");
            if (pair.length == 1) {
                ptfs.add(new RequiredPTF(pair[0].trim()));
            }
            else if (pair.length == 2) {
                ptfs.add(new RequiredPTF(pair[0].trim(),pair[1].trim()));
            }
            else {
                Utilities.exceptionMRI(false,"EXCEPTION_INVALID_PTF_PROPS");
            }
        }

        return ptfs;
    }

    private RequiredPTF copy() {
        return new RequiredPTF(base,supersede);
    }

    public static EnhancedList<RequiredPTF> getRequiredCloudBRMSPTFs(SystemSession ss) throws Exception {
        if (REQUIREDPTFS == null) {
            loadProperties();
        }

        EnhancedList<RequiredPTF> list = new EnhancedList<>();
        // A missing key here yields an empty list, not null as in the upgrade lookup.
        String name = String.format("%sCLOUDBRMS",ss.getOSRelease().name());
        addPTFsToList(name,list);
        return list;
    }

    public static EnhancedList<RequiredPTF> getRequiredCloudMinimumPTFs(SystemSession ss) throws Exception {
        if (REQUIREDPTFS == null) {
            loadProperties();
        }

        EnhancedList<RequiredPTF> list = new EnhancedList<>();
        String name = String.format("%sCLOUDBASE",ss.getOSRelease().name());
        addPTFsToList(name,list);
        return list;
    }

    public static EnhancedList<RequiredPTF> getRequiredUpgradePTFs(SystemSession ss) throws Exception {
        if (REQUIREDPTFS == null) {
            loadProperties();
        }

        EnhancedList<RequiredPTF> list = new EnhancedList<>();
        String key = String.format("%sto%s",ss.getSourceVRMName(),ss.getTargetVRMName());
        // A missing BAS entry for this source-to-target pair returns null. A key that is present
        // with an empty value still gives an empty list, because every key is recorded before the
        // empty-value check.
        if (!KEYNAMES.contains("BAS" + key)) {
            return null;
        }

        addPTFsToList("BAS" + key,list);

        // VMI entries apply only with an image catalog, and NFS entries only when that catalog is
        // also NFS. Both are appended after the BAS entries.
        if (ss.isUsingImageCatalog()) {
            addPTFsToList("VMI" + key,list);
            if (ss.isUsingNFSImageCatalog()) {
                addPTFsToList("NFS" + key,list);
            }
        }

        return list;
    }

    public boolean hasSupersede() { 
        return supersede != null; 
    }

    /**
     * Loads the required PTFs from the properties file, once.
     */
    private synchronized static void loadProperties() throws Exception {
        // Checked again under the lock so a thread that waited here does not reload after another
        // thread has finished loading.
        if (REQUIREDPTFS != null) return;

        InputStream input = ClassLoader.getSystemClassLoader().getResourceAsStream(PROPERTY_FILE);
        if (input == null) {
            Utilities.exceptionMRI(false,"EXCEPTION_MISSING_PTF_PROPS");
        }

        Properties prop = new Properties();
        prop.load(input);

        int count = 0;
        int total = 0;

        EnhancedList<String> keyNames = new EnhancedList<>();
        HashMap<String, EnhancedList<RequiredPTF>> requiredPTFs = new HashMap<>();

        Iterator<?> iter = prop.keySet().iterator();
        while (iter.hasNext()) {
            // count includes keys with empty values, while total counts PTFs, not keys.
            count += 1;

            String key = iter.next().toString();
            keyNames.add(key);

            String propValue = prop.getProperty(key).trim();
            if (propValue.isEmpty()) {
                continue;
            }

            // Get PTFs for the PTF name, which might be
            // a pair such as [MF99732,MF99727]
            EnhancedList<RequiredPTF> list = buildRequiredPTFs(propValue);

            // Keep track of the total
            total += list.size();

            // Set the map entry for this key
            requiredPTFs.put(key,list);
        }

        // Both collections are built in locals and REQUIREDPTFS, which is volatile, is assigned
        // last. The unlocked null checks in the getters therefore see either null or a complete
        // map, with KEYNAMES already set.
        KEYNAMES     = keyNames;
        REQUIREDPTFS = requiredPTFs;

        ApplicationLogger.staticDebug(RequiredPTF.class,String.format("Loaded %d PTFs from %d property names",total,count));
    }

}
