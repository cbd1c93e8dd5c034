/*
 * Scans one system's result directory when the object is built. Each recognised check subdirectory
 * goes into a cloud, health or upgrade map keyed by release, and a QPRUVCONTENTS.html file is
 * parsed into a list of complete application objects. All loading runs from the constructor
 * through loadResults, so the getters only read state fixed once construction ends. The release
 * getters return each map's keys in descending natural order of IBMiVersion.
 */
package com.ibm.upg.utils;

import com.ibm.as400.api.enums.IBMiVersion;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

/**
 * This class is responsible for detecting all of the valid directories and data that represents
 * a single system's results.
 * 
 */
@Copyright("Example Corp.")
public class OutputDirectorySingleSystem
{
	private static final String PREFIX_ID = "id";
	private static final SimpleDateFormat ISO_TIMESTAMP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static final String TD_START = HTMLElement.TABLEDATA.start();
	private static final String TR_START = HTMLElement.TABLEROW.start();

	private HashMap<IBMiVersion, OutputDirectorySystemTask> cloudresults;
	private HashMap<IBMiVersion, OutputDirectorySystemTask> healthresults;
	private HashMap<IBMiVersion, OutputDirectorySystemTask> upgraderesults;

	private EnhancedList<ApplicationObject> pruvobjects;
	private String inventorytime;
	private String systemname;

	/**
	 * Construct a single system container from a directory of results (system name is directory name)
	 * @param directory
	 */
	public OutputDirectorySingleSystem(File directory)
	{
		cloudresults = new HashMap<IBMiVersion, OutputDirectorySystemTask>();
		healthresults = new HashMap<IBMiVersion, OutputDirectorySystemTask>();
		upgraderesults = new HashMap<IBMiVersion, OutputDirectorySystemTask>();

		pruvobjects = new EnhancedList<ApplicationObject>();

		inventorytime = ""; //$NON-NLS-1$

		systemname = directory.getName().toUpperCase();

		loadResults(directory);
	}

	public String getInventoryTime()
	{
		return inventorytime;
	}

	public EnhancedList<ApplicationObject> getApplicationObjects()
	{
		return pruvobjects;
	}

	/**
	 * Get the identifier to be used in HTML based on the system name for uniqueness
	 * @return identifier
	 */
	public String getHTMLIdentifier()
	{
		// The system name is already uppercased, so a directory "sys.a" gives "idsys_a": it is
		// lowercased, prefixed, and its periods are replaced.
		String htmlid = PREFIX_ID + systemname.toLowerCase();
		// Can't have periods, make them underscore
		htmlid = htmlid.replace('.', '_');
		return htmlid;
	}

	/**
	 * Get the system name being reported
	 * @return system name
	 */
	public String getSystemName()
	{
		return systemname;
	}

	public OutputDirectorySystemTask getCloudCheckDirectory(IBMiVersion release)
	{
		return cloudresults.get(release);
	}

	public EnhancedList<IBMiVersion> getCloudCheckReleases()
	{
		EnhancedList<IBMiVersion> list = new EnhancedList<IBMiVersion>();
		list.addAll(cloudresults.keySet());
		// Sorting and then reversing yields descending order; the health and upgrade release
		// getters do the same.
		Collections.sort(list);
		Collections.reverse(list);
		return list;
	}

	public OutputDirectorySystemTask getHealthCheckDirectory(IBMiVersion release)
	{
		return healthresults.get(release);
	}

	public EnhancedList<IBMiVersion> getHealthCheckReleases()
	{
		EnhancedList<IBMiVersion> list = new EnhancedList<IBMiVersion>();
		list.addAll(healthresults.keySet());
		Collections.sort(list);
		Collections.reverse(list);
		return list;
	}

	public OutputDirectorySystemTask getUpgradeCheckDirectory(IBMiVersion release)
	{
		return upgraderesults.get(release);
	}

	public EnhancedList<IBMiVersion> getUpgradeCheckReleases()
	{
		EnhancedList<IBMiVersion> list = new EnhancedList<IBMiVersion>();
		list.addAll(upgraderesults.keySet());
		Collections.sort(list);
		Collections.reverse(list);
		return list;
	}

	public boolean hasApplicationObjects()
	{
		return !pruvobjects.isEmpty();
	}

	/**
	 * Load in the QPRUVCONTENTS.html file (if existent) to get QPRUVDATA file status
	 * @param pruvcontentsfile
	 */
	private void loadApplicationContentsFile(File pruvcontentsfile)
	{
		// The inventory time is the file's last-modified time, not a value read from its contents.
		long filetime = pruvcontentsfile.lastModified();
		inventorytime = ISO_TIMESTAMP.format(new Date(filetime));

		ApplicationObject pruvdata = null;

		// Clearing means a second matching file (names compared ignoring case) replaces the
		// earlier rows instead of adding to them.
		pruvobjects.clear();

		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(pruvcontentsfile))))
		{
			String line = null;
			while ((line = reader.readLine()) != null)
			{
				line = line.trim();

				// Each row start closes the previous row, keeping it only if complete, and then
				// collects the following cells into a new object; cells seen before the first row
				// are dropped because pruvdata is still null.
				if (line.startsWith(TR_START))
				{
					if (pruvdata != null && pruvdata.isComplete())
					{
						pruvobjects.add(pruvdata);
					}
					pruvdata = new ApplicationObject();
				}
				else if (line.startsWith(TD_START))
				{
					// Drops the first four characters and everything from the last '<', so a line
					// such as "<td>ABC</td>" yields "ABC".
					line = line.substring(4);
					int index = line.lastIndexOf('<');
					if (index >= 0)
					{
						line = line.substring(0, index);
					}
					if (pruvdata != null)
					{
						pruvdata.addColumnValue(line);
					}
				}
			}
			// The last row has no following row start, so it is flushed here after the loop.
			if (pruvdata != null && pruvdata.isComplete())
			{
				pruvobjects.add(pruvdata);
			}
		}
		catch (Exception e)
		{
			// On any read or parse error, rows already added stay in the list and the inventory
			// time stays set.
			ApplicationLogger.exception(e);
		}
	}

	private void loadResults(File directory)
	{
		// The directory must exist and be readable: listFiles returns null otherwise and the loop
		// would throw from the constructor.
		File[] files = directory.listFiles();
		for (File file : files)
		{
			if (file.isDirectory())
			{
				loadSingleDirectory(file);
			}
			else if (file.getName().equalsIgnoreCase("QPRUVCONTENTS.html"))
			{
				loadApplicationContentsFile(file);
			}
		}
	}

	/**
	 * Load a single directory target folder for results
	 * @param systemdir
	 */
	private void loadSingleDirectory(File systemdir)
	{
		// Subdirectories that are not recognised as a check type are ignored.
		if (OutputDirectorySystemTask.getSystemCheckType(systemdir) == null)
		{
			return;
		}
		OutputDirectorySystemTask taskdir = new OutputDirectorySystemTask(systemdir);
		if (taskdir.getResults().isEmpty())
		{
			// No checks loaded from system task check directory
			return;
		}

		// The release key comes from the first result only. Another directory with the same
		// release replaces the earlier entry, in whatever order listFiles returned them.
		OutputFileSystemCheckResult check = taskdir.getResults().first();
		switch (taskdir.getCheckType())
		{
			case CLOUD:
				cloudresults.put(check.getCurrentRelease(), taskdir);
				break;
			case HEALTH:
				healthresults.put(check.getCurrentRelease(), taskdir);
				break;
			case UPGRADE:
				// Upgrade checks are keyed by the target release, while cloud and health checks
				// use the current release.
				upgraderesults.put(check.getTargetRelease(), taskdir);
				break;
		}
	}
}
