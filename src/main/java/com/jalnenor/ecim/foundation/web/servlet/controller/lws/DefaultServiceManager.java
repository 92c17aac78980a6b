/*
 * Builds a name-to-service map once in initialize from the LWS configuration segment and then
 * serves requests by looking up the first path-info segment in that map. The controller context
 * kept by initialize is handed to each service when it runs, so initialize must come before
 * executeService.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.lws;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.InitializableUtils;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

import java.util.HashMap;

/**
 * <p>
 * The default service manager. It loads the services configured as <b>LWS.ServiceClass.&lt;i&gt;</b>
 * ("class[:name]", a class without package is taken from the toolkit package) for i = 0 ...
 * <b>LWS.ServiceCountRange</b>. A request whose path info is "/&lt;service name&gt;" is answered by that service.
 * </p>
 */
public class DefaultServiceManager implements ServiceManager, LWSConstants {

	/**
	 * The controller context.
	 */
	private ControllerContext controllerContext = null;

	/**
	 * Maps service name -> service.
	 */
	private final HashMap services = new HashMap();

	public void initialize(ControllerContext context, String[] parameters) throws ControllerException {
		LC.dbg0(this, "Initializing '" + getClass().getName() + "'.");
		controllerContext = context;

		// An empty setting means no services; the map stays empty and every request falls through
		// to normal processing.
		String range = context.getConfigurationSetting(TEC_LWS_SEGMENT, TEC_LWS_SERVICE_COUNT_PROPERTY).trim();
		if (range.length() == 0) {
			LC.dbg1(this, "initialize: No lightweight web services configured.");
			return;
		}
		int serviceRange;
		try {
			serviceRange = Integer.parseInt(range);
		}
		catch (NumberFormatException e) {
			throw new ControllerException("Invalid '" + TEC_LWS_SEGMENT + "." + TEC_LWS_SERVICE_COUNT_PROPERTY + "': '"
					+ range + "'.", e);
		}

		// The range is inclusive: a value of 3 reads ServiceClass.0 to ServiceClass.3, four keys,
		// skipping empty ones; a negative value reads none.
		for (int i = 0; i <= serviceRange; i++) {
			String serviceClass = context.getConfigurationSetting(TEC_LWS_SEGMENT,
					TEC_LWS_SERVICE_CLASS_PROPERTY + "." + i).trim();
			if (serviceClass.length() == 0) {
				continue;
			}
			int colonIndex = serviceClass.indexOf(':');
			String className = (colonIndex == -1) ? serviceClass : serviceClass.substring(0, colonIndex);
			// Only the part before the colon decides whether a package is missing, but the prefix
			// goes onto the whole setting, so Echo:ping becomes the toolkit package plus
			// .Echo:ping.
			if (className.indexOf('.') == -1) {
				serviceClass = DEFAULT_LWS_SERVICE_PACKAGE_NAME + "." + serviceClass;
			}

			LightweightWebService service = (LightweightWebService) InitializableUtils.instantiate(context,
					serviceClass, LightweightWebService.class);

			String name = service.getName();
			// Names must be unique; a second service with the same name stops initialization with
			// an exception.
			if (services.containsKey(name)) {
				throw new ControllerException("Duplicate lightweight web service name '" + name + "'.");
			}
			services.put(name, service);
			LC.dbg1(this, "initialize: Service " + i + " '" + name + "' is '" + service.getClass().getName() + "'.");
		}
	}

	public boolean executeService(RequestContext requestContext) throws ControllerException {
		String pathInfo = requestContext.getRequest().getPathInfo();
		// Path info that is null or only "/" names no service, so false lets the controller
		// process the request normally.
		if ((pathInfo == null) || (pathInfo.length() < 2)) {
			return false;
		}

		// The leading slash is dropped: path info /ping looks up the service named ping.
		LightweightWebService service = getService(requestContext, pathInfo.substring(1));
		if (service == null) {
			return false;
		}

		LC.dbg1(requestContext, this, "executeService: Request answered by service '" + pathInfo.substring(1) + "'.");
		service.execute(controllerContext, requestContext, this);
		return true;
	}

	public LightweightWebService getService(RequestContext requestContext, String serviceName) throws ControllerException {
		return (LightweightWebService) services.get(serviceName);
	}
}
