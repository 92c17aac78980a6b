package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.PropertyTool;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.util.Hashtable;
import java.util.Properties;

@SuppressWarnings("javadoc")
public class FdtCompositeApplicationUtils {
	
	// ### CompositeApplicationFramework Enum

	public enum CompositeApplicationFramework {
		/**
		 * Only RENDER_PARAM is resolved; WEBSPHEREPORTAL61 is rejected with an exception.
		 */
		RENDER_PARAM,
		WEBSPHEREPORTAL61
	}

	/**
	 * Get the Composite Application Id for the given framework, falling back to a configured override.
	 * 
	 * @param pRequest
	 * @param pCompAppFramework
	 * @return
	 */
	public static String getCompositeApplicationId(Object pRequest, CompositeApplicationFramework pCompAppFramework) {
		if (pRequest == null) {
			throw new InitException("Mandatory parameter 'pRequest' is null...", null);
		}
		// Checked before the switch because switching on a null pCompAppFramework would throw a
		// NullPointerException; a null value passes this equals check and then fails at the
		// switch.
		if (CompositeApplicationFramework.WEBSPHEREPORTAL61.equals(pCompAppFramework)) {
			throw new InitException(
					"IBM WebSpherePortalServer V6 Business Component API not supported any more (by IBM), new (V8) not needed/used yet (by us).", null);
		}

		String result = null;
		switch (pCompAppFramework) {
			case RENDER_PARAM:
				result = getCompositeApplicationId_RenderParameter(pRequest);
				break;
			default:
				break;
		}

		// The configured value is used only when the request gives no id, and a blank value counts
		// as not configured.
		if (result == null) {
			// ### Fallback: Override CompApp Id by configuration
			Properties bCfg = ConfigMap.get().getSubCfg("CompositeApplication", "config"); // filtered by client variant
			String bClientVariantId = FdtRequestUtils.getClientVariantId(pRequest);
			result = StringTool.trimmedEmptyToNull(PropertyTool.getFilteredProperty(bCfg, "OverrideCompAppId", bClientVariantId));
			if (result != null) {
				// dbgLogMessageOnce keeps this notice from being logged again on every request.
				Dbg.get()
						.dbgLogMessageOnce(5, 0, FdtCompositeApplicationUtils.class, null, null,
								"Composite Application environment is configured to use a fix CompAppId...", "Using CompAppId=" + result);
			}
		}

		return result;
	}
	
	// ####################################################################
	// ###
	// ###  RenderParameter 
	// ###
	// ####################################################################
	
	/**
	 * Get the Composite Application Id from the request parameter, or else from the URL parameters.
	 */
	private static String getCompositeApplicationId_RenderParameter(Object pRequest) {
		// The request parameter takes priority; the URL parameters are only checked when it is
		// missing.
		String result = FdtRequestUtils.getParameter(pRequest, "fdtRP_SpaceId", false);
		
		if (result == null) {
			Hashtable<String,String> map = FdtRequestUtils.extractUrlParameters(pRequest, null);
			result = map.get("fdtRP_SpaceId");
		}
		return extractCompAppIdFromBusinessComponentId(result);
	}
	
	/** 
	 * Derive the CompositeApplication Id from the BusinessComponent Id by stripping a deprecated '-Doc' suffix.
	 */
	private static String extractCompAppIdFromBusinessComponentId(String pBusCompId) {
		if (pBusCompId == null) {
			return null;
		}
		
		// Example: "Space1-Doc" becomes "Space1". Any "-Doc" id with a hyphen after its first
		// character is cut at the last hyphen.
		if (pBusCompId.endsWith("-Doc")) { 		// strip the part after the last '-'
			Dbg.get().dbgLogMessageOnce(
				1,
				0,
				FdtCompositeApplicationUtils.class,
				null,
				null,
				"The Id contains deprecated '-Doc' suffix in BusCompId=" + pBusCompId + ":\n",
				"warnmsg.DeprecatedParamValueFound", null);
			int pos = pBusCompId.lastIndexOf("-");
			return pos > 0 ? pBusCompId.substring(0, pos) : pBusCompId;
		}
		return pBusCompId;
	}


}
