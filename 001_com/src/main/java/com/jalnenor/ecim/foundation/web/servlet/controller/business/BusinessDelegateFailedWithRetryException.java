/*
 * Adds nothing to BusinessDelegateFailedException except its type, so code tells the two apart
 * only by catch clause or instanceof. It descends through BusinessDelegateFailedException and
 * BusinessException to ControllerException, so a handler for any of those also catches it. Each of
 * the eight constructors passes its arguments unchanged to the parent constructor with the same
 * parameter list.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.business;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

public class BusinessDelegateFailedWithRetryException
  extends BusinessDelegateFailedException {
  public BusinessDelegateFailedWithRetryException(String pTitle) {
    super(pTitle);
  }

  public BusinessDelegateFailedWithRetryException(
    String pTitle, String pMessageKey) {
    super(pTitle, pMessageKey);
  }

  public BusinessDelegateFailedWithRetryException(
    String pTitle, String pMessageKey, String pUser) {
    super(pTitle, pMessageKey, pUser);
  }

  public BusinessDelegateFailedWithRetryException(
    String pTitle, Throwable pInternalException) {
    super(pTitle, pInternalException);
  }

  public BusinessDelegateFailedWithRetryException(
    String pTitle, Throwable pInternalException, String pMessageKey) {
    super(pTitle, pInternalException, pMessageKey);
  }

  public BusinessDelegateFailedWithRetryException(
    String pTitle, Throwable pInternalException, String pMessageKey,
      String pUser) {
    super(pTitle, pInternalException, pMessageKey, pUser);
  }

  public BusinessDelegateFailedWithRetryException(
    String pTitle, Throwable pInternalException, String pMessageKey,
      String pUser, NestingExceptionsParameter[] pMsgParameters) {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
  }

  public BusinessDelegateFailedWithRetryException(
    String pTitle, Throwable pInternalException, String pMessageKey,
      String pUser, NestingExceptionsParameter[] pMsgParameters,
      boolean pAutoTrace) {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters,
      pAutoTrace);
  }
}
