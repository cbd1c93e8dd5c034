package com.ibm.upg.utils;

import java.awt.Font;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.util.Date;

//
//This class holds the constants shared by the application: the font of
//the panels and the formats of dates, times and numbers.
//
//SimpleDateFormat is not thread safe: callers synchronize on
//FORMAT_ISO_DATE; FORMAT_ISO_TIMESTAMP synchronizes itself because the
//results of checks running in several threads are stamped with it.
//

@Copyright(Copyright.COPYRIGHT)
public final class ApplicationConstants
{
    public static final Font APPLICATION_FONT=new Font(Font.SANS_SERIF,Font.PLAIN,12);

    public static final DateTimeFormatter FORMAT_DATETIME_COMPRESSED=DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    public static final NumberFormat FORMAT_INTEGER_WITH_COMMAS=new DecimalFormat("#,##0");

    public static final SimpleDateFormat FORMAT_ISO_DATE=new SimpleDateFormat("yyyy-MM-dd");

    public static final SimpleDateFormat FORMAT_ISO_TIMESTAMP=new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a")
    {
	private static final long serialVersionUID=1L;

	@Override
	public synchronized StringBuffer format(Date date,StringBuffer buffer,FieldPosition position)
	{
	    return super.format(date,buffer,position);
	}
    };

    private ApplicationConstants()
    {
    }
}
