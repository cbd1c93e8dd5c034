/*
 * Catalogs licensed program options as enum constants and answers, for a given operating system
 * release, whether each option is supported, what replaces it and how it is shown. Each constant
 * either carries its own release-added, release-dropped, replacement and resource data or, when
 * built without release data, forwards those questions to its IBMiProduct. Lookups by product name
 * and four-digit option text go through OPTIONMAP, which is filled from values() on first use;
 * 5770HAS option 0001 is instead chosen between two constants by release. getAllReplacements
 * follows chains of replacements, while getAvailability tests direct replacements with isSupported
 * against the dropped release.
 */
package com.ibm.upg.enums;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.utils.ApplicationLogger;
import com.ibm.upg.utils.ApplicationURL;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.SupportDocument;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * IBMiProductOption lists the known product options, each with the release it was added in, the release it was dropped in and
 * the options that replace it. Options created without release data defer to their product for this information.
 **/
@Copyright(value = "Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")

public enum IBMiProductOption {
    /**
     * Base entries use option number 0 and take their description from the product; like every
     * constant built without release data, they answer release, replacement and resource questions
     * from their IBMiProduct. lookupBaseOption finds them under the key "<productName>_0000", so a
     * product with no entry here is reported by findMissingBaseOptions.
     */
    OPTION_5639ZC1_BASE(IBMiProduct.PRODUCT_5639ZC1),
    OPTION_5700NT1_BASE(IBMiProduct.PRODUCT_5700NT1),
    OPTION_5722BZ1_BASE(IBMiProduct.PRODUCT_5722BZ1),
    OPTION_5722IP1_BASE(IBMiProduct.PRODUCT_5722IP1),
    OPTION_5722VI1_BASE(IBMiProduct.PRODUCT_5722VI1),
    OPTION_5722WE2_BASE(IBMiProduct.PRODUCT_5722WE2),
    OPTION_5724H72_BASE(IBMiProduct.PRODUCT_5724H72),
    OPTION_5724L76_BASE(IBMiProduct.PRODUCT_5724L76),
    OPTION_5725E30_BASE(IBMiProduct.PRODUCT_5725E30),
    OPTION_5733AC1_BASE(IBMiProduct.PRODUCT_5733AC1),
    OPTION_5733AO1_BASE(IBMiProduct.PRODUCT_5733AO1),
    OPTION_5733ARE_BASE(IBMiProduct.PRODUCT_5733ARE),
    OPTION_5733B45_BASE(IBMiProduct.PRODUCT_5733B45),
    OPTION_5733CY3_BASE(IBMiProduct.PRODUCT_5733CY3),
    OPTION_5733D10_BASE(IBMiProduct.PRODUCT_5733D10),
    OPTION_5733FXD_BASE(IBMiProduct.PRODUCT_5733FXD),
    OPTION_5733ICC_BASE(IBMiProduct.PRODUCT_5733ICC),
    OPTION_5733ICL_BASE(IBMiProduct.PRODUCT_5733ICL),
    OPTION_5733ID1_BASE(IBMiProduct.PRODUCT_5733ID1),
    OPTION_5733L85_BASE(IBMiProduct.PRODUCT_5733L85),
    OPTION_5733LD9_BASE(IBMiProduct.PRODUCT_5733LD9),
    OPTION_5733OAR_BASE(IBMiProduct.PRODUCT_5733OAR),
    OPTION_5733OMF_BASE(IBMiProduct.PRODUCT_5733OMF),
    OPTION_5733OPS_BASE(IBMiProduct.PRODUCT_5733OPS),
    OPTION_5733QU2_BASE(IBMiProduct.PRODUCT_5733QU2),
    OPTION_5733QU3_BASE(IBMiProduct.PRODUCT_5733QU3),
    OPTION_5733QU4_BASE(IBMiProduct.PRODUCT_5733QU4),
    OPTION_5733SC1_BASE(IBMiProduct.PRODUCT_5733SC1),
    OPTION_5733SO1_BASE(IBMiProduct.PRODUCT_5733SO1),
    OPTION_5733W61_BASE(IBMiProduct.PRODUCT_5733W61),
    OPTION_5733W70_BASE(IBMiProduct.PRODUCT_5733W70),
    OPTION_5733W80_BASE(IBMiProduct.PRODUCT_5733W80),
    OPTION_5733W85_BASE(IBMiProduct.PRODUCT_5733W85),
    OPTION_5733W90_BASE(IBMiProduct.PRODUCT_5733W90),
    OPTION_5733WE3_BASE(IBMiProduct.PRODUCT_5733WE3),
    OPTION_5733WQX_BASE(IBMiProduct.PRODUCT_5733WQX),
    OPTION_5733XJ1_BASE(IBMiProduct.PRODUCT_5733XJ1),
    OPTION_5733XT2_BASE(IBMiProduct.PRODUCT_5733XT2),
    OPTION_5761AP1_BASE(IBMiProduct.PRODUCT_5761AP1),
    OPTION_5761CM1_BASE(IBMiProduct.PRODUCT_5761CM1),
    OPTION_5761DB1_BASE(IBMiProduct.PRODUCT_5761DB1),
    OPTION_5761DP4_BASE(IBMiProduct.PRODUCT_5761DP4),
    OPTION_5761DS2_BASE(IBMiProduct.PRODUCT_5761DS2),
    OPTION_5761JV1_BASE(IBMiProduct.PRODUCT_5761JV1),
    OPTION_5761XL1_BASE(IBMiProduct.PRODUCT_5761XL1),
    OPTION_5769FN1_BASE(IBMiProduct.PRODUCT_5769FN1),
    OPTION_5769FNT_BASE(IBMiProduct.PRODUCT_5769FNT),
    OPTION_5770999_BASE(IBMiProduct.PRODUCT_5770999),
    OPTION_5770AF1_BASE(IBMiProduct.PRODUCT_5770AF1),
    OPTION_5770AMT_BASE(IBMiProduct.PRODUCT_5770AMT),
    OPTION_5770BR1_BASE(IBMiProduct.PRODUCT_5770BR1),
    OPTION_5770BR2_BASE(IBMiProduct.PRODUCT_5770BR2),
    OPTION_5770DBM_BASE(IBMiProduct.PRODUCT_5770DBM),
    OPTION_5770DE1_BASE(IBMiProduct.PRODUCT_5770DE1),
    OPTION_5770DFH_BASE(IBMiProduct.PRODUCT_5770DFH),
    OPTION_5770DG1_BASE(IBMiProduct.PRODUCT_5770DG1),
    OPTION_5770HAS_BASE(IBMiProduct.PRODUCT_5770HAS),
    OPTION_5770JS1_BASE(IBMiProduct.PRODUCT_5770JS1),
    OPTION_5770JV1_BASE(IBMiProduct.PRODUCT_5770JV1),
    OPTION_5770MG1_BASE(IBMiProduct.PRODUCT_5770MG1),
    OPTION_5770NAE_BASE(IBMiProduct.PRODUCT_5770NAE),
    OPTION_5770PT1_BASE(IBMiProduct.PRODUCT_5770PT1),
    OPTION_5770QU1_BASE(IBMiProduct.PRODUCT_5770QU1),
    OPTION_5770RD1_BASE(IBMiProduct.PRODUCT_5770RD1),
    OPTION_5770SM1_BASE(IBMiProduct.PRODUCT_5770SM1),
    OPTION_5770SS1_BASE(IBMiProduct.PRODUCT_5770SS1),
    OPTION_5770ST1_BASE(IBMiProduct.PRODUCT_5770ST1),
    OPTION_5770TC1_BASE(IBMiProduct.PRODUCT_5770TC1),
    OPTION_5770TS1_BASE(IBMiProduct.PRODUCT_5770TS1),
    OPTION_5770UME_BASE(IBMiProduct.PRODUCT_5770UME),
    OPTION_5770WDS_BASE(IBMiProduct.PRODUCT_5770WDS),
    OPTION_5770XE1_BASE(IBMiProduct.PRODUCT_5770XE1),
    OPTION_5770XH2_BASE(IBMiProduct.PRODUCT_5770XH2),
    OPTION_5770XW1_BASE(IBMiProduct.PRODUCT_5770XW1),
    OPTION_5798FAX_BASE(IBMiProduct.PRODUCT_5798FAX),
    OPTION_5799PTL_BASE(IBMiProduct.PRODUCT_5799PTL),
    OPTION_UNKNOWN_BASE(IBMiProduct.PRODUCT_UNKNOWN),
    /**
     * Numbered options without release data: the number becomes the zero-padded key part, so
     * option 1 of 5700NT1 is stored as "5700NT1_0001". They defer to the product exactly like base
     * entries, so their supported releases and replacements are the product's. Descriptions need
     * not be unique, since only product and number form the key.
     */
    OPTION_5700NT1_0001(IBMiProduct.PRODUCT_5700NT1, 1, "NATT QDEVELOP Library - IBM Internal Tools"),
    OPTION_5700NT1_0002(IBMiProduct.PRODUCT_5700NT1, 2, "NATT QBLDSYS Library - IBM Internal Tools"),
    OPTION_5700NT1_0003(IBMiProduct.PRODUCT_5700NT1, 3, "NATT QBLDSYSR Library - IBM Internal Tools"),
    OPTION_5700NT1_0004(IBMiProduct.PRODUCT_5700NT1, 4, "NATT QBLDSYSR Library - IBM Internal Tools"),
    OPTION_5700NT1_0005(IBMiProduct.PRODUCT_5700NT1, 5, "Strategic Build Process (SBP) - IBM Internal Tools"),
    OPTION_5700NT1_0006(IBMiProduct.PRODUCT_5700NT1, 6, "Internal Create Commands - IBM Internal Tools"),
    OPTION_5700NT1_0007(IBMiProduct.PRODUCT_5700NT1, 7, "Strategic Build Process (SBP) - IBM Internal Tools"),
    OPTION_5700NT1_0008(IBMiProduct.PRODUCT_5700NT1, 8, "IBM Internal Tools - UNKNOWN"),
    OPTION_5700NT1_0009(IBMiProduct.PRODUCT_5700NT1, 9, "NATT QBLDPROF Library - IBM Internal Tools"),
    OPTION_5722IP1_0001(IBMiProduct.PRODUCT_5722IP1, 1, "IBM Infoprint Server for iSeries - PS to AFP Transform"),
    OPTION_5722VI1_0001(IBMiProduct.PRODUCT_5722VI1, 1, "Content Manager for iSeries"),
    OPTION_5722VI1_0002(IBMiProduct.PRODUCT_5722VI1, 2, "Content Manager for iSeries"),
    OPTION_5722VI1_0003(IBMiProduct.PRODUCT_5722VI1, 3, "Content Manager for iSeries Client for Windows"),
    OPTION_5722VI1_0004(IBMiProduct.PRODUCT_5722VI1, 4, "Content Manager for iSeries Workflow Builder"),
    OPTION_5733B45_0001(IBMiProduct.PRODUCT_5733B45, 1, "AFP Outline Fonts"),
    OPTION_5733B45_0002(IBMiProduct.PRODUCT_5733B45, 2, "AFP Outline Fonts - Japanese"),
    OPTION_5733B45_0003(IBMiProduct.PRODUCT_5733B45, 3, "AFP Outline Fonts - Korean"),
    OPTION_5733B45_0004(IBMiProduct.PRODUCT_5733B45, 4, "AFP Outline Fonts - Simplified Chinese"),
    OPTION_5733B45_0005(IBMiProduct.PRODUCT_5733B45, 5, "AFP Outline Fonts - Traditional Chinese"),
    OPTION_5733B45_0006(IBMiProduct.PRODUCT_5733B45, 6, "AFP Raster Fonts - 300-pel"),
    OPTION_5733B45_0007(IBMiProduct.PRODUCT_5733B45, 7, "AFP Raster Fonts - 240-pel"),
    OPTION_5733B45_0008(IBMiProduct.PRODUCT_5733B45, 8, "AFP Raster Fonts - Japanese"),
    OPTION_5733B45_0009(IBMiProduct.PRODUCT_5733B45, 9, "AFP Raster Fonts - Korean"),
    OPTION_5733B45_0010(IBMiProduct.PRODUCT_5733B45, 10, "AFP Raster Fonts - Simplified Chinese"),
    OPTION_5733B45_0011(IBMiProduct.PRODUCT_5733B45, 11, "AFP Raster Fonts - Traditional Chinese"),
    OPTION_5733ICC_0001(IBMiProduct.PRODUCT_5733ICC, 1, "Cloud Storage"),
    OPTION_5733ICC_0002(IBMiProduct.PRODUCT_5733ICC, 2, "Advanced"),
    OPTION_5733ICC_0003(IBMiProduct.PRODUCT_5733ICC, 3, "IBM Cloud Storage Solutions for i - Reserved"),
    OPTION_5733ICC_0004(IBMiProduct.PRODUCT_5733ICC, 4, "IBM Cloud Storage Solutions for i - Reserved"),
    OPTION_5733ICC_0005(IBMiProduct.PRODUCT_5733ICC, 5, "IBM Cloud Storage Solutions for i - Reserved"),
    OPTION_5733ICC_0006(IBMiProduct.PRODUCT_5733ICC, 6, "IBM Cloud Storage Solutions for i - Reserved"),
    OPTION_5733ICC_0007(IBMiProduct.PRODUCT_5733ICC, 7, "IBM Cloud Storage Solutions for i - Reserved"),
    OPTION_5733OPS_0001(IBMiProduct.PRODUCT_5733OPS, 1, "Node.js v0 (deprecated)"),
    OPTION_5733OPS_0002(IBMiProduct.PRODUCT_5733OPS, 2, "Python 3.4"),
    OPTION_5733OPS_0003(IBMiProduct.PRODUCT_5733OPS, 3, "Chroot with gcc"),
    OPTION_5733OPS_0004(IBMiProduct.PRODUCT_5733OPS, 4, "Python 2.7"),
    OPTION_5733OPS_0005(IBMiProduct.PRODUCT_5733OPS, 5, "Node.js v4"),
    OPTION_5733OPS_0006(IBMiProduct.PRODUCT_5733OPS, 6, "Git"),
    OPTION_5733OPS_0007(IBMiProduct.PRODUCT_5733OPS, 7, "Tools"),
    OPTION_5733OPS_0008(IBMiProduct.PRODUCT_5733OPS, 8, "Eclipse Orion"),
    OPTION_5733OPS_0009(IBMiProduct.PRODUCT_5733OPS, 9, "Cloud-Init for i"),
    OPTION_5733OPS_0010(IBMiProduct.PRODUCT_5733OPS, 10, "Node.js v6"),
    OPTION_5733OPS_0011(IBMiProduct.PRODUCT_5733OPS, 11, "Nginx"),
    OPTION_5733OPS_0012(IBMiProduct.PRODUCT_5733OPS, 12, "IBM i Open Source Solutions Option 12"),
    OPTION_5733OPS_0013(IBMiProduct.PRODUCT_5733OPS, 13, "IBM i Open Source Solutions Option 13"),
    OPTION_5733OPS_0014(IBMiProduct.PRODUCT_5733OPS, 14, "IBM i Open Source Solutions Option 14"),
    OPTION_5733OPS_0015(IBMiProduct.PRODUCT_5733OPS, 15, "IBM i Open Source Solutions Option 15"),
    OPTION_5733QU2_0001(IBMiProduct.PRODUCT_5733QU2, 1, "Active Reports"),
    OPTION_5733QU2_0002(IBMiProduct.PRODUCT_5733QU2, 2, "OLAP Enablement"),
    OPTION_5733QU2_0003(IBMiProduct.PRODUCT_5733QU2, 3, "IBM DB2 Developer Workbench"),
    OPTION_5733QU2_0004(IBMiProduct.PRODUCT_5733QU2, 4, "Run Time User Enablement"),
    OPTION_5733QU2_0005(IBMiProduct.PRODUCT_5733QU2, 5, "Spreadsheet Client"),
    OPTION_5733QU2_0006(IBMiProduct.PRODUCT_5733QU2, 6, "Adapter for Microsoft SQL Server"),
    OPTION_5733SC1_0001(IBMiProduct.PRODUCT_5733SC1, 1, "OpenSSH, OpenSSL, zlib functions"),
    OPTION_5733SO1_0001(IBMiProduct.PRODUCT_5733SO1, 1, "Web Enablement Environment V5R4M0"),
    OPTION_5733W61_0001(IBMiProduct.PRODUCT_5733W61, 1, "IBM WebSphere Application Server Version 6.1 Express"),
    OPTION_5733W61_0002(IBMiProduct.PRODUCT_5733W61, 2, "IBM WebSphere Application Server Version 6.1 Base"),
    OPTION_5733W61_0003(IBMiProduct.PRODUCT_5733W61, 3, "IBM WebSphere Application Server Version 6.1 ND"),
    OPTION_5733W70_0001(IBMiProduct.PRODUCT_5733W70, 1, "IBM WebSphere Application Server Version 7.0 Express"),
    OPTION_5733W70_0002(IBMiProduct.PRODUCT_5733W70, 2, "IBM WebSphere Application Server Version 7.0 Base"),
    OPTION_5733W70_0003(IBMiProduct.PRODUCT_5733W70, 3, "IBM WebSphere Application Server Version 7.0 ND"),
    OPTION_5733W80_0001(IBMiProduct.PRODUCT_5733W80, 1, "WAS Express (under WE2 license)"),
    OPTION_5733W80_0002(IBMiProduct.PRODUCT_5733W80, 2, "WAS Base"),
    OPTION_5733W80_0003(IBMiProduct.PRODUCT_5733W80, 3, "WAS ND"),
    OPTION_5733W85_0001(IBMiProduct.PRODUCT_5733W85, 1, "WebSphere Application Server V85 Express"),
    OPTION_5733W85_0003(IBMiProduct.PRODUCT_5733W85, 3, "WebSphere Application Server V85 Network Deployment"),
    OPTION_5733W85_0006(IBMiProduct.PRODUCT_5733W85, 6, "WebSphere Application Server V85 Client"),
    OPTION_5733W85_0007(IBMiProduct.PRODUCT_5733W85, 7, "WebSphere Application Server V85 Plugins"),
    OPTION_5733W90_0001(IBMiProduct.PRODUCT_5733W90, 1, "WebSphere Application Server V9 Express"),
    OPTION_5733W90_0002(IBMiProduct.PRODUCT_5733W90, 2, "WebSphere Application Server V9 Base"),
    OPTION_5733W90_0003(IBMiProduct.PRODUCT_5733W90, 3, "WebSphere Application Server V9 Network Deployment"),
    OPTION_5733WQX_0001(IBMiProduct.PRODUCT_5733WQX, 1, "Web Query Express Edition"),
    OPTION_5733WQX_0002(IBMiProduct.PRODUCT_5733WQX, 2, "Web Query Standard Edition"),
    OPTION_5733WQX_0003(IBMiProduct.PRODUCT_5733WQX, 3, "Reserved - option 3"),
    OPTION_5733WQX_0004(IBMiProduct.PRODUCT_5733WQX, 4, "Web Query Developer Users"),
    OPTION_5733WQX_0005(IBMiProduct.PRODUCT_5733WQX, 5, " Web Query Developer Workbench Users"),
    OPTION_5733WQX_0006(IBMiProduct.PRODUCT_5733WQX, 6, "Web Query Runtime Enablement Groups"),
    OPTION_5733WQX_0007(IBMiProduct.PRODUCT_5733WQX, 7, "Web Query JD Edwards Adapter"),
    OPTION_5733WQX_0008(IBMiProduct.PRODUCT_5733WQX, 8, "DataMigrator for i"),
    OPTION_5733WQX_0009(IBMiProduct.PRODUCT_5733WQX, 9, "Web Query Scheduler Edition"),
    OPTION_5733WQX_0010(IBMiProduct.PRODUCT_5733WQX, 10, "Web Query Runtime User Edition"),
    /**
     * These two are declared before 5733XT2 options 1 to 5 because those later constants name them
     * as replacements, and an enum constant argument can only refer to constants declared above
     * it.
     */
    OPTION_5733XT2_0006(IBMiProduct.PRODUCT_5733XT2, 6, "XML version 5.6.3 and XSL version 1.10.2"),
    OPTION_5733XT2_0007(IBMiProduct.PRODUCT_5733XT2, 7, "XML 5.6.3 and XSL 1.10.2 Development"),
    OPTION_5761AP1_0001(IBMiProduct.PRODUCT_5761AP1, 1, "Advanced DBCS Printer Support - IPDS"),
    OPTION_5769FN1_0001(IBMiProduct.PRODUCT_5769FN1, 1, "AFP DBCS Fonts - Japanese"),
    OPTION_5769FN1_0002(IBMiProduct.PRODUCT_5769FN1, 2, "AFP DBCS Fonts - Korean"),
    OPTION_5769FN1_0003(IBMiProduct.PRODUCT_5769FN1, 3, "AFP DBCS Fonts - Traditional Chinese"),
    OPTION_5769FN1_0004(IBMiProduct.PRODUCT_5769FN1, 4, "AFP DBCS Fonts - Simplified Chinese"),
    OPTION_5769FN1_0005(IBMiProduct.PRODUCT_5769FN1, 5, "AFP DBCS Fonts - Thai"),
    OPTION_5769FNT_0001(IBMiProduct.PRODUCT_5769FNT, 1, "AFP Fonts - Sonoran Serif"),
    OPTION_5769FNT_0002(IBMiProduct.PRODUCT_5769FNT, 2, "AFP Fonts - Sonoran Serif Headliner"),
    OPTION_5769FNT_0003(IBMiProduct.PRODUCT_5769FNT, 3, "AFP Fonts - Sonoran Sans Serif"),
    OPTION_5769FNT_0004(IBMiProduct.PRODUCT_5769FNT, 4, "AFP Fonts - Sonoran Sans Serif Headliner"),
    OPTION_5769FNT_0005(IBMiProduct.PRODUCT_5769FNT, 5, "AFP Fonts - Sonoran Sans Serif Condensed"),
    OPTION_5769FNT_0006(IBMiProduct.PRODUCT_5769FNT, 6, "AFP Fonts - Sonoran Sans Serif Expanded"),
    OPTION_5769FNT_0007(IBMiProduct.PRODUCT_5769FNT, 7, "AFP Fonts - Monotype Garamond"),
    OPTION_5769FNT_0008(IBMiProduct.PRODUCT_5769FNT, 8, "AFP Fonts - Century Schoolbook"),
    OPTION_5769FNT_0009(IBMiProduct.PRODUCT_5769FNT, 9, "AFP Fonts - Pi and Specials"),
    OPTION_5769FNT_0010(IBMiProduct.PRODUCT_5769FNT, 10, "AFP Fonts - ITC Souvenir"),
    OPTION_5769FNT_0011(IBMiProduct.PRODUCT_5769FNT, 11, "AFP Fonts - ITC Avant Garde Gothic"),
    OPTION_5769FNT_0012(IBMiProduct.PRODUCT_5769FNT, 12, "AFP Fonts - Math and Science"),
    OPTION_5769FNT_0013(IBMiProduct.PRODUCT_5769FNT, 13, "AFP Fonts - DATA1"),
    OPTION_5769FNT_0014(IBMiProduct.PRODUCT_5769FNT, 14, "AFP Fonts - APL2"),
    OPTION_5769FNT_0015(IBMiProduct.PRODUCT_5769FNT, 15, "AFP Fonts - OCR A and OCR B"),
    OPTION_5770BR1_0001(IBMiProduct.PRODUCT_5770BR1, 1, "BRMS - Network Feature"),
    OPTION_5770BR1_0002(IBMiProduct.PRODUCT_5770BR1, 2, "BRMS - Advanced Functions Feature"),
    OPTION_5770DBM_0001(IBMiProduct.PRODUCT_5770DBM, 1, "Db2 Mirror Enablement"),
    OPTION_5770DBM_0002(IBMiProduct.PRODUCT_5770DBM, 2, "Db2 Mirror - Migrate While Active"),
    OPTION_5770DBM_0003(IBMiProduct.PRODUCT_5770DBM, 3, "IBM Db2 Mirror for i - Reserved - Option 3"),
    OPTION_5770DBM_0004(IBMiProduct.PRODUCT_5770DBM, 4, "IBM Db2 Mirror for i - Reserved - Option 4"),
    OPTION_5770DBM_0005(IBMiProduct.PRODUCT_5770DBM, 5, "IBM Db2 Mirror for i - Reserved - Option 5"),
    OPTION_5770DE1_0001(IBMiProduct.PRODUCT_5770DE1, 1, "DB2 Text Extender"),
    OPTION_5770DE1_0002(IBMiProduct.PRODUCT_5770DE1, 2, "DB2 XML Extender"),
    OPTION_5770DE1_0003(IBMiProduct.PRODUCT_5770DE1, 3, "Text Search Engine"),
    OPTION_5770DFH_0001(IBMiProduct.PRODUCT_5770DFH, 1, "CICS - Sample Applications"),
    OPTION_5770PT1_0001(IBMiProduct.PRODUCT_5770PT1, 1, "Performance Tools - Manager Feature"),
    OPTION_5770PT1_0002(IBMiProduct.PRODUCT_5770PT1, 2, "Performance Tools - Agent Feature"),
    OPTION_5770PT1_0003(IBMiProduct.PRODUCT_5770PT1, 3, "Performance Tools - Job Watcher"),
    OPTION_5770PT1_0004(IBMiProduct.PRODUCT_5770PT1, 4, "Performance Tools - Reserved"),
    OPTION_5770PT1_0005(IBMiProduct.PRODUCT_5770PT1, 5, "Performance Tools - Reserved"),
    OPTION_5770RD1_0012(IBMiProduct.PRODUCT_5770RD1, 12, "OnDemand PDF Indexer"),
    OPTION_5770RD1_0014(IBMiProduct.PRODUCT_5770RD1, 14, "OnDemand Enhanced Retention Management"),
    OPTION_5770RD1_0015(IBMiProduct.PRODUCT_5770RD1, 15, "OnDemand Distribution Facility"),
    OPTION_5770SS1_0001(IBMiProduct.PRODUCT_5770SS1, 1, "Extended Base Support"),
    OPTION_5770SS1_0002(IBMiProduct.PRODUCT_5770SS1, 2, "Online Information"),
    OPTION_5770SS1_0003(IBMiProduct.PRODUCT_5770SS1, 3, "Extended Base Directory Support"),
    OPTION_5770SS1_0005(IBMiProduct.PRODUCT_5770SS1, 5, "System/36 Environment"),
    OPTION_5770SS1_0006(IBMiProduct.PRODUCT_5770SS1, 6, "System/38 Environment"),
    OPTION_5770SS1_0007(IBMiProduct.PRODUCT_5770SS1, 7, "Example Tools Library"),
    OPTION_5770SS1_0008(IBMiProduct.PRODUCT_5770SS1, 8, "AFP Compatibility Fonts"),
    OPTION_5770SS1_0009(IBMiProduct.PRODUCT_5770SS1, 9, "*PRV CL Compiler Support"),
    OPTION_5770SS1_0012(IBMiProduct.PRODUCT_5770SS1, 12, "Host Servers"),
    OPTION_5770SS1_0013(IBMiProduct.PRODUCT_5770SS1, 13, "System Openness Includes"),
    OPTION_5770SS1_0018(IBMiProduct.PRODUCT_5770SS1, 18, "Media and Storage Extensions"),
    OPTION_5770SS1_0021(IBMiProduct.PRODUCT_5770SS1, 21, "Extended NLS Support"),
    OPTION_5770SS1_0022(IBMiProduct.PRODUCT_5770SS1, 22, "ObjectConnect"),
    OPTION_5770SS1_0026(IBMiProduct.PRODUCT_5770SS1, 26, "DB2 Symmetric Multiprocessing"),
    OPTION_5770SS1_0027(IBMiProduct.PRODUCT_5770SS1, 27, "DB2 Multisystem"),
    OPTION_5770SS1_0030(IBMiProduct.PRODUCT_5770SS1, 30, "Qshell"),
    OPTION_5770SS1_0031(IBMiProduct.PRODUCT_5770SS1, 31, "Domain Name System"),
    OPTION_5770SS1_0033(IBMiProduct.PRODUCT_5770SS1, 33, "Portable App Solutions Environment"),
    OPTION_5770SS1_0034(IBMiProduct.PRODUCT_5770SS1, 34, "Digital Certificate Manager"),
    OPTION_5770SS1_0035(IBMiProduct.PRODUCT_5770SS1, 35, "CCA Cryptographic Service Provider"),
    OPTION_5770SS1_0036(IBMiProduct.PRODUCT_5770SS1, 36, "PSF for IBM i 1-55 IPM Printer Support"),
    OPTION_5770SS1_0037(IBMiProduct.PRODUCT_5770SS1, 37, "PSF for IBM i 1-100 IPM Printer Support"),
    OPTION_5770SS1_0038(IBMiProduct.PRODUCT_5770SS1, 38, "PSF for IBM i Any Speed Printer Support"),
    OPTION_5770SS1_0039(IBMiProduct.PRODUCT_5770SS1, 39, "International Components for Unicode"),
    OPTION_5770SS1_0041(IBMiProduct.PRODUCT_5770SS1, 41, "HA Switchable Resources"),
    OPTION_5770SS1_0042(IBMiProduct.PRODUCT_5770SS1, 42, "HA Journal Performance"),
    OPTION_5770SS1_0043(IBMiProduct.PRODUCT_5770SS1, 43, "Additional Fonts"),
    OPTION_5770SS1_0044(IBMiProduct.PRODUCT_5770SS1, 44, "Encrypted Backup Enablement"),
    OPTION_5770SS1_0045(IBMiProduct.PRODUCT_5770SS1, 45, "Encrypted ASP Enablement"),
    OPTION_5770SS1_0047(IBMiProduct.PRODUCT_5770SS1, 47, "IBM Advanced Data Security for i"),
    OPTION_5770TS1_0001(IBMiProduct.PRODUCT_5770TS1, 1, "IBM Transform Services for i - AFP to PDF Transform"),
    OPTION_5770WDS_0021(IBMiProduct.PRODUCT_5770WDS, 21, "Application Development ToolSet"),
    OPTION_5770WDS_0031(IBMiProduct.PRODUCT_5770WDS, 31, "Compiler - ILE RPG IV"),
    OPTION_5770WDS_0032(IBMiProduct.PRODUCT_5770WDS, 32, "Compiler - System/36 Compatible RPG II"),
    OPTION_5770WDS_0033(IBMiProduct.PRODUCT_5770WDS, 33, "Compiler - System/38 Compatible RPG III"),
    OPTION_5770WDS_0034(IBMiProduct.PRODUCT_5770WDS, 34, "Compiler - RPG/400"),
    OPTION_5770WDS_0035(IBMiProduct.PRODUCT_5770WDS, 35, "Compiler - ILE RPG IV *PRV"),
    OPTION_5770WDS_0041(IBMiProduct.PRODUCT_5770WDS, 41, "Compiler - ILE COBOL"),
    OPTION_5770WDS_0042(IBMiProduct.PRODUCT_5770WDS, 42, "Compiler - System/36 Compatible COBOL"),
    OPTION_5770WDS_0043(IBMiProduct.PRODUCT_5770WDS, 43, "Compiler - System/38 Compatible COBOL"),
    OPTION_5770WDS_0044(IBMiProduct.PRODUCT_5770WDS, 44, "Compiler - OPM COBOL"),
    OPTION_5770WDS_0045(IBMiProduct.PRODUCT_5770WDS, 45, "Compiler - ILE COBOL *PRV"),
    OPTION_5770WDS_0051(IBMiProduct.PRODUCT_5770WDS, 51, "Compiler - ILE C"),
    OPTION_5770WDS_0052(IBMiProduct.PRODUCT_5770WDS, 52, "Compiler - ILE C++"),
    OPTION_5770WDS_0056(IBMiProduct.PRODUCT_5770WDS, 56, "IXLC for C/C++"),
    OPTION_5770WDS_0060(IBMiProduct.PRODUCT_5770WDS, 60, "Workstation Tools - Base"),
    OPTION_5770XW1_0001(IBMiProduct.PRODUCT_5770XW1, 1, "IBM i Access Enablement Support"),
    /**
     * From here on, constants carry their own release added and dropped, so isSupported and
     * getAvailability use these values instead of the product's. Options 1 to 5 of 5733XT2 are
     * supported from V7R1M0 up to but not including V7R5M0, and each lists options 6 and 7 as
     * replacements in that order.
     */
    OPTION_5733XT2_0001(IBMiProduct.PRODUCT_5733XT2, 1, IBMiVersion.V7R1M0, IBMiVersion.V7R5M0, "XML version 5.6 and XSL version 1.10", OPTION_5733XT2_0006, OPTION_5733XT2_0007),

    OPTION_5733XT2_0002(IBMiProduct.PRODUCT_5733XT2, 2, IBMiVersion.V7R1M0, IBMiVersion.V7R5M0, "XML 5.6 and XSL 1.10 Development", OPTION_5733XT2_0006, OPTION_5733XT2_0007),

    OPTION_5733XT2_0003(IBMiProduct.PRODUCT_5733XT2, 3, IBMiVersion.V7R1M0, IBMiVersion.V7R5M0, "XML Scripting for IBM System i5", OPTION_5733XT2_0006, OPTION_5733XT2_0007),

    OPTION_5733XT2_0004(IBMiProduct.PRODUCT_5733XT2, 4, IBMiVersion.V7R1M0, IBMiVersion.V7R5M0, "XML version 5.6.3 and XSL version 1.10.2", OPTION_5733XT2_0006, OPTION_5733XT2_0007),

    OPTION_5733XT2_0005(IBMiProduct.PRODUCT_5733XT2, 5, IBMiVersion.V7R1M0, IBMiVersion.V7R5M0, "XML 5.6.3 and XSL 1.10.2 Development", OPTION_5733XT2_0006, OPTION_5733XT2_0007),

    /**
     * FUTURE as the dropped release makes isSupported ignore the upper bound and getAvailability
     * return AVAILABLE without looking at replacements, so this option covers V7R5M0 onward.
     */
    OPTION_5770HAS_0001(IBMiProduct.PRODUCT_5770HAS, 1, IBMiVersion.V7R5M0, IBMiVersion.FUTURE, "PowerHA for i Enablement"),

    /**
     * Carries one resource link through the seven-argument constructor and names option 1 as its
     * replacement, so at V7R5M0 getAvailability finds option 1 supported and reports
     * DROPPED_AND_REPLACE.
     */
    OPTION_5770HAS_0002(IBMiProduct.PRODUCT_5770HAS, 2, IBMiVersion.V7R1M0, IBMiVersion.V7R5M0, "PowerHA for i Standard Edition", ApplicationURL.POWERHA_LICENSING_COMPLIANCE, OPTION_5770HAS_0001),

    OPTION_5770HAS_0003(IBMiProduct.PRODUCT_5770HAS, 3, IBMiVersion.V7R1M0, IBMiVersion.V7R5M0, "PowerHA for i Express Edition", ApplicationURL.POWERHA_LICENSING_COMPLIANCE, OPTION_5770HAS_0001),

    /**
     * Reserved numbers without release data defer to the 5770HAS product record.
     */
    OPTION_5770HAS_0004(IBMiProduct.PRODUCT_5770HAS, 4, "PowerHA for i Enablement - Reserved"),
    OPTION_5770HAS_0005(IBMiProduct.PRODUCT_5770HAS, 5, "PowerHA for i Enablement - Reserved"),
    /**
     * Dropped with no replacements: at V7R2M0 or later getAvailability returns DROPPED_NO_REPLACE,
     * and before V7R2M0 it returns AVAILABLE.
     */
    OPTION_5770RD1_0010(IBMiProduct.PRODUCT_5770RD1, 10, IBMiVersion.V7R1M0, IBMiVersion.V7R2M0, "OnDemand Common Server Feature"),
    OPTION_5770RD1_0011(IBMiProduct.PRODUCT_5770RD1, 11, IBMiVersion.V7R1M0, IBMiVersion.V7R2M0, "OnDemand Web Enablement Kit"),

    OPTION_5770RD1_0013(IBMiProduct.PRODUCT_5770RD1, 13, IBMiVersion.V7R2M0, IBMiVersion.V7R3M0, "OnDemand AFP Transforms"),
    OPTION_5770SS1_0048(IBMiProduct.PRODUCT_5770SS1, 48, IBMiVersion.V7R4M0, IBMiVersion.FUTURE, "Db2 Data Mirroring"),

    /**
     * With a resource but no replacements, toDebugString shows that resource's description in
     * place of a replacement list.
     */
    OPTION_5770SS1_0029(IBMiProduct.PRODUCT_5770SS1, 29, IBMiVersion.V7R1M0, IBMiVersion.V7R4M0, "Integrated Server Support", SupportDocument.IBMI_I_SYSTEM_X),

    OPTION_5770SS1_0023(IBMiProduct.PRODUCT_5770SS1, 23, IBMiVersion.V7R1M0, IBMiVersion.V7R6M0, "OptiConnect"),

    OPTION_5770SS1_0014(IBMiProduct.PRODUCT_5770SS1, 14, IBMiVersion.V7R1M0, IBMiVersion.V7R6M0, "Graphical Data Display Manager"),

    /**
     * The Java options are declared newest first because each one listed as a replacement must
     * already be declared; option 19 names 20, 21 and 22, which therefore come above it.
     */
    OPTION_5770JV1_0022(IBMiProduct.PRODUCT_5770JV1, 22, IBMiVersion.V7R6M0, IBMiVersion.FUTURE, "Java SE 25 64 bit"),

    OPTION_5770JV1_0021(IBMiProduct.PRODUCT_5770JV1, 21, IBMiVersion.V7R6M0, IBMiVersion.FUTURE, "Java SE 21 64 bit"),

    OPTION_5770JV1_0020(IBMiProduct.PRODUCT_5770JV1, 20, IBMiVersion.V7R4M0, IBMiVersion.FUTURE, "Java SE 17 64 bit"),

    /**
     * At V7R4M0 the drop release V7R6M0 is not reached, so isSupported reduces to whether V7R4M0
     * is at or after V7R3M0, which is true; at V7R6M0 it is false. getAllReplacements(V7R4M0)
     * lists only option 20, since 21 and 22 are added at V7R6M0.
     */
    OPTION_5770JV1_0019(IBMiProduct.PRODUCT_5770JV1, 19, IBMiVersion.V7R3M0, IBMiVersion.V7R6M0, "Java SE 11 64 bit", OPTION_5770JV1_0020, OPTION_5770JV1_0021, OPTION_5770JV1_0022),

    OPTION_5770JV1_0017(IBMiProduct.PRODUCT_5770JV1, 17, IBMiVersion.V7R2M0, IBMiVersion.FUTURE, "Java SE 8 64 bit"),

    OPTION_5770JV1_0016(IBMiProduct.PRODUCT_5770JV1, 16, IBMiVersion.V7R2M0, IBMiVersion.FUTURE, "Java SE 8 32 bit"),

    /**
     * At V7R3M0 getAvailability sees the option still before its drop at V7R4M0 and option 17
     * supported, giving AVAIL_WITH_REPLACE; at V7R4M0 the same supported replacement gives
     * DROPPED_AND_REPLACE.
     */
    OPTION_5770JV1_0015(IBMiProduct.PRODUCT_5770JV1, 15, IBMiVersion.V7R2M0, IBMiVersion.V7R4M0, "Java SE 7 64 bit", OPTION_5770JV1_0017),

    OPTION_5770JV1_0014(IBMiProduct.PRODUCT_5770JV1, 14, IBMiVersion.V7R2M0, IBMiVersion.V7R4M0, "Java SE 7 32 bit", OPTION_5770JV1_0016),

    OPTION_5770JV1_0012(IBMiProduct.PRODUCT_5770JV1, 12, IBMiVersion.V7R2M0, IBMiVersion.V7R3M0, "Java SE 6 32 bit", OPTION_5770JV1_0017),

    OPTION_5770JV1_0011(IBMiProduct.PRODUCT_5770JV1, 11, IBMiVersion.V7R2M0, IBMiVersion.V7R3M0, "Java SE 6 32 bit", OPTION_5770JV1_0016),

    OPTION_5761JV1_0017(IBMiProduct.PRODUCT_5761JV1, 17, IBMiVersion.V7R1M0, IBMiVersion.V7R2M0, "Java SE 8 64 bit"),

    OPTION_5761JV1_0016(IBMiProduct.PRODUCT_5761JV1, 16, IBMiVersion.V7R1M0, IBMiVersion.V7R2M0, "Java SE 8 32 bit"),

    /**
     * Options of 5761JV1 point at 5770JV1 options as replacements, so replacement chains can cross
     * from one product to another.
     */
    OPTION_5761JV1_0015(IBMiProduct.PRODUCT_5761JV1, 15, IBMiVersion.V7R1M0, IBMiVersion.V7R2M0, "Java SE 7 64 bit", OPTION_5770JV1_0017),

    OPTION_5761JV1_0014(IBMiProduct.PRODUCT_5761JV1, 14, IBMiVersion.V7R1M0, IBMiVersion.V7R2M0, "Java SE 7 32 bit", OPTION_5770JV1_0016),

    OPTION_5761JV1_0013(IBMiProduct.PRODUCT_5761JV1, 13, IBMiVersion.V7R1M0, IBMiVersion.V7R2M0, "J2SE 1.4 64 bit", OPTION_5770JV1_0017),

    OPTION_5761JV1_0012(IBMiProduct.PRODUCT_5761JV1, 12, IBMiVersion.V7R1M0, IBMiVersion.V7R2M0, "Java SE 6 64 bit", OPTION_5770JV1_0017),

    OPTION_5761JV1_0011(IBMiProduct.PRODUCT_5761JV1, 11, IBMiVersion.V7R1M0, IBMiVersion.V7R2M0, "Java SE 6 32 bit", OPTION_5770JV1_0016),

    OPTION_5761JV1_0009(IBMiProduct.PRODUCT_5761JV1, 9, IBMiVersion.V7R1M0, IBMiVersion.V7R2M0, "J2SE 5.0 64 bit", OPTION_5770JV1_0017),

    OPTION_5761JV1_0008(IBMiProduct.PRODUCT_5761JV1, 8, IBMiVersion.V7R1M0, IBMiVersion.V7R2M0, "J2SE 5.0 32 bit", OPTION_5770JV1_0016),

    /**
     * The earlier use of 5770HAS option 1. It is kept out of OPTIONMAP; lookupOption picks between it and OPTION_5770HAS_0001 by release.
     **/
    OPTION_5770HAS_X001(IBMiProduct.PRODUCT_5770HAS, 1, IBMiVersion.V7R1M0, IBMiVersion.V7R5M0, "*REUSED*PowerHA for i Enterprise Edition", ApplicationURL.POWERHA_LICENSING_COMPLIANCE, OPTION_5770HAS_0001);

    /**
     * Options keyed by "<productName>_<four digit option>"; reused options are left out.
     **/
    private static final HashMap<String, IBMiProductOption> OPTIONMAP = new HashMap<>();

    /**
     * The owning product; also the source of release, replacement and resource data when
     * defertoproduct is set, and of the name used in map keys.
     */
    private final IBMiProduct product;
    /**
     * Option number; 0 means *BASE in getOptionString, isBase and getDetailedDescription.
     */
    private final int option;
    private final String description;
    /**
     * Null for deferring options; otherwise read through getReleaseAdded, which reports NONE as
     * V7R1M0.
     */
    private final IBMiVersion releaseadded;
    private final IBMiVersion releasedropped;
    /**
     * Direct replacements only; for constants built with release data but no replacement arguments
     * this is an empty varargs array, and for deferring options it is null and getReplacements
     * derives the list from the product.
     */
    private final IBMiProductOption[] replacements;
    /**
     * Assigned only in the constructors: a one-element array, an empty array, or null for
     * deferring options, where getResources goes to the product instead.
     */
    private ApplicationURL[] resources;
    /**
     * True for constants built by the two constructors without release data; every release,
     * replacement and resource getter checks it first.
     */
    private final boolean defertoproduct;
    /**
     * Set from the "*REUSED*" description prefix; loadOptionMap keeps reused constants out of
     * OPTIONMAP.
     */
    private final boolean reused;

    /**
     * Base entries pass option 0 and the product's own description into the deferring constructor,
     * so they carry no release data of their own.
     */
    private IBMiProductOption(IBMiProduct product) {
        this(product, 0, product.getDescription());
    }

    /**
     * A null resource leaves the option with an empty resource list. A description starting with "*REUSED*" marks a reused option.
     **/
    private IBMiProductOption(IBMiProduct product, int option, IBMiVersion releaseadded, IBMiVersion releasedropped, String description, ApplicationURL resources, IBMiProductOption... replacements) {
        defertoproduct = false;
        this.product = product;
        this.option = option;
        this.releaseadded = releaseadded;
        this.releasedropped = releasedropped;
        // Varargs produce a new array per call, so each constant holds its own array, empty when
        // no replacements were listed.
        this.replacements = replacements;
        if (resources != null) {
            this.resources = new ApplicationURL[] { resources };
        } else {
            this.resources = new ApplicationURL[0];
        }
        // "*REUSED*" is eight characters long, so substring(8) keeps exactly the text after the
        // marker and the stored description never contains it.
        if (description.startsWith("*REUSED*")) {
            reused = true;
            this.description = description.substring(8);
        } else {
            reused = false;
            this.description = description;
        }
    }

    /**
     * Form for options with release data but no resource link; passing null makes the resource
     * list empty.
     */
    private IBMiProductOption(IBMiProduct product, int option, IBMiVersion releaseadded, IBMiVersion releasedropped, String description, IBMiProductOption... replacements) {
        this(product, option, releaseadded, releasedropped, description, null, replacements);
    }

    /**
     * Deferring constructor used for base entries and numbered options without release data.
     */
    private IBMiProductOption(IBMiProduct product, int option, String description) {
        defertoproduct = true;
        this.product = product;
        this.option = option;
        if (description.startsWith("*REUSED*")) {
            reused = true;
            this.description = description.substring(8);
        } else {
            reused = false;
            this.description = description;
        }
        releaseadded = null; // No release added or dropped since we always defer to the product record here.
        releasedropped = null;
        replacements = null;
        // This null is not returned by getResources, which forwards to the product while
        // defertoproduct is true.
        resources = null;
    }

    /**
     * Returns the first option, in argument order, whose isSupported accepts the release, or null
     * when none does, for example for null, FUTURE, NONE or UNKNOWN, which isSupported rejects for
     * every option. Argument order matters only where two candidates' release windows overlap.
     */
    private static IBMiProductOption findCorrectVersion(IBMiVersion ibmiversion, IBMiProductOption... options) {
        for (IBMiProductOption opt : options) {
            if (opt.isSupported(ibmiversion)) { return opt; }
        }
        return null;
    }

    /**
     * Logs every product that has no *BASE option in this enum.
     **/
    public static void findMissingBaseOptions() {
        // lookupBaseOption itself logs an "Unable to locate" line on a miss, so each missing
        // product produces that line and this one; the first call also fills OPTIONMAP.
        for (IBMiProduct product : IBMiProduct.values()) {
            if (IBMiProductOption.lookupBaseOption(product) == null) {
                ApplicationLogger.staticInformation(IBMiProductOption.class, "Missing *BASE option: %s - %s", product.getProductName(), product.getDescription());
            }
        }
    }

    /**
     * Returns resource links with information about the option, or those of the product when the option defers to it.
     **/
    public ApplicationURL[] getResources() {
        // Deferring options return whatever the product provides; the rest return their own array,
        // which holds at most one link.
        if (defertoproduct) { return product.getResources(); }
        return resources;
    }

    /**
     * The description for this option (NOT including the product name, just describing what this option does).
     **/
    public String getDescription() {
        return description;
    }

    /**
     * This method details the option along with the product name and option. For example: "OptiConnect (<b>5770SS1</b> option <b>23</b>)".
     **/
    public String getDetailedDescription() {
        // Examples: base 5770SS1 gives "<description> (<b>5770SS1</b>)", and option 23 gives
        // "OptiConnect (<b>5770SS1</b> option <b>23</b>)". The zero check comes first, so 5733XT2
        // *BASE still shows its description, while its nonzero options 4 and 6, which share a
        // description, still read differently.
        String prdName = product.getProductName();
        if (option == 0) {
            return String.format("%s (<b>%s</b>)", description, prdName);
        } else if (product == IBMiProduct.PRODUCT_5733XT2) {
            // 5733XT2 options are shown by number only.
            return "<b>5733XT2</b> option <b>" + option + "</b>";
        }
        // The option number is printed without padding, e.g. 7 rather than 0007.
        return String.format("%s (<b>%s</b> option <b>%d</b>)", description, prdName, option);
    }

    /**
     * This is the same detailed description as normal, but with the release dropped added.
     **/
    public String getDetailedDescriptionWithDrop() {
        // The release comes from getReleaseDropped, so deferring options report the product's drop
        // release; its enum name fills the second argument of the TEXT_PRODUCT_DROPPED_AT message.
        IBMiVersion release = getReleaseDropped();
        return MRI.get("TEXT_PRODUCT_DROPPED_AT", getDetailedDescription(), release.name());
    }

    public int getOption() {
        return option;
    }

    public String getOptionString() {
        // Unpadded, so option 7 yields "7"; lookupOption expects four digits, so this text works
        // as lookup input only for "*BASE", which lookupOption converts to "0000".
        if (option == 0) {
            return "*BASE";
        } else {
            return Integer.toString(option);
        }
    }

    public IBMiProduct getProduct() {
        return product;
    }

    public String getProductID() {
        return product.getProductName();
    }

    public IBMiVersion getReleaseAdded() {
        // Deferring options take the product's value unchanged, so the NONE mapping below applies
        // only to options with their own release data.
        if (defertoproduct) { return product.getReleaseAdded(); }
        if (releaseadded == IBMiVersion.NONE) {
            return IBMiVersion.V7R1M0; // NONE is reported as V7R1M0.
        }
        return releaseadded;
    }

    /**
     * Returns the release the option was dropped in, or the product's when the option defers to it.
     **/
    public IBMiVersion getReleaseDropped() {
        if (defertoproduct) { return product.getReleaseDropped(); }
        return releasedropped;
    }

    public IBMiProductOption[] getReplacements() {
        // Options with their own data return the stored array directly, not a copy.
        if (!defertoproduct) { return this.replacements; }
        // Deferring options turn each product replacement into that product's *BASE option, in the
        // same order, through the map lookup.
        IBMiProduct[] products = product.getReplacements();
        // No product replacements gives an empty array, so callers can iterate without a null
        // check.
        if ((products == null) || (products.length == 0)) { return new IBMiProductOption[0]; }
        IBMiProductOption[] ans = new IBMiProductOption[products.length];
        for (int i = 0; i < ans.length; i++) {
            ans[i] = lookupBaseOption(products[i]);
        }
        return ans;
    }

    public boolean isBase() {
        return option == 0;
    }

    /**
     * Matches any product whose name ends in JV1, so options of both 5761JV1 and 5770JV1 count.
     */
    public boolean isJavaProduct() {
        return product.getProductName().endsWith("JV1");
    }

    /**
     * True means release, replacement and resource answers come from the product.
     */
    public boolean isSameSupportAsProduct() {
        return this.defertoproduct;
    }

    /**
     * The method isSupported returns true if the passed ibmiversion is equal to or later than the release added and, unless the release dropped is FUTURE,
     * earlier than the release dropped. It returns false for null, FUTURE, NONE and UNKNOWN.
     **/
    public boolean isSupported(IBMiVersion ibmiversion) {
        if (ibmiversion == null) { return false; }
        if ((ibmiversion == IBMiVersion.FUTURE) || (ibmiversion == IBMiVersion.NONE) || (ibmiversion == IBMiVersion.UNKNOWN)) { return false; }
        // The drop release comes from getReleaseDropped, so deferring options use the product's
        // window.
        IBMiVersion drop = getReleaseDropped();
        // The window is half-open: the added release is included and the dropped one is not.
        // Example: option 15 of 5770JV1 (V7R2M0 to V7R4M0) is supported at V7R2M0 and V7R3M0 but
        // not at V7R1M0 or V7R4M0.
        if ((drop == IBMiVersion.FUTURE) || !(ibmiversion.equalOrLaterThan(drop))) { return ibmiversion.equalOrLaterThan(getReleaseAdded()); }
        return false;
    }

    /**
     * Loads the options from the enum into the OPTIONMAP variable so they can be looked up by product/option.
     **/
    private synchronized static void loadOptionMap() {
        // Returns early once filled, so only the first call scans values(); being synchronized, a
        // second caller waiting on the first finds the map filled and returns.
        if (!OPTIONMAP.isEmpty()) { return; }
        for (IBMiProductOption prodopt : IBMiProductOption.values()) {
            // Option 23 of 5770SS1 becomes "5770SS1_0023" and base entries end in "_0000". If two
            // non-reused constants formed the same key, put would keep the one declared later.
            String key = String.format("%s_%04d", prodopt.product.getProductName(), prodopt.option);
            // Reused constants are never put in the map; the only reused key recognized is 5770HAS
            // option 0001, and any other is logged and skipped.
            if (prodopt.reused) {
                switch (key) {
                    case "5770HAS_0001":
                        // lookupOption handles 5770HAS option 0001 without the map.
                        break;
                    default:
                        ApplicationLogger.staticInformation(IBMiProductOption.class, "%s -> Unrecognized reused product option", key);
                }
            } else {
                OPTIONMAP.put(key, prodopt);
            }
        }
    }

    /**
     * Looks up the IBMiProductOption for the specified product and option text. The version is only used when productName is "5770HAS" and
     * optionText is "0001", to choose between the two uses of that option. "*BASE" is replaced with "0000", then the key
     * "<productName>_<optionText>" is looked up in OPTIONMAP. A failed lookup is logged and returns null.
     **/
    public static IBMiProductOption lookupOption(IBMiVersion ibmiversion, String productName, String optionText) {
        // This check runs before the map is touched, so the pair is resolved without loading
        // OPTIONMAP, and a miss returns null without the "Unable to locate" log. At V7R4M0 X001
        // (V7R1M0 to V7R5M0) is returned; at V7R5M0 OPTION_5770HAS_0001 is. productName and
        // optionText must not be null, since equals is called on them.
        if (productName.equals("5770HAS") && optionText.equals("0001")) { return findCorrectVersion(ibmiversion, OPTION_5770HAS_X001, OPTION_5770HAS_0001); }
        // Case-insensitive, so "*base" also maps to the base key; it runs after the 5770HAS check,
        // which needs "0001" and so never sees "*BASE".
        if (optionText.equalsIgnoreCase("*BASE")) { optionText = "0000"; }
        // The first lookup of any other key loads the map.
        if (OPTIONMAP.isEmpty()) {
            loadOptionMap();
        }
        // The text is used as given, so it must already be the four-digit zero-padded form;
        // product "5770SS1" with "23" finds nothing while "0023" matches.
        String key = String.format("%s_%s", productName, optionText);
        IBMiProductOption option = OPTIONMAP.get(key);
        // A miss is logged and null returned, so callers must handle null.
        if (option == null) {
            ApplicationLogger.staticInformation(IBMiProductOption.class, "Unable to locate product key: %s", key);
        }
        return option;
    }

    /**
     * Returns the *BASE option for a product by calling lookupOption with version V7R1M0.
     **/
    public static IBMiProductOption lookupBaseOption(IBMiProduct product) {
        // Passing "0000" directly skips the *BASE rewrite, and the version never matters because
        // the 5770HAS special case needs "0001".
        return lookupOption(IBMiVersion.V7R1M0, product.getProductName(), "0000");
    }

    /**
     * Returns one table row describing the option: product, option, release added, release dropped, description and the replacements
     * (or the first resource when there are no replacements).
     **/
    public String toDebugString() {
        // Replacements come from getReplacements, so deferring options list the product's
        // replacement *BASE options.
        StringBuilder repstr = new StringBuilder();
        IBMiProductOption[] optionlist = this.getReplacements();
        for (IBMiProductOption opt : optionlist) {
            // Each entry is the product name padded to 7, a colon, the option string and the
            // description in parentheses, then " | ". For 5770JV1 option 15 that is "5770JV1:17
            // (Java SE 8 64 bit) | ".
            repstr.append(String.format("%-7s:%s (%s) | ", opt.product.getProductName(), opt.getOptionString(), opt.description));
        }
        String replacement = "";
        if (repstr.length() > 0) {
            // Removes the trailing " | " separator.
            repstr.setLength(repstr.length() - 3);
            // Example result for 5770JV1 option 15: " -> 5770JV1:17 (Java SE 8 64 bit)".
            replacement = String.format(" -> %s", repstr.toString());
        }

        if (replacement.isEmpty()) {
            // Without replacements, show the first resource instead.
            ApplicationURL[] resources = getResources();
            // Only the first link is shown even if more exist; an empty resource array leaves the
            // replacement text empty.
            if (resources.length > 0) {
                replacement = String.format(" -> [%s]", resources[0].getDescription());
            }
        }
        // Columns: product right-aligned in 7, option string in 5, each release name in 6 (longer
        // names widen the column rather than being cut), description left-aligned in 55, then the
        // replacement text with no closing bar.
        return String.format("|%7s|%5s|%6s|%6s|%-55s|%s", product.getProductName(), getOptionString(), getReleaseAdded().name(), getReleaseDropped().name(), description, replacement);
    }

    /**
     * Adds option and, recursively, everything it is replaced by. The contains check stops an
     * already listed option from being walked again. An option added after version is left out,
     * but its own replacements are still visited, so a later option can lead to earlier ones.
     * version must not be null.
     */
    private static void addReplacement(ArrayList<IBMiProductOption> list, IBMiVersion version, IBMiProductOption option) {
        if (list.contains(option)) { return; } // Already seen.
        if (version.equalOrLaterThan(option.getReleaseAdded())) { // Only options already added by this version are listed.
            list.add(option);
        }
        for (IBMiProductOption opt : option.getReplacements()) {
            addReplacement(list, version, opt);
        }
    }

    /**
     * Transitive replacements in depth-first order, starting from this option's direct
     * replacements. Example: 5761JV1 option 13 at V7R2M0 gives [5770JV1 option 17], and 5770JV1
     * option 19 at V7R4M0 gives [option 20].
     */
    public ArrayList<IBMiProductOption> getAllReplacements(IBMiVersion version) {
        ArrayList<IBMiProductOption> list = new ArrayList<>();
        for (IBMiProductOption opt : this.getReplacements()) {
            addReplacement(list, version, opt);
        }
        return list;
    }

    public IBMiProductAvailability getAvailability(IBMiVersion version) {
        // Without a real release the availability is unknown.
        if ((version == null) || (version == IBMiVersion.FUTURE) || (version == IBMiVersion.NONE) || (version == IBMiVersion.UNKNOWN)) { return IBMiProductAvailability.AVAIL_UNKNOWN; }
        // Options with their own data use their drop release; deferring ones use the product's.
        IBMiVersion dropped = getReleaseDropped();
        // FUTURE means never dropped, so replacements are not examined.
        if (dropped == IBMiVersion.FUTURE) { return IBMiProductAvailability.AVAILABLE; }
        IBMiProductOption[] replacements = this.getReplacements();
        // Still before the drop release, a supported replacement only turns AVAILABLE into
        // AVAIL_WITH_REPLACE.
        if (version.earlierThan(dropped)) {
            if (replacements.length == 0) { return IBMiProductAvailability.AVAILABLE; }
            ArrayList<IBMiProductOption> cloned = getSupportedReplacements(version, replacements);
            cloned.remove(OPTION_5770SS1_BASE); // 5770SS1 *BASE does not count as a replacement.
            // The 5770SS1 *BASE removal happens only on this branch, so a dropped option whose
            // sole supported replacement is that entry still gets DROPPED_AND_REPLACE below.
            if (!cloned.isEmpty()) { return IBMiProductAvailability.AVAIL_WITH_REPLACE; }
            return IBMiProductAvailability.AVAILABLE;
        }
        // Dropped at this version; check whether any replacement is supported.
        if (replacements.length == 0) { return IBMiProductAvailability.DROPPED_NO_REPLACE; }
        // Here version is at or after the drop release. Example: 5770JV1 option 15 at V7R4M0 has
        // option 17 supported and gets DROPPED_AND_REPLACE; DROPPED_AND_DROPPED means replacements
        // exist but none is supported at version.
        ArrayList<IBMiProductOption> cloned = getSupportedReplacements(version, replacements);
        if (!cloned.isEmpty()) { return IBMiProductAvailability.DROPPED_AND_REPLACE; }
        return IBMiProductAvailability.DROPPED_AND_DROPPED;
    }

    /**
     * Works on this option's own getReplacements, so deferring options are checked against the
     * product's replacement *BASE options.
     */
    public ArrayList<IBMiProductOption> getSupportedReplacements(IBMiVersion version) {
        return getSupportedReplacements(version, getReplacements());
    }

    private static ArrayList<IBMiProductOption> getSupportedReplacements(IBMiVersion version, IBMiProductOption[] replacements) {
        // Load the replacements list.
        ArrayList<IBMiProductOption> cloned = new ArrayList<>();
        for (IBMiProductOption opt : replacements) {
            addReplacement(cloned, version, opt);
        }
        // The result holds only those direct replacements passed in that isSupported accepts at
        // version, in their original order; replacements of replacements are not in it.
        ArrayList<IBMiProductOption> supported = new ArrayList<>();
        for (IBMiProductOption opt : replacements) {
            if (opt.isSupported(version)) {
                supported.add(opt);
            }
        }
        return supported;
    }
}
