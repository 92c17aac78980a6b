/*
 * Holds the state of one request: the external request and response objects, info, warning, error
 * and debug message lists, per-field validation errors, and config and object descriptors. The
 * three-argument init resolves client variant, namespace, remote user and locale from the request
 * through FdtRequestUtils, reads the external request ident and the translation bundle flag, and
 * hands these to the inherited init. It then registers the available and enabled functionalities
 * from the request's init parameters. The four list getters create their list on first call, so
 * they never return null.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.LocaleNotSupportedException;
import com.jalnenor.ecim.foundation.basic.LocaleTool;
import com.jalnenor.ecim.foundation.basic.PropertyTool;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class FdtRequestBean extends FdtContextBean {

	private static final long serialVersionUID = -1;

	/**
	 * Name of the request parameter whose value init stores in cExternalRequestIdent.
	 */
	public static final String PARAM_EXTERNAL_REQUEST_IDENT		   =  "FdtExtReqIdent";

	protected String cExternalRequestIdent = null;
	protected Object cExternalRequest = null;
	protected Object cExternalResponse = null;
	protected ArrayList cInfoKeys = null;
	protected ArrayList cWarningKeys = null;
	protected ArrayList cErrorKeys = null;
	protected ArrayList cDebugMsgs = null;
	protected String cConfigKey = null;
	protected String cObjectType = null;
	protected String cObjectModel = null;
	protected Map cValidationErrors = null;
	
	public FdtRequestBean() {
		super();
	}
	
	public FdtRequestBean(String pTranslationSubComponent, boolean pUseResourceBundle) {
		super(pTranslationSubComponent, pUseResourceBundle);
	}
	
//
//	Initialisation Methods
//
	public void init(Object pRequest) {
		// Passes null client and namespace, so both are taken from the request.
		init(pRequest, null, null);
	}

	public void init(Object pRequest, String pUserClient, String pNamespace) {
		cExternalRequest = pRequest;
		String bUserClient    = (pUserClient != null) ? pUserClient : FdtRequestUtils.getClientVariantId(pRequest);
		String bNamespace     = (pNamespace != null)  ? pNamespace  : FdtRequestUtils.getNamespace(pRequest);
		String bCwid          = FdtRequestUtils.getRemoteUser(pRequest);
		// Passes the resolved bUserClient, so the request's client variant applies to the locale
		// config when no client was given.
		final Locale bLocale = getEffectiveLocale(pRequest, bUserClient, bCwid);
		// The ident and bundle flag are read only with a request present; cUseResourceBundle keeps
		// the constructor's value unless the request carries a Translation_UseBundle attribute.
		if (cExternalRequest != null) {
			cExternalRequestIdent = FdtRequestUtils.getParameter(pRequest, PARAM_EXTERNAL_REQUEST_IDENT, false);
			String bUseBundle     = (String) FdtRequestUtils.getAttribute(pRequest, "Translation_UseBundle", false);
			if (bUseBundle != null) {
				cUseResourceBundle = BooleanTool.getBoolean(bUseBundle, false);
			}
		}
		String bTranslateSubComp = (String) FdtRequestUtils.getAttribute(pRequest, "Translation_SubComponent", false);
		// The locale is resolved before this call because the inherited init receives it as an
		// argument.
		init(bCwid, bUserClient, bNamespace, bTranslateSubComp, bLocale);
		addAvailableFunctionalities(FdtRequestUtils.getInitParameter(pRequest, "availableFunctionalities"));
		addEnabledFunctionalities(FdtRequestUtils.getInitParameter(pRequest, "enabledFunctionalities"));
	}



	/**
	 * A fixedLocale entry, filtered by config scope and client, wins over the request's locale;
	 * otherwise the request locale is mapped and checked. An unsupported locale is logged with the
	 * request parameters and rethrown. Other runtime failures are rethrown unless the request's
	 * auto-error-tolerant value is "1", in which case result stays null. Afterwards a
	 * limitedLocales list can still replace the chosen locale.
	 */
	private Locale getEffectiveLocale(Object pRequest, String pUserClient, String pExecUserCwid) {
		Locale result = null;
		Properties bMap = ConfigMap.get().getSubCfg("Locale", "config");
		String bFixedLocale = StringTool.emptyToNull(PropertyTool.getFilteredPropertyWithDefault(bMap, null, cConfigScope, "fixedLocale", pUserClient));
		if (bFixedLocale != null) {
			result = LocaleTool.mapCheckLocale(LocaleTool.getLocaleFromString(bFixedLocale));
		} else {
			Locale bLocaleFromRequest = null;
			try {
				bLocaleFromRequest = FdtRequestUtils.getCompleteLocaleFromRequest(pRequest);
				result = LocaleTool.mapCheckLocale(bLocaleFromRequest);
			} catch (LocaleNotSupportedException nonSuppEx) {
				Dbg.get().println(3, this, pExecUserCwid, "Access to the Application with a non supported locale by User " + pExecUserCwid + "!"+nonSuppEx.getMessage());
				FdtRequestUtils.logRequestParameters(pRequest, 1000, 5, this, pExecUserCwid);
				throw nonSuppEx;
			} catch(RuntimeException e) {
				if(!"1".equals(FdtRequestUtils.getAutoErrorTolerant(pRequest))) {
					throw e;
				}
			}
		}
		String bLimitedLocales = StringTool.emptyToNull(PropertyTool.getFilteredPropertyWithDefault(bMap, null, cConfigScope, "limitedLocales", pUserClient));
		if (bLimitedLocales != null) {
			// Wrapping both sides in commas matches whole entries only: with limitedLocales
			// "de_DE,en_US", the string ",de_DE,en_US," contains ",en_US," so en_US is kept, while
			// "en" alone would not match inside "en_US", and fr_FR falls back to de_DE.
			if (!("," + bLimitedLocales + ",").contains(("," + result + ","))) {
				// result locale not a supported locale for the client! Take the first one from the supported locales.
				String bStandardLocale = StringTool.splitString(bLimitedLocales, ",")[0];
				result = LocaleTool.mapCheckLocale(LocaleTool.getLocaleFromString(bStandardLocale));
			}
		}
		return result;
	}

//
//	Message and Validation Methods
//
	
	public ArrayList getErrorKeys() {
		// The same list instance is returned on later calls, so callers add keys to it directly.
		if (cErrorKeys == null) {
			cErrorKeys = new ArrayList();
		}
		return cErrorKeys;
	}
	
	public ArrayList getWarningKeys() {
		if (cWarningKeys == null) {
			cWarningKeys = new ArrayList();
		}
		return cWarningKeys;
	}

	public ArrayList getInfoKeys() {
		if (cInfoKeys == null) {
			cInfoKeys = new ArrayList();
		}
		return cInfoKeys;
	}
	
	public List getDebugMsgs() {
		if (cDebugMsgs == null) {
			cDebugMsgs = new ArrayList();
		}
		return cDebugMsgs;
	}

	/**
	 * A second error for the same field replaces the first; only one message key per field is
	 * kept.
	 */
	public void addValidationError(String pFieldName, String pMessageKey) {
		if (cValidationErrors == null) {
			cValidationErrors = new HashMap();
		}
		cValidationErrors.put(pFieldName, pMessageKey);
	}

	/**
	 * Returns "" when no error was ever added, but null when errors exist and this field has none.
	 */
	public String getValidationError (String pFieldName) {
		if (cValidationErrors != null) {
			return (String)cValidationErrors.get(pFieldName);
		}
		return "";
	}

	public boolean hasValidationErrors () {
		if(cValidationErrors != null && !cValidationErrors.isEmpty()) {
			return true;
		}
		return false;
	}
	
	public boolean hasValidationError (String pFieldName) {
		if(cValidationErrors != null && cValidationErrors.get(pFieldName) != null) {
			return true;
		}
		return false;
	}
	
//
//	Getter and Setter Methods
//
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
}
