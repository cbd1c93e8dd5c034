package com.ibm.as400.api;

/**
 * Definition of an IBM i API that is a procedure of a service program. The inherited field {@link #program} holds the name of the
 * service program, {@link #procedure} the name of the exported procedure. Calls are made with an {@link APIProgram} created by
 * {@link APISystem#createAPIProgram(APIServiceProgramDefinition)}; all parameters are passed by reference.
 */
@Copyright(value = "Licensed Materials - Property of IBM, COPYRIGHT 2023,2025 " //$NON-NLS-1$
		+ " All Rights Reserved. US Government Users restricted Rights - Use, Duplication or " //$NON-NLS-1$
		+ "Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.") //$NON-NLS-1$
public class APIServiceProgramDefinition extends APIProgramDefinition {

	/** The name of the procedure exported by the service program (case sensitive). */
	public final String procedure;

	/** Whether the procedure returns an integer value. None of the APIs of this package does. */
	public final boolean returnsvalue;

	/**
	 * Creates the definition of a service program procedure.
	 * 
	 * @param library the library of the service program
	 * @param srvpgm the name of the service program
	 * @param procedure the name of the procedure
	 * @param returnsvalue whether the procedure returns an integer value
	 * @param format the format name, or {@link #NO_FORMAT}
	 * @param description a description of the API
	 */
	public APIServiceProgramDefinition(String library, String srvpgm, String procedure, boolean returnsvalue, String format,
			String description) {
		super(library, srvpgm, format, description);
		this.procedure = procedure;
		this.returnsvalue = returnsvalue;
	}

	/**
	 * Returns a definition of the same procedure for another format.
	 * 
	 * @param format the format name of the new definition
	 * 
	 * @return a new {@link APIServiceProgramDefinition} that differs only in its format
	 */
	@Override
	public APIServiceProgramDefinition copy(String format) {
		return new APIServiceProgramDefinition(this.library, this.program, this.procedure, this.returnsvalue, format, this.description);
	}

	@Override
	public String toString() {
		return String.format("%s/%s(%s) (%s)", this.library, this.program, this.procedure, this.description); //$NON-NLS-1$
	}

}
// End of File
