/*
 * Exception for mapping failures, built on NestingException. Each constructor only forwards its
 * arguments to the superclass constructor of the same shape, so the title, cause, message key,
 * user, parameters and trace flag keep the meaning the base class gives them.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

public class MappingException extends NestingException
{
    private static final long serialVersionUID = 1L;

    public MappingException( String pTitle )
    {
        // Passes a null cause, so callers that have only a title reach the two-argument superclass
        // constructor.
        this( pTitle, null );
    }


    public MappingException( String pTitle, Throwable pInternalException )
    {
        super( pTitle, pInternalException );
    }


    public MappingException( String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
                             NestingExceptionsParameter[] pMsgParameters )
    {
        super( pTitle, pInternalException, pMessageKey, pUser, pMsgParameters );
    }


    public MappingException( String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
                             NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace )
    {
        super( pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace );
    }
}
