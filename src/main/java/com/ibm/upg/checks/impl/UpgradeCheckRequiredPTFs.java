/*
 * Checks whether the PTFs required for the session's upgrade path are installed, and adds an extra
 * message for some client partitions. runCheckInternal first runs the client-partition check,
 * which handles its own exceptions. It then fetches the required PTF list and passes each record
 * to the session. From each record's base and superseding install flags it builds an HTML details
 * panel with order links, plus up to three result messages. The StringBuilder field is shared by
 * buildMessages and buildPTFDetails; each clears it first, so a result must be used before the
 * next call.
 */
package com.ibm.upg.checks.impl;

import com.ibm.as400.api.IBMiStorageHardwareResource;
import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.utils.ApplicationURL;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.IBMiSystemFirmware;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.RequiredPTF;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemCheckDetails;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

import java.util.Collections;

public class UpgradeCheckRequiredPTFs extends UpgradeCheck
{
    /**
     * Scratch buffer reset with setLength(0) by each user, so text from an earlier call never
     * carries over.
     */
    private StringBuilder builder = new StringBuilder();
    
    public UpgradeCheckRequiredPTFs(SystemSession session)
    {
        // Registered for every upgrade path in ALL_UPGRADE_PATHS as a fast-running, high-priority
        // check.
        super(session, PRUVTaskRunType.FASTRUNNING, MRI.get("DESCRIPTION_REQUIRED_PTFS"), MRI.get("DETAILS_REQUIRED_PTFS"), CheckIdentifier.REQUIRED_PTFS, CheckPriority.HIGH, ALL_UPGRADE_PATHS, UpgradeCheckFutureSupport.DO_NOT_RUN);
    }

    /**
     * Reads the ptflist that checkRequiredPTFs has already sorted and passed to the session. The
     * first section shows the install method, the second lists the checked PTFs, and an order-link
     * section is added only when something is missing.
     */
    private SystemCheckDetails buildDetails(SystemSession session, EnhancedList<RequiredPTF> ptflist)
    {
        SystemCheckDetails details = new SystemCheckDetails("HTML_TEXT_INSTALL_OPTIONS");
        
        if (session.isUsingImageCatalog())
        {
            // The NFS or local wording is only appended when an image catalog is in use; otherwise
            // the line shows just the red cross.
            String description = (session.isUsingNFSImageCatalog()) ? "(NFS)" : "(Local File System)"; 
            details.addItem(String.format("Virtual Media Install: %s %s", "<span style=\"color:#24a148\">\u2714</span>", description));
        }
        else
        {
            details.addItem(String.format("Virtual Media Install: %s", "<span style=\"color:#da1e28\">\u2717</span>"));
        }

        details.addItem(String.format("Central Site Distribution: %s", session.isUsingDSLO() ? "<span style=\"color:#24a148\">\u2714</span>" : "<span style=\"color:#da1e28\">\u2717</span>"));
        
        // Show the PTFs that were checked
        // Filter out duplicate PTF IDs if any
        details.nextList("HTML_TEXT_PTFS_CHECKED");
                
        // An empty list shows the "none" text; the loop below then adds nothing, and the method
        // returns before any order links.
        if (ptflist.isEmpty())
        {
            details.addItemMRI("TEXT_NONE");
        }

        // Several records can share a base with different superseding PTFs. Only the first record
        // per base is shown, so records A/B1 and A/B2 display only A with B1.
        EnhancedList<String> bases = new EnhancedList<>();
        for (RequiredPTF ptf : ptflist)
        {
            if (bases.contains(ptf.base))
            {
                continue;
            }

            details.addItem(buildPTFDetails(ptf));
            bases.add(ptf.base);
        }

        if (ptflist.isEmpty())
        {
            return details;
        }
        
        // Distinct IDs of missing PTFs, collected over all records (not only the first per base),
        // so every missing superseding PTF is counted.
        EnhancedList<String> bases_not_installed = new EnhancedList<>();
        EnhancedList<String> supersede_not_installed = new EnhancedList<>();

        for (RequiredPTF ptf : ptflist)
        {
            // A missing superseding PTF is recorded whether or not its base is installed.
            if (ptf.baseinstalled == false && bases_not_installed.contains(ptf.base) == false)
            {
                bases_not_installed.add(ptf.base);
            }
            
            if (ptf.hasSupersede())
            {
                if (ptf.superinstalled == false && supersede_not_installed.contains(ptf.supersede) == false)
                {
                    supersede_not_installed.add(ptf.supersede);
                }
            }
        }

        // With everything installed there is no order section.
        if (bases_not_installed.isEmpty() && supersede_not_installed.isEmpty())
        {
            return details;
        }
        
        // We are missing PTFs - provide URL to allow user to order PTFs via the PRUV tool
        details.nextList("TEXT_USE_PTF_ORDER_URL");
        
        if (bases_not_installed.isEmpty() == false)
        {
            Collections.sort(bases_not_installed);
                        
            // The first link orders only the missing bases, in sorted order.
            ApplicationURL orderurl = ApplicationURL.buildPTFOrderURL("TEXT_ORDER_REQUIRED_PTFS", bases_not_installed);
            details.addItem(orderurl.toHTML());

            if (supersede_not_installed.isEmpty() == false)
            {
                // The second link orders missing bases together with missing superseding PTFs. For
                // example, missing bases [B, A] and supersedes [C] give links for [A, B] and [A,
                // B, C].
                supersede_not_installed.addAll(bases_not_installed);
                Collections.sort(supersede_not_installed);
                ApplicationURL supersedeurl = ApplicationURL.buildPTFOrderURL("TEXT_ORDER_REQUIRED_RECOMMENDED", supersede_not_installed);
                details.addItem(supersedeurl.toHTML());
            }
        }
        else if (supersede_not_installed.isEmpty() == false)
        {
            // Only superseding PTFs are missing here, so a single link with the recommended-PTF
            // text is built.
            Collections.sort(supersede_not_installed);                        
            ApplicationURL supersedeurl = ApplicationURL.buildPTFOrderURL("TEXT_ORDER_RECOMMENDED_PTFS", supersede_not_installed);
            details.addItem(supersedeurl.toHTML());
        }
        
        return details;
    }
    
    /**
     * Each record lands in at most one of three lists: base missing without a supersede, base
     * missing with one, or base installed with its supersede missing. Records whose needed PTFs
     * are all installed add nothing. Unlike buildDetails, no de-duplication by base is done here,
     * and one message is built per non-empty list.
     */
    private void buildMessages(SystemSession session, EnhancedList<RequiredPTF> requiredptfs)
    {
        if (requiredptfs.isEmpty())
        {
            return;
        }

        // Build three different lists from the list to identify the three different messages
        // Base PTF not installed and it has no superseding PTF
        EnhancedList<RequiredPTF> listbasenotapplied = new EnhancedList<>();
        // Base PTF not installed and it has a superseding PTF
        EnhancedList<RequiredPTF> listnoneapplied = new EnhancedList<>();
        // Base PTF is installed and its superseding PTF is not installed
        EnhancedList<RequiredPTF> listsupernotapplied = new EnhancedList<>();
        
        // Classify each PTF record
        for (RequiredPTF ptf : requiredptfs)
        {
            // A missing base decides the category regardless of superinstalled, so a record with
            // the supersede installed but the base missing still goes to listnoneapplied.
            if (ptf.baseinstalled == false)
            {
                // Base not applied, will have a subsection of not applied bases in one of the following categories
                if (ptf.hasSupersede())
                {
                    listnoneapplied.add(ptf);
                    continue;
                }

                listbasenotapplied.add(ptf);
                continue;
            }

            // Base has been applied so if there is a superseded PTF - check if that is missing
            if (ptf.hasSupersede() && ptf.superinstalled == false)
            {
                listsupernotapplied.add(ptf);
                continue;
            }
        }
        
        String source = session.getSourceVRMName();
        String target = session.getTargetVRMName();
        
        if (listbasenotapplied.isEmpty() == false)
        {
            // generate the first check message if any of the current PTFs have a missing base
            builder.setLength(0);
            for (RequiredPTF ptf : listbasenotapplied)
            {
                builder.append(buildListItem(ptf.base));
            }

            // The list items are concatenated into one string and passed with the source and
            // target release names.
            ResultMessageDefinition.REQUIREDPTFS_BASE_NOT_APPLIED.buildMessage(this, source, target, builder.toString());
        }
        
        if (listnoneapplied.isEmpty() == false)
        {
            // generate the second check message
            builder.setLength(0);
            for (RequiredPTF ptf : listnoneapplied)
            {
                // Each item names the base and the PTF that supersedes it, using the localized
                // LIST_PTF_SUPERSEDED_BY text.
                String item = MRI.get("LIST_PTF_SUPERSEDED_BY", ptf.base, ptf.supersede);
                builder.append(buildListItem(item));
            }

            ResultMessageDefinition.REQUIREDPTFS_NONE_APPLIED.buildMessage(this, source, target, builder.toString());
        }

        if (listsupernotapplied.isEmpty() == false)
        {
            // generate the third check message
            builder.setLength(0);
            for (RequiredPTF ptf : listsupernotapplied)
            {
                builder.append(buildListItem(ptf.supersede));
            }

            // This message takes only the list, without release names.
            ResultMessageDefinition.REQUIREDPTFS_SUPER_NOT_APPLIED.buildMessage(this, builder.toString());      
        }        
    }

    /**
     * Renders one details line, e.g. "A ✗ (Superseded by C ✔)", with a green check or red cross
     * after each ID. The result is copied out by toString before the shared builder is reused.
     */
    private String buildPTFDetails(RequiredPTF ptf)
    {
        builder.setLength(0);
        builder.append(ptf.base);
        builder.append(' ');

        if (ptf.baseinstalled)
        {
            builder.append("<span style=\"color:#24a148\">\u2714</span>");
        }
        else
        {
            builder.append("<span style=\"color:#da1e28\">\u2717</span>");
        }

        if (ptf.hasSupersede())
        {
            builder.append(" (Superseded by ");
            builder.append(ptf.supersede);
            builder.append(' ');

            if (ptf.superinstalled)
            {
                builder.append("<span style=\"color:#24a148\">\u2714</span>");
            }
            else
            {
                builder.append("<span style=\"color:#da1e28\">\u2717</span>");
            }
            builder.append(')');
        }

        return builder.toString();
    }

    /**
     * Adds an informational message only for 7.3 or 7.4 targets on OS-managed firmware whose load
     * source is on bus 0xFF. Any missing information ends the check silently. Exceptions are
     * handed to Utilities.handleException on the current result instead of propagating, so the
     * required-PTF check still runs.
     */
    private void checkClientPartition(SystemSession session)
    {
        try
        {
            IBMiVersion target = session.getUpgradeTarget();
            if (target != IBMiVersion.V7R3M0 && target != IBMiVersion.V7R4M0)
            {
                // Only the targets listed are checked
                return;
            }
            
            IBMiSystemFirmware firmware = session.getFirmware();
            if (firmware.isInformationAvailable() == false)
            {
                // Could not retrieve information about firmware
                return;
            }
            
            if (firmware.isOSManaged() == false)
            {
                // Firmware is not OS managed, not eligible
                return;
            }
            
            // Passes this check to the session, which may use it when looking up the load source.
            IBMiStorageHardwareResource load_source = session.getLoadSourceResource(this);
            if (load_source == null)
            {
                // Could not obtain the Load Source resource - cannot check for the client partition
                return;
            }
            
            // If the Load Source resource is not using the virtual bus, then not eligible
            int bus = load_source.getSystemBus();
            // Any bus value other than 0xFF ends the check without a message.
            if (bus != 0xFF)
            {
                return;
            }
            
            // We have a client partition and we know the type of client from the target, generate the info message
            String techrefresh = (target == IBMiVersion.V7R3M0) ? "IBM i 7.3 TR7" : "IBM i 7.4 TR1";
            ResultMessageDefinition.REQUIREDPTFS_CLIENT_PARTITION.buildMessage(this,techrefresh);
        }
        catch(Exception e)
        {
            Utilities.handleException(currentResult(), e);                
        }
    }
    
    private void checkRequiredPTFs(SystemSession session) throws Exception
    {        
        // A null list means the upgrade path has no definition. This is reported as a
        // could-not-run message, and no details are set.
        EnhancedList<RequiredPTF> ptflist = RequiredPTF.getRequiredUpgradePTFs(session);
                
        if (ptflist == null)
        {
            String errmsg = String.format("Required PTFs not defined for upgrade path %s to %s", session.getSourceVRMName(), session.getTargetVRMName());
            
            ResultMessageDefinition.ASSERT_CHECK_COULD_NOT_RUN.buildMessage(this, errmsg);
            return;
        }
        
        // Sorting with COMPAREBASE fixes the display order of the details list, and therefore
        // which record is shown first for a shared base.
        ptflist.sort(RequiredPTF.COMPAREBASE);
        
        for (RequiredPTF ptf : ptflist)
        {
            // Runs for every record before buildDetails and buildMessages read baseinstalled and
            // superinstalled.
            session.checkRequiredPTF(ptf);
        }
        
        setDetails(buildDetails(session, ptflist));
        buildMessages(session, ptflist);
    }
    
    @Override
    public ResultMessage runCheckInternal(SystemSession session) throws Exception
    {
        // The client-partition check runs first; because it catches its own exceptions,
        // checkRequiredPTFs always runs afterwards.
        checkClientPartition(session);
        checkRequiredPTFs(session);
        // Findings are reported through the buildMessage calls above, so no single message is
        // returned.
        return null;
    }

    @Override
    public void runDemonstration(SystemSession session) throws Exception
    {
        // Emits each of the four messages once, with bracketed placeholders in place of releases,
        // PTF IDs and the refresh name.
        ResultMessageDefinition.REQUIREDPTFS_BASE_NOT_APPLIED.buildMessage(this, "[VRM]", "[VRM]", buildListItem("[PTF]"));
        ResultMessageDefinition.REQUIREDPTFS_NONE_APPLIED.buildMessage(this, "[VRM]", "[VRM]", "<li>[PTF] superseded by [PTF]</li>\n");
        ResultMessageDefinition.REQUIREDPTFS_SUPER_NOT_APPLIED.buildMessage(this, "<li>[PTF]</li>\n");
        ResultMessageDefinition.REQUIREDPTFS_CLIENT_PARTITION.buildMessage(this, "[TECHREFRESH]");
    }
}
