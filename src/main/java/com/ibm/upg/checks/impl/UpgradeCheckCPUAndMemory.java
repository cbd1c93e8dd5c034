package com.ibm.upg.checks.impl;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.enums.IBMiSystemLimits;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.enums.PowerFamily;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.IBMiDocumentationURL;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.PowerDocumentationURL;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemCheckDetails;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

/**
 * Upgrade check to check to see if the system has suitable CPU and memory resources
 * for the requested upgrade
 * 
 * The current processing capacity and main storage size are compared with the
 * minimum and recommended values for the Power family and the upgrade target.
 * The check runs for upgrades to 7.2 or later.
 * 
 */

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class UpgradeCheckCPUAndMemory extends UpgradeCheck {
   
   /**
    * Rebuilt at the start of each run or demonstration, then filled in by checkCPU and
    * checkMemory.
    */
   private SystemCheckDetails details;
   
   /**
    * Construct an instance of the UpgradeCheckCPUAndMemory 
    * @param session
    */
   public UpgradeCheckCPUAndMemory(SystemSession session) {
      // Runs only on upgrade paths that end at 7.2 or later, and is not run when future support is
      // checked.
      super(session, 
            PRUVTaskRunType.FASTRUNNING, 
            MRI.get("DESCRIPTION_CPU_AND_MEMORY"),
            MRI.get("DETAILS_CPU_AND_MEMORY"),
            CheckIdentifier.CPU_AND_MEMORY, 
            CheckPriority.HIGH, 
            IBMiUpgradePath.getUpgradePathsToTargetAndLater(IBMiVersion.V7R2M0),
            UpgradeCheckFutureSupport.DO_NOT_RUN);
   }
   
   /**
    * Perform a series of checks to see if the CPU resources are present
    * @param session
    * @throws Exception
    */
   private void checkCPU(SystemSession session) throws Exception {
      
      // get the CPU information
      PowerFamily family = session.getSystemTypeModel().getPowerFamily();
      double current = session.getSystemStatus().getCurrentProcessingCapacity();
      
      // get the minimum and recommended values
      double minimumCPU =  family.getMinimumProcessingUnits();
      double recommendedCPU = family.getRecommendedProcessingUnits();
      
      // do the checks
      String subCheckTitle = String.format("Minimum processing units %3.2f: %3.2f", minimumCPU, current);
      details.addItem(subCheckTitle, current >= minimumCPU);
      // The recommended item is listed only when the minimum is met, so a failing system shows one
      // CPU line instead of two.
      if (current >= minimumCPU) {
         subCheckTitle = String.format("Recommended at least %3.2f: %3.2f", recommendedCPU, current);
         details.addItem(subCheckTitle, current >= recommendedCPU);
      }
      
      // Only one message is raised. Insufficient takes precedence, and borderline applies only
      // between minimum and recommended.
      if (current < minimumCPU) {
         ResultMessageDefinition.CPU_UNITS_INSUFFICIENT.buildMessage(this, 
               String.format("%3.2f", current), String.format("%3.2f", minimumCPU),
               PowerDocumentationURL.MINIMUM_HARDWARE_CONFIG.buildURL(family));
         
      } else if (current < recommendedCPU) { 
         ResultMessageDefinition.CPU_UNITS_BORDERLINE.buildMessage(this, 
               String.format("%3.2f", current), String.format("%3.2f", minimumCPU), String.format("%3.2f", recommendedCPU));

      }
      
   }
   
   /**
    * Check that the current amount of memory is sufficient
    * @param session
    * @param ibmiUpgradeLimits
    * @throws Exception
    */
   private void checkMemory(SystemSession session, IBMiSystemLimits ibmiUpgradeLimits) throws Exception {
      
      // read memory info
      long minimumMemory = ibmiUpgradeLimits.getMinimumMemoryPerPartition();
      long recommendedMemory = ibmiUpgradeLimits.getRecommendedMemoryPerPartition();
      // Main storage size is scaled by Utilities.KB before it is compared with the partition
      // limits and formatted by longToFileSize.
      long current = session.getSystemStatus().getMainStorageSize() * Utilities.KB;
      
      // do the memory checks
      String subCheckTitle = String.format("Minimum memory %s: %s", Utilities.longToFileSize(minimumMemory), Utilities.longToFileSize(current));
      details.addItem(subCheckTitle, current >= minimumMemory);
      // As with CPU, the recommended line is added only after the minimum passes.
      if (current >= minimumMemory) {
         subCheckTitle = String.format("Recommended at least %s: %s", Utilities.longToFileSize(recommendedMemory), Utilities.longToFileSize(current));
         details.addItem(subCheckTitle, current >= recommendedMemory);
      }
      
      // build messages based on the upgrade target
      IBMiVersion target = session.getUpgradeTarget();

      // At most one memory message is built, using the same order as the CPU check.
      if (current < minimumMemory ) {
         ResultMessageDefinition.MAINSTORAGE_INSUFFICIENT.buildMessage(this, 
             Utilities.longToFileSize(current),
             Utilities.longToFileSize(minimumMemory),
             IBMiDocumentationURL.MISCELLANEOUS_LIMITS.buildURL(target));
         
      } else if (current < recommendedMemory) {
         ResultMessageDefinition.MAINSTORAGE_BORDERLINE.buildMessage(this, 
                  Utilities.longToFileSize(current),
                  Utilities.longToFileSize(minimumMemory), 
                  Utilities.longToFileSize(recommendedMemory));
      }
         
   }

   /**
    * Do the actual work associated with running the check
    * @param session
    * @throws Exception
    */
   @Override
   public ResultMessage runCheckInternal(SystemSession session) throws Exception {
      // get the limits
      IBMiVersion target = session.getUpgradeTarget();
      IBMiSystemLimits ibmiUpgradeLimits = IBMiSystemLimits.getLimits(target);
      // With no limits defined for the target, the check stops here. No details are set and no
      // sub-check runs.
      if (ibmiUpgradeLimits == null) {
         return ResultMessageDefinition.ASSERT_CHECK_COULD_NOT_RUN.buildMessage(this, "IBMiSystemLimits not defined for " + target.name());
      }
      
      // checks
      details = new SystemCheckDetails("HTML_TEXT_FOLLOWING_CHECKED");
      checkCPU(session);
      checkMemory(session, ibmiUpgradeLimits);
      setDetails(details);
      // Returns null once both sub-checks have run.
      return null;
   }
   
   /**
    * Run the demonstration mode of this check
    * @param session
    */
   @Override
   public void runDemonstration(SystemSession session) throws Exception {
      IBMiVersion target = session.getUpgradeTarget();
      // The demonstration reads no system values. Both items are shown as failed, with placeholder
      // text.
      details = new SystemCheckDetails("HTML_TEXT_FOLLOWING_CHECKED")
                    .addItem("Minimum memory [minimum]: [current]", false)
                     .addItem("Minimum processing units [minimum]: [current]", false);
      setDetails(details);
      ResultMessageDefinition.MAINSTORAGE_BORDERLINE.buildMessage(this, "[current]", "[minimum]", "[recommended]");
      ResultMessageDefinition.MAINSTORAGE_INSUFFICIENT.buildMessage(this, "[current]", "[minimum]", IBMiDocumentationURL.MISCELLANEOUS_LIMITS.buildURL(target));
      ResultMessageDefinition.CPU_UNITS_BORDERLINE.buildMessage(this, "[current]", "[minimum]", "[recommended]");
      // With no real system to read, the CPU link uses the most recent Power family.
      ResultMessageDefinition.CPU_UNITS_INSUFFICIENT.buildMessage(this, "[current]", "[minimum]", PowerDocumentationURL.MINIMUM_HARDWARE_CONFIG.buildURL(PowerFamily.mostRecent()));

   }

   
}
