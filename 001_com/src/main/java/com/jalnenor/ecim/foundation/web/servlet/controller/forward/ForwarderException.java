package com.jalnenor.ecim.foundation.web.servlet.controller.forward;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

/**
 * Exception thrown if forwarding fails.
 */
public class ForwarderException extends ControllerException {

  /**
   * serial version Id.
   */
  private static final long serialVersionUID = 1L;

  /*----------------------------------------------------------------------------------------*/
  // Constructors
  /*----------------------------------------------------------------------------------------*/

 /**
  * Constructor of the exception class.
  * @param pTitle         The title of the exception.
  */
  public ForwarderException(String pTitle) {
    // Every constructor only passes its arguments unchanged to the matching ControllerException
    // constructor, so the order and meaning of the arguments follow that class.
    super(pTitle);
  }

 /**
  * Constructor of the exception class.
  * @param pTitle         The title of the exception.
  * @param pMessageKey    The message key.
  */
  public ForwarderException(String pTitle, String pMessageKey) {
    super(pTitle, pMessageKey);
  }

 /**
  * Constructor of the exception class.
  * @param pTitle         The title of the exception.
  * @param pMessageKey    The message key.
  * @param pUser          The user id.
  */
  public ForwarderException(String pTitle, String pMessageKey, String pUser) {
    super(pTitle, pMessageKey, pUser);
  }

 /**
  * Constructor of the exception class.
  * @param pTitle               The title of the exception.
  * @param pInternalException   The internal exception.
  */
  public ForwarderException(String pTitle, Throwable pInternalException) {
    // The internal exception is kept as the cause, so the failure that led to the forward error
    // stays visible.
    super(pTitle, pInternalException);
  }

 /**
  * Constructor of the exception class.
  * @param pTitle               The title of the exception.
  * @param pInternalException   The internal exception.
  * @param pMessageKey          The message key.
  */
  public ForwarderException(String pTitle, Throwable pInternalException, String pMessageKey) {
    super(pTitle, pInternalException, pMessageKey);
  }

 /**
  * Constructor of the exception class.
  * @param pTitle               The title of the exception.
  * @param pInternalException   The internal exception.
  * @param pMessageKey          The message key.
  * @param pUser                The user id.
  */
  public ForwarderException(String pTitle, Throwable pInternalException,
                                                                    String pMessageKey, String pUser) {
    super(pTitle, pInternalException, pMessageKey, pUser);
  }

 /**
  * Constructor of the exception class.
  * @param pTitle               The title of the exception.
  * @param pInternalException   The internal exception.
  * @param pMessageKey          The message key.
  * @param pUser                The user id.
  * @param pMsgParameters       The message parameters.
  */
  public ForwarderException(String pTitle, Throwable pInternalException,
          String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters) {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
  }

 /**
  * Constructor of the exception class.
  * @param pTitle               The title of the exception.
  * @param pInternalException   The internal exception.
  * @param pMessageKey          The message key.
  * @param pUser                The user id.
  * @param pMsgParameters       The message parameters.
  * @param pAutoTrace           Flag, if the exception should create the trace automatically.
  */
  public ForwarderException(String pTitle, Throwable pInternalException,
                                                                       String pMessageKey,
                                                                       String pUser,
                                                                       NestingExceptionsParameter[]
                                                                         pMsgParameters,
                                                                       boolean pAutoTrace) {
    // The auto-trace flag is handed on unchanged; what it triggers is decided by
    // ControllerException.
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
  }
  /**
  * Constructor of the exception class.
  * @param pTitle               The title of the exception.
  * @param pInternalException   The internal exception.
  * @param pMessageKey          The message key.
  * @param pUser                The user id.
  * @param pMsgParameters       The message parameters.
  * @param pAutoTrace           Flag, if the exception should create the trace automatically.
  * @param pNoStackTrace        Flag, that no stack trace is necessary.
  */
  public ForwarderException(String pTitle, Throwable pInternalException,
                  String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters,
                                                                    boolean pAutoTrace,
                                                                    boolean pNoStackTrace) {
    // The one-tier forwarder uses this form with both flags true and null message key, user and
    // parameters when the dispatcher itself fails.
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace,
                                                                                pNoStackTrace);
  }

}
