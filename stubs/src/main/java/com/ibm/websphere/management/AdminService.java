/*
 * Stand-in for IBM WebSphere Application Server's com.ibm.websphere.management.AdminService
 * (the local admin service of a WebSphere process). No WebSphere runs here: the admin service is
 * the JVM's platform MBean server, named after this process.
 */
package com.ibm.websphere.management;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;

public class AdminService {

    private final MBeanServer cServer;

    private final String cProcessName;

    AdminService(MBeanServer pServer) {
        cServer = pServer;
        cProcessName = System.getProperty("app_instance", ManagementFactory.getRuntimeMXBean().getName());
    }

    public String getDefaultDomain() {
        return cServer.getDefaultDomain();
    }

    public String getCellName() {
        // The cell name comes from the app_domain property, not from a WebSphere configuration.
        return System.getProperty("app_domain", "localCell");
    }

    public String getNodeName() {
        return System.getProperty("app_host", "localNode");
    }

    public String getProcessName() {
        return cProcessName;
    }

    public MBeanServer getMBeanServer() {
        return cServer;
    }
}
