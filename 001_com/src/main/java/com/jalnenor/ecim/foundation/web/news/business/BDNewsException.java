package com.jalnenor.ecim.foundation.web.news.business;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

/**
 * Exception of the news component.
 */
public class BDNewsException extends ControllerException {

  //+++++ Constants +++++
  /**
   * Message key for a preprocessor problem.
   * <i>demo.exception.general.news.PreprocessorProblem</i>
   */
  public static final String PREPROCESSOR_PROBLEM =
    "demo.exception.general.news.PreprocessorProblem";

  /**
   * Message key for a business delegate problem.
   * <i>demo.exception.general.news.BusinessDelegateProblem</i>
   */
  public static final String BUSINESS_DELEGATE_PROBLEM =
      "demo.exception.general.news.BusinessDelegateProblem";

  /**
   * Only call {@link ControllerException#ControllerException(String)}.
   */
  public BDNewsException(String pTitle) {
    // Every constructor only passes its arguments on to the matching ControllerException
    // constructor, so all behaviour of this exception comes from that class.
    super(pTitle);
  }

  /**
   * Only call {@link ControllerException#ControllerException(String, String)}.
   */
  public BDNewsException(
      String pTitle,
      String pMessageKey) {
    // pMessageKey is meant to take one of the keys declared above, such as PREPROCESSOR_PROBLEM.
    super(pTitle, pMessageKey);
  }

  /**
   * Only call {@link ControllerException#ControllerException(String, String, String)}.
   */
  public BDNewsException(
      String pTitle,
      String pMessageKey,
      String pUser) {
    super(pTitle, pMessageKey , pUser);
  }

  /**
   * Only call {@link ControllerException#ControllerException(String, java.lang.Throwable)}.
   */
  public BDNewsException(
      String pTitle,
      Throwable pInternalException) {
    // pInternalException is the underlying cause that is wrapped by this exception.
    super(pTitle, pInternalException);
  }

  /**
   * Only call {@link ControllerException#ControllerException(String, java.lang.Throwable, java.lang.String)}.
   */
  public BDNewsException(
      String pTitle,
      Throwable pInternalException,
      String pMessageKey) {
    super(pTitle, pInternalException, pMessageKey);
  }

  /**
   * Only call {@link ControllerException#ControllerException(String, java.lang.Throwable, java.lang.String, java.lang.String)}.
   */
  public BDNewsException(
      String pTitle,
      Throwable pInternalException,
      String pMessageKey,
      String pUser) {
    // pUser is passed on unchanged together with the title, cause and message key.
    super(pTitle,
        pInternalException,
        pMessageKey,
        pUser);
  }

  /**
   * Only call {@link ControllerException#ControllerException(String, java.lang.Throwable, java.lang.String, java.lang.String, com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter[])}.
   */
  public BDNewsException(
      String pTitle,
      Throwable pInternalException,
      String pMessageKey,
      String pUser,
      NestingExceptionsParameter[]  pMsgParameters) {
    // pMsgParameters is passed on with the other values, unchanged, to the matching superclass
    // constructor.
    super(pTitle,
        pInternalException,
        pMessageKey,
        pUser,
        pMsgParameters);
  }

  /**
   * Only call {@link ControllerException#ControllerException(String, java.lang.Throwable, java.lang.String, java.lang.String, com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter[], boolean)}.
   */
  public BDNewsException(
      String pTitle,
      Throwable pInternalException,
      String pMessageKey,
      String pUser,
      NestingExceptionsParameter[] pMsgParameters,
      boolean pAutoTrace) {
    // pAutoTrace is passed straight to the superclass; this class gives the flag no meaning of its
    // own.
    super(pTitle,
        pInternalException,
        pMessageKey,
        pUser,
        pMsgParameters,
        pAutoTrace);
  }

}
