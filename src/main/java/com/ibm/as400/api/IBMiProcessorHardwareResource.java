package com.ibm.as400.api;

/**
 * Represents processor hardware resource information for a system
 */
@Copyright(value="COPYRIGHT 2023,2025")
public class IBMiProcessorHardwareResource
{

  // -------------------------------------------------------------------------------------
  // Instance fields
  // -------------------------------------------------------------------------------------

  /**
   * The position of the card corresponding to the hardware resource
   */
  private final String   cardposition;
  
  /**
   * The expanded serial number
   */
  private final String   expandedserial;
  
  /**
   * The ID of the frame where the hardware is located
   */
  private final String   frameid;
  
  /**
   * The hardware resource location code for the hardware resource
   */
  private final String   locationcode;
  
  /**
   * The part number of the system processor corresponding to the hardware resource
   */
  private final String   partnumber;
  
  /**
   * The serial number of the processor corresponding to the hardware resource
   */
  private final String   serialnumber;
  
  /**
   * Identifier for the system board
   */
  private final int      systemboard;
  
  /**
   * Identifier for the system bus
   */
  private final int      systembus;
  
  /**
   * Identifier for the system card
   */
  private final int      systemcard;
  
  /**
   * The system processor feature code
   */
  private final String   sysprocfeature;
  
  // -------------------------------------------------------------------------------------
  // Constructors
  // -------------------------------------------------------------------------------------
  
  /**
   * Constructor
   * 
   * @param system  System object
   * @param data    API data
   * @param offset  Offset in the data
   * @param apiFormat API format to use for the row
   * @throws APIException If API data cannot be parsed
   */
  private IBMiProcessorHardwareResource(APISystem system, byte[] data, int offset, String apiFormat) throws APIException
  {
    if (apiFormat == null)
      throw APIUtilities.buildExceptionMRI("EXCEPTION_FORMAT_NOT_KNOWN", getClass().getSimpleName(), "[null]");
    
    APIStructureReader reader = system.createStructureReader(data, offset).setTrimStrings(true);
    switch (apiFormat)
    {

      case "RHRI0400":
      {

        // Verify offset and length
        
        APIUtilities.checkMinimumAvailableReturned(this, apiFormat, reader, 151);

        systembus = reader.getInteger();
        systemboard = reader.getInteger();
        systemcard = reader.getInteger();
        serialnumber = reader.getString(10);
        partnumber = reader.getString(12);
        frameid = reader.getString(4);
        cardposition = reader.getString(5);
        sysprocfeature = reader.getString(4);
        locationcode = reader.getString(79);
        expandedserial = reader.getString(15);
        
        break;
      }

      default:
        throw APIUtilities.buildExceptionMRI("EXCEPTION_FORMAT_NOT_KNOWN", getClass().getSimpleName(), apiFormat);
    }
  }
  
  /**
   * Get the position of the card corresponding to the hardware resource
   * 
   * @return The card position
   */
  public String getCardPosition()
  {
    return cardposition;
  }
  
  /**
   * Get the expanded serial number for the system processor
   * 
   * @return The expanded serial number
   */
  public String getExpandedSerial()
  {
    return expandedserial;
  }
  
  /**
   * Get the ID of the frame where the system processor resides
   * 
   * @return The frame ID
   */
  public String getFrameID()
  {
    return frameid;
  }
  
  /**
   * Get the hardware resource location code
   * 
   * @return The location code
   */
  public String getLocationCode()
  {
    return locationcode;
  }
  
  /**
   * Get the part number of the system processor corresponding to the hardware resource
   * 
   * @return The system processor part number
   */
  public String getPartNumber()
  {
    return partnumber;
  }
  
  /**
   * Get the serial number of the system processor corresponding to the hardware resource
   * 
   * @return The serial number
   */
  public String getSerialNumber()
  {
    return serialnumber;
  }
  
  /**
   * Get the board number of the system processor
   * 
   * @return The board number
   */
  public int getSystemBoard()
  {
    return systemboard;
  }
  
  /**
   * Get the bus number of the system processor
   * 
   * @return The bus number
   */
  public int getSystemBus()
  {
    return systembus;
  }
  
  /**
   * Get the card number of the system processor
   * 
   * @return The card number
   */
  public int getSystemCard()
  {
    return systemcard;
  }
  
  /**
   * Get the feature code of the system processor
   * 
   * @return The feature code
   */
  public String getSystemProcessorFeatureCode()
  {
    return sysprocfeature;
  }
  
  /**
   * Show a String representation of the object
   */
  @Override
  public String toString()
  {
    return new APIDebugBuilder()
                 .addAttribute("System Bus:", systembus)
                 .addAttribute("System Board:", systemboard)
                 .addAttribute("System Card:", systemcard)
                 .addAttribute("Serial Number:", serialnumber)
                 .addAttribute("Part Number:", partnumber)
                 .addAttribute("Frame ID:", frameid)
                 .addAttribute("Card Position:", cardposition)
                 .addAttribute("System Processor Feature:", sysprocfeature)
                 .addAttribute("Location Code:", locationcode)
                 .addAttribute("Expanded Serial:", expandedserial)
                 .toString();
  }
  
  // -------------------------------------------------------------------------------------
  // Class methods
  // -------------------------------------------------------------------------------------

  /**
   * Retrieve the processor hardware resource information for the specified resource
   * by running the retrieve hardware resource information API
   * 
   * @param system The source system
   * @param resourceName The hardware resource name
   * @return System processor hardware resource
   * @throws Exception If a problem occurs
   */
  static IBMiProcessorHardwareResource getProcessorHardwareResource(APISystem system, String resourceName) throws Exception
  {
    APIProgram program = system.createAPIProgram(API.RETRIEVE_HARDWARE_RESOURCE_INFO.copy("RHRI0400"));
    program.addReceiverVariable(500);
    program.addFormatParameter();
    program.addInputParameter(resourceName, 10);
    program.addErrorParameter();
    program.runOrFail();
    
    byte[] buffer = program.getOutputData(0);
    return new IBMiProcessorHardwareResource(system, buffer, 0, program.getAPI().format);
  }
}
