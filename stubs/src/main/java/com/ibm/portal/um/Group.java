/*
 * Stand-in for IBM WebSphere Portal's com.ibm.portal.um.Group (a group of the portal's user registry).
 */
package com.ibm.portal.um;

public interface Group extends Principal {
}
