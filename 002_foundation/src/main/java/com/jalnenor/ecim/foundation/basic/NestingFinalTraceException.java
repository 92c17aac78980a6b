/*
 * Subclass created by handlingCompleted so that a caught exception still goes through
 * NestingException's tracing and registration; its constructor forwards every argument unchanged.
 */
package com.jalnenor.ecim.foundation.basic;

/**
 * Exception used for the final exception trace.
 */

class NestingFinalTraceException extends NestingException
{
  private static final long serialVersionUID = -4799140063350747070L;
  
  protected NestingFinalTraceException( String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace, boolean pNoStacktrace )
  {
    super( pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace, pNoStacktrace );
  }
}
