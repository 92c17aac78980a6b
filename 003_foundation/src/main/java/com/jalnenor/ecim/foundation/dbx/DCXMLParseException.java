package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCXMLParseException;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

/**
 * Parse exception for this package whose constructors all pass straight through to
 * BasicDCXMLParseException; unlike DCNotRegisteredException it has no title-only constructor.
 */
public class DCXMLParseException extends BasicDCXMLParseException {

  private static final long serialVersionUID = 1L;

  /**
   * @param pTitle
   *          Title for the exception
   * @param pInternalException
   *          Internal cause for the exception
   */
  public DCXMLParseException(String pTitle, Throwable pInternalException) {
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
  public DCXMLParseException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters) {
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
  public DCXMLParseException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters,
      boolean pAutoTrace) {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
  }

}
