/*
 * Checks installed JDK options, the system JAVA_HOME and running JVMs against the upgrade target.
 * runCheckInternal gathers the data first, then calls checkJavaOptions, checkJavaHome and
 * checkActiveJVMs in that order. The order matters because checkJavaOptions creates the shared
 * details object and the other two append their own lists to it. Their returned messages are
 * discarded, since findings come from buildMessage calls made with this. runDemonstration sends
 * synthesized options, a JAVA_HOME and fake JVMs through the same three checks.
 */
package com.ibm.upg.checks.impl;

import com.ibm.as400.access.Product;
import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.enums.IBMiJavaDevelopmentKit;
import com.ibm.upg.enums.IBMiProductOption;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.IBMiActiveJVM;
import com.ibm.upg.utils.IBMiDocumentationURL;
import com.ibm.upg.utils.IBMiEnvironmentVariable;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.ResultSeverity;
import com.ibm.upg.utils.SystemCheckDetails;
import com.ibm.upg.utils.SystemSession;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This check looks at the Java environment for potentially problems.
 * The active jobs list is reviewed for JVMs, installed options are reviewed,
 * the active JAVA_HOME environment variable is reviewed.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class UpgradeCheckJava extends UpgradeCheck {
	/**
	 * Shared by checkActiveJVMs for its HTML list; runCheckInternal and runDemonstration each
	 * assign a new instance before use.
	 */
	private StringBuilder builder;
	/**
	 * Created by checkJavaOptions and dereferenced by checkJavaHome and checkActiveJVMs, so those
	 * two must run after it.
	 */
	private SystemCheckDetails details = null;

 	/**
 	 *Java constructor
 	 *
 	 * @param systemSession SystemSession
 	 */
	public UpgradeCheckJava( SystemSession systemSession ) {
		super( systemSession, PRUVTaskRunType.FASTRUNNING, MRI.get( "DESCRIPTION_JAVA" ),
				MRI.get( "DETAILS_JAVA" ), CheckIdentifier.JAVA_COMPATIBILITY, CheckPriority.HIGH,
				ALL_UPGRADE_PATHS, UpgradeCheckFutureSupport.FUTURE_ALLOWED );
	}

	/**
	 * Adds a made-up active JVM for every JDK that is supported on the
	 * upgrade source but not on the upgrade target.
	 *
	 * @param systemSession
	 * @param jvms
	 */
	private void addUnsupportedJVMs( SystemSession systemSession, EnhancedList< IBMiActiveJVM > jvms ) {
		// Builds one fake JVM for each JDK that the source supports and the target does not; JDKs
		// supported on both produce nothing.
		IBMiVersion upgradeSource = systemSession.getUpgradeSource();
		IBMiVersion upgradeTarget = systemSession.getUpgradeTarget();
		// Set up a bogus JVM for every unsupported JDK.
		int jobNumber = 123456;		// unreal
		String jobName;
		String user = "[SOMEUSER]";	//$NON-NLS-1$
		String fullJobName;
		String javaHome;
		IBMiActiveJVM jvm;
		EnhancedList< IBMiJavaDevelopmentKit > jdks = IBMiJavaDevelopmentKit.getSupportedJDKs( upgradeSource );
		for ( IBMiJavaDevelopmentKit unsupportedJDK : jdks ) {
			if ( !unsupportedJDK.isSupported( upgradeTarget ) ) {
				jobName = "[SOMEJOB]";		//$NON-NLS-1$
				// Job numbers count up from 123456 and are padded to six digits, so two
				// unsupported JDKs give 123456/[SOMEUSER]/[SOMEJOB] and
				// 123457/[SOMEUSER]/[SOMEJOB].
				fullJobName = String.format( "%06d/%s/%s", jobNumber++, user, jobName );		//$NON-NLS-1$
				javaHome = unsupportedJDK.getJavaHome();
				jvm = new IBMiActiveJVM( fullJobName, javaHome );
				jvms.add( jvm );
			}
		}
	}

	/**
	 * Counts JVMs per JDK using a map for the counts and a list that keeps each JDK once. It adds
	 * one severity line per JDK to details, PASSED or WARNING, and returns a message listing only
	 * the unsupported JDKs. For example, three JVMs on one JDK plus one JVM whose JDK is unknown
	 * yields a single entry with a count of 3.
	 */
	private ResultMessage checkActiveJVMs( SystemSession systemSession, EnhancedList< IBMiActiveJVM > jvms ) {
		if ( jvms.isEmpty() ) {
			// No active JVMs is no cause for alarm.
			return null;
		}
		HashMap< IBMiJavaDevelopmentKit, AtomicInteger > jvmMap = new HashMap<>();
		EnhancedList< IBMiJavaDevelopmentKit > jvmList = new EnhancedList<>();
		AtomicInteger atomic;
		for ( IBMiActiveJVM jvm : jvms ) {
			IBMiJavaDevelopmentKit jdk = jvm.getJDK();
			if ( jdk == null ) {
				// JVMs with an unknown JDK are skipped.
				continue;
			}
			atomic = jvmMap.get( jdk );
			// The first sighting of a JDK registers it in both the list and the map; later
			// sightings only increment its counter.
			if ( atomic == null ) {
				atomic = new AtomicInteger();
				jvmList.add( jdk );
				jvmMap.put( jdk, atomic );
			}
			atomic.incrementAndGet();
		}
		// If every JVM had an unknown JDK, no list is added to details and no message is built.
		if ( jvmList.isEmpty() ) {
			return null;
		}
		details.nextList( "HTML_TEXT_JVMS_CHECKED" );		//$NON-NLS-1$
		final IBMiVersion targetVersion = systemSession.getUpgradeTarget();
		ResultSeverity level;
		int jvmCount;
		boolean supported;
		String jvmTitle;
		// The field is shared and may hold text from an earlier call; without clearing it, old
		// items would leak into this message.
		builder.setLength( 0 );
		// Sort this list so the JDKs are listed in their natural order.
		jvmList.sort( null );
		for ( IBMiJavaDevelopmentKit jdk : jvmList ) {
			supported = jdk.isSupported( targetVersion );
			level = ( supported ? ResultSeverity.PASSED : ResultSeverity.WARNING );
			jvmCount = jvmMap.get( jdk ).intValue();
			jvmTitle = jdk.getDescription();
			information( "%-20s -> %d active JVMs", jvmTitle, jvmCount );	//$NON-NLS-1$
			details.addSeverityItem( "%s, %d active JVMs", level, jvmTitle, jvmCount );		//$NON-NLS-1$
			if ( !supported ) {
				builder.append( buildListItem( "%s, %d active JVMs", jvmTitle, jvmCount ) );	//$NON-NLS-1$
			}
		}
		// The builder is non-empty only when at least one counted JDK is unsupported on the
		// target.
		if ( builder.length() > 0 ) {
			String link = IBMiDocumentationURL.JVM_INFO_VIEW.toHTML( systemSession.getUpgradeSource() );
			return ResultMessageDefinition.JAVA_ACTIVE_JVM_UNSUPPORTED.buildMessage(
					this, builder.toString(), link );
		}
		return null;
	}

	/**
	 * An unset JAVA_HOME passes, a value that matches no known JDK is reported as unrecognized,
	 * and a known JDK is judged with isSupportedOption against the target.
	 */
	private ResultMessage checkJavaHome( SystemSession systemSession, String javaHome ) {
		details.nextList( "HTML_TEXT_ENVVARS_CHECKED" );	//$NON-NLS-1$
		if ( javaHome == null ) {
			// Not necessarily an error.
			details.addItem( "JAVA_HOME=[Not Set]", true );		//$NON-NLS-1$
			return null;
		}
		IBMiJavaDevelopmentKit jdk = IBMiJavaDevelopmentKit.lookupHome( javaHome );
		if ( jdk == null ) {
			details.addItem( "JAVA_HOME=%s (UNKNOWN)", false, javaHome );		//$NON-NLS-1$
			// Assume an unrecognized JAVA_HOME is bad.
			return ResultMessageDefinition.JAVA_HOME_UNRECOGNIZED.buildMessage( this, javaHome );
		}
		boolean supported = jdk.isSupportedOption( systemSession.getUpgradeTarget() );
		details.addItem( "JAVA_HOME=%s (%s)", supported, javaHome, jdk.getDescription() );		//$NON-NLS-1$
		if ( ! supported ) {
			return ResultMessageDefinition.JAVA_HOME_UNSUPPORTED.buildMessage( this, javaHome, jdk.getDescription() );
		}
		return null;
	}

	/**
	 * Starts a fresh details object, records every option with its support flag, and builds a
	 * message only if some option is unsupported. That message carries two HTML lists: the
	 * unsupported installed options, and every JDK supported on the target.
	 */
	private ResultMessage checkJavaOptions( SystemSession systemSession, EnhancedList< IBMiProductOption > options ) throws Exception {
		details = new SystemCheckDetails( "HTML_TEXT_JDKS_CHECKED" );		//$NON-NLS-1$
		// An empty option list still creates details with a placeholder item, because the later
		// checks write into details.
		if ( options.isEmpty() ) {
			details.addItem( "[No JDKs found]", true );		//$NON-NLS-1$
		}
		EnhancedList< IBMiProductOption > unsupportedOptions = new EnhancedList<>();
		final IBMiVersion upgradeTarget = systemSession.getUpgradeTarget();
		boolean supported;
		for ( IBMiProductOption option : options ) {
			supported = option.isSupported( upgradeTarget );
			details.addItem( option.getDescription(), supported );
			if ( !supported ) {
				unsupportedOptions.add( option );
			}
		}
		if ( unsupportedOptions.isEmpty() ) {
			return null;
		}
		// This local builder shadows the field and is reused for both lists.
		StringBuilder builder = new StringBuilder();
		unsupportedOptions.forEach((option) -> {
			builder.append( buildListItem( option.getDetailedDescriptionWithDrop() ) );
		});
		final String unsupportedJdks = builder.toString();
		// Cleared so the target's JDK list does not start with the unsupported items.
		builder.setLength( 0 );		
		IBMiJavaDevelopmentKit.getSupportedJDKs(upgradeTarget ).forEach(jdk -> {
			builder.append( buildListItem( jdk.getProductOption().getDetailedDescription() ) );
		});
		final String allJdks = builder.toString();
		return ResultMessageDefinition.JAVA_UNSUPPORTED_JDKS.buildMessage(
				this, upgradeTarget, unsupportedJdks, allJdks );
	}

	/**
	 * Options are looked up against the upgrade source release. Products with no match, non-Java
	 * products and base options are left out.
	 */
	private EnhancedList< IBMiProductOption > findJavaOptions( SystemSession systemSession ) throws Exception {
		EnhancedList< IBMiProductOption > results = new EnhancedList<>();
		EnhancedList< Product > products = systemSession.getInstalledProducts();
		final IBMiVersion sourceVersion = systemSession.getUpgradeSource();
		// Keep the installed Java product options that are not the base option.
		for ( Product product : products ) {
			IBMiProductOption option = IBMiProductOption.lookupOption( sourceVersion, product.getProductID(), product.getProductOption() );
			if ( option != null && option.isJavaProduct() && !option.isBase() ) {
				information( "Installed JDK: %s-%02d (%s)", option.getProductID(), option.getOption(), option.getDescription() );	//$NON-NLS-1$
				results.add( option );
			}
		}
		return results;
	}

	/**
	 * Only system-level variables are considered, and the first one named exactly JAVA_HOME wins.
	 * Null means no such variable exists.
	 */
	private String getJavaHome( SystemSession systemSession  ) throws Exception {
		EnhancedList< IBMiEnvironmentVariable > vars = systemSession.getEnvironmentVariables();
		for ( IBMiEnvironmentVariable var : vars ) {
			if ( !var.isSystem() ) {
				continue;
			}
			if ( var.getName().equals( "JAVA_HOME" ) ) {		//$NON-NLS-1$
				String value = var.getValue();
				information( "JAVA_HOME: %s", value );		//$NON-NLS-1$
				return value;
			}
		}
		information( "JAVA_HOME: [null]" );		//$NON-NLS-1$
		return null;
	}

	@Override
	public ResultMessage runCheckInternal( SystemSession systemSession ) throws Exception {
		// Resetting both fields stops a previous run's list text or details from carrying into
		// this one.
		builder = new StringBuilder();
		details = null;
		EnhancedList< IBMiProductOption > options = findJavaOptions( systemSession );
		String javaHome = getJavaHome( systemSession );
		EnhancedList< IBMiActiveJVM > jvms = systemSession.listActiveJVMs();
		// Must run first, because it creates details for the next two calls.
		checkJavaOptions( systemSession, options );
		checkJavaHome( systemSession, javaHome );
		checkActiveJVMs( systemSession, jvms );
		// With no Java options found, the details gathered above are not attached, even though
		// JAVA_HOME and the JVMs were recorded in them.
		if ( options.isEmpty() ) {
			// Nothing to check
			return null;
		}
		setDetails( details );
		return null;
	}

	@Override
	public void runDemonstration( SystemSession systemSession ) throws Exception {
		// The builder must be set here because checkActiveJVMs uses the field; details is created
		// later by checkJavaOptions.
		builder = new StringBuilder();
		final IBMiVersion upgradeSource = systemSession.getUpgradeSource();
		final IBMiVersion upgradeTarget = systemSession.getUpgradeTarget();
		String javaHome = null;
		// Generate a list of product options including version information.
		EnhancedList< IBMiProductOption > options = new EnhancedList<>();
		EnhancedList< IBMiJavaDevelopmentKit > jdks = IBMiJavaDevelopmentKit.getSupportedJDKs( upgradeSource );
		for ( IBMiJavaDevelopmentKit jdk : jdks ) {
			options.add( jdk.getProductOption() );
			if ( jdk.isSupported( upgradeTarget ) ) {
				continue;
			}
			// If the target supports every source JDK, javaHome stays null and checkJavaHome
			// records it as not set.
			if ( javaHome == null ) {
				// Use the first unsupported JDK's home so the
				// demonstration shows a problematic path.
				javaHome = jdk.getJavaHome();
			}
		}
		// Demo some active JVM's
		EnhancedList<IBMiActiveJVM> activeJVMs = new EnhancedList<>();
		// Without these fake JVMs, checkActiveJVMs would return at once on an empty list and show
		// nothing.
		addUnsupportedJVMs( systemSession, activeJVMs );
		checkJavaOptions( systemSession, options ); 
		checkJavaHome( systemSession, javaHome );
		checkActiveJVMs( systemSession, activeJVMs );
	}
}
