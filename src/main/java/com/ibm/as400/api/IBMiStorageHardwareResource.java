package com.ibm.as400.api;

/**
	Represents information about a storage hardware resource.
**/
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class IBMiStorageHardwareResource
 {

	// Fields to hold information about the Hardware Resource.
	private final String cardposition;
	private final int controlleraddress;
	private final int deviceaddress;
	private final String deviceposition;
	private final String expandedserial;
	private final String frameid;
	private final int iobusaddress;
	private final String locationcode;
	private final String partnumber;
	private final String serialnumber;
	private final int systemboard;
	private final int systemcard;
	private final int systembus;

	/**
		Constructor.
		
		@param system Current system.
		@param data Raw data.
		@param offset Offset in the data.
		@param format Call format.
		@throws APIException If an error occurs.
	**/
	private IBMiStorageHardwareResource(APISystem system, byte[] data, int offset, String format) throws APIException
	{
		if(format == null) throw APIUtilities.buildExceptionMRI("EXCEPTION_FORMAT_NOT_KNOWN", getClass().getSimpleName(), "[null]");
		
		APIStructureReader reader = system.createStructureReader(data, offset).setTrimStrings(true);
		
		switch(format)
		{
		case "RHRI0500":
			APIUtilities.checkMinimumAvailableReturned(this, format, reader, 162);
			systembus        = reader.getInteger();
			systemboard      = reader.getInteger();
			systemcard       = reader.getInteger();
			iobusaddress     = reader.getInteger();
			controlleraddress= reader.getInteger();
			deviceaddress    = reader.getInteger();
			deviceposition   = reader.getString(5);
			serialnumber     = reader.getString(10);
			partnumber       = reader.getString(12);
			frameid          = reader.getString(4);
			cardposition     = reader.getString(5);
			locationcode     = reader.getString(79);
			expandedserial   = reader.getString(15);
			break;
		default:
			throw APIUtilities.buildExceptionMRI("EXCEPTION_FORMAT_NOT_KNOWN", getClass().getSimpleName(), format);
		}
	}
	
	/**
		Returns the card position.
		
		@return The card position.
	**/
	public String getCardPosition()
	{
		return cardposition;
	}
	
	/**
		Returns the controller address.
		
		@return The controller address.
	**/
	public int getControllerAddress()
	{
		return controlleraddress;
	}
	
	/**
		Returns the Device Address.
		
		@return The device address.
	**/
	public int getDeviceAddress()
	{
		return deviceaddress;
	}
	
	/**
		Returns the device position.
		
		@return The device position.
	**/
	public String getDevicePosition()
	{
		return deviceposition;
	}
	
	/**
		Returns the expanded serial number.
		
		@return The expanded serial number.
	**/
	public String getExpandedSerial()
	{
		return expandedserial;
	}
	
	/**
		Returns the frame ID.
		
		@return The frame ID.
	**/
	public String getFrameID()
	{
		return frameid;
	}
	
	/**
		Returns the I/O bus address.
		
		@return The I/O bus address.
	**/
	public int getIOBusAddress()
	{
		return iobusaddress;
	}
	
	/**
		Returns the location code.
		
		@return The location code.
	**/
	public String getLocationCode()
	{
		return locationcode;
	}
	
	/**
		Returns the part number.
		
		@return The part number.
	**/
	public String getPartNumber()
	{
		return partnumber;
	}
	
	/**
		Returns the serial number.
		
		@return The serial number.
	**/
	public String getSerialNumber()
	{
		return serialnumber;
	}
	
	/**
		Returns the system board.
		
		@return The system board.
	**/
	public int getSystemBoard()
	{
		return systemboard;
	}
	
	/**
		Returns the system card.
		
		@return The system card.
	**/
	public int getSystemCard()
	{
		return systemcard;
	}
	
	/**
		Returns the system bus.
		
		@return The system bus.
	**/
	public int getSystemBus()
	{
		return systembus;
	}
			
	/**
		{@inheritDoc}
	**/
	@Override
	public String toString()
	{
		APIDebugBuilder builder = new APIDebugBuilder();
		return builder.addAttribute("System Bus:", systembus)
				      .addAttribute("System Board:", systemboard)
				      .addAttribute("System Card:", systemcard)
				      .addAttribute("I/O Bus Address:", iobusaddress)
				      .addAttribute("Controller Address:", controlleraddress)
				      .addAttribute("Device Address:", deviceaddress)
				      .addAttribute("Device Position:", deviceposition)
				      .addAttribute("Serial Number:", serialnumber)
				      .addAttribute("Part Number:", partnumber)
				      .addAttribute("Frame ID:", frameid)
				      .addAttribute("Card Position:", cardposition)
				      .addAttribute("Location Code:",locationcode)
				      .addAttribute("Expanded Serial:",expandedserial)
		              .toString();
	}
	
	/**
		Returns the Storage Hardware Resource.
		
		@param system Current system.
		@param resourcename Name of the hardware resource device.
		@return The Storage Hardware Resource.
		@throws Exception If an error occurs.
	**/
	static IBMiStorageHardwareResource getStorageHardwareResource(APISystem system, String resourcename) throws Exception
	{
		APIProgram program = system.createAPIProgram(API.RETRIEVE_HARDWARE_RESOURCE_INFO.copy("RHRI0500")); //$NON-NLS-1$
		program.addReceiverVariable(500);
		program.addFormatParameter();
		program.addInputParameter(resourcename,10);
		program.addErrorParameter();

		program.runOrFail();
		return new IBMiStorageHardwareResource(system, program.getOutputData(0), 0, program.getAPI().format);
	}
}
