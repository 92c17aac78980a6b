/*
 * Static access layer for web-info components. Each method fetches the web-info session bean
 * through BeanLocatorUtility.get().getSBWebInfo() on every call and forwards its arguments.
 * Failures surface as BAWebInfoException, whose message names the operation and, where available,
 * the component name or object ID. Overloads that take a Locale localize their results with the
 * inherited localizeDC. The deprecated overloads without one return the bean's data as is, except
 * getComponent(Long), which uses Locale.US.
 */
package com.jalnenor.ecim.foundation.business.sbeanaccess;

import com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC;
import com.jalnenor.ecim.foundation.business.sbcommon.blu.BeanLocatorUtility;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Static web-access class for all typical WebInfo-actions on the server by online-requester
 */

public class BAWebInfo extends BeanAccess {

	/**
	 * Returns the bean's Boolean unchanged.
	 */
	public static Boolean isComponentAvailable(String pComponentName) throws BAWebInfoException {
		try {
			return BeanLocatorUtility.get().getSBWebInfo().isComponentAvailable(pComponentName);
		} catch (Exception e) {
			throw new BAWebInfoException("isComponentAvailable - could not get component " + pComponentName, e);
		}
	}

	@Deprecated
	public static WebInfoDC getComponent(Long pObjectId) throws BAWebInfoException {
		// Fixes the locale to Locale.US and reuses the localized overload, so any exception comes
		// from that method.
		return BAWebInfo.getComponent(pObjectId, Locale.US);
	}

	public static WebInfoDC getComponent(Long pObjectId, Locale pLoc) throws BAWebInfoException {
		try {
			// The localizeDC result is cast back to WebInfoDC. pLoc is passed on without a null
			// check, unlike in BANavigation.
			return (WebInfoDC) BAWebInfo.localizeDC(BeanLocatorUtility.get().getSBWebInfo().getComponent(pObjectId), pLoc);
		} catch (Exception e) {
			throw new BAWebInfoException("getComponent - could not get component with ObjectId: " + pObjectId, e);
		}
	}

	/**
	 * Returns the component found by name without localization.
	 */
	@Deprecated
	public static WebInfoDC getComponent(String pComponentName) throws BAWebInfoException {
		try {
			return BeanLocatorUtility.get().getSBWebInfo().getComponent(pComponentName);
		} catch (Exception e) {
			throw new BAWebInfoException("getComponent - could not get component: " + pComponentName, e);
		}
	}

	public static WebInfoDC getComponent(String pComponentName, Locale pLocale) throws BAWebInfoException {
		try {
			WebInfoDC webInfoDc = BeanLocatorUtility.get().getSBWebInfo().getComponent(pComponentName);
			// The return value of localizeDC is not used; the same webInfoDc reference is
			// returned.
			localizeDC(webInfoDc, pLocale);
			return webInfoDc;
		} catch (Exception e) {
			throw new BAWebInfoException("getComponent - could not get component: " + pComponentName, e);
		}
	}

	/**
	 * Passes false to getAllComponents, where getAllActiveComponents passes true; the list is not
	 * localized.
	 */
	@Deprecated
	public static ArrayList getAllComponents() throws BAWebInfoException {
		try {
			return BeanLocatorUtility.get().getSBWebInfo().getAllComponents(false);
		} catch (Exception e) {
			throw new BAWebInfoException("getAllComponents - could not get components", e);
		}
	}

	public static ArrayList getAllComponents(Locale pLocale) throws BAWebInfoException {
		try {
			// Returns the list produced by the generic localizeDC overload.
			return BeanAccess.localizeDC(BeanLocatorUtility.get().getSBWebInfo().getAllComponents(false), pLocale);
		} catch (Exception e) {
			throw new BAWebInfoException("getAllComponents - could not get components", e);
		}
	}

	/**
	 * Passes true to the bean and returns the list unlocalized.
	 */
	@Deprecated
	public static ArrayList getAllActiveComponents() throws BAWebInfoException {
		try {
			return BeanLocatorUtility.get().getSBWebInfo().getAllComponents(true);
		} catch (Exception e) {
			throw new BAWebInfoException("getAllActiveComponents - could not get components", e);
		}
	}

	/**
	 * Same bean call as the deprecated variant, but the list is localized before it is returned.
	 */
	public static ArrayList getAllActiveComponents(Locale pLocale) throws BAWebInfoException {
		try {
			return BeanAccess.localizeDC(BeanLocatorUtility.get().getSBWebInfo().getAllComponents(true), pLocale);
		} catch (Exception e) {
			throw new BAWebInfoException("getAllActiveComponents - could not get components", e);
		}
	}

	/**
	 * Returns the bean's list without localization.
	 */
	@Deprecated
	public static ArrayList getAllComponentTypes() throws BAWebInfoException {
		try {
			return BeanLocatorUtility.get().getSBWebInfo().getAllComponentTypes();
		} catch (Exception e) {
			throw new BAWebInfoException("getAllComponentTypes - could not get component types", e);
		}
	}

	public static ArrayList getAllComponentTypes(Locale pLocale) throws BAWebInfoException {
		try {
			// Localizes the component-type list with the generic overload.
			return BeanAccess.localizeDC(BeanLocatorUtility.get().getSBWebInfo().getAllComponentTypes(), pLocale);
		} catch (Exception e) {
			throw new BAWebInfoException("getAllComponentTypes - could not get component types", e);
		}
	}

	/**
	 * Hands the raw list to the bean in a single call; no locale is involved.
	 */
	public static void setWebInfoArray(ArrayList pWebInfoArray) throws BAWebInfoException {
		try {
			BeanLocatorUtility.get().getSBWebInfo().setWebInfoArray(pWebInfoArray);
		} catch (Exception e) {
			throw new BAWebInfoException("setWebInfo - could not set WebInfo", e);
		}
	}

	public static void setWebInfo(WebInfoDC pWebInfo) throws BAWebInfoException {
		try {
			// pWebInfo is forwarded without a null check.
			BeanLocatorUtility.get().getSBWebInfo().setWebInfo(pWebInfo);
		} catch (Exception e) {
			throw new BAWebInfoException("setWebInfo - could not set WebInfo", e);
		}
	}

	public static void deleteComponentByObjectID(Long pObjectID) throws BAWebInfoException {
		try {
			// Deletion is left entirely to the bean; nothing is returned.
			BeanLocatorUtility.get().getSBWebInfo().deleteComponentByObjectID(pObjectID);
		} catch (Exception e) {
			throw new BAWebInfoException("deleteComponentByObjectID - could not delete", e);
		}
	}
}
