package com.ibm.upg.utils;

import com.ibm.as400.api.APIDebugBuilder;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Class to hold firmware values.
 */
@Copyright
@SuppressWarnings("nls")
public class IBMiSystemFirmware
{
/**
 * Codes stored in the update policy column. isHMCManaged and isOSManaged compare these ignoring
 * case, while the display methods compare exactly; for these digit codes both give the same
 * result.
 */
public static final String	HMC_MANAGED	= "0";
public static final String	OS_MANAGED	= "1";

/**
 * Parses only the six-digit date that follows the leading "1" in uakexpiration.
 */
private static final SimpleDateFormat SIMPLEDATE = new SimpleDateFormat("yyMMdd");

private final String		activefixpack;		/* Active fix pack level */
private final String		activefixpack2;		/* Active fix pack level +*/
private final String		activeptf;			/* Active PTF number */
private final String		iplrequired;		/* IPL required */
private final String		iplsource;			/* IPL source */
private final String		permfirmfixpack;	/* Permanent Firmware fix pack level */
private final String		permfirmfixpack2;	/* Permanent Firmware fix pack level + */
private final String		permfirmptf;		/* Permanent Firmware ptf level */
private final String		permopsysfixpack;	/* Permanent OPSYS fix pack level */
private final String		permopsysfixpack2;	/* Permanent OPSYS fix pack level + */
private final String		permopsysptf;		/* Permanent OPSYS PTf level */
private final String		permstatusencoded;	/* Permanent update status (encoded) */
private final String		permstatus;			/* Permanent update status (human readable) */
private final String		productid;			/* Firmware product id */
private final String		productrelease;		/* Firmware product version */
private final String		servicepartition;	/* In service partition */
private final String		tempfirmfixpack;	/* Temporary Firmware fix pack level */
private final String		tempfirmfixpack2;	/* Temporary Firmware fix pack level + */
private final String		tempfirmptf;		/* Temporary Firmware ptf level */
private final String		tempopsysfixpack;	/* Temporary OPSYS fix pack level */
private final String		tempopsysfixpack2;	/* Temporary OPSYS fix pack level + */
private final String		tempopsysptf;		/* Temporary OPSYS PTF level */
private final String		tempstatusencoded;	/* Temporary update status (encoded) */
private final String		tempstatus;			/* Temporary update status (human readable) */
private final String		uakexpiration;		/* Leading 1 followed by yyMMdd if an expiration date is present */
private final String		updatepolicy;		/* HMC or OPSYS */

/**
 * Create a firmware object from the current values in the ResultSet.
 *
 * @param rs ResultSet containing the firmware values to hold.
 *
 * @throws SQLException If an error occurs retrieving the firmware values
 *                      from the ResultSet.
 */
public IBMiSystemFirmware(ResultSet rs) throws SQLException
{
// Every column is trimmed, so a SQL NULL in any of them throws NullPointerException and no object
// is built. Fields from this constructor are therefore never null.
servicepartition	= rs.getString("PZSRVPAR").trim();
updatepolicy		= rs.getString("PZFMWUPD").trim();
iplsource			= rs.getString("PZIPLSRC").trim();
iplrequired			= rs.getString("PZSRVIPL").trim();
productid			= rs.getString("PZFMWPRD").trim();
productrelease		= rs.getString("PZFMWREL").trim();
activefixpack		= rs.getString("PZACTFIX").trim();
activeptf			= rs.getString("PZACTPTF").trim();
tempfirmfixpack		= rs.getString("PZTMPFFX").trim();
tempfirmptf			= rs.getString("PZTMPFPT").trim();
tempopsysfixpack	= rs.getString("PZTMPOFX").trim();
tempopsysptf		= rs.getString("PZTMPOPT").trim();
tempstatusencoded	= rs.getString("PZENTSTS").trim();
tempstatus			= rs.getString("PZTMPSTS").trim();
permfirmfixpack		= rs.getString("PZPRMFFX").trim();
permfirmptf			= rs.getString("PZPRMFPT").trim();
permopsysfixpack	= rs.getString("PZPRMOFX").trim();
permopsysptf		= rs.getString("PZPRMOPT").trim();
permstatusencoded	= rs.getString("PZENPSTS").trim();
permstatus			= rs.getString("PZPRMSTS").trim();
uakexpiration		= rs.getString("PZENTDAT").trim();

/* Additional fix pack level values. */
activefixpack2		= rs.getString("PZACTFX2").trim();
tempfirmfixpack2	= rs.getString("PZTMPFX2").trim();
tempopsysfixpack2	= rs.getString("PZTMPOF2").trim();
permfirmfixpack2	= rs.getString("PZPRMFX2").trim();
permopsysfixpack2	= rs.getString("PZPRMOF2").trim();
}

/**
 * Create a blank firmware object.
 */
public IBMiSystemFirmware()
{
// A blank object keeps every field null, so isInformationAvailable() returns false. The IPL
// getters return "", and the plain getters return null.
activefixpack		= null;
activefixpack2		= null;
activeptf			= null;
iplrequired			= null;
iplsource			= null;
permfirmfixpack		= null;
permfirmfixpack2	= null;
permfirmptf			= null;
permopsysfixpack	= null;
permopsysfixpack2	= null;
permopsysptf		= null;
permstatus			= null;
permstatusencoded	= null;
productid			= null;
productrelease		= null;
servicepartition	= null;
tempfirmfixpack		= null;
tempfirmfixpack2	= null;
tempfirmptf			= null;
tempopsysfixpack	= null;
tempopsysfixpack2	= null;
tempopsysptf		= null;
tempstatus			= null;
tempstatusencoded	= null;
uakexpiration		= null;
updatepolicy		= null;
}

/**
 * Return a description of the firmware level information.
 *
 * @return Description of the firmware levels.
 */
public String displayFirmwareStatus()
{
// These labels are repeated in toString. Keep both copies in step so the two outputs describe the
// same codes the same way.
final String SERVICEPARTIONYES = "Yes";
final String SERVICEPARTITIONNO = "No";
final String FIRMWMWAREHMC = "*HMC";
final String FIRMWAREOS = "*OPSYS";
final String SOURCETEMPORARY = "Temporary";
final String SOURCEPERMANENT = "Permanent";
final String summary = "                           Display Firmware Status\n" +
"Service partition . . . . . . . . . . . . . :   %s\n" +
"Firmware update policy  . . . . . . . . . . :   %s\n" +
"Server IPL source . . . . . . . . . . . . . :   %s\n" +
"Firmware product ID/release . . . . . . . . :   %-7s  %s\n\n" +
"             ---Server firmware----\n" +
"             Fix           PTF     \n" +
"Copy         pack          ID      \n" +
"*ACTIVE      %-14s%s\n" +
"             %s\n" +
"*TEMP        %-14s%s\n" +
"             %s\n" +
"*PERM        %-14s%s\n";

// The arguments must follow the 13 placeholders in order. Only "0" maps to No, *HMC or Temporary;
// any other value, including null, shows the other label. Null fields print as "null". The
// permanent second fix pack level is not shown.
return	String.format(
	summary, "0".equals(servicepartition) ? SERVICEPARTITIONNO : SERVICEPARTIONYES,
	HMC_MANAGED.equals(updatepolicy) ? FIRMWMWAREHMC : FIRMWAREOS,
	"0".equals(iplsource) ? SOURCETEMPORARY : SOURCEPERMANENT,
	productid, productrelease,
	activefixpack, activeptf, activefixpack2,
	tempfirmfixpack, tempfirmptf, tempfirmfixpack2,
	permfirmfixpack, permfirmptf);
}

/**
 * Return the active level.
 *
 * @return Active fix pack level.
 */
public String getActiveLevel() { return activefixpack; }

/**
 * Return the number of days until the User Access Key (UAK) expires.
 *
 * @return Number of days until the UAK expires.  If no expiration present,
 *         return Integer.MAX_VALUE.
 *
 * @throws Exception if an error occurs determining the number of days from the
 *                   expiration date.
 *
 */
public int getDaysUntilUAKExpires() throws Exception
{
String expires = getUAKExpiration();
// An empty result means no expiration date. Integer.MAX_VALUE lets callers compare against a day
// threshold without special-casing keys that never expire.
if (expires.length() == 0) return Integer.MAX_VALUE;
return Utilities.daysFromToday(expires);
}

/**
 * Return the IPL Source.
 *
 * @return IPL Source as Temporary or Permanent
 */
public String getIPLSource()
{
// "0" means the temporary copy. Every other non-null code counts as permanent, matching
// getIPLSourceLevel and getIPLSourceShortName.
if (iplsource == null) return "";
if (iplsource.equals("0")) return "Temporary";
return "Permanent";
}

/**
 * Return the fix pack level of the IPL Source.
 *
 * @return Fix pack level of the IPL Source.
 */
public String getIPLSourceLevel()
{
// Uses the same "0" test as getIPLSource, so the level always matches the source that method
// reports.
if (iplsource == null) return "";
if (iplsource.equals("0"))
	return getTemporaryLevel();
else
	return getPermanentLevel();
}


/**
 * Return the short name (*TEMP or *PERM) for the IPL Source.
 *
 * @return Short name for the IPL Source.
 */
public String getIPLSourceShortName()
{
// Returns the same copy names used in displayFirmwareStatus (*TEMP, *PERM).
if (iplsource == null) return "";
if (iplsource.equals("0"))
	return "*TEMP";
else
	return "*PERM";
}

/**
 * Return the firmware policy.
 *
 * @return HMC_MANAGED or OS_MANAGED.
 */
public String getFirmwarePolicy()
{ return updatepolicy; }

/**
 * Return the permanent level of firmware.
 *
 * @return Permanent firmware level.
 */
public String getPermanentLevel()
{ return permfirmfixpack; }

/**
 * Return the temporary level of firmware.
 *
 * @return temporary firmware level.
 */
public String getTemporaryLevel()
{ return tempfirmfixpack; }

/**
 * Extract the User Access Key (UAK) expiration date (if any) and
 * return it.  If the UAK does not expire, return an empty string.
 *
 * @return Empty string if a UAK expiration date is not present, otherwise
 *         the UAK expiration date in ISO date format.
 *
 * @throws Exception if an error occurs parsing the UAK expiration date.
 */
public String getUAKExpiration() throws Exception
{
// Characters 1 to 6 after the leading "1" hold the yyMMdd date, so the value needs at least 7
// characters or substring throws StringIndexOutOfBoundsException. Anything after position 7 is
// ignored. SimpleDateFormat places two-digit years within 80 years before and 20 years after the
// current time.
if (uakexpiration == null || uakexpiration.length() == 0) return "";

/*
 * If string does not start with a 1, there is not an expiration date.
 */
if (!uakexpiration.startsWith("1")) return "";

/*
 * Expiration date is in SimpleDate format starting at character position 1.
 * Hence, the yyMMdd data starts in position one.
 */
return ApplicationConstants.FORMAT_ISO_DATE
	.format(new Date(SIMPLEDATE.parse(uakexpiration.substring(1, 7)).getTime()));
}

/**
 * Return true if there is firmment information present for this object;
 * otherwise, return false.
 *
 * @return true or false.
 */
public boolean isInformationAvailable()
{ return permopsysfixpack2 != null; }

/**
 * Return true if firmware is managed by the HMC; otherwise, return false.
 *
 * @return true or false.
 */
public boolean isHMCManaged()
{ return HMC_MANAGED.equalsIgnoreCase(updatepolicy); }

/**
 * Return true if firmware is managed by the OS; otherwise, return false.
 *
 * @return true or false.
 */
public boolean isOSManaged()
{ return OS_MANAGED.equalsIgnoreCase(updatepolicy); }

/**
 * Return true if the current active fix level matches the current IPL source or
 * false.
 *
 * @return true if the active fix level is the same as the current IPL source; otherwise, return
 *         false.
 */
public boolean levelsMatch()
{
/*
 * If we have no active level, we cannot tell if a level matches.
 */
if (activefixpack == null) return true;

/**
 * Extract the level for the IPL Source.
 */
String value = null;
// This line is reached only when activefixpack is non-null. With the constructors shown, that
// means iplsource is also non-null. "0" selects the temporary level, and any other code selects
// the permanent level.
if (iplsource.equals("0"))
	value = getTemporaryLevel();
	else
	value = getPermanentLevel();

// The comparison ignores case. A null level for the IPL source gives false.
return activefixpack.equalsIgnoreCase(value);
}


@Override
public String toString()
{
final String SERVICEPARTIONYES = "Yes";
final String SERVICEPARTITIONNO = "No";
final String FIRMWMWAREHMC = "*HMC";
final String FIRMWAREOS = "*OPSYS";
final String SOURCETEMPORARY = "Temporary";
final String SOURCEPERMANENT = "Permanent";

// Each coded field is shown with its raw code followed by its label. iplrequired reuses the Yes/No
// labels, with "0" meaning No.
return new APIDebugBuilder()
	.addAttribute("Service Partition:", "%s - %s", servicepartition,
		("0".equals(servicepartition) ? SERVICEPARTITIONNO : SERVICEPARTIONYES))
	.addAttribute("Firmware Update Policy:", "%s - %s", updatepolicy,
		HMC_MANAGED.equals(updatepolicy) ? FIRMWMWAREHMC : FIRMWAREOS)
	.addAttribute("IPL Source:", "%s - %s", iplsource,
		"0".equals(iplsource) ? SOURCETEMPORARY : SOURCEPERMANENT)
	.addAttribute("IPL Required:", "%s - %s", iplrequired,
		"0".equals(iplrequired) ? SERVICEPARTITIONNO : SERVICEPARTIONYES)
	.addAttribute("Product ID:", productid)
	.addAttribute("Product Release:", productrelease)
	.addAttribute("Active Fix Pack:", "%s (%s)", activefixpack, activefixpack2)
	.addAttribute("Active PTF:", activeptf)
	.addAttribute("Temporary Firmware Fix Pack:", "%s (%s)", tempfirmfixpack, tempfirmfixpack2)
	.addAttribute("Temporary Firmware PTF:", tempfirmptf)
	.addAttribute("Temporary OPSYS Fix Pack:", "%s (%s)", tempopsysfixpack, tempopsysfixpack2)
	.addAttribute("Temporary OPSYS PTF:", tempopsysptf)
	.addAttribute("*TEMP Update Status:", "%s - %s", tempstatusencoded, tempstatus)
	.addAttribute("Permanent Firmware Fix Pack:", "%s (%s)", permfirmfixpack, permfirmfixpack2)
	.addAttribute("Permanent Firmware PTF:", permfirmptf)
	.addAttribute("Permanent OPSYS Fix Pack:", "%s (%s)", permopsysfixpack, permopsysfixpack2)
	.addAttribute("Permanent OPSYS PTF:", permopsysptf)
	.addAttribute("*PERM Update Status:", "%s - %s", permstatusencoded, permstatus)
	.addAttribute("UAK Expiration:", uakexpiration)
	.toString();
}
}
