package com.ibm.as400.api;

/**
 * Definition of an IBM i program API: the library and name of the program object, the format it is called with and a description.
 * Definitions are shared constants (see {@link API}) and are never changed; {@link #copy(String)} gives a definition of the same program
 * for another format. Calls are made with an {@link APIProgram} created by {@link APISystem#createAPIProgram(APIProgramDefinition)}.
 */
@Copyright(value = "Licensed Materials - Property of IBM, COPYRIGHT 2023,2025 " //$NON-NLS-1$
		+ " All Rights Reserved. US Government Users restricted Rights - Use, Duplication or " //$NON-NLS-1$
		+ "Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.") //$NON-NLS-1$
public class APIProgramDefinition {

	/** Format value of a program that is called without a format name. */
	public static final String NO_FORMAT = null;

	/** The library of the program object. */
	public final String library;

	/** The name of the program object (for a service program, the name of the service program). */
	public final String program;

	/** The format passed by {@link APIProgram#addFormatParameter()}, or {@link #NO_FORMAT}. */
	public final String format;

	/** A description of the API, used in messages. */
	public final String description;

	/**
	 * Creates the definition of a program API.
	 * 
	 * @param library the library of the program
	 * @param program the name of the program
	 * @param format the format name, or {@link #NO_FORMAT}
	 * @param description a description of the API
	 */
	public APIProgramDefinition(String library, String program, String format, String description) {
		this.library = library;
		this.program = program;
		this.format = format;
		this.description = description;
	}

	/**
	 * Returns a definition of the same program for another format.
	 * 
	 * @param format the format name of the new definition
	 * 
	 * @return a new {@link APIProgramDefinition} that differs only in its format
	 */
	public APIProgramDefinition copy(String format) {
		return new APIProgramDefinition(this.library, this.program, format, this.description);
	}

	@Override
	public String toString() {
		return String.format("%s/%s (%s)", this.library, this.program, this.description); //$NON-NLS-1$
	}

}
// End of File
