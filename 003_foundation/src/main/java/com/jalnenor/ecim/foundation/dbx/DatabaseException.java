package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

/**
  * Exception that must reflect that this program is flaw,
  * but it is readable for end-user.
  */
public class DatabaseException extends NestingException {
	
	/**
	 * Fixed serial id; change it only when the serialized form has to become incompatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
     * constructor for a DatabaseException caused by an internal exception.
     * @param pTitle the title for the Exception
     * @param pInternalException the caused exception or null (-> no cause)
     */	
	public DatabaseException(String pTitle, Throwable pInternalException) {
		// A null cause is allowed and means the exception has no cause.
		super(pTitle, pInternalException);
	}

    /**
     * constructor for a DatabaseException with a message key for the log.<br>
     * You can define a title (which is no cursor for the real exceptions)
     * @param pTitle the title for the Exception
     * @param pInternalException the caused exception or null (-> no cause)
     * @param pMessageKey the message key for log-file...
     * @param pUser a user (for loging)
     * @param pMsgParameters the variable parameters for the message key...
     */	
	public DatabaseException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
			             NestingExceptionsParameter[] pMsgParameters) {
		// pMsgParameters fill the placeholders of pMessageKey when the message is logged.
		super(pTitle,pInternalException,pMessageKey,pUser,pMsgParameters);
	}
	
	public DatabaseException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
			NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace) {
		// pAutoTrace is passed to NestingException without being read here.
		super(pTitle,pInternalException,pMessageKey,pUser,pMsgParameters,pAutoTrace);		
	}

	public DatabaseException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
			NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace, boolean pNoStacktrace) {
		// pNoStacktrace is passed to NestingException unchanged.
		super(pTitle,pInternalException,pMessageKey,pUser,pMsgParameters,pAutoTrace,pNoStacktrace);
	}
} // end of public class DatabaseException extends NestingException
