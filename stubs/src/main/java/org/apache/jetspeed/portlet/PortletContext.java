/*
 * Stand-in for the legacy IBM/Jetspeed portlet API's org.apache.jetspeed.portlet.PortletContext
 * (hands out the portal's portlet services).
 */
package org.apache.jetspeed.portlet;

import org.apache.jetspeed.portlet.service.PortletService;

public interface PortletContext {

    PortletService getService(Class pService) throws Exception;
}
