package com.jalnenor.ecim.foundation.web.basic;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.ThreadTool;

import java.io.PrintStream;
import java.lang.reflect.Method;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * InitializeConfigMap is a simple servlet to init the ConfigMap this is useful to have only one place of trigger the
 * config init, and that is the web.xml. Otherwise we have always 2 places where properties will be initialized, and
 * must be in sync. It also enables the use of the DbgInitOfEnv-feature during Dbg-Init, because ConfigMap has been
 * initialized.
 * 
 */
public class InitializeConfigMap extends HttpServlet
{
    // ---Version info
    private static final long serialVersionUID = 1L; // ----Briefly, a serialVersionUID should be added to each class that implements the java.io.Serializable
    // ----interface to avoid the unnecessary task of computing it. Explicitly declaring the serialVersionUID
    // ----field also improves the understandability of your class

    // ---Logging identifiers
    public static final Object LOGCLASS = InitializeConfigMap.class;
    public static final String LOGPREFIX = "InitializeConfigMap.";

    /**
     * A simple servlet to init the ConfigMap with the config directory from the Webapplication. This is the one and
     * only place to configure ConfigMap that's it.
     */
    @Override
    public void init () throws ServletException
    {
        // The superclass init must run first so getServletContext() is usable below.
        super.init();

        final String METHOD = "init(): ";

        // If 'debug.alterDefaultSetup' /-D system property is set, we send all this out to stdout instead.
        // This is important for the testcases to produce correct diffs, and for the environment capture
        // for example on the dev-level.
        final PrintStream OUT = ConfigMap.getSysProp("debug.alterDefaultSetup", false) ? System.out : System.err;

        // --------------------------------------------------------------------
        // Calc realPath
        String realPath;
        // getRealPath returns null when the webapp is not unpacked to disk; that null is passed on
        // as the installation path.
        realPath = getServletContext().getRealPath("/resources/config");
        if (realPath != null)
        {
            // Backslashes are turned into forward slashes so Windows paths match the format used
            // elsewhere.
            realPath = realPath.replace('\\', '/');
        }
        OUT.println(InitializeConfigMap.LOGPREFIX + METHOD + "config-path=" + realPath);
        // --------------------------------------------------------------------
        // Configure as servlet (in this case, set to "standalone servlet" mode)
        ConfigMap.setServletSupportAvail(false); // don't use webinf.xml information, rather use filesystem
        // ---------------------------------------------------
        ConfigMap.setInstallationPath(realPath);
        // --------------------------------------------------------
        // Calculate and use environment information if available
        // --------------------------------------------------------
        String bClassName = "com.jalnenor.bbs.portal.env.Inspector";
        // The Inspector class is optional; when it cannot be loaded, bClass stays null and the
        // environment capture is skipped.
        Class bClass = null;
        try
        {
            // Try to load the com.jalnenor.bbs.portal.env.Inspector class
            bClass = ICMConfigMapHelper.getClassRaw(bClassName);
        }
        catch (final Exception e1)
        {
            System.err.println(InitializeConfigMap.LOGPREFIX + METHOD + "WARNING: NOT using '" + bClassName + "' to capture environment information...  (class from BBSportalEnvInfo.jar not available...)");
        }

        if (bClass != null)
        {
            OUT.println(InitializeConfigMap.LOGPREFIX + METHOD + "using '" + bClassName + "' to capture environment information...");
            try
            {
                // Determine hostname, domain etc. from host information
                Method bTmpMethod = bClass.getMethod("getHostnameOfNode", (Class[]) null);
                // Static method invoked with no arguments, hence the null receiver and null
                // argument array.
                final String bHostnameOfNode = (String) bTmpMethod.invoke(null, (Object[]) null);
                String bHost = null, bDomain = null;
                if (bHostnameOfNode != null) // no domain if there is no hostname
                {
                    // Splits at the first dot: "node1.example.org" gives host "node1" and domain
                    // "example.org"; without a dot only the host is set.
                    final int pos = bHostnameOfNode.indexOf('.');
                    if (pos >= 0)
                    {
                        bHost = bHostnameOfNode.substring(0, pos);
                        bDomain = bHostnameOfNode.substring(pos + 1);
                    }
                    else
                    {
                        bHost = bHostnameOfNode;
                    }
                }

                // Obtain staging level
                bTmpMethod = bClass.getMethod("getStagingLevel", (Class[]) null);
                final String bStagingLevel = (String) bTmpMethod.invoke(null, (Object[]) null);

                // Obtain base log dir
                bTmpMethod = bClass.getMethod("getBaseLogDir", (Class[]) null);
                String bBaseLogDir = (String) bTmpMethod.invoke(null, (Object[]) null);
                if (bBaseLogDir != null)
                { // Append path separator only if it does not already exist
                    // An empty string throws here; the exception is caught below and no system
                    // properties are set.
                    final int lastChar = bBaseLogDir.charAt(bBaseLogDir.length() - 1);
                    // A trailing slash is added unless one is present, so "/logs" becomes "/logs/"
                    // while "/logs/" and "C:\logs\" stay as they are.
                    if ((lastChar != "\\".charAt(0)) && (lastChar != "/".charAt(0)))
                    {
                        bBaseLogDir += "/";
                    }
                }

                // Instance: extract number (if any) from instance name
                bTmpMethod = bClass.getMethod("getServerInstanceName", (Class[]) null);
                // Only digits are kept: "server12_a3" gives "123", and an instance name with no
                // digits falls back to "11".
                final StringBuffer bServerInstanceNumber = new StringBuffer(10); // only the numeric characters from the instance-string, or "11" as fallback
                final String bServerInstanceName = (String) bTmpMethod.invoke(null, (Object[]) null);
                if (bServerInstanceName == null)
                {
                    bServerInstanceNumber.append("11");
                }
                else
                {
                    for (int i = 0; i < bServerInstanceName.length(); i++) { // extract the digits from the instance name, and use them
                        if (Character.isDigit(bServerInstanceName.charAt(i)))
                        {
                            bServerInstanceNumber.append(bServerInstanceName.charAt(i));
                        }
                    }
                    if (bServerInstanceNumber.length() == 0) { // only non-digits in bServerInstanceName --> issue warning and use default "11"

                        // A warning is shown only for a non-empty name; an empty name silently
                        // gets "11".
                        if (bServerInstanceName.length() > 0)
                        {
                            System.err.println("\n\n" +
                                "************************************************************************************************************************************\n" +
                                        "***  SETUP-WARNING:  env.ServerInstanceName is defined, but contains no server- and instance digits: '" + bServerInstanceName + "'\n" +
                                        "************************************************************************************************************************************\n\n");
                        }

                        bServerInstanceNumber.append("11");
                    }

                }

                OUT.println(InitializeConfigMap.LOGPREFIX + METHOD + "env.HostnameOfNode                         =" + bHostnameOfNode);
                OUT.println(InitializeConfigMap.LOGPREFIX + METHOD + "env.StagingLevel                           =" + bStagingLevel);
                OUT.println(InitializeConfigMap.LOGPREFIX + METHOD + "env.ServerInstanceName                     =" + bServerInstanceName);
                OUT.println(InitializeConfigMap.LOGPREFIX + METHOD + "env.BaseLogDir        (--> app_logrootpath)=" + bBaseLogDir);

                OUT.println(InitializeConfigMap.LOGPREFIX + METHOD + "Host                  (--> app_host       )=" + bHost);
                OUT.println(InitializeConfigMap.LOGPREFIX + METHOD + "Domain                (--> app_domain     )=" + bDomain);
                OUT.println(InitializeConfigMap.LOGPREFIX + METHOD + "Instance              (--> app_instance   )=" + bServerInstanceNumber);

                // Set the System properties app_logrootpath and app_host and app_domain and app_instance
                if (bBaseLogDir != null)
                {
                    // These properties must be set before ConfigMap.get() below, so the
                    // configuration can use them during its init.
                    System.setProperty("app_logrootpath", bBaseLogDir); // "app_logrootpath"
                }
                // (only set if base log dir is specified)

                if (bHost != null)
                {
                    System.setProperty("app_host", bHost); // "app_host" is the hostname without domain
                }
                if (bDomain != null)
                {
                    System.setProperty("app_domain", bDomain); // "app_domain" is the domain-name without hostname
                }
                // app_instance is always set once capture succeeds, unlike the other three
                // properties, which are set only when known.
                System.setProperty("app_instance", bServerInstanceNumber.toString()); // "app_instance" is only the numeric characters from the instance-string, or
                // "11" as fallback
            }
            catch (final Exception e1)
            {
                System.err.println(InitializeConfigMap.LOGPREFIX + METHOD + "config-path=" + realPath + ", Problems while capturing environmant information... ");
                e1.printStackTrace();
            }

        }

        // --------------------------------------------------------------------
        // Call ConfigMap.get() to trigger the initialization of the configuration
        // --------------------------------------------------------------------
        try
        {
            // Triggers configuration loading only after the installation path and environment
            // properties are set; a failure is logged, not rethrown, so the servlet still starts.
            ConfigMap.get();
            OUT.println(InitializeConfigMap.LOGPREFIX + METHOD + "config-path=" + realPath + ", init complete...");
        }
        catch (final Exception e)
        {
            System.err.println(InitializeConfigMap.LOGPREFIX + METHOD + "config-path=" + realPath + ", Problems while initialization... System-Property singleton.class.ConfigMapSingleton=" +
                    System.getProperty("singleton.class.ConfigMapSingleton"));
            e.printStackTrace();
        }
    } // of method init

    /**
     * Method destroy is called by the Application Server when the application is undeployed.
     */
    @Override
    public void destroy ()
    {
        final String METHOD = "destroy(): ";

        System.out.println(Thread.currentThread().getName() + " - " + this.getClass().getName() + "." + METHOD);

        // Logged before shutdown is announced, while the debug system is still running.
        Dbg.get().println(5, this, null, InitializeConfigMap.LOGPREFIX + METHOD + "InitServlet is being destroyed...");
        try
        {
            // Notify all registered Singletons
            Singleton.announceShutdown();
            // Debug: display all threads left running
            System.out.println(InitializeConfigMap.LOGPREFIX + METHOD + "Active Threads waiting for termination:\n" +
                    ThreadTool.dumpActiveThreads());
        }
        catch (final Exception e)
        {
            // The exception is only constructed, not thrown, so destroy always reaches
            // super.destroy().
            new InitException(InitializeConfigMap.LOGPREFIX + METHOD + "Problems while announcing shutdown to Singletons...", e);
        }
        super.destroy();
    }
}
