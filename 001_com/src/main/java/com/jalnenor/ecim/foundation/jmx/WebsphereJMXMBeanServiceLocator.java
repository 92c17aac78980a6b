/*
 * Connects the JMX setup to the WebSphere admin services. init turns the connector settings in the
 * config map into AdminClient properties and obtains the AdminService, AdminClient, ConfigService
 * and MBeanFactory. It then takes the MBeanServer from the factory and installs a WebSphere
 * object-name builder bound to the AdminService. The getters let WebsphereJMXSingleton inspect the
 * client and config service after setup.
 */
package com.jalnenor.ecim.foundation.jmx;

import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.PropertyTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.AdminClientFactory;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.MBeanFactory;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceProxy;

import java.util.Map;
import java.util.Properties;

public class WebsphereJMXMBeanServiceLocator extends JMXMBeanServiceLocator {

    private MBeanFactory cFactory = null;

    private AdminService cAdSrv = null;

    private AdminClient cAdCln = null;

    private ConfigService cCfgSrv = null;

    /**
     * A null map fails at the first get with a NullPointerException, which is reported as the
     * InitException below.
     */
    protected JMXMBeanServiceLocator init(Map pParams) {
        try {
            setParams(pParams);

            Properties clientProps = new Properties();
            // Blank or whitespace-only values are trimmed to null, so nvl falls back to a default:
            // connector.host "  " becomes "localhost", a missing connector.type becomes "RMI" and
            // a missing port becomes "2810".
            clientProps.setProperty("type", StringTool.nvl(
                    StringTool
                            .trimEmptyToNull((String) pParams
                                    .get("connector.type")),
                    "RMI"));
            clientProps.setProperty("host", StringTool.nvl(
                    StringTool
                            .trimEmptyToNull((String) pParams
                                    .get("connector.host")), "localhost"));
            clientProps.setProperty("port", StringTool.nvl(
                    StringTool
                            .trimEmptyToNull((String) pParams
                                    .get("connector.port")), "2810"));
            // These optional settings have no default; a blank value reaches addToProps as null.
            PropertyTool.addToProps(clientProps, "username",
                    StringTool.trimEmptyToNull((String) pParams
                            .get("connector.user")));
            // The configured password goes through decodePassword before the blank check.
            PropertyTool.addToProps(clientProps, "password",
                    StringTool.trimEmptyToNull(StringTool
                            .decodePassword((String) pParams
                                    .get("connector.password"))));
            PropertyTool.addToProps(clientProps, "loginsource",
                    StringTool.trimEmptyToNull((String) pParams
                            .get("connector.login.source")));
            PropertyTool.addToProps(clientProps,
                    "autoAcceptSignerForThisConnectionOnly",
                    StringTool.trimEmptyToNull((String) pParams
                            .get("connector.autoacceptsigner")));
            PropertyTool.addToProps(clientProps, "securityEnabled",
                    StringTool.trimEmptyToNull((String) pParams
                            .get("connector.security.enabled")));

            setAdminService(AdminServiceFactory.getAdminService());
            setAdminClient(AdminClientFactory.createAdminClient(clientProps));
            // Built after the AdminClient, since the proxy wraps that client.
            setConfigService(new ConfigServiceProxy(getAdminClient()));
            setFactory(AdminServiceFactory.getMBeanFactory());
            // The factory must be set first, because the server is read from it.
            setServer(getFactory().getMBeanServer());

            // The name builder needs the AdminService obtained above, so this comes last.
            setObjName(new WebsphereJMXObjectName()
                    .setWebsphereAdminService(getAdminService()));

            return this;
        } catch (final Exception e) {
            throw new InitException(
                    "Failed to initialize WebsphereJMXBeanServiceLocator!", e);
        }
    }

    public MBeanFactory getFactory() {
        return cFactory;
    }

    protected void setFactory(MBeanFactory pFactory) {
        cFactory = pFactory;
    }

    protected AdminService getAdminService() {
        return cAdSrv;
    }

    protected void setAdminService(AdminService pAdSrv) {
        cAdSrv = pAdSrv;
    }

    protected AdminClient getAdminClient() {
        return cAdCln;
    }

    protected void setAdminClient(AdminClient pAdCln) {
        cAdCln = pAdCln;
    }

    protected ConfigService getConfigService() {
        return cCfgSrv;
    }

    protected void setConfigService(ConfigService pCfgSrv) {
        cCfgSrv = pCfgSrv;
    }

}
