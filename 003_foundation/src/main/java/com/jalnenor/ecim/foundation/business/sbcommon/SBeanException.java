/*
 * Exception type for SBean failures; each constructor only forwards its arguments to the matching
 * NestingException constructor and adds no state or behaviour of its own. The overloads differ
 * only in which of message key, user, message parameters, auto-trace and stack-trace flags the
 * caller supplies.
 */
package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

/**
 * This class collects everything which can go wrong in SBeans (and can be passed
 * to an appropriate object).
 */
public class SBeanException extends NestingException
{

    /**
     * Java serialization compares this value, so changing it stops previously serialized instances
     * from deserializing.
     */
    private static final long serialVersionUID = -8935349870319286069L;

    public SBeanException(String pTitle,
                          Throwable pInternalException)
    {
        // Every setting beyond title and cause is left to the two-argument NestingException
        // constructor.
        super(pTitle, pInternalException);
    }

    public SBeanException(String pTitle,
                          Throwable pInternalException,
                          boolean pAutoTrace)
    {
        // Message key, user and message parameters are passed as null; only title, cause and
        // auto-trace come from the caller.
        super(pTitle, pInternalException, null, null, null, pAutoTrace);

    }

    public SBeanException(String pTitle,
                          Throwable pInternalException,
                          String pMessageKey,
                          String pUser,
                          NestingExceptionsParameter[] pMsgParameters)
    {
        super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
    }

    public SBeanException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser)
    {
        // Auto-trace is fixed to true here, and the message parameters are null.
        super(pTitle, pInternalException, pMessageKey, pUser, null, true);
     }

    public SBeanException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
                          NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace)
    {
        super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);

    }

     public SBeanException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
                          NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace, boolean pNoStackTrace)
    {
        // Only this overload passes pNoStackTrace on to the superclass.
        super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace, pNoStackTrace);

    }

}
