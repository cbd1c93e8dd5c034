/*
 * STAND-IN: not part of the IBM Toolbox for Java.
 * The stand-in IBM i's API programs for PTFs, PTF groups, object lists and
 * ASP/disk-unit lists, answered from the stand-in system's tables:
 *   QSYS/QPZRTVFX                      Retrieve PTF Information (PTFR0100)          QSYS2.PTF_INFO
 *   QSYS/QPZLSTFX.QpzListPTF           List PTFs (PTFL0100) into a user space       QSYS2.PTF_INFO
 *   QSYS/QPZGROUP.QpzListPtfGroups     List PTF Groups (LSTG0100) into a user space QSYS2.GROUP_PTF_INFO
 *   QSYS/QPZGROUP.QpzListPtfGroupDetails  (GRPR0100, GRPR0300)                     + STANDIN.GROUP_PTF_DETAILS
 *   QSYS/QUSLOBJ                       List Objects (OBJL0100) into a user space    QSYS2.OBJECT_STATISTICS
 *   QSYS/QGYOLOBJ                      Open List of Objects (key 200)               QSYS2.OBJECT_STATISTICS
 *   QSYS/QYASPOL                       Open List of ASPs (YASP0100, YASP0300)       QSYS2.ASP_INFO, QSYS2.SYSDISKSTAT
 *   QSYS/QGYGTLE, QSYS/QGYCLST         Get List Entries, Close List                 (open lists of the connection)
 * Parameters come in the documented order of each API; errors are escape
 * messages (the callers pass an error code with bytes provided 0).
 */
package com.ibm.as400.access;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * PTF, object-list and ASP API programs of the stand-in system.
 */
final class StandInProgramsPTF
{
  private static final String PTF_COLUMNS = "PTF_PRODUCT_ID, PTF_PRODUCT_OPTION, PTF_PRODUCT_RELEASE_LEVEL, "
      + "PTF_IDENTIFIER, PTF_LOADED_STATUS, PTF_SAVE_FILE, PTF_IPL_ACTION, PTF_IPL_REQUIRED, "
      + "PTF_SUPERSEDED_BY_PTF, PTF_STATUS_TIMESTAMP, PTF_CREATION_TIMESTAMP";

  /** Length of a PTFR0100 receiver's data. */
  private static final int PTFR0100_LENGTH = 131;
  private static final int PTFL0100_LENGTH = 69;
  private static final int LSTG0100_LENGTH = 176;
  private static final int GRPR0300_LENGTH = 76;
  private static final int OBJL0100_LENGTH = 30;
  private static final int YASP0100_LENGTH = 64;
  private static final int YASP0300_LENGTH = 94;
  /** Key 200 of QGYOLOBJ: extended attribute, text description and user-defined attribute. */
  private static final int KEY_200 = 200;
  private static final int KEY_200_LENGTH = 80;
  /** Filter key of QYASPOL: ASP number. */
  private static final int FILTER_ASP_NUMBER = 1;

  private StandInProgramsPTF()
  {
  }

  /** Registers the handlers with the dispatcher. */
  static void register(Map<String, StandInPrograms.Handler> handlers)
  {
    handlers.put(StandInPrograms.key("QSYS", "QPZRTVFX", null), StandInProgramsPTF::retrievePTF);
    handlers.put(StandInPrograms.key("QSYS", "QPZLSTFX", "QpzListPTF"), StandInProgramsPTF::listPTFs);
    handlers.put(StandInPrograms.key("QSYS", "QPZGROUP", "QpzListPtfGroups"), StandInProgramsPTF::listGroups);
    handlers.put(StandInPrograms.key("QSYS", "QPZGROUP", "QpzListPtfGroupDetails"), StandInProgramsPTF::listGroupDetails);
    handlers.put(StandInPrograms.key("QSYS", "QUSLOBJ", null), StandInProgramsPTF::listObjects);
    handlers.put(StandInPrograms.key("QSYS", "QGYOLOBJ", null), StandInProgramsPTF::openListOfObjects);
    handlers.put(StandInPrograms.key("QSYS", "QYASPOL", null), StandInProgramsPTF::openListOfASPs);
    handlers.put(StandInPrograms.key("QSYS", "QGYGTLE", null), StandInProgramsPTF::getListEntries);
    handlers.put(StandInPrograms.key("QSYS", "QGYCLST", null), StandInProgramsPTF::closeList);
  }

  // ---------------------------------------------------------------------------------------
  // PTFs
  // ---------------------------------------------------------------------------------------

  /** One row of QSYS2.PTF_INFO. */
  private static final class Ptf
  {
    final String product;
    final String option;
    final String release;
    final String id;
    final String loaded;
    final boolean saveFile;
    final String iplAction;
    final String iplRequired;
    final String supersededBy;
    final Object statusTime;
    final Object created;

    Ptf(Object[] row)
    {
      product = StandInApiData.str(row[0]);
      option = StandInApiData.str(row[1]);
      release = StandInApiData.str(row[2]);
      id = StandInApiData.str(row[3]);
      loaded = StandInApiData.str(row[4]).toUpperCase(Locale.ROOT);
      saveFile = "YES".equalsIgnoreCase(StandInApiData.str(row[5]));
      iplAction = StandInApiData.str(row[6]).toUpperCase(Locale.ROOT);
      iplRequired = StandInApiData.str(row[7]).toUpperCase(Locale.ROOT);
      supersededBy = StandInApiData.str(row[8]);
      statusTime = row[9];
      created = row[10];
    }

    /** Loaded status code of the PTF APIs. */
    String loadedCode()
    {
      switch (loaded)
      {
        case "LOADED":
          return "1";
        case "APPLIED":
        case "TEMPORARILY APPLIED":
          return "2";
        case "PERMANENTLY APPLIED":
          return "3";
        case "PERMANENTLY REMOVED":
          return "4";
        case "DAMAGED":
          return "5";
        case "SUPERSEDED":
          return "6";
        default:
          return "0";
      }
    }

    /** IPL action code of the PTF APIs. */
    String iplActionCode()
    {
      switch (iplAction)
      {
        case "TEMPORARILY APPLIED":
        case "TEMPORARILY APPLY":
          return "1";
        case "TEMPORARILY REMOVED":
        case "TEMPORARILY REMOVE":
          return "2";
        case "PERMANENTLY APPLIED":
        case "PERMANENTLY APPLY":
          return "3";
        case "PERMANENTLY REMOVED":
        case "PERMANENTLY REMOVE":
          return "4";
        default:
          return "0";
      }
    }

    /** Product option as the PTF APIs show it ("0000" for *BASE). */
    String optionCode()
    {
      if (option.isEmpty() || "*BASE".equals(option))
      {
        return "0000";
      }
      try
      {
        return String.format("%04d", Integer.parseInt(option));
      }
      catch (NumberFormatException e)
      {
        return option;
      }
    }

    /** '1' for an immediate PTF, '0' for a delayed one. */
    String typeCode()
    {
      return "IMMEDIATE".equals(iplRequired) ? "1" : "0";
    }
  }

  private static List<Ptf> queryPTFs(StandInHost host, String where, Object... args) throws SQLException
  {
    List<Ptf> ptfs = new ArrayList<>();
    for (Object[] row : host.query("SELECT " + PTF_COLUMNS + " FROM QSYS2.PTF_INFO WHERE " + where
        + " ORDER BY PTF_PRODUCT_ID, PTF_IDENTIFIER", args))
    {
      ptfs.add(new Ptf(row));
    }
    return ptfs;
  }

  /** The last PTF of the superseding chain of a PTF that is on the system (blank if none). */
  private static String latestSuperseding(StandInHost host, Ptf ptf) throws SQLException
  {
    String latest = "";
    String next = ptf.supersededBy;
    for (int depth = 0; depth < 20 && !next.isEmpty(); depth++)
    {
      List<Ptf> rows = queryPTFs(host, "PTF_IDENTIFIER = ?", next);
      if (rows.isEmpty())
      {
        break;
      }
      latest = next;
      next = rows.get(0).supersededBy;
    }
    return latest;
  }

  /** QPZRTVFX: receiver, length, PTF information, format, error code. */
  private static boolean retrievePTF(AS400 system, ProgramParameter[] p, List<AS400Message> msgs) throws Exception
  {
    String format = StandInApiData.inputText(p, 3);
    if (!"PTFR0100".equals(format))
    {
      return StandInPrograms.formatNotValid(msgs, format);
    }
    byte[] info = StandInApiData.input(p, 2);
    String id = StandInApiData.text(info, 0, 7).toUpperCase(Locale.ROOT);
    String product = StandInApiData.text(info, 7, 7).toUpperCase(Locale.ROOT);
    String release = StandInApiData.text(info, 14, 6).toUpperCase(Locale.ROOT);

    StringBuilder where = new StringBuilder("PTF_IDENTIFIER = ?");
    List<Object> args = new ArrayList<>();
    args.add(id);
    if (!product.isEmpty() && !product.startsWith("*"))
    {
      where.append(" AND PTF_PRODUCT_ID = ?");
      args.add(product);
    }
    if (!release.isEmpty() && !release.startsWith("*"))
    {
      where.append(" AND PTF_PRODUCT_RELEASE_LEVEL = ?");
      args.add(release);
    }
    StandInHost host = system.getHost();
    List<Ptf> ptfs = queryPTFs(host, where.toString(), args.toArray());
    if (ptfs.isEmpty())
    {
      return StandInPrograms.fail(msgs, "CPF6602", "PTF " + product + "-" + id + " " + release + " not found.");
    }
    Ptf ptf = ptfs.get(0);

    StandInApiData data = new StandInApiData()
        .bin4(0)                                        // bytes returned (set below)
        .bin4(PTFR0100_LENGTH)                          // bytes available
        .bin4(0)                                        // offset to additional information
        .text(ptf.product, 7)
        .text(ptf.id, 7)
        .text(ptf.release, 6)
        .text(ptf.optionCode(), 4)
        .text("5050", 4)                                // product load: code
        .text(ptf.loadedCode(), 1)
        .text(ptf.saveFile ? "1" : "0", 1)              // cover letter status
        .text("0", 1)                                   // on-order status
        .text(ptf.saveFile ? "1" : "0", 1)              // save file status
        .text(ptf.saveFile ? "Q" + ptf.id : "", 10)     // save file name
        .text(ptf.saveFile ? "QGPL" : "", 10)           // save file library
        .text(ptf.typeCode(), 1)                        // PTF type: delayed or immediate
        .text(ptf.iplActionCode(), 1)
        .text("0", 1)                                   // action pending
        .text("0", 1)                                   // action required
        .text("1", 1)                                   // PTF is released
        .text(ptf.release, 6)                           // target release
        .text(latestSuperseding(host, ptf), 7)          // latest superseding PTF on the system
        .text("", 1)                                    // current IPL source
        .text("00", 2)                                  // minimum level
        .text("99", 2)                                  // maximum level
        .text("0", 1)                                   // format information available
        .text(StandInApiData.cyymmddhhmmss(ptf.statusTime), 13)
        .text("", 7)                                    // licensed internal code group
        .text(ptf.supersededBy, 7)                      // superseded by PTF
        .text("", 1)                                    // current server IPL source
        .text("0", 1)                                   // server IPL required
        .text(StandInApiData.cyymmddhhmmss(ptf.created), 13)
        .text("0", 1);                                  // technology refresh PTF
    int room = StandInApiData.receiverLength(p, 0);
    data.setBin4(0, Math.min(room, data.length()));
    StandInPrograms.output(p[0], data.toByteArray());
    return true;
  }

  /** Whether a product is installed: QSYS2.SOFTWARE_PRODUCT_INFO, else any PTF of it. */
  private static boolean productInstalled(StandInHost host, String product) throws SQLException
  {
    try
    {
      return !host.query("SELECT 1 FROM QSYS2.SOFTWARE_PRODUCT_INFO WHERE PRODUCT_ID = ? AND INSTALLED = 'YES'",
          product).isEmpty();
    }
    catch (SQLException e)
    {
      return !queryPTFs(host, "PTF_PRODUCT_ID = ?", product).isEmpty();
    }
  }

  /** QpzListPTF: user space, product information, format, error code. */
  private static boolean listPTFs(AS400 system, ProgramParameter[] p, List<AS400Message> msgs) throws Exception
  {
    String format = StandInApiData.inputText(p, 2);
    if (!"PTFL0100".equals(format))
    {
      return StandInPrograms.formatNotValid(msgs, format);
    }
    byte[] info = StandInApiData.input(p, 1);
    String product = StandInApiData.text(info, 0, 7).toUpperCase(Locale.ROOT);
    String release = StandInApiData.text(info, 7, 6).toUpperCase(Locale.ROOT);
    String option = StandInApiData.text(info, 13, 4).toUpperCase(Locale.ROOT);
    StandInHost host = system.getHost();
    if (!productInstalled(host, product))
    {
      return StandInPrograms.fail(msgs, "CPF35BE", "Product " + product + " " + option + " " + release
          + " not supported or installed.");
    }

    List<byte[]> entries = new ArrayList<>();
    for (Ptf ptf : queryPTFs(host, "PTF_PRODUCT_ID = ?", product))
    {
      if (!release.isEmpty() && !release.startsWith("*") && !release.equals(ptf.release))
      {
        continue;
      }
      if (!option.isEmpty() && !"*ALL".equals(option) && !optionMatches(option, ptf))
      {
        continue;
      }
      entries.add(new StandInApiData()
          .text(ptf.id, 7)
          .text(ptf.release, 6)
          .text(ptf.optionCode(), 4)
          .text("5050", 4)                              // product load
          .text(ptf.loadedCode(), 1)
          .text(ptf.saveFile ? "1" : "0", 1)            // save file status
          .text(ptf.saveFile ? "1" : "0", 1)            // cover letter status
          .text("0", 1)                                 // on-order status
          .text(ptf.iplActionCode(), 1)
          .text("0", 1)                                 // action pending
          .text("0", 1)                                 // action required
          .text(ptf.typeCode(), 1)                      // IPL required: immediate or delayed
          .text("1", 1)                                 // PTF is released
          .text("00", 2)                                // minimum level
          .text("99", 2)                                // maximum level
          .text(StandInApiData.cyymmddhhmmss(ptf.statusTime), 13)
          .text(ptf.supersededBy, 7)
          .text("0", 1)                                 // server IPL required
          .text(StandInApiData.cyymmddhhmmss(ptf.created), 13)
          .text("0", 1)                                 // technology refresh PTF
          .toByteArray());
    }
    byte[] space = StandInApiData.input(p, 0);
    byte[] inputSection = new StandInApiData().bytes(space).bytes(info).text(format, 8).toByteArray();
    if (!StandInApiData.writeUserSpaceList(system, space, "QPZLSTFX", format, inputSection, new byte[0],
        entries, PTFL0100_LENGTH, 'C'))
    {
      return userSpaceNotFound(msgs, space);
    }
    return true;
  }

  private static boolean optionMatches(String option, Ptf ptf)
  {
    if ("*BASE".equals(option))
    {
      return "0000".equals(ptf.optionCode());
    }
    return option.equals(ptf.optionCode()) || option.equals(ptf.option);
  }

  private static boolean userSpaceNotFound(List<AS400Message> msgs, byte[] qualifiedName)
  {
    return StandInPrograms.fail(msgs, "CPF9801", "Object " + StandInApiData.text(qualifiedName, 0, 10)
        + " in library " + StandInApiData.text(qualifiedName, 10, 10) + " not found.");
  }

  // ---------------------------------------------------------------------------------------
  // PTF groups
  // ---------------------------------------------------------------------------------------

  /** Group status number of the PTF group APIs, from GROUP_PTF_INFO's PTF_GROUP_STATUS. */
  private static int groupStatus(Object value)
  {
    switch (StandInApiData.str(value).toUpperCase(Locale.ROOT))
    {
      case "NOT APPLICABLE":
        return 1;
      case "SUPPORTED ONLY":
        return 2;
      case "NOT INSTALLED":
        return 3;
      case "INSTALLED":
        return 4;
      case "ERROR":
        return 5;
      case "NOT FOUND":
        return 6;
      case "APPLY AT NEXT IPL":
        return 7;
      case "RELATED GROUP":
        return 8;
      case "ON ORDER":
        return 9;
      default:
        return 0;
    }
  }

  private static final String GROUP_COLUMNS = "PTF_GROUP_NAME, PTF_GROUP_DESCRIPTION, PTF_GROUP_LEVEL, "
      + "PTF_GROUP_STATUS, PTF_GROUP_TARGET_RELEASE";

  /** QpzListPtfGroups: user space, format, (BINARY(4)), error code. */
  private static boolean listGroups(AS400 system, ProgramParameter[] p, List<AS400Message> msgs) throws Exception
  {
    String format = StandInApiData.inputText(p, 1);
    if (!"LSTG0100".equals(format))
    {
      return StandInPrograms.formatNotValid(msgs, format);
    }
    List<byte[]> entries = new ArrayList<>();
    for (Object[] row : system.getHost().query("SELECT " + GROUP_COLUMNS
        + " FROM QSYS2.GROUP_PTF_INFO ORDER BY PTF_GROUP_NAME, PTF_GROUP_LEVEL"))
    {
      entries.add(new StandInApiData()
          .text(StandInApiData.str(row[0]), 60)
          .text(StandInApiData.str(row[1]), 100)
          .bin4((int) StandInApiData.num(row[2]))
          .bin4(groupStatus(row[3]))
          .text(StandInApiData.str(row[4]), 6)
          .padTo(LSTG0100_LENGTH)
          .toByteArray());
    }
    byte[] space = StandInApiData.input(p, 0);
    byte[] inputSection = new StandInApiData().bytes(space).text(format, 8).toByteArray();
    if (!StandInApiData.writeUserSpaceList(system, space, "QPZGROUP", format, inputSection, new byte[0],
        entries, LSTG0100_LENGTH, 'C'))
    {
      return userSpaceNotFound(msgs, space);
    }
    return true;
  }

  /**
   * QpzListPtfGroupDetails: user space, group information, format, length of group
   * information, error code. Level 0 = highest level installed (else highest on the system),
   * -1 = highest level on the system, otherwise that level.
   */
  private static boolean listGroupDetails(AS400 system, ProgramParameter[] p, List<AS400Message> msgs)
      throws Exception
  {
    String format = StandInApiData.inputText(p, 2);
    if (!"GRPR0100".equals(format) && !"GRPR0300".equals(format))
    {
      return StandInPrograms.formatNotValid(msgs, format);
    }
    byte[] info = StandInApiData.input(p, 1);
    String group = StandInApiData.text(info, 4, 60).toUpperCase(Locale.ROOT);
    int level = info.length >= 76 ? StandInApiData.bin4(info, 72) : 0;

    StandInHost host = system.getHost();
    List<Object[]> rows = host.query("SELECT " + GROUP_COLUMNS + " FROM QSYS2.GROUP_PTF_INFO "
        + "WHERE PTF_GROUP_NAME = ? ORDER BY PTF_GROUP_LEVEL DESC", group);
    Object[] chosen = null;
    for (Object[] row : rows)
    {
      int rowLevel = (int) StandInApiData.num(row[2]);
      if (level > 0 ? rowLevel == level : level < 0 || groupStatus(row[3]) == 4)
      {
        chosen = row;
        break;
      }
    }
    if (chosen == null && level == 0 && !rows.isEmpty())
    {
      chosen = rows.get(0);
    }
    if (chosen == null)
    {
      return StandInPrograms.fail(msgs, "CPF36A4", "PTF group " + group + " not found.");
    }

    byte[] space = StandInApiData.input(p, 0);
    byte[] header = new StandInApiData()
        .bytes(Arrays.copyOf(space, 20))      // user space name used
        .text(StandInApiData.str(chosen[0]), 60)
        .text(StandInApiData.str(chosen[1]), 100)
        .bin4((int) StandInApiData.num(chosen[2]))
        .bin4(groupStatus(chosen[3]))
        .text("", 8)                                    // date of special handling PTFs
        .text(StandInApiData.str(chosen[4]), 6)
        .padTo(204)
        .toByteArray();

    List<byte[]> entries = new ArrayList<>();
    if ("GRPR0300".equals(format))
    {
      for (Object[] row : host.query("SELECT D.PTF_IDENTIFIER, D.PTF_PRODUCT_ID, D.PTF_PRODUCT_RELEASE_LEVEL, "
          + "P.PTF_PRODUCT_OPTION, P.PTF_LOADED_STATUS, P.PTF_SAVE_FILE, P.PTF_IPL_ACTION, P.PTF_IPL_REQUIRED, "
          + "P.PTF_SUPERSEDED_BY_PTF, P.PTF_STATUS_TIMESTAMP, P.PTF_CREATION_TIMESTAMP "
          + "FROM STANDIN.GROUP_PTF_DETAILS D LEFT JOIN QSYS2.PTF_INFO P ON P.PTF_IDENTIFIER = D.PTF_IDENTIFIER "
          + "AND P.PTF_PRODUCT_ID = D.PTF_PRODUCT_ID WHERE D.PTF_GROUP_NAME = ? AND D.PTF_GROUP_LEVEL = ? "
          + "ORDER BY D.PTF_PRODUCT_ID, D.PTF_IDENTIFIER", group, (int) StandInApiData.num(chosen[2])))
      {
        Ptf ptf = new Ptf(new Object[] { row[1], row[3], row[2], row[0], row[4] == null ? "NOT LOADED" : row[4],
            row[5], row[6], row[7], row[8], row[9], row[10] });
        entries.add(new StandInApiData()
            .text(ptf.id, 7)
            .text(ptf.product, 7)
            .text(ptf.release, 6)
            .text(ptf.optionCode(), 4)
            .text("5050", 4)                            // product load
            .text("00", 2)                              // minimum level
            .text("99", 2)                              // maximum level
            .text(ptf.loadedCode(), 1)
            .text(ptf.iplActionCode(), 1)
            .text("0", 1)                               // action pending
            .text("0", 1)                               // action required
            .text(ptf.saveFile ? "1" : "0", 1)          // cover letter status
            .text("0", 1)                               // on-order status
            .text(ptf.saveFile ? "1" : "0", 1)          // save file status
            .text(ptf.saveFile ? "Q" + ptf.id : "", 10)
            .text(ptf.saveFile ? "QGPL" : "", 10)
            .text(ptf.supersededBy, 7)
            .text(latestSuperseding(host, ptf), 7)
            .text(row[4] == null ? "0" : "1", 1)        // product status: installed
            .text("0", 1)                               // omit status
            .text("0", 1)                               // pre-apply status
            .toByteArray());
      }
    }
    byte[] inputSection = new StandInApiData().bytes(space).bytes(info).text(format, 8).toByteArray();
    if (!StandInApiData.writeUserSpaceList(system, space, "QPZGROUP", format, inputSection, header,
        entries, GRPR0300_LENGTH, 'C'))
    {
      return userSpaceNotFound(msgs, space);
    }
    return true;
  }

  // ---------------------------------------------------------------------------------------
  // Objects
  // ---------------------------------------------------------------------------------------

  /** One object of the system. */
  private static final class Obj
  {
    String name;
    String library;
    String type;
    String status;
    String attribute;
    String text;
    int asp;
    boolean ibm;
  }

  /**
   * Every object of the system: the rows of QSYS2.OBJECT_STATISTICS, plus the schemas (as
   * libraries) and tables (as files) of the database that have no row there.
   */
  private static List<Obj> allObjects(StandInHost host) throws SQLException
  {
    List<Obj> objects = new ArrayList<>();
    Set<String> known = new HashSet<>();
    for (Object[] row : host.query("SELECT OBJNAME, OBJLIB, OBJTYPE, OBJECT_STATUS, OBJATTRIBUTE, OBJTEXT, OBJASP, "
        + "IBM_SUPPLIED FROM QSYS2.OBJECT_STATISTICS"))
    {
      Obj obj = new Obj();
      obj.name = StandInApiData.str(row[0]).toUpperCase(Locale.ROOT);
      obj.library = StandInApiData.str(row[1]).toUpperCase(Locale.ROOT);
      obj.type = StandInApiData.str(row[2]).toUpperCase(Locale.ROOT);
      obj.status = StandInApiData.str(row[3]).toUpperCase(Locale.ROOT);
      obj.attribute = StandInApiData.str(row[4]);
      obj.text = StandInApiData.str(row[5]);
      obj.asp = row[6] == null ? 1 : (int) StandInApiData.num(row[6]);
      obj.ibm = "Y".equalsIgnoreCase(StandInApiData.str(row[7]));
      objects.add(obj);
      known.add(obj.library + "/" + obj.name + "/" + obj.type);
    }
    for (Object[] row : host.query("SELECT SCHEMA_NAME FROM INFORMATION_SCHEMA.SCHEMATA"))
    {
      String schema = StandInApiData.str(row[0]);
      if (!internalSchema(schema) && known.add("QSYS/" + schema + "/*LIB"))
      {
        Obj library = databaseObject(schema, "QSYS", "*LIB", "PROD");
        library.ibm = "QSYS".equals(schema);
        objects.add(library);
      }
    }
    for (Object[] row : host.query("SELECT TABLE_SCHEMA, TABLE_NAME, TABLE_TYPE FROM INFORMATION_SCHEMA.TABLES"))
    {
      String schema = StandInApiData.str(row[0]);
      String table = StandInApiData.str(row[1]);
      if (!internalSchema(schema) && table.length() <= 10 && known.add(schema + "/" + table + "/*FILE"))
      {
        objects.add(databaseObject(table, schema, "*FILE", "VIEW".equals(StandInApiData.str(row[2])) ? "LF" : "PF"));
      }
    }
    objects.sort((a, b) -> (a.library + "/" + a.name + "/" + a.type).compareTo(b.library + "/" + b.name + "/" + b.type));
    return objects;
  }

  private static boolean internalSchema(String schema)
  {
    return schema.length() > 10 || "INFORMATION_SCHEMA".equals(schema) || "PUBLIC".equals(schema)
        || "STANDIN".equals(schema) || "QTEMP".equals(schema);
  }

  private static Obj databaseObject(String name, String library, String type, String attribute)
  {
    Obj obj = new Obj();
    obj.name = name;
    obj.library = library;
    obj.type = type;
    obj.status = "";
    obj.attribute = attribute;
    obj.text = "";
    obj.asp = 1;
    obj.ibm = false;
    return obj;
  }

  /** Whether a name matches a name selection: *ALL, *IBM, *USR, generic name* or a name. */
  private static boolean nameMatches(String selection, Obj obj)
  {
    switch (selection)
    {
      case "*ALL":
        return true;
      case "*IBM":
        return obj.ibm;
      case "*USR":
        return !obj.ibm;
      default:
        if (selection.endsWith("*"))
        {
          return obj.name.startsWith(selection.substring(0, selection.length() - 1));
        }
        return obj.name.equals(selection);
    }
  }

  /**
   * The objects selected by a qualified name (name CHAR(10) + library CHAR(10)) and a type;
   * null after an escape message when the library does not exist.
   */
  private static List<Obj> selectObjects(StandInHost host, byte[] qualifiedName, String type,
      List<AS400Message> msgs) throws SQLException
  {
    String name = StandInApiData.text(qualifiedName, 0, 10).toUpperCase(Locale.ROOT);
    String library = StandInApiData.text(qualifiedName, 10, 10).toUpperCase(Locale.ROOT);
    type = type.isEmpty() ? "*ALL" : type;
    List<Obj> all = allObjects(host);
    if (!library.startsWith("*") && !"QSYS".equals(library) && !host.objectExists("QSYS", library, "*LIB"))
    {
      StandInPrograms.fail(msgs, "CPF9810", "Library " + library + " not found.");
      return null;
    }
    Set<String> ibmLibraries = new HashSet<>();
    for (Obj obj : all)
    {
      if (obj.ibm && "*LIB".equals(obj.type))
      {
        ibmLibraries.add(obj.name);
      }
    }
    List<Obj> selected = new ArrayList<>();
    for (Obj obj : all)
    {
      boolean inLibrary;
      switch (library)
      {
        case "*ALLUSR":
          inLibrary = !ibmLibraries.contains(obj.library);
          break;
        case "*ALL":
        case "*LIBL":
        case "*USRLIBL":
        case "*CURLIB":
          inLibrary = true;
          break;
        default:
          inLibrary = obj.library.equals(library);
          break;
      }
      if (inLibrary && nameMatches(name, obj) && ("*ALL".equals(type) || type.equals(obj.type)))
      {
        selected.add(obj);
      }
    }
    return selected;
  }

  /** The largest list QUSLOBJ puts in a user space (STANDIN.API_SETTINGS QUSLOBJ_MAX_ENTRIES). */
  private static int maximumListEntries(StandInHost host)
  {
    try
    {
      List<Object[]> rows = host.query("SELECT SETTING_VALUE FROM STANDIN.API_SETTINGS WHERE SETTING_NAME = ?",
          "QUSLOBJ_MAX_ENTRIES");
      return rows.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(StandInApiData.str(rows.get(0)[0]));
    }
    catch (SQLException | NumberFormatException e)
    {
      return Integer.MAX_VALUE;
    }
  }

  /**
   * The ASP numbers an ASP control structure selects (length, ASP device name CHAR(10),
   * ASP search type CHAR(10)): *SYSBAS = 1-32, *ALLAVL / * / *CURASPGRP = any, a device =
   * that ASP. Returns {min, max}.
   */
  private static int[] aspRange(StandInHost host, byte[] control) throws SQLException
  {
    String device = StandInApiData.text(control, 4, 10).toUpperCase(Locale.ROOT);
    if ("*SYSBAS".equals(device))
    {
      return new int[] { 1, 32 };
    }
    if (device.isEmpty() || device.startsWith("*"))
    {
      return new int[] { 1, Integer.MAX_VALUE };
    }
    List<Object[]> rows = host.query("SELECT ASP_NUMBER FROM QSYS2.ASP_INFO WHERE DEVICE_DESCRIPTION_NAME = ?", device);
    int asp = rows.isEmpty() ? -1 : (int) StandInApiData.num(rows.get(0)[0]);
    return new int[] { asp, asp };
  }

  /**
   * QUSLOBJ: user space, format, object and library name, object type [, error code,
   * authority control, selection control, ASP control]. A list of more than the maximum
   * number of entries fills the space partially and ends with CPF3CAA.
   */
  private static boolean listObjects(AS400 system, ProgramParameter[] p, List<AS400Message> msgs) throws Exception
  {
    String format = StandInApiData.inputText(p, 1);
    if (!"OBJL0100".equals(format))
    {
      return StandInPrograms.formatNotValid(msgs, format);
    }
    StandInHost host = system.getHost();
    byte[] qualifiedName = StandInApiData.input(p, 2);
    String type = StandInApiData.inputText(p, 3);
    List<Obj> objects = selectObjects(host, qualifiedName, type, msgs);
    if (objects == null)
    {
      return false;
    }
    if (p.length > 7)
    {
      int[] range = aspRange(host, StandInApiData.input(p, 7));
      objects.removeIf(o -> o.asp < range[0] || o.asp > range[1]);
    }

    int maximum = maximumListEntries(host);
    boolean tooLarge = objects.size() > maximum;
    List<byte[]> entries = new ArrayList<>();
    for (Obj obj : tooLarge ? objects.subList(0, maximum) : objects)
    {
      entries.add(new StandInApiData().text(obj.name, 10).text(obj.library, 10).text(obj.type, 10).toByteArray());
    }
    byte[] space = StandInApiData.input(p, 0);
    byte[] inputSection = new StandInApiData().bytes(space).text(format, 8).bytes(qualifiedName)
        .text(type, 10).toByteArray();
    byte[] header = Arrays.copyOf(space, 20);
    if (!StandInApiData.writeUserSpaceList(system, space, "QUSLOBJ", format, inputSection, header, entries,
        OBJL0100_LENGTH, tooLarge ? 'P' : 'C'))
    {
      return userSpaceNotFound(msgs, space);
    }
    if (tooLarge)
    {
      return StandInPrograms.fail(msgs, "CPF3CAA", "List is too large for user space "
          + StandInApiData.text(space, 0, 10) + ".");
    }
    return true;
  }

  /** Information status byte of an object: ' ' none, 'D' damaged, 'P' partially damaged. */
  private static String statusCode(Obj obj)
  {
    switch (obj.status)
    {
      case "DAMAGED":
        return "D";
      case "PARTIAL":
      case "PARTIALLY DAMAGED":
        return "P";
      default:
        return " ";
    }
  }

  /**
   * Whether a selection control structure selects an object: length, select/omit (0 select,
   * 1 omit), offset to the statuses, number of statuses, reserved, statuses ('*' = any).
   */
  private static boolean statusSelected(byte[] selection, Obj obj)
  {
    if (selection.length < 20)
    {
      return true;
    }
    boolean omit = StandInApiData.bin4(selection, 4) == 1;
    int offset = StandInApiData.bin4(selection, 8);
    int count = StandInApiData.bin4(selection, 12);
    String statuses = StandInApiData.text(selection, offset, count);
    while (statuses.length() < count)
    {
      statuses += " ";
    }
    boolean listed = statuses.contains("*") || statuses.contains(statusCode(obj));
    return omit ? !listed : listed;
  }

  /**
   * QGYOLOBJ: receiver, length, list information, number of records to return, sort
   * information, object and library name, object type, authority control, selection control,
   * number of keyed fields, keys, error code.
   */
  private static boolean openListOfObjects(AS400 system, ProgramParameter[] p, List<AS400Message> msgs)
      throws Exception
  {
    int count = StandInApiData.inputBin4(p, 3);
    byte[] qualifiedName = StandInApiData.input(p, 5);
    String type = StandInApiData.inputText(p, 6);
    byte[] selection = StandInApiData.input(p, 8);
    int keyCount = StandInApiData.inputBin4(p, 9);
    byte[] keys = StandInApiData.input(p, 10);
    for (int i = 0; i < keyCount; i++)
    {
      int key = StandInApiData.bin4(keys, i * 4);
      if (key != KEY_200)
      {
        return StandInPrograms.fail(msgs, "CPF3C82", "Key " + key + " not valid for API QGYOLOBJ.");
      }
    }
    List<Obj> objects = selectObjects(system.getHost(), qualifiedName, type, msgs);
    if (objects == null)
    {
      return false;
    }
    int recordLength = 36 + keyCount * (16 + KEY_200_LENGTH);
    List<byte[]> records = new ArrayList<>();
    for (Obj obj : objects)
    {
      if (!statusSelected(selection, obj))
      {
        continue;
      }
      StandInApiData record = new StandInApiData()
          .text(obj.name, 10)
          .text(obj.library, 10)
          .text(obj.type, 10)
          .text(statusCode(obj), 1)                     // information status
          .zeros(1)                                     // reserved
          .bin4(keyCount);                              // number of fields returned
      for (int i = 0; i < keyCount; i++)
      {
        record.bin4(16 + KEY_200_LENGTH)                // length of field information
            .bin4(KEY_200)
            .text("C", 1).zeros(3)                      // type of data, reserved
            .bin4(KEY_200_LENGTH)
            .zeros(1)                                   // reserved
            .text(obj.attribute, 10)                    // extended attribute
            .text(obj.text, 50)                         // text description
            .text("", 10)                               // user-defined attribute
            .zeros(9);                                  // reserved
      }
      records.add(record.toByteArray());
    }
    StandInOpenLists.OpenList list = new StandInOpenLists.OpenList(records, recordLength);
    int handle = StandInOpenLists.open(system, list);
    StandInOpenLists.fill(p, 0, 2, handle, list, count, 1);
    return true;
  }

  // ---------------------------------------------------------------------------------------
  // ASPs and disk units
  // ---------------------------------------------------------------------------------------

  private static int aspUsage(String type)
  {
    switch (type)
    {
      case "UDFS":
        return 1;
      case "PRIMARY":
        return 2;
      case "SECONDARY":
        return 3;
      default:
        return 0;
    }
  }

  private static int aspStatus(String state)
  {
    switch (state)
    {
      case "VARIED OFF":
        return 1;
      case "VARIED ON":
        return 2;
      case "ACTIVE":
        return 3;
      case "AVAILABLE":
        return 4;
      default:
        return 0;
    }
  }

  /** Protection type code of YASP0300: '0' none, '1' mirrored, '2' parity array. */
  private static String protectionCode(String protection)
  {
    if (protection.startsWith("MIRROR"))
    {
      return "1";
    }
    if (protection.startsWith("RAID") || protection.contains("PARITY"))
    {
      return "2";
    }
    return "0";
  }

  /**
   * QYASPOL: receiver, length, list information, number of records to return, number of
   * filters, filter information, format, error code. Filters: entry size, key, data size,
   * data; key 1 = ASP number (-1 = all).
   */
  private static boolean openListOfASPs(AS400 system, ProgramParameter[] p, List<AS400Message> msgs) throws Exception
  {
    int count = StandInApiData.inputBin4(p, 3);
    int filters = StandInApiData.inputBin4(p, 4);
    byte[] filter = StandInApiData.input(p, 5);
    String format = StandInApiData.inputText(p, 6);
    int aspNumber = -1;
    int offset = 0;
    for (int i = 0; i < filters && offset + 12 <= filter.length; i++)
    {
      int size = StandInApiData.bin4(filter, offset);
      int key = StandInApiData.bin4(filter, offset + 4);
      if (key == FILTER_ASP_NUMBER)
      {
        aspNumber = StandInApiData.bin4(filter, offset + 12);
      }
      else
      {
        return StandInPrograms.fail(msgs, "CPF3C82", "Key " + key + " not valid for API QYASPOL.");
      }
      offset += Math.max(size, 16);
    }

    StandInHost host = system.getHost();
    List<byte[]> records = new ArrayList<>();
    int recordLength;
    if ("YASP0100".equals(format))
    {
      recordLength = YASP0100_LENGTH;
      for (Object[] row : host.query("SELECT ASP_NUMBER, RESOURCE_NAME, DEVICE_DESCRIPTION_NAME, VERSION, ASP_TYPE, "
          + "ASP_STATE, RDB_NAME, PRIMARY_ASP_RESOURCE_NAME FROM QSYS2.ASP_INFO "
          + "WHERE ? = -1 OR ASP_NUMBER = ? ORDER BY ASP_NUMBER", aspNumber, aspNumber))
      {
        records.add(new StandInApiData()
            .bin4((int) StandInApiData.num(row[0]))
            .text(StandInApiData.str(row[1]), 10)
            .text(StandInApiData.str(row[2]), 10)
            .bin4((int) StandInApiData.num(row[3]))
            .bin4(aspUsage(StandInApiData.str(row[4]).toUpperCase(Locale.ROOT)))
            .bin4(aspStatus(StandInApiData.str(row[5]).toUpperCase(Locale.ROOT)))
            .text(StandInApiData.str(row[6]), 18)
            .text(StandInApiData.str(row[7]), 10)
            .padTo(YASP0100_LENGTH)
            .toByteArray());
      }
    }
    else if ("YASP0300".equals(format))
    {
      recordLength = YASP0300_LENGTH;
      for (Object[] row : host.query("SELECT ASP_NUMBER, DISK_TYPE, DISK_MODEL, SERIAL_NUMBER, RESOURCE_NAME, "
          + "UNIT_NUMBER, UNIT_STORAGE_CAPACITY, UNIT_SPACE_AVAILABLE, SPACE_USED_BY_SYSTEM, DISK_PROTECTION_TYPE, "
          + "ENCRYPTED FROM QSYS2.SYSDISKSTAT WHERE ? = -1 OR ASP_NUMBER = ? ORDER BY ASP_NUMBER, UNIT_NUMBER",
          aspNumber, aspNumber))
      {
        records.add(new StandInApiData()
            .bin4((int) StandInApiData.num(row[0]))     // ASP number
            .text(StandInApiData.str(row[1]), 4)        // disk type
            .text(StandInApiData.str(row[2]), 4)        // disk model
            .text(StandInApiData.str(row[3]), 10)       // serial number
            .text(StandInApiData.str(row[4]), 10)       // resource name
            .bin4((int) StandInApiData.num(row[5]))     // unit number
            .bin4(megabytes(row[6]))                    // total capacity (MB)
            .bin4(megabytes(row[7]))                    // available space (MB)
            .bin4(megabytes(row[8]))                    // space used by system (MB)
            .text("", 4)                                // reserved
            .zeros(36)                                  // compression and I/O counters
            .text("", 1)                                // reserved
            .text(protectionCode(StandInApiData.str(row[9]).toUpperCase(Locale.ROOT)), 1)
            .text("0", 1)                               // data compression status
            .text("0", 1)                               // overflow potential
            .text("YES".equalsIgnoreCase(StandInApiData.str(row[10])) ? "1" : "0", 1)
            .text("", 1)                                // reserved
            .toByteArray());
      }
    }
    else
    {
      return StandInPrograms.formatNotValid(msgs, format);
    }
    StandInOpenLists.OpenList list = new StandInOpenLists.OpenList(records, recordLength);
    int handle = StandInOpenLists.open(system, list);
    StandInOpenLists.fill(p, 0, 2, handle, list, count, 1);
    return true;
  }

  private static int megabytes(Object bytes)
  {
    return (int) (StandInApiData.num(bytes) / 1_000_000L);
  }

  // ---------------------------------------------------------------------------------------
  // Open lists
  // ---------------------------------------------------------------------------------------

  /** QGYGTLE: receiver, length, request handle, list information, number of records, starting record, error code. */
  private static boolean getListEntries(AS400 system, ProgramParameter[] p, List<AS400Message> msgs) throws Exception
  {
    int handle = StandInApiData.inputBin4(p, 2);
    StandInOpenLists.OpenList list = StandInOpenLists.get(system, handle);
    if (list == null)
    {
      return StandInPrograms.fail(msgs, "GUI0002", "Request handle " + handle + " is not valid.");
    }
    int count = StandInApiData.inputBin4(p, 4);
    int first = Math.max(1, StandInApiData.inputBin4(p, 5));
    StandInOpenLists.fill(p, 0, 3, handle, list, count, first);
    return true;
  }

  /** QGYCLST: request handle, error code. */
  private static boolean closeList(AS400 system, ProgramParameter[] p, List<AS400Message> msgs) throws Exception
  {
    int handle = StandInApiData.inputBin4(p, 0);
    if (!StandInOpenLists.close(system, handle))
    {
      return StandInPrograms.fail(msgs, "GUI0002", "Request handle " + handle + " is not valid.");
    }
    return true;
  }
}
// End of File
