/*
 * Gives navigation bean access failures their own subtype of BeanAccessException. Each constructor
 * passes its arguments unchanged to the matching superclass constructor.
 */
package com.jalnenor.ecim.foundation.business.sbeanaccess;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

public class BANavigationException extends BeanAccessException {
	
	/**
	 * A fixed value keeps serialized instances readable as long as the class shape stays
	 * compatible.
	 */
	private static final long serialVersionUID = -62137978235264527L;

	public BANavigationException(	
				String pTitle)
    {
    	// The title-only form passes null as the cause.
    	super(pTitle, null);
    }
    
	public BANavigationException(
				String pTitle,
				Throwable pInternalException)
    {
    	super(pTitle, pInternalException);
    }
    
	public BANavigationException(
			String pTitle,
            Throwable pInternalException,
			String pMessageKey,
            String pUser,
			NestingExceptionsParameter[] pMsgParameters)
    {
    	super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
    }
    
	public BANavigationException(
			String pTitle,
            Throwable pInternalException,
			String pMessageKey,
            String pUser,
			NestingExceptionsParameter[] pMsgParameters,
            boolean pAutoTrace)
    {
    	super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
    }
    
}
