/*
 * Renders an HTML manual page for another lightweight service. executeImpl takes the name from the
 * "service" request parameter, or uses this service's own name when it is absent. It looks the
 * service up through the controller context's service manager and prints that service's parameter
 * list and description text. Because this class answers the same two description methods, a
 * request without the parameter shows its own manual. Any exception raised while looking up or
 * writing is wrapped in a ServiceException.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.lws.toolkit;

import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.lws.AbstractLightweightWebService;
import com.jalnenor.ecim.foundation.web.servlet.controller.lws.LightweightWebService;
import com.jalnenor.ecim.foundation.web.servlet.controller.lws.ServiceException;
import com.jalnenor.ecim.foundation.web.servlet.controller.lws.ServiceManager;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

/**
 * Simple service for providing HTML help for other services.
 */
public class HTMLHelpService
    extends AbstractLightweightWebService
{
    protected void executeImpl( ControllerContext controllerContext, RequestContext requestContext, ServiceManager manager, HttpServletResponse response,
                                String language, String country )
        throws ServiceException
    {
        try
        {
            String serviceName = requestContext.getParameter( "service" );
            if ( serviceName == null )
            {
                // With no parameter the page documents this help service itself, using the
                // descriptions returned at the bottom of this class.
                serviceName = getName();
            }

            // This could throw a NPE!
            LightweightWebService service = controllerContext.getServiceManager().getService( requestContext, serviceName );

            response.setContentType( "text/html" );
            PrintWriter pw = response.getWriter();

            // The name is escaped only after the lookup, so the raw parameter value finds the
            // service and the escaped form goes into the title and headings.
            serviceName = StringTool.escapeHTML( serviceName );

            pw.println( "<html><head><title>Live Documentation for service '" + serviceName + "'</title></head><body>" );
            pw.println( "<h1>'" + serviceName + "' Service Manual</h1>" );

            // now get the parameters:
            StringBuffer parameters = new StringBuffer( 4096 );
            // Each row is read as a pair: index 0 is the parameter name and index 1 its
            // description, and both are escaped before going into the definition list.
            String[][] parameterList = service.getServiceParameterDescriptions();
            if ( ( parameterList != null ) && ( parameterList.length > 0 ) )
            {
                parameters.append( "<dl>" );
                for ( int i = 0; i < parameterList.length; i++ )
                {
                    String name = parameterList[i][0];
                    String description = parameterList[i][1];

                    parameters.append( "<dt>" + StringTool.escapeHTML( name ) + "</dt>" );
                    parameters.append( "<dd>" + StringTool.escapeHTML( description ) + "</dd>" );
                }
                parameters.append( "</dl>" );
            }
            // The buffer is still empty only when the service reported null or zero rows, and then
            // the fallback sentence is shown instead of a list.
            if ( parameters.length() == 0 )
            {
                parameters.append( "No parameters available." );

            }
            pw.println( "<h2>Parameters for '" + serviceName + "'</h2>" );
            pw.println( "<p>" + parameters.toString() + "</p>" );

            // And now the documentation
            String documentation = StringTool.nullToEmpty( service.getServiceDescription() ).trim();
            // nullToEmpty followed by trim sends a null, empty or whitespace-only description to
            // the same placeholder text.
            if ( documentation.length() == 0 )
            {
                documentation = "No documentation provided by the service.";
            }
            pw.println( "<h2>Documentation for '" + serviceName + "'</h2>" );
            pw.println( "<p>" + StringTool.escapeHTML( documentation ) + "</p>" );

            pw.println( "</body></html>" );

            // Closing the writer ends the response body, so nothing can be appended to the page
            // after this point.
            pw.close();
        }

        catch ( Exception e )
        {
            // An exception from the lookup, from getWriter or from printing is rethrown with its
            // original cause attached.
            throw new ServiceException( "Failed to get appropriate help.", e );
        }

    }

    public String getServiceDescription()
    {
        return "Provides a description of another service (if that service is self-documenting). Kind of 'man' for the web.";
    }

    /**
     * One row in the name/description layout that executeImpl renders, documenting the "service"
     * parameter read above.
     */
    public String[][] getServiceParameterDescriptions()
    {
        return new String[][]{{ "service", "the name of the service to describe" }};
    }

}
