package com.jalnenor.ecim.foundation.business.sbeans;

import com.jalnenor.ecim.foundation.basic.NestingException;

/**
 * Global Exception class to use for this MBean
 */
public class DBTransferException extends NestingException {

  private static final long serialVersionUID = 9036729244491552989L;

  /**
   * Creates an Exception to be spread, or maybe directly shown to the user (if
   * the MBean is used in informational processes)
   * 
   * @param pTitle Exception an explanatory string that usually STARTS with "in
   *          <Class>.<method> ..."
   * @param pInternalException The Exception to nest (at least a VERY SHORT
   *          message why the internal Exception occurred should have been added
   *          in the argument above! - see NestingException for argumentation)
   */
  public DBTransferException(String pTitle, Throwable pInternalException) {
    super(pTitle, pInternalException);
  }
}
