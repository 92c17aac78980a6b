/*
 * Writes a message to Dbg on the given channel, tagged with the user and executing user of the
 * request context when one is given. An exception from either ID getter only drops that ID and
 * does not stop the message.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.StringTool;

/**
 * Log is a helper class to log messages via {@link Dbg Dbg}, tagged with the
 * user of the request context.
 */

public class Log {

	public static final boolean ACTIVE = true;
	public static final int ERROR = 2;
	public static final int RUN = 8;
	public static final int WARNING = 3;
	public static final int INFO = 5;
	public static final int LOGGING = 11;

	public static final void println(int channel, Object origin, String msg) {
		println(channel, null, origin, msg);
	}

	public static final void println(int channel, RequestContext requestContext,
			Object origin, String msg) {
		String userID = "";
		String execUserID = "";
		String id = null;
		if (requestContext != null) {
			try {
				userID = StringTool.nullToEmpty(requestContext.getUserID());
			}
			catch (Exception e) {
				userID = "";
			}
			try {
				execUserID = StringTool.nullToEmpty(requestContext
						.getExecUserID());
			}
			catch (Exception e) {
				execUserID = "";
			}
		}
		// Builds the tag. User "u1" with exec user "e1" gives "u1|e1", "u1" alone gives "u1|u1",
		// and "e1" alone gives "e1"; with neither, id stays null.
		if (userID.length() > 0 || execUserID.length() > 0) {
			id = "";
			if (userID.length() > 0) {
				id += userID + "|";
			}
			if (execUserID.length() > 0) {
				id += execUserID;
			}
			else {
				id += userID;
			}
		}
		Dbg.get().println(channel, origin, StringTool.emptyToNull(id), msg);
	}
}
