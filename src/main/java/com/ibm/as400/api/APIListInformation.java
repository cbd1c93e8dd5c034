/*
 * Decodes the list information block returned when a list is opened or read into counts, a 4-byte
 * handle, a record length and two status indicators. getNextRecord and hasMoreData derive the
 * paging position from the first-record number and the returned count.
 */
package com.ibm.as400.api;

import com.ibm.as400.api.enums.IBMiListCompleteIndicator;
import com.ibm.as400.api.enums.IBMiListStatusIndicator;

import java.util.Arrays;

/**
 * Elements from the list information returned when reading or opening a list.
 */
@Copyright(value = "Licensed Materials - Property of IBM, COPYRIGHT 2023,2025 " //$NON-NLS-1$
		+ " All Rights Reserved. US Government Users restricted Rights - Use, Duplication or " //$NON-NLS-1$
		+ "Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.") //$NON-NLS-1$
public class APIListInformation {

	private final int firstrecord;
	private final byte[] handle;
	private final IBMiListCompleteIndicator infostatus;
	private final IBMiListStatusIndicator liststatus;
	private final int recordlength;
	private final int returncount;
	private final int totalcount;
	private final int totallength;

	/**
	 * Null or short input is padded with zero bytes to 80, so every read below stays within the
	 * array, while longer input is read as is. Strings read through this reader are trimmed.
	 */
	public APIListInformation(APISystem system,  byte[] data) {
		if (data == null) {
			data = new byte[80];
		}

		if (data.length < 80) {
			data = Arrays.copyOf(data, 80);
		}

		APIStructureReader reader = system.createStructureReader(data).setTrimStrings(true);

		// Fields are read in a fixed order, and each skip passes over the bytes between fields, so
		// reordering these reads would shift every later value.
		this.totalcount = reader.getInteger();
		this.returncount = reader.getInteger();
		this.handle = reader.getBytes(4);
		this.recordlength = reader.getInteger();
		this.infostatus = IBMiListCompleteIndicator.read(reader);
		reader.skip(13);
		this.liststatus = IBMiListStatusIndicator.read(reader);
		reader.skip(1);
		this.totallength = reader.getInteger();
		this.firstrecord = reader.getInteger();
	}

	public int getFirstRecord() {
		return this.firstrecord;
	}

	public byte[] getHandle() {
		return this.handle;
	}

	public IBMiListCompleteIndicator getInformationCompleteIndicator() {
		return this.infostatus;
	}

	public IBMiListStatusIndicator getListStatus() {
		return this.liststatus;
	}

	/**
	 * A first record of 1 with 50 returned gives 51; when both are zero, the sum is 0 and 1 is
	 * returned instead.
	 */
	public int getNextRecord() {
		int next = this.firstrecord + this.returncount;
		return (next > 0) ? next : 1;
	}

	public int getRecordLength() {
		return this.recordlength;
	}

	public int getReturnedRecords() {
		return this.returncount;
	}

	public int getTotalRecords() {
		return this.totalcount;
	}

	/**
	 * First record 1 with 50 returned and a total of 120: the last record, 50, is below 120, so
	 * the result is true. First record 101 with 20 returned: the last record, 120, is not below
	 * 120, so the result is false.
	 */
	public boolean hasMoreData() {
		return (this.firstrecord + this.returncount - 1) < this.totalcount;
	}

	@Override
	public String toString() {
		return new APIDebugBuilder()
			.addAttribute("Total Length Returned:", this.totallength) //$NON-NLS-1$
			.addAttribute("Total Records:", this.totalcount) //$NON-NLS-1$
			.addAttribute("Returned Records:", this.returncount) //$NON-NLS-1$
			.addAttribute("First Record:", this.firstrecord) //$NON-NLS-1$
			.addAttribute("Handle:", "0x%02X%02X%02X%02X", this.handle[0], this.handle[1], this.handle[2], this.handle[3]) //$NON-NLS-1$ //$NON-NLS-2$
			.addAttribute("Record Length:", this.recordlength) //$NON-NLS-1$
			.addAttribute("Information Complete:", this.infostatus) //$NON-NLS-1$
			.addAttribute("List Status Indicator:", this.liststatus) //$NON-NLS-1$
			.toString();
	}

}
// End of File
