package com.ibm.upg.ui;

import com.ibm.upg.utils.Copyright;

import java.awt.GridBagConstraints;

/**
 * Custom class that extends {@code GridBagConstraints} to simplify the process
 * of configuring the layout constraints when building panels with a grid bag 
 * layout manager.
 * 
 * @category UI - This class is part of the "User Interface" component
 */
@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public class CustomGridBagConstraints extends GridBagConstraints
   {
   
	/**
	 * Sets the {@code anchor} constraint which identifies the region on the
	 * display where the component should be positioned.
	 * 
	 * @param anchor one of the anchor constants defined in
	 *        {@code GridBagConstraints}
	 * @return this updated instance
	 */
	public CustomGridBagConstraints setAnchor(int anchor)
	   {
	   this.anchor = anchor;
	   return this;
	   }
	
	
	/**
	 * Specifies how the component fills its display area when the area is
	 * larger than the component's requested size.
	 * 
	 * @param fill one of the fill constraints defined in 
	 *        {@code GridBagConstraints}
	 * @return this updated instance
	 */
	public CustomGridBagConstraints setFill(int fill)
	   {
	   this.fill = fill;
	   return this;
	   }
	
	
	/**
	 * Specifies the number of cells in a row the component's display area use.
	 * When the component is the last component in a row, use the 
	 * {@code REMAINDER} constant; use {@code RELATIVE} for the next to last
	 * component.
	 * 
	 * @param gridwidth number of cells in the row
	 * @return this updated instance
	 */
	public CustomGridBagConstraints setGridWidth(int gridwidth)
	   {
	   this.gridwidth = gridwidth;
	   return this;
	   }
	
	
	/**
	 * Specifies how to distribute extra horizontal space. This value must be 
	 * 0.0 or above. If all weights are zero, all extra horizontal space 
	 * appears between the grid of cells and the left and right edges of the
	 * container.
	 *  
	 * @param weightx a non-negative value for the relative weight
	 * @return this updated instance
	 */
	public CustomGridBagConstraints setWeightX(double weightx)
	   {
	   this.weightx = weightx;
	   return this;
	   }


	/**
	 * Specifies how to distribute extra vertical space. This value must be 
	 * 0.0 or above. Setting this value to a non-zero number enables the 
	 * component's row to receive extra vertical space. If all weights are
	 * zero, all extra vertical space appears between the grid of cells and
	 * the top and bottom edges of the container.
	 *
	 * @param weighty a non-negative value for the relative weight
	 * @return this updated instance
	 */
	public CustomGridBagConstraints setWeightY(double weighty)
	   {
	   this.weighty = weighty;
	   return this;
	   }
	
	}
