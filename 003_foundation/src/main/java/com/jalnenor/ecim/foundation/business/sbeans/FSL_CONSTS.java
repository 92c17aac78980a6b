/*
 * Hands this class to ConfigMap.initConsts once, when the class is first initialized, so
 * configuration can reinitialize its constants.
 */
package com.jalnenor.ecim.foundation.business.sbeans;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.business.sbcommon.FCO_CONSTS;

/**
 * Constants used for configuring FSL
 */
public class FSL_CONSTS extends FCO_CONSTS {

  static {
    try {
      ConfigMap.get().initConsts(FSL_CONSTS.class);
    } catch (InitException pIEx) {
      // The InitException is only logged and not rethrown, so loading the class still succeeds
      // after a failed reinit.
      Dbg.get().println(2, FSL_CONSTS.class, null,
              "Reinit by properties failed.");
    }
  }
  
}
