/*
 * Request bean for the support console pages: the constructor clears the translation subcomponent
 * and fixes the configuration scope and subscope to tecadm and common.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestBean_AttrContainer;

public class FdtSupportConsoleRequestBean extends FdtRequestBean_AttrContainer {
    
    private static final long serialVersionUID = 1L;

    public static final String CONFIG_SCOPE = "tecadm";
    public static final String CONFIG_SUBSCOPE = "common";
    
    public FdtSupportConsoleRequestBean() {
        cTranslationSubComponent = null;
        cConfigScope = CONFIG_SCOPE;
        cConfigSubscope = CONFIG_SUBSCOPE;
    }
    
}
