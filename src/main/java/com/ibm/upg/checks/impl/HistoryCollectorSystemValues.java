/*
 * Copies every system value the session returns into a SYSTEMVALS table in QPRUV, replacing any
 * table already there. collectDataInternal stores the JDBC connection in a shared field first,
 * then createValuesTable drops and recreates the table, then insertValues writes the rows in one
 * batch. The helpers read that field, so they only work after it has been set. The demonstration
 * path only builds the result message and touches nothing on the system.
 */
package com.ibm.upg.checks.impl;

import com.ibm.as400.access.SystemValue;
import com.ibm.as400.api.enums.IBMiObjectType;
import com.ibm.upg.checks.HistoryCollector;
import com.ibm.upg.checks.HistoryCollectorResult;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.utils.ApplicationLogger;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemSession;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

/**
 * Reads the system values from the system and writes them to a table on the system.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class HistoryCollectorSystemValues extends HistoryCollector
{
    /**
     * Matches the VARCHAR(1000) column in SQL_CREATE, so insertValues cuts longer strings to this
     * length before binding them.
     */
    private static final int MAX_SIZE = 1000;
    private static final String TABLE_NAME = "SYSTEMVALS"; //$NON-NLS-1$

    private static final String SQL_CREATE = "CREATE TABLE SYSTEMVALS (NAME CHAR(10), VALUE VARCHAR(1000))"; //$NON-NLS-1$
    private static String SQL_DROP = "DROP TABLE SYSTEMVALS"; //$NON-NLS-1$
    private static String SQL_INSERT = "INSERT INTO SYSTEMVALS VALUES(?,?)"; //$NON-NLS-1$

    /**
     * Set on each collectDataInternal call and shared by createValuesTable and insertValues.
     */
    private Connection connection = null;

    public HistoryCollectorSystemValues(SystemSession systemSession)
    {
        super(systemSession, PRUVTaskRunType.FASTRUNNING, MRI.get("DESCRIPTION_SAVE_SYSTEM_VALUES"), MRI.get("DETAILS_SAVE_SYSTEM_VALUES"), //$NON-NLS-1$
            MRI.get("RECOMMEND_SAVE_SYSTEM_VALUES")); //$NON-NLS-1$
    }

    @Override
    public ResultMessage collectDataInternal(SystemSession session, HistoryCollectorResult result) throws Exception
    {
        connection = session.getJDBCConnection();
        createValuesTable(session);
        insertValues(session);

        return ResultMessageDefinition.SYSTEMVALUE_SAVED.buildMessage(result, TABLE_NAME);
    }

    @Override
    public void collectDemonstration(SystemSession session, HistoryCollectorResult result) throws Exception
    {
        ResultMessageDefinition.SYSTEMVALUE_SAVED.buildMessage(result, TABLE_NAME);
    }

    private static String[] array(String... items)
    {
        return items;
    }

    /**
     * Picks the string form by type code. Type 2 uses toPlainString so a BigDecimal such as 1E+3
     * is stored as "1000" rather than in exponent form. Type 4 is cast to a String array and
     * returned unchanged, so each element becomes its own row under the same name.
     */
    private static String[] convertSystemValueToStrings(SystemValue systemValue) throws Exception
    {
        switch (systemValue.getType())
        {
            case 1:
            case 3:
            case 5:
                // simple valued system values
                return array(systemValue.getValue().toString());
            case 2:
                return array(((BigDecimal)systemValue.getValue()).toPlainString());
            case 4:
                return (String[])systemValue.getValue();
            default:
                return array(systemValue.getValue().toString());
        }
    }

    private void createValuesTable(SystemSession session) throws Exception
    {
        // A failed drop is only logged; the delete is still recorded and the create below is still
        // attempted.
        if (session.isObjectPresent("QPRUV", TABLE_NAME, IBMiObjectType.FILE)) //$NON-NLS-1$
        {
            try
            {
                try (Statement statement = connection.createStatement())
                {
                    information("Running SQL: %s", SQL_DROP); //$NON-NLS-1$
                    statement.executeUpdate(SQL_DROP);
                }
            }
            catch (Exception ae)
            {
                ApplicationLogger.exception(ae);
            }

            session.logObjectDelete(TABLE_NAME);
        }

        try (Statement statement = connection.createStatement())
        {
            information("Running SQL: %s", SQL_CREATE); //$NON-NLS-1$
            statement.executeUpdate(SQL_CREATE);

            // Recorded only when executeUpdate returns, since an exception from it skips this
            // line.
            session.logObjectCreate(TABLE_NAME, IBMiObjectType.FILE, MRI.get("OBJECT_SAVE_SYSTEM_VALUES"), null); //$NON-NLS-1$
        }
    }

    private void insertValues(SystemSession session) throws Exception
    {
        EnhancedList<SystemValue> values = session.getSystemValues();

        int count = 0;

        try (PreparedStatement statement = connection.prepareStatement(SQL_INSERT))
        {
            information("Running SQL: %s (with executeBatch)", SQL_INSERT); //$NON-NLS-1$

            for (SystemValue value : values)
            {
                // Counts system values, not rows: a type 4 value with three elements adds three
                // rows but one to count.
                count++;

                for (String strValue : convertSystemValueToStrings(value))
                {

                    statement.setString(1, value.getName());

                    // Example: a 1,200-character value keeps its first 1,000 characters, matching
                    // the column size.
                    if (strValue.length() > MAX_SIZE)
                    {
                        strValue = strValue.substring(0, MAX_SIZE);
                    }

                    statement.setString(2, strValue);
                    statement.addBatch();
                }
            }

            // Sends all rows at once; the count is logged only after the batch returns.
            statement.executeBatch();
            information("Saved %d system values", count);
        }
    }
}
