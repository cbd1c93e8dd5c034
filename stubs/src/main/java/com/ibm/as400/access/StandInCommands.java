/*
 * STAND-IN: not part of the IBM Toolbox for Java.
 * The CL command processor of the stand-in IBM i system (see StandInHost).
 * CommandCall and the JDBC procedure QSYS.QCMDEXC (see StandInJDBC) both run
 * their commands here. Each command PRUV sends acts plainly on the tables of
 * the stand-in (objects, IFS, spooled files, outfiles) and ends with its
 * completion message, or with its escape message when it cannot be done.
 */
package com.ibm.as400.access;

import static com.ibm.as400.access.StandInPrograms.fail;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Runs CL commands on the stand-in system.
 */
final class StandInCommands
{
  /** Keywords of the positional parameters of the commands that PRUV writes positionally. */
  private static final Map<String, String[]> POSITIONAL = Map.of(
      "DLTF", new String[] { "FILE" },
      "CRTSAVF", new String[] { "FILE" },
      "RMVLNK", new String[] { "OBJLNK" },
      "RMVDIR", new String[] { "DIR" },
      "CALL", new String[] { "PGM", "PARM" },
      "QSH", new String[] { "CMD" },
      "CRTLIB", new String[] { "LIB", "TYPE" },
      "CRTPF", new String[] { "FILE", "SRCFILE" });

  /** The DATA (CLOB) of an IFS file or spooled file, read as a string. */
  static final String TEXT = "CAST(DATA AS VARCHAR(1000000))";

  private final AS400 system;
  private final StandInHost host;
  private final Job job;
  private final List<AS400Message> messages;

  private StandInCommands(AS400 system, Job job, List<AS400Message> messages) throws SQLException
  {
    this.system = system;
    this.host = system.getHost();
    this.job = job;
    this.messages = messages;
  }

  /**
   * Runs one command.
   *
   * @param job the job the command runs in; its job log receives the command's messages
   * @param messages receives the messages of the command
   * @return true when the command completed, false when it ended with an escape message
   */
  static boolean run(AS400 system, Job job, String command, List<AS400Message> messages) throws SQLException
  {
    List<AS400Message> own = new ArrayList<>();
    boolean done;
    try
    {
      done = new StandInCommands(system, job, own).run(command == null ? "" : command.trim());
    }
    catch (IllegalArgumentException e)
    {
      own.add(new AS400Message("CPD0013", e.getMessage()));
      done = fail(own, "CPF0006", "Errors occurred in command.");
    }
    messages.addAll(own);
    if (job != null)
    {
      own.forEach(job::log);
    }
    return done;
  }

  private boolean run(String command) throws SQLException
  {
    String name = command.split("[\\s(]", 2)[0].toUpperCase(Locale.ROOT);
    name = name.substring(name.indexOf('/') + 1);
    Map<String, String> p = parse(command.substring(command.split("[\\s(]", 2)[0].length()),
        POSITIONAL.getOrDefault(name, new String[0]));
    synchronized (host)
    {
      switch (name)
      {
        case "CRTLIB":
          return crtlib(p);
        case "CRTPF":
          return crtpf(p);
        case "CRTSAVF":
          return crtsavf(p);
        case "CRTDUPOBJ":
          return crtdupobj(p);
        case "CHGPF":
          return chgpf(p);
        case "DLTF":
          return dltf(p);
        case "DSPFMWSTS":
          return dspfmwsts(p);
        case "DSPDBR":
          return dspdbr(p);
        case "DSPPTF":
          return dspptf(p);
        case "DSPHDWRSC":
          return dsphdwrsc(p);
        case "RTVSYSINF":
          return rtvsysinf(p);
        case "RCLDBXREF":
          return rcldbxref(p);
        case "STRRCYBRM":
          return strrcybrm(p);
        case "CPYSPLF":
          return cpysplf(p);
        case "QSH":
        case "STRQSH":
          return qsh(p);
        case "CALL":
          return call(p);
        case "SAV":
          return sav(p);
        case "RMVLNK":
          return rmvlnk(p);
        case "RMVDIR":
          return rmvdir(p);
        default:
          messages.add(new AS400Message("CPD0030", "Command " + name + " in library *LIBL not found."));
          return fail(messages, "CPF0006", "Errors occurred in command.");
      }
    }
  }

  // ---------------------------------------------------------------- libraries and files

  private boolean crtlib(Map<String, String> p) throws SQLException
  {
    String lib = name(p.get("LIB"));
    if (libraryExists(lib))
    {
      return fail(messages, "CPF2111", "Library " + lib + " already exists.");
    }
    host.update("INSERT INTO QSYS2.OBJECT_STATISTICS (OBJNAME, OBJTYPE, OBJLIB, OBJOWNER, OBJATTRIBUTE, OBJTEXT, "
        + "OBJCREATED, CHANGE_TIMESTAMP) VALUES (?, '*LIB', 'QSYS', ?, ?, ?, CURRENT_TIMESTAMP, CURRENT_TIMESTAMP)",
        lib, system.getUserId(), "*TEST".equals(p.get("TYPE")) ? "TEST" : "PROD", text(p.get("TEXT")));
    host.update("CREATE SCHEMA IF NOT EXISTS " + quote(lib));
    return ok("CPC2102", "Library " + lib + " created.");
  }

  private boolean crtpf(Map<String, String> p) throws SQLException
  {
    String[] file = qualified(p.get("FILE"));
    if (!libraryExists(file[0]))
    {
      return fail(messages, "CPF2110", "Library " + file[0] + " not found.");
    }
    if (host.objectExists(file[0], file[1], "*FILE"))
    {
      return fail(messages, "CPF5813", "File " + file[1] + " in library " + file[0] + " already exists.");
    }
    // SRCFILE is accepted but never read, so no DDS fields are built; without RCDLEN the file gets
    // one CHAR(92) field. CRTPF on IBM i instead builds the record format from the source member.
    int length = p.containsKey("RCDLEN") ? Integer.parseInt(p.get("RCDLEN")) : 92;
    // A program-described file has one field named as the file.
    host.update("CREATE TABLE " + table(file) + " (" + quote(file[1]) + " CHAR(" + length + "))");
    addObject(file[0], file[1], "*FILE", "PF", text(p.get("TEXT")));
    return ok("CPC7301", "File " + file[1] + " created in library " + file[0] + ".");
  }

  private boolean crtsavf(Map<String, String> p) throws SQLException
  {
    String[] file = qualified(p.get("FILE"));
    if (!libraryExists(file[0]))
    {
      return fail(messages, "CPF2110", "Library " + file[0] + " not found.");
    }
    if (host.objectExists(file[0], file[1], "*FILE"))
    {
      return fail(messages, "CPF2112", "Object " + file[1] + " in " + file[0] + " type *FILE already exists.");
    }
    addObject(file[0], file[1], "*FILE", "SAVF", text(p.get("TEXT")));
    return ok("CPC9801", "Object " + file[1] + " type *FILE created in library " + file[0] + ".");
  }

  private boolean crtdupobj(Map<String, String> p) throws SQLException
  {
    String obj = name(p.get("OBJ"));
    String from = name(p.get("FROMLIB"));
    String type = p.getOrDefault("OBJTYPE", "*FILE").toUpperCase(Locale.ROOT);
    String to = name(p.getOrDefault("TOLIB", from));
    String newName = name(p.getOrDefault("NEWOBJ", "*OBJ"));
    newName = "*OBJ".equals(newName) || "*SAME".equals(newName) ? obj : newName;
    if (!host.objectExists(from, obj, type))
    {
      return fail(messages, "CPF2105", "Object " + obj + " in " + from + " type " + type + " not found.");
    }
    if (!libraryExists(to))
    {
      return fail(messages, "CPF2110", "Library " + to + " not found.");
    }
    if (host.objectExists(to, newName, type))
    {
      return fail(messages, "CPF2112", "Object " + newName + " in " + to + " type " + type + " already exists.");
    }
    String[] source = { from, obj };
    String[] target = { to, newName };
    // Data is copied only for a *FILE backed by an SQL table. Any other object type gets only its
    // OBJECT_STATISTICS row, whereas CRTDUPOBJ on IBM i duplicates the object itself.
    if ("*FILE".equals(type) && tableExists(source))
    {
      host.update("CREATE TABLE " + table(target) + " AS SELECT * FROM " + table(source)
          + ("*YES".equals(p.get("DATA")) ? "" : " WHERE 1 = 0"));
    }
    List<Object[]> row = host.query("SELECT OBJATTRIBUTE, OBJTEXT FROM QSYS2.OBJECT_STATISTICS "
        + "WHERE OBJLIB = ? AND OBJNAME = ? AND OBJTYPE = ?", from, obj, type);
    addObject(to, newName, type, row.isEmpty() ? "PF" : (String) row.get(0)[0],
        row.isEmpty() ? "" : (String) row.get(0)[1]);
    return ok("CPC2130", "1 objects duplicated.");
  }

  private boolean chgpf(Map<String, String> p) throws SQLException
  {
    String[] file = qualified(p.get("FILE"));
    if (!host.objectExists(file[0], file[1], "*FILE"))
    {
      return fail(messages, "CPF3012", "File " + file[1] + " in library " + file[0] + " not found.");
    }
    // Sizes and other attributes of a file mean nothing to the stand-in database.
    host.update("UPDATE QSYS2.OBJECT_STATISTICS SET CHANGE_TIMESTAMP = CURRENT_TIMESTAMP "
        + "WHERE OBJLIB = ? AND OBJNAME = ? AND OBJTYPE = '*FILE'", file[0], file[1]);
    return ok("CPC7303", "File " + file[1] + " in library " + file[0] + " changed.");
  }

  private boolean dltf(Map<String, String> p) throws SQLException
  {
    String[] file = qualified(p.get("FILE"));
    if (!host.objectExists(file[0], file[1], "*FILE"))
    {
      return fail(messages, "CPF2105", "Object " + file[1] + " in " + file[0] + " type *FILE not found.");
    }
    host.update("DROP TABLE IF EXISTS " + table(file));
    host.update("DELETE FROM QSYS2.OBJECT_STATISTICS WHERE OBJLIB = ? AND OBJNAME = ? AND OBJTYPE = '*FILE'",
        file[0], file[1]);
    host.update("DELETE FROM STANDIN.SAVE_FILE_CONTENTS WHERE SAVF_LIBRARY = ? AND SAVF_NAME = ?", file[0], file[1]);
    return ok("CPC2191", "Object " + file[1] + " in " + file[0] + " type *FILE deleted.");
  }

  // ---------------------------------------------------------------- commands writing outfiles

  private boolean dspfmwsts(Map<String, String> p) throws SQLException
  {
    if (host.query("SELECT 1 FROM STANDIN.FIRMWARE_STATUS").isEmpty())
    {
      return fail(messages, "CPF3580", "Firmware information is not available on this system.");
    }
    if (!"*OUTFILE".equals(p.get("OUTPUT")))
    {
      return ok("CPC3580", "Firmware status displayed.");
    }
    return outfile(p, "SELECT * FROM STANDIN.FIRMWARE_STATUS");
  }

  private boolean dspdbr(Map<String, String> p) throws SQLException
  {
    String[] file = qualified(p.get("FILE"));
    if (!host.objectExists(file[0], file[1], "*FILE"))
    {
      return fail(messages, "CPF3012", "File " + file[1] + " in library " + file[0] + " not found.");
    }
    return outfile(p, "SELECT * FROM STANDIN.DATABASE_RELATIONS WHERE WHRLI = " + literal(file[0])
        + " AND WHRFI = " + literal(file[1]));
  }

  private boolean dspptf(Map<String, String> p) throws SQLException
  {
    String product = p.getOrDefault("LICPGM", "*ALL");
    // The columns of the model outfile QSYS/QADSPPTF, in its order.
    return outfile(p, "SELECT PTF_PRODUCT_ID AS PTFPID, PTF_PRODUCT_OPTION AS PTFOPT, "
        + "PTF_PRODUCT_RELEASE_LEVEL AS PTFRLS, PTF_IDENTIFIER AS PTFID, PTF_LOADED_STATUS AS PTFSTS, "
        + "PTF_IPL_ACTION AS PTFIPL, PTF_SAVE_FILE AS PTFSAV, PTF_SUPERSEDED_BY_PTF AS PTFSUP, "
        + "PTF_STATUS_TIMESTAMP AS PTFSTD FROM QSYS2.PTF_INFO" + ("*ALL".equals(product) ? "" : " WHERE PTF_PRODUCT_ID = " + literal(product))
        + " ORDER BY PTF_PRODUCT_ID, PTF_IDENTIFIER");
  }

  private boolean dsphdwrsc(Map<String, String> p) throws SQLException
  {
    String type = p.getOrDefault("TYPE", "*AHW");
    // Only TYPE(*AHW) is served. Other types that DSPHDWRSC accepts on IBM i, such as *CMN or
    // *STG, end here with CPF9899.
    if (!"*AHW".equals(type))
    {
      return fail(messages, "CPF9899", "TYPE(" + type + ") is not supported by the stand-in.");
    }
    // All hardware, in the order of the system's hardware resource list.
    return outfile(p, "SELECT RESOURCE_NAME, RESOURCE_TYPE, RESOURCE_MODEL, RESOURCE_STATUS, RESOURCE_TEXT, "
        + "SERIAL_NUMBER, PART_NUMBER, LOCATION_CODE FROM QSYS2.HARDWARE_RESOURCE_INFO ORDER BY LIST_SEQUENCE");
  }

  private boolean rtvsysinf(Map<String, String> p) throws SQLException
  {
    String lib = name(p.get("LIB"));
    if (!libraryExists(lib))
    {
      return fail(messages, "CPF2110", "Library " + lib + " not found.");
    }
    // The stand-in saves the system values and the PTFs of the system.
    if (tableExists(new String[] { "QSYS2", "SYSTEM_VALUE_INFO" }))
    {
      replaceFile(lib, "QASYSVAL", "SELECT * FROM QSYS2.SYSTEM_VALUE_INFO", "System values saved by RTVSYSINF");
    }
    replaceFile(lib, "QAPTFINF", "SELECT * FROM QSYS2.PTF_INFO", "PTFs saved by RTVSYSINF");
    return ok("CPC9A9D", "System information saved in library " + lib + ".");
  }

  /**
   * Writes the rows of a query into the OUTFILE(lib/file) of the command, member *REPLACE or *ADD.
   */
  private boolean outfile(Map<String, String> p, String select) throws SQLException
  {
    if (!p.containsKey("OUTFILE"))
    {
      return fail(messages, "CPF9861", "Output file must be specified when OUTPUT(*OUTFILE) is used.");
    }
    String[] file = qualified(p.get("OUTFILE"));
    if (!libraryExists(file[0]))
    {
      return fail(messages, "CPF9810", "Library " + file[0] + " not found.");
    }
    boolean add = p.getOrDefault("OUTMBR", "").contains("*ADD");
    if (tableExists(file))
    {
      if (!add)
      {
        host.update("DELETE FROM " + table(file));
      }
      host.update("INSERT INTO " + table(file) + " " + select);
    }
    else
    {
      replaceFile(file[0], file[1], select, "Output file");
    }
    return ok("CPC9801", "Output file " + file[1] + " in library " + file[0] + " written.");
  }

  /** (Re)creates lib/file holding the rows of the query. */
  private void replaceFile(String lib, String name, String select, String text) throws SQLException
  {
    String[] file = { lib, name };
    host.update("DROP TABLE IF EXISTS " + table(file));
    host.update("CREATE TABLE " + table(file) + " AS " + select);
    if (host.query("SELECT 1 FROM QSYS2.OBJECT_STATISTICS WHERE OBJLIB = ? AND OBJNAME = ? AND OBJTYPE = '*FILE'",
        lib, name).isEmpty())
    {
      addObject(lib, name, "*FILE", "PF", text);
    }
  }

  // ---------------------------------------------------------------- database cross-reference

  private boolean rcldbxref(Map<String, String> p) throws SQLException
  {
    String option = p.getOrDefault("OPTION", "*CHECK");
    List<Object[]> errors = host.query("SELECT SYSTEM_TABLE_SCHEMA, SYSTEM_TABLE_NAME, ERROR_TEXT "
        + "FROM STANDIN.DBXREF_ERRORS ORDER BY 1, 2");
    if ("*FIX".equals(option))
    {
      host.update("DELETE FROM STANDIN.DBXREF_ERRORS");
      return ok("CPC32AB", "Database cross-reference files fixed.");
    }
    if (!"*CHECK".equals(option))
    {
      return fail(messages, "CPF32AF", "OPTION(" + option + ") is not supported by the stand-in.");
    }
    if (errors.isEmpty())
    {
      return ok("CPC32AC", "No errors found in the database cross-reference files.");
    }
    for (Object[] error : errors)
    {
      messages.add(new AS400Message("CPD32AE", "Cross-reference error for " + error[0] + "/" + error[1] + ": "
          + error[2]));
    }
    return fail(messages, "CPF32AD", errors.size() + " errors found in the database cross-reference files.");
  }

  // ---------------------------------------------------------------- spooled files

  private boolean strrcybrm(Map<String, String> p) throws SQLException
  {
    if (!libraryExists("QBRM"))
    {
      messages.add(new AS400Message("CPD0030", "Command STRRCYBRM in library *LIBL not found."));
      return fail(messages, "CPF0006", "Errors occurred in command.");
    }
    if (!"*REPORT".equals(p.getOrDefault("ACTION", "*REPORT")))
    {
      return fail(messages, "BRM1134", "Only ACTION(*REPORT) is supported by the stand-in.");
    }
    StringBuilder recovery = new StringBuilder("Recovery Analysis\n"
        + String.format("%-10s %-7s %-10s %-8s %-10s%n", "Saved item", "Type", "Date", "Volume", "Ctl group"));
    StringBuilder volumes = new StringBuilder("Recovery Volume Summary\n"
        + String.format("%-8s %s%n", "Volume", "Saved items"));
    for (Object[] row : host.query("SELECT SAVED_ITEM, ITEM_TYPE, SAVE_DATE, VOLUME, CONTROL_GROUP "
        + "FROM STANDIN.BRMS_SAVE_HISTORY ORDER BY SAVE_DATE, SAVED_ITEM"))
    {
      recovery.append(String.format("%-10s %-7s %-10s %-8s %-10s%n", row));
    }
    for (Object[] row : host.query("SELECT VOLUME, COUNT(*) FROM STANDIN.BRMS_SAVE_HISTORY GROUP BY VOLUME ORDER BY 1"))
    {
      volumes.append(String.format("%-8s %d%n", row));
    }
    StringBuilder asps = new StringBuilder("ASP Information\n" + String.format("%-4s %s%n", "ASP", "Libraries"));
    for (Object[] row : host.query("SELECT OBJASP, COUNT(*) FROM QSYS2.OBJECT_STATISTICS WHERE OBJTYPE = '*LIB' "
        + "GROUP BY OBJASP ORDER BY 1"))
    {
      asps.append(String.format("%-4d %d%n", row));
    }
    spool("QP1ARCY", recovery.toString());
    spool("QP1A2RCY", volumes.toString());
    spool("QP1AASP", asps.toString());
    return ok("BRM1820", "Recovery reports for STRRCYBRM created.");
  }

  /** Adds a spooled file of the current user, made in this job, with user data STRRCYBRM. */
  private void spool(String file, String data) throws SQLException
  {
    List<Object[]> last = host.query("SELECT COALESCE(MAX(FILE_NUMBER), 0) FROM STANDIN.SPOOLED_FILES "
        + "WHERE JOB_NAME = ? AND JOB_USER = ? AND JOB_NUMBER = ?", job.getName(), system.getUserId(), job.getNumber());
    host.update("INSERT INTO STANDIN.SPOOLED_FILES (SPOOLED_FILE_NAME, FILE_NUMBER, JOB_NAME, JOB_USER, JOB_NUMBER, "
        + "JOB_SYSTEM, USER_DATA, DATA) VALUES (?, ?, ?, ?, ?, ?, 'STRRCYBRM', ?)", file,
        ((Number) last.get(0)[0]).intValue() + 1, job.getName(), system.getUserId(), job.getNumber(),
        jobSystem(), data);
  }

  private boolean cpysplf(Map<String, String> p) throws SQLException
  {
    String file = name(p.get("FILE"));
    String[] jobParts = p.getOrDefault("JOB", "*").split("/");
    String[] target = qualified(p.get("TOFILE"));
    String sql = "SELECT " + TEXT + " FROM STANDIN.SPOOLED_FILES WHERE SPOOLED_FILE_NAME = ?";
    List<Object> args = new ArrayList<>(List.of(file));
    if (jobParts.length == 3)
    {
      sql += " AND JOB_NUMBER = ? AND JOB_USER = ? AND JOB_NAME = ?";
      args.addAll(List.of(jobParts[0], jobParts[1], jobParts[2]));
    }
    else
    {
      sql += " AND JOB_NAME = ? AND JOB_NUMBER = ?";
      args.addAll(List.of(job.getName(), job.getNumber()));
    }
    String number = p.getOrDefault("SPLNBR", "*LAST");
    if (number.matches("\\d+"))
    {
      sql += " AND FILE_NUMBER = " + Integer.parseInt(number);
    }
    List<Object[]> rows = host.query(sql + " ORDER BY FILE_NUMBER DESC", args.toArray());
    if (rows.isEmpty())
    {
      return fail(messages, "CPF3303", "File " + file + " not found in job " + p.getOrDefault("JOB", "*") + ".");
    }
    if (!tableExists(target))
    {
      return fail(messages, "CPF2817", "Copy command ended because of error: file " + target[1] + " in library "
          + target[0] + " not found.");
    }
    int length;
    String column;
    try (Statement statement = host.getConnection().createStatement();
        ResultSet rs = statement.executeQuery("SELECT * FROM " + table(target) + " WHERE 1 = 0"))
    {
      length = rs.getMetaData().getPrecision(1);
      column = rs.getMetaData().getColumnName(1);
    }
    if (!"*ADD".equals(p.get("MBROPT")))
    {
      host.update("DELETE FROM " + table(target));
    }
    String[] lines = String.valueOf(rows.get(0)[0]).split("\n");
    for (String line : lines)
    {
      host.update("INSERT INTO " + table(target) + " (" + quote(column) + ") VALUES (?)",
          line.length() > length ? line.substring(0, length) : line);
    }
    return ok("CPC3303", lines.length + " records copied from spooled file " + file + " to " + target[0] + "/"
        + target[1] + ".");
  }

  // ---------------------------------------------------------------- programs

  private boolean call(Map<String, String> p) throws SQLException
  {
    String value = name(p.get("PGM"));
    // A program named without a library is looked for in QSYS only. CALL on IBM i searches the
    // job's library list.
    String[] pgm = value.contains("/") ? value.split("/") : new String[] { "QSYS", value };
    if (!host.objectExists(pgm[0], pgm[1], "*PGM"))
    {
      messages.add(new AS400Message("CPD0170", "Program " + pgm[1] + " in library " + pgm[0] + " not found."));
      return fail(messages, "CPF0001", "Error found on CALL command.");
    }
    String parm = text(p.getOrDefault("PARM", ""));
    // Only QSYS/QAENGDSP and QSYS/QQQOOOCACH are acted on. Any other program ends with CPF9810 and
    // is not run, even when its object row exists; CALL on IBM i would run it.
    switch (pgm[0] + "/" + pgm[1])
    {
      case "QSYS/QAENGDSP":
        List<Object[]> state = host.query("SELECT STATUS_TEXT FROM STANDIN.CLOUD_INIT_STATUS");
        for (Object[] row : state)
        {
          messages.add(new AS400Message("CPF9897", String.valueOf(row[0])));
        }
        return true;
      case "QSYS/QQQOOOCACH":
        if (!"P".equals(parm))
        {
          return fail(messages, "CPF9898", "Option " + parm + " of QQQOOOCACH is not supported by the stand-in.");
        }
        return dumpPlanCache();
      default:
        return fail(messages, "CPF9810", "Program " + pgm[1] + " is not handled by the stand-in CALL command.");
    }
  }

  /** Dumps the SQL plan cache into the SQE directory of this job, as QQQOOOCACH does. */
  private boolean dumpPlanCache() throws SQLException
  {
    String root = "/QIBM/UserData/OS400/sqe";
    String dir = root + "/" + job.getUser() + job.getNumber();
    StringBuilder dump = new StringBuilder();
    for (Object[] row : host.query("SELECT TIMES_RUN, STATEMENT_TEXT FROM STANDIN.SQL_PLAN_CACHE ORDER BY 1 DESC"))
    {
      dump.append(String.format("%8d %s%n", row));
    }
    for (String path : new String[] { "/QIBM", "/QIBM/UserData", "/QIBM/UserData/OS400", root, dir })
    {
      if (host.query("SELECT 1 FROM STANDIN.IFS_FILES WHERE PATH = ?", path).isEmpty())
      {
        host.update("INSERT INTO STANDIN.IFS_FILES (PATH, IS_DIRECTORY) VALUES (?, TRUE)", path);
      }
    }
    writeFile(dir + "/plancache.dmp", dump.toString());
    return true;
  }

  // ---------------------------------------------------------------- IFS

  private boolean qsh(Map<String, String> p) throws SQLException
  {
    String command = text(p.getOrDefault("CMD", "")).trim();
    String output = null;
    // Only one output redirection is understood: everything after the first '>' is taken as the
    // target path. A shell would also handle '>>', pipes and further commands.
    int redirect = command.indexOf('>');
    if (redirect >= 0)
    {
      output = command.substring(redirect + 1).trim();
      command = command.substring(0, redirect).trim();
    }
    String[] words = command.split("\\s+");
    StringBuilder out = new StringBuilder();
    int status = 0;
    // Only touch and "yum list installed" do anything. Any other command gives exit status 127
    // without running, unlike QSH on IBM i, which runs any shell command line. Either way the
    // command completes with QSH0005.
    if (words[0].equals("touch"))
    {
      String path = words[words.length - 1];
      if (ifsData(path) == null)
      {
        writeFile(path, "");
      }
    }
    else if (words[0].endsWith("/yum") && words.length >= 3 && "list".equals(words[1]) && "installed".equals(words[2]))
    {
      if (ifsData(words[0]) == null)
      {
        status = 127;
      }
      else
      {
        out.append("Installed Packages\n");
        for (Object[] row : host.query("SELECT NAME || '.' || ARCH, VERSION, REPOSITORY "
            + "FROM STANDIN.OPEN_SOURCE_PACKAGES ORDER BY NAME"))
        {
          out.append(String.format("%-40s %-25s %s%n", row));
        }
      }
    }
    else
    {
      status = 127;
    }
    if (output != null)
    {
      writeFile(output, out.toString());
    }
    return ok("QSH0005", "Command ended normally with exit status " + status + ".");
  }

  private boolean sav(Map<String, String> p) throws SQLException
  {
    String device = text(p.getOrDefault("DEV", ""));
    String[] savf = device.toUpperCase(Locale.ROOT)
        .replaceAll("^/QSYS\\.LIB/(\\w+)\\.LIB/(\\w+)\\.FILE$", "$1/$2").split("/");
    // Only a save file, written as its /QSYS.LIB/LIB.LIB/NAME.FILE path, is accepted as the
    // device. A tape or optical device that SAV on IBM i takes ends here with CPFA09C.
    if (savf.length != 2 || host.query("SELECT 1 FROM QSYS2.OBJECT_STATISTICS WHERE OBJLIB = ? AND OBJNAME = ? "
        + "AND OBJTYPE = '*FILE' AND OBJATTRIBUTE = 'SAVF'", savf[0], savf[1]).isEmpty())
    {
      return fail(messages, "CPFA09C", "Not authorized to object or device " + device + " not found.");
    }
    String object = text(p.getOrDefault("OBJ", ""));
    // SUBTREE(*DIR) is treated like *NONE and saves only the named path. On IBM i, *DIR also saves
    // the objects directly inside the directory. Any other value, a missing SUBTREE included,
    // takes the whole subtree.
    boolean subtree = !"*NONE".equals(p.get("SUBTREE")) && !"*DIR".equals(p.get("SUBTREE"));
    List<Object[]> saved = host.query("SELECT PATH, " + TEXT + " FROM STANDIN.IFS_FILES WHERE PATH = ?"
        + (subtree ? " OR PATH LIKE ?" : ""), subtree ? new Object[] { object, object + "/%" } : new Object[] { object });
    if (saved.isEmpty())
    {
      return fail(messages, "CPFA0A9", "Object " + object + " not found.");
    }
    host.update("DELETE FROM STANDIN.SAVE_FILE_CONTENTS WHERE SAVF_LIBRARY = ? AND SAVF_NAME = ?", savf[0], savf[1]);
    long size = 0;
    for (Object[] row : saved)
    {
      host.update("INSERT INTO STANDIN.SAVE_FILE_CONTENTS (SAVF_LIBRARY, SAVF_NAME, PATH, DATA) VALUES (?, ?, ?, ?)",
          savf[0], savf[1], row[0], row[1]);
      size += String.valueOf(row[1]).length();
    }
    host.update("UPDATE QSYS2.OBJECT_STATISTICS SET OBJSIZE = ?, CHANGE_TIMESTAMP = CURRENT_TIMESTAMP "
        + "WHERE OBJLIB = ? AND OBJNAME = ? AND OBJTYPE = '*FILE'", 4096 + size, savf[0], savf[1]);
    return ok("CPC370C", saved.size() + " objects saved.");
  }

  private boolean rmvlnk(Map<String, String> p) throws SQLException
  {
    String path = text(p.getOrDefault("OBJLNK", ""));
    // A '*' in the last part of the path matches any name within that directory.
    int slash = path.lastIndexOf('/');
    String dir = path.substring(0, Math.max(slash, 0));
    String pattern = path.substring(slash + 1).replace("%", "\\%").replace("_", "\\_").replace('*', '%');
    List<Object[]> links = host.query("SELECT PATH FROM STANDIN.IFS_FILES WHERE IS_DIRECTORY = FALSE "
        + "AND PATH LIKE ? ESCAPE '\\' AND PATH NOT LIKE ?", dir + "/" + pattern, dir + "/%/%");
    if (links.isEmpty())
    {
      return fail(messages, "CPFA0A9", "Object " + path + " not found.");
    }
    for (Object[] link : links)
    {
      host.update("DELETE FROM STANDIN.IFS_FILES WHERE PATH = ?", link[0]);
    }
    return ok("CPCA089", links.size() + " links removed.");
  }

  private boolean rmvdir(Map<String, String> p) throws SQLException
  {
    String dir = text(p.getOrDefault("DIR", ""));
    if (host.query("SELECT 1 FROM STANDIN.IFS_FILES WHERE PATH = ? AND IS_DIRECTORY = TRUE", dir).isEmpty())
    {
      return fail(messages, "CPFA0A9", "Object " + dir + " not found.");
    }
    if (!host.query("SELECT 1 FROM STANDIN.IFS_FILES WHERE PATH LIKE ?", dir + "/%").isEmpty())
    {
      return fail(messages, "CPFA0AC", "Directory " + dir + " not empty.");
    }
    host.update("DELETE FROM STANDIN.IFS_FILES WHERE PATH = ?", dir);
    return ok("CPCA08B", "Directory " + dir + " removed.");
  }

  /** The data of an IFS stream file or directory, null when there is none. */
  private String ifsData(String path) throws SQLException
  {
    List<Object[]> rows = host.query("SELECT " + TEXT + " FROM STANDIN.IFS_FILES WHERE PATH = ?", path);
    return rows.isEmpty() ? null : String.valueOf(rows.get(0)[0]);
  }

  private void writeFile(String path, String data) throws SQLException
  {
    if (host.update("UPDATE STANDIN.IFS_FILES SET DATA = ? WHERE PATH = ?", data, path) == 0)
    {
      host.update("INSERT INTO STANDIN.IFS_FILES (PATH, IS_DIRECTORY, DATA) VALUES (?, FALSE, ?)", path, data);
    }
  }

  // ---------------------------------------------------------------- helpers

  private boolean ok(String id, String text)
  {
    messages.add(new AS400Message(id, text));
    return true;
  }

  private boolean libraryExists(String lib) throws SQLException
  {
    return "QTEMP".equals(lib) || host.objectExists("QSYS", lib, "*LIB");
  }

  private boolean tableExists(String[] file) throws SQLException
  {
    return !host.query("SELECT 1 FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?",
        file[0], file[1]).isEmpty();
  }

  /** Adds the object row of a new object, except in QTEMP. */
  private void addObject(String lib, String name, String type, String attribute, String text) throws SQLException
  {
    if ("QTEMP".equals(lib))
    {
      return;
    }
    Timestamp now = new Timestamp(System.currentTimeMillis());
    host.update("INSERT INTO QSYS2.OBJECT_STATISTICS (OBJNAME, OBJTYPE, OBJLIB, OBJOWNER, OBJATTRIBUTE, OBJTEXT, "
        + "OBJCREATED, CHANGE_TIMESTAMP) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", name, type, lib, system.getUserId(),
        attribute, text.length() > 50 ? text.substring(0, 50) : text, now, now);
  }

  /** The system name of the jobs, as spooled files record it (at most 8 characters). */
  private String jobSystem()
  {
    String name = host.getSystemName().split("\\.")[0];
    return name.length() > 8 ? name.substring(0, 8) : name;
  }

  /** "LIB/NAME" or "NAME" as { library, name }; the stand-in's *LIBL is QGPL. */
  private static String[] qualified(String value)
  {
    if (value == null || value.isEmpty())
    {
      throw new IllegalArgumentException("Value for a required parameter is missing.");
    }
    String[] parts = name(value).split("/");
    // Any special library value, such as *CURLIB, also becomes QGPL. On IBM i, *LIBL searches the
    // job's library list and *CURLIB names the job's current library.
    return parts.length == 2 && !parts[0].startsWith("*") ? parts : new String[] { "QGPL", parts[parts.length - 1] };
  }

  private static String name(String value)
  {
    if (value == null)
    {
      throw new IllegalArgumentException("Value for a required parameter is missing.");
    }
    return text(value).trim().toUpperCase(Locale.ROOT);
  }

  /** The text of a value: its first quoted string with doubled quotes undone, or the value itself. */
  private static String text(String value)
  {
    if (value == null)
    {
      return "";
    }
    int start = value.indexOf('\'');
    if (start < 0)
    {
      return value.replaceAll("^\\(+|\\)+$", "").trim();
    }
    StringBuilder text = new StringBuilder();
    for (int i = start + 1; i < value.length(); i++)
    {
      char c = value.charAt(i);
      if (c == '\'')
      {
        if (i + 1 < value.length() && value.charAt(i + 1) == '\'')
        {
          i++;
        }
        else
        {
          break;
        }
      }
      text.append(c);
    }
    return text.toString();
  }

  private static String quote(String name)
  {
    return "\"" + name.replace("\"", "\"\"") + "\"";
  }

  private static String table(String[] file)
  {
    return quote(file[0]) + "." + quote(file[1]);
  }

  private static String literal(String value)
  {
    return "'" + value.replace("'", "''") + "'";
  }

  /**
   * Splits the parameters of a command into KEYWORD(value) pairs (keywords upper case, values as
   * written inside the parentheses); a value without a keyword takes the next positional keyword.
   */
  static Map<String, String> parse(String parameters, String... positional)
  {
    Map<String, String> result = new LinkedHashMap<>();
    int position = 0;
    int i = 0;
    int n = parameters.length();
    while (i < n)
    {
      char c = parameters.charAt(i);
      if (Character.isWhitespace(c))
      {
        i++;
        continue;
      }
      int start = i;
      if (c == '\'')
      {
        i = skipQuoted(parameters, i);
      }
      else
      {
        while (i < n && !Character.isWhitespace(parameters.charAt(i)) && parameters.charAt(i) != '(')
        {
          i++;
        }
      }
      String word = parameters.substring(start, i);
      if (c != '\'' && i < n && parameters.charAt(i) == '(')
      {
        int end = closing(parameters, i);
        result.put(word.toUpperCase(Locale.ROOT), parameters.substring(i + 1, end).trim());
        i = end + 1;
      }
      else
      {
        if (position >= positional.length)
        {
          throw new IllegalArgumentException("Positional value '" + word + "' not allowed.");
        }
        result.put(positional[position++], word);
      }
    }
    return result;
  }

  /** Index just after the quoted string starting at {@code start}. */
  private static int skipQuoted(String s, int start)
  {
    int i = start + 1;
    while (i < s.length())
    {
      if (s.charAt(i) == '\'')
      {
        if (i + 1 < s.length() && s.charAt(i + 1) == '\'')
        {
          i += 2;
          continue;
        }
        return i + 1;
      }
      i++;
    }
    throw new IllegalArgumentException("Closing apostrophe missing.");
  }

  /** Index of the parenthesis closing the one at {@code open}. */
  private static int closing(String s, int open)
  {
    int depth = 0;
    int i = open;
    while (i < s.length())
    {
      char c = s.charAt(i);
      if (c == '\'')
      {
        i = skipQuoted(s, i);
        continue;
      }
      if (c == '(')
      {
        depth++;
      }
      else if (c == ')' && --depth == 0)
      {
        return i;
      }
      i++;
    }
    throw new IllegalArgumentException("Closing parenthesis missing.");
  }
}
// End of File
