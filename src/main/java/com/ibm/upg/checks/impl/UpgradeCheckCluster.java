package com.ibm.upg.checks.impl;

import com.ibm.as400.api.IBMiCluster;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.IBMiDocumentationURL;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemSession;

/**
 * Check whether the system is a member of a cluster and, if so, whether
 * QSYS has the expected UID.
 *  
 */

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class UpgradeCheckCluster extends UpgradeCheck {

   private static final long QSYS_UID = 101;
   private static final String QSYS_USER = "QSYS";

   
   /**
    * Construct an instance of the UpgradeCheckCluster 
    * @param session 
    */
   public UpgradeCheckCluster(SystemSession session) {
      super(session, 
            PRUVTaskRunType.FASTRUNNING, 
            MRI.get("DESCRIPTION_CLUSTER_MEMBER"),
            MRI.get("DETAILS_CLUSTER_MEMBER"),
            CheckIdentifier.CLUSTER_MEMBER, 
            CheckPriority.LOW, 
            ALL_UPGRADE_PATHS,
            UpgradeCheckFutureSupport.FUTURE_ALLOWED);
   }
   
   /**
    * Run the demonstration mode of this check
    * @param session
    */
   @Override
   public void runDemonstration(SystemSession session) throws Exception {
      ResultMessageDefinition.CLUSTER_QSYS_UID.buildMessage(this, "[UID]", QSYS_UID);
      ResultMessageDefinition.CLUSTER_IS_MEMBER.buildMessage(this, "[CLUSTER]", IBMiDocumentationURL.CLUSTER_UPGRADE_INFO.toHTML(session.getUpgradeTarget()));
   }


   @Override
   public ResultMessage runCheckInternal(SystemSession session) throws Exception {
      
      IBMiCluster cluster = session.getAPISystem().getCluster();
      information("Cluster Name: %s", cluster.getName());
      if (!cluster.isClusterMember()) {
         return null;
      }
        
      // Check for use of UID 101 for QSYS
      long qsysUID;
        
      qsysUID = session.getUserProfile(QSYS_USER).getUserID();
      information("QSYS UID=%d", qsysUID);
      if (qsysUID != QSYS_UID) {
         ResultMessageDefinition.CLUSTER_QSYS_UID.buildMessage(this, qsysUID, QSYS_UID);
      }
      
      // report that the system is a member of a cluster
      return ResultMessageDefinition.CLUSTER_IS_MEMBER.buildMessage(this, cluster.getName(), IBMiDocumentationURL.CLUSTER_UPGRADE_INFO.toHTML(session.getUpgradeTarget()));

   }
   
   
   
}
