/*
 * Stand-in for IBM WebSphere Application Server's com.ibm.websphere.management.AdminClientFactory.
 * No WebSphere process runs here: a connector to this machine (host localhost or 127.0.0.1) is
 * answered by this JVM's platform MBean server; any other host is refused.
 */
package com.ibm.websphere.management;

import java.util.Properties;

import com.ibm.websphere.management.exception.ConnectorException;

public class AdminClientFactory {

    public static AdminClient createAdminClient(Properties pProps) throws ConnectorException {
        final String mHost = pProps.getProperty("host", "localhost");
        if (!"localhost".equalsIgnoreCase(mHost) && !"127.0.0.1".equals(mHost)) {
            throw new ConnectorException("No WebSphere process reachable at " + mHost + ":"
                    + pProps.getProperty("port") + " (only this machine is served)");
        }
        return new AdminClient(AdminServiceFactory.getAdminService().getMBeanServer(), pProps);
    }
}
