package com.ibm.upg.utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

//
//This class provides methods to maintain a table used to track user
//created objects.
//

@Copyright(Copyright.COPYRIGHT)
public class ApplicationObjectTracker
{
    //
    //The OBJNAME (CHAR(10)) is the object name.
    //The OBJTYPE (CHAR(10)) is the object type (e.g.- *FILE, *PGM, etc).
    //The CREATETIME (TIMESTAMP) is the creation time.
    //The DESCRIPTION (VARCHAR(50)) describes the object.
    //The ENDCOMMAND (VARCHAR(1000)) contains the command that needs to be executed
    //to delete the object.
    //

    private static final String SQL_CREATE="CREATE TABLE OBJECTLIST (OBJNAME CHAR(10), OBJTYPE CHAR(10), CREATETIME TIMESTAMP, DESCRIPTION VARCHAR(50), ENDCOMMAND VARCHAR(1000))";
    private static final String SQL_DELETE="DELETE FROM OBJECTLIST WHERE OBJNAME=?";
    private static final String SQL_EXISTS="SELECT COUNT(*) FROM OBJECTLIST WHERE OBJNAME=?";
    private static final String SQL_INSERT="INSERT INTO OBJECTLIST VALUES(?,?,CURRENT_TIMESTAMP,?,?)";

    private Connection connection;
	
    private PreparedStatement deletestatement=null;
    private PreparedStatement existsstatement=null;
    private PreparedStatement insertstatement=null;
    private SystemSession session=null;
    private boolean tableexists=false;

    public ApplicationObjectTracker(SystemSession session) throws Exception
    {
	this.session=session;
    }

    //
    //This function performs a "create" on the OBJECTLIST table.
    //

    private void createTable() throws Exception
    {
	verifyConnection();

	if (tableexists)
	    return;

	try 
	{ 
	    //
	    //We need to create the table...
	    //

	    try (Statement statement=connection.createStatement())
	    {
		statement.execute(SQL_CREATE);
		tableexists=true;
	    }
	}
	catch (SQLException sqlorig) 
	{ 
	    //
	    //SQLCODE -601 means the table already exists.
	    //

	    if (sqlorig.getErrorCode()!=-601)
		throw sqlorig;
	}
    }

    //
    //This function and the following functions are used to interact
    //with the OBJECTLIST table.
    //

    public void logObjectCreate(String objectname,String objtype,String description) throws Exception
    {
	createTable();

	if (insertstatement==null)
	    insertstatement=connection.prepareStatement(SQL_INSERT);

	insertstatement.setString(1,objectname);
	insertstatement.setString(2,objtype);
	insertstatement.setString(3,description);
	insertstatement.setString(4,"N/A");
	insertstatement.executeUpdate();
    }

    public void logObjectDelete(String objectname) throws Exception
    {
	createTable();

	if (deletestatement==null)
	    deletestatement=connection.prepareStatement(SQL_DELETE);

	deletestatement.setString(1,objectname);
	deletestatement.executeUpdate();
    }

    public boolean objectExists(String objectname) throws Exception
    {
	createTable();

	if (existsstatement==null)
	    existsstatement=connection.prepareStatement(SQL_EXISTS);

	existsstatement.setString(1,objectname);

	try (ResultSet resultset=existsstatement.executeQuery())
	{
	    resultset.next();
	    return resultset.getInt(1)>0;
	}
    }

    //
    //When the system session's JDBC connection changes this function
    //forces the statements to be cleared so they'll be regenerated
    //with the new connection.
    //

    private void verifyConnection() throws Exception
    {
	Connection oconnection=session.getJDBCConnection();

	if (!oconnection.equals(connection))
	{
	    deletestatement=null;
	    existsstatement=null;
	    insertstatement=null;

	    connection=oconnection;
	}
    }
}
