/*
 * Exception thrown by the BATranslations wrappers when a call to the translations bean fails. Its
 * constants are message keys naming the kind of failure. Every shorter constructor delegates to
 * the four-argument one, which passes no message parameters to BeanAccessException.
 */
package com.jalnenor.ecim.foundation.business.sbeanaccess;

import com.jalnenor.ecim.foundation.basic.StringTool;

public class BATranslationsException extends BeanAccessException {

    private static final long serialVersionUID = 9109341578421222229L;

    public static final String GET_ALL_DISPLAYTEXT =
        "fdt.exception.beanaccess.translations.GetAllDisplayText";

    public static final String GET_JSP_PAGE_TAGS =
        "fdt.exception.beanaccess.translations.GetJSPPageTags";

    /**
     * Message key used by most BATranslations wrappers, including export, import, distribution and
     * tag lookups; getBckFilesTSList passes no key at all.
     */
    public static final String GET_TAGS_UNSPECIFIED =
        "fdt.exception.beanaccess.translations.UnspecifiedTagsError";

    
    public BATranslationsException(String pTitle, Throwable pInternalException) {
        this(pTitle,pInternalException,null,null);
    }
    
    /**
     * Only this constructor passes the title through StringTool.nullToEmpty; the others hand it on
     * unchanged.
     */
    public BATranslationsException(String pTitle, String pMessageKey) {
        this(StringTool.nullToEmpty(pTitle),null,pMessageKey,null);
    }
    
    public BATranslationsException(String pTitle) {
        this(pTitle,null,null,null);
    }

    public BATranslationsException(String pTitle, Throwable pInternalException, String pMessageKey) {
        this(pTitle,pInternalException,pMessageKey,null);
    }
    
    public BATranslationsException(
        String pTitle, 
        Throwable pInternalException, 
        String pMessageKey, 
        String pUser)
    {
        super(pTitle,pInternalException,pMessageKey,pUser,null);
    }

}
