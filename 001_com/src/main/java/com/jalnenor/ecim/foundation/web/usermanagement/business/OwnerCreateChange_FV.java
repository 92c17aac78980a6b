/*
 * Validates the owner create/change form carrier built by createFormDC. validateImpl flags "00"
 * codes for country and language and "#0" ids for timezone and profile. It fills the display
 * language and country codes either by splitting the display locale or by copying the plain codes.
 * Last, it checks the password pair when a password change is requested or the request is in the
 * create state.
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

/**
 * Checking the input for a owner create or change. The fields
 * displaylanguagecode and displaycountrycode are filled here, either from
 * the display locale or from the language and country codes.
 */

public class OwnerCreateChange_FV
  extends AbstractFormValidator {

    /**
     * Creates a new OwnerCreateChangeFormDC object.
     */
    public FormDC createFormDC()
      throws FormDataException {
        return new OwnerCreateChangeFormDC();
    }

    /** actualy validate this Items */
    public void validateImpl(final RequestContext requestContext,
      final SessionContext sessionContext,
      final FormDC formDC,
      final Locale locale)
    throws ControllerException {
        OwnerCreateChangeFormDC occDC = (OwnerCreateChangeFormDC) formDC;

        // A code of "00" is reported as a missing country or language; the error is recorded and
        // validation goes on.
        if (occDC.getCountryCode().equals("00")) {
            occDC.setValidationError("CountryCode", "NonEmptyCountryReq");
        }
        if (occDC.getLanguageCode().equals("00")) {
            occDC.setValidationError("LanguageCode", "NonEmptyLangReq");
        }

        // The formatted id "#0" is rejected as an empty timezone or profile choice.
        if (occDC.getFormattedTimezoneId().equals("#0")) {
          occDC.setValidationError("TimezoneId","NonEmptyTimezoneReq");
        }

        if (occDC.getFormattedProfileId().equals("#0")) {
          occDC.setValidationError("ProfileId", "NonEmptyProfileReq");
        }

        if (occDC.getDisplayLocale() != null) {
          if (occDC.getDisplayLocale().equals("00")) {
              occDC.setValidationError("DisplayLocale", "NonEmptyDispLocReq");
          } else {
            // The display locale must hold exactly two ";"-separated tokens, language first:
            // "de;CH" sets display language "de" and display country "CH".
            final StringTokenizer st =
              new StringTokenizer(occDC.getDisplayLocale(), ";");
            if (st.countTokens() == 2) {
                occDC.setDisplayLanguageCode(st.nextToken());
                occDC.setDisplayCountryCode(st.nextToken());
            } else {
              // A malformed locale stops validation with an exception rather than a field error;
              // StringTokenizer skips empty tokens, so "de;" gives one token and ends up here.
              throw new ControllerException(
                  "Error: DisplayLocale has not required two fields "
                  + "ISO-LanguageCode and -CountryCode");
            }
          }
        } else if (occDC.getDisplayLocale()== null) {
          // No display locale given: take the display codes from the other codes
          if (!occDC.isUnvalidated("LanguageCode")) {
            // A code is copied only when isUnvalidated reports false for its source field.
            occDC.setDisplayLanguageCode(occDC.getLanguageCode());
          }
          if (!occDC.isUnvalidated("CountryCode")) {
            occDC.setDisplayCountryCode(occDC.getCountryCode());
          }
        }

        // check passwords only if passwordChange is necessary
        if (((occDC.getPasswordChange() != null) && occDC.getPasswordChange())
          || requestContext.isInState("create")) {

            // The null checks run first so that the length and equality calls below never see
            // null; each failed check returns at once, so at most one password error is set.
            if (occDC.getPassword() == null) {
              occDC.setValidationError("Password", "PwFieldEmpty");
              return;
            }

            if (occDC.getPasswordConfirm() == null) {
              occDC.setValidationError("PasswordConfirm", "PwFieldEmpty");
                return;
            }

            // A short password is reported on PasswordConfirm, not on Password; a seven-character
            // password fails here even when both entries match.
            if (occDC.getPassword().length() < 8) {
              occDC.setValidationError("PasswordConfirm", "PwToShort");
              return;
            }

            if (!occDC.getPassword().equals(occDC.getPasswordConfirm())) {
              occDC.setValidationError("PasswordConfirm", "PwNotEqual");
              return;
            }
        }
    }
}
