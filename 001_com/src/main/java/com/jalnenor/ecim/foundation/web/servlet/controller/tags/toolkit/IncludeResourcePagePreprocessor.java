package com.jalnenor.ecim.foundation.web.servlet.controller.tags.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractPagePreprocessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;
import com.jalnenor.ecim.foundation.web.servlet.controller.tags.util.JSPWriterResponse;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

//////////////////////////////////////////////////////////////////////////////////////////////

/**
 * <p>This preprocessor includes another resource in a JSP page. This resource is specified
 * by one parameter to this class. Internally, the given resource is used to retrieve
 * the RequestDispatcher. The resource must be a path in the current web application.</p>
 *
 * <p>Example of parameter:</p>
 *
 * <p>&lt;servlet-param key="COMMON-CONTROLLER.Global-Request-Preprocessors.1"
 *        value="IncludeResourcePagePreprocessor(/bmp/CustomerSupportMenuMSP.jsp)" /&gt;</p>
 *
 * <p>Note: This class is thread-safe. Configuration should only occur at startup time.</p>
 */
public class IncludeResourcePagePreprocessor extends AbstractPagePreprocessor
{
	/**
	 * The path of the resource to include.
	 */
	private String resource = null;

	/**
	 * Assumes initialize has set the resource; it must be a path inside the current web
	 * application.
	 */
	public RequestProcessingEvent processRequest(RequestContext requestContext, PageContext pageContext, JspWriter writer)
			throws ControllerException
	{
		try
		{

			// Retrieve the request dispatcher for the resource
			RequestDispatcher rd = requestContext.getControllerContext().getServletContext().getRequestDispatcher(this.resource);

			// Retrieve standard wrappers for the request and the response
			HttpServletRequest request = requestContext.getRequest();
			HttpServletResponse response = requestContext.getResponse();
			// The response is wrapped so the included resource writes into the page's JspWriter
			// rather than the raw response stream.
			JSPWriterResponse wrappedResponse = new JSPWriterResponse(response, writer, false);

			// Include the resource
			rd.include(request, wrappedResponse);

			// Resuming processing as usual
			return RPE_CONTINUE;
		}
		catch (Exception e)
		{
			// A missing dispatcher shows up here as a wrapped null pointer failure, with the
			// resource path in the message.
			throw new ControllerException("Unable to include resource '" + this.resource + "'.", e);
		}
	}

	public void initialize(ControllerContext controllerContext, String[] parameters) throws ControllerException
	{
		// Exactly one parameter is required; zero or several are rejected at configuration time.
		if (parameters.length != 1)
		{
			throw new ControllerException("Expected the resource as a single parameter instead of " + parameters.length
					+ " parameters.");
		}

		// Set once at startup and only read afterwards, which is what allows shared use across
		// requests.
		this.resource = parameters[0];
	}

	/**
	 * Returns the resource that is configured for inclusion.
	 *
	 * @return the resource name
	 */
	protected String getResource()
	{
		return resource;
	}
}
