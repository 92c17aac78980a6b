/*
 * Validates a user create/change form and records each problem on the form carrier as a validation
 * error keyed by field name. Most checks run independently, so one submission can collect several
 * errors. A ControllerException is thrown only when the display locale does not split into two
 * parts. The display language and country are derived here and written back into the form.
 * Password rules apply only in the create state or when the password-change flag is true.
 */
package com.jalnenor.ecim.foundation.web.usermanagement.business;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.AbstractFormValidator;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDataException;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;

import java.util.Locale;
import java.util.StringTokenizer;

public class UserCreateChange_FV extends AbstractFormValidator {

    public FormDC createFormDC() throws FormDataException {
        return new UserCreateChangeFormDC();
    }

    public void validateImpl(RequestContext pRequestContext, SessionContext pSessionContext, FormDC pFormDC,
            Locale pLocale) throws ControllerException {
        UserCreateChangeFormDC uccDC = (UserCreateChangeFormDC)pFormDC;

        if (uccDC.getFormattedLastName().length() == 0) {
            uccDC.setValidationError("LastName", "NonEmptyLastNameReq");
        }

        if (uccDC.getFormattedFirstName().length() == 0) {
            uccDC.setValidationError("FirstName", "NonEmptyFirstNameReq");
        }

        if (uccDC.getFormattedEMail().length() == 0) {
            uccDC.setValidationError("EMail", "NonEmptyEmailReq");
        }
        int at = uccDC.getFormattedEMail().indexOf("@");
        if (at != -1) {
            at = uccDC.getFormattedEMail().indexOf(".", at);
            if (at == -1) {
                uccDC.setValidationError("EMail", "InvalidEmail");
            }
        } else {
            uccDC.setValidationError("EMail", "InvalidEmail");
        }

        if (uccDC.getFormattedPhone1().length() == 0) {
            uccDC.setValidationError("Phone1", "NonEmptyPhoneReq");
        }

        // This check and the language check below expect a non-null code, and treat "00" as no
        // selection.
        if (uccDC.getCountryCode().equals("00")) {
            uccDC.setValidationError("CountryCode", "NonEmptyCountryReq");
        }

        if (uccDC.getLanguageCode().equals("00")) {
            uccDC.setValidationError("LanguageCode", "NonEmptyLangReq");
        }

        if (uccDC.getDisplayLocale() != null) {
            if (uccDC.getDisplayLocale().equals("00")) {
                uccDC.setValidationError("DisplayLocale", "NonEmptyDispLocReq");
            } else {
                // The value is expected as language;country, so "de;CH" gives language de and
                // country CH. StringTokenizer drops empty pieces, so "de;" yields one token and
                // ends in the exception.
                StringTokenizer st = new StringTokenizer(uccDC.getDisplayLocale(), ";");
                if (st.countTokens() == 2) {
                    uccDC.setDisplayLanguageCode(st.nextToken());
                    uccDC.setDisplayCountryCode(st.nextToken());
                } else {
                    throw new ControllerException(
                            "Error: DisplayLocale has not required two fields ISO-LanguageCode and -CountryCode");
                }
            }

        } else {
            // Without an explicit display locale, the display codes fall back to the form's own
            // language and country. Each is copied only when isUnvalidated reports false for its
            // source field.
            if (!uccDC.isUnvalidated("LanguageCode"))
                uccDC.setDisplayLanguageCode(uccDC.getLanguageCode());
            if (!uccDC.isUnvalidated("CountryCode"))
                uccDC.setDisplayCountryCode(uccDC.getCountryCode());
        }

        // The timezone is checked through its formatted text, where "#0" marks no selection.
        if (uccDC.getFormattedTimezoneId().equals("#0")) {
            uccDC.setValidationError("TimezoneId", "NonEmptyTimezoneReq");
        }

        // Wenn das Formular mit dem Status "create" aufgerufen wurde, dann müssen Password und PasswordConfirm auch
        // angegeben werden
        if ((uccDC.getPasswordChange() != null && uccDC.getPasswordChange())
                || (pRequestContext.isInState("create"))) {
            // Each password check returns at once, so at most one password error is recorded. All
            // the other field checks have already run by this point.
            if (uccDC.getPassword() == null) {

                uccDC.setValidationError("Password", "PwFieldEmpty");
                return;
            }
            // check if password confirm is filled out
            if (uccDC.getPasswordConfirm() == null) {
                uccDC.setValidationError("PasswordConfirm", "PwFieldEmpty");
                return;
            }
            // check Password length
            if (uccDC.getPassword().length() < 8) {
                uccDC.setValidationError("PasswordConfirm", "PwToShort");
                return;
            }

            // check passwords are equal
            if (!uccDC.getPassword().equals(uccDC.getPasswordConfirm())) {
                uccDC.setValidationError("PasswordConfirm", "PwNotEqual");
                return;
            }
        }
    }
}
