package com.ibm.upg.checks.impl;

import com.ibm.as400.api.IBMiSoftwareAgreement;
import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.IBMiDocumentationURL;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemSession;

public class UpgradeCheckSoftwareAgreements extends UpgradeCheck
{
    public UpgradeCheckSoftwareAgreements(SystemSession session)
    {
        super(session, PRUVTaskRunType.FASTRUNNING, MRI.get("DESCRIPTION_SOFTWARE_AGREEMENTS"), MRI.get("DETAILS_SOFTWARE_AGREEMENTS"), CheckIdentifier.SOFTWARE_AGREEMENTS, CheckPriority.HIGH, IBMiUpgradePath.getAllUpgradePathsExceptModOnly(), UpgradeCheckFutureSupport.DO_NOT_RUN);
    }

    private String[] getPossibleLICMods(SystemSession session)
    {
        IBMiVersion target = session.getUpgradeTarget();

        // Return the LIC mod values that may be in use for the target release.
        // For 5.3, 5.4 and 6.1 either mod of the release is accepted.
        if (target == IBMiVersion.V5R3M0 || target == IBMiVersion.V5R3M5)
        {
            // Use the LIC mods for 5.3
            return new String[] {"V5R3M0", "V5R3M5"};
        }
        else if (target == IBMiVersion.V5R4M0 || target == IBMiVersion.V5R4M5)
        {
            // Use the LIC mods for 5.4
            return new String[] {"V5R4M0", "V5R4M5"};
        }
        else if (target == IBMiVersion.V6R1M0 || target == IBMiVersion.V6R1M1)
        {
            // Use the LIC mods for 6.1
            return new String[] {"V6R1M0", "V6R1M1"};
        }
        
        // Otherwise the LIC mod value is the same as the target release
        return new String[] {target.name()};
    }
    
    @Override
    public boolean isSupported(SystemSession session)
    {
        // Not run when using central site distribution
        if (session.isUsingDSLO())
        {
            return false;
        }
        
        return super.isSupported(session);
        
    }
    
    @Override
    public ResultMessage runCheckInternal(SystemSession session) throws Exception
    {
        IBMiVersion target  = session.getUpgradeTarget();

        String release = target.name().substring(0, 4);
        IBMiSoftwareAgreement agreement_os = session.getAPISystem().getSoftwareAgreement(target.getOSProductID(), target.getReleaseNoModification().name());
        
        information(agreement_os.toSummaryString());

        if (agreement_os.hasBeenAccepted() == false)
        {
            return ResultMessageDefinition.SOFTWAREAGREEMENTS_NOT_ACCEPTED.buildMessage(this, release, IBMiDocumentationURL.INSTALLATION_MANUAL.toHTML(target));
        }
        
        for (String possible : getPossibleLICMods(session))
        {
            IBMiSoftwareAgreement agreement_lic = session.getAPISystem().getSoftwareAgreement(target.getLICProductID(), possible);
            information(agreement_lic.toSummaryString());
            
            if (agreement_lic.hasBeenAccepted())
            {
                // At least one of the possible LIC mod values is set correctly
                return null;
            }
        }
        
        // Could not find a version of the LIC software agreement with the acceptance code set
        return ResultMessageDefinition.SOFTWAREAGREEMENTS_NOT_ACCEPTED.buildMessage(this, release, IBMiDocumentationURL.INSTALLATION_MANUAL.toHTML(target));
    }

    @Override
    public void runDemonstration(SystemSession session) throws Exception
    {
        IBMiVersion target = session.getUpgradeTarget();
        ResultMessageDefinition.SOFTWAREAGREEMENTS_NOT_ACCEPTED.buildMessage(this, "[VR]", IBMiDocumentationURL.INSTALLATION_MANUAL.toHTML(target));
    }
}
