/*
 * Context bean that gathers a user ID, client variant, namespace, locale and translation
 * subcomponent from a portlet request, or takes them directly, and passes them to the inherited
 * five-argument init. The request-based form then adds the available and enabled functionalities
 * from portlet init parameters. Translation lookups return an empty table or null when no
 * translations are loaded.
 */
package com.jalnenor.ecim.foundation.web.portalserver;

import com.jalnenor.ecim.foundation.basic.LocaleTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtContextBean;

import java.util.Hashtable;
import java.util.Locale;

import javax.portlet.PortletRequest;

public class PSContextBean extends FdtContextBean {
	private static final long serialVersionUID = -1L;
	public PSContextBean() {
	}
	
	public PSContextBean(String pTranslationSubComponent, boolean pUseResourceBundle) {
		super(pTranslationSubComponent, pUseResourceBundle);
	}
	
	public void init(PortletRequest pRequest) throws PSException {
		// The PSContextBean.ClientVariantID init parameter takes precedence; UserClient is only
		// the fallback.
		String bUserClient = PortletUtils.getInitParameter(pRequest, "PSContextBean.ClientVariantID");
		if (bUserClient==null) {
			bUserClient = PortletUtils.getInitParameter(pRequest, "UserClient");
		}
		String bNamespace = (String)pRequest.getAttribute("PSContextBean.Namespace");
		init(pRequest, bUserClient, bNamespace);
	}


	/**
	 * Functionalities are added only after the base init returned, and any exception from these
	 * steps comes back wrapped in a PSException.
	 */
	public void init(PortletRequest pRequest, String pUserClient, String pNamespace) throws PSException {
		try {
			String bTranslateSubComp = (String)pRequest.getAttribute("Translation_SubComponent");

			Locale bLocale = LocaleTool.mapCheckLocale(PortletUtils.getCompleteLocaleFromRequest(pRequest));
			String bCwid = PortalUserUtils.getCwid(pRequest);
	
			init(bCwid, pUserClient, pNamespace, bTranslateSubComp, bLocale);

			addAvailableFunctionalities(PortletUtils.getInitParameter(pRequest, "availableFunctionalities"));
			addEnabledFunctionalities(PortletUtils.getInitParameter(pRequest, "enabledFunctionalities"));
		} catch (Exception e) {
			throw new PSException("Problems while initializing Component...", e);
		}
	}


	public void init(String pClientVariantID, String pNamespace, Locale pLocale) throws PSException {
		try {
			// Without a request the user ID and translation subcomponent stay null.
			init(null, pClientVariantID, pNamespace, null, pLocale);
		} catch (Exception e) {
			throw new PSException("Problems while initializing Component...", e);
		}
	}

	
	public Hashtable getTranslations() {
		if (cTranslations==null) {
			// A new empty table with capacity 10 and load factor 1.0 is built on each call when no
			// translations exist.
			return new Hashtable(10, (float)1.0);
		} else {
			return (Hashtable)cTranslations.getTranslationHashtable();
		}
	}
	
	@Override
	public String getTranslation(String pKey) {
		return cTranslations==null ? null : cTranslations.getTagNoEsc(pKey);
	}

	@Override
	public String getTranslation(String pKey, String[] pNames, Object[] pParams) {
		// pParams is passed before pNames here, the reverse of this method's own parameter order.
		return cTranslations==null ? null : cTranslations.getTagNoEsc(pKey, pParams, pNames);
	}
	
}
