package com.ibm.upg.checks.impl;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.IBMiDocumentationURL;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.ResultSeverity;
import com.ibm.upg.utils.SystemSession;

/**
 * This class is used to check that contiguous internal storage is available for the install.
 *
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class UpgradeCheckContiguousStorage extends UpgradeCheck {
    private static final String MACRO_INSTALLSPACE = "INSTALLCHECKSPACE";

    public UpgradeCheckContiguousStorage(SystemSession session) {
        super(session, PRUVTaskRunType.FASTRUNNING, MRI.get("DESCRIPTION_CONTIGUOUS_STORAGE"),
                MRI.get("DETAILS_CONTIGUOUS_STORAGE"), CheckIdentifier.CONTIGUOUS_STORAGE, CheckPriority.HIGH,
                IBMiUpgradePath.getUpgradePathsFromSourceAndLater(IBMiVersion.V7R2M0),
                UpgradeCheckFutureSupport.FUTURE_ALLOWED);
    }

    @Override
    public void runDemonstration(SystemSession session) throws Exception {
        /**
         * FAILURE - If user has mounted an Image Catalog and storage is not available WARNING - When user storage is
         * not available OTHERWISE - No message or details are generated if storage is available
         */
        if (session.isUsingImageCatalog()) {
            ResultMessageDefinition.INTERNALSTORAGE_NOT_AVAILABLE.buildMessage(this, ResultSeverity.FAILURE);
        } else {
            ResultMessageDefinition.INTERNALSTORAGE_NOT_AVAILABLE.buildMessage(this, ResultSeverity.WARNING);
        }
    }

    private boolean isSafeToRun(SystemSession session) throws Exception {
        boolean result = false;

        String value = session.getSystemValue("QSTGLOWACN").getValue().toString().trim();

        // If QSTGLOWACN is set to *MSG, we can run. Otherwise, we need to check other things
        if ("*MSG".equals(value)) {
            result = true;
        } else {
            String patch = null;

            switch (session.getUpgradeSource()) {
            case V7R2M0:
                // Cannot allow QSTGLOWACN to be anything other than *MSG when upgrading from V7R2
                ResultMessageDefinition.INTERNALSTORAGE_SYSTEM_VALUE.buildMessage(this, value);

                return false;
            case V7R3M0:
                patch = "MF70628";
                break;
            case V7R4M0:
                patch = "MF70634";
                break;
            case V7R5M0:
                patch = "MF70637";
                break;
            // add additional upgrade paths as needed
            default:
                result = true;
            }

            if (result == false) {
                // If patch has been obtained, we can run. Otherwise, report failure
                if (session.isPTFInstalled(patch)) {
                    result = true;
                } else {
                    ResultMessageDefinition.INTERNALSTORAGE_PTF_AND_SYSTEM_VALUE.buildMessage(this, value, patch);
                }
            }
        }

        return result;
    }

    @Override
    public ResultMessage runCheckInternal(SystemSession session) throws Exception {
        if (!isSafeToRun(session)) {
            return null;
        }

        EnhancedList<String> details = session.runAdvancedAnalysisMacro(MACRO_INSTALLSPACE, currentResult());
        if (details == null) {
            return null;
        }

        boolean startFound = false;
        for (String line : details) {
            line = line.toUpperCase();
            if (!startFound) {
                // Scroll past everything until we see a line that begins with this message
                if (line.contains("RUNNING MACRO") && line.contains(MACRO_INSTALLSPACE)) {
                    startFound = true;
                }
                // There may be many lines ahead of this and not all will have to do with running the macro
                continue;
            }

            // We're into the macro results
            if (line.contains("SUCCESSFUL") && line.contains("SPACE EXISTS")) {
                // Everything is fine, just return without adding any message/details
                information("Macro line: \"%s\"", line);
                return null;
            } else if (line.contains("ERROR")) {
                // Something went wrong which will cause the upgrade to fail or have it place eligible objects into the
                // QRCYnnn libraries
                information("Macro line: \"%s\"", line);
                if (session.isUsingImageCatalog()) {
                    return ResultMessageDefinition.INTERNALSTORAGE_NOT_AVAILABLE.buildMessage(this,
                            ResultSeverity.FAILURE);
                } else {
                    return ResultMessageDefinition.INTERNALSTORAGE_NOT_AVAILABLE.buildMessage(this,
                            ResultSeverity.WARNING);
                }
            }
        }

        // If we got here, something to report
        String infoUrl = IBMiDocumentationURL.INSTALL_CHECK_SPACE.toHTML(session.getUpgradeSource());
        ResultSeverity severity = session.isUsingImageCatalog() ? ResultSeverity.WARNING : ResultSeverity.INFORMATION;
        return ResultMessageDefinition.INTERNALSTORAGE_INCONCLUSIVE.buildMessage(this, severity, infoUrl);
    }
}
