/*
 * Extends BasicDCReflectFailedException, so any handler of that type also catches it, for example
 * the catch in ObjectCountDC.copyFrom. The three constructors only forward their arguments to the
 * superclass.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

/**
 * <p>
 * Thrown if reflection failed.
 * </p>
 */

public class ReflectFailedException extends BasicDCReflectFailedException
{
  private static final long serialVersionUID = 1L;


  /**
   * Takes title and cause only; the other two forms add message key, user, parameters and,
   * optionally, auto-trace.
   */
  public ReflectFailedException( String pTitle, Throwable pInternalException )
  {
    super( pTitle, pInternalException );
  }


  public ReflectFailedException( String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
                                 NestingExceptionsParameter[] pMsgParameters )
  {
    super( pTitle, pInternalException, pMessageKey, pUser, pMsgParameters );
  }


  public ReflectFailedException( String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
                                 NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace )
  {
    super( pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace );
  }
}
