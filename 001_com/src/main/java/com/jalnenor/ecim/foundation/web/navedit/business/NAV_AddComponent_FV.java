package com.jalnenor.ecim.foundation.web.navedit.business;

import com.jalnenor.ecim.foundation.business.sbeanaccess.BANavigation;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.AbstractFormValidator;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDataException;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Class to validate data of a new component added into the navigation table
 * 
 */
public class NAV_AddComponent_FV extends AbstractFormValidator{

  /**
   * Create a FormDC in order to hold form data in the beans
   */
  public FormDC createFormDC() throws FormDataException {
    // Both validators share NavMaintenanceFormDC as their form data type.
    return new NavMaintenanceFormDC();
  }

  /**
   * Validates the create new component dialog in the "Add component" tab
   */    
  @Override
  public void validateImpl(RequestContext requestContext, SessionContext sessionContext, FormDC formDC, Locale locale) throws ControllerException  {
    NavMaintenanceFormDC navDC = (NavMaintenanceFormDC)formDC;
    try{
      // Empty or missing input and a duplicate name report different message keys on the same
      // error field.
      if (navDC.getNewComponent() == null || navDC.getNewComponent().equals("")){
        navDC.setValidationError("newComponentFieldFormatError", "NonEmptyComponent");
      }else{
        // Duplicate detection is an exact, case-sensitive match against the existing component
        // names.
        ArrayList mAl = BANavigation.getComponents(requestContext.getLocale());
        if (mAl.contains(navDC.getNewComponent())){
            navDC.setValidationError("newComponentFieldFormatError", "ComponentExists");
        }
      }
    }catch(Exception e){
      // Only lookup failures end up here; validation problems are recorded on the form, not
      // thrown.
      throw new ControllerException("Error validating adding of a new component",e);
    }
  }
      
}
