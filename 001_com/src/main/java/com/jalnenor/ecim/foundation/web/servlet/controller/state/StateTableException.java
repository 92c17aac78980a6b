package com.jalnenor.ecim.foundation.web.servlet.controller.state;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

/****************************************************************************
 * Exception to be used with controller supplementary functionality (e.g. state
 * manager, state transitions, etc.).
 * 
 */
public class StateTableException extends ControllerException
{ // StateTableException

  /**
   * Only the fixed version is declared; changing the fields of this exception without raising it
   * makes older serialized instances fail to read back.
   */
  private static final long serialVersionUID = 1L;

  // ///////////////////////////////////////////////////////////////////////////
  // CONSTRUCTORS
  // ///////////////////////////////////////////////////////////////////////////

  /**
   * Constructor.
   * 
   * @param title
   *          Exception title/message.
   */
  public StateTableException(String title)
  { // StateTableException
    // All three constructors pass straight through to ControllerException, so catch blocks for
    // ControllerException also receive these exceptions.
    super(title);
  } // StateTableException

  /**
   * Constructor.
   * 
   * @param title
   *          Exception title/message.
   * @param internalException
   *          Source exception.
   */
  public StateTableException(String title, Throwable internalException)
  { // StateTableException
    // The source exception is kept as the cause, so the original failure stays visible in stack
    // traces and logs.
    super(title, internalException);
  } // StateTableException

  /**
   * Constructor with provisions for a user-friendly error message.
   * 
   * @param title
   *          Name/title of the resource/Exception that triggered the message.
   * @param internalException
   *          Source exception.
   * @param messageKey
   *          Message key for the message text.
   * @param user
   *          User to address the message to.
   * @param msgParameters
   *          Parameter list for the message text.
   * @param autoTrace
   *          Flag to enable stack trace generation if message is created based
   *          on a key.
   * @param noStackTrace
   *          True disables any stack trace generations.
   */
  public StateTableException(String title, Throwable internalException,
      String messageKey, String user, NestingExceptionsParameter[] msgParameters,
      boolean autoTrace, boolean noStackTrace)
  { // StateTableException
    // The key, user and parameters are only forwarded here; building the message text and deciding
    // on stack traces is left entirely to ControllerException.
    super(title, internalException, messageKey, user, msgParameters, autoTrace,
        noStackTrace);
  } // StateTableException

} // StateTableException
