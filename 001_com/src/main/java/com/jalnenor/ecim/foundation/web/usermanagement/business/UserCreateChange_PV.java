package com.jalnenor.ecim.foundation.web.usermanagement.business;

import com.jalnenor.bbs.lacs.shared.exception.LacsCwIdNotAllowedException;
import com.jalnenor.bbs.lacs.shared.exception.LacsMailSendingException;
import com.jalnenor.bbs.lacs.shared.exception.LacsMailboxAlreadyUsedException;
import com.jalnenor.bbs.lacs.shared.exception.LacsPasswordSettingException;
import com.jalnenor.bbs.lacs.shared.exception.LacsPersonNotFoundException;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC;
import com.jalnenor.ecim.foundation.web.usermanagement.ibaa.exception.IBAAExceptionWithCause;

/**
 * This class implements the exception-handling for the user create/change
 * process.
 */
public class UserCreateChange_PV implements IProcessValidator {
    /**
     * Key for the error-message as its used for the error-message-key in a
     * properties-file.
     */
    private final String ERRORKEY_CWID_INVALID_CHAR = "CwIdInvalidChar";
    /**
     * Key for the error-message as its used for the error-message-key in a
     * properties-file.
     */
    private final String ERRORKEY_CWID_DO_NOT_EXIST = "CwIdDoNotExist";
    /**
     * Key for the error-message as its used for the error-message-key in a
     * properties-file.
     */
    private final String ERRORKEY_EMAILNOTUNIQUE = "EMailNotUnique";
    /**
     * Key for the error-message as its used for the error-message-key in a
     * properties-file.
     */
    private final String ERRORKEY_EMAILNOTREACHABLE = "EMailNotReachable";

    /**
     * Key for the error-message as its used for the error-message-key in a
     * properties-file.
     */
    private final String ERRORKEY_PASSWORDINVALID = "PasswordInvalid";

    /**
     * @see com.jalnenor.ecim.foundation.web.usermanagement.business.IProcessValidator#succeeds(com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC,
     *      com.jalnenor.ecim.foundation.web.usermanagement.ibaa.exception.IBAAExceptionWithCause)
     */
    @Override
    public boolean succeeds(DisplayFormDC formDC,
            IBAAExceptionWithCause catchedException) throws BDUserManagementException {
        // The result stays true when the nested exception was turned into a validation error on
        // the form; it becomes false only when no known cause matched, so the caller treats the
        // failure as unhandled.
        boolean result = true;

        // Each error is set under both spellings of the field name, because the forms use either
        // spelling and a message set under only one would not show on the other.
        if (catchedException.getNestedException() instanceof LacsCwIdNotAllowedException) {
            formDC.setValidationError("CWID", ERRORKEY_CWID_INVALID_CHAR);
            formDC.setValidationError("cwid", ERRORKEY_CWID_INVALID_CHAR);
        } else if (catchedException.getNestedException() instanceof LacsPersonNotFoundException) {
            formDC.setValidationError("CWID", ERRORKEY_CWID_DO_NOT_EXIST);
            formDC.setValidationError("cwid", ERRORKEY_CWID_DO_NOT_EXIST);
        } else if (catchedException.getNestedException() instanceof LacsMailboxAlreadyUsedException) {
            formDC.setValidationError("EMail", ERRORKEY_EMAILNOTUNIQUE);
            formDC.setValidationError("Email", ERRORKEY_EMAILNOTUNIQUE);
        } else if (catchedException.getNestedException() instanceof LacsPasswordSettingException) {
            // Only one spelling is set for the password field, unlike the other branches.
            formDC.setValidationError("Password", ERRORKEY_PASSWORDINVALID);
        } else if (catchedException.getNestedException() instanceof LacsMailSendingException) {
            // A mail sending failure is reported on the same e-mail fields as a duplicate mailbox,
            // with its own message key.
            formDC.setValidationError("EMail", ERRORKEY_EMAILNOTREACHABLE);
            formDC.setValidationError("Email", ERRORKEY_EMAILNOTREACHABLE);
        } else {
            // Any other cause, including a null nested exception, falls through here because
            // instanceof is false for null.
            result = false;
        }

        return result;
    }

}
