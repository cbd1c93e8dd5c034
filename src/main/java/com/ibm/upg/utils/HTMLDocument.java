/*
 * Builds HTML text for system check results, history collection results, a table of QPRUV contents
 * and a multi-system results page by appending to one StringBuilder. While it writes, it tracks
 * the indent depth and whether output currently sits at the start of a line. Each static document*
 * method creates an instance, calls beginDocument with one of the option presets, writes content
 * through instance methods that return this for chaining, and finishes with endDocument before
 * reading toString. Paired calls such as openElement/closeElement, beginBubble/endBubble,
 * beginPanel/endPanel and beginSection/endSection must nest in matching order, because indent
 * depth and closing tags follow the calls rather than a parsed tree. Class attributes for CSS
 * rules are written only when the chosen options enable CSS rules.
 */
package com.ibm.upg.utils;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.HistoryCollector;
import com.ibm.upg.checks.HistoryCollectorResult;
import com.ibm.upg.checks.SystemCheck;
import com.ibm.upg.checks.SystemCheckResult;
import com.ibm.upg.checks.SystemCheckType;
import com.ibm.upg.checks.TaskResult;
import com.ibm.upg.checks.UpgradeSubCheckResult;

public class HTMLDocument
{
    /**
     * Preset for a result written to its own file: the doctype, html element and character set are
     * written, no body element is opened or closed, and image links resolve against ../../images/.
     */
    public static final HTMLDocumentOptions OPTIONS_FILE_RESULT = new HTMLDocumentOptions().setRelativeImagePath("../../images/").setIncludeCharacterSet(true)
            .setIncludeCSSRules(false).setIncludeDocumentBody(false).setIncludeDocumentType(true).setInlineCSS(false).setTitleMRI(null);

    public static final HTMLDocumentOptions OPTIONS_GUI_RESULT = new HTMLDocumentOptions().setRelativeImagePath("file://").setIncludeCharacterSet(false)
            .setIncludeCSSRules(false).setIncludeDocumentBody(true).setIncludeDocumentType(false).setInlineCSS(false).setTitleMRI(null);

    /**
     * Preset for the main results page, and the only one of the four presets that enables CSS
     * rules: the doctype, character set, title and a link to the external style sheet are written,
     * and the body carries a CSS class instead of an inline font.
     */
    public static final HTMLDocumentOptions OPTIONS_MAIN_FILE = new HTMLDocumentOptions().setRelativeImagePath("images/").setIncludeCharacterSet(true)
            .setIncludeCSSRules(true).setIncludeDocumentBody(true).setIncludeDocumentType(true).setInlineCSS(false).setTitleMRI("TITLE_RESULTS_DOCUMENT");

    /**
     * Preset for combined printed results: no doctype, character set, title, style sheet or body
     * is written, so documentTaskResults can place several result fragments inside one html
     * wrapper.
     */
    public static final HTMLDocumentOptions OPTIONS_PRINT_RESULTS = new HTMLDocumentOptions().setRelativeImagePath("file://").setIncludeCharacterSet(false)
            .setIncludeCSSRules(false).setIncludeDocumentBody(false).setIncludeDocumentType(false).setInlineCSS(false).setTitleMRI(null);

    /**
     * Colored inline spans, each wrapping a single symbol character, used as status icons by the
     * checklist methods; the color is set through an inline style attribute, so it applies whether
     * or not CSS rules are enabled.
     */
    public static final String HTML_BLUE_INFO      = "<span style=\"color:#0f62fe\">\uD83D\uDEC8</span>";
    public static final String HTML_GREEN_CHECK    = "<span style=\"color:#24a148\">\u2714</span>";
    public static final String HTML_RED_X          = "<span style=\"color:#da1e28\">\u2717</span>";
    public static final String HTML_YELLOW_WARN    = "<span style=\"color:#ff832b\">\u26A0</span>";

    /**
     * Fixed uppercase labels and result words; the FILE format of documentSystemCheckResult and
     * generateResultAndSeverity writes these in place of the MRI text used by the GUI and PRINT
     * formats.
     */
    public static final String PLACEHOLDER_ATTR_CHECK_RESULTS = "CHECK RESULTS:";
    public static final String PLACEHOLDER_ATTR_CURRENT_RELEASE = "CURRENT RELEASE:";

    public static final String PLACEHOLDER_ATTR_DETAILS = "DETAILS:";
    public static final String PLACEHOLDER_ATTR_MESSAGE = "MESSAGE:";
    public static final String PLACEHOLDER_ATTR_PERFORMED_ON = "PERFORMED ON:";
    public static final String PLACEHOLDER_ATTR_RECOVERY = "RECOVERY:";

    public static final String PLACEHOLDER_ATTR_SEVERITY = "SEVERITY:";
    public static final String PLACEHOLDER_ATTR_SYSTEM = "SYSTEM:";
    public static final String PLACEHOLDER_ATTR_TARGET_RELEASE = "TARGET RELEASE:";
    public static final String PLACEHOLDER_RESULT_ATTENTION = "ATTENTION";
    public static final String PLACEHOLDER_RESULT_FAILURE = "FAILURE";
    public static final String PLACEHOLDER_RESULT_INFO = "INFORMATIONAL";
    public static final String PLACEHOLDER_RESULT_PASSED = "PASSED";
    public static final String PLACEHOLDER_SECTION_CHECK_SUMMARY = "CHECK SUMMARY:";
    public static final String PLACEHOLDER_SECTION_DETAILS = "DETAILS:";
    public static final String PLACEHOLDER_SECTION_MESSAGES = "MESSAGES:";

    /**
     * buildInlineElement replaces null text with this value, so the element is still written, just
     * with no content.
     */
    private static final String EMPTY = "";
    /**
     * These null constants, when passed to openElement, inlineElement, button or the checklist
     * methods, leave out the id, the style attribute, the end-of-line comment or the bold
     * description.
     */
    private static final String NO_COMMENT = null;
    private static final String NO_DESCRIPTION = null;
    private static final String NO_ID = null;
    private static final String NO_STYLE = null;

    //  Filler characters placed on both sides of a short end-of-line comment.
    private static final char[] DASHES = Utilities.characterArray(40, '*');
    //  Padding used to line up end-of-line comments in a column.
    private static final char[] SPACES = Utilities.characterArray(100, ' ');
    //  Comments will be wrapped in asterisks also  
    private static final char[] STARS = Utilities.characterArray(SPACES.length / 2, '*');
    //  A preformatted string containing only one dash character.  Used to mark comments with an odd size.
    private static final String ONEDASH = new String(DASHES, 0, 1);
    //  A preformatted string containing only one asterisk character.  Used to mark comments with an odd size.
    private static final String ONESTAR = new String(STARS, 0, 1);
    //  Comment text used to label individual sections within the final HTML page
    private static final String BUBBLE_CHECK_SUMMARY = "check summary";
    /**
     * Bubble name used for each message bubble built by generateUpgradePathBubbleMessage.
     */
    private static final String BUBBLE_MESSSAGE = "message";
    /**
     * Delimiters of an HTML comment; their combined length of 9 characters is COMMENTOVERHEAD.
     */
    private static final String COMMENT_BEGIN = "<!-- ";
    private static final String COMMENT_END = " -->";
    /**
     * Comment texts placed at the end of the open and close lines of the navigation bar, panel and
     * bubble divisions, so matching tags can be found in the generated file.
     */
    private static final String COMMENT_BUTTON_PADDING = "padding around buttons";
    private static final String COMMENT_END_BUBBLE = "end bubble";
    private static final String COMMENT_END_PADDING = "end of padding";
    private static final String COMMENT_END_PANEL = "end panel";
    private static final String COMMENT_END_TAB_BUTTONS = "end of tab buttons";
    private static final String COMMENT_END_TOP_SECTION = "end of top section";
    private static final String COMMENT_NAVIGATION_START = "begin header and navigation bar";
    private static final String COMMENT_TAB_BUTTONS = "tab buttons";
    private static final String COMMENT_TOP_SECTION = "top section";

    //  Standard HTML5 information to use when creating a document in a file  
    private static final String DOCTYPE_HTML = "<!DOCTYPE html>";
    /**
     * Link to the external style sheet; beginDocument writes it into the head when CSS rules are
     * enabled but not inlined.
     */
    private static final String EXTERNAL_CSS_LINK = String.format("<link rel=\"stylesheet\" href=%s>", "pruv.css");
    /**
     * Panel anchors are built from the system's HTML identifier, a keyword and the lower-cased
     * release name; the contents panel instead uses the lower-cased system name.
     * generateSingleTaskPanel, generateQPRUVContentsPanel and generateSystemPanelNavigationLinks
     * all build anchors from these formats, so ids and links match only while all three use the
     * same format.
     */
    private static final String FORMAT_CLOUD_PANEL = "%sCLOUD%s";
    private static final String FORMAT_COMMENT_BEGIN_SECTION = "begin %s section";
    private static final String FORMAT_COMMENT_END_SECTION = "end of %s section";
    private static final String FORMAT_CONTENTS_PANEL = "contentsFOR%s";
    private static final String FORMAT_HEALTH_PANEL = "%sHEALTH%s";
    /**
     * Used by buildPageLink.
     */
    private static final String FORMAT_PAGE_LINK = "<a href=\"#%s\">%s</a>";
    private static final String FORMAT_UPGRADE_PANEL = "%sTO%s";
    /**
     * Image tag built by buildImageLink: the image path from the options is followed directly by
     * the image name with no separator, which is why every preset's path ends in a slash.
     */
    private static final String FORMAT_URL_IMAGE = "<img src=%s%s>";
    private static final String ID_TAB_BUTTONS = "tabButtonContainer";

    //  When a bubble is created, but the caller has not supplied a name, a placeholder is used  
    private static final String ID_UNNAMED = "unnamed";
    /**
     * Placed between links by generateSystemPanelNavigationLinks.
     */
    private static final String LINK_SEPARATOR = " | ";
    //  Indicate by "[null]" when a cell value to generate in a table cannot be used  
    private static final String NULL_VALUE = "[null]";

    private static final String NBSP = "&nbsp;";
    private static final String NEWLINE = "\n";

    /**
     * Raw attribute strings passed to openElement(element, attributes) for horizontal rules, the
     * html element, the meta element and tables; they are copied into the opening tag exactly as
     * written.
     */
    private static final String OPEN_HR_BLACK_50PERCENT = "noshade width=\"50%\" align=left";

    private static final String OPEN_HR_BLACK_100PERCENT = "noshade";
    private static final String OPEN_HR_BLUE_10PERCENT = "noshade width=\"10%\" color=\"blue\" align=left";
    private static final String OPEN_HTML_LANGUAGE = "lang=\"en\"";
    private static final String OPEN_META_CHARSET = "charset=\"utf-8\"";

    private static final String OPEN_TABLE_BORDER = "border=\"1\"";

    /**
     * Inline style values; buildOpenElement writes them into a style attribute whether or not CSS
     * rules are enabled.
     */
    private static final String STYLE_DISPLAY_BLOCK = "display: block;";
    private static final String STYLE_FONT_FAMILY = "font-family:sans-serif";
    private static final String STYLE_OVERFLOW_AUTO = "overflow: auto;";
    private static final String STYLE_NO_BORDER = "border: none; border-right-width: 10px;";
    private static final String STYLE_PANEL_LINKS = "margin-right: 16px; margin-top: 5px; text-align: right";

    //  When indenting the final HTML document, we will use 2 spaces per level
    private static final String TAB = "  ";
    /**
     * Equals 9 (5 for the opener plus 4 for the closer); commentFull subtracts it from the
     * 100-column width when it sizes the asterisk padding.
     */
    private static final int COMMENTOVERHEAD = COMMENT_BEGIN.length() + COMMENT_END.length();
    /**
     * Width of one indent level; indentedLine uses it to count the columns the indent already
     * takes.
     */
    private static final int TABSIZE = TAB.length();

    /**
     * Builds an in-page link to an element id. For example, targetID a1 with linkText Go gives <a
     * href="#a1">Go</a>. Neither value is escaped.
     */
    public static String buildPageLink(String targetID, String linkText)
    {
        return String.format(FORMAT_PAGE_LINK, targetID, linkText);

    }

    /**
     * Produces a file-result page holding a bordered table of the session's QPRUV contents: one
     * header row with four MRI column titles, then one row per application object, with each cell
     * on its own line. The file preset opens no body, so endDocument closes only the html element.
     */
    public static String documentApplicationObjects(SystemSession sysinfo)
    {
        HTMLDocument doc = new HTMLDocument();
        doc.beginDocument(HTMLDocument.OPTIONS_FILE_RESULT);

        doc.headerMRI(HTMLElement.HEADER2, HTMLFontColor.BLUE, "HTML_HEADER_QPRUV_CONTENTS");

        doc.openElement(HTMLElement.TABLE, HTMLDocument.OPEN_TABLE_BORDER);
        doc.openElement(HTMLElement.TABLEROW);
        doc.inlineElementMRI(HTMLElement.TABLEHEADER, "COLUMN_OBJECT_NAME").newline();
        doc.inlineElementMRI(HTMLElement.TABLEHEADER, "COLUMN_OBJECT_TYPE").newline();
        doc.inlineElementMRI(HTMLElement.TABLEHEADER, "COLUMN_CREATE_TIME").newline();
        doc.inlineElementMRI(HTMLElement.TABLEHEADER, "COLUMN_OBJECT_DESCRIPTION").newline();
        doc.closeElement(HTMLElement.TABLEROW);

        for (ApplicationObject object : sysinfo.getQPRUVContents())
        {
            doc.openElement(HTMLElement.TABLEROW);
            doc.inlineElement(HTMLElement.TABLEDATA, object.getName()).newline();
            doc.inlineElement(HTMLElement.TABLEDATA, object.getType()).newline();
            doc.inlineElement(HTMLElement.TABLEDATA, object.getCreateTime()).newline();
            doc.inlineElement(HTMLElement.TABLEDATA, object.getDescription()).newline();
            doc.closeElement(HTMLElement.TABLEROW);
        }
        doc.closeElement(HTMLElement.TABLE);

        return doc.endDocument().toString();
    }

    /**
     * Produces the main results page in a fixed order: navigation buttons first, then one section
     * per system in list order, then the scripts the buttons call, so the script element comes
     * after every element it works on.
     */
    public static String documentApplicationResults(EnhancedList<OutputDirectorySingleSystem> outputSystems)
    {
        HTMLDocument document = new HTMLDocument();
        document.beginDocument(HTMLDocument.OPTIONS_MAIN_FILE);
        document.generateNavigationBar(outputSystems);
        outputSystems.forEach(system -> document.generateSystemTab(system));

        document.generateScripts();

        document.endDocument();

        return document.toString();
    }

    public static String documentCollectionTask(HistoryCollector collector, ResultFormat format)
    {
        HTMLDocument document = new HTMLDocument();

        switch (format)
        {
            // The GUI format writes the details and the recommendations, each under a blue
            // third-level MRI header, with every line of text placed on its own line.
            case GUI:
                document.beginDocument(HTMLDocument.OPTIONS_GUI_RESULT);
                document.headerMRI(HTMLElement.HEADER3, HTMLFontColor.BLUE, "HTML_HEADER_DETAILS");
                document.textBlock(collector.getDetails());
                document.headerMRI(HTMLElement.HEADER3, HTMLFontColor.BLUE, "HTML_HEADER_RECOMMENDATIONS");
                document.textBlock(collector.getRecommendations());

                return document.endDocument().toString();

            case FILE:
                return document.toString();

            case PRINT:
                return document.toString();
        }

        return null;
    }

    public static String documentCollectionTaskResult(HistoryCollectorResult collectorResult, ResultFormat format)
    {
        HTMLDocument document = new HTMLDocument();
        EnhancedList<ResultMessage> resultMessages = collectorResult.getMessages();

        switch (format)
        {
            // The GUI format writes the collector details, then, when there are messages, a
            // messages header followed by each message, which formats itself into this document.
            case GUI:
                document.beginDocument(HTMLDocument.OPTIONS_GUI_RESULT);
                document.headerMRI(HTMLElement.HEADER3, HTMLFontColor.BLUE, "HTML_HEADER_DETAILS"); //$NON-NLS-1$                                
                document.textBlock(collectorResult.getHistoryCollector().getDetails());

                // With no messages the document ends right after the details, so no empty messages
                // header is written.
                if (resultMessages.isEmpty())
                {
                    return document.endDocument().toString();
                }

                document.headerMRI(HTMLElement.HEADER3, HTMLFontColor.BLUE, "HTML_HEADER_MESSAGES"); //$NON-NLS-1$
                for (int i = 0; i < resultMessages.size(); i++)
                {
                    // The separator goes only between messages, never before the first one: two
                    // line breaks, a short blue horizontal rule, then one more break.
                    if (i > 0)
                    {
                        document.lineBreak().lineBreak().openElement(HTMLElement.HR, HTMLDocument.OPEN_HR_BLUE_10PERCENT).lineBreak();
                    }
                    // The message writes its own HTML into this document in the same format, so it
                    // must leave element nesting balanced for endDocument to close the right tags.
                    resultMessages.get(i).formatMessage(document, format);
                }

                return document.endDocument().toString();

            case FILE:
                return document.toString();

            case PRINT:
                return document.toString();
        }

        return document.toString();
    }

    //  Multiple result formats can be generated based on the originating use case.  All messages are generated
    //  using the following formats: GUI, FILE, PRINT.
    public static String documentSystemCheckResult(SystemCheckResult checkResult, ResultFormat format)
    {
        // Everything is read from the check result up front. All three formats use the same data
        // but differ in their labels (MRI text or fixed placeholders), their wrappers, and how
        // messages are separated.
        HTMLDocument document = new HTMLDocument();
        SystemSession session = checkResult.getSession();
        String resultDetails = checkResult.getResultDetails();
        SystemCheck systemCheck = checkResult.getCheck();
        SystemCheckType checkType = systemCheck.getCheckType();
        EnhancedList<ResultMessage> resultMessages = checkResult.getMessages();

        switch (format)
        {
            // The GUI format writes an overview header, the check description line by line, and
            // the check details as a paragraph, then one paragraph holding the release lines and
            // the result line.
            case GUI:
                document.beginDocument(HTMLDocument.OPTIONS_GUI_RESULT);
                document.headerMRI(HTMLElement.HEADER3, HTMLFontColor.BLUE, "HTML_HEADER_OVERVIEW");
                document.textBlock(systemCheck.getDescription());
                document.paragraph(systemCheck.getDetails());
                document.openElement(HTMLElement.PARAGRAPH);

                // CLOUD and HEALTH checks show only the current release; UPGRADE checks also show
                // the target release taken from the session. Any other check type writes no
                // release line.
                switch (checkType)
                {
                    case CLOUD:
                    case HEALTH:
                        document.addTextMRI("HTML_CURRENT_RELEASE", HTMLElement.BOLD).addText(session.getSLICRelease().name()).lineBreak();
                        break;

                    case UPGRADE:
                        document.addTextMRI("HTML_CURRENT_RELEASE", HTMLElement.BOLD).addText(session.getSLICRelease().name()).lineBreak();
                        document.addTextMRI("HTML_TARGET_RELEASE", HTMLElement.BOLD).addText(session.getTargetVRMName()).lineBreak();
                        break;
                }

                // Writes the MRI result label, the severity image and the colored description,
                // ending on a new line inside the paragraph that is still open.
                document.generateResultAndSeverity(checkResult, format);
                document.closeElement(HTMLElement.PARAGRAPH);

                // Result details are optional; when they are null, neither the header nor the text
                // is written.
                if (resultDetails != null)
                {
                    document.headerMRI(HTMLElement.HEADER3, HTMLFontColor.BLUE, "HTML_HEADER_DETAILS").textBlock(resultDetails);
                }

                if (resultMessages.isEmpty())
                {
                    return document.endDocument().toString();
                }

                document.headerMRI(HTMLElement.HEADER3, HTMLFontColor.BLUE, "HTML_HEADER_MESSAGES");
                // Separators follow the same rule as for collection results: a break, rule and
                // break group appears only between consecutive messages.
                for (int i = 0; i < resultMessages.size(); i++)
                {
                    if (i > 0)
                    {
                        document.lineBreak().lineBreak().openElement(HTMLElement.HR, HTMLDocument.OPEN_HR_BLUE_10PERCENT).lineBreak();
                    }
                    resultMessages.get(i).formatMessage(document, format);
                }

                return document.endDocument().toString();

            // The FILE format writes the whole result under the file preset. The description is
            // also written as an HTML comment at the top, and fixed uppercase labels replace the
            // MRI text.
            case FILE:
                document.beginDocument(HTMLDocument.OPTIONS_FILE_RESULT);

                document.commentSimple(systemCheck.getDescription());
                document.header(HTMLElement.HEADER2, HTMLFontColor.BLUE, systemCheck.getDescription());
                document.paragraph(systemCheck.getDetails());
                document.header(HTMLElement.HEADER3, HTMLFontColor.BLUE, HTMLDocument.PLACEHOLDER_SECTION_CHECK_SUMMARY);
                document.openElement(HTMLElement.PARAGRAPH);
                // The timestamp is written exactly as getTimestamp returns it; the system name is
                // upper-cased.
                document.addText(HTMLDocument.PLACEHOLDER_ATTR_PERFORMED_ON, HTMLElement.BOLD).addText(checkResult.getTimestamp()).lineBreak();
                document.addText(HTMLDocument.PLACEHOLDER_ATTR_SYSTEM, HTMLElement.BOLD).addText(session.getSystemName().toUpperCase()).lineBreak();

                switch (checkType)
                {
                    case CLOUD:
                    case HEALTH:
                        document.addText(HTMLDocument.PLACEHOLDER_ATTR_CURRENT_RELEASE, HTMLElement.BOLD).addText(session.getSLICRelease().name()).lineBreak();
                        break;

                    case UPGRADE:
                        document.addText(HTMLDocument.PLACEHOLDER_ATTR_CURRENT_RELEASE, HTMLElement.BOLD).addText(session.getSLICRelease().name()).lineBreak();
                        document.addText(HTMLDocument.PLACEHOLDER_ATTR_TARGET_RELEASE, HTMLElement.BOLD).addText(session.getTargetVRMName()).lineBreak();
                        break;
                }

                // In FILE format this writes a placeholder word such as PASSED rather than an
                // image; the paragraph is then closed.
                document.generateResultAndSeverity(checkResult, format).closeElement(HTMLElement.PARAGRAPH);

                if (resultDetails != null)
                {
                    document.header(HTMLElement.HEADER3, HTMLFontColor.BLUE, HTMLDocument.PLACEHOLDER_SECTION_DETAILS).paragraph(resultDetails);
                }

                if (resultMessages.isEmpty())
                {
                    return document.endDocument().toString();
                }

                document.header(HTMLElement.HEADER3, HTMLFontColor.BLUE, HTMLDocument.PLACEHOLDER_SECTION_MESSAGES);
                // Each message is wrapped in its own division instead of being separated by rules.
                for (ResultMessage message : resultMessages)
                {
                    document.openElement(HTMLElement.DIVISION);
                    message.formatMessage(document, format);
                    document.closeElement(HTMLElement.DIVISION);
                }

                return document.endDocument().toString();

            case PRINT:
                document.header(HTMLElement.HEADER3, HTMLFontColor.BLUE, systemCheck.getDescription());
                document.paragraph(systemCheck.getDetails());
                document.headerMRI(HTMLElement.HEADER3, HTMLFontColor.BLUE, "HTML_CHECK_SUMMARY");
                document.addTextMRI("HTML_PERFORMED_ON", HTMLElement.BOLD).addText(checkResult.getTimestamp()).lineBreak();
                document.addTextMRI("HTML_ATTR_SYSTEM", HTMLElement.BOLD).addText(session.getSystemName().toUpperCase()).lineBreak();

                switch (checkType)
                {
                    case CLOUD:
                    case HEALTH:
                        document.addTextMRI("HTML_CURRENT_RELEASE", HTMLElement.BOLD).addText(session.getSLICRelease().name()).lineBreak();
                        break;

                    case UPGRADE:
                        document.addTextMRI("HTML_CURRENT_RELEASE", HTMLElement.BOLD).addText(session.getSLICRelease().name()).lineBreak();
                        document.addTextMRI("HTML_TARGET_RELEASE", HTMLElement.BOLD).addText(session.getTargetVRMName()).lineBreak();
                        break;
                }

                // Unlike the GUI format, the result line here is not wrapped in a paragraph.
                document.generateResultAndSeverity(checkResult, format);

                if (resultDetails != null)
                {
                    document.headerMRI(HTMLElement.HEADER3, HTMLFontColor.BLUE, "HTML_HEADER_DETAILS").textBlock(resultDetails);
                }

                // Two trailing breaks separate this fragment from whatever follows it once it is
                // embedded.
                if (resultMessages.isEmpty())
                {
                    document.lineBreak().lineBreak();
                    return document.endDocument().toString();
                }

                document.headerMRI(HTMLElement.HEADER3, HTMLFontColor.BLUE, "HTML_HEADER_MESSAGES");
                for (ResultMessage message : resultMessages)
                {
                    document.openElement(HTMLElement.DIVISION);
                    message.formatMessage(document, format);
                    document.closeElement(HTMLElement.DIVISION);
                }

                // A single break follows the message divisions before the fragment ends.
                document.lineBreak();
                return document.endDocument().toString();
        }

        return document.toString();
    }

    /**
     * Joins printed results inside one html wrapper: a full-width rule and the title, then each
     * result, with a system heading whenever the system name differs from the previous result's.
     * Headings group only consecutive results, so results ordered A, A, B, A get the headings A,
     * B, A.
     */
    public static String documentTaskResults(String title, EnhancedList<TaskResult> otherTaskResults)
    {
        HTMLDocument document = new HTMLDocument().beginDocument(HTMLDocument.OPTIONS_PRINT_RESULTS);
        document.openElement(HTMLElement.HR, HTMLDocument.OPEN_HR_BLACK_100PERCENT);
        document.header(HTMLElement.HEADER3, HTMLFontColor.BLACK, title);
        String lastSystemName = null;

        for (TaskResult otherResult : otherTaskResults)
        {
            String currentSystemName = otherResult.getSession().getSystemName();

            // lastSystemName starts as null, so the first result always gets a heading.
            if (!currentSystemName.equals(lastSystemName))
            {
                document.openElement(HTMLElement.HR, HTMLDocument.OPEN_HR_BLACK_100PERCENT);
                document.header(HTMLElement.HEADER3, HTMLFontColor.BLACK, currentSystemName);
            }

            lastSystemName = currentSystemName;
            // A half-width rule comes before every result, including the first one of each system.
            document.openElement(HTMLElement.HR, HTMLDocument.OPEN_HR_BLACK_50PERCENT);

            // Check results and history results are cast to their concrete type according to the
            // task type, and the PRINT fragment is then copied in line by line at the current
            // indent. Any other task type gets only the rule.
            switch (otherResult.getTaskType())
            {
                case CLOUDMIGRATE:
                case HEALTHCHECK:
                case PREUPGRADE:
                    document.textBlock(documentSystemCheckResult((SystemCheckResult) otherResult, ResultFormat.PRINT));
                    break;

                case HISTORY:
                    document.textBlock(HTMLDocument.documentCollectionTaskResult((HistoryCollectorResult) otherResult, ResultFormat.PRINT));
                    break;
            }
        }

        return document.endDocument().toString();
    }

    /**
     * Appends an image tag at the current position without indenting or starting a new line; the
     * path prefix comes from the options, as built by buildImageLink.
     */
    public HTMLDocument addImage(String imageName)
    {
        return appendInternal(buildImageLink(imageName));
    }

    //  Adds text in-line at the current position, wrapped in the given tags.  Continuation lines of
    //  multi-line text are indented to the current depth.
    public HTMLDocument addText(String text, HTMLTag... attributes)
    {
        // Null or empty text writes nothing, not even the tags, and leaves the line state
        // unchanged.
        if (text == null || text.length() == 0)
        {
            return this;
        }

        if (startofline)
        {
            addCurrentIndent();
        }

        // Tags open in the order given and close in reverse order at the end: for attributes A
        // then B the output is A start, B start, text, B end, A end.
        for (HTMLTag attributeStart : attributes)
        {
            appendInternal(attributeStart.start()); //$NON-NLS-1$
        }

        // String.split drops trailing empty strings, so a trailing newline in the text adds no
        // empty line.
        String textLines[] = text.split(HTMLDocument.NEWLINE);

        //  Multiple lines in a text block should be indented based on the number of tabs 
        if (textLines.length > 1)
        {
            // For three lines a, b and c at indent 1: a follows the opening tags on the current
            // line, b goes on its own indented line, and c starts an indented line followed
            // directly by the closing tags. The cursor is left after the tags on that line.
            appendInternal(textLines[0]).newline();

            for (int i = 1; i < textLines.length - 1; i++)
            {
                indentedLine(textLines[i]);
            }

            addCurrentIndent();
            appendInternal(textLines[textLines.length - 1]);
        }
        else
        {
            appendInternal(textLines[0]);
        }

        for (int i = attributes.length - 1; i >= 0; i--)
        {
            appendInternal(attributes[i].end());
        }

        return this;
    }

    /**
     * Looks up the text with MRI.get and passes it to addText, so a lookup that gives null or
     * empty text writes nothing.
     */
    public HTMLDocument addTextMRI(String messageKey, HTMLTag... attributes)
    {
        return addText(MRI.get(messageKey), attributes);
    }

    /**
     * Opens four nested divisions (bubble, outer, shadowed flex box, content) and pushes the name
     * onto currentbubbles. endBubble closes exactly these four, so anything written in between
     * lands inside the content division. Because the names form a stack, bubbles can nest.
     */
    public HTMLDocument beginBubble(String bubbleName)
    {
        String currentBubble = bubbleName != null ? bubbleName : HTMLDocument.ID_UNNAMED;

        currentbubbles.add(currentBubble);

        openElement(HTMLElement.DIVISION, HTMLDocument.NO_ID, HTMLDocument.NO_STYLE, HTMLDocument.NO_COMMENT, HTMLCSSRule.PRUV_BUBBLE);
        openElement(HTMLElement.DIVISION, HTMLDocument.NO_ID, HTMLDocument.NO_STYLE, HTMLDocument.NO_COMMENT, HTMLCSSRule.PRUV_BUBBLE_OUTER);
        openElement(HTMLElement.DIVISION, HTMLDocument.NO_ID, HTMLDocument.NO_STYLE, HTMLDocument.NO_COMMENT, HTMLCSSRule.PRUV_SHADOW,
                HTMLCSSRule.PRUV_ROUND_BORDER, HTMLCSSRule.PRUV_FLEX_BOX);
        openElement(HTMLElement.DIVISION, HTMLDocument.NO_ID, HTMLDocument.NO_STYLE, HTMLDocument.NO_COMMENT, HTMLCSSRule.PRUV_BUBBLE_CONTENT);

        return this;
    }

    /**
     * Writes the opening of the document as the options choose: doctype, html element, an optional
     * head with character set, title and CSS, then an optional body. Call it once, before any
     * content, because usecss must be set before any class is written and endDocument depends on
     * the stored options.
     */
    public HTMLDocument beginDocument(HTMLDocumentOptions options)
    {
        //  A copy of the options is kept, so later changes by the caller do not affect this document  
        if (options == null)
        {
            options = new HTMLDocumentOptions();
        }

        if (options.includeDocumentType)
        {
            indentedLine(DOCTYPE_HTML);
        }

        openElement(HTMLElement.HTML, HTMLDocument.OPEN_HTML_LANGUAGE);

        if (options.requiresDocumentHead())
        {
            openElement(HTMLElement.HEAD, HTMLDocument.NO_ID, HTMLDocument.NO_STYLE, HTMLDocument.NO_COMMENT);
        }

        if (options.includeCharacterSet)
        {
            openElement(HTMLElement.METADATA, HTMLDocument.OPEN_META_CHARSET);
        }

        if (options.title != null)
        {
            inlineElement(HTMLElement.TITLE, HTMLDocument.NO_ID, HTMLDocument.NO_STYLE, options.title).newline();
        }

        // Set before the body is opened, so the body's class attribute is included when CSS rules
        // are enabled.
        usecss = options.includeCSSRules;

        if (usecss)
        {
            // With inlineCSS, every rule is written into a style element; otherwise only the link
            // to pruv.css is written.
            if (options.inlineCSS)
            {
                writeStyleRules();
            }
            else
            {
                indentedLine(HTMLDocument.EXTERNAL_CSS_LINK);
            }
        }

        if (options.requiresDocumentHead())
        {
            closeElement(HTMLElement.HEAD, null);
        }

        // Without CSS the body gets an inline sans-serif font family instead of a class.
        if (options.includeDocumentBody)
        {
            if (usecss)
            {
                openElement(HTMLElement.BODY, NO_ID, NO_STYLE, NO_COMMENT, HTMLCSSRule.PRUV_COLOR_BODY);
            }
            else
            {
                openElement(HTMLElement.BODY, NO_ID, STYLE_FONT_FAMILY, NO_COMMENT);
            }
        }

        // Stored only after everything above is written. endDocument reads includeDocumentBody
        // from it, and buildImageLink reads the image path from it.
        this.options = options.copy();

        return this;
    }

    /**
     * This two-argument form opens the panel visible.
     */
    public HTMLDocument beginPanel(String panelAnchor, String panelTitle)
    {
        return beginPanel(panelAnchor, panelTitle, false);
    }

    //  Multiple panels will be used to show upgrade check results, multiple system health check results,
    //  and the contents of a system's QPRUV library.  A panel is like a tab on a web browser within a browser window.  
    public HTMLDocument beginPanel(String panelAnchor, String panelTitle, boolean initiallyHidden)
    {
        // Leaves two divisions open (outer and content) and closes the shadow division between
        // them after writing the title button; endPanel depends on this and closes exactly two.
        // currentpanel holds the anchor, or the unnamed placeholder, so endPanel knows a panel is
        // open.
        currentpanel = panelAnchor != null ? panelAnchor : ID_UNNAMED;

        openElement(HTMLElement.DIVISION, HTMLDocument.NO_ID, HTMLDocument.NO_STYLE, HTMLDocument.NO_COMMENT, HTMLCSSRule.PRUV_PANEL_OUTER);
        openElement(HTMLElement.DIVISION, HTMLDocument.NO_ID, HTMLDocument.NO_STYLE, HTMLDocument.NO_COMMENT, HTMLCSSRule.PRUV_SHADOW);

        // The title button's onclick calls the toggle function with the panel anchor, which is
        // also the id of the content division opened below.
        String function = HTMLFunction.TOGGLE_PANEL.buildCall(panelAnchor);

        button(HTMLDocument.NO_ID, panelTitle, HTMLDocument.NO_STYLE, function, HTMLCSSRule.PRUV_BASE_BUTTON, HTMLCSSRule.PRUV_PANEL_BUTTON, HTMLCSSRule.PRUV_COLOR_PANEL_TOP);

        closeElement(HTMLElement.DIVISION);
        // The content division gets a hidden or visible class, which, like every class, is written
        // only when CSS rules are enabled.
        HTMLCSSRule initialState = (initiallyHidden) ? HTMLCSSRule.PRUV_HIDDEN : HTMLCSSRule.PRUV_VISIBLE;
        openElement(HTMLElement.DIVISION, panelAnchor, STYLE_OVERFLOW_AUTO, NO_COMMENT, HTMLCSSRule.PRUV_COLOR_PANEL, HTMLCSSRule.PRUV_PANEL, initialState);

        return this;
    }

    /**
     * Opens one row division. endRow closes one division, so every beginRow needs its own endRow
     * after everything placed in the row.
     */
    public HTMLDocument beginRow()
    {
        return openElement(HTMLElement.DIVISION, HTMLDocument.NO_ID, HTMLDocument.NO_STYLE, HTMLDocument.NO_COMMENT, HTMLCSSRule.PRUV_BUBBLE_ROW);
    }

    //  Opens a section division with a bold title line; the section is closed by endSection().
    public HTMLDocument beginSection(String name, String text)
    {
        // Writes a full-width asterisk comment, opens the section division with the name as its id
        // and block display, and writes a title division holding a header with bold text, all on
        // one line. One division stays open for endSection.
        currentsection = name != null ? name : HTMLDocument.ID_UNNAMED;
        commentFull(String.format(HTMLDocument.FORMAT_COMMENT_BEGIN_SECTION, text));

        openElement(HTMLElement.DIVISION, name, HTMLDocument.STYLE_DISPLAY_BLOCK, HTMLDocument.NO_COMMENT, HTMLCSSRule.PRUV_SECTION);

        String bold = buildInlineElement(HTMLElement.BOLD, text);
        String title = buildInlineElement(HTMLElement.HEADER3, HTMLDocument.NO_ID, HTMLDocument.NO_STYLE, bold, HTMLCSSRule.PRUV_COLOR_SECTION_TITLE);

        indentedLine(buildInlineElement(HTMLElement.DIVISION, HTMLDocument.NO_ID, HTMLDocument.NO_STYLE, title));

        return this;
    }

    /**
     * Writes a whole button on its own line: the opening tag from buildOpenElement, an onclick
     * attribute with the given script call, the text and the closing tag.
     */
    public HTMLDocument button(String anchor, String text, String style, String function, HTMLCSSRule... cssRules)
    {
        if (!startofline)
        {
            newline();
        }

        addCurrentIndent();

        StringBuilder element = new StringBuilder(buildOpenElement(HTMLElement.BUTTON, anchor, style, cssRules));
        // buildOpenElement always ends with '>'. That character is removed here so the onclick
        // attribute can go inside the tag, and the format string adds it back.
        element.setLength(element.length() - 1);

        element.append(String.format(" onclick=\"%s\">%s%s", function, text, HTMLElement.BUTTON.end()));

        appendInternal(element.toString()).newline();

        return this;
    }

    /**
     * A null sub-check writes nothing. Otherwise its description is shown in bold, its summary is
     * the label, and pass or fail becomes a green check or a red X.
     */
    public HTMLDocument checklistItem(UpgradeSubCheckResult subCheckResult)
    {
        if (subCheckResult == null)
        {
            return this;
        }

        return checklistItem(subCheckResult.getDescription(), subCheckResult.getSummary(), subCheckResult.passed());
    }

    //  Messages are added to the document within an unnumbered list (HTML <ul> element).  Each message will 
    //  be added using an item (HTML <li> element).  Each message added may need a text replacement to be performed.
    //  Adding a message will advance the cursor to the next line.
    public HTMLDocument checklistItem(String labelText, boolean status, Object... fieldValues)
    {
        // Same as the four-argument form, with no bold description.
        return checklistItem(HTMLDocument.NO_DESCRIPTION, labelText, status, fieldValues);
    }

    /**
     * The label is used as a format string only when field values are given, so a label containing
     * % with no values is written unchanged. A null severity writes the item with no icon, and so
     * does any severity other than the four mapped here.
     */
    public HTMLDocument checkListItem(String labelText, ResultSeverity severityLevel, Object... fieldValues)
    {
        if (labelText != null && fieldValues != null && fieldValues.length > 0)
        {
            labelText = String.format(labelText, fieldValues);
        }

        String statusIcon = null;

        if (severityLevel == null)
        {
            return checkListItemInternal(HTMLDocument.NO_DESCRIPTION, labelText, statusIcon);
        }

        switch (severityLevel)
        {
            case FAILURE:
                statusIcon = HTMLDocument.HTML_RED_X;
                break;

            case INFORMATION:
                statusIcon = HTMLDocument.HTML_BLUE_INFO;
                break;

            case PASSED:
                statusIcon = HTMLDocument.HTML_GREEN_CHECK;
                break;

            case WARNING:
                statusIcon = HTMLDocument.HTML_YELLOW_WARN;
                break;

            default:
                break;
        }

        return checkListItemInternal(HTMLDocument.NO_DESCRIPTION, labelText, statusIcon);
    }

    //  Messages are added to the document within an unnumbered list (HTML <ul> element).  Each message will 
    //  be added using an item (HTML <li> element).  Each message added may need a text replacement to be performed.
    //  Adding a message will advance the cursor to the next line.
    public HTMLDocument checklistItem(String description, String labelText, boolean status, Object... fieldValues)
    {
        // A true status selects the green check and false the red X; the label is formatted by the
        // same rule as in checkListItem.
        if (labelText != null && fieldValues != null && fieldValues.length > 0)
        {
            labelText = String.format(labelText, fieldValues);
        }

        return checkListItemInternal(description, labelText, status ? HTMLDocument.HTML_GREEN_CHECK : HTMLDocument.HTML_RED_X);
    }

    //  Handles all possibilities for building checklist lines once the text of the message has been generated
    //  and status images are determined.
    private HTMLDocument checkListItemInternal(String description, String message, String statusIcon)
    {
        // Writes the whole list item on one line at the current indent and ends the line. A null
        // message writes no text, but the trailing space and the tags are still written.
        if (!startofline)
        {
            newline();
        }

        addCurrentIndent().appendInternal(HTMLElement.LISTITEM.start());

        if (description != null && !description.isEmpty())
        {
            addText(description, HTMLElement.BOLD).appendInternal(" ");
        }

        appendInternal(message).appendInternal(" ");

        if (statusIcon != null)
        {
            appendInternal(statusIcon);
        }

        appendInternal(HTMLElement.LISTITEM.end()).newline();

        return this;
    }

    //  Closes an element started earlier by an openElement call.  A comment may be added to help identify the 
    //  purpose of the element closed.
    public HTMLDocument closeElement(HTMLElement element)
    {
        // Closes one element with no end-of-line comment.
        return closeElement(element, 1, HTMLDocument.NO_COMMENT);
    }

    public HTMLDocument closeElement(HTMLElement element, String comment)
    {
        return closeElement(element, 1, comment);
    }

    /**
     * The indent is reduced before writing, so closing tags line up with their opening tags. With
     * a count above one, the closing tags repeat on a single line at the outermost level; a
     * bubble's count of 4 writes four closing division tags at the indent of the bubble's first
     * division. A count of zero or less writes nothing.
     */
    public HTMLDocument closeElement(HTMLElement element, int elementCloseCount, String comment)
    {
        if (elementCloseCount <= 0)
        {
            return this;
        }

        if (element.indentChildren())
        {
            for (int i = 0; i < elementCloseCount; i++)
            {
                previousIndent();
            }
        }

        if (elementCloseCount == 1)
        {
            return indentedLine(element.end(), comment);
        }

        StringBuilder closingTags = new StringBuilder();
        for (int i = 0; i < elementCloseCount; i++)
        {
            closingTags.append(element.end());
        }

        return indentedLine(closingTags.toString(), comment);
    }

    //  Comments are used to identify different sections of a web page
    public HTMLDocument comment(String text)
    {
        // Pads the text with asterisks so the whole comment is 40 characters. For end bubble (10
        // characters), spacesToUse is 40 - 10 - 11 = 19, giving 9 asterisks on each side plus one
        // extra before the closer. The 11 covers the 5-character opener, the 4-character closer
        // and the two spaces; text of 29 or more characters gets no padding.
        int spacesToUse = HTMLDocument.DASHES.length - text.length() - 11;

        // No newline or indent is written first, because callers such as indentedLine place the
        // comment after text on the same line.
        appendInternal(HTMLDocument.COMMENT_BEGIN);
        if (spacesToUse <= 0)
        {
            appendInternal(text);
        }
        else
        {
            String separator = new String(HTMLDocument.DASHES, 0, spacesToUse / 2);
            appendInternal(String.format("%s %s %s", separator, text, separator)); //$NON-NLS-1$

            if (spacesToUse % 2 == 1)
            {
                appendInternal(HTMLDocument.ONEDASH);
            }
        }
        appendInternal(HTMLDocument.COMMENT_END);

        return newline();
    }

    //  Should only be used to comment the beginning and ending of major sections in the HTML file.  Text too
    //  long to be padded with asterisks is written as a plain comment instead.
    public HTMLDocument commentFull(String text)
    {
        if (!startofline)
        {
            newline();
        }

        // The padded line comes out 102 characters wide. For begin header and navigation bar (31
        // characters), spacesToUse is 100 - 31 - 9 = 60, giving 30 asterisks on each side around
        // the spaced text, plus the opener and closer. No indent is written, so the comment starts
        // in column one.
        int spacesToUse = HTMLDocument.SPACES.length - text.length() - HTMLDocument.COMMENTOVERHEAD;

        if (spacesToUse <= 0)
        {
            return comment(text);
        }

        String separator = new String(HTMLDocument.STARS, 0, spacesToUse / 2);
        appendInternal(String.format("%s%s %s %s", HTMLDocument.COMMENT_BEGIN, separator, text, separator)); //$NON-NLS-1$

        if (spacesToUse % 2 == 1)
        {
            appendInternal(HTMLDocument.ONESTAR);
        }

        return appendInternal(HTMLDocument.COMMENT_END).newline();
    }

    //  Adds a simple comment beginning with a "<!--" and ending with a "-->" on its own line
    public HTMLDocument commentSimple(String comment)
    {
        // A null comment writes nothing; otherwise the text goes between <!-- and --> with no
        // added spaces, on its own indented line.
        if (comment == null)
        {
            return this;
        }

        indentedLine(String.format("<!--%s-->", comment)); //$NON-NLS-1$

        return this;
    }

    /**
     * Does nothing when no bubble is open, so an extra call closes no divisions. Otherwise it pops
     * the newest name and closes the four divisions that beginBubble opened.
     */
    public HTMLDocument endBubble()
    {
        if (currentbubbles.isEmpty())
        {
            return this;
        }

        currentbubbles.remove(currentbubbles.size() - 1);

        return closeElement(HTMLElement.DIVISION, 4, HTMLDocument.COMMENT_END_BUBBLE);
    }

    /**
     * Does nothing when beginDocument was never called, as in the PRINT branch of
     * documentSystemCheckResult. Otherwise it closes the body when the options opened one, then
     * the html element.
     */
    public HTMLDocument endDocument()
    {
        if (options == null)
        {
            return this;
        }

        if (options.includeDocumentBody)
        {
            closeElement(HTMLElement.BODY, null);
        }

        closeElement(HTMLElement.HTML, null);

        return this;
    }

    /**
     * Moves to a new line first, so the closing list tag is not appended after item text.
     */
    public HTMLDocument endList()
    {
        if (!startofline)
        {
            newline();
        }

        closeElement(HTMLElement.LIST);

        return this;
    }

    /**
     * Closes the outer and content divisions from beginPanel; when no panel is open (currentpanel
     * is null), nothing is written.
     */
    public HTMLDocument endPanel()
    {
        if (currentpanel == null)
        {
            return this;
        }

        closeElement(HTMLElement.DIVISION, 2, HTMLDocument.COMMENT_END_PANEL);
        currentpanel = null;

        return this;
    }

    public HTMLDocument endRow()
    {
        return closeElement(HTMLElement.DIVISION, HTMLDocument.NO_COMMENT);
    }

    /**
     * Closes the division from beginSection with a comment naming the section, then clears
     * currentsection so a second call writes nothing.
     */
    public HTMLDocument endSection()
    {
        if (currentsection == null)
        {
            return this;
        }

        closeElement(HTMLElement.DIVISION, String.format(HTMLDocument.FORMAT_COMMENT_END_SECTION, currentsection));
        currentsection = null;

        return this;
    }

    /**
     * Writes a header on its own line with the text wrapped in the color's tags; BLACK and null
     * both map to NONE. Null text or a null element writes nothing. Unlike the tag-list form, no
     * CSS class is used here.
     */
    public HTMLDocument header(HTMLElement element, HTMLFontColor bodyColor, String text)
    {
        //  Nothing is written without text or a header element.  Black or no color means no color tags are added.
        if (text == null || element == null)
        {
            return this;
        }

        if (bodyColor == null || bodyColor == HTMLFontColor.BLACK)
        {
            bodyColor = HTMLFontColor.NONE;
        }

        return indentedLine(String.format("%s%s%s%s%s", element.start(), bodyColor.start(), text, bodyColor.end(), element.end()));
    }

    /**
     * Wraps the text in the given tags in order and closes them in reverse, then writes the header
     * element with the header color class (written only when CSS is enabled) and ends the line.
     */
    public HTMLDocument header(HTMLElement element, String headerText, HTMLTag... attributes)
    {
        if (attributes != null && attributes.length > 0)
        {
            StringBuilder styledText = new StringBuilder();

            for (HTMLTag attributeTag : attributes)
            {
                styledText.append(attributeTag.start());
            }

            styledText.append(headerText);

            for (int i = attributes.length - 1; i >= 0; i--)
            {
                styledText.append(attributes[i].end());
            }

            headerText = styledText.toString();
        }

        return inlineElement(element, HTMLDocument.NO_ID, HTMLDocument.NO_STYLE, headerText, HTMLCSSRule.PRUV_COLOR_HEADER).newline();
    }

    /**
     * Color form of header with the text looked up through MRI.
     */
    public HTMLDocument headerMRI(HTMLElement headerTag, HTMLFontColor bodyColor, String resourceID)
    {
        return header(headerTag, bodyColor, MRI.get(resourceID));
    }

    public HTMLDocument headerMRI(HTMLElement headerTag, String resourceID, HTMLTag... attributes)
    {
        return header(headerTag, MRI.get(resourceID), attributes);
    }

    /**
     * Shorthand with no id and no style.
     */
    public HTMLDocument inlineElement(HTMLElement element, String text)
    {
        return inlineElement(element, HTMLDocument.NO_ID, HTMLDocument.NO_STYLE, text);
    }

    /**
     * Writes a complete element inline without ending the line; callers chain newline when the
     * element should stand alone. The indent is added only at the start of a line, so an inline
     * element can follow text. Null text writes nothing.
     */
    public HTMLDocument inlineElement(HTMLElement element, String anchor, String style, String text, HTMLCSSRule... cssRules)
    {
        if (text == null)
        {
            return this;
        }

        if (startofline)
        {
            addCurrentIndent();
        }

        return appendInternal(buildInlineElement(element, anchor, style, text, cssRules));
    }

    public HTMLDocument inlineElementMRI(HTMLElement element, String resourceID)
    {
        return inlineElement(element, HTMLDocument.NO_ID, HTMLDocument.NO_STYLE, MRI.get(resourceID));
    }

    public HTMLDocument inlineElementMRI(HTMLElement element, String anchor, String style, String resourceID, HTMLCSSRule... cssRules)
    {
        return inlineElement(element, anchor, style, MRI.get(resourceID), cssRules);
    }

    /**
     * Writes the function's source lines inside a script element; of several consecutive calls,
     * only the first should open the tag and only the last should close it. When the tag is not
     * opened, a newline is written instead, which leaves a blank line between functions.
     */
    public HTMLDocument javascript(boolean generateOpenTags, boolean generateCloseTags, HTMLFunction currentFunction)
    {
        if (generateOpenTags)
        {
            indentedLine(HTMLElement.SCRIPT.start());
        }
        else
        {
            newline();
        }

        String functionLines[] = currentFunction.source();
        for (String functionLine : functionLines)
        {
            indentedLine(functionLine);
        }

        if (generateCloseTags)
        {
            indentedLine(HTMLElement.SCRIPT.end());
        }

        return this;
    }

    /**
     * Indents only at the start of a line, so a break can follow text on the same line; the line
     * always ends after the break.
     */
    public HTMLDocument lineBreak()
    {
        if (startofline)
        {
            addCurrentIndent();
        }

        return appendInternal(HTMLElement.BREAK.start()).newline();
    }

    //  Used when generating items in a list.  An item always begins on a new line.
    public HTMLDocument listItem(String itemText)
    {
        // The item text is appended as given, so it may contain markup; null text still writes an
        // empty item.
        if (!startofline)
        {
            newline();
        }

        addCurrentIndent().appendInternal(HTMLElement.LISTITEM.start());
        appendInternal(itemText);
        appendInternal(HTMLElement.LISTITEM.end()).newline();

        return this;
    }

    //  Adds a list item with an optional bold description before the text
    public HTMLDocument listItem(String description, String text)
    {
        // Same layout, with the description in bold followed by a space; a null or empty
        // description is left out.
        if (!startofline)
        {
            newline();
        }

        addCurrentIndent().appendInternal(HTMLElement.LISTITEM.start());

        if (description != null && !description.isEmpty())
        {
            addText(description, HTMLElement.BOLD).appendInternal(" ");
        }

        appendInternal(text);
        appendInternal(HTMLElement.LISTITEM.end()).newline();

        return this;
    }

    //  Multi-line elements will begin on a new line and successive elements nest within the new element.
    //  Elements often have additional operations performed to generate the correct HTML.
    public HTMLDocument openElement(HTMLElement element)
    {
        // With no attributes, this writes the element's plain start tag.
        return openElement(element, HTMLDocument.NO_ID, HTMLDocument.NO_STYLE, HTMLDocument.NO_COMMENT);
    }

    /**
     * Writes the opening tag on its own line and raises the indent when the element indents its
     * children. The matching closeElement lowers it again, so every open needs exactly one close
     * of the same element to keep the indentation right.
     */
    public HTMLDocument openElement(HTMLElement element, String attributes)
    {
        indentedLine(buildOpenElement(element, attributes));

        if (element.indentChildren())
        {
            nextIndent();
        }

        return this;
    }

    /**
     * Same as the raw-attribute form, but builds id, class and style from separate parts and can
     * put a comment at the end of the line.
     */
    public HTMLDocument openElement(HTMLElement element, String anchor, String style, String comment, HTMLCSSRule... cssRules)
    {
        indentedLine(buildOpenElement(element, anchor, style, cssRules), comment);

        if (element.indentChildren())
        {
            nextIndent();
        }

        return this;
    }

    //  Wraps a block of text in a paragraph element
    public HTMLDocument paragraph(String text)
    {
        // Null text writes nothing, not even empty paragraph tags; otherwise each line of the text
        // goes on its own line inside the paragraph.
        if (text == null)
        {
            return this;
        }

        openElement(HTMLElement.PARAGRAPH).textBlock(text).closeElement(HTMLElement.PARAGRAPH);

        return this;
    }

    //  Begins a list on a new line.  Depending on the text added just before this call, a line break or
    //  paragraph break may need to be added.
    public HTMLDocument startList()
    {
        // Opens the list element on its own line; endList closes it.
        if (!startofline)
        {
            newline();
        }

        openElement(HTMLElement.LIST);

        return this;
    }

    /**
     * Writes the MRI text inline, then starts the list on the next line.
     */
    public HTMLDocument startListMRI(String resourceID)
    {
        addTextMRI(resourceID);
        startList();

        return this;
    }

    //  Writes each line of the text as its own indented line.
    public HTMLDocument textBlock(String blockText)
    {
        // Each line becomes its own indented line with no markup added, so any HTML in the text is
        // kept as written. Null writes nothing.
        if (blockText == null)
        {
            return this;
        }

        String textLines[] = blockText.split(HTMLDocument.NEWLINE);

        for (String line : textLines)
        {
            indentedLine(line);
        }

        return this;
    }

    //  Returns the complete HTML text built so far
    @Override
    public String toString()
    {
        // Reading the text does not end the document; endDocument must be called first to add the
        // closing tags.
        return html.toString();
    }

    //  Adds the current indent to the next line using the same spacing as is specified using TAB as the character
    //  string placed to the left of each tab depth.    
    private HTMLDocument addCurrentIndent()
    {
        // Writes one TAB per open element that indents its children; at depth 0 nothing is
        // appended and startofline stays true.
        for (int i = 0; i < tabcount; i++)
        {
            appendInternal(HTMLDocument.TAB);
        }

        return this;
    }

    /**
     * Every write goes through here, which keeps startofline accurate: it becomes true only when
     * the appended text ends with a newline. Null or empty text is skipped and leaves the state
     * unchanged.
     */
    private HTMLDocument appendInternal(String text)
    {
        if (text == null || text.isEmpty())
        {
            return this;
        }

        html.append(text);
        startofline = text.endsWith(NEWLINE);

        return this;
    }

    /**
     * With the main-file preset and the image name x.png, this gives <img src=images/x.png>.
     */
    private String buildImageLink(String imageName)
    {
        //  Options may not have been set yet, so fall back to a file URL
        String imagePath = options != null ? options.imagepath : "file://";
        return String.format(HTMLDocument.FORMAT_URL_IMAGE, imagePath, imageName);
    }

    /**
     * Builds the start tag, text and end tag with no attributes; null text becomes an empty
     * element.
     */
    private String buildInlineElement(HTMLElement element, String text)
    {
        if (text == null)
        {
            text = HTMLDocument.EMPTY;
        }

        return String.format("%s%s%s", element.start(), text, element.end());
    }

    /**
     * Same as the plain form, but the opening tag carries the id, class and style built by
     * buildOpenElement.
     */
    private String buildInlineElement(HTMLElement element, String anchor, String style, String text, HTMLCSSRule... cssRules)
    {
        if (text == null)
        {
            text = HTMLDocument.EMPTY;
        }

        StringBuilder openWithText = new StringBuilder();
        openWithText.append(buildOpenElement(element, anchor, style, cssRules));
        openWithText.append(text);
        openWithText.append(element.end());

        return openWithText.toString();

    }

    /**
     * With attributes border="1", this gives the element's tag name followed by border="1" inside
     * angle brackets; with no attributes it gives the element's own start tag.
     */
    private String buildOpenElement(HTMLElement element, String attributes)
    {
        if (attributes == null || attributes.isEmpty())
        {
            return element.start();
        }

        return String.format("<%s %s>", element.tag(), attributes);
    }

    /**
     * Builds the opening tag with id, class and style attributes in that order, leaving out any
     * part whose value is null. The result always ends with '>', which button depends on.
     */
    private String buildOpenElement(HTMLElement element, String anchor, String style, HTMLCSSRule... cssRules)
    {
        StringBuilder openElement = new StringBuilder();
        openElement.append('<' + element.tag());

        if (anchor != null)
        {
            openElement.append(" id=\"" + anchor + "\""); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // Classes are written only when the document enabled CSS rules, so under the GUI, file and
        // print presets no element gets a class. Multiple rules are joined by single spaces, using
        // their string forms.
        if (usecss && cssRules != null && cssRules.length > 0)
        {
            openElement.append(" class="); //$NON-NLS-1$
            openElement.append("\"");
            for (int i = 0; i < cssRules.length; i++)
            {
                if (i > 0)
                {
                    openElement.append(" " + cssRules[i]);
                }
                else
                {
                    openElement.append(cssRules[i]);
                }

            }
            openElement.append("\"");
        }

        if (style != null)
        {
            openElement.append(" style=\"" + style + "\""); //$NON-NLS-1$ //$NON-NLS-2$
        }

        openElement.append('>');

        return openElement.toString();
    }

    /**
     * Writes the top bar: three nested divisions and one button per system, in list order. Each
     * button's id is the system's HTML identifier, and its onclick calls the tab switch function
     * with the system name. All three divisions are closed before returning.
     */
    private void generateNavigationBar(EnhancedList<OutputDirectorySingleSystem> sortedOutputSystems)
    {
        commentFull(COMMENT_NAVIGATION_START);

        openElement(HTMLElement.DIVISION, NO_ID, NO_STYLE, HTMLDocument.COMMENT_TOP_SECTION, HTMLCSSRule.PRUV_TOP);
        openElement(HTMLElement.DIVISION, NO_ID, NO_STYLE, HTMLDocument.COMMENT_BUTTON_PADDING, HTMLCSSRule.PRUV_TAB_ROW_OUTER,
                HTMLCSSRule.PRUV_COLOR_NAVIGATION);
        openElement(HTMLElement.DIVISION, ID_TAB_BUTTONS, NO_STYLE, HTMLDocument.COMMENT_TAB_BUTTONS, HTMLCSSRule.PRUV_TAB_ROW, HTMLCSSRule.PRUV_ROUND_BORDER);

        for (OutputDirectorySingleSystem outputSystem : sortedOutputSystems)
        {
            String function = HTMLFunction.SWITCH_TAB.buildCall(outputSystem.getSystemName());

            button(outputSystem.getHTMLIdentifier(), outputSystem.getSystemName(), HTMLDocument.NO_STYLE, function, HTMLCSSRule.PRUV_BASE_BUTTON,
                    HTMLCSSRule.PRUV_TAB_BUTTON);
        }

        closeElement(HTMLElement.DIVISION, HTMLDocument.COMMENT_END_TAB_BUTTONS);
        closeElement(HTMLElement.DIVISION, HTMLDocument.COMMENT_END_PADDING);
        closeElement(HTMLElement.DIVISION, HTMLDocument.COMMENT_END_TOP_SECTION);
    }

    //  Panels containing the contents of a system's QPRUV library will be added to the output HTML  
    //  It will be inserted into the document only if it has content - Application Objects for the
    //  system specified.
    private HTMLDocument generateQPRUVContentsPanel(OutputDirectorySingleSystem outputSystem)
    {
        // Nothing is written for a system without application objects;
        // generateSystemPanelNavigationLinks checks the same condition before linking to this
        // panel.
        if (!outputSystem.hasApplicationObjects())
        {
            return this;
        }

        // The anchor is contentsFOR followed by the lower-cased system name, the same string the
        // navigation links build.
        String panelAnchor = String.format(HTMLDocument.FORMAT_CONTENTS_PANEL, outputSystem.getSystemName().toLowerCase());
        String inventoryTime = outputSystem.getInventoryTime();
        EnhancedList<ApplicationObject> sortedAppObjects = outputSystem.getApplicationObjects();

        beginPanel(panelAnchor, MRI.get("HTML_TITLE_QPRUV_CONTENTS")); //$NON-NLS-1$
        generateSystemPanelNavigationLinks(outputSystem, panelAnchor);
        // The bubble is named with the MRI key itself, not with the looked-up text.
        beginRow().beginBubble("HTML_TITLE_QPRUV_CONTENTS"); //$NON-NLS-1$
        headerMRI(HTMLElement.HEADER5, "HTML_HEADER_QPRUV_CONTENTS", HTMLElement.BOLD); //$NON-NLS-1$

        // The last-scanned line: two non-breaking spaces, the bold label, two more spaces, then
        // the inventory time and two line breaks before the table.
        addCurrentIndent().appendInternal(NBSP).appendInternal(NBSP);
        addTextMRI("HTML_ATTR_LAST_SCANNED", HTMLElement.BOLD).appendInternal(NBSP).appendInternal(NBSP); //$NON-NLS-1$
        appendInternal(inventoryTime).lineBreak().lineBreak();

        openElement(HTMLElement.TABLE, NO_ID, NO_STYLE, NO_COMMENT, HTMLCSSRule.PRUV_TABLE);

        // A header row from the fixed column names, then one data row per object in list order.
        generateTableRow(HTMLElement.TABLEHEADER, ApplicationObject.COLUMN_NAMES);
        sortedAppObjects.forEach(appObject -> generateTableRow(HTMLElement.TABLEDATA, appObject.getColumnValues()));

        // Closes everything in reverse order of opening: table, bubble, row, panel.
        return closeElement(HTMLElement.TABLE, NO_COMMENT).endBubble().endRow().endPanel();
    }

    /**
     * GUI and PRINT write the MRI label, the severity's image and its description in the
     * severity's font color. FILE writes the fixed label and one word: FAILURE, INFORMATIONAL,
     * PASSED, or ATTENTION for WARNING. Any other severity writes nothing in FILE format.
     */
    private HTMLDocument generateResultAndSeverity(TaskResult checkResult, ResultFormat format)
    {
        switch (format)
        {
            case GUI:
            case PRINT:
                ResultSeverity severity = checkResult.getSeverity();

                // The image tag follows the bold label directly, with no space between them.
                addTextMRI("HTML_CHECK_RESULTS", HTMLElement.BOLD).addImage(severity.getAssociatedImageName());
                return addText(severity.getHTMLDescription(), severity.getAssociatedFontColor()).newline();

            case FILE:
                switch (checkResult.getSeverity())
                {
                    case FAILURE:
                        return addText(PLACEHOLDER_ATTR_CHECK_RESULTS, HTMLElement.BOLD).addText(" ").addText(PLACEHOLDER_RESULT_FAILURE).newline();

                    case INFORMATION:
                        return addText(PLACEHOLDER_ATTR_CHECK_RESULTS, HTMLElement.BOLD).addText(" ").addText(PLACEHOLDER_RESULT_INFO).newline();

                    case PASSED:
                        return addText(PLACEHOLDER_ATTR_CHECK_RESULTS, HTMLElement.BOLD).addText(" ").addText(PLACEHOLDER_RESULT_PASSED).newline();

                    case WARNING:
                        return addText(PLACEHOLDER_ATTR_CHECK_RESULTS, HTMLElement.BOLD).addText(" ").addText(PLACEHOLDER_RESULT_ATTENTION).newline();
                }
                break;
        }
        return this;
    }

    /**
     * All three functions go into one script element: the first call opens the tag and the last
     * call closes it.
     */
    private HTMLDocument generateScripts()
    {
        javascript(true, false, HTMLFunction.SWITCH_TAB);
        javascript(false, false, HTMLFunction.TOGGLE_PANEL);
        javascript(false, true, HTMLFunction.CLICK_FIRST);

        return this;
    }

    //  A separate bubble will be generated for each system check performed for the current check type,
    //  current system and release.
    private HTMLDocument generateSingleTaskCheckResultBubble(OutputFileSystemCheckResult output, boolean showTarget)
    {
        // An empty anchor element carrying the result's HTML id is written before the row, as the
        // jump target for links to this result.
        inlineElement(HTMLElement.ANCHOR, output.getHTMLID(), HTMLDocument.NO_STYLE, EMPTY).newline();

        // The bubble is named with the lower-cased description. Message bubbles added later nest
        // inside this bubble, because beginBubble and endBubble work as a stack.
        beginRow().beginBubble(output.getDescription().toLowerCase());

        header(HTMLElement.HEADER5, output.getDescription(), HTMLElement.BOLD);
        indentedLine(output.getDetailedDescription());
        headerMRI(HTMLElement.HEADER6, "HTML_HEADER_SUMMARY", HTMLElement.BOLD); //$NON-NLS-1$

        openElement(HTMLElement.TABLE, NO_ID, STYLE_NO_BORDER, NO_COMMENT);
        generateTableRow(HTMLElement.TABLEDATA, MRI.get("HTML_PERFORMED_ON"), output.getTimestamp()); //$NON-NLS-1$
        generateTableRow(HTMLElement.TABLEDATA, MRI.get("HTML_ATTR_SYSTEM"), output.getSystem().toUpperCase()); //$NON-NLS-1$
        generateTableRow(HTMLElement.TABLEDATA, MRI.get("HTML_CURRENT_RELEASE"), output.getCurrentRelease()); //$NON-NLS-1$

        // The target release row appears only in upgrade panels.
        if (showTarget)
        {
            generateTableRow(HTMLElement.TABLEDATA, MRI.get("HTML_TARGET_RELEASE"), output.getTargetRelease()); //$NON-NLS-1$
        }
        // The severity is passed as an object so that generateTableRow renders it as an image
        // followed by the description.
        generateTableRow(HTMLElement.TABLEDATA, MRI.get("HTML_CHECK_RESULTS"), output.getSeverity()); //$NON-NLS-1$
        closeElement(HTMLElement.TABLE, NO_COMMENT);

        EnhancedList<String> details = output.getCheckDetails();
        if (!details.isEmpty())
        {
            headerMRI(HTMLElement.HEADER6, "HTML_HEADER_DETAILS", HTMLElement.BOLD); //$NON-NLS-1$
            // Details are appended with addText, which adds no line break between entries, so any
            // separation must come from the text itself.
            details.forEach(detail -> addText(detail));
        }

        EnhancedList<OutputFileMessage> messages = output.getMessages();
        if (messages.isEmpty())
        {
            return endBubble().endRow();
        }

        headerMRI(HTMLElement.HEADER6, "HTML_HEADER_MESSAGES", HTMLElement.BOLD); //$NON-NLS-1$

        // Each message gets its own row and bubble inside the current bubble, and a line break
        // follows the last one.
        messages.forEach(message -> generateUpgradePathBubbleMessage(message));
        lineBreak();

        return endBubble().endRow();
    }

    //  Builds one panel for a check type and release of a system: navigation links, a summary bubble
    //  and one bubble per check result.  Nothing is generated when no results exist for the release.
    private HTMLDocument generateSingleTaskPanel(SystemCheckType checkType, OutputDirectorySingleSystem outputSystem, IBMiVersion targetRelease)
    {
        // Each check type selects its own directory, MRI panel title and anchor format; only
        // UPGRADE shows the target release row.
        OutputDirectorySystemTask outputTask = null;
        String systemHTMLID = outputSystem.getHTMLIdentifier();
        boolean showTarget = false;
        String panelTitle = null;
        String panelAnchor = null;

        switch (checkType)
        {
            case CLOUD:
                outputTask = outputSystem.getCloudCheckDirectory(targetRelease);
                panelTitle = MRI.get("HTML_TITLE_CLOUD_PANEL", targetRelease.name());
                panelAnchor = String.format(FORMAT_CLOUD_PANEL, systemHTMLID, targetRelease.name().toLowerCase());
                break;

            case HEALTH:
                outputTask = outputSystem.getHealthCheckDirectory(targetRelease);
                panelTitle = MRI.get("HTML_TITLE_HEALTH_PANEL", targetRelease.name());
                panelAnchor = String.format(FORMAT_HEALTH_PANEL, systemHTMLID, targetRelease.name().toLowerCase());
                break;

            case UPGRADE:
                outputTask = outputSystem.getUpgradeCheckDirectory(targetRelease);
                panelTitle = MRI.get("HTML_TITLE_UPGRADE_PANEL", targetRelease.name());
                panelAnchor = String.format(FORMAT_UPGRADE_PANEL, systemHTMLID, targetRelease.name().toLowerCase());
                showTarget = true;
                break;
        }

        // When there is no directory for this release and type, or the type is unknown, no panel
        // is opened.
        if (outputTask == null)
        {
            return this;
        }

        EnhancedList<OutputFileSystemCheckResult> outputResults = outputTask.getResults();
        // showTarget is reassigned inside the switch, so it is not effectively final; the lambda
        // below needs this final copy.
        boolean includeTargetRelease = showTarget;

        beginPanel(panelAnchor, panelTitle);
        generateSystemPanelNavigationLinks(outputSystem, panelAnchor);
        generateSingleTaskSummaryBubble(outputResults);
        outputResults.forEach(result -> generateSingleTaskCheckResultBubble(result, includeTargetRelease));

        return endPanel();
    }

    //  A summary bubble lists one table row per check result of the panel.
    private HTMLDocument generateSingleTaskSummaryBubble(EnhancedList<OutputFileSystemCheckResult> sortedOutputChecks)
    {
        // An empty list writes nothing, not even the bubble.
        if (sortedOutputChecks.isEmpty())
        {
            return this;
        }

        beginRow().beginBubble(BUBBLE_CHECK_SUMMARY);

        headerMRI(HTMLElement.HEADER5, "HTML_HEADER_SUMMARY", HTMLElement.BOLD); //$NON-NLS-1$
        openElement(HTMLElement.TABLE, NO_ID, NO_STYLE, NO_COMMENT, HTMLCSSRule.PRUV_TABLE);

        // Column names come from the first result only, so all results in the list are expected to
        // share one column layout.
        generateTableRow(HTMLElement.TABLEHEADER, sortedOutputChecks.first().getColumnNames());
        sortedOutputChecks.forEach(result -> generateTableRow(HTMLElement.TABLEDATA, result.getColumnValues()));

        closeElement(HTMLElement.TABLE, NO_COMMENT);

        return endBubble().endRow();
    }

    //  Builds the section for one system with all of its panels.
    private HTMLDocument generateSystemTab(OutputDirectorySingleSystem outputSystem)
    {
        // The section id is the upper-cased system name. Panels come in a fixed order: upgrade
        // releases, cloud releases, health releases, then the contents panel, and all of them open
        // visible.
        String systemHTMLID = outputSystem.getSystemName().toUpperCase();

        beginSection(systemHTMLID, systemHTMLID);
        outputSystem.getUpgradeCheckReleases().forEach(release -> generateSingleTaskPanel(SystemCheckType.UPGRADE, outputSystem, release));
        outputSystem.getCloudCheckReleases().forEach(release -> generateSingleTaskPanel(SystemCheckType.CLOUD, outputSystem, release));
        outputSystem.getHealthCheckReleases().forEach(release -> generateSingleTaskPanel(SystemCheckType.HEALTH, outputSystem, release));
        generateQPRUVContentsPanel(outputSystem);

        return endSection();
    }

    /**
     * Builds a right-aligned line of links, separated by ' | ', to every other panel of the same
     * system, in the order generateSystemTab uses, skipping the panel being written. Nothing is
     * written when no other panel exists.
     */
    private HTMLDocument generateSystemPanelNavigationLinks(OutputDirectorySingleSystem outputSystem, String currentPanelHTMLID)
    {
        StringBuilder links = new StringBuilder();

        for (IBMiVersion targetVRM : outputSystem.getUpgradeCheckReleases())
        {
            String windowAnchor = String.format(FORMAT_UPGRADE_PANEL, outputSystem.getHTMLIdentifier(), targetVRM.name().toLowerCase());
            // The current panel is recognized by comparing the rebuilt anchor with the one passed
            // in, so both must be built from the same format.
            if (windowAnchor.equals(currentPanelHTMLID))
            {
                continue;
            }
            String linkText = MRI.get("HTML_TITLE_UPGRADE_PANEL", targetVRM.name());

            // A separator goes before every link except the first.
            if (links.length() > 0)
            {
                links.append(HTMLDocument.LINK_SEPARATOR);
            }
            links.append(buildPageLink(windowAnchor, linkText));
        }

        for (IBMiVersion targetVRM : outputSystem.getCloudCheckReleases())
        {
            String windowAnchor = String.format(FORMAT_CLOUD_PANEL, outputSystem.getHTMLIdentifier(), targetVRM.name().toLowerCase());
            if (windowAnchor.equals(currentPanelHTMLID))
            {
                continue;
            }
            String linkText = MRI.get("HTML_TITLE_CLOUD_PANEL", targetVRM.name());

            if (links.length() > 0)
            {
                links.append(HTMLDocument.LINK_SEPARATOR);
            }
            links.append(buildPageLink(windowAnchor, linkText));
        }

        for (IBMiVersion targetVRM : outputSystem.getHealthCheckReleases())
        {
            String windowAnchor = String.format(FORMAT_HEALTH_PANEL, outputSystem.getHTMLIdentifier(), targetVRM.name().toLowerCase());
            if (windowAnchor.equals(currentPanelHTMLID))
            {
                continue;
            }
            String linkText = MRI.get("HTML_TITLE_HEALTH_PANEL", targetVRM.name());

            if (links.length() > 0)
            {
                links.append(HTMLDocument.LINK_SEPARATOR);
            }
            links.append(buildPageLink(windowAnchor, linkText));
        }

        if (outputSystem.hasApplicationObjects())
        {
            String windowAnchor = String.format(FORMAT_CONTENTS_PANEL, outputSystem.getSystemName().toLowerCase());
            if (!windowAnchor.equals(currentPanelHTMLID))
            {
                if (links.length() > 0)
                {
                    links.append(HTMLDocument.LINK_SEPARATOR);
                }
                links.append(buildPageLink(windowAnchor, MRI.get("HTML_TITLE_QPRUV_CONTENTS")));
            }
        }

        if (links.length() == 0)
        {
            return this;
        }

        // The links are passed as text, so the anchor markup is placed inside the division
        // unchanged.
        inlineElement(HTMLElement.DIVISION, HTMLDocument.NO_ID, HTMLDocument.STYLE_PANEL_LINKS, links.toString()).newline();

        return this;
    }

    //  In order to avoid maintaining HTML code when table rows are added, this method should be used to generate
    //  each row of a table.  Values may be added as cells.  Header values will only be in-line values.
    private HTMLDocument generateTableRow(HTMLElement elementTag, Object... rowCells)
    {
        // Writes one row on a single line; header rows are also wrapped in the table head element.
        // A null cell shows [null], a ResultSeverity shows its image, a non-breaking space and its
        // description, and any other value uses toString. For example, the data cells x and null
        // give the row start, a cell x, a cell [null] and the row end.
        StringBuilder tableRow = new StringBuilder();

        if (elementTag == HTMLElement.TABLEHEADER)
        {
            tableRow.append(HTMLElement.TABLEHEAD.start());
        }

        tableRow.append(HTMLElement.TABLEROW.start());

        for (Object cellValue : rowCells)
        {
            if (cellValue == null)
            {
                cellValue = HTMLDocument.NULL_VALUE;
            }

            if (cellValue instanceof ResultSeverity)
            {
                ResultSeverity severity = (ResultSeverity) cellValue;
                cellValue = String.format("%s&nbsp;%s", buildImageLink(severity.getAssociatedImageName()), severity.getHTMLDescription()); //$NON-NLS-1$
            }

            tableRow.append(String.format("%s%s%s", elementTag.start(), cellValue.toString(), elementTag.end()));
        }

        tableRow.append(HTMLElement.TABLEROW.end());

        if (elementTag == HTMLElement.TABLEHEADER)
        {
            tableRow.append(HTMLElement.TABLEHEAD.end());
        }

        return indentedLine(tableRow.toString());
    }

    /**
     * Writes one row and bubble per message, with message, details and recovery subsections; any
     * empty subsection is skipped.
     */
    private HTMLDocument generateUpgradePathBubbleMessage(OutputFileMessage message)
    {
        beginRow().beginBubble(BUBBLE_MESSSAGE);
        generateUpgradePathBubbleMessageSection("HTML_HEADER_MESSAGE", message.getMessageText());
        generateUpgradePathBubbleMessageSection("HTML_HEADER_DETAILS", message.getDetails());
        generateUpgradePathBubbleMessageSection("HTML_HEADER_RECOVERY", message.getRecovery());

        return endBubble().endRow();
    }

    /**
     * messageText is the MRI key of the heading. An empty list writes nothing; otherwise the bold
     * heading and a break are written, then every entry through addText.
     */
    private HTMLDocument generateUpgradePathBubbleMessageSection(String messageText, EnhancedList<String> messageAttribute)
    {
        if (messageAttribute.isEmpty())
        {
            return this;
        }

        addTextMRI(messageText, HTMLElement.BOLD).lineBreak(); //$NON-NLS-1$

        messageAttribute.forEach(listItem -> addText(listItem));

        // When the last entry already ends with the closing list tag, the list supplies its own
        // spacing and the two breaks are skipped.
        if (!messageAttribute.last().endsWith(HTMLElement.LIST.end()))
        {
            lineBreak().lineBreak();
        }

        return this;
    }

    //  Writes the text on its own line at the current indent
    private HTMLDocument indentedLine(String text)
    {
        // Starts a new line if the cursor is mid-line, indents, writes the text and ends the line.
        // Null or empty text still produces a line holding only the indent.
        if (!startofline)
        {
            newline();
        }

        addCurrentIndent();
        appendInternal(text).newline();

        return this;
    }

    //  Same as the indentedLine method above, but the given comment is added at the end of the line,
    //  padded with spaces so that comments line up in a column.
    private HTMLDocument indentedLine(String text, String comment)
    {
        // Pads the line so the comment starts at column 100: spacesToAdd = 100 - text length -
        // indent width. At depth 3 with a 15-character tag, that is 100 - 15 - 6 = 79 spaces. When
        // the line already reaches 100 columns, a single space separates text and comment, and the
        // comment ends the line.
        if (comment == null || comment.isEmpty())
        {
            return indentedLine(text);
        }

        if (!startofline)
        {
            newline();
        }

        addCurrentIndent().appendInternal(text);

        int spacesToAdd = HTMLDocument.SPACES.length - text.length() - (tabcount * HTMLDocument.TABSIZE);

        if (spacesToAdd > 0)
        {
            appendInternal(new String(HTMLDocument.SPACES, 0, spacesToAdd));
        }
        else
        {
            appendInternal(" ");
        }

        comment(comment);

        return this;
    }

    /**
     * Public so callers can end a line after inline writes such as inlineElement or addText.
     */
    public HTMLDocument newline()
    {
        return appendInternal(NEWLINE);
    }

    private HTMLDocument nextIndent()
    {
        tabcount++;
        return this;
    }

    /**
     * Clamped at zero, so closing more elements than were opened cannot make the indentation
     * negative.
     */
    private HTMLDocument previousIndent()
    {
        tabcount--;
        if (tabcount < 0)
        {
            tabcount = 0;
        }

        return this;
    }

    /**
     * Writes every known CSS rule, one per line, inside a style element; beginDocument calls this
     * only when the options ask for inline CSS.
     */
    private void writeStyleRules()
    {
        indentedLine(HTMLElement.STYLE.start());

        HTMLCSSRule.getAllRules().forEach(rule -> indentedLine(rule.toHTML()));

        indentedLine(HTMLElement.STYLE.end());
    }

    /**
     * The options copy set by beginDocument. It is null until then, and both endDocument and
     * buildImageLink check for that.
     */
    private HTMLDocumentOptions options;
    /**
     * True when the last appended text ended with a newline; it starts true because the buffer
     * starts empty.
     */
    private boolean startofline = true;
    /**
     * Current indent depth, raised when an element that indents its children is opened and lowered
     * when it is closed.
     */
    private int tabcount = 0;
    /**
     * Whether class attributes are written; only beginDocument sets it.
     */
    private boolean usecss = false;

    //  Names of the bubbles currently open
    private EnhancedList<String> currentbubbles = new EnhancedList<>();

    //  Anchor of the panel currently open
    private String currentpanel = null;

    /**
     * Name of the open section. It starts as the empty string, beginSection sets it, and
     * endSection sets it to null.
     */
    private String currentsection = EMPTY;
    /**
     * The whole generated text; appendInternal is the only method that writes to it, and it only
     * ever appends.
     */
    private StringBuilder html = new StringBuilder();
}
