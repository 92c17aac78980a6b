package com.jalnenor.ecim.foundation.web.navedit.business;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.AbstractFormValidator;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDataException;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;

import java.util.Locale;

/**
 * Class to validate data of an item modification in the navigation table
 * 
 */
public class NAV_ChangeItem_FV extends AbstractFormValidator{

  /**
   * Create a FormDC in order to hold form data in the beans
   */
  public FormDC createFormDC() throws FormDataException{
    return new NavMaintenanceFormDC();
  }

  /**
   * Validates the context and position of a changed navigation item
   */  
  @Override
  public void validateImpl( RequestContext requestContext, SessionContext sessionContext, FormDC formDC, Locale locale)  throws ControllerException {
    NavMaintenanceFormDC  navDC = (NavMaintenanceFormDC)formDC;
    
    try{
      // The message key "NonEmptyComponent" is reused here for an empty context.
      if (navDC.getContext() == null || navDC.getContext().equals("")){
        navDC.setValidationError("contextFieldFormatError", "NonEmptyComponent");
      }
      // A null position means it is missing or failed conversion. Accepted values run from 0 to
      // 999 inclusive.
      if (navDC.getPosition() == null ){
        navDC.setValidationError("positionFieldFormatError", "IllegalPosition");
      }else if (navDC.getPosition() < 0 || navDC.getPosition() > 999){
        navDC.setValidationError("positionFieldFormatError", "NumberOutOfRange");
      }
    }catch(Exception e){
      throw new ControllerException("Error validating change of a navigation item",e);
    }
  }

}
