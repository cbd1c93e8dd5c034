/*
 * Classifies a product option's availability when moving between versions; each constant carries a
 * fixed text label, which toString returns instead of the constant name.
 */
package com.ibm.upg.enums;

import com.ibm.upg.utils.Copyright;

/**
 * An enumerated type identifying the availability of a product option when moving between versions
 * 
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public enum IBMiProductAvailability
{
	AVAILABLE("AVAILABLE"),
	AVAIL_WITH_REPLACE("AVAIL->REPLACE"),
	DROPPED_NO_REPLACE("DROP NO REPLACE"),
	DROPPED_AND_DROPPED("DROPPED->DROPPED"),
	DROPPED_AND_REPLACE("DROPPED->REPLACE"),
	FOREVER_PRODUCT("FOREVER PRODUCT"),
	SAME_AS_BASE("SAME_AS_BASE"),
	AVAIL_UNKNOWN("UNKNOWN");

	
	private final String logdescription;
	
	private IBMiProductAvailability(String logdescription)
	{
		this.logdescription = logdescription;
	}
	
	/**
	 * Returns the label rather than the name, so AVAIL_WITH_REPLACE prints as AVAIL->REPLACE and
	 * AVAIL_UNKNOWN as UNKNOWN, while valueOf still expects the constant name.
	 */
	@Override
	public String toString()
	{
		return this.logdescription;	
	}
}
