/*
 * NestingException subtype with no state of its own, so handlers can catch it apart from other
 * NestingException types. Each of the three constructors forwards its arguments unchanged to the
 * superclass constructor of the same shape.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

public class QueryException extends NestingException
{
        private static final long serialVersionUID = 1L;

        /**
         * Takes only a title and cause; use it when no message key or parameters exist.
         */
        public QueryException( String pTitle, Throwable pInternalException)
        {
                super( pTitle, pInternalException);
        }

        public QueryException( String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters)
        {
                super( pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
        }

        public QueryException( String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace)
        {
                super( pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
        }

}
