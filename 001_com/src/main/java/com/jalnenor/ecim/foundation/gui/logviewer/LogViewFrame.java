package com.jalnenor.ecim.foundation.gui.logviewer;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

/**
 * Accepts multiple resources from which log file contents
 * shall be displayed. Defines the output.
 */

public class LogViewFrame extends JFrame implements Constants {

     private static final long serialVersionUID = 1L;
	  
	  /**
	   * Builds the view of the tool.
	   */

     public LogViewFrame (LogViewer viewer) {
		// The frame title is the configured title followed by a fixed engine version.
		super(viewer.getSettings().getTitle()+" (LogViewer Engine Version 1.3.0)");
		
		// -- Layout settings
		
	    getContentPane().setLayout(new BorderLayout());
		// Closing this frame exits the whole JVM.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		// -- Tabbed pane
		
		JTabbedPane tabs=new JTabbedPane();
		getContentPane().add(tabs,"Center");
		
		// -- Add all the tabs as available from the call
		
		String configurations[][]=viewer.getSettings().getTabs();
		// Each row of the settings array is read as {tab title, resource}; only the first two
		// entries are used.
		for (int i=0;i<configurations.length;i++) {
			  
			  // -- Create a view
			  
			  tabs.addTab(configurations[i][0],new LogView(viewer,configurations[i][1]));	  
		}
		
		// -- Size to the content
		     
	    pack();
	}
}
