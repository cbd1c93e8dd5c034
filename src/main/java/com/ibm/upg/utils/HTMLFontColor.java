/*
 * Colors text by wrapping it in a span whose inline style uses the constant's color value. Callers
 * put start() before the text and end() after it. NONE returns empty strings from both, so text
 * passes through unchanged.
 */
package com.ibm.upg.utils;

/**
 * Generates an HTML text color based on an HTMLTag implementation.
 * 
 */
@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public enum HTMLFontColor
implements HTMLTag
{
	BLACK( "black" ),
	BLUE( "blue" ),
	GREEN( "#A0C544" ),
	RED( "#FF0000" ),
	YELLOW( "#FBB117" ),
	NONE( "" ),
	;

	
	private String color;
	
	
	HTMLFontColor( String color )
	{
		this.color = color;
	}

	
	@Override
	public String end()
	{
		return (this == NONE) ? "" : "</span>";
	}

	
	@Override
	public String start()
	{
		return (this == NONE) ? "" : String.format( "<span style=\"color:%s\">", color );
	}

}
