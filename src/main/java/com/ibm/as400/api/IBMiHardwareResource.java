package com.ibm.as400.api;

import com.ibm.as400.api.enums.IBMiHardwareStatus;

import java.util.ArrayList;

/**
 * Represents a single hardware resource entry from the hardware resource list.
 * See the {@link com.ibm.as400.api.enums.IBMiHardwareStatus IBMiHardwareStatus}
 * class for more information about the resource status.
 * <p>
 * Hardware resources can be a child of another hardware resource. Use
 * {@code getChildren()} to list the children of the qualified hardware resource.
 * Or call {@code getParentResource()} to determine the parent of the qualified
 * hardware resource.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class IBMiHardwareResource
{
	/**
	 * Specifies that all hardware resources should be listed.
	 */
	static public final int CATEGORY_ALL = 1;

	/**
	 * Specifies that only communications resources should be listed.
	 */
	static public final int CATEGORY_COMMUNICATION = 2;

	/**
	 * Specifies that only local and directly attached workstation resources
	 * should be listed.
	 */
	static public final int CATEGORY_LOCAL_WORKSTATION = 3;

	/**
	 * Specifies that only processor hardware resources should be listed.
	 */
	static public final int CATEGORY_PROCESSOR = 4;

	/**
	 * Specifies that only storage hardware resources should be listed.
	 */
	static public final int CATEGORY_STORAGE = 5;

	/**
	 * Specifies that only coupled adapter resources should be listed.
	 */
	static public final int CATEGORY_COUPLED_ADAPTER = 6;

	/**
	 * Specifies that only local area network (LAN) hardware resources should be
	 * listed.
	 */
	static public final int CATEGORY_LAN = 7;

	/**
	 * Specifies that only cryptographic hardware resources should be listed.
	 */
	static public final int CATEGORY_CRYPTOGRAPHIC = 8;

	/**
	 * Specifies that only tape and optical hardware resources should be listed.
	 */
	static public final int CATEGORY_TAPE_OPTICAL = 9;

	/**
	 * Specifies that only tape hardware resources should be listed.
	 */
	static public final int CATEGORY_TAPE = 10;

	/**
	 * Specifies that only optical hardware resources should be listed.
	 */
	static public final int CATEGORY_OPTICAL = 11;

	private final String adapteraddress;
	private final int category;
	private final String coupledsystem;
	private final String description;
	private final int familylevel;
	private final String hardwaremodel;
	private final String hardwaretype;
	private final byte[] resourcekind;
	private final long kind1;
	private final long kind2;
	private final long kind3;
	private final int linetype;
	private final String name;
	private final IBMiHardwareStatus status;

	// The relationship between parent and children.
	private final ArrayList<IBMiHardwareResource> children = new ArrayList<>();
	private IBMiHardwareResource parent = null;

	/**
	 * Reads the information from a hardware resource list entry.
	 * 
	 * @param system Reference to the {@link APISystem} object.
	 * @param data   Byte array containing the hardware resource entry.
	 * @param offset The offset into the byte array.
	 * @param entrySize The size of a single list entry.
	 * @param format The format name of the entry.
	 * @throws APIException Thrown if the entry is too small or the format is
	 *                      not known.
	 */
	private IBMiHardwareResource(APISystem system, byte[] data, int offset, int entrySize, String format) throws APIException
	{
		switch (format) {
			case "RHRL0100":
				APIStructureReader reader = system.createStructureReader(data, offset).setTrimStrings(true);
				APIUtilities.checkMinimumAvailableEntrySize(this, format, reader, entrySize, 0x7C);
				category = reader.getInteger();
				familylevel = reader.getInteger();
				linetype = reader.getInteger();
				name = reader.getString(10);
				hardwaretype = reader.getString(4);
				hardwaremodel = reader.getString(3);
				status = IBMiHardwareStatus.read(reader);
				coupledsystem = reader.getString(8);
				adapteraddress = reader.getString(12);
				description = reader.getString(50);
				resourcekind = reader.getBytes(24);
				kind1 = system.bytesToLong(resourcekind, 0);
				kind2 = system.bytesToLong(resourcekind, 8);
				kind3 = system.bytesToLong(resourcekind, 16);
				break;

			default:
				throw APIUtilities.buildExceptionMRI("EXCEPTION_FORMAT_NOT_KNOWN", getClass().getSimpleName(), format);
		}
	}

	/**
	 * Returns the address of the adapter to which the resource is attached.
	 * 
	 * @return The adapter address.
	 */
	public String getAdapterAddress()
	{
		return adapteraddress;
	}

	/**
	 * Returns the {@code CATEGORY_*} value of the hardware resource.
	 * 
	 * @return The category for the hardware resource.
	 */
	public int getCategory()
	{
		return category;
	}

	/**
	 * If this hardware resource has children, they will be returned here.
	 * 
	 * @return List of hardware resource objects that are children of this
	 *         hardware resource.
	 */
	public ArrayList<IBMiHardwareResource> getChildren()
	{
		return children;
	}

	/**
	 * Returns the name of the coupled system that the hardware resource is
	 * attached to.
	 * 
	 * @return String containing the coupled system name.
	 */
	public String getCoupledSystem()
	{
		return coupledsystem;
	}

	/**
	 * Returns the description of the hardware resource.
	 * 
	 * @return The description of the hardware resource.
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Returns the hardware model number.
	 * 
	 * @return The model number for this hardware resource.
	 */
	public String getHardwareModel()
	{
		return hardwaremodel;
	}

	/**
	 * Returns the hardware type.
	 * 
	 * @return The type of the hardware resource.
	 */
	public String getHardwareType()
	{
		return hardwaretype;
	}

	/**
	 * Returns the line/port number of the hardware resource.
	 * 
	 * @return The line/port number of the hardware resource.
	 */
	public int getLineType()
	{
		return linetype;
	}

	/**
	 * Returns the name of the hardware resource.
	 * 
	 * @return The name of the hardware resource.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * If the hardware resource is a child, then this field represents the parent
	 * resource of this hardware resource.
	 * 
	 * @return The parent hardware resource object.
	 */
	public IBMiHardwareResource getParentResource()
	{
		return parent;
	}

	/**
	 * Returns the raw resource kind data for this hardware resource.
	 * 
	 * @return The 24 bytes of resource kind data.
	 */
	public byte[] getResourceKind()
	{
		return resourcekind;
	}

	/**
	 * Returns the first portion of the resource kind data.
	 * 
	 * @return First 8 bytes of the resource kind.
	 */
	public long getResourceKind1()
	{
		return kind1;
	}

	/**
	 * Returns the second portion of the resource kind data.
	 * 
	 * @return Second 8 bytes of the resource kind.
	 */
	public long getResourceKind2()
	{
		return kind2;
	}

	/**
	 * Returns the third portion of the resource kind data.
	 * 
	 * @return Third 8 bytes of the resource kind.
	 */
	public long getResourceKind3()
	{
		return kind3;
	}

	/**
	 * Returns the status of the hardware resource.
	 * 
	 * @return The IBMiHardwareStatus object for this hardware resource.
	 */
	public IBMiHardwareStatus getStatus()
	{
		return status;
	}

	/**
	 * Sets the hardware entry parent so that we know who we belong to.
	 * <p>
	 * Note: This also adds the qualified hardware resource as a child of the
	 * supplied parent.
	 * 
	 * @param parent The parent of the hardware resource represented.
	 */
	private void setParent(IBMiHardwareResource parent)
	{
		this.parent = parent;
		if (parent != null) {
			parent.children.add(this);
		}
	}

	/**
	 * Returns the debug information for this hardware resource.
	 * 
	 * @return The debug information as a string.
	 */
	@Override
	public String toString()
	{
		APIDebugBuilder builder = new APIDebugBuilder()
				.addAttribute("Name:", name)
				.addAttribute("Category:", category)
				.addAttribute("Family Level:", familylevel)
				.addAttributeIf("Line Type:", linetype, linetype > 0)
				.addAttribute("Hardware Type:", hardwaretype)
				.addAttribute("Hardware Model:", hardwaremodel)
				.addAttribute("Status:", status)
				.addAttributeIf("Coupled System:", coupledsystem, !coupledsystem.isEmpty())
				.addAttribute("Adapter Address:", adapteraddress)
				.addAttribute("Description:", description)
				.addLine("Resource Kind:")
				.addAttribute("  Kind 1:", "%016X", kind1)
				.addAttribute("  Kind 2:", "%016X", kind2)
				.addAttribute("  Kind 3:", "%016X", kind3);
		if (parent != null) {
			builder.addAttribute("Parent:", parent.getName());
		}
		if (!children.isEmpty()) {
			ArrayList<String> childNames = new ArrayList<>();
			children.forEach((r) -> childNames.add(r.name));
			builder.addAttribute("Children:", childNames);
		}
		return builder.toString();
	}

	/**
	 * Internal method to list the hardware resources on the system.
	 * 
	 * @param system Reference to the connected {@link APISystem} object.
	 * @param listOption Which categories of hardware resources should be
	 *                   retrieved.
	 * @return List of {@link IBMiHardwareResource} objects representing each
	 *         resource on the system.
	 * @throws Exception Thrown if an error occurs
	 */
	static ArrayList<IBMiHardwareResource> listHardwareResources(APISystem system, int listOption) throws Exception
	{
		APIProgram program = system.createAPIProgram(API.RETRIEVE_HARDWARE_RESOURCE_LIST);
		program.addReceiverVariable(500000);
		program.addFormatParameter();
		program.addInputParameter(listOption);
		program.addErrorParameter();
		program.runAndCheckReceiverLength(0);

		ArrayList<IBMiHardwareResource> resources = new ArrayList<>();
		ArrayList<IBMiHardwareResource> parentList = new ArrayList<>();

		byte[] outputData = program.getOutputData(0);
		APIStructureReader reader = system.createStructureReader(outputData, 8);
		int listSize = reader.getInteger();
		int entrySize = reader.getInteger();
		for (int index = 0; index < listSize; index++) {
			IBMiHardwareResource hr = new IBMiHardwareResource(system, outputData, 16 + (index * entrySize), entrySize, program.getAPI().format);

			resources.add(hr);

			int level = hr.familylevel - 1;
			if (level < 0) {
				// Skip unknown family levels.
				continue;
			}
			while (level < parentList.size()) {
				// Trim the parent objects back down to the levels above this entry's level.
				parentList.remove(parentList.size() - 1);
			}
			while (level > parentList.size()) {
				// Add null entries for when the family level jumps multiple levels at a time.
				parentList.add(null);
			}
			parentList.add(hr);

			if (level > 0) {
				hr.setParent(parentList.get(level - 1));
			}
		}

		return resources;
	}
}
