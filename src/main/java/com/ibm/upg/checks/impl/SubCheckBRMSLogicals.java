/*
 * Detects logical files and other dependents built over QBRM/QA1ARCY, as one BRMS sub-check that
 * applies to every upgrade path. runCheckInternal first clears the instance lists.
 * checkLibraryQBRM then runs DSPDBR into a QTEMP outfile and reads it back over the same JDBC
 * connection, sorting each dependent as safe, ignored, PTF related or a potential problem. The
 * filled lists, and the checkedQBRM flag that marks a finished scan, decide the outcome and become
 * HTML list items in the result messages.
 */
package com.ibm.upg.checks.impl;

import com.ibm.as400.api.enums.IBMiObjectType;
import com.ibm.upg.checks.SystemCheck;
import com.ibm.upg.checks.SystemCheckResult;
import com.ibm.upg.checks.UpgradeSubCheck;
import com.ibm.upg.checks.UpgradeSubCheckResult;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Checks for potentially bad logical files that depend on file QBRM/QA1ARCY.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class SubCheckBRMSLogicals extends UpgradeSubCheck
{
  /**
   * Library/file names of dependents that match no ignore rule, e.g. "MYLIB/MYLF"; filled by
   * checkLibraryQBRM and read by runCheckInternal.
   */
  private EnhancedList<String> badfiles = new EnhancedList<>();
  /**
   * Dependents in QBRM whose names begin with QPZA; they are reported in a separate message
   * together with the installed BRMS product ID.
   */
  private EnhancedList<String> ptffiles = new EnhancedList<>();
  /**
   * Set only after the DSPDBR outfile has been read to the end; stays false when the library or
   * file is absent, so the caller stops early.
   */
  private boolean checkedQBRM = false;
  
  public SubCheckBRMSLogicals()
  {
    super(IBMiUpgradePath.getAllUpgradePaths());
  }

  /**
   * Returns result marked passed with a not-found summary when QBRM or QBRM/QA1ARCY is missing;
   * otherwise it fills the lists and returns result. SQL errors propagate to the caller.
   */
  private UpgradeSubCheckResult checkLibraryQBRM(SystemSession systemSession, UpgradeSubCheckResult result) throws Exception
  {
    if (!systemSession.isObjectPresent("QSYS", "QBRM", IBMiObjectType.LIB))
    {
      return result.setPassed(true).setSummaryMRI("SUMMARY_BRMS_LIB_NOT_FOUND");
    }
    if (!systemSession.isObjectPresent("QBRM", "QA1ARCY", IBMiObjectType.FILE))
    {
      return result.setPassed(true).setSummaryMRI("SUMMARY_BRMS_FILE_NOT_FOUND");
    }

    Connection connection = systemSession.getJDBCConnection();
    @SuppressWarnings("resource")
    PreparedStatement statement = null;
    ResultSet resultSet = null;

    information("DSPDBR FILE(QBRM/QA1ARCY):");
    // QTEMP belongs to the job behind this connection, so the SELECT below must run on the same
    // connection to see BRMSDBR.
    systemSession.runCommandSQL(connection, "DSPDBR FILE(QBRM/QA1ARCY) OUTPUT(*OUTFILE) OUTFILE(QTEMP/BRMSDBR)");

    try
    {
      /*
       * Results of DSPDBR command will be stored in QTEMP/BRMSDBR
       */
      statement = connection.prepareStatement("SELECT * FROM QTEMP.BRMSDBR");

      resultSet = statement.executeQuery();
      while (resultSet.next())
      {
        // WHREFI holds the dependent file and WHRELI its library; trimming removes the fixed-width
        // padding so that startsWith and equals can match.
        String file = resultSet.getString("WHREFI").trim();
        String library = resultSet.getString("WHRELI").trim();

        boolean safe = false;
        if ("QPTFOBJ1".equals(library)) safe = true;
        if ("QPTFOBJ2".equals(library)) safe = true;

        // The order of the tests matters: anything in QPTFOBJ1 or QPTFOBJ2 is safe even if named
        // QPZA..., QBRM/QPZA1 is PTF related, MYLIB/QPZX is ignored, QBRM/QA1AX is ignored, but
        // MYLIB/QA1AX is a potential problem.
        if (safe)
        {
          information("   %-10s/%-10s -> SAFE", library, file);
        }
        else if (library.equals("QBRM") && file.startsWith("QPZA"))
        {
          information("   %-10s/%-10s -> PTF RELATED", library, file);
          ptffiles.add(String.format("%s/%s", library, file));
        }
        else if (file.startsWith("QPZ"))
        {
          information("   %-10s/%-10s -> IGNORED", library, file);
        }
        else if (library.equals("QBRM") && file.startsWith("QA1A"))
        {
          information("   %-10s/%-10s -> IGNORED", library, file);
        }
        else
        {
          information("   %-10s/%-10s -> POTENTIAL PROBLEM", library, file);
          badfiles.add(String.format("%s/%s", library, file));
        }
      }
      checkedQBRM = true;
    }
    finally
    {
      // Closes the result set and statement whether the loop finishes or throws.
      Utilities.close(resultSet, statement);
    }
    return result;
  }
  
  private void resetVariables()
  {
    badfiles.clear();
    ptffiles.clear();
    checkedQBRM = false;
  }
  
  @Override
  public void runCheckDemonstration(SystemSession session, SystemCheck systemCheck) throws Exception
  {
    SystemCheckResult currentResult = systemCheck.currentResult();
    
    ResultMessageDefinition.BRMS_LOGICAL_FILES.buildMessage(currentResult, "<li>[LIBRARY]/[FILE]</li>");
  }

  @Override
  public UpgradeSubCheckResult runCheckInternal(SystemSession session, SystemCheck systemCheck) throws Exception
  {
    SystemCheckResult currentResult = systemCheck.currentResult();
    UpgradeSubCheckResult result =  new UpgradeSubCheckResult("SUBCHECK_BRMS_LOGICAL_FILES");
    
    // Needed before every run because the lists and the flag live on the instance and would
    // otherwise keep entries from an earlier run.
    resetVariables();
    
    AutoCloseable stmt = null;
    AutoCloseable rs = null;
    try
    {
      checkLibraryQBRM(session, result);
      // No scan was done because QBRM or QA1ARCY is absent, so there is nothing more to report.
      if (!checkedQBRM) return result;
      
      if (badfiles.isEmpty() && ptffiles.isEmpty()) return result.setPassed(true).setSummaryMRI("SUMMARY_BRMS_NO_BAD_LOGICALS");
      
      if (!badfiles.isEmpty())
      {
        StringBuilder bfb = new StringBuilder();
        for (String info : badfiles) bfb.append(String.format("<li>%s</li>\n", info));
        ResultMessageDefinition.BRMS_LOGICAL_FILES.buildMessage(currentResult, bfb.toString());
      }
      // PTF-related dependents get their own message, which also carries the BRMS product ID taken
      // from the session.
      if (!ptffiles.isEmpty())
      {
        StringBuilder ptfb = new StringBuilder();
        for (String info : ptffiles) ptfb.append(String.format("<li>%s</li>\n", info));
        String brmsProductID = session.getBRMSProduct().getProductID();
        ResultMessageDefinition.BRMS_PTF_FILES.buildMessage(currentResult, ptfb.toString(), brmsProductID);
      }
      // Any entry in either list fails the sub-check; the details are in the messages built above.
      return result.setPassed(false).setSummaryMRI("HTML_TEXT_SEE_MESSAGES_BELOW");
    }
    catch (Exception e)
    {
      // Errors are recorded on the current result instead of being thrown, and the sub-check is
      // reported as failed.
      Utilities.handleException(currentResult, e);
      return result.setPassed(false).setSummaryMRI("HTML_TEXT_SEE_MESSAGES_BELOW");
    }
    finally
    {
      Utilities.close(rs, stmt);
    }
  }
}
