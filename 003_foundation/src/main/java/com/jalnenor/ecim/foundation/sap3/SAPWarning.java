/*
 * Exception type derived from SAPException, so any handler for SAPException also catches it unless
 * a handler for SAPWarning comes first. Each of its four constructors only passes its arguments on
 * to the SAPException constructor that takes the same arguments.
 */
package com.jalnenor.ecim.foundation.sap3;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;


public class SAPWarning extends SAPException {

  private static final long serialVersionUID = -2435772203926069321L;

  public SAPWarning(String pArg0, Throwable pArg1) {
    super(pArg0, pArg1);
  }

  public SAPWarning(String pArg0, Throwable pArg1, String pArg2, String pArg3,
      NestingExceptionsParameter[] pArg4) {
    super(pArg0, pArg1, pArg2, pArg3, pArg4);
  }

  public SAPWarning(String pArg0, Throwable pArg1, String pArg2, String pArg3,
      NestingExceptionsParameter[] pArg4, boolean pArg5) {
    super(pArg0, pArg1, pArg2, pArg3, pArg4, pArg5);
  }

  public SAPWarning(String pTitle, Throwable pException, String pMessageKey, String pUserId,
      NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace, boolean pNoStacktrace) {
    super(pTitle, pException, pMessageKey, pUserId, pMsgParameters, pAutoTrace, pNoStacktrace);
  }

}
