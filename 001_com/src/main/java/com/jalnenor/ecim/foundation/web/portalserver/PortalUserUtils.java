package com.jalnenor.ecim.foundation.web.portalserver;

import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestUtils;

import java.util.Map;

import javax.portlet.RenderRequest;

import org.apache.jetspeed.portlet.PortletRequest;

/**
 * User related utils for both the legacy {@link PortletRequest} and the JSR
 * {@link javax.portlet.PortletRequest}.
 */
public class PortalUserUtils {
	public final static Object LOGCLASS = PortalUserUtils.class;
	public final static String LOGPREFIX = "PortalUserUtils.";
	
	/**
	 * Returns the user to be used instead of the given remote user, if an override is configured.
	 * 
	 * @param pUser
	 *        the normal remote user, which should be overridden
	 * @return the "used" user as String
	 */
	public static String overridePortalUser(String pUser) {
		return FdtRequestUtils.overrideCwid(pUser);
	}
	
	/**
	 * Returns the CWID of the current user, taken from the user's DN.
	 * 
	 * @param pRequest
	 *        PortletRequest
	 * @return the CWID of the user of the {@link PortletRequest}, replaced by the "used" user
	 * 
	 * @see #overridePortalUser(String)
	 */
	public static String getCwid(PortletRequest pRequest) {
		// The override is applied to the full user ID before the CWID is taken from it.
		String bUserDN = overridePortalUser(pRequest.getUser().getID());
		return FdtRequestUtils.getCwidFomDN(bUserDN);
	}
	
	/**
	 * Returns the CWID of the current user.
	 * 
	 * @param pRequest
	 *        JSR PortletRequest
	 * @return the remote user of the {@link javax.portlet.PortletRequest}
	 */
	public static String getCwid(javax.portlet.PortletRequest pRequest) {
		// Unlike the legacy overload, this one applies no override here.
		return FdtRequestUtils.getRemoteUser(pRequest);
	}
	
	/**
	 * Returns the user information as an <code>Map</code>.
	 * 
	 * @param pRequest
	 *        JSR RenderRequest
	 * @return userinfo
	 * @see javax.portlet.PortletRequest#getAttribute(java.lang.String)
	 */
	public static Map getUserInfo(javax.portlet.RenderRequest pRequest) {
		// Returns null if the portal did not set the user info attribute.
		return (Map) pRequest.getAttribute("javax.portlet.userinfo");
	}
	
	/**
	 * Returns the user preferences object.
	 * 
	 * @param pRequest
	 *        the <code>Object</code>. Should be either a PortletRequest
	 *        (org.apache.jetspeed.portlet.PortletRequest) or a JSR PortletRequest
	 *        (javax.portlet.PortletRequest).
	 * @return the user preferences object, or null for any other request type
	 */
	public static PSPortletUserPreferences getUserPreferences(Object pRequest) {
		// The legacy type is tested first; a request of any other type yields null.
		if (pRequest instanceof PortletRequest) {
			return new PSPortletUserPreferencesWPSImpl((PortletRequest) pRequest);
		}
		if (pRequest instanceof javax.portlet.PortletRequest) {
			return new PSPortletUserPreferencesJSRImpl((javax.portlet.PortletRequest) pRequest);
		}
		
		return null;
	}
	
}
