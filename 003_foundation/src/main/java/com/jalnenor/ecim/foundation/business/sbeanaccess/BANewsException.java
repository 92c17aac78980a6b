package com.jalnenor.ecim.foundation.business.sbeanaccess;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

/**
 * Exception of Bean Access SBNews.
 */
public class BANewsException extends BeanAccessException
{
  /** Serial Version UID.*/
  private static final long serialVersionUID = 8607258367334476609L;

  /**
   * Constructor with title.
   *
   * @param pTitle Title of the exception.
   */
  public BANewsException(final String pTitle)
  {
    // The cause is null here, so this exception never wraps another error.
    super(pTitle, null);
  }

  /**
   * Constructor with title, messagekey.
   *
   * @param pTitle Title of the exception.
   * @param pMessageKey Messagekey for the exception.
   */
  public BANewsException(final String pTitle, final String pMessageKey)
  {
    // Message key without a cause; user and message parameters stay null.
    super(pTitle, null, pMessageKey, null, null);
  }

  /**
   * Constructor with title, messagekey and user.
   *
   * @param pTitle Title of the exception.
   * @param pMessageKey Messagekey for the exception.
   * @param pUser User of the exception.
   */
  public BANewsException(final String pTitle, final String pMessageKey, final String pUser)
  {
    // As above, with the user also recorded.
    super(pTitle, null, pMessageKey, pUser, null);
  }

  /**
   * Constructor with title, internalexception.
   *
   * @param pTitle Title of the exception.
   * @param pInternalException Internal exception from the exception.
   */
  public BANewsException(final String pTitle, final Throwable pInternalException)
  {
    // Constructor used by BANews for every wrapped failure: title and cause only, no message key.
    super(pTitle, pInternalException);
  }

  /**
   * Constructor with title, internalexception, messagekey.
   *
   * @param pTitle Title of the exception.
   * @param pInternalException Internal exception from the exception.
   * @param pMessageKey Messagekey for the exception.
   */
  public BANewsException(final String pTitle, final Throwable pInternalException, final String pMessageKey)
  {
    // Cause and message key; user and parameters stay null.
    super(pTitle, pInternalException, pMessageKey, null, null);
  }

  /**
   * Constructor with title, internalexception, messagekey and user.
   *
   * @param pTitle Title of the exception.
   * @param pInternalException Internal exception from the exception.
   * @param pMessageKey Messagekey for the exception.
   * @param pUser User of the exception.
   */
  public BANewsException(final String pTitle, final Throwable pInternalException, final String pMessageKey,
      final String pUser)
  {
    // Cause, message key and user; message parameters stay null.
    super(pTitle, pInternalException, pMessageKey, pUser, null);
  }

  /**
   * Constructor with title, internalexception, messagekey, user and messageparameter.
   *
   * @param pTitle Title of the exception.
   * @param pInternalException Internal exception from the exception.
   * @param pMessageKey Messagekey for the exception.
   * @param pUser User of the exception.
   * @param pMsgParameters Messageparameters for the exception.
   */
  public BANewsException(final String pTitle, final Throwable pInternalException, final String pMessageKey,
      final String pUser, final NestingExceptionsParameter[] pMsgParameters)
  {
    // Every field except the auto-trace switch, which the superclass decides.
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
  }

  /**
   * Constructor with title, internalexception, messagekey, user, messageparameter and autotrace.
   *
   * @param pTitle Title of the exception.
   * @param pInternalException Internal exception from the exception.
   * @param pMessageKey Messagekey for the exception.
   * @param pUser User of the exception.
   * @param pMsgParameters Messageparameters for the exception.
   * @param pAutoTrace  If the stacktrace is printed out
   */
  public BANewsException(final String pTitle, final Throwable pInternalException, final String pMessageKey,
      final String pUser, final NestingExceptionsParameter[] pMsgParameters, final boolean pAutoTrace)
  {
    // Only constructor that passes pAutoTrace, choosing whether the stack trace is printed out.
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
  }

}
