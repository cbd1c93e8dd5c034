package com.ibm.upg.utils;

import com.ibm.as400.access.Trace;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

//
//This class writes the log messages of the application.  Every message
//goes to the Toolbox trace (component PRUV, written to the trace file
//when tracing is switched on) and to System.out, which PRUVMain sends to
//pruvstdout.txt.  Debug messages go to System.out only when the debug
//property com.ibm.upg.debug is set.
//
//Instance messages have the form @hashcode:ClassName::message, static
//messages the form @[STATIC]:ClassName::message (as APITrace does).  The
//message is run through String.format only when arguments are given,
//since many callers pass text that may hold '%'.
//

@Copyright(Copyright.COPYRIGHT)
public final class ApplicationLogger
{
    private static final String COMPONENT="PRUV";
    private static final boolean DEBUG=Boolean.parseBoolean(System.getProperty("com.ibm.upg.debug","false"));
    private static final DateTimeFormatter ISOTIMESTAMP=DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");

    private ApplicationLogger()
    {
    }

    //
    //This function logs an exception with its stack trace.  An application
    //exception meant for the user (a validation error) is logged as its
    //message only.
    //

    public static void exception(Throwable exception)
    {
	if (exception==null)
	    return;

	if ((exception instanceof ApplicationException)&&((ApplicationException)exception).isConsole())
	{
	    message(Trace.INFORMATION,String.format("@[EXCEPTION]:%s::%s",exception.getClass().getSimpleName(),exception.getMessage()));
	    return;
	}

	try
	{
	    Trace.log(COMPONENT,Trace.ERROR,exception);
	}
	catch (Throwable t)
	{
	    // the log must never fail the caller
	}

	synchronized (System.out)
	{
	    System.out.println(String.format("%s %s",ISOTIMESTAMP.format(LocalDateTime.now()),exception.toString()));
	    exception.printStackTrace(System.out);
	}
    }

    //
    //These functions log a message for an object.
    //

    public static String instanceDebug(Object instance,String format,Object... args)
    {
	return instanceMessage(Trace.DIAGNOSTIC,instance,format,args);
    }

    public static String instanceError(Object instance,String format,Object... args)
    {
	return instanceMessage(Trace.ERROR,instance,format,args);
    }

    public static String instanceInformation(Object instance,String format,Object... args)
    {
	return instanceMessage(Trace.INFORMATION,instance,format,args);
    }

    public static String instanceTrace(Object instance,String format,Object... args)
    {
	return instanceMessage(Trace.INFORMATION,instance,format,args);
    }

    //
    //These functions log a message for a class (from static code).
    //

    public static String staticDebug(Class<?> clazz,String format,Object... args)
    {
	return staticMessage(Trace.DIAGNOSTIC,clazz,format,args);
    }

    public static String staticError(Class<?> clazz,String format,Object... args)
    {
	return staticMessage(Trace.ERROR,clazz,format,args);
    }

    public static String staticInformation(Class<?> clazz,String format,Object... args)
    {
	return staticMessage(Trace.INFORMATION,clazz,format,args);
    }

    //
    //This function applies the arguments to the format, when there are any.
    //A format that does not fit its arguments is logged as it is.
    //

    private static String format(String format,Object... args)
    {
	if (format==null)
	    return "[null]";

	if ((args==null)||(args.length==0))
	    return format;

	try
	{
	    return String.format(format,args);
	}
	catch (Exception e)
	{
	    return format;
	}
    }

    private static String instanceMessage(int level,Object instance,String format,Object... args)
    {
	String text=format(format,args);

	if (instance==null)
	    return message(level,String.format("@[NULL]::%s",text));

	return message(level,String.format("@%08x:%s::%s",System.identityHashCode(instance),instance.getClass().getSimpleName(),text));
    }

    private static String staticMessage(int level,Class<?> clazz,String format,Object... args)
    {
	String name=(clazz!=null) ? clazz.getSimpleName() : "[null]";

	return message(level,String.format("@[STATIC]:%s::%s",name,format(format,args)));
    }

    //
    //This function writes a message to the trace and to System.out.
    //

    private static String message(int level,String message)
    {
	try
	{
	    Trace.log(COMPONENT,level,message);
	}
	catch (Throwable t)
	{
	    // the log must never fail the caller
	}

	if ((level!=Trace.DIAGNOSTIC)||DEBUG)
	    System.out.println(String.format("%s %s",ISOTIMESTAMP.format(LocalDateTime.now()),message));

	return message;
    }
}
