/*
 * Page renderer exception with no behavior of its own: each constructor funnels into the
 * seven-argument one, which hands every value to NestingException.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

public class FdtPageRendererException extends NestingException {

  private static final long serialVersionUID = 1L;

  @Deprecated
  public FdtPageRendererException(String pTitle, Throwable pInternalException) {
    // Defaults here: auto trace on, stack trace kept, no executing user.
    this(pTitle, pInternalException, null, true, false);
  }

  @Deprecated
  public FdtPageRendererException(String pTitle, Throwable pInternalException, boolean pAutoTrace, boolean pNoStacktrace) {
    // The deprecated forms carry no executing user; message key, user and nesting parameters all
    // go through as null.
    this(pTitle, pInternalException, null, null, null, pAutoTrace, pNoStacktrace);
  }

  public FdtPageRendererException(String pTitle, Throwable pInternalException, String pExecUser) {
    this(pTitle, pInternalException, pExecUser, true, false);
  }
  public FdtPageRendererException(String pTitle, Throwable pInternalException,
                                   String pExecUser, boolean pAutoTrace, boolean pNoStacktrace)
  {
    // Only the message key and nesting parameters are left null here.
    this(pTitle, pInternalException, null, pExecUser, null, pAutoTrace, pNoStacktrace);
  }
  public FdtPageRendererException(String pTitle, Throwable pInternalException,
                                   String pMessageKey, String pExecUser, NestingExceptionsParameter[] pNestingExParams,
                                   boolean pAutoTrace, boolean pNoStacktrace)
  {
    super(pTitle, pInternalException, pMessageKey, pExecUser, pNestingExParams, pAutoTrace, pNoStacktrace);
  }
}
