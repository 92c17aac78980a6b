package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.NestingException;

/**
 * Failure of a {@link UMUserActionReminderTask} run (configuration, mail or last-date handling).
 */
public class UMUserActionReminderTaskException extends NestingException {
	private static final long serialVersionUID = 1L;

	public UMUserActionReminderTaskException(String pTitle) {
		// No nested cause.
		super(pTitle, null);
	}

	public UMUserActionReminderTaskException(String pTitle, Throwable pInternalException) {
		super(pTitle, pInternalException);
	}
}
