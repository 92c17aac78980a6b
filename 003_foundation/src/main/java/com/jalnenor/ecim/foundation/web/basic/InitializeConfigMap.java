/*
 * Servlet that sets up the shared ConfigMap when the web application starts and notifies
 * singletons when it stops. init() points ConfigMap at the application's /resources/config folder,
 * disables its servlet support and then calls ConfigMap.get(); startup failures are only printed,
 * so the servlet still comes up. destroy() calls Singleton.announceShutdown() and prints the
 * threads still alive. captureEnvirenmentSettings() reads host, staging and log data through
 * reflection from the Inspector class, when it can be loaded, and publishes some of it as app_*
 * system properties.
 */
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

public class InitializeConfigMap extends HttpServlet {

  private static final long serialVersionUID = 1L;

  public static final Object LOGCLASS = InitializeConfigMap.class;

  public static final String LOGPREFIX = InitializeConfigMap.class.getSimpleName() + ".";

  @Override
  public void init() throws ServletException {
    super.init();
    String METHOD = "init(): ";

    // Startup messages go to System.err unless the debug.alterDefaultSetup system setting is true.
    PrintStream OUT = System.out;
    if (!ConfigMap.getSysProp("debug.alterDefaultSetup", false)) {
      OUT = System.err;
    }

    // getRealPath returns null when the resource path cannot be mapped to a local directory. In
    // that case the null is passed on to setInstallationPath unchanged, and backslashes are
    // replaced only on a real path.
    String realPath = getServletContext().getRealPath("/resources/config");
    if (realPath != null)
      realPath = realPath.replace('\\', '/');


    // Both the servlet support flag and the installation path are set before the first
    // ConfigMap.get() call below.
    ConfigMap.setServletSupportAvail(false);

    ConfigMap.setInstallationPath(realPath);
    OUT.println(LOGPREFIX + METHOD + "ConfigMap-InstallationPath=" + ConfigMap.getInstallationPath() + ", start to initialize...");

    // Exceptions are printed together with the configured ConfigMap singleton class and are not
    // rethrown, so servlet startup continues.
    try {
      ConfigMap.get();
      OUT.println(LOGPREFIX + METHOD + "ConfigMap-InstallationPath=" + ConfigMap.getInstallationPath() + ", init complete...");
    } catch (Exception e) {
      System.err.println(LOGPREFIX + METHOD + "ConfigMap-InstallationPath="
              + ConfigMap.getInstallationPath() + ", Problems while initialization... System-Property singleton.class.ConfigMapSingleton=" + System.getProperty("singleton.class.ConfigMapSingleton"));
      e.printStackTrace();
    }
  }

  @Override
  public void destroy() {
    String METHOD = "destroy(): ";

    System.out.println(Thread.currentThread().getName() + " - " + this.getClass().getName() + "." + METHOD);
    Dbg.get().println(5, this, null, LOGPREFIX + METHOD
                                                   + "InitServlet is being destroyed...");
    // Shutdown is announced before super.destroy(), and the thread dump shows which threads are
    // still running after the announcement.
    try {
      Singleton.announceShutdown();
   
      System.out.println(LOGPREFIX + METHOD + "Active Threads waiting for termination:\n" + ThreadTool.dumpActiveThreads());
    } catch (Exception ex) {
      new InitException(LOGPREFIX + METHOD + "Problems while announcing shutdown to Singletons...", ex);
    }
    super.destroy();
  }

  /**
   * Loads the Inspector class by name. If it is absent, the method prints a warning and does
   * nothing else.
   */
  protected void captureEnvirenmentSettings(PrintStream OUT) {
    String METHOD = "captureEnvirenmentSettings(...): ";

    String bClassName = "com.jalnenor.bbs.portal.env.Inspector";
    Class bClass = null;
    try {
      bClass = ICMConfigMapHelper.getClassRaw(bClassName);
    } catch (Exception ex) {
      System.err.println(LOGPREFIX + METHOD + "WARNING: NOT using '" + bClassName + "' to capture environment information...  (class from BBSportalEnvInfo.jar not available...)");
    }

    if (bClass != null) {

      OUT.println(LOGPREFIX + METHOD + "using '" + bClassName + "' to capture environment information...");

      try {

        // A null parameter-type list or argument list counts as empty, so each call invokes a
        // static method that takes no arguments.
        Method bTmpMethod = bClass.getMethod("getHostnameOfNode", null);
        String bHostnameOfNode = (String) bTmpMethod.invoke(null, null);
        String bHost = null;
        String bDomain = null;
        if (bHostnameOfNode != null) {
          // Splits the name at the first dot. For example, "node1.example.org" gives host "node1"
          // and domain "example.org". A name without a dot sets only the host and leaves the
          // domain null.
          int pos = bHostnameOfNode.indexOf('.');
          if (pos >= 0) {
            bHost = bHostnameOfNode.substring(0, pos);
            bDomain = bHostnameOfNode.substring(pos + 1);
          }
          else {
            bHost = bHostnameOfNode;
          }
        }

        bTmpMethod = bClass.getMethod("getStagingLevel", null);
        String bStagingLevel = (String) bTmpMethod.invoke(null, null);

        bTmpMethod = bClass.getMethod("getBaseLogDir", null);
        String bBaseLogDir = (String) bTmpMethod.invoke(null, null);
        // Adds a trailing "/" unless the path already ends with "/" or "\", so later paths can be
        // appended directly.
        if (bBaseLogDir != null) {
          char lastChar = bBaseLogDir.charAt(bBaseLogDir.length() - 1);
          char compareChar1 = ("\\").charAt(0);
          char compareChar2 = ("/").charAt(0);
          if (lastChar != compareChar1 && lastChar != compareChar2) {
            bBaseLogDir += "/";
          }
        }

        bTmpMethod = bClass.getMethod("getServerInstanceName", null);
        StringBuffer bServerInstanceNumber = new StringBuffer(10);
        
        
        String bServerInstanceName = (String) bTmpMethod.invoke(null, null);
        // Collects all digits of the instance name, in order. For example, "srv01_in2" gives
        // "012". A null name, or a name without digits, falls back to "11", and a warning is
        // printed only when the name is non-empty.
        if (bServerInstanceName == null) {
          bServerInstanceNumber.append("11");
        } else {
          for (int i = 0; i < bServerInstanceName.length(); i++) {
            if (Character.isDigit(bServerInstanceName.charAt(i))) {
              bServerInstanceNumber.append(bServerInstanceName.charAt(i));
            }
          }
          if (bServerInstanceNumber.length() == 0) {
            if (bServerInstanceName.length() > 0) {
              System.err.println("\n\n************************************************************************************************************************************\n"
                      + "***  " + "SETUP-WARNING" + ":  env.ServerInstanceName is defined, but contains no "
                      + "server- and instance digits: '" + bServerInstanceName + "'\n"
                      + "************************************************************************************************************************************\n"
              + "\n");
            }
            bServerInstanceNumber.append("11");
          }
        }

        OUT.println(LOGPREFIX + METHOD + "env.HostnameOfNode                         =" + bHostnameOfNode);
        OUT.println(LOGPREFIX + METHOD + "env.StagingLevel                           =" + bStagingLevel);
        OUT.println(LOGPREFIX + METHOD + "env.ServerInstanceName                     =" + bServerInstanceName);
        OUT.println(LOGPREFIX + METHOD + "env.BaseLogDir        (--> app_logrootpath)=" + bBaseLogDir);
        OUT.println(LOGPREFIX + METHOD + "Host                  (--> app_host       )=" + bHost);
        OUT.println(LOGPREFIX + METHOD + "Domain                (--> app_domain     )=" + bDomain);
        OUT.println(LOGPREFIX + METHOD + "Instance              (--> app_instance   )=" + bServerInstanceNumber);

        // Null values are not set, but app_instance is always set because it has a fallback value.
        if (bBaseLogDir != null) { System.setProperty("app_logrootpath", bBaseLogDir); }
        if (bHost != null) { System.setProperty("app_host", bHost); }
        if (bDomain != null) { System.setProperty("app_domain", bDomain); }
        System.setProperty("app_instance", bServerInstanceNumber.toString());

      } catch (Exception ex) {
        System.err.println(LOGPREFIX + METHOD + "ConfigMap-InstallationPath="
                + ConfigMap.getInstallationPath() + ", Problems while capturing environment information... ");
        ex.printStackTrace();
      }
    }
  }

}
