/*
 * Stand-in for IBM WebSphere Application Server's
 * com.ibm.websphere.management.configservice.ConfigServiceProxy (the ConfigService reached
 * through an AdminClient). Without a WebSphere configuration repository, the supported config
 * object types are the "type" keys of the MBeans that the AdminClient sees.
 */
package com.ibm.websphere.management.configservice;

import java.util.Iterator;
import java.util.TreeSet;

import javax.management.ObjectName;

import com.ibm.websphere.management.AdminClient;

public class ConfigServiceProxy implements ConfigService {

    private final AdminClient cClient;

    public ConfigServiceProxy(AdminClient pClient) {
        cClient = pClient;
    }

    public String[] getSupportedConfigObjectTypes() throws Exception {
        final TreeSet mTypes = new TreeSet();
        for (Iterator it = cClient.queryNames(null, null).iterator(); it.hasNext();) {
            final String mType = ((ObjectName) it.next()).getKeyProperty("type");
            if (mType != null) {
                mTypes.add(mType);
            }
        }
        return (String[]) mTypes.toArray(new String[mTypes.size()]);
    }
}
