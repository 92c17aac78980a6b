/*
 * Request bean for the support console that fixes its configuration scope to tecadm/common and
 * leaves the translation subcomponent null.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestBean_AttrContainer;

// ----------------
//  CLASS
// ----------------

public class FdtSupportConsoleRequestBean extends FdtRequestBean_AttrContainer {

    // ----------------
    //  Members
    // ----------------

    private static final long serialVersionUID = 1L;
    public static final String TRANSLATION_SUBCOMPONENT = null;
    public static final String CONFIG_SCOPE = "tecadm";
    public static final String CONFIG_SUBSCOPE = "common";

    // ----------------
    //  Methods
    // ----------------

    public FdtSupportConsoleRequestBean() {
        super();
        // These are set after super(), so they replace whatever the parent constructor assigned to
        // the inherited fields.
        cTranslationSubComponent = TRANSLATION_SUBCOMPONENT;
        cConfigScope = CONFIG_SCOPE;
        cConfigSubscope = CONFIG_SUBSCOPE;
    }
}
