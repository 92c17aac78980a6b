/*
 * Checks the JMX singleton and the status MBean it registers on the platform MBean server. Each
 * test first gets the singleton through WebsphereJMXSingleton.getW(). It then finds the bean with
 * a name pattern built from the application and server id that ConfigMap reports, and reads or
 * sets its attributes. The second test swaps the registered bean for a fresh one under the same
 * name before it builds a new WebsphereJMXSingleton. That checks that the new instance takes over
 * both the singleton ID and the bean name.
 */
package com.jalnenor.ecim.foundation.jmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Singleton;

import java.lang.management.ManagementFactory;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import org.junit.Test;

/**
 * The singleton status bean registered through the WebSphere admin stand-in and read over JMX.
 */
public class WebsphereJMXSingletonTest {

    /**
     * The platform MBean server is JVM-wide, so a bean registered during one test is still there
     * in the other.
     */
    private static final MBeanServer SERVER = ManagementFactory.getPlatformMBeanServer();

    private static ObjectName statusBeanName() throws Exception {
        // The domain is a wildcard and the trailing ",*" allows more key properties; the name
        // value is quoted. For application "app" and server "s1" the pattern is
        // *:name="FDTSingStats@app_s1",*.
        Set names = SERVER.queryNames(new ObjectName("*:name=\"FDTSingStats@"
                + ConfigMap.get().getApplication() + "_" + ConfigMap.get().getServerId() + "\",*"), null);
        // Exactly one match is required, so a duplicate registration fails here instead of one
        // bean being picked at random.
        assertEquals(1, names.size());
        return (ObjectName) names.iterator().next();
    }

    @Test
    public void statusBeanDumpsSingletonListAndProblems() throws Exception {
        JMXSingleton sing = WebsphereJMXSingleton.getW();
        assertTrue(sing instanceof WebsphereJMXSingleton);
        // getW() also stores the instance as the singleton under JMXSingleton.ID.
        assertTrue(Singleton.getSingleton(JMXSingleton.ID) == sing);

        ObjectName name = statusBeanName();
        String list = (String) SERVER.getAttribute(name, "DumpSingletonList");
        assertTrue(list, list.contains(WebsphereJMXSingleton.class.getName()));
        assertEquals(Singleton.getProblemOverview(), SERVER.getAttribute(name, "DumpSingletonProblemList"));
        assertTrue(((java.util.List) SERVER.getAttribute(name, "InstanciatedSingletonIDs")).contains("JMX"));
        // "JMX" is the ID that InstanciatedSingletonIDs lists; after this set,
        // DefaultSingletonStatus reports on that singleton.
        SERVER.setAttribute(name, new javax.management.Attribute("DefaultSingleton", "JMX"));
        assertTrue(((String) SERVER.getAttribute(name, "DefaultSingletonStatus")).contains("Our JMXBean:"));

        String report = sing.toString();
        assertTrue(report, report.contains("Our JMXBean:") && report.contains("  Class: " + JMXSingletonStatusImpl.class.getName()));
        assertTrue(report, report.contains(name.toString()));
    }

    @Test
    public void plainLocatorCannotNameTheBeanButWebsphereReplacesItAndAStaleBean() throws Exception {
        try {
            // The plain class cannot build the bean name, so its constructor must throw
            // InitException; the assertion below runs only if it does not.
            new JMXSingleton(JMXSingleton.ID);
            assertTrue("plain JMXSingleton must fail", false);
        } catch (com.jalnenor.ecim.foundation.basic.InitException expected) {
        }
        JMXSingleton first = WebsphereJMXSingleton.getW();
        // Repeated calls return the same instance.
        assertTrue(WebsphereJMXSingleton.getW() == first);

        // a bean left under the same name (another application, a lost reinit) is replaced
        ObjectName name = statusBeanName();
        SERVER.unregisterMBean(name);
        SERVER.registerMBean(new StandardMBean(new JMXSingletonStatusImpl(), JMXSingletonStatusIF.class), name);
        // Creating the singleton directly must cope with the name being taken and must replace the
        // registered singleton.
        JMXSingleton second = new WebsphereJMXSingleton(JMXSingleton.ID);
        assertTrue(second != first && Singleton.getSingleton(JMXSingleton.ID) == second);
        // The name is unchanged and still matches exactly one bean.
        assertEquals(name, statusBeanName());
        assertTrue(((String) SERVER.getAttribute(name, "DumpSingletonList")).contains("JMX"));
    }
}
