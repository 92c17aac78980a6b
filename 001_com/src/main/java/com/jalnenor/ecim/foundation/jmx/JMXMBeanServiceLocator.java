/*
 * Holds the three handles a JMX registration needs: the MBeanServer, the JMXObjectName builder and
 * the configuration map. The base init stores the map and a plain name builder but leaves the
 * server null, so a subclass must override init to fill the server in.
 */
package com.jalnenor.ecim.foundation.jmx;

import java.util.Map;

import javax.management.MBeanServer;

public class JMXMBeanServiceLocator {

    private MBeanServer cServer = null;

    private JMXObjectName cObjName = null;

    private Map cParams = null;

    protected JMXMBeanServiceLocator() {
    }

    protected JMXMBeanServiceLocator init(Map pParams) {
        setParams(pParams);
        setObjName(new JMXObjectName());
        return this;
    }

    public JMXObjectName getObjName() {
        return cObjName;
    }

    protected void setObjName(JMXObjectName pObjName) {
        cObjName = pObjName;
    }

    protected Map getParams() {
        return cParams;
    }

    protected void setParams(Map pParams) {
        cParams = pParams;
    }

    public MBeanServer getServer() {
        return cServer;
    }

    protected void setServer(MBeanServer pServer) {
        cServer = pServer;
    }

}
