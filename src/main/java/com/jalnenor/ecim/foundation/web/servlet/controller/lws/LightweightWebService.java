package com.jalnenor.ecim.foundation.web.servlet.controller.lws;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

/**
 * <p>
 * A service that answers a controller request directly, before the request processing (state machine) runs.
 * </p>
 */
public interface LightweightWebService {

	/**
	 * Returns the name the service is registered and called by.
	 */
	String getName();

	/**
	 * Returns a description of the service (may be null).
	 */
	String getServiceDescription();

	/**
	 * Returns the parameters of the service as {name, description} pairs (may be null).
	 */
	String[][] getServiceParameterDescriptions();

	/**
	 * Answers the request by writing the response.
	 *
	 * @param controllerContext the controller context.
	 * @param requestContext the request context holding the request and the response.
	 * @param manager the service manager that selected this service.
	 * @throws ServiceException if the service failed.
	 */
	void execute(ControllerContext controllerContext, RequestContext requestContext, ServiceManager manager)
			throws ServiceException;
}
