package com.jalnenor.ecim.foundation.business.sbeanaccess;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BasicResultObject;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.dbx.ResultObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shared base of the static bean-access facades. The localizeDC overloads let subclasses localize
 * whatever the beans return without knowing the concrete carrier type.
 */
public abstract class BeanAccess {

    /**
     * Calls localize on DC object's of the specified
     * ArrayList.
     * 
     * @param pList
     *            ArrayList
     * 
     * @param pLocale
     *            Locale
     * 
     * @return ArrayList
     * 
     */
    public static ArrayList localizeDC(ArrayList pList, Locale pLocale) throws InitException {
        // Overload choice is made at compile time from the static type, so an ArrayList argument
        // always lands here, even when it is typed as Object elsewhere.
        return BasicDataCarrier.localizeDC(pList, pLocale);
    }

    /**
     * Calls localize on the specified
     * DC object.
     * 
     * @param pDC
     *            BasicDataCarrier
     * 
     * @param pLocale
     *            Locale
     * 
     * @return Localized BasicDataCarrier
     * 
     */
    public static BasicDataCarrier localizeDC(BasicDataCarrier pDC, Locale pLocale)
            throws InitException {
        return BasicDataCarrier.localizeDC(pDC, pLocale);
    }

    /**
     * Calls localize on Result object's of the specified
     * ResultObject.
     * 
     * @param pRes
     *            ResultObject
     * 
     * @param pLocale
     *            Locale
     * 
     * @return Localized ResultObject
     * 
     */
    public static ResultObject localizeDC(ResultObject pRes, Locale pLocale) throws InitException {
        // Result objects are delegated to BasicResultObject.localize, not to BasicDataCarrier, for
        // both result overloads.
        return BasicResultObject.localize(pRes, pLocale);
    }
    
    /**
     * Calls localize on Result object's of the specified
     * BasicResultObject.
     * 
     * @param pRes
     *            BasicResultObject
     * 
     * @param pLocale
     *            Locale
     * 
     * @return Localized BasicResultObject
     * 
     */
    public static BasicResultObject localizeDC(BasicResultObject pRes, Locale pLocale) throws InitException {
        return BasicResultObject.localize(pRes, pLocale);
    }
    
}
