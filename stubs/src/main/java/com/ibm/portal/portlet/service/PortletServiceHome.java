/*
 * Stand-in for IBM WebSphere Portal's com.ibm.portal.portlet.service.PortletServiceHome (found in
 * JNDI under "portletservice/<service interface name>", hands out the service).
 */
package com.ibm.portal.portlet.service;

public interface PortletServiceHome {

    PortletService getPortletService(Class pServiceInterface);
}
