/*
 * Sets up Log4j when the web application starts, from an XML file at /WEB-INF/log4j.cfg in the
 * deployed application. Nothing is done on shutdown.
 */
package com.jalnenor.ecim.foundation.web.servlet.listener;

import java.io.File;
import java.util.Properties;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Lifecycle listener for managing the Log4j configuration.
 */
public class BasicLog4jListener implements ServletContextListener {

    public void contextInitialized(ServletContextEvent sc) {
        try {
        	Properties p = System.getProperties();
        	// Drops any JVM-wide choice of Commons Logging implementation before Log4j is
        	// configured.
        	p.remove("org.apache.commons.logging.Log");
        	System.setProperties(p);

            File log4jFile = new File(sc.getServletContext().getRealPath("/WEB-INF/log4j.cfg"));
        	// DOMConfigurator parses XML, so the file must hold Log4j XML configuration whatever
        	// its extension.
        	DOMConfigurator.configure(log4jFile.toURL());

            Logger l = Logger.getLogger(BasicLog4jListener.class);
            l.info("contextInitialized: Log4configuration initialized according to the settings in '" + log4jFile.getAbsolutePath() + "'.");

        } catch (Throwable e){
        	// Every failure, Errors included, is printed and swallowed, so startup goes on with
        	// Log4j unconfigured.
        	e.printStackTrace(System.err);
        }
    }

    public void contextDestroyed(ServletContextEvent sc) {
    }

}
