package com.jalnenor.ecim.foundation.web.portalserver;

import com.jalnenor.ecim.foundation.basic.LocaleTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestBean;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import javax.portlet.PortletRequest;

/**
 * This class provides some common helper and information functions.
 */
public class PSRequestBean extends FdtRequestBean {

  // --- CONSTANTS ---

  private static final long serialVersionUID = -1L;

  /** Loggger class object as context for the logging framework. */
  protected static final Object LOGCLASS = PSRequestBean.class;

  /** Loggger prefix to identifiy all log entries for this developed unit. */
  protected static final String LOGPREFIX = "PSRequestBean.";


  /**
   * CONSTRUCTORS
   */
  public PSRequestBean() {
    super();
  }

  public PSRequestBean(String pTranslationSubComponent,
    boolean pUseResourceBundle) {
    super(pTranslationSubComponent, pUseResourceBundle);
  }

  /**
   * Initializes the request bean from the given portlet request.
   * The user client variant id is taken from the init parameter
   * "PSContextBean.ClientVariantID" (or "UserClient" as fallback),
   * the namespace from the request attribute "PSContextBean.Namespace".
   *
   * @param pRequest Pass the current request
   */
  public void init(PortletRequest pRequest) throws PSException {

    /*
     * Get UserClientID passed as init parameter.
     */
    String bUserClient = PortletUtils.getInitParameter(pRequest, "PSContextBean.ClientVariantID");
    // Older configurations that use "UserClient" are still supported as a fallback.
    if (bUserClient == null)
  	  bUserClient = PortletUtils.getInitParameter(pRequest, "UserClient");

  	/*
     * Take the namespace as set by the PSContextBean in the request attributes.
     */
    String bNamespace = (String) pRequest.getAttribute("PSContextBean.Namespace");

    // The namespace comes from the request attribute set by the context bean and may be null if
    // none was set.
    init(pRequest, bUserClient, bNamespace);
  }

  /**
   * Initializes the request bean from the given portlet request
   * with the given user client variant id and namespace.
   *
   * @param pRequest Pass the current request
   * @param pUserClient
   * @param pNamespace
   */
  public void init(PortletRequest pRequest, String pUserClient,
      String pNamespace) throws PSException {

    // Every failure here, including locale or user lookup, is wrapped in a single PSException.
    try {
  	  /*
       * Determine translation subsystem name from request attribute
       * named "Translation_SubComponent".
       */
      String bTranslateSubComp = (String) pRequest.getAttribute("Translation_SubComponent");

      /*
       * Get the user locale.
       */
      Locale bLocale = LocaleTool.mapCheckLocale(PortletUtils.getCompleteLocaleFromRequest(pRequest));

      /*
       * The cwid of the end user.
       */
      String bCwid = PortalUserUtils.getCwid(pRequest);

      /*
       * Set the translations.
       */
      init(bCwid, pUserClient, pNamespace, bTranslateSubComp, bLocale);

      /*
       * Set available funct.
       */
      addAvailableFunctionalities(PortletUtils.getInitParameter(pRequest, "availableFunctionalities"));

      /*
       * Set enabled funct.
       */
      addEnabledFunctionalities(PortletUtils.getInitParameter(pRequest, "enabledFunctionalities"));

    } catch (Exception e) {
      // When this is thrown, cExternalRequest is never set.
      throw new PSException("Problems while initializing Component...", e);
    }

    /* let cExternalRequest point to the pRequest */
    cExternalRequest = pRequest;
  }

 /**
   * Initializes the request bean without a portlet request.
   *
   * @param pClientVariantID The optional client variant id
   *              (e.g. "Fdt" for generic)
   * @param pNamespace The namespace.
   * @param pLocale Preset locale.
   * @throws PSException if anything fails, it throws an exception.
   */
  public void init(String pClientVariantID,
      String pNamespace,
      Locale pLocale) throws PSException {
    try {
      // No user id and no translation subcomponent are given when no portlet request exists.
      init(null, pClientVariantID, pNamespace, null, pLocale);
    } catch (Exception e) {
      throw new PSException("Problems while initializing Component...", e);
    }
  }

  /**
   * Returns the translation hashtable (all translations).
   *
   * @return <code>Hashtable</code>: Translations
   */
  public Hashtable getTranslations() {
    // Returns a new empty table, not null, when no translations are loaded; changes to it are not
    // kept.
    return (cTranslations == null) ? new Hashtable(10, 1.0f) : cTranslations
        .getTranslationHashtable();
  }

  /**
   * Returns the unescaped translation for the given key.
   *
   * Works like MessageFormat:
   * MessageFormat.format(pTranslations.getTagNoEsc(pKey), pParams.toArray());
   *
   * @param pKey The translation key for the desired static translation
   * @param pParams The list of objects substituting the {n} occurences in translation
   * @return Translation
   */
  public String getTranslation(String pKey, List pParams) {
    // Returns null when no translations are loaded or the key is unknown.
    if (cTranslations == null)
      return null;
    String result = cTranslations.getTagNoEsc(pKey);
    // Parameters are applied only when a translation exists; a null list returns the raw text.
    if (pParams != null && result != null)
      result = MessageFormat.format(result, pParams.toArray());
    return result;
  }

}
