package com.jalnenor.ecim.foundation.gui.logviewer;

import java.awt.Font;

/**
 * LogViewer constants.
 */
public interface Constants {

	/** LogViewer internal version. */
	public final static String INTERNAL_VERSION = "(LogViewer Engine Version " + "1.3.0" + ")";
	
	/** Configuration file name. */
	public final static String CONFIGURATION = "logviewer.cfg";

	/** Configuration key: Directories | URLs to be listed. */
	public final static String CFG_DIRECTORY_RESOURCE_URLS = "cfg.directory.resource.urls";
	
	/** Configuration key: Directory entry pattern. */
	public final static String CFG_DIRECTORY_ENTRY = "cfg.directory.entry";
	
	/** Configuration key: Resource URLs. */
	public final static String CFG_RESOURCE_URLS = "cfg.resource.urls";
	
	/** Configuration key: Line start pattern. */
	public final static String CFG_LINE_START = "cfg.line.start";
	
	/** Configuration key : Missing tag pattern. */
	public final static String CFG_MISSING_TAG = "cfg.line.missingTag";
	
	/** Configuration key : Standard line pattern. */
	public final static String CFG_STANDARD_LINE = "cfg.line.standard";
	
	/** Configuration key: Line pattern above ticket section. */
	public final static String CFG_TICKET_ABOVE_LINE = "cfg.line.ticket.above";
	
	/** Configuration key: Ticket start line pattern. */
	public final static String CFG_TICKET_START_LINE = "cfg.line.ticket.start";
	
	/** Configuration key: Line pattern in ticket section. */
	public final static String CFG_TICKET_PATTERN_LINE = "cfg.line.ticket.pattern";
	
	/** Configuration key: Ticket end line pattern. */
	public final static String CFG_TICKET_END_LINE = "cfg.line.ticket.end";
	
	/** Configuration key: Line pattern below ticket section. */
	public final static String CFG_TICKET_BELOW_LINE = "cfg.line.ticket.below";
	
	/** All configuration option keys. */
	public static String[] configOptions = new String[] {
		CFG_DIRECTORY_RESOURCE_URLS,
		CFG_DIRECTORY_ENTRY,
		CFG_RESOURCE_URLS,
		CFG_LINE_START,
		CFG_MISSING_TAG,
		CFG_STANDARD_LINE,
		CFG_TICKET_ABOVE_LINE,
		CFG_TICKET_START_LINE,
		CFG_TICKET_PATTERN_LINE,
		CFG_TICKET_END_LINE,
		CFG_TICKET_BELOW_LINE
	};
	
	/** Placeholder for a parameter in line patterns. */
	public final static String SEARCH_PATTERN = "$";
	
	/** SQL fragment marker. */
	public final static String SQL_FRAGMENT = "SQL";
	
	/** Text font. */
	public final static Font TEXT_FONT = new Font("Monospaced",Font.PLAIN, 12);
	
	/** Log font. */
	public final static Font LOG_FONT = new Font("Monospaced",Font.PLAIN,11);
	
	/** LogViewer execution mode: Workstation execution. */
	public final static String WORKSTATION = "ws";

	/** LogViewer configuration group: DEV. */
	public final static String DEV = "dev";
	
	/** LogViewer configuration group: QA. */
	public final static String QA = "qa";
	
	/** LogViewer configuration group: Production. */
	public final static String PRODUCTION = "prod";
	
	/** Log file scrolling step count. */
	public final static int STEP_COUNT = 1000;
	
	/** LogViewer properties: Title. */
	public final static String PROP_TITLE = "logviewer.title";
	
	/** LogViewer properties: Tabs. */
	public final static String PROP_TABS = "logviewer.tabs";

	/** LogViewer properties: Tabs. {0,...,n} are added to the key. */
	public final static String PROP_TAB_NAME = "logviewer.tab.name";
	
	/** LogViewer properties: Tabs. {0,...,n} are added to the key. */
	public final static String PROP_TAB_TYPE = "logviewer.tab.type";

	/** LogViewer launch command: Log file size limit (in MiB) exceeded - direct import not possible. */
	public final static int LOG_SIZE_LIMIT = 20;
	
	/** LogViewer launch command: Log file size factor (uncompressed to compressed) for gzip files. */
	public final static int GZIP_SIZE_FACTOR = 10;

	/** LogViewer edit buffer maximum size (in characters). */
	public final static int MAX_EDIT_BUFFER_SIZE = 200000;
	
}
