package com.ibm.upg.utils;

import com.ibm.upg.enums.IBMiJavaDevelopmentKit;

@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public class IBMiActiveJVM
{
	private final IBMiJavaDevelopmentKit jdk;
	private final String fulljob;
	private final String javahome;
	
	
	public IBMiActiveJVM( String fullJobName, String javaHomePath )
	{
		this.fulljob = fullJobName.trim();
		
		String home = javaHomePath.trim();
		
		int jreIndex = home.indexOf( "/jre" );
		if (jreIndex > 0) {
			home = home.substring( 0, jreIndex );
		}
		
		this.javahome = home;
		this.jdk = IBMiJavaDevelopmentKit.lookupHome( javahome );
	}

	
	/**
	 * Retrieves the IBMiJavaDevelopmentKit that is associated with this active JVM.
	 * If the JDK cannot be determined, {@code null} will be retrieved.
	 * 
	 * @return {@code IBMiJavaDevelopmentKit}; or {@code null} if the JDK cannot be determined.
	 */
	public IBMiJavaDevelopmentKit getJDK()
	{
		return this.jdk;
	}
	
	
	public String toDebugString()
	{
		String description = (jdk != null) ? jdk.getDescription() : "UNKNOWN";
		
		// Returns a formatted string of {Job Name} -> {Java Path} ({JDK Description})
		return String.format( "%-26s -> %-55s (%s)", fulljob, javahome, description );
	}
	
}
