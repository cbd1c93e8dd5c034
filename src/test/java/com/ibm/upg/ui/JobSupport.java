package com.ibm.upg.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.upg.utils.ApplicationException;
import com.ibm.upg.utils.MRI;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

/**
 * Shared by the Job*Test classes: drives the wizard the way PRUVMain does (a real ProgressTree,
 * enterPanel on arrival, exitPanel on Next, the second Next of the run panels once their engine
 * has stopped), headless.
 */
final class JobSupport
{
  private JobSupport()
  {
  }

  /**
   * Points user.home (PRUV's output, the preferences) at a fresh directory under target/ (removed
   * with it); call before PRUV classes load.
   */
  static File home()
  {
    try
    {
      Path target = Paths.get("target");
      // Created under target/ when that folder exists, so cleaning the build removes it; otherwise
      // the default temporary directory is used.
      File home = (Files.isDirectory(target) ? Files.createTempDirectory(target, "job-home") : Files.createTempDirectory("job-home")).toFile();
      System.setProperty("user.home", home.getPath());
      // Preferences go to the same fresh directory, so no test reads or writes those of the real
      // user.
      System.setProperty("java.util.prefs.userRoot", home.getPath());
      return home;
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** The output folder that the "home" choice of the Tasks panel names. */
  static File output()
  {
    return new File(System.getProperty("user.home"), "pruv/output");
  }

  /**
   * exitPanel(); an exitPanel that ends in PRUVMain.setSystemName hits the frame, which is null
   * headless: only that NullPointerException is caught, and null is returned.
   */
  static ApplicationPanelState exit(ApplicationPanel panel) throws Exception
  {
    try
    {
      return panel.exitPanel();
    }
    catch (NullPointerException e)
    {
      // Only a NullPointerException thrown directly in PRUVMain.setSystemName is absorbed; any
      // other is rethrown so real failures still surface.
      StackTraceElement top = e.getStackTrace()[0];
      if (!top.getClassName().equals(PRUVMain.class.getName()) || !top.getMethodName().equals("setSystemName")) throw e;
      return null;
    }
  }

  /** Asserts that exitPanel refuses with the MRI text of the key. */
  static void refused(ApplicationPanel panel, String key)
  {
    ApplicationException e = assertThrows(ApplicationException.class, () -> exit(panel));
    assertEquals(MRI.get(key), e.getMessage());
  }

  /** The n-th component of the panel's focus cycle (what the panel exposes for keyboard use). */
  @SuppressWarnings("unchecked")
  static <T extends Component> T focus(ApplicationPanel panel, int n)
  {
    // Indexes count positions in the panel's focus cycle, so reordering the cycle shifts every
    // index the tests use.
    return (T) panel.getFocusCycle()[n];
  }

  static void type(ApplicationPanel panel, int n, String text)
  {
    ((JTextComponent) focus(panel, n)).setText(text);
  }

  static void tick(ApplicationPanel panel, int n)
  {
    ((AbstractButton) focus(panel, n)).setSelected(true);
  }

  /** The first component of that type in the container, depth first. */
  static <T> T find(Container container, Class<T> type)
  {
    for (Component child : container.getComponents())
    {
      // A match is checked before descending, so a matching container is returned itself, not a
      // component inside it. The result is null when nothing matches.
      if (type.isInstance(child)) return type.cast(child);
      if (child instanceof Container)
      {
        T found = find((Container) child, type);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** The wizard: a ProgressTree moved through as PRUVMain.moveNext and panelStateChanged do. */
  static final class Wizard
  {
    final ProgressTree tree = new ProgressTree();

    Wizard()
    {
      panel().enterPanel();
    }

    ApplicationPanel panel()
    {
      return tree.getSelectedLeaf().getAssociatedPanel();
    }

    /** Next: exit the current panel (waiting for a started engine to stop), move on, enter the next one. */
    @SuppressWarnings("unchecked")
    <T extends ApplicationPanel> T next() throws Exception
    {
      ApplicationPanel panel = panel();
      // Counted down when the panel reports FIRST_STEP_COMPLETE.
      CountDownLatch stopped = new CountDownLatch(1);
      ApplicationPanelListener listener = new ApplicationPanelListener()
      {
        public void panelStateChanged(ApplicationPanel p, ApplicationPanelState s)
        {
          if (s == ApplicationPanelState.FIRST_STEP_COMPLETE) stopped.countDown();
        }

        public void sessionChanged(ApplicationPanel p)
        {
        }
      };
      panel.addPanelListener(listener); // stays: the engine thread notifies the listeners
      // Only a RUNNING state waits. After ten minutes without a stop, the test fails.
      if (exit(panel) == ApplicationPanelState.RUNNING)
        assertTrue(stopped.await(10, TimeUnit.MINUTES), "the engine of " + panel + " did not stop");
      // The leaf is marked done before moving on, as PRUVMain does.
      tree.getSelectedLeaf().setChecked(true);
      tree.moveNext();
      ApplicationPanel next = panel();
      next.enterPanel();
      return (T) next;
    }

    /** Welcome, licence (accepted), Tasks: ticks the task boxes (0 upgrade, 1 cloud, 2 history), the mode, "home" output. */
    <T extends ApplicationPanel> T tasks(boolean multiple, int... taskboxes) throws Exception
    {
      // This Next leaves Welcome; box 1 of the licence panel accepts the licence.
      tick(next(), 1);
      ApplicationPanel tasks = next();
      for (int box : taskboxes) tick(tasks, box);
      // Box 4 selects multiple-system mode, box 3 single; box 5 selects "home" output.
      tick(tasks, multiple ? 4 : 3);
      tick(tasks, 5);
      return next();
    }

    /** Fills the single sign-on panel and presses Next. */
    <T extends ApplicationPanel> T signon(String system, String user) throws Exception
    {
      ApplicationPanel signon = panel();
      type(signon, 0, system);
      type(signon, 1, user);
      type(signon, 2, "pruvpwd");
      return next();
    }
  }
}
