/*
 * Lists every network server description object on the system, reads each one's configuration
 * status by name, and logs that status. It adds a message for each server whose status is not the
 * varied-off code. An exception on one server records its system messages and marks the whole
 * result as a failure, then the loop moves on to the next server. Findings are reported through
 * the check's result rather than the return value.
 */
package com.ibm.upg.checks.impl;

import com.ibm.as400.access.AS400Exception;
import com.ibm.as400.access.ObjectDescription;
import com.ibm.as400.api.IBMiConfigurationStatus;
import com.ibm.as400.api.enums.IBMiConfigurationDescriptionType;
import com.ibm.as400.api.enums.IBMiObjectType;
import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.ResultSeverity;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

/**
 * This check looks for active network servers.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class UpgradeCheckIntegratedServers extends UpgradeCheck {
	/**
	 * Any status code other than this one makes a running-server message.
	 */
	private static final int STATUS_VARIED_OFF = 0;
	/**
	 * IBM Network Servers check constructor
	 *
	 * @param systemSession SystemSession
	 */
	public UpgradeCheckIntegratedServers( SystemSession systemSession ) {
		super( systemSession, PRUVTaskRunType.FASTRUNNING, MRI.get( "DESCRIPTION_ACTIVE_NWSD" ),
				MRI.get( "DETAILS_ACTIVE_NWSD" ), CheckIdentifier.INTEGRATED_SERVERS, CheckPriority.LOW,
				IBMiUpgradePath.getUpgradePathsFromSourceAndEarlier( IBMiVersion.V7R3M0 ), UpgradeCheckFutureSupport.DO_NOT_RUN );
	}

	@Override
	public ResultMessage runCheckInternal( SystemSession systemSession ) throws Exception {
		// The two *ALL arguments widen the search to every library, not just a single one.
		ObjectDescription[] serverList = systemSession.getListOfObjects( "*ALL", "*ALL", IBMiObjectType.NWSD );		//$NON-NLS-1$ //$NON-NLS-2$
		// A null list ends the check before the count is logged. An empty list ends it just after
		// the count is logged.
		if ( serverList == null ) {
			return null;
		}
		information( "Number of *NWSD: %d", serverList.length );
		if ( serverList.length == 0 ) {
			return null;
		}
		for ( ObjectDescription server : serverList ) {
			try {
				String name = server.getName().trim();
				String library = server.getLibrary().trim();
				// Status is looked up by server name alone; the library is used only in the
				// message text.
				IBMiConfigurationStatus status = systemSession.getAPISystem().getConfigurationStatus( IBMiConfigurationDescriptionType.NETWORK_SERVER, name );
				information( "Server: %-10s - %s", name, status.getCurrentStatusText() );		//$NON-NLS-1$
				if ( status.getCurrentStatus() != STATUS_VARIED_OFF ) {
					ResultMessageDefinition.INTEGRATEDSERVERS_RUNNING.buildMessage( this,
							name, library, status.getCurrentStatusText() );
				}
			} catch ( AS400Exception exc ) {
				// Only AS400Exception is caught here; other exceptions leave runCheckInternal.
				Utilities.addMessagesToResult( currentResult(), exc.getAS400MessageList() );
				currentResult().setSeverity( ResultSeverity.FAILURE );
			}
		}
		// Always null; messages were already attached through buildMessage and currentResult.
		return null;
	}

	@Override
	public void runDemonstration( SystemSession systemSession ) throws Exception {
		// Builds the same message with placeholder values and without querying the system.
		ResultMessageDefinition.INTEGRATEDSERVERS_RUNNING.buildMessage( this,
				"[NAME]", "[LIBRARY]", "[STATUS]" );		//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
