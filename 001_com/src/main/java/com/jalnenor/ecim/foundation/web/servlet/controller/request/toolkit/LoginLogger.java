package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Defines an interface that can be used for further notifying a target
  * application on potential login attempts.
  * In order to use an implementation of the notification, pass it to the 
  * <code>LoginUtils.setLoginLogger()</code> method on the application
  * initialization stage.
  */
public interface LoginLogger
{

  /** Called on a potential login.
    * @param pRequest incoming request.
    * @param pResponse web reponse object (delivered for handling cookies on 
    *        the level of application specific logic).
    */
  public void logLogin( HttpServletRequest pRequest, HttpServletResponse pResponse )
    throws Exception;  

}
