package com.ibm.as400.api;

import com.ibm.as400.access.SpooledFile;

import java.time.LocalDateTime;

/**
 * Spooled file retrieval class.  This is a partial implementation of the API.  Add fields
 * as necessary to the private constructor.  The intended use for this object
 * is as a pointer to allow us to browse the output queue.  The key method
 * is {@link #getSpooledFile()}
 */
@Copyright(value="COPYRIGHT 2023,2025")
public class IBMiSpooledFile
{

  // -------------------------------------------------------------------------------------
  // Instance fields
  // -------------------------------------------------------------------------------------

  /**
   * The format of the object
   */
  private final String          apiformat;
  
  /**
   * The create timestamp
   */
  private final LocalDateTime createtimestamp;
  
  /**
   * The spooled file name
   */
  private final String          filename;
  
  /**
   * The spooled file number
   */
  private final int             filenumber;
  
  /**
   * The job name for the spooled file
   */
  private final String          jobname;
  
  /**
   * The spooled file job number
   */
  private final String          jobnumber;
  
  /**
   * The spooled file
   */
  private final SpooledFile     spooledfile;
  
  /**
   * The system name
   */
  private final String          systemname;
  
  /**
   * The user name of the spooled file
   */
  private final String          username;
  
  // -------------------------------------------------------------------------------------
  // Constants
  // -------------------------------------------------------------------------------------

  /**
   * Message for last spooled file not found
   */
  private static final String ID_NO_SPLF_JOB = "CPF333A";
  
  // -------------------------------------------------------------------------------------
  // Constructors
  // -------------------------------------------------------------------------------------
  
  /**
   * Constructor
   * 
   * @param system System object
   * @param data API data
   * @param offset Data offset
   * @param apiformat API format (SPRL0100)
   * @throws APIException If a problem occurs
   */
  private IBMiSpooledFile(APISystem system, byte[] data, int offset, String apiformat) throws APIException
  {
    if (apiformat == null)
      apiformat = "[null]";
    this.apiformat = apiformat;
    APIStructureReader reader = system.createStructureReader(data, offset).setTrimStrings(true);
    
    // Pull the fields from the structure
    
    switch (apiformat)
    {
      
      // +--------------+------------+------------------------------
      // | Field        |            | Description
      // +--------------+------------+------------------------------
      // | Offset | Type| Size       | Text
      // |    0   CHAR |   10       | Spooled file name
      // |   10   CHAR |   10       | Job name
      // |   20   CHAR |   10       | User name
      // |   30   CHAR |    6       | Job number
      // |   36   BIN  |    4       | Spooled file number
      // |   40   CHAR |    8       | System name
      // |   48   CHAR |    7       | Create date
      // |   55   CHAR |    1       | Reserved
      // |   56   CHAR |    6       | Create time
      // +--------------+------------+------------------------------
      
      case "SPRL0100":
      {
        
        // Verify returned length
        
        APIUtilities.checkMinimumAvailableReturned(this, apiformat, reader, 70);
        
        filename = reader.getString(10);
        jobname = reader.getString(10);
        username = reader.getString(10);
        jobnumber = reader.getString(6);
        filenumber = reader.getInteger();
        systemname = reader.getString(8);
        String date = reader.getString(7);
        reader.skip(1);
        String time = reader.getString(6);
        spooledfile = new SpooledFile(system.getSystem(), filename, filenumber, jobname, username, jobnumber, systemname, date, time);
        createtimestamp = LocalDateTime.of(APIDateFormat.CYYMMDD.parse(date), APITimeFormat.HHMMSS.parse(time));
        break;
      }
      
      default:
        throw APIUtilities.buildExceptionMRI("EXCEPTION_FORMAT_NOT_KNOWN", this, apiformat);
    }
  }
  
  /**
   * Retrieve the spooled file.  The returned object is the IBM Toolbox
   * for Java object.  Use this object to process the spooled file.
   * 
   * @return The spooled file
   */
  public SpooledFile getSpooledFile()
  {
    return spooledfile;
  }
  
  /**
   * Show a String representation of the object
   */
  @Override
  public String toString()
  {
    return new APIDebugBuilder()
                 .addAttribute("Format:", apiformat)
                 .addAttribute("SPLF Name:", filename)
                 .addAttribute("SPLF Number:", filenumber)
                 .addAttribute("Job Name:", jobname)
                 .addAttribute("User Name:", username)
                 .addAttribute("Job Number:", jobnumber)
                 .addAttribute("System Name:", systemname)
                 .addAttribute("Timestamp:", createtimestamp)
                 .toString();
  }

  // -------------------------------------------------------------------------------------
  // Internal APIs
  // -------------------------------------------------------------------------------------

  /**
   * Return the last spooled file, as defined by the retrieve last spooled file API.
   * 
   * @param system The source system
   * @return The last spooled file, {@code null} if one was not found
   * @throws Exception If a problem occurs
   */
  static IBMiSpooledFile getLastSpooledFile(APISystem system) throws Exception
  {
    APIProgram program = system.createAPIProgram(API.RETRIEVE_LAST_SPOOLED_FILE);
    program.addReceiverVariable(100);
    program.addFormatParameter();
    program.addErrorParameter();
    if (!program.run())
    {
      if (program.checkExpectedMessage(ID_NO_SPLF_JOB))
        return null;
    }
    return new IBMiSpooledFile(system, program.getOutputData(0), 0, program.getAPI().format);
  }
}
