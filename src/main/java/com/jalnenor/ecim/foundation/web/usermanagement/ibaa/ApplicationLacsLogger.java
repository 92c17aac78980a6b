package com.jalnenor.ecim.foundation.web.usermanagement.ibaa;

import com.jalnenor.bbs.lacs.internal.declaration.ILoggingComponent;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.Debugger;

/**
 * Logging component handed to LACS: its messages go to the debug channel
 * {@link IUM2IBAACompatibility#dbgLacs}, errors to {@link Debugger#ERROR} instead. Messages
 * below the set level (DEBUG &lt; INFO &lt; WARN &lt; ERROR) are dropped.
 */
public class ApplicationLacsLogger implements ILoggingComponent {

	/**
	 * The index is the rank compared in log, so the order must stay DEBUG, INFO, WARN, ERROR.
	 */
	private static final String[] LEVELS = { "DEBUG", "INFO", "WARN", "ERROR" };

	/**
	 * Starts at INFO, so DEBUG messages are dropped until setLogLevel lowers the level.
	 */
	private int cLevel = 1;

	public ApplicationLacsLogger() {
	}

	private static int levelOf(String pLevel) {
		for (int i = 0; i < LEVELS.length; i++) {
			if (LEVELS[i].equalsIgnoreCase(pLevel))
				return i;
		}
		// An unknown or null level name counts as INFO.
		return 1;
	}

	public void setLogLevel(String pLevel) {
		cLevel = levelOf(pLevel);
	}

	public void log(String pLevel, String pMessage) {
		int mLevel = levelOf(pLevel);
		if (mLevel < cLevel)
			return;
		// Only ERROR goes to the error channel; the others use dbgLacs.
		Dbg.get().println(mLevel >= 3 ? Debugger.ERROR : IUM2IBAACompatibility.dbgLacs, ApplicationLacsLogger.class, null, "LACS " + LEVELS[mLevel] + ": " + pMessage);
	}
}
