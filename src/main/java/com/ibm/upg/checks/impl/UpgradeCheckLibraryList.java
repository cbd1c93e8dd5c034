/*
 * Checks three library list settings: the QSYSLIBL and QUSRLIBL system values and the current
 * user's job description initial library list. It flags any library outside a fixed allowed set.
 * runCheckInternal checks the two system values and then the job description. Each step calls
 * checkLibraries, which clears and refills the shared details buffer, so every step builds its
 * message before the next step runs. runDemonstration emits all three messages with placeholder
 * text instead.
 */
package com.ibm.upg.checks.impl;

import com.ibm.as400.access.JobDescription;
import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.IBMiDocumentationURL;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemSession;

@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.") //$NON-NLS-1$
public class UpgradeCheckLibraryList extends UpgradeCheck
{
  /**
   * Library names that pass checkLibraries; entries are compared after trimming and upper-casing,
   * so they must be stored in upper case.
   */
  private static final EnhancedList<String> ALLOWED = new EnhancedList<String>();

  static
  {
    ALLOWED.add("QSYS"); //$NON-NLS-1$
    ALLOWED.add("QSYS2"); //$NON-NLS-1$
    ALLOWED.add("QUSRSYS"); //$NON-NLS-1$
    ALLOWED.add("QTEMP"); //$NON-NLS-1$
    ALLOWED.add("QGPL"); //$NON-NLS-1$
  }

  private static final String QSYSLIBL = "QSYSLIBL"; //$NON-NLS-1$
  private static final String QUSRLIBL = "QUSRLIBL"; //$NON-NLS-1$
  /**
   * Selects the list in checkSystemValue; any value other than SYSLIBL is treated as the user
   * library list.
   */
  private static final int SYSLIBL = 0;
  private static final int USRLIBL = 1;

  /**
   * Holds only the items found by the most recent checkLibraries call, and is read when the result
   * message is built.
   */
  private StringBuilder details = new StringBuilder();

  public UpgradeCheckLibraryList(SystemSession session)
  {
    super(session, PRUVTaskRunType.FASTRUNNING, MRI.get("DESCRIPTION_LIBRARY_LISTS"), //$NON-NLS-1$
        MRI.get("DETAILS_LIBRARY_LISTS", session.getSystem().getUserId()), //$NON-NLS-1$
        CheckIdentifier.LIBRARY_LISTS, CheckPriority.HIGH, ALL_UPGRADE_PATHS,
        UpgradeCheckFutureSupport.FUTURE_ALLOWED);
  }

  /**
   * Check a set of library settings
   * 
   * @return true if there are no problems. false otherwise
   */
  private boolean checkLibraries(String[] list)
  {
    // Cleared first so that items from a previously checked list do not leak into this result.
    details.setLength(0);
    for ( String item : list )
    {
      // Null entries are skipped rather than flagged. For example, {" qgpl ", "MYLIB"} passes QGPL
      // and appends one item for MYLIB; an empty array returns true.
      if ( item != null )
      {
        item = item.trim().toUpperCase();
        if ( !ALLOWED.contains(item) )
        {
          details.append(buildListItem(item));
        }
      }
    }

    return details.length() == 0 ? true : false;
  }

  /**
   * Check the user's job description for library settings other than *SYSVAL
   * 
   * @param session
   * @throws Exception
   */
  private void checkJobDescription(SystemSession session) throws Exception
  {
    JobDescription jobd = session.getCurrentUserJobDescription();
    String[] list = jobd.getInitialLibraryList();
    // A first entry of *SYSVAL means the job description takes its libraries from the system
    // values, which have already been checked, so nothing more is examined.
    if ( list.length > 0 && list[0].equals("*SYSVAL") ) //$NON-NLS-1$
    {
      return;
    }
    if ( checkLibraries(list) )
    {
      return;
    }
    IBMiVersion source = session.getUpgradeSource();

    String jobdname = jobd.getName().trim();
    String jobdlibrary = jobd.getLibraryName().trim();
    String instman = IBMiDocumentationURL.INSTALLATION_MANUAL.toHTML(source);
    String chgsys = IBMiDocumentationURL.CHANGING_SYSTEM_VALUES.toHTML(source);

    // Reached only when at least one library is disallowed; details still holds this list's items
    // because no other check has run in between.
    ResultMessageDefinition.LIBRARYLIST_JOB_DESCRIPTION.buildMessage(this, jobdname, jobdlibrary, instman,
        chgsys, details.toString());
  }

  /**
   * Check a system value QSYSLIBL or QUSRLIBL for non-IBM libraries
   * 
   * @param session
   * @param type
   * @throws Exception
   */
  private void checkSystemValue(SystemSession session, int type) throws Exception
  {
    String name = (type == SYSLIBL ? QSYSLIBL : QUSRLIBL);
    String[] list = (String[]) session.getSystemValue(name).getValue();
    StringBuilder sb = new StringBuilder();
    // Joins the entries as "A, B, C" for the informational line, trimming the padding from each
    // name.
    for ( String libl : list )
    {
      sb.append(libl.trim() + ", "); //$NON-NLS-1$
    }

    // delete extra ", " from end
    if ( sb.length() > 0 )
    {
      sb.setLength(sb.length() - 2);
    }
    // Logged on every run, whether or not the list passes.
    information("%s: %s", name, sb.toString()); //$NON-NLS-1$

    if ( checkLibraries(list) )
    {
      return;
    }

    IBMiVersion source = session.getUpgradeSource();
    String instman = IBMiDocumentationURL.INSTALLATION_MANUAL.toHTML(source);
    String chgsys = IBMiDocumentationURL.CHANGING_SYSTEM_VALUES.toHTML(source);
    if ( type == SYSLIBL )
    {
      ResultMessageDefinition.LIBRARYLIST_SYSTEM.buildMessage(this, instman, chgsys, details
          .toString());
    }
    else
    {
      ResultMessageDefinition.LIBRARYLIST_USER.buildMessage(this, instman, chgsys, details
          .toString());
    }
  }

  @Override
  public ResultMessage runCheckInternal(SystemSession session) throws Exception
  {
    // The order matters only because details is shared, and each check finishes its message before
    // the next one clears the buffer.
    checkSystemValue(session, SYSLIBL);
    checkSystemValue(session, USRLIBL);
    checkJobDescription(session);

    // Findings reach the check through the buildMessage calls, which are passed this object, so
    // nothing is returned here.
    return null;
  }

  @Override
  public void runDemonstration(SystemSession session) throws Exception
  {
    IBMiVersion source = session.getUpgradeSource();
    String instman = IBMiDocumentationURL.INSTALLATION_MANUAL.toHTML(source);
    String chgsys = IBMiDocumentationURL.CHANGING_SYSTEM_VALUES.toHTML(source);
    // Bracketed placeholder text fills each message, so all three can be shown without reading any
    // system settings.
    String details = buildListItem("[LIBRARY]"); //$NON-NLS-1$

    ResultMessageDefinition.LIBRARYLIST_SYSTEM.buildMessage(this, instman, chgsys, details);
    ResultMessageDefinition.LIBRARYLIST_USER.buildMessage(this, instman, chgsys, details);
    ResultMessageDefinition.LIBRARYLIST_JOB_DESCRIPTION.buildMessage(this, "[NAME]", "[LIBRARY]", //$NON-NLS-1$ //$NON-NLS-2$
        instman, chgsys, details);
  }

}
