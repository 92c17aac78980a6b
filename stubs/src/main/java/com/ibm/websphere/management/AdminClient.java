/*
 * Stand-in for IBM WebSphere Application Server's com.ibm.websphere.management.AdminClient (a
 * client connection to a WebSphere process's MBeans). No WebSphere runs here: a client for host
 * localhost works on this JVM's platform MBean server; another host is refused.
 */
package com.ibm.websphere.management;

import java.util.Properties;

import com.ibm.websphere.management.exception.ConnectorException;
import java.util.Set;

import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.MBeanServerDelegate;
import javax.management.ObjectName;
import javax.management.QueryExp;

/**
 * Passes queries straight to the MBean server it was built with; getServerMBean returns the JMX
 * delegate's name, where WebSphere gives its server MBean.
 */
public class AdminClient {

    private final MBeanServer cServer;

    private final Properties cProps;

    AdminClient(MBeanServer pServer, Properties pProps) {
        cServer = pServer;
        cProps = pProps;
    }

    public Set queryMBeans(ObjectName pName, QueryExp pQuery) throws ConnectorException {
        return cServer.queryMBeans(pName, pQuery);
    }

    public Set queryNames(ObjectName pName, QueryExp pQuery) throws ConnectorException {
        return cServer.queryNames(pName, pQuery);
    }

    public MBeanInfo getMBeanInfo(ObjectName pName) throws ConnectorException {
        try {
            return cServer.getMBeanInfo(pName);
        } catch (Exception e) {
            throw new ConnectorException("getMBeanInfo(" + pName + ") failed", e);
        }
    }

    public String getDefaultDomain() throws ConnectorException {
        return cServer.getDefaultDomain();
    }

    public String getDomainName() throws ConnectorException {
        return AdminServiceFactory.getAdminService().getCellName();
    }

    public String getType() {
        return cProps.getProperty("type");
    }

    public Integer getMBeanCount() throws ConnectorException {
        return cServer.getMBeanCount();
    }

    public ObjectName getServerMBean() throws ConnectorException {
        return MBeanServerDelegate.DELEGATE_NAME;
    }
}
