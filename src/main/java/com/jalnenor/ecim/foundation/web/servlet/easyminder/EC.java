/*
 * Sends EasyMinder debug messages to three log channels, each looked up by name from Dbg once when
 * the class loads. dbg0, dbg1 and dbg2 all go through println, which passes no extra argument to
 * Dbg.
 */
package com.jalnenor.ecim.foundation.web.servlet.easyminder;

import com.jalnenor.ecim.foundation.basic.Dbg;

/**
 * <p>
 * The log channels of EasyMinder.
 * </p>
 */
public class EC {

	private static final int dbg0 = Dbg.get().getChannelByName("EMB_DBG0", "EMB_DBG0", "em.sl.dbg0");
	private static final int dbg1 = Dbg.get().getChannelByName("EMB_DBG1", "EMB_DBG1", "em.sl.dbg1");
	private static final int dbg2 = Dbg.get().getChannelByName("EMB_DBG2", "EMB_DBG2", "em.sl.dbg2");

	public static final void dbg0(Object origin, String message) {
		println(dbg0, origin, message);
	}

	public static final void dbg1(Object origin, String message) {
		println(dbg1, origin, message);
	}

	public static final void dbg2(Object origin, String message) {
		println(dbg2, origin, message);
	}

	/**
	 * Takes any channel number, not just the three above; the key generator passes
	 * Debugger.WARNING here.
	 */
	public static final void println(int channel, Object origin, String message) {
		Dbg.get().println(channel, origin, null, message);
	}
}
