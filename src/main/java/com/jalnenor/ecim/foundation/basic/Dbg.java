package com.jalnenor.ecim.foundation.basic;

import java.util.Properties;

/**
 * Static access to the application's {@link Debugger}, e.g.
 * <code>Dbg.get().println(Debugger.INFO, this, null, "message")</code>.
 */
public final class Dbg {

    private Dbg() {
    }

    /**
     * The debugger, created with its default settings on first use.
     */
    public static Debugger get() {
        // Creates the debugger on the first call.
        return Debug.get();
    }

    /**
     * Does the debugger exist already?
     */
    public static boolean isInstanciated() {
        return Debug.isCreated();
    }

    /**
     * Configures the debugger (ConfigMap hands over its <code>DBG.config</code> sub config), see {@link Debug}.
     */
    public static void setCfg(Properties pCfg) {
        // Applies the settings at once, replacing the physical channels and reapplying every
        // logical channel's settings.
        Debug.get().setCfg(pCfg);
    }
}
