/*
 * Subclass of FCO_CONSTS whose static initializer runs once when the class is loaded and has
 * ConfigMap re-initialize this class's constants from configuration properties.
 */
package com.jalnenor.ecim.foundation.business.sbeanaccess;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.business.sbcommon.FCO_CONSTS;

public class FPL_CONSTS extends FCO_CONSTS {
    


    // Reinitializing the property class using the keys concerning this class.
    static {
        try {
            ConfigMap.get().initConsts(FPL_CONSTS.class);
        }
        catch(InitException pIEx) {
            // A failed reinit is only logged, so loading the class still succeeds.
            Dbg.get().println(
                2,
                FPL_CONSTS.class,
                null,
                "Reinit by properties failed.");
        }
    } // static block


}
