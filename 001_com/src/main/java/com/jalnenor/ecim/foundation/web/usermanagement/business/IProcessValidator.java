package com.jalnenor.ecim.foundation.web.usermanagement.business;

import com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC;
import com.jalnenor.ecim.foundation.web.usermanagement.ibaa.exception.IBAAExceptionWithCause;

/**
 * transactionsystem independent Interface for ProcessValidator.
 */

public interface IProcessValidator {

  /**
   * Checks whether the given information for a process
   * representing the finished or not finished state of a process.
   *  
   * @param pDisplayFormDC the DataCarrier with the basic necessary informations
   * @param pException the exception of the current process
   * @return true, if the executed process was successful concerning the
   * given DisplayFormDC and the exception, false otherwise. 
   * @throws BDUserManagementException, if a transaction specific Exception occurs 
   */

  boolean succeeds(DisplayFormDC pDisplayFormDC, IBAAExceptionWithCause pException)
  throws BDUserManagementException;

}
