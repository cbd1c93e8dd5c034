package com.ibm.upg.utils;

@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public class HTMLDocumentOptions
{
	public  String  imagepath             = "" ;
	public  boolean includeCharacterSet   = false ;
	public  boolean includeCSSRules       = false ;
	public  boolean includeDocumentBody   = true ;
	public  boolean includeDocumentType   = false ;
	public  boolean inlineCSS             = false ;
	public  String  title                 = null ;
	

	public HTMLDocumentOptions copy()
	{
		HTMLDocumentOptions options = new HTMLDocumentOptions() ;
		options.imagepath = imagepath ;
		options.includeCharacterSet = includeCharacterSet ;
		options.includeCSSRules     = includeCSSRules ;
		options.includeDocumentBody = includeDocumentBody ;
		options.includeDocumentType = includeDocumentType ;
        options.inlineCSS           = inlineCSS ;
        options.title               = title ;
		return options ;
	}
	
	
	/**
	 * Checks if the current document options require the document to contain a {@code <head>} tag. This method checks
	 * the following properties to test if a HEAD tag is required:
	 * <p>
	 * <ul>
	 *    <li><em><b>includeCharacterSet</b></em> - Is equal to {@code true}</li>
	 *    <li><em><b>includeCSSRules</b></em> - Is equal to {@code true}</li>
	 *    <li><em><b>title</b></em> - Is not {@code null}</li>
	 * </ul>
	 * 
	 * @return {@code true}, if there are properties set which require a {@code <head>} tag to
	 *         be present; otherwise, {@code false} if there are no properties requiring it.
	 */
	public boolean requiresDocumentHead()
	{
		if (includeCharacterSet) return true ;
		if (includeCSSRules    ) return true ;
		if (      title != null) return true ;
		return false ;
	}
	
	public HTMLDocumentOptions setRelativeImagePath( String imagepath )
	{
		if (imagepath == null) return this ;
		if (imagepath.isEmpty()) this.imagepath = imagepath ;
		else                     this.imagepath = (imagepath.endsWith( "/" )) ? imagepath : imagepath + "/" ;
		return this ;
	}
	
	
	/**
	 * Indicates if the document should contain the document body. For embedding a single object
	 * into an existing HTML document, it may be useful only to have the object tags and not the body.
	 * By default, document body is enabled.
	 * 
	 * @param includeDocumentBody Is equal to {@code true} if a document body will be generated; otherwise, {@code false},
	 *                            if no document body needs to be sent.
	 *                            
	 * @return This HTMLDocumentOptions.
	 */
	public HTMLDocumentOptions setIncludeDocumentBody( boolean includeDocumentBody )
	{
		this.includeDocumentBody = includeDocumentBody ;
		return this ;
	}
	
	
	/**
	 * Indicates if the {@code <head>} tag needs to specify the character set.
	 * 
	 * @param includeCharacterSet Is equal to {@code true} if the character set of the document must be specified. By 
	 *                            default, this is disabled.
	 * @return This {@code HTMLDocumentOptions.}
	 */
	public HTMLDocumentOptions setIncludeCharacterSet( boolean includeCharacterSet )
	{
		this.includeCharacterSet = includeCharacterSet ;
		return this ;
	}
	
	
	/**
	 * Indicates if CSS rules should be added to the {@code <head>} tag. CSS rules set the properties 
	 * of the document. By default, CSS rules are not included in the document. Enabling this option
	 * requires a {@code <head>} tag.
	 * 
	 * @param includeCSSRules Is equal to {@code true} if the default CSS rules needs to be written
	 *                        to the document; otherwise, {@code false} if the CSS rules must not be sent.
	 *                        
	 * @return This {@code HTMLDocumentOptions}.
	 */
	public HTMLDocumentOptions setIncludeCSSRules( boolean includeCSSRules )
	{
		this.includeCSSRules = includeCSSRules ;
		return this ;
	}
	
	
	/**
	 * Determines whether CSS rules should be inlined. Inlining CSS rules will declare them
	 * as inline styles for each element they apply to.
	 * 
	 * @param inlineCSS Is equal to {@code true} if the CSS stylesheet rules must be included
	 *                  in elements they apply to as an inline style. By default, this is disabled.
	 * 
	 * @return This {@code HTMLDocumentOptions}.
	 */
	public HTMLDocumentOptions setInlineCSS( boolean inlineCSS )
	{
		this.inlineCSS = inlineCSS ;
		return this ;
	}
	
	
	/**
	 * Indicates if a document type should be generated. The document type is usually generated as the
	 * very-first item in a document to tell the browser how to interpret the HTML markup used inside
	 * the document.
	 * 
	 * @param includeDocumentType Is equal to {@code true} if a document type should be included at
	 *                            the very-top of the document; otherwise, {@code false} if no type
	 *                            should be specified.
	 *                            
	 * @return This {@code HTMLDocumentOptions}.
	 */
	public HTMLDocumentOptions setIncludeDocumentType( boolean includeDocumentType )
	{
		this.includeDocumentType = includeDocumentType ;
		return this ;
	}
	
	
	/**
	 * Loads a 'message reference identifier' (MRI) string and sets it as the
	 * document title. A {@code null} key leaves the title unchanged.
	 * 
	 * @param key Key name for the message.
	 * @return This {@code HTMLDocumentOptions}.
	 */
	public HTMLDocumentOptions setTitleMRI( String key )
	{
		if (key != null) title = MRI.get( key ) ;
		return this ;
	}
}
