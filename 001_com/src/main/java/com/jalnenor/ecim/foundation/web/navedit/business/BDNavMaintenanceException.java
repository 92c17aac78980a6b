/*
 * Exception type for the navigation-maintenance delegate. Each constructor passes its arguments
 * unchanged to the matching BusinessException constructor, covering a title alone, a title with a
 * message key and user, a wrapped cause, message parameters and an auto-trace flag.
 */
package com.jalnenor.ecim.foundation.web.navedit.business;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;
import com.jalnenor.ecim.foundation.web.servlet.controller.business.BusinessException;

public class BDNavMaintenanceException extends BusinessException {

  /**
   * Message key passed by BDNavMaintenance.nav_preProc when loading the destinations, backup files
   * or distributions fails.
   */
  public final static String PREPROCESSOR_PROBLEM = "bo.exception.home.PreprocessorProblem";
  
	public BDNavMaintenanceException(String pTitle) {
    super(pTitle);
  }

  public BDNavMaintenanceException(String pTitle, String pMessageKey) {
    super(pTitle, pMessageKey);
  }

  public BDNavMaintenanceException(String pTitle, String pMessageKey, String pUser) {
    super(pTitle, pMessageKey, pUser);
  }

  public BDNavMaintenanceException(String pTitle, Throwable pInternalException) {
    super(pTitle, pInternalException);
  }

  public BDNavMaintenanceException(String pTitle, Throwable pInternalException, String pMessageKey) {
    super(pTitle, pInternalException, pMessageKey);
  }

  public BDNavMaintenanceException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser) {
    super(pTitle, pInternalException, pMessageKey, pUser);
  }

  public BDNavMaintenanceException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters) {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
  }

  public BDNavMaintenanceException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace) {
    super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
  }

}
