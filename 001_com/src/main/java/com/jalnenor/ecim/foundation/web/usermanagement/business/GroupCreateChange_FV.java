/*
 * Validates the group create/change form. createFormDC supplies the carrier, and validateImpl then
 * requires a non-empty group name and group number. It checks that the number parses as an int and
 * writes it back with any minus sign removed and zero-padded to eight digits. Failures are stored
 * as validation errors on the carrier, not thrown.
 */
package com.jalnenor.ecim.foundation.web.usermanagement.business;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.AbstractFormValidator;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDataException;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;

import java.util.Locale;

/**
 * Checking the input for a group create or change
 *
 */

public class GroupCreateChange_FV 
extends AbstractFormValidator {
    public FormDC createFormDC() throws FormDataException {
        return new GroupCreateChangeFormDC();
    }
  
    /** actualy validate this Items */
    public void validateImpl(final RequestContext requestContext,
      final SessionContext sessionContext,
      final FormDC formDC,
      final Locale locale)
    throws ControllerException {
        GroupCreateChangeFormDC gcDC = (GroupCreateChangeFormDC) formDC;

        // When the stored value was marked invalid, the formatted getter returns the user's raw
        // input, so that input is what gets length-checked.
        if (gcDC.getFormattedGroupName().length() == 0) {
          gcDC.setValidationError("groupname", "NonEmptyGroupNameReq");
        }

        if (gcDC.getFormattedGroupNumber().length() == 0) {
            gcDC.setValidationError("groupnumber", "NonEmptyGroupNumReq");
        } else {
          try {
            // Must be a number; a leading - (negative) sign is dropped.
            String test = gcDC.getFormattedGroupNumber();
            // Only text that parses as an int passes; letters or values outside the int range
            // throw and are handled by the catch below.
            Integer.parseInt(test);
            if (test.startsWith("-")) {
              test = test.substring(1, test.length());
            }

            // Is it 8 digits long, add 0 if smaller?
            if (test.length() < 8) {
              // Prepends one zero per missing digit, so "-42" becomes "42" and then "00000042";
              // numbers of eight or more digits are left unchanged.
              for (int j = test.length(); j < 8; j++) {
                test = "0" + test;
              }
            }
            
            // Writing back through the setter replaces the user's text with the normalized number
            // and touches the field.
            gcDC.setGroupNumber(test);
            
          } catch (Exception e) {
              gcDC.setValidationError("groupnumber", "OnlyDigitsAllowed");
          }
        }
    }
}
