package com.ibm.upg.utils;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Bin4;
import com.ibm.as400.access.AS400Exception;
import com.ibm.as400.access.AS400JDBCDriver;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.AS400Text;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileInputStream;
import com.ibm.as400.access.Job;
import com.ibm.as400.access.JobDescription;
import com.ibm.as400.access.JobLog;
import com.ibm.as400.access.ObjectDescription;
import com.ibm.as400.access.ObjectList;
import com.ibm.as400.access.PrintObjectTransformedInputStream;
import com.ibm.as400.access.PrintParameterList;
import com.ibm.as400.access.Product;
import com.ibm.as400.access.ProductList;
import com.ibm.as400.access.QSYSObjectPathName;
import com.ibm.as400.access.QueuedMessage;
import com.ibm.as400.access.SecureAS400;
import com.ibm.as400.access.SpooledFile;
import com.ibm.as400.access.SpooledFileList;
import com.ibm.as400.access.SystemStatus;
import com.ibm.as400.access.SystemValue;
import com.ibm.as400.access.SystemValueList;
import com.ibm.as400.access.User;
import com.ibm.as400.access.UserSpace;
import com.ibm.as400.api.API;
import com.ibm.as400.api.APIProgram;
import com.ibm.as400.api.APIStructureBuilder;
import com.ibm.as400.api.APISystem;
import com.ibm.as400.api.APIUserSpace;
import com.ibm.as400.api.APIUserSpaceListInformation;
import com.ibm.as400.api.IBMiASP;
import com.ibm.as400.api.IBMiDiskUnit;
import com.ibm.as400.api.IBMiObjectDescription;
import com.ibm.as400.api.IBMiPTF;
import com.ibm.as400.api.IBMiSpooledFile;
import com.ibm.as400.api.IBMiStorageHardwareResource;
import com.ibm.as400.api.enums.IBMiListCompleteIndicator;
import com.ibm.as400.api.enums.IBMiObjectStatus;
import com.ibm.as400.api.enums.IBMiObjectType;
import com.ibm.as400.api.enums.IBMiPTFIPLAction;
import com.ibm.as400.api.enums.IBMiPTFLoadedStatus;
import com.ibm.as400.api.enums.IBMiResourceInformationKey;
import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckCategory;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.DataCategory;
import com.ibm.upg.checks.HistoryCollector;
import com.ibm.upg.checks.HistoryCollectorFactory;
import com.ibm.upg.checks.HistoryCollectorResult;
import com.ibm.upg.checks.SystemCheck;
import com.ibm.upg.checks.SystemCheckFactory;
import com.ibm.upg.checks.SystemCheckResult;
import com.ibm.upg.checks.SystemCheckType;
import com.ibm.upg.checks.TaskResult;
import com.ibm.upg.enums.IBMiHardwareModel;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.security.ApplicationCertificateManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Optional;
import java.util.Properties;

/**
 * This object stores the session state information for a connection to an IBM i system.
 */
@Copyright("")
public class SystemSession
{
    /**
     * The special value <i>*ALL</i>.
     */
    public static final String AUTHORITY_ALL = "*ALL";

    // Path to the ASCII customization object.
    private static final String ASCII_CUSTOMIZATION = "/QSYS.LIB/QWPDEFAULT.WSCST";

    // The enclosure object name
    private static final String ENCLOSURE = "CEC01";

    // Error return codes from QUSLOBJ
    private static final int LISTOBJECT_ERROR = Integer.MIN_VALUE;
    private static final int LISTOBJECT_PARTIAL = -1;

    // Error codes for SST Macros
    private static final String MESSAGE_SST_NOT_SUPPORTED = "CPF7216";
    private static final String MESSAGE_SST_NOT_AUTHORIZED = "CPF7217";

    // Error codes for loading objects using listObjects().
    private static final String MESSAGE_LIST_TOO_LARGE = "CPF3CAA";

    // Should the Toolbox be allowed to prompt for a password?
    private static final boolean PROMPT = Boolean
        .parseBoolean(System.getProperty("com.ibm.upg.prompt", "true"));

    // SQL to get the active JVM report.
    private static final String QUERY_JVMS = "SELECT JOB_NAME, JAVA_HOME FROM QSYS2.JVM_INFO";

    // Format string to generate API user space names in alphabetical order.
    private static final String SEARCH_SPACE_FORMAT = "PRVSRCH%03d";

    // SQL to get the list of objects in QPRUV.
    private static final String SQL_QPRUV_CONTENTS = "SELECT * FROM OBJECTLIST ORDER BY 1";

    // IFS file name for temporary copies of YUM list.
    private static final String YUMTEMPFORMAT = "/tmp/yumlist%s.txt";

    // Location of YUM for open source queries.
    private static final String YUMPATH = "/QOpenSys/pkgs/bin/yum";

    // Valid first characters for IBM object names
    private static final String FIRST_NAME_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ$#@";

    // Valid second and later characters for IBM object names
    private static final String LATER_NAME_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ$#@0123456789_.";

    /**
     * <p>
     * Checks to verify that the current user has sufficient privileges on the system. To complete
     * the upgrade, the user must either have the *ALLOBJ special authority, or they must
     * belong to a group, primary or supplemental, which has the *ALLOBJ special authority.
     * </p>
     * 
     * @param system The system to check the authorities on.
     * @return <code>true</code> if the user has sufficient privileges, <code>false</code> otherwise.
     * @throws Exception Error retrieving the user profile for the system user connection.
     */
    public static boolean checkRequiredAuthorization(AS400 system) throws Exception
    {
        // Create a user object for the logged in user.
        User user = new User(system, system.getUserId());

        // If this user has ALLOBJ directly, then no further checks need to be done.
        if (user.hasSpecialAuthority(User.SPECIAL_AUTHORITY_ALL_OBJECT))
        {
            return true;
        }

        // Retrieve the primary group.
        String group = user.getGroupProfileName();

        // If no group name is listed, function as if the *ALLOBJ authority wasn't found.
        if (group.equalsIgnoreCase("*NONE"))
        {
            return false;
        }

        // Retrieve the group profile and check for the authority.
        if (new User(system, group).hasSpecialAuthority(User.SPECIAL_AUTHORITY_ALL_OBJECT))
        {
            return true;
        }

        // Fetch all the supplemental profiles for this user and check all these profiles as well.
        String[] supplemental = user.getSupplementalGroups();
        if ((supplemental == null) || (supplemental.length == 0))
        {
            return false;
        }

        // Iterate through all the supplemental profiles.
        for (String current : supplemental)
        {
            if (new User(system, current).hasSpecialAuthority(User.SPECIAL_AUTHORITY_ALL_OBJECT))
            {
                return true;
            }
        }

        // If we reach this point, then *ALLOBJ is not found anywhere for this user, so disconnect
        //  and raise an error to the caller.
        system.disconnectAllServices();
        Utilities.exceptionMRI(true, "EXCEPTION_INSUFFICIENT_AUTH");

        // This should never be called
        return false;
    }

    /**
     * Creates a new session to the system specified by the system name, user id and password
     * provided. Depending on the secure flag then the session is created using standard or secure
     * sockets.
     * 
     * @param system The name of the system to connect to.
     * @param user The user profile connect to the system with.
     * @param password The user profile password.
     * @param secure Should secure sockets be used for communication?
     * @return The system session that was created.
     * @throws Exception Error creating the session.
     */
    public static SystemSession createSession(String system, String user, String password,
        boolean secure) throws Exception
    {
        // Create a new SystemSession.
        SystemSession session = new SystemSession();

        // Record the system connection in the new SystemSession object.
        session.initialize(system, user, password, secure);

        // Return the newly created session to the calling method.
        return session;
    }

    // The toolbox connection to the IBM i system.
    private AS400 system = null;

    // All manipulation of 4-byte integers will be done using a common "bin4" converter from the
    // toolbox.
    private AS400Bin4 bin4 = new AS400Bin4();

    // An aggregated list of running JVMs.
    private EnhancedList<IBMiActiveJVM> activejvms = null;

    // An instance of the BRMS product to identify if installed.
    private Product brmsproduct = null;
    private boolean brmssearched = false;

    // The common string converter for different string lengths encountered.
    private HashMap<Integer, AS400Text> converters = new HashMap<>();

    // The current list of environment variables for the session.
    private EnhancedList<IBMiEnvironmentVariable> envvariables;

    // The current firmware levels
    private IBMiSystemFirmware firmware = null;

    // The category of data collection tasks to be run for this session.
    private DataCategory historycategory = null;

    // The aggregated list of history collection results once collected.
    private EnhancedList<HistoryCollectorResult> historyresults = null;

    // The aggregated list of history collection tasks to be run for this session.
    private EnhancedList<HistoryCollector> historytasks = null;

    // The JDBC connection for the session.
    private Connection jdbc = null;

    // The Job created for the last remote command executed.
    private Job jobrmtcmd = null;

    // List of library names found on the system of type *IBM.
    private ArrayList<IBMiObjectDescription> librariesibm;

    // List of library names found on the system of type *USER.
    private ArrayList<IBMiObjectDescription> librariesuser;

    // The system messages from the most recently executed action.
    private EnhancedList<AS400Message> messages = new EnhancedList<>();

    // List of installed open-source packages.
    private EnhancedList<IBMiOpenSourcePackage> opensource = null;

    // The current platform release being run by this connection.
    private IBMiVersion osrelease = null;

    // The list of installed products.
    private EnhancedList<Product> productlist = null;

    // Flag whether the system connection uses SSL/TLS.
    private boolean secure = false;

    // The current licensed internal code release being run by this connection.
    private IBMiVersion slicrelease = null;

    // The check categories to be run for the session.
    private HashMap<SystemCheckType, CheckCategory> systemcheckcategories = new HashMap<>();

    // The list of checks to be executed for the session.
    private HashMap<SystemCheckType, EnhancedList<SystemCheck>> systemchecklists = new HashMap<>();

    // The check results for the session checks.
    private HashMap<SystemCheckType, EnhancedList<SystemCheckResult>> systemcheckresults =
        new HashMap<>();

    // The name of the system in uppercase
    private String systemname = null;

    // An aggregated view of the system status information.
    private SystemStatus systemstatus = null;

    // An internal object tracker for the session.
    private ApplicationObjectTracker tracker = null;

    // Hardware type/model information
    private IBMiHardwareModel typemodel = null;
    private String typemodeltext = null;

    // Upgrade path represented by this connection.
    private IBMiUpgradePath upgradepath = null;

    // The following values are used to track boolean facts used by
    //  the check conditions to determine their applicability.
    private boolean usingDSLO = false;
    private boolean usingImageCatalog = false;
    private boolean usingNFSforVMI = false;

    // The disk units for this system.
    private EnhancedList<IBMiDiskUnit> apidiskunits = null;

    // The disk which has the load source.
    private IBMiDiskUnit apiloadsource = null;

    // The hardware resource object for the load source disk unit.
    private IBMiStorageHardwareResource apiloadsourceresource = null;

    // The API used to list many of the properties and attributes of the system being upgraded.
    private APISystem apisystem = null;

    // The cache of PTFs fetched for this particular session.
    private HashMap<String, IBMiPTF> apiptfmap = new HashMap<>();

    // Counter used to generate distinct user space names for API searches.
    private int apisearches = 0;

    /**
     * Throws the messages of the most recent Toolbox call in this session as an
     * {@link AS400Exception}.
     * 
     * @throws AS400Exception The thrown exception object.
     */
    private void throwAS400Exception() throws AS400Exception
    {
        // Convert the system message list into an exception compatible AS400Message array.
        AS400Message[] exmessages = new AS400Message[messages.size()];
        exmessages = messages.toArray(exmessages);

        // Create the exception object and throw it.
        throw new AS400Exception(exmessages);
    }

    /**
     * Given a byte[] and offset, extracts out the Big Endian 4-byte integer.
     * 
     * @param list The byte buffer containing the int.
     * @param offset The offset within the buffer where the int starts.
     * @return The extracted 4-byte integer value.
     */
    public int bytesToInt(byte[] list, int offset)
    {
        if ((list == null) || ((list.length - offset) < 4) || (offset < 0))
        {
            return 0;
        }

        return bin4.toInt(list, offset);
    }

    /**
     * Given a byte[] and specific sub-buffer, extracts a specific string.
     * 
     * @param list The byte buffer containing the string.
     * @param offset The offset into the buffer where the string starts.
     * @param length The length to interpret as a string.
     * @return The String representation of that sub-buffer.
     */
    public String bytesToString(byte[] list, int offset, int length)
    {
        if ((list == null) || (offset >= list.length) || (offset < 0) || (length <= 0))
        {
            return null;
        }

        return getTextConverter(length).toObject(list, offset).toString();
    }

    /**
     * Checks for the presence of a required PTF on the system.
     * 
     * @param ptf The required PTF to check.
     * @throws Exception Error accessing the requisite service program.
     */
    public void checkRequiredPTF(RequiredPTF ptf) throws Exception
    {
        // Check to see if this PTF is present or not.
        ptf.baseinstalled = isPTFInstalled(ptf.base);

        // If the base PTF is installed and there is a superseding PTF, then check if that 
        //  superseding PTF is also installed.
        if ((ptf.baseinstalled) && (ptf.hasSupersede()))
        {
            ptf.superinstalled = isPTFInstalled(ptf.supersede);
        }
    }

    /**
     * Disconnects all connections and disconnects from the system.
     */
    public void closeAllConnections()
    {
        // If a connection exists, clear it up.
        if (jdbc != null)
        {
            try
            {
                jdbc.close();
            }
            catch (Exception e)
            {
                // Don't care.
            }
        }

        // Disconnect the main system connection.
        if (system != null)
        {
            try
            {
                system.disconnectAllServices();
            }
            catch (Exception e)
            {
                // Don't care.
            }
        }
    }

    /**
     * Uses the QUSLOBJ API to retrieve the number of objects matching the search mask provided. It
     * identifies the condition where the list was too long, and adapts its search automatically.
     * 
     * @param result The task result to write error messages into.
     * @param library The library to search for objects.
     * @param name The search mask used to filter on object names.
     * @param type The object type list to filter with.
     * @param asp If not <code>null</code>, the name of the ASP group to search.
     * @return The number of objects matching the search in the library.
     * @throws Exception Any errors with the API are returned back.
     */
    public int countObjects(SystemCheckResult result, String library, String name, IBMiObjectType type,
        String asp) throws Exception
    {
        // Call the main internal method for QUSLOBJ and see what it returns.
        int count = countObjectsInternal(result, library, name, type, asp);

        // If we get back a negative value that is not an ERROR, then the list was too large, so
        //  subdivide the search. Otherwise return the count as is.
        if ((count < 0) && (count != LISTOBJECT_ERROR))
        {
            // We are looking for a subset of all of the objects in the list. Prepare a subdivision
            //  prefix list and iterate on objects.
            String prefix = null;

            // Analyze the object search mask and sort out what we should calculate.
            if (SystemSession.AUTHORITY_ALL.equals(name))
            {
                prefix = "";
            }
            else if (name.endsWith("*"))
            {
                prefix = name.substring(0, name.length() - 1);
            }
            else
            {
                Utilities.exceptionMRI(false, "EXCEPTION_UNEXPECTED_NAME_API", name);
            }

            return countBySubdivision(result, library, prefix, type, asp);
        }

        return count;
    }

    /**
     * Creates the QPRUV library if it doesn't exist.
     * 
     * @param session The session to the target IBM i
     * @throws Exception Error connecting through the Toolbox.
     */
    public void createProductLibrary(SystemSession session) throws Exception
    {
        // If the object already exists, no need to do anything.
        if (new ObjectDescription(system, "QSYS", "QPRUV", "LIB").exists())
        {
            return;
        }

        // Get the description to use for the library.
        String description = MRI.get("DESCRIPTION_PRUV_LIBRARY");

        // Double up all the single quotes because of the command requirements.
        description = description.replace("'", "''");

        // Form the command.
        String create = String.format("CRTLIB LIB(%s) TYPE(*PROD) TEXT('%s')",
            "QPRUV", description);

        // Create the command and run it.
        CommandCall command = new CommandCall(system, create);
        if (!command.run())
        {
            // Retrieve the first message for the message ID and throw the exception.
            throw new Exception(command.getMessageList()[0].getText());
        }
    }

    /**
     * Creates the specified {@link UserSpace} on the system.
     * 
     * @param library The library to create the user space in.
     * @param name The name of the user space being created.
     * @param length The length to create a brand new user space at.
     * @return If successful, the created user space.
     * @throws Exception An error with creating the data object.
     */
    public UserSpace createUserSpace(String library, String name, int length) throws Exception
    {
        // Build the path to the USRSPC object.
        String path = String.format("/QSYS.LIB/%s.LIB/%s.USRSPC", library, name);

        // If the library is QSYS, then truncate the /QSYS.LIB portion of the name.
        if ("QSYS".equalsIgnoreCase(library))
        {
            path = path.substring(9);
        }

        // Create the user space object.
        UserSpace space = new UserSpace(system, path);
        space.setMustUseProgramCall(true);
        space.create(length, true, "", (byte)0x00, "", "*ALL");

        // Return the created user space.
        return space;
    }

    /**
     * The calling methods may want to change the current category of checks to be run by a
     * particular task, but don't want the overhead of retrieving and linking all available checks
     * if NONE would be acceptable. This method generates a list that can be used with a filter for
     * a specific task, but ensures the NONE is automatically handled. There is also a set of common
     * filters which apply to almost every task.
     * 
     * @param type The type to return typed checks for.
     * @return The list of checks generated for the task.
     */
    public EnhancedList<SystemCheck> generateSystemCheckList(SystemCheckType type)
    {
        // Retrieve the check category pertaining to the task type.
        CheckCategory category = systemcheckcategories.get(type);

        // If no category exists, or if it is NONE then auto-generate an empty list.
        if ((category == null) || (category == CheckCategory.NONE))
        {
            return setSystemChecks(type, new EnhancedList<>());
        }

        // Retrieve all the checks for the type.
        EnhancedList<SystemCheck> all = SystemCheckFactory.getSystemChecks(this, type);

        // Take the appropriate action depending on the category type.
        switch (category)
        {
            case ALL:
                return setSystemChecks(type, all);

            case HIGH_PRIORITY_PLUS_FAST:
            {
                EnhancedList<SystemCheck> newlist = new EnhancedList<>();
                all.stream().filter(s -> (s.getPriority() == CheckPriority.HIGH) || !s.isLongRunning())
                    .forEach(s -> newlist.add(s));

                // Add this new filtered list to the internal data structures, which resets any existing 
                //  results, and return the new list.
                return setSystemChecks(type, newlist);
            }

            case HIGH_PRIORITY:
            {
                EnhancedList<SystemCheck> newlist = new EnhancedList<>();
                all.stream().filter(s -> s.getPriority() == CheckPriority.HIGH)
                    .forEach(s -> newlist.add(s));

                // Add this new filtered list to the internal data structures, which resets any existing 
                //  results, and return the new list.
                return setSystemChecks(type, newlist);
            }

            // If NONE is encountered, or anything other than the ones in this list, then we simulate NONE.
            case NONE:
            default:
                return setSystemChecks(type, new EnhancedList<>());
        }
    }

    /**
     * Creates the list of {@link HistoryCollector}s to be run for this session, based on the
     * current {@link DataCategory} in place.
     * 
     * @return The newly created list of tasks in the agenda.
     */
    public EnhancedList<HistoryCollector> generateDataCollectionList()
    {
        // If the category is NONE, then we are done.
        if (historycategory == DataCategory.NONE)
        {
            return setDataCollectionTasks(new EnhancedList<>());
        }

        // Retrieve a task collector list based on the task type of the
        //  session.
        EnhancedList<HistoryCollector> all = HistoryCollectorFactory.getCollectionTasks(this);

        // Take the appropriate action depending on the category type.
        switch (historycategory)
        {
            case ALL:
                return setDataCollectionTasks(all);

            case FAST:
                // Remove all the long running tasks.
                EnhancedList<HistoryCollector> fast = new EnhancedList<>();
                all.stream().filter(t -> !t.isLongRunning()).forEach(t -> fast.add(t));

                // Add this new filtered list to the internal data structures, which resets any existing 
                //  results, and return the new list.
                return setDataCollectionTasks(fast);

            // If NONE is encountered, or anything other than the ones in this list, then we simulate NONE.
            case NONE:
            default:
                return setDataCollectionTasks(new EnhancedList<>());
        }
    }

    /**
     * Lazy loads the internal toolbox object for retrieving remote system information.
     * 
     * @return The object for retrieving information.
     */
    public synchronized APISystem getAPISystem()
    {
        if (apisystem != null)
        {
            return apisystem;
        }

        // Generate a new APISystem object on the existing connection.
        apisystem = new APISystem(system);

        return apisystem;
    }

    /**
     * Retrieves the installed BRMS product for the target system.
     * 
     * @return The Product object representing the BRMS environment.
     * @throws Exception Error checking the target machine for BRMS.
     */
    public synchronized Product getBRMSProduct() throws Exception
    {
        // If we already queried for the product, then return the cached object reference.
        if (brmssearched)
        {
            return brmsproduct;
        }

        // Set the searched flag so we don't re-search next time around.
        brmssearched = true;

        // First, search for the BR2 product code.
        Product search = getProduct(String.format("%sBR2", getOSRelease().getProductPrefix()));
        if (search.isInstalled())
        {
            brmsproduct = search;
            return brmsproduct;
        }

        // If not found, then search for the BR1 product code.
        search = getProduct(String.format("%sBR1", getOSRelease().getProductPrefix()));
        if (search.isInstalled())
        {
            brmsproduct = search;
            return brmsproduct;
        }

        // Backup product is not found on this system.
        return null;
    }

    /**
     * Retrieves the current user's assigned job description and loads it for retrieval.
     * 
     * @return The detail object of the job description.
     * @throws Exception Exception with System i connection.
     */
    public JobDescription getCurrentUserJobDescription() throws Exception
    {
        // Retrieve the user's profile.
        User user = new User(system, system.getUserId());

        // Use the fully qualified job description path to retrieve the job description.
        String path = user.getJobDescription();
        return new JobDescription(system, new QSYSObjectPathName(path));
    }

    /**
     * Retrieves the category of history collection to be applied for the session.
     * 
     * @return The category of collection.
     */
    public DataCategory getDataCollectionCategory()
    {
        return historycategory;
    }

    /**
     * Retrieves the results aggregation, set by {@link #setDataCollectionResults(EnhancedList)}.
     * 
     * @return The aggregated set of history collection results.
     */
    public EnhancedList<HistoryCollectorResult> getDataCollectionResults()
    {
        return historyresults;
    }

    /**
     * Retrieves the already-generated list of history collection tasks in the session's agenda.
     * 
     * @return The list of collection tasks.
     */
    public EnhancedList<HistoryCollector> getDataCollectionTasks()
    {
        return historytasks;
    }

    /**
     * Retrieves the current list of {@link IBMiDiskUnit}s from the system being upgraded. The
     * information is cached for the session.
     * 
     * @param result The task result to write error messages into.
     * @throws Exception Errors with calling the APIs.
     */
    public synchronized EnhancedList<IBMiDiskUnit> getDiskUnits(SystemCheckResult result) throws Exception
    {
        // Load the disk units if not already done so.
        if (apidiskunits != null)
        {
            return apidiskunits;
        }

        // Immediately load the disk units.
        loadDiskUnits(result);

        return apidiskunits;
    }

    /**
     * Retrieves the set of environment variables for the current user.
     * 
     * @throws Exception Error issuing a command.
     */
    public synchronized EnhancedList<IBMiEnvironmentVariable> getEnvironmentVariables()
        throws Exception
    {
        // If the variables are available, return them as is.
        if (envvariables != null)
        {
            return envvariables;
        }

        // Load the environment variables.
        envvariables = IBMiEnvironmentVariable.getEnvironmentVariables(this);

        return envvariables;
    }

    /**
     * Retrieves the firmware level report from the system.
     * 
     * @throws Exception Error issuing a command.
     */
    public synchronized IBMiSystemFirmware getFirmware() throws Exception
    {
        // If this was already fetched for this session, return it immediately
        if (firmware != null)
        {
            return firmware;
        }

        // If the DSPFMWSTS command isn't present, return no firmware information.
        if (!isObjectPresent("QSYS", "DSPFMWSTS", IBMiObjectType.CMD))
        {
            return new IBMiSystemFirmware();
        }

        // Prepare a handle to our JDBC objects.
        Statement statement = null;
        ResultSet result = null;

        try
        {
            // Retrieve a JDBC connection.
            Connection jdbc = getJDBCConnection();

            // Execute the DSPFMWSTS command against an outfile pushed into QTEMP and generate a quick query.
            runCommandSQL(jdbc, "DSPFMWSTS OUTPUT(*OUTFILE) OUTFILE(QTEMP/FIRMWARE)");
            statement = jdbc.createStatement();
            result = runQuery(statement, "SELECT * FROM QTEMP.FIRMWARE");

            // Check the outfile to see if we have data available.
            if (!result.next())
            {
                // The outfile is empty, so return as no firmware.
                return new IBMiSystemFirmware();
            }

            // We must have firmware information to retrieve.
            return new IBMiSystemFirmware(result);
        }
        catch (SQLException e)
        {
            // If CPF3580 is reported, return no firmware information.
            if (e.getMessage().contains("CPF3580"))
            {
                return new IBMiSystemFirmware();
            }

            // If we reach this point, something else went wrong, so throw the exception up.
            throw e;
        }
        finally
        {
            // Clean up any statement or result set objects.
            try
            {
                if (result != null)
                {
                    result.close();
                }
            }
            catch (Exception e)
            {
                // Don't care if it fails.
            }
            try
            {
                if (statement != null)
                {
                    statement.close();
                }
            }
            catch (Exception e)
            {
                // Don't care if it fails.
            }
        }
    }

    /**
     * Cleans up the name of a IBM product and its associated option.
     * 
     * @param product The base product code.
     * @param option The option code.
     * @return The fully qualified name.
     */
    public String getFriendlyProductName(String product, String option)
    {
        // If the option is for base, then change the name of the option
        if (option.equalsIgnoreCase("*BASE"))
        {
            return String.format("%s, *BASE", product);
        }

        // Otherwise list the option details in the name.
        return String.format("%s, Option %s", product, option);
    }

    /**
     * Generates a list of {@link Product}s installed on the system.
     * 
     * @return The list of installed products.
     * @throws Exception Error calling the toolbox.
     */
    public synchronized EnhancedList<Product> getInstalledProducts() throws Exception
    {
        // If the list already exists from previous queries, return this result.
        if (productlist != null)
        {
            return productlist;
        }

        // Retrieve a list of all the product names.
        ProductList query = new ProductList(system);
        query.setProductFilter("*INSTLD");

        // Retrieve just the installed products.
        Product[] products = query.getProducts();
        if (products == null)
        {
            Utilities.exceptionMRI(false, "EXCEPTION_NO_PRODUCTS_FOUDN");
        }

        // Convert the array into an enhanced list.
        EnhancedList<Product> list = new EnhancedList<>();
        for (Product product : products)
        {
            list.add(product);
        }

        // Cache the list of products and return the list.
        productlist = list;

        return productlist;
    }

    /**
     * Establishes a generic int->byte[]/byte[]->integer converter for this instance. This converter
     * is not shared between multiple sessions.
     * 
     * @return The currently defined integer converter instance.
     */
    public AS400Bin4 getIntConverter()
    {
        return bin4;
    }

    /**
     * Retrieves the job log messages of the job identified, so that they can be inspected.
     * 
     * @param id The job identifier passed to the Toolbox job lookup.
     * @return The list of job log messages.
     */
    public EnhancedList<QueuedMessage> getJoblogMessages(int id) throws Exception
    {
        // Generate a new list.
        EnhancedList<QueuedMessage> list = new EnhancedList<>();

        // Retrieve a list of running jobs with the specifications described (which should be only
        //  one job).
        Job[] currentjobs = system.getJobs(id);

        if ((currentjobs == null) || (currentjobs.length == 0))
        {
            // If there are no entries, then there would be nothing found.
            return list;
        }

        // Select the first job from the list. 
        Job job = currentjobs[0];

        // Now generate a toolbox handle to the JOBLOG for this job to retrieve its messages.
        JobLog jobLog = new JobLog(system, job.getName(), job.getUser(), job.getNumber());

        // Read the messages from the job log.
        QueuedMessage[] messages = jobLog.getMessages(-1, 0);

        // We have what we need, so discard the JobLog object.
        jobLog.close();

        // Put the messages into the list.
        if (messages != null)
        {
            for (QueuedMessage message : messages)
            {
                list.add(message);
            }
        }

        return list;
    }

    /**
     * Returns a JDBC connection to the {@link #system}, reusing the existing connection if it is
     * still valid and establishing a new one otherwise.
     * 
     * @return The JDBC connection to the server.
     * @throws Exception Error building the JDBC connection.
     */
    public Connection getJDBCConnection() throws Exception
    {
        // If a connection is available, and it hasn't been closed yet or is 
        //  invalidated, then use the same connection for the query.
        if ((jdbc != null) && (!jdbc.isClosed()) && (jdbc.isValid(0)))
        {
            return jdbc;
        }

        // Generate the list of JDBC properties for the command.
        Properties props = getStandardJDBCProperties(isUsingTLS());

        // Establish a new connection with the database.
        jdbc = new AS400JDBCDriver().connect(system, props, "QPRUV");

        return jdbc;
    }

    /**
     * Retrieves the {@link ObjectDescription}s for the object mask requested.
     * 
     * @param library The library to search for objects.
     * @param objectname The object mask to find.
     * @param type The type of objects to filter on.
     * @return The list of objects matching the mask and type requested.
     * @throws Exception Any communication errors with the system.
     */
    public ObjectDescription[] getListOfObjects(String library, String objectname,
        IBMiObjectType type) throws Exception
    {
        // Generate a new object list of the requested objects.
        ObjectList objectlist = openObjectList(library, objectname, type);

        try
        {
            // Load the entire list into a single operation.
            objectlist.load();

            // Now retrieve the objects in synchronous mode.
            return objectlist.getObjects(-1, 0);
        }
        finally
        {
            // Discard the list of objects.
            try
            {
                objectlist.close();
            }
            catch (Exception e)
            {
                // Don't care
            }
        }
    }

    /**
     * Retrieves the hardware resource of the load source disk unit, loading the disk units from the
     * system being upgraded if not already done.
     * 
     * @return The hardware resource of the load source disk unit.
     * @throws Exception Errors with calling the APIs.
     */
    public synchronized IBMiStorageHardwareResource getLoadSourceResource(SystemCheck check)
        throws Exception
    {
        // If the disk units were already loaded, return the cached resource.
        if (apidiskunits != null)
        {
            return apiloadsourceresource;
        }

        // Load up the hardware resources for the load source.
        loadDiskUnits(check.currentResult());

        return apiloadsourceresource;
    }

    /**
     * Generate a {@link ObjectDescription} object for the description of the object specified.
     * 
     * @param library The name of the library where the object is found.
     * @param object The name of the object to retrieve.
     * @param type The type of object being retrieved.
     * @return The descriptive object associated with the information provided.
     */
    public ObjectDescription getObjectDescription(String library, String object,
        IBMiObjectType type)
    {
        return new ObjectDescription(system, library, object, type.getShortName());
    }

    /**
     * Fetches the list of open source packages from the machine and caches the contents for re-use.
     * 
     * @return The list of installed packages.
     */
    public EnhancedList<IBMiOpenSourcePackage> getOpenSourcePackages() throws Exception
    {
        // If the system is pre-V7R2M0, then there is no yum interface to use,
        //  so we simply return no packages installed.
        EnhancedList<IBMiOpenSourcePackage> packages = new EnhancedList<>();
        if (getSLICRelease().earlierThan(IBMiVersion.V7R2M0))
        {
            return packages;
        }

        // If the yum path does not exist, then we cannot produce the open source information.
        if (!isIFSFilePresent(SystemSession.YUMPATH))
        {
            throw ResultMessageDefinition.CLOUD_YUM_UTILITY_MISSING.buildException();
        }

        // Generate a timestamp for the log file name based on the current time.
        LocalDateTime now = LocalDateTime.now();
        String date = now.format(ApplicationConstants.FORMAT_DATETIME_COMPRESSED);

        // Generate the temporary filename for the output.
        String instancefile = String.format(SystemSession.YUMTEMPFORMAT, date);

        // Pre-create the file with CCSID 819 before writing the output into it.
        String touch = String.format("touch -C 819 %s", instancefile);

        // Run the command that creates the empty file.
        if (!runCommand(String.format("QSH CMD('%s')", touch)))
        {
            throwAS400Exception();
        }

        // Construct the command and run it to insert into the instance file.
        String command = String.format("%s list installed > %s", YUMPATH, instancefile);
        if (!runCommand(String.format("QSH CMD('%s')", command)))
        {
            throwAS400Exception();
        }

        // Now read the output from the file generated.
        EnhancedList<String> lines = readIFSFile(instancefile);
        new IFSFile(system, instancefile).delete();

        // For each line, break into the pieces.
        for (String line : lines)
        {
            // If the line is not sufficiently long (arbitrary length),
            //  then skip as a corrupted entry.
            if (line.length() < 48)
            {
                continue;
            }

            // Space delimited, so split into groups.
            String[] groups = line.split("\\s+");

            // Just in case the \s+ for some reason yields a different number, we will only
            //  handle the case where we have the 3 groups.
            if (groups.length == 3)
            {
                packages.add(new IBMiOpenSourcePackage(groups[0], groups[1], groups[2]));
            }
        }

        // Cache the items for future reference.
        opensource = packages;

        return opensource;
    }

    /**
     * Searches throughout the remote system properties for the version this instance of the program
     * is executing under.
     * 
     * @return The remote system release level.
     */
    public IBMiVersion getOSRelease()
    {
        // If the release had already been determined, just return it.
        if (osrelease != null)
        {
            return osrelease;
        }

        // Go through the search process with the toolbox.
        try
        {
            osrelease =
                IBMiVersion.lookupRelease(String.format("V%dR%dM%d", system.getVersion(),
                    system.getRelease(), system.getModification()));
            return osrelease;
        }
        catch (Exception e)
        {
            // Log the exception to give debug information as to why.
            ApplicationLogger.exception(e);

            // Failed to find it, so return unknown.
            osrelease = IBMiVersion.UNKNOWN;
            return osrelease;
        }
    }

    /**
     * Creates a {@link Product} object from the specified <code>productcode</code>.
     * 
     * @param productcode The code of the product to return.
     * @return The object to manipulate the product details.
     */
    public Product getProduct(String productcode)
    {
        return new Product(system, productcode);
    }

    /**
     * Creates a new {@link Product} object for the <code>productcode</code> and
     * <code>productoption</code> values provided.
     * 
     * @param productcode The product id instance to retrieve.
     * @param productoption The product option to retrieve.
     * @return The instance.
     */
    public Product getProduct(String productcode, String productoption)
    {
        return new Product(system, productcode, productoption);
    }

    /**
     * Retrieves the specified PTF and populates it into the map for lookup.
     * 
     * @param ptfid The PTF ID to retrieve.
     * @return The details of this PTF.
     * @throws Exception Error with the API.
     */
    public IBMiPTF getPTF(String ptfid) throws Exception
    {
        // If this PTF is cached, return it immediately.
        if (apiptfmap.containsKey(ptfid))
        {
            return apiptfmap.get(ptfid);
        }

        // Retrieve the PTF using the API.
        IBMiPTF ptf = getAPISystem().getPTF(ptfid);

        // Cache this PTF into the map for re-use.
        apiptfmap.put(ptfid, ptf);

        return ptf;
    }

    /**
     * Given filters <i>productid</i>, <i>release</i>, <i>option</i> (&quot;*ALL&quot; for all) and a
     * <i>loadstatus</i>, list the matching PTFs that are installed on the current system.
     * 
     * @param productid The product id to filter.
     * @param release The IBM i release value to filter on.
     * @param option The product option code to filter on.
     * @param loadstatus The PTF loaded status to filter.
     * @return An in-memory shared PTF list.
     * @throws Exception Error with the API.
     */
    public ArrayList<IBMiPTF> getPTFList(String productid, String release, String option,
        String loadstatus) throws Exception
    {
        // Retrieve the listing of PTFs from the API.
        ArrayList<IBMiPTF> ptfs = getAPISystem().listPTFs(productid, release, option, loadstatus);

        // Cache the list of PTFs in the PTF cache.
        ptfs.forEach(p -> apiptfmap.put(p.getID(), p));

        return ptfs;
    }

    /**
     * Retrieves all the PTF details for a <code>productid</code> and caches the returned list for
     * re-use. Use {@link #getPTFList(String, String, String, String)} if you want more explicit
     * controls of the fetches.
     * 
     * @param productid The Product ID to retrieve all the PTFs for (cached).
     * @return The list of PTFs installed for this product.
     * @throws Exception Error with the API call.
     */
    public ArrayList<IBMiPTF> getPTFList(String productid) throws Exception
    {
        return getPTFList(productid, "*ALL", "*ALL", "*ALL");
    }

    /**
     * Reads through the contents of the QPRUV object list. Any error that occurs is added to the
     * list as an entry.
     * 
     * @return The contents of the QPRUV object list.
     */
    public EnhancedList<ApplicationObject> getQPRUVContents()
    {
        // Prepare the list to return.
        EnhancedList<ApplicationObject> objects = new EnhancedList<>();

        // Prepare handles to the JDBC objects.
        Statement statement = null;
        ResultSet result = null;

        try
        {
            // Open a statement and query the object list.
            statement = getJDBCConnection().createStatement();
            result = runQuery(statement, SystemSession.SQL_QPRUV_CONTENTS);

            // Read each object's details and add it to the list to return.
            while (result.next())
            {
                objects.add(new ApplicationObject(result.getString(1), result.getString(2), result
                    .getString(3), result.getString(4)));
            }
        }
        catch (Exception e)
        {
            // If an exception occurs, log it and record it as an entry in the list.
            ApplicationLogger.exception(e);
            objects.add(new ApplicationObject(e));
        }
        finally
        {
            // Clean up the resources that might get opened.
            Utilities.close(result, statement);
        }

        return objects;
    }

    /**
     * Retrieves the {@link Job} instance of the most recent remote command job executed using the
     * {@link #runCommand(String)} methods.
     * 
     * @return The most recently created Job object.
     */
    public Job getRemoteCommandJob()
    {
        return jobrmtcmd;
    }

    /**
     * Retrieves the contained results for the particular task type requested. Returns null if
     * <code>type</code> passed is not one of the defined types.
     * 
     * @param type The task type to retrieve.
     * @return The list of results for the task type.
     */
    public EnhancedList<? extends TaskResult> getResults(TaskType type)
    {
        // Retrieve and return the category requested to the caller.
        switch (type)
        {
            case CLOUDMIGRATE:
                return getSystemCheckResults(SystemCheckType.CLOUD);

            case HEALTHCHECK:
                return getSystemCheckResults(SystemCheckType.HEALTH);

            case HISTORY:
                return historyresults;

            case PREUPGRADE:
                return getSystemCheckResults(SystemCheckType.UPGRADE);

            default:
                return null;
        }
    }

    /**
     * Retrieves the current <i>licensed internal code</i> (SLIC) version of the system.
     * 
     * @return The SLIC level of the system.
     */
    public IBMiVersion getSLICRelease()
    {
        // If the release had already been determined, just return it.
        if (slicrelease != null)
        {
            return slicrelease;
        }

        // First identify the target PRODUCT version.
        try
        {
            IBMiVersion product =
                IBMiVersion.lookupRelease(String.format("V%dR%dM%d", system.getVersion(),
                    system.getRelease(), system.getModification()));

            // Create the product for a SLIC version.
            Product base =
                new Product(system, product.getLICProductID(), "*BASE");

            // Now retrieve the product release version, parse it out into the enumeration.
            slicrelease = IBMiVersion.lookupRelease(base.getReleaseLevel());
            return slicrelease;
        }
        catch (Exception e)
        {
            // Log the exception to give some information as to why.
            ApplicationLogger.exception(e);

            // Failed to find it, so return unknown.
            return IBMiVersion.UNKNOWN;
        }
    }

    /**
     * Retrieves the version-release-modification name for the source release.
     * 
     * @return The source release as a String.
     */
    public String getSourceVRMName()
    {
        // If we don't have an upgrade path established, then simply return null.
        if (upgradepath == null)
        {
            return null;
        }

        return upgradepath.getSourceRelease().name();
    }

    /**
     * Retrieves the toolbox connection to the IBM i system.
     * 
     * @return The toolbox connection.
     */
    public AS400 getSystem()
    {
        return system;
    }

    /**
     * Given a particular {@link SystemCheckType}, retrieves the currently established check category
     * to apply to the agenda for that type. Use {@link #generateSystemCheckList(SystemCheckType)} to
     * realize the agenda.
     * 
     * @param type The type to retrieve the category from.
     * @return The current category established for the session for this particular findings set.
     */
    public CheckCategory getSystemCheckCategory(SystemCheckType type)
    {
        return systemcheckcategories.get(type);
    }

    /**
     * Retrieves the {@link SystemCheckResult}s for the {@link SystemCheckType} specified.
     * 
     * @param type The type to retrieve the results for.
     * @return The results on the check result completion which were set by the particular task executed.
     */
    public EnhancedList<SystemCheckResult> getSystemCheckResults(SystemCheckType type)
    {
        return systemcheckresults.get(type);
    }

    /**
     * Given a particular {@link SystemCheckType}, retrieves the currently established check agenda
     * for that type. Use {@link #generateSystemCheckList(SystemCheckType)} to realize the agenda.
     * 
     * @param type The type to retrieve the checks for.
     * @return The current checks established for the session for this particular type.
     */
    public EnhancedList<SystemCheck> getSystemChecks(SystemCheckType type)
    {
        return systemchecklists.get(type);
    }

    /**
     * Retrieves the {@link EnhancedList} of messages generated by the last command executed.
     * 
     * @return The previously generated list of messages.
     */
    public EnhancedList<AS400Message> getSystemMessages()
    {
        return messages;
    }

    /**
     * Retrieves the name of the system connected to for this session.
     * 
     * @return The system name or <code>null</code> if no system connection is established.
     */
    public String getSystemName()
    {
        // Check if the name had already been retrieved once.
        if (systemname != null)
        {
            return systemname;
        }

        // If a toolbox interface is not defined, return the null name.
        if (system == null)
        {
            return null;
        }

        // Standard processing to adjust the name.
        systemname = system.getSystemName().toUpperCase().trim();

        return systemname;
    }

    /**
     * Lazy loads the internal toolbox object for retrieving remote system status information.
     * 
     * @return The object for retrieving information.
     */
    public synchronized SystemStatus getSystemStatus()
    {
        if (systemstatus != null)
        {
            return systemstatus;
        }

        // Generate a new status object on the existing connection.
        systemstatus = new SystemStatus(system);

        return systemstatus;
    }

    /**
     * Retrieves the system type and model information for the remote system.
     * 
     * @return The POWER hardware system platform type and model.
     * @throws Exception Error with reading API data.
     */
    public synchronized IBMiHardwareModel getSystemTypeModel() throws Exception
    {
        // If the type/model object was already loaded, then return it immediately.
        if (typemodel != null)
        {
            return typemodel;
        }

        // Try to retrieve the type and model information from the enclosure
        ApplicationLogger.instanceInformation(this, "getSystemTypeModel()");

        // Pull the data from the resource information associated with the system enclosure.
        String type = getAPISystem().getResourceInformationAsString(SystemSession.ENCLOSURE, IBMiResourceInformationKey.HARDWARE_TYPE).trim();
        String model = getAPISystem().getResourceInformationAsString(SystemSession.ENCLOSURE, IBMiResourceInformationKey.HARDWARE_MODEL).trim();

        // Identify the machine type-model.
        typemodeltext = String.format("%s-%s", type, model);
        typemodel = IBMiHardwareModel.lookup(typemodeltext);
        ApplicationLogger.instanceInformation(this, "Type: %s, Model: %s -> IBMiHardwareModel.%s",
            type, model, typemodel.name());

        return typemodel;
    }

    /**
     * Returns the representation of the machine type-model, using a hyphen separator.
     * 
     * @return The TypeModel delimited with a hyphen.
     * @throws Exception Errors fetching the typemodel field.
     */
    public synchronized String getSystemTypeModelText() throws Exception
    {
        if (typemodeltext != null)
        {
            return typemodeltext;
        }

        // Invoke the method to retrieve the type and model.
        getSystemTypeModel();

        return typemodeltext;
    }

    /**
     * Generates the {@link SystemValue} object for the system value specified.
     * 
     * @param name The name of the system value.
     * @return The SystemValue instance.
     */
    public SystemValue getSystemValue(String name)
    {
        return new SystemValue(system, name);
    }

    /**
     * Returns the complete list of system values for the target system
     * 
     * @return The list of system values
     * @throws Exception Error with retrieving system values
     */
    @SuppressWarnings("unchecked")
    public EnhancedList<SystemValue> getSystemValues() throws Exception
    {
        // Create a set of SystemValue objects matching the criteria.
        SystemValueList list = new SystemValueList(system);
        Enumeration<SystemValue> values = list.getGroup(9).elements();

        // Enumerate through the list and add them to a list.
        EnhancedList<SystemValue> all = new EnhancedList<>();
        while (values.hasMoreElements())
        {
            all.add(values.nextElement());
        }

        return all;
    }

    /**
     * Retrieves the system value specified as an array of trimmed strings.
     * 
     * @param systemvalue The system value to retrieve.
     * @return The system value string array.
     */
    public String[] getSystemValueAsArray(String systemvalue) throws Exception
    {
        // Retrieve the system value requested.
        Object values = getSystemValue(systemvalue).getValue();

        // Handle the class instances that might be possible. We only do string lists = string arrays
        String[] converted = null;
        if (values instanceof String[])
        {
            converted = (String[])values;
        }
        else if (values instanceof String)
        {
            converted = new String[] {values.toString()};
        }
        else
        {
            Utilities.exceptionMRI(false, "EXCEPTION_UNKNOWN_VALUE_TYPE", values.getClass()
                .getSimpleName());
        }

        // Trim each value string.
        for (int i = 0; i < converted.length; i++)
        {
            converted[i] = converted[i].trim();
        }

        return converted;
    }

    /**
     * Retrieves the system value indicated, assuming that the specified system value is a decimal.
     * 
     * @param systemvalue The name of the system value to retrieve.
     * @return The system value as a double.
     */
    public double getSystemValueAsDouble(String systemvalue) throws Exception
    {
        return ((BigDecimal)getSystemValue(systemvalue).getValue()).doubleValue();
    }

    /**
     * Retrieves the system value identified as a list of trimmed strings. If the system value is
     * not a string list, it is returned as a list with a single element.
     * 
     * @param name The name of the system value to form into a list.
     * @return The system value as a list of strings.
     * @throws Exception Error retrieving system value object.
     */
    public EnhancedList<String> getSystemValueAsList(String name) throws Exception
    {
        EnhancedList<String> values = new EnhancedList<>();
        SystemValue value = getSystemValue(name);

        // Type 4 holds a String[] value.
        if ((value == null) || (value.getType() != 4))
        {
            String[] convert = new String[] {value.getValue().toString().trim()};
            return values.addReturn(convert);
        }

        String[] strings = (String[])value.getValue();
        for (String s : strings)
        {
            if (s != null)
            {
                values.add(s.trim());
            }
        }

        return values;
    }

    /**
     * Retrieves the system value indicated, assuming that the specified system value is a string.
     * 
     * @param name The name of the System Value to retrieve.
     * @return The trimmed representation of the system value's value.
     * @throws Exception The error retrieving system value.
     */
    public String getSystemValueAsString(String name) throws Exception
    {
        // Retrieve the system value from the target system.
        SystemValue variable = getSystemValue(name);
        if (variable == null)
        {
            return "";
        }

        return variable.getValue().toString().trim();
    }

    /**
     * Retrieves the version-release-modification name for the target release.
     * 
     * @return The target release as a String.
     */
    public String getTargetVRMName()
    {
        // If we don't have an upgrade path established, then simply return null.
        if (upgradepath == null)
        {
            return null;
        }

        return upgradepath.getTargetRelease().name();
    }

    /**
     * Generates a new string converter object for converting EBCDIC strings to Java Strings of the
     * fixed width requested.
     * 
     * @param length The length of strings to be converted.
     * @return The appropriate AS400Text converter object for the length.
     */
    public AS400Text getTextConverter(int length)
    {
        // Convert the length to an integer object to use as a map key.
        Integer key = length;
        if (converters.containsKey(key))
        {
            return converters.get(key);
        }

        // Otherwise, create a new converter of the appropriate size.
        AS400Text converter = new AS400Text(length, system);

        // Put the converter into the track and return it.
        converters.put(key, converter);
        return converter;
    }

    /**
     * Retrieves the upgrade path for this system connection.
     * 
     * @return The upgrade source and target information.
     */
    public IBMiUpgradePath getUpgradePath()
    {
        return upgradepath;
    }

    /**
     * Fetches the source release from the current upgrade path.
     * 
     * @return The current upgrade source release.
     */
    public IBMiVersion getUpgradeSource()
    {
        // If no upgrade path assigned to this session, simply return UNKNOWN.
        if (upgradepath == null)
        {
            return IBMiVersion.UNKNOWN;
        }

        return upgradepath.getSourceRelease();
    }

    /**
     * Fetches the target release from the current upgrade path.
     * 
     * @return The current upgrade target release.
     */
    public IBMiVersion getUpgradeTarget()
    {
        // If no upgrade path assigned to this session, simply return UNKNOWN.
        if (upgradepath == null)
        {
            return IBMiVersion.UNKNOWN;
        }

        return upgradepath.getTargetRelease();
    }

    /**
     * Generates a new {@link User} instance for further processing on the status of the
     * user's settings.
     * 
     * @param username The name of the user profile to build the object for.
     * @return An instance of the {@link User} object for manipulating the profile.
     * @throws Exception Error building the user object.
     */
    public User getUserProfile(String username) throws Exception
    {
        return new User(system, username);
    }

    /**
     * Initializes the Toolbox connection to the system specified by the system name, user profile,
     * and the password provided. The session makes a choice between standard and secure connections
     * based on the <code>secure</code> parameter.
     * 
     * @param system The IBM i to connect to.
     * @param user The user profile to establish the connection with.
     * @param password The password for the profile.
     * @param secure Is the connection secure (SSL/TLS only?)
     * @throws Exception Error with connection failure.
     */
    public void initialize(String system, String user, String password, boolean secure)
        throws Exception
    {
        // Verify that the system name is proper.
        checkSystemName(system);

        // If a secure connection, check the certificates for the system before moving on.
        if (secure)
        {
            ApplicationCertificateManager.checkCertificates(system);
        }

        // Create either a standard or secure Toolbox object.
        AS400 newsystem = null;
        if (secure)
        {
            newsystem = new SecureAS400(system, user, password.toCharArray());
        }
        else
        {
            newsystem = new AS400(system, user, password.toCharArray());
        }

        // Set the GUI available to prompt with the Toolbox GUI approval and test the connection.
        newsystem.setGuiAvailable(SystemSession.PROMPT);
        newsystem.validateSignon();

        // Verify that the user that was just validated has enough privileges to run the session.
        if (!checkRequiredAuthorization(newsystem))
        {
            newsystem.disconnectAllServices();
            Utilities.exceptionMRI(true, "EXCEPTION_INSUFFICIENT_AUTH");
        }

        // Turn off the GUI so we don't prompt from now on. We also want to capture the security state.
        newsystem.setGuiAvailable(false);
        this.secure = secure;

        // Assign the connection to the object state for later use.
        setSystem(newsystem);
    }

    /**
     * Checks for the existence of &lt;file&gt; as an <i>Integrated File System</i> name.
     * 
     * @param file The full path /directory/name of an IFS item.
     * @return <code>true</code> if found, <code>false</code> if not.
     */
    public boolean isIFSFilePresent(String file) throws Exception
    {
        IFSFile controller = new IFSFile(system, file);
        return controller.exists();
    }

    /**
     * Checks to see if the specified object is damaged for any reason.
     * 
     * @param library The library for the object.
     * @param object The name of the object to retrieve.
     * @param type The type of object.
     * @return <code>true</code> if damaged, <code>false</code> otherwise.
     * @throws Exception Error building the list of objects.
     */
    public boolean isObjectDamaged(String library, String object, IBMiObjectType type)
        throws Exception
    {
        ArrayList<IBMiObjectDescription> list = getAPISystem().listObjects(library, object, type);

        // If the list is empty, then the object is not reported as damaged.
        if (list.isEmpty())
        {
            return false;
        }

        // Take the first object found.
        IBMiObjectDescription description = list.get(0);

        // Determine the status of the object checked, return DAMAGED if it is damaged.
        IBMiObjectStatus status = description.getStatus();
        ApplicationLogger.instanceInformation(this,
            "%-10s/%-10s status = %s", library, object, status);
        switch (status)
        {
            case STATUS_DAMAGED:
            case STATUS_PARTIAL_DAMAGE:
                return true;

            default:
                return false;
        }
    }

    /**
     * Tests whether the object specified exists on the target system or not.
     * 
     * @param library The library within which the object is located.
     * @param object The object to retrieve.
     * @param type The type of the object to retrieve.
     * @return <code>true</code> if the object exists, else <code>false</code>.
     * @throws Exception Error building data into the object.
     */
    public boolean isObjectPresent(String library, String object, IBMiObjectType type)
        throws Exception
    {
        // Retrieve the object specified.
        ObjectDescription id = new ObjectDescription(system, library, object, type.getShortName());

        // Test for existence of the object.
        return id.exists();
    }

    /**
     * Returns <code>true</code> or <code>false</code> if the specified PTF is installed on this
     * system. <b>This method can be called reentrantly.</b> A PTF is considered installed if its
     * loaded status shows as either temporarily or permanently applied AND its IPL action is
     * either none or permanently apply. If the PTF is superseded, then the superseding PTF is
     * checked instead. If a PTF is not found, then return <code>false</code>.
     * 
     * @param ptfid The PTF ID to check
     * @return If the PTF is known and installed on that machine.
     * @throws Exception Error calling the API.
     */
    public boolean isPTFInstalled(String ptfid) throws Exception
    {
        // If the PTF is not found, then return false. 
        IBMiPTF ptf = getPTF(ptfid);
        if (ptf == null)
        {
            ApplicationLogger.instanceDebug(this, "isPTFInstalled(" + ptfid + ") [NOT FOUND]");
            return false;
        }

        // Print the PTF information to the debug log.
        ApplicationLogger.instanceDebug(this, "isPTFInstalled(" + ptfid + ") " + ptf.toSummaryString());

        // Retrieve the PTF status indicators and use them to determine if this PTF is "installed."
        IBMiPTFLoadedStatus loaded = ptf.getLoadedStatus();
        IBMiPTFIPLAction iplaction = ptf.getIPLAction();

        if ((loaded == IBMiPTFLoadedStatus.TEMPORARILY_APPLIED) || (loaded == IBMiPTFLoadedStatus.PERMANENTLY_APPLIED))
        {
            // If the IPL action is none or permanently apply, then it is considered installed.
            if ((iplaction == IBMiPTFIPLAction.NONE) || (iplaction == IBMiPTFIPLAction.PERMANENTLY_APPLY))
            {
                return true;
            }

            // If neither of these apply, then semantically the PTF is not installed yet.
        }
        else if (loaded == IBMiPTFLoadedStatus.SUPERSEDED)
        {
            // If this PTF is superseded by another PTF, then you recursively check to see if that
            //  item is installed instead of this PTF. If at any point, a PTF is found INSTALLED,
            //  then the process stops and returns TRUE back up the chain.
            String superseded = ptf.getSupersededByID();
            if (superseded.trim().isEmpty())
            {
                // If there is no superseding PTF ID, then it is not installed.
                return false;
            }

            // Check if a PTF that supersedes this PTF.
            return isPTFInstalled(superseded);
        }

        return false;
    }

    /**
     * Queries the DSLO flag for this session.
     * 
     * @return <code>true</code> if DSLO is being used, <code>false</code> otherwise.
     */
    public boolean isUsingDSLO()
    {
        return usingDSLO;
    }

    /**
     * Returns whether or not the system has elected to use the image catalog for the restore of the
     * system.
     * 
     * @return Is the image catalog being used to restore the system?
     */
    public boolean isUsingImageCatalog()
    {
        return usingImageCatalog;
    }

    /**
     * Returns whether or not the location indicated is NFS.
     * 
     * @return Is the image catalog NFS-based?
     */
    public boolean isUsingNFSImageCatalog()
    {
        return usingNFSforVMI;
    }

    /**
     * Returns whether or not the connection to the target System i uses SSL/TLS (secure) or not
     * (plain text).
     * 
     * @return <code>true</code> if connection is secure, <code>false</code> if insecure.
     */
    public boolean isUsingTLS()
    {
        return secure;
    }

    /**
     * Queries <i>QSYS2.JVM_INFO</i> for the active JVMs running on the system, retrieving the job
     * name and the Java home of each JVM. The list is cached for the session.
     * 
     * @return The list of active JVMs, empty if none could be retrieved.
     */
    public synchronized EnhancedList<IBMiActiveJVM> listActiveJVMs()
    {
        // Check if the JVMs had already been scraped for this session.
        if (activejvms != null)
        {
            return activejvms;
        }

        // Prepare a couple of cursors for reading through the list.
        Statement statement = null;
        ResultSet result = null;

        // If we're running on IBM i 7.1 or earlier, then we simply return an empty list.
        if (getOSRelease().equalOrEarlierThan(IBMiVersion.V7R1M0))
        {
            activejvms = new EnhancedList<>();
            return activejvms;
        }

        try
        {
            // Generate a list to use for the scraped JVMs.
            EnhancedList<IBMiActiveJVM> jvms = new EnhancedList<>();

            // Generate a JDBC connection and prepare the statement and result set objects.
            statement = getJDBCConnection().createStatement();
            result = runQuery(statement, QUERY_JVMS);

            // For each record, add an object to the list of JVMs and move onto the next record.
            while (result.next())
            {
                // The job name and the Java home of the JVM.
                String job = result.getString(1);
                String home = result.getString(2);

                jvms.add(new IBMiActiveJVM(job, home));
            }

            // Cache the data away in the session state.
            activejvms = jvms;

            return activejvms;
        }
        catch (Exception e)
        {
            // Log the exception and return an empty list.
            ApplicationLogger.instanceError(this, "SQL Exception: %s", e.getMessage());
            activejvms = new EnhancedList<>();
            return activejvms;
        }
        finally
        {
            // Clean up the result and statement objects.
            Utilities.close(result, statement);
        }
    }

    /**
     * Lazy loads all the libraries of type <i>*IBM</i> on the system.
     * 
     * @return The list of lazy loaded libraries.
     */
    public synchronized ArrayList<IBMiObjectDescription> listIBMLibraries() throws Exception
    {
        // If the lists are loaded, return immediately.
        if (librariesibm != null)
        {
            return librariesibm;
        }

        // Load up the IBM libraries.
        librariesibm = listObjects("QSYS", "*IBM", IBMiObjectType.LIB);

        ApplicationLogger.instanceInformation(this, "Loaded %d *IBM libraries", librariesibm.size());

        return librariesibm;
    }

    /**
     * Generates a list of the names present in the IFS directory.
     * 
     * @param directory The directory to search for files.
     * @return The list of names in the directory.
     */
    public String[] listIFSFiles(String directory) throws Exception
    {
        // Setup objects for interfacing with the underlying file system.
        IFSFile controller = new IFSFile(system, directory);

        // Run the scan and get back the complete list of all files in the directory.
        return controller.list();
    }

    /**
     * Retrieves a list of objects in the library from the system specified. The object mask name
     * <i>name</i> can contain <i>wildcard</i> characters and the returned values will contain only
     * values matching the list.
     * 
     * @param library The library to retrieve objects from.
     * @param name The name of the object mask for search.
     * @param type The object type to filter on.
     * @return The list of object descriptions retrieved.
     * @throws Exception Error thrown during retrieval.
     */
    public ArrayList<IBMiObjectDescription> listObjects(String library, String name,
        IBMiObjectType type) throws Exception
    {
        return getAPISystem().listObjects(library, name, type);
    }

    /**
     * Lazy loads all the libraries of type <i>*USER</i> on the system.
     * 
     * @return The list of lazy loaded libraries.
     */
    public synchronized ArrayList<IBMiObjectDescription> listUserLibraries() throws Exception
    {
        // If the lists are loaded, return immediately.
        if (librariesuser != null)
        {
            return librariesuser;
        }

        // If the IBM libraries are not loaded, then we load them.
        if (librariesibm == null)
        {
            listIBMLibraries();
        }

        // Load up all the libraries.
        ArrayList<IBMiObjectDescription> all = listObjects("QSYS", "*ALL", IBMiObjectType.LIB);
        ApplicationLogger.instanceInformation(this, "Loaded %d *ALL libraries", all.size());

        // Generate a set of IBM names for filtering.
        ArrayList<String> ibmnames = new ArrayList<>();
        librariesibm.forEach(l -> ibmnames.add(l.getObjectName()));

        // Keep only those not contained in the IBM list
        librariesuser = new ArrayList<>();
        all.stream().filter(l -> !ibmnames.contains(l.getObjectName()))
            .forEach(l -> librariesuser.add(l));

        ApplicationLogger.instanceInformation(this, "Found %d USER libraries", librariesuser.size());

        return librariesuser;
    }

    /**
     * Logs the creation of a new object with the session's object tracker.
     * 
     * @param objectname The name of the object being logged as created.
     * @param type The type of object to register creation for.
     * @param description The description of the object being created.
     * @param unused Not used; callers pass null.
     */
    public void logObjectCreate(String objectname, IBMiObjectType type, String description,
        String unused) throws Exception
    {
        // Push the creation data into the object tracker.
        logObjectCreate(objectname, type.getShortName(), description);
    }

    /**
     * Logs the creation of a new object with the session's object tracker.
     * 
     * @param objectname The name of the object being logged as created.
     * @param type The type of object to register creation for.
     * @param description The description of the object being created.
     */
    public void logObjectCreate(String objectname, String type, String description) throws Exception
    {
        getObjectTracker().logObjectCreate(objectname, type, description);
    }

    /**
     * Logs the deletion of an object with the session's object tracker.
     * 
     * @param qualifiedname The name of the object being logged as deleted.
     */
    public void logObjectDelete(String qualifiedname) throws Exception
    {
        getObjectTracker().logObjectDelete(qualifiedname);
    }

    /**
     * Opens a list of {@link ObjectDescription}s in the library specified starting with the name
     * prefix specified in object name, and filtering to matching object types specified. If required,
     * you must call {@link ObjectList#load()} to perform the initial load.
     * 
     * @param library The library to filter objects from.
     * @param objectname The generic* object name to filter.
     * @param type The filtered types of objects.
     * @return The filtered list of objects.
     */
    public ObjectList openObjectList(String library, String objectname, IBMiObjectType type)
    {
        return new ObjectList(system, library, objectname, type.getSystemName());
    }

    /**
     * Generate a {@link SpooledFileList} instance for the current session user ID and <i>user
     * data</i> value. If <code>userdata</code> is null, then no additional filtering is performed
     * on the user data field. If <code>userspool</code> is false, no filtering on the user is
     * performed. While this opens a list of spooled files to be established, it does not read any
     * information back from the call beyond that location.
     * 
     * @param userdata The <i>user data</i> value to be filtered.
     * @param userspool Filter to only the current user?
     * @return The opened list.
     */
    public SpooledFileList openSpooledFileList(String userdata, boolean userspool) throws Exception
    {
        // Initialize the spooled file list to the system.
        SpooledFileList list = new SpooledFileList(system);

        // If user data exists, filter on it.
        if (userdata != null)
        {
            list.setUserDataFilter(userdata);
        }

        // If spooled files are filtered to the user, filter on it.
        if (userspool)
        {
            list.setUserFilter(system.getUserId());
        }

        // Force open the list and return it.
        list.openSynchronously();

        return list;
    }

    /**
     * Opens an existing {@link UserSpace} on the system.
     * 
     * @param library The library to search for the user space.
     * @param name The name of the user space to look for.
     * @return A handle to the user space for further manipulation.
     */
    public UserSpace openUserSpace(String library, String name)
    {
        // Build the path to the USRSPC object.
        String path = new QSYSObjectPathName(library, name, "USRSPC").getPath();

        // Open a UserSpace object pointing at the specific object.
        UserSpace space = new UserSpace(system, path);
        space.setMustUseProgramCall(true);

        return space;
    }

    /**
     * Reads the file specified and returns the contents in an EnhancedList object.
     * 
     * @param file The full path /directory/name of the IFS file to read.
     * @return The read contents of the file.
     */
    public EnhancedList<String> readIFSFile(String file) throws Exception
    {
        ApplicationLogger.instanceInformation(this, "Reading IFS file: %s", file);

        IFSFile destination = new IFSFile(system, file);

        // Create a buffered stream to read the contents. 
        BufferedInputStream bis = new BufferedInputStream(new IFSFileInputStream(destination));

        // Turn this into a buffered reader so we can read the file line by line.
        BufferedReader reader =
            new BufferedReader(new InputStreamReader(bis));

        // Create an array with the list of all the resulting lines.
        EnhancedList<String> contents = new EnhancedList<>();

        try
        {
            String buffer = null;
            while ((buffer = reader.readLine()) != null)
            {
                contents.add(buffer);
            }
        }
        finally
        {
            // Shutdown the now open streams.
            reader.close();
        }

        return contents;
    }

    /**
     * Retrieves the contents of the last spooled file on the system.
     * 
     * @param result The task result to write error messages into.
     * @return The contents of the last spooled file, or an empty list if there is no spooled file.
     * @throws Exception Exception opening the files.
     */
    public EnhancedList<String> readLastSpooledFile(TaskResult result) throws Exception
    {
        // Get a handle to API system.
        APISystem apisystem = getAPISystem();

        // Retrieve the last spooled file on the system.
        IBMiSpooledFile file = apisystem.getLastSpooledFile();
        if (file == null)
        {
            return new EnhancedList<>();
        }

        // Read the latest spooled file.
        return readSpooledFile(file.getSpooledFile());
    }

    /**
     * Reads one spooled file. The spooled file is transformed to ASCII using the workstation
     * customization object and read into a list of strings. Empty lines are skipped.
     * 
     * @param file The spooled file to read.
     * @return The spooled file read into memory.
     * @throws Exception Error with reading the spooled file.
     */
    public EnhancedList<String> readSpooledFile(SpooledFile file) throws Exception
    {
        // Use a print parameter list set to the ASCII customization object to execute the conversion.
        PrintParameterList pparms = new PrintParameterList();
        pparms.setParameter(-8, SystemSession.ASCII_CUSTOMIZATION);
        pparms.setParameter(65, "*WSCST");

        // Retrieve the ASCII stream from the spooled file's contents.
        PrintObjectTransformedInputStream contents = file.getTransformedInputStream(pparms);

        // Create an array with the list of all the resulting lines.
        EnhancedList<String> lines = new EnhancedList<>();

        // Turn this InputStreamReader based object into a buffered reader so we can get HUGE amounts of data.
        try (BufferedReader reader =
            new BufferedReader(new InputStreamReader(contents, "US-ASCII"), 1000000))
        {
            String buffer = null;
            while ((buffer = reader.readLine()) != null)
            {
                // Replace form feeds and NULL characters with blanks.
                String scrubbed = buffer.replace('\f', ' ').replace('\u0000', ' ');
                if (scrubbed.length() > 0)
                {
                    lines.add(scrubbed);
                }
            }

            return lines;
        }
    }

    /**
     * Runs an advanced analysis macro specified by <i>name</i> through the system service tools
     * API, then reads the output from the last spooled file.<br>
     * <br>
     * The result is returned, or <code>null</code> if an error occurred. If the call failed, the
     * error is applied to the result object.
     * 
     * @param name The name of the macro to run in advanced analysis.
     * @param result The task result to write error messages into.
     * @return The results from running the advanced analysis tool, or <code>null</code> if an error
     *         occurs in the call (properly set in <code>result</code>)
     * @throws Exception Any errors building the result and parm block are thrown directly back.
     */
    public EnhancedList<String> runAdvancedAnalysisMacro(String name, TaskResult result)
        throws Exception
    {
        // Get object for retrieving more system wide data.
        APISystem apisystem = getAPISystem();

        // Build a program to get the system service tools data.
        APIProgram program = apisystem.createAPIProgram(API.GET_SYSTEM_SERVICE_TOOLS_DATA);
        program.addInputParameter(name, 30);
        program.addInputParameter(name.length());
        program.addFormatParameter();
        program.addErrorParameter();

        // Run the program, handle any failure, and then read the last spooled file and return it.
        ApplicationLogger.instanceDebug(this, "runAdvancedAnalysisMacro(%s)", name);
        if (!Utilities
            .runProgram(program, result, ResultSeverity.FAILURE, MESSAGE_SST_NOT_AUTHORIZED,
                MESSAGE_SST_NOT_SUPPORTED))
        {
            // Extract out the messages and get back the text for the ones collected.
            for (AS400Message message : program.getMessages())
            {
                switch (message.getID())
                {
                    case SystemSession.MESSAGE_SST_NOT_SUPPORTED:
                        ResultMessageDefinition.SSTMACRO_NOT_SUPPORTED.buildMessage(result, name);
                        return null;

                    case SystemSession.MESSAGE_SST_NOT_AUTHORIZED:
                        String help = message.getHelp();
                        if (help.contains("00000001"))
                        {
                            ResultMessageDefinition.SSTMACRO_PROFILE_NOT_LINKED.buildMessage(result,
                                name, system.getUserId());
                        }
                        else if (help.contains("00000002"))
                        {
                            ResultMessageDefinition.SSTMACRO_PROFILE_WRONG_AUTHORITY.buildMessage(
                                result, name);
                            ResultMessageDefinition.ERROR_TOOLBOX_MESSAGE.buildMessage(result,
                                ResultSeverity.WARNING, message.getID(), message.getText(),
                                message.getHelp());
                        }
                        else
                        {
                            ResultMessageDefinition.ERROR_TOOLBOX_MESSAGE.buildMessage(result,
                                message.getID(), message.getText(), message.getHelp());
                        }

                        return null;
                }
            }

            // If we reach this point, then no specifically handled message was found.
            Utilities.addMessagesToResult(result, program.getMessageArray());
            result.setSeverity(ResultSeverity.FAILURE);
            return null;
        }

        // The information was successfully retrieved, so return the spooled file contents.
        EnhancedList<String> output = readLastSpooledFile(result);
        ApplicationLogger.instanceTrace(this, "---------------------------");
        output.forEach(s -> ApplicationLogger.instanceTrace(this, s));
        ApplicationLogger.instanceTrace(this, "---------------------------");

        return output;
    }

    /**
     * Runs a CL command without worrying about additional features of the results.
     * 
     * @param command The command to run.
     * @return If the command was successfully run, that is, it did not receive an escape message.
     */
    public boolean runCommand(String command) throws Exception
    {
        return runCommand(command, null, null);
    }

    /**
     * Runs a CL command with the specified severity of message marked to the result if an action
     * fails.
     * 
     * @param command The command to run.
     * @param result The task result to write error messages into.
     * @param severity The severity of the results
     * @return If the command was successfully run, that is, it did not receive an escape message.
     */
    public boolean runCommand(String command, TaskResult result, ResultSeverity severity)
        throws Exception
    {
        // Prepare to execute the command by resetting the previously generated job.
        jobrmtcmd = null;
        messages.clear();

        // Create the command call object.
        CommandCall qcmd = new CommandCall(system);

        ApplicationLogger.instanceInformation(this, "Running command: %s", command);

        boolean result_code = qcmd.run(command);

        // Retrieve the job for the command.
        jobrmtcmd = qcmd.getServerJob();

        // Get the messages back from the executed action in case they ask later.
        for (AS400Message message : qcmd.getMessageList())
        {
            messages.add(message);
        }

        // If the command failed, and result and status both have a value, add all messages present
        //  to the result and adjust the severity if it failed.
        if ((!result_code) && (result != null) && (severity != null))
        {
            Utilities.addMessagesToResult(result, messages);
            result.setSeverity(severity);
        }

        return result_code;
    }

    /**
     * Directly runs a command on the server <i>QCMDEXC</i> program through the JDBC connection,
     * issuing a straight <i>CALL QCMDEXC</i>. There is no error handling directly on the database
     * level.
     * 
     * @param connection The connection to invoke the command through.
     * @param command The CL command to run against QCMDEXC.
     * @throws SQLException Any errors communicating through the JDBC database bridge.
     */
    public void runCommandSQL(Connection connection, String command) throws SQLException
    {
        // If either <connection> or <command> are NULL, then there is nothing to execute. Likewise,
        //  if the command length is 0 after being trimmed of the spaces.
        if ((connection == null) || (command == null))
        {
            return;
        }

        // Remove the leading and trailing spaces.
        command = command.trim();
        if (command.length() == 0)
        {
            return;
        }

        int length = command.length();
        command = command.replace("'", "''");

        // Build the statement to the command.
        String call =
            String.format("CALL QSYS.QCMDEXC('%s', %010d.00000)", command, Integer.valueOf(length));

        Statement statement = null;
        try
        {
            statement = connection.createStatement();
            statement.executeUpdate(call);
        }
        finally
        {
            // Shutdown the statement resource as we move onto another.
            if (statement != null)
            {
                try
                {
                    statement.close();
                }
                catch (Exception e)
                {
                    // Don't care if it fails, nothing you can do already.
                }
            }
        }
    }

    /**
     * Given the <i>statement</i> object specified, runs <i>query</i>, and returns the result set
     * generated by it to the caller. Any SQL errors are thrown as exceptions.
     * 
     * @param statement The statement instance to run the query on.
     * @param query The query to issue to the database.
     * @return The result set generated by the successful execution of <i>query</i>.
     * @throws SQLException SQL communication problem.
     */
    private ResultSet runQuery(Statement statement, String query) throws SQLException
    {
        // Execute the query and return the result set generated by the query execution.
        ApplicationLogger.instanceInformation(this, "Running SQL: %s", query);
        return statement.executeQuery(query);
    }

    /**
     * Sets the category assigned to this session's entire data history agenda.
     * 
     * @param category The category to apply.
     */
    public void setDataCollectionCategory(DataCategory category)
    {
        this.historycategory = category;
    }

    /**
     * Sets the aggregation of history collection data results.
     * 
     * @param results The collection of results aggregated for sorting and reporting.
     */
    public void setDataCollectionResults(EnhancedList<HistoryCollectorResult> results)
    {
        this.historyresults = results;
    }

    /**
     * Sets a new agenda of {@link HistoryCollector} tasks and resets any existing results.
     * 
     * @param tasks The new list of tasks to execute for this session.
     * @return The list that was just set for future retrieval.
     */
    public EnhancedList<HistoryCollector> setDataCollectionTasks(EnhancedList<HistoryCollector> tasks)
    {
        this.historytasks = tasks;
        this.historyresults = null;

        // Return the assigned list for easy one-liner initialization/calls.
        return this.historytasks;
    }

    /**
     * Sets the category assigned to this session for a particular findings set for a particular
     * {@link SystemCheckType}.
     * 
     * @param type The type of check being assigned the category.
     * @param category The category identifier to store into the session data area.
     */
    public void setSystemCheckCategory(SystemCheckType type, CheckCategory category)
    {
        this.systemcheckcategories.put(type, category);
    }

    /**
     * Sets the {@link SystemCheckResult}s for the {@link SystemCheckType} specified.
     * 
     * @param type The type of check.
     * @param list The result list.
     */
    public void setSystemCheckResults(SystemCheckType type, EnhancedList<SystemCheckResult> list)
    {
        this.systemcheckresults.put(type, list);
    }

    /**
     * Sets the checks execution agenda for a particular {@link SystemCheckType}. This list resets the
     * check results, so they will only be set once the agenda is executed.
     * 
     * @param type The type of check.
     * @param list The list of checks.
     * @return The list that was just set for easy initialization.
     */
    public EnhancedList<SystemCheck> setSystemChecks(SystemCheckType type, EnhancedList<SystemCheck> list)
    {
        // Store the check lists and reset the results list.
        this.systemchecklists.put(type, list);
        this.systemcheckresults.remove(type);

        // Return the assigned list for easy one-liner initialization/calls.
        return list;
    }

    /**
     * Assigns the particular upgrade path information into the session, so that it can be easily
     * fetched.
     * 
     * @param path The upgrade path to assign to the session.
     */
    public void setUpgradePath(IBMiUpgradePath path)
    {
        this.upgradepath = path;
    }

    /**
     * Adjusts the DSLO flag for this session.
     * 
     * @param dslo The status to set for DSLO.
     */
    public void setUsingDSLO(boolean dslo)
    {
        this.usingDSLO = dslo;
    }

    /**
     * Adjusts the status of the flag to use an image catalog in the restore.
     * 
     * @param imagecatalog The status to set for the image catalog flag.
     */
    public void setUsingImageCatalog(boolean imagecatalog)
    {
        this.usingImageCatalog = imagecatalog;
    }

    /**
     * Sets the status of whether or not Virtual Media Images will be on an NFS storage location or
     * not.
     * 
     * @param usingnfs Is the Virtual Media Image path NFS or a local path?
     */
    public void setUsingNFSforVMI(boolean usingnfs)
    {
        this.usingNFSforVMI = usingnfs;
    }

    /**
     * Builds an ASP control structure.
     * 
     * @param asp The ASP to set
     * @param device The device to set.
     * @return The control structure in binary form.
     * @throws Exception Error allocating structure block
     */
    private byte[] buildASPControlStructure(String asp, String device) throws Exception
    {
        APIStructureBuilder builder = getAPISystem().createStructureBuilder();
        builder.addInteger(0);
        builder.addString(asp, 10);
        builder.addString(device, 10);
        return builder.getStructure(0);
    }

    /**
     * Checks that the system name specified can be resolved. If it cannot be resolved, an
     * Exception is raised.
     * 
     * @param name The name of the system.
     * @throws Exception Error specified host could not be resolved.
     */
    private static void checkSystemName(String name) throws Exception
    {
        try
        {
            InetAddress.getByName(name);
        }
        catch (UnknownHostException e)
        {
            Utilities.exceptionMRI(true, "EXCEPTION_UNKNOWN_HOST");
        }
    }

    /**
     * Recursive call down through the object name structure to break a single object lookup that
     * returned too many objects into smaller pieces, by appending each possible next character to
     * the prefix.<br>
     * <br>
     * The first character is limited to the letters and the symbols $, # and @. Later characters
     * may also be digits, underscores or periods.
     * 
     * @param result The task result to write error messages into.
     * @param library The library to search for objects.
     * @param prefix The prefix for the subset search (none for *ALL).
     * @param type The object type list to filter with.
     * @param asp If not <code>null</code>, the name of the ASP group to search.
     * @return If no error occurred, the number of objects matching the prefix. A value of
     *         <code>Integer.MIN_VALUE</code> indicates an error.
     * @throws Exception Underlying conditions for execution were not met.
     */
    private int countBySubdivision(SystemCheckResult result, String library, String prefix, IBMiObjectType type,
        String asp) throws Exception
    {
        char chars[];

        // Setup the set of characters available based on whether it is the first character or later.
        if (prefix.length() == 0)
        {
            chars = SystemSession.FIRST_NAME_CHARS.toCharArray();
        }
        else
        {
            chars = SystemSession.LATER_NAME_CHARS.toCharArray();
        }

        // Initialize the accumulation variable to zero.
        int accumulation = 0;

        // Iterate through every character possible for the character based on whether this is the first
        //  character or not.
        for (char test : chars)
        {
            // Create a new subname search entry by concatenating the character
            //  onto the end of the existing prefix.
            String subname = prefix + test;

            // If the name reaches 10 characters, the subdivision can go no further.
            if (subname.length() >= 10)
            {
                Utilities.exceptionMRI(false, "EXCEPTION_RECURSION_QUSLOBJ");
            }

            // Now add a generic '*' to this name and then perform a search.
            int partialvalue = countObjectsInternal(result, library, subname + '*', type, asp);

            // If a partial count is returned, then recursively subdivide.
            if (partialvalue == LISTOBJECT_PARTIAL)
            {
                partialvalue = countBySubdivision(result, library, subname, type, asp);
            }

            // If an error is returned up the call chain, then
            //  return that value and terminate the calling method.
            if (partialvalue == LISTOBJECT_ERROR)
            {
                return LISTOBJECT_ERROR;
            }

            // Otherwise, add the cumulative count to the total.
            accumulation += partialvalue;
        }

        // If we reach this point, then no errors were encountered. Return the accumulation.
        return accumulation;
    }

    /**
     * Calls QUSLOBJ against the internal API engine looking for the pattern specified in the
     * approximate name field of the search space.
     * 
     * @param result The task result to write error messages into.
     * @param library The library to search for objects.
     * @param search The search mask used to filter on object names.
     * @param type The object type list to filter with.
     * @param asp If not <code>null</code>, the name of the ASP group to search.
     * @return The number of objects matching the search in the library.
     * @throws Exception The call errors back to the calling layer.
     */
    private int countObjectsInternal(SystemCheckResult result, String library, String search, IBMiObjectType type,
        String asp) throws Exception
    {
        // 1. Create a User Space for the list...
        apisearches = (apisearches + 1) % 1000;
        APIUserSpace space =
            getAPISystem().createAPIUserSpace(String.format(SEARCH_SPACE_FORMAT, apisearches),
                1024);

        // 2. Now form the search template to pass to the object.
        String object = String.format("%-10s%-10s", search, library);

        // 3. Now prepare the object type for the search.
        String typesearch = type.getSystemName();

        // 4. Create the list objects API program.
        APIProgram api = getAPISystem().createAPIProgram(API.LIST_OBJECTS);

        // 5. Build out the parameter list for the object and run it.
        api.addInputParameter(space.getQualifiedName(), 20);
        api.addFormatParameter();
        api.addInputParameter(object, 20);
        api.addInputParameter(typesearch, 10);

        // If there is a value in asp, then add an error block and the
        //  ASP control structure to the search.
        if (asp != null)
        {
            api.addErrorParameter();
            api.addInputParameter(new byte[28]);
            api.addInputParameter(new byte[20]);
            api.addInputParameter(buildASPControlStructure(asp, ""));
        }

        // 5. Run the program.
        if (!Utilities.runProgram(api, result, ResultSeverity.FAILURE,
            SystemSession.MESSAGE_LIST_TOO_LARGE))
        {
            // If the error was CPF3CAA, then we exceeded the size of the list...
            if (api.containsMessage(SystemSession.MESSAGE_LIST_TOO_LARGE))
            {
                ApplicationLogger.instanceInformation(this,
                    "countObjectsInternal: %-10s/%-10s ([LIST TOO LARGE])", library, search);
                return LISTOBJECT_PARTIAL;
            }

            // Otherwise, we do not appear to be able to handle the list.
            ApplicationLogger.instanceInformation(this,
                "countObjectsInternal: %-10s/%-10s ([PROGRAM ERROR])", library, search);
            return LISTOBJECT_ERROR;
        }

        // 6. Get the list information back from the call.
        APIUserSpaceListInformation information = space.getListInformation();

        // 7. Get the status information from the call, then close
        //  the user space.
        IBMiListCompleteIndicator status = information.getInformationStatus();
        space.closeSilently();
        switch (status)
        {
            case COMPLETE:
                int count = information.getNumberOfEntries();
                ApplicationLogger.instanceInformation(this,
                    "countObjectsInternal: %-10s/%-10s (%d)", library, search, count);
                return count;

            case PARTIAL:
                ApplicationLogger
                    .instanceInformation(this,
                        "countObjectsInternal: %-10s/%-10s ([PARTIAL LIST])", library, search);
                return LISTOBJECT_PARTIAL;

            case INCOMPLETE:
                Utilities.exceptionMRI(false, "EXCEPTION_QUSLOBJ_INCOMPLETE");

            default: // If we reach this point
                Utilities.exceptionMRI(false, "EXCEPTION_QUSLOBJ_STATUS", status);
        }

        // If we reach this point, an unknown error occurred, so return the error code.
        return LISTOBJECT_ERROR;
    }

    /**
     * Lazy loads the {@link ApplicationObjectTracker} to be used for this session.
     * 
     * @return The object tracker.
     */
    private ApplicationObjectTracker getObjectTracker() throws Exception
    {
        if (tracker == null)
        {
            tracker = new ApplicationObjectTracker(this);
        }

        return tracker;
    }

    /**
     * Creates the normal property set for the JDBC connection, rather than having to duplicate this
     * throughout the suite.
     * 
     * @param secure Is the JDBC connection couched in SSL/TLS?
     * @return The properties set up as expected for the application's JDBC patterns.
     */
    private static Properties getStandardJDBCProperties(boolean secure)
    {
        Properties norm = new Properties();

        // Set "prompt" to false, so the connection does not prompt for a user id and password.
        norm.put("prompt", "false");

        // Does this call want a secure connection?
        if (secure)
        {
            norm.put("secure", true);
        }

        return norm;
    }

    /**
     * Reads the current list of {@link IBMiDiskUnit}s from the system being upgraded. The
     * information is cached for the session.
     * 
     * @param result The task result to write error messages into.
     * @throws Exception Errors with calling the APIs.
     */
    private synchronized void loadDiskUnits(SystemCheckResult result) throws Exception
    {
        // Load the disk units if not already done so.
        if (apidiskunits != null)
        {
            return;
        }

        // Force the list to be created.
        apidiskunits = new EnhancedList<>();

        // Get the list of ASPs from the system.
        ArrayList<IBMiASP> asps = getAPISystem().listASPs();

        // Load each disk unit using APISystem to load into the list.
        for (IBMiASP asp : asps)
        {
            loadDiskUnits(result, asp);
        }
    }

    /**
     * Reads the list of {@link IBMiDiskUnit}s of one ASP from the system being upgraded, and for
     * ASP 1 determines the load source.
     * 
     * @param result The task result to write error messages into.
     * @param asp The ASP to load drives for.
     * @throws Exception Errors with calling the APIs.
     */
    private synchronized void loadDiskUnits(SystemCheckResult result, IBMiASP asp) throws Exception
    {
        // First, retrieve all the disk units for the current ASP.
        ArrayList<IBMiDiskUnit> units = getAPISystem().listDiskUnits(asp);

        // Store the returned API data into the disk unit list for later retrieval.
        apidiskunits.addAll(units);

        // If this is not ASP 1, then we don't bother trying to figure out the load source.
        if (asp.getASPNumber() != 1)
        {
            return;
        }

        // Find the disk for the load source. If we can't find it, then we can't report.
        Optional<IBMiDiskUnit> loadsource = units.stream().filter(u -> u.getUnitNumber() == 1).findAny();
        if (loadsource.isPresent())
        {
            apiloadsource = loadsource.get();
        }

        // If the load source could not be found, then we cannot retrieve resource information.
        if (apiloadsource == null)
        {
            return;
        }

        // With a disk resource name, then we can query the hardware resources to return the load
        //  source information.
        apiloadsourceresource = getAPISystem().getStorageHardwareResource(apiloadsource.getResourceName());
    }

    /**
     * Closes all the active connections and assigns the new system. If the system is set to a
     * different system than previously established, then all of the state information is wiped
     * away.
     * 
     * @param newsystem The toolbox system state to assign.
     */
    private void setSystem(AS400 newsystem)
    {
        // Now close all the active connections to the system.
        closeAllConnections();

        // If we are switching to another system, then we reset all the state information for
        //  the system.
        if ((this.system != null)
            && (!this.system.getSystemName().equalsIgnoreCase(newsystem.getSystemName())))
        {
            this.activejvms = null;
            this.apidiskunits = null;
            this.apiloadsource = null;
            this.apiloadsourceresource = null;
            this.apisystem = null;
            this.brmsproduct = null;
            this.brmssearched = false;
            this.envvariables = null;
            this.firmware = null;
            this.historycategory = null;
            this.historyresults = null;
            this.historytasks = null;
            this.jdbc = null;
            this.jobrmtcmd = null;
            this.librariesibm = null;
            this.librariesuser = null;
            this.osrelease = null;
            this.opensource = null;
            this.productlist = null;
            this.slicrelease = null;
            this.systemname = null;
            this.systemstatus = null;
            this.tracker = null;
            this.typemodel = null;
            this.typemodeltext = null;
            this.upgradepath = null;
            this.usingDSLO = false;
            this.usingImageCatalog = false;
            this.usingNFSforVMI = false;

            // Now clear out our auxilliary lists so we restart from the beginning.
            this.systemcheckcategories.clear();
            this.systemcheckresults.clear();
            this.systemchecklists.clear();
            this.converters.clear();
            this.messages.clear();
            this.apiptfmap.clear();
        }

        // Set the new connection into the system variable of the underlying object.
        this.system = newsystem;
    }
}
