/*
 * Shows one table row per system session so the user can pick a target upgrade path, the category
 * of upgrade checks to run, and the virtual media and DSLO flags for each system. refreshTable
 * rebuilds the rows from GlobalSession each time the panel is entered. handleTableChange writes
 * each cell edit straight back into the session at the same index, so row r always stands for
 * sessions.get(r). exitPanel copies the rows into the sessions when the cached list is no longer
 * the current one and regenerates the upgrade check list. It then rejects unsupported paths that
 * still have checks selected and asks for confirmation when any system will run all checks.
 */
package com.ibm.upg.ui;

import com.ibm.upg.checks.CheckCategory;
import com.ibm.upg.checks.SystemCheckType;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.GlobalSession;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

import java.awt.GridLayout;
import java.util.Optional;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class ApplicationPanelMultiTargetOS extends ApplicationPanel {


  /**
   * The constructor fixes the column order: 0 name, 1 current release, 2 path combo box, 3 check
   * category combo box, 4 virtual media flag, 5 DSLO flag. Every getValueAt index below relies on
   * this order.
   */
  private CustomTableModel model;
  /**
   * Session list the rows were built from; it is null until the first refreshTable. It is compared
   * by identity with GlobalSession.getSessions() to tell whether the sessions were replaced.
   */
  private EnhancedList<SystemSession> sessions = null;
  /**
   * Kept in a field so the same listener instance can be removed and added again around a rebuild.
   */
  private final TableModelListener changeHandler = (event) -> handleTableChange(event);

  public ApplicationPanelMultiTargetOS() {

    super("LEAF_TARGET_OS", new GridLayout(1, 1), new EmptyBorder(10, 10, 10, 10));

    CustomTable table = GUIUtilities.table(true);

    model = table.getModel();
    model.addMRIColumns("COLUMN_SYSTEM_NAME", "COLUMN_SYSTEM_RELEASE", "COLUMN_TARGET_RELEASE",
        "COLUMN_CHECKS_TO_RUN", "COLUMN_USING_VIRTUAL_MEDIA", "COLUMN_USING_DSLO");
    model.addTableModelListener(changeHandler);

    this.add(GUIUtilities.scroller(table, GUIUtilities.VERTICAL_NEEDED, GUIUtilities.HORIZONTAL_NEEDED));
    this.setFocusOptions(table);

  }

  private void addSessionRow(SystemSession session) {

    // CustomComboBox.update fills the choices from the session, so each row can offer different
    // paths.
    CustomComboBox<IBMiUpgradePath> upgrades = new CustomComboBox<>();
    CustomComboBox.update(upgrades, session);

    if (session.getUpgradePath() != null) { // NOSONAR
      upgrades.setSelectedItem(session.getUpgradePath());
    } else {
      // No path is stored yet, so the global session is flagged as changed and this panel's state
      // is reset.
      GlobalSession.sessionInformationChanged();
      resetState();
    }

    CheckCategory testpriority = session.getSystemCheckCategory(SystemCheckType.UPGRADE);
    CustomComboBox<CheckCategory> prioritybox = new CustomComboBox<>(CheckCategory.values());
    if (testpriority != null) { // NOSONAR
      prioritybox.setSelectedItem(testpriority);
    } else {
      prioritybox.setSelectedItem(CheckCategory.HIGH_PRIORITY);
    }

    model.addRowValues(session.getSystemName(), session.getSLICRelease(), upgrades, prioritybox,
        session.isUsingImageCatalog(), session.isUsingDSLO());
  }

  @Override
  public void enterPanel() {
    refreshTable();
  }

  @Override
  public ApplicationPanelState exitPanel() throws Exception { // NOSONAR

    EnhancedList<SystemSession> latestsessions = GlobalSession.getSessions();
    // Rows are copied back by index only when the cached list is not the one GlobalSession now
    // holds. When it is the same list, handleTableChange has already written each edit into the
    // sessions.
    if (sessions != latestsessions) {

      int rowcount = model.getRowCount();
      for (int r = 0; r < rowcount; r++) {
        SystemSession session = sessions.get(r);

        @SuppressWarnings("unchecked")
        IBMiUpgradePath upgradetype = ((CustomComboBox<IBMiUpgradePath>) model.getValueAt(r, 2))
            .getSelectedObject();
        @SuppressWarnings("unchecked")
        CheckCategory testpriority = ((CustomComboBox<CheckCategory>) model.getValueAt(r, 3))
            .getSelectedObject();

        session.setUpgradePath(upgradetype);
        session.setSystemCheckCategory(SystemCheckType.UPGRADE, testpriority);
        session.setUsingImageCatalog((Boolean) model.getValueAt(r, 4));
        // The virtual media checkbox drives both the image catalog and the NFS setting, as it does
        // in handleTableChange.
        session.setUsingNFSforVMI((Boolean) model.getValueAt(r, 4));
        session.setUsingDSLO((Boolean) model.getValueAt(r, 5));

        // Rebuilt after all of this system's settings are stored, because the check list is
        // generated from them.
        session.generateSystemCheckList(SystemCheckType.UPGRADE);

      }
    }

    // check for unsupported paths
    for (SystemSession session : sessions) {
      CheckCategory testpriority = session.getSystemCheckCategory(SystemCheckType.UPGRADE);
      // An unsupported path is only accepted when the system runs no upgrade checks (category
      // NONE).
      if (!session.getUpgradePath().isSupported() && testpriority != CheckCategory.NONE) { // NOSONAR
        Utilities.exceptionMRI(true, "EXCEPTION_UNSUPPORTED_PATHS");
      }
    }

    if (selectedLongRunners()) {
      JEditorPane message = buildHTMLEditor(MRI.get("MESSAGE_LONG_RUN_ALL_CHECKS"), true);
      int answer = JOptionPane.showConfirmDialog(
          this, message,
          MRI.get("TITLE_WARNING"),
          JOptionPane.OK_CANCEL_OPTION,
          JOptionPane.WARNING_MESSAGE
      );
      // Closing or cancelling the warning returns INITIAL instead of COMPLETE.
      if (answer != JOptionPane.OK_OPTION) {
        return setState(ApplicationPanelState.INITIAL);
      }
    }

    return setState(ApplicationPanelState.COMPLETE);

  }

  private void handleTableChange(TableModelEvent event) {

    // Any edit invalidates an earlier completion of the panel.
    resetState();
    // The row index equals the session index because refreshTable adds rows in session order.
    int row = event.getFirstRow();

    switch (event.getColumn()) {

      case 2: {

        @SuppressWarnings("unchecked")
        IBMiUpgradePath path = ((CustomComboBox<IBMiUpgradePath>) model.getValueAt(row, 2))
            .getSelectedObject();
        sessions.get(row).setUpgradePath(path);

        notifySessionChange();

        break;
      }

      case 3: {

        @SuppressWarnings("unchecked")
        CheckCategory testpriority = ((CustomComboBox<CheckCategory>) model.getValueAt(row, 3))
            .getSelectedObject();
        sessions.get(row).setSystemCheckCategory(SystemCheckType.UPGRADE, testpriority);

        notifySessionChange();

        break;
      }

      case 4: {

        sessions.get(row).setUsingImageCatalog((Boolean) model.getValueAt(row, 4));
        sessions.get(row).setUsingNFSforVMI((Boolean) model.getValueAt(row, 4));

        notifySessionChange();

        break;
      }

      case 5: {
        sessions.get(row).setUsingDSLO((Boolean) model.getValueAt(row, 5));
        notifySessionChange();
        break;
      }

      // Edits to columns 0 and 1, and events reported for all columns, change no session setting.
      default:
        break;

    }
  }

  private void refreshTable() {

    // Detached while rows are rebuilt so that inserting them does not run handleTableChange, which
    // would reset the panel state once for every row.
    model.removeTableModelListener(changeHandler);

    model.removeAllRows();
    sessions = GlobalSession.getSessions();
    for (SystemSession session : sessions) {
      addSessionRow(session);
    }

    model.addTableModelListener(changeHandler);

  }

  private boolean selectedLongRunners() {

    // True when any system's upgrade category is ALL; for example, categories HIGH_PRIORITY, ALL,
    // NONE give true, and an empty list gives false.
    Optional<SystemSession> match = sessions.stream()
        .filter(session -> session.getSystemCheckCategory(SystemCheckType.UPGRADE) == CheckCategory.ALL)
        .findAny();

    return match.isPresent();

  }

}
