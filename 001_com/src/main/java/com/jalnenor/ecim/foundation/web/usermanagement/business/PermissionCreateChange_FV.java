/*
 * Checks a submitted permission create/change form and records problems on the form carrier as
 * validation errors rather than throwing. createFormDC supplies an empty
 * PermissionCreateChangeFormDC for the form data. validateImpl then flags a missing name, a
 * missing description, and a form where none of the three assignment flags is set.
 */
package com.jalnenor.ecim.foundation.web.usermanagement.business;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.AbstractFormValidator;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDataException;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;

import java.util.Locale;

public class PermissionCreateChange_FV extends AbstractFormValidator {

    public FormDC createFormDC() throws FormDataException {
        return new PermissionCreateChangeFormDC();
    }

    public void validateImpl(RequestContext pRequestContext, SessionContext pSessionContext, FormDC pFormDC,
            Locale pLocale) throws ControllerException {
        PermissionCreateChangeFormDC mPCCfDC = (PermissionCreateChangeFormDC)pFormDC;

        // While a field holds an invalid value, its formatted getter returns the raw entered text,
        // so this emptiness test sees what the user typed.
        if (mPCCfDC.getFormattedPermissionName().length() == 0)
            mPCCfDC.setValidationError(PermissionCreateChangeFormDC.FIELD_PERMISSIONNAME, "NonEmptyPermNameReq");

        if (mPCCfDC.getFormattedPermissionDescription().length() == 0)
            mPCCfDC.setValidationError(PermissionCreateChangeFormDC.FIELD_PERMISSIONDESCRIPTION,
                    "NonEmptyPermDescReq");

        // Only null counts as unset, so a single false flag passes this check. The error is filed
        // under the key Assignment, which is not one of the carrier's field constants.
        if ((mPCCfDC.getAssign_Group() == null) && (mPCCfDC.getAssign_Profile() == null)
                && (mPCCfDC.getAssign_User() == null))
            mPCCfDC.setValidationError("Assignment", "AtLeastOneAssignReq");

    }

}
