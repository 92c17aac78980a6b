/*
 * Stand-in for IBM WebSphere Portal's com.ibm.portal.um.portletservice.legacy.PumaHome (the PUMA
 * portlet service for portlets of the legacy IBM/Jetspeed portlet API).
 */
package com.ibm.portal.um.portletservice.legacy;

import org.apache.jetspeed.portlet.PortletRequest;
import org.apache.jetspeed.portlet.service.PortletService;

import com.ibm.portal.um.PumaLocator;
import com.ibm.portal.um.PumaProfile;

public interface PumaHome extends PortletService {

    PumaLocator getLocator(PortletRequest pRequest);

    PumaProfile getProfile(PortletRequest pRequest);
}
