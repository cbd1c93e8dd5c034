/*
 * Defines a fixed set of support-page references as public static constants, each built from a
 * document number, a title and a slug. The constructor hands the superclass a URL made from the
 * by-number prefix, while getCanonicalLink builds the by-name form from the slug. getSupportLinks
 * gathers the constants through reflection, so adding a new public static field of this type is
 * enough to have it listed. The constructor is private, so instances are created only inside this
 * class.
 */
package com.ibm.upg.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Contains links to publically available support documents related to 
 * IBM i Upgrade.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class SupportDocument extends ApplicationURL {
    
    //================================================
    // Constants
    //================================================
    
    public final static SupportDocument ACCESS_CLIENT_SOLUTIONS = new SupportDocument(633843L,
            "IBM i Access - Client Solutions",
            "ibm-i-access-client-solutions");
    
    /**
     * Arguments are document number, display title and slug; the number drives the primary URL and
     * the slug only the canonical link, so both need to point at the same page.
     */
    public final static SupportDocument CLIENT_PARTITION_HANG = new SupportDocument(1137502L,
            "IPL to applying MF99207 (R730) or MF99301 (R740) hangs with C6003962",
            "ipl-applying-mf99207-r730-or-mf99301-r740-hangs-c6003962");
    
    public final static SupportDocument CLOUD_INIT_SUPPORT = new SupportDocument(1166194L,
            "Cloud-Init Support for IBM i",
            "cloud-init-support-ibm-i");
    
    public final static SupportDocument DOMINO_INFORMATION = new SupportDocument(664499L,
            "IBM Domino for IBM i",
            "ibm-domino-ibm-i");
    
    public final static SupportDocument DUPLICATEFILES_QUSRSYS = new SupportDocument(644329L,
            "Fixing Duplicate Files in QUSRSYS",
            "fixing-duplicate-files-qusrsys");
    
    public final static SupportDocument FIRMWARE_FAQ = new SupportDocument(6415849L,
            "IBM i Server Firmware FAQ",
            "ibm-i-server-firmware-faq");
    
    public final static SupportDocument FIRMWARE_NEW_UAK = new SupportDocument(687987L,
            "Expired Update Access Key (UAK) Order and Apply new UAK",
            "a7004761-expired-update-access-key-uak-order-and-apply-new-uak-ibm-i-os-managed-or-hmc-managed-power8-or-power9-servers");
    
    public final static SupportDocument IBMI_I_SYSTEM_X = new SupportDocument(1119645L,
            "IBM i integration with BladeCenter and System x",
            "ibm-i-integration-bladecenter-and-system-x");
    
    public final static SupportDocument INSTALLATION_MANAGER_ROLLBACK = new SupportDocument(7182557L,
            "How to Rollback the IBM Installation Manager to a Previous Version on the IBM i OS",
            "how-rollback-ibm-installation-manager-previous-version-ibm-i-os");
    
    public final static SupportDocument JAVA_CHANGE_VERSION = new SupportDocument(641733L,
            "Changing Default Version of JDK",
            "changing-default-version-jdk-javaversion");
    
    public final static SupportDocument JAVA_PRODUCTS_OPTIONS = new SupportDocument(1117869L, 
            "Java products and options on IBM i", 
            "java-products-and-options-ibm-i");
    
    public final static SupportDocument MODEL_IBMI_MAP = new SupportDocument(6023368L,
            "System to IBM i maps",
            "system-ibm-i-mapping");
    
    public final static SupportDocument OPEN_SOURCE_PACKAGE_MANAGEMENT = new SupportDocument(706903L,
            "Getting started with Open Source Package Management in IBM i ACS",
            "getting-started-open-source-package-management-ibm-i-acs");
    
    public final static SupportDocument PRUV_INFORMATION = new SupportDocument(636235L,
            "IBM Pre-Upgrade Verification Tool for IBM i",
            "ibm-pre-upgrade-verification-tool-ibm-i");
    
    public final static SupportDocument QMGTOOLS_INSTALLATION = new SupportDocument(684977L,
            "How to obtain and install QMGTOOLS",
            "mustgather-how-obtain-and-install-qmgtools-and-keep-it-current");
    
    public final static SupportDocument QMGTOOLS_UPDATE = new SupportDocument(645929L,
            "How to check and update QMGTOOLS",
            "qmgtools-how-check-and-update-qmgtools");
    
    public final static SupportDocument SQL_PROGRAM_SIZE_QUERY = new SupportDocument(644891L,
            "SQL Query to Determine the SQL Space in *PGM Objects and the 16 Megabytes Size Limitation",
            "sql-query-determine-sql-space-pgm-objects-and-16-megabytes-size-limitation-and-how-resolve");
    
    public final static SupportDocument TLS_CONFIGURE_ALGORITHMS = new SupportDocument(666411L,
            "Configuring Your IBM i System Secure Sockets Layer (SSL)/Transport Layer Security (TLS) Protocols and Cipher Suites",
            "configuring-your-ibm-i-system-secure-sockets-layer-ssltransport-layer-security-tls-protocols-and-cipher-suites");
    
    /**
     * A new entry has to be public, static and of this type to be picked up by getSupportLinks;
     * its position in that list follows getDeclaredFields, whose order Java does not guarantee.
     */
    public final static SupportDocument UPDATES_AND_PTFS = new SupportDocument(1115985L, 
            "Updates and PTFs", 
            "updates-and-ptfs");
    
    //================================================
    // Members
    //================================================
    
    private final long docnumber;
    /**
     * The slug appended after PREFIX_BY_NAME; it is stored as given, without trimming or checks.
     */
    private final String canonical;
    
    //================================================
    // Configuration
    //================================================
    
    private final static String PREFIX_BY_NAME   = "https://www.ibm.com/support/pages/";
    /**
     * The decimal document number is appended to this prefix in the constructor, so 633843 yields
     * this prefix followed by "633843".
     */
    private final static String PREFIX_BY_NUMBER = "https://www.ibm.com/support/pages/node/";

    //================================================
    // Constructors
    //================================================
    
    private SupportDocument(long docnumber, String title, String canonical) {
        // Concatenating a long gives its plain decimal digits with no padding; the title goes to
        // the superclass alongside this URL.
        super(PREFIX_BY_NUMBER + docnumber,title);
        this.docnumber  = docnumber;
        this.canonical  = canonical;        
    }
    
    //================================================
    // Getters
    //================================================
    
    public String getCanonicalLink() {
        // By-name form of the link, built on each call from the slug, as opposed to the by-number
        // URL given to the superclass.
        return String.format("%s%s",PREFIX_BY_NAME,canonical);
    }
    
    public long getDocumentNumber() {
        return docnumber;
    }
    
    //================================================
    // Methods
    //================================================
    
    @SuppressWarnings("static-access")
    public final static EnhancedList<SupportDocument> getSupportLinks() {
        EnhancedList<SupportDocument> links = new EnhancedList<>();
        
        // Scans fields declared on this class only, not inherited ones; the filters keep public
        // static fields whose type is this class or a subtype, which drops the private prefix
        // strings and the instance fields.
        for (Field field: SupportDocument.class.getDeclaredFields()) {
            int mods = field.getModifiers();
            if (!Modifier.isStatic(mods))      continue;
            if (!Modifier.isPublic(mods))      continue;
            if (!SupportDocument.class.isAssignableFrom(field.getType())) continue;
            
            try {
                // For a static field the argument to get is ignored, and the cast holds after the
                // type check; any failure is printed and that field skipped, so the list can come
                // back shorter instead of the call throwing.
                links.add((SupportDocument) field.get(SupportDocument.class));
            }
            catch (Exception any) {
                any.printStackTrace();
            }
        }
        
        // A new list is built on every call, so a caller can change it without touching the
        // constants.
        return links;
    }
    
    @Override
    public String toDebugString() {
        // Debug form: the value of getURL, then the document number and slug in brackets.
        return String.format("%s [%d, %s]", getURL(), docnumber, canonical);
    }
    
}
