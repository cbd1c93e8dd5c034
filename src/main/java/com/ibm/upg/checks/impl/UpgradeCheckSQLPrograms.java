/*
 * Finds SQL programs whose used size in the catalog view QSYS2.SYSPROGRAMSTAT exceeds 12 MB and
 * turns them into an upgrade check result. runCheckInternal resets the shared programs list and
 * sets the shared connection, then checkUserLibrariesIndividual runs one prepared query per user
 * library that is not skipped and adds each oversized program to programs. With ten or fewer hits,
 * each program is listed, largest first. Otherwise the hits are grouped into a count per library.
 * runDemonstration builds each of the three result messages from fixed sample data.
 */
package com.ibm.upg.checks.impl;

import com.ibm.as400.api.IBMiObjectDescription;
import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.NamedCounter;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SQLProgramInfo;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

public class UpgradeCheckSQLPrograms extends UpgradeCheck
{
    // Specify a size threshold to minimize the number of items reported and avoid showing items that can be easily recompiled even if the system has many user libraries/SQL programs
    private static final long SIZE_THRESHOLD =  12582912L; // 12MB hit point
    /**
     * Bound once per library by checkUserLibrariesIndividual, so each execution returns only that
     * library's rows.
     */
    private static final String CONDITION_LIBRARY_NAME = " SYSTEM_PROGRAM_SCHEMA=? ";
    private static final String CONDITION_SIZE_THRESHOLD = " PROGRAM_USED_SIZE > ? ";
    /**
     * The loops read columns by position 1 to 6, so the order of this select list must match the
     * getString and getLong indexes below.
     */
    private static final String SQL_NO_FILTER = "SELECT SYSTEM_PROGRAM_SCHEMA, SYSTEM_PROGRAM_NAME, PROGRAM_SCHEMA, PROGRAM_NAME, PROGRAM_TYPE, PROGRAM_USED_SIZE " +
                                                "FROM QSYS2.SYSPROGRAMSTAT " +
                                                "";
    /**
     * The constants bring their own spaces, giving "...FROM QSYS2.SYSPROGRAMSTAT WHERE
     * PROGRAM_USED_SIZE > ? " with the size filter done by the database.
     */
    private static final String SQL_PROGRAM_SIZE = String.format("%sWHERE%s", SQL_NO_FILTER, CONDITION_SIZE_THRESHOLD);
    // If more than this many programs are found with large SQL spaces, display a punchlist of libraries with the programs instead of listing all programs
    private static final int COUNT_THRESHOLD = 10;
    
    /**
     * Assigned in runCheckInternal before any scan, so the query methods must not run before that.
     * It is not closed in this class.
     */
    private Connection connection;
    /**
     * Recreated at the start of each runCheckInternal call and filled by the scan methods, so its
     * size is the number of hits for the current run.
     */
    private EnhancedList<SQLProgramInfo> programs;
    
    public UpgradeCheckSQLPrograms(SystemSession session)
    {
        // Registered as a long-running, low-priority check for upgrade paths starting at V7R1M0 or
        // later.
        super(session, PRUVTaskRunType.LONGRUNNING, MRI.get("DESCRIPTION_SQL_PROGRAMS"), MRI.get("DETAILS_SQL_PROGRAMS"), CheckIdentifier.SQL_PROGRAM_SPACE, CheckPriority.LOW,
                IBMiUpgradePath.getUpgradePathsFromSourceAndLater(IBMiVersion.V7R1M0), UpgradeCheckFutureSupport.FUTURE_ALLOWED);
    }
    
    /**
     * Runs a single query across every library, binding SIZE_THRESHOLD, and adds every returned
     * row to programs without any library exclusions.
     */
    private void checkAllLibraries() throws Exception
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try
        {
             stmt = connection.prepareStatement(SQL_PROGRAM_SIZE);
             stmt.setLong(1, SIZE_THRESHOLD);
             rs = stmt.executeQuery();

             while(rs.next())
             {
                String library = rs.getString(1);
                String srvpgmname = rs.getString(2);
                String pgmlibrary = rs.getString(3);
                String pgmname = rs.getString(4);
                String pgmtype = rs.getString(5);
                long size = rs.getLong(6);               
                SQLProgramInfo spi = new SQLProgramInfo(library, srvpgmname, pgmlibrary, pgmname, pgmtype, size);
                programs.add(spi);
             }
        }
        finally
        {
            // Runs whether or not the query or a read throws, so the cursor and statement are
            // released on failure too.
            Utilities.close(rs, stmt);
        }
    }
    
    /**
     * Unlike checkAllLibraries, fetches every program per library and filters by size in Java, so
     * programs_scanned counts all programs checked and not only the hits.
     */
    private void checkUserLibrariesIndividual(ArrayList<IBMiObjectDescription> userlibraries) throws Exception
    {
        information("Checking program size for %d libraries", userlibraries.size());
        
        // An empty list returns before any statement is prepared, leaving programs empty.
        if (userlibraries.isEmpty())
        {
            return;
        }

        StringBuilder sql = new StringBuilder();
        sql.append(SQL_NO_FILTER);

        // Generate the full SQL statement by tacking on the proper conditions for this call
        sql.append(" WHERE ");
        // The pieces join as "SYSPROGRAMSTAT  WHERE  SYSTEM_PROGRAM_SCHEMA=? ". Replacing the
        // doubled spaces and trimming then yields "...SYSPROGRAMSTAT WHERE
        // SYSTEM_PROGRAM_SCHEMA=?".
        sql.append(CONDITION_LIBRARY_NAME);
        
        // Clean up the generated SQL statement
        String sql_text = sql.toString().replace("  ", " ").trim();

        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        // Scan each library
        int libraries_scanned = 0;
        int programs_scanned = 0;
        
        try
        {
            // Prepared once outside the loop and re-executed with a new library name each pass.
            stmt = connection.prepareStatement(sql_text);
            
            for (IBMiObjectDescription library : userlibraries)
            {
                String libname = library.getObjectName();
                
                // Skipped libraries are not counted in libraries_scanned.
                if (isIgnoredUserLibrary(library))
                {
                    continue;
                }
                    
                libraries_scanned++;
                
                information("|-> Checking library: %-10s - %s", libname, library.getDescription());
                
                // Matched against SYSTEM_PROGRAM_SCHEMA, the same value held in libname.
                stmt.setString(1, library.getObjectName());
                rs = stmt.executeQuery();
                
                // Scan each SQL Program in this library
                while (rs.next())
                {
                    // Scan each program in the library to find programs with large sizes
                    programs_scanned++;
                    String library_name = rs.getString(1);
                    String service_program = rs.getString(2);
                    String source_library = rs.getString(3);
                    String source_file = rs.getString(4);
                    String program_type = rs.getString(5);
                    long size = rs.getLong(6);               

                    // Are we over the threshold?
                    if (size <= SIZE_THRESHOLD)
                    {
                        // The comparison is strictly greater. A program of exactly 12582912 bytes
                        // (12 × 1024 × 1024) is not reported.
                        continue;
                    }
                    
                    SQLProgramInfo spi = new SQLProgramInfo(library_name, service_program, source_library, source_file, program_type, size);

                    information("|   |-> %-10s/%-10s %9s (%010d)", library_name, service_program, Utilities.longToFileSize(size), size);           
                    programs.add(spi);
                }
                
                // Each cursor is closed before the next executeQuery replaces rs. The finally
                // block handles the last one or the one open when an exception occurs.
                rs.close();
            }
            
            information("Scanned %d libraries and found %d of %d checked programs exceeded %s threshold for associated SQL space size.", libraries_scanned, programs.size(), programs_scanned, Utilities.longToFileSize(SIZE_THRESHOLD));
         }
         finally
         {
            Utilities.close(rs, stmt);
         }
    }    

    /**
     * Exact, case-sensitive match on the object name against a fixed list. Any name not listed is
     * scanned.
     */
    private boolean isIgnoredUserLibrary(IBMiObjectDescription library)
    {
        String libname = library.getObjectName();

        // Cut down #SQL programs scanned by excluding system libraries and libraries used by IBM ptfs
        switch (libname)
        {
            case "SYSTOOLS":
            case "QTEMP":
            case "QSYS":
            case "QSYS2":
            case "QBRM":
            case "QRPLOBJ":
            case "QPTFOBJ1":
            case "QPTFOBJ2":            
            case "SYSPROC":
            case "SYSIBMADM":
            case "SYSIBM":
            case "QSPL":
                information("|-> Skipping library: %-10s - %s", libname, library.getDescription());
                return true;
        }

        return false;
    }
    @Override
    public ResultMessage runCheckInternal(SystemSession session) throws Exception
    {
        // A fresh list per run keeps results from an earlier run from being reported again.
        programs = new EnhancedList<>();
        
        // Determine the set of user libraries to scan and work through it
        ArrayList<IBMiObjectDescription> userlibraries = session.listUserLibraries();
        // Must be set before the scan below, which uses the field and not the session.
        connection = session.getJDBCConnection();
        
        checkUserLibrariesIndividual(userlibraries);
        
        if (programs.isEmpty())
        {
            // No SQL program size issues were found
            return ResultMessageDefinition.SQL_PROGRAM_SIZE_NONE.buildMessage(this);
        }

        // Sorted largest first, so the short list shows the biggest programs at the top.
        programs.sort(SQLProgramInfo.COMPARE_SIZE_DESCENDING);

        StringBuilder builder = new StringBuilder();
        
        // With 10 hits, each program gets its own list item. An 11th hit switches to the
        // per-library counts below.
        if (programs.size() <= COUNT_THRESHOLD)
        {
            // Issue is limited, list each program that exceeded the threshold
            programs.forEach((program) -> {
                builder.append(String.format("<li>%s</li>", program.toSizeString()));
            });
            
            return ResultMessageDefinition.SQL_PROGRAM_SIZE_FEW.buildMessage(this, builder.toString());
        }
        
        // We need to build a message which uses a list of libraries and counts to give the user an indication of which libraries are causing the issue
        HashMap<String,NamedCounter> countmap = new HashMap<>();
        // Groups hits by library. For example, three programs in LIBA and one in LIBB give
        // counters LIBA=3 and LIBB=1.
        for (SQLProgramInfo program : programs)
        {
            String library = program.getLibrary();
            
            NamedCounter nitem = countmap.get(library);
            if (nitem == null)
            {
                nitem = new NamedCounter(library);
                countmap.put(library, nitem);
            }
            
            nitem.increment();
        }
        
        EnhancedList<NamedCounter> countlist = new EnhancedList<>();
        countlist.addAll(countmap.values());
        // The display order of libraries comes from NamedCounter.COMPARE_COUNT, not from the
        // HashMap's iteration order.
        countlist.sort(NamedCounter.COMPARE_COUNT);
        
        // The builder is still empty here because the short-list branch returned earlier.
        countlist.forEach((counter) -> {
            builder.append(String.format("<li>%s - %d</li>", counter.getName(), counter.getCount()));            
        });

        return ResultMessageDefinition.SQL_PROGRAM_SIZE_MANY.buildMessage(this, builder.toString());
    }

    @Override
    public void runDemonstration(SystemSession session) throws Exception
    {
        // The sample sizes are all above SIZE_THRESHOLD, so they match what a real run could
        // report.
        SQLProgramInfo sp1 = new SQLProgramInfo("LIBRARY1", "PROGRAM1", "LIBRARY1", "PROGRAM1", "*PGM", 16039701L);
        SQLProgramInfo sp2 = new SQLProgramInfo("LIBRARY1", "PROGRAM2", "LIBRARY1", "PROGRAM2", "*PGM", 14928590L);
        SQLProgramInfo sp3 = new SQLProgramInfo("LIBRARY2", "PROGRAM1", "LIBRARY2", "PROGRAM1", "*SRVPGM", 13817479L);

        // The built message is discarded. Each message definition is exercised once with sample
        // content.
        ResultMessageDefinition.SQL_PROGRAM_SIZE_NONE.buildMessage(this);
 
        StringBuilder builder = new StringBuilder();
        builder.append("<li>"+sp1.toSizeString()+"</li>");
        builder.append("<li>"+sp2.toSizeString()+"</li>");
        builder.append("<li>"+sp3.toSizeString()+"</li>");
        ResultMessageDefinition.SQL_PROGRAM_SIZE_FEW.buildMessage(this, builder.toString());
        
        // Clears the program items so the library-count message does not include them.
        builder.setLength(0);
        builder.append("<li>SOMELIB1 - 33</li>");
        builder.append("<li>SOMELIB2 - 14</li>");
        ResultMessageDefinition.SQL_PROGRAM_SIZE_MANY.buildMessage(this, builder.toString());
    }
}
