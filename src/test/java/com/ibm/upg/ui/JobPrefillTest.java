/*
 * Checks that the system properties set in the static block prefill the sign-on fields and the
 * licence acceptance. The test walks the wizard from welcome to the target OS panel, and then
 * builds a multi-system sign-on panel on its own.
 */
package com.ibm.upg.ui;

import static com.ibm.upg.ui.JobSupport.focus;
import static com.ibm.upg.ui.JobSupport.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.upg.utils.GlobalSession;

import javax.swing.AbstractButton;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** J12: com.ibm.upg.system/.user/.password/.acceptance, set before the panels are built (own JVM). */
class JobPrefillTest
{
  /**
   * The properties have to be set before JobSupport.home runs and before any panel is built,
   * because the panels read them when they are built.
   */
  static
  {
    System.setProperty("com.ibm.upg.system", "localhost");
    System.setProperty("com.ibm.upg.user", "PRUVADM");
    System.setProperty("com.ibm.upg.password", "pruvpwd");
    System.setProperty("com.ibm.upg.acceptance", "true");
    JobSupport.home();
  }

  /**
   * Reads the text of the n-th focus component; a password field is read through getPassword, and
   * any other field is taken as a JTextField.
   */
  private static String text(ApplicationPanel panel, int n)
  {
    return (focus(panel, n) instanceof JPasswordField) ? new String(((JPasswordField) focus(panel, n)).getPassword())
        : ((JTextField) focus(panel, n)).getText();
  }

  @Test
  void j12PrefilledSignonAndAcceptance() throws Exception
  {
    JobSupport.Wizard wizard = new JobSupport.Wizard();
    ApplicationPanelAgreements licence = wizard.next();
    // Component 1 of the licence panel is the acceptance button, already selected by the
    // acceptance property.
    assertTrue(((AbstractButton) focus(licence, 1)).isSelected());
    ApplicationPanelSelectTasks tasks = wizard.next(); // accepted without a tick
    // Task 0 (upgrade), single-system mode (3) and the home output folder (5).
    tick(tasks, 0);
    tick(tasks, 3);
    tick(tasks, 5);
    ApplicationPanelSignon signon = wizard.next();
    assertEquals("localhost", text(signon, 0));
    assertEquals("PRUVADM", text(signon, 1));
    assertEquals("pruvpwd", text(signon, 2));
    // Next on the sign-on panel signs on with the prefilled values, and the system name is stored
    // in upper case.
    assertTrue(wizard.next() instanceof ApplicationPanelTargetOS);
    assertEquals("LOCALHOST", GlobalSession.getSingleModeSession().getSystemName());

    ApplicationPanelMultiSignon multi = new ApplicationPanelMultiSignon(); // takes user and password only
    // The system field of the multi-system panel stays empty, while user and password are
    // prefilled.
    assertEquals("", text(multi, 0));
    assertEquals("PRUVADM", text(multi, 1));
    assertEquals("pruvpwd", text(multi, 2));
  }
}
