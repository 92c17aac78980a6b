/*
 * Stand-in for the legacy IBM/Jetspeed portlet API's org.apache.jetspeed.portlet.PortletConfig.
 */
package org.apache.jetspeed.portlet;

public interface PortletConfig {

    PortletContext getContext();
}
