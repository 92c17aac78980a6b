/*
 * WebSphere version of the JMX singleton. It overrides the locator factory so the inherited init
 * gets a WebsphereJMXMBeanServiceLocator, and keeps a typed reference to that locator. toString
 * uses it to describe the status MBean, the admin client with every MBean it can see, and the
 * supported config object types. getW gets or creates this variant under the shared ID.
 */
package com.jalnenor.ecim.foundation.jmx;

import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.Sorter;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.util.Map;
import java.util.Set;

import javax.management.MBeanInfo;

public class WebsphereJMXSingleton extends JMXSingleton {

    public WebsphereJMXSingleton(final String pID) throws InitException {
        // The super constructor already runs the overridden init, so cWLocator is set by the time
        // this line returns.
        super(pID);
        initSucceeded(WebsphereJMXSingleton.class);
    }

    protected void init() throws InitException {
        try {
            super.init();
            // The cast holds because super.init obtains its locator through the overridden
            // getJMXMBeanServiceLocator below.
            cWLocator = (WebsphereJMXMBeanServiceLocator) cLocator;
        } catch (final Exception e) {
            throw new InitException("Failed to initialize JMXSingleton!", e);
        }
    }

    /**
     * Has no initializer on purpose: it is assigned during the super constructor, and an
     * initializer would reset it to null afterwards.
     */
    protected WebsphereJMXMBeanServiceLocator cWLocator;

    public static JMXSingleton getW() throws InitException {
        // If another JMXSingleton type is registered under ID, a WebsphereJMXSingleton is still
        // constructed under the same ID.
        final Singleton mSing = Singleton.getSingleton(ID);
        return mSing instanceof WebsphereJMXSingleton ? (WebsphereJMXSingleton) mSing
                : new WebsphereJMXSingleton(ID);
    }

    protected JMXMBeanServiceLocator getJMXMBeanServiceLocator(final Map pParams) {
        try {
            return (JMXMBeanServiceLocator) ((JMXMBeanServiceLocator) ReflectTool
                    .newInstance(WebsphereJMXMBeanServiceLocator.class))
                    .init(pParams);
        } catch (final Exception e) {
            throw new InitException(
                    "Failed to access JMXMBeanServiceLocator!", e);
        }
    }

    /**
     * Builds a text report of the status bean's MBeanInfo, the AdminClient's domain, type, MBean
     * count and server MBean, then the sorted MBean names and config object types.
     */
    public String toString() {
        // Sized for the long MBean list that is usually appended.
        final StringBuffer res = new StringBuffer(10000);
        try {
            // The object types are fetched and sorted before any text is built, so a failing
            // config service yields only the error line.
            final String[] ot = (String[]) Sorter.quickSort(
                    this.cWLocator.getConfigService().getSupportedConfigObjectTypes(), 1);
            // Null name and query match every MBean the admin client can see.
            final Set mMBeans = this.cWLocator.getAdminClient().queryMBeans(null, null);
            final MBeanInfo mMBI = this.cWLocator.getAdminClient().getMBeanInfo(cJMXStatObjName);
            // built completely before appending, so a failure leaves only the error text
            res.append(new StringBuilder().append("Our JMXBean:\n")
                    .append("  String: ")
                    .append(mMBI.toString())
                    .append("\n")
                    .append("  Class: ")
                    .append(mMBI.getClassName())
                    .append("\n")
                    .append("  Attributes: ")
                    .append(
                            StringTool.list(StringTool.toStringArr(mMBI.getAttributes()), " || ", false))
                    .append("\n")
                    .append("  Description: ")
                    .append(mMBI.getDescription())
                    .append("\n\n")
                    .append("Websphere AdminClient:\n")
                    .append("======================\n\n")
                    .append("  DefaultDomain = ")
                    .append(this.cWLocator.getAdminClient().getDefaultDomain())
                    .append("\n")
                    .append("  DomainName = ")
                    .append(this.cWLocator.getAdminClient().getDomainName())
                    .append("\n")
                    .append("  Type = ")
                    .append(this.cWLocator.getAdminClient().getType())
                    .append("\n")
                    .append("  MBeanCount = ")
                    .append(this.cWLocator.getAdminClient().getMBeanCount())
                    .append("\n")
                    .append("  ServerMBean = ")
                    .append(this.cWLocator.getAdminClient().getServerMBean())
                    .append("\n")
                    .append("  MBeans =\n   - ")
                    .append(StringTool.list(Sorter.quickSort(StringTool.toStringArr(mMBeans.toArray()), 1), "\n   - ", false))
                    .append("\n")
                    .append("\n")
                    .append("Available Websphere ConfigServices ObjectTypes:\n")
                    .append("===============================================\n\n")
                    .append("  ")
                    .append(StringTool.list(ot, "\n  ", false))
                    .append("\n").toString());
        } catch (final Exception e) {
            new NestingException("Failed to access Websphere ServiceConfig!", e);
            // Any failure is reported in the returned text as the exception class and message
            // instead of being thrown.
            res.append(e.getClass().getName() + ": " + e.getMessage());
        }
        // Always returns a string, even when the report could not be built.
        return res.toString();
    }

}
