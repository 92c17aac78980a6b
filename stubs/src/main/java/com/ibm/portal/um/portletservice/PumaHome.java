/*
 * Stand-in for IBM WebSphere Portal's com.ibm.portal.um.portletservice.PumaHome (the PUMA portlet
 * service for JSR portlets).
 */
package com.ibm.portal.um.portletservice;

import javax.portlet.PortletRequest;

import com.ibm.portal.portlet.service.PortletService;
import com.ibm.portal.um.PumaLocator;
import com.ibm.portal.um.PumaProfile;

public interface PumaHome extends PortletService {

    PumaLocator getLocator(PortletRequest pRequest);

    PumaProfile getProfile(PortletRequest pRequest);
}
