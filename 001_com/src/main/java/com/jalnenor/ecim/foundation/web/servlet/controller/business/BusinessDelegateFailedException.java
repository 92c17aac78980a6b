/*
 * Marks a failed business delegate call; it is a BusinessException subtype with no extra state.
 * Each of its eight constructors forwards its arguments unchanged to the BusinessException
 * constructor with the same parameters. BusinessDelegateFailedWithRetryException extends it, so a
 * handler that catches both must list that subclass first, because Java rejects a catch for a
 * subtype placed after its supertype.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.business;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

public class BusinessDelegateFailedException extends BusinessException {
  public BusinessDelegateFailedException(String pTitle) {
    super(pTitle);
  }

  public BusinessDelegateFailedException(String pTitle, String pMessageKey) {
    super(pTitle, pMessageKey);
  }

  public BusinessDelegateFailedException(
    String pTitle, String pMessageKey, String pUser) {
    super(pTitle, pMessageKey, pUser);
  }

  public BusinessDelegateFailedException(String pTitle, Throwable pInternalException) {
    super(pTitle, pInternalException);
  }

  public BusinessDelegateFailedException(
    String pTitle, Throwable pInternalException, String pMessageKey) {
    super(pTitle, pInternalException, pMessageKey);
  }

  public BusinessDelegateFailedException(
    String pTitle, Throwable pInternalException, String pMessageKey,
      String pUser) {
    super(pTitle, pInternalException, pMessageKey, pUser);
  }

  public BusinessDelegateFailedException(
    String pTitle, Throwable pInternalException, String pMessageKey,
      String pUser, NestingExceptionsParameter[] pMsgParameters) {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
  }

  public BusinessDelegateFailedException(
    String pTitle, Throwable pInternalException, String pMessageKey,
      String pUser, NestingExceptionsParameter[] pMsgParameters,
      boolean pAutoTrace) {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters,
      pAutoTrace);
  }
}
