/*
 * Wraps a link address with a display description and renders it as an HTML anchor that opens in a
 * new window. Known links are held as public static constants, and getAllLinks gathers them by
 * reflection, so a new public static field of this type is included with no other change. Two
 * builders make links at run time: one appends a report number to a fixed prefix, the other joins
 * PTF identifiers into one comma-separated query value. Equality and hashing use both address and
 * description, while COMPARE_DESCRIPTION orders links by description alone.
 */
package com.ibm.upg.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Comparator;
import java.util.List;

public class ApplicationURL
{
    /**
     * Uses String.compareTo on the descriptions, so ordering is case-sensitive and a null
     * description on either side throws NullPointerException.
     */
    public static final Comparator<ApplicationURL> COMPARE_DESCRIPTION=(thiscompare, thatcompare)->
    {
	return thiscompare.description.compareTo(thatcompare.description);
    };

    private static final String PREFIX_APAR="https://www.ibm.com/support/pages/apar/";

    private static final String PREFIX_PTF_ORDER="https://www.ibm.com/eserver/support/fixes/fixcentral/quickorder?fixes=";

    public static final ApplicationURL BRMS_BR2_INSTALLATION=new ApplicationURL("https://fortradocs.atlassian.net/wiki/spaces/IWT/pages/2765848577/BRMS+5770-BR2+Installation","BRMS (5770-BR2) Installation");
    public static final ApplicationURL BRMS_LOGICAL_INFO=new ApplicationURL("https://fortradocs.atlassian.net/wiki/spaces/IWT/pages/631373825/Initial+7.4+Upgrade","Initial 7.4 Upgrade");
    public static final ApplicationURL BRMS_PRIOR_UPGRADE=new ApplicationURL("https://fortradocs.atlassian.net/wiki/spaces/IWT/pages/2245263361/Prior+to+upgrading+BRMS","Prior to upgrading BRMS");
    public static final ApplicationURL BRMS_RELEASE_NOTES=new ApplicationURL("https://hstechdocs.helpsystems.com/releasenotes/Content/_ProductPages/BackupRecoveryMediaServices/BRMS_i.htm","Backup, Recovery, and Media Services (BRMS)");
    public static final ApplicationURL D910_ANNOUNCEMENT=new ApplicationURL("https://public.dhe.ibm.com/systems/support/planning/notices/IBM.i.Dell.Storage.Attach.Client.Notice.pdf","D910 Announcement");
    public static final ApplicationURL ENVVAR_CONVERT_BLANK_TO_0=new ApplicationURL("https://supportcontent.ibm.com/support/pages/node/6459947","Message SQL0302 or SQL0678 at R730 and R740");
    public static final ApplicationURL ENVVAR_CONVERT_BLANK_TO_0_IBMDOCS=new ApplicationURL("https://www.ibm.com/docs/en/i/7.5?topic=dc-queries-that-compare-numeric-value-blanks-empty-string-will-fail-sqlstatesqlcode-22023-302-53045-678","Queries that compare a numeric value with blanks or an empty string will fail with SQLSTATE/SQLCODE '22023'/-302 or '53045'/-678");
    public static final ApplicationURL HCL_DOMINO=new ApplicationURL("https://www.hcl-software.com/domino","HCL - Domino");
    public static final ApplicationURL HCL_DOMINO_INSTALL=new ApplicationURL("https://help.hcl-software.com/domino/14.0.0/admin/inst_installingdominoonibmisystems_t.html","HCL - Installing Domino on IBM i");
    public static final ApplicationURL IBMI_I_DOCUMENTATION=new ApplicationURL("https://www.ibm.com/docs/en/i","IBM i documentation");
    public static final ApplicationURL IBMI_I_OPEN_SOURCE=new ApplicationURL("https://ibmi-oss-docs.readthedocs.io/en/latest/README.html","IBM i Open Source");
    public static final ApplicationURL POWERHA_LICENSING_COMPLIANCE=new ApplicationURL("https://fortradocs.atlassian.net/wiki/spaces/IWT/pages/162627586/Software+Licensing+Compliance+Information","PowerHA - Software Licensing & Compliance Information");
    public static final ApplicationURL WEB_QUERY_WITHDRAWAL=new ApplicationURL("https://www.ibm.com/docs/en/announcements/db2-webquery-eom","Licensed program software withdrawal: IBM Db2 Web Query for i products");
    public static final ApplicationURL YUM_INSTALLATION=new ApplicationURL("https://ibmi-oss-docs.readthedocs.io/en/latest/yum/README.html","Yum Installation");
    public static final ApplicationURL ZEND_SERVER=new ApplicationURL("https://www.zend.com/products/zend-server/ibmi","Zend - Zend Server for IBM i");
    public static final ApplicationURL ZEND_SERVER_INSTALL=new ApplicationURL("https://help.zend.com/zend/current/content/i5_installation_guide.htm","Zend - IBM i Installation Guide");

    //
    //Generate the URL to an Authorized Program Analysis Report.
    //

    public static final ApplicationURL buildAPARURL(String aparnumber)
    {
	// The report number is both the address suffix and the description, so the link text shows
	// just the number.
	return new ApplicationURL(PREFIX_APAR+aparnumber,aparnumber);
    }

    //
    //Generate the URL that lets a user order PTFs.
    //

    public static final ApplicationURL buildPTFOrderURL(String mrionlykey,List<String> productptfid)
    {
	StringBuilder builder=new StringBuilder();

	// Each identifier is followed by a comma, so for ids A and B the builder holds "A,B," after
	// the loop.
	for (String ptfid:productptfid)
	{
	    builder.append(ptfid);
	    builder.append(',');
	}

	// Dropping the last character turns "A,B," into "A,B"; an empty list leaves the builder empty,
	// skips the trim, and the address is just the prefix.
	if (builder.length()>0)
	    builder.setLength(builder.length()-1);

	// The description is whatever MRI.get returns for the key, not the key itself.
	return new ApplicationURL(PREFIX_PTF_ORDER+builder.toString(),MRI.get(mrionlykey));
    }

    //
    //The following fields are used to store the URL and description.
    //

    private final String url;
    private final String description;

    //
    //Generally invoked by the constants and the buildXXXURL() functions.
    //

    public ApplicationURL(String url,String description)
    {
    	this.url=url;
    	this.description=description;
    }

    /**
     * Two links are equal only when both url and description match, which agrees with hashCode
     * hashing the two together.
     */
    public boolean equals(Object thatobject)
    {
    	if (thatobject==this)
    		return true;

    	if (thatobject==null)
    		return false;

    	if (!(thatobject instanceof ApplicationURL))
    		return false;

    	ApplicationURL thaturl=(ApplicationURL)thatobject;

    	if (!url.equals(thaturl.url))
    		return false;

    	if (!description.equals(thaturl.description))
    		return false;

    	return true;
    }

    public static final EnhancedList<ApplicationURL> getAllLinks()
    {
	EnhancedList<ApplicationURL> fields=new EnhancedList<>();

	// getDeclaredFields also returns the private prefixes and instance fields, and its order is
	// not fixed, so the list order is not guaranteed.
	for (Field field:ApplicationURL.class.getDeclaredFields())
	{
	    int modifiers=field.getModifiers();

	    if (!Modifier.isStatic(modifiers))
		continue;

	    if (!Modifier.isPublic(modifiers))
		continue;

	    // Keeps only fields typed as ApplicationURL or a subtype, which excludes the Comparator
	    // constant.
	    if (!ApplicationURL.class.isAssignableFrom(field.getType()))
		continue;

	    try
	    {
		// For a static field the argument to Field.get is ignored, so passing the class object
		// works.
		Object object=field.get(ApplicationURL.class);
		fields.add((ApplicationURL)object);
	    }
	    catch (Exception e)
	    {
		// A field that cannot be read is reported and skipped, so the call still returns the links
		// it could read.
		e.printStackTrace();
	    }
	}

	return fields;
    }

    public String getDescription()
    {
    	return this.description;
    }

    public String getURL()
    {
    	return url;
    }

    public int hashCode()
    {
    	// String concatenation turns a null description into the text "null", so hashing does not
    	// throw on it.
    	return (description+url).hashCode();
    }

    public String toDebugString()
    {
	return String.format("%s (%s)",url,description);
    }

    public String toHTML()
    {
	// With no description the address itself becomes the visible link text.
	if (description==null)
	    return String.format("<a href=\"%s\"  target=\"_blank\">%s</a>",url,url);

	return String.format("<a href=\"%s\"  target=\"_blank\">%s</a>",url,description);
    }

    public String toString()
    {
	// Returning the HTML anchor means string concatenation and formatting emit markup;
	// toDebugString gives the plain address and description form.
	return toHTML();
    }
}
