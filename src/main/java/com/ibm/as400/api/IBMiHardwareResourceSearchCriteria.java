package com.ibm.as400.api;

import com.ibm.as400.api.enums.IBMiHardwareSearchKey;

import java.util.ArrayList;

/**
 * Maintains a list of criteria to match against when searching for hardware resources.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
class IBMiHardwareResourceSearchCriteria
{
	/**
	 * Internal class to maintain a single search criterion.
	 */
	private static class SearchCriterion {
		public final IBMiHardwareSearchKey key;
		public final Object value;

		/**
		 * Creates a single search criterion based on the unique key value pair.
		 * 
		 * @param key   The search key to use.
		 * @param value The value that the key should match with.
		 */
		public SearchCriterion(IBMiHardwareSearchKey key, Object value)
		{
			this.key = key;
			this.value = value;
		}
	}

	private ArrayList<SearchCriterion> criteria = new ArrayList<>();

	/**
	 * Builds the beginnings of the search criteria.
	 * 
	 * @param key   The search key to match against.
	 * @param value The exact value that the key should match with.
	 */
	public IBMiHardwareResourceSearchCriteria(IBMiHardwareSearchKey key, Object value)
	{
		addCriterion(key, value);
	}

	/**
	 * Adds the exact search criteria, matched to the key.
	 * <p>
	 * Note: The same key may be used more than once.
	 * 
	 * @param key The search key to match against.
	 * @param value The exact value that the key should match with.
	 * @return This {@link IBMiHardwareResourceSearchCriteria} object.
	 */
	public IBMiHardwareResourceSearchCriteria addCriterion(IBMiHardwareSearchKey key, Object value)
	{
		criteria.add(new SearchCriterion(key, value));
		return this;
	}

	/**
	 * Internal method to add the previously assembled hardware resource criteria to the search input structure.
	 * This method handles the adding of multiple search criteria.
	 * 
	 * @param builder The structure builder that the criteria will be added to.
	 * @throws Exception Thrown if an error occurs.
	 */
	void addToResourceCriteria(APIStructureBuilder builder) throws Exception
	{
		for (SearchCriterion criterion : criteria) {
			int length = criterion.key.getLength();
			builder.addInteger(12 + criterion.key.getLength());
			builder.addInteger(criterion.key.getKey());
			builder.addInteger(length);
			switch (criterion.key.getType()) {
				case 9: // String
					if (criterion.value == null) {
						APIUtilities.throwExceptionMRI("EXCEPTION_HARDWARE_SEARCH_TYPE", criterion.key.name(), "String", "[null]");
					}
					if (!(criterion.value instanceof String)) {
						APIUtilities.throwExceptionMRI("EXCEPTION_HARDWARE_SEARCH_TYPE", criterion.key.name(), "String", criterion.value.getClass().getSimpleName());
					}
					builder.addString(criterion.value.toString(), length);
					break;

				case 2: // Integer
					if (criterion.value == null) {
						APIUtilities.throwExceptionMRI("EXCEPTION_HARDWARE_SEARCH_TYPE", criterion.key.name(), "Integer", "[null]");
					}
					if (!(criterion.value instanceof Integer)) {
						APIUtilities.throwExceptionMRI("EXCEPTION_HARDWARE_SEARCH_TYPE", criterion.key.name(), "Integer", criterion.value.getClass().getSimpleName());
					}
					builder.addInteger((int) criterion.value);
					break;
			}
		}
	}

	/**
	 * Returns the number of criterion that make up this search.
	 * <p>
	 * Note: The count is based on how many times {@code addCriterion} was used,
	 * regardless of whether that criterion is for the same key, or multiple keys
	 * are used.
	 * 
	 * @return The total number of criterion.
	 */
	public int getCriterionCount()
	{
		return criteria.size();
	}
}
