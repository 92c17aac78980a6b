package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

// This exception is used for internal processing of data conversions with DCTool.
public class DCToolException extends NestingException 
{
    /**
     * SerialVersion Id
     */
    private static final long serialVersionUID= 5989348475963238322L;

    /**
     *  Assign a created exception to this wrapper Exception
     *  
     * @param pTitle
     *  Title of the exception
     * @param pInternalException
     *  The thrown exception
     */
    public DCToolException(String pTitle, Throwable pInternalException)
    {
        // pInternalException may be null; the DCTool call sites pass null when there is no
        // underlying cause.
        super(pTitle, pInternalException);
    }

    /**
     *  Assign a created exception to this wrapper Exception with message key and parameters
     *  
     * @param pTitle
     *  Title of the exception
     * @param pInternalException
     *  The thrown exception
     * @param pMessageKey
     *  Message key for messages which are displayed to the operator
     * @param pUser
     * @param pMsgParameters
     *  Message parameters for messages which are displayed to the operator
     */
    public DCToolException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters)
    {
        // The DCTool call sites do not use this variant; it adds a message key, user and
        // parameters for messages shown to the operator.
        super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
    }
    
    /**
     *  Assign a created exception to this wrapper Exception with message key and parameters
     *  
     * @param pTitle
     *  Title of the exception
     * @param pInternalException
     *  The thrown exception
     * @param pMessageKey
     *  Message key for messages which are displayed to the operator
     * @param pUser
     * @param pMsgParameters
     *  Message parameters for messages which are displayed to the operator
     * @param pAutoTrace
     *  Whether the exception is traced automatically
     */
    public DCToolException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace)
    {
        // pAutoTrace is handed to NestingException unchanged, and tracing behaviour is decided
        // there.
        super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
    }
}
