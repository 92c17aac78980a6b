/*
 * The failure type AbstractMethodCaller uses for loading, lookup, invocation and result errors,
 * some thrown with a cause and some with a title only. Because it extends ControllerException,
 * BusinessDelegate.execute, declared to throw ControllerException, passes it on unchanged. Its
 * eight constructors forward their arguments to the ControllerException constructor with the same
 * parameters.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.business;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

public class BusinessException extends ControllerException {

  public BusinessException(String pTitle) {
    super(pTitle);
  }

  public BusinessException(String pTitle, String pMessageKey) {
    super(pTitle, pMessageKey);
  }

  public BusinessException(String pTitle, String pMessageKey, String pUser) {
    super(pTitle, pMessageKey, pUser);
  }

  public BusinessException(String pTitle, Throwable pInternalException) {
    super(pTitle, pInternalException);
  }

  public BusinessException(
    String pTitle, Throwable pInternalException, String pMessageKey) {
    super(pTitle, pInternalException, pMessageKey);
  }

  public BusinessException(
    String pTitle, Throwable pInternalException, String pMessageKey,
      String pUser) {
    super(pTitle, pInternalException, pMessageKey, pUser);
  }

  public BusinessException(
    String pTitle, Throwable pInternalException, String pMessageKey,
      String pUser, NestingExceptionsParameter[] pMsgParameters) {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
  }

  public BusinessException(
    String pTitle, Throwable pInternalException, String pMessageKey,
      String pUser, NestingExceptionsParameter[] pMsgParameters,
      boolean pAutoTrace) {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters,
      pAutoTrace);
  }
}
