package com.ibm.as400.api;

/**
 * Software agreement retrieval class.  The class is backed
 * by the retrieve software agreement API
 */
public class IBMiSoftwareAgreement
{
  
  // -------------------------------------------------------------------------------------
  // Constants
  // -------------------------------------------------------------------------------------

  /**
   * The base product option
   */
  public static final String PRODUCT_BASE = "0000";
  
  // -------------------------------------------------------------------------------------
  // Instance fields
  // -------------------------------------------------------------------------------------

  /**
   * The agreement acceptance status
   */
  private final String     accepted;
        
  /**
   * The product option for this agreement
   */
  private final String     option;
  
  /**
   * The product ID for the agreement
   */
  private final String     product;
  
  /**
   * The product release for the agreement
   */
  private final String     release;

  // -------------------------------------------------------------------------------------
  // Constructors
  // -------------------------------------------------------------------------------------
  
  /**
   * Constructor
   * 
   * @param system System object
   * @param product A product ID
   * @param release A product release
   * @param option A product option
   * @param data API data
   */
  private IBMiSoftwareAgreement(APISystem system, String product, String release, String option, byte[] data)
  {
    this.product = product;
    this.release = release;
    this.option = option;
    
    // The acceptance flag is at offset 8
    
    APIStructureReader reader = system.createStructureReader(data, 8);
    accepted = reader.getString(1);
  }
  
  /**
   * Get the product release
   * 
   * @return The release
   */
  public String getRelease()
  {
    return release;
  }

  /**
   * Get the product ID
   * 
   * @return The product ID
   */
  public String getProduct()
  {
    return product;
  }

  /**
   * Get the product option ID
   * 
   * @return The product option ID
   */
  public String getOption()
  {
    return option;
  }
  
  /**
   * Get the agreement status
   * 
   * @return The status
   */
  public boolean hasBeenAccepted()
  {
    return "1".equals(accepted);
  }

  /**
   * Show a String representation of the object
   * 
   * @return Debug string
   */
  @Override
  public String toString()
  {
    return new APIDebugBuilder()
                 .addAttribute("Product:", product)
                 .addAttribute("Release:", release)
                 .addAttribute("Option:", option)
                 .addAttribute("Accepted:", accepted)
                 .toString();
  }

  /**
   * Return a data summary of the agreement
   * 
   * @return Summary string
   */
  public String toSummaryString()
  {
    String status = "UNKNOWN";
    switch (accepted)
    {
      case "1": status = "ACCEPTED"; break;
      case "0": status = "NOT ACCEPTED"; break;
    }
    
    String alteredOption = option;
    switch (alteredOption)
    {
      case IBMiSoftwareAgreement.PRODUCT_BASE:
        alteredOption = "*BASE";
        break;
        
      default:
        while (alteredOption.startsWith("0"))
          alteredOption = alteredOption.substring(1);
        break;
    }
    
    return String.format("LICENSE: %-6s %-7s-%-5s %s=%s", release, product, alteredOption, accepted, status);
  }
  
  // -------------------------------------------------------------------------------------
  // Internal APIs
  // -------------------------------------------------------------------------------------

  /**
   * Run the retrieve software agreement API
   * 
   * @param system System object
   * @param product The product ID
   * @param release The product release
   * @param option The product option ID
   * @return Software agreement object
   * @throws Exception If a problem occurs
   */
  static IBMiSoftwareAgreement getSoftwareAgreement(APISystem system, String product, String release, String option) throws Exception
  {
    APIProgram program = system.createAPIProgram(API.RETRIEVE_SOFTWARE_AGREEMENT);
    program.addReceiverVariable(20);
    program.addFormatParameter();
    program.addInputParameter(product, 7);
    program.addInputParameter(release, 6);
    program.addInputParameter(option, 4);
    program.addErrorParameter();
    program.runOrFail();
    
    byte[] buffer = program.getOutputData(0);
    return new IBMiSoftwareAgreement(system, product, release, option, buffer);
  }
}
