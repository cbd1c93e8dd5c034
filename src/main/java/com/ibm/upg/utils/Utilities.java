/*
 * Static helpers shared by the checks. Most of them turn a failure, whether host server messages,
 * an SQL error, an application error or any other exception, into messages and a severity on a
 * TaskResult. Others run an API program and record its messages when it fails, do date arithmetic
 * on ISO date strings, format byte sizes, join strings, read a JSON file and look up the
 * application version. handleException picks a handler by the exception's type, and every handler
 * ends by building a ResultMessageDefinition message on the result it is given. The date methods
 * lock the shared ApplicationConstants ISO formatter around each use.
 */
package com.ibm.upg.utils;

import com.ibm.as400.access.AS400Exception;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.api.APIProgram;
import com.ibm.upg.checks.SystemCheck;
import com.ibm.upg.checks.TaskResult;
import com.ibm.upg.json.JSONObject;
import com.ibm.upg.json.JSONParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Paths;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class Utilities
{
    public static final String USER_DIRECTORY = System.getProperty("user.home");

    /**
     * Null means the version has not been looked up yet; once set it is cached and returned by
     * every later call.
     */
    private static String VERSION = null;

    /**
     * Each unit is 1024 times the one before, so EB is 2^60. That still fits in a long, but
     * another step would overflow it.
     */
    public static final long KB = 1024;                         // kilobyte
    public static final long MB = KB * KB;                      // megabyte
    public static final long GB = MB * KB;                      // gigabyte
    public static final long TB = GB * KB;                      // terabyte
    public static final long PB = TB * KB;                      // petabyte
    public static final long EB = PB * KB;                      // exabyte

    public static void addMessagesToResult(TaskResult result, AS400Message messages[]) throws Exception
    {
        for (AS400Message message : messages)
        {
            String messageID = message.getID();
            // Loads the message text and help from the server so that getText and getHelp have
            // values. Each host message adds one ERROR_TOOLBOX_MESSAGE to the result.
            message.load(2);
            ResultMessageDefinition.ERROR_TOOLBOX_MESSAGE.buildMessage(result, messageID, message.getText(), message.getHelp());
        }
    }

    /**
     * Same as the array form, but takes the list that handleAS400Exception gets from the
     * exception.
     */
    public static void addMessagesToResult(TaskResult result, EnhancedList<AS400Message> messages) throws Exception
    {
        for (AS400Message message : messages)
        {
            String messageID = message.getID();
            message.load(2);
            ResultMessageDefinition.ERROR_TOOLBOX_MESSAGE.buildMessage(result, messageID, message.getText(), message.getHelp());
        }
    }

    /**
     * The severity is set only after every message has been added.
     */
    public static void addMessagesToResult(TaskResult result, AS400Message messages[], ResultSeverity severity) throws Exception
    {
        addMessagesToResult(result, messages);
        result.setSeverity(severity);
    }

    /**
     * A null or empty array gives "" and a single element is returned as it is. Otherwise elements
     * are joined with ", ", so {"a","b"} gives "a, b".
     */
    public static String arrayToString(String[] array)
    {
        if (null == array || array.length == 0) return "";
        if (array.length == 1) return array[0];

        StringBuilder builder = new StringBuilder();

        for (String object : array)
        {
            if (builder.length() > 0) builder.append(", ");

           builder.append(object);
        }

        return builder.toString();
    }

    /**
     * Fallback used when no version resource is found, stamped with today's date.
     */
    private static String buildEclipseVersion()
    {
        LocalDate date = LocalDate.now();
        return String.format("Eclipse IDE %s", date.toString());
    }

    /**
     * @param length    Length to return
     * @param value     Value to fill array with
     * @return char[]   Array of character
     */
    public static final char[] characterArray(int length, char value)
    {
        // A negative length returns null rather than throwing, and a length of zero gives an empty
        // array.
        if (length < 0) return null;

        char[] array = new char[length];
        Arrays.fill(array, value);
        return array;
    }

    /**
     * Null arguments are skipped and exceptions from close are swallowed, so each remaining
     * resource is still closed, in argument order.
     */
    public static void close(AutoCloseable... closables)
    {
        if (closables == null) return;

        for (AutoCloseable closable : closables)
        {
            if (closable == null) continue;

            try
            {
                closable.close();
            } catch (Exception e)
            {
                // ignore
            }
        }
    }

    /**
     * Returns beginDate minus endDate in whole days, so the result is positive when beginDate is
     * later. A date that cannot be parsed gives 0, the same as equal dates.
     */
    public static int daysBetweenDates(String beginDate, String endDate)
    {
        long begin = 0;
        long end = 0;

        synchronized (ApplicationConstants.FORMAT_ISO_DATE)
        {
            try
            {
                begin = ApplicationConstants.FORMAT_ISO_DATE.parse(beginDate).getTime();
                end = ApplicationConstants.FORMAT_ISO_DATE.parse(endDate).getTime();
            } catch (Exception e)
            {
                // ignore
                return 0;
            }
        }

        if (begin == end) return 0; // If the days are equal return 0

        // Time zones may cause issues when doing a straight subtraction of 2 times. This is attempting to deal with that situation.
        if (begin > end)
        {
            // Two hours are added to the later time before the truncating division. A day
            // shortened by a clock shift, 82800000 ms, then becomes 90000000 / 86400000 = 1
            // instead of 0.
            begin += 7200000;   // move forward 2 hours
        } else
        {
            end += 7200000;     // move forward 2 hours
        }

        return (int) ((begin - end) / 86400000);
    }

    /**
     * Today is formatted into the same ISO form and passed as the end date, so a date in the
     * future gives a positive count.
     */
    public static int daysFromToday(String date)
    {
        Calendar calendar = null;
        String today = null;

        calendar = Calendar.getInstance();

        synchronized (ApplicationConstants.FORMAT_ISO_DATE)
        {
            today = ApplicationConstants.FORMAT_ISO_DATE.format(calendar.getTime());
        }

        return daysBetweenDates(date, today);
    }

    /**
     * Always throws. The message text comes from the MRI key, and the console flag is passed to
     * the exception.
     */
    public static void exceptionMRI(boolean console, String key) throws Exception
    {
        throw new ApplicationException(MRI.get(key), console);
    }

    public static void exceptionMRI(boolean console, String key, Object... args) throws Exception
    {
        throw new ApplicationException(MRI.get(key, args), console);
    }

    /**
     * Synchronized so that concurrent first calls do only one lookup. The version is the first
     * line of pruv_version.txt, read through the system class loader.
     */
    public static synchronized String getApplicationVersion()
    {
        if (VERSION != null) return VERSION;

        VERSION = "";

        try
        {
            InputStream inputStream = ClassLoader.getSystemClassLoader().getResourceAsStream("pruv_version.txt");

            if (inputStream == null)
            {
                VERSION = buildEclipseVersion();
                return VERSION;
            }

            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream)))
            {
                VERSION = reader.readLine();
            }

        } catch (Exception e)
        {
            // After a read failure the empty string is cached, so later calls do not try the
            // resource again.
            ApplicationLogger.exception(e);
            VERSION = "";
        }

        return VERSION;
    }

    public static String getCurrentDirectoryOutputPath()
    {
        FileSystem fileSystem = FileSystems.getDefault();
        // Resolves the current working directory to an absolute path and puts "output" under it.
        String path = fileSystem.getPath("").normalize().toAbsolutePath().toString();
        return Paths.get(path, "output").toString();
    }

    public static String getHomeDirectory()
    {
        return USER_DIRECTORY;
    }

    public static String getHomeDirectoryOutputPath()
    {
        // Gives the path of pruv/output under the user's home directory.
        return Paths.get(USER_DIRECTORY, "pruv", "output").toAbsolutePath().toString();
    }

    public static void handleAS400Exception(TaskResult result, AS400Exception exception)
    {
        try
        {
            exception.printStackTrace();
            // The result is marked FAILURE before the messages are loaded. If loading them fails,
            // the result still gets an unknown-exception message.
            result.setSeverity(ResultSeverity.FAILURE);
            addMessagesToResult(result, exception.getAS400MessageList());
        } catch (Exception e)
        {
            handleUnknownException(result, e);
        }
    }

    public static void handleApplicationException(TaskResult result, ApplicationException exception)
    {
        ResultMessage resultMessage = exception.getResultMessage();

        if (resultMessage != null)
        {
            result.addMessage(resultMessage);
        }
        else
        {
            // An ApplicationException that carries no ResultMessage is logged and reported as an
            // unknown exception.
            handleUnknownException(result, exception);
        }
    }

    public static void handleException(TaskResult result, Exception exception)
    {
        // A null exception leaves the result unchanged.
        if (exception == null) return;

        if (exception instanceof ApplicationException)
        {
            handleApplicationException(result, (ApplicationException) exception);
        }
        else if (exception instanceof AS400Exception)
        {
            handleAS400Exception(result, (AS400Exception) exception);
        }
        else if (exception instanceof SQLException)
        {
            handleSQLException(result, (SQLException) exception);
        }
        else
        {
            handleUnknownException(result, exception);
        }
    }

    public static void handleException(SystemCheck systemCheck, Exception exception)
    {
        // Reports into whichever result the check currently holds.
        handleException(systemCheck.currentResult(), exception);
    }

    public static void handleSQLException(TaskResult result, SQLException exception)
    {
        String sqlState = exception.getSQLState();
        int errorCode = exception.getErrorCode();

        // A null SQL state is mapped to "", because switching on a null String throws
        // NullPointerException. SQLSTATE 08001 means no connection could be made, and it gets the
        // host-server-down message. Every other state gets the generic SQL message with its state
        // and error code.
        switch (sqlState == null ? "" : sqlState)
        {
            case "08001": ResultMessageDefinition.ERROR_DBHOSTSERVER_DOWN.buildMessage(result, exception.getMessage());
                          break;
            default:      ResultMessageDefinition.ERROR_SQL_EXCEPTION.buildMessage(result, exception.getMessage(), sqlState, errorCode);
                          break;
        }
    }

    private static void handleUnknownException(TaskResult result, Exception exception)
    {
        ApplicationLogger.exception(exception);
        // The message shows the exception's simple class name and its message text.
        ResultMessageDefinition.ERROR_UNKNOWN_EXCEPTION.buildMessage(result, exception.getClass().getSimpleName(), exception.getMessage());
    }

    public static void launchBrowser(String url)
    {
        Runtime runtime = null;

        try
        {
            // Runtime.exec(String) splits the command on whitespace, so each space is encoded as
            // %20 to keep the URL in one argument.
            if (url.indexOf(' ') > 0)
            {
                StringBuffer buffer = new StringBuffer(url);
                int index = buffer.indexOf(" ");

                while (index >= 0)
                {
                    buffer.replace(index, index + 1, "%20");
                    index = buffer.indexOf(" ");
                }

                url = buffer.toString();
            }

            runtime = Runtime.getRuntime();
            // Opens the URL through the Windows url.dll protocol handler. Any failure, including a
            // null url, is only logged.
            runtime.exec("rundll32 url.dll,FileProtocolHandler " + url);
        } catch (Exception ex)
        {
            ApplicationLogger.exception(ex);
        }
    }

    public static String listToString(ArrayList<String> list)
    {
        // Same joining rules as arrayToString: "" for null or empty, a lone element unchanged,
        // otherwise ", " between elements.
        if (null == list || list.isEmpty()) return "";
        if (list.size() == 1) return list.get(0);

        StringBuilder builder = new StringBuilder();

        for (String object : list)
        {
            if (builder.length() > 0) builder.append(", ");

           builder.append(object);
        }

        return builder.toString();
    }

    public static final EnhancedList<JSONObject> loadJSONFile(File file)
    {
        String line = null;
        JSONParser parser = new JSONParser();

        // Reads the file as UTF-8 and feeds the parser one line at a time, then returns every
        // object it collected.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)))
        {
            while ((line = reader.readLine()) != null) parser.parseLine(line);

            return parser.getObjects();
        } catch (Exception e)
        {
            // Any read or parse error is logged and null is returned, so callers must check for
            // null.
            ApplicationLogger.exception(e);
            return null;
        }
    }

    public static final String longToFileSize(final long fileSize)
    {
        // Uses the largest unit that is not bigger than the size. For example, 5 * MB gives "5.00
        // MB". Anything below 1 MB, including sizes under 1 KB or negative ones, is shown in KB,
        // so 1536 gives "1.50 KB".
        if (fileSize >= EB)
        {
            return String.format("%3.2f EB", (double) fileSize / (double) EB);
        }
        else if (fileSize >= PB)
        {
            return String.format("%3.2f PB", (double) fileSize / (double) PB);
        }
        if (fileSize >= TB)
        {
            return String.format("%3.2f TB", (double) fileSize / (double) TB);
        }
        else if (fileSize >= GB)
        {
            return String.format("%3.2f GB", (double) fileSize / (double) GB);
        }
        else if (fileSize >= MB)
        {
            return String.format("%3.2f MB", (double) fileSize / (double) MB);
        }
        else
        {
            return String.format("%3.2f KB", (double) fileSize / (double) KB);
        }
    }

    public static void pause(long milliseconds)
    {
        try
        {
            Thread.sleep(milliseconds);
        }
        catch (InterruptedException e)
        {
            // An interrupt ends the sleep early and is only logged.
            ApplicationLogger.exception(e);
        }
    }

    public static boolean runProgram(APIProgram program) throws Exception
    {
        // Defaults: no result to fill, PASSED as the severity on failure, and no message IDs that
        // are accepted.
        return runProgram(program, null, ResultSeverity.PASSED);
    }

    public static boolean runProgram(APIProgram program, TaskResult result) throws Exception
    {
        return runProgram(program, result, ResultSeverity.PASSED);
    }

    public static boolean runProgram(APIProgram program, TaskResult result, ResultSeverity success) throws Exception
    {
        // The cast passes null as the varargs array itself, which turns off the message-ID check.
        return runProgram(program, result, success, (String [])null);
    }

    public static boolean runProgram(APIProgram program, TaskResult result, ResultSeverity success, String ... validMessageIDs) throws Exception
    {
        // Returns true only when the program runs successfully. Every failure path returns false.
        if (program.run()) return true;

        if (validMessageIDs != null)
        {
            EnhancedList<String> idList = new EnhancedList<>();

            // Collects the IDs of all messages the failed run returned.
            program.getMessages().forEach(message -> idList.add(message.getID()));

            for (String messageID : validMessageIDs)
            {
                // A failure that returns any of the listed message IDs is treated as expected.
                // False is returned and the result is left untouched.
                if (idList.contains(messageID)) return false;
            }
        }

        if (result == null) return false;

        // The given severity is written to the result before the failure messages are added. A
        // null severity leaves the current severity as it is.
        if (success != null) result.setSeverity(success);

        addMessagesToResult(result, program.getMessageArray());

        return false;
    }
}
