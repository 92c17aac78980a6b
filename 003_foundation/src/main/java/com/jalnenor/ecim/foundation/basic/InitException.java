/*
 * Unchecked exception for initialisation failures. The shorter constructors funnel into the full
 * one.
 */
package com.jalnenor.ecim.foundation.basic;

public class InitException extends NestingRuntimeException {

	private static final long serialVersionUID = -771052974083583146L;

  public InitException(String pMsg) {
    this(pMsg, null);
  }

  public InitException(String pMsg, Throwable pThrow) {
    // Passes no message key, user or parameters, with pAutoTrace true and pNoStacktrace false.
    this(pMsg, pThrow, null, null, null, true, false);
  }

  public InitException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
      NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace, boolean pNoStacktrace) {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace, pNoStacktrace);
  }

}
