/*
 * Stand-in for the legacy IBM/Jetspeed portlet API's org.apache.jetspeed.portlet.AccessDeniedException
 * (the portlet may not change its data in the current mode).
 */
package org.apache.jetspeed.portlet;

public class AccessDeniedException extends Exception {

    private static final long serialVersionUID = 1L;

    public AccessDeniedException(String pMsg) {
        super(pMsg);
    }
}
