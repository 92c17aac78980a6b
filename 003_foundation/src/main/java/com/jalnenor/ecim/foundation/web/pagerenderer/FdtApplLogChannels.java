/*
 * Looks up three debug channel numbers through Dbg once, at class initialisation, so application
 * code can log against them.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.Dbg;

public class FdtApplLogChannels {

	private static final String APPL_DYNCHANNEL_DEBUG_PROP = "appl.dbg";
	private static final String APPL_DYNCHANNEL_DEBUG_NAME = "APPL_DBG";

	/**
	 * Appending the int gives the names APPL_DBG0 to APPL_DBG2 and the property keys appl.dbg0 to
	 * appl.dbg2; the name is passed twice.
	 */
	public static final int APPL_DBG0 = Dbg.get().getChannelByName(APPL_DYNCHANNEL_DEBUG_NAME + 0, APPL_DYNCHANNEL_DEBUG_NAME + 0, APPL_DYNCHANNEL_DEBUG_PROP
			+ 0);
	public static final int APPL_DBG1 = Dbg.get().getChannelByName(APPL_DYNCHANNEL_DEBUG_NAME + 1, APPL_DYNCHANNEL_DEBUG_NAME + 1, APPL_DYNCHANNEL_DEBUG_PROP
			+ 1);
	public static final int APPL_DBG2 = Dbg.get().getChannelByName(APPL_DYNCHANNEL_DEBUG_NAME + 2, APPL_DYNCHANNEL_DEBUG_NAME + 2, APPL_DYNCHANNEL_DEBUG_PROP
			+ 2);

}
