package com.jalnenor.ecim.foundation.dbx;

/**
 * Exception for protection violation conditions<br> 
 * (in protection checks as implemented via the <i>DataCarrierProtected</i> interface).
 */
public class UserChangeableDataCarrierProtectionViolationException extends com.jalnenor.ecim.foundation.basic.NestingRuntimeException 
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a UserChangeableDataCarrierProtectionViolationException objekt.
     * @param pTitle Common title for the exception
     * @param pInternalException The internal exception (=root cause) to be encapsulated by this exception instance
     */
    public UserChangeableDataCarrierProtectionViolationException(String pTitle, Throwable pInternalException)
    {
        // A null internal exception is allowed; the single-argument constructor passes one.
        super(pTitle, pInternalException);
    }

    /**
     * Constructs the exception without an internal exception.
     */
    public UserChangeableDataCarrierProtectionViolationException(String pTitle)
    {
    	// Delegates with no cause. The protection check methods raise the exception through this
    	// constructor.
    	this(pTitle, null);
    }

    /**
     * Complete constructs a UserChangeableDataCarrierProtectionViolationException objekt.
     * @param pTitle Common title for the exception
     * @param pInternalException The internal exception (=root cause) to be encapsulated by this exception instance
     * @param pMessageKey The key to identify a message body for this exception
     * @param pUser The user concerned
     * @param pMsgParameters Message parameters
     */
    public UserChangeableDataCarrierProtectionViolationException(
        String pTitle, 
        Throwable pInternalException, 
        String pMessageKey,
        String pUser,
        com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter[] pMsgParameters)
    {
        super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
    }

    /**
     * Constructs the exception with an auto trace flag.
     *
     * @param pTitle Common title for the exception
     * @param pInternalException The internal exception (=root cause) to be encapsulated by this exception instance
     * @param pMessageKey The key to identify a message body for this exception
     * @param pUser The user concerned
     * @param pMsgParameters Message parameters
     * @param pAutoTrace auto trace flag, passed to the superclass
     */
    public UserChangeableDataCarrierProtectionViolationException(
        String pTitle, 
        Throwable pInternalException, 
        String pMessageKey,
        String pUser,
        com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter[] pMsgParameters, 
        boolean pAutoTrace)
    {
        super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
    }

    /**
     * Constructs the exception with auto trace and stack trace flags.
     *
     * @param pTitle Common title for the exception
     * @param pInternalException The internal exception (=root cause) to be encapsulated by this exception instance
     * @param pMessageKey The key to identify a message body for this exception
     * @param pUser The user concerned
     * @param pMsgParameters Message parameters
     * @param pAutoTrace auto trace flag, passed to the superclass
     * @param pNoStacktrace no stack trace flag, passed to the superclass
     */
    public UserChangeableDataCarrierProtectionViolationException(
        String pTitle, 
        Throwable pInternalException, 
        String pMessageKey,
        String pUser,
        com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter[] pMsgParameters, 
        boolean pAutoTrace, 
        boolean pNoStacktrace)
    {
        super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace, pNoStacktrace);
    }
}
