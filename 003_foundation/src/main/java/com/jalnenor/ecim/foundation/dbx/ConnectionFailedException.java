/*
 * Reports a failed connection as a NestingException. Every constructor passes its arguments
 * unchanged to the superclass constructor with the same parameter list, so the title, cause,
 * message key, user, parameters and flags are all handled there.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

public class ConnectionFailedException extends NestingException {

  private static final long serialVersionUID = 1L;

  public ConnectionFailedException(String pTitle) {
    // No cause is wrapped here: null is passed as the internal exception.
    super(pTitle, null);
  }

  public ConnectionFailedException(String pTitle,
      Throwable pInternalException) {
    super(pTitle, pInternalException);
  }

  public ConnectionFailedException(String pTitle,
      Throwable pInternalException, String pMessageKey, String pUser,
      NestingExceptionsParameter[] pMsgParameters) {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
  }

  public ConnectionFailedException(String pTitle,
      Throwable pInternalException, String pMessageKey, String pUser,
      NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace) {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters,
        pAutoTrace);
  }

  /**
   * Both trailing flags are forwarded in order, pAutoTrace before pNoStacktrace; since both are
   * boolean, swapping the arguments would compile but change behaviour.
   */
  public ConnectionFailedException(String pTitle,
      Throwable pInternalException, String pMessageKey, String pUser,
      NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace,
      boolean pNoStacktrace) {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters,
        pAutoTrace, pNoStacktrace);
  }

}
