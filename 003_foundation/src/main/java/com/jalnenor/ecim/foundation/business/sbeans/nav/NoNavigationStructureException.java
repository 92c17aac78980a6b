/*
 * Signals that no navigation structure was found. As a subclass of SBNavigationException, it is
 * caught by any handler for that type, including the one in NavigationItem.expand, which logs the
 * failure and returns an empty list. Each constructor passes its arguments unchanged to the
 * matching parent constructor, so title, cause, message key, user, message parameters and the
 * auto-trace flag behave exactly as in the parent.
 */
package com.jalnenor.ecim.foundation.business.sbeans.nav;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

/**
 * This exception is thrown if no navigation structure was found.
 */
public class NoNavigationStructureException extends SBNavigationException
{
  /**
   * Fixed serialization id; changing it makes instances serialized with the old value unreadable.
   */
  private static final long serialVersionUID = -2832704738385998730L;
  
  public NoNavigationStructureException(String pTitle)
  {
    super(pTitle);
  }
  public NoNavigationStructureException(String pTitle, Throwable pInternalException)
  {
    super(pTitle, pInternalException);
  }
  public NoNavigationStructureException(String pTitle, Throwable pInternalException, boolean pAutoTrace)
  {
    super(pTitle, pInternalException, pAutoTrace);
  }
  public NoNavigationStructureException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters)
  {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
  }
  public NoNavigationStructureException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser)
  {
    super(pTitle, pInternalException, pMessageKey, pUser);
  }
  public NoNavigationStructureException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace)
  {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
  }
}
