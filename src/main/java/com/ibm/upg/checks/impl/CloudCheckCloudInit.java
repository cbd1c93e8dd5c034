package com.ibm.upg.checks.impl;

import com.ibm.as400.access.QueuedMessage;
import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.CloudMigrationCheck;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.enums.IBMiHardwareModel;
import com.ibm.upg.enums.PowerFamily;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.FirmwareFamily;
import com.ibm.upg.utils.IBMiSystemFirmware;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.ResultSeverity;
import com.ibm.upg.utils.SystemSession;

import java.util.Optional;

/**
 * Validates that cloud-init is supported and enabled on a server
 *
 * <p><b>Summary:</b>
 * <p>Reports whether cloud-init is implicitly enabled, enabled or disabled on the server
 *
 * <p><b>Category:</b>
 * <ul>
 *   <li>Check to see if cloud-init is already implicitly enabled for the power family
 *   <li>If not, run the status command
 *   <li>Search for CPF9897 in the joblog. If not found, then the cloud-init status is unknown
 *   <li>Verify cloud-init is enabled. If not, report that cloud-init isn't enabled
 * </ul>
 */
@Copyright()
public class CloudCheckCloudInit extends CloudMigrationCheck
{
    /*---------------------------------------------------------------------------
     *
     *   Data members
     *
     *--------------------------------------------------------------------------*/

    /*
     * Command that reports the cloud-init status in the job log.
     */

    private static final String COMMAND_CHECK = "CALL PGM(QSYS/QAENGDSP)";

    /*
     * Job log message whose text tells if cloud-init is enabled or disabled. Only looked for
     * if the command check completes.
     */

    private static final String RESULT_ID = "CPF9897";

    /*---------------------------------------------------------------------------
     *
     *   Constructors
     *
     *--------------------------------------------------------------------------*/

    /**
     * Creates a new <code>CloudCheckCloudInit</code> object.
     *
     * @param session The <code>SystemSession</code> for the check.
     */
    public CloudCheckCloudInit(SystemSession session)
    {
        super(session, PRUVTaskRunType.FASTRUNNING, MRI.get("DESCRIPTION_CLOUD_CLOUD_INIT"), MRI.get("DETAILS_CLOUD_CLOUD_INIT"), CheckIdentifier.CLOUD_CLOUD_INIT, CheckPriority.HIGH, IBMiVersion.V7R2M0.listToLatest()); //$NON-NLS-1$
    }

    /*---------------------------------------------------------------------------
     *
     *   Private methods
     *
     *--------------------------------------------------------------------------*/

    /**
     * Discover the power family once.
     *
     * @param session Session of this PRUV check.
     *
     * @return Power family or null if the firmware can't be found or the power family isn't known for that firmware.
     */
    private PowerFamily determinePowerFamily(SystemSession session) throws Exception
    {
    	// Failing to get a system type model is OK.  Fallback to the firmware family.

    	IBMiHardwareModel model = session.getSystemTypeModel();

    	if ((model != null) && (model != IBMiHardwareModel.MODEL_UNKNOWN))

            return model.getPowerFamily();

        // Otherwise fallback to search for the firmware
        // Use firmware-based search for the power family. This search requires the firmware to be known.

        IBMiSystemFirmware firmware = session.getFirmware();

        if (firmware == null)

            return null;

        FirmwareFamily family = FirmwareFamily.lookupFamily(firmware.getActiveLevel());

        if (family == null)

            return null;

        return family.getPowerFamily();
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
        //
        // Determine the power family once.
        //

        PowerFamily powerFamily = determinePowerFamily(session);

        //
        // If no power family, then quit with a standard error message.
        //

        if (powerFamily == null)
            return ResultMessageDefinition.CLOUD_INIT_POWER_NOT_KNOWN.buildMessage(this);

        //
        // Cloud-init is implicitly enabled from processor level 8 on.
        //

        if (powerFamily.getProcessorLevel() >= 8)

            return ResultMessageDefinition.CLOUD_INIT_IMPLICIT_ENABLED.buildMessage(this, powerFamily.name());

        //
        // Otherwise, the cloud-init status has to be queried.
        //

        if (session.runCommand(COMMAND_CHECK, currentResult(), ResultSeverity.FAILURE))
        {
            // Download the job log messages. Then reverse the job log list so that the last message generated is first.

            EnhancedList<QueuedMessage> messages = session.getJoblogMessages(2);

            messages.reverse();

            // Search for the status message ID in the job log.

            Optional<QueuedMessage> check = messages.stream().filter(message -> message.getID().equals(RESULT_ID)).findFirst();

            if (check.isPresent() == false)

                return ResultMessageDefinition.CLOUD_INIT_STATUS_UNKNOWN.buildMessage(this);

            // Log the status text.

            String result = check.get().getText();

            information("STATUS: %s", result); //$NON-NLS-1$

            // Determine the message text to display for the job log result.

            if (result.contains("DISABLED"))                            //$NON-NLS-1$

                return ResultMessageDefinition.CLOUD_INIT_DISABLED.buildMessage(this, result);

            else if (result.contains("ENABLED") || result.contains("ACTIVATED")) //$NON-NLS-1$

                return ResultMessageDefinition.CLOUD_INIT_ENABLED.buildMessage(this, result);

            else

                return ResultMessageDefinition.CLOUD_INIT_STATUS_UNRECOGNIZED.buildMessage(this, result);
        }

        return null;
    }

    @Override
    public void runDemonstration(SystemSession session) throws Exception
    {
        ResultMessageDefinition.CLOUD_INIT_POWER_NOT_KNOWN.buildMessage(this);
        ResultMessageDefinition.CLOUD_INIT_IMPLICIT_ENABLED.buildMessage(this, "[POWERX]");
        ResultMessageDefinition.CLOUD_INIT_STATUS_UNKNOWN.buildMessage(this);
        ResultMessageDefinition.CLOUD_INIT_DISABLED.buildMessage(this, "[TEXT]");
        ResultMessageDefinition.CLOUD_INIT_ENABLED.buildMessage(this, "[TEXT]");
        ResultMessageDefinition.CLOUD_INIT_STATUS_UNRECOGNIZED.buildMessage(this, "[TEXT]");
    }
}
