/*
 * Holds one SQL program's library, program name, SQL schema and name, type and byte count,
 * normalized at construction so no text field is null, and renders it either as a short size line
 * or as a column-aligned listing row.
 */
package com.ibm.upg.utils;

import java.util.Comparator;

/**
 * The SQLProgramInfo object is used to track SQL program objects by name and
 * the amount of storage they are using.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class SQLProgramInfo {
    
    //===========================================================
    // statics
    //===========================================================
    
    /** Sort in descending order, so that larger SQL programs are first. */
    public final static Comparator<SQLProgramInfo> COMPARE_SIZE_DESCENDING =
            (t,s) -> Long.compare(s.usedbytes,t.usedbytes);
    
    //===========================================================
    // Final members
    //===========================================================
    
    private final String sqlname;
    private final String sqlschema;
    private final String syslibrary;
    private final String sysprogram;
    private final String type;
    private final long   usedbytes;

    //===========================================================
    // Constructors
    //===========================================================
    
    public SQLProgramInfo(String lib, String name, String schema, String sqlpgm, String type, long size) {
        // Each text argument is trimmed and null becomes the empty string, so the formatters never
        // print "null" and padding counts real characters only.
        syslibrary = (lib    != null) ? lib.trim()    : "";
        sysprogram = (name   != null) ? name.trim()   : "";
        sqlschema  = (schema != null) ? schema.trim() : "";
        sqlname    = (sqlpgm != null) ? sqlpgm.trim() : "";
        this.type  = (type   != null) ? type.trim()   : "";
        // The size is kept as given with no range check; the descending comparator orders by this
        // value alone.
        usedbytes  = size;
    }
    
    //===========================================================
    // Instance methods
    //===========================================================
    
    public String getLibrary() {
        return syslibrary;
    }

    public String toSizeString() {
        // Gives library/program, the type in parentheses, then the size text from
        // Utilities.longToFileSize.
        return String.format("%s/%s (%s) - %s",syslibrary,sysprogram,type,Utilities.longToFileSize(usedbytes));
    }
    
    @Override
    public String toString() {
        // Pads library, program and type to 10 characters and size text to 8 so rows line up;
        // longer values are not cut and push later columns right.
        return String.format("%-10s/%-10s  %-10s %-8s (%s.%s)",
                syslibrary,sysprogram,type,Utilities.longToFileSize(usedbytes),sqlschema,sqlname);
    }

}
