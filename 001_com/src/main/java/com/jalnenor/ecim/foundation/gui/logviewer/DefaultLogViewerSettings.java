package com.jalnenor.ecim.foundation.gui.logviewer;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.ParametersSimpleMap;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.util.Map;

/**
 * Default LogViewer settings.
 * The default implementation reads the settings (LogViewer title and tabs) from a ParametersSimpleMap.
 *  
 *
 */
public class DefaultLogViewerSettings implements Constants, LogViewerSettings {
	
	/** LogViewer title. */
	private String title = null;
	
	/** LogViewer tabs: For each tab, the array contains tab name and tab type. */
	private String[][] tabs = null;
	
	/** Default configuration. */
	private Map defaultConfig = null;
	
	/**
	 * Creates the default log viewer settings.
	 */
	public DefaultLogViewerSettings() {
		
		// Load the default configuration.
		defaultConfig = new ParametersSimpleMap();
		
		// Set the title.
		title = StringTool.nullToEmpty(defaultConfig.get(PROP_TITLE)).trim();
		if (title.length() == 0) {
			title = "(No title defined for this LogViewer instance; use property '" + PROP_TITLE + "')";
		}
		
		// Set the number of tabs.
		int tabCount = 0;
		try {
			// A missing key makes toString() throw, so an absent tab count lands in the same error
			// path as a non-numeric one.
			tabCount = Integer.parseInt(defaultConfig.get(PROP_TABS).toString());
			// Thrown only to reach the shared catch, which logs it and rethrows it with the raw
			// configured value.
			if (tabCount < 1) throw new IllegalArgumentException("The number of tabs must be at least 1.");
		}
		catch (Exception ex) {
			String error = "Invalid tab count: '" + defaultConfig.get(PROP_TABS) + "'.";
			Dbg.get().println(2, this, null, error);
			Dbg.get().printException(this, null, ex);
			throw new IllegalArgumentException(error);
		}
		
		// Set tab names and types.
		tabs = new String[tabCount][2];
		for (int i=0; i<tabCount; i++) {
			// Tab keys are zero-based and suffixed with ".i"; e.g. with a count of 2 it reads
			// "logviewer.tab.name.0" and "logviewer.tab.name.1".
			String tabName = StringTool.nullToEmpty((String)defaultConfig.get(PROP_TAB_NAME + "." + i)).trim();
			String tabType = StringTool.nullToEmpty((String)defaultConfig.get(PROP_TAB_TYPE + "." + i)).trim();
			if (tabName.length() == 0) {
				String error = "Tab name '" + PROP_TAB_NAME + "." + i + "' must be non-empty.";
				Dbg.get().println(2, this, null, error);
				throw new IllegalArgumentException(error);
			}
			if (tabType.length() == 0) {
				String error = "Tab type '" + PROP_TAB_TYPE + "." + i + "' must be non-empty.";
				Dbg.get().println(2, this, null, error);
				throw new IllegalArgumentException(error);
			}
			// Only the prefix is checked, so "dev.<server name>" or "qa1" also pass; the remainder
			// is later used as the configuration type.
			if (!tabType.startsWith(WORKSTATION) && !tabType.startsWith(DEV) && !tabType.startsWith(QA) && !tabType.startsWith(PRODUCTION)) {
				String error = "Tab type must be prefixed with either '" + WORKSTATION + "', '" + DEV + "', '" + QA + "' or '" + PRODUCTION + "'.";
				Dbg.get().println(2, this, null, error);
				throw new IllegalArgumentException(error);
			}
			tabs[i][0] = tabName;
			tabs[i][1] = tabType;
		}
	}
	
	/**
	 * Gets the LogViewer title.
	 * @return						LogViewer title.
	 */
	public String getTitle() {
		return title;
	}
	
	/**
	 * Gets the tab names and types.
	 * For each tab, the array contains tab name and tab type.
	 * @return						String[i][0] = tab name  and String[i][1] = tab type.
	 */
	public String[][] getTabs() {
		return tabs;
	}

	/**
	 * Sets default properties.
	 * @param	cfg					Configuration.
	 * @param	type				Configuration type.
	 */
	public void setDefaultProperties(Configuration cfg, String type) {
		for (int i=0; i<configOptions.length; i++) {
			// Every option is overwritten, including those just loaded from file, and an undefined
			// option becomes the empty string.
			cfg.set(configOptions[i], getDefaultProperty(type, configOptions[i]));
		}
	}
	
	/**
	 * Gets the default value for the specified option.
	 * Falls back to the "all." prefixed option if no type specific value is defined.
	 * @param	type				Type.
	 * @param	option				Configuration option.
	 * @return						Default value.
	 */
	private String getDefaultProperty(String type, String option) {
		// A type-specific key such as "dev.x.cfg.line.start" wins over "all.cfg.line.start".
		String value = (String)defaultConfig.get(type + "." + option);
		if (value == null) {
			value = (String)defaultConfig.get("all" + "." + option);
		}
		return StringTool.nullToEmpty(value);
	}

	
}
