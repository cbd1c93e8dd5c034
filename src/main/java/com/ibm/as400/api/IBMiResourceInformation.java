package com.ibm.as400.api;

import com.ibm.as400.api.enums.IBMiResourceInformationKey;

/**
 * Resource information retrieval class.  Multiple types of information are returned
 * based on request.  The key fields are enumerated in the system API
 * documentation.
 */
@Copyright(value="COPYRIGHT 2023,2025")
class IBMiResourceInformation
{
  
  // -------------------------------------------------------------------------------------
  // Static API methods
  // -------------------------------------------------------------------------------------

  /**
   * Build the request criteria for a resource call
   *
   * @param system System to use for the request
   * @param resourceName The name of the resource
   * @param key The requested key value
   * @return Structure data
   * @throws Exception If a problem occurs
   */
  private static byte[] buildRequestCriteria(APISystem system, String resourceName, IBMiResourceInformationKey key) throws Exception
  {
    return system.createStructureBuilder()
                 .addString(resourceName, 32)
                 .addNullHandle()
                 .addInteger(1)
                 .addInteger(60)
                 .addInteger(1)
                 .addInteger(key.getKey())
                 .getStructure();
  }
  
  /**
   * Retrieve resource information for a resource
   * 
   * @param system The system object
   * @param resourceName The name of the resource
   * @param key The desired field key value
   * @return The value of the requested attribute
   * @exception Exception if the value cannot be retrieved from the resource
   */
  static String getResourceInformationAsString(APISystem system, String resourceName, IBMiResourceInformationKey key) throws Exception
  {
    // Only keys with string data (type 9) are supported
    
    if (key == null)
      APIUtilities.throwExceptionMRI("EXCEPTION_RETRIEVE_RESOURCE_KEY", "[null]");
    if (key.getDataType() != 9)
      APIUtilities.throwExceptionMRI("EXCEPTION_RETRIEVE_RESOURCE_KEY", key.name());
    
    // Build the request criteria and run the API
    
    byte[] criteria = buildRequestCriteria(system, resourceName, key);
    APIProgram program = system.createAPIProgram(API.RETRIEVE_RESOURCE_INFORMATION);
    program.addReceiverVariable(100);
    program.addFormatParameter();
    program.addInputParameter(criteria);
    program.addErrorParameter();
    program.runOrFail();
    
    // Build the return object
    
    APIStructureReader reader = system.createStructureReader(program.getOutputData(0)).setTrimStrings(true);
    reader.skip(20);
    return reader.getString(reader.getInteger());
  }
}
