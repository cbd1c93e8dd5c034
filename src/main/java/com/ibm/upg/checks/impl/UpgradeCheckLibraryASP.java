/*
 * Flags each library in the list that session.getListOfObjects returns for QSYS with the "*IBM"
 * argument when its ASP number is neither 1 nor in 33 to 255. Each such library gets a log line
 * and a LIBRARYASP_INCORRECT message, and a summary line gives the totals. The check's findings
 * are in those messages and log lines; runCheckInternal returns null.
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

@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.") //$NON-NLS-1$
public class UpgradeCheckLibraryASP extends UpgradeCheck
{
  public UpgradeCheckLibraryASP(SystemSession session)
  {
    super(session, PRUVTaskRunType.FASTRUNNING, MRI.get("DESCRIPTION_LIBRARIES_IN_ASP1"), //$NON-NLS-1$
        MRI.get("DETAILS_LIBRARIES_IN_ASP1"), //$NON-NLS-1$
        CheckIdentifier.SYSTEM_LIBRARY_ASP,
        CheckPriority.LOW, ALL_UPGRADE_PATHS,
        UpgradeCheckFutureSupport.FUTURE_ALLOWED);
  }

  @Override
  public ResultMessage runCheckInternal(SystemSession session) throws Exception
  {
    ObjectDescription[] descs = session.getListOfObjects("QSYS", "*IBM", IBMiObjectType.LIB); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    int problemCount = 0;
    for ( ObjectDescription desc : descs )
    {
      // The attribute read with key 314 is cast to Integer and used as the library's ASP number,
      // so the cast requires an Integer value.
      int iAsp = ((Integer) desc.getValue(314)).intValue();
      // only ASP 1 and ASPs 33 to 255 are accepted
      if ( iAsp != 1 && (iAsp < 33 || iAsp > 255) )
      {
        // Reached for ASP 0, 2, 32 or 256, but not for ASP 1, 33 or 255.
        problemCount++;
        information("Library: %-10s ASP=%d", desc.getName(), iAsp); //$NON-NLS-1$
        // The log line pads the untrimmed name to 10 columns, while the message gets the name with
        // its spaces trimmed.
        String name = desc.getName().trim();
        ResultMessageDefinition.LIBRARYASP_INCORRECT.buildMessage(this, name, iAsp);
      }
    }

    information("Checked %d libraries, found %d problems", descs.length, problemCount); //$NON-NLS-1$
    return null;
  }

  @Override
  public void runDemonstration(SystemSession session) throws Exception
  {
    // Uses placeholder text in place of the name and ASP number, which are passed as strings here
    // but as an int in the real check.
    ResultMessageDefinition.LIBRARYASP_INCORRECT.buildMessage(this, "[NAME]", "[ASP]"); //$NON-NLS-1$ //$NON-NLS-2$

  }

}
