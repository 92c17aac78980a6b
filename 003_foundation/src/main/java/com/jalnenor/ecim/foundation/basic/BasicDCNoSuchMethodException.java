/*
 * Reports a DC reflection failure caused by a missing method; each constructor chains through the
 * others to the six-argument parent constructor.
 */
package com.jalnenor.ecim.foundation.basic;

/**
 * Reflection failure of a DC caused by a missing method.
 */

public class BasicDCNoSuchMethodException extends BasicDCReflectFailedException {

    private static final long serialVersionUID = 5904925181322401337L;

    public BasicDCNoSuchMethodException(String pTitle, Throwable pInternalException) {
        // Passes null for message key, user and message parameters, so only the title and the
        // nested exception are set.
        this(pTitle, pInternalException, null, null, null);
    }

    public BasicDCNoSuchMethodException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters) {
        // Automatic tracing defaults to false here, and so also for the two-argument constructor.
        this(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, false);
    }

    public BasicDCNoSuchMethodException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace) {
        super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
    }

} // END: BasicDCNoSuchMethodException
