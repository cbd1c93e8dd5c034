/*
 * Defines a fixed set of CSS rules as constants and renders each one as a line of stylesheet text.
 * Each rule pairs a selector with declarations. toHTML puts a dot before the selector unless the
 * rule was marked as an element selector, then wraps the declarations in braces. getAllRules
 * collects every constant in a fixed order, element rules first and class rules after. In CSS a
 * later rule of equal specificity overrides an earlier one. toString gives the bare selector,
 * which HTMLFunction uses to build its scripts.
 */
package com.ibm.upg.utils;

@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public class HTMLCSSRule {

	/**
	 * This is marked as an element selector, so it renders as a plain "a" rule, not a class. It
	 * targets the same elements as TYPE_ANCHOR, and getAllRules lists it after that rule, so if
	 * the rules are emitted in list order its important color wins over TYPE_ANCHOR's.
	 */
	private static final HTMLCSSRule PRUV_COLOR_ANCHOR         = new HTMLCSSRule( "a", "color: #0f62fe !important" ).setTypeSelector( true );
	/**
	 * The switchTab script adds this class name to the clicked tab button and strips it from every
	 * other button.
	 */
	public static final HTMLCSSRule PRUV_COLOR_ACTIVE_TAB      = new HTMLCSSRule( "pruv-color-active-tab", "color: #000000 !important", "background-color: #4589ff !important" );
	public static final HTMLCSSRule PRUV_COLOR_BODY            = new HTMLCSSRule( "pruv-color-body", "color: #ffffff !important", "background-color: #8d8d8d !important" );
	public static final HTMLCSSRule PRUV_COLOR_HEADER          = new HTMLCSSRule( "pruv-color-header", "color: #0f62fe" );
	public static final HTMLCSSRule PRUV_COLOR_NAVIGATION      = new HTMLCSSRule( "pruv-color-navigation", "color: #ffffff !important", "background-color: #393939 !important" );
	public static final HTMLCSSRule PRUV_COLOR_PANEL           = new HTMLCSSRule( "pruv-color-panel-body", "color: #000000 !important", "background-color: #f9f9f9 !important" );
	public static final HTMLCSSRule PRUV_COLOR_PANEL_TOP       = new HTMLCSSRule( "pruv-color-panel-top", "color: #ffffff !important", "background-color: #525252 !important" );
	public static final HTMLCSSRule PRUV_COLOR_SECTION_TITLE   = new HTMLCSSRule( "pruv-color-section-title", "color: #393939 !important" );
	/**
	 * Only the first segment of the selector gets the dot, so this renders as the descendant
	 * selector ".pruv-table tr".
	 */
	public static final HTMLCSSRule PRUV_COLOR_TABLE_BORDER    = new HTMLCSSRule( "pruv-table tr", "border-bottom: 1px solid #c6c6c6" );
	/**
	 * The even pseudo-class shades every second body row, for example the 2nd, 4th and 6th.
	 */
	public static final HTMLCSSRule PRUV_COLOR_TABLE_STRIPE    = new HTMLCSSRule( "pruv-table tbody tr:nth-child(even)", "background-color:#e0e0e0" );
	
	public static final HTMLCSSRule PRUV_BASE_BUTTON = new HTMLCSSRule
	(
		"pruv-base-button", 
		"user-select: none", 
		"border: none", 
		"display: inline-block", 
		"outline: 0", 
		"padding: 8px 16px", 
		"vertical-align: middle", 
		"overflow: hidden", 
		"text-decoration: none", 
		"color: inherit", 
		"background-color: inherit", 
		"text-align: center", 
		"cursor: pointer", 
		"white-space: nowrap"
	);
	
	public static final HTMLCSSRule PRUV_BUBBLE = new HTMLCSSRule
	( 
		"pruv-bubble", 
		"display: table-cell", 
		"flex: 1", 
		"align-self: stretch",
		"position: relative" 
	);
	
	public static final HTMLCSSRule PRUV_BUBBLE_CONTENT = new HTMLCSSRule
	( 
		"pruv-bubble-content", 
		"margin-top: 16px", 
		"margin-bottom: 16px", 
		"padding: 0.01em 16px", 
		"overflow-x: auto" 
	);
	
	/**
	 * With calc, the height is the parent's height minus 16px. The later padding-right and
	 * padding-bottom declarations zero those two sides of the shorthand padding.
	 */
	public static final HTMLCSSRule PRUV_BUBBLE_OUTER = new HTMLCSSRule
	( 
		"pruv-bubble-outer", 
		"position: relative", 
		"height: calc(100% - 16px)", 
		"padding: 0.01em 16px", 
		"padding-right: 0px", 
		"padding-bottom: 0px"
	);
	
	public static final HTMLCSSRule PRUV_BUBBLE_ROW = new HTMLCSSRule
	( 
		"pruv-bubble-row", 
		"display: flex", 
		"align-items: stretch", 
		"width: 100%", 
		"padding-right: 16px", 
		"box-sizing: border-box" 
	);

	public static final HTMLCSSRule PRUV_FLEX_BOX = new HTMLCSSRule
	( 
		"pruv-flex-box", 
		"position: relative", 
		"height: 100%" 
	);
	
	/**
	 * TOGGLE_PANEL's script swaps this class name for PRUV_VISIBLE's in an element's class list,
	 * and back again.
	 */
	public static final HTMLCSSRule PRUV_HIDDEN = new HTMLCSSRule("pruv-hidden", "display: none !important" );
	
	public static final HTMLCSSRule PRUV_PANEL = new HTMLCSSRule
	( 
		"pruv-flex-panel", 
		"padding-bottom: 16px"
	);

	public static final HTMLCSSRule PRUV_PANEL_BUTTON = new HTMLCSSRule
	( 
		"pruv-panel-button", 
		"display: block", 
		"width: 100%", 
		"text-align: left !important"
	);
	
	public static final HTMLCSSRule PRUV_PANEL_OUTER  = new HTMLCSSRule
	( 
		"pruv-panel-outer", 
		"margin-top: 16px", 
		"margin-bottom: 16px", 
		"padding: 0.01em 16px" 
	);
	
	public static final HTMLCSSRule PRUV_ROUND_BORDER        = new HTMLCSSRule("pruv-round-border", "border-radius: 4px" );
	/**
	 * switchTab hides every element with this class before it shows the chosen tab's section.
	 */
	public static final HTMLCSSRule PRUV_SECTION             = new HTMLCSSRule("pruv-section", "padding: 0.01em 16px" );
	public static final HTMLCSSRule PRUV_SHADOW              = new HTMLCSSRule("pruv-shadow", "box-shadow: 0 2px 5px 0 rgba(0,0,0,0.16),0 2px 10px 0 rgba(0,0,0,0.12)" );
	public static final HTMLCSSRule PRUV_TAB_BUTTON          = new HTMLCSSRule("pruv-tab-button", "padding: 8px 12px" );
	
	public static final HTMLCSSRule PRUV_TAB_ROW = new HTMLCSSRule
	( 
		"pruv-tab-row", 
		"width: 100%", 
		"overflow: hidden", 
		"border: 1px solid #6f6f6f !important", 
		"box-shadow: 0 4px 10px 0 rgba(0,0,0,0.2),0 4px 20px 0 rgba(0,0,0,0.19)"
	);
	
	public static final HTMLCSSRule PRUV_TAB_ROW_OUTER = new HTMLCSSRule
	( 
		"pruv-tab-row-outer", 
		"box-sizing: inherit", 
		"overflow: hidden", 
		"padding: 8px 16px !important"
	);

	public static final HTMLCSSRule PRUV_TABLE = new HTMLCSSRule
	( 
		"pruv-table", 
		"border-collapse: collapse", 
		"border-spacing: 0", 
		"width: 100%", 
		"display: table", 
		"background-color: transparent" 
	);
	
	/**
	 * toHTML adds a dot only at the front, so the second selector in the list carries its own dot.
	 * This renders as ".pruv-table td, .pruv-table th { ... }".
	 */
	public static final HTMLCSSRule PRUV_TABLE_DATA = new HTMLCSSRule
	( 
		"pruv-table td, .pruv-table th", 
		"padding: 5px 8px", 
		"display: table-cell", 
		"text-align: left", 
		"vertical-align: top" 
	);

	/**
	 * With sticky positioning and a z-index of 1, the element stays at its scroll position above
	 * sibling content that has no z-index.
	 */
	public static final HTMLCSSRule PRUV_TOP = new HTMLCSSRule
	( 
		"pruv-top", 
		"position: sticky", 
		"width: 100%", 
		"z-index: 1"
	);
	
	/**
	 * This is the counterpart of PRUV_HIDDEN in toggleSection's class swap. The important flag
	 * lets it override other display values.
	 */
	public static final HTMLCSSRule PRUV_VISIBLE = new HTMLCSSRule("pruv-visible", "display: block !important" );
	
	
	// -------------------------------------------------- Generic Types Section --------------------------------------------------
	
	private static final HTMLCSSRule TYPE_ANCHOR = new HTMLCSSRule
	( 
		"a", 
		"color: #0000FF !important",
		"text-decoration: underline !important",
		"background-color: transparent !important" 
	).setTypeSelector( true );
	
	private static final HTMLCSSRule TYPE_BODY = new HTMLCSSRule
	( 
		"body", 
		"font-family: Verdana,sans-serif", 
		"font-size: 13px", 
		"line-height: 1.5",
		"margin: 0"
	).setTypeSelector( true );
	
	private static final HTMLCSSRule TYPE_BUTTON = new HTMLCSSRule
	(
		"button", 
		"-webkit-appearance: button", 
		"font: inherit", 
		"margin: 0", 
		"text-transform: none", 
		"border-style: none", 
		"padding: 0"
	).setTypeSelector( true );
	
	private static final HTMLCSSRule TYPE_H1 = new HTMLCSSRule
	( 
		"h1", 
		"font-family: \"Segoe UI\",Arial,sans-serif", 
		"font-weight: 400", 
		"margin:10px 0", 
		"font-size: 36px"
	).setTypeSelector( true );
	
	private static final HTMLCSSRule TYPE_H2 = new HTMLCSSRule
	( 
		"h2", 
		"font-family: \"Segoe UI\",Arial,sans-serif", 
		"font-weight: 400", 
		"margin:10px 0", 
		"font-size: 30px"
	).setTypeSelector( true );

	private static final HTMLCSSRule TYPE_H3 = new HTMLCSSRule
	( 
		"h3", 
		"font-family: \"Segoe UI\",Arial,sans-serif", 
		"font-weight: 400", 
		"margin:10px 0", 
		"font-size: 24px"
	).setTypeSelector( true );

	private static final HTMLCSSRule TYPE_H4 = new HTMLCSSRule
	( 
		"h4", 
		"font-family: \"Segoe UI\",Arial,sans-serif", 
		"font-weight: 400", 
		"margin:10px 0", 
		"font-size: 20px"
	).setTypeSelector( true );

	private static final HTMLCSSRule TYPE_H5 = new HTMLCSSRule
	( 
		"h5", 
		"font-family: \"Segoe UI\",Arial,sans-serif", 
		"font-weight: 400", 
		"margin:10px 0", 
		"font-size: 18px"
	).setTypeSelector( true );

	private static final HTMLCSSRule TYPE_H6 = new HTMLCSSRule
	( 
		"h6", 
		"font-family: \"Segoe UI\",Arial,sans-serif", 
		"font-weight: 400", 
		"margin:10px 0", 
		"font-size: 16px"
	).setTypeSelector( true );

	private static final HTMLCSSRule TYPE_HTML = new HTMLCSSRule
	( 
		"html", 
		"font-family: Verdana,sans-serif", 
		"font-size: 13px", 
		"line-height: 1.5"
	).setTypeSelector( true );

	
	// -------------------------------------------------- Instance Section --------------------------------------------------
	
	private String selector ;
	/**
	 * Declarations are stored without trailing semicolons, because toHTML appends one after each.
	 */
	private String[] attributes ;
	/**
	 * The default false makes the rule a class selector. Only setTypeSelector changes this flag.
	 */
	private boolean istype = false ;
	
	/**
	 * The constructor is private, so the constants declared in this class are the only rules that
	 * exist.
	 */
	private HTMLCSSRule( String selector, String... attributes )
	{
		this.selector = selector ;
		this.attributes = attributes ;
	}
	
	
	// -------------------------------------------------- Static Section --------------------------------------------------
	
	public static final EnhancedList<HTMLCSSRule> getAllRules()
	{
		// A new list is built on every call. Changing the list does not affect later calls or the
		// constants themselves.
		EnhancedList<HTMLCSSRule> list = new EnhancedList<HTMLCSSRule>() ;
		list.add( TYPE_HTML         ) ;
		list.add( TYPE_BODY         ) ;
		list.add( TYPE_BUTTON       ) ;
		list.add( TYPE_ANCHOR       ) ;
		list.add( TYPE_H1           ) ;
		list.add( TYPE_H2           ) ;
		list.add( TYPE_H3           ) ;
		list.add( TYPE_H4           ) ;
		list.add( TYPE_H5           ) ;
		list.add( TYPE_H6           ) ;
		list.add( PRUV_COLOR_ANCHOR ) ;
		list.add( PRUV_COLOR_ACTIVE_TAB     ) ;
		list.add( PRUV_COLOR_BODY           ) ;
		list.add( PRUV_COLOR_HEADER         ) ;
		list.add( PRUV_COLOR_NAVIGATION     ) ;
		list.add( PRUV_COLOR_PANEL          ) ;
		list.add( PRUV_COLOR_PANEL_TOP      ) ;
		list.add( PRUV_COLOR_SECTION_TITLE  ) ;
		list.add( PRUV_COLOR_TABLE_BORDER   ) ;
		list.add( PRUV_COLOR_TABLE_STRIPE   ) ;
		list.add( PRUV_BASE_BUTTON ) ;
		list.add( PRUV_BUBBLE ) ;
		list.add( PRUV_BUBBLE_CONTENT ) ;
		list.add( PRUV_BUBBLE_OUTER ) ;
		list.add( PRUV_BUBBLE_ROW ) ;
		list.add( PRUV_FLEX_BOX ) ;
		list.add( PRUV_HIDDEN ) ;
		list.add( PRUV_PANEL ) ;
		list.add( PRUV_PANEL_BUTTON ) ;
		list.add( PRUV_PANEL_OUTER ) ;
		list.add( PRUV_ROUND_BORDER ) ;
		list.add( PRUV_SECTION ) ;
		list.add( PRUV_SHADOW ) ;
		list.add( PRUV_TAB_BUTTON ) ;
		list.add( PRUV_TAB_ROW ) ;
		list.add( PRUV_TAB_ROW_OUTER ) ;
		list.add( PRUV_TABLE ) ;
		list.add( PRUV_TABLE_DATA ) ;
		list.add( PRUV_TOP ) ;
		list.add( PRUV_VISIBLE ) ;
		return list ;
	}
	
	
	// -------------------------------------------------- Helper Section --------------------------------------------------

	private HTMLCSSRule setTypeSelector( boolean istype )
	{
		// It returns this so that a constant can be created and marked in a single static
		// initializer expression.
		this.istype = istype ;
		return this ;
	}
	
	/**
	 * For example, PRUV_HIDDEN renders as ".pruv-hidden { display: none !important; }" and
	 * TYPE_BODY renders as "body { font-family: Verdana,sans-serif; ... margin: 0; }". A rule with
	 * no declarations would render as ".name { }".
	 */
	public String toHTML()
	{
		StringBuilder str = new StringBuilder() ;
		if (!istype) str.append( '.' ) ;
		str.append( selector ) ;
		str.append( " {" ) ;
		for( String a : attributes )
		{
			str.append( " " ) ;
			str.append( a ) ;
			str.append( ';' ) ;
		}
		str.append( " }" ) ;
		return str.toString() ;
	}
	
	/**
	 * The selector is returned without the dot. This bare form is what the scripts in HTMLFunction
	 * need for getElementsByClassName and for editing className.
	 */
	@Override public String toString() {
		return selector ;
	}
}
