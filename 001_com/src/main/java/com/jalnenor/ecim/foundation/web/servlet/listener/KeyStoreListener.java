/*
 * Copies keystore and truststore settings from the web application's init parameters into the
 * JVM-wide javax.net.ssl system properties when the servlet context starts, and puts back the
 * earlier values when it stops. contextInitialized saves each property's previous value in a field
 * before overwriting it. contextDestroyed reads those fields, so it depends on contextInitialized
 * having run first on the same instance. While the application is deployed, these values are
 * visible to all code in the JVM.
 */
package com.jalnenor.ecim.foundation.web.servlet.listener;

import java.util.Properties;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class KeyStoreListener implements ServletContextListener {

	
	/**
	 * Earlier JVM values of the six properties, where null means the property was unset;
	 * contextDestroyed removes such a property instead of setting it.
	 */
	private String originalKeyPath = null;
	private String originalKeyType = null;
	private String originalKeyPassword = null;
	
	private String originalPath = null;
	private String originalType = null;
	private String originalPassword = null;

	public void contextInitialized(ServletContextEvent sce) {
		try {
			String keystorePath = sce.getServletContext().getInitParameter("javax.net.ssl.keyStore");
			// The earlier value is saved even when the init parameter is absent, so restoring
			// later just writes back the unchanged value.
			originalKeyPath = System.getProperty("javax.net.ssl.keyStore");
			if (keystorePath != null) {
				// The store paths are resolved inside the deployed web app, so a parameter like
				// /WEB-INF/keys.jks becomes a file-system path. If getRealPath yields null,
				// setProperty throws and the catch below skips every remaining setting.
				String path = sce.getServletContext().getRealPath(keystorePath);
				System.setProperty("javax.net.ssl.keyStore", path);
			}
			
			// Types and passwords are copied as given; only the two paths go through getRealPath.
			String keystoreType = sce.getServletContext().getInitParameter("javax.net.ssl.keyStoreType");
			originalKeyType = System.getProperty("javax.net.ssl.keyStoreType");
			if (keystoreType != null) {
				System.setProperty("javax.net.ssl.keyStoreType", keystoreType);
			}
			
			String keystorePWD = sce.getServletContext().getInitParameter("javax.net.ssl.keyStorePassword");
			originalKeyPassword = System.getProperty("javax.net.ssl.keyStorePassword");
			if (keystorePWD != null) {
				System.setProperty("javax.net.ssl.keyStorePassword", keystorePWD);
			}
			
			String storePath = sce.getServletContext().getInitParameter("javax.net.ssl.trustStore");
			originalPath = System.getProperty("javax.net.ssl.trustStore");
			if (storePath != null) {
				String path = sce.getServletContext().getRealPath(storePath);
				System.setProperty("javax.net.ssl.trustStore", path);
			}
			
			String storeType = sce.getServletContext().getInitParameter("javax.net.ssl.trustStoreType");
			originalType = System.getProperty("javax.net.ssl.trustStoreType");
			if (storeType != null) {
				System.setProperty("javax.net.ssl.trustStoreType", storeType);
			}
			
			String storePWD = sce.getServletContext().getInitParameter("javax.net.ssl.trustStorePassword");
			originalPassword = System.getProperty("javax.net.ssl.trustStorePassword");
			if (storePWD != null) {
				System.setProperty("javax.net.ssl.trustStorePassword", storePWD);
			}
		} catch (Exception e) {
			// Properties set before the failure stay applied.
			e.printStackTrace();
		}	
	}

	public void contextDestroyed(ServletContextEvent sce) {
		try {
			if (originalPath != null)
				System.setProperty("javax.net.ssl.trustStore", originalPath);
			else {
				// getProperties returns the live system property set, so removing the key and
				// writing the set back clears the property.
				Properties properties = System.getProperties();
				properties.remove("javax.net.ssl.trustStore");
				System.setProperties(properties);			
				}

			if (originalType != null)
				System.setProperty("javax.net.ssl.trustStoreType", originalType);
			else {
				Properties properties = System.getProperties();
				properties.remove("javax.net.ssl.trustStoreType");
				System.setProperties(properties);			
				}

			if (originalPassword != null)
				System.setProperty("javax.net.ssl.trustStorePassword", originalPassword);
			else {
				Properties properties = System.getProperties();
				properties.remove("javax.net.ssl.trustStorePassword");
				System.setProperties(properties);			
				}

			if (originalKeyPath != null)
				System.setProperty("javax.net.ssl.keyStore", originalKeyPath);
			else {
				Properties properties = System.getProperties();
				properties.remove("javax.net.ssl.keyStore");
				System.setProperties(properties);			
				}

			if (originalKeyType != null)
				System.setProperty("javax.net.ssl.keyStoreType", originalKeyType);
			else {
				Properties properties = System.getProperties();
				properties.remove("javax.net.ssl.keyStoreType");
				System.setProperties(properties);			
				}

			if (originalKeyPassword != null)
				System.setProperty("javax.net.ssl.keyStorePassword", originalKeyPassword);
			else {
				Properties properties = System.getProperties();
				properties.remove("javax.net.ssl.keyStorePassword");
				System.setProperties(properties);			
				}

		} catch (Exception e) {
			// A failure here leaves the remaining properties as the application set them.
			e.printStackTrace();
		}
	}

}
