package com.jalnenor.ecim.foundation.business.sbeanaccess;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

/**
 * Specialized Api Bean Access Exception for WebInfo bean access operations.
 */
public class BAWebInfoException extends BeanAccessException {
 
    /**
     * Only the two-argument form is used by BAWebInfo. The longer forms add a message key, user
     * and message parameters, and each of these may be null.
     */
    private static final long serialVersionUID = -2961693131188458561L;

    /**
     * Constructor for BAWebInfoException
     */
    public BAWebInfoException(
        String pTitle, 
        Throwable pInternalException)
    {
        super (pTitle, pInternalException);
    }
    
    /**
     * Constructor for BAWebInfoException
     */
    public BAWebInfoException(
        String                      pTitle,
        Throwable                   pInternalException,                 //can be null
        String                      pMessageKey,                        //can be null
        String                      pUser,                              //can be null
        NestingExceptionsParameter  pMsgParameters[]                    //can be null
    ) {
        super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters); 
    }
    
    /**
     * Constructor for BAWebInfoException
     */
    public BAWebInfoException(
        String                      pTitle,
        Throwable                   pInternalException,                 //can be null
        String                      pMessageKey,                        //can be null
        String                      pUser,                              //can be null
        NestingExceptionsParameter  pMsgParameters[],                   //can be null
        boolean                     pAutoTrace                          // true for normal autotrace automatism
    ) {
        // pAutoTrace is forwarded to NestingException, and true keeps its normal automatic
        // tracing.
        super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
    }
    
}
