package com.ibm.as400.api;

import java.util.Arrays;

/**
 * Sequential reader of an API structure. Every read starts at the current position and moves it past the value read. Binary values are
 * big-endian, text is converted from EBCDIC with the converters of the {@link APISystem}.
 * <p>
 * The reader never throws: a value that does not lie completely within the data (a field missing from an older format, or a read past
 * the end) is returned as {@link APIConstants#INTEGER_NOT_IN_FORMAT} or {@link APIConstants#STRING_NOT_IN_FORMAT}, and the position still
 * moves past it.
 */
@Copyright(value = "Licensed Materials - Property of IBM, COPYRIGHT 2023,2025 " //$NON-NLS-1$
		+ " All Rights Reserved. US Government Users restricted Rights - Use, Duplication or " //$NON-NLS-1$
		+ "Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.") //$NON-NLS-1$
public class APIStructureReader {

	private final byte[] data;
	private int position;
	private final int start;
	private final APISystem system;
	private boolean trim = false;

	/**
	 * Creates a reader of the structure that begins at {@code offset} in {@code data}.
	 * 
	 * @param system the {@link APISystem} whose converters are used
	 * @param data the bytes holding the structure; {@code null} is read as no data
	 * @param offset the offset in {@code data} where the structure begins
	 */
	public APIStructureReader(APISystem system, byte[] data, int offset) {
		this.system = system;
		this.data = (data == null) ? new byte[0] : data;
		this.start = Math.max(0, offset);
		this.position = this.start;
	}

	/**
	 * Returns the number of bytes left to read.
	 * 
	 * @return the bytes from the current position to the end of the data, never negative
	 */
	public int available() {
		return Math.max(0, this.data.length - this.position);
	}

	/**
	 * Reads raw bytes. Bytes past the end of the data are returned as 0x00.
	 * 
	 * @param length the number of bytes to read
	 * 
	 * @return a new array of {@code length} bytes
	 */
	public byte[] getBytes(int length) {
		length = Math.max(0, length);
		byte[] bytes = new byte[length];
		int count = Math.min(length, available());
		if (count > 0) {
			System.arraycopy(this.data, this.position, bytes, 0, count);
		}
		this.position += length;
		return bytes;
	}

	/**
	 * Reads a signed BINARY(4) value.
	 * 
	 * @return the value, or {@link APIConstants#INTEGER_NOT_IN_FORMAT} if it is not within the data
	 */
	public int getInteger() {
		int value = APIConstants.INTEGER_NOT_IN_FORMAT;
		if (available() >= 4) {
			value = this.system.bytesToInt(this.data, this.position);
		}
		this.position += 4;
		return value;
	}

	/**
	 * Returns the current position, relative to the beginning of the structure.
	 * 
	 * @return the number of bytes read or skipped since the beginning of the structure
	 */
	public int getPosition() {
		return this.position - this.start;
	}

	/**
	 * Reads a text field and converts it from EBCDIC. The text is trimmed when {@link #setTrimStrings(boolean)} is on.
	 * 
	 * @param length the length of the field in bytes
	 * 
	 * @return the text, {@code ""} for a length of 0, or {@link APIConstants#STRING_NOT_IN_FORMAT} if the field is not within the data
	 */
	public String getString(int length) {
		if (length < 0) {
			return APIConstants.STRING_NOT_IN_FORMAT;
		}
		if (length == 0) {
			return ""; //$NON-NLS-1$
		}

		String value = null;
		if (available() >= length) {
			try {
				value = this.system.bytesToString(this.data, this.position, length);
			} catch (RuntimeException exc) {
				APITrace.exception(exc);
			}
		}
		this.position += length;

		if (value == null) {
			return APIConstants.STRING_NOT_IN_FORMAT;
		}
		return (this.trim) ? value.trim() : value;
	}

	/**
	 * Reads an unsigned one-byte value.
	 * 
	 * @return the value (0 to 255), or {@link APIConstants#INTEGER_NOT_IN_FORMAT} if it is not within the data
	 */
	public int getUnsignedByte() {
		int value = APIConstants.INTEGER_NOT_IN_FORMAT;
		if (available() >= 1) {
			value = this.data[this.position] & 0xFF;
		}
		this.position += 1;
		return value;
	}

	/**
	 * Reads an unsigned BINARY(2) value.
	 * 
	 * @return the value (0 to 65535), or {@link APIConstants#INTEGER_NOT_IN_FORMAT} if it is not within the data
	 */
	public int getUnsignedShort() {
		int value = APIConstants.INTEGER_NOT_IN_FORMAT;
		if (available() >= 2) {
			value = this.system.bytesToShort(this.data, this.position) & 0xFFFF;
		}
		this.position += 2;
		return value;
	}

	/**
	 * Sets whether text read by {@link #getString(int)} is trimmed.
	 * 
	 * @param trim true to trim leading and trailing blanks (and 0x00 bytes)
	 * 
	 * @return this reader
	 */
	public APIStructureReader setTrimStrings(boolean trim) {
		this.trim = trim;
		return this;
	}

	/**
	 * Moves the position forward without reading; moving past the end of the data is allowed.
	 * 
	 * @param length the number of bytes to skip
	 * 
	 * @return this reader
	 */
	public APIStructureReader skip(int length) {
		this.position += Math.max(0, length);
		return this;
	}

	@Override
	public String toString() {
		return new APIDebugBuilder()
			.addAttribute("Structure Start:", this.start) //$NON-NLS-1$
			.addAttribute("Position:", getPosition()) //$NON-NLS-1$
			.addAttribute("Available:", available()) //$NON-NLS-1$
			.addAttribute("Trim Strings:", this.trim) //$NON-NLS-1$
			.addAttribute("Next Bytes:", Arrays.toString(Arrays.copyOfRange(this.data, Math.min(this.position, this.data.length), //$NON-NLS-1$
				Math.min(this.position + 16, this.data.length))))
			.toString();
	}

}
// End of File
