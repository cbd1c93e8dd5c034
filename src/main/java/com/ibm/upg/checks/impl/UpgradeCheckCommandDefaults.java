package com.ibm.upg.checks.impl;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.ResultSeverity;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * The purpose of this check is to look for commands that have had their default values modified with the CHGDFT command.
 * Such commands in libraries starting with Q or # (other than QRPLOBJ) are listed in a message.
 */

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class UpgradeCheckCommandDefaults extends UpgradeCheck {


   private static final String R720PTF = "SI75939";

   // SQL statements for different releases
   private static final String SQL_FIND_CHANGES_720 =
      "SELECT * "
           + "FROM TABLE(QSYS2.OBJECT_STATISTICS('*ALL', '*CMD')) "
           + "WHERE SQL_OBJECT_TYPE = 'CHGDFT'";

      private static final String SQL_FIND_CHANGES_730 =
         "SELECT * "
            + "FROM TABLE(QSYS2.OBJECT_STATISTICS('*ALL', '*CMD')) "
            + "WHERE APAR_ID = 'CHGDFT'";

   private final String sql;

   
   /**
    * Construct an instance of the UpgradeCheckCommandDefaults 
    * @param session
    */
   public UpgradeCheckCommandDefaults(SystemSession session) {
      super(session, 
            PRUVTaskRunType.FASTRUNNING, 
            MRI.get("DESCRIPTION_CHANGED_COMMANDS"),
            MRI.get("DETAILS_CHANGED_COMMANDS"),
            CheckIdentifier.CHANGED_COMMANDS, 
            CheckPriority.LOW, 
            IBMiUpgradePath.getUpgradePathsFromSourceAndLater(IBMiVersion.V7R3M0), 
            UpgradeCheckFutureSupport.FUTURE_ALLOWED);
      
      if (session.getUpgradeSource().laterThan(IBMiVersion.V7R2M0)) {
         sql = SQL_FIND_CHANGES_730;
      } else {
         sql = SQL_FIND_CHANGES_720;
      } 
   
   }
   
   // Checking for required PTF for 720
   private boolean hasRequiredPTF(SystemSession session) throws Exception {
      
      // if 730 or later, then it is all good
      if (session.getUpgradeSource().laterThan(IBMiVersion.V7R2M0)) {
         return true;
      }
      
      // otherwise we need a PTF for 720
      if (session.isPTFInstalled(R720PTF)) {
         return true;
      }

      // Report the missing PTF
      ResultMessageDefinition.CHECK_MISSING_PTF.buildMessage(this, ResultSeverity.WARNING, R720PTF);
      return false;
   }

   
   @Override
   public ResultMessage runCheckInternal(SystemSession session) throws Exception {
      
      // Check for required PTF
      if (!hasRequiredPTF(session)) {
         return null;
      }

      PreparedStatement statement = null;
      ResultSet results = null;
      StringBuilder list = new StringBuilder();
      try {
         // Execute the appropriate SQL
         statement = session.getJDBCConnection().prepareStatement(sql);
         results = statement.executeQuery();
         while (results.next()) {
            String library = results.getString("OBJLIB");
            String command = results.getString("OBJNAME");
            if (!library.equalsIgnoreCase("QRPLOBJ") && (library.startsWith("Q") || library.startsWith("#"))) {
               list.append(String.format("<li>%s/%s</li>", library, command));
            }
         }
         
         // build the message
         if (list.length() != 0) {
            ResultMessageDefinition.COMMAND_DEFAULT_CHANGED.buildMessage(this, list.toString());
         }
         
         return null;
         
      } finally {
         Utilities.close(results, statement);
      }

   }
      
      /**
       * Run the demonstration mode of this check
       * @param session
       */
      @Override
      public void runDemonstration(SystemSession session) throws Exception {
         ResultMessageDefinition.COMMAND_DEFAULT_CHANGED.buildMessage(this, "<li>[LIBRARY]/[COMMAND]</li>");
      }

}
