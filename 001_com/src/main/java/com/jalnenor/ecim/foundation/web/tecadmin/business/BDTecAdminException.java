/*
 * Serves as the business exception thrown by BDTecAdmin. Each constructor passes its arguments
 * unchanged to the BusinessException constructor with the same parameter list, so the class adds
 * no state or behaviour of its own. The overloads combine a title with an optional wrapped cause,
 * message key, user, message parameters and auto-trace flag.
 */
package com.jalnenor.ecim.foundation.web.tecadmin.business;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;
import com.jalnenor.ecim.foundation.web.servlet.controller.business.BusinessException;

/**
 * Exception for Business Delegate BDTecAdmin.
 */
public class BDTecAdminException extends BusinessException {

    public BDTecAdminException(String pTitle) {
    	    super(pTitle);
    }

    public BDTecAdminException(String pTitle, String pMessageKey) {
    	    super(pTitle,pMessageKey);
    }

    public BDTecAdminException(String pTitle, String pMessageKey,  String pUser) {
    	    super(pTitle,pMessageKey,pUser);
    }

    /**
     * BDTecAdmin uses this title-plus-cause form to wrap every failure from reinitialisation and
     * stage comparison.
     */
    public BDTecAdminException(String pTitle, Throwable pInternalException) {
    	    super(pTitle,pInternalException);
    }

    public BDTecAdminException(String pTitle, Throwable pInternalException, String pMessageKey) {
    	    super(pTitle,pInternalException, pMessageKey);
    }

    public BDTecAdminException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser) {
    	    super(pTitle,pInternalException, pMessageKey,pUser);
    }

    public BDTecAdminException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters) {
    	    super(pTitle,pInternalException, pMessageKey,pUser,pMsgParameters);
    }

    public BDTecAdminException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace) {
    	    super(pTitle,pInternalException, pMessageKey,pUser,pMsgParameters, pAutoTrace);
    }

}
