package com.jalnenor.ecim.foundation.business.sbeans.tas.ianus;

import com.jalnenor.ecim.foundation.basic.Dbg;

/**
 * Debug logging helpers for the IANUS form content tasks.
 */
public class ILog
{
    /**
     * The debugging channels for the IANUS form content tasks
     */
    public static final int sdbg0    = Dbg.get().getChannelByName("IANUSB_DBG0","IANUSB_DBG0","ianus.sl.dbg0");
    /**
     * Channel numbers are resolved once, when the class is loaded.
     */
    public static final int sdbg1    = Dbg.get().getChannelByName("IANUSB_DBG1","IANUSB_DBG1","ianus.sl.dbg1");
    public static final int sdbg2    = Dbg.get().getChannelByName("IANUSB_DBG2","IANUSB_DBG2","ianus.sl.dbg2");

    /**
     * IANUSTask logs task steps on channel 1 and per-item detail on channel 2.
     */
    public static final void logDbg2 (Object pCaller, String msg) { Dbg.get().println (sdbg2, pCaller, null, msg); }
	public static final void logDbg1 (Object pCaller, String msg) { Dbg.get().println (sdbg1, pCaller, null, msg); }
	public static final void logDbg0 (Object pCaller, String msg) { Dbg.get().println (sdbg0, pCaller, null, msg); }
}
