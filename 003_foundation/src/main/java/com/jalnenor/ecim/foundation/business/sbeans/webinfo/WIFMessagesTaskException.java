/*
 * Exception raised by the messages task, carrying a title and an underlying cause; its three
 * constructors forward unchanged to NestingException, and the longer forms add a message key, user
 * and message parameters.
 */
package com.jalnenor.ecim.foundation.business.sbeans.webinfo;

import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

public class WIFMessagesTaskException extends NestingException {
	private static final long serialVersionUID = -5197329074900013455L;

public WIFMessagesTaskException(String pTitle,
	        					Throwable pInternalException)
	{
	super(pTitle,pInternalException);
	}

public WIFMessagesTaskException(String pTitle,
	         					Throwable pInternalException,
	         					String pMessageKey,
	         					String pUser,
	         					NestingExceptionsParameter[] pMsgParameters)
	{
	super(pTitle,pInternalException,pMessageKey,pUser,pMsgParameters);
	}

/**
 * Same as the five-argument form, plus pAutoTrace passed unchanged to the superclass.
 */
public WIFMessagesTaskException(String pTitle,
	         					Throwable pInternalException,
								String pMessageKey,
								String pUser,
								NestingExceptionsParameter[] pMsgParameters,
								boolean pAutoTrace)
	{
	super(pTitle,pInternalException,pMessageKey,pUser,pMsgParameters,pAutoTrace);
	}
}
