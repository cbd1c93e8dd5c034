/*
 * Holds fixed JavaScript snippets as constants. Each one has a function name, a call template and
 * source lines built from HTMLCSSRule class names. source() returns the lines to embed in a page,
 * and buildCall fills the template through String.format.
 */
package com.ibm.upg.utils;

@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public class HTMLFunction
{
	/**
	 * This constant has no name and an empty call template, so buildCall returns an empty string.
	 * Its single source line clicks the first element with the tab-button class.
	 */
	public static final HTMLFunction CLICK_FIRST = new HTMLFunction
	(
		"", 
		"",
		"document.getElementsByClassName(\"" + HTMLCSSRule.PRUV_TAB_BUTTON.toString() + "\")[0].click()"
	);
	
	/**
	 * The function hides every section, strips the active-tab class from every button, then shows
	 * the section with the given id and marks the clicked button active. Buttons are indexed by
	 * the section loop counter, so there must be at least as many buttons as sections.
	 */
	public static final HTMLFunction SWITCH_TAB = new HTMLFunction
	(
		"switchTab", 
		"switchTab(event, '%s')", 
		"function switchTab(evt, tabName) {",
		"  var i;",
		"  var sections = document.getElementsByClassName(\""   + HTMLCSSRule.PRUV_SECTION   + "\");",
		"  var buttons  = document.getElementsByClassName(\"" + HTMLCSSRule.PRUV_TAB_BUTTON + "\");",
		"  for (i = 0; i < sections.length; i++) {",
		"     sections[i].style.display = \"none\";",
		"     buttons[i].className = buttons[i].className.replace(\" " + HTMLCSSRule.PRUV_COLOR_ACTIVE_TAB + "\", \"\");",
		"  }",
		"  document.getElementById(tabName).style.display = \"block\";",
		"  evt.currentTarget.className += \" " + HTMLCSSRule.PRUV_COLOR_ACTIVE_TAB + "\";",
		"}"
	);
	
	public static final HTMLFunction TOGGLE_PANEL = new HTMLFunction
	(
		"toggleSection", 
		"toggleSection('%s')",
		"function toggleSection(id) {",
		"    var x = document.getElementById(id);",
		"    if (x.className.includes(\"" + HTMLCSSRule.PRUV_HIDDEN.toString() + "\")) {",
		"        x.className = x.className.replace(\"" + HTMLCSSRule.PRUV_HIDDEN.toString() + "\", \"" + HTMLCSSRule.PRUV_VISIBLE.toString() + "\");",
		"    } else { ",
		"        x.className = x.className.replace(\"" + HTMLCSSRule.PRUV_VISIBLE.toString() + "\", \"" + HTMLCSSRule.PRUV_HIDDEN.toString() + "\");",
		"    }",
		"}"
	);
	
	
	private String callformat ;
	private String functionname ;
	private String[] source ;
	
	
	private HTMLFunction( String functionname, String callformat, String... source )
	{
		this.functionname = functionname ;
		this.callformat = callformat ;
		this.source = source ;
	}
	
	
	public String buildCall( Object... args )
	{
		// For example, TOGGLE_PANEL.buildCall("p1") returns "toggleSection('p1')".
		return (callformat == null) ? null : String.format( callformat, args ) ;
	}
	
	
	public String name()
	{
		return functionname ;
	}
	
	
	public String[] source()
	{
		return source ;
	}
}
