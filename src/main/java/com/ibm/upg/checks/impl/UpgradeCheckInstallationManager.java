package com.ibm.upg.checks.impl;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.ApplicationLogger;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemSession;

/**
 * This check looks for the IBM Installation Manager on the system. If
 * the IBM Installation Manager product is installed, the version must
 * be 1.x with a minor version below 10. This check does not run if there is no
 * Installation Manager directory on the IFS (/QIBM/ProdData/etc).
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class UpgradeCheckInstallationManager extends UpgradeCheck {
	private static final String IM_PATH = "/QIBM/ProdData/InstallationManager/properties/version";  //$NON-NLS-1$

	/**
	 * Installation Manager check constructor
	 *
	 * @param systemSession SystemSession
	 */
	public UpgradeCheckInstallationManager( SystemSession systemSession ) {
		super( systemSession, PRUVTaskRunType.FASTRUNNING, MRI.get( "DESCRIPTION_INSTALL_MANAGER" ),
				MRI.get( "DETAILS_INSTALL_MANAGER" ), CheckIdentifier.INSTALLATION_MANAGER, CheckPriority.HIGH,
				IBMiUpgradePath.getUpgradePathsBoundary( IBMiVersion.V7R6M0 ), UpgradeCheckFutureSupport.FUTURE_ALLOWED );
	}

	/**
	 * Find the version of the Installation Manager
	 * @param systemSession SystemSession
	 * @return String
	 * @throws Exception
	 */
	private String getInstallationManagerVersion( SystemSession systemSession ) throws Exception {
		String[] files = systemSession.listIFSFiles( IM_PATH );
		String file = null;
		for ( String fn : files ) {
			String upper = fn.toUpperCase();
			if ( upper.startsWith( "IBM_INSTALLATION_MANAGER" ) && upper.endsWith( ".SWTAG" ) ) {	//$NON-NLS-1$ //$NON-NLS-2$
				file = fn;
			}
		}
		if ( file == null ) {
			information( "Could not find an Installlation Manager version file" );
			return null;
		}
		String ProductVersionTag = "<productversion>";				//$NON-NLS-1$
		for ( String line : systemSession.readIFSFile( IM_PATH + "/" + file ) ) {	//$NON-NLS-1$
			line = line.toLowerCase();
			int index = line.indexOf( ProductVersionTag );
			if ( index < 0 ) {
				continue;
			}
			line = line.substring( index + ProductVersionTag.length() );
			// Trim off trailing tags.
			index = line.indexOf( '<' );
			if ( index > 0 ) {
				line = line.substring( 0, index );
			}
			return line;
		}
		information( "Could not determine IM version in file: %s", file );
		return null;
	}

	@Override
	public boolean isSupported( SystemSession systemSession ) {
		if ( !super.isSupported( systemSession ) ) {
			return false;
		}
		// Check the IFS, if IM is not present, don't run this check.
		try {
			boolean present = systemSession.isIFSFilePresent( IM_PATH );
			if ( !present ) {
				information( "Not eligible, Installation Manager IFS path not present" );		//$NON-NLS-1$
				return false;
			}
		} catch ( Exception exc ) {
			ApplicationLogger.exception( exc );
		}
		return true;
	}

	@Override
	public ResultMessage runCheckInternal( SystemSession systemSession ) throws Exception {
		String imVersion = getInstallationManagerVersion( systemSession );
		String logVersion = ( imVersion == null ? "[null]" : imVersion );		//$NON-NLS-1$
		information( "Installation Manager version: %s", logVersion );			//$NON-NLS-1$
		if ( imVersion == null ) {
			return ResultMessageDefinition.IM_VERSION_UNKNOWN.buildMessage( this );
		}
		// Installation Manager version 1.x is required (only).
		if ( !imVersion.startsWith( "1." ) ) {		//$NON-NLS-1$
			return ResultMessageDefinition.IM_VERSION_UNRECOGNIZED.buildMessage( this, imVersion );
		}
		// Is the version string in the format n.n.n...?
		if ( !imVersion.matches( "\\d+\\.\\d+\\.\\d+.*" ) ) {		//$NON-NLS-1$
			return ResultMessageDefinition.IM_VERSION_UNRECOGNIZED.buildMessage( this, imVersion );
		}
		String[] vrm = imVersion.split("[.]");		//$NON-NLS-1$
		if ( vrm.length < 3 ) {
			return ResultMessageDefinition.IM_VERSION_UNRECOGNIZED.buildMessage( this, imVersion );
		}
		int minor = Integer.parseInt( vrm[ 1 ] );
		if ( minor < 10 ){
			return ResultMessageDefinition.IM_VERSION_COMPATIBLE.buildMessage( this, systemSession.getUpgradeTarget(), imVersion );
		}
		return ResultMessageDefinition.IM_VERSION_INCOMPATIBLE.buildMessage( this, systemSession.getUpgradeTarget(), imVersion );
	}

	@Override
	public void runDemonstration( SystemSession systemSession ) throws Exception {
		ResultMessageDefinition.IM_VERSION_COMPATIBLE.buildMessage( this, "[1.9.x]" );		//$NON-NLS-1$
		ResultMessageDefinition.IM_VERSION_INCOMPATIBLE.buildMessage( this, "[1.10.x]" );	//$NON-NLS-1$
		ResultMessageDefinition.IM_VERSION_UNRECOGNIZED.buildMessage( this, "[version]" );	//$NON-NLS-1$
		ResultMessageDefinition.IM_VERSION_UNKNOWN.buildMessage( this );
	}
}
