/*
 * Stand-in for IBM WebSphere Portal's com.ibm.portal.um.PumaHome (the PUMA entry point of portal
 * code outside portlets).
 */
package com.ibm.portal.um;

public interface PumaHome {

    PumaLocator getLocator();

    PumaProfile getProfile();
}
