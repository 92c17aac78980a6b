package com.jalnenor.ecim.foundation.gui.logviewer;

/**
 * Interface for setting up the viewer.
 */

public interface LogViewerSettings {
	
		/**
		 * Retrieves the title of the viewer.
		 */
		
		public String getTitle ();
	  
		/**
		 * Retrieves the names and resources of the tabs.
		 */
	  
		public String[][] getTabs ();
	  
		/**
		 * Sets up the default properties of the given configuration.
		 */
	  
		public void setDefaultProperties (Configuration cfg,String id);
}
