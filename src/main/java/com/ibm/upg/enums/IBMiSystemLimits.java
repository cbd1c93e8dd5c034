/*
 * Records per-version system limits: each constant pairs an IBM i version with a maximum object
 * count per library and minimum and recommended memory values per partition. getLimits finds the
 * entry for a version, then the getters read its stored values and getFileLimitsURL builds the
 * documentation link for that same version.
 */
package com.ibm.upg.enums;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.utils.ApplicationURL;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.IBMiDocumentationURL;

/**
 * An enumerated type identifying the System Limits supported by the IBM i operating system
 * 
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public enum IBMiSystemLimits
{
	// @formatter:off
	LIMITS_710(IBMiVersion.V7R1M0,360000, 	268435456 ,536870912),
	LIMITS_720(IBMiVersion.V7R2M0,360000, 	268435456,1073741824),
	/**
	 * Memory values from 2147483648 upward exceed the int maximum of 2147483647, so they need the
	 * L suffix and both memory fields are long.
	 */
	LIMITS_730(IBMiVersion.V7R3M0,1000000, 1073741824,2147483648L),
	LIMITS_740(IBMiVersion.V7R4M0,1000000, 4294967296L,4294967296L),
	LIMITS_750(IBMiVersion.V7R5M0,1000000, 4294967296L,4294967296L),
	LIMITS_760(IBMiVersion.V7R6M0,1000000, 4294967296L,4294967296L);
	// @formatter:on

	private final IBMiVersion vrm;
	private final int maxobjects;
	private final long minmemory;
	private final long recommendedmemory;
	
	private IBMiSystemLimits(IBMiVersion vrm,int maxobjects,long minmemory,long recommendedmemory)
	{
		this.vrm = vrm;
		this.maxobjects = maxobjects;
		this.minmemory = minmemory;
		this.recommendedmemory = recommendedmemory;
	}
	
	public ApplicationURL getFileLimitsURL()
	{
		return IBMiDocumentationURL.FILE_SYSTEM_LIMITS.buildURL(vrm);
	}
	
	/**
	 * Scans the constants in declaration order and returns the first whose version is the same
	 * reference; for example, V7R3M0 gives LIMITS_730 with 1000000 objects. Any version not listed
	 * returns null, so callers must check.
	 */
	public static IBMiSystemLimits getLimits(IBMiVersion vrm)
	{
		for (IBMiSystemLimits limits : IBMiSystemLimits.values())
		{
			if (limits.vrm == vrm)
			{
				return limits;
			}
		}
		
		return null;
	}
	
	public int getMaximumObjectsInLibrary()
	{
		return this.maxobjects;
	}
	
	public long getMinimumMemoryPerPartition()
	{
		return this.minmemory;
	}
	
	public long getRecommendedMemoryPerPartition()
	{
		return this.recommendedmemory;
	}
}
