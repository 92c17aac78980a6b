package com.jalnenor.ecim.foundation.web.usermanagement.sbcommon;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.FB_CONSTS;
import com.jalnenor.ecim.foundation.basic.InitException;

/**
 * Constants holder, values may be redefined via ConfigMap.
 */
public class FUM_CONSTS extends FB_CONSTS {

	public static long INTERNALSTATEINACTIVE=2;
	public static long INTERNALSTATEACTIVE=1;
	public static long STATEINACTIVE=2;
	public static long STATEACTIVE=1;

	/** return only the result set */
	public static int QUERY_MODE_RESULT_ONLY = 0;
	/** return both the result set and count of all elements */
	public static int QUERY_MODE_RESULT_COUNT = 1;
	/** return only the count of all elements */
	public static int QUERY_MODE_COUNT_ONLY = 2;		

	// reinitialize the constants from the configuration
	static {
		// Values set above are defaults; configuration may overwrite these public non-final fields
		// during class initialization.
		try {
			ConfigMap.get().initConsts(FUM_CONSTS.class);
		} catch (InitException pIEx) {
			// A failed reinit is only logged, and the defaults stay in effect.
			Dbg.get().println(2,FUM_CONSTS.class,null,"Reinit by properties failed.");
		}
	}
}
