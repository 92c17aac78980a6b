package com.jalnenor.ecim.foundation.business.sbeanaccess;

import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

/**
 * Common base for bean-access exceptions. Every constructor forwards unchanged to the matching
 * NestingException constructor, so the behaviour of each flag is defined there.
 */
public class BeanAccessException extends NestingException {

    private static final long serialVersionUID = 8782764717872454571L;

    /**
     * Constructor for BeanAccessException
     */
    public BeanAccessException(
        String pTitle, 
        Throwable pInternalException)
    {
        super (pTitle, pInternalException);
    }
    
    /**
     * Constructor for BeanAccessException
     */
    public BeanAccessException(
        String                      pTitle,
        Throwable                   pInternalException,                 //can be null
        String                      pMessageKey,                        //can be null
        String                      pUser,                              //can be null
        NestingExceptionsParameter  pMsgParameters[]                    //can be null
    ) {
        super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters); 
    }
    
    /**
     * Constructor for BeanAccessException
     */
    public BeanAccessException(
        String                      pTitle,
        Throwable                   pInternalException,                 //can be null
        String                      pMessageKey,                        //can be null
        String                      pUser,                              //can be null
        NestingExceptionsParameter  pMsgParameters[],                   //can be null
        boolean                     pAutoTrace                          // true for normal autotrace automatism
    ) {
        super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
    }
    
    /**
     * Constructor for BeanAccessException
     */
    public BeanAccessException(
        String                      pTitle,
        Throwable                   pInternalException,                 //can be null
        String                      pMessageKey,                        //can be null
        String                      pUser,                              //can be null
        NestingExceptionsParameter  pMsgParameters[],                   //can be null
        boolean                     pAutoTrace,                         // true for normal autotrace automatism
        boolean                     pNoStacktrace                       // true if no stacktrace is needed
    ) {
        // pNoStacktrace set to true tells NestingException that no stack trace is needed. This is
        // the only constructor here that exposes that flag.
        super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace, pNoStacktrace);
    }
}
