/*
 * Stand-in for IBM WebSphere Application Server's
 * com.ibm.websphere.management.configservice.ConfigService (access to the cell configuration).
 */
package com.ibm.websphere.management.configservice;

public interface ConfigService {

    String[] getSupportedConfigObjectTypes() throws Exception;
}
