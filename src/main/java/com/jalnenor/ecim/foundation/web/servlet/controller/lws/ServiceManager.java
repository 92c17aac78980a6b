package com.jalnenor.ecim.foundation.web.servlet.controller.lws;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.Initializable;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

/**
 * <p>
 * Maps requests to lightweight web services. The controller asks it first for every request.
 * </p>
 */
public interface ServiceManager extends Initializable {

	/**
	 * Runs the service the request is meant for.
	 *
	 * @param requestContext the request context.
	 * @return true if a service answered the request (the request is finished), false otherwise.
	 * @throws ControllerException if the service failed.
	 */
	boolean executeService(RequestContext requestContext) throws ControllerException;

	/**
	 * Returns the service with the given name.
	 *
	 * @param requestContext the request context.
	 * @param serviceName the name of the service.
	 * @return the service, or null if there is no service of that name.
	 * @throws ControllerException if the lookup failed.
	 */
	LightweightWebService getService(RequestContext requestContext, String serviceName) throws ControllerException;
}
