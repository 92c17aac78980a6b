package com.jalnenor.ecim.foundation.gui.logviewer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * LogViewer configuration.
 * 
 */
public class Configuration implements Constants {

	/** Configuration properties. */
	private Properties cfg = null;
	
	/** Configuration type (either workstation or server type, e.g. "dev.<server name>"). */
	private String type = null;

	/**
	 * Creates the configuration.
	 * @param	theType				Type of configuration
	 * 								(either workstation or server type, e.g. "dev.<server name>").
	 */
	public Configuration(String theType) {
		type = theType;
	}

	/**
	 * Gets the specified configuration property.
	 * @param	key					Property key.
	 * @return						Property value or empty string, if property wasn't defined.
	 */
	public String get(String key) {
		// cfg stays null until load() has run once, so get() and set() need a prior load() call.
		String result = cfg.getProperty(key);
		if (result == null) result = "";
		return result;
	}
	
	/**
	 * Sets the specified configuration property.
	 * @param	key					Property key.
	 * @param	value				Property value.
	 */
	public void set(String key, String value) {
		cfg.setProperty(key, value);
	}

	/**
	 * Loads the configuration from the configuration file.
	 * @param	theType				Configuration type.
	 */
	public void load(String theType) {
		load(theType, null);
	}

	/**
	 * Loads the configuration from the configuration file.
	 * @param	theType				Configuration type.
	 * @param	view				LogView for diagnostic messages (optional).
	 * @return						Returns <code>true</code> if loading was successful.
	 */
	public boolean load(String theType, LogView view) {
		try {
			// The file name is "<type>-logviewer.cfg", resolved against the working directory;
			// e.g. type "ws" gives "ws-logviewer.cfg".
			File cfgFile = new File(theType + "-" + CONFIGURATION);
			if (view != null) view.message("Trying to load the configuration from '" + cfgFile.getAbsolutePath() + "'.");
			FileInputStream fis = new FileInputStream(cfgFile);
			// Properties are merged into an existing set, so keys loaded earlier survive unless
			// the file redefines them.
			if (cfg == null) cfg = new Properties();
			cfg.load(fis);
			fis.close();
			if (view != null) view.message("Done.");
			return true;
		}
		catch (Exception e) {
			if (view != null) {
				if (e instanceof FileNotFoundException) {
					view.message("Configuration file not found.");
				}
				else {
					view.message("Failed to load the configuration.", e);
				}
			}
			// Any failure discards everything loaded so far, and the caller gets an empty
			// configuration rather than a null one.
			cfg = new Properties();
		}
		return false;
	}

	/**
	 * Saves the configuration to the configuration file.
	 * @param	view				LogView for reporting diagnostic messages (may be <code>null</code>).
	 */
	public void save(LogView view) {
		try {
			// Saving uses the type given to the constructor, not the type last passed to load(),
			// so the two may name different files.
			File cfgFile = new File(type + "-" + CONFIGURATION);
			if (view != null) view.message("Trying to save the configuration to '" + cfgFile.getAbsolutePath() + "'.");
			FileOutputStream fos = new FileOutputStream(cfgFile);
			// Properties.store rewrites the whole file, with a timestamp line after the header
			// comment.
			cfg.store(fos, "LogViewer Configuration");
			fos.close();
			if (view != null) view.message("Done.");
		}
		catch (Exception e) {
			if (view != null) view.message("Failed to save the configuration.", e);
		}
	}
	
}
