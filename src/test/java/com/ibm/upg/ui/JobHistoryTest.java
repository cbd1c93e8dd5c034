/*
 * Drives the wizard along the history-collection path for a single system, leaving out the
 * long-running collectors. After the run it checks four things: the tasks and results kept by the
 * global session, the QPRUV library and two of its tables on the system, the QPRUV contents
 * against the table the contents panel shows, and the QPRUVCONTENTS.html file in the output
 * folder.
 */
package com.ibm.upg.ui;

import static com.ibm.upg.ui.JobSupport.find;
import static com.ibm.upg.ui.JobSupport.output;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.as400.access.ObjectDescription;
import com.ibm.upg.checks.HistoryCollector;
import com.ibm.upg.checks.HistoryCollectorResult;
import com.ibm.upg.utils.ApplicationObject;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.GlobalSession;
import com.ibm.upg.utils.SystemSession;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

/** J4: collect historical data from the stand-in "localhost" into QPRUV, then list QPRUV. */
class JobHistoryTest
{
  /**
   * Must run before PRUV classes load, so the output and the preferences land under a fresh
   * directory.
   */
  static
  {
    JobSupport.home();
  }

  /**
   * Counts the rows of the given table over the session's JDBC connection. COUNT(*) always returns
   * one row, so next() is not checked.
   */
  private static int rows(SystemSession session, String table) throws Exception
  {
    try (Statement statement = session.getJDBCConnection().createStatement();
        ResultSet result = statement.executeQuery("SELECT COUNT(*) FROM " + table))
    {
      result.next();
      return result.getInt(1);
    }
  }

  @Test
  void j4CollectHistoricalData() throws Exception
  {
    JobSupport.Wizard wizard = new JobSupport.Wizard();
    // Single-system mode with only task box 2 (history) ticked; the call ends on the sign-on
    // panel.
    wizard.tasks(false, 2);
    ApplicationPanelSelectHistory select = wizard.signon("localhost", "PRUVADM");

    // all collectors but the long-running one (SQL plan cache asks for a confirmation)
    TableModel tasks = find(select, JTable.class).getModel();
    EnhancedList<HistoryCollector> chosen = new EnhancedList<>();
    for (int r = 0; r < tasks.getRowCount(); r++)
    {
      HistoryCollector collector = (HistoryCollector) tasks.getValueAt(r, 1);
      if (collector.isLongRunning()) tasks.setValueAt(false, r, 0);
      else chosen.add(collector);
    }
    assertTrue(chosen.size() >= 4);
    // Next on the selection panel leads to the collect panel. Next there starts the collectors,
    // and wizard.next waits for them to stop (up to ten minutes) before it moves on to the
    // results.
    assertTrue(wizard.next() instanceof ApplicationPanelCollectHistory);
    assertTrue(wizard.next() instanceof ApplicationPanelResults);
    ApplicationPanelQPRUVContents contents = wizard.next();

    SystemSession session = GlobalSession.getSingleModeSession();
    // The session must hold exactly the collectors that were left ticked.
    assertEquals(chosen, session.getDataCollectionTasks());
    EnhancedList<HistoryCollectorResult> results = session.getDataCollectionResults();
    assertEquals(chosen.size(), results.size());
    // Every collector produces a result with a severity; the task description serves as the
    // failure message.
    results.forEach(result -> assertNotNull(result.getSeverity(), result.getTaskDescription()));

    assertTrue(new ObjectDescription(session.getSystem(), "QSYS", "QPRUV", "LIB").exists());
    assertTrue(rows(session, "SYSTEMVALS") > 0);
    assertTrue(rows(session, "PTFGROUPS") > 0);

    EnhancedList<ApplicationObject> objects = session.getQPRUVContents();
    // The names are trimmed because the stored names may carry padding blanks.
    List<String> names = objects.stream().map(o -> o.getName().trim()).collect(Collectors.toList());
    assertTrue(names.contains("SYSTEMVALS"), names.toString());
    assertTrue(names.contains("PTFGROUPS"), names.toString());

    TableModel shown = find(contents, JTable.class).getModel();
    assertEquals(objects.size(), shown.getRowCount());
    // The table shows the objects in the same order, and column 0 holds the untrimmed name.
    for (int r = 0; r < shown.getRowCount(); r++) assertEquals(objects.get(r).getName(), shown.getValueAt(r, 0));

    // The folder is named after the system in upper case, as the sign-on stores it.
    File html = new File(output(), "LOCALHOST/QPRUVCONTENTS.html");
    String text = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
    names.forEach(name -> assertTrue(text.contains(name), name));
  }
}
