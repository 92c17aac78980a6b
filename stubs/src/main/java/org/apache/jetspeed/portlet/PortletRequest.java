/*
 * Stand-in for the legacy IBM/Jetspeed portlet API's org.apache.jetspeed.portlet.PortletRequest (a
 * servlet request of a portlet, with its user and per-user data).
 */
package org.apache.jetspeed.portlet;

import javax.servlet.http.HttpServletRequest;

public interface PortletRequest extends HttpServletRequest {

    User getUser();

    PortletData getData();
}
