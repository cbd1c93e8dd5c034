package com.ibm.as400.api;

import com.ibm.as400.api.enums.IBMiObjectStatus;
import com.ibm.as400.api.enums.IBMiObjectType;

import java.util.ArrayList;

/**
 * Represents the basics of an object description on the system.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class IBMiObjectDescription
{
	/**
	 * The string that will be returned to symbolize that the field has no value.
	 */
	static public final String NOTSET = "[NOT SET]";

	private static final int RECEIVERSIZE = 64 * 1024;

	private final String library;
	private final String name;
	private final IBMiObjectStatus status;
	private final IBMiObjectType type;
	
	// Key 200 data
	private String description = NOTSET;
	/**
	 * The key fields stay NOTSET when an entry carries no key 200 data.
	 */
	private String extendedattr = NOTSET;
	private String userdefined = NOTSET;

	/**
	 * Reads the information for a single object entry.
	 *
	 * @param system    Reference to the {@link APISystem} object.
	 * @param structure Byte array containing the structure.
	 * @param offset    The offset of the entry in the byte array.
	 * @throws APIException Thrown if the entry is too small or contains an
	 *                      unknown key.
	 */
	private IBMiObjectDescription(APISystem system, byte[] structure, int offset) throws APIException
	{
		// Trimming makes the fixed-width 10-byte names and attributes come back without their
		// padding.
		APIStructureReader reader = system.createStructureReader(structure, offset).setTrimStrings(true);
		// At least 0x24 (36) bytes must remain: three 10-byte names, status, one reserved byte and
		// the 4-byte key count.
		APIUtilities.checkMinimumAvailable(this, "FIXED", reader, 0x24);
		name = reader.getString(10);
		library = reader.getString(10);
		type = IBMiObjectType.lookup(reader.getString(10));
		status = IBMiObjectStatus.read(reader);
		reader.skip(1); // Reserved
		int keyCount = reader.getInteger();
		int keyListOffset = reader.getPosition();
		for (int keyIndex = 0; keyIndex < keyCount; keyIndex++) {
			APIUtilities.checkMinimumAvailable(this, "KEYINFO", reader, 16);
			int keyInfoLength = reader.getInteger();
			int keyInfoKey = reader.getInteger();
			reader.skip(4); // Reserved
			int keyInfoDataLength = reader.getInteger();
			parseKeyData(reader, keyInfoKey, keyInfoDataLength);
			// The skip is measured from keyListOffset, which is taken once before the loop, so
			// bytes the entry declares beyond what parseKeyData read are skipped. A zero or
			// negative result skips nothing.
			int skipLength = keyInfoLength - (reader.getPosition() - keyListOffset);
			if (skipLength > 0) {
				reader.skip(skipLength);
			}
		}
	}

	/**
	 * The description for this object.
	 *
	 * @return The description for this object.
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * The extended attribute for this object.
	 *
	 * @return The extended attribute for this object.
	 */
	public String getExtendedAttribute()
	{
		return extendedattr;
	}

	/**
	 * The name of the library that contains this object.
	 *
	 * @return The name of the library that contains this object.
	 */
	public String getLibraryName()
	{
		return library;
	}

	/**
	 * The name of this object.
	 *
	 * @return The name of this object.
	 */
	public String getObjectName()
	{
		return name;
	}

	/**
	 * The extended object status for this object.
	 *
	 * @return The extended object status for this object.
	 */
	public IBMiObjectStatus getStatus()
	{
		return status;
	}

	/**
	 * The object type for this object.
	 *
	 * @return The IBMiObjectType for this object.
	 */
	public IBMiObjectType getType()
	{
		return type;
	}

	/**
	 * The user defined attribute for this object.
	 *
	 * @return The user defined attribute for this object.
	 */
	public String getUserDefinedAttribute()
	{
		return userdefined;
	}

	/**
	 * Internal method to parse the key data with the specific known formatting.
	 * 
	 * @param reader            The structure reader to parse the data with.
	 * @param keyId             The id of the key data to parse.
	 * @param keyDataReceiverSize The size of the data available for the key.
	 * @throws APIException Thrown if an error occurs.
	 */
	private void parseKeyData(APIStructureReader reader, int keyId, int keyDataReceiverSize) throws APIException
	{
		String id = String.format("KEY%d", keyId);

		switch (keyId) {
			case 200:
				// Key 200 takes 80 bytes: 1 reserved, 10 extended attribute, 50 description, 10
				// user defined, then 4 and 5 more bytes that are skipped.
				APIUtilities.checkMinimumAvailable(this, id, reader, 80);
				reader.skip(1); // Reserved
				extendedattr = reader.getString(10);
				description = reader.getString(50);
				userdefined = reader.getString(10);
				reader.skip(4);
				reader.skip(5);
				break;

			default:
				// Only key 200 is requested by listObjects, so any other key id fails the whole
				// entry rather than being ignored.
				throw APIUtilities.buildExceptionMRI("EXCEPTION_FORMAT_NOT_KNOWN", getClass().getSimpleName(), id);
		}
	}

	/**
	 * List the objects based on the information supplied.
	 * 
	 * @param system System object.
	 * @param libraryName Library that the objects reside in.
	 * @param objectName Object name to list.
	 * @param type The IBMiObjectType of the objects to list.
	 * @return List of objects.
	 * @throws Exception Thrown if an error occurs
	 */
	static ArrayList<IBMiObjectDescription> listObjects(APISystem system, String libraryName, String objectName, IBMiObjectType type) throws Exception
	{
		APIStructureBuilder builder = new APIStructureBuilder(system)
				.addInteger(28)
				.addInteger(1)
				.addInteger(0)
				.addInteger(0)
				.addInteger(0)
				.addInteger(0)
				.addInteger(0);

		// Selection criteria
		APIStructureBuilder selectionBuilder = new APIStructureBuilder(system)
				.addInteger(21)
				.addInteger(0)
				.addInteger(20)
				.addInteger(1)
				.addInteger(0)
				.addString("*", 1);

		String qualifiedName = APIUtilities.buildQualifiedName(libraryName, objectName);
		APIProgram program = system.createAPIProgram(API.OPEN_LIST_OF_OBJECTS);
		program.addReceiverVariable(RECEIVERSIZE);
		program.addOutputParameter(0x50);
		program.addInputParameter(APIConstants.LIST_ALL_SYNCHRONOUSLY);
		program.addInputParameter(0);
		program.addInputParameter(qualifiedName, 20);
		program.addInputParameter(type.getSystemName(), 10);
		program.addInputParameter(builder.getStructure());
		program.addInputParameter(selectionBuilder.getStructure());
		program.addInputParameter(1);
		// Key count 1 and key 200 here must match the keys parseKeyData accepts.
		program.addInputParameter(200);
		program.addErrorParameter();
		program.runOrFail();

		// Read the entries and keys
		ArrayList<IBMiObjectDescription> list = new ArrayList<>();
		APIListInformation listInformation = program.getListInformation(2);
		int returnedRecords = listInformation.getReturnedRecords();
		// The record length is read only from the first call and reused for every later page.
		int recordLength = listInformation.getRecordLength();
		byte[] outputData = program.getOutputData(0);
		for (int i = 0; i < returnedRecords; i++) {
			// Entries are fixed-length, so entry i starts at i * recordLength. For example, with a
			// record length of 120, the third entry starts at byte 240.
			list.add(new IBMiObjectDescription(system, outputData, i * recordLength));
		}
		// Keep retrieving entries while the list reports more data.
		while (listInformation.hasMoreData()) {
			program = system.createAPIProgram(API.GET_LIST_ENTRIES);
			program.addReceiverVariable(1000);
			// The handle from the open call identifies the list on each follow-up call.
			program.addInputParameter(listInformation.getHandle());
			program.addOutputParameter(0x50);
			program.addInputParameter(RECEIVERSIZE / recordLength);
			program.addInputParameter(listInformation.getNextRecord());
			program.addErrorParameter();
			program.runOrFail();
			// Each call replaces listInformation, so the loop ends once a page reports no more
			// data.
			listInformation = program.getListInformation(3);
			returnedRecords = listInformation.getReturnedRecords();
			outputData = program.getOutputData(0);
			for (int i = 0; i < returnedRecords; i++) {
				list.add(new IBMiObjectDescription(system, outputData, i * recordLength));
			}
		}
		// The list is closed with the last list information, only after every page has been read.
		system.closeList(listInformation);

		return list;
	}

	/**
	 * Returns the debug output based on what information has been set in this
	 * object description.
	 * 
	 * @return A string with the details of this object description.
	 */
	@Override
	public String toString()
	{
		return new APIDebugBuilder()
				.addAttribute("Name:", name)
				.addAttribute("Library:", library)
				.addAttribute("Type:", type)
				.addAttribute("Extended Attribute:", extendedattr)
				.addAttribute("Description:", description)
				.addAttribute("User Defined Attribute:", userdefined)
				.addAttribute("Status:", status)
				.toString();
	}
}
