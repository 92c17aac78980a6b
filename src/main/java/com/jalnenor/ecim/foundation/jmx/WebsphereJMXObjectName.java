package com.jalnenor.ecim.foundation.jmx;

import com.ibm.websphere.management.AdminService;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * Name builder for WebSphere: places a bean in the admin service's domain with the cell, node and
 * process keys WebSphere uses for its own MBeans, so it is found beside them.
 */
public class WebsphereJMXObjectName extends JMXObjectName {

    private AdminService cAdminService = null;

    /**
     * Returns this so the builder can be created and handed on in one expression.
     */
    public WebsphereJMXObjectName setWebsphereAdminService(AdminService pAdminService) {
        // Must be called before getObjectName, which reads the admin service directly.
        cAdminService = pAdminService;
        return this;
    }

    /**
     * Produces e.g. domain:type=com.x.Foo,name="cache",cell="c1",node="n1",process="p1". Quoting
     * keeps commas, '=' or quotes inside values from breaking the key list. type is the class
     * name, unquoted.
     */
    public ObjectName getObjectName(Object object, String name)
            throws MalformedObjectNameException {
        return new ObjectName(cAdminService.getDefaultDomain() + ":type="
                + object.getClass().getName() + ",name="
                + ObjectName.quote(name) + ",cell="
                + ObjectName.quote(cAdminService.getCellName()) + ",node="
                + ObjectName.quote(cAdminService.getNodeName()) + ",process="
                + ObjectName.quote(cAdminService.getProcessName()));
    }

}
