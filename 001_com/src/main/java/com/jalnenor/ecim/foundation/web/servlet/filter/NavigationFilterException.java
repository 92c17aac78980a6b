/*
 * Carries navigation filter failures. Each constructor passes its arguments unchanged to the
 * matching NestingException constructor, so message keys, user, parameters and tracing behave
 * exactly as in the base class.
 */
package com.jalnenor.ecim.foundation.web.servlet.filter;

import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

public class NavigationFilterException extends NestingException
{
  public NavigationFilterException(String pTitle)
  {
    // Passes null as the nested cause, so it is the two-argument form with no cause.
    super(pTitle, null);
  }

  public NavigationFilterException(String pTitle, Throwable pInternalException)
  {
    super(pTitle, pInternalException);
  }

  public NavigationFilterException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters)
  {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
  }

  public NavigationFilterException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace)
  {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
  }
}
