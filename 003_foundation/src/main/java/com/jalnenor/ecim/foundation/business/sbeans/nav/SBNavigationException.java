/*
 * Base exception for navigation failures, built on SBeanException. NavigationItem.expand catches
 * this type, logs the stack trace and returns an empty list, so this exception or a subclass
 * thrown inside that try block hides the item instead of propagating. Each constructor forwards
 * its arguments to the parent constructor of the same shape.
 */
package com.jalnenor.ecim.foundation.business.sbeans.nav;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanException;

public class SBNavigationException extends SBeanException{

  private static final long serialVersionUID = 2789911833528086032L;

  public SBNavigationException(String pTitle)
  {
    // Passes an explicit null cause, so this form carries no internal exception.
    super(pTitle,null);
  }

  public SBNavigationException(String pTitle, Throwable pInternalException)
  {
    super(pTitle, pInternalException);
  }

  public SBNavigationException(String pTitle, Throwable pInternalException, boolean pAutoTrace)
  {
    super(pTitle, pInternalException, pAutoTrace);
  }

  public SBNavigationException(
    String pTitle,
    Throwable pInternalException,
    String pMessageKey,
    String pUser,
    NestingExceptionsParameter[] pMsgParameters)
  {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
  }

  public SBNavigationException(
    String pTitle,
    Throwable pInternalException,
    String pMessageKey,
    String pUser)
  {
    super(pTitle, pInternalException, pMessageKey, pUser);
  }

  public SBNavigationException(
    String pTitle,
    Throwable pInternalException,
    String pMessageKey,
    String pUser,
    NestingExceptionsParameter[] pMsgParameters,
    boolean pAutoTrace)
  {
    super(
      pTitle,
      pInternalException,
      pMessageKey,
      pUser,
      pMsgParameters,
      pAutoTrace);
  }
}
