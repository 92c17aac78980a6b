/*
 * Validates the owner-import form. createFormDC supplies a blank OwnerImportFormDC, and
 * validateImpl tests its CWID as displayed, reporting problems under the key "cwid".
 */
package com.jalnenor.ecim.foundation.web.usermanagement.business;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.AbstractFormValidator;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDataException;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;

import java.util.Locale;

public class OwnerImport_FV extends AbstractFormValidator {

    public FormDC createFormDC() throws FormDataException {
        return new OwnerImportFormDC();
    }

    @Override
    public void validateImpl(RequestContext requestContext,
            SessionContext sessionContext, FormDC formDC, Locale locale)
            throws ControllerException {
        OwnerImportFormDC oiDC = (OwnerImportFormDC)formDC;
        // Tests the formatted text, so input that failed parsing is checked as the user typed it.
        if(oiDC.getFormattedCWID().length() == 0) {
            oiDC.setValidationError("cwid", "NoneEmptyCwidRequested");
        }
        // This check also runs when the first one has already failed. Upper-casing first means
        // "x123" is rejected just like "X123".
        if(oiDC.getFormattedCWID().toUpperCase().startsWith("X")) {
            oiDC.setValidationError("cwid", "CwIdStartsNotForInternalUser");
        }
    }
}
