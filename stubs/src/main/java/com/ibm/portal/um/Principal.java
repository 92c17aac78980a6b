/*
 * Stand-in for IBM WebSphere Portal's com.ibm.portal.um.Principal (a user or group of the portal's
 * user registry).
 */
package com.ibm.portal.um;

public interface Principal {
}
