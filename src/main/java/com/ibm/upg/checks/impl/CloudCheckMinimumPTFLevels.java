package com.ibm.upg.checks.impl;

import com.ibm.as400.api.IBMiGroupPTF;
import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.CloudMigrationCheck;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.Pair;
import com.ibm.upg.utils.RequiredPTF;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemCheckDetails;
import com.ibm.upg.utils.SystemSession;

import java.util.HashMap;

/**
 * Check for required PTFs (Program Temporary Fixes) in order to migrate to the Cloud
 *
 * <p><b>Summary:</b>
 * <p>Outside of the BRMS PTFs, this check verifies minimum PTF group levels and required PTFs for a cloud migration.
 */
@Copyright()
public class CloudCheckMinimumPTFLevels extends CloudMigrationCheck
{
    /*---------------------------------------------------------------------------
     *
     *   Data members
     *
     *--------------------------------------------------------------------------*/

    /*
     * This is the table of required PTF groups and their minimum levels by release level for the Cloud migration.
     */

    private static final HashMap<IBMiVersion, EnhancedList<Pair<String, Integer>>> REQUIREDGROUPS = new HashMap<>();

    /**
     * Each release maps to group IDs and the minimum level required for each. Both loops iterate
     * REQUIREDGROUPS.get(release) directly. A release the check runs on that has no entry here
     * makes the loop throw NullPointerException.
     */
    static
    {
        EnhancedList<Pair<String, Integer>> v7r1Groups = new EnhancedList();

        v7r1Groups.add(new Pair("SF99707", 9));                                               //$NON-NLS-1$
        v7r1Groups.add(new Pair("SF99362", 75));                                              //$NON-NLS-1$

        REQUIREDGROUPS.put(IBMiVersion.V7R1M0, v7r1Groups);

        EnhancedList<Pair<String, Integer>> v7r2Groups = new EnhancedList();

        v7r2Groups.add(new Pair("SF99717", 9));                                               //$NON-NLS-1$

        v7r2Groups.add(new Pair("SF99715", 77));                                              //$NON-NLS-1$

        REQUIREDGROUPS.put(IBMiVersion.V7R2M0, v7r2Groups);

        EnhancedList<Pair<String, Integer>> v7r3Groups = new EnhancedList();

        v7r3Groups.add(new Pair("SF99727", 11));                                              //$NON-NLS-1$

        v7r3Groups.add(new Pair("SF99724", 58));                                              //$NON-NLS-1$

        REQUIREDGROUPS.put(IBMiVersion.V7R3M0, v7r3Groups);

        EnhancedList<Pair<String, Integer>> v7r4Groups = new EnhancedList();

        v7r4Groups.add(new Pair("SF99737", 5));                                               //$NON-NLS-1$

        v7r4Groups.add(new Pair("SF99664", 32));                                              //$NON-NLS-1$

        REQUIREDGROUPS.put(IBMiVersion.V7R4M0, v7r4Groups);

        EnhancedList<Pair<String, Integer>> v7r5Groups = new EnhancedList();

        v7r5Groups.add(new Pair("SF99954", 11));                                              //$NON-NLS-1$

        REQUIREDGROUPS.put(IBMiVersion.V7R5M0, v7r5Groups);
    }

    /**
     * Stays null until runCheckInternal or runDemonstration sets it. The private check methods
     * require it to be set first.
     */
    private SystemCheckDetails details;

    /*---------------------------------------------------------------------------
     *
     *   Constructors
     *
     *--------------------------------------------------------------------------*/

    /**
     * Creates a new <code>CloudCheckMinimumPTFLevels</code> object.
     *
     * @param session The <code>SystemSession</code> for the check.
     */
    public CloudCheckMinimumPTFLevels(SystemSession session)
    {
        // High-priority, fast-running check that applies from V7R2M0 through the latest release.
        super(session, PRUVTaskRunType.FASTRUNNING, MRI.get("DESCRIPTION_CLOUD_MINIMUM_LEVELS"), MRI.get("DETAILS_CLOUD_MINIMUM_LEVELS"), CheckIdentifier.CLOUD_MINIMUM_PTF_LEVELS, CheckPriority.HIGH, IBMiVersion.V7R2M0.listToLatest()); //$NON-NLS-1$
    }

    /*---------------------------------------------------------------------------
     *
     *   Private methods
     *
     *--------------------------------------------------------------------------*/

    private void checkGroupPTFs(SystemSession session) throws Exception
    {
        StringBuilder sb = new StringBuilder();

        // Requires an entry for the session's release in REQUIREDGROUPS.
        for(Pair<String, Integer> pair : REQUIREDGROUPS.get(session.getOSRelease()))
        {
            // Look up system group PTF for the group; no groups on-system is OK. Report none.

            String groupID = pair.getKey();

            int expectedLevel = pair.getValue();

            // Returns the highest installed level of the group, or null when the group is not on
            // the system.
            IBMiGroupPTF groupPTF = session.getAPISystem().getGroupPTF(groupID, IBMiGroupPTF.LEVEL_HIGHEST_INSTALLED);

            // A missing group is shown as "None" in details rather than a number.
            String systemLevel = groupPTF != null ? Integer.toString(groupPTF.getLevel()) : "None"; //$NON-NLS-1$

            // If the group was found (not null) and its level meets or exceeds the minimum level, report that the group is listed.

            boolean installed = ((groupPTF != null) && (groupPTF.getLevel() >= expectedLevel));

            // Example: SF99737 required at 5 with level 4 installed gives an item showing 5 and 4,
            // marked as failing. Level 5 or higher passes.
            details.addItem(MRI.get("LIST_GROUP_PTF_CHECKED", groupID, expectedLevel, systemLevel), installed); //$NON-NLS-1$

            // Example: a failing entry adds the list item "SF99737 - 5".
            if (installed == false)
                // The group is missing or below the minimum level.
                // Build a list item for the single result message.

                sb.append(buildListItem(String.format("%s - %d", groupID, expectedLevel))); //$NON-NLS-1$
        }

        if (sb.length() > 0)
            // Some group PTFs are missing or below the required level.

            ResultMessageDefinition.CLOUD_REQUIRED_PTF_GROUP_NOT_INSTALLED.buildMessage(this, sb.toString());
    }

    /**
     * Checks the individual required PTFs and appends them to details as a second list after the
     * groups.
     */
    private void checkPTFs(SystemSession session) throws Exception
    {
        // Get the required PTFs for the cloud migration. If none, then skip the check & return.

        EnhancedList<RequiredPTF> ptfs = RequiredPTF.getRequiredCloudMinimumPTFs(session);

        // With no required PTFs, nextList is not called and details holds only the group list.
        if (ptfs.isEmpty())

            return;

        // Check the PTFs

        details.nextList("HTML_TEXT_PTFS_CHECKED");

        StringBuilder sb = new StringBuilder();

        for(RequiredPTF ptf : ptfs)
        {
            // baseinstalled is read only after this call on the same entry, so the call must stay
            // ahead of both reads.
            session.checkRequiredPTF(ptf);

            details.addItem(ptf.base, ptf.baseinstalled);

            if (ptf.baseinstalled == false)
                // Format each one nicely
                sb.append(buildListItem(ptf.base));
        }

        if (sb.length() > 0)

            ResultMessageDefinition.CLOUD_REQUIRED_PTF_NOT_APPLIED.buildMessage(this, sb.toString());
    }

    /*---------------------------------------------------------------------------
     *
     *   Overridden methods from CloudMigrationCheck
     *
     *--------------------------------------------------------------------------*/

    /**
     * Performs this Upgrade Planning Aid check
     *
     * @param session The system session for this machine
     */
    @Override
    public ResultMessage runCheckInternal(SystemSession session) throws Exception
    {
        // Initialize a system check details object to track the checked group PTFs and PTFs

        this.details = new SystemCheckDetails("HTML_TEXT_GROUPS_CHECKED"); //$NON-NLS-1$

        // Start with the minimum group PTF levels.

        checkGroupPTFs(session);

        // Then check the individual required PTFs.

        checkPTFs(session);

        // Store the system check details object on the check.

        setDetails(this.details);

        // The outcome is carried by the messages and setDetails, not by the return value.
        return null;
    }

    /**
     * Shows this Upgrade Planning Aid demonstration.
     *
     * @param session The system session for the demonstration.
     */
    @Override
    public void runDemonstration(SystemSession session) throws Exception
    {
        // Initialize a system check details object to track the checked group PTFs and PTFs

        this.details = new SystemCheckDetails("HTML_TEXT_GROUPS_CHECKED"); //$NON-NLS-1$

        // Build requisite list of messages for the message replacements. Lists for group PTFs and for required PTFs.

        StringBuilder groups = new StringBuilder();

        // Every group is listed as failing, with 0 shown as the system level.
        for(Pair<String, Integer> pair : REQUIREDGROUPS.get(session.getOSRelease()))
        {
            this.details.addItem(MRI.get("LIST_GROUP_PTF_CHECKED", pair.getKey(), pair.getValue(), 0), false);

            groups.append(buildListItem(String.format("%s - %d", pair.getKey(), pair.getValue()))); //$NON-NLS-1$
        }

        EnhancedList<RequiredPTF> ptfs = RequiredPTF.getRequiredCloudMinimumPTFs(session);

        // The PTF list is started only when there are PTFs. With an empty list, the loop below
        // adds nothing.
        if (ptfs.isEmpty() == false)

            details.nextList("HTML_TEXT_PTFS_CHECKED"); //$NON-NLS-1$

        StringBuilder ptflist = new StringBuilder();

        for(RequiredPTF ptf : ptfs)
        {
            details.addItem(ptf.base, ptf.baseinstalled);

            ptflist.append(buildListItem(ptf.base));
        }

        setDetails(this.details);

        // Build the result messages.

        ResultMessageDefinition.CLOUD_REQUIRED_PTF_GROUP_NOT_INSTALLED.buildMessage(this, groups.toString());
        // Both messages are built even when a list is empty.
        ResultMessageDefinition.CLOUD_REQUIRED_PTF_NOT_APPLIED.buildMessage(this, ptflist.toString());
    }
}
