package com.ibm.upg.enums;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;

/**
 * <p>Title: IBMiUpgradePath</p>
 * <p>Description: Specifies an upgrade path as
 * a combination of a source release level and 
 * a target release level, together with attributes related 
 * to that specific upgrade path.  The purpose of this 
 * enumeration is to provide constraints on the paths that can be performed.  For instance:</p>
 * 
 * <ul>
 * 	  <li>The method isSupported() will return true if the path can be upgraded using the supported 
 *        IBM processes.  (This is a false positive for CURRENT_TO_FUTURE)</li> 
 *    <li>The method getUpgradePathsBoundary(IBMiVersion version) returns a list of the supported upgrade paths 
 *        whose source is earlier than the specified release and whose target is equal to or later than it.</li>
 *  	<li>This will be useful for planning.  It gets the basic constraints.</li>
 * </ul>
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public enum IBMiUpgradePath 
{

	/**
	 * Placeholder used when no valid upgrade path exists.
	 */
	NO_VALID_PATH (IBMiVersion.NONE,            IBMiVersion.NONE,      false,   0,     0), 

	/**
	 * Arguments are source, target, supported flag, minimum MB and preferred MB. A minimum of 0
	 * means no storage figures are defined for the path.
	 */
	V5R2M0_TO_V5R3M0(IBMiVersion.V5R2M0,        IBMiVersion.V5R3M0,     true, 768, 15000),
	V5R2M0_TO_V5R3M5(IBMiVersion.V5R2M0,        IBMiVersion.V5R3M5,     true, 3248, 20000),
	V5R2M0_TO_V5R4M0(IBMiVersion.V5R2M0,        IBMiVersion.V5R4M0,     true, 4565, 20000),
	V5R2M0_TO_V5R4M5(IBMiVersion.V5R2M0,        IBMiVersion.V5R4M5,     true, 4565, 20000),
	V5R2M0_TO_V6R1M0(IBMiVersion.V5R2M0,        IBMiVersion.V6R1M0,     false, 0, 0),
	V5R2M0_TO_V6R1M1(IBMiVersion.V5R2M0,        IBMiVersion.V6R1M1,     false, 0, 0),
	V5R2M0_TO_V7R1M0(IBMiVersion.V5R2M0,        IBMiVersion.V7R1M0,     false, 0, 0),
	V5R2M0_TO_V7R2M0(IBMiVersion.V5R2M0,        IBMiVersion.V7R2M0,     false, 0, 0),
	V5R2M0_TO_V7R3M0(IBMiVersion.V5R2M0,        IBMiVersion.V7R3M0,     false, 0, 0), 
	V5R2M0_TO_V7R4M0(IBMiVersion.V5R2M0,        IBMiVersion.V7R4M0,     false, 0, 0), 
	V5R2M0_TO_V7R5M0(IBMiVersion.V5R2M0,        IBMiVersion.V7R5M0,     false, 0, 0), 
	V5R2M0_TO_V7R6M0(IBMiVersion.V5R2M0,        IBMiVersion.V7R6M0,     false, 0, 0), 

	V5R3M0_TO_V5R3M5(IBMiVersion.V5R3M0,        IBMiVersion.V5R3M5,     true, 2660, 20000),
	V5R3M0_TO_V5R4M0(IBMiVersion.V5R3M0,        IBMiVersion.V5R4M0,     true, 3797, 20000),
	V5R3M0_TO_V5R4M5(IBMiVersion.V5R3M0,        IBMiVersion.V5R4M5,     true, 3797, 20000),
	V5R3M0_TO_V6R1M0(IBMiVersion.V5R3M0,        IBMiVersion.V6R1M0,     true, 4607, 20000),
	V5R3M0_TO_V6R1M1(IBMiVersion.V5R3M0,        IBMiVersion.V6R1M1,     true, 4607, 20000),
	V5R3M0_TO_V7R1M0(IBMiVersion.V5R3M0,        IBMiVersion.V7R1M0,     false, 0, 0),
	V5R3M0_TO_V7R2M0(IBMiVersion.V5R3M0,        IBMiVersion.V7R2M0,     false, 0, 0),
	V5R3M0_TO_V7R3M0(IBMiVersion.V5R3M0,        IBMiVersion.V7R3M0,     false, 0, 0), 
	V5R3M0_TO_V7R4M0(IBMiVersion.V5R3M0,        IBMiVersion.V7R4M0,     false, 0, 0), 
	V5R3M0_TO_V7R5M0(IBMiVersion.V5R3M0,        IBMiVersion.V7R5M0,     false, 0, 0), 
	V5R3M0_TO_V7R6M0(IBMiVersion.V5R3M0,        IBMiVersion.V7R6M0,     false, 0, 0), 

	V5R3M5_TO_V5R4M0(IBMiVersion.V5R3M5,        IBMiVersion.V5R4M0,     true, 1137, 20000),
	V5R3M5_TO_V5R4M5(IBMiVersion.V5R3M5,        IBMiVersion.V5R4M5,     true, 1137, 20000),
	V5R3M5_TO_V6R1M0(IBMiVersion.V5R3M5,        IBMiVersion.V6R1M0,     true, 1947, 20000),
	V5R3M5_TO_V6R1M1(IBMiVersion.V5R3M5,        IBMiVersion.V6R1M1,     true, 1947, 20000),
	V5R3M5_TO_V7R1M0(IBMiVersion.V5R3M5,        IBMiVersion.V7R1M0,     false, 0, 0),
	V5R3M5_TO_V7R2M0(IBMiVersion.V5R3M5,        IBMiVersion.V7R2M0,     false, 0, 0),
	V5R3M5_TO_V7R3M0(IBMiVersion.V5R3M5,        IBMiVersion.V7R3M0,     false, 0, 0), 
	V5R3M5_TO_V7R4M0(IBMiVersion.V5R3M5,        IBMiVersion.V7R4M0,     false, 0, 0), 
	V5R3M5_TO_V7R5M0(IBMiVersion.V5R3M5,        IBMiVersion.V7R5M0,     false, 0, 0), 
	V5R3M5_TO_V7R6M0(IBMiVersion.V5R3M5,        IBMiVersion.V7R6M0,     false, 0, 0), 


	/**
	 * A minimum of 1 MB, rather than 0, keeps the storage requirements counted as defined for this
	 * modification-only path.
	 */
	V5R4M0_TO_V5R4M5(IBMiVersion.V5R4M0,        IBMiVersion.V5R4M5,     true, 1, 10000),
	V5R4M0_TO_V6R1M0(IBMiVersion.V5R4M0,        IBMiVersion.V6R1M0,     true, 809, 20000),
	V5R4M0_TO_V6R1M1(IBMiVersion.V5R4M0,        IBMiVersion.V6R1M1,     true, 809, 20000),
	V5R4M0_TO_V7R1M0(IBMiVersion.V5R4M0,        IBMiVersion.V7R1M0,     true, 1619, 20000),
	V5R4M0_TO_V7R2M0(IBMiVersion.V5R4M0,        IBMiVersion.V7R2M0,     false, 0, 0),
	V5R4M0_TO_V7R3M0(IBMiVersion.V5R4M0,        IBMiVersion.V7R3M0,     false, 0, 0),
	V5R4M0_TO_V7R4M0(IBMiVersion.V5R4M0,        IBMiVersion.V7R4M0,     false, 0, 0),
	V5R4M0_TO_V7R5M0(IBMiVersion.V5R4M0,        IBMiVersion.V7R5M0,     false, 0, 0),
	V5R4M0_TO_V7R6M0(IBMiVersion.V5R4M0,        IBMiVersion.V7R6M0,     false, 0, 0),

	V5R4M5_TO_V6R1M0(IBMiVersion.V5R4M5,        IBMiVersion.V6R1M0,     true, 809, 20000),
	V5R4M5_TO_V6R1M1(IBMiVersion.V5R4M5,        IBMiVersion.V6R1M1,     true, 809, 20000),
	V5R4M5_TO_V7R1M0(IBMiVersion.V5R4M5,        IBMiVersion.V7R1M0,     true, 1619, 20000),
	V5R4M5_TO_V7R2M0(IBMiVersion.V5R4M5,        IBMiVersion.V7R2M0,     false, 4075, 30000),
	V5R4M5_TO_V7R3M0(IBMiVersion.V5R4M5,        IBMiVersion.V7R3M0,     false, 0, 0),
	V5R4M5_TO_V7R4M0(IBMiVersion.V5R4M5,        IBMiVersion.V7R4M0,     false, 0, 0),
	V5R4M5_TO_V7R5M0(IBMiVersion.V5R4M5,        IBMiVersion.V7R5M0,     false, 0, 0),
	V5R4M5_TO_V7R6M0(IBMiVersion.V5R4M5,        IBMiVersion.V7R6M0,     false, 0, 0),

	V6R1M0_TO_V6R1M1(IBMiVersion.V6R1M0,        IBMiVersion.V6R1M1,     true, 1, 10000),
	V6R1M0_TO_V7R1M0(IBMiVersion.V6R1M0,        IBMiVersion.V7R1M0,     true, 810, 20000),
	V6R1M0_TO_V7R2M0(IBMiVersion.V6R1M0,        IBMiVersion.V7R2M0,     true, 3266, 30000),
	V6R1M0_TO_V7R3M0(IBMiVersion.V6R1M0,        IBMiVersion.V7R3M0,     false, 0, 0),
	V6R1M0_TO_V7R4M0(IBMiVersion.V6R1M0,        IBMiVersion.V7R4M0,     false, 0, 0),
	V6R1M0_TO_V7R5M0(IBMiVersion.V6R1M0,        IBMiVersion.V7R5M0,     false, 0, 0),
	V6R1M0_TO_V7R6M0(IBMiVersion.V6R1M0,        IBMiVersion.V7R6M0,     false, 0, 0),

	V6R1M1_TO_V7R1M0(IBMiVersion.V6R1M1,        IBMiVersion.V7R1M0,     true, 810, 20000),
	V6R1M1_TO_V7R2M0(IBMiVersion.V6R1M1,        IBMiVersion.V7R2M0,     true, 3266, 30000),
	V6R1M1_TO_V7R3M0(IBMiVersion.V6R1M1,        IBMiVersion.V7R3M0,     false, 0, 0),
	V6R1M1_TO_V7R4M0(IBMiVersion.V6R1M1,        IBMiVersion.V7R4M0,     false, 0, 0),
	V6R1M1_TO_V7R5M0(IBMiVersion.V6R1M1,        IBMiVersion.V7R5M0,     false, 0, 0),
	V6R1M1_TO_V7R6M0(IBMiVersion.V6R1M1,        IBMiVersion.V7R6M0,     false, 0, 0),

	V7R1M0_TO_V7R2M0(IBMiVersion.V7R1M0,        IBMiVersion.V7R2M0,     true, 2457, 30000),
	V7R1M0_TO_V7R3M0(IBMiVersion.V7R1M0,        IBMiVersion.V7R3M0,     true, 1890, 25617),
	V7R1M0_TO_V7R4M0(IBMiVersion.V7R1M0,        IBMiVersion.V7R4M0,     false, 0, 0),
	V7R1M0_TO_V7R5M0(IBMiVersion.V7R1M0,        IBMiVersion.V7R5M0,     false, 0, 0),
	V7R1M0_TO_V7R6M0(IBMiVersion.V7R1M0,        IBMiVersion.V7R6M0,     false, 0, 0),

	V7R2M0_TO_V7R3M0(IBMiVersion.V7R2M0,        IBMiVersion.V7R3M0,     true, 1, 25617),
	V7R2M0_TO_V7R4M0(IBMiVersion.V7R2M0,        IBMiVersion.V7R4M0,     true, 1223, 30000),
	V7R2M0_TO_V7R5M0(IBMiVersion.V7R2M0,        IBMiVersion.V7R5M0,     false, 0, 0),
	V7R2M0_TO_V7R6M0(IBMiVersion.V7R2M0,        IBMiVersion.V7R6M0,     false, 0, 0),

	V7R3M0_TO_V7R4M0(IBMiVersion.V7R3M0,        IBMiVersion.V7R4M0,     true, 1790, 30000),
	V7R3M0_TO_V7R5M0(IBMiVersion.V7R3M0,        IBMiVersion.V7R5M0,     true, 3418, 35000),
	V7R3M0_TO_V7R6M0(IBMiVersion.V7R3M0,        IBMiVersion.V7R6M0,     false, 0, 0),

	V7R4M0_TO_V7R5M0(IBMiVersion.V7R4M0,        IBMiVersion.V7R5M0,     true, 1629, 35000),
	V7R4M0_TO_V7R6M0(IBMiVersion.V7R4M0,        IBMiVersion.V7R6M0,     true, 2106, 30000),

	V7R5M0_TO_V7R6M0(IBMiVersion.V7R5M0,        IBMiVersion.V7R6M0,     true, 478, 30000),

	/**
	 * Marked supported, so it appears in every supported-only list, including the list without
	 * modification-only paths, because "FUTURE" does not start with "V7R6". Its zero sizes mean no
	 * storage figures are given for it.
	 */
	CURRENT_TO_FUTURE(IBMiVersion.V7R6M0,       IBMiVersion.FUTURE,     true, 0, 0);

	/**
	 * Both caches are filled lazily by the synchronized builder methods. Each one is built on its
	 * first call and reused afterwards.
	 */
	private static EnhancedList<IBMiUpgradePath> ALLPATHS = null;
	private static EnhancedList<IBMiUpgradePath> ALLPATHS_NOMODS = null;

	private int minimumMB;
	private int preferredMB;
	private boolean supported;
	private IBMiVersion source;
	private IBMiVersion target;


	/**
	 * Creates an upgrade path based on source and target releases supported.
	 * <p>Constructor for IBMiUpgradePath</p> 
	 * @param source
	 * @param target
	 * @param supported
	 * @param minimumMB
	 * @param preferredMB
	 * 
	 */
	private IBMiUpgradePath(IBMiVersion source, IBMiVersion target, boolean supported, int minimumMB, int preferredMB)
	{
		this.source = source;
		this.target = target;
		this.supported = supported;

		this.minimumMB = minimumMB;
		this.preferredMB = preferredMB;
	}

	/**
	 * Returns the minimum disk drive space in megabytes to accommodate the
	 * upgrade along with some additional space.
	 * <p>getMinimumFreeDiskSpace</p>
	 * @return  int
	 * 
	 */
	public int getMinimumFreeDiskSpace()
	{
		return minimumMB;
	}

	/**
	 * Returns the preferred disk drive space in megabytes to accommodate the
	 * upgrade without having to change anything to the disk drives.
	 * <p>getPreferredFreeDiskSpace</p>
	 * @return  int
	 * 
	 */
	public int getPreferredFreeDiskSpace()
	{
		return preferredMB;
	}

	/**
	 * Gets the source release for this path.
	 * <p>getSourceRelease</p>
	 * @return  IBMiVersion
	 * 
	 */
	public IBMiVersion getSourceRelease()
	{
		return source;
	}

	/**
	 * Gets the target release for this path.
	 * <p>getTargetRelease</p>
	 * @return  IBMiVersion
	 * 
	 */
	public IBMiVersion getTargetRelease()
	{
		return target;
	}
	
	/**
	 * Indicates whether the disk storage requirements are defined in the enumeration for this upgrade path.
	 * <p>isStorageRequirementsDefined</p>
	 * @return  boolean
	 * 
	 */
	public boolean isStorageRequirementsDefined()
	{
		// This depends only on the minimum size, not on the supported flag. V5R4M5_TO_V7R2M0 is
		// unsupported but reports true (4075 MB). CURRENT_TO_FUTURE is supported but reports false
		// (0 MB).
		return minimumMB > 0;
	}


	/**
	 * Determines whether this upgrade path is considered a supported 'IBM' path.
	 * <p>isSupported</p>
	 * @return  boolean
	 * 
	 */
	public boolean isSupported()
	{
		return supported;
	}



	/* (non-Javadoc)
	 * @see java.lang.Enum#toString()
	 */
	@Override
	public String toString() {
		// The text is built from the release names, not the constant name. NO_VALID_PATH prints as
		// "NONE_TO_NONE" and CURRENT_TO_FUTURE prints as "V7R6M0_TO_FUTURE", so use name()
		// wherever the constant itself must be recovered.
		return String.format("%s_TO_%s", source.name(), target.name());
	}

	/**
	 * Gets a list of the all the upgrade paths which are represented here, listing the supported paths first and then the non-supported paths.
	 * <p>getAllUpgradePaths</p>
	 * @return  EnhancedList<IBMiUpgradePath>
	 * 
	 */
	public synchronized static EnhancedList<IBMiUpgradePath> getAllUpgradePaths() {
		// The list is built once and the same instance is handed to every caller, so any change a
		// caller makes to it is seen by all later callers.
		if (ALLPATHS != null) return ALLPATHS;
		
		ALLPATHS = new EnhancedList<IBMiUpgradePath>(); 
		// First, load the supported
		for (IBMiUpgradePath path : IBMiUpgradePath.values()) if (path.supported) ALLPATHS.add(path);
		// Now load the non-supported
		for (IBMiUpgradePath path : IBMiUpgradePath.values()) if (!path.supported) ALLPATHS.add(path);
		// Remove the invalid path
		ALLPATHS.remove(NO_VALID_PATH);
		return ALLPATHS;
	}

	/**
	 * Gets a list of the supported upgrade paths, leaving out the modification-only 
	 * paths (those whose source and target share the same version and release, e.g. V5R4M0_TO_V5R4M5).
	 * <p>getAllUpgradePathsExceptModOnly</p>
	 * @return  EnhancedList<IBMiUpgradePath>
	 */
	public synchronized static EnhancedList<IBMiUpgradePath> getAllUpgradePathsExceptModOnly() {
		// Like ALLPATHS, this is built once and shared by every caller. Entries follow declaration
		// order.
		if (ALLPATHS_NOMODS != null) return ALLPATHS_NOMODS;
		
		ALLPATHS_NOMODS = new EnhancedList<IBMiUpgradePath>(); 
		String rel;
		for (IBMiUpgradePath path : IBMiUpgradePath.values()) {
			if (!path.supported) continue;
			// The first four characters of the source name are its version and release, so
			// "V5R4M0" gives "V5R4", and a target such as "V5R4M5" that starts with it is treated
			// as modification-only and skipped. Only supported paths get this far, and all of
			// their source names are six characters long. For V7R2M0_TO_V7R3M0, the "V7R2" prefix
			// does not match, so that path is kept even though its minimum is 1 MB.
			rel = path.source.name().substring(0, 4);
			if (path.target.name().startsWith(rel)) continue; // Modification-only
			ALLPATHS_NOMODS.add(path);
		}
		return ALLPATHS_NOMODS;
	}

	/**
	 * Gets a list of supported upgrade paths that cross the specified release: the source is earlier
	 * than the release and the target is equal to or later than the release.
	 * <p>getUpgradePathsBoundary</p>
	 * @param boundaryRelease
	 * @return  EnhancedList<IBMiUpgradePath>
	 * 
	 */
	public static EnhancedList<IBMiUpgradePath> getUpgradePathsBoundary(IBMiVersion boundaryRelease) {
		EnhancedList<IBMiUpgradePath> paths = new EnhancedList<IBMiUpgradePath>();
		
		for (IBMiUpgradePath path : IBMiUpgradePath.values()) {
			if (!path.supported) continue; 
			// The source must be strictly earlier than the boundary and the target must not be
			// earlier than it. For boundary V7R3M0, V7R2M0_TO_V7R4M0 qualifies, but
			// V7R3M0_TO_V7R4M0 does not because its source equals the boundary. Unsupported paths
			// are never returned here.
			if (!path.source.equalOrLaterThan(boundaryRelease) && !path.target.earlierThan(boundaryRelease)) {
				paths.add(path);
			}
		}
		return paths;	
	}
	
	
	
	/**
	 * Gets a list of Upgrade paths which start with the specified source release.  If the source is not found, <code>NO_VALID_PATH</code>
	 * is returned in the list.
	 * <p>getUpgradePathsFrom</p>
	 * @param source
	 * @return  EnhancedList<IBMiUpgradePath>
	 * 
	 */
	public static EnhancedList<IBMiUpgradePath> getUpgradePathsFrom(IBMiVersion source) {
		EnhancedList<IBMiUpgradePath> found = new EnhancedList<IBMiUpgradePath>();
		for (IBMiUpgradePath path : IBMiUpgradePath.values()) if (path.source == source) found.add(path);
		// The fallback only applies when no entry has this source. Passing IBMiVersion.NONE
		// matches NO_VALID_PATH through the loop instead. The list also includes unsupported
		// paths, for example V7R5M0 gives only V7R5M0_TO_V7R6M0.
		if (found.isEmpty()) return new EnhancedList<IBMiUpgradePath>().addReturn(NO_VALID_PATH);
		return found;
	}

	
	/**
	 * Gets the upgrade paths whose source is the specified release or earlier.  If none match, 
	 * an empty list is returned.
	 * <p>getUpgradePathsFromSourceAndEarlier</p>
	 * @param source
	 * @return  EnhancedList<IBMiUpgradePath>
	 * 
	 */
	public static EnhancedList<IBMiUpgradePath> getUpgradePathsFromSourceAndEarlier(IBMiVersion source) {
		EnhancedList<IBMiUpgradePath> found = new EnhancedList<IBMiUpgradePath>();
		for (IBMiUpgradePath path : IBMiUpgradePath.values()) {
			// The supported flag is not checked here or in the three methods below, so unsupported
			// paths are returned as well.
			if (path.source.equalOrEarlierThan(source)) found.add(path);
		}
		return found;
	}

	/**
	 * Gets the upgrade paths whose source is the specified release or later.  If none match, 
	 * an empty list is returned.
	 * <p>getUpgradePathsFromSourceAndLater</p>
	 * @param source
	 * @return  EnhancedList<IBMiUpgradePath>
	 * 
	 */
	public static EnhancedList<IBMiUpgradePath> getUpgradePathsFromSourceAndLater(IBMiVersion source) {
		EnhancedList<IBMiUpgradePath> found = new EnhancedList<IBMiUpgradePath>();
		for (IBMiUpgradePath path : IBMiUpgradePath.values()) {
			if (path.source.equalOrLaterThan(source)) found.add(path);
		}
		return found;
	}


	/**
	 * Gets the upgrade paths whose target is the specified release or earlier.  If none match, 
	 * an empty list is returned.
	 * <p>getUpgradePathsToTargetAndBefore</p>
	 * @param target
	 * @return  EnhancedList<IBMiUpgradePath>
	 * 
	 */
	public static EnhancedList<IBMiUpgradePath> getUpgradePathsToTargetAndBefore(IBMiVersion target) {
		EnhancedList<IBMiUpgradePath> found = new EnhancedList<IBMiUpgradePath>();
		for (IBMiUpgradePath path : IBMiUpgradePath.values()) {
			if (path.target.equalOrEarlierThan(target)) found.add(path);
		}
		return found;
	}

	
	/**
	 * Gets a list of the upgrade paths whose target is the specified release or later.
	 * <p>getUpgradePathsToTargetAndLater</p>
	 * @param target
	 * @return  EnhancedList<IBMiUpgradePath>
	 * 
	 */
	public static EnhancedList<IBMiUpgradePath> getUpgradePathsToTargetAndLater(IBMiVersion target) {
		EnhancedList<IBMiUpgradePath> found = new EnhancedList<IBMiUpgradePath>();
		for (IBMiUpgradePath path : IBMiUpgradePath.values()) {
			if (path.target.equalOrLaterThan(target)) found.add(path);
		}
		return found;
	}

	
}
