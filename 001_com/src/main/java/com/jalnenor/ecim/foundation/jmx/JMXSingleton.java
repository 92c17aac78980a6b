/*
 * Sets up JMX for the application as the singleton registered under ID "JMX". The constructor
 * opens three debug channels, then runs init. init gets a locator for the "locator"
 * sub-configuration through the overridable getJMXMBeanServiceLocator and registers a status MBean
 * that reports on the singleton registry. deactivationNotice unregisters that MBean before handing
 * on to Singleton. Subclasses change the JMX backend by overriding the locator factory method.
 */
package com.jalnenor.ecim.foundation.jmx;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.Singleton;

import java.util.Map;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.StandardMBean;

/**
 * Centralisation of JMX management and monitoring services and their
 * configuration: - configuration of instrumentation: registration of beans,
 * registration of this monitoring agent
 * 
 */
public class JMXSingleton extends Singleton {

    public JMXSingleton(final String pID) throws InitException {
        super(pID, true);
        try {
            dbg0 = Dbg.get().getChannelByName("JMX_DBG0", "JMX_DBG0",
                    "jmx.dbg0", true);
            dbg1 = Dbg.get().getChannelByName("JMX_DBG1", "JMX_DBG1", "jmx.dbg1", false);
            dbg2 = Dbg.get().getChannelByName("JMX_DBG2", "JMX_DBG2", "jmx.dbg2", false);
            // init is overridable and runs inside this constructor, so a subclass override runs
            // before the subclass's own field initializers and constructor body.
            init();
            initSucceeded(JMXSingleton.class);
        } catch (final Exception e) {
            // Exceptions are wrapped in InitException and Errors are passed on unchanged, so
            // initFailed sees every failure of the channel setup or init.
            initFailed(new InitException("Init of JMXSingleton failed!", e));
        } catch (final Error mErr) {
            initFailed(mErr);
        }
    }

    /**
     * The locator's server and name builder are used for both registering and unregistering the
     * status MBean.
     */
    protected JMXMBeanServiceLocator cLocator = null;

    /**
     * Stays null until init has built the name, so deactivationNotice only unregisters once naming
     * has succeeded.
     */
    protected ObjectName cJMXStatObjName = null;

    protected void init() throws InitException {
        try {
            cLocator = this.getJMXMBeanServiceLocator(this.getSubConfig("locator"));
            // Passing JMXSingletonStatusIF as the management interface exposes only that
            // interface's methods over JMX.
            final StandardMBean mSing = new StandardMBean(
                    new JMXSingletonStatusImpl(), JMXSingletonStatusIF.class);
            // The locator's name builder gets the bean plus a label such as "FDTSingStats@shop_s1"
            // for application "shop" and server id "s1".
            cJMXStatObjName = cLocator.getObjName().getObjectName(
                    mSing,
                    "FDTSingStats@" + ConfigMap.get().getApplication() + "_"
                            + ConfigMap.get().getServerId());
            try {
                cLocator.getServer().registerMBean(mSing, cJMXStatObjName);
            } catch (final InstanceAlreadyExistsException ex) {
                logMessage(
                        3,
                        this,
                        "JMX: MBean already registered - reinitialization or cross-application-visibilty, deregistering and replacing...");
                // The existing bean under the same name is removed and replaced, so a repeated
                // init takes over the name instead of failing.
                cLocator.getServer().unregisterMBean(cJMXStatObjName);
                cLocator.getServer().registerMBean(mSing, cJMXStatObjName);
            }
        } catch (final Exception e) {
            throw new InitException("Failed to initialize JMXSingleton!", e);
        }
    }

    public final static String ID = "JMX";

    public static JMXSingleton get() throws InitException {
        // Returns the registered instance, or constructs a new one under ID when none is
        // registered yet.
        final JMXSingleton mSing = (JMXSingleton) Singleton.getSingleton(ID);
        return mSing != null ? mSing : new JMXSingleton(ID);
    }

    protected void deactivationNotice(final boolean pInstanciatingReplacement,
            final boolean pOngoingJVMShutdown) {
        // Both checks are needed because init may have failed before the locator or the name was
        // set.
        if ((cLocator != null) && (cJMXStatObjName != null)) {
            try {
                cLocator.getServer().unregisterMBean(cJMXStatObjName);
            } catch (final Exception e) {
                new NestingRuntimeException("Failed to unregister JMXMBean!", e);
            } catch (final NoClassDefFoundError r) {
            }
        }
        super.deactivationNotice(pInstanciatingReplacement, pOngoingJVMShutdown);
    }

    protected JMXMBeanServiceLocator getJMXMBeanServiceLocator(final Map pParams) {
        try {
            // Always instantiates the base locator, whose server stays null; subclasses override
            // this to supply a working backend.
            return (JMXMBeanServiceLocator) ((JMXMBeanServiceLocator) ReflectTool
                    .newInstance(JMXMBeanServiceLocator.class)).init(pParams);
        } catch (final Exception e) {
            throw new InitException(
                    "Failed to access JMXMBeanServiceLocator!", e);
        }
    }

    public Map getSubConfig(final String pSubConfig) throws InitException {
        return ConfigMap.get().getSubConfig(cId, pSubConfig);
    }

}
