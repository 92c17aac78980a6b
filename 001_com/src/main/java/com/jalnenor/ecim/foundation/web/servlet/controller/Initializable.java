package com.jalnenor.ecim.foundation.web.servlet.controller;

/**
 * <p>
 * This interface is used to provide initialization and configurability. Providing initialization is possible by using
 * the initialize(ControllerContext, String[]) method. The parameters should contain standard strings to configure the
 * object.
 * </p>
 */
public interface Initializable {
	
	/**
	 * <p>
	 * Initializes configurable and resource aware classes with the definition string for the resource class.
	 * </p>
	 * 
	 * @param context
	 *            contains the controller context.
	 * @param parameters
	 *            contains the parameters needed for initialization.
	 * @throws ControllerException
	 *             if something went wrong.
	 */
	void initialize (ControllerContext context, String[] parameters) throws ControllerException;
}
