package com.jalnenor.ecim.foundation.web.portalserver;

import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;

/**
 * <code>PSRuntimeException</code> is an exception class
 * to throw runtime exceptions for the GUI Portal Service (PS).
 */

public class PSRuntimeException extends NestingRuntimeException {

  private static final long serialVersionUID = 1L;

  /**
   * Standard constructor.
   * @param pTitle String Used as additional information to
   * describe the cause of this exception in addition to the tracestring.
   */
  public PSRuntimeException(String pTitle) {
    // Delegates with no cause, auto-trace on and the stack trace included.
    this(pTitle, null);
  }

  /**
   * Standard constructor.
   * @param pTitle String Used as additional information to
   * describe the cause of this exception in addition to the tracestring.
   * @param pInternalException Throwable Holds a reference to a lower level
   * exception which should be encapsulated. (e.g. SQLExption)
   */
  public PSRuntimeException(String pTitle, Throwable pInternalException) {
    this(pTitle, pInternalException, true, false);
  }

  /**
   * Standard constructor.
   * @param pTitle String Used as additional information to
   * describe the cause of this exception in addition to the tracestring.
   * @param pInternalException Throwable Holds a reference to a lower level
   * exception which should be encapsulated. (e.g. SQLExption)
   * @param pAutoTrace Shall the trace be autocommitted to the logger subsystem?
   * @param pNoStacktrace Shall the stacktrace not be included?
   */
  public PSRuntimeException(String pTitle, Throwable pInternalException, boolean pAutoTrace, boolean pNoStacktrace) {
    // The three nulls fill parent parameters that this class does not use.
    super(pTitle, pInternalException, null, null, null, pAutoTrace, pNoStacktrace);
  }

}
