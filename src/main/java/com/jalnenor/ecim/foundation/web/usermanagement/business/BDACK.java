package com.jalnenor.ecim.foundation.web.usermanagement.business;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC;

/**
 * Business delegate of the welcome page that acknowledges a login or the end of an own-profile
 * dialog: hands the page the signed-in user.
 */
public class BDACK {

  /**
   * @param requestContext the request
   * @return the form data of /protected/general/welcome: "userId" and "execUserId"
   * @throws ControllerException if the form data cannot be set
   */
  public static FormDC welcome_preProc(RequestContext requestContext) throws ControllerException {
    DisplayFormDC dfc = new DisplayFormDC();
    // Both IDs come from the request context; after the login command they are the same ID.
    dfc.putString("userId", requestContext.getUserID());
    dfc.putString("execUserId", requestContext.getExecUserID());
    return dfc;
  }
}
