/*
 * Stand-in for the legacy IBM/Jetspeed portlet API's org.apache.jetspeed.portlet.User (the user of
 * a portlet request).
 */
package org.apache.jetspeed.portlet;

public interface User {

    /** The user's id, for WebSphere Portal the distinguished name. */
    String getID();
}
