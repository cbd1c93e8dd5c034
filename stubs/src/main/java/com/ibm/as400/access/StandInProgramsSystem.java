/*
 * STAND-IN: not part of the IBM Toolbox for Java.
 * Single (non-list) APIs of the stand-in IBM i system, registered through
 * StandInProgramsHardware: Retrieve Software Agreement (QLPRAGR), Allocate LIC
 * Space (QLPALCSP), Retrieve Configuration Status (QDCRCFGS), Retrieve TLS
 * Attributes (QsoRtvTLSA), Retrieve Identity of Last Spooled File (QSPRILSP),
 * Get System Service Tools Data (QSMGSSTD: runs the advanced analysis macro
 * and prints its output into a spooled file of the connection's server job),
 * Retrieve Cluster Information (QcstRetrieveClusterInfo), Retrieve Collection
 * Services Attributes (QypsRtvColSrvAttributes), Retrieve Command Definition
 * (QCDRCMDD), the Domino server APIs of QNOTES/QNNINLDS and Retrieve Exit
 * Information (QusRetrieveExitInformation). Each one reads and, where IBM i
 * would, changes the tables of the stand-in system (seed:
 * standin-api-hardware.sql).
 */
package com.ibm.as400.access;

import static com.ibm.as400.access.StandInApiData.bin4;
import static com.ibm.as400.access.StandInApiData.intNum;
import static com.ibm.as400.access.StandInApiData.rawStr;
import static com.ibm.as400.access.StandInApiData.trimmedText;
import static com.ibm.as400.access.StandInPrograms.formatNotValid;
import static com.ibm.as400.access.StandInPrograms.receiver;

import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Single APIs of the stand-in system.
 */
final class StandInProgramsSystem
{
  /** IPL needed before the LIC space is allocated (QLPALCSP output). */
  private static final byte IPL_REQUIRED = (byte) 0xF1;
  private static final byte NO_IPL_REQUIRED = (byte) 0xF0;

  /** Printer file of the advanced analysis output. */
  private static final String SST_PRINTER_FILE = "QPCSMPRT";

  private StandInProgramsSystem()
  {
  }

  static void register(Map<String, StandInPrograms.Handler> handlers)
  {
    handlers.put(StandInPrograms.key("QSYS", "QLPRAGR", null), StandInProgramsSystem::retrieveSoftwareAgreement);
    handlers.put(StandInPrograms.key("QSYS", "QLPALCSP", null), StandInProgramsSystem::allocateLICSpace);
    handlers.put(StandInPrograms.key("QSYS", "QDCRCFGS", null), StandInProgramsSystem::retrieveConfigurationStatus);
    handlers.put(StandInPrograms.key("QSYS", "QSOTLSA", "QsoRtvTLSA"), StandInProgramsSystem::retrieveTLSAttributes);
    handlers.put(StandInPrograms.key("QSYS", "QSPRILSP", null), StandInProgramsSystem::retrieveLastSpooledFile);
    handlers.put(StandInPrograms.key("QSYS", "QSMGSSTD", null), StandInProgramsSystem::getSystemServiceToolsData);
    handlers.put(StandInPrograms.key("QSYS", "QCSTCTL1", "QcstRetrieveClusterInfo"), StandInProgramsSystem::retrieveClusterInfo);
    handlers.put(StandInPrograms.key("QSYS", "QYPSCOLL", "QypsRtvColSrvAttributes"), StandInProgramsSystem::retrieveCollectionServicesAttributes);
    handlers.put(StandInPrograms.key("QSYS", "QCDRCMDD", null), StandInProgramsSystem::retrieveCommandDefinition);
    handlers.put(StandInPrograms.key("QNOTES", "QNNINLDS", "QnninListDominoServers"), StandInProgramsSystem::listDominoServers);
    handlers.put(StandInPrograms.key("QNOTES", "QNNINLDS", "QnninRtvDominoServerI"), StandInProgramsSystem::retrieveDominoServer);
    handlers.put(StandInPrograms.key("QSYS", "QUSRGFA2", "QusRetrieveExitInformation"), StandInProgramsSystem::retrieveExitInformation);
  }

  // ---------------------------------------------------------------------------
  // QLPRAGR: format LPAG0100. Parameters: receiver, receiver length, format,
  // CHAR(7) product, CHAR(6) release, CHAR(4) option, error code.
  // Receiver: bytes returned, bytes available, CHAR(1) accepted ('1' or '0').
  // A product release without an acceptance record has not been accepted.
  // ---------------------------------------------------------------------------

  private static boolean retrieveSoftwareAgreement(AS400 system, ProgramParameter[] p, List<AS400Message> msgs) throws Exception
  {
    String format = trimmedText(p[2]);
    if (!"LPAG0100".equals(format))
    {
      return formatNotValid(msgs, format);
    }
    String product = trimmedText(p[3]).toUpperCase();
    String release = trimmedText(p[4]).toUpperCase();
    String option = trimmedText(p[5]);
    if (product.length() != 7 || !release.matches("V\\d+R\\d+M\\d+"))
    {
      return StandInPrograms.fail(msgs, "CPF3C3C", "Value for parameter product or release not valid: " + product + " " + release + ".");
    }
    if (option.isEmpty() || "*BASE".equals(option))
    {
      option = "0000";
    }
    List<Object[]> rows = system.getHost().query("SELECT ACCEPTED FROM STANDIN.SOFTWARE_AGREEMENTS "
        + "WHERE PRODUCT_ID = ? AND RELEASE_LEVEL = ? AND PRODUCT_OPTION = ?", product, release, option);
    String accepted = !rows.isEmpty() && "1".equals(rawStr(rows.get(0)[0]).trim()) ? "1" : "0";
    return receiver(p[0], new StandInApiData().bin4(12).bin4(12).text(accepted, 1).padTo(12).toByteArray());
  }

  // ---------------------------------------------------------------------------
  // QLPALCSP: Allocate Licensed Internal Code Space. Parameters: CHAR(10)
  // target release, CHAR(1) option ('0' = allocate during the next IPL),
  // CHAR(1) output (0xF1 = an IPL is needed before the space is allocated,
  // 0xF0 = the space is allocated), error code. CPF3DFA when the target
  // release is not known to this system.
  // ---------------------------------------------------------------------------

  private static boolean allocateLICSpace(AS400 system, ProgramParameter[] p, List<AS400Message> msgs) throws Exception
  {
    String target = trimmedText(p[0]).toUpperCase();
    String option = trimmedText(p[1]);
    if (!"0".equals(option))
    {
      return StandInPrograms.fail(msgs, "CPF3C3C", "Value for parameter allocation option not valid: " + option + ".");
    }
    StandInHost host = system.getHost();
    List<Object[]> rows = host.query("SELECT REQUIRED_MB, ALLOCATED_MB FROM STANDIN.LIC_SPACE_ALLOCATION WHERE TARGET_RELEASE = ?", target);
    if (rows.isEmpty())
    {
      return StandInPrograms.fail(msgs, "CPF3DFA", "Target release " + target + " not valid for allocating Licensed Internal Code space.");
    }
    boolean allocated = intNum(rows.get(0)[1]) >= intNum(rows.get(0)[0]);
    if (!allocated)
    {
      // The space is set aside during the next IPL
      host.update("UPDATE STANDIN.LIC_SPACE_ALLOCATION SET ALLOCATION_PENDING = 'Y', REQUESTED = CURRENT_TIMESTAMP WHERE TARGET_RELEASE = ?",
          target);
    }
    StandInPrograms.output(p[2], new byte[] { allocated ? NO_IPL_REQUIRED : IPL_REQUIRED });
    return true;
  }

  // ---------------------------------------------------------------------------
  // QDCRCFGS: format CFGS0100. Parameters: receiver, receiver length, format,
  // CHAR(10) description type (*NWSD, *LIND, ...), CHAR(10) name, error code.
  // Receiver: bytes returned, bytes available, BIN4 status, CHAR(7) date
  // CYYMMDD, CHAR(6) time, CHAR(20) status text, CHAR(10) job name, CHAR(10) job
  // user, CHAR(6) job number, CHAR(10) pass-through device, reserved.
  // ---------------------------------------------------------------------------

  private static boolean retrieveConfigurationStatus(AS400 system, ProgramParameter[] p, List<AS400Message> msgs) throws Exception
  {
    String format = trimmedText(p[2]);
    if (!"CFGS0100".equals(format))
    {
      return formatNotValid(msgs, format);
    }
    String type = trimmedText(p[3]).toUpperCase();
    String name = trimmedText(p[4]).toUpperCase();
    List<Object[]> rows = system.getHost().query("SELECT CURRENT_STATUS, STATUS_TEXT, JOB_NAME, JOB_USER, JOB_NUMBER, PASSTHROUGH_DEVICE "
        + "FROM STANDIN.CONFIGURATION_STATUS WHERE DESCRIPTION_TYPE = ? AND DESCRIPTION_NAME = ?", type, name);
    if (rows.isEmpty())
    {
      return StandInPrograms.fail(msgs, "CPF9801", "Object " + name + " in library QSYS not found.");
    }
    Object[] row = rows.get(0);
    LocalDateTime now = LocalDateTime.now();
    StandInApiData out = new StandInApiData().bin4(108).bin4(108)
        .bin4(intNum(row[0]))
        .text(cyymmdd(now), 7)
        .text(now.format(DateTimeFormatter.ofPattern("HHmmss")), 6)
        .text(rawStr(row[1]), 20)
        .text(rawStr(row[2]), 10)
        .text(rawStr(row[3]), 10)
        .text(rawStr(row[4]), 6)
        .text(rawStr(row[5]), 10)
        .padTo(108);
    return receiver(p[0], out.toByteArray());
  }

  // ---------------------------------------------------------------------------
  // QsoRtvTLSA: format TLSA0100. Parameters: format, receiver, receiver length,
  // error code. Receiver: lists of BIN2 identifiers, each followed by a BIN4
  // count: protocols supported/eligible/default (10 each), cipher suites
  // supported/eligible/default (64 each), signature algorithms supported/
  // default, certificate signature algorithms supported/default, named curves
  // supported/default (32 each); BIN4 minimum RSA key size, BIN4
  // renegotiation, reserved BIN4, BIN4 handshake counts SSLv3, TLSv1.0, 1.1,
  // 1.2, 1.3, BIN4 OCSP setting, 64 reserved bytes, BIN2 flags.
  // ---------------------------------------------------------------------------

  private static boolean retrieveTLSAttributes(AS400 system, ProgramParameter[] p, List<AS400Message> msgs) throws Exception
  {
    String format = trimmedText(p[0]);
    if (!"TLSA0100".equals(format))
    {
      return formatNotValid(msgs, format);
    }
    Map<String, String> a = new java.util.HashMap<>();
    for (Object[] row : system.getHost().query("SELECT ATTRIBUTE_NAME, ATTRIBUTE_VALUE FROM STANDIN.TLS_ATTRIBUTES"))
    {
      a.put(rawStr(row[0]).trim().toUpperCase(), rawStr(row[1]).trim());
    }
    StandInApiData out = new StandInApiData();
    idList(out, a.get("SUPPORTED_PROTOCOLS"), 10);
    idList(out, a.get("ELIGIBLE_PROTOCOLS"), 10);
    idList(out, a.get("DEFAULT_PROTOCOLS"), 10);
    idList(out, a.get("SUPPORTED_CIPHER_SUITES"), 64);
    idList(out, a.get("ELIGIBLE_CIPHER_SUITES"), 64);
    idList(out, a.get("DEFAULT_CIPHER_SUITES"), 64);
    idList(out, a.get("SUPPORTED_SIGNATURE_ALGORITHMS"), 32);
    idList(out, a.get("DEFAULT_SIGNATURE_ALGORITHMS"), 32);
    idList(out, a.get("SUPPORTED_CERTIFICATE_SIGNATURE_ALGORITHMS"), 32);
    idList(out, a.get("DEFAULT_CERTIFICATE_SIGNATURE_ALGORITHMS"), 32);
    idList(out, a.get("SUPPORTED_NAMED_CURVES"), 32);
    idList(out, a.get("DEFAULT_NAMED_CURVES"), 32);
    out.bin4(integer(a.get("MINIMUM_RSA_KEY_SIZE")))
        .bin4(integer(a.get("RENEGOTIATION")))
        .bin4(0)
        .bin4(integer(a.get("HANDSHAKES_SSLV3")))
        .bin4(integer(a.get("HANDSHAKES_TLSV1")))
        .bin4(integer(a.get("HANDSHAKES_TLSV1.1")))
        .bin4(integer(a.get("HANDSHAKES_TLSV1.2")))
        .bin4(integer(a.get("HANDSHAKES_TLSV1.3")))
        .bin4(integer(a.get("OCSP_CERTIFICATE_REVOCATION")))
        .bytes(new byte[64])
        .bin2(Integer.parseInt(a.getOrDefault("FLAGS", "0000"), 16));
    return receiver(p[1], out.toByteArray());
  }

  /** Adds up to max BIN2 identifiers (hexadecimal, comma-separated), zero-filled, then the BIN4 count. */
  private static void idList(StandInApiData out, String hexList, int max)
  {
    int count = 0;
    if (hexList != null)
    {
      for (String id : hexList.split(","))
      {
        if (!id.trim().isEmpty() && count < max)
        {
          out.bin2(Integer.parseInt(id.trim(), 16));
          count++;
        }
      }
    }
    for (int i = count; i < max; i++)
    {
      out.bin2(0);
    }
    out.bin4(count);
  }

  private static int integer(String value)
  {
    try
    {
      return value == null ? 0 : Integer.parseInt(value);
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }

  // ---------------------------------------------------------------------------
  // QSPRILSP: format SPRL0100. Parameters: receiver, receiver length, format,
  // error code. Receiver: bytes returned, bytes available, CHAR(10) spooled
  // file, CHAR(10) job name, CHAR(10) user, CHAR(6) job number, BIN4 spooled
  // file number, CHAR(8) system, CHAR(7) create date CYYMMDD, reserved CHAR(1),
  // CHAR(6) create time. The last spooled file of the connection's server job
  // (STANDIN.SPOOLED_FILES); CPF333A when the job has none.
  // ---------------------------------------------------------------------------

  private static boolean retrieveLastSpooledFile(AS400 system, ProgramParameter[] p, List<AS400Message> msgs) throws Exception
  {
    String format = trimmedText(p[2]);
    if (!"SPRL0100".equals(format))
    {
      return formatNotValid(msgs, format);
    }
    Job job = system.getServerJob();
    List<Object[]> rows = system.getHost().query("SELECT SPOOLED_FILE_NAME, JOB_NAME, JOB_USER, JOB_NUMBER, FILE_NUMBER, JOB_SYSTEM, CREATE_TIMESTAMP "
        + "FROM STANDIN.SPOOLED_FILES WHERE JOB_NAME = ? AND JOB_USER = ? AND JOB_NUMBER = ? "
        + "ORDER BY CREATE_TIMESTAMP DESC, FILE_NUMBER DESC FETCH FIRST 1 ROW ONLY",
        job.getName(), job.getUser(), job.getNumber());
    if (rows.isEmpty())
    {
      return StandInPrograms.fail(msgs, "CPF333A", "No spooled file created for job " + job.getNumber() + "/" + job.getUser() + "/" + job.getName() + ".");
    }
    Object[] row = rows.get(0);
    LocalDateTime created = ((Timestamp) row[6]).toLocalDateTime();
    StandInApiData out = new StandInApiData().bin4(70).bin4(70)
        .text(rawStr(row[0]), 10)
        .text(rawStr(row[1]), 10)
        .text(rawStr(row[2]), 10)
        .text(rawStr(row[3]), 6)
        .bin4(intNum(row[4]))
        .text(rawStr(row[5]), 8)
        .text(cyymmdd(created), 7)
        .text("", 1)
        .text(created.format(DateTimeFormatter.ofPattern("HHmmss")), 6);
    return receiver(p[0], out.toByteArray());
  }

  // ---------------------------------------------------------------------------
  // QSMGSSTD: format SSTD0100. Parameters: CHAR(*) macro name, BIN4 length of
  // the name, format, error code. Runs the advanced analysis macro and prints
  // its output into spooled file QPCSMPRT of the connection's server job.
  // CPF7216 when the system does not allow the API (STANDIN.SST_SETTINGS
  // SST_API_SUPPORTED), CPF7217 with reason code 00000001 when the user
  // profile is not linked to a service tools user ID, 00000002 when that ID
  // lacks the advanced analysis privilege (STANDIN.SERVICE_TOOLS_USERS).
  // ---------------------------------------------------------------------------

  private static boolean getSystemServiceToolsData(AS400 system, ProgramParameter[] p, List<AS400Message> msgs) throws Exception
  {
    String format = trimmedText(p[2]);
    if (!"SSTD0100".equals(format))
    {
      return formatNotValid(msgs, format);
    }
    byte[] request = p[0].getInputData();
    int length = Math.min(bin4(p[1].getInputData(), 0), request == null ? 0 : request.length);
    String macro = trimmedText(request, 0, length).toUpperCase();
    StandInHost host = system.getHost();
    if (!"YES".equalsIgnoreCase(setting(host, "SST_API_SUPPORTED", "NO")))
    {
      return StandInPrograms.fail(msgs, "CPF7216", "Get System Service Tools Data API not supported on this system.");
    }
    List<Object[]> users = host.query("SELECT SERVICE_TOOLS_USER, ADVANCED_ANALYSIS FROM STANDIN.SERVICE_TOOLS_USERS WHERE USER_PROFILE = ?",
        system.getUserId());
    if (users.isEmpty() || rawStr(users.get(0)[0]).trim().isEmpty())
    {
      msgs.add(new AS400Message("CPF7217", "Not authorized to get system service tools data.",
          "Cause . . . . . :   The request to get system service tools data was not allowed. Reason code 00000001: user profile "
              + system.getUserId() + " is not linked to a service tools user ID."));
      return false;
    }
    if (!"Y".equalsIgnoreCase(rawStr(users.get(0)[1]).trim()))
    {
      msgs.add(new AS400Message("CPF7217", "Not authorized to get system service tools data.",
          "Cause . . . . . :   The request to get system service tools data was not allowed. Reason code 00000002: service tools user ID "
              + rawStr(users.get(0)[0]).trim() + " does not have the privilege to use advanced analysis."));
      return false;
    }
    List<String> lines = new ArrayList<>();
    LocalDateTime now = LocalDateTime.now();
    lines.add("System Service Tools - Advanced Analysis       " + now.format(DateTimeFormatter.ofPattern("MM/dd/yy HH:mm:ss")));
    lines.add("Service tools user: " + rawStr(users.get(0)[0]).trim());
    lines.add("");
    lines.add("Running macro: " + macro);
    lines.addAll(runMacro(host, macro));
    printSpooledFile(system, SST_PRINTER_FILE, String.join("\n", lines));
    return true;
  }

  /** The output lines of an advanced analysis macro, computed from the stand-in's tables. */
  private static List<String> runMacro(StandInHost host, String macro) throws Exception
  {
    List<String> out = new ArrayList<>();
    if ("INSTALLCHECKSPACE".equals(macro))
    {
      int required = integer(setting(host, "INSTALL_CONTIGUOUS_REQUIRED_MB", "0"));
      int largest = integer(setting(host, "INSTALL_CONTIGUOUS_LARGEST_FREE_MB", "0"));
      out.add(String.format("Contiguous storage needed for the install  . . : %8d MB", required));
      out.add(String.format("Largest contiguous free storage  . . . . . . . : %8d MB", largest));
      if (largest >= required)
      {
        out.add("Check successful: the contiguous install space exists.");
      }
      else
      {
        out.add("Error: the contiguous install space is not available; eligible objects would be placed in QRCYnnnnn libraries.");
      }
    }
    else
    {
      out.add("Macro " + macro + " not found.");
    }
    return out;
  }

  /** Adds a spooled file to the connection's server job. */
  private static void printSpooledFile(AS400 system, String file, String data) throws Exception
  {
    Job job = system.getServerJob();
    StandInHost host = system.getHost();
    synchronized (host)
    {
      List<Object[]> rows = host.query("SELECT COALESCE(MAX(FILE_NUMBER), 0) FROM STANDIN.SPOOLED_FILES "
          + "WHERE JOB_NAME = ? AND JOB_USER = ? AND JOB_NUMBER = ?", job.getName(), job.getUser(), job.getNumber());
      int number = intNum(rows.get(0)[0]) + 1;
      String systemName = host.getSystemName();
      host.update("INSERT INTO STANDIN.SPOOLED_FILES (SPOOLED_FILE_NAME, FILE_NUMBER, JOB_NAME, JOB_USER, JOB_NUMBER, JOB_SYSTEM, "
          + "USER_DATA, CREATE_TIMESTAMP, DATA) VALUES (?, ?, ?, ?, ?, ?, '', ?, ?)",
          file, number, job.getName(), job.getUser(), job.getNumber(),
          systemName.length() > 8 ? systemName.substring(0, 8) : systemName, Timestamp.valueOf(LocalDateTime.now()), data);
    }
  }

  private static String setting(StandInHost host, String name, String defaultValue) throws Exception
  {
    List<Object[]> rows = host.query("SELECT SETTING_VALUE FROM STANDIN.SST_SETTINGS WHERE SETTING_NAME = ?", name);
    return rows.isEmpty() ? defaultValue : rawStr(rows.get(0)[0]).trim();
  }

  // ---------------------------------------------------------------------------
  // QcstRetrieveClusterInfo: format RCLI0100. Parameters: receiver, receiver
  // length, format, error code. Receiver: bytes returned, bytes available,
  // CHAR(10) cluster name, reserved CHAR(2), BIN4 current cluster version,
  // BIN4 current cluster modification level, CHAR(10) cluster message queue,
  // CHAR(10) its library. The cluster this node is an active member of
  // (STANDIN.CLUSTER_INFO); CPFBB26 when the node is in no active cluster.
  // ---------------------------------------------------------------------------

  private static boolean retrieveClusterInfo(AS400 system, ProgramParameter[] p, List<AS400Message> msgs) throws Exception
  {
    String format = trimmedText(p[2]);
    if (!"RCLI0100".equals(format))
    {
      return formatNotValid(msgs, format);
    }
    List<Object[]> rows = system.getHost().query("SELECT CLUSTER_NAME, CURRENT_CLUSTER_VERSION, CURRENT_MODIFICATION_LEVEL, "
        + "MESSAGE_QUEUE, MESSAGE_QUEUE_LIBRARY FROM STANDIN.CLUSTER_INFO WHERE NODE_STATUS = 'ACTIVE'");
    if (rows.isEmpty())
    {
      return StandInPrograms.fail(msgs, "CPFBB26", "Cluster Resource Services not active or not responding.");
    }
    Object[] row = rows.get(0);
    StandInApiData out = new StandInApiData().bin4(48).bin4(48)
        .text(rawStr(row[0]), 10)
        .text("", 2)
        .bin4(intNum(row[1]))
        .bin4(intNum(row[2]))
        .text(rawStr(row[3]), 10)
        .text(rawStr(row[4]), 10);
    return receiver(p[0], out.toByteArray());
  }

  // ---------------------------------------------------------------------------
  // QypsRtvColSrvAttributes: format SCAI1000. Parameters: receiver, receiver
  // length, format, error code. Receiver: bytes returned, bytes available,
  // BIN4 default interval (seconds), CHAR(10) collection library, reserved
  // CHAR(2), BIN4 *MGTCOL retention (hours, -1 = *PERM), BIN4 cycle time
  // (seconds after midnight), BIN4 cycle interval (hours), CHAR(10) default
  // collection profile, CHAR(10) current profile (*NONE when not collecting),
  // CHAR(1) create database files (Y/N), reserved CHAR(3), BIN4 database file
  // retention (days, -1 = *PERM). From STANDIN.COLLECTION_SERVICES.
  // ---------------------------------------------------------------------------

  private static boolean retrieveCollectionServicesAttributes(AS400 system, ProgramParameter[] p, List<AS400Message> msgs) throws Exception
  {
    String format = trimmedText(p[2]);
    if (!"SCAI1000".equals(format))
    {
      return formatNotValid(msgs, format);
    }
    List<Object[]> rows = system.getHost().query("SELECT DEFAULT_INTERVAL, COLLECTION_LIBRARY, MGTCOL_RETENTION_HOURS, CYCLE_TIME, "
        + "CYCLE_INTERVAL, DEFAULT_PROFILE, CURRENT_PROFILE, CREATE_DATABASE_FILES, DB_FILE_RETENTION_DAYS FROM STANDIN.COLLECTION_SERVICES");
    if (rows.isEmpty())
    {
      return StandInPrograms.fail(msgs, "CPF9801", "Collection Services attributes not found.");
    }
    Object[] row = rows.get(0);
    StandInApiData out = new StandInApiData().bin4(64).bin4(64)
        .bin4(intNum(row[0]))
        .text(rawStr(row[1]), 10)
        .text("", 2)
        .bin4(intNum(row[2]))
        .bin4(intNum(row[3]))
        .bin4(intNum(row[4]))
        .text(rawStr(row[5]), 10)
        .text(rawStr(row[6]), 10)
        .text(rawStr(row[7]), 1)
        .text("", 3)
        .bin4(intNum(row[8]));
    return receiver(p[0], out.toByteArray());
  }

  // ---------------------------------------------------------------------------
  // QCDRCMDD: Retrieve Command Definition. Parameters: CHAR(20) qualified
  // command name, BIN4 length of the destination information, destination
  // format (DEST0100 = receiver variable), destination information (output),
  // CHAR(8) receiver format CMDD0100, error code. Receiver: bytes returned,
  // bytes available, the command definition as CDML XML in UTF-8, from
  // STANDIN.COMMAND_DEFINITIONS and STANDIN.COMMAND_PARAMETERS (DEFAULT_VALUE
  // holds the current default, as changed by CHGCMDDFT).
  // ---------------------------------------------------------------------------

  private static boolean retrieveCommandDefinition(AS400 system, ProgramParameter[] p, List<AS400Message> msgs) throws Exception
  {
    String destination = trimmedText(p[2]);
    if (!"DEST0100".equals(destination))
    {
      return formatNotValid(msgs, destination);
    }
    String format = trimmedText(p[4]);
    if (!"CMDD0100".equals(format))
    {
      return formatNotValid(msgs, format);
    }
    byte[] qualified = p[0].getInputData();
    String name = trimmedText(qualified, 0, 10).toUpperCase();
    String library = trimmedText(qualified, 10, 10).toUpperCase();
    StandInHost host = system.getHost();
    List<Object[]> commands = host.query("SELECT COMMAND_LIBRARY, COMMAND_NAME, PROMPT_TEXT, PROGRAM_LIBRARY, PROGRAM_NAME, MAX_POSITIONAL "
        + "FROM STANDIN.COMMAND_DEFINITIONS WHERE COMMAND_NAME = ? AND (COMMAND_LIBRARY = ? OR ? IN ('*LIBL', '*CURLIB', '')) "
        + "ORDER BY CASE WHEN COMMAND_LIBRARY = 'QSYS' THEN 0 ELSE 1 END, COMMAND_LIBRARY", name, library, library);
    if (commands.isEmpty())
    {
      return StandInPrograms.fail(msgs, "CPF9801", "Object " + name + " in library " + (library.isEmpty() ? "*LIBL" : library) + " not found.");
    }
    Object[] command = commands.get(0);
    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<QcdCLCmd DTDVersion=\"1\">");
    xml.append("<Cmd CmdName=\"").append(xml(rawStr(command[1]))).append("\" CmdLib=\"").append(xml(rawStr(command[0])))
        .append("\" CCSID=\"37\" Prompt=\"").append(xml(rawStr(command[2]))).append("\" MaxPos=\"").append(intNum(command[5]))
        .append("\" PgmName=\"").append(xml(rawStr(command[4]))).append("\" PgmLib=\"").append(xml(rawStr(command[3]))).append("\">");
    for (Object[] parm : host.query("SELECT KEYWORD, POSITION, PARAMETER_TYPE, LENGTH, MIN_VALUES, MAX_VALUES, DEFAULT_VALUE, "
        + "PROMPT_TEXT, RESTRICTED, SPECIAL_VALUES FROM STANDIN.COMMAND_PARAMETERS WHERE COMMAND_LIBRARY = ? AND COMMAND_NAME = ? "
        + "ORDER BY CASE WHEN POSITION > 0 THEN 0 ELSE 1 END, POSITION, KEYWORD", command[0], command[1]))
    {
      xml.append("<Parm Kwd=\"").append(xml(rawStr(parm[0]))).append('"');
      if (intNum(parm[1]) > 0)
      {
        xml.append(" PosNbr=\"").append(intNum(parm[1])).append('"');
      }
      xml.append(" KeyParm=\"NO\" Type=\"").append(xml(rawStr(parm[2]))).append('"');
      if (intNum(parm[3]) > 0)
      {
        xml.append(" Len=\"").append(intNum(parm[3])).append('"');
      }
      xml.append(" Min=\"").append(intNum(parm[4])).append("\" Max=\"").append(intNum(parm[5])).append('"');
      if (parm[6] != null)
      {
        xml.append(" Dft=\"").append(xml(rawStr(parm[6]))).append('"');
      }
      xml.append(" Prompt=\"").append(xml(rawStr(parm[7]))).append("\" Rstd=\"").append("Y".equals(rawStr(parm[8]).trim()) ? "YES" : "NO").append("\">");
      String special = rawStr(parm[9]).trim();
      if (!special.isEmpty())
      {
        xml.append("<SpcVal>");
        for (String value : special.split(","))
        {
          xml.append("<Value Val=\"").append(xml(value.trim())).append("\" MapTo=\"").append(xml(value.trim())).append("\"/>");
        }
        xml.append("</SpcVal>");
      }
      xml.append("</Parm>");
    }
    xml.append("</Cmd></QcdCLCmd>\n");
    byte[] data = xml.toString().getBytes(StandardCharsets.UTF_8);
    int room = p[3].getOutputDataLength();
    int returned = Math.min(room, 8 + data.length);
    StandInApiData out = new StandInApiData().bin4(returned).bin4(8 + data.length).bytes(data);
    return receiver(p[3], out.toByteArray());
  }

  private static String xml(String value)
  {
    return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  // ---------------------------------------------------------------------------
  // QnninListDominoServers: format DSRV0100. Parameters: receiver, receiver
  // length, format, error code. Receiver: bytes returned, bytes available,
  // BIN4 offset to the first name, BIN4 number of servers, BIN4 length of a
  // server name entry (255), the names.
  // QnninRtvDominoServerI: parameters receiver, receiver length, CHAR(255)
  // server name, BIN4 length of the name, error code. Receiver: bytes
  // returned, bytes available, the server name, ..., the status byte at offset
  // 66 (1 ended, 2 started, 3 starting, 4 ending, 5 standby).
  // Servers: STANDIN.DOMINO_SERVERS.
  // ---------------------------------------------------------------------------

  private static boolean listDominoServers(AS400 system, ProgramParameter[] p, List<AS400Message> msgs) throws Exception
  {
    String format = trimmedText(p[2]);
    if (!"DSRV0100".equals(format))
    {
      return formatNotValid(msgs, format);
    }
    List<Object[]> rows = system.getHost().query("SELECT SERVER_NAME FROM STANDIN.DOMINO_SERVERS ORDER BY SERVER_NAME");
    int room = Math.max(0, (p[0].getOutputDataLength() - 20) / 255);
    int count = Math.min(room, rows.size());
    StandInApiData out = new StandInApiData().bin4(20 + count * 255).bin4(20 + rows.size() * 255).bin4(20).bin4(count).bin4(255);
    for (int i = 0; i < count; i++)
    {
      out.text(rawStr(rows.get(i)[0]), 255);
    }
    return receiver(p[0], out.toByteArray());
  }

  private static boolean retrieveDominoServer(AS400 system, ProgramParameter[] p, List<AS400Message> msgs) throws Exception
  {
    byte[] name = p[2].getInputData();
    String server = trimmedText(name, 0, Math.min(bin4(p[3].getInputData(), 0), name == null ? 0 : name.length));
    List<Object[]> rows = system.getHost().query("SELECT SERVER_NAME, STATUS FROM STANDIN.DOMINO_SERVERS WHERE UPPER(SERVER_NAME) = ?",
        server.toUpperCase());
    if (rows.isEmpty())
    {
      return StandInPrograms.fail(msgs, "CPF3C3C", "Value for parameter Domino server name not valid: " + server + ".");
    }
    StandInApiData out = new StandInApiData().bin4(80).bin4(80).text(rawStr(rows.get(0)[0]), 58);
    byte[] data = out.padTo(80).toByteArray();
    data[66] = (byte) intNum(rows.get(0)[1]);
    return receiver(p[0], data);
  }

  // ---------------------------------------------------------------------------
  // QusRetrieveExitInformation: format EXTI0200. Parameters: CHAR(16)
  // continuation handle, receiver, receiver length, format, CHAR(20) exit
  // point, CHAR(8) exit point format, BIN4 exit program number (-1 = all),
  // exit program selection criteria, error code. Receiver: bytes returned,
  // bytes available, CHAR(16) continuation handle, BIN4 offset to the first
  // entry, BIN4 number of entries, BIN4 length of the fixed entry part; each
  // entry: BIN4 offset to the next entry, CHAR(20) exit point, CHAR(8) format,
  // CHAR(1) registered, CHAR(1) complete entry, CHAR(2) reserved, BIN4 program
  // number, CHAR(10) program, CHAR(10) library, BIN4 data CCSID, BIN4 offset to
  // the data, BIN4 data length, CHAR(1) threadsafe, CHAR(1) multithreaded job
  // action, CHAR(2) reserved, the data. Programs: QSYS2.EXIT_PROGRAM_INFO;
  // registered exit points: QSYS2.EXIT_POINT_INFO.
  // ---------------------------------------------------------------------------

  private static boolean retrieveExitInformation(AS400 system, ProgramParameter[] p, List<AS400Message> msgs) throws Exception
  {
    String format = trimmedText(p[3]);
    if (!"EXTI0200".equals(format))
    {
      return formatNotValid(msgs, format);
    }
    String point = trimmedText(p[4]).toUpperCase();
    String pointFormat = trimmedText(p[5]).toUpperCase();
    int number = bin4(p[6].getInputData(), 0);
    StandInHost host = system.getHost();
    boolean registered = !host.query("SELECT 1 FROM QSYS2.EXIT_POINT_INFO WHERE EXIT_POINT_NAME = ? AND EXIT_POINT_FORMAT = ?",
        point, pointFormat).isEmpty();
    List<Object[]> rows = host.query("SELECT EXIT_PROGRAM_NUMBER, EXIT_PROGRAM, EXIT_PROGRAM_LIBRARY, THREADSAFE, MULTITHREADED_JOB_ACTION, "
        + "EXIT_PROGRAM_DATA FROM QSYS2.EXIT_PROGRAM_INFO WHERE EXIT_POINT_NAME = ? AND EXIT_POINT_FORMAT = ? "
        + "AND (? = -1 OR EXIT_PROGRAM_NUMBER = ?) ORDER BY EXIT_PROGRAM_NUMBER", point, pointFormat, number, number);
    int room = p[1].getOutputDataLength();
    StandInApiData entries = new StandInApiData();
    int returned = 0;
    int available = 36;
    for (Object[] row : rows)
    {
      byte[] data = rawStr(row[5]).getBytes(StandInApiData.EBCDIC);
      int size = (76 + data.length + 3) / 4 * 4;
      available += size;
      if (36 + entries.length() + size > room)
      {
        continue;
      }
      int start = 36 + entries.length();
      entries.bin4(start + size)
          .text(point, 20)
          .text(pointFormat, 8)
          .text(registered ? "1" : "0", 1)
          .text("1", 1)
          .text("", 2)
          .bin4(intNum(row[0]))
          .text(rawStr(row[1]), 10)
          .text(rawStr(row[2]), 10)
          .bin4(37)
          .bin4(start + 76)
          .bin4(data.length)
          .text(yesNo(rawStr(row[3])), 1)
          .text(multithreaded(rawStr(row[4])), 1)
          .text("", 2)
          .bytes(data)
          .align4();
      returned++;
    }
    StandInApiData out = new StandInApiData().bin4(36 + entries.length()).bin4(available).bytes(new byte[16])
        .bin4(returned == 0 ? 0 : 36).bin4(returned).bin4(76).bytes(entries.toByteArray());
    return receiver(p[1], out.toByteArray());
  }

  private static String yesNo(String value)
  {
    switch (value.trim().toUpperCase())
    {
      case "YES":
      case "*YES":
      case "1":
        return "1";
      case "UNKNOWN":
      case "*UNKNOWN":
        return "2";
      default:
        return "0";
    }
  }

  /** Multithreaded job action: 0 QMLTTHDACN system value, 1 run, 2 run and message, 3 do not run. */
  private static String multithreaded(String value)
  {
    switch (value.trim().toUpperCase())
    {
      case "*RUN":
        return "1";
      case "*MSG":
        return "2";
      case "*NORUN":
        return "3";
      default:
        return "0";
    }
  }

  // ---------------------------------------------------------------------------
  // Helpers
  // ---------------------------------------------------------------------------

  /** Date as CYYMMDD (C = 0 for 19xx, 1 for 20xx). */
  static String cyymmdd(LocalDateTime time)
  {
    return (time.getYear() >= 2000 ? "1" : "0") + time.format(DateTimeFormatter.ofPattern("yyMMdd"));
  }
}
// End of File
