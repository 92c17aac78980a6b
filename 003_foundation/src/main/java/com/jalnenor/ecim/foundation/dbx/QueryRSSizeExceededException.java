/*
 * Subclass of DatabaseException rather than of NestingException directly, so code that catches
 * DatabaseException also receives it. The four constructors hold no state and pass their arguments
 * through unchanged.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

/**
 * <p>Thrown when the result set of a query exceeds the allowed size.</p>
 *
 */

public class QueryRSSizeExceededException extends DatabaseException
{
        private static final long serialVersionUID = 1L;

        public QueryRSSizeExceededException( String pTitle, Throwable pInternalException)
        {
                super( pTitle, pInternalException);
        }

        public QueryRSSizeExceededException( String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters)
        {
                super( pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
        }

        /**
         * Adds the auto-trace flag to the five-argument form.
         */
        public QueryRSSizeExceededException( String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace)
        {
                super( pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
        }

        /**
         * Of the exception classes shown here, only this constructor forwards a pNoStacktrace
         * flag. DatabaseException decides what it does.
         */
        public QueryRSSizeExceededException( String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace, boolean pNoStacktrace)
        {
                super( pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace, pNoStacktrace);
        }

}
