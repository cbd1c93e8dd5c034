/*
 * Holds the handle bytes from the Create Handle program and hands them back to Delete Handle; the
 * array is stored and returned as given. createAPIHandle runs CREATE_HANDLE with a 50-byte
 * receiver and keeps the 16 bytes that follow the first 8. deleteAPIHandle does nothing for a null
 * handle.
 */
package com.ibm.as400.api;

/**
 * Class to manage an API handle.
 */
public class APIHandle {

	private final byte[] handle;

	public APIHandle(byte[] handle) {
		this.handle = handle;
	}

	public byte[] getHandle() {
		return this.handle;
	}

	static APIHandle createAPIHandle(APISystem system) throws Exception {
		APIProgram program = system.createAPIProgram(API.CREATE_HANDLE);
		program.addReceiverVariable(50);
		program.addFormatParameter();
		program.addErrorParameter();
		program.runOrFail();

		APIStructureReader reader = system.createStructureReader(program.getOutputData(0));

		reader.skip(8);
		byte[] handle = reader.getBytes(16);
		return new APIHandle(handle);
	}

	static void deleteAPIHandle(APISystem system, APIHandle handle) throws Exception {
		if (handle == null) {
			return;
		}

		APIProgram program = system.createAPIProgram(API.DELETE_HANDLE);
		program.addInputParameter(handle.getHandle());
		program.addFormatParameter();
		program.addErrorParameter();
		program.runOrFail();
	}

}
// End of File
