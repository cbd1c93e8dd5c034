package com.ibm.upg.checks;

import com.ibm.upg.checks.impl.CloudCheckBRMSInstallation;
import com.ibm.upg.checks.impl.CloudCheckCloudInit;
import com.ibm.upg.checks.impl.CloudCheckLicensedProducts;
import com.ibm.upg.checks.impl.CloudCheckMinimumPTFLevels;
import com.ibm.upg.checks.impl.CloudCheckOpenSourcePackages;
import com.ibm.upg.checks.impl.UpgradeCheckAllocateLIC;
import com.ibm.upg.checks.impl.UpgradeCheckBRMS;
import com.ibm.upg.checks.impl.UpgradeCheckCPUAndMemory;
import com.ibm.upg.checks.impl.UpgradeCheckCluster;
import com.ibm.upg.checks.impl.UpgradeCheckCollectionServices;
import com.ibm.upg.checks.impl.UpgradeCheckContiguousStorage;
import com.ibm.upg.checks.impl.UpgradeCheckD910;
import com.ibm.upg.checks.impl.UpgradeCheckDBXREF;
import com.ibm.upg.checks.impl.UpgradeCheckDamagedProfile;
import com.ibm.upg.checks.impl.UpgradeCheckDiskCapacity;
import com.ibm.upg.checks.impl.UpgradeCheckDomino;
import com.ibm.upg.checks.impl.UpgradeCheckDuplicateFiles;
import com.ibm.upg.checks.impl.UpgradeCheckEnvironmentVariables;
import com.ibm.upg.checks.impl.UpgradeCheckFirmware;
import com.ibm.upg.checks.impl.UpgradeCheckHSLLoop;
import com.ibm.upg.checks.impl.UpgradeCheckInstallationManager;
import com.ibm.upg.checks.impl.UpgradeCheckIntegratedServers;
import com.ibm.upg.checks.impl.UpgradeCheckJava;
import com.ibm.upg.checks.impl.UpgradeCheckLibraryASP;
import com.ibm.upg.checks.impl.UpgradeCheckLibraryList;
import com.ibm.upg.checks.impl.UpgradeCheckLicensedPrograms;
import com.ibm.upg.checks.impl.UpgradeCheckMiscellaneous;
import com.ibm.upg.checks.impl.UpgradeCheckModel;
import com.ibm.upg.checks.impl.UpgradeCheckPTFApplied;
import com.ibm.upg.checks.impl.UpgradeCheckQAQQINI;
import com.ibm.upg.checks.impl.UpgradeCheckQMGTOOLS;
import com.ibm.upg.checks.impl.UpgradeCheckRequiredPTFs;
import com.ibm.upg.checks.impl.UpgradeCheckSQLPrograms;
import com.ibm.upg.checks.impl.UpgradeCheckSoftwareAgreements;
import com.ibm.upg.checks.impl.UpgradeCheckSystemLimits;
import com.ibm.upg.checks.impl.UpgradeCheckSystemValues;
import com.ibm.upg.checks.impl.UpgradeCheckTLSConfiguration;
import com.ibm.upg.utils.ApplicationLogger;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.SystemSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Factory for creating all of the {@code SystemCheck} objects that are given to
 * a task runner for execution.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class SystemCheckFactory {

    /**
     * The list of all checks supported.
     */
    private EnhancedList<SystemCheck> allchecks = null;

    /**
     * The system session information for the session being processed.
     */
    private SystemSession session = null;

    /**
     * Constructs a new {@code SystemCheckFactory} object.
     * 
     * @param session     The system or remote session.
     * @param filtertype  The type of checks that should be supported.
     */
    private SystemCheckFactory(SystemSession session, SystemCheckType filtertype) {
        
        //
        // Store session passed from application.
        //
        this.session = session;
        
        //
        // Create the list of all checks and add each class instance for support.
        //
        allchecks = new EnhancedList<SystemCheck>();
        switch(filtertype) {
        case CLOUD:
            allchecks.add(new CloudCheckBRMSInstallation(session));
            allchecks.add(new CloudCheckCloudInit(session));
            allchecks.add(new CloudCheckLicensedProducts(session));
            allchecks.add(new CloudCheckMinimumPTFLevels(session));
            allchecks.add(new CloudCheckOpenSourcePackages(session));
            break;
        case HEALTH:
            break;
        case UPGRADE:
            allchecks.add(new UpgradeCheckSoftwareAgreements(session));
            allchecks.add(new UpgradeCheckAllocateLIC(session));
            allchecks.add(new UpgradeCheckDiskCapacity(session));
            allchecks.add(new UpgradeCheckDamagedProfile(session));
            allchecks.add(new UpgradeCheckRequiredPTFs(session));
            allchecks.add(new UpgradeCheckLibraryList(session));
            allchecks.add(new UpgradeCheckSystemValues(session));
            allchecks.add(new UpgradeCheckDBXREF(session));
            allchecks.add(new UpgradeCheckLibraryASP(session));
            allchecks.add(new UpgradeCheckDuplicateFiles(session));
            allchecks.add(new UpgradeCheckDomino(session));
            allchecks.add(new UpgradeCheckCollectionServices(session));
            allchecks.add(new UpgradeCheckCluster(session));
            allchecks.add(new UpgradeCheckIntegratedServers(session));
            allchecks.add(new UpgradeCheckPTFApplied(session));
            allchecks.add(new UpgradeCheckFirmware(session));
            allchecks.add(new UpgradeCheckModel(session));
            allchecks.add(new UpgradeCheckLicensedPrograms(session));
            allchecks.add(new UpgradeCheckHSLLoop(session));
            allchecks.add(new UpgradeCheckQMGTOOLS(session));
            allchecks.add(new UpgradeCheckQAQQINI(session));
            allchecks.add(new UpgradeCheckMiscellaneous(session));
            allchecks.add(new UpgradeCheckSystemLimits(session));
            allchecks.add(new UpgradeCheckContiguousStorage(session));
            allchecks.add(new UpgradeCheckEnvironmentVariables(session));
            allchecks.add(new UpgradeCheckCPUAndMemory(session));
            allchecks.add(new UpgradeCheckBRMS(session));
            allchecks.add(new UpgradeCheckTLSConfiguration(session));
            allchecks.add(new UpgradeCheckSQLPrograms(session));
            allchecks.add(new UpgradeCheckInstallationManager(session));
            allchecks.add(new UpgradeCheckJava(session));
            allchecks.add(new UpgradeCheckD910(session));
            break;
        default:
            break;
        }
        
        //
        // After all checks have been added, sort them by their natural ordering.
        //
        allchecks.sort(null);
        
        //
        // Validate the checks includes a unique ID.
        //
        validateChecks();
    }

    /**
     * Returns a list of all the system checks that are supported for the session
     * being processed.
     * 
     * @return A list of system checks that are supported.
     */
    private EnhancedList<SystemCheck> getSystemChecks() {
        EnhancedList<SystemCheck> foundchecks = new EnhancedList<SystemCheck>();
        allchecks.stream().filter(x -> x.isSupported(session))
        .forEach(x -> foundchecks.add(x));
        return foundchecks;
    }
    
    /**
     * Returns a list of all the system checks that are supported for the session
     * being processed.
     * 
     * @param session     The system or remote session.
     * @param filtertype  The type of checks that should be supported.
     * 
     * @return A list of system checks that are supported.
     */
    public static EnhancedList<SystemCheck> getSystemChecks(
            SystemSession session, SystemCheckType filtertype) {

        SystemCheckFactory factory = new SystemCheckFactory(session, filtertype);
        return factory.getSystemChecks();
    }

    /**
     * Validate that all checks in the application include a unique identifier. No
     * messages are sent if validation is successful.
     */
    private void validateChecks() {

        //
        // Create a map with the key of the check identifier value. Each value is the
        // list of checks found with that identifier value.
        //
        HashMap<CheckIdentifier, ArrayList<SystemCheck>> map = new HashMap<>();

        //
        // Add each check to the map.
        //
        for (SystemCheck check : allchecks) {
            ArrayList<SystemCheck> list = map.computeIfAbsent(check.getCheckIdentifier(), (k) -> new ArrayList<>());
            list.add(check);
        }

        //
        // Only report identifiers that are used by two or more checks.
        //
        for (Map.Entry<CheckIdentifier, ArrayList<SystemCheck>> entry : map.entrySet()) {
            if (entry.getValue().size() < 2) {
                continue;
            }
            for (SystemCheck check : entry.getValue()) {
                ApplicationLogger.instanceError(this, "Duplicate check ID %s found in: %s", entry.getKey(),
                        check.getClass().getSimpleName());
            }
        }
    }
}
