/*
 * Shows task results as a tree of systems and their results on the left, with the selected result
 * rendered as HTML on the right. The task type given to the constructor fixes the title, whether
 * printing is offered and the report name. The mode decides whether the tree covers the
 * single-mode session or every session. enterPanel rebuilds the tree only when the underlying list
 * changed; the tree then feeds both the detail view and print, which collects all of its results
 * into one HTML report. The divider position is saved on exit and restored when the panel is shown
 * again.
 */
package com.ibm.upg.ui;

import com.ibm.upg.checks.HistoryCollectorResult;
import com.ibm.upg.checks.SystemCheckResult;
import com.ibm.upg.checks.TaskResult;
import com.ibm.upg.utils.ApplicationLogger;
import com.ibm.upg.utils.ApplicationMode;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.GlobalSession;
import com.ibm.upg.utils.HTMLDocument;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultFormat;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.TaskType;

import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.Locale;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public final class ApplicationPanelResults extends ApplicationPanel {

  protected static final boolean NO_PRINT_SUPPORT = false;
  protected static final boolean PRINT_SUPPORTED = true;

  private JEditorPane htmloutput;
  private ApplicationMode mode;
  private JSplitPane split;
  /**
   * Divider position in pixels that panelDisplayed restores; it is 250 before the first exit.
   */
  private int splitpanelocation = 250;
  /**
   * Stays false for task types not named in the constructor switch, so supportsPrint reports no
   * print support for them; reportname then stays null.
   */
  private boolean printsupported;
  private String reportname;
  /**
   * This and taskresults cache the list identity for the two modes; a match means the tree is
   * current and the builders return null.
   */
  private EnhancedList<SystemSession> sessions = null;
  private EnhancedList<? extends TaskResult> taskresults;
  private TaskType tasktype;
  /**
   * Last tree built; it is null until enterPanel builds one, and while it is null print does
   * nothing.
   */
  private DefaultMutableTreeNode treeroot;

  public ApplicationPanelResults(ApplicationMode mode, final TaskType tasktype) {

    super("EMPTY_STRING", new GridLayout(1, 1), new EmptyBorder(10, 10, 10, 10));

    this.tasktype = tasktype;
    this.mode = mode;
    this.htmloutput = buildHTMLEditor(MRI.get("TEXT_VIEW_RESULTS"), true);

    JPanel leftPanel = new JPanel();
    split = GUIUtilities.splitpane(leftPanel, GUIUtilities.scroller(htmloutput, GUIUtilities.VERTICAL_NEEDED, GUIUtilities.HORIZONTAL_NEVER));
    add(split);

    switch (tasktype) {

      case HEALTHCHECK:
        updateTitle("LEAF_CHECK_RESULTS");
        this.printsupported = PRINT_SUPPORTED;
        this.reportname = MRI.get("REPORT_POST_UPGRADE_RESULTS");
        break;

      case HISTORY:
        updateTitle("LEAF_COLLECT_RESULTS");
        this.printsupported = NO_PRINT_SUPPORT;
        // Printing is off for collection results, so the report title is left empty.
        this.reportname = "";
        break;

      case PREUPGRADE:
        updateTitle("LEAF_CHECK_RESULTS");
        this.printsupported = PRINT_SUPPORTED;
        this.reportname = MRI.get("REPORT_PRE_UPGRADE_RESULTS");
        break;

      case CLOUDMIGRATE:
        updateTitle("LEAF_CHECK_RESULTS");
        this.printsupported = PRINT_SUPPORTED;
        this.reportname = MRI.get("REPORT_CLOUD_MIGRATION_RESULTS");
        break;

      default:
        break;

    }

  }

  private static void addSystemBranch(DefaultMutableTreeNode treeroot,
      SystemSession session, EnhancedList<? extends TaskResult> sessionresults) {

    // Systems without results get no branch at all, so the tree can list fewer systems than there
    // are sessions.
    if (sessionresults == null || sessionresults.isEmpty()) {
      return;
    }

    DefaultMutableTreeNode systemnode = new DefaultMutableTreeNode(session.getSystemName());
    for (TaskResult result : sessionresults) {
      if (result == null) { // NOSONAR
        // A null result becomes a text placeholder; because it is not a TaskResult, selecting it
        // clears the pane and print leaves it out.
        systemnode.add(new DefaultMutableTreeNode(MRI.get("LEAF_MISSING_RESULT")));
        continue;
      }
      systemnode.add(new DefaultMutableTreeNode(result));
    }
    treeroot.add(systemnode);
  }

  private DefaultMutableTreeNode buildRootNode() {

    switch (this.mode) {
      case SINGLE_SYSTEM:
        return buildRootNodeSingle();
      case MULTIPLE_SYSTEM:
        return buildRootNodeMultiple();
      default:
        // enterPanel treats null as "nothing changed" and keeps the existing tree; for an unknown
        // mode, treeroot stays null after the first visit.
        return null;
    }

  }

  private DefaultMutableTreeNode buildRootNodeMultiple() {

    EnhancedList<SystemSession> latestsessions = GlobalSession.getSessions();
    if (sessions == latestsessions) {
      return null;
    } else {
      sessions = latestsessions;
    }

    // The root label is empty because enterPanel hides the root.
    DefaultMutableTreeNode treeroot = new DefaultMutableTreeNode("");
    sessions.forEach(session -> addSystemBranch(treeroot, session, session.getResults(tasktype)));

    return treeroot;

  }

  private DefaultMutableTreeNode buildRootNodeSingle() {

    SystemSession session = GlobalSession.getSingleModeSession();
    EnhancedList<? extends TaskResult> latestresults = session.getResults(tasktype);
    if (taskresults == latestresults) {
      return null;
    } else {
      taskresults = latestresults;
    }

    DefaultMutableTreeNode treeroot = new DefaultMutableTreeNode("");
    addSystemBranch(treeroot, session, taskresults);
    return treeroot;

  }

  private static void displaySelectedResult(TreeSelectionEvent event, JEditorPane htmloutput) {

    TreePath path = event.getNewLeadSelectionPath();
    // Null when the selection is cleared; the pane keeps its current text.
    if (path == null) {
      return;
    }

    StringBuilder buffer = new StringBuilder();
    DefaultMutableTreeNode leafnode = (DefaultMutableTreeNode) path.getLastPathComponent();
    Object leafobject = leafnode.getUserObject();

    if (leafnode.isRoot()) {
      buffer.append(MRI.get("TEXT_VIEW_RESULTS"));
    } else if (leafobject instanceof TaskResult) {
      buffer.append(formatResult((TaskResult) leafobject, ResultFormat.GUI));
    }

    htmloutput.setText(buffer.toString());
    // Moves the caret to the start so a long result is shown from the top.
    htmloutput.setCaretPosition(0);

  }

  @Override
  public final void enterPanel() {

    resetState();

    // Null means the result list is unchanged (or the mode is unknown), so the tree, its listener
    // and the shown text stay as they are.
    DefaultMutableTreeNode latesttreeroot = buildRootNode();
    if (latesttreeroot != null) {
      treeroot = latesttreeroot;
    } else {
      return;
    }

    // Every rebuild creates a new tree that replaces the old one, which also drops the old
    // selection listener.
    JTree leftTree = new JTree(treeroot);
    leftTree.setRootVisible(false);

    leftTree.setCellRenderer(new CustomStatusTreeCellRenderer());
    leftTree.addTreeSelectionListener(event -> displaySelectedResult(event, htmloutput));

    split.remove(split.getLeftComponent());
    split.add(GUIUtilities.scroller(leftTree, GUIUtilities.VERTICAL_NEEDED, GUIUtilities.HORIZONTAL_NEVER), JSplitPane.LEFT);
    split.setDividerLocation(0.5);

    // The tree is fully expanded only when it holds a single system. getRowCount grows as rows
    // open: with one system holding three results, the loop starts with 1 row, expanding row 0
    // raises the count to 4, and rows 1 to 3 are leaves that stay as they are.
    if (treeroot.getChildCount() == 1) {
      for (int i = 0; i < leftTree.getRowCount(); i++) {
        leftTree.expandRow(i);
      }
    }

    htmloutput.setText(MRI.get("TEXT_VIEW_RESULTS"));

  }

  @Override
  public final ApplicationPanelState exitPanel() {
    // Saved here for panelDisplayed to restore, because enterPanel moves the divider to the middle
    // after each rebuild.
    splitpanelocation = split.getLastDividerLocation();
    return setState(ApplicationPanelState.COMPLETE);
  }

  private static final String formatResult(TaskResult result, ResultFormat format) {

    // Each known result type has its own HTML writer; any other type falls back to toString.
    if (result instanceof SystemCheckResult) {
      return HTMLDocument.documentSystemCheckResult((SystemCheckResult) result, format);
    } else if (result instanceof HistoryCollectorResult) {
      return HTMLDocument.documentCollectionTaskResult((HistoryCollectorResult) result, format);
    } else {
      return result.toString();
    }

  }

  private EnhancedList<TaskResult> loadResultsFromTree() {

    EnhancedList<TaskResult> results = new EnhancedList<>();

    if (treeroot == null) { // NOSONAR
      return results;
    }

    // Preorder keeps the tree order, so results come out grouped by system as shown; root, system
    // and placeholder nodes hold text and are skipped.
    Enumeration<?> enumeration = treeroot.preorderEnumeration();
    while (enumeration.hasMoreElements()) {

      DefaultMutableTreeNode leafnode = (DefaultMutableTreeNode) enumeration.nextElement();
      Object leafobject = leafnode.getUserObject();

      if (leafobject instanceof TaskResult) {
        results.add((TaskResult) leafobject);
      }

    }

    return results;

  }

  @Override
  public final void panelDisplayed() {
    if (splitpanelocation > 0) {
      split.setDividerLocation(splitpanelocation);
    }
  }

  @Override
  public void print() {

    if (treeroot == null) { // NOSONAR
      return;
    }

    EnhancedList<TaskResult> results = loadResultsFromTree();
    // Nothing is printed when the tree holds only placeholders or no systems.
    if (results.isEmpty()) {
      return;
    }

    String report = HTMLDocument.documentTaskResults(reportname, results);
    try {

      JEditorPane jeditorpane = buildHTMLEditor(report, false);
      PrintRequestAttributeSet requestattributes = new HashPrintRequestAttributeSet();
      requestattributes.add(new JobName("PRUV Results", Locale.getDefault()));
      // Prints with no header, no footer and no specific print service, showing the print dialog
      // and printing interactively.
      jeditorpane.print(null, null, true, null, requestattributes, true);

    } catch (Exception e) {
      // Printing errors are logged instead of reaching the caller.
      ApplicationLogger.exception(e);
    }

  }

  @Override
  public boolean supportsPrint() {
    return printsupported;
  }

}
