package com.ibm.upg.checks.impl;

import com.ibm.as400.api.IBMiCollectionServicesAttributes;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.checks.UpgradeSubCheckResult;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemCheckDetails;
import com.ibm.upg.utils.SystemSession;

/**
 * Upgrade check to verify that Collection Services or Management Collection
 * are running and generating performance data
 */

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class UpgradeCheckCollectionServices extends UpgradeCheck {
   
   private static final String DEFINITION_STANDARD = "*STANDARDP"; 
   private static final String DEFINITION_NONE = "*NONE";
   private static final int SEVENDAYS_HOURS = 7 * 24;

   /**
    * 
    * Construct an instance of the UpgradeCheckCollectionServices 
    * @param session
    */
   public UpgradeCheckCollectionServices(SystemSession session) {
      super(session, 
            PRUVTaskRunType.FASTRUNNING, 
            MRI.get("DESCRIPTION_COLLECTION_SERVICES"),
            MRI.get("DETAILS_COLLECTION_SERVICES"),
            CheckIdentifier.COLLECTION_SERVICES, 
            CheckPriority.LOW, 
            ALL_UPGRADE_PATHS,
            UpgradeCheckFutureSupport.FUTURE_ALLOWED);
   }

   
   private boolean checkRetention(int mgtColRetention, int dbFileRetention) {
      
      // If either retention value is PERM (-1), then it passes
      if (mgtColRetention == -1) {
         return true; 
      }
      
      if (dbFileRetention == -1) {
         return true;
      }
      
      // If the hours retained are at least 7 days, then it passes
      if (mgtColRetention >= SEVENDAYS_HOURS) {
         return true;
      }
      
      // If the DB file retention is at least 7 days, then it passes.
      if (dbFileRetention >=7) {
         return true;
      }
      
      // If we get this far, then it must be too low
      return false;
   }
   
   /**
    * Run the demonstration mode of this check
    * @param session
    */
   @Override
   public void runDemonstration(SystemSession session) throws Exception {
      ResultMessageDefinition.COLLECTIONSERVICES_OK.buildMessage(this, "[LIBRARY]", "[HOURS]");
      ResultMessageDefinition.COLLECTIONSERVICES_NOT_RUNNING.buildMessage(this);
      ResultMessageDefinition.COLLECTIONSERVICES_NOT_STANDARD.buildMessage(this,  DEFINITION_STANDARD, "[DEFINITION]");
      ResultMessageDefinition.COLLECTIONSERVICES_TOO_LITTLE.buildMessage(this,  "[LIBRARY]", "[HOURS]", "[DAYS]");

   }
   
   /**
    * Run the check
    * @param session the instance of the <code>SystemSession</code>
    * @return the <code>ResultMessage</code> representing the result of this check
    * @throws Exception if the check fails
    */
   @Override
   public ResultMessage runCheckInternal(SystemSession session) throws Exception {
      IBMiCollectionServicesAttributes csAttributes = session.getAPISystem().getCollectionServicesAttributes();
      // Read the collection services attributes
      int mgtColRetention = csAttributes.getManagementCollectionRetention();
      int dbFileRetention = csAttributes.getStandardFileRetention();
      String defaultDefinition = csAttributes.getDefaultDefinition();
      String currentDefinition = csAttributes.getCurrentDefinition();
      String collectionLibrary = csAttributes.getCollectionLibrary();
      
      boolean isStandardP = currentDefinition.equalsIgnoreCase(DEFINITION_STANDARD);
      boolean defaultIsStandardP = defaultDefinition.equalsIgnoreCase(DEFINITION_STANDARD);
      boolean retentionOK = checkRetention(mgtColRetention, dbFileRetention);
      
      // Format the values being analysed
      Object hours = null;
      Object days = null;
      String mgtColText;
      String dbFileText;
      
      // Integer.MIN_VALUE is unknown, -1 is *PERM
      switch (mgtColRetention) {
      case Integer.MIN_VALUE:
         mgtColText = "[unknown]";
         break;
      case -1:
         mgtColText = "*PERM";
         break;
      default:
         mgtColText = String.format("%d hours (%1.1f days)", mgtColRetention, ((double)mgtColRetention)/24.);
         break;
      }
      
      switch (dbFileRetention) {
      case Integer.MIN_VALUE:
         dbFileText = "[unknown]";
         break;
      case -1:
         dbFileText = "*PERM";
         break;
      default:
         dbFileText = String.format("%d days", dbFileRetention);
         break;
      }

      information("*MGTCOL Retention:  %s", mgtColText);
      information("DB File Retention:  %s", dbFileText);
      information("Default Definition: %s", defaultDefinition);
      information("Current Definition: %s", currentDefinition);
      information("Collection Library: %s", collectionLibrary);
      
      SystemCheckDetails details = new SystemCheckDetails("HTML_TEXT_FOLLOWING_CHECKED");
      details.addItem(new UpgradeSubCheckResult("SUBCHECK_CS_COLLECTION_LIBRARY").setPassed(true).setSummary(collectionLibrary));
      details.addItem(new UpgradeSubCheckResult("SUBCHECK_CS_CURRENT_DEFINITION").setPassed(isStandardP).setSummary(currentDefinition));
      details.addItem(new UpgradeSubCheckResult("SUBCHECK_CS_DEFAULT_DEFINITION").setPassed(defaultIsStandardP).setSummary(defaultDefinition));
      details.addItem(new UpgradeSubCheckResult("SUBCHECK_CS_MGTCOL_RETENTION").setPassed(retentionOK).setSummary(mgtColText));
      details.addItem(new UpgradeSubCheckResult("SUBCHECK_CS_DBFILE_RETENTION").setPassed(retentionOK).setSummary(dbFileText));
      setDetails(details);  

      
      // all is good
      if (isStandardP && defaultIsStandardP && retentionOK) {
         return null;
      }
      
      // build the messages for what is missing
      if (currentDefinition.equals(DEFINITION_NONE)) {
         ResultMessageDefinition.COLLECTIONSERVICES_NOT_RUNNING.buildMessage(this);
      }
            
      if (!defaultIsStandardP) {
         // default definition is not the standard one
         ResultMessageDefinition.COLLECTIONSERVICES_NOT_STANDARD.buildMessage(this,  DEFINITION_STANDARD, defaultDefinition);
      }
      
      if (!retentionOK) {
         ResultMessageDefinition.COLLECTIONSERVICES_TOO_LITTLE.buildMessage(this, collectionLibrary, mgtColText, dbFileText);
      }
      
      return null;
   }
   
      
}
