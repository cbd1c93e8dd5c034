package com.ibm.as400.api;

import com.ibm.as400.api.enums.IBMiHardwareSearchKey;

import java.util.ArrayList;

/**
 * Internal class to help with searching hardware resources based on a set of
 * search criteria.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
class IBMiHardwareResourceSearch
{
	private final static String ID_MATERIALIZE_FAILED = "CPF0B46";

	/**
	 * Internal method to build the input search criteria based on the
	 * handle and the characteristics of the criteria to be searched for.
	 * 
	 * @param system The system used to build the structure.
	 * @param handle The API handle to include in the criteria.
	 * @param criteria The criteria to filter against.
	 * @return The input parameter containing the search criteria.
	 * @throws Exception Thrown if an error occurs.
	 */
	private static byte[] buildResourceCriteria(APISystem system, APIHandle handle, IBMiHardwareResourceSearchCriteria criteria) throws Exception
	{
		APIStructureBuilder builder = system.createStructureBuilder();
		
		builder.addInteger(0);
		builder.addInteger(36);
		builder.addInteger(criteria.getCriterionCount());
		builder.addBytes(handle.getHandle());
		builder.addInteger(1);
		builder.addInteger(1);
		criteria.addToResourceCriteria(builder);

		return builder.getStructure(0);
	}

	/**
	 * Returns a list of hardware resources that match the search key and value.
	 * 
	 * @param system Reference to the system.
	 * @param key The hardware resource search key.
	 * @param value The value to search for.
	 * @return The list of hardware resources that match the search criteria.
	 * @throws Exception Thrown if an error occurs.
	 */
	static ArrayList<String> searchForHardware(APISystem system, IBMiHardwareSearchKey key, Object value) throws Exception
	{
		return searchForHardware(system, new IBMiHardwareResourceSearchCriteria(key, value));
	}
	
	/**
	 * Returns a list of hardware resources that matches the supplied criteria.
	 * 
	 * @param system Reference to the system.
	 * @param criteria The hardware resource search criteria.
	 * @return The list of hardware resources that match the search criteria.
	 * @throws Exception Thrown if an error occurs.
	 */
	static ArrayList<String> searchForHardware(APISystem system, IBMiHardwareResourceSearchCriteria criteria) throws Exception
	{
		ArrayList<String> results = new ArrayList<>();
		APIHandle handle = system.createAPIHandle();

		APIProgram program = system.createAPIProgram(API.SEARCH_HARDWARE_RESOURCE_ENTRY);
		byte[] criteriaData = buildResourceCriteria(system, handle, criteria);
		program.addOutputParameter(32);
		program.addInputParameter(buildResourceCriteria(system, handle, criteria));
		program.addErrorParameter();
		while (program.run()) {
			results.add(system.createStructureReader(program.getOutputData(0)).setTrimStrings(true).getString(32));
			if (results.size() == 1) {
				// After the first result, set the last header field to 2 for the following calls.
				criteriaData[32] = 0;
				criteriaData[33] = 0;
				criteriaData[34] = 0;
				criteriaData[35] = 2;
				program.updateInputParameter(1, criteriaData);
			}
		}
		system.deleteAPIHandle(handle);
		
		program.checkExpectedMessage(ID_MATERIALIZE_FAILED);
		return results;
	}
}
