/*
 * Stand-in for IBM WebSphere Application Server's com.ibm.websphere.management.AdminServiceFactory.
 * Without a WebSphere process the admin service and the MBean factory both work on the JVM's
 * platform MBean server.
 */
package com.ibm.websphere.management;

import java.lang.management.ManagementFactory;

public class AdminServiceFactory {

    private static AdminService sAdminService;

    private static MBeanFactory sMBeanFactory;

    public static synchronized AdminService getAdminService() {
        if (sAdminService == null) {
            sAdminService = new AdminService(ManagementFactory.getPlatformMBeanServer());
        }
        return sAdminService;
    }

    public static synchronized MBeanFactory getMBeanFactory() {
        if (sMBeanFactory == null) {
            sMBeanFactory = new MBeanFactory(getAdminService().getMBeanServer());
        }
        return sMBeanFactory;
    }
}
