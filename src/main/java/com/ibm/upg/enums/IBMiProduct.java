package com.ibm.upg.enums;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.utils.ApplicationURL;
import com.ibm.upg.utils.Copyright;

/**
 * An enumerated type representing IBM i products defined by product identifiers
 * 
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public enum IBMiProduct 
{
	// @formatter:off
	PRODUCT_5724H72("5724H72", "IBM MQ for IBM i"),
	PRODUCT_5733ARE("5733ARE", "IBM Administration Runtime Expert for i"),
	PRODUCT_5733B45("5733B45", "IBM AFP Font Collection for i"),
	PRODUCT_5733OMF("5733OMF", "OmniFind Text Search Server for DB2 for i"),
	PRODUCT_5733SC1("5733SC1", "IBM Portable Utilities for i"),
	PRODUCT_5761AP1("5761AP1","IBM Advanced DBCS Printer Support for i"),
	PRODUCT_5769FN1("5769FN1", "IBM Advanced Function Printing DBCS Fonts for i"),
	PRODUCT_5769FNT("5769FNT", "IBM Advanced Function Printing Fonts for i"),
	PRODUCT_5700NT1("5700NT1", "Native Tools (NATT) - IBM Internal Tools"),
	PRODUCT_5770999("5770999", "Licensed Internal Code"),
	PRODUCT_5770DG1("5770DG1", "IBM HTTP Server for i"),
	PRODUCT_5770JS1("5770JS1", "IBM Advanced Job Scheduler for i"),
	PRODUCT_5770JV1("5770JV1", "IBM Developer Kit for Java"),
	PRODUCT_5770NAE("5770NAE", "IBM Network Authentication Enablement for i"),
	PRODUCT_5770PT1("5770PT1", "IBM Performance Tools for i"),
	PRODUCT_5770QU1("5770QU1", "IBM Query for i"),
	PRODUCT_5770RD1("5770RD1", "IBM Content Manager OnDemand for i"),
	/**
	 * PRODUCT_5770DE1 and PRODUCT_5770SM1 name this constant as their replacement, so it must stay
	 * above them.
	 */
	PRODUCT_5770SS1("5770SS1", "IBM i"),
	PRODUCT_5770ST1("5770ST1", "IBM DB2 Query Manager and SQL Development Kit for i"),
	PRODUCT_5770TC1("5770TC1", "IBM TCP/IP Connectivity Utilities for i"),
	PRODUCT_5770TS1("5770TS1", "IBM Transform Services for i"),
	PRODUCT_5770WDS("5770WDS", "IBM Rational Development Studio for i"),
	PRODUCT_5770XW1("5770XW1", "IBM i Access Family"),
	PRODUCT_5722IP1("5722IP1", IBMiVersion.V7R1M0, "IBM Infoprint Server for iSeries"),
	PRODUCT_5725E30("5725E30", IBMiVersion.V7R3M0, "IBM InfoSphere Data Replication"),
	PRODUCT_5733AC1("5733AC1", IBMiVersion.V7R2M0, "ARCAD RPG Converter for IBM i"),
	PRODUCT_5733AO1("5733AO1", IBMiVersion.V7R4M0, "ARCAD Observer for IBM i"),
	PRODUCT_5733CY3("5733CY3", IBMiVersion.V7R1M0, "IBM Cryptographic Device Manager for i"),
	PRODUCT_5733ICC("5733ICC", IBMiVersion.V7R4M0, "IBM Cloud Storage Solutions for i"),
	PRODUCT_5733WE3("5733WE3", IBMiVersion.V7R4M0, "Web Enablement for i"),
	PRODUCT_5733XJ1("5733XJ1", IBMiVersion.V7R2M0, "IBM i Access Client Solutions"),
	PRODUCT_5770BR2("5770BR2", IBMiVersion.V7R4M0, "IBM Backup, Recovery and Media Services for i"),	
	PRODUCT_5770DBM("5770DBM", IBMiVersion.V7R4M0, "IBM Db2 Mirror for i"),
	PRODUCT_5770HAS("5770HAS", IBMiVersion.V7R1M0, "IBM PowerHA SystemMirror for i"),
	//
	// Dropped products with resources describing an alternative
	PRODUCT_5639ZC1("5639ZC1", IBMiVersion.V7R1M0, IBMiVersion.V7R5M0, "Zend Server for IBM i",ApplicationURL.ZEND_SERVER,ApplicationURL.ZEND_SERVER_INSTALL),
	PRODUCT_5733D10("5733D10", IBMiVersion.V7R2M0, IBMiVersion.V7R5M0, "IBM Domino 10 for i",ApplicationURL.HCL_DOMINO,ApplicationURL.HCL_DOMINO_INSTALL),
	PRODUCT_5733OPS("5733OPS", IBMiVersion.V7R1M0, IBMiVersion.V7R4M0, "IBM i Open Source Solutions",ApplicationURL.IBMI_I_OPEN_SOURCE),
	PRODUCT_5733WQX("5733WQX", IBMiVersion.V7R2M0, IBMiVersion.V7R6M0, "IBM Db2 Web Query for i",ApplicationURL.WEB_QUERY_WITHDRAWAL),


	// Versions removed by IBM
	PRODUCT_5799PTL("5799PTL", IBMiVersion.V7R1M0, IBMiVersion.V7R4M0, "IBM Tools for Developers for i5/OS",ApplicationURL.IBMI_I_OPEN_SOURCE),
	PRODUCT_5722BZ1("5722BZ1", IBMiVersion.V7R1M0, IBMiVersion.V7R2M0, "IBM Business Solutions"),
	PRODUCT_5722VI1("5722VI1", IBMiVersion.V7R1M0, IBMiVersion.V7R3M0, "IBM Content Manager for i"),
	PRODUCT_5724L76("5724L76", IBMiVersion.V7R1M0, IBMiVersion.V7R4M0, "IBM Lotus Enterprise Integrator"),
	PRODUCT_5733FXD("5733FXD", IBMiVersion.V7R1M0, IBMiVersion.V7R2M0, "IBM Integrated Domino Fax for i5/OS"),
	PRODUCT_5733ICL("5733ICL", IBMiVersion.V7R1M0, IBMiVersion.V7R3M0, "IBM iCluster for i"),
	PRODUCT_5733ID1("5733ID1", IBMiVersion.V7R1M0, IBMiVersion.V7R3M0, "IBM Infoprint Designer for iSeries"),
	PRODUCT_5733OAR("5733OAR", IBMiVersion.V7R1M0, IBMiVersion.V7R2M0, "IBM Rational Open Access RPG Edition"),
	PRODUCT_5733SO1("5733SO1", IBMiVersion.V7R1M0, IBMiVersion.V7R2M0, "IBM Express Runtime Web Environments for i"),
	PRODUCT_5733XT2("5733XT2", IBMiVersion.V7R1M0, IBMiVersion.V7R6M0, "IBM XML Toolkit for i"),
	PRODUCT_5761CM1("5761CM1", IBMiVersion.V7R1M0, IBMiVersion.V7R6M0, "IBM Communications Utilities for System i"),
	PRODUCT_5761DB1("5761DB1", IBMiVersion.V7R1M0, IBMiVersion.V7R6M0, "IBM System/38 Utilities for System i"),
	PRODUCT_5761DS2("5761DS2", IBMiVersion.V7R1M0, IBMiVersion.V7R6M0, "IBM Business Graphics Utility for System i"),
	PRODUCT_5770AF1("5770AF1", IBMiVersion.V7R1M0, IBMiVersion.V7R3M0, "IBM Advanced Function Printing Utilities"),
	PRODUCT_5770AMT("5770AMT", IBMiVersion.V7R2M0, IBMiVersion.V7R6M0, "Rational Application Management Toolset for i"),
	PRODUCT_5770DFH("5770DFH", IBMiVersion.V7R1M0, IBMiVersion.V7R6M0, "IBM CICS Transaction Server for i"),
	PRODUCT_5770MG1("5770MG1", IBMiVersion.V7R1M0, IBMiVersion.V7R5M0, "IBM Managed System Services for i"),	
	PRODUCT_5770UME("5770UME", IBMiVersion.V7R1M0, IBMiVersion.V7R6M0, "IBM Universal Manageability Enablement for i"),
	PRODUCT_5770XH2("5770XH2", IBMiVersion.V7R1M0, IBMiVersion.V7R6M0, "IBM i Access for Web"),
	PRODUCT_5798FAX("5798FAX", IBMiVersion.V7R1M0, IBMiVersion.V7R6M0, "IBM Facsimile Support for i"),
	//
	// Dropped products with replacement products
	PRODUCT_5722WE2("5722WE2", IBMiVersion.V7R1M0, IBMiVersion.V7R5M0, "Web Enablement for IBM i",PRODUCT_5733WE3),
	PRODUCT_5733LD9("5733LD9", IBMiVersion.V7R1M0, IBMiVersion.V7R4M0, "IBM Domino 9 for i",PRODUCT_5733D10),
	/**
	 * Two replacements are listed, and both constants appear earlier in the enum.
	 */
	PRODUCT_5733L85("5733L85", IBMiVersion.V7R1M0, IBMiVersion.V7R3M0, "IBM Lotus Domino 8.5 for i",PRODUCT_5733LD9,PRODUCT_5733D10),
	// These definitions are changed in V7R2
	PRODUCT_5733QU2("5733QU2", IBMiVersion.V7R1M0, IBMiVersion.V7R2M0, "IBM DB2 Web Query for i",PRODUCT_5733WQX),
	PRODUCT_5733QU3("5733QU3", IBMiVersion.V7R1M0, IBMiVersion.V7R2M0, "IBM DB2 Web Query Report Broker",PRODUCT_5733WQX),
	PRODUCT_5733QU4("5733QU4", IBMiVersion.V7R1M0, IBMiVersion.V7R2M0, "IBM DB2 Web Query Software Development Kit",PRODUCT_5733WQX),
	PRODUCT_5761DP4("5761DP4", IBMiVersion.V7R1M0, IBMiVersion.V7R3M0, "IBM DB2 DataPropagator for iSeries",PRODUCT_5725E30),
	// These definitions are changed in V7R2
	PRODUCT_5761JV1("5761JV1", IBMiVersion.V7R1M0, IBMiVersion.V7R2M0, "IBM Developer Kit for Java",PRODUCT_5770JV1),
	// These definitions are changed in V7R2
	PRODUCT_5761XL1("5761XL1", IBMiVersion.V7R1M0, IBMiVersion.V7R2M0, "IBM i Access for Linux",PRODUCT_5733XJ1),
	/**
	 * This is the only entry with both a replacement product and a resource, so it uses the
	 * single-replacement, single-resource constructor.
	 */
	PRODUCT_5770BR1("5770BR1", IBMiVersion.V7R1M0, IBMiVersion.V7R6M0, "Backup, Recovery and Media Services for i",PRODUCT_5770BR2,ApplicationURL.BRMS_BR2_INSTALLATION),
	PRODUCT_5770DE1("5770DE1", IBMiVersion.V7R1M0, IBMiVersion.V7R2M0, "IBM DB2 Extenders Version 9.5 for i",PRODUCT_5770SS1),	
	PRODUCT_5770SM1("5770SM1", IBMiVersion.V7R1M0, IBMiVersion.V7R5M0, "IBM System Manager for i",PRODUCT_5770SS1),
	PRODUCT_5770XE1("5770XE1", IBMiVersion.V7R1M0, IBMiVersion.V7R4M0, "IBM i Access for Windows",PRODUCT_5733XJ1),		
	// WebSphere Application Server versions
	PRODUCT_5733W90("5733W90", IBMiVersion.V7R1M0, IBMiVersion.FUTURE, "WebSphere Application Server V9 for IBM i"),
	/**
	 * The chain is declared newest first, so each older release can name every newer replacement
	 * declared above it.
	 */
	PRODUCT_5733W85("5733W85", IBMiVersion.V7R1M0, IBMiVersion.V7R5M0, "WebSphere Application Server V85 for IBM i",PRODUCT_5733W90),
	PRODUCT_5733W80("5733W80", IBMiVersion.V7R1M0, IBMiVersion.V7R3M0, "IBM WebSphere Application Server for IBM i Version 8.0",PRODUCT_5733W85,PRODUCT_5733W90),
	PRODUCT_5733W70("5733W70", IBMiVersion.V7R1M0, IBMiVersion.V7R2M0, "IBM WebSphere Application Server Version 7.0",PRODUCT_5733W80,PRODUCT_5733W85,PRODUCT_5733W90),
	PRODUCT_5733W61("5733W61", IBMiVersion.V7R1M0, IBMiVersion.V7R2M0, "IBM WebSphere Application Server Version 6.1",PRODUCT_5733W80,PRODUCT_5733W85,PRODUCT_5733W90),
	/**
	 * This entry has an explicit V7R1M0 rather than NONE, so isForeverProduct returns false for
	 * the unrecognized product.
	 */
	PRODUCT_UNKNOWN("UNKNOWN", IBMiVersion.V7R1M0, IBMiVersion.FUTURE, "Product option is not recognized")
	// @formatter:on
	;

	private final String description;
	private final String product;
	private final IBMiVersion releaseadded;
	private final IBMiVersion releasedropped;
	private final IBMiProduct[] replacements;
	private final ApplicationURL[] resources;

	/**
	 * Entries naming one or more replacement products land here. Each named constant must be
	 * declared above the entry that names it, because naming a later constant in an enum argument
	 * is an illegal forward reference.
	 */
	private IBMiProduct(String product,IBMiVersion releaseadded,IBMiVersion releasedropped,String description,IBMiProduct ...replacements)
	{
		this.product = product;
		this.description = description;
		this.releaseadded = releaseadded;
		this.releasedropped = releasedropped;
		this.replacements = replacements;
		// An empty array instead of null lets callers of getResources iterate without a null
		// check.
		this.resources = new ApplicationURL[0];	
	}
	
	/**
	 * Entries passing exactly one replacement and one resource match this constructor without
	 * varargs, so both arrays hold a single element.
	 */
	private IBMiProduct(String product,IBMiVersion releaseadded,IBMiVersion releasedropped,String description,IBMiProduct replacement,
						ApplicationURL resource)
	{
		this.product = product;
		this.description = description;
		this.releaseadded = releaseadded;
		this.releasedropped = releasedropped;
		this.replacements = new IBMiProduct[] { replacement };
		this.resources = new ApplicationURL[] { resource};		
	}
	
	/**
	 * Entries that list only URLs land here, so they never have replacement products.
	 */
	private IBMiProduct(String product,IBMiVersion releaseadded,IBMiVersion releasedropped,String description,ApplicationURL ...resources)
	{
		this.product = product;
		this.description = description;
		this.releaseadded = releaseadded;
		this.releasedropped = releasedropped;
		this.replacements = new IBMiProduct[0];
		this.resources = resources;
	}
	
	/**
	 * Entries with no trailing arguments pick this exact-arity constructor over the varargs ones,
	 * and both arrays are empty rather than null.
	 */
	private IBMiProduct(String product,IBMiVersion releaseadded,IBMiVersion releasedropped,String description)
	{
		this.product = product;
		this.description = description;
		this.releaseadded = releaseadded;
		this.releasedropped = releasedropped;
		this.replacements = new IBMiProduct[0];
		this.resources = new ApplicationURL[0];		
	}
	
	/**
	 * The product is still available (FUTURE), but it has a known release added, so
	 * isForeverProduct returns false for it.
	 */
	private IBMiProduct(String product,IBMiVersion releaseadded,String description)
	{
		this(product,releaseadded,IBMiVersion.FUTURE,description);
	}
	/**
	 * NONE with FUTURE is the only combination that isForeverProduct accepts, for example
	 * PRODUCT_5770SS1.
	 */
	private IBMiProduct(String product,String description)
	{
		this(product,IBMiVersion.NONE,IBMiVersion.FUTURE,description);
	}
	
	/**
	 * Retrieve the product description of the product option
	 * 
	 * @return The product description associated with the product option
	 */
	public String getDescription()
	{
		return description;
	}
	
	/**
	 * Retrieve the program product number
	 * 
	 * @return The program product number for the product option defined
	 */
	public String getProductName()
	{
		return product;
	}
	
	
    /**
	 * Retrieve the release when the product became available
	 * 
	 * @return The operating system version the product became available
	 */
	public IBMiVersion getReleaseAdded()
	{
		// Products without a specific release are reported as available since V7R1M0
		if (releaseadded == IBMiVersion.NONE)
		{
			// This mapping hides NONE from callers. PRODUCT_5770SS1 and PRODUCT_5733W90 both
			// report V7R1M0, yet only the first is a forever product, so use isForeverProduct
			// rather than comparing this value.
			return IBMiVersion.V7R1M0;
		}
		return releaseadded;
	}
	
	/**
	 * Retrieve the release when the product was or will be dropped
	 * 
	 * @return The operating system version the product was or will be dropped
	 * 
	 */
	public IBMiVersion getReleaseDropped()
	{
		return releasedropped;
	}

	
	/**
	 * Retrieve the products that can be used to replace this products final features.
     * If none are specified the product has simply been dropped.
	 * 
	 * @return The enumerated values for each replacement product, an empty array is returned if no
	 * replacement products are defined
	 * 
	 */
	public IBMiProduct[] getReplacements()
	{
		return replacements;
	}
	
	/**
	 * Retrieve the resources associated with a replacement solution.
	 * 
	 * @return The resources associated with a replacement solution, an empty arry
	 * is returned if no resource URL's are defined
	 * 
	 */
	public ApplicationURL[] getResources()
	{
		return resources;
	}
	
	/**
	 * Verify whether the product is a forever product
	 * 
	 * @return <i>true</i> if the product has not been dropped by IBM and has no specific release it was added in,
	 *         <i>false</i> otherwise
	 */
	public boolean isForeverProduct()
	{
		// Dropped verification
		if  ( releasedropped != IBMiVersion.FUTURE)
		{
			return false;
		}
		
		// Only products without a specific release added qualify
		if (releaseadded != IBMiVersion.NONE)
		{		
			// This check reads the raw field, not getReleaseAdded(). The getter turns NONE into
			// V7R1M0, which would make this check return false for every product.
			return false;
		}
				
		return true;
	}	
}
