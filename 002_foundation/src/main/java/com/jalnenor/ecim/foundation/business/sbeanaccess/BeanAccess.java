package com.jalnenor.ecim.foundation.business.sbeanaccess;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BasicResultObject;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.dbx.ResultObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shared localize helpers for the BA* facades. Each overload only delegates, so its null and
 * in-place behaviour is whatever the delegate does.
 */
public abstract class BeanAccess {

	/**
	 * Localize the DCs of pList according to given pLocale,
	 * delegating to BasicDataCarrier.localizeDC.
	 *      
	 * @param pList 
	 * @param pLocale
	 * @return the localized list
	 * @throws InitException 
	 */
	public static <T extends BasicDataCarrier> ArrayList<T> localizeDC(ArrayList<T> pList, Locale pLocale) throws InitException {
		// Which overload is called depends on the static type of the argument. An ArrayList with
		// no type argument still binds here.
		return BasicDataCarrier.localizeDC(pList, pLocale);
	}

	/**
	 * Apply pLocale on pDC, delegating to BasicDataCarrier.localizeDC.
	 * 
	 * @param pDC
	 * @param pLocale
	 * @return the localized DC
	 * @throws InitException
	 */
	public static BasicDataCarrier localizeDC(BasicDataCarrier pDC, Locale pLocale) throws InitException {
		return BasicDataCarrier.localizeDC(pDC, pLocale);
	}

	/**
	 * Apply pLocale to the DCs of pRes, delegating to BasicResultObject.localize.
	 * 
	 * @param <T>
	 * @param pRes
	 * @param pLocale
	 * @return the localized result
	 * @throws InitException
	 */
	public static <T extends BasicDataCarrier> ResultObject<T> localizeDC(ResultObject<T> pRes, Locale pLocale) throws InitException {
		// ResultObject is accepted separately from BasicResultObject so the caller keeps the
		// narrower return type.
		return BasicResultObject.localize(pRes, pLocale);
	}
	/**
	 * Apply pLocale to the DCs of pRes, delegating to BasicResultObject.localize.
	 * 
	 * @param <T>
	 * @param pRes
	 * @param pLocale
	 * @return the localized result
	 * @throws InitException
	 */
	public static <T extends BasicDataCarrier> BasicResultObject<T> localizeDC(BasicResultObject<T> pRes, Locale pLocale) throws InitException {
		// Delegates to the same BasicResultObject.localize as the ResultObject overload.
		return BasicResultObject.localize(pRes, pLocale);
	}
}
