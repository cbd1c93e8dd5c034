/*
 * STAND-IN: not part of the IBM Toolbox for Java.
 * The open lists of the stand-in IBM i (as built by QGYOLOBJ or QYASPOL, read
 * with QGYGTLE and closed with QGYCLST). Each connection (AS400 object) has
 * its own lists, found by their 4-byte request handle, as a job's open lists.
 */
package com.ibm.as400.access;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Open lists of the stand-in system's connections.
 */
final class StandInOpenLists
{
  /** One open list: fixed-length records built when it was opened. */
  static final class OpenList
  {
    final List<byte[]> records;
    final int recordLength;
    final String created;

    OpenList(List<byte[]> records, int recordLength)
    {
      this.records = records;
      this.recordLength = recordLength;
      this.created = StandInApiData.cyymmddhhmmss(LocalDateTime.now());
    }
  }

  private static final Map<AS400, Map<Integer, OpenList>> LISTS = new WeakHashMap<>();
  private static final Map<AS400, Integer> LAST_HANDLE = new WeakHashMap<>();

  private StandInOpenLists()
  {
  }

  /** Opens a list on the connection and returns its request handle. */
  static synchronized int open(AS400 system, OpenList list)
  {
    int handle = LAST_HANDLE.getOrDefault(system, 0) + 1;
    LAST_HANDLE.put(system, handle);
    LISTS.computeIfAbsent(system, s -> new HashMap<>()).put(handle, list);
    return handle;
  }

  /** The open list of that handle, or null. */
  static synchronized OpenList get(AS400 system, int handle)
  {
    Map<Integer, OpenList> lists = LISTS.get(system);
    return lists == null ? null : lists.get(handle);
  }

  /** Closes a list; false when no such list is open. */
  static synchronized boolean close(AS400 system, int handle)
  {
    Map<Integer, OpenList> lists = LISTS.get(system);
    return lists != null && lists.remove(handle) != null;
  }

  /**
   * Returns records of an open list: up to {@code count} records (all when negative) from
   * record number {@code first} (1-based), as many as fit in the receiver, and the list
   * information (80 bytes) of the call.
   *
   * @param receiver the receiver parameter (its length parameter follows it)
   * @param information the list information output parameter
   */
  static void fill(ProgramParameter[] parameters, int receiver, int information, int handle, OpenList list,
      int count, int first)
  {
    int room = StandInApiData.receiverLength(parameters, receiver);
    int total = list.records.size();
    int fit = list.recordLength > 0 ? room / list.recordLength : 0;
    // Every list is reported complete ("C", status 2) because all its records exist when it is
    // opened, while an IBM i list may still be building.
    int available = Math.max(0, total - (first - 1));
    int returned = Math.min(available, count < 0 ? available : count);
    returned = Math.min(returned, fit);

    StandInApiData data = new StandInApiData();
    for (int i = 0; i < returned; i++)
    {
      data.bytes(list.records.get(first - 1 + i));
    }
    StandInPrograms.output(parameters[receiver], data.toByteArray());

    byte[] handleBytes = new byte[4];
    StandInApiData.putBin4(handleBytes, 0, handle);
    byte[] info = new StandInApiData()
        .bin4(total)                                   // total records
        .bin4(returned)                                // records returned
        .bytes(handleBytes)                            // request handle
        .bin4(list.recordLength)                       // record length
        .text("C", 1)                                  // information complete indicator
        .text(list.created, 13)                        // date and time created
        .text("2", 1)                                  // list status indicator: complete
        .zeros(1)                                      // reserved
        .bin4(returned * list.recordLength)            // length of information returned
        .bin4(first)                                   // first record in receiver variable
        .padTo(80)
        .toByteArray();
    StandInPrograms.output(parameters[information], info);
  }
}
// End of File
