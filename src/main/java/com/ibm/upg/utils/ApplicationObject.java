package com.ibm.upg.utils;

//
//This class holds one row of the OBJECTLIST table of the QPRUV library
//(see ApplicationObjectTracker): the name, type, creation time and
//description of an object the application created on the system.
//
//A row is built either from the table (the four column values), from an
//exception when the table cannot be read, or column by column while the
//QPRUVCONTENTS.html file is parsed (see OutputDirectorySingleSystem); in
//that last case the row is complete once all four columns are there.
//

@Copyright(Copyright.COPYRIGHT)
public class ApplicationObject
{
    public static final String[] COLUMN_NAMES={MRI.get("COLUMN_OBJECT_NAME"),
					       MRI.get("COLUMN_OBJECT_TYPE"),
					       MRI.get("COLUMN_CREATE_TIME"),
					       MRI.get("COLUMN_OBJECT_DESCRIPTION")};

    private static final String ERROR_NAME="*ERROR";

    private final String[] values=new String[COLUMN_NAMES.length];
    private int count=0;

    public ApplicationObject()
    {
    }

    public ApplicationObject(String name,String type,String createtime,String description)
    {
	addColumnValue(name);
	addColumnValue(type);
	addColumnValue(createtime);
	addColumnValue(description);
    }

    public ApplicationObject(Exception e)
    {
	String text=(e==null) ? "" : ((e.getMessage()!=null) ? e.getMessage() : e.toString());

	addColumnValue(ERROR_NAME);
	addColumnValue("");
	addColumnValue("");
	addColumnValue(text);
    }

    //
    //This function sets the next column of the row.  Line breaks become
    //blanks (the contents file is read back line by line).  Values beyond
    //the fourth column are ignored.
    //

    public void addColumnValue(String value)
    {
	if (count>=values.length)
	    return;

	values[count++]=(value==null) ? "" : value.replaceAll("\\s*[\\r\\n]+\\s*"," ").trim();
    }

    public String[] getColumnValues()
    {
	return values.clone();
    }

    public String getCreateTime()
    {
	return value(2);
    }

    public String getDescription()
    {
	return value(3);
    }

    public String getName()
    {
	return value(0);
    }

    public String getType()
    {
	return value(1);
    }

    public boolean isComplete()
    {
	return count>=values.length;
    }

    private String value(int index)
    {
	return (values[index]==null) ? "" : values[index];
    }
}
