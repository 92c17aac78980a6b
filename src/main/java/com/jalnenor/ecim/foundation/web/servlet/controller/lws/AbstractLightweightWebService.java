package com.jalnenor.ecim.foundation.web.servlet.controller.lws;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.Initializable;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * Base class of the lightweight web services. The name of a service is its first initialization parameter, or its
 * class name without package.
 * </p>
 */
public abstract class AbstractLightweightWebService implements LightweightWebService, Initializable {

	/**
	 * The name of the service.
	 */
	private String name = null;

	/**
	 * Only a non-blank first parameter sets the name, trimmed. Otherwise the class-name default
	 * applies.
	 */
	public void initialize(ControllerContext context, String[] parameters) throws ControllerException {
		if ((parameters != null) && (parameters.length > 0) && (parameters[0].trim().length() > 0)) {
			name = parameters[0].trim();
		}
	}

	public String getName() {
		// Computed once and kept. For example, "com.a.FooService" gives "FooService", and a nested
		// class keeps its "Outer$Inner" form.
		if (name == null) {
			String className = getClass().getName();
			name = className.substring(className.lastIndexOf('.') + 1);
		}
		return name;
	}

	public void execute(ControllerContext controllerContext, RequestContext requestContext, ServiceManager manager)
			throws ServiceException {
		String language = null;
		String country = null;
		try {
			language = requestContext.getLanguageCode();
			country = requestContext.getCountryCode();
		}
		catch (ControllerException e) {
			// Locale errors become a ServiceException naming this service, and executeImpl is not
			// called.
			throw new ServiceException("Service '" + getName() + "' failed to read the locale of the request.", e);
		}
		executeImpl(controllerContext, requestContext, manager, requestContext.getResponse(), language, country);
	}

	/**
	 * Answers the request.
	 */
	protected abstract void executeImpl(ControllerContext controllerContext, RequestContext requestContext,
			ServiceManager manager, HttpServletResponse response, String language, String country)
			throws ServiceException;

	/**
	 * Writes the body with the given MIME type as the complete response.
	 */
	protected void writeResponse(HttpServletResponse response, String mimeType, String body) throws IOException {
		// The content type is set before getWriter so that a charset given in it applies to the
		// writer.
		response.setContentType(mimeType);
		PrintWriter pw = response.getWriter();
		pw.print(body);
		// Closing the writer ends the response, so nothing can be written after this call.
		pw.close();
	}
}
