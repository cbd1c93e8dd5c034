package com.ibm.upg.utils;

import com.ibm.upg.checks.SystemCheckType;
import com.ibm.upg.json.JSONObject;

import java.io.File;

/**
 * This class is responsible for loading up the results candidates for display within the summary from the results directory
 * 
 */
@Copyright("Example Corp.")
public class OutputDirectorySystemTask
{
	private static final String PREFIX_CLOUD = "CLOUD-"; //$NON-NLS-1$
	private static final String PREFIX_HEALTH = "POST-"; //$NON-NLS-1$
	private static final String PREFIX_UPGRADE = "PRE-"; //$NON-NLS-1$

	private SystemCheckType checktype;
	private EnhancedList<OutputFileSystemCheckResult> results;

	/**
	 * Construct a collection task from the given directoy
	 * @param directory
	 */
	public OutputDirectorySystemTask(File directory)
	{
		results = new EnhancedList<OutputFileSystemCheckResult>();
		for (File checkfile : directory.listFiles())
		{
			if (checkfile.isDirectory())
			{
				// Skip subdirectories
				continue;
			}
			if (checkfile.getName().equalsIgnoreCase("allchecks.html"))
			{
				// Delete any old generations of this file
				checkfile.delete();
				continue;
			}

			String chkfname = checkfile.getName().toLowerCase();
			if (chkfname.startsWith("check"))
			{
				if (chkfname.endsWith(".json"))
				{
					EnhancedList<JSONObject> jsonlist = Utilities.loadJSONFile(checkfile);
					if (jsonlist != null)
					{
						OutputFileSystemCheckResult check = new OutputFileSystemCheckResult(checkfile, jsonlist.first());
						results.add(check);
					}
				}
				else
				{
					OutputFileSystemCheckResult check = OutputFileSystemCheckResult.loadCheckResultFile(checkfile);
					if (check != null && check.isValid())
					{
						results.add(check);
						String[] namepieces = chkfname.split("[.]");
						String fname = namepieces[0] + ".json";
						File jsonfile = new File(checkfile.getParentFile(), fname);
	
						if (ApplicationFileWriter.writeFile(jsonfile, check.toJSON().toString()) != null)
						{
							// When writing file to JSON, delete existing HTML version of the file 
							checkfile.delete();
						}
					}
				}
			}
		}

		checktype = getSystemCheckType(directory);

		// Sort the results by description so that the list of results are in the correct order.
		results.sort(OutputFileSystemCheckResult.COMPARE_DESCRIPTION);
	}

	/**
	 * Get the check type represented by this results.
	 * @return check type
	 */
	public SystemCheckType getCheckType()
	{
		return checktype;
	}

	/**
	 * Get list of results representing the check types for this task
	 * @return list of results
	 */
	public EnhancedList<OutputFileSystemCheckResult> getResults()
	{
		return results;
	}

	/**
	 * Return the system check type represented by the directory provided (if any)
	 * @param directory
	 * @return null when no valid check type represented in directory
	 */
	public final static SystemCheckType getSystemCheckType(File directory)
	{
		String name = directory.getName();
		int index = name.indexOf('-');
		if (index < 0)
		{
			return null;
		}
		switch (name.substring(0, index + 1))
		{
			case PREFIX_CLOUD:
				return SystemCheckType.CLOUD;
			case PREFIX_HEALTH:
				return SystemCheckType.HEALTH;
			case PREFIX_UPGRADE:
				return SystemCheckType.UPGRADE;
		}
		return null;
	}
}
