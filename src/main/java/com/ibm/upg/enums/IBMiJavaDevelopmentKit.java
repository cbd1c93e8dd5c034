package com.ibm.upg.enums;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.utils.EnhancedList;

/**
 * Enumerated values for all the Java Development Kits ever made available for an IBM i system
 * 
 */
public enum IBMiJavaDevelopmentKit
{
	// @formatter:off
    JAVA_25_64BIT(IBMiProductOption.OPTION_5770JV1_0022, "jdk25/64bit"),
	JAVA_21_64BIT(IBMiProductOption.OPTION_5770JV1_0021, "jdk21/64bit"),
	JAVA_17_64BIT(IBMiProductOption.OPTION_5770JV1_0020, "jdk17/64bit"),
	JAVA_11_64BIT(IBMiProductOption.OPTION_5770JV1_0019, "jdk11/64bit"),
    JAVA_08_64BIT(IBMiProductOption.OPTION_5770JV1_0017, "jdk80/64bit"),
	JAVA_08_32BIT(IBMiProductOption.OPTION_5770JV1_0016, "jdk80/32bit"),
	JAVA_07_64BIT(IBMiProductOption.OPTION_5770JV1_0015, "jdk70/64bit", "jdk71/64bit"),
	JAVA_07_32BIT(IBMiProductOption.OPTION_5770JV1_0014, "jdk70/32bit", "jdk71/32bit"),
	JAVA_06_64BIT(IBMiProductOption.OPTION_5770JV1_0012, "jdk60/64bit", "jdk626/64bit"),
	JAVA_06_32BIT(IBMiProductOption.OPTION_5770JV1_0011, "jdk60/32bit", "jdk626/32bit"),
    // 5761-JV1 options with their 5770-JV1 equivalents
	JAVA_08_64BIT_OLD(JAVA_08_64BIT, IBMiProductOption.OPTION_5761JV1_0017, "jdk80/64bit"),
	JAVA_08_32BIT_OLD(JAVA_08_32BIT, IBMiProductOption.OPTION_5761JV1_0016, "jdk80/32bit"),
	JAVA_07_64BIT_OLD(JAVA_07_64BIT, IBMiProductOption.OPTION_5761JV1_0015, "jdk70/64bit", "jdk71/64bit"),
	JAVA_07_32BIT_OLD(JAVA_07_32BIT, IBMiProductOption.OPTION_5761JV1_0014, "jdk70/32bit", "jdk71/32bit"),
	JAVA_06_64BIT_OLD(JAVA_06_64BIT, IBMiProductOption.OPTION_5761JV1_0012, "jdk60/64bit", "jdk626/64bit"),
	JAVA_06_32BIT_OLD(JAVA_06_32BIT, IBMiProductOption.OPTION_5761JV1_0011, "jdk60/32bit", "jdk626/32bit"),
    // 5761-JV1 options without an equivalent
	JAVA_1DOT4_64BIT(IBMiProductOption.OPTION_5761JV1_0013, "jdk14/64bit"),	
	JAVA_05_64BIT(IBMiProductOption.OPTION_5761JV1_0009, "jdk50/64bit"),
	JAVA_05_32BIT(IBMiProductOption.OPTION_5761JV1_0008, "jdk50/32bit");
	// @formatter:on

	public static final String JAVA_HOME_BASE = "/QOpenSys/QIBM/ProdData/JavaVM/";

	private final IBMiJavaDevelopmentKit jdk5770JV1;
	private final IBMiProductOption option;
	private final String[] paths;

	IBMiJavaDevelopmentKit(IBMiProductOption option, String...relativePaths)
	{
		this(null, option, relativePaths);
	}

	IBMiJavaDevelopmentKit(IBMiJavaDevelopmentKit jdk5770JV1, IBMiProductOption option, String ...relativePaths)
	{
		this.jdk5770JV1 = jdk5770JV1;
		this.option = option;

		paths = new String[relativePaths.length];
		for (int i = 0; i < paths.length; i++)
		{
			paths[i] = String.format("%s%s", JAVA_HOME_BASE, relativePaths[i]);
		}
	}

	/**
	 * Retrieve the task description of the Java Development Kit
	 * 
	 * @return The task description associated with the product option
	 */
	public String getDescription()
	{
		return option.getDescription();
	}

	/**
	 * Retrieve the equivalent 5770-JV1 Java Development Kit
	 * 
	 * @return The 5770-JV1 Java Development Kit equivalent of a 5761-JV1, null otherwise.
	 */
	public IBMiJavaDevelopmentKit getEquivalent()
	{
		return jdk5770JV1;
	}

	/**
	 * Retrieve the path to the default Java Development Kit
	 * 
	 * @return The current JDK for the JDK option
	 */
	public String getJavaHome()
	{
		return paths[0];
	}

	/**
	 * Retrieve the product option assoicated with this Java Development Kit (JDK)
	 * 
	 * @return The product option assoicated with this JDK.
	 */
	public IBMiProductOption getProductOption()
	{
		return option;
	}

	/**
	 * Build the Java Development Kits supported by the specified version of the operating system
	 * 
	 * @param version
	 *            The version of the operating system
	 * @return An <code>EnhancedList</code> of the Java Development Kits (Java Home Value) supported by the operating
	 *         system
	 */
	public static EnhancedList<IBMiJavaDevelopmentKit> getSupportedJDKs(IBMiVersion version)
	{
		EnhancedList<IBMiJavaDevelopmentKit> supportedJDKs = new EnhancedList<IBMiJavaDevelopmentKit>();

		if (version == null)
		{
			return supportedJDKs;
		}

		for (IBMiJavaDevelopmentKit javaDevolopmentKit : IBMiJavaDevelopmentKit.values())
		{
			if (!javaDevolopmentKit.isSupported(version))
			{
				continue;
			}

			supportedJDKs.add(javaDevolopmentKit);
		}

		return supportedJDKs;
	}

	/**
	 * Verify whether the specified version of the operating system supports the associated Java Development Kit
	 * 
	 * @param version
	 *            The version of the operating system
	 * @return <i>true</i> if the Java Development Kit is supported by the operating system, <i>false</i> otherwise
	 */
	public boolean isSupported(IBMiVersion version)
	{
		return option.isSupported(version);
	}

	/**
	 * Verify whether the specified version of the operating system supports the product option associated with the Java
	 * Development Kit
	 * 
	 * @param version
	 *            The version of the operating system
	 * @return <i>true</i> if the operating system supports the product option associated with the JDK, <i>false</i>
	 *         otherwise
	 */
	public boolean isSupportedOption(IBMiVersion version)
	{
		// Assume the 5770-JV1 equivalent if appropriate
		if (jdk5770JV1 != null)
		{
			return jdk5770JV1.option.isSupported(version);
		}

		return option.isSupported(version);
	}

	/**
	 * Retrieve the Java Development Kit representing the specified java home
	 * 
	 * @param javahome
	 *            The path to the Java Development Kit
	 * @return The Java Development Kit associated with specified path
	 */
	public static IBMiJavaDevelopmentKit lookupHome(String javahome)
	{
		if (javahome == null)
		{
			return null;
		}

		javahome = javahome.trim();

		for (IBMiJavaDevelopmentKit jdk : IBMiJavaDevelopmentKit.values())
		{
			for (String path : jdk.paths)
			{
				if (path.equalsIgnoreCase(javahome))
				{
					return jdk;
				}
			}
		}

		return null;
	}
}
