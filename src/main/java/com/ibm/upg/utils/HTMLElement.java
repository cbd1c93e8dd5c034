package com.ibm.upg.utils;

/**
 * Identifier for HTML elements.
 * 
 * <p>
 *   Each element listed has attributes to support:
 *   <ol>
 *      <li><b>tag</b>      - String representation of the HTML tag, without opening or closing tag
 *                            indicators.</li>
 *      <li><b>indent</b>   - Is equal to {@code true} if children of the element should be indented when 
 *                            a document is generated using beautification. In beautification, indentations
 *                            are relative to the hierarchy of HTML tags.</li>
 *   </ol>
 *   <p>
 *   Indenting HTML tags is mostly a matter of stylistic choice and does not affect
 *   how the DOM is interpreted or processed.
 * </p>         
 * <p>
 *   The enumeration is not a complete list of all HTML tags in the HTML specification. It is a
 *   subset of frequently used tags.
 */
@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public enum HTMLElement
implements HTMLTag
{
	// List of supported HTML tags.
	ANCHOR     ( "a"      ),
	BODY       ( "body", false ),
	BOLD       ( "b"      ),
	BREAK      ( "br"     ),
	BUTTON     ( "button" ),
	DIVISION   ( "div"    ),
	HEAD       ( "head"   ),
	HEADER1    ( "h1"     ),
	HEADER2    ( "h2"     ),
	HEADER3    ( "h3"     ),
	HEADER4    ( "h4"     ),
	HEADER5    ( "h5"     ),
	HEADER6    ( "h6"     ),
	HR         ( "hr", false ),
	HTML       ( "html", false ),
	LIST       ( "ul", false ),
	LISTITEM   ( "li"     ),
	FONT       ( "font"   ),
	ITALIC     ( "i"      ),
	METADATA   ( "meta", false ),
	PARAGRAPH  ( "p"      ),
	SCRIPT     ( "script" ),
	STYLE      ( "style"  ),
	TABLE      ( "table"  ),
	TABLEDATA  ( "td"     ),
	TABLEHEAD  ( "thead"  ),
	TABLEHEADER( "th"     ),
	TABLEROW   ( "tr"     ),
	TITLE      ( "title"  ),
	;
	
	private String  tag;
	private boolean indent;
	
	
	/**
	 * <b>HTMLElement Constructor</b>
	 * 
	 * <p>
	 *   Create a new element with specific options for the tag. 
	 * </p>
	 */
	private HTMLElement( String tag, boolean indent )
	{
		this.tag = tag;
		this.indent = indent;
	}
	
	
	/**
	 * <b>HTMLElement Constructor</b>
	 * 
	 * <p>
	 *   Constructs a new element with default behavior for indentation.
	 *   Children of these elements are indented by default.
	 * </p>
	 */
	private HTMLElement( String tag )
	{
		this( tag, true );
	}
	
	
	@Override
	public String end()
	{
		return String.format( "</%s>", tag );
	}
	
	
	/**
	 * Returns the start of this HTML tag.
	 * 
	 * @return {@code String}.
	 */
	@Override
	public String start()
	{
		return String.format( "<%s>", tag );
	}
	
	
	/**
	 * Determines if children that are added to this element should be indented (relative to what this element is).
	 * 
	 * @return Is equal to {@code true} if child elements that are added to this element should be
	 *         indented when a document is generated using beautification.
	 */
	public boolean indentChildren()
	{
		return this.indent;
	}
	
	
	/**
	 * Returns the string representation of the HTML tag, as it is declared in a document.
	 * 
	 * @return {@code String}.
	 */
	public String tag()
	{
		return tag ;
	}
}
