package com.ibm.upg.utils;

/**
 * Describes the content of a single message from a check result...
 * 
 */
@Copyright("Example Corp.")
public class OutputFileMessage
{
	private static final String DETAILS = HTMLElement.BOLD.start().toUpperCase() + "DETAILS:"; //$NON-NLS-1$
	private static final String RECOVERY = HTMLElement.BOLD.start().toUpperCase() + "RECOVERY:"; //$NON-NLS-1$

	private EnhancedList<String> message;
	private EnhancedList<String> details;
	private EnhancedList<String> recovery;

	private boolean founddetails;
	private boolean foundrecovery;

	/**
	 * Construct message content where the paragraph is complete (no state)
	 * @param message
	 * @param details
	 * @param recovery
	 */
	public OutputFileMessage(String message, String details, String recovery)
	{
		this();

		this.message.addIfNotNull(message);
		this.details.addIfNotNull(details);
		this.recovery.addIfNotNull(recovery);
	}

	/**
	 * Construct a message request while parsing message lines
	 */
	public OutputFileMessage()
	{
		message = new EnhancedList<String>();
		details = new EnhancedList<String>();
		recovery = new EnhancedList<String>();

		founddetails = false;
		foundrecovery = false;
	}

	/**
	 * Finish the message content state by cleaning up the items in each of the
	 * section lists...
	 */
	public void finishMessage()
	{
		OutputFileSystemCheckResult.cleanList(message);
		OutputFileSystemCheckResult.cleanList(details);
		OutputFileSystemCheckResult.cleanList(recovery);
	}

	/**
	 * return the details section (if any)
	 * @return message details
	 */
	public EnhancedList<String> getDetails()
	{
		return details;
	}

	/**
	 * Return the message text (if any)
	 * @return message content
	 */
	public EnhancedList<String> getMessageText()
	{
		return message;
	}

	/**
	 * return the recovery section (if any)
	 * @return message recovery
	 */
	public EnhancedList<String> getRecovery()
	{
		return recovery;
	}

	/**
	 * Load up the message reporting by parsing each HTML line stating message content
	 * @param line
	 */
	public void handleHTMLLine(String line)
	{
		if (line.length() == 0)
		{
			// Ignore empty lines
			return;
		}
		if (foundrecovery)
		{
			// In recovery section, so take every remaining line
			recovery.add(line);
		}
		else if (founddetails)
		{
			// Have message and details, find recovery...
			foundrecovery = findSection(line, RECOVERY, details);
		}
		else
		{
			// Haven't found details OR recovery yet, find details
			founddetails = findSection(line, DETAILS, message);
		}
	}

	/**
	 * Handle logic responsible for going through LIST of message lines, determining if a given message
	 * is the start of some section.  If the line has a section, this will add the start of the line
	 * to that section and return TRUE, else the line will FULLY be added to the list.
	 * @param line
	 * @param marker
	 * @param list
	 * @return true when the marker was found in the line
	 */
	private boolean findSection(String line, String marker, EnhancedList<String> list)
	{
		String searchline = line.toUpperCase();
		int index = searchline.indexOf(marker);
		if (index >= 0)
		{
			// Found marker, keep the text before it without trailing break tags
			line = line.substring(0, index);
			while (line.endsWith("<br>"))
			{
				line = line.substring(0, line.length() - "<br>".length());
			}
			line = line.trim();
			if (!line.isEmpty())
			{
				list.add(line);
			}
			return true;
		}
		else
		{
			// No marker, add the whole line
			list.add(line.trim());
		}
		return false;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();

		String messageline = message.size() > 0 ? message.get(0) : ""; //$NON-NLS-1$
		builder.append("MESSAGE:         " + messageline + "\n"); //$NON-NLS-1$
		for (int i = 1; i < message.size(); i++)
		{
			builder.append("                 " + message.get(i) + "\n"); //$NON-NLS-1$
		}

		String detailsline = details.size() > 0 ? details.get(0) : ""; //$NON-NLS-1$
		builder.append("DETAILS:         " + detailsline + "\n"); //$NON-NLS-1$
		for (int i = 1; i < details.size(); i++)
		{
			builder.append("                 " + details.get(i) + "\n"); //$NON-NLS-1$
		}

		String recoveryline = recovery.size() > 0 ? recovery.get(0) : ""; //$NON-NLS-1$
		builder.append("RECOVERY:        " + recoveryline + "\n"); //$NON-NLS-1$
		for (int i = 1; i < recovery.size(); i++)
		{
			builder.append("                 " + recovery.get(i) + "\n"); //$NON-NLS-1$
		}

		return builder.toString();
	}


}
