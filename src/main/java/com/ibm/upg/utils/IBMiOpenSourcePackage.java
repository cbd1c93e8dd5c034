package com.ibm.upg.utils;

import com.ibm.as400.api.APIDebugBuilder;

/**
 * Hold the details behind a single open source package installed on
 * the system.
 */
@Copyright
public class IBMiOpenSourcePackage
{
private String	arch;
private String	name;
private String	repo;
private String	version;

/**
 * Create the Open Source package information from the given values.
 *
 * @param name Package name.
 * @param version Package version.
 * @param repo REpository the package was installed from.
 */
public IBMiOpenSourcePackage(String name, String version, String repo)
{
int dot = name.lastIndexOf('.');
if (dot > 0)
	{
	this.name = name.substring(0, dot);
	this.arch = name.substring(dot + 1);
	}
else
	{
	this.name = name;
	arch = "";
	}
this.version = version;
this.repo = repo;
}

/**
 * Return the architecture for the package.
 *
 * @return Architecture for the package (ppc64, ppc64le, noarch)
 */
public String getArchitecture() { return arch; }

/**
 * Return the name of the package.
 *
 * @return Package name.
 */
public String getPackage() { return name; }

/**
 * Return the repository the package was installed from
 *
 * @return Package repository.
 */
public String getRepository() { return repo; }

/**
 * Return the version of the package.
 *
 * @return Package version.
 */
public String getVersion() { return version; }

/**
 * Return Open Source Package information that can be used as information
 * written to a document/report.
 *
 * @return String containing Open Source Package information
 */
public String toDebugString()
{ return String.format("%-30s | %-6s | %s", name, arch, version); } //$NON-NLS-1$

/**
 * Convert this object to a string and return it.
 *
 * @return Human readable string representing this object.
 */
@Override
public String toString()
{
return new APIDebugBuilder()
	.addAttribute("Package:", name)
	.addAttribute("Version:", version)
	.addAttribute("Architecture:", arch)
	.addAttribute("Repository:", repo)
	.toString();
}
}
