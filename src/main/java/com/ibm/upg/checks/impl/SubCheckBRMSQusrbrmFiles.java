/*
 * Lists the files in library QUSRBRM whose owner is not QBRMS, drops a fixed set of names, and
 * reports the rest as one message on the current result. runCheckInternal clears the instance
 * state, then calls checkLibraryQUSRBRM, which runs the SQL query and fills badfiles. It also sets
 * checkedQUSRBRM to say whether the outcome can be judged. The pass or fail verdict then depends
 * only on whether badfiles is empty.
 */
package com.ibm.upg.checks.impl;

import com.ibm.as400.api.enums.IBMiObjectType;
import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.SystemCheck;
import com.ibm.upg.checks.SystemCheckResult;
import com.ibm.upg.checks.UpgradeSubCheck;
import com.ibm.upg.checks.UpgradeSubCheckResult;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Checks for files in library QUSRBRM that are not owned by profile QBRMS.
 */
public class SubCheckBRMSQusrbrmFiles extends UpgradeSubCheck
{
  /**
   * OBJECT_STATISTICS needs V7R2 or later, so checkLibraryQUSRBRM guards this query with a release
   * test.
   */
  private static final String SQL_QUSRBRM = "SELECT * FROM TABLE(QSYS2.OBJECT_STATISTICS('QUSRBRM', 'FILE')) X WHERE OBJOWNER <> 'QBRMS'";
  /**
   * Exact, case-sensitive names that are never reported, even when owned by someone other than
   * QBRMS.
   */
  private static final EnhancedList<String> IGNORELIST = new EnhancedList<String>().addReturn("Q1AKEYFILE").addReturn("QZOUTQ").addReturn("QZRBRMLOGS");
  
  /**
   * Instance state that persists between runs, so resetVariables must clear it first.
   */
  private EnhancedList<String> badfiles = new EnhancedList<String>();
  private boolean checkedQUSRBRM = false;
  
  public SubCheckBRMSQusrbrmFiles()
  {
    super(IBMiUpgradePath.getAllUpgradePaths());
  }

  /**
   * Adds the unignored names to badfiles and returns result unchanged. On releases before V7R2 it
   * marks the check done with no files, so the caller reports a pass. If the library is missing,
   * checkedQUSRBRM stays false and the caller returns result without a verdict.
   */
  private UpgradeSubCheckResult checkLibraryQUSRBRM(SystemSession session, UpgradeSubCheckResult result) throws Exception
  {
    /*
     * Need V7R2 level to run SQL function SQL_QUSRBRM
     */
    if (session.getOSRelease().earlierThan(IBMiVersion.V7R2M0))
    {
      checkedQUSRBRM = true;
      return result;
    }
    if (!session.isObjectPresent("QSYS", "QUSRBRM", IBMiObjectType.LIB))
    {
      return result;
    }

    Connection connection = session.getJDBCConnection();
    PreparedStatement statement = null;
    ResultSet resultSet = null;

    try
    {
      statement = connection.prepareStatement(SQL_QUSRBRM);
      
      information("QSYS2.OBJECT_STATISTICS('QUSRBRM', 'FILE')");
      
      resultSet = statement.executeQuery();
      int count = 0;
      while (resultSet.next())
      {
        count++;
        // The first column is taken as the file name; trimming removes padding so the IGNORELIST
        // comparison can match.
        String file = resultSet.getString(1).trim();
        boolean safe = isSafeToIgnore(file);
        String status = safe ? "IGNORED" : "POTENTIAL PROBLEM";
        information("   %-10s/%-10s -> %s", "QUSRBRM", file, status);
        
        if (safe) continue;
        
        badfiles.add(String.format("QUSRBRM/%s", file));
      }
      // count includes ignored rows, so this appears only when the query returned no rows at all.
      if (count == 0) information("No files owned by a user other than QBRMS found");
    }
    finally
    {
      Utilities.close(resultSet, statement);
      // Set even when the query throws, but the exception still propagates to runCheckInternal's
      // catch.
      checkedQUSRBRM = true;
    }
    
    return result;
  }

  private boolean isSafeToIgnore(String file)
  {
    for (String ignored : IGNORELIST)
    {
      if (ignored.equals(file)) return true;
    }
    return false;
  }
  
  private void resetVariables()
  {
    badfiles.clear();
    checkedQUSRBRM = false;
  }
  
  @Override
  public void runCheckDemonstration(SystemSession session, SystemCheck systemCheck) throws Exception
  {
    SystemCheckResult currentResult = systemCheck.currentResult();
    
    ResultMessageDefinition.BRMS_QUSRBRM_FILES.buildMessage(currentResult, "<li>[LIBRARY]/[FILE]</li>");
  }

  @Override
  public UpgradeSubCheckResult runCheckInternal(SystemSession session, SystemCheck systemCheck) throws Exception
  {
    SystemCheckResult currentResult = systemCheck.currentResult();
    // Exceptions are caught here and turned into a failed result, with the details added to the
    // current result's messages.
    UpgradeSubCheckResult result =  new UpgradeSubCheckResult("SUBCHECK_BRMS_QUSRBRM_FILES");
    
    resetVariables();
    
    AutoCloseable stmt = null;
    AutoCloseable rs = null;
    try
    {
      checkLibraryQUSRBRM(session, result);
      // Only a missing QUSRBRM library leaves this false, giving a result with neither passed nor
      // summary set.
      if (!checkedQUSRBRM) return result;

      if (badfiles.isEmpty()) return result.setPassed(true).setSummaryMRI("SUMMARY_BRMS_NO_BAD_USERFILES");

      StringBuilder bfb = new StringBuilder();
      for (String info : badfiles) bfb.append(String.format("<li>%s</li>\n", info));
      ResultMessageDefinition.BRMS_QUSRBRM_FILES.buildMessage(currentResult, bfb.toString());

      return result.setPassed(false).setSummaryMRI("HTML_TEXT_SEE_MESSAGES_BELOW");
    }
    catch (Exception e)
    {
      Utilities.handleException(currentResult, e);
      return result.setPassed(false).setSummaryMRI("HTML_TEXT_SEE_MESSAGES_BELOW");
    }
    finally
    {
      Utilities.close(rs, stmt);
    }
  }
}
