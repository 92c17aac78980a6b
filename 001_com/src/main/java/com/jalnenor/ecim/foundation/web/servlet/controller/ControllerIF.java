package com.jalnenor.ecim.foundation.web.servlet.controller;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

/**
 * <p>
 * Interface classes, working with the controller (e.g. Forwarder, Sevices, ...) can access some information
 * form the controller (e.g. name, configuration information, ...) by using this interface.
 * </p>
 */
public interface ControllerIF {
	
	/**
	 * <p>
	 * Gets the name of the controller.
	 * </p>
	 */
	String getName ();

	/**
	 * <p>
	 * Gets servlet configuration.
	 * </p>
	 */
	ServletConfig getServletConfig ();

	/**
	 * <p>
	 * Gets Servlet context.
	 * </p>
	 */
	ServletContext getServletContext ();
}
