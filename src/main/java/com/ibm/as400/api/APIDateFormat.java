/*
 * Turns the century-digit dates returned by the system into LocalDate values, either from a string
 * or straight from an APIStructureReader. read first checks that the reader has enough bytes, then
 * takes the fixed-length field and hands it to parse.
 */
package com.ibm.as400.api;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Definitions of the date formats used by the IBMi APIs. All 'C' fields are aligned with ISO format (0 = 1900-1999, 1 = 2000-2099).
 */
@Copyright(value = "Licensed Materials - Property of IBM, COPYRIGHT 2023,2025 " //$NON-NLS-1$
		+ " All Rights Reserved. US Government Users restricted Rights - Use, Duplication or " //$NON-NLS-1$
		+ "Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.") //$NON-NLS-1$
public enum APIDateFormat {

	/**
	 * Seven characters C YY MM DD. parse swaps the leading century digit for "19" or "20" so that
	 * BASIC_ISO_DATE (yyyyMMdd) can read it; for example, "1230415" becomes "20230415", which is
	 * 15 April 2023.
	 */
	CYYMMDD(7, DateTimeFormatter.BASIC_ISO_DATE);

	private final DateTimeFormatter formatter;
	private final int length;

	private APIDateFormat(int length, DateTimeFormatter formatter) {
		this.length = length;
		this.formatter = formatter;
	}

	public LocalDate parse(String value) throws APIException {
		if (value == null) {
			APIUtilities.throwExceptionMRI("EXCEPTION_DATETIME_INVALID", this, APIConstants.NULL); //$NON-NLS-1$
		}

		value = value.trim();
		// Blank fields yield null rather than an error, while a null string is reported as
		// invalid.
		if (value.isEmpty()) {
			return null;
		} else if (value.length() < this.length) {
			APIUtilities.throwExceptionMRI("EXCEPTION_DATETIME_INVALID", this.name(), value); //$NON-NLS-1$
		}

		switch (this) {
		case CYYMMDD:
			switch (value.charAt(0)) {
			case '0':
				value = String.format("19%s", value.substring(1)); //$NON-NLS-1$
				break;

			case '1':
				value = String.format("20%s", value.substring(1)); //$NON-NLS-1$
				break;

			default:
				APIUtilities.throwExceptionMRI("EXCEPTION_DATETIME_INVALID", this.name(), value); //$NON-NLS-1$
				break;
			}

			return LocalDate.parse(value, this.formatter);

		default:
			break;
		}

		// Reached only by constants that have no case in the switch.
		return null;
	}

	public LocalDate read(APIStructureReader reader) throws APIException {
		int available = reader.available();
		if (available < this.length) {
			APIUtilities.throwExceptionMRI("EXCEPTION_DATETIME_AVAILABLE", this.name(), available); //$NON-NLS-1$
		}

		return parse(reader.getString(this.length));
	}

}
// End of File
