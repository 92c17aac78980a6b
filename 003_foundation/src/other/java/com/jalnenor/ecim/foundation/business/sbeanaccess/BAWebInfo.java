package com.jalnenor.ecim.foundation.business.sbeanaccess;

import com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC;
import com.jalnenor.ecim.foundation.business.sbcommon.blu.BeanLocatorUtility;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Static facade over the WebInfo session bean. Overloads that take a Locale localize the returned
 * data carriers, and the others return them unlocalized.
 */
public class BAWebInfo extends BeanAccess {
    /**
     * just call the WebInfo bean's isComponentAvailable(pComponentName)
     *
     * @param pComponentName
     * @throws BAWebInfoException
     */
    public static Boolean isComponentAvailable(String pComponentName) throws BAWebInfoException {
        try {
            return BeanLocatorUtility.get().getSBWebInfo().isComponentAvailable(pComponentName);
        } catch (Exception e) {
            throw new BAWebInfoException(
                "isComponentAvailable - could not get component " + pComponentName, e);
        }
    }

    /**
     * just call the WebInfo bean's getComponent(pObjectId)
     * default locale = Locale.US
     *
     * @param pObjectId
     * @throws BAWebInfoException
     */
    public static WebInfoDC getComponent(Long pObjectId) throws BAWebInfoException {
        // When no locale is given this falls back to Locale.US, unlike getComponent(String), which
        // skips localization entirely.
        return getComponent(pObjectId, Locale.US);
    }

    /**
     * just call the WebInfo bean's getComponent(pObjectId) and localize the result with pLoc
     *
     * @param pObjectId
     * @param pLoc
     * @throws BAWebInfoException
     */
    public static WebInfoDC getComponent(Long pObjectId, Locale pLoc) throws BAWebInfoException {
        try {
            // The cast back to WebInfoDC relies on the BasicDataCarrier overload of localizeDC
            // returning the same kind of object it receives.
            return (WebInfoDC)BAWebInfo.localizeDC(BeanLocatorUtility.get().getSBWebInfo().getComponent(pObjectId), pLoc);
        } catch (Exception e) {
            throw new BAWebInfoException(
                "getComponent - could not get component with ObjectId: " + pObjectId, e);
        }
    }

    /**
     * just call the WebInfo bean's getComponent(pComponentName)
     *
     * @param pComponentName
     * @throws BAWebInfoException
     */
    public static WebInfoDC getComponent(String pComponentName) throws BAWebInfoException {
        try {
            return BeanLocatorUtility.get().getSBWebInfo().getComponent(pComponentName);
        } catch (Exception e) {
            throw new BAWebInfoException(
                "getComponent - could not get component: " + pComponentName, e);
        }
    }

    /**
     * just call the WebInfo bean's getComponent(pComponentName) and localize the result with pLocale
     *
     * @param pComponentName
     * @param pLocale
     * @throws BAWebInfoException
     */
    public static WebInfoDC getComponent(String pComponentName, Locale pLocale)
            throws BAWebInfoException {
        try {
            WebInfoDC webInfoDc = BeanLocatorUtility.get().getSBWebInfo().getComponent(pComponentName);
            // The return value is ignored and the original object is returned. This relies on
            // localization working in place on webInfoDc, unlike the ObjectId overload, which
            // returns the localized result.
            BAWebInfo.localizeDC(webInfoDc, pLocale);
            return webInfoDc;
        } catch (Exception e) {
            throw new BAWebInfoException(
                "getComponent - could not get component: " + pComponentName, e);
        }
    }

    /**
     * just call the WebInfo bean's getAllComponents(false), without localization
     *
     * @throws BAWebInfoException
     */
    public static ArrayList getAllComponents() throws BAWebInfoException {
        try {
            // false requests all components, and true (used in getAllActiveComponents) restricts
            // the result to active ones.
            return BeanLocatorUtility.get().getSBWebInfo().getAllComponents(false);
        } catch (Exception e) {
            throw new BAWebInfoException("getAllComponents - could not get components", e);
        }
    }

    /**
     * just call the WebInfo bean's getAllComponents(false) and localize the result
     *
     * @param pLocale
     * @throws BAWebInfoException
     */
    public static ArrayList getAllComponents(Locale pLocale) throws BAWebInfoException {
        try {
            return BAWebInfo.localizeDC(BeanLocatorUtility.get().getSBWebInfo().getAllComponents(false), pLocale);
        } catch (Exception e) {
            throw new BAWebInfoException("getAllComponents - could not get components", e);
        }
    }

    /**
     * just call the WebInfo bean's getAllComponents(true)
     *
     * @throws BAWebInfoException
     */
    public static ArrayList getAllActiveComponents() throws BAWebInfoException {
        try {
            return BeanLocatorUtility.get().getSBWebInfo().getAllComponents(true);
        } catch (Exception e) {
            throw new BAWebInfoException("getAllActiveComponents - could not get components", e);
        }
    }

    /**
     * just call the WebInfo bean's getAllComponents(true) and localize the result
     *
     * @param pLocale
     * @throws BAWebInfoException
     */
    public static ArrayList getAllActiveComponents(Locale pLocale) throws BAWebInfoException {
        try {
            return BAWebInfo.localizeDC(BeanLocatorUtility.get().getSBWebInfo().getAllComponents(true), pLocale);
        } catch (Exception e) {
            throw new BAWebInfoException("getAllActiveComponents - could not get components", e);
        }
    }

    /**
     * just call the WebInfo bean's getAllComponentTypes()
     *
     * @throws BAWebInfoException
     */
    public static ArrayList getAllComponentTypes() throws BAWebInfoException {
        try {
            return BeanLocatorUtility.get().getSBWebInfo().getAllComponentTypes();
        } catch (Exception e) {
            throw new BAWebInfoException(
                "getAllComponentTypes - could not get component types", e);
        }
    }

    /**
     * just call the WebInfo bean's getAllComponentTypes() and localize the result
     *
     * @param pLocale
     * @throws BAWebInfoException
     */
    public static ArrayList getAllComponentTypes(Locale pLocale) throws BAWebInfoException {
        try {
            return BAWebInfo.localizeDC(BeanLocatorUtility.get().getSBWebInfo().getAllComponentTypes(), pLocale);
        } catch (Exception e) {
            throw new BAWebInfoException(
                "getAllComponentTypes - could not get component types", e);
        }
    }

    /**
     * just call the WebInfo bean's setWebInfoArray(pWebInfoArray)
     *
     * @param pWebInfoArray
     * @throws BAWebInfoException
     */
    public static void setWebInfoArray(ArrayList pWebInfoArray) throws BAWebInfoException {
        try {
            BeanLocatorUtility.get().getSBWebInfo().setWebInfoArray(pWebInfoArray);
        } catch (Exception e) {
            // The title names setWebInfo even in the array variant, so both setters produce
            // identical messages.
            throw new BAWebInfoException("setWebInfo - could not set WebInfo", e);
        }
    }

    /**
     * just call the WebInfo bean's setWebInfo(pWebInfo)
     *
     * @param pWebInfo
     * @throws BAWebInfoException
     */
    public static void setWebInfo(WebInfoDC pWebInfo) throws BAWebInfoException {
        try {
            BeanLocatorUtility.get().getSBWebInfo().setWebInfo(pWebInfo);
        } catch (Exception e) {
            throw new BAWebInfoException("setWebInfo - could not set WebInfo", e);
        }
    }

    /**
     * just call the WebInfo bean's deleteComponentByObjectID(pObjectID)
     *
     * @param pObjectID
     * @throws BAWebInfoException
     */
    public static void deleteComponentByObjectID(Long pObjectID) throws BAWebInfoException {
        try {
            BeanLocatorUtility.get().getSBWebInfo().deleteComponentByObjectID(pObjectID);
        } catch (Exception e) {
            throw new BAWebInfoException("deleteComponentByObjectID - could not delete", e);
        }
    }
}
