/*
 * Stand-in for the legacy IBM/Jetspeed portlet API's org.apache.jetspeed.portlet.service.PortletService
 * (marker of a service the portal offers to legacy portlets).
 */
package org.apache.jetspeed.portlet.service;

public interface PortletService {
}
