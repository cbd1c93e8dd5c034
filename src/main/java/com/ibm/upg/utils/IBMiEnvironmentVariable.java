package com.ibm.upg.utils;

import com.ibm.as400.api.APIDebugBuilder;

import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Class to hold a single configured or default environment variable.
 */
@Copyright
public class IBMiEnvironmentVariable
{
private final String name;
private final String type;
private final String value;

/** SQL used to return Environment Variable information */
private static final String	SQL = "SELECT " +
		"ENVIRONMENT_VARIABLE_TYPE, " +
		"ENVIRONMENT_VARIABLE_NAME, " +
		"ENVIRONMENT_VARIABLE_VALUE " +
	"FROM " +
		"QSYS2.ENVIRONMENT_VARIABLE_INFO"; //$NON-NLS-1$

/**
 * Private constructor to store Environment Variable information.
 *
 * @param type The type of the system environment variable.
 * @param name The name of the system environment variable.
 * @param value The runtime value of the system environment variable.
 */
private IBMiEnvironmentVariable(String type, String name, String value)
{
this.type = type;
this.name = name;
this.value = value;
}

/**
 * Return the name of the system environment variable.
 *
 * @return name of the system environment variable
 */
public String getName() { return name; }

/**
 * Return the type of the system environment variable.
 *
 * @return type of the system environment variable
 */
public String getType() { return type; }

/**
 * Return the value of the system environment variable.
 *
 * @return value of the system environment variable
 */
public String getValue() { return value; }

/**
 * Return true if this Environment Variable is of type SYSTEM.
 *
 * @return true if this is a SYSTEM environment variable; otherwise, return false.
 */
public boolean isSystem() { return "SYSTEM".equalsIgnoreCase(type); } //$NON-NLS-1$

/**
 * Convert this to a debugging string and return it.
 *
 * return Variables and values.
 */
@Override
public String toString()
{
return new APIDebugBuilder()
	.addAttribute("Type:", type) //$NON-NLS-1$
	.addAttribute("Name:", name) //$NON-NLS-1$
	.addAttribute("Value:", value) //$NON-NLS-1$
	.toString();
}

/**
 * Retrieve system environment variables.
 *
 * @param system SystemSession representing the connection to the IBM i to return the information to.
 */
public static EnhancedList<IBMiEnvironmentVariable> getEnvironmentVariables(SystemSession system)
	throws Exception
{
EnhancedList<IBMiEnvironmentVariable> list = new EnhancedList<>();

Statement s = system.getJDBCConnection().createStatement(ResultSet.TYPE_FORWARD_ONLY,
	ResultSet.CONCUR_READ_ONLY);
try
	{
	try (ResultSet rs = s.executeQuery(SQL))
		{
		while (rs.next())
			list.add(new IBMiEnvironmentVariable(rs.getString(1), rs.getString(2), rs.getString(3)));
		}
	}
finally { Utilities.close(s); }
return list;
}
}
