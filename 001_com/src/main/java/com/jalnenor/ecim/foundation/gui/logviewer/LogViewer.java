package com.jalnenor.ecim.foundation.gui.logviewer;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * Main method class to launch the viewer.
 */

public class LogViewer implements Constants {
	  
	  /**
	   * Static, so every viewer instance in the JVM shares configurations for the same mandant.
	   * The HashMap is not synchronized.
	   */
	  private static HashMap cfgs=new HashMap();
	 
	  private LogViewerSettings settings=null;
	  private LogViewFrame frame=null;
	  
	  /**
       * Default constructor using the default settings.
       */
      
      public LogViewer () {
     	  this(new DefaultLogViewerSettings());
      }
 	  
 	  /**
 	   * Constructor using the given settings.
 	   */
 	  
 	  public LogViewer (LogViewerSettings settings) {
 	     	  
 	     // -- Save the settings

 	     this.settings=settings;
	    	  
 	     // -- Create the dialog instance
	     
	     frame=new LogViewFrame(this);
		  	    
	     // -- Some view alignments

	     Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
		 // Fills the screen width but leaves 50 pixels of height free, overriding the size from
		 // pack().
		 d.height-=50;
	     frame.setSize(d);
	     frame.setLocation(0,0);
	 
	     // -- Display the tool

	     frame.setVisible(true);
 	}
 	  
	  /**
	   * Returns the cached configuration for the given type, loading it
	   * or setting up defaults when it is not cached yet.
	   */

	  public Configuration getConfiguration (String mandant) {

	        // -- Check if the configuration is already there
		    
	        Configuration cfg=(Configuration)cfgs.get(mandant);
	        // The first request loads the configuration, or fills in defaults from the settings if
	        // loading fails. After that the cached object is returned even if it is later changed.
	        if (cfg==null) {
		          
	              // -- Create a new Configuration
		          
		          cfg=new Configuration(mandant);
		          
		          // -- Check if the configuration exists
		          
		          if (!cfg.load(mandant,null)) {
		        	  
		        	  	// -- Set defaults
		        	  
		        		settings.setDefaultProperties(cfg,mandant);
		          }
		          
		          cfgs.put(mandant,cfg);
	        }
	        
	        // -- Return the configuration
	        
	        return(cfg);
	  }

	  /**
	   * Retrieves the instance of the current settings.
	   */

	  public LogViewerSettings getSettings () {

	        return(settings);
	  }
	  
	  /**
	   * Returns the main frame or window of the viewer.
	   */
	  
	  public JFrame getFrame () {
		  
		    return(frame);
	  }
	  
	  /**
	   * Launch the application. 
	   */
	  
      public static void main (String args[]) {
    	  
    	  	// -- Setup the default settings
    	  
       		LogViewerSettings settings=new DefaultLogViewerSettings();
    	  
    	  	// -- Print the title
    	  
    	  	System.out.println(settings.getTitle());
    	  
       		// -- Welcome message
       		
       		System.out.print("Starting the viewer... ");
       		// Flushes so the progress text appears before the slow frame setup, since print does
       		// not end with a newline.
       		System.out.flush();
       		
       		// -- Use the system look and feel
       		
       		try {
    	   	
       				// If the system look and feel fails, the exception is ignored and the default
       				// look and feel is used.
       				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
       		}
       		catch (Exception e) {}
 	    	
       		// -- Start the application frame
 	    	
       		new LogViewer(settings);
       		// This prints once the frame is visible; the program keeps running through the Swing
       		// event thread.
       		System.out.println("done.");
      }
}
