/*
 * Exception type of the sap package that adds no state or behavior of its own and only passes its
 * arguments to NestingException, so failures of this package can be caught apart from other
 * nesting exceptions.
 */
package com.jalnenor.ecim.foundation.sap;

import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

/**
 * Failure while preparing, running or evaluating an RFC call.
 */
public class SAPException extends NestingException {

  private static final long serialVersionUID = 1L;

  public SAPException(String pTitle, Throwable pException) {
    super(pTitle, pException);
  }

  /**
   * Each of the four constructors forwards its arguments unchanged to the NestingException
   * constructor of the same shape; the longer ones add a message key, user id, message parameters
   * and up to two flags.
   */
  public SAPException(String pTitle, Throwable pException, String pMessageKey, String pUserId,
      NestingExceptionsParameter[] pMsgParameters) {
    super(pTitle, pException, pMessageKey, pUserId, pMsgParameters);
  }

  public SAPException(String pTitle, Throwable pException, String pMessageKey, String pUserId,
      NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace) {
    super(pTitle, pException, pMessageKey, pUserId, pMsgParameters, pAutoTrace);
  }

  public SAPException(String pTitle, Throwable pException, String pMessageKey, String pUserId,
      NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace, boolean pNoStacktrace) {
    super(pTitle, pException, pMessageKey, pUserId, pMsgParameters, pAutoTrace, pNoStacktrace);
  }
}
