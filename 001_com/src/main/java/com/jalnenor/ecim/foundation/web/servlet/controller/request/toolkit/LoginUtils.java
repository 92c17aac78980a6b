package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.LC;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Defines a set of utility methods helping to define login attempts and
  * manipulate 'login detected' cookie available for the processors.
  *
  */
public class LoginUtils
{
  
  /** Defines the name of the login attempt cookie. */
  private static final String LOGIN_ATTEMPT_COOKIE_NAME = "fcf_cla";

  /** Stores the login logger if any was defined. */
  private static LoginLogger logger = null;
  
  /** Marks a login attempt on the level of the cookie.
    * @param pRequest incoming request.
    * @param pResponse response object where a corresponding cookie must be 
    *        sent.
    */
  public static void markLoginAttempt( HttpServletRequest pRequest, HttpServletResponse pResponse )
    throws Exception
  {
    LC.dbg2( LoginUtils.class, "markLoginAttempt: Defining a new cookie." );
    // The marker cookie is only checked by name; its value "true" is never read.
    Cookie lCookie = new Cookie( LOGIN_ATTEMPT_COOKIE_NAME, "true" );
    // A negative max age makes it a browser-session cookie that is dropped when the browser
    // closes.
    lCookie.setMaxAge( -1 );
    lCookie.setPath( pRequest.getContextPath() + "/" );
    pResponse.addCookie( lCookie );
  }
  
  /** Clears a login attempt on the level of the cookie.
    * @param pRequest incoming request.
    * @param pResponse response object where a corresponding cookie must be 
    *        sent.
    */ 
  public static void clearLoginAttempt( HttpServletRequest pRequest, HttpServletResponse pResponse )
    throws Exception
  {
    LC.dbg2( LoginUtils.class, "clearLoginAttempt: Clearing any cookie that might be present." );
    Cookie lCookie = new Cookie( LOGIN_ATTEMPT_COOKIE_NAME, "false" );
    // A max age of zero asks the browser to delete the cookie; both cookies use the same
    // context path, so deletion matches the one used when marking.
    lCookie.setMaxAge( 0 );
    lCookie.setPath( pRequest.getContextPath() + "/" );
    pResponse.addCookie( lCookie );    
  }
  
  /** Checks if a login attempt has been marked and if actually a cookie is
    * found, notifies the logger (if defined).
    * @param pRequest incoming request.
    * @param pResponse response object for the case where login logical requires
    *        sending some specific cookies.
    */
  public static void checkLoginAttempt( HttpServletRequest pRequest, HttpServletResponse pResponse )
    throws Exception
  {
    LC.dbg2( LoginUtils.class, "checkLoginAttempt: Checking for login attempts." );
    // waiting for the login cookie
    Cookie[] lCookies = pRequest.getCookies();
    // A request without cookies gives null, and this check is needed because of that.
    if( lCookies != null )
    {
      for( int i = 0; i < lCookies.length; i++ )
      {
        if( LOGIN_ATTEMPT_COOKIE_NAME.equals( lCookies[ i ].
          getName() ) )
        {
          // cookie found, attempting to notify the logger
          LC.dbg2( LoginUtils.class, "checkLoginAttempt: Login " +
            "cookie is present." );
          // Without a logger the cookie is still cleared, so the attempt is consumed.
          if( logger != null )
          {
            LC.dbg2( LoginUtils.class, "checkLoginAttempt: Calling " +
              "logger '" + logger + "'." );
            logger.logLogin( pRequest, pResponse );
          }
          // clearing the marker cookie
          clearLoginAttempt( pRequest, pResponse );
        }
      }
    }
  }
  
  /** Defines a login logger to which the <B>logLogin()</B> method will
    * be called on login attempt.
    * @param pLogger login logger.
    */
  public static void setLoginLogger( LoginLogger pLogger )
  {
    // Not synchronized; it is meant to be set during initialization, and null disables
    // notification.
    logger = pLogger;
  }
  
  /** Retrieves the login logger (null if none was defined). */
  public static LoginLogger getLoginLogger()
  {
    return logger;
  }

}
