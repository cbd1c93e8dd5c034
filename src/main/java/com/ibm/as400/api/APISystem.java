package com.ibm.as400.api;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Bin2;
import com.ibm.as400.access.AS400Bin4;
import com.ibm.as400.access.AS400Bin8;
import com.ibm.as400.access.AS400Text;
import com.ibm.as400.api.enums.IBMiConfigurationDescriptionType;
import com.ibm.as400.api.enums.IBMiHardwareSearchKey;
import com.ibm.as400.api.enums.IBMiObjectType;
import com.ibm.as400.api.enums.IBMiResourceInformationKey;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * API System provides access to an AS400 instance and helper methods for basic extension operations on the system.
 * <p>
 * {@link APISystem} provides the following
 * <ul>
 * <li>Access to common IBM i utility functionality using the {@link AS400} instance it is constructed with.</li>
 * <li><em>createAPIProgram</em> methods for calling Program and Service Program API calls directly.</li>
 * <li><em>createAPIUserSpace</em> methods that construct {@link APIUserSpace} instances.</li>
 * <li><em>createStructureBuilder</em> and <em>createStructureReader</em> for building and reading API structures.</li>
 * <li><em>bytesToType</em> methods for quick conversion of binary to defined Java types.</li>
 * </ul>
 * 
 * <div class='special'><h2>See Also</h2>
 * <ul>
 * <li>{@link AS400}<br></li>
 * <li>{@link APIHandle}<br></li>
 * <li>{@link APIStructureReader}<br></li>
 * <li>{@link APIStructureBuilder}<br></li>
 * <li>{@link APIUserSpace}</li>
 * </ul>
 * </div>
 * 
 */
@Copyright("Licensed Materials - Property of Sample Vendor, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.")
public class APISystem
{

  /**
   * The numeric converters are created once per instance and reused by every bytesTo call.
   * getIntConverter hands out this same bin4 object.
   */
  private AS400Bin2                   bin2       = new AS400Bin2();
  private AS400Bin4                   bin4       = new AS400Bin4();
  private AS400Bin8                   bin8       = new AS400Bin8();
  /**
   * Cache of text converters keyed by byte width. Entries are added on first use by
   * getTextConverter and are never removed, so the map grows by one entry per distinct width
   * requested.
   */
  private HashMap<Integer, AS400Text> converters = new HashMap<>();
  /**
   * Every converter, program, user space and lookup created here is bound to this connection. It
   * is set once and cannot be replaced.
   */
  private final AS400                 system;

  /**
   * 
   * Creates an {@code APISystem} instance using an {@code AS400} system instance.
   * 
   * @param system an opened instance of an {@link AS400} connection
   */
  public APISystem(AS400 system)
  {
    // The connection is stored as given, without a null check and without opening it.
    this.system = system;
  }

  /**
   * Converts an int from 4 bytes to 32 bits using binary4 format.
   *
   * @param bytes the byte array to convert to an integer value
   * @param index the starting index in the byte array to begin converting
   * @return the 32 bit integer representation of the binary data, or 0 if the inputs are invalid
   */
  public int bytesToInt(byte[] bytes, int index)
  {
    // Rejects null, a negative index, or fewer than four bytes from index to the end. A negative
    // index makes bytes.length - index larger, so the separate index < 0 test is what catches it.
    // With a 10-byte array, index 6 reads bytes 6 to 9, while index 7 returns 0. A stored value of
    // 0 looks the same as a rejected call.
    if (bytes == null || bytes.length - index < 4 || index < 0)
    {
      return 0;
    }
    return bin4.toInt(bytes, index);
  }

  /**
   * Converts a long from 8 bytes to 64 bits using binary8 format.
   *
   * @param bytes the byte array to convert to a long value
   * @param index the starting index in the byte array to begin converting
   * @return the 64 bit long representation of the binary data, or 0 if the inputs are invalid
   */
  public long bytesToLong(byte[] bytes, int index)
  {
    // Same guard as bytesToInt with an 8-byte width. With a 12-byte array, index 4 is the last one
    // accepted, and index 5 returns 0.
    if (bytes == null || bytes.length - index < 8 || index < 0)
    {
      return 0;
    }
    return bin8.toLong(bytes, index);
  }

  /**
   * Converts a short from 2 bytes to 16 bits using binary2 format.
   *
   * @param bytes the byte array to convert to a short value
   * @param index the starting index in the byte array to begin converting
   * @return the 16 bit short representation of the binary data, or 0 if the inputs are invalid
   */
  public short bytesToShort(byte[] bytes, int index)
  {
    // Same guard with a 2-byte width, so the last accepted index is bytes.length - 2.
    if (bytes == null || bytes.length - index < 2 || index < 0)
    {
      return 0;
    }
    return bin2.toShort(bytes, index);
  }

  /**
   * Converts a text range from a bytes at the given index with a of length bytes and converts it to a Java String using a
   * pre-constructed converter for the bytes specified width.
   *
   * @param bytes the byte array to convert to a text value
   * @param index the starting index in the byte array to begin converting
   * @param length the number of bytes to include in the converted String. This value should match the expected width of the target text
   *          value.
   *
   * @return a String representation of the byte range or null if invalid inputs were entered
   */
  public String bytesToString(byte[] bytes, int index, int length)
  {
    // The start index must fall inside the array and length must be positive. A zero or negative
    // length returns null rather than an empty string.
    if (bytes == null || index >= bytes.length || index < 0 || length <= 0)
    {
      return null;
    }
    // The converter is chosen by length, so a 10-byte field and a 20-byte field use two separate
    // cached converters.
    return getTextConverter(length).toObject(bytes, index).toString();
  }

  /**
   * Closes a previously used API List.
   * 
   * @param list an {@link APIListInformation} instance marking a completed list API that should be closed
   * @throws Exception when an exception occurs closing the list
   */
  public void closeList(APIListInformation list) throws Exception
  {
    // getHandle is called on list directly, so a null list fails with NullPointerException before
    // any program is run. The handle is added first, and the error code parameter after it.
    APIProgram closelist = createAPIProgram(API.CLOSE_LIST);
    closelist.addInputParameter(list.getHandle());
    closelist.addErrorParameter();
    // Any exception from run propagates, because nothing is caught here.
    closelist.run();
  }

  /**
   * Creates an {@link APIProgram} instance using an {@link APIProgramDefinition} definition.
   * 
   * @param definition the {@link APIProgramDefinition} object describing the program and parameters being invoked
   * 
   * @return an {@link APIProgram} instance representing an instance of the provided {@link APIProgramDefinition}
   */
  public APIProgram createAPIProgram(APIProgramDefinition definition)
  {
    // A new APIProgram is created on every call, bound to this system and the given definition.
    return new APIProgram(this, definition);
  }

  /**
   * Creates an {@link APIProgram} instance using an {@link APIServiceProgramDefinition} definition.
   * 
   * @param definition the {@link APIServiceProgramDefinition} object describing the called procedure and parameters being invoked
   * 
   * @return an {@link APIProgram} instance representing an instance of the provided {@link APIServiceProgramDefinition}
   */
  public APIProgram createAPIProgram(APIServiceProgramDefinition definition)
  {
    // Same as the program overload, for a procedure in a service program.
    return new APIProgram(this, definition);
  }

  /**
   * Creates a user space object for the given location on the target system.
   * 
   * @param library The container library to hold this user space.
   * @param spacename The name of the user space to construct.
   * @param initialSize The initial size of the new user space when it is created.
   * 
   * @return An {@link APIUserSpace} instance for the created user space.
   * 
   * @throws Exception when an error occurs during support user space operations
   */
  public APIUserSpace createAPIUserSpace(String library, String spacename, int initialSize) throws Exception
  {
    // Each call constructs a new APIUserSpace bound to this system. Any exception from that
    // constructor reaches the caller.
    return new APIUserSpace(this, library, spacename, initialSize);
  }

  /**
   * Creates a user space object for the given spacename in the QTEMP library.
   * 
   * @param spacename The name of the user space to construct.
   * @param initialSize The initial size of the new user space when it is created.
   * 
   * @return An {@link APIUserSpace} instance for the created user space.
   * 
   * @throws Exception when an error occurs during support user space operations
   */
  public APIUserSpace createAPIUserSpace(String spacename, int initialSize) throws Exception
  {
    // QTEMP is the job's temporary library on IBM i. A space created this way belongs to the
    // server job and is removed when that job ends.
    return createAPIUserSpace("QTEMP", spacename, initialSize);
  }

  /**
   * Creates an empty {@link APIStructureBuilder} instance for building arbitrary structure data for use by programs of this system.
   * 
   * @return an {@link APIStructureBuilder} instance bound to the {@link APISystem} ready for data additions
   */
  public APIStructureBuilder createStructureBuilder()
  {
    return new APIStructureBuilder(this);
  }

  /**
   * Creates an {@link APIStructureReader} from a byte array and offset.
   * 
   * @param bytes A byte array containing structure data to be parsed
   * @param offset An offset in the byte array where this structure parsing will begin
   * 
   * @return An initialized instance of {@link APIStructureReader}
   */
  public APIStructureReader createStructureReader(byte[] bytes, int offset)
  {
    // The offset is passed to the reader as given and is not checked against the array here.
    return new APIStructureReader(this, bytes, offset);
  }

  /**
   * Creates an {@link APIStructureReader} from a byte array and assumes a starting offset of 0.
   * 
   * @param bytes A byte array containing structure data to be parsed
   * 
   * @return An initialized instance of {@link APIStructureReader}
   */
  public APIStructureReader createStructureReader(byte[] bytes)
  {
    // Reading starts at byte 0 of the array.
    return createStructureReader(bytes, 0);
  }

  /**
   * Returns the binary4 converter used by this instance.
   * 
   * @return the shared {@link AS400Bin4} converter
   */
  public AS400Bin4 getIntConverter()
  {
    // This returns the instance's own converter, not a copy. It is the same one bytesToInt uses.
    return bin4;
  }

  /**
   * Returns the open AS400 system used by this instance.
   * 
   * @return An open {@link AS400} instance used to access the system.
   */
  public AS400 getSystem()
  {
    return system;
  }

  /**
   * Returns an {@link AS400Text} converter for a given length. Converters are cached per length.
   * 
   * @param length Length to use to generate the target textual type. This will correspond to the byte length in a structure.
   * 
   * @return An instance of {@link AS400Text} suitable for the conversions that matches provided byte block lengths
   */
  public AS400Text getTextConverter(int length)
  {
    Integer key = length;

    // A width that is already cached returns the same AS400Text object on every call, so all
    // callers of that width share it.
    if (converters.containsKey(key))
    {
      return converters.get(key);
    }

    // The converter is built from the system connection, so text is converted with that system's
    // CCSID rather than a fixed one.
    AS400Text value = new AS400Text(length, system);
    converters.put(key, value);

    return value;
  }

  /**
   * Creates an API handle.
   * 
   * @return an initialized instance of {@link APIHandle} when creation is successful
   * 
   * @throws Exception when creation of an API Handle fails
   */
  public APIHandle createAPIHandle() throws Exception
  {
    return APIHandle.createAPIHandle(this);
  }

  /**
   * Deletes an {@link APIHandle}.
   * 
   * @param handle The {@link APIHandle} instance that should be deleted.
   * 
   * @throws Exception when deleting an API Handle fails
   */
  public void deleteAPIHandle(APIHandle handle) throws Exception
  {
    APIHandle.deleteAPIHandle(this, handle);
  }

  /**
   * Returns an instance of {@link IBMiCollectionServicesAttributes} loaded using this system instance.
   * 
   * @throws Exception when performing a lookup fails
   * 
   * @return an instance of {@link IBMiCollectionServicesAttributes}
   * 
   * @see IBMiCollectionServicesAttributes
   * 
   */
  public IBMiCollectionServicesAttributes getCollectionServicesAttributes() throws Exception
  {
    return IBMiCollectionServicesAttributes.getCollectionServicesAttributes(this);
  }

  /**
   * Returns an instance of {@link IBMiCommandDefinition} loaded with the content of a given command object and using this
   * {@link APISystem}.
   * 
   * @param commandname The command name.
   * @param library The library location of the command object.
   * 
   * @return an {@link IBMiCommandDefinition} instance representing the desired command object
   * 
   * @throws Exception when performing a lookup fails
   */
  public IBMiCommandDefinition getCommandDefinition(String commandname, String library) throws Exception
  {
    return IBMiCommandDefinition.getCommandDefinition(this, commandname, library);
  }

  /**
   * Returns an instance of {@link IBMiConfigurationStatus} loaded with information for the desired configuration
   * identifier/description-type pair using this {@link APISystem}.
   * 
   * @param type The {@link IBMiConfigurationDescriptionType} that identifies the configuration type that the configuration identifier
   *          belongs to.
   * @param identifier A String containing the identifier for the specific configuration values that should be loaded.
   * 
   * @throws Exception when performing a lookup fails
   * 
   * @return an instance of {@link IBMiConfigurationStatus}
   * 
   * @see IBMiConfigurationStatus
   * 
   */
  public IBMiConfigurationStatus getConfigurationStatus(IBMiConfigurationDescriptionType type, String identifier) throws Exception
  {
    return IBMiConfigurationStatus.getConfigurationStatus(this, type, identifier);
  }

  /**
   * Returns an instance of {@link IBMiCluster} loaded using this {@link APISystem} instance.
   * 
   * @throws Exception when performing a lookup fails
   * 
   * @return an instance of {@link IBMiCluster}
   * 
   * @see IBMiCluster
   * 
   */
  public IBMiCluster getCluster() throws Exception
  {
    return IBMiCluster.getCluster(this);
  }

  /**
   * Returns an instance of {@link IBMiGroupPTF} loaded with information for the desired group and using this {@link APISystem}
   * instance.
   * 
   * @param groupname The identifier of the group to look up.
   * @param level The level of the group to look up.
   * 
   * @throws Exception when performing a lookup fails
   * 
   * @return an instance of {@link IBMiGroupPTF} matching the provided search criteria
   * 
   * @see IBMiGroupPTF
   * 
   */
  public IBMiGroupPTF getGroupPTF(String groupname, int level) throws Exception
  {
    return IBMiGroupPTF.getGroupPTF(this, groupname, level);
  }

  /**
   * Returns an instance of {@link IBMiSpooledFile} representing the most recently created spooled file.
   * 
   * @throws Exception when performing a lookup fails
   * 
   * @return an instance of {@link IBMiSpooledFile}
   * 
   * @see IBMiSpooledFile
   * 
   */
  public IBMiSpooledFile getLastSpooledFile() throws Exception
  {
    return IBMiSpooledFile.getLastSpooledFile(this);
  }

  /**
   * Returns an instance of {@link IBMiProcessorHardwareResource} loaded with information for the desired resource name and
   * using this {@link APISystem} instance.
   * 
   * @param resourcename The name of the processor resource that should be loaded.
   * 
   * @throws Exception when performing a lookup fails
   * 
   * @return an instance of {@link IBMiProcessorHardwareResource} representing the given search criteria
   * 
   * @see IBMiProcessorHardwareResource
   * 
   */
  public IBMiProcessorHardwareResource getProcessorHardwareResource(String resourcename) throws Exception
  {
    return IBMiProcessorHardwareResource.getProcessorHardwareResource(this, resourcename);
  }

  /**
   * This function is the same as {@link #getProcessorHardwareResource(String)} except the provided {@link IBMiHardwareResource} name
   * is used for the resource lookup.
   * 
   * @param resource an instance of {@link IBMiHardwareResource} that contains the name of the resource in the name field.
   * 
   * @throws Exception when performing a lookup fails
   * 
   * @return an instance of {@link IBMiProcessorHardwareResource} representing the given search criteria or null if the input
   *         {@link IBMiHardwareResource} is null.
   * 
   * @see IBMiProcessorHardwareResource
   * @see #getProcessorHardwareResource(String)
   * 
   */
  public IBMiProcessorHardwareResource getProcessorHardwareResource(IBMiHardwareResource resource) throws Exception
  {
    // A null resource returns null without any call to the system. Otherwise only the resource's
    // name is used for the lookup.
    return resource == null ? null : getProcessorHardwareResource(resource.getName());
  }

  /**
   * Returns an instance of {@link IBMiPTF} loaded with information for the desired PTF name and using this {@link APISystem}
   * instance.
   * 
   * @param ptfid The PTF identifier
   * 
   * @throws Exception when performing a lookup fails
   * 
   * @return an instance of {@link IBMiPTF} matching the provided PTF
   * 
   * @see IBMiPTF
   * 
   */
  public IBMiPTF getPTF(String ptfid) throws Exception
  {
    return IBMiPTF.getPTF(this, ptfid);
  }

  /**
   * Gets a {@link String} containing a specific resource value for a resource on the system.
   * 
   * @param resourcekey The resource to look up.
   * @param informationkey A key identifying a specific piece of information for the given resource.
   * 
   * @throws Exception when performing a lookup fails
   * 
   * @return a {@link String} containing the desired resource data
   * 
   * @see IBMiResourceInformation
   * 
   */
  public String getResourceInformationAsString(String resourcekey, IBMiResourceInformationKey informationkey) throws Exception
  {
    return IBMiResourceInformation.getResourceInformationAsString(this, resourcekey, informationkey);
  }

  /**
   * Returns an instance of {@link IBMiSoftwareAgreement} loaded with information for the desired product ID, version and release level
   * using this {@link APISystem}.
   * 
   * @param productid The product ID that the license information applies to.
   * @param version The product version being queried.
   * @param releaselevel The release level being queried.
   * 
   * @throws Exception when performing a lookup fails
   * 
   * @return an instance of {@link IBMiSoftwareAgreement} representing the search criteria
   * 
   * @see IBMiSoftwareAgreement
   * 
   */
  public IBMiSoftwareAgreement getSoftwareAgreement(String productid, String version, String releaselevel) throws Exception
  {
    return IBMiSoftwareAgreement.getSoftwareAgreement(this, productid, version, releaselevel);
  }

  /**
   * Returns an instance of {@link IBMiSoftwareAgreement} loaded with information for the desired product ID and version using this
   * {@link APISystem}, defaulting the release level to "0000".
   * 
   * @param productid The product ID that the license information applies to.
   * @param version The product version being queried.
   * 
   * @return an instance of {@link IBMiSoftwareAgreement} representing the search criteria
   * 
   * @throws Exception when performing a lookup fails
   * 
   * @see IBMiSoftwareAgreement
   * 
   */
  public IBMiSoftwareAgreement getSoftwareAgreement(String productid, String version) throws Exception
  {
    // Callers that give no release level get "0000" passed through to the three-argument lookup.
    return getSoftwareAgreement(productid, version, "0000");
  }

  /**
   * Returns an instance of {@link IBMiStorageHardwareResource} loaded with information for the desired resource name and using this
   * {@link APISystem} instance.
   * 
   * @param resourcename The hardware resource name of the storage resource to retrieve.
   * 
   * @throws Exception when performing a lookup fails
   * 
   * @return an instance of {@link IBMiStorageHardwareResource} representing the search criteria
   * 
   * @see IBMiStorageHardwareResource
   * 
   */
  public IBMiStorageHardwareResource getStorageHardwareResource(String resourcename) throws Exception
  {
    return IBMiStorageHardwareResource.getStorageHardwareResource(this, resourcename);
  }

  /**
   * Returns an instance of {@link IBMiTLSAttributes} loaded using this {@link APISystem} instance.
   * 
   * @throws Exception when performing a lookup fails
   * 
   * @return an instance of {@link IBMiTLSAttributes}
   * 
   * @see IBMiTLSAttributes
   * 
   */
  public IBMiTLSAttributes getTLSAttributes() throws Exception
  {
    return IBMiTLSAttributes.getTLSAttributes(this);
  }

  /**
   * Builds a list of {@link IBMiASP} instances that have been loaded from the system.
   * 
   * @return A list of {@link IBMiASP} objects corresponding to the auxiliary storage pools of this system instance
   * 
   * @throws Exception when performing a lookup fails
   */
  public ArrayList<IBMiASP> listASPs() throws Exception
  {
    return IBMiASP.listASPs(this);
  }

  /**
   * Builds a list of {@link IBMiDiskUnit} instances that have been returned by this {@link APISystem} for a given {@link IBMiASP}.
   * 
   * @param asp An {@link IBMiASP} instance to build the current list of disk units for.
   * 
   * @throws Exception when performing a lookup fails
   * 
   * @return A List of {@link IBMiDiskUnit} instances for the disk units contained on the target {@link IBMiASP}
   */
  public ArrayList<IBMiDiskUnit> listDiskUnits(IBMiASP asp) throws Exception
  {
    // asp.getASPNumber() is read directly, so a null asp throws NullPointerException. Only the
    // number is passed on.
    return listDiskUnits(asp.getASPNumber());
  }

  /**
   * Provides this same functionality as {@link #listDiskUnits(IBMiASP)} except a target ASP number is specified instead of an
   * {@link IBMiASP} instance.
   * 
   * @param asp the number of the ASP whose disk units should be listed.
   * 
   * @throws Exception when performing a lookup fails
   *
   * @return A List of {@link IBMiDiskUnit} instances for the disk units contained on the target ASP number.
   * 
   * @see #listDiskUnits(IBMiASP)
   * 
   */
  public ArrayList<IBMiDiskUnit> listDiskUnits(int asp) throws Exception
  {
    return IBMiDiskUnit.listDiskUnits(this, asp);
  }

  /**
   * Lists the group PTFs on the system.
   * 
   * @throws Exception when performing a lookup fails
   * 
   * @return an ArrayList of {@link IBMiGroupPTF} instances.
   * 
   * @see IBMiGroupPTF
   * 
   */
  public ArrayList<IBMiGroupPTF> listGroupPTFs() throws Exception
  {
    return IBMiGroupPTF.listGroupPTFs(this);
  }

  /**
   * Returns the hardware resources with a matching resource information type.
   * 
   * @param resourcetype The resource information type of the hardware resources to retrieve.
   * 
   * @throws Exception when performing a lookup fails
   * 
   * @return an ArrayList of {@link IBMiHardwareResource} instances containing the requested hardware resources.
   * 
   * @see IBMiHardwareResource
   * 
   */
  public ArrayList<IBMiHardwareResource> listHardwareResources(int resourcetype) throws Exception
  {
    return IBMiHardwareResource.listHardwareResources(this, resourcetype);
  }

  /**
   * Lists the objects of the given library, object name and type.
   * 
   * @param library the library to search for objects
   * @param name the object name
   * @param type an {@link IBMiObjectType} representing the object type to search for
   * 
   * @return an {@link ArrayList} containing a list of {@link IBMiObjectDescription} representing the results of the query
   * 
   * @throws Exception if the operation fails
   */
  public ArrayList<IBMiObjectDescription> listObjects(String library, String name, IBMiObjectType type) throws Exception
  {
    return IBMiObjectDescription.listObjects(this, library, name, type);
  }

  /**
   * Lists the PTFs for the given product.
   * 
   * @param productid The product identifier for the product the desired PTFs belong to.
   * @param productversion The release level of the product.
   * @param option The product option.
   * @param loadid The product load identifier.
   * 
   * @return an ArrayList of {@link IBMiPTF} instances representing the PTFs for this product
   * 
   * @throws Exception if the operation fails
   * 
   * @see IBMiPTF
   * 
   */
  public ArrayList<IBMiPTF> listPTFs(String productid, String productversion, String option, String loadid) throws Exception
  {
    return IBMiPTF.listPTFs(this, productid, productversion, option, loadid);
  }

  /**
   * Searches for hardware resources using a search key and its value.
   * 
   * @param criteriatype Search criteria type.
   * 
   * @param criteria Specifies the search information for the search criteria type.
   * 
   * @throws Exception when performing a resource search fails
   * 
   * @return a list of resource names discovered by the search
   * 
   * @see IBMiHardwareResourceSearch
   * 
   */
  public ArrayList<String> searchForHardware(IBMiHardwareSearchKey criteriatype, Object criteria) throws Exception
  {
    return IBMiHardwareResourceSearch.searchForHardware(this, criteriatype, criteria);
  }

  /**
   * Searches for hardware resources using the given search criteria.
   * 
   * @param criteria Specifies the hardware resource search criteria to apply, an instance of {@link IBMiHardwareResourceSearchCriteria}.
   * 
   * @throws Exception when performing a resource search fails
   * 
   * @return a List of resource names discovered by the search
   * 
   * @see IBMiHardwareResourceSearch
   * 
   */
  public ArrayList<String> searchForHardware(IBMiHardwareResourceSearchCriteria criteria) throws Exception
  {
    return IBMiHardwareResourceSearch.searchForHardware(this, criteria);
  }
}
