package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.FB_CONSTS;
import com.jalnenor.ecim.foundation.basic.InitException;

/**
 * Constants of the business common layer, e.g. the display text type ids.
 * The defaults can be redefined by configuration (ConfigMap).
 */
public class FCO_CONSTS
  extends FB_CONSTS

{

// display text type ids
public static Long DISPTEXT_SALUTATION = 1L;
public static Long DISPTEXT_SEGMENT = 2L;
public static Long DISPTEXT_MEMBERSHIP = 3L;
public static Long DISPTEXT_COUNTRY = 4L;
public static Long DISPTEXT_LANGUAGE = 5L;
public static Long DISPTEXT_POSITION = 6L;
public static Long DISPTEXT_TIMEZONE = 7L;
public static Long DISPTEXT_REGIONALOPERATION = 8L;
 /**
  * Type ids 9 and 10 have no constant here; they are used as literals in DisplayTextTransformer.
  */
 public static Long DISPTEXT_CURRENCY = 11L;
public static String I18N_TRANSL_DOC_PAGE = "_TT";

 public static int DISPTEXT_SEGMENT_GLOBAL = 1;

  // redefine the defaults above from the configuration
  static
  {
    // Runs once at class load; the field defaults above stay in effect when reinitialisation from
    // properties fails, and the failure is only logged on channel 2.
    try {ConfigMap.get().initConsts(FCO_CONSTS.class);}
    catch(InitException pIEx) {Dbg.get().println(2,FCO_CONSTS.class,null,
                                                    "Reinit by properties failed.");}
  }
}
