/*
 * Stand-in for IBM WebSphere Portal's com.ibm.portal.um.User (a user of the portal's user registry).
 */
package com.ibm.portal.um;

public interface User extends Principal {
}
