package com.ibm.upg.utils;

import com.ibm.as400.api.enums.IBMiVersion;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Class to hold links to online IBM i documentation.
 */
@Copyright
public class IBMiDocumentationURL
{
/*
 * Keywords that get replaced with the version number.
 */
private static final String	KEYWORD_VR			= "[[VR]]";			//$NON-NLS-1$
private static final String	KEYWORD_VRM			= "[[VRM]]";		//$NON-NLS-1$
private static final String	KEYWORD_VXRY		= "[[VXRY]]";		//$NON-NLS-1$
private static final String	KEYWORD_vXrY		= "[[vXrY]]";		//$NON-NLS-1$
private static final String	KEYWORD_V_DOT_R		= "[[V.R]]";		//$NON-NLS-1$
private static final String	KEYWORD_V_DOT_R_DOT_M	= "[[V.R.M]]";		//$NON-NLS-1$

/*
 * Beginnings of the IBM i documentation links to online documentation.
 */
private static final String	DOCUMENT_TOPIC = "https://www.ibm.com/docs/en/i/" + KEYWORD_V_DOT_R + "?topic="; //$NON-NLS-1$ //$NON-NLS-2$
private static final String	SSW_LINK	= "https://www.ibm.com/docs/en/ssw_ibm_i_" + KEYWORD_VR;  //$NON-NLS-1$
private static final String	SSW_TOPIC	= DOCUMENT_TOPIC + "ssw_ibm_i_" + KEYWORD_VR; //$NON-NLS-1$

/** Changing certain system values (QSYSLIBL, QUSRLIBL, QALWOBJRST, or QVFYOBJRST) */
public static final IBMiDocumentationURL CHANGING_SYSTEM_VALUES		= new IBMiDocumentationURL(
	DOCUMENT_TOPIC + "wcsvbyis-changing-certain-system-values-qsyslibl-qusrlibl-qalwobjrst-qvfyobjrst", //$NON-NLS-1$
	 "Changing certain system values (QSYSLIBL, QUSRLIBL, QALWOBJRST, or QVFYOBJRST)", //$NON-NLS-1$
	IBMiVersion.V7R1M0, IBMiVersion.V7R6M0);

/** Example: Upgrading operating system for IBM 7.4 clusters */
private static final IBMiDocumentationURL CLUSTER_UPGRADE_INFO_74	= new IBMiDocumentationURL(
	DOCUMENT_TOPIC + "environment-example-upgrading-operating-system", //$NON-NLS-1$
	 "Example: Upgrading operating system", //$NON-NLS-1$
	IBMiVersion.V7R1M0, IBMiVersion.V7R4M0);

/** Example: Upgrading operating system for IBM 7.5+ clusters */
public static final IBMiDocumentationURL CLUSTER_UPGRADE_INFO	= new IBMiDocumentationURL(
	DOCUMENT_TOPIC + "ssw_ibm_i_" + KEYWORD_VR + "/rzaig/rzaigupgradeex.htm", //$NON-NLS-1$ //$NON-NLS-2$
	"Example: Upgrading operating system", IBMiVersion.V7R5M0, IBMiVersion.V7R5M0, CLUSTER_UPGRADE_INFO_74); //$NON-NLS-1$

/** Classic Query Engine (CQE) and SQL Query Engine (SQE) */
public static final IBMiDocumentationURL CQE_VS_SQE	= new IBMiDocumentationURL(
	DOCUMENT_TOPIC + "administration-classic-query-engine-cqe-sql-query-engine-sqe", //$NON-NLS-1$
	"Classic Query Engine (CQE) and SQL Query Engine (SQE)", //$NON-NLS-1$
	IBMiVersion.V7R2M0, IBMiVersion.V7R6M0);

/** File system limits */
public static final IBMiDocumentationURL FILE_SYSTEM_LIMITS	= new IBMiDocumentationURL(
	DOCUMENT_TOPIC + "capacities-file-system-limits", //$NON-NLS-1$
	 "File system limits", //$NON-NLS-1$
	IBMiVersion.V7R1M0, IBMiVersion.V7R6M0);

/** Determining storage requirements for image catalog installation */
public static final IBMiDocumentationURL INSTALL_CHECK_SPACE = new IBMiDocumentationURL(
	DOCUMENT_TOPIC + "catalog-determining-storage-requirements-image-installation", //$NON-NLS-1$
	 "Determining storage requirements for image catalog installation", //$NON-NLS-1$
	IBMiVersion.V7R3M0, IBMiVersion.V7R6M0);

/** Installing, upgrading, or deleting IBM i for IBM 7.1 */
private static final IBMiDocumentationURL INSTALLATION_MANUAL_71	= new IBMiDocumentationURL(
	SSW_LINK + "/rzahc/sc415120.pdf", //$NON-NLS-1$
	"Installing, upgrading, or deleting IBM i and related software", //$NON-NLS-1$
	IBMiVersion.V7R1M0, IBMiVersion.V7R1M0);

/** Installing, upgrading, or deleting IBM i for IBM 7.2+*/
public static final IBMiDocumentationURL INSTALLATION_MANUAL	= new IBMiDocumentationURL(
	SSW_LINK + "/pdf/sc415120.pdf", //$NON-NLS-1$
	"Installing, upgrading, or deleting IBM i and related software", //$NON-NLS-1$
	IBMiVersion.V7R2M0, IBMiVersion.V7R6M0, INSTALLATION_MANUAL_71);

/** JVM_INFO_VIEW */
public static final IBMiDocumentationURL JVM_INFO_VIEW	= new IBMiDocumentationURL(
	DOCUMENT_TOPIC + "services-jvm-info-view", //$NON-NLS-1$
	 "JVM_INFO View", //$NON-NLS-1$
	IBMiVersion.V7R2M0, IBMiVersion.V7R6M0);

/** SQE_NATIVE_ACCESS QAQQINI control is deprecated */
public static final IBMiDocumentationURL QAQQINI_NATIVE_ACCESS	= new IBMiDocumentationURL(
	DOCUMENT_TOPIC + "changes-sqe-native-access-qaqqini-control-is-deprecated", //$NON-NLS-1$
	"SQE_NATIVE_ACCESS QAQQINI control is deprecated", //$NON-NLS-1$
	IBMiVersion.V7R4M0, IBMiVersion.V7R4M0);

/** IBM i Memo to Users for IBM i 7.1 */
private static final IBMiDocumentationURL MEMO_TO_USERS_71			= new IBMiDocumentationURL(
	SSW_LINK + "/rzaq9/rzaq9.pdf", //$NON-NLS-1$
	 "IBM i Memo to Users", //$NON-NLS-1$
	IBMiVersion.V7R1M0, IBMiVersion.V7R1M0);

/** IBM i Memo to Users 7.2+ */
public static final IBMiDocumentationURL MEMO_TO_USERS			= new IBMiDocumentationURL(
	SSW_LINK + "/pdf/rzaq9.pdf", //$NON-NLS-1$
	 "IBM i Memo to Users", //$NON-NLS-1$
	IBMiVersion.V7R2M0, IBMiVersion.V7R6M0, MEMO_TO_USERS_71);

/** Miscellaneous limits */
public static final IBMiDocumentationURL MISCELLANEOUS_LIMITS	= new IBMiDocumentationURL(
	DOCUMENT_TOPIC + "capacities-miscellaneous-limits", //$NON-NLS-1$
	 "Miscellaneous limits", //$NON-NLS-1$
	IBMiVersion.V7R1M0, IBMiVersion.V7R6M0);

/** Planning to upgrade to IBM i [[V.R]] (Software) */
public static final IBMiDocumentationURL PLANNING_SOFTWARE_UPGRADE = new IBMiDocumentationURL(
	"https://www.ibm.com/support/pages/planning-upgrade-ibm-i-" + KEYWORD_VR + "-software", //$NON-NLS-1$ //$NON-NLS-2$
	 "Planning to upgrade to IBM i " + KEYWORD_V_DOT_R + " (Software)", //$NON-NLS-1$ //$NON-NLS-2$
	IBMiVersion.V7R2M0, IBMiVersion.V7R6M0);

/** Scanning support */
public static final IBMiDocumentationURL SCANNING_SUPPORT	= new IBMiDocumentationURL(
	"https://www.ibm.com/docs/en/i/" + KEYWORD_V_DOT_R + "?topic=concepts-scanning-support", //$NON-NLS-1$ //$NON-NLS-2$
	"Scanning support", //$NON-NLS-1$
	IBMiVersion.V7R1M0, IBMiVersion.V7R6M0);

private String					relative;				/* URL information */
private String					description;			/* URL description */
private IBMiVersion				first;					/* First version link is for */
private IBMiVersion				last;					/* Last version link is for */
private IBMiDocumentationURL	previous;				/* Link used for versions before first */

/**
 * Private constructor to create a fully formed line
 *
 * @param relative URL containing version keywords
 * @param description Description of link
 * @param first First version the link is for
 * @param last Last version the link is for
 * @param previous Previous link record that is superseded by this one
 */
private IBMiDocumentationURL(String relative, String description,
	IBMiVersion first, IBMiVersion last,
	IBMiDocumentationURL previous)
{
this.relative = relative;
this.description = description;
this.first = first;
this.last = last;
this.previous = previous;
}

/**
 * Private constructor to create a fully formed line without a previous link
 *
 * @param relative URL containing version keywords
 * @param description Description of link
 * @param first First version the link is for
 * @param last Last version the link is for
 */
private IBMiDocumentationURL(String relative, String description,
	IBMiVersion first, IBMiVersion last)
{
this(relative, description, first, last, null);
}

/**
 * Add links for all versions for which this link is valid.
 *
 * @param list List of links to add the link to.
 */
private void addLinks(EnhancedList<ApplicationURL> list)
{
if (previous != null) previous.addLinks(list);
for (IBMiVersion v = first; v != null && v.equalOrEarlierThan(last); v = v.nextRelease())
	list.add(buildURL(v));
}

/**
 * Build the URL based on the passed version.
 *
 * @param v IBMiVersion containing the needed information to build a URL.
 *
 * @return ApplicationURL holding the URL and its description.
 */
public ApplicationURL buildURL(IBMiVersion v)
{
if (v.earlierThan(first))
	{
	if (previous != null) return previous.buildURL(v);
	v = first;					/* Only supports original level URL */
	}
else if (v.laterThan(last))
	v = last;					/* Don't try to find versions past now... */

String url = replaceKeywords(v, relative);
String title = replaceKeywords(v, description);
return new ApplicationURL(url, title);
}

/**
 * Get all public links.
 *
 * @return EnhancedList containing all public links defined in this class.
 */
public static final EnhancedList<IBMiDocumentationURL> getAllLinks()
{
EnhancedList<IBMiDocumentationURL> list = new EnhancedList<>();

for (Field field : IBMiDocumentationURL.class.getDeclaredFields())
	{
	int modifiers = field.getModifiers();
	if (Modifier.isStatic(modifiers) && Modifier.isPublic(modifiers))
		{
		if (IBMiDocumentationURL.class.isAssignableFrom(field.getType()))
			{
			try { list.add((IBMiDocumentationURL) field.get(IBMiDocumentationURL.class)); }
			catch (Exception e) { e.printStackTrace(); }
			}
		}
	}
return list;
}

/**
 * Return a list of all links.
 *
 * @return EnhancedList containing all links for this Relative URL.
 */
public EnhancedList<ApplicationURL> getLinks()
{
EnhancedList<ApplicationURL> list = new EnhancedList<>();
addLinks(list);
return list;
}

/**
 * Replace the version keywords in the text for a specific version.
 *
 * @param version Version to use when replacing the keywords.
 * @param text Text containing the keywords to replace.
 *
 * @return Text with all version keywords replaced.
 */
private static final String replaceKeywords(IBMiVersion version, String text)
{
String vrm = version.shortName();
String vr = vrm.substring(0, vrm.length() - 1);
String VXRY = String.format("V%dR%d", version.getV(), version.getR()); //$NON-NLS-1$
String vXrY = String.format("v%dr%d", version.getV(), version.getR()); //$NON-NLS-1$
String v_dot_r = String.format("%d.%d", version.getV(), version.getR()); //$NON-NLS-1$

if (text.indexOf(KEYWORD_V_DOT_R_DOT_M) >= 0)
	{
	String v_dot_r_dot_m =
		String.format("%s.%d", v_dot_r, version.getM()); //$NON-NLS-1$
	text = text.replace(KEYWORD_V_DOT_R_DOT_M, v_dot_r_dot_m);
	}
if (text.indexOf(KEYWORD_V_DOT_R) >= 0)
	text = text.replace(KEYWORD_V_DOT_R, v_dot_r);
if (text.indexOf(KEYWORD_VXRY) >= 0)
	text = text.replace(KEYWORD_VXRY, VXRY);
if (text.indexOf(KEYWORD_vXrY) >= 0)
	text = text.replace(KEYWORD_vXrY, vXrY);
if (text.indexOf(KEYWORD_VRM) >= 0)
	text = text.replace(KEYWORD_VRM, vrm);
if (text.indexOf(KEYWORD_VR) >= 0)
	text = text.replace(KEYWORD_VR, vr);
return text;
}

/**
 * Convert this link to HTML and return it
 *
 * @param v Version of V.R.M to use to build the URL
 * @return Full HTML needed to display the link.
 */
public String toHTML(IBMiVersion v)
{
return buildURL(v).toHTML();
}
}
