/*
 * Stand-in for the legacy IBM/Jetspeed portlet API's org.apache.jetspeed.portlet.PortletData (the
 * per-user data of a portlet; changes are kept by store()).
 */
package org.apache.jetspeed.portlet;

import java.io.IOException;
import java.util.Enumeration;

public interface PortletData {

    Object getAttribute(String pName);

    void setAttribute(String pName, Object pValue) throws AccessDeniedException;

    void removeAttribute(String pName) throws AccessDeniedException;

    Enumeration getAttributeNames();

    void store() throws AccessDeniedException, IOException;
}
