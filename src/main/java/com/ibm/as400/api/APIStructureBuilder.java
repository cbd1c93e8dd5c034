package com.ibm.as400.api;

import java.io.ByteArrayOutputStream;

/**
 * Builds an API input structure field by field. Binary values are written big-endian, text is converted to EBCDIC with the converters
 * of the {@link APISystem}. All {@code add} methods return the builder so that calls can be chained.
 */
@Copyright(value = "Licensed Materials - Property of IBM, COPYRIGHT 2023,2025 " //$NON-NLS-1$
		+ " All Rights Reserved. US Government Users restricted Rights - Use, Duplication or " //$NON-NLS-1$
		+ "Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.") //$NON-NLS-1$
public class APIStructureBuilder {

	/** Size of an API handle, see {@link APIHandle}. */
	private static final int HANDLE_SIZE = 16;

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final APISystem system;

	/**
	 * Creates an empty structure.
	 * 
	 * @param system the {@link APISystem} whose converters are used
	 */
	public APIStructureBuilder(APISystem system) {
		this.system = system;
	}

	/**
	 * Adds raw bytes.
	 * 
	 * @param value the bytes to add; {@code null} adds nothing
	 * 
	 * @return this builder
	 */
	public APIStructureBuilder addBytes(byte[] value) {
		if (value != null) {
			this.bytes.write(value, 0, value.length);
		}
		return this;
	}

	/**
	 * Adds a BINARY(4) value.
	 * 
	 * @param value the value to add
	 * 
	 * @return this builder
	 */
	public APIStructureBuilder addInteger(int value) {
		return addBytes(this.system.getIntConverter().toBytes(value));
	}

	/**
	 * Adds {@code length} bytes of 0x00.
	 * 
	 * @param length the number of bytes to add
	 * 
	 * @return this builder
	 */
	public APIStructureBuilder addNullBytes(int length) {
		return addBytes(new byte[Math.max(0, length)]);
	}

	/**
	 * Adds an empty (all 0x00) API handle.
	 * 
	 * @return this builder
	 */
	public APIStructureBuilder addNullHandle() {
		return addNullBytes(HANDLE_SIZE);
	}

	/**
	 * Adds a text field of a fixed length, converted to EBCDIC and padded with blanks (or cut) to {@code length}.
	 * 
	 * @param value the text to add; {@code null} is added as blanks
	 * @param length the length of the field in bytes
	 * 
	 * @return this builder
	 */
	public APIStructureBuilder addString(String value, int length) {
		return addBytes(APIProgram.toText(this.system, value, length));
	}

	/**
	 * Returns the bytes of the structure.
	 * 
	 * @return a copy of the bytes added so far
	 */
	public byte[] getStructure() {
		return this.bytes.toByteArray();
	}

	/**
	 * Returns the bytes of the structure, with the total length of the structure written as BINARY(4) at {@code offset}. The field is
	 * normally added first as a placeholder with {@code addInteger(0)}.
	 * 
	 * @param offset the offset of the length field in the structure
	 * 
	 * @return a copy of the bytes added so far, with the length field set
	 */
	public byte[] getStructure(int offset) {
		byte[] structure = getStructure();
		byte[] length = this.system.getIntConverter().toBytes(structure.length);
		System.arraycopy(length, 0, structure, offset, length.length);
		return structure;
	}

	@Override
	public String toString() {
		return new APIDebugBuilder().addAttribute("Structure Length:", this.bytes.size()).toString(); //$NON-NLS-1$
	}

}
// End of File
