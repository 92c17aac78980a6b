package com.jalnenor.ecim.foundation.web.usermanagement.business;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

/**
 * Business delegate of the user creation in the User Management web component: stores the new
 * (external) user in the directory and in the user management, as {@link BDUserManagement} does.
 */
public class BDEwUserManagement {

  /**
   * @see BDUserManagement#storeuser(RequestContext, UserCreateChangeFormDC)
   */
  public static void storeuser(RequestContext pRequestContext, UserCreateChangeFormDC pUserCreateChangeFormDC)
    throws ControllerException
  {
    // Pure delegation, so any change to how users are stored belongs in
    // BDUserManagement.storeuser.
    BDUserManagement.storeuser(pRequestContext, pUserCreateChangeFormDC);
  }
}
