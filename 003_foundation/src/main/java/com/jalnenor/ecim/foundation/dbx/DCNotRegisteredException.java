package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;

/**
 * Runtime exception whose constructors all pass straight through to NestingRuntimeException.
 */
public class DCNotRegisteredException extends NestingRuntimeException {

  private static final long serialVersionUID = 1L;

  /**
   * @param pTitle
   *          Title for the exception
   */
  public DCNotRegisteredException(String pTitle) {
    // Delegates with a null cause.
    this(pTitle, null);

  }

  /**
   * @param pTitle
   *          Title for the exception
   * @param pInternalException
   *          Internal cause for the exception
   */
  public DCNotRegisteredException(String pTitle, Throwable pInternalException) {
    super(pTitle, pInternalException);

  }

  /**
   * @param pTitle
   *          Title for the exception
   * @param pInternalException
   *          Internal cause for the exception
   * @param pMessageKey
   *          Key for the I18N PropertyResourceBundle()
   * @param pUser
   *          In case of pMessageKey != null, String for the user the message is written too
   * @param pMsgParameters
   *          Optional parameters that can be inserted into the message
   */
  public DCNotRegisteredException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
    NestingExceptionsParameter[] pMsgParameters) {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);

  }

  /**
   * @param pTitle
   *          Title for the exception
   * @param pInternalException
   *          Internal cause for the exception
   * @param pMessageKey
   *          Key for the I18N PropertyResourceBundle()
   * @param pUser
   *          In case of pMessageKey != null, String for the user the message is written too
   * @param pMsgParameters
   *          Optional parameters that can be inserted into the message
   * @param pAutoTrace
   *          If true, trace out exception stack (default is true)
   */
  public DCNotRegisteredException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
    NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace) {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
  }

  /**
   * @param pTitle
   *          Title for the exception
   * @param pInternalException
   *          Internal cause for the exception
   * @param pMessageKey
   *          Key for the I18N PropertyResourceBundle()
   * @param pUser
   *          In case of pMessageKey != null, String for the user the message is written too
   * @param pMsgParameters
   *          Optional parameters that can be inserted into the message
   * @param pAutoTrace
   *          If true, trace out exception stack (default is true)
   * @param pNoStacktrace
   *          If true, without stack trace
   */
  public DCNotRegisteredException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
    NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace, boolean pNoStacktrace) {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace, pNoStacktrace);
  }
}
