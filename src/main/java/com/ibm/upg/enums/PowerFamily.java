package com.ibm.upg.enums;

import com.ibm.upg.utils.Copyright;

/**
 * <p>Title: PowerFamily</p>
 * <p>Description: Specifies different IBM power families. <br><br>
 * 
 *  This information is used when assessing the capacities of installations
 *  and upgrades.
 * </p>
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public enum PowerFamily
{
	PREPOWER4(3, 0.10d, 0.15d),
	POWER4(4, 0.10d, 0.15d),
	POWER5(5, 0.10d, 0.15d),
	POWER6(6, 0.10d, 0.15d),
	POWER7(7, 0.10d, 0.15d),
	POWER8(8, 0.10d, 0.15d),
	POWER9(9, 0.10d, 0.15d),
	POWER10(10, 0.10d, 0.15d),  
	POWER11(11, 0.10d, 0.15d); 
	
	private final double mincpu;
	private final double reccpu;
	private final int    level;
	
	/**
	 * Constructor for PowerFamily
	 * @param processorLevel
	 * @param minimumProcessingUnits
	 * @param recommendedProcessingUnits
	 */
	private PowerFamily(int processorLevel, double minimumProcessingUnits, double recommendedProcessingUnits)
	{
		this.level      = processorLevel;
		this.mincpu     = minimumProcessingUnits;
		this.reccpu     = recommendedProcessingUnits;
	}
	
	/**
	 * Gets the minimum number of processing units that the power architecture requires, as a double.
	 * <p>getMinimumProcessingUnits</p>
	 * @return  double
	 * 
	 */
	public double getMinimumProcessingUnits() {
		return mincpu;
	}

	/**
	 * Gets the processor level of the Power architecture.
	 * <p>getProcessorLevel</p>
	 * @return  int
	 * 
	 */
	public int getProcessorLevel() {
		return level;
	}

	/**
	 * Gets the recommended number of processing units that the power architecture requires, as a double.
	 * <p>getRecommendedProcessingUnits</p>
	 * @return  double
	 * 
	 */
	public double getRecommendedProcessingUnits() {
		return reccpu;
	}
	
	/**
	 * Returns the <b>most recent</b> PowerFamily defined inside here.
	 * <p>mostRecent</p>
	 * @return  PowerFamily
	 * 
	 */
	public static final PowerFamily mostRecent()
	{
		PowerFamily mrPow = null;
		for (PowerFamily powFam : PowerFamily.values()) mrPow = powFam;
		return mrPow;
	}
}
