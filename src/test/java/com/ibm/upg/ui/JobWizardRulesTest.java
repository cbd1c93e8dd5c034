/*
 * Walks the wizard panel by panel and checks what each panel accepts and what it refuses. Each
 * test builds its own JobSupport.Wizard, so panels are not shared, but several tests change
 * process-wide state: output preferences, the application mode, Toolbox trace settings and a
 * system property, and finally blocks undo the trace settings, the property and a created folder.
 * Refusals are checked by passing a panel and an MRI key such as EXCEPTION_NO_TASK_SELECTED to
 * refused, and controls are reached by index through tick and focus, so the indexes used here
 * follow each panel's layout.
 */
package com.ibm.upg.ui;

import static com.ibm.upg.ui.JobSupport.find;
import static com.ibm.upg.ui.JobSupport.focus;
import static com.ibm.upg.ui.JobSupport.refused;
import static com.ibm.upg.ui.JobSupport.tick;
import static com.ibm.upg.ui.JobSupport.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.as400.access.Trace;
import com.ibm.upg.checks.SystemCheck;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.ApplicationMode;
import com.ibm.upg.utils.GlobalSession;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.PRUVPreferences;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.text.Document;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J7 licence, J8 tasks, J9 trace, and the refusals of the single-system panels. */
class JobWizardRulesTest
{
  /**
   * Runs JobSupport.home() once when the class loads, before any test here.
   */
  static
  {
    JobSupport.home();
  }

  @Test
  void j7LicenceAgreement() throws Exception
  {
    // A fresh wizard's first next() lands on the licence panel.
    JobSupport.Wizard wizard = new JobSupport.Wizard();
    ApplicationPanelAgreements licence = wizard.next();
    // The language box at index 0 must list English and have it selected by default.
    JComboBox<?> languages = focus(licence, 0);
    List<Object> items = new ArrayList<>();
    for (int i = 0; i < languages.getItemCount(); i++) items.add(languages.getItemAt(i));
    assertTrue(items.contains("English"), items.toString());
    assertEquals("English", languages.getSelectedItem());

    JEditorPane text = find(licence, JEditorPane.class);
    String shown = "";
    // Polls every 50 ms for at most 10 000 ms until the text holds "Terms of use"; the sleep is
    // the loop's update step, so the deadline is checked after each pause.
    for (long end = System.currentTimeMillis() + 10_000; !shown.contains("Terms of use") && System.currentTimeMillis() < end; Thread.sleep(50))
    {
      Document document = text.getDocument(); // the page loads asynchronously
      shown = document.getText(0, document.getLength());
    }
    // If the deadline passed, the failure message shows whatever text had loaded.
    assertTrue(shown.contains("Terms of use"), shown);

    // Until the acceptance control at index 1 is ticked, moving on is refused.
    refused(licence, "EXCEPTION_MUST_ACCEPT");
    tick(licence, 1);
    assertTrue(wizard.next() instanceof ApplicationPanelSelectTasks);
  }

  @Test
  void j8TasksModeAndOutputLocation() throws Exception
  {
    JobSupport.Wizard wizard = new JobSupport.Wizard();
    // Accepts the licence to reach the task panel.
    tick(wizard.next(), 1);
    ApplicationPanelSelectTasks tasks = wizard.next();
    refused(tasks, "EXCEPTION_NO_TASK_SELECTED");

    tick(tasks, 2); // collect historical data
    tick(tasks, 4); // multiple systems
    tick(tasks, 6); // output in the current directory
    // Whether the current-directory output folder existed beforehand decides cleanup: the finally
    // block deletes it only if this test created it, and File.delete removes a directory only when
    // it is empty.
    File current = new File(Utilities.getCurrentDirectoryOutputPath());
    boolean existed = current.exists();
    try
    {
      // Choosing multiple systems leads to the multi-system sign-on panel and switches the global
      // application mode.
      assertTrue(wizard.next() instanceof ApplicationPanelMultiSignon);
      assertEquals(ApplicationMode.MULTIPLE_SYSTEM, GlobalSession.getApplicationMode());
      assertTrue(current.isDirectory());
      // The current-directory choice is stored as the output-location preference.
      assertEquals(PRUVPreferences.OPTION_OUTPUT_DIRECTORY_CURRENT, PRUVPreferences.getOutputDirectoryLocation());
      // A new task panel on the same tree shows index 6 already selected, so the choice outlives
      // the panel it was made on.
      assertTrue(((AbstractButton) focus(new ApplicationPanelSelectTasks(wizard.tree), 6)).isSelected(), "remembered");

      List<Object> branches = new ArrayList<>();
      DefaultMutableTreeNode root = (DefaultMutableTreeNode) wizard.tree.getModel().getRoot();
      for (Object branch : Collections.list(root.children())) branches.add(((DefaultMutableTreeNode) branch).getUserObject());
      // Comparing whole lists fails on any extra, missing or reordered top-level branch.
      assertEquals(List.of(MRI.get("BRANCH_INTRODUCTION"), MRI.get("BRANCH_SYSTEM_DEFINITION"), MRI.get("BRANCH_COLLECT_DATA")), branches);
    }
    finally
    {
      if (!existed) current.delete();
    }
  }

  @Test
  void j9TraceGetsPRUVMessages(@TempDir Path directory) throws Exception
  {
    // The trace file lives in JUnit's temporary directory, which is removed after the test.
    File trace = directory.resolve("pruvtrace.txt").toFile();
    SystemCheck check;
    // Tracing is switched on before the wizard is built so that messages written during setup,
    // such as the output directory, reach the file.
    Trace.setFileName(trace.getPath()); // as PRUVMain.toggleTracing does
    Trace.setTraceAllOn(true);
    Trace.setTraceOn(true);
    try
    {
      JobSupport.Wizard wizard = new JobSupport.Wizard();
      wizard.tasks(false, 1);
      ApplicationPanelSelectSystemChecks select = wizard.signon("localhost", "PRUVADM");
      // Takes the first check in the selection list and runs it, so its description must appear in
      // the trace.
      check = (SystemCheck) find(select, JList.class).getModel().getElementAt(0);
      check.runCheck();
    }
    finally
    {
      // Tracing is switched off and the file name cleared even when the wizard fails, so later
      // tests do not keep tracing into this temporary file.
      Trace.setTraceOn(false);
      Trace.setTraceAllOn(false);
      Trace.setFileName(null);
    }
    // Read only after tracing is off, so the file holds everything written during the run.
    String text = new String(Files.readAllBytes(trace.toPath()), StandardCharsets.UTF_8);
    assertTrue(text.contains("ApplicationFileWriter::output directory"), text);
    assertTrue(text.contains("Running check: " + check.getDescription()), text);
  }

  @Test
  void signonRefusals() throws Exception
  {
    // The first task choice returns the sign-on panel, whose fields are then typed by index.
    ApplicationPanelSignon signon = new JobSupport.Wizard().tasks(false, 0);
    // Each filled field moves the refusal one step on: no system, then no user, then a user whose
    // profile lacks the authority sign-on requires.
    refused(signon, "EXCEPTION_NO_SYSTEM_SET");
    type(signon, 0, "localhost");
    refused(signon, "EXCEPTION_NO_USER_SET");
    type(signon, 1, "PRUVUSER");
    type(signon, 2, "pruvpwd");
    refused(signon, "EXCEPTION_INSUFFICIENT_AUTH");
  }

  /** A V7R1M0 stand-in ("127.0.0.2", seeded from the default script with its release changed). */
  @Test
  void targetReleaseAndCheckSelectionRules(@TempDir Path directory) throws Exception
  {
    // The resource name is relative, so it is looked up in Trace's package; every V7R4M0 in the
    // script is replaced so the host starts on V7R1M0.
    String script;
    try (InputStream in = Trace.class.getResourceAsStream("standin-system.sql"))
    {
      script = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("V7R4M0", "V7R1M0");
    }
    Path file = Files.write(directory.resolve("v7r1.sql"), script.getBytes(StandardCharsets.UTF_8));
    JobSupport.Wizard wizard = new JobSupport.Wizard();
    wizard.tasks(false, 0);
    ApplicationPanelTargetOS target;
    // The property is set only around this sign-on and cleared in finally whatever happens, so it
    // does not carry over to other tests.
    System.setProperty("com.ibm.upg.standin.script", file.toString());
    try
    {
      target = wizard.signon("127.0.0.2", "PRUVADM");
    }
    finally
    {
      System.clearProperty("com.ibm.upg.standin.script");
    }
    assertEquals("V7R1M0", find(target, JTextField.class).getText());
    JComboBox<?> targets = focus(target, 0);
    targets.setSelectedItem(IBMiUpgradePath.V7R1M0_TO_V7R4M0);
    // The path from V7R1M0 straight to V7R4M0 must be refused as unsupported.
    refused(target, "EXCEPTION_UNSUPPORTED_PATH");

    targets.setSelectedItem(IBMiUpgradePath.V7R1M0_TO_V7R2M0);
    // The network file system option at index 3 starts disabled and becomes enabled once the
    // virtual media install option at index 1 is clicked.
    AbstractButton network = focus(target, 3);
    assertFalse(network.isEnabled(), "network file system needs virtual media");
    ((AbstractButton) focus(target, 1)).doClick(); // virtual media install
    assertTrue(network.isEnabled(), "V7R1M0 can use a network file system");
    network.setSelected(true);
    tick(target, 4); // DSLO
    // Moving on stores the path and the image catalog, NFS and DSLO choices on the single-mode
    // session.
    ApplicationPanelSelectSystemChecks select = wizard.next();
    SystemSession session = GlobalSession.getSingleModeSession();
    assertEquals(IBMiUpgradePath.V7R1M0_TO_V7R2M0, session.getUpgradePath());
    assertTrue(session.isUsingImageCatalog() && session.isUsingNFSImageCatalog() && session.isUsingDSLO());

    tick(select, 3); // "Custom" with nothing chosen
    refused(select, "EXCEPTION_NO_CHECKS_SELECTED");
  }
}
