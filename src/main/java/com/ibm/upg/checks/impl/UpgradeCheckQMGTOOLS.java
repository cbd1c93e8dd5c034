/*
 * Reports whether the QMGTOOLS library is installed and, when its QMAINDMPL program exists,
 * whether that program's date is recent enough. Control passes three gates in order: the library
 * must exist in QSYS, the program must exist in the library, and the year of the program's date
 * must be after 2014. The first gate that fails picks the message.
 */
package com.ibm.upg.checks.impl;

import com.ibm.as400.access.ObjectDescription;
import com.ibm.as400.api.enums.IBMiObjectType;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemSession;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Evaluates the version of the QMGTOOLS library. If found, reports the date
 * of its QMAINDMPL program.
 * <ul>
 * <li>Applies to all upgrades.
 * </ul>
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class UpgradeCheckQMGTOOLS extends UpgradeCheck
{
    /**
     * The yyyy-MM-dd pattern puts the four-digit year first, and the year test in runCheckInternal
     * relies on that.
     */
    private static final SimpleDateFormat ISODATE = new SimpleDateFormat("yyyy-MM-dd");
    private static final String LIBRARY_MGTOOLS = "QMGTOOLS";
    private static final String PROGRAM_NAME = "QMAINDMPL";

    public UpgradeCheckQMGTOOLS(SystemSession session)
    {
        super(session,
              PRUVTaskRunType.FASTRUNNING,
              MRI.get("DESCRIPTION_MGTOOLS_LIBRARY"),
              MRI.get("DETAILS_MGTOOLS_LIBRARY"),
              CheckIdentifier.QMGTOOLS_VERSION,
              CheckPriority.LOW,
              UpgradeCheck.ALL_UPGRADE_PATHS,
              UpgradeCheckFutureSupport.FUTURE_ALLOWED);
    }

    @Override
    public ResultMessage runCheckInternal(SystemSession session) throws Exception
    {
        // If the library cannot be found, report it as not installed

        if (!session.isObjectPresent("QSYS", LIBRARY_MGTOOLS, IBMiObjectType.LIB))
            return ResultMessageDefinition.QMGTOOLS_NOT_INSTALLED.buildMessage(this);

        // This is reached only once the library is known to exist. A missing program gives an
        // unknown version rather than not installed.
        ObjectDescription obj = session.getObjectDescription(LIBRARY_MGTOOLS, PROGRAM_NAME, IBMiObjectType.PGM);
        if (!obj.exists())
            return ResultMessageDefinition.QMGTOOLS_VERSION_UNKNOWN.buildMessage(this);

        // Attribute 407 is read as text and 304 as a Date. The Date is formatted once, so the log
        // line and the result message show the same string.
        String description = obj.getValueAsString(407);
        Date changed = (Date)obj.getValue(304);
        String datePart = ISODATE.format(changed);

        information("QMGTOOLS: %s %s", description, datePart);

        // Compare the year as text; 2014 and earlier is too old

        boolean bValid = datePart.substring(0, 4).compareTo("2014") > 0;
        // The year is compared as text on its first four characters. For 2015-03-01, 2015 sorts
        // after 2014 and the program passes. For 2014-12-31 the years compare equal and the
        // program is reported as too old.
        return bValid ? ResultMessageDefinition.QMGTOOLS_UPGRADE_AFTER.buildMessage(this, datePart) :
                        ResultMessageDefinition.QMGTOOLS_VERSION_TOO_OLD.buildMessage(this, datePart);
    }

    /**
     * Builds all four messages the check can return, with placeholder arguments, and discards the
     * results.
     */
    @Override
    public void runDemonstration(SystemSession session) throws Exception
    {
        ResultMessageDefinition.QMGTOOLS_VERSION_UNKNOWN.buildMessage(this);
        ResultMessageDefinition.QMGTOOLS_VERSION_TOO_OLD.buildMessage(this, "[DATE]");
        ResultMessageDefinition.QMGTOOLS_UPGRADE_AFTER.buildMessage(this, "[DATE]");
        ResultMessageDefinition.QMGTOOLS_NOT_INSTALLED.buildMessage(this);
    }
}
