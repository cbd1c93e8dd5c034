/*
 * STAND-IN: not part of the IBM Toolbox for Java.
 * The hardware resource APIs of the stand-in IBM i system: Retrieve Resource
 * Information (QRZRRSI), Retrieve Hardware Resource List and Information
 * (QGYRHR), Create/Delete Handle (QRZCRTH, QRZDLTH) and Search Hardware Resource
 * Entry (QRZSCHE). They read the table QSYS2.HARDWARE_RESOURCE_INFO of the
 * stand-in system (seed: standin-api-hardware.sql). The other single APIs
 * (software agreements, LIC space, cluster, collection services, configuration
 * status, TLS, spooled files, SST macros, command definitions, Domino, exit
 * points) are in StandInProgramsSystem, registered from here.
 * Both files build and read their byte structures with StandInApiData.
 */
package com.ibm.as400.access;

import static com.ibm.as400.access.StandInApiData.bin4;
import static com.ibm.as400.access.StandInApiData.intNum;
import static com.ibm.as400.access.StandInApiData.rawStr;
import static com.ibm.as400.access.StandInApiData.trimmedText;
import static com.ibm.as400.access.StandInPrograms.formatNotValid;
import static com.ibm.as400.access.StandInPrograms.receiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Hardware resource APIs of the stand-in system.
 */
final class StandInProgramsHardware
{
  /** Message sent when a hardware resource is not found or a search has no (more) entries. */
  static final String MSG_HARDWARE_NOT_FOUND = "CPF0B46";

  /** Length of RHRL0100 list entries. */
  private static final int RHRL0100_ENTRY = 124;

  /** Columns of QSYS2.HARDWARE_RESOURCE_INFO read by the handlers. */
  private static final String COLUMNS = "RESOURCE_NAME, RESOURCE_CATEGORY, RESOURCE_LEVEL, LINE_TYPE, RESOURCE_TYPE, RESOURCE_MODEL, "
      + "RESOURCE_STATUS, COUPLED_SYSTEM, ADAPTER_ADDRESS, RESOURCE_TEXT, RESOURCE_KIND, SERIAL_NUMBER, PART_NUMBER, "
      + "LOCATION_CODE, FRAME_ID, CARD_POSITION, DEVICE_POSITION, SYSTEM_BUS, SYSTEM_BOARD, SYSTEM_CARD, IO_BUS_ADDRESS, "
      + "CONTROLLER_ADDRESS, DEVICE_ADDRESS, PROCESSOR_FEATURE, EXPANDED_SERIAL, SYSTEM_RESOURCE";

  /** Open handles (QRZCRTH) per connection: handle (hex) to the search position (-1 = no search yet). */
  private static final Map<AS400, Map<String, Integer>> HANDLES = new WeakHashMap<>();

  private static final AtomicLong HANDLE_COUNTER = new AtomicLong(0x5A00000000000001L);

  private StandInProgramsHardware()
  {
  }

  static void register(Map<String, StandInPrograms.Handler> handlers)
  {
    handlers.put(StandInPrograms.key("QSYS", "QRZRRSI", null), StandInProgramsHardware::retrieveResourceInformation);
    handlers.put(StandInPrograms.key("QSYS", "QGYRHR", "QgyRtvHdwRscList"), StandInProgramsHardware::retrieveHardwareResourceList);
    handlers.put(StandInPrograms.key("QSYS", "QGYRHR", "QgyRtvHdwRscInfo"), StandInProgramsHardware::retrieveHardwareResourceInfo);
    handlers.put(StandInPrograms.key("QSYS", "QRZCRTH", null), StandInProgramsHardware::createHandle);
    handlers.put(StandInPrograms.key("QSYS", "QRZDLTH", null), StandInProgramsHardware::deleteHandle);
    handlers.put(StandInPrograms.key("QSYS", "QRZSCHE", null), StandInProgramsHardware::searchHardwareResourceEntry);
    StandInProgramsSystem.register(handlers);
  }

  // ---------------------------------------------------------------------------
  // QRZRRSI: Retrieve Resource Information, format RTVI0100
  // Parameters: receiver, receiver length, format, resource criteria, error code.
  // Criteria: CHAR(32) resource name, CHAR(16) handle, BIN4 (1 = by name),
  // BIN4 offset to the keys, BIN4 number of keys, BIN4 keys.
  // Receiver: bytes returned, bytes available, BIN4 number of fields returned,
  // BIN4 offset to the first field, then per field BIN4 key, BIN4 length, data.
  // ---------------------------------------------------------------------------

  private static boolean retrieveResourceInformation(AS400 system, ProgramParameter[] p, List<AS400Message> msgs) throws Exception
  {
    String format = trimmedText(p[2]);
    if (!"RTVI0100".equals(format))
    {
      return formatNotValid(msgs, format);
    }
    byte[] criteria = p[3].getInputData();
    String name = trimmedText(criteria, 0, 32);
    int keyOffset = bin4(criteria, 52);
    int keyCount = bin4(criteria, 56);
    Object[] row = resource(system, name);
    if (row == null)
    {
      return hardwareNotFound(msgs, name);
    }
    StandInApiData fields = new StandInApiData();
    int returned = 0;
    for (int k = 0; k < keyCount && keyOffset + 4 * k + 4 <= criteria.length; k++)
    {
      int key = bin4(criteria, keyOffset + 4 * k);
      String value;
      int length;
      switch (key)
      {
        case 3: // hardware type
          value = rawStr(row[4]);
          length = 4;
          break;
        case 4: // serial number
          value = rawStr(row[11]);
          length = 10;
          break;
        case 5: // hardware model
          value = rawStr(row[5]);
          length = 3;
          break;
        default:
          // Only keys 3, 4 and 5 are served here; any other key fails the whole call with CPF3C3C
          // instead of returning its field.
          return StandInPrograms.fail(msgs, "CPF3C3C", "Value for parameter Resource criteria not valid: key " + key + " is not supported.");
      }
      fields.bin4(key).bin4(length).text(value, length).align4();
      returned++;
    }
    StandInApiData out = new StandInApiData().bin4(16 + fields.length()).bin4(16 + fields.length()).bin4(returned).bin4(16).bytes(fields.toByteArray());
    return receiver(p[0], out.toByteArray());
  }

  // ---------------------------------------------------------------------------
  // QgyRtvHdwRscList: format RHRL0100.
  // Parameters: receiver, receiver length, format, BIN4 resource category, error code.
  // ---------------------------------------------------------------------------

  private static boolean retrieveHardwareResourceList(AS400 system, ProgramParameter[] p, List<AS400Message> msgs) throws Exception
  {
    String format = trimmedText(p[2]);
    if (!"RHRL0100".equals(format))
    {
      return formatNotValid(msgs, format);
    }
    int category = bin4(p[3].getInputData(), 0);
    if (category < 1 || category > 11)
    {
      return StandInPrograms.fail(msgs, "CPF3C3C", "Value for parameter Resource category not valid: " + category + ".");
    }
    List<Object[]> rows = system.getHost().query("SELECT " + COLUMNS + " FROM QSYS2.HARDWARE_RESOURCE_INFO ORDER BY LIST_SEQUENCE");
    List<byte[]> entries = new ArrayList<>();
    for (Object[] row : rows)
    {
      if (inCategory(intNum(row[1]), category))
      {
        entries.add(rhrl0100Entry(row));
      }
    }
    int available = 16 + entries.size() * RHRL0100_ENTRY;
    // Entries that do not fit are dropped whole while bytes available still counts them all; for
    // example, a 300-byte receiver holds (300 - 16) / 124 = 2 entries.
    int room = Math.max(0, (p[0].getOutputDataLength() - 16) / RHRL0100_ENTRY);
    int count = Math.min(room, entries.size());
    StandInApiData out = new StandInApiData().bin4(16 + count * RHRL0100_ENTRY).bin4(available).bin4(count).bin4(RHRL0100_ENTRY);
    for (int i = 0; i < count; i++)
    {
      out.bytes(entries.get(i));
    }
    return receiver(p[0], out.toByteArray());
  }

  /** Tells whether a resource of that category is selected by a list option. */
  private static boolean inCategory(int resourceCategory, int option)
  {
    switch (option)
    {
      case 1:
        return true;
      case 2: // communication, LAN resources included
        return resourceCategory == 2 || resourceCategory == 7;
      case 9: // tape and optical
        return resourceCategory == 9 || resourceCategory == 10 || resourceCategory == 11;
      default:
        return resourceCategory == option;
    }
  }

  private static byte[] rhrl0100Entry(Object[] row)
  {
    StandInApiData entry = new StandInApiData()
        .bin4(intNum(row[1]))
        .bin4(intNum(row[2]))
        .bin4(intNum(row[3]))
        .text(rawStr(row[0]), 10)
        .text(rawStr(row[4]), 4)
        .text(rawStr(row[5]), 3)
        .text(statusCode(rawStr(row[6])), 1)
        .text(rawStr(row[7]), 8)
        .text(rawStr(row[8]), 12)
        .text(rawStr(row[9]), 50)
        .bytes(hex(rawStr(row[10]), 24));
    return Arrays.copyOf(entry.toByteArray(), RHRL0100_ENTRY);
  }

  /** RHRL0100 status: 0 not applicable, 1 operational, 2 inoperative, 3 not detected. */
  private static String statusCode(String status)
  {
    switch (status.trim().toUpperCase())
    {
      case "OPERATIONAL":
        return "1";
      case "INOPERATIVE":
      case "FAILED":
        return "2";
      case "NOT DETECTED":
        return "3";
      default:
        return "0";
    }
  }

  // ---------------------------------------------------------------------------
  // QgyRtvHdwRscInfo: formats RHRI0400 (processor resources) and RHRI0500
  // (storage resources). Parameters: receiver, receiver length, format,
  // CHAR(10) resource name, error code.
  // ---------------------------------------------------------------------------

  private static boolean retrieveHardwareResourceInfo(AS400 system, ProgramParameter[] p, List<AS400Message> msgs) throws Exception
  {
    String format = trimmedText(p[2]);
    String name = trimmedText(p[3]);
    Object[] row = resource(system, name);
    if (row == null)
    {
      return hardwareNotFound(msgs, name);
    }
    int category = intNum(row[1]);
    StandInApiData data = new StandInApiData();
    switch (format)
    {
      case "RHRI0400":
        if (category != 4)
        {
          return StandInPrograms.fail(msgs, "CPF3C21", "Format name RHRI0400 is not valid for resource " + name + ".");
        }
        data.bin4(intNum(row[17])).bin4(intNum(row[18])).bin4(intNum(row[19]))
            .text(rawStr(row[11]), 10)
            .text(rawStr(row[12]), 12)
            .text(rawStr(row[14]), 4)
            .text(rawStr(row[15]), 5)
            .text(rawStr(row[23]), 4)
            .text(rawStr(row[13]), 79)
            .text(rawStr(row[24]), 15)
            .bytes(new byte[3]); // reserved
        break;

      case "RHRI0500":
        if (category != 5)
        {
          return StandInPrograms.fail(msgs, "CPF3C21", "Format name RHRI0500 is not valid for resource " + name + ".");
        }
        data.bin4(intNum(row[17])).bin4(intNum(row[18])).bin4(intNum(row[19]))
            .bin4(intNum(row[20])).bin4(intNum(row[21])).bin4(intNum(row[22]))
            .text(rawStr(row[16]), 5)
            .text(rawStr(row[11]), 10)
            .text(rawStr(row[12]), 12)
            .text(rawStr(row[14]), 4)
            .text(rawStr(row[15]), 5)
            .text(rawStr(row[13]), 79)
            .text(rawStr(row[24]), 15);
        break;

      default:
        return formatNotValid(msgs, format);
    }
    int length = 8 + data.length();
    return receiver(p[0], new StandInApiData().bin4(length).bin4(length).bytes(data.toByteArray()).toByteArray());
  }

  // ---------------------------------------------------------------------------
  // QRZCRTH / QRZDLTH: handles, format HNDL0100.
  // QRZCRTH parameters: receiver, receiver length, format, error code; the
  // receiver holds bytes returned, bytes available, CHAR(16) handle.
  // QRZDLTH parameters: CHAR(16) handle, format, error code.
  // ---------------------------------------------------------------------------

  private static boolean createHandle(AS400 system, ProgramParameter[] p, List<AS400Message> msgs)
  {
    String format = trimmedText(p[2]);
    if (!"HNDL0100".equals(format))
    {
      return formatNotValid(msgs, format);
    }
    byte[] handle = new StandInApiData().text("HR", 2).bytes(new byte[6]).bin4(0).bin4(0).toByteArray();
    long id = HANDLE_COUNTER.getAndIncrement();
    for (int i = 0; i < 8; i++)
    {
      handle[8 + i] = (byte) (id >>> (56 - 8 * i));
    }
    synchronized (HANDLES)
    {
      HANDLES.computeIfAbsent(system, s -> new HashMap<>()).put(hexOf(handle), -1);
    }
    return receiver(p[0], new StandInApiData().bin4(24).bin4(24).bytes(handle).toByteArray());
  }

  private static boolean deleteHandle(AS400 system, ProgramParameter[] p, List<AS400Message> msgs)
  {
    String format = trimmedText(p[1]);
    if (!"HNDL0100".equals(format))
    {
      return formatNotValid(msgs, format);
    }
    String handle = hexOf(Arrays.copyOf(p[0].getInputData(), 16));
    synchronized (HANDLES)
    {
      Map<String, Integer> open = HANDLES.get(system);
      if (open == null || open.remove(handle) == null)
      {
        return StandInPrograms.fail(msgs, "CPF3C3C", "Value for parameter Handle not valid.");
      }
    }
    return true;
  }

  // ---------------------------------------------------------------------------
  // QRZSCHE: Search Hardware Resource Entry.
  // Parameters: CHAR(32) resource name (output), resource criteria, error code.
  // Criteria: BIN4 reserved, BIN4 offset to the search criteria, BIN4 number of
  // search criteria, CHAR(16) handle (QRZCRTH), BIN4 reserved (1), BIN4 search
  // option (1 = first, 2 = next after the entry last returned for the handle);
  // each search criterion: BIN4 entry length, BIN4 key, BIN4 data length, data.
  // Keys: 1 type, 2 model, 4 serial number, 6 system resource (CHAR(1) Y/N),
  // 7 system bus (BIN4), -1 all. When no (more) entry matches: CPF0B46.
  // ---------------------------------------------------------------------------

  private static boolean searchHardwareResourceEntry(AS400 system, ProgramParameter[] p, List<AS400Message> msgs) throws Exception
  {
    byte[] criteria = p[1].getInputData();
    if (criteria == null || criteria.length < 36)
    {
      return StandInPrograms.fail(msgs, "CPF3C3C", "Value for parameter Resource criteria not valid.");
    }
    int offset = bin4(criteria, 4);
    int count = bin4(criteria, 8);
    String handle = hexOf(Arrays.copyOfRange(criteria, 12, 28));
    int option = bin4(criteria, 32);
    int start;
    synchronized (HANDLES)
    {
      Map<String, Integer> open = HANDLES.get(system);
      Integer position = open == null ? null : open.get(handle);
      if (position == null)
      {
        return StandInPrograms.fail(msgs, "CPF3C3C", "Value for parameter Handle not valid.");
      }
      // Any option other than 2 restarts the search from the first row.
      start = option == 2 ? position + 1 : 0;
    }
    List<Object[]> rows = system.getHost().query("SELECT " + COLUMNS + " FROM QSYS2.HARDWARE_RESOURCE_INFO ORDER BY LIST_SEQUENCE");
    for (int index = start; index < rows.size(); index++)
    {
      if (matches(rows.get(index), criteria, offset, count))
      {
        synchronized (HANDLES)
        {
          // The position is a row index, so rows added or removed between searches shift what
          // "next" returns.
          HANDLES.get(system).put(handle, index);
        }
        StandInPrograms.output(p[0], new StandInApiData().text(rawStr(rows.get(index)[0]), 32).toByteArray());
        return true;
      }
    }
    synchronized (HANDLES)
    {
      HANDLES.get(system).put(handle, rows.size());
    }
    return StandInPrograms.fail(msgs, MSG_HARDWARE_NOT_FOUND, "No hardware resource entry matches the search criteria.");
  }

  private static boolean matches(Object[] row, byte[] criteria, int offset, int count)
  {
    int at = offset;
    for (int c = 0; c < count; c++)
    {
      int entryLength = bin4(criteria, at);
      int key = bin4(criteria, at + 4);
      int length = bin4(criteria, at + 8);
      int data = at + 12;
      switch (key)
      {
        case -1:
          break;
        case 1:
          if (!rawStr(row[4]).trim().equalsIgnoreCase(trimmedText(criteria, data, length)))
          {
            return false;
          }
          break;
        case 2:
          if (!rawStr(row[5]).trim().equalsIgnoreCase(trimmedText(criteria, data, length)))
          {
            return false;
          }
          break;
        case 4:
          if (!rawStr(row[11]).trim().equalsIgnoreCase(trimmedText(criteria, data, length)))
          {
            return false;
          }
          break;
        case 6:
          if (!rawStr(row[25]).trim().equalsIgnoreCase(trimmedText(criteria, data, length)))
          {
            return false;
          }
          break;
        case 7:
          if (intNum(row[17]) != bin4(criteria, data))
          {
            return false;
          }
          break;
        default:
          // An unknown key rejects every row, so the search ends with CPF0B46 instead of a
          // parameter error.
          return false;
      }
      // A stated entry length shorter than its data is not trusted; for example, length 0 with 4
      // data bytes still advances 16.
      at += Math.max(entryLength, 12 + length);
    }
    return true;
  }

  // ---------------------------------------------------------------------------
  // Shared helpers
  // ---------------------------------------------------------------------------

  /** The row of QSYS2.HARDWARE_RESOURCE_INFO of that resource, or null. */
  private static Object[] resource(AS400 system, String name) throws Exception
  {
    List<Object[]> rows = system.getHost().query("SELECT " + COLUMNS + " FROM QSYS2.HARDWARE_RESOURCE_INFO WHERE RESOURCE_NAME = ?",
        name.trim().toUpperCase());
    return rows.isEmpty() ? null : rows.get(0);
  }

  private static boolean hardwareNotFound(List<AS400Message> msgs, String name)
  {
    return StandInPrograms.fail(msgs, MSG_HARDWARE_NOT_FOUND, "Hardware resource " + name.trim() + " not found.");
  }

  private static byte[] hex(String hex, int length)
  {
    byte[] out = new byte[length];
    String digits = hex.replaceAll("[^0-9A-Fa-f]", "");
    for (int i = 0; i < length && 2 * i + 1 < digits.length(); i++)
    {
      out[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
    }
    return out;
  }

  private static String hexOf(byte[] bytes)
  {
    StringBuilder s = new StringBuilder();
    for (byte b : bytes)
    {
      s.append(String.format("%02X", b & 0xFF));
    }
    return s.toString();
  }
}
// End of File
