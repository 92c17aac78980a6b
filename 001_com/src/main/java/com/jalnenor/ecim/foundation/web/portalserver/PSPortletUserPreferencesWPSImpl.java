/*
 * Implements the same user-preference interface on the org.apache.jetspeed.portlet PortletData
 * API, where each preference is stored as a data attribute. The constructor casts the servlet
 * request to that API's PortletRequest and keeps its data object, and every method then delegates
 * to that object. Writes, removals and store() turn AccessDeniedException and IOException into
 * PSException. Changes are only persisted once store() is called.
 */
package com.jalnenor.ecim.foundation.web.portalserver;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

import org.apache.jetspeed.portlet.AccessDeniedException;
import org.apache.jetspeed.portlet.PortletData;
import org.apache.jetspeed.portlet.PortletRequest;

public class PSPortletUserPreferencesWPSImpl implements
        PSPortletUserPreferences {

    PortletData pPortletData = null;

    public PSPortletUserPreferencesWPSImpl(HttpServletRequest pRequest) {
        // The cast fails with ClassCastException unless the container's request object implements
        // the Jetspeed PortletRequest.
        pPortletData = ((PortletRequest) pRequest).getData();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalnenor.ecim.foundation.web.portalserver.PSPortletUserPreferences#setValue(java.lang.String,
     *      java.lang.String)
     */
    public void setValue(String key, String value) throws PSException {
        try {
            pPortletData.setAttribute(key, value);
        } catch (AccessDeniedException e) {
            throw new PSException("AccessDenied Exception", e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalnenor.ecim.foundation.web.portalserver.PSPortletUserPreferences#getValue(java.lang.String)
     */
    public String getValue(String key) {
        // A non-String value stored under this key would make this cast throw ClassCastException.
        return (String) pPortletData.getAttribute(key);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalnenor.ecim.foundation.web.portalserver.PSPortletUserPreferences#getValueNames()
     */
    public Enumeration getValueNames() {
        return pPortletData.getAttributeNames();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalnenor.ecim.foundation.web.portalserver.PSPortletUserPreferences#removeValue(java.lang.String)
     */
    public void removeValue(String key) throws PSException {
        try {
            // The attribute is deleted outright; no default value is restored.
            pPortletData.removeAttribute(key);
        } catch (AccessDeniedException e) {
            throw new PSException("AccessDenied Exception", e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalnenor.ecim.foundation.web.portalserver.PSPortletUserPreferences#store()
     */
    public void store() throws PSException {
        try {
            pPortletData.store();
        } catch (AccessDeniedException e) {
            throw new PSException(
                    "AccessDenied Exception - could not store UserPreferences...", e);
        } catch (IOException e) {
            throw new PSException("IOException - could not store UserPreferences...",
                    e);
        }

    }

}
