package com.ibm.as400.api;

import com.ibm.as400.api.enums.IBMiPTFIPLAction;
import com.ibm.as400.api.enums.IBMiPTFLoadedStatus;

import java.time.LocalDateTime;
import java.util.ArrayList;

/**
 * Representation of a program temporary fix (PTF), typically associated
 * with one or more IBM i products.
 */
@Copyright(value="COPYRIGHT 2023,2025")
public class IBMiPTF
{
  
  // -------------------------------------------------------------------------------------
  // Instance fields
  // -------------------------------------------------------------------------------------
  
  /**
   * The PTF action pending
   */
  private final String       actionpending;
  
  /**
   * The PTF action required
   */
  private final String       actionrequired;
  
  /**
   * The format of the object
   */
  private final String       apiformat;
  
  /**
   * The cover letter status for the PTF
   */
  private final String       coverletterstatus;
  
  /**
   * The IPL action for the PTF
   */
  private final IBMiPTFIPLAction   iplaction;
  
  /**
   * The latest PTF superseding this PTF
   */
  private final String       latestsupersede;
  
  /**
   * The PTF loaded status
   */
  private final IBMiPTFLoadedStatus loadstatus;
  
  /**
   * The product maximum level
   */
  private final String       maxlevel;
  
  /**
   * The product minimum level
   */
  private final String       minlevel;
  
  /**
   * The name of the PTF
   */
  private final String       name;
  
  /**
   * The PTF omit status
   */
  private final String       omitstatus;
  
  /**
   * The on-order status for the PTF
   */
  private final String       onorderstatus;
  
  /**
   * The PTF pre-apply status
   */
  private final String       preapplystatus;
  
  /**
   * The product ID for the PTF
   */
  private String             product;
  
  /**
   * The product load ID
   */
  private final String       productloadid;
  
  /**
   * The product option
   */
  private final String       productoption;
  
  /**
   * The PTF product status
   */
  private final String       productstatus;
  
  /**
   * The release for the PTF
   */
  private final String       release;
  
  /**
   * The save file library for the PTF
   */
  private final String       savefilelibrary;
  
  /**
   * The save file name for the PTF
   */
  private final String       savefilename;
  
  /**
   * The save file status for the PTF
   */
  private final String       savefilestatus;
  
  /**
   * The PTF status time
   */
  private final LocalDateTime        statustime;
  
  /**
   * The PTF which superseded this PTF
   */
  private final String       supersededby;
  
  // -------------------------------------------------------------------------------------
  // Constants
  // -------------------------------------------------------------------------------------
  
  /**
   * Message ID for PTF not found
   */
  private static final String ID_PTF_NOT_FOUND = "CPF6602";
  
  /**
   * Message ID for product not installed
   */
  private static final String ID_PRODUCT_NOT_INSTALLED = "CPF35BE";
  
  /**
   * Retrieve receiver size
   */
  private static final int RETRIEVE_RECEIVER_SIZE = 200;
  
  // -------------------------------------------------------------------------------------
  // Constructors
  // -------------------------------------------------------------------------------------

  /**
   * Constructor
   * 
   * @param system System object
   * @param data API data
   * @param offset Data offset
   * @param apiformat API format (GRPR0300, PTFL0100 or PTFR0100)
   * @throws APIException If the data cannot be parsed
   */
  private IBMiPTF (APISystem system, byte[] data, int offset, String apiformat) throws APIException
  {
    
    // Find the cursor at the correct position
    
    this.apiformat = apiformat;
    // Strings are trimmed on read, so the text fields hold no trailing blanks. Every read below
    // moves the cursor forward, so the order of reads and skips must match the format layout byte
    // for byte.
    APIStructureReader reader = system.createStructureReader(data, offset).setTrimStrings(true);
    
    // Pull the fields from the structure
    
    switch (apiformat)
    {
      
      case "GRPR0300":
      {
        
        // Verify returned length
        
        APIUtilities.checkMinimumAvailable(this, apiformat, reader, 76);
        
        // The fixed-width reads in this format take 74 bytes, plus whatever the two enum reads
        // take. The 76-byte minimum checked above must cover all of them.
        name = reader.getString(7);
        product = reader.getString(7);
        release = reader.getString(6);
        productoption = reader.getString(4);
        productloadid = reader.getString(4);
        minlevel = reader.getString(2);
        maxlevel = reader.getString(2);
        loadstatus = IBMiPTFLoadedStatus.read(reader);
        iplaction = IBMiPTFIPLAction.read(reader);
        actionpending = reader.getString(1);
        actionrequired = reader.getString(1);
        coverletterstatus = reader.getString(1);
        onorderstatus = reader.getString(1);
        savefilestatus = reader.getString(1);
        savefilename = reader.getString(10);
        savefilelibrary = reader.getString(10);
        supersededby = reader.getString(7);
        latestsupersede = reader.getString(7);
        productstatus = reader.getString(1);
        omitstatus = reader.getString(1);
        preapplystatus = reader.getString(1);
        // This format has no status timestamp. toString leaves it out when it is null.
        statustime = null;
        
        break;
      }
      
      case "PTFL0100":
      {
        
        // Verify returned length
        
        APIUtilities.checkMinimumAvailable(this, apiformat, reader, 69);
        
        // This format carries no product ID, so product stays null here. listPTFs fills it in
        // afterwards with setProduct.
        name = reader.getString(7);
        release = reader.getString(6);
        productoption = reader.getString(4);
        productloadid = reader.getString(4);
        loadstatus = IBMiPTFLoadedStatus.read(reader);
        savefilestatus = reader.getString(1);
        coverletterstatus = reader.getString(1);
        onorderstatus = reader.getString(1);
        iplaction = IBMiPTFIPLAction.read(reader);
        actionpending = reader.getString(1);
        actionrequired = reader.getString(1);
        // Skipped bytes are fields this class does not keep. Each one still has to be skipped so
        // that the following fields line up.
        reader.skip(1);
        reader.skip(1);
        minlevel = reader.getString(2);
        maxlevel = reader.getString(2);
        statustime = APIDateTimeFormat.CYYMMDDHHMMSS.read(reader);
        supersededby = reader.getString(7);
        reader.skip(1);
        reader.skip(13);
        reader.skip(1);
        // Fields missing from this format get a marker string instead of null, so they still show
        // as a value in toString.
        latestsupersede = "[NOT IN FORMAT]";
        omitstatus = "[NOT IN FORMAT]";
        preapplystatus = "[NOT IN FORMAT]";
        productstatus = "[NOT IN FORMAT]";
        savefilelibrary = "[NOT IN FORMAT]";
        savefilename = "[NOT IN FORMAT]";
        
        break;
      }
      
      case "PTFR0100":
      {
        
        // Verify returned length
        
        APIUtilities.checkMinimumAvailableReturned(this, apiformat, reader, 131);
        
        // This format uses checkMinimumAvailableReturned with 131 bytes, while getPTF only
        // allocates a 200-byte receiver. That size must stay at or above this minimum.
        reader.skip(4);
        // Here the product ID comes before the PTF name, the reverse of GRPR0300.
        product = reader.getString(7);
        name = reader.getString(7);
        release = reader.getString(6);
        productoption = reader.getString(4);
        productloadid = reader.getString(4);
        loadstatus = IBMiPTFLoadedStatus.read(reader);
        coverletterstatus = reader.getString(1);
        onorderstatus = reader.getString(1);
        savefilestatus = reader.getString(1);
        savefilename = reader.getString(10);
        savefilelibrary = reader.getString(10);
        reader.skip(1);
        iplaction = IBMiPTFIPLAction.read(reader);
        actionpending = reader.getString(1);
        actionrequired = reader.getString(1);
        reader.skip(1);
        reader.skip(6);
        latestsupersede = reader.getString(7);
        reader.skip(1);
        minlevel = reader.getString(2);
        maxlevel = reader.getString(2);
        reader.skip(1);
        statustime = APIDateTimeFormat.CYYMMDDHHMMSS.read(reader);
        reader.skip(7);
        supersededby = reader.getString(7);
        reader.skip(1);
        reader.skip(1);
        reader.skip(13);
        reader.skip(1);
        omitstatus = "[NOT IN FORMAT]";
        preapplystatus = "[NOT IN FORMAT]";
        productstatus = "[NOT IN FORMAT]";
        
        break;
      }
      
      default:
      {
        // An unknown format always throws, so no object is ever built with its final fields unset.
        throw APIUtilities.buildExceptionMRI("EXCEPTION_FORMAT_NOT_KNOWN", getClass().getSimpleName(), apiformat);
      }
    }
  }
  
  /**
   * Retrieve the ID of the PTF
   * 
   * @return The ID
   */
  public String getID()
  {
    return name;
  }
  
  /**
   * Retrieve the action required when the PTF is applied
   * 
   * @return The IPL action
   */
  public IBMiPTFIPLAction getIPLAction()
  {
    return iplaction;
  }
  
  /**
   * Retrieve the PTF loaded status
   *
   * @return The loaded status
   */
  public IBMiPTFLoadedStatus getLoadedStatus()
  {
    return loadstatus;
  }
  
  /**
   * Retrieve the PTF that superseded this PTF, if applicable
   * 
   * @return The ID of the newer PTF
   */
  public String getSupersededByID()
  {
    return supersededby;
  }

  /**
   * Is this PTF flagged as damaged?
   *
   * @return {@code true} if the loaded status is damaged, {@code false} otherwise
   */
  public boolean isDamaged()
  {
    return (loadstatus == IBMiPTFLoadedStatus.DAMAGED);
  }

  /**
   * Is the PTF temporarily applied?
   *
   * @return {@code true} if the loaded status is temporarily applied, {@code false} otherwise
   */
  public boolean isTemporarilyApplied()
  {
    return (loadstatus == IBMiPTFLoadedStatus.TEMPORARILY_APPLIED);
  }
  
  /**
   * Set the product ID.  Used when listing a single product
   * 
   * @param product The product ID
   * @return This PTF
   */
  private IBMiPTF setProduct(String product)
  {
    // This is the only write to product after construction, which is why product is not final.
    this.product = product;
    return this;
  }
  
  /**
   * Show a String representation of the object
   */
  @Override
  public String toString()
  {
    return new APIDebugBuilder()
                 .addAttribute("Format:", apiformat)
                 .addAttribute("PTF:", name)
                 .addAttribute("Release:", release)
                 .addAttribute("Product:", product)
                 .addAttribute("Product Option:", productoption)
                 .addAttribute("Product Load ID:", productloadid)
                 .addAttribute("Minimum Product Level:", minlevel)
                 .addAttribute("Maximum Product Level:", maxlevel)
                 .addAttribute("Loaded Status:", loadstatus.toString())
                 .addAttributeIf("Status Timestamp:", statustime, (statustime != null))
                 .addAttribute("IPL Action:", iplaction)
                 .addAttribute("Action Pending:", actionpending)
                 .addAttribute("Action Required:", actionrequired)
                 .addAttribute("Cover Letter Status:", coverletterstatus)
                 .addAttribute("On-Order Status:", onorderstatus)
                 .addAttribute("Save File Status:", savefilestatus)
                 .addAttribute("  Name:", savefilename)
                 .addAttribute("  Library:", savefilelibrary)
                 .addAttribute("Superseded By:", supersededby)
                 .addAttribute("Latest Superseding:", latestsupersede)
                 .addAttribute("Product Status:", productstatus)
                 .addAttribute("Omit Status:", omitstatus)
                 .addAttribute("Pre-Apply Status:", preapplystatus)
                 .toString();
  }
  
  /**
   * Return a short summary for this PTF
   * 
   * @return The summary
   */
  public String toSummaryString()
  {
    // Each ID is padded to 8 characters, so 7-character IDs line up with one space between
    // columns. A null product prints as "null".
    return String.format(
        "%-8s%-8s%-8sStatus=%s, IPL Action=%s",
        product,
        name,
        supersededby,
        loadstatus,
        iplaction);
  }
  
  /**
   * Build the product information parameter for the list PTFs API
   * 
   * @param system System object
   * @param product The product ID
   * @param release The release code
   * @param optionCode The option code
   * @param loadID The product load ID
   * @return Parameter
   * @throws Exception If a problem occurs
   */
  private static byte[] buildProductInformationParameter(APISystem system, String product, String release, String optionCode, String loadID) throws Exception
  {
    APIStructureBuilder builder = system.createStructureBuilder();
    // The lengths add up to a 50-byte structure: 7 + 6 + 4 + 10 + 1 + 1 + 21. The order and widths
    // must match what the list PTFs API expects.
    builder.addString(product, 7);
    builder.addString(release, 6);
    builder.addString(optionCode, 4);
    builder.addString(loadID, 10);
    builder.addString("0", 1);          // Reserved
    builder.addString("0", 1);          // Reserved
    builder.addNullBytes(21);           // Reserved
    return builder.getStructure();
  }
  
  /**
   * Build the PTF info parameter
   * 
   * @param system System object
   * @param ptfID PTF ID
   * @return Parameter
   * @throws Exception If a problem occurs
   */
  private static byte[] buildPTFInfoParameter(APISystem system, String ptfID) throws Exception
  {
    APIStructureBuilder builder = system.createStructureBuilder();
    // The fields before the integer take 20 bytes (7 + 7 + 6), and the fields after it take 26
    // bytes (1 + 25).
    builder.addString(ptfID, 7);
    builder.addString("*ONLY", 7);
    builder.addString("", 6);               // Reserved
    builder.addInteger(0);                  // Reserved
    builder.addString("0", 1);              // Reserved
    builder.addString("", 25);              // Reserved
    return builder.getStructure();
  }
  
  /**
   * Create a PTF object from API data
   *
   * @param system Source system object
   * @param data API data
   * @param offset Data offset
   * @param apiformat API format (GRPR0300, PTFL0100 or PTFR0100)
   * @return PTF
   * @throws APIException If a problem occurs
   */
  static IBMiPTF createPTF(APISystem system, byte[] data, int offset, String apiformat) throws APIException
  {
    return new IBMiPTF(system, data, offset, apiformat);
  }
  
  /**
   * Return information on a single PTF
   *
   * @param system Source system object
   * @param ptf PTF ID
   * @return PTF, or {@code null} if the PTF was not found
   * @throws Exception If a problem occurs
   */
  static IBMiPTF getPTF(APISystem system, String ptf) throws Exception
  {
    // Retrieve PTF info
    
    APIProgram program = system.createAPIProgram(API.RETRIEVE_PROGRAM_TEMPORARY_FIX_INFO);
    program.addReceiverVariable(RETRIEVE_RECEIVER_SIZE);
    program.addInputParameter(IBMiPTF.buildPTFInfoParameter(system, ptf));
    program.addFormatParameter();
    program.addErrorParameter();
    if (!program.run())
    {
      // A not-found message turns into a null result instead of an exception.
      if (program.checkExpectedMessage(ID_PTF_NOT_FOUND))
        return null;
    }
    
    // The receiver is parsed from offset 0 using whatever format the API program is set up with.
    byte[] data = program.getOutputData(0);
    return IBMiPTF.createPTF(system, data, 0, program.getAPI().format);
  }

  /**
   * Return a list of PTFs associated with a product
   *
   * @param system Source system object
   * @param productID Product ID
   * @param release Product release
   * @param optionCode Product option
   * @param loadID Product load ID
   * @return PTF list
   * @throws Exception If a problem occurs
   */
  static ArrayList<IBMiPTF> listPTFs(APISystem system, String productID, String release, String optionCode, String loadID) throws Exception
  {
    ArrayList<IBMiPTF> list = new ArrayList<>();
    // Product IDs must be exactly 7 characters to fill the 7-byte field. Any other length, or
    // null, returns an empty list without calling the API.
    if ((productID == null) || (productID.length() != 7))
      return list;
    
    // "PTF" plus the 7-character product ID gives a 10-character user space name. The space is 1
    // MiB, which is 1,048,576 bytes.
    APIUserSpace userspace = system.createAPIUserSpace(String.format("PTF%s", productID), 1024 * 1024);
    byte[] prodInfo = IBMiPTF.buildProductInformationParameter(system, productID, release, optionCode, loadID);
    APIProgram program = system.createAPIProgram(API.LIST_PROGRAM_TEMPORARY_FIXES);
    // The qualified user space name is passed as a 20-byte field.
    program.addInputParameter(userspace.getQualifiedName(), 20);
    program.addInputParameter(prodInfo);
    program.addFormatParameter();
    program.addErrorParameter();
    
    // If the product is not installed, then return an empty list
    
    if (!program.run())
    {
      // Only the product-not-installed message maps to an empty list.
      if (program.checkExpectedMessage(ID_PRODUCT_NOT_INSTALLED))
        return list;
    }
    
    // Test list for completion 
    
    APIUserSpaceListInformation info = userspace.getListInformation();
    // A partial list throws instead of returning a truncated result.
    if (!info.isInformationComplete())
      APIUtilities.throwExceptionMRI("EXCEPTION_PTF_LIST_INCOMPLETE");
    
    // Pull the data out of the list
    
    int entries = info.getNumberOfEntries();
    // Entries are stepped by the size the list reports, not by a fixed format length, so longer
    // entries still parse. For example, with an entry size of 80, entry 2 starts at byte 160.
    int size = info.getEntrySize();
    byte[] data = userspace.getListData();
    
    for (int i = 0; i < entries; i++)
    {
      
      // Build the PTF object
      
      IBMiPTF ptf = new IBMiPTF(system, data, (i * size), program.getAPI().format);
      // Each entry gets the caller's product ID, because the list entry may not carry it.
      ptf.setProduct(productID);
      
      list.add(ptf);
    }
    
    return list;
  }
}
