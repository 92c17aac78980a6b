package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.LocaleNotSupportedException;
import com.jalnenor.ecim.foundation.basic.LocaleTool;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.PropertyTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.basic.ParameterizedText;
import com.jalnenor.ecim.foundation.web.usermanagementN.OTUserManagementN;
import com.jalnenor.ecim.foundation.web.usermanagementN.UMUserNDC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Request state for one page request: the raw request and response, the acting user, message lists
 * and validation errors.
 */
public class FdtRequestBean extends FdtContextBean {
    private static final long serialVersionUID = -1L;

    // constants
    public static final String PARAM_EXTERNAL_REQUEST_IDENT = "FdtExtReqIdent";

    // parameters
    protected String cExternalRequestIdent = null; // unique identifier to detect duplicate load
    /**
     * Kept as Object so servlet, portlet or other envelope requests can be used.
     */
    protected Object cExternalRequest = null; // usually a HttpRequest/ PortletRequest or special Envelope
    protected Object cExternalResponse = null; // usually a HttpResponse/PortletResponse or special Envelope

    // local
    protected List cInfoKeys = null;
    protected List cWarningKeys = null;
    protected List cErrorKeys = null;
    protected List<String> cDebugMsgs = null;

    protected String cConfigKey = null;
    protected String cObjectType = null;
    /**
     * Object model of the request. Same as Object Type Name.
     */
    protected String cObjectModel = null;

    // Validation Error Text Key Map
    /**
     * key = field name
     * value = errorTextKey to get text
     */
    protected Map<String, String> cValidationErrors = null;

    private UMUserNDC cExecUserDC = null;
    private Long cExecUserObjectId = null;

    public FdtRequestBean() {
    }

    public FdtRequestBean(String pTranslationSubComponent, boolean pUseResourceBundle) {
        super(pTranslationSubComponent, pUseResourceBundle);
    }

    public void init(Object pRequest) {
        init(pRequest, null, null);
    }

    public void init(Object pRequest, String pUserClient, String pNamespace) {

        cExternalRequest = pRequest;

        // An explicit argument wins; otherwise the value is read from the request.
        String bUserClient = pUserClient != null
                                ? pUserClient
                                : FdtRequestUtils.getClientVariantId(pRequest);
        String bNamespace = pNamespace != null
                                ? pNamespace
                                : FdtRequestUtils.getNamespace(pRequest);
        String bCwid = FdtRequestUtils.getRemoteUser(pRequest);

        // Receives the resolved bUserClient, so the request's client variant applies when no
        // argument is given.
        Locale bLocale = getEffectiveLocale(pRequest, bUserClient, bCwid);

        // special handling for externally provided request
        if (pRequest != null) {
            // *** Extract ExternalRequestIdentifier
            cExternalRequestIdent = FdtRequestUtils.getParameter(pRequest, PARAM_EXTERNAL_REQUEST_IDENT, false);
            // *** Search for Translation_UseBundle
            String bUseBundle = (String) FdtRequestUtils.getAttribute(pRequest, "Translation_UseBundle", false);
            // Only a request attribute that is present overrides the value set in the constructor.
            if (bUseBundle != null) {
                // override previous
                cUseResourceBundle = BooleanTool.getBoolean(bUseBundle, false);
            }
        }

        String bTranslateSubComp = (String) FdtRequestUtils.getAttribute(pRequest, "Translation_SubComponent", false);

        // The locale and user must be set up before the functionality lists are added.
        init(bCwid, bUserClient, bNamespace, bTranslateSubComp, bLocale);

        // initialize available and enabled functionalities:
        addAvailableFunctionalities(FdtRequestUtils.getInitParameter(pRequest, "availableFunctionalities"));
        addEnabledFunctionalities(FdtRequestUtils.getInitParameter(pRequest, "enabledFunctionalities"));
    }

    /**
     * Determines the locale to be used: a fixed locale from the config, if
     * defined, otherwise the locale from the request. If limited locales are
     * configured and the result is not one of them, the first limited locale
     * is used.
     *
     * @param pRequest, can be null
     * @param pUserClient the client variant for the config lookup
     * @param pExecUserCwid current user id
     */
    private Locale getEffectiveLocale(Object pRequest, String pUserClient, String pExecUserCwid) {
        Locale result = null;

        Properties bMap = ConfigMap.get().getSubCfg("Locale", "config");
        String bFixedLocale = StringTool.emptyToNull(PropertyTool.getFilteredPropertyWithDefault(bMap, null, cConfigScope, "fixedLocale", pUserClient));

        if (bFixedLocale != null) {
            // overwrite from config
            // ***********************
            result = LocaleTool.mapCheckLocale(LocaleTool.getLocaleFromString(bFixedLocale));
        } else {
            // standard, where user may choose locale
            // ***********************

            // try to retrieve from request, with catching with logging
            try {
                // Reached only when no fixed locale is configured.
                Locale bLocaleFromRequest = FdtRequestUtils.getCompleteLocaleFromRequest(pRequest);
                result = LocaleTool.mapCheckLocale(bLocaleFromRequest);
            } catch (LocaleNotSupportedException nonSuppEx) {
                // log
                Dbg.get().println(
                    3,
                    this,
                    pExecUserCwid,
                    "Access to the Application with a non supported locale by User " + pExecUserCwid + "!" + nonSuppEx.getMessage());
                // Logs the request parameters to help diagnose the unsupported locale, then the
                // exception is rethrown.
                FdtRequestUtils.logRequestParameters(pRequest, 1000, 5, this, pExecUserCwid);
                // rethrow for usual handling of the application
                throw nonSuppEx;
            } catch (RuntimeException e) {
                // In error-tolerant mode the failure is swallowed and result stays null, which the
                // limited-locales check below then replaces with the first limited locale.
                if ("1".equals(FdtRequestUtils.getAutoErrorTolerant(pRequest))) {
                    // go further in 'error-tolerant' mode
                } else {
                    throw e;
                }
            }

        }

        // afterhandling in case of multiple locales
        String bLimitedLocales = StringTool.emptyToNull(PropertyTool.getFilteredPropertyWithDefault(bMap, null, cConfigScope, "limitedLocales", pUserClient));

        // The locale's toString is matched against the comma-separated list, with commas added at
        // both ends so that "de" does not match inside "de_CH". A null result becomes the text
        // "null".
        if (((bLimitedLocales != null) && ("," + bLimitedLocales + ",").contains("," + result + ","))) {

        } else // in case it is not one of them: change to the standard !!
        if (bLimitedLocales != null) {
            // The first entry in the list is the fallback locale.
            String bStandardLocale = StringTool.splitString(bLimitedLocales, ",")[0];
            result = LocaleTool.mapCheckLocale(LocaleTool.getLocaleFromString(bStandardLocale));
        }

        return result;
    }

    /**
     * Returns the error key list, created on first access.
     */
    public List getErrorKeys() {
        if (cErrorKeys == null) {
            // Uses a raw list, so entries of any type can be added, e.g. ParameterizedText.
            cErrorKeys = new ArrayList();
        }
        return cErrorKeys;
    }

    public void addErrorText(ParameterizedText pText) {
        getErrorKeys().add(pText);
    }

    /**
     * Returns the warning key list, created on first access.
     */
    public List getWarningKeys() {
        if (cWarningKeys == null) {
            cWarningKeys = new ArrayList();
        }
        return cWarningKeys;
    }

    public void addWarningText(ParameterizedText pText) {
        getWarningKeys().add(pText);
    }

    /**
     * Returns the info key list, created on first access.
     */
    public List getInfoKeys() {
        if (cInfoKeys == null) {
            cInfoKeys = new ArrayList();
        }
        return cInfoKeys;
    }

    public void addInfoText(ParameterizedText pText) {
        getInfoKeys().add(pText);
    }

    /**
     * Returns debug messages. The method never returns null.
     */
    public List<String> getDebugMsgs() {
        if (cDebugMsgs == null) {
            cDebugMsgs = new ArrayList<>();
        }
        return cDebugMsgs;
    }

    public void addValidationError(String pFieldName, String pMessageKey) {
        if (cValidationErrors == null) {
            cValidationErrors = new HashMap<>();
        }
        cValidationErrors.put(pFieldName, pMessageKey);
    }

    public String getValidationError(String pFieldName) {
        if (cValidationErrors != null) {
            return cValidationErrors.get(pFieldName);
        }
        // Returns "" with no map but null for an unknown field once a map exists; callers must
        // handle both.
        return "";
    }

    public boolean hasValidationErrors() {
        if (cValidationErrors != null && !cValidationErrors.isEmpty()) {
            return true;
        }
        return false;
    }

    public boolean hasValidationError(String pFieldName) {
        if (cValidationErrors != null && cValidationErrors.get(pFieldName) != null) {
            return true;
        }
        return false;
    }

    /**
     * unique request identifier to debug "double loading" of a page into the
     * context
     */
    public String getExternalRequestIdent() {
        return cExternalRequestIdent;
    }

    public Object getExternalRequest() {
        return cExternalRequest;
    }

    public void setExternalRequest(Object externalRequest) {
        cExternalRequest = externalRequest;
    }

    public Object getExternalResponse() {
        return cExternalResponse;
    }

    public void setExternalResponse(Object externalResponse) {
        cExternalResponse = externalResponse;
    }

    public String getObjectType() {
        return cObjectType;
    }

    public void setObjectType(String objectType) {
        cObjectType = objectType;
    }

    public String getObjectModel() {
        return cObjectModel;
    }

    public void setObjectModel(String objectModel) {
        cObjectModel = objectModel;
    }

    public String getConfigKey() {
        return cConfigKey;
    }

    public void setConfigKey(String pConfigKey) {
        cConfigKey = pConfigKey;
    }

    /**
     * The current acting user, loaded on first access. Returns null when there
     * is no executing user id or no user could be loaded for it.
     *
     * @return the current acting user
     */
    public final UMUserNDC getExecUserDC() {
        // Loaded once. A null result is not cached, so every call with no matching user tries the
        // load again.
        if (cExecUserDC == null && cExecUserId != null) {
            try {
                cExecUserDC = loadExecUserDC();
                cExecUserObjectId = cExecUserDC == null
                                        ? null
                                        : cExecUserDC.getObjectID();
            } catch (Exception e) {
                // Checked load failures are wrapped as an unchecked InitException.
                throw new InitException("Cannot load ExecUserDC for " + cExecUserId, e);
            }
        }
        return cExecUserDC;
    }

    /**
     * Loads the user management context for the current executing user id
     * ({@link #getExecUserId()}).
     *
     * @return the user management context of the executing user
     * @throws NestingException in case of a problem (e.g. DB error)
     */
    public UMUserNDC loadExecUserDC() throws NestingException {
        // Uses the locale already set by init.
        return OTUserManagementN.get().getUserByCWID(cExecUserId, cLocale);
    }

    /**
     * Get the object id of the current user.
     */
    public final Long getExecUserObjectId() {
        if (cExecUserObjectId == null) {
            // Loading the user also sets the object id; it stays null when no user is found.
            getExecUserDC();
        }
        return cExecUserObjectId;
    }
}
