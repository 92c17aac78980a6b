/*
 * Answers every request with a fixed HTML page confirming that the controller is running. It sends
 * the page through the inherited writeResponse helper with a text/html content type, and it
 * ignores the request data, language and country. It declares no parameters, and any exception
 * from writing is wrapped in a ServiceException that names this service instance.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.lws.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.lws.AbstractLightweightWebService;
import com.jalnenor.ecim.foundation.web.servlet.controller.lws.ServiceException;
import com.jalnenor.ecim.foundation.web.servlet.controller.lws.ServiceManager;

import javax.servlet.http.HttpServletResponse;

/**
 * Simple service to allow pinging the controller.
 */
public class HTMLPingService
    extends AbstractLightweightWebService
{
    protected void executeImpl( ControllerContext controllerContext, RequestContext requestContext, ServiceManager manager, HttpServletResponse response,
                                String language, String country )
        throws ServiceException
    {
        try
        {
            // The body is a constant string, so every call returns the same page whatever the
            // request carries.
            writeResponse( response, "text/html", "<html><head><title>Controller Ping Response</title></head><body>"
                    + "<p>The controller received a *PING*. I can confirm that I am alive.</p>"
                    + "</body></html>" );
        }

        catch ( Exception e )
        {
            throw new ServiceException( "HTML ping service '" + getName() + "' failed.", e );
        }

    }

    public String getServiceDescription()
    {
        return "Provides an HTML ping to show that the underlying controller is still alive.";
    }

    public String[][] getServiceParameterDescriptions()
    {
        // Null means no parameters. HTMLHelpService treats null and an empty array the same way
        // and prints "No parameters available." for either.
        return null;
    }

}
