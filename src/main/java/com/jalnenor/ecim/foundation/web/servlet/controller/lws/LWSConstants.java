package com.jalnenor.ecim.foundation.web.servlet.controller.lws;

/**
 * <p>
 * Constants of the lightweight web services (configuration segment <b>LWS</b>).
 * </p>
 */
public interface LWSConstants {

	/**
	 * The name of the configuration segment for the lightweight web services.
	 */
	public static final String TEC_LWS_SEGMENT = "LWS";

	/**
	 * The property holding the highest index of the configured services (inclusive range).
	 */
	public static final String TEC_LWS_SERVICE_COUNT_PROPERTY = "ServiceCountRange";

	/**
	 * The property prefix (followed by ".&lt;index&gt;") naming the class of a service.
	 */
	public static final String TEC_LWS_SERVICE_CLASS_PROPERTY = "ServiceClass";

	/**
	 * The package prepended to service class names without package.
	 */
	public static final String DEFAULT_LWS_SERVICE_PACKAGE_NAME = "com.jalnenor.ecim.foundation.web.servlet.controller.lws.toolkit";
}
