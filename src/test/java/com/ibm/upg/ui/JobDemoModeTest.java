/*
 * Runs single upgrade checks with the demo property set, then inspects the messages they produce.
 * Each test signs on through the global single-mode session and sets an upgrade path. It then
 * takes the first check of the wanted class from the factory's UPGRADE checks and runs it.
 */
package com.ibm.upg.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.upg.checks.SystemCheckFactory;
import com.ibm.upg.checks.SystemCheckResult;
import com.ibm.upg.checks.SystemCheckType;
import com.ibm.upg.checks.impl.UpgradeCheckDiskCapacity;
import com.ibm.upg.checks.impl.UpgradeCheckJava;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.GlobalSession;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultSeverity;
import com.ibm.upg.utils.SystemSession;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** J10: -Dcom.ibm.upg.demo=true, set before any PRUV class loads (own JVM). */
class JobDemoModeTest
{
  /**
   * The static initializer runs when the class is initialized, before any test touches a PRUV
   * class, so the property is already visible when those classes read it.
   */
  static
  {
    System.setProperty("com.ibm.upg.demo", "true");
    // Points user.home and the preferences root at a fresh directory, so output from the run stays
    // apart from the real home.
    JobSupport.home();
  }

  private static SystemCheckResult runDemonstration(IBMiUpgradePath path, Class<?> type) throws Exception
  {
    // Both tests reuse the same global session; each run initializes it again and sets its own
    // path before the checks are built.
    SystemSession session = GlobalSession.getSingleModeSession();
    session.initialize("localhost", "PRUVADM", "pruvpwd", false); // sign-on still goes to the system
    session.setUpgradePath(path);
    // orElseThrow fails the test when the factory offers no check of the given class for that
    // path.
    return SystemCheckFactory.getSystemChecks(session, SystemCheckType.UPGRADE).stream()
        .filter(type::isInstance).findFirst().orElseThrow().runCheck();
  }

  @Test
  void j10CheckGivesSimulatedResults() throws Exception
  {
    SystemCheckResult result = runDemonstration(IBMiUpgradePath.V7R4M0_TO_V7R5M0, UpgradeCheckDiskCapacity.class);

    // every outcome at once, with placeholders instead of the system's figures
    List<ResultMessage> messages = result.getMessages();
    // The demo result holds exactly three messages, in this order of severity.
    assertEquals(List.of(ResultSeverity.PASSED, ResultSeverity.WARNING, ResultSeverity.FAILURE),
        messages.stream().map(ResultMessage::getSeverity).collect(Collectors.toList()));
    messages.forEach(message -> assertTrue(message.getMessageDetails().contains("[GIGABYTES]"), message.getMessageDetails()));
  }

  @Test
  void javaCheckSimulatesOptionsHomeAndJvms() throws Exception
  {
    SystemCheckResult result = runDemonstration(IBMiUpgradePath.V7R5M0_TO_V7R6M0, UpgradeCheckJava.class);

    // The message and its details are joined with a blank, so a single contains-check covers both.
    List<String> texts = result.getMessages().stream().map(message -> message.getMessage() + " " + message.getMessageDetails())
        .collect(Collectors.toList());
    // At least three messages are expected: options, home and JVMs, as the test name lists them.
    assertTrue(texts.size() >= 3, texts.toString());
    texts.forEach(text -> assertFalse(text.contains("unexpected"), text));
  }
}
