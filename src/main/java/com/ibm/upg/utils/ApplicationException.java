package com.ibm.upg.utils;

//
//This class is the exception raised by the application itself.  It holds
//either a message text (console set when the text is meant for the user,
//e.g. a validation error shown in a dialog) or a ResultMessage that is
//added to the result of the check that raised it.
//

@Copyright(Copyright.COPYRIGHT)
public class ApplicationException extends Exception
{
    private static final long serialVersionUID=1L;

    private final boolean console;
    private final transient ResultMessage resultmessage;

    public ApplicationException(String message,boolean console)
    {
	super(message);
	this.console=console;
	this.resultmessage=null;
    }

    public ApplicationException(ResultMessage message)
    {
	super((message!=null) ? message.getMessage() : null);
	this.console=false;
	this.resultmessage=message;
    }

    //
    //These functions return the result message (null when the exception
    //was built from a text) and whether the text is meant for the user.
    //

    public ResultMessage getResultMessage()
    {
	return resultmessage;
    }

    public boolean isConsole()
    {
	return console;
    }
}
