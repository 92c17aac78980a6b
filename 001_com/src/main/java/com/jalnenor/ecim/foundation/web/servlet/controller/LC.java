package com.jalnenor.ecim.foundation.web.servlet.controller;

import com.jalnenor.ecim.foundation.basic.Dbg;

/**
 * <p>
 * This class represents a logger class for a controller framework log.
 * </p>
 */
public class LC extends Log {
	
	// Creating the loggers
	private static final int dbg0 = Dbg.get().getChannelByName("FCFB_DBG0", "FCFB_DBG0", "fcf.sl.dbg0");
	/**
	 * Each channel is resolved once, when the class loads, using the three names given to
	 * getChannelByName.
	 */
	private static final int dbg1 = Dbg.get().getChannelByName("FCFB_DBG1", "FCFB_DBG1", "fcf.sl.dbg1");
	private static final int dbg2 = Dbg.get().getChannelByName("FCFB_DBG2", "FCFB_DBG2", "fcf.sl.dbg2");

	/**
	 * <p>
	 * Print level 0 debug information.
	 * <p>
	 * 
	 * @param origin
	 *            contains the origin of the log message
	 * @param message
	 *            contains the message to be logged.
	 */
	public static final void dbg0(Object origin, String message) {
		// The shorter overloads pass a null request context.
		LC.dbg0(null, origin, message);
	}

	/**
	 * <p>
	 * Print level 0 debug information.
	 * <p>
	 * 
	 * @param requestContext
	 *            contains the current request context.
	 * @param origin
	 *            contains the origin of the log message.
	 * @param message
	 *            contains the message to be logged.
	 */
	public static final void dbg0(RequestContext requestContext, Object origin, String message) {
		println(dbg0, requestContext, origin, message);
	}

	/**
	 * <p>
	 * Print level 1 debug information.
	 * <p>
	 * 
	 * @param origin
	 *            contains the origin of the log message.
	 * @param message
	 *            contains the message to be logged.
	 */
	public static final void dbg1(Object origin, String message) {
		LC.dbg1(null, origin, message);
	}

	/**
	 * <p>
	 * Print level 1 debug information.
	 * <p>
	 * 
	 * @param requestContext
	 *            contains the current request context.
	 * @param origin
	 *            contains the origin of the log message.
	 * @param message
	 *            contains the message to be logged.
	 */
	public static final void dbg1(RequestContext requestContext, Object origin, String message) {
		println(dbg1, requestContext, origin, message);
	}

	/**
	 * <p>
	 * Print level 2 debug information.
	 * <p>
	 * 
	 * @param origin
	 *            contains the origin of the log message.
	 * @param message
	 *            contains the message to be logged.
	 */
	public static final void dbg2(Object origin, String message) {
		LC.dbg2(null, origin, message);
	}

	/**
	 * <p>
	 * Print level 2 debug information.
	 * <p>
	 * 
	 * @param requestContext
	 *            contains the current request context.
	 * @param origin
	 *            contains the origin of the log message
	 * @param message
	 *            contains the message to be logged.
	 */
	public static final void dbg2(RequestContext requestContext, Object origin, String message) {
		println(dbg2, requestContext, origin, message);
	}

	/**
	 * Callers can check this before building costly level 2 messages.
	 */
	public static final boolean isDbg2Active () {
		return Dbg.get().isLogicalChannelActive(dbg2);
	}
}
