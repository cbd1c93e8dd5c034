package com.ibm.upg.ui;

import static com.ibm.upg.ui.JobSupport.find;
import static com.ibm.upg.ui.JobSupport.focus;
import static com.ibm.upg.ui.JobSupport.output;
import static com.ibm.upg.ui.JobSupport.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.upg.checks.CheckCategory;
import com.ibm.upg.checks.SystemCheckResult;
import com.ibm.upg.checks.SystemCheckType;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.GlobalSession;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.SystemSession;

import java.awt.Component;
import java.awt.HeadlessException;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicOptionPaneUI;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * J2 and J3 (several systems): the stand-ins "localhost" and "127.0.0.1".
 * <p>
 * Add/Remove System begin with PRUVMain.lockGUI(), which uses the frame: PRUVMain gets a frame
 * object made without its (headless-refusing) constructor, whose glass pane is a plain panel.
 * Their errors go to JOptionPane, which headless throws HeadlessException after building the
 * option pane: the option pane UI below records its message first.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class JobMultiSystemTest
{
  static
  {
    JobSupport.home();
  }

  /**
   * This frame is made without running a constructor, so its fields start uninitialized. The glass
   * pane is therefore created on first request, and setTitle does nothing because the frame state
   * behind it was never set up.
   */
  public static class GlassFrame extends JFrame
  {
    private JPanel glass;

    @Override
    public Component getGlassPane()
    {
      return (glass != null) ? glass : (glass = new JPanel());
    }

    @Override
    public void setTitle(String title)
    {
    }
  }

  public static class RecordingOptionPaneUI extends BasicOptionPaneUI
  {
    /**
     * volatile so the test thread sees the message whichever thread built the option pane.
     */
    static volatile Object message;

    /**
     * UIManager calls this static factory reflectively while the option pane is being built, so
     * the message is recorded before showing the dialog throws HeadlessException.
     */
    public static ComponentUI createUI(JComponent pane)
    {
      message = ((JOptionPane) pane).getMessage();
      return new RecordingOptionPaneUI();
    }
  }

  @BeforeAll
  static void frameAndDialogs() throws Exception
  {
    // allocateInstance creates a GlassFrame without running any constructor, so the JFrame
    // constructor's headless refusal never runs.
    Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
    unsafe.setAccessible(true);
    Object u = unsafe.get(null);
    Object frame = u.getClass().getMethod("allocateInstance", Class.class).invoke(u, GlassFrame.class);
    // The private static field is set by reflection so that lockGUI finds a frame.
    Field main = PRUVMain.class.getDeclaredField("APPLICATIONFRAME");
    main.setAccessible(true);
    main.set(null, frame);
    // Every JOptionPane built after this point uses the recording UI.
    UIManager.put("OptionPaneUI", RecordingOptionPaneUI.class.getName());
  }

  /** Presses the button; asserts that the error dialog shows the MRI text of the key. */
  private static void dialog(ApplicationPanel panel, int button, String key)
  {
    // Cleared first so a message left by an earlier dialog cannot satisfy the check.
    RecordingOptionPaneUI.message = null;
    // The dialog cannot show headless, so the click must end in HeadlessException.
    assertThrows(HeadlessException.class, () -> ((AbstractButton) focus(panel, button)).doClick());
    assertEquals(MRI.get(key), RecordingOptionPaneUI.message);
  }

  private static void add(ApplicationPanel signon, String system)
  {
    // Field 0 is the system name; button 4 adds it to the list.
    type(signon, 0, system);
    ((AbstractButton) focus(signon, 4)).doClick();
  }

  private static List<Object> systemsShown(ApplicationPanel panel)
  {
    JTable table = find(panel, JTable.class);
    return java.util.stream.IntStream.range(0, table.getRowCount()).mapToObj(r -> table.getValueAt(r, 0)).collect(Collectors.toList());
  }

  private static List<String> sessionNames()
  {
    return GlobalSession.getSessions().stream().map(SystemSession::getSystemName).collect(Collectors.toList());
  }

  /**
   * For each session: one result per check, each result tied to its session, and each with its
   * JSON file under system/folder.
   */
  private static void assertResultsPerSystem(SystemCheckType type, String folder)
  {
    for (SystemSession session : GlobalSession.getSessions())
    {
      EnhancedList<SystemCheckResult> results = session.getSystemCheckResults(type);
      assertNotNull(results, session.getSystemName());
      assertFalse(results.isEmpty(), session.getSystemName());
      assertEquals(session.getSystemChecks(type).size(), results.size());
      for (SystemCheckResult result : results)
      {
        assertNotNull(result, session.getSystemName());
        assertEquals(session, result.getSession());
        File json = new File(output(), session.getSystemName() + "/" + folder + "/" + result.getCheckIdentifier().getHTMLPrefix() + ".json");
        assertTrue(json.isFile(), json.getPath());
      }
    }
  }

  /**
   * Runs first, while no session has been added. The test ends with the global session list still
   * empty, which the later ordered tests rely on.
   */
  @Test
  @Order(1)
  void multiSignonRules() throws Exception
  {
    ApplicationPanelMultiSignon signon = new JobSupport.Wizard().tasks(true, 0);
    // Next is refused while the list holds no system.
    JobSupport.refused(signon, "EXCEPTION_NEED_ONE_SYSTEM");
    type(signon, 1, "PRUVADM");
    dialog(signon, 4, "EXCEPTION_NO_SYSTEM_SET");
    type(signon, 0, "localhost");
    // The user is cleared after the system is set, so the next error is about the user alone.
    type(signon, 1, "");
    dialog(signon, 4, "EXCEPTION_NO_USER_SET");
    // Button 5 removes a system; with an empty list it must show an error.
    dialog(signon, 5, "EXCEPTION_REMOVE_LIST_EMPTY");
    assertTrue(GlobalSession.getSessions().isEmpty());
  }

  @Test
  @Order(2)
  void j2UpgradeSeveralSystems() throws Exception
  {
    JobSupport.Wizard wizard = new JobSupport.Wizard();
    ApplicationPanelMultiSignon signon = wizard.tasks(true, 0);
    type(signon, 1, "PRUVADM");
    type(signon, 2, "pruvpwd");
    add(signon, "localhost");
    add(signon, "127.0.0.1");
    // "LOCALHOST" counts as a duplicate of the localhost already added, because names are shown
    // and compared in upper case.
    type(signon, 0, "LOCALHOST");
    dialog(signon, 4, "EXCEPTION_DUPLICATE_SYSTEM");
    assertEquals(List.of("LOCALHOST", "127.0.0.1"), systemsShown(signon));

    // Selects the second row; button 5 then removes it from both the table and the sessions.
    find(signon, JTable.class).setRowSelectionInterval(1, 1);
    ((AbstractButton) focus(signon, 5)).doClick();
    assertEquals(List.of("LOCALHOST"), sessionNames());
    assertEquals(List.of("LOCALHOST"), systemsShown(signon));
    add(signon, "127.0.0.1");
    assertEquals(List.of("LOCALHOST", "127.0.0.1"), sessionNames());

    ApplicationPanelMultiTargetOS target = wizard.next();
    JTable table = find(target, JTable.class);
    for (int r = 0; r < table.getRowCount(); r++)
    {
      // Column 1 holds the current release; column 2 holds each row's combo box of upgrade paths.
      assertEquals("V7R4M0", table.getValueAt(r, 1).toString());
      ((JComboBox<?>) table.getValueAt(r, 2)).setSelectedItem(IBMiUpgradePath.V7R4M0_TO_V7R5M0);
    }
    assertTrue(wizard.next() instanceof ApplicationPanelMultiRunSystemChecks);
    ApplicationPanelResults results = wizard.next();

    for (SystemSession session : GlobalSession.getSessions())
    {
      assertEquals(IBMiUpgradePath.V7R4M0_TO_V7R5M0, session.getUpgradePath());
      assertEquals(CheckCategory.HIGH_PRIORITY, session.getSystemCheckCategory(SystemCheckType.UPGRADE));
    }
    assertResultsPerSystem(SystemCheckType.UPGRADE, "PRE-V7R5M0");
    JTree tree = find(results, JTree.class);
    // The results tree has one node per system.
    assertEquals(2, tree.getModel().getChildCount(tree.getModel().getRoot()));
  }

  @Test
  @Order(3)
  void j3CloudMigrationSeveralSystems() throws Exception
  {
    JobSupport.Wizard wizard = new JobSupport.Wizard();
    ApplicationPanelMultiSignon signon = wizard.tasks(true, 1);
    assertEquals(sessionNames(), systemsShown(signon));
    // Depends on j2 (Order 2) having added both systems in the same run.
    assertEquals(2, sessionNames().size(), "J2 adds the systems");
    assertTrue(wizard.next() instanceof ApplicationPanelMultiSelectSystemChecks);
    assertTrue(wizard.next() instanceof ApplicationPanelMultiRunSystemChecks);
    assertTrue(wizard.next() instanceof ApplicationPanelResults);
    GlobalSession.getSessions().forEach(s -> assertEquals(CheckCategory.ALL, s.getSystemCheckCategory(SystemCheckType.CLOUD)));
    assertResultsPerSystem(SystemCheckType.CLOUD, "CLOUD-V7R4M0");
  }
}
