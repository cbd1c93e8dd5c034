package com.ibm.upg.utils;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.json.JSONArray;
import com.ibm.upg.json.JSONObject;
import com.ibm.upg.json.JSONValue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;

/**
 * Represents a single result file from a run of the PRUV utility. Instances are built either from
 * the HTML form of a result file or from its JSON form, and can be written back out as JSON.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class OutputFileSystemCheckResult
{
	//=======================================================================
	// CLASS AND INTERFACE METHODS
	//=======================================================================
	
	public static final Comparator <OutputFileSystemCheckResult> COMPARE_DESCRIPTION = (OutputFileSystemCheckResult a, OutputFileSystemCheckResult b) ->
	{
		// Throws NullPointerException if either description is null. Results from
		// loadCheckResultFile always have one, since isValid requires it.
		return a.getDescription().compareTo(b.getDescription());
	};
	
	//=======================================================================
	// ATTRIBUTES
	//=======================================================================

	// Source file and description information

	private File			file;
	private String			description;
	private String			purpose;
	
	// Information extracted from the file
	
	private EnhancedList<String> 			checkdetails = new EnhancedList<>();
	private EnhancedList<OutputFileMessage>	messages = new EnhancedList<>();
	// Defaults in case file does not contain field
	private IBMiVersion						currentvrm = IBMiVersion.UNKNOWN;
	/**
	 * An HTML file with no CHECK RESULTS line keeps this PASSED value.
	 */
	private ResultSeverity					severity = ResultSeverity.PASSED;
	private String							system = "";
	private IBMiVersion						targetvrm = IBMiVersion.UNKNOWN;
	private String							timestamp = "";
	private String							version = "N/A";
	
	// Information obtained during processing
	
	private OutputFileMessage				currentmessage = null;
	private boolean							founddetails = false;
	private boolean							foundmessages = false;
	private boolean							foundsummary = false;
	private boolean							indetaileddescription = false;
	
	//=======================================================================
	// CONSTANTS
	//=======================================================================

	private static final String BAD_CHECK_MARK      = "<span style=\"color:green\">?</span>";
	private static final String BAD_X_MARK          = "<span style=\"color:red\">?</span>";

	private static final String BOLD_END			= HTMLElement.BOLD.end();
	private static final String BOLD_START			= HTMLElement.BOLD.start();
	private static final String BREAK				= HTMLElement.BREAK.start();
	private static final String DIV_END				= HTMLElement.DIVISION.end();
	private static final String DIV_START			= HTMLElement.DIVISION.start();
	private static final String FONT_END			= HTMLElement.FONT.end();
	private static final String FONT_START          = "<font";
	private static final String H3_START			= "<h3>";
	private static final String HEAD_END 			= HTMLElement.HEAD.end();
	private static final String HEAD_START 			= HTMLElement.HEAD.start();
	private static final String LIST_END			= HTMLElement.LIST.end();
	private static final String LIST_START			= HTMLElement.LIST.start();
	private static final String LISTITEM_START		= HTMLElement.LISTITEM.start();
	private static final String MESSAGE_START		= HTMLElement.BOLD.start().toUpperCase() + "MESSAGE:" + HTMLElement.BOLD.end().toUpperCase();
	private static final String P_END				= HTMLElement.PARAGRAPH.end();
	private static final String P_START				= HTMLElement.PARAGRAPH.start();
	
	/** 
	 * Lines longer than this are split at the next space.
	 */
	private static final int LINE_THRESHOLD            = 120;
	
	//=======================================================================
	// METHODS
	//=======================================================================

	/**
	 * Constructor. Builds an instance from the JSON form of a check result.
	 * <br><br>
	 * @param file File the result belongs to.
	 * @param json Check result data in JSON format.
	 */
	public OutputFileSystemCheckResult(File file, JSONObject json)
	{
		this.file = file;
		currentvrm = IBMiVersion.lookupRelease(json.getValueAsString("currentvrm"));
		severity = ResultSeverity.lookup(json.getValueAsString("severity"));
		system = json.getValueAsString("system");
		timestamp = json.getValueAsString("timestamp");
		description = json.getValueAsString("title");
		purpose = json.getValueAsString("purpose");
		// toJSON writes the checklist as one newline-joined string. Reading it back therefore
		// yields a single entry rather than the original lines.
		this.checkdetails.addIfNotNull(json.getValueAsString("checklist"));
		// Only target release and version keep their defaults when the key is absent.
		var stg = json.getValueAsString("targetvrm");
		if (stg != null)
			this.targetvrm = IBMiVersion.lookupRelease(stg);
		stg = json.getValueAsString("version");
		if (stg != null)
			this.version = stg;
		// A "messages" value that is not an array, or an element that is not an object, throws
		// ClassCastException.
		JSONArray msgarray = (JSONArray) json.getValue("messages");
		if (msgarray != null)
			for (JSONValue value : msgarray)
			{
				JSONObject jmsg = (JSONObject)value;
				messages.add(new OutputFileMessage(jmsg.getValueAsString("msgtext"),jmsg.getValueAsString("msgdetail"),jmsg.getValueAsString("msgrecovery")));
			}
	}
	
	/**
	 * Constructor used while parsing an HTML result file. The remaining fields are filled in
	 * as the lines of the file are read.
	 * 
	 * @param file        File object from which file name can be derived.
	 * @param description Name of check performed.
	 */
	private OutputFileSystemCheckResult(File file, String description)
	{
		this.file = file;
		this.description = description;
	}
	
	/**
	 * Some of the records building up individual message details will overlap line breaks, etc. Fix that
	 * 
	 * @param lines Lines of text to fix.
	 */
	public static void cleanList(EnhancedList<String> lines)
	{
		EnhancedList<String> clean = new EnhancedList<>();
		// One input line may yield several output lines, so results are built in a new list. The
		// caller's list object is then refilled rather than replaced.
		for (String line : lines)
			cleanLine(clean,line);
		lines.clear();
		lines.addAll(clean);
		
		// Remove trailing breaks at the end of the list.
		
		while (BREAK.equals(lines.last()))
			lines.remove(lines.size() - 1);
		if ((!lines.isEmpty()) && lines.last().endsWith(BREAK))
		{
			String last = lines.remove(lines.size() - 1);
			while (last.endsWith(BREAK))
				last = last.substring(0,last.length() - 4);
			lines.add(last);
		}
	}

	private static String extractDescription(String line)
	{
		String word;
		// Accepts both "<!--name-->" and "<!name>". For example, "<!--Disk usage-->" and "<!Disk
		// usage>" both give "Disk usage". A line too short to strip, such as "<!", throws here,
		// and the load then returns null.
		if (line.startsWith("<!--"))
			word = line.substring(4);
		else
			word = line.substring(2);
		if (word.endsWith("-->"))
			word = word.substring(0,word.length() - 3);
		else
			word = word.substring(0,word.length() - 1);
		return word;
	}
	
	private ResultSeverity extractSeverity(String string)
	{
		if (string == null)
			return null;

		string = string.toUpperCase();
		// The tests run in this order, so text naming both FAILURE and another level counts as
		// FAILURE. Unmatched text yields null, which makes isValid reject the file.
		if (string.contains("FAILURE"))
			return ResultSeverity.FAILURE;
		else if (string.contains("ATTENTION"))
			return ResultSeverity.WARNING;
		else if (string.contains("INFORMATIONAL"))
			return ResultSeverity.INFORMATION;
		else if (string.contains("PASSED"))
			return ResultSeverity.PASSED;
		else 
			return null;
	}
	
	public EnhancedList<String> getCheckDetails()
	{
		// Returns the live list, so changes made by callers affect this result.
		return checkdetails;
	}
	
	/**
	 * Get names for table columns. This is given for you because the displayed version of the strings
	 * needs to match the column names used for getColumnValues(...).
	 * 
	 * @return Names of columns in a table displaying all of the files' contents. 
	 */
	public Object[] getColumnNames()
	{
		// Both this method and getColumnValues branch on the same test. The version and target
		// release columns exist only when a target release is known, giving seven columns instead
		// of five. Change both methods together.
		if (targetvrm != IBMiVersion.UNKNOWN)
			return new Object[] {MRI.get("HTML_COLUMN_DESCRIPTION"), 
					          MRI.get("HTML_COLUMN_TIMESTAMP"), 
					          MRI.get("HTML_HEADER_PRUV_VERSION"), 
					          MRI.get("HTML_COLUMN_SYSTEM"), 
						      MRI.get("HTML_COLUMN_CURRENT"), 
						      MRI.get("HTML_COLUMN_TARGET"), 
					          MRI.get("HTML_COLUMN_RESULTS")};
	
		return new Object[] {MRI.get("HTML_COLUMN_DESCRIPTION"), 
				             MRI.get("HTML_COLUMN_TIMESTAMP"), 
				             MRI.get("HTML_COLUMN_SYSTEM"), 
					         MRI.get("HTML_COLUMN_CURRENT"), 
					         MRI.get("HTML_COLUMN_RESULTS")};
	}
	
	/**
	 * Get values for table rows. Values must have element for each one of column names and in the same
	 * order as those names.
	 * 
	 * @return Row of data to display, one element per table column.
	 */
	public Object[] getColumnValues()
	{
		if (targetvrm != IBMiVersion.UNKNOWN)
			return new Object[] {HTMLDocument.buildPageLink(getHTMLID(), description), 
					             timestamp, 
					             version, 
					             system, 
					             currentvrm, 
					             targetvrm,
					             severity};
		else
			return new Object[] {HTMLDocument.buildPageLink(getHTMLID(), description),
			                     timestamp,
			                     system,
			                     currentvrm,
			                     severity};
	}
	
	public IBMiVersion getCurrentRelease()
	{
		return currentvrm;
	}
	
	/**
	 * Returns name of check, suitable for display as title.
	 * 
	 * @return Name of check.
	 */
	public String getDescription()
	{
		return description;
	}

	public String getDetailedDescription()
	{
		return purpose;
	}

	/**
	 * HTML elements labelled with IDs allows links inside of pages to other places in those pages.
	 * The ID is built from the file's base name, the system name and the target release, in lower case.
	 * 
	 * @return ID for links within the page.
	 */
	public String getHTMLID()
	{
		// File name without extension.
		String shortname = file.getName().split("[.]")[0];
		// Only the text before the first dot of the file name is used; for example, "chk.v2.html"
		// gives "chk". Files that differ only after the first dot, with the same system and target
		// release, produce the same ID.
		return String.format("%s%s%s", shortname, system, targetvrm.name()).toLowerCase();
	}

	public EnhancedList<OutputFileMessage> getMessages()
	{
		// Returns the live list, so changes made by callers affect this result.
		return messages;
	}
	
	public ResultSeverity getSeverity()
	{
		return severity;
	}
	
	public File getSourceFile()
	{
		return file;
	}
	
	public String getSystem()
	{
		return system;
	}
	
	public IBMiVersion getTargetRelease()
	{
		return targetvrm;
	}
	
	public String getTimestamp()
	{
		return timestamp;
	}
	
	public boolean isValid()
	{
		// Only description, purpose and severity are required. System, timestamp and releases may
		// keep their defaults.
		if (description == null)
			return false;
		if (purpose == null)
			return false;
		if (severity == null)
			return false;
		
		return true;
	}
	
	/**
	 * Cleans one line of detail text: replaces broken check and X marks, strips font and paragraph
	 * tags, then splits the result into display lines and adds them to the list.
	 * 
	 * @param list List for storing results.
	 * @param line Line to clean.
	 */
	private static void cleanLine(EnhancedList<String> list, String line)
	{
		if (line.contains(BAD_CHECK_MARK))
			line = line.replace(BAD_CHECK_MARK, "<span style=\"color:#24a148\">\u2714</span>");  // #24a148 = green; \u2714 = HEAVY CHECK MARK
		if (line.contains(BAD_X_MARK))
			line = line.replace(BAD_X_MARK, "<span style=\"color:#da1e28\">\u2717</span>");  // #da1e28 = red; \u2717 = BALLOT X
				
		// Strip opening font tags.
		
		while (line.contains(FONT_START))
		{
			// A font start tag with no closing '>' ends the loop. Otherwise the tag would stay in
			// the line and the loop would never finish. replace removes every copy of the found
			// tag at once.
			int index1 = line.indexOf(FONT_START);
			int index2 = line.indexOf('>',index1);
			if (index2 < 0)
				break;
			line = line.replace(line.substring(index1,index2+ 1),"");
		}
		
		line = line.replace(FONT_END, "");
		
		// Strip paragraph tags.
		
		line = line.replace(P_START, "");
		line = line.replace(P_END, "");
		splitAndAddLine(list,line);
	}

	/**
	 * Collects the description of the check from the lines before the summary section.
	 * 
	 * @param string Next line in the HTML file. 
	 */
	private void handleDescriptionLine(String string)
	{
		// A bare paragraph start opens a multi-line purpose whose lines are joined with single
		// spaces. The line containing the paragraph end closes it, and that line's own text is
		// dropped. A paragraph opened and closed on one line fills purpose only if it is still
		// unset.
		if (indetaileddescription)
		{
			if (string.contains(P_END))
				indetaileddescription = false;
			else if (purpose == null)
				purpose = string;
			else
				purpose += ' ' + string;
		}
		else if (string.equals(P_START))
			indetaileddescription = true;
		else if ((purpose == null) && (string.contains(P_START)))
		{
			purpose = string.substring(string.indexOf(P_START) + P_START.length());
			int index = purpose.indexOf(P_END);
			// Unless a paragraph end follows with text before it, everything after the start tag
			// is kept as the purpose and the line is logged.
			if (index > 0)
				purpose = purpose.substring(0,index);
			else
				ApplicationLogger.instanceInformation(this, "Incomplete header: " + string);
		}
		else
			ApplicationLogger.instanceInformation(this, "Unhandled header: " + string);
	}
	
	/**
	 * Ignore the overall structure of the HTML file and instead grab the information we want along the
	 * way. Section headers switch which handler receives the following lines.
	 * 
	 * @param line Line of HTML to digest.
	 */
	private void handleHTMLLine(String line)
	{
		// Section flags are only ever set, never cleared, and are tested in the order messages,
		// details, summary. Once the messages header has been seen, every later non-header line
		// goes to the messages, even if a details header follows. Lines arrive already trimmed
		// from loadCheckResultFile.
		if (line.trim().isEmpty())
		{
			// Deliberate
		}
		else if (line.startsWith(H3_START))
		{
			line = line.toUpperCase();
			if (line.contains("CHECK SUMMARY:"))
				foundsummary = true;
			else if (line.contains("MESSAGES:"))
				foundmessages = true;
			else if (line.contains("DETAILS:"))
				founddetails = true;
			else
				ApplicationLogger.instanceInformation(this, "Unhandled section: " + line);
		}
		else if (foundmessages)
			handleMessageLine(line);
		else if (founddetails)
			checkdetails.add(line);
		else if (foundsummary)
			handleSummaryLine(line);
		else
			handleDescriptionLine(line);
	}

	private void handleMessageLine(String line)
	{
		// Division wrappers are structural only. A line containing the bold MESSAGE: label, in any
		// case, starts a new message. Lines before the first label have no message to go to and
		// are logged.
		if (line.equals(DIV_START))
		{
			// Deliberate
		}
		else if (line.equals(DIV_END))
		{
			// Deliberate
		}
		else if (line.toUpperCase().contains(MESSAGE_START))
			currentmessage = messages.addGet(new OutputFileMessage());
		else if (currentmessage != null)
			currentmessage.handleHTMLLine(line);
		else
			ApplicationLogger.instanceInformation(this, "Unknown messages line: " + line);
	}

	/**
	 * Parses a line shaped as BOLD_START, name, BOLD_END, value, optional BREAK. For example, a
	 * bolded "System:" followed by " sys1" gives the name "SYSTEM:" and sets system to "SYS1".
	 * handleHTMLLine ignores the return value; returning lets each rejection log and exit in one
	 * step.
	 */
	private String handleSummaryLine(String line)
	{
		// SKIP BARE PARAGRAPH TAGS.
		
		if (line.trim().equals(P_START))
		{
			// Deliberate
		}
		else if (line.trim().equals(P_END))
		{
			// Deliberate
		}
		else
		{
			// DIG OUT BOLD TAGGED ATTRIBUTES
			
			int index1 = line.indexOf(BOLD_START);
			if (index1 < 0)
				return ApplicationLogger.instanceInformation(this, "Unhandled summary line: " + line);
			index1 += BOLD_START.length();
			int index2 = line.indexOf(BOLD_END,index1);
			// index1 is already past the start tag, so index2 is either -1 or at least index1.
			// This test therefore catches only a missing end tag; an empty name falls through to
			// the default case.
			if (index2 <= 0)
				return ApplicationLogger.instanceInformation(this, "Malformed attribute: " + line);
		
			String name = line.substring(index1, index2);
			name = name.trim();
			name = name.toUpperCase();
			String option = line.substring(index2 + BOLD_END.length());
			option = option.trim();
			if (option.endsWith(BREAK))
				option = option.substring(0, option.length() - BREAK.length());

			switch (name)
			{
				case "CHECK RESULTS:":
					severity = extractSeverity(option);
					break;
					
				case "CURRENT RELEASE:":
					currentvrm = IBMiVersion.lookupRelease(option);
					break;
					
				case "PERFORMED ON:":
					timestamp = option;
					break;
					
				// Severity comes only from the CHECK RESULTS line.
				case "SEVERITY:":
					// Ignored.
					break;
					
				case "SYSTEM:":
					system = option.toUpperCase();
					break;
					
				case "TARGET RELEASE:":
					targetvrm = IBMiVersion.lookupRelease(option);
					break;
			
				default:
					return ApplicationLogger.instanceInformation(this, "Unknown attribute: " + name + "|" + option);
			}
		}
		
		return null;
	}
	
	private static String listToParagraph(List<String> list)
	{
		// Joins with newlines and no trailing newline: ["a","b"] gives "a\nb". Null or empty input
		// gives "".
		if ((list == null) || list.isEmpty())
			return "";
		int size = list.size();
		if (size == 1)
			return list.get(0);
		StringBuilder full = new StringBuilder();
		for (int i = 0; i < size; i++)
		{
			full.append(list.get(i));
			if (i < (size - 1))
				full.append('\n');
		}
		return full.toString();
	}
	
	//=======================================================================
	// STATIC METHODS
	//=======================================================================
	
	/**
	 * Load a check result file into this data model.
	 * 
	 * @param file File from which data results.
	 * 
	 * @return Reference to wrapper for file data, or <i>null</i> if the file could not be read or is incomplete. 
	 */
	public static OutputFileSystemCheckResult loadCheckResultFile(File file) 
	{
		// The file is parsed line by line rather than with an HTML parser.

		OutputFileSystemCheckResult result = null;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file),StandardCharsets.UTF_8)))
		{
			boolean			inheadsection = false;
			String			line;
			
			while ((line = reader.readLine()) != null)
			{
				line = line.trim();

				// SKIP THE HEAD SECTION
				
				if ((!inheadsection) || line.contains(HEAD_END))
				{
					// Branch order matters here. The doctype test must stay ahead of the "<!"
					// test, because "<!DOCTYPE" also starts with "<!". A line containing HEAD_END
					// inside the head only ends the head, and a one-line head is dropped whole. In
					// both cases the rest of that line is not parsed.
					if (inheadsection)
						inheadsection = false;
					
					else if (line.startsWith(HEAD_START))
					{
						if (!line.contains(HEAD_END))
							inheadsection = true;
					}
					// IGNORE THE DOCUMENT SHELL
					else if (line.startsWith("<!DOCTYPE") || line.startsWith("<html") || line.startsWith("</html>"))
					{
						// Deliberate
					}
					else if (line.startsWith("<h2>"))
					{
						// Deliberate
					}
					// BUILD INFORMATION ABOUT CHECK PERFORMED
					else if (line.startsWith("<!"))
					{
						// Only the first comment-style line names the check, and later ones are
						// ignored. Lines that come before it are logged and dropped.
						if (result == null)
							result = new OutputFileSystemCheckResult(file, extractDescription(line));
					}
					// DRIVE THE PARSING ONCE THE HOUSEKEEPING IS DONE
					else if (result != null)
						result.handleHTMLLine(line);
					else
						ApplicationLogger.staticInformation(OutputFileSystemCheckResult.class, "Unrecognized start of file line: " + line);
				}
			}
		}
		catch (Exception e)
		{
			// Any exception while reading or parsing, including index errors from malformed lines,
			// yields null rather than a partial result.
			ApplicationLogger.exception(e);
			return null;
		}
		
		// Detail cleanup and message finishing apply only to results loaded from HTML. The JSON
		// constructor takes its text as stored.
		if (result == null)
			return null;
		cleanList(result.checkdetails);
		for (OutputFileMessage omsg : result.messages)
			omsg.finishMessage();
		
		if ((result != null) && result.isValid())
			return result;
		
		return null;
	}

	private static void splitAndAddLine(EnhancedList<String> list, String string)
	{
		// DON'T ADD EMPTY LINES. THEY ARE JUST NOISE.
		
		if (string.isEmpty())
			return;
		
		EnhancedList<String> ostrings = new EnhancedList<>();
		splitLineByTag(ostrings,string,BREAK,true);
		// splitLinesByTag clears its output list before reading its input, so each pass reads from
		// a copy. Passing ostrings as both arguments would read an already emptied list.
		splitLinesByTag(ostrings,ostrings.copy(),LIST_START,false);
		splitLinesByTag(ostrings,ostrings.copy(),LISTITEM_START,false);
		splitLinesByTag(ostrings,ostrings.copy(),LIST_END,false);
		splitLinesByLength(ostrings,ostrings.copy());
		list.addAll(ostrings);
	}
	
	/**
	 * Break long lines into chunks, splitting at the first space at or after the line threshold.
	 * 
	 * @param olines Place to store results.
	 * @param ilines Strings to break out.
	 */
	private static void splitLinesByLength(EnhancedList<String> olines, EnhancedList<String> ilines)
	{
		olines.clear();
		for (String line : ilines)
		{
			// A line is cut at the first space at or after index 120; the space is dropped and the
			// rest trimmed. For example, a 300-character line with spaces only at 125 and 250
			// gives pieces of 125, 124 and 49 characters. With no such space, the remainder is
			// kept whole however long it is. A line of exactly 120 characters is not split.
			while (line.length() > LINE_THRESHOLD)
			{
				int length = line.indexOf(' ', LINE_THRESHOLD);
				if (length > 0)
				{
					olines.add(line.substring(0, length));
					line = line.substring(length + 1).trim();
				}
				else
				{
					olines.add(line);
					line = "";
				}
			}
			if (line.length() > 0)
				olines.add(line);
		}
	}
	
	private static void splitLinesByTag(EnhancedList<String> olines, EnhancedList<String> ilines, String tag, boolean keeptag)
	{
		olines.clear();
		ilines.forEach((string) -> 
		{
			splitLineByTag(olines, string, tag, keeptag);
		});
	}
	
	/** 
	 * Break a string into smaller strings at each occurrence of a tag after the first character.
	 * 
	 * @param list   List to which to add new strings.
	 * @param string String to break out.
	 * @param tag    Tag to split at.
	 * @param keeptag <i>true</i> keep the tag at the end of the preceding part; <i>false</i> keep the tag at the start of the following part.
	 */
	private static void splitLineByTag(EnhancedList<String> list, String string, String tag, boolean keeptag)
	{
		if ((list == null) || (string == null) || (tag == null))
			return;
		// Searching from index 1 means a tag at the very start never produces an empty leading
		// piece. With tag "<li>" and keeptag false, "x<li>y<li>z" gives "x", "<li>y", "<li>z".
		// With tag "<br>" and keeptag true, "a<br>b<br>" gives "a<br>", "b<br>".
		int index = string.indexOf(tag,1);
		while (index > 0)
		{
			// Get index and move past it
			if (!keeptag)
			{
				list.add(string.substring(0,index));
				string = string.substring(index);
				index = string.indexOf(tag,1);
			}
			else
			{
				// A tag that ends the string stays attached instead of splitting off an empty
				// final piece.
				if ((index + tag.length()) < string.length())
				{
					list.add(string.substring(0,index + tag.length()));
					string = string.substring(index + tag.length());
					index = string.indexOf(tag,1);
				}
				else
					break;
			}
		}
		
		// The remainder is always added, so input without the tag comes back as one element.
		list.add(string);
	}
	
	public JSONObject toJSON()
	{
		JSONObject object = new JSONObject();
		if (currentvrm != null)
			object.putValue("currentvrm",currentvrm.name());
		if (targetvrm != null)
			object.putValue("targetvrm",targetvrm.name());
		if (severity != null)
			object.putValue("severity",severity.name());
		if (system != null)
			object.putValue("system",system);
		if (timestamp != null)
			object.putValue("timestamp",timestamp);
		if (description != null)
			object.putValue("title",description);
		if (purpose != null)
			object.putValue("purpose",purpose);
		if (version != null)
			object.putValue("version",version);
		if (!checkdetails.isEmpty())
			object.putValue("checklist",listToParagraph(checkdetails));
		
		// The messages array is always written, even when there are no messages.
		JSONArray marray = object.putValue("messages", new JSONArray());
		for (OutputFileMessage omsg : messages)
		{
			JSONObject omsgobj = marray.addValue(new JSONObject());
			omsgobj.putValue("msgtext",listToParagraph(omsg.getMessageText()));
			omsgobj.putValue("msgdetail", listToParagraph(omsg.getDetails()));
			omsgobj.putValue("msgrecovery", listToParagraph(omsg.getRecovery()));
		}
		
		return object;		
	}
	
	@Override
	public String toString()
	{
		StringBuilder full = new StringBuilder();
		full.append("========================================================\n");
		full.append("FILE:     " + file.getAbsolutePath() + "\n");
		full.append("CHECK:    " + description + "\n");
		full.append("ABSTRACT: " + purpose + "\n");
		full.append("--------------------------------------------------------\n");
		full.append("SYSTEM:          " + system + "\n");
		full.append("TIME RUN:        " + timestamp + "\n");
		full.append("CURRENT RELEASE: " + currentvrm + "\n");
		full.append("TARGET RELEASE:  " + targetvrm + "\n");
		full.append("RESULT:          " + severity + "\n");
		if (!checkdetails.isEmpty())
		{
			full.append("--------------------------------------------------------\n");
			full.append("DETAILS:         " + checkdetails.get(0) + "\n");
			for (int i = 1; i < checkdetails.size(); i++)
				full.append("                 " + checkdetails.get(i) + "\n");
		}
		
		for (OutputFileMessage message : messages)
		{
			full.append("--------------------------------------------------------\n");
			full.append(message.toString());
		}
		
		full.append("========================================================\n");
		return full.toString();
	}
}
