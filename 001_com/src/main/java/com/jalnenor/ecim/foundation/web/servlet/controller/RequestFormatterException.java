/*
 * Signals that an incoming request could not be turned into the form the controller reads;
 * RequestFormatterMultipart throws it around any parsing failure. As a ControllerException subtype
 * it is caught by handlers for that type. Each of its eight constructors passes its arguments
 * unchanged to the ControllerException constructor with the same parameter list.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

public class RequestFormatterException extends ControllerException {

  public RequestFormatterException(String pTitle) {
    super(pTitle);
  }

  public RequestFormatterException(String pTitle, String pMessageKey) {
    super(pTitle, pMessageKey);
  }

  public RequestFormatterException(
    String pTitle, String pMessageKey, String pUser) {
    super(pTitle, pMessageKey, pUser);
  }

  /**
   * RequestFormatterMultipart uses this form and passes the parsing exception as the internal
   * cause.
   */
  public RequestFormatterException(String pTitle, Throwable pInternalException) {
    super(pTitle, pInternalException);
  }

  public RequestFormatterException(
    String pTitle, Throwable pInternalException, String pMessageKey) {
    super(pTitle, pInternalException, pMessageKey);
  }

  public RequestFormatterException(
    String pTitle, Throwable pInternalException, String pMessageKey,
      String pUser) {
    super(pTitle, pInternalException, pMessageKey, pUser);
  }

  public RequestFormatterException(
    String pTitle, Throwable pInternalException, String pMessageKey,
      String pUser, NestingExceptionsParameter[] pMsgParameters) {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
  }

  public RequestFormatterException(
    String pTitle, Throwable pInternalException, String pMessageKey,
      String pUser, NestingExceptionsParameter[] pMsgParameters,
      boolean pAutoTrace) {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters,
      pAutoTrace);
  }
}
