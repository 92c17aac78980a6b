/*
 * Signals business errors from the user management domain as a BusinessException subtype, so
 * callers can catch them apart from other business errors. Each constructor passes all its
 * arguments unchanged to the parent constructor with the same parameter list, and the title,
 * message key, user, message parameters, cause and auto-trace flag are handled there.
 */
package com.jalnenor.ecim.foundation.web.usermanagement.business;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;
import com.jalnenor.ecim.foundation.web.servlet.controller.business.BusinessException;

/**
 * UserManagement Business Domain Exception
 *      
 */
public class BDUserManagementException
    extends BusinessException
{

    /**
     * Title-only form, for errors with no cause and no message key.
     */
    public BDUserManagementException(String pTitle) {
            super(pTitle);
    }

    public BDUserManagementException(String pTitle, String pMessageKey) {
            super(pTitle, pMessageKey);
    }

    public BDUserManagementException(String pTitle, String pMessageKey, String pUser) {
        super(pTitle, pMessageKey, pUser);
    }

    public BDUserManagementException(String pTitle, Throwable pInternalException) {
        super(pTitle, pInternalException);
    }
    
    public BDUserManagementException(String pTitle, Throwable pInternalException, String pMessageKey) {
        super(pTitle, pInternalException, pMessageKey);
    }

    public BDUserManagementException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser) {
        super(pTitle, pInternalException, pMessageKey, pUser);
    }

    public BDUserManagementException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters) {
        super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
    }

    /**
     * Only this form passes pAutoTrace explicitly; the other forms use whatever the matching
     * parent constructor sets.
     */
    public BDUserManagementException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace) {
        super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
    }
}
