package com.ibm.as400.api;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Exception;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.ProgramCall;
import com.ibm.as400.access.ProgramParameter;
import com.ibm.as400.access.QSYSObjectPathName;
import com.ibm.as400.access.ServiceProgramCall;
import com.ibm.upg.utils.EnhancedList;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A call of an IBM i program API or service program procedure, described by an {@link APIProgramDefinition} or
 * {@link APIServiceProgramDefinition}. Instances are created by {@link APISystem#createAPIProgram(APIProgramDefinition)}.
 * <p>
 * Parameters are added in the order the API documents them and are numbered from 0 in the order added; the number is used to read the
 * output of a parameter after the call. {@link #addReceiverVariable(int)} adds <em>two</em> parameters: the receiver variable and its
 * BINARY(4) length. For example a call built with
 * 
 * <pre>
 * program.addReceiverVariable(500);   // parameters 0 and 1
 * program.addFormatParameter();       // parameter 2
 * program.addErrorParameter();        // parameter 3
 * </pre>
 * 
 * returns its data in {@code getOutputData(0)}.
 * <p>
 * The error code parameter is passed with 0 bytes provided, so an API error ends the call with an escape message: {@link #run()} then
 * returns {@code false} and the messages are available from {@link #getMessages()}. A program may be run again, after changing input
 * parameters with the {@code updateInputParameter} methods; each run starts with no messages.
 * <p>
 * The call runs on the {@link AS400} object of the {@link APISystem}, so it shares the job (and {@code QTEMP}) with the other work of the
 * same {@link APISystem}, such as its {@link APIUserSpace} objects.
 */
@Copyright(value = "Licensed Materials - Property of IBM, COPYRIGHT 2023,2025 " //$NON-NLS-1$
		+ " All Rights Reserved. US Government Users restricted Rights - Use, Duplication or " //$NON-NLS-1$
		+ "Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.") //$NON-NLS-1$
public class APIProgram {

	/** Length of the error code structure passed by {@link #addErrorParameter()}. */
	private static final int ERROR_CODE_LENGTH = 8;

	/** Length of a format name parameter. */
	private static final int FORMAT_LENGTH = 8;

	private final APIProgramDefinition definition;
	private EnhancedList<AS400Message> messages = new EnhancedList<>();
	private final ArrayList<ProgramParameter> parameters = new ArrayList<>();
	private final HashSet<Integer> receivers = new HashSet<>();
	private final APIServiceProgramDefinition serviceprogram;
	private final APISystem system;

	/**
	 * Creates a call of a program API.
	 * 
	 * @param system the {@link APISystem} to run the program on
	 * @param definition the definition of the program
	 */
	public APIProgram(APISystem system, APIProgramDefinition definition) {
		this(system, definition, (definition instanceof APIServiceProgramDefinition) ? (APIServiceProgramDefinition) definition : null);
	}

	/**
	 * Creates a call of a service program procedure.
	 * 
	 * @param system the {@link APISystem} to run the procedure on
	 * @param definition the definition of the service program procedure
	 */
	public APIProgram(APISystem system, APIServiceProgramDefinition definition) {
		this(system, definition, definition);
	}

	private APIProgram(APISystem system, APIProgramDefinition definition, APIServiceProgramDefinition serviceprogram) {
		this.system = system;
		this.definition = definition;
		this.serviceprogram = serviceprogram;
	}

	/**
	 * Converts text to an EBCDIC field of a fixed length, padded with blanks or cut to {@code length}.
	 */
	static byte[] toText(APISystem system, String value, int length) {
		if (length <= 0) {
			return new byte[0];
		}
		String text = (value == null) ? "" : value; //$NON-NLS-1$
		if (text.length() > length) {
			text = text.substring(0, length);
		}
		return system.getTextConverter(length).toBytes(String.format("%-" + length + "s", text)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private APIProgram addParameter(ProgramParameter parameter) {
		if (this.serviceprogram != null) {
			parameter.setParameterType(ProgramParameter.PASS_BY_REFERENCE);
		}
		this.parameters.add(parameter);
		return this;
	}

	/**
	 * Adds the error code parameter, a structure with 0 bytes provided: errors of the API are returned as escape messages.
	 * 
	 * @return this program
	 */
	public APIProgram addErrorParameter() {
		return addParameter(new ProgramParameter(new byte[ERROR_CODE_LENGTH], ERROR_CODE_LENGTH));
	}

	/**
	 * Adds the format name of the definition as a CHAR(8) input parameter.
	 * 
	 * @return this program
	 * 
	 * @throws APIException if the definition has no format
	 */
	public APIProgram addFormatParameter() throws APIException {
		if (this.definition.format == null) {
			throw APIUtilities.buildExceptionMRI("EXCEPTION_FORMAT_NOT_DEFINED", this.definition.description); //$NON-NLS-1$
		}
		return addInputParameter(this.definition.format, FORMAT_LENGTH);
	}

	/**
	 * Adds a raw input parameter.
	 * 
	 * @param value the bytes of the parameter
	 * 
	 * @return this program
	 */
	public APIProgram addInputParameter(byte[] value) {
		return addParameter(new ProgramParameter(value));
	}

	/**
	 * Adds a BINARY(4) input parameter.
	 * 
	 * @param value the value of the parameter
	 * 
	 * @return this program
	 */
	public APIProgram addInputParameter(int value) {
		return addInputParameter(this.system.getIntConverter().toBytes(value));
	}

	/**
	 * Adds a CHAR(length) input parameter, converted to EBCDIC and padded with blanks.
	 * 
	 * @param value the text of the parameter
	 * @param length the length of the parameter in bytes
	 * 
	 * @return this program
	 */
	public APIProgram addInputParameter(String value, int length) {
		return addInputParameter(toText(this.system, value, length));
	}

	/**
	 * Adds an output parameter.
	 * 
	 * @param length the length of the output in bytes
	 * 
	 * @return this program
	 */
	public APIProgram addOutputParameter(int length) {
		return addParameter(new ProgramParameter(length));
	}

	/**
	 * Adds a receiver variable of {@code length} bytes followed by its BINARY(4) length: two parameters.
	 * 
	 * @param length the length of the receiver variable in bytes
	 * 
	 * @return this program
	 */
	public APIProgram addReceiverVariable(int length) {
		this.receivers.add(this.parameters.size());
		addOutputParameter(length);
		return addInputParameter(length);
	}

	/**
	 * Checks, after a failed run, that the API failed with an expected message (such as "not found"), and fails otherwise.
	 * 
	 * @param messageid the message identifier that is expected
	 * 
	 * @return {@code true} if the message identifier is among the messages of the last run
	 * 
	 * @throws AS400Exception with the messages of the last run when {@code messageid} is not among them
	 */
	public boolean checkExpectedMessage(String messageid) throws AS400Exception {
		if (containsMessage(messageid)) {
			return true;
		}
		APITrace.instanceError(this, String.format("%s: message %s expected", this.definition, messageid)); //$NON-NLS-1$
		throw new AS400Exception(getMessageArray());
	}

	/**
	 * Tells whether the last run returned a message.
	 * 
	 * @param messageid the message identifier to look for
	 * 
	 * @return {@code true} if a message of the last run has this identifier
	 */
	public boolean containsMessage(String messageid) {
		for (AS400Message message : this.messages) {
			if (message.getID() != null && message.getID().equals(messageid)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the definition of the called program.
	 * 
	 * @return the {@link APIProgramDefinition} (an {@link APIServiceProgramDefinition} for a procedure)
	 */
	public APIProgramDefinition getAPI() {
		return this.definition;
	}

	/**
	 * Reads the list information returned in an output parameter of a list API.
	 * 
	 * @param index the number of the parameter
	 * 
	 * @return the {@link APIListInformation}
	 */
	public APIListInformation getListInformation(int index) {
		return new APIListInformation(this.system, getOutputData(index));
	}

	/**
	 * Returns the messages of the last run.
	 * 
	 * @return the messages as an array, never {@code null}
	 */
	public AS400Message[] getMessageArray() {
		return this.messages.toArray(new AS400Message[0]);
	}

	/**
	 * Returns the messages of the last run.
	 * 
	 * @return the list of messages, empty if the last run completed without messages
	 */
	public EnhancedList<AS400Message> getMessages() {
		return this.messages;
	}

	/**
	 * Returns the data a parameter holds after the last run.
	 * 
	 * @param index the number of the parameter
	 * 
	 * @return the output bytes, or {@code null} for an input-only parameter or before the first run
	 */
	public byte[] getOutputData(int index) {
		return this.parameters.get(index).getOutputData();
	}

	/**
	 * Reads a BINARY(4) value from the output of a parameter.
	 * 
	 * @param index the number of the parameter
	 * @param offset the offset of the value in the output
	 * 
	 * @return the value, or 0 if it lies outside the output
	 */
	public int getOutputInteger(int index, int offset) {
		return this.system.bytesToInt(getOutputData(index), offset);
	}

	/**
	 * Reads a text field from the output of a parameter.
	 * 
	 * @param index the number of the parameter
	 * @param offset the offset of the field in the output
	 * @param length the length of the field in bytes
	 * 
	 * @return the text, or {@code null} if the field lies outside the output
	 */
	public String getOutputString(int index, int offset, int length) {
		byte[] data = getOutputData(index);
		if (data == null || offset < 0 || offset >= data.length) {
			return null;
		}
		return this.system.bytesToString(data, offset, Math.min(length, data.length - offset));
	}

	/**
	 * Runs the program (or procedure). Each run replaces the messages of the previous one.
	 * 
	 * @return {@code true} if the API completed, {@code false} if it ended with an escape message (see {@link #getMessages()})
	 * 
	 * @throws Exception when the call itself fails, for example with
	 *           {@link com.ibm.as400.access.ObjectDoesNotExistException} when the program does not exist
	 */
	public boolean run() throws Exception {
		ProgramParameter[] list = this.parameters.toArray(new ProgramParameter[0]);
		AS400 as400 = this.system.getSystem();

		ProgramCall call;
		if (this.serviceprogram != null) {
			ServiceProgramCall srvpgmcall = new ServiceProgramCall(as400, new QSYSObjectPathName(this.definition.library, this.definition.program,
					"SRVPGM").getPath(), this.serviceprogram.procedure, list); //$NON-NLS-1$
			srvpgmcall.setProcedureName(this.serviceprogram.procedure);
			call = srvpgmcall;
		} else {
			call = new ProgramCall(as400, new QSYSObjectPathName(this.definition.library, this.definition.program, "PGM").getPath(), list); //$NON-NLS-1$
		}

		this.messages = new EnhancedList<>();
		boolean result = false;
		try {
			result = call.run();
		} finally {
			for (AS400Message message : call.getMessageList()) {
				this.messages.add(message);
			}
		}

		if (!result) {
			APITrace.instanceInformation(this, String.format("%s failed: %s", this.definition, this.messages)); //$NON-NLS-1$
		}
		return result;
	}

	/**
	 * Runs the program, then checks that a receiver variable holds all the data the API had available (its first two BINARY(4) fields:
	 * bytes returned and bytes available). For a receiver variable added by {@link #addReceiverVariable(int)}, a receiver that was too
	 * small is enlarged to the bytes available and the program is run once more.
	 * 
	 * @param index the number of the receiver variable parameter
	 * 
	 * @throws AS400Exception if a run fails
	 * @throws APIException if the receiver variable is still too small
	 * @throws Exception when the call itself fails
	 */
	public void runAndCheckReceiverLength(int index) throws Exception {
		runOrFail();

		byte[] data = getOutputData(index);
		int returned = this.system.bytesToInt(data, 0);
		int available = this.system.bytesToInt(data, 4);
		if (available <= returned) {
			return;
		}

		if (this.receivers.contains(index) && available > this.parameters.get(index).getOutputDataLength()) {
			APITrace.instanceInformation(this, String.format("%s: receiver variable enlarged to %d bytes", this.definition, available)); //$NON-NLS-1$
			ProgramParameter receiver = new ProgramParameter(available);
			if (this.serviceprogram != null) {
				receiver.setParameterType(ProgramParameter.PASS_BY_REFERENCE);
			}
			this.parameters.set(index, receiver);
			updateInputParameter(index + 1, this.system.getIntConverter().toBytes(available));
			runOrFail();

			data = getOutputData(index);
			returned = this.system.bytesToInt(data, 0);
			available = this.system.bytesToInt(data, 4);
			if (available <= returned) {
				return;
			}
		}

		throw APIUtilities.buildExceptionMRI("EXCEPTION_RECEIVER_VAR_SIZE", this.definition.description, returned, available); //$NON-NLS-1$
	}

	/**
	 * Runs the program and throws if it ends with an error.
	 * 
	 * @throws AS400Exception with the messages of the run if the API ended with an escape message
	 * @throws Exception when the call itself fails
	 */
	public void runOrFail() throws Exception {
		if (!run()) {
			throw new AS400Exception(getMessageArray());
		}
	}

	@Override
	public String toString() {
		return new APIDebugBuilder()
			.addAttribute("API:", this.definition) //$NON-NLS-1$
			.addAttribute("Format:", this.definition.format) //$NON-NLS-1$
			.addAttribute("Parameters:", this.parameters.size()) //$NON-NLS-1$
			.addAttribute("Messages:", this.messages) //$NON-NLS-1$
			.toString();
	}

	/**
	 * Replaces the bytes of an input parameter, for the next run.
	 * 
	 * @param index the number of the parameter
	 * @param value the new bytes
	 * 
	 * @return this program
	 */
	public APIProgram updateInputParameter(int index, byte[] value) {
		this.parameters.get(index).setInputData(value);
		return this;
	}

	/**
	 * Replaces a CHAR(length) input parameter, for the next run.
	 * 
	 * @param index the number of the parameter
	 * @param value the new text
	 * @param length the length of the parameter in bytes
	 * 
	 * @return this program
	 */
	public APIProgram updateInputParameter(int index, String value, int length) {
		return updateInputParameter(index, toText(this.system, value, length));
	}

}
// End of File
