/*
 * Unchecked parse failure that carries a nested exception. FDTFormat.parseObject(String) reads
 * that nested exception through getBasicException and rethrows it as a ParseException. Each
 * constructor passes its arguments unchanged to the NestingRuntimeException constructor with the
 * same parameter list.
 */
package com.jalnenor.ecim.foundation.basic;

public class FDTParseException extends NestingRuntimeException {

  private static final long serialVersionUID = 1596091107450673198L;

  public FDTParseException(String pTitle, Throwable pInternalException) {
    super(pTitle, pInternalException);
  }

  public FDTParseException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
      NestingExceptionsParameter[] pMsgParameters) {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
  }

  public FDTParseException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
      NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace) {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
  }

  /**
   * This is the widest form. Both flags are handed on exactly as given, so their effect is decided
   * by the superclass.
   */
  public FDTParseException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
      NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace, boolean pNoStacktrace) {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace, pNoStacktrace);
  }

}
