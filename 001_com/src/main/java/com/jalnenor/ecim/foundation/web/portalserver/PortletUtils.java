package com.jalnenor.ecim.foundation.web.portalserver;

import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestUtils;

import java.util.Hashtable;

import javax.portlet.PortletConfig;
import javax.portlet.PortletRequest;

/**
 * Utils based on the JSR type {@link PortletRequest}.
 */
public class PortletUtils extends FdtRequestUtils {
	
	/**
	 * @return the name of the portlet from the request's portlet config, or null if not available
	 */
	public static String getPortletName(PortletRequest pRequest) {
		String bPortletName = null;
		// Reads the config from the request attribute, so this returns null when the portal did
		// not set it.
		javax.portlet.PortletConfig bPortletConfig = (javax.portlet.PortletConfig) pRequest
				.getAttribute("javax.portlet.config");
		if (bPortletConfig != null) {
			bPortletName = bPortletConfig.getPortletName();
		}
		return bPortletName;
	}
	
	/**
	 * Extracts the url parameters and returns a map containing the key-value pairs.
	 * 
	 * @param pRequest
	 *        the current portlet request object.
	 * @return a map containing the key-value pairs of the url parameters.
	 */
	public static java.util.Hashtable extractUrlParameters(PortletRequest pRequest)
			throws PSException {
		// Passes null as the second argument to the two-argument overload inherited from
		// FdtRequestUtils.
		return extractUrlParameters(pRequest, null);
	}
	
}
