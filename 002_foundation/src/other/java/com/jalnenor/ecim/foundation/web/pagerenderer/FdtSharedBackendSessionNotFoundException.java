package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.NestingException;

/**
 * This Exception is for Signaling that the given request does not have a
 * SharedBackendSession that can be retrieved.
 */
@Deprecated
public class FdtSharedBackendSessionNotFoundException extends NestingException {

 /** DEFAULT SerialVersionUID. */
 private static final long serialVersionUID = 1L;

 /**
  * Constructor.
  *
  * @param pTitle see parent
  */
 @Deprecated
 public FdtSharedBackendSessionNotFoundException(String pTitle) {
  // Defaults to no cause.
  this(pTitle, null);
 }

 /**
  * Constructor.
  *
  * @param pTitle see parent
  * @param pInternalException see parent
  */
 @Deprecated
 public FdtSharedBackendSessionNotFoundException(String pTitle,
  Throwable pInternalException) {
  // Defaults: auto-trace on, stack trace kept.
  this(pTitle, pInternalException, true, false);
 }

 /**
  * Constructor.
  *
  * @param pTitle see parent
  * @param pInternalException see parent
  * @param pAutoTrace see parent
  * @param pNoStacktrace see parent
  */
 @Deprecated
 public FdtSharedBackendSessionNotFoundException(String pTitle,
  Throwable pInternalException, boolean pAutoTrace, boolean pNoStacktrace) {
  // The three nulls are passed to the parent for the arguments this class does not offer.
  super(pTitle, pInternalException, null, null, null, pAutoTrace,
   pNoStacktrace);
 }

}
