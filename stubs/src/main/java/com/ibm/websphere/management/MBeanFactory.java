/*
 * Stand-in for IBM WebSphere Application Server's com.ibm.websphere.management.MBeanFactory
 * (registers MBeans with the WebSphere MBean server). Here it hands out the JVM's platform MBean
 * server.
 */
package com.ibm.websphere.management;

import javax.management.MBeanServer;

public class MBeanFactory {

    private final MBeanServer cServer;

    MBeanFactory(MBeanServer pServer) {
        cServer = pServer;
    }

    public MBeanServer getMBeanServer() {
        return cServer;
    }
}
