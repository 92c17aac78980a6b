/*
 * NestingException subtype with no state of its own, so handlers can catch this failure apart from
 * other NestingException types. Its three constructors forward title, cause, message key, user and
 * parameters unchanged to the superclass.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

public class PropertiesConversionException extends NestingException
{
        private static final long serialVersionUID = 1L;

        public PropertiesConversionException( String pTitle, Throwable pInternalException)
        {
                super( pTitle, pInternalException);
        }

        public PropertiesConversionException( String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters)
        {
                super( pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
        }
        /**
         * Same as the five-argument form, but also passes the auto-trace flag through to the
         * superclass.
         */
        public PropertiesConversionException( String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace)
        {
                super( pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
        }

}
