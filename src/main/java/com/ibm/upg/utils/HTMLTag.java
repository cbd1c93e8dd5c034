package com.ibm.upg.utils;

/**
 * Generic interface for HTML tag implementations, which 
 * generate start and end strings.
 * 
 */
@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public interface HTMLTag
{
	/**
	 * Generates the ending portion of this HTML tag.
	 * 
	 * @return {@code String}.
	 */
	public String end();
	
	
	/**
	 * Generates the starting portion of this HTML tag.
	 * 
	 * @return {@code String}.
	 */
	public String start();
}
