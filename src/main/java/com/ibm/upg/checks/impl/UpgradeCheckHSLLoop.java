/*
 * Reports hardware that the upgrade target cannot use, through two scans that runCheckInternal
 * runs in order. checkIOP searches by hardware type for each listed IOP type and emits one message
 * per type found. checkHSL lists processor-category resources and groups their names by the I/O
 * drawer prefix their location code starts with, then emits one HTML-list message per drawer.
 * Findings are produced by buildMessage calls made with this, so runCheckInternal returns null.
 * runDemonstration emits both message kinds with bracketed placeholder values.
 */
package com.ibm.upg.checks.impl;

import com.ibm.as400.api.IBMiHardwareResource;
import com.ibm.as400.api.enums.IBMiHardwareSearchKey;
import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemSession;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * This check looks for controller drawers. HSL loops are presented as separate controller drawers.
 * HSL loops starting with IOP 2843, 2844, 2847 and 3705 are not supported starting with IBMi 7.2
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class UpgradeCheckHSLLoop extends UpgradeCheck {
	/**
	 * Hardware types passed to searchForHardware by checkIOP; each type found yields exactly one
	 * message.
	 */
	private static final String[] IOPS          = { "2843", "2844", "2847", "3705" };
	/**
	 * Location-code prefixes tried in array order by checkHSL; a resource is counted under the
	 * first prefix its location starts with and no later one.
	 */
	private static final String[] IODRAWERS     = { "U0595", "U5095",
                                                    "U7311",
                                                    "U0694", "U0696", "U5790", "U7311",
                                                    "U5094", "U5294", "U5096", "U5296",
                                                    "U5088",
                                                    "U0588",
                                                    "U5791", "U5794",
                                                    "U7040" };
	/**
	 * HSL Loop check constructor
	 *
	 * @param systemSession SystemSession
	 */
	public UpgradeCheckHSLLoop( SystemSession systemSession ) {
		super( systemSession, PRUVTaskRunType.FASTRUNNING, MRI.get( "DESCRIPTION_HSL_LOOP_IOP" ),
				MRI.get( "DETAILS_HSL_LOOP_IOP" ), CheckIdentifier.HSL_LOOP_IOP, CheckPriority.HIGH,
				IBMiUpgradePath.getUpgradePathsBoundary( IBMiVersion.V7R2M0 ), UpgradeCheckFutureSupport.DO_NOT_RUN );
	}

	private void checkHSL( SystemSession systemSession ) throws Exception {
		// Only processor-category resources are examined; each one's location code comes from a
		// second API call per resource.
		ArrayList< IBMiHardwareResource > hardwareResources = systemSession.getAPISystem().listHardwareResources( IBMiHardwareResource.CATEGORY_PROCESSOR );
		TreeMap< String, EnhancedList< String > > results = new TreeMap<>();
		EnhancedList< String >              resources;
		for ( IBMiHardwareResource hardwareResource : hardwareResources ) {
			String location = systemSession.getAPISystem().getProcessorHardwareResource( hardwareResource ).getLocationCode();
			for ( String iodrawer : IODRAWERS ) {
				if ( location.startsWith( iodrawer ) ) {
					// Get or create the name list for this drawer prefix, so several resources in
					// one drawer share a single entry and later a single message.
					resources = results.get( iodrawer );
					if ( resources == null ) {
						resources = new EnhancedList<>();
						results.put( iodrawer, resources );
					}
					resources.add( hardwareResource.getName() );
					// Stop at the first matching prefix so a resource is never listed under two
					// drawers.
					break;
				}
			}
		}
		// With no drawer matches, no HSL message is produced at all.
		if ( !results.isEmpty() ) {
			String vrm = systemSession.getTargetVRMName();
			StringBuilder   builder = new StringBuilder();
			// TreeMap keys come back in sorted string order, so messages appear ordered by prefix,
			// for example U0595 before U5094.
			for ( String drawer : results.keySet() ) {
				// The builder is reused across drawers and must be cleared, or each message would
				// carry the previous drawers' items.
				builder.setLength( 0 );
				builder.append( "<ul>" );		//$NON-NLS-1$
				resources = results.get( drawer );
				// Drop the first character ("U") and turn any '.' into '-'
				String location = drawer.substring( 1 ).replace( '.', '-' );
				for ( String resourceName : resources ) {
					builder.append( buildListItem( resourceName.trim() ) );
				}
				builder.append( "</ul>" );
				// One result message for each I/O drawer.
				ResultMessageDefinition.HARDWARE_UNSUPPORTED_HSL.buildMessage(
						this, location, vrm, builder.toString() );
			}
		}
	}

	/**
	 * Unlike checkHSL, this reports per IOP type rather than per resource.
	 */
	private void checkIOP( SystemSession systemSession ) throws Exception {
		ArrayList< String > hardwareResources;
		String vrm = systemSession.getTargetVRMName();
		for ( String iop : IOPS ) {
			hardwareResources = systemSession.getAPISystem().searchForHardware( IBMiHardwareSearchKey.HARDWARE_TYPE, iop );
			if ( !hardwareResources.isEmpty() ) {
				// Only the first matching resource name is reported, even when several resources
				// share this type.
				String hwResource = hardwareResources.get( 0 );
				ResultMessageDefinition.HARDWARE_UNSUPPORTED_IOP.buildMessage( this,
						hwResource, iop, vrm );
			}
		}
	}

	@Override
	public ResultMessage runCheckInternal( SystemSession systemSession ) throws Exception {
		checkIOP( systemSession );
		checkHSL( systemSession );
		// Null is returned because the findings come from the buildMessage calls made in checkIOP
		// and checkHSL.
		return null;
	}

	@Override
	public void runDemonstration( SystemSession systemSession ) throws Exception {
		ResultMessageDefinition.HARDWARE_UNSUPPORTED_HSL.buildMessage(
				this, "[TYPE]", "[VRM]", "<li>[RESOURCE]</li>" );		//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		ResultMessageDefinition.HARDWARE_UNSUPPORTED_IOP.buildMessage( this,
				"[RESOURCE]", "[TYPE]", "[VRM]" );		//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

}
