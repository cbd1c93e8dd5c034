package com.ibm.upg.utils;

import com.ibm.upg.enums.PowerFamily;

/**
 * Template for supporting IBM Technology Documentation for multiple releases of POWER systems.
 * Create one instance per topic that is to be supported in multiple generations. Generations
 * outside the supported range are mapped to the nearest supported one.
 */
public class PowerDocumentationURL
{
	//=======================================================================
	// CONSTANTS
	//=======================================================================
	
	public static final PowerDocumentationURL MINIMUM_HARDWARE_CONFIG = new PowerDocumentationURL("?topic=partitions-minimum-hardware-configuration-requirements-logical", "Minimum hardware configuration requirements for logical partitions", PowerFamily.POWER6, PowerFamily.POWER10);

	private static final String PREFIX_POWER6_TOPIC  = "https://www.ibm.com/docs/en/power6";
	private static final String PREFIX_POWER7_TOPIC  = "https://www.ibm.com/docs/en/power7";
	private static final String PREFIX_POWER8_TOPIC  = "https://www.ibm.com/docs/en/power8";
	private static final String PREFIX_POWER9_TOPIC  = "https://www.ibm.com/docs/en/power9";
	private static final String PREFIX_POWER10_TOPIC = "https://www.ibm.com/docs/en/power10";

	//=======================================================================
	// ATTRIBUTES
	//=======================================================================
	
	private PowerFamily 			first;
	private PowerFamily				last;
	// Relative link appended to the generation prefix.
	private String					relative;
	// Description of the page.
	private String 					description;
	
	// Topic used for generations older than the first supported one.
	private PowerDocumentationURL 	previous;
	
	//=======================================================================
	// METHODS
	//=======================================================================
	
	/**
	 * Constructor.
	 * 
	 * @param relative    Relative link appended to the generation prefix.
	 * @param description Description of the page.
	 * @param first       Earliest generation in which the topic can be found. 
	 * @param last        Latest generation in which the topic can be found. 
	 * @param previous    Topic to use for generations older than <i>first</i>; may be <i>null</i>.
	 */
	private PowerDocumentationURL(String relative, String description, PowerFamily first, PowerFamily last, PowerDocumentationURL previous)
	{
		this.relative    = relative;
		this.description = description;
		this.first       = first;
		this.last        = last;
		this.previous    = previous;
	}
	
	/**
	 * Simple constructor for basics.
	 * 
	 * @param relative    Relative link to add to topic.
	 * @param description Description of the page.
	 * @param first       Earliest generation in which the topic can be found. 
	 * @param last        Latest generation in which the topic can be found. 
	 */
	private PowerDocumentationURL(String relative, String description, PowerFamily first, PowerFamily last)
	{
		this(relative, description, first, last, null);
	}
	
	/**
	 * Build a link to a topic based on the host generation.
	 * 
	 * @param family Family of the current host; <i>null</i> selects the most recent.
	 * 
	 * @return Application URL wrapper for topic.
	 */
	public ApplicationURL buildURL(PowerFamily family)
	{
		if (family == null)
			family = PowerFamily.mostRecent();
		
		if (family.ordinal() < first.ordinal())
		{
			if (previous != null)
				return previous.buildURL(family);
			
			family = first;
		}
		else if (family.ordinal() > last.ordinal())
			family = last;
		
		String url = null;
		switch (family)
		{
			case POWER6:
				url = String.format("%s%s", PREFIX_POWER6_TOPIC, relative);
				return new ApplicationURL(url, description);
			
			case POWER7:
				url = String.format("%s%s", PREFIX_POWER7_TOPIC, relative);
				return new ApplicationURL(url, description);
		
			case POWER8:
				url = String.format("%s%s", PREFIX_POWER8_TOPIC, relative);
				return new ApplicationURL(url, description);

			case POWER9:
				url = String.format("%s%s", PREFIX_POWER9_TOPIC, relative);
				return new ApplicationURL(url, description);
				
			default:
				url = String.format("%s%s", PREFIX_POWER10_TOPIC, relative);
				return new ApplicationURL(url, description);
		}
	}
	
	/**
	 * Build the HTML link for the topic. A <i>null</i> generation selects the most recent.
	 * 
	 * @param family Generation of hardware.
	 * 
	 * @return HTML link appropriate for the generation.
	 */
	public String toHTML(PowerFamily family)
	{
		return buildURL(family).toHTML();
	}
}
