/*
 * Checks two capacity limits before an upgrade. The first is that QSYS still has enough free room
 * below the target release's maximum number of objects per library. The second, only when the
 * target is IBM i 7.3, is that the number of libraries is below 32767. runCheckInternal runs both
 * sub-checks and adds their results to one SystemCheckDetails, which setDetails records even if a
 * sub-check throws. Each sub-check logs its counts and, on failure, builds a result message for
 * this check, while a negative count from the session is reported as a failed sub-check whose own
 * messages explain the cause.
 */
package com.ibm.upg.checks.impl;

import com.ibm.as400.api.enums.IBMiObjectType;
import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.checks.UpgradeSubCheckResult;
import com.ibm.upg.enums.IBMiSystemLimits;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemCheckDetails;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class UpgradeCheckSystemLimits extends UpgradeCheck {

   /**
    * Number of object slots that must still be free in QSYS, below the target's maximum, for the
    * object sub-check to pass.
    */
   private static final int THRESHOLD_MAXOBJECTS = 32000;
   private static final int MAX_LIBRARIES_73 = 32767; // maximum number of libraries checked for IBM i 7.3

   /**
    * Kept apart from the session given to the superclass; both sub-checks and runDemonstration
    * read the upgrade target from it.
    */
   private SystemSession session = null;                                // the session

   public UpgradeCheckSystemLimits(SystemSession session) {
      super(session,
            PRUVTaskRunType.FASTRUNNING,
            MRI.get("DESCRIPTION_SYSTEM_LIMITS"),
            MRI.get("DETAILS_SYSTEM_LIMITS"),
            CheckIdentifier.SYSTEM_LIMITS,
            CheckPriority.HIGH,
            ALL_UPGRADE_PATHS,
            UpgradeCheckFutureSupport.DO_NOT_RUN);

      this.session = session;
   }

   /**
    * Counts LIB objects in QSYS on *SYSBAS; for any other target it returns null, and
    * runCheckInternal still hands that null to addItem.
    */
   private UpgradeSubCheckResult checkMaxLibraries() {  // only checked when upgrading to IBM i 7.3
      if (session.getUpgradeTarget() != IBMiVersion.V7R3M0)
         return null;

      UpgradeSubCheckResult result = new UpgradeSubCheckResult("SUBCHECK_NUMBER_OF_LIBRARIES");

      try {
         int total = session.countObjects(currentResult(), "QSYS", "*ALL", IBMiObjectType.LIB, "*SYSBAS");

         if (total < 0) {
             // the count failed, so return the bad result.
            return result.setPassed(false).setSummaryMRI("HTML_TEXT_SEE_MESSAGES_BELOW");
         }

         information("Library QSYS: total libraries=%d, max libraries=%d", total, MAX_LIBRARIES_73);

         // The test is strictly less than, so a count of exactly 32767 fails.
         result.setPassed(total < MAX_LIBRARIES_73);

         if (!result.passed())
            ResultMessageDefinition.SYSTEMLIMITS_NUMBER_OF_LIBRARIES.buildMessage(this, total);

         return result.setSummary(Integer.toString(total));

      } catch (Exception e) {
         // Any exception is reported through Utilities, and the sub-check is marked failed so it
         // still appears in the details.
         Utilities.handleException(this, e);
         return result.setPassed(false).setSummaryMRI("HTML_TEXT_SEE_MESSAGES_BELOW");
      }
   }

   /**
    * Passes only when more than THRESHOLD_MAXOBJECTS slots remain: with a maximum of 100000, a
    * library holding 67000 objects leaves 33000 and passes, while 68000 leaves exactly 32000 and
    * fails because the comparison is strict.
    */
   private UpgradeSubCheckResult checkMaxObjects(String library) {
      IBMiSystemLimits limits = IBMiSystemLimits.getLimits(session.getUpgradeTarget());
      UpgradeSubCheckResult result = new UpgradeSubCheckResult("SUBCHECK_OBJECTS_IN_LIBRARY", library);  

      // Without a limits table for the target release, the sub-check cannot be judged, so it is
      // reported as failed rather than left out.
      if (limits == null) {
         return result.setPassed(false).setSummaryMRI("SUMMARY_LIMIT_NOT_DEFINED");         // this IBM i release has no limits defined  
      }

      try {
         int total = session.countObjects(currentResult(), library, "*ALL", IBMiObjectType.ALL, null);

         if (total < 0) { 
             // the count failed, so return the bad result.
            return result.setPassed(false).setSummaryMRI("HTML_TEXT_SEE_MESSAGES_BELOW");
         }

         int max = limits.getMaximumObjectsInLibrary();

         information("Library %s: total objects=%d, max objects=%d", library, total, max);        

         result.setPassed((max - total) > THRESHOLD_MAXOBJECTS);

         if (!result.passed())
            ResultMessageDefinition.SYSTEMLIMITS_OBJECTS_IN_LIBRARY.buildMessage(this, library, total, max, limits.getFileLimitsURL().toHTML());
         
         return result.setSummary(Integer.toString(total));

      } catch (Exception e) {
         Utilities.handleException(this, e);
         return result.setPassed(false).setSummaryMRI("HTML_TEXT_SEE_MESSAGES_BELOW");
      }
   }

   /**
    * Returns null on every path; the outcome is carried by the details set in the finally block,
    * so items added before an exception are still recorded.
    */
   @Override
   public ResultMessage runCheckInternal(SystemSession session) throws Exception {

      SystemCheckDetails details = new SystemCheckDetails("HTML_TEXT_FOLLOWING_CHECKED");

      try {
         details.addItem(checkMaxObjects("QSYS"));
         // Note: the sub-check for maximum library count applies to IBM i 7.3 only
         details.addItem(checkMaxLibraries());

      } catch (Exception e) {
         Utilities.handleException(this, e);
         return null;
      } finally {
         setDetails(details);
      }

      return null;
   }
   
   /**
    * Builds each failure message once with placeholder values, using the real maximum and
    * documentation link; it does nothing when the target release has no limits defined.
    */
   @Override
   public void runDemonstration(SystemSession session) throws Exception {
      IBMiSystemLimits limits = IBMiSystemLimits.getLimits(this.session.getUpgradeTarget());

      if (limits == null)
         return;

      ResultMessageDefinition.SYSTEMLIMITS_NUMBER_OF_LIBRARIES.buildMessage(this, "[COUNT]");     
      ResultMessageDefinition.SYSTEMLIMITS_OBJECTS_IN_LIBRARY.buildMessage(this, "[LIBRARY]", "[COUNT]", limits.getMaximumObjectsInLibrary(), limits.getFileLimitsURL().toHTML());
   }

}
