/*
 * Holds user-management state codes, query modes and a permission template prefix as non-final
 * public statics, so the static block can pass the class to ConfigMap.initConsts when it loads; if
 * that throws InitException, the defaults stay and a message is printed.
 */
package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.FB_CONSTS;
import com.jalnenor.ecim.foundation.basic.InitException;

/**
 * UM_CONSTS_N: constants of the UserManagement component, reinitialized by properties
 */
public class UM_CONSTS_N extends FB_CONSTS {

  /**
   * The internal state codes reuse values 1 and 2, the same as STATEACTIVE and STATEINACTIVE
   * below.
   */
  public static Long INTERNALSTATEINACTIVE = new Long( 2 );
  public static Long INTERNALSTATEACTIVE = new Long( 1 );

  public static Long STATEAUTOCREATE = new Long( 9 );
  public static Long STATEPREPARED = new Long( 5 );
  public static Long STATEINACTIVE = new Long( 2 );
  public static Long STATEACTIVE = new Long( 1 );
	public static Long STATEINDELETED = new Long( 0 );

	/**
	 * query modes
	 */
	public static int QUERY_MODE_RESULT_ONLY = 0;
	public static int QUERY_MODE_RESULT_COUNT = 1;

	public static int QUERY_MODE_COUNT_ONLY = 2;

	public static String USER_PERMISSION_TEMPLATEPREFIX = "$PERM_";
	

	static {
		try {
      // On failure, each field keeps its initializer value.
      ConfigMap.get().initConsts(UM_CONSTS_N.class);
    } catch (InitException pIEx) {
      Dbg.get().println(2, UM_CONSTS_N.class,null,"Reinit by properties failed.");
    } // initConsts(c)
	}


}; // UM_CONSTS_N
