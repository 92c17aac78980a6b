/*
 * Runs once when the servlet container initialises this servlet. It points PSConfigMap at the web
 * application's resources/config directory. If an environment class can be loaded by name, it
 * reads the node host name, staging level, base log directory and server instance name from that
 * class by reflection. It then publishes them as the system properties app_logrootpath, app_host,
 * app_domain and app_instance, and only after that builds the ConfigMap singleton, so those
 * properties already exist while it is created. Failures are printed to stderr and init still
 * completes; destroy announces shutdown to the singletons and prints the threads still running.
 */
package com.jalnenor.ecim.foundation.web.portalserver;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.ThreadTool;

import java.lang.reflect.Method;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class InitializeConfigMap extends HttpServlet {
	private static final long serialVersionUID = 1L;
	public static final Object LOGCLASS = InitializeConfigMap.class;
	public static final String LOGPREFIX = "InitializeConfigMap.";
	
	@Override
	public void init() throws ServletException {
		super.init();
		String METHOD = "init(): ";
		// Backslashes become forward slashes so the path has one form on every platform, e.g.
		// C:\app\resources\config turns into C:/app/resources/config.
		String bConfigPath = this.getServletContext().getRealPath("/resources/config").replace('\\', '/');

		System.err.println(LOGPREFIX + METHOD + "config-path=" + bConfigPath);

		System.err.println(LOGPREFIX + METHOD + "**** Using DEPRECATED version of the StartUpServlet. "
				+ "Use NEW implementation: com.jalnenor.ecim.foundation.web.basic.InitializeConfigMap. "
				+ "(Make sure to add new package to your JAR) ****");

		// Both settings are made before any class lookup or ConfigMap creation below.
		PSConfigMap.setServletSupportAvail(true);

		PSConfigMap.setInstallationPath(bConfigPath);

		String bClassName = "com.jalnenor.bbs.portal.env.Inspector";
		Class bClass = null;
		// A missing class is logged as information, not as an error; bClass stays null and the
		// whole environment step is skipped.
		try {
			bClass = PSConfigMap.getClassRaw(bClassName);
		} catch (Exception e1) {
			System.err.println(LOGPREFIX + METHOD + "config-path=" + bConfigPath + ", " + 
					"INFO: NOT using '" + bClassName + "' to capture environment "
					+ "information...  (class from BBSportalEnvInfo.jar not available...)");
		}
		if (bClass!=null) {
			System.err.println(LOGPREFIX + METHOD + "using '" + bClassName + "' to "
					+ "capture environment information...");
			
			try {
				Method bTmpMethod = null;
				String
					bHostnameOfNode = null,
					bServerInstanceName = null,
					bStagingLevel = null,
					bBaseLogDir = null,
					bHost = null,
					bDomain = null;
				
				// A null parameter-type array selects the no-argument method and invoke(null,
				// null) calls it statically, so each getter must be a public static no-arg method
				// returning String; a missing method or a non-String result jumps to the catch
				// below.
				bTmpMethod = bClass.getMethod("getHostnameOfNode", null);
				bHostnameOfNode = (String)bTmpMethod.invoke(null, null);
				if (bHostnameOfNode!=null) {
					// Splits at the first dot: node1.example.org gives host node1 and domain
					// example.org, while a name without a dot leaves the domain null.
					int pos = bHostnameOfNode.indexOf('.');
					if (pos>=0) {
						bHost = bHostnameOfNode.substring(0, pos);
						bDomain = bHostnameOfNode.substring(pos+1);
					} else {
						bHost = bHostnameOfNode;
					}
				}
				
				bTmpMethod = bClass.getMethod("getStagingLevel", null);
				bStagingLevel = (String)bTmpMethod.invoke(null, null);

				bTmpMethod = bClass.getMethod("getBaseLogDir", null);
				bBaseLogDir = (String)bTmpMethod.invoke(null, null);
				if (bBaseLogDir!=null) {
					// A slash is appended unless the path already ends in a slash or backslash,
					// e.g. /var/log becomes /var/log/; an empty string makes charAt throw and ends
					// in the catch below.
					int lastChar = bBaseLogDir.charAt(bBaseLogDir.length()-1),
						compareChar1 = "\\".charAt(0),
						compareChar2 = "/".charAt(0);
					if ((lastChar==compareChar1)
							|| (lastChar==compareChar2)) {
					} else {
						bBaseLogDir = bBaseLogDir + "/";
					}
				}
				
				bTmpMethod = bClass.getMethod("getServerInstanceName", null);
				StringBuffer bServerInstanceNumber = new StringBuffer(10);
				bServerInstanceName = (String)bTmpMethod.invoke(null, null);
				// the instance number is made of the digits in the instance name, "11" if there are none
				if (bServerInstanceName==null) {
					bServerInstanceNumber.append("11");
				} else {
					// Digits are kept in their original order, so srv02_inst3 yields 023.
					for (int i=0; i<bServerInstanceName.length(); i++) {
						if (Character.isDigit(bServerInstanceName.charAt(i))) {
							bServerInstanceNumber.append(bServerInstanceName.charAt(i));
						}
					}
					if (bServerInstanceNumber.length()==0) {
						// An empty name falls back to 11 silently; only a non-empty name without
						// digits prints the warning.
						if (bServerInstanceName.length()>0) {
							System.err.println("" +
									"\n\n" +
									"************************************************************************************************************************************\n" +
									"***  SETUP-WARNING:  env.ServerInstanceName is defined, but contains no server- and instance digits: '" + bServerInstanceName + "'\n" +
									"************************************************************************************************************************************\n" +
									"\n");
						}
						bServerInstanceNumber.append("11");
					}
				}
				
				System.err.println(LOGPREFIX + METHOD + "env.HostnameOfNode                         =" + bHostnameOfNode);
				System.err.println(LOGPREFIX + METHOD + "env.StagingLevel                           =" + bStagingLevel);
				System.err.println(LOGPREFIX + METHOD + "env.ServerInstanceName                     =" + bServerInstanceName);
				System.err.println(LOGPREFIX + METHOD + "env.BaseLogDir        (--> app_logrootpath)=" + bBaseLogDir);
				System.err.println(LOGPREFIX + METHOD + "Host                  (--> app_host       )=" + bHost);
				System.err.println(LOGPREFIX + METHOD + "Domain                (--> app_domain     )=" + bDomain);
				System.err.println(LOGPREFIX + METHOD + "Instance              (--> app_instance   )=" + bServerInstanceNumber);
				
				// Properties are written only after every getter succeeded, so a failure above
				// leaves none of them set; app_instance is always set here, the others only when
				// non-null.
				if (bBaseLogDir!=null) {
					System.setProperty("app_logrootpath", bBaseLogDir);
				}
				if (bHost!=null) {
					System.setProperty("app_host", bHost);
				}
				if (bDomain!=null) {
					System.setProperty("app_domain", bDomain);
				}
				System.setProperty("app_instance", bServerInstanceNumber.toString());

			} catch (Exception e) {
				System.err.println(LOGPREFIX + METHOD + "config-path=" + bConfigPath + ", "
						+ "Problems while capturing environmant information... ");
				e.printStackTrace();
			}
		}

		// Runs whether or not the environment step worked; on failure the log also shows the
		// singleton.class.ConfigMapSingleton system property.
		try {
			ConfigMap.get();
			System.err.println(LOGPREFIX + METHOD + "config-path=" + bConfigPath + ", init complete...");
		} catch (Exception e) {
			System.err.println(LOGPREFIX + METHOD + "config-path=" + bConfigPath + ", Problems while initialization..."
					+ " System-Property singleton.class.ConfigMapSingleton="
					+ System.getProperty("singleton.class.ConfigMapSingleton"));
			e.printStackTrace();
		}
	}


	@Override
	public void destroy() {
		String METHOD = "destroy(): ";
		Dbg.get().println(5, this, null, LOGPREFIX + METHOD + "InitServlet is being destroyed...");
		try {
			Singleton.announceShutdown();
			System.out.println(LOGPREFIX + METHOD + "Active Threads waiting for termination:\n" + ThreadTool.dumpActiveThreads());
		} catch (Exception e) {
			// The PSException is only constructed, not thrown, so destroy still reaches
			// super.destroy().
			new PSException(LOGPREFIX + METHOD + "Problems while announcing shutdown to Singletons...", e);
		}
		super.destroy();
	}
}
