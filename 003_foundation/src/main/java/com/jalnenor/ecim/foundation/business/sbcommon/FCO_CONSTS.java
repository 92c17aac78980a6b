/*
 * Holds public, non-final static ids for the display text types and text lists, plus an i18n
 * suffix and a segment number, on top of the base constant class. Because none of the fields is
 * final, a static initializer hands the class to the configuration map so values can be replaced
 * from configuration. If that fails, the compiled-in defaults stay and a debug line is written.
 */
package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.FB_CONSTS;
import com.jalnenor.ecim.foundation.basic.InitException;

public class FCO_CONSTS extends FB_CONSTS {
    // DisplayText types
    public static Long DISPTEXT_SALUTATION = Long.valueOf(1);
    public static Long DISPTEXT_SEGMENT = Long.valueOf(2);
    public static Long DISPTEXT_MEMBERSHIP = Long.valueOf(3);
    public static Long DISPTEXT_COUNTRY = Long.valueOf(4);

    public static Long DISPTEXT_LANGUAGE = Long.valueOf(5);
    public static Long DISPTEXT_POSITION = Long.valueOf(6);
    public static Long DISPTEXT_TIMEZONE = Long.valueOf(7);
    public static Long DISPTEXT_REGIONALOPERATION = Long.valueOf(8);
    public static Long DISPTEXT_CURRENCY = Long.valueOf(11);

    /**
     * Text lists:
     * 9000 yes/no list
     * 9001 yes-only list
     * 9002 trigger interval
     * 9003 action
     */
    public static Long DISPTEXT_YES_NO = Long.valueOf(9000);
    public static Long DISPTEXT_YES_ONLY = Long.valueOf(9001);
    public static Long DISPTEXT_WEBM_INTERVALL = Long.valueOf(9002);
    public static Long DISPTEXT_WEBM_ACTION = Long.valueOf(9003);

    public static Long DISPTEXT_SURVEY_CLASSIFICATION = Long.valueOf(9551);
    // Suffix appended to an i18n value to mark the document page of a translation
    public static String I18N_TRANSL_DOC_PAGE = "_TT";
    public static int DISPTEXT_SEGMENT_GLOBAL = 1;

    // Constants may be overridden from the configuration
    static {
        // The block runs once when the class is loaded. It comes after every field initializer, so
        // configured values are applied over the defaults and not overwritten by them.
        try {
            ConfigMap.get().initConsts(FCO_CONSTS.class);
        } catch (InitException pIEx) {
            // The InitException is caught and only logged at level 2, so a configuration failure
            // does not stop class loading.
            Dbg.get().println(2, FCO_CONSTS.class, null, "Reinit by properties failed.");
        }
    }
}
