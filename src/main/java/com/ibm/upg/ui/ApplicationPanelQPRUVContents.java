/*
 * Lists the objects returned by the single-mode session's getQPRUVContents, showing name, type,
 * creation time and description. enterPanel rebuilds the rows only when the session's data
 * collection results list is a different instance from the one seen last time. exitPanel always
 * completes.
 */
package com.ibm.upg.ui;

import com.ibm.upg.checks.HistoryCollectorResult;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.GlobalSession;
import com.ibm.upg.utils.SystemSession;

import java.awt.GridLayout;

import javax.swing.border.EmptyBorder;

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class ApplicationPanelQPRUVContents extends ApplicationPanel {

  private CustomTableModel model;
  /**
   * Last results list seen, compared by identity; its initial null forces the first fill.
   */
  private EnhancedList<HistoryCollectorResult> results = null;

  public ApplicationPanelQPRUVContents() {

    super("LEAF_QPRUV_CONTENTS", new GridLayout(1, 1), new EmptyBorder(10, 10, 10, 10));

    final CustomTable table = GUIUtilities.table(true);

    this.model = table.getModel();

    model.addMRIColumns("COLUMN_OBJECT_NAME", "COLUMN_OBJECT_TYPE", "COLUMN_CREATE_TIME",
        "COLUMN_OBJECT_DESCRIPTION");
    table.setPreferredWidths(50, 50, 100, 100);

    this.add(GUIUtilities.scroller(table, GUIUtilities.VERTICAL_NEEDED, GUIUtilities.HORIZONTAL_NEEDED));

  }

  @Override
  public void enterPanel() {

    resetState();

    SystemSession session = GlobalSession.getSingleModeSession();
    EnhancedList<HistoryCollectorResult> latestresults = session.getDataCollectionResults();

    // The same instance means nothing has been collected since the last visit, so the existing
    // rows are kept.
    if (results == latestresults) {
      return;
    } else {
      results = latestresults;
    }

    // Rows are cleared first so that a new collection replaces the old rows rather than adding to
    // them.
    model.removeAllRows();

    session.getQPRUVContents().forEach(
        object -> model.addRowValues(object.getName(), object.getType(), object.getCreateTime(),
            object.getDescription()));

  }

  @Override
  public ApplicationPanelState exitPanel() {
    return setState(ApplicationPanelState.COMPLETE);
  }

}
