package com.jalnenor.ecim.foundation.web.servlet.easyminder;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

/**
 * Thrown when a routing rule cannot be parsed or added. Every constructor passes its arguments
 * unchanged to EasyMinderException.
 */
public class RoutingException extends EasyMinderException
{
    /** A simple constructor.
     */
    public RoutingException(String pTitle)
    {
       super(pTitle);
    }


    /** A constructor to wrap a simple exception.
     */
    public RoutingException(String pTitle, Throwable pInternalException)
    {
       super(pTitle, pInternalException);
    }

    
    /** A generalized constructor that comes built-in with i18n capabilities.
    * */
   public RoutingException(String pTitle,  // Title of the wrapped up original exception
                           Throwable pInternalException,
                           String pMessageKey,  // i18n/l10n message number linking this exception with the ResourceBundles
                           String pUser, // The user logged in when this exception occurred
                           NestingExceptionsParameter[] pMsgParameters) // To replace the place holder '...{0} ...{1} ...{2} ...' in the user messages
   {
      super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
   }

	
	 /** A generalized constructor that also controls automatic tracing.
	  *
	  * @param pInternalException Originally caught exception (root cause)
	  * @param pMsgParameters -
	  * @param pAutoTrace -
	  */
	 public RoutingException (String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
	                             NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace)
	 {
	 		// pAutoTrace is forwarded as is; tracing behaviour is decided by the superclass.
	 		super (pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
	 }
}
