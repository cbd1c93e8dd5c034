package com.ibm.upg.ui;

import static com.ibm.upg.ui.JobSupport.find;
import static com.ibm.upg.ui.JobSupport.focus;
import static com.ibm.upg.ui.JobSupport.output;
import static com.ibm.upg.ui.JobSupport.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.upg.checks.SystemCheckFactory;
import com.ibm.upg.checks.SystemCheckResult;
import com.ibm.upg.checks.SystemCheckType;
import com.ibm.upg.checks.TaskResult;
import com.ibm.upg.checks.impl.CloudCheckOpenSourcePackages;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.json.JSONObject;
import com.ibm.upg.utils.ApplicationFileWriter;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.GlobalSession;
import com.ibm.upg.utils.HTMLDocument;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Statement;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.text.Document;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/** J1, J3 (single system), J5, J6: one system, signed on to the stand-in "localhost" (V7R4M0). */
class JobUpgradeSingleTest
{
  /**
   * Runs JobSupport.home() once when the class loads, before any test or the cached wizard uses
   * it.
   */
  static
  {
    JobSupport.home();
  }

  /** The J1 run, made once: the wizard stands on its results panel. */
  private static JobSupport.Wizard upgrade;

  /**
   * Builds the J1 run on the first call and returns the same wizard afterwards; synchronized so
   * two callers cannot both build it. The steps follow the wizard's panel order: task choice,
   * sign-on, target release, check selection, run, results. The field is assigned only at the end,
   * so if any assertion fails it stays null and the next caller retries the whole run.
   */
  private static synchronized JobSupport.Wizard upgrade() throws Exception
  {
    if (upgrade != null) return upgrade;
    JobSupport.Wizard wizard = new JobSupport.Wizard();
    wizard.tasks(false, 0);
    // With the first task choice, sign-on leads to the target-release panel, whose text field must
    // show the current release read at sign-on.
    ApplicationPanelTargetOS target = wizard.signon("localhost", "PRUVADM");
    assertEquals("V7R4M0", find(target, JTextField.class).getText());
    JComboBox<?> targets = focus(target, 0);
    // The chosen path becomes the session's upgrade path, which j1 checks and whose target release
    // names the PRE-V7R5M0 result folder.
    targets.setSelectedItem(IBMiUpgradePath.V7R4M0_TO_V7R5M0);
    ApplicationPanelSelectSystemChecks select = wizard.next();
    tick(select, 1); // preset "Fast"
    // Each next() moves one panel: the run panel comes first, then the results panel, so all
    // checks have run before the wizard is cached.
    assertTrue(wizard.next() instanceof ApplicationPanelRunSystemChecks);
    assertTrue(wizard.next() instanceof ApplicationPanelResults);
    upgrade = wizard;
    return wizard;
  }

  /** Every check of the list has a result, and a CHECKnnn.json naming it under the system's PRE- folder. */
  private static void assertResultsAndJSON(SystemSession session, SystemCheckType type, String folder)
  {
    // The results and the checks are paired by index, so the result list must be non-empty and as
    // long as the check list for index i to name the same check in both.
    EnhancedList<SystemCheckResult> results = session.getSystemCheckResults(type);
    assertNotNull(results);
    assertFalse(results.isEmpty());
    assertEquals(session.getSystemChecks(type).size(), results.size());
    for (int i = 0; i < results.size(); i++)
    {
      SystemCheckResult result = results.get(i);
      assertNotNull(result, "no result for " + session.getSystemChecks(type).get(i).getDescription());
      assertNotNull(result.getSeverity());
      // The file path is output()/SYSTEMNAME/folder/PREFIX.json, built from the upper-cased system
      // name, the folder argument and the check's HTML prefix.
      File json = new File(output(), session.getSystemName() + "/" + folder + "/" + result.getCheckIdentifier().getHTMLPrefix() + ".json");
      assertTrue(json.isFile(), json.getPath());
      // Only the first object read from the file is compared.
      JSONObject object = Utilities.loadJSONFile(json).get(0);
      assertEquals(result.getTaskDescription(), object.getValueAsString("title"));
      assertEquals(result.getSeverity().name(), object.getValueAsString("severity"));
      assertEquals("1.0", object.getValueAsString("version")); // the pom's, from pruv_version.txt
    }
  }

  /**
   * Reuses the cached run; the session name is LOCALHOST in upper case although sign-on used
   * localhost, and the Fast preset must have chosen no long-running check.
   */
  @Test
  void j1UpgradeOneSystem() throws Exception
  {
    upgrade();
    SystemSession session = GlobalSession.getSingleModeSession();
    assertEquals("LOCALHOST", session.getSystemName());
    assertEquals(IBMiUpgradePath.V7R4M0_TO_V7R5M0, session.getUpgradePath());
    session.getSystemChecks(SystemCheckType.UPGRADE).forEach(check -> assertFalse(check.isLongRunning(), check.getDescription()));
    // The upgrade folder is PRE- followed by the target release of the chosen path.
    assertResultsAndJSON(session, SystemCheckType.UPGRADE, "PRE-V7R5M0");
  }

  /**
   * The second task choice skips the target-release panel: sign-on leads straight to check
   * selection, and the results go to a CLOUD- folder named after the current release V7R4M0.
   */
  @Test
  void j3CloudMigrationOneSystem() throws Exception
  {
    JobSupport.Wizard wizard = new JobSupport.Wizard();
    wizard.tasks(false, 1);
    ApplicationPanel select = wizard.signon("localhost", "PRUVADM");
    assertTrue(select instanceof ApplicationPanelSelectSystemChecks);
    assertTrue(wizard.next() instanceof ApplicationPanelRunSystemChecks);
    assertTrue(wizard.next() instanceof ApplicationPanelResults);
    assertResultsAndJSON(GlobalSession.getSingleModeSession(), SystemCheckType.CLOUD, "CLOUD-V7R4M0");
  }

  /** cloud-init 1.10 on the second stand-in system meets the minimum 1.3. */
  @Test
  void cloudInitWithTwoDigitMinorMeetsMinimum() throws Exception
  {
    // Signs on directly, without the wizard, to the second host so its package table can be
    // edited.
    SystemSession session = SystemSession.createSession("127.0.0.1", "PRUVADM", "pruvpwd", false);
    try (Statement statement = session.getJDBCConnection().createStatement())
    {
      // A two-digit minor such as 1.10 sorts below 1.3 when compared as text or as a decimal, but
      // above it when the parts are compared as numbers (10 > 3); the check must take the numeric
      // reading.
      statement.executeUpdate("UPDATE STANDIN.OPEN_SOURCE_PACKAGES SET VERSION = '1.10-1' WHERE NAME = 'cloud-init'");
    }
    // Takes the first open-source package check among the cloud checks; orElseThrow fails the test
    // if the factory returns none.
    SystemCheckResult result = SystemCheckFactory.getSystemChecks(session, SystemCheckType.CLOUD).stream()
        .filter(CloudCheckOpenSourcePackages.class::isInstance).findFirst().orElseThrow().runCheck();
    // An empty message list means the check reported nothing at all, so a finding about any other
    // package would also fail this test.
    assertEquals(List.of(), result.getMessages().stream().map(ResultMessage::getMessage).collect(Collectors.toList()));
  }

  @Test
  void j5ResultsScreenAndPrintReport() throws Exception
  {
    // The cast holds only because upgrade() ends on the results panel.
    ApplicationPanelResults panel = (ApplicationPanelResults) upgrade().panel();
    assertTrue(panel.supportsPrint());
    JTree tree = find(panel, JTree.class);
    JEditorPane html = find(panel, JEditorPane.class);
    // Only the root's first child is read, the node of the one signed-on system; its children
    // carry TaskResult user objects.
    DefaultMutableTreeNode system = (DefaultMutableTreeNode) tree.getModel().getChild(tree.getModel().getRoot(), 0);
    assertEquals("LOCALHOST", system.getUserObject());
    EnhancedList<TaskResult> shown = new EnhancedList<>();
    for (int i = 0; i < system.getChildCount(); i++)
    {
      DefaultMutableTreeNode leaf = (DefaultMutableTreeNode) system.getChildAt(i);
      TaskResult result = (TaskResult) leaf.getUserObject();
      // Selecting a leaf must make the editor pane show that result, so its plain text has to
      // contain the task description.
      tree.setSelectionPath(new TreePath(leaf.getPath()));
      Document document = html.getDocument();
      assertTrue(document.getText(0, document.getLength()).contains(result.getTaskDescription()), result.getTaskDescription());
      shown.add(result);
    }
    // The tree must show one leaf per upgrade result, no more and no fewer.
    assertEquals(GlobalSession.getSingleModeSession().getSystemCheckResults(SystemCheckType.UPGRADE).size(), shown.size());

    // The printed report is built from the same results the tree showed, under the pre-upgrade
    // title.
    String report = HTMLDocument.documentTaskResults(MRI.get("REPORT_PRE_UPGRADE_RESULTS"), shown);
    assertTrue(report.contains(MRI.get("REPORT_PRE_UPGRADE_RESULTS")));
    shown.forEach(result -> assertTrue(report.contains(result.getTaskDescription()), result.getTaskDescription()));
  }

  @Test
  void j6FinishWritesMainResultsFile() throws Exception
  {
    // Runs upgrade() first so result files exist; the main file is built from them and must sit at
    // output()/pruvresults.html.
    upgrade();
    File main = ApplicationFileWriter.writeMainResultsFile();
    assertNotNull(main);
    assertEquals(new File(output(), "pruvresults.html").getAbsoluteFile(), main.getAbsoluteFile());
    String html = new String(Files.readAllBytes(main.toPath()), StandardCharsets.UTF_8);
    assertTrue(html.contains("LOCALHOST"));
    GlobalSession.getSingleModeSession().getSystemCheckResults(SystemCheckType.UPGRADE)
        .forEach(result -> assertTrue(html.contains(result.getTaskDescription()), result.getTaskDescription()));
    // The style sheet and the images folder must be present next to the main file for its links to
    // resolve.
    assertTrue(new File(output(), "pruv.css").isFile());
    assertTrue(new File(output(), "images").isDirectory());
  }
}
