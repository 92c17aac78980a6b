/*
 * Stand-in for IBM WebSphere Portal's com.ibm.portal.portlet.service.PortletService (marker of a
 * service the portal offers to JSR portlets).
 */
package com.ibm.portal.portlet.service;

public interface PortletService {
}
