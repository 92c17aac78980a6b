package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;

/** Provides an automatic login detection utility. If a login attempt is
  * detected, the login logger defined by the processor parameter
  * is notified.
  * <code>
  * &lt;we:processor name="com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit.LoginLoggingProcessor"&gt;<br>
  *   &lt;we:parameter name="(login logger class name)"/&gt;<br>
  * &lt;/we:processor&gt;
  * </code>
  * The only parameter must be the name of a class implementing the 
  * <B>LoginLogger</B> interface.<br>
  * <br>
  * A login attempt is detected by the presence of the login cookie. In this
  * case a notification is sent via the
  * <code>LoginLogger.logLogin()</code> method and the cookie is cleared.<br>
  * <br>
  * This facility is based on <code>LoginUtils</code> utility.
  *
  */
public class LoginLoggingProcessor
  extends AbstractRequestProcessor
{
  
  /** Checks for login attempts. */
  public RequestProcessingEvent processRequestImpl(
    ControllerContext pControllerContext,
    RequestContext pRequestContext)
    throws ControllerException
  {
    // Any failure from the logger or the cookie handling aborts the request as a
    // ControllerException.
    try
    {
      LoginUtils.checkLoginAttempt( pRequestContext.getRequest(), 
        pRequestContext.getResponse() );
    }
    catch( Exception e )
    {
      throw new ControllerException( "Failed to check for login attempts.", e );
    }
    return RPE_CONTINUE;
  }

  /** Defines a login logger on the LoginUtils utility level. */
  public void initialize(
    ControllerContext pControllerContext, String[] pParameters)    
    throws ControllerException
  {
    // Exactly one parameter is accepted, a class name that must implement LoginLogger and have a
    // no-argument constructor.
    super.initialize( pControllerContext, pParameters );
    if( pParameters.length != 1 )
    {
      throw new ControllerException( "Login logger class name expected." );
    }
    try
    {
      LoginLogger lLoginLogger = (LoginLogger) ReflectTool.
        classForNameEx( pParameters[ 0 ] ).newInstance();
      // The logger is stored statically in LoginUtils, so the last initialized processor replaces
      // it for all processors.
      LoginUtils.setLoginLogger( lLoginLogger );
    }
    catch( Exception e )
    {
      throw new ControllerException( "Failed to define a login logger.", e );
    }
  }
  
}
