package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.LocaleNotSupportedException;
import com.jalnenor.ecim.foundation.basic.LocaleTool;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.NotSupportedException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Template;
import com.jalnenor.ecim.foundation.basic.TemplateElementRequest;
import com.jalnenor.ecim.foundation.basic.TemplateSyntaxException;
import com.jalnenor.ecim.foundation.business.sbcommon.PermissionException;
import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;
import com.jalnenor.ecim.foundation.web.basic.ParameterizedText;
import com.jalnenor.ecim.foundation.web.basic.TemplateElementRequestWeb;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * class to work with HttpServletRequest, InfoDsplReq, PortletRequest or
 * ResourceRequest <br>
 * NOTE: the HttpServletRequest may be retrieved later from the PortletRequest
 * and may be accessables only in (portal) render/resource method but no in the
 * portal processAction method...
 *
 */
public class FdtRequestUtils {

  private static final Object LOGCLASS = FdtRequestUtils.class;

  /**
   * RegExp String to indicate that only alpha or numeric characters are
   * allowed.
   */
  public static final String REXEXP_PATTERN_AlphaNum_Strict =
      "AlphaNum_Strict";

  /**
   * RegExp String to indicate that only a plain set of characters are allowed.
   * (Alpha, numeric and some special characters).
   */
  public static final String REXEXP_PATTERN_AlphaNum_Plain =
      "AlphaNum_Plain";

  /**
   * RegExp String to indicate that only numeric characters are
   * allowed.
   */
  public static final String REXEXP_PATTERN_Number_Strict =
      "Number_Strict";

  /**
   * RegExp String to indicate that only a plain set of characters are allowed.
   * (Numeric characters and some special characters).
   */
  public static final String REXEXP_PATTERN_Number_Plain =
      "Number_Plain";

  /* The javax.portlet.PortletRequest class (if available) */
  static public Class<?> PORTLETAPI_PORTLET_REQUEST_CLASS = null;

  /* The javax.portlet.ResourceRequest class (if available) */
  static public Class<?> PORTLETAPI_RESOURCE_REQUEST_CLASS = null;

  /* The javax.portlet.PortletSession class (if available) */
  static public Class<?> PORTLETAPI_SESSION_CLASS = null;

  static {
    // Each portlet class is loaded separately, so a container that provides only some of them
    // still gets those. Classes that are absent stay null, and every check below tests for null
    // first.
    try {
      PORTLETAPI_PORTLET_REQUEST_CLASS =
          ReflectTool.classForNameEx("javax.portlet.PortletRequest");
    } catch (Exception ex) {
      // we ignore this: if the class is not available, we can't find it and
      // don't need it anyway
    }
    try {
      PORTLETAPI_RESOURCE_REQUEST_CLASS =
          ReflectTool.classForNameEx("javax.portlet.ResourceRequest");
    } catch (Exception ex) {
      // we ignore this: if the class is not available, we can't find it and
      // don't need it anyway
    }
    try {
      PORTLETAPI_SESSION_CLASS =
          ReflectTool.classForNameEx("javax.portlet.PortletSession");
    } catch (Exception ex) {
      // we ignore this: if the class is not available, we can't find it and
      // don't need it anyway
    }
  }

  /**
   * private helper method to returns the interface-name from the Request we can
   * access (most of the intefaces are compatible) e.g. normally
   * HttpServletRequest; if we are in the Portal-Context, javax.portlet.PortletRequest
   *
   * @param pRequest
   * @return the name if the interface which we can use
   */
  private static Class<?> getAccessibleInterfaceName(Object pRequest) {
    // just call the more central method below...
    return getAccessibleInterfaceName(pRequest, false);
  }

  /**
   * private helper method to returns the interface-name from the
   * Request/Session we can access (most of the intefaces are compatible) e.g.
   * normally HttpServletRequest; if we are in the Portal-Context
   * javax.portlet.PortletRequest
   *
   * @param pRequestOrSession
   * @param pCheckSession
   * @return the name if the interface which we can use
   */
  private static Class<?> getAccessibleInterfaceName(Object pRequestOrSession,
      boolean pCheckSession) {
    // The checks run in this order, so a request that implements both the servlet and portlet
    // interfaces is treated as a servlet request.
    if (pRequestOrSession instanceof HttpServletRequest) {
      return HttpServletRequest.class;
    } else if ((null != PORTLETAPI_PORTLET_REQUEST_CLASS) &&
        (PORTLETAPI_PORTLET_REQUEST_CLASS.isAssignableFrom(pRequestOrSession
            .getClass()))) {
      return PORTLETAPI_PORTLET_REQUEST_CLASS;
    } else if ((null != PORTLETAPI_RESOURCE_REQUEST_CLASS) &&
        (PORTLETAPI_RESOURCE_REQUEST_CLASS.isAssignableFrom(pRequestOrSession
            .getClass()))) {
      return PORTLETAPI_RESOURCE_REQUEST_CLASS;
    } else if (pCheckSession) {
      if (pRequestOrSession instanceof HttpSession) {
        return HttpSession.class;
      }
      if ((null != PORTLETAPI_SESSION_CLASS)
          && (PORTLETAPI_SESSION_CLASS.isAssignableFrom(pRequestOrSession
              .getClass()))) {
        return PORTLETAPI_SESSION_CLASS;
      }
    }
    // A null result makes the reflective calls fall back to whatever ReflectTool does without an
    // interface class.
    return null;
  }

  /**
   * static method to get the PortletName for the Request, if we are running in
   * the PortalEnvironment. In other case, a null value will be returned.
   *
   * @param pRequest
   *          the RequestObject to extract the info from
   * @return String containing the portlet name in Portal environment or null.
   */
  public static String getPortletName(Object pRequest) {
    // variant 1: the request is a portlet request => get the portlet name from
    // the portlet configuration
    if ((PORTLETAPI_PORTLET_REQUEST_CLASS != null) &&
        (PORTLETAPI_PORTLET_REQUEST_CLASS.isAssignableFrom(pRequest.getClass()))) {
      // get the PortletConfig
      Object bPortletConfig =
          getAttribute(pRequest, "javax.portlet.config", false);
      // Without "javax.portlet.config" there is no name to read, so the method falls through and
      // returns null.
      if (bPortletConfig != null) {
        try {
          // get the PortletName using the API
          String result =
              (String) ReflectTool.execMethod(bPortletConfig, "getPortletName",
                  new Object[] {}, new Class[] {});
          if (Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {
            Dbg.get().println(FdtApplLogChannels.APPL_DBG2,
                FdtRequestUtils.class, null,
                "from PortletAPI/PortletRequest: result=" + result);
          }
          return result;
        } catch (Exception e) {
          throw new InitException(
              "Could not get PortletName using class=" + pRequest.getClass().getName(),
              e);
        }
      }
    }

    // not value found
    return null;
  }

  /**
   * method to get the Portlet User Informations directly from the Portlet
   * Request/ResourceRequest. If we are in a Portlet Context.
   *
   * @param pRequest
   * @return a/the Map with some informations about the current user
   */
  public static Map<?, ?> getPortletUserInfo(Object pRequest) {
    // the request is a portlet request => get the user info attribute from it
    if ((PORTLETAPI_PORTLET_REQUEST_CLASS != null) &&
        (PORTLETAPI_PORTLET_REQUEST_CLASS.isAssignableFrom(pRequest.getClass()))) {
      try {
        // get the user info using the API
        Map<?, ?> result =
            (Map<?, ?>) ReflectTool.execMethod(pRequest, "getAttribute",
                                               new Object[] {"javax.portlet.userinfo"},
                                               new Class[] {String.class});
        if (Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {
          Dbg.get().println(FdtApplLogChannels.APPL_DBG2,
                            FdtRequestUtils.class, null,
                            "from PortletAPI/PortletRequest: result=" + result);
        }
        return result;
      } catch (Exception e) {
        // The message says PortletName, but this branch is reading the user info attribute.
        throw new InitException("Could not get PortletName using class=" + pRequest.getClass()
                                                                                   .getName(),
                                e);
      }
    }

    // not value found
    return null;
  }

  /**
   * static method to get the the PortletPreferences for the Request, if we are
   * running in the PortalEnvironment. In other case, a null value will be
   * returned.
   *
   * @param pRequest
   *        the RequestObject to get the Preferences from (it should be a
   *        Portlet Request)
   * @return iPreferences containing the Preferences object for the portlet or null if we are not in a Portlet environment
   */
  public static FdtUserPreferences getUserPreferences(Object pRequest) {
    // the request is a portlet request => wrap it into the portlet preferences
    if ((PORTLETAPI_PORTLET_REQUEST_CLASS != null) &&
        (PORTLETAPI_PORTLET_REQUEST_CLASS.isAssignableFrom(pRequest.getClass()))) {
      try {
        // The preferences wrapper is created by reflection, with the portlet request interface as
        // the constructor type, so no portlet API class is needed at compile time.
        return (FdtUserPreferences) ReflectTool
            .newInstance(FdtUserPreferences_PortletAPI.class.getName(),
                         new Class[] {PORTLETAPI_PORTLET_REQUEST_CLASS},
                         new Object[] {pRequest});
      } catch (Exception e) {
        throw new InitException(
            "Could not get portlet preferencs using class=" + pRequest.getClass().getName(),
            e);
      }
    }

    // no value found
    return null;
  }

  /**
   * static method to get the InitParameters for the Request, e.g. from the
   * follwoing places...
   * <ul>
   * <li>PortletRequest/ResourceRequest: the portlet.xml in the
   * dir "webapps/PORTAL/portal/WEB-INF"</li>
   * <li>HttpRequest via SessionContext: the web.xml in the dir "webapps/My21"</li>
   * </ul>
   *
   * @param pRequest
   * @return the value for the given parameter otherwise null
   */
  public static String getInitParameter(Object pRequest, String pParamName) {
    Object bPortletConfig = null;
    String result = null;
    if ((PORTLETAPI_PORTLET_REQUEST_CLASS != null) &&
        (PORTLETAPI_PORTLET_REQUEST_CLASS.isAssignableFrom(pRequest.getClass()))) {
      // Only portlet requests are asked for the portlet config. A servlet request skips to the
      // ServletContext branch.
      bPortletConfig = getAttribute(pRequest, "javax.portlet.config", false);
    }
    if (bPortletConfig != null) {
      // looks that we are running in a Portal Context => we try to get value
      // from "portlet.xml" using PortletConfig
      try {
        result =
            (String) ReflectTool.execMethod(bPortletConfig, "getInitParameter",
                                            new Object[] {pParamName},
                                            new Class[] {String.class});
        if (Dbg.get().isLogicalChannelActive(6)) {
          Dbg.get().println(6, FdtRequestUtils.class, null,
                            "from PortletRequest: " + pParamName + "=" + result);
        }
        return result;
      } catch (Exception e1) {
        throw new InitException("Could not get init parameter '" + pParamName + "'" +
            "using class=" + pRequest.getClass().getName(), e1);
      }
    } else if (pRequest instanceof HttpServletRequest) {
      // normal web mode: we get the parameter from the ServletContext (which
      // is defined using servlet init-params in "web.xml" the dir
      // "webapps/My21")
      result =  ((HttpServletRequest) pRequest)
          .getSession().getServletContext().getInitParameter(pParamName);
      if (Dbg.get().isLogicalChannelActive(6)) {
        Dbg.get().println(6, FdtRequestUtils.class, null,
                          "from HttpRequest: " + pParamName + "=" + result);
      }
    } else if (pRequest instanceof FdtInternalRequest) {
      // we are for example in portal/preview mode: the internal request
      // provides the init parameters itself
      result = ((FdtInternalRequest) pRequest).getInitParameter(pParamName);
      if (Dbg.get().isLogicalChannelActive(6)) {
        Dbg.get().println(6, FdtRequestUtils.class, null,
                          "from FdtInternalRequest: " + pParamName + "=" + result);
      }
    } else {
      // Any other request type, including null, is rejected, so callers cannot get a null result
      // from an unsupported request.
      String bRequestClassName = pRequest == null ? "which is not available" :
        pRequest.getClass().getName();
      throw new NotSupportedException("Not supported for Request of class " +
                                      bRequestClassName);
    }
    return result;
  }

  /**
   * private helper method to separate keys and values
   *
   * @param pKeyAndVal
   * @param pEncoding
   * @return a decoded keys and value pair
   * @deprecated use {@link StringTool#decodeURL(String, String)}
   */
  @Deprecated
  protected static String decodeURL(String pKeyAndVal,
                                                      String pEncoding) {
    return StringTool.decodeURL(pKeyAndVal, pEncoding);
  }

  /**
   * private helper method to extract the URL parameters from the Request.
   * Returns a Hashtable of the URI parameter name, value pairs. The parameters
   * name may occur more than once.
   *
   * @param pRequest
   *          the Request to use
   * @param result
   *          the Hashtable where we collect the information in (we may have
   *          from some other calls...)
   * @return the given Hashtable with some more additional values
   */
  @SuppressWarnings("deprecation")
  public static Hashtable<String, String> extractUrlParameters(Object pRequest,
                                                               Hashtable<String, String> result) {

    try {
      // we must call the getRequestParameters() first, because we may have
      // some settings done via "setAttribute()" of the request
      result = getRequestParameters(pRequest, result);
      // Internal requests have no query string, so only the parameters read through the request
      // API are returned.
      if (pRequest instanceof FdtInternalRequest) {
        if (Dbg.get().isLogicalChannelActive(6)) {
          Dbg.get().println(6, LOGCLASS, null,
                            "FdtInternalRequest usage -> no extra UrlParameters!");
        }
        return result;
      }

      // get the encoding method and query string of the request
      HttpServletRequest bHttpServletRequest = extractHttpServletRequest(pRequest);
      if (bHttpServletRequest == null) {
        return result;
      }
      // This can be null, and the same encoding is passed to every decode call below.
      String bCharEncoding = bHttpServletRequest.getCharacterEncoding();
      // as we decode the parameter properly we don't allow & here...
      String[] bParams =
          StringTool.splitString(StringTool.nullToEmpty(bHttpServletRequest.getQueryString()),
                                 '&');
      // split up the parameter keys and values
      for (String bParam : bParams) {
        String key = null;
        String val = null;
        String[] bKeysAndValues =
            StringTool.splitString(StringTool.nullToEmpty(bParam), '=');
        if (bKeysAndValues.length > 0) {
          key = StringTool.decodeURL(bKeysAndValues[0], bCharEncoding);
        }
        if (bKeysAndValues.length > 1) {
          // okay, we do have a value...
          val = StringTool.decodeURL(bKeysAndValues[1], bCharEncoding);
        }

        // A fragment without "=" has no value and is dropped. A key that occurs twice keeps its
        // last value, for example "a=1&a=2" stores "a"="2".
        if ((key != null) && (val != null)) {
          // both should be not null, in other case we have an unsupported
          // input...
          result.put(key, val);
        }
      }
      if (Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {
        Dbg.get().println(FdtApplLogChannels.APPL_DBG2,
                          FdtRequestUtils.class, null, " => " + result);
      }
      return result;
    } catch (Exception e1) {
      // we catch and then throw a InitException to avoid the throws-clause...
      String bRequestClassName = pRequest == null ? "a request==null" :
        pRequest.getClass().getName();
      throw new InitException("Could not capture URL parameters for RuntimeEnvironment using " +
          bRequestClassName, e1);
    }
  }

  /**
   * private helper method to extract the HTTP parameters from the Request.
   * Returns a Hashtable of the HTTP parameter name, value pairs. The parameters
   * name may occur more than once.
   *
   * @param pRequest
   * @return the Hashtable with the directly read values
   */
  public static Map<String, String> extractHTTPParameters(Object pRequest) {
    Map<String, String> result =
      (Map<String, String>) getRequestParameters(pRequest, null);
    if (pRequest instanceof FdtInternalRequest) {
      if (Dbg.get().isLogicalChannelActive(6)) {
        Dbg.get().println(6, LOGCLASS, null,
                          "FdtInternalRequest usage -> no extra UrlParameters!");
      }
      return result;
    }

    HttpServletRequest bServletRequest =
      ((HttpServletRequest) extractHttpServletRequest(pRequest));
    if (bServletRequest == null) {
      return result;
    }
    Enumeration<String> e = bServletRequest.getParameterNames();
    // split up the parameter keys and values
    while (e.hasMoreElements()) {
      String bParam =  e.nextElement();
      // Only the first value of a multi-valued parameter is kept, and it overwrites the entry from
      // getRequestParameters.
      result.put(bParam, bServletRequest.getParameter(bParam));
    }

    if (Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {
      Dbg.get().println(FdtApplLogChannels.APPL_DBG2,
                        FdtRequestUtils.class, null, " => " + result);
    }
    return result;
  }

  /**
   * method to extract the other request parameters (e.g. "charset", "username",
   * "password", ...) we are not capable to extract HttpSessions only - we need
   * at least the getParameter method in the parameter pRequest!
   *
   * @param pRequest
   * @param result
   * @return the Hashtable with the directly read values
   */
  public static Hashtable<String, String> getRequestParameters(Object pRequest,
                                                               Hashtable<String, String> result) {
    if (result == null) {
      // Hashtable rejects null keys and values, which is why null names and null values are
      // skipped below. A load factor of 1 lets the table fill completely before it is rehashed.
      result = new Hashtable<String, String>(20, 1);
    }

    Enumeration<String> bEnum = getParameterNames(pRequest);
    while (bEnum.hasMoreElements()) {
      String element = bEnum.nextElement();
      if (element == null) {
        continue;
      }
      String val = getParameter(pRequest, element, false);
      if (val != null) {
        result.put(element, val);
      }
    }
    if (Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {
      Dbg.get().println(FdtApplLogChannels.APPL_DBG2,
                        FdtRequestUtils.class, null, " => " + result);
    }
    return result;
  }

  /**
   * private helper method to evaluate the complete locale information from the
   * request
   * <p>
   * NOTE: we have to take a special situation with locale. Instead of a locale
   * setting to "es_ES" (not working on WebMethods :-() we should get always
   * "es_" when we get a "es" only, and vice versa.
   *
   * @param pRequest
   * @return the complete computed Locale
   */
  public static Locale getCompleteLocaleFromRequest(Object pRequest) {
    // Internal requests return their stored Locale without any of the normalisation or validation
    // below.
    if (pRequest instanceof FdtInternalRequest) {
      if (Dbg.get().isLogicalChannelActive(6)) {
        Dbg.get().println(6, LOGCLASS, null,
                          "FdtInternalRequest usage -> return current used/set Locale!");
      }
      return ((FdtInternalRequest) pRequest).getLocale();
    }

    HttpServletRequest bHttpServletRequest = extractHttpServletRequest(pRequest);
    // Language and Country are from the the incoming request object
    if (bHttpServletRequest == null) {
      // Requests that are neither servlet requests nor have a known getter yield null here, so the
      // method returns null instead of throwing.
      return null;
    }

    // we must take the Locale from the Request
    Locale bLocale = bHttpServletRequest.getLocale();
    if (bLocale == null) {
      Dbg.get().println(5, LOGCLASS, null,
                        "Got no locale from http request... returning null");
      return null;
    }

    String bLanguage = bLocale.getLanguage();
    String bCountry;

    if ((bLanguage == null) || (bLanguage.length() == 0)) {
      Dbg.get().println(5, LOGCLASS, null,
                        "Got no Language from Locale (should not happen...)... returning null");
      return null;
    }
    // The language is lowercased and the country uppercased so "EN"/"us" and "en"/"US" produce the
    // same Locale.
    bLanguage = bLanguage.toLowerCase();

    // we try to get the country, normally this information should be set in
    // the locale generation
    // in addition we try to get the info from the accept-language from the
    // HTTP header. The order of searching the Country Info...:
    // 1. result from HttpServletRequest, example from Firefox: "Locale":"de_CH"
    // 2. result from Request within the HTTP header part "accept-language":
    // "accept-language","de,en-us;q=0.7,en;q=0.3"

    bCountry = bLocale.getCountry();

    // (1) we already have got a Country Info...
    if ((bCountry != null) && (!"".equals(bCountry))) {
      bCountry = bCountry.toUpperCase();
    } else {
      // that didn't worked out, the we continue with additional possibilities
      // (2) Search in Request header, containing accept-language...
      String bAcceptLanguage =
        StringTool.nullToEmpty(bHttpServletRequest.getHeader("accept-language"));
      // For example, "de,en-us;q=0.7,en;q=0.3" is cut at the first ',' to "de", and then at ';'.
      // With no '-' left, no country is found.
      if (bAcceptLanguage.length() > 0) {
        // for example "de,en-us;q=0.7,en;q=0.3"
        int pos = bAcceptLanguage.indexOf(',');
        if (pos > -1) {
          // "de"
          bAcceptLanguage = bAcceptLanguage.substring(0, pos);
        }
        pos = bAcceptLanguage.indexOf(';');
        if (pos > -1) {
          // "de" or "en-us"
          bAcceptLanguage = bAcceptLanguage.substring(0, pos);
        }
        pos = bAcceptLanguage.indexOf('-');
        // For example, "en-us;q=0.7" becomes "en-us". If the request language is "en", this gives
        // country "US". A different language part leaves the country empty.
        if (pos > -1) {
          if (bAcceptLanguage.substring(0, pos).equals(bLanguage)) {
            // example... "en-us"
            bCountry = bAcceptLanguage.substring(pos + 1);
            bCountry = bCountry.toUpperCase();
            Dbg.get().println(5, LOGCLASS, null, "captured: Country=" + bCountry);
          } else {
            Dbg.get().println(5, LOGCLASS, null, "captured value=" + bAcceptLanguage +
                              " does not match request language=" + bLanguage +
                              ". (This should never happen...)");
          }
        }
      }
    }

    // some country values are not supported as Locale country
    if ("419".equals(bCountry)) {
      // this value is not supported as Locale => we set an empty value here
      // instead
      bCountry = "";

    } else if ("LATN".equals(bCountry) || "CYRL".equals(bCountry)) {
      // this means we take also an empty value
      bCountry = "";

    } else if ("zh".equals(bLanguage) && ("HANS".equals(StringTool.toUpperCase(bCountry)) || "HANT".equals(StringTool.toUpperCase(bCountry)))) {
      bCountry = "";
    }

    // => validate the locale against the CMN.LocalesConf and the configured
    // CMN.Translations.DefaultFormatLocales
    try {
      // The rethrow adds the remote user to the exception, so getRemoteUser must work on this
      // request here.
      LocaleTool.validateLocale(bLanguage, bCountry);
    } catch (LocaleNotSupportedException e) {
      throw new LocaleNotSupportedException(e.getMessage(), e,
                                            getRemoteUser(pRequest));
    }
    return new Locale(bLanguage, bCountry);
  }

  /**
   * private helper method to find out the getter-method for the original
   * HttpServletRequest
   *
   * @param pRequestClass
   * @return the name of the method or null
   */
  private static String getHttpServletRequestGetterMethodName(String pRequestClass) {
    // WebSphere Portal...
    if ("com.ibm.ws.portletcontainer.core.impl.RenderRequestImpl"
                                                                 .equals(pRequestClass) ||
    // WebSphere Portal...
                 "com.ibm.ws.portletcontainer.core.impl.ResourceRequestImpl"
                                                                                .equals(pRequestClass) ||
                 // Pluto...
                 "org.apache.pluto.core.impl.RenderRequestImpl"
                                                               .equals(pRequestClass)) {
      // NOTE 1: there are also methods like
      // com.ibm.portal.portlet.PortletRequest.getHttpServletRequest()
      // but this is not available for my21webdev!
      // NOTE 2: For Pluto it looks to be not possible I can user a method
      // like com.ibm.portal.portlet.PortletRequest. The WebSphere Portal runs
      // with it but Pluto not
      return "getHttpServletRequest";
    } else {
      return null;
    }
  }

  /**
   * method to get the HttpServletRequest (we have to get it via reflection - we
   * can try to get it now only using a Request after a "Render"-Phase of the
   * Portlet Workflow (not later!). Some more information: The "right" place to
   * solve the problem would be the "setEncoding" method of a Taglib... but
   * because this one does not work with the InfoDscrTaglib (at least in this
   * version) we have to do it here using reflection; The getter methods name
   * can sometimes be extracted out of the RequestClass-name. The method will
   * return null if we are running in a Portlet Context OR the user is not
   * running with a Servlet (e.g. if we are just in the preview mode).
   * <p>
   * NOTE: for a portlet-dispatching we now take a workaround in the method
   * <code>getHttpServletRequestGetterMethodName()</code>. Following test
   * showed that we should be able to use our own mechanism:
   * Request.getAttribute("javax.portlet.config") = PortletConfig [NSF] dbg1:
   * RequestClass=org.apache.pluto.core.impl.RenderRequestImpl [NSF] dbg1:
   * HttpRequest=org.apache.catalina.connector.RequestFacade@c85aeb [NSF] dbg1:
   * Request.getAttribute("javax.servlet.forward.servlet_path") = [NSF] dbg1:
   * Request.getAttribute("javax.servlet.forward.context_path") = [NSF] dbg1:
   * Request.getAttribute("javax.servlet.forward.path_info") = [NSF] dbg1:
   * Request.getAttribute("javax.servlet.forward.query_string") = [NSF] dbg1:
   * Request.getAttribute("javax.servlet.forward.request_uri") = [NSF] dbg1:
   * Request.getAttribute("javax.servlet.include.servlet_path") = [NSF] dbg1:
   * Request.getAttribute("javax.servlet.include.context_path") = [NSF] dbg1:
   * Request.getAttribute("javax.servlet.include.path_info") = [NSF] dbg1:
   * Request.getAttribute("javax.servlet.include.query_string") = [NSF] dbg1:
   * Request.getAttribute("javax.servlet.include.request_uri") = [NSF] dbg2:
   * Request.getAttributeNames[1] = javax.portlet.config = PortletConfig [NSF]
   * dbg1: SERVLET_PATH=/defaultWindow [NSF] DEAD_SESSION_TEST=dead_session_test
   * [NSF] dbg1: CONTEXT_PATH=/Portal [NSF] dbg1: REALPATH=null [NSF] dbg1:
   * PATH_TRANSLATED=null [NSF] dbg1: HttpRequest=null
   *
   * @param pRequest
   * @return the HTTP Servlet-Request of null value
   */
  public static HttpServletRequest extractHttpServletRequest(Object pRequest) {
    return extractHttpServletRequest(pRequest, false, false);
  }

  /**
   * method to get the HttpServletRequest (we have to get it via reflection - we
   * can try to get it now only using a Request after a "Render"-Phase of the
   * Portlet Workflow (not later!). Some more information: The "right" place to
   * solve the problem would be the "setEncoding" method of a Taglib... but
   * because this one does not work with the InfoDscrTaglib (at least in this
   * version) we have to do it here using reflection; The getter methods name
   * can sometimes be extracted out of the RequestClass-name. The method will
   * return null if we are running in a Portlet Context OR the user is not
   * running with a Servlet (e.g. if we are just in the preview mode). <br>
   * NOTE: for a portlet-dispatching we now take a workaround in the method
   * <code>getHttpServletRequestGetterMethodName()</code>. Following test
   * showed that we should be able to use our own mechanism:
   * Request.getAttribute("javax.portlet.config") = PortletConfig [NSF] dbg1:
   * RequestClass=org.apache.pluto.core.impl.RenderRequestImpl [NSF] dbg1:
   * HttpRequest=org.apache.catalina.connector.RequestFacade@c85aeb [NSF] dbg1:
   * Request.getAttribute("javax.servlet.forward.servlet_path") = [NSF] dbg1:
   * Request.getAttribute("javax.servlet.forward.context_path") = [NSF] dbg1:
   * Request.getAttribute("javax.servlet.forward.path_info") = [NSF] dbg1:
   * Request.getAttribute("javax.servlet.forward.query_string") = [NSF] dbg1:
   * Request.getAttribute("javax.servlet.forward.request_uri") = [NSF] dbg1:
   * Request.getAttribute("javax.servlet.include.servlet_path") = [NSF] dbg1:
   * Request.getAttribute("javax.servlet.include.context_path") = [NSF] dbg1:
   * Request.getAttribute("javax.servlet.include.path_info") = [NSF] dbg1:
   * Request.getAttribute("javax.servlet.include.query_string") = [NSF] dbg1:
   * Request.getAttribute("javax.servlet.include.request_uri") = [NSF] dbg2:
   * Request.getAttributeNames[1] = javax.portlet.config = PortletConfig [NSF]
   * dbg1: SERVLET_PATH=/defaultWindow [NSF] DEAD_SESSION_TEST=dead_session_test
   * [NSF] dbg1: CONTEXT_PATH=/Portal [NSF] dbg1: REALPATH=null [NSF] dbg1:
   * PATH_TRANSLATED=null [NSF] dbg1: HttpRequest=null
   *
   * @param pRequest
   * @param pIsDbg2Active
   *          if you cannot provide the channel info, please use the parameter
   *          from "Dbg", from a statement such as
   *          <code>Dbg.get().isLogicalChannelActive(APPL_DBG2)</code>
   * @param throwExceptionIfNotSupported
   *          which should be true if an exception should be used, if the
   *          "HttpRequest" is not available, e.g. running in pure PortlertEngine
   *          environments or if you run in a "preview mode".
   * @return the HTTP Servlet-Request of null value
   */
  @SuppressWarnings("deprecation")
  public static HttpServletRequest extractHttpServletRequest(Object pRequest,
                                                             boolean pIsDbg2Active,
                                                             boolean throwExceptionIfNotSupported) {
    if (pRequest == null ) {
      return null;
    }

    // Internal requests never throw here, even when the caller asks for an exception, because in
    // embedded mode it is normal to have no servlet request.
    if (pRequest instanceof FdtInternalRequest) {
      if (Dbg.get().isLogicalChannelActive(6)) {
        Dbg.get().println(6, LOGCLASS, null, "FdtInternalRequest usage -> no HttpServletRequest available!");
      }
      // throwExceptionIfNotSupported is not checked here using the embedded mode, it is possible that this occurs!
      return null;
    }
    String pRequestClass = pRequest.getClass().getName();
    if (pIsDbg2Active) {
      Dbg.get().println(FdtApplLogChannels.APPL_DBG2, LOGCLASS, null,
                        "RequestClass=" + pRequestClass);
    }
    // see above for funtionality...
    String bGetterName =
      getHttpServletRequestGetterMethodName(pRequestClass);

    // It is possible, that we can identify the method name using
    // other mechanisms why else
    if (bGetterName != null) {
      // => we call the getter using reflection.
      HttpServletRequest result;
      try {
        result =
            (HttpServletRequest) pRequest.getClass().getMethod(bGetterName,
                                                               (Class[]) null)
                                         .invoke(pRequest, (Object[]) null);
      } catch (Exception e1) {
        throw new InitException("Cannot extract a HttpServletRequest for Runtime " +
            "environment from '" + pRequestClass + "." + bGetterName + "'", e1);
      }
      return result;
    } else if (pRequest instanceof HttpServletRequest) {
      // we take the given request
      return (HttpServletRequest) pRequest;
    }
    
    // Last resort: no chance to get a HttpServletRequest...
    if (throwExceptionIfNotSupported) {
      throw new InitException("Cannot extract a HttpServletRequest for Runtime " +
          "environment from '" + pRequestClass + "'", null);
    }
    return null;
  }

  /**
   * Method to get the clientvariant id from the Request Object. We have +/-- four possibilities to get the parameter value:
   * <ol type="decimal">
   * <li>Request-Parameter from the request (this is the standard WEB method, e.g. for CMN base WEB, but for portal
   *  this is NOT the way to identify the value as other portlet can manipulate it)</li>
   * <li>Request-Attribute using pAttributePrefix + "ClientVariantID" (this value cannot be set from another
   * portlet)</li>
   * <li>Init-Parameter with the value from /Portal/WEB-INF/web.xml</li>
   * <li>Init-Parameter UserClients => we take the first user client from the list as the client variant id</li>
   * </ol>
   * The method will return the given value. We cannot take a non-value such as "none", this one will be cross-checked with the setted UserClients.
   *
   * @param pRequest
   *          the Request Object
   * @return The method will return the value, if not present (should not occur on preview mode ourput...) we
   * return the value UserClients (from the PSContextBean) otherwise null.
   */
  @SuppressWarnings("deprecation")
  public static String getClientVariantId(Object pRequest) {
    // check 1: we have already a Value in the init parameter "UserClient"?
    String result = StringTool.emptyToNull(getInitParameter(pRequest, "UserClient"));
    // The order of the checks sets precedence: init parameter "UserClient", then the init
    // parameter, then the request attribute, then UserClients combined with the parameter, and
    // last the bare parameter. An empty string counts as absent at every step.
    if (result == null) {
      // check 2: we have already a Value in the init parameter "PSContextBean.ClientVariantID"?
      result = StringTool.emptyToNull(getInitParameter(pRequest, "PSContextBean.ClientVariantID"));
    }
    if (result == null) {
      // check 3: we have already a Value in the attribute "PSContextBean.ClientVariantID"?
      result = StringTool.emptyToNull((String) getAttribute(pRequest, "PSContextBean.ClientVariantID", false));
    }

    
    if (result == null) {
      // check 4: all preparations here will use the UserClients Values!
      // => 1st: get the setted UserClients
      String bPossibleClients = getPossibleUserClients(pRequest);
      if (bPossibleClients != null) {
        // => 2nd: read an explicit request of a client ID using the parameter value, if exists and check if it is included in the UserClients range
        String bRequestedClient = StringTool.emptyToNull(getParameter(pRequest, "PSContextBean.ClientVariantID", false));
        // "none" and an empty parameter do not count as an explicit request. In both cases the
        // first entry of the possible clients is used instead.
        if ((bRequestedClient != null) && (!"none".equals(bRequestedClient))) {
          // Both the list and the requested ID are wrapped in commas so only whole entries match.
          // For example, with "A,B" the request "B" is found in ",A,B,", but "1" is not found in
          // ",11,".
          if (("," + bPossibleClients + ",").indexOf("," + bRequestedClient + ",") == -1) {
            // wrong client requested using parameter, security check will fail anyway!
            throw new IllegalArgumentException("Non Supported ClientVariant requested by " +
                "the Browser: PossibleClients=" + bPossibleClients + ", " +
                "RequestedClient=" + bRequestedClient);
          }
          // here we respect the requested client ID as the explicitly requested client variant ID is in the POSSIBLE client range
          result = bRequestedClient;
        } else {
          // in that case we take just the first from the list...
          result = StringTool.splitString(bPossibleClients, ',')[0];
        }
      }
    }

    // This parameter fallback is reached only when no possible user clients are configured, so the
    // value is not checked against any list here.
    if (result == null) {
      // check 5: we take it from the parameter "PSContextBean.ClientVariantID" of the given request
      result = StringTool.emptyToNull(getParameter(pRequest, "PSContextBean.ClientVariantID", false));
    }
    
    return result;
  }

  /**
   * get the possible user clients from the request. This one is normally only provided for Portal-Runs...
   * @param pRequest the request to extract the UserClients from
   * @return the UserClients
   */
  @SuppressWarnings("deprecation")
  public static String getPossibleUserClients(Object pRequest) {
    // get the possibly setted UserClient entry (i.e. from the PSContextBean...). In standalone-mode this one is normally never set,
    // in portal mode not at all at the beginning ...
    String result = StringTool.toString(getAttribute(pRequest, "PSContextBean.UserClients", false));
    // Precedence is the request attribute, then the init parameter, then the preferences.
    if (null == result) {
      result = getInitParameter(pRequest, "UserClients");
    }
    if (null == result) {
      // we nowadays also provide this information in the UserPreferences, check that after the above checks failed
      FdtUserPreferences bPrefs = getUserPreferences(pRequest);
      if (null != bPrefs) {
        result = bPrefs.getValue("BBSSys.UserClients");
      }
    }
    // An empty configured value is returned as null, so callers can treat "" and absent the same
    // way.
    return StringTool.emptyToNull(result);
  }


  /**
   * get the value from the current setting of the "PSContextBean.AutoErrorTolerant" attribute.
   * @param pRequest
   * @return the result
   */
  public static String getAutoErrorTolerant(Object pRequest) {
    // check 1: we have already a Value in the "PSContextBean.AutoErrorTolerant"?
    // => simplest case, we can take it from the given request (the most prefered option!)
    String bAutoErrorTolerant  = StringTool.emptyToNull((String) getAttribute(pRequest,
                                                                             "PSContextBean.AutoErrorTolerant", false));
    // An empty attribute counts as absent and falls back to the request parameter.
    if (bAutoErrorTolerant == null) {
      // we may find this we as a parameter value...
      bAutoErrorTolerant  = StringTool.emptyToNull(getParameter(pRequest, "PSContextBean.AutoErrorTolerant", false));
    }
    return bAutoErrorTolerant;
  }
  
  /**
   * get the value from the current setting of the "PSContextBean.Namespace" attribute.
   * @param pRequest
   * @return the result
   */
  public static String getNamespace(Object pRequest) {
    // check 1: we have already a Value in the "PSContextBean.Namespace"?
    // => simplest case, we can take it from the given request (the most prefered option!)
    String result = StringTool.emptyToNull((String) getAttribute(pRequest, "PSContextBean.Namespace", false));
    if (result == null) {
      // we may find this we as a parameter value...
      result = StringTool.emptyToNull(getParameter(pRequest, "PSContextBean.Namespace", false, REXEXP_PATTERN_AlphaNum_Plain));
    }
    return result;
  }
  
  /**
   * method to get the "context path" from the request. We use reflection in the
   * implementation to be independent from the WEB/Portal implementation. The method will interpret such
   * as "/My21". For Portal-FDTs it normally returns "/Portal".
   *
   * @param pRequest
   * @return the context path from the "RealRequest" (checked by reflection call...) or null
   */
  public static String getContextPath(Object pRequest) {
    String result = null;
    Class<?> bReqClass = getAccessibleInterfaceName(pRequest);
    try {
      result =
          (String) ReflectTool.execMethod(pRequest, bReqClass, "getContextPath",
                                          new Object[] {});
    } catch (Exception e) {
      // we catch and then throw a InitException to avoid the throws-clause...
      String bRequestClassName = pRequest == null ? "which is null" :
        pRequest.getClass().getName();
      throw new InitException("Cannot execute method 'getContextPath' on class " +
          bRequestClassName, e);
    }
    return result;
  }

  /**
   * method to get the parameter Names from the request. We use reflection in
   * the implementation to be independent from the WEB/Portal implementation
   *
   * @param pRequest
   * @return the parameter names from the "RealRequest" (checked by reflection call...)
   */
  @SuppressWarnings("unchecked")
  public static Enumeration<String> getParameterNames(Object pRequest) {
    try {
      Class<?> bReqClass = getAccessibleInterfaceName(pRequest);
      Enumeration<String> result =
          (Enumeration<String>) ReflectTool.execMethod(pRequest, bReqClass,
                                                       "getParameterNames",
                                                       new Object[] {});
      return result;
    } catch (Exception e) {
      // we catch and then throw a InitException to avoid the throws-clause...
      String bRequestClassName = pRequest == null ? "which is null" :
        pRequest.getClass().getName();
      throw new InitException("Cannot execute method 'getParameterNames' on class " +
          bRequestClassName, e);
    }
  }

  /**
   * method to get the parameter value for a special parameter name from the
   * request. We use reflection in the implementation to be independent from
   * the WEB/Portal implementation
   *
   * @param pRequest
   *          the "RealRequest" to get some values from using reflection call
   * @param pParamName
   *          the Parameter name to get from the request
   * @param throwRuntimeExceptionIfResultIsNull
   *          if the result value is not available, an Exception is throwsn
   * @return the parameter value from the request (checked by reflection call...)
   *         or null if not available, a "NoSession" if throwRuntimeExceptionIfResultIsNull=false
   *         and "server" is asked (will be returned to allow running portal preview mode)
   * @throws RuntimeException
   *           if result value is null and throw is required
   *
   * @see #getAttribute(Object, String, boolean), which is similar to this one but it uses the "real
   * attribute"
   */
  public static String getParameter(Object pRequest,
                                                      String pParamName,
                                                      boolean throwRuntimeExceptionIfResultIsNull) {
    return getParameter(pRequest, pParamName, throwRuntimeExceptionIfResultIsNull, null);
  }

  /**
   * method to get the parameter value for a special parameter name from the
   * request. We use reflection in the implementation to be independent from
   * the WEB/Portal implementation
   *
   * @param pRequest
   *          the "RealRequest" to get some values from using reflection call
   * @param pParamName
   *          the Parameter name to get from the request
   * @param throwRuntimeExceptionIfResultIsNull
   *          if the result value is not available, an Exception is throwsn
   * @param pPatternRegex
   *          the regular expression to check for
   * @return the parameter value from the request (checked by reflection call...)
   *         or null if not available, a "NoSession" if throwRuntimeExceptionIfResultIsNull=false
   *         and "server" is asked (will be returned to allow running portal preview mode)
   * @throws RuntimeException
   *           if result value is null and throw is required
   * @see #getAttribute(Object, String, boolean), which is similar to this one but it uses the "real
   * attribute"
   */
  public static String getParameter(Object pRequest,
                                                      String pParamName,
                                                      boolean throwRuntimeExceptionIfResultIsNull,
                                                      String pPatternRegex) {
    String result = null;
    try {
      Class<?> bReqClass = getAccessibleInterfaceName(pRequest);
      result =
          (String) ReflectTool.execMethod(pRequest, bReqClass, "getParameter",
                                          new Object[] {pParamName});
      // workaround for running portal preview mode on SB people: this is actually a workaround until
      // the respective functionality will be default for all portlets.
      if ((result == null) && ("server".equals(pParamName))) {
        result = "NoSession";
      }
    } catch (Exception e) {
      // we catch and then throw a InitException to avoid the throws-clause...
      String bRequestClassName = pRequest == null ? "which is null" :
        pRequest.getClass().getName();
      throw new InitException("Cannot execute method 'getParameter' on class " +
                              bRequestClassName + " with param value " + pParamName +
                              ", and param class type " + pParamName.getClass(), e);
    }
    if (throwRuntimeExceptionIfResultIsNull && (result == null)) {
      String bUserCwid = getRemoteUser(pRequest);
      throw new NestingRuntimeException("Parameter '" + pParamName + "' must be available in Request...",
                                        null, "ParameterNotAvailable", bUserCwid,
                                        null, false, false);
    } else if (pPatternRegex != null && result != null) {
      // check if the value contains unsupported characters
      // First get the matching reg exp pattern
      Properties bMap = ConfigMap.get().getSubCfg("CMN.RegularExpression");
      // The argument is first looked up by name in the configuration. If no entry exists, the
      // argument itself is compiled as the regular expression.
      if (bMap.containsKey(pPatternRegex)) {
        pPatternRegex = bMap.getProperty(pPatternRegex);
      }
      // The pattern is compiled again on every call. An invalid configured expression fails here
      // with PatternSyntaxException.
      Pattern pattern = Pattern.compile(pPatternRegex);
      Matcher matcher = pattern.matcher(result);
      // matches() requires the whole value to fit the pattern, not just a part of it.
      if (!matcher.matches()) {           
        String bUserCwid = getRemoteUser(pRequest);
        String bMsg = "Parameter '" + pParamName + "' contains illegal characters. " +
                      "AllowedPattern=" + pPatternRegex + ", value=" + StringTool.maxRString(result, 100, "...");
        throw new FdtRequestParameterNotSupportedException(bMsg, null,
                                                           "errormsg.RequestParamContainsIllegalChars",
                                                           bUserCwid);
      }
    }
    return result;
  }

  /**
   * method to get the parameter value from the request. We use reflection in
   * the implementation to be independent from the WEB/Portal implementation
   *
   * @param pRequest
   * @param pParamName
   * @param throwRuntimeExceptionIfResultIsNull
   * @return the result if the Request method check by reflection call...
   */
  public static String[] getParameterValues(Object pRequest,
                                            String pParamName, boolean throwRuntimeExceptionIfResultIsNull) {

    String[] result = null;
    try {
      Class<?> bReqClass = getAccessibleInterfaceName(pRequest);
      result =
          (String[]) (String[]) ReflectTool.execMethod(pRequest, bReqClass,
                                                       "getParameterValues",
                                                       new Object[] {pParamName});
    } catch (Exception e) {
      // we catch and then throw a InitException to avoid the throws-clause...
      String bRequestClassName = pRequest == null ? "which is null" :
        pRequest.getClass().getName();
      throw new InitException("Cannot execute method 'getParameterValues(" +
                              (pParamName == null ? "null" :
                               "\"" + pParamName + "\"") + ")' on class " +
                              bRequestClassName, e);
    }
    // The null check runs only after the call succeeded. A failed call has already been wrapped in
    // InitException above.
    if (throwRuntimeExceptionIfResultIsNull && (result == null)) {
      throw new NestingRuntimeException("ParameterValues for '" + pParamName +
                                        "' must be available in Request... RequestClass is " +
                                        pRequest.getClass().getName(), null, null,
                                        null, null, false, false);
    }
    return result;
  }

  /**
   * method to get the requestAttribute from the request. We use reflection in
   * the implementation to be independent from the WEB/Portal implementation
   *
   * @param pRequest
   * @param pAttrName
   * @param throwRuntimeExceptionIfResultIsNull
   * @return the result
   */
  public static Object getAttribute(Object pRequest, String pAttrName,
                                               boolean throwRuntimeExceptionIfResultIsNull) {
    Object result = null;
    try {
      // true allows sessions as well as requests, so getAttribute and setAttribute also serve the
      // session-scoped beans.
      Class<?> bReqClass = getAccessibleInterfaceName(pRequest, true);
      result =
          ReflectTool.execMethod(pRequest, bReqClass, "getAttribute",
                                 new Object[] {pAttrName});
    } catch (Exception e) {
      // we catch and then throw a InitException to avoid the throws-clause...
      String bRequestClassName = pRequest == null ? "which is null" :
        pRequest.getClass().getName();
      throw new InitException("cannot execute method 'getAttribute(" +
                              (pAttrName == null ? "null" :
                               "\"" + pAttrName + "\"") + ")' on class " +
                              bRequestClassName, e);
    }
    // An attribute that is present but null is treated the same as a missing one.
    if (throwRuntimeExceptionIfResultIsNull && (result == null)) {
      String bRequestClassName = pRequest == null ? "not available" :
        pRequest.getClass().getName();
      throw new NestingRuntimeException("The attribute '" + pAttrName +
                                        "' must be available in Request... RequestClass is " +
                                        bRequestClassName, null, null, null,
                                        null, false, false);
    }
    return result;
  }

  /**
   * see method in HttpServletRequest: sets an attribute; we must take the
   * attribute class object using reflection;
   *
   * @param pRequest
   * @param pAttrName
   * @param pValue
   */
  public static void setAttribute(Object pRequest, String pAttrName,
                                  Object pValue) {
    try {
      Class<?> bReqClass = getAccessibleInterfaceName(pRequest, true);
      ReflectTool.execMethod(pRequest, bReqClass, "setAttribute",
                             new Object[] {pAttrName, pValue}, new Class[] {String.class, Object.class});
    } catch (Exception e) {
      // we catch and then throw a InitException to avoid the throws-clause...
      String bRequestClassName = pRequest == null ? "which is null" :
        pRequest.getClass().getName();
      throw new InitException("Cannot execute method 'setAttribute' on class " +
      bRequestClassName, e);
    }
  }

  /**
   * see method in HttpServletRequest: remove an attribute; we must take the
   * attribute class object using reflection;
   *
   * @param pRequest
   * @param pAttrName
   */
  public static void removeAttribute(Object pRequest, String pAttrName) {
    try {
      Class<?> bReqClass = getAccessibleInterfaceName(pRequest, true);
      ReflectTool.execMethod(pRequest, bReqClass, "removeAttribute",
                             new Object[] {pAttrName});
    } catch (Exception e) {
      // we catch and then throw a InitException to avoid the throws-clause...
      String bRequestClassName = pRequest == null ? "which is null" :
        pRequest.getClass().getName();
      throw new InitException("Cannot execute method 'removeAttribute' on class " +
      bRequestClassName, e);
    }
  }

  /**
   * method to get the remote user from the request. We use reflection in the
   * implementation to be independent from the WEB/Portal implementation
   *
   * @param pRequest
   * @return the parameter value from the request (checked by reflection call...)
   */
  public static String getRemoteUser(Object pRequest) {
    // (1) get the user id from the given request
    String bUserStr = null;
    try {
      Class<?> bReqClass = getAccessibleInterfaceName(pRequest);
      bUserStr = (String) ReflectTool.execMethod(pRequest, bReqClass,
                                                 "getRemoteUser", new Object[] {});

      // perhaps we have to override the user from the request by a static user id
      // we have a config entry for such situations
      return overrideCwid(bUserStr);
    } catch (Exception e) {
      // we catch and then throw a InitException to avoid the throws-clause...
      String bRequestClassName = pRequest == null ? "which is null" :
        pRequest.getClass().getName();
      throw new InitException("Cannot execute method 'getRemoteUser' on class " +
                              bRequestClassName, e);

    }
  }

  /**
   * method to override the CWID with the static value from the configuration,
   * if such is set. The value is taken from the config-group "portaluser".
   * for example such as
   * The value
   * <code>
   * &lt;config&gt;&lt;cfgg desc="DynamicUser to simulate..." ref="portaluser"&gt;
   *  &lt;entry desc="Enable cwid-overwriting?" key="enabled"&gt;true&lt;/entry&gt;
   *  &lt;entry desc="DynamicUser to simulate." key="user"&gt;...&lt;/entry&gt;
   * &lt;/cfgg&gt;&lt;/config&gt;
   * </code>
   *
   * @param pUserCwid
   * @return the given or the new CWID...
   */
  @SuppressWarnings("deprecation")
  public static String overrideCwid(String pUserCwid) {
    try {
      // The override is off unless "enabled" is set to true. Any other or missing value returns
      // the user unchanged.
      Properties configMap = ConfigMap.get().getSubCfg("portaluser", "override");
      String tmpStr = (String) configMap.getProperty("enabled");
      // in general we do not override the CWID, we must configure it to do so that!
      if (!BooleanTool.getBoolean(tmpStr, Boolean.FALSE)) {
        return pUserCwid;
      }
      // we want to override the user CWID by a statically configured value! ATTENTION: danger to have the wrong option, if required
      // remote user is not available!
      return (String) configMap.get("user");

    } catch (Exception e) {
      throw new InitException("Unexpected Exception while using the ConfigMap..", e);
    }
  }

  /**
   * method to get the CWID from a user distinguish name (dn), which will be
   * used for the direct LDAP binds. The algorithm used her to get the CWID from
   * the dn must be aligned with the LDAP implementation. Supported formats:
   * <br>
   * "cn=...,OU=[cwid],OU=..." (the part between the first and the second ",OU=")<br>
   * "uid=[cwid],..." (the part between the first "=" and the first ",")
   *
   * @param pUserDN
   * @return the removed CWID from the DN or null if we have an error or any
   *         other not supported DN, the Exception will be logged using the
   *         "NOT THROWN" handler method
   */
  public static String getCwidFomDN(String pUserDN) {
    String bCwid = null;
    try {
      // if null was given we simply return null
      if (pUserDN == null) {
        return null;
      }
      // Only these lowercase and uppercase prefixes are recognised. Any other DN falls through
      // with bCwid still null and returns null.
      if (pUserDN.startsWith("cn=") || pUserDN.startsWith("CN=")) {
        // A "cn=" DN yields the text between the first and second ",OU=". For example
        // "cn=x,OU=AB12,OU=y" gives "AB12". If the second ",OU=" is missing, the substring call
        // throws, and the catch below turns that into null.
        bCwid =
            pUserDN.substring(pUserDN.indexOf(",OU=") + 4,
                              pUserDN.indexOf(",OU=", pUserDN.indexOf(",OU=") + 4));
      } else if (pUserDN.startsWith("uid=") || pUserDN.startsWith("UID=")) {
        // A "uid=" DN yields the text between the first '=' and the first ','. For example
        // "uid=ab12,ou=y" gives "ab12", which is uppercased below to "AB12". A DN without a comma
        // throws, and the catch returns null.
        bCwid = pUserDN.substring(pUserDN.indexOf('=') + 1, pUserDN.indexOf(','));
      }
      if (bCwid != null) {
        // we have the CWID but perhaps with lowered Characters (the cwid is
        // always uppercase!)
        bCwid = bCwid.toUpperCase();
      }
      return bCwid;
    } catch (Exception e) {
      // an unexpected Execption: we mark, that this Exception was handled and
      // return null (a number of calls use this method as a means to avoid such...)
      NestingException.handlingCompleted(
                                         "(NOT THROWN) Exception while parsing a user dn (" +
                                             pUserDN + "), returning null", e);
      return null;
    }
  }

  /**
   * method to get a new or existing session from the request. We use
   * reflection in the implementation to be independent from the WEB/Portal
   * implementation.
   *
   * @param pRequest
   * @param throwRuntimeExceptionIfResultIsNull
   * @return the Session Object or null if not available or if we are running
   *         in the PortalEnvironment and we assume that we are in a workflow
   *         phase without accessible session (workflows such as
   *         "ProccessAction" for example)
   */
  public static Object getSession(Object pRequest,
                                  boolean throwRuntimeExceptionIfResultIsNull) {
    // default is false
    return getSession(pRequest, throwRuntimeExceptionIfResultIsNull, false);
  }

  /**
   * method to get a new or existing session from the request. We use
   * reflection in the implementation to be independent from the WEB/Portal
   * implementation.
   *
   * @param pRequest
   * @param pThrowRuntimeExceptionIfResultIsNull
   * @param pCreateSessionIfNeeded
   * @return the Session Object or null, if no Session and creation not allowed
   *         or if we are running
   *         in the PortalEnvironment and we assume that we are in a workflow
   *         phase without accessible session (workflows such as
   *         "ProccessAction" for example)
   */
  public static Object getSession(Object pRequest,
                                  boolean pThrowRuntimeExceptionIfResultIsNull,
                                  boolean pCreateSessionIfNeeded) {
    // servlet requests provide "getSession", portlet requests "getPortletSession"
    String bMethod = "getSession";
    try {
      // getMethod throws NoSuchMethodException when there is no public no-argument getSession. In
      // that case the portlet name getPortletSession is used.
      pRequest.getClass().getMethod(bMethod);
    } catch (NoSuchMethodException e) {
      bMethod = "getPortletSession";
    }

    Class<?> bReqClass = getAccessibleInterfaceName(pRequest);
    Object result = null;
    try {
      result =
          ReflectTool.execMethod(pRequest, bReqClass, bMethod,
                                 new Object[] {pCreateSessionIfNeeded},
                                 new Class[] { boolean.class });
    } catch (Exception e) {
      // we catch and then throw a InitException to avoid the throws-clause...
      throw new InitException("Cannot execute the method '" + bMethod +
                              "' on class " + pRequest.getClass().getName(), e);
    }

    // The first call passes the create flag. Only when it returns null and creation is allowed
    // is the boolean overload called again with true.
    if (pCreateSessionIfNeeded && (null == result)) { 
      try {
        result = ReflectTool.execMethod(pRequest, bReqClass, bMethod, 
                                        new Object[] {pCreateSessionIfNeeded}, 
                                        new Class[] { boolean.class });
      } catch (Exception e) {
        throw new InitException("Cannot execute method '" + bMethod +
        "' on class " + pRequest.getClass().getName(), e);
      }
    }


    // This check runs after the optional creation, so it fails only if no session could be
    // obtained even after trying to create one.
    if (pThrowRuntimeExceptionIfResultIsNull && (result == null)) {
      throw new NestingRuntimeException("No Session available for Request... RequestClass is " +
                                        pRequest.getClass().getName(), null,
                                        null, null, null, false, false);
    }
    return result;
  }

  /**
   * method to get the session id of a session Object from a request. We use
   * reflection in the implementation to be independent from the WEB/Portal
   * implementation.
   *
   * @param pRequest
   * @param throwRuntimeExceptionIfSessionIsNull
   * @return the SessionId contained in the Session Object or null if not
   *         available or if we are running in the PortalEnvironment and we
   *         assume that we are in a workflow phase without accessible session
   *         (workflows such as "ProccessAction" for example)
   */
  public static String getSessionId(Object pRequest,
                                    boolean throwRuntimeExceptionIfSessionIsNull) {
    return getSessionId(pRequest, throwRuntimeExceptionIfSessionIsNull, false);
  }

  /**
   * method to get the session id of a session Object from a request. We use
   * reflection in the implementation to be independent from the WEB/Portal
   * implementation.
   *
   * @param pRequest
   * @param pThrowRuntimeExceptionIfSessionIsNull
   * @param pCreateSessionIfNeeded
   * @return the SessionId contained in the Session Object or null if not
   *         available or if we are running in the PortalEnvironment and we
   *         assume that we are in a workflow phase without accessible session
   *         (workflows such as "ProccessAction" for example)
   */
  public static String getSessionId(Object pRequest,
      boolean pThrowRuntimeExceptionIfSessionIsNull,
      boolean pCreateSessionIfNeeded) {
    // Internal requests have no servlet session. Their external session ID is returned directly,
    // and the throw and create flags are ignored.
    if (pRequest instanceof FdtInternalRequest) {
      return ((FdtInternalRequest) pRequest).getExternalSessionId();
    }
    Object bSession = getSession(pRequest, pThrowRuntimeExceptionIfSessionIsNull, pCreateSessionIfNeeded);
    if (bSession == null) {

      return null;
    }
    String bMethod = "getId";
    try {
      // This only probes that a public getId exists, so a session class without one fails with a
      // clear message instead of a reflection error.
      bSession.getClass().getMethod(bMethod);
    } catch (NoSuchMethodException e) {
      throw new NestingRuntimeException("No such method '" + bMethod +
                                        "' available... SessionClass is " +
                                        bSession.getClass().getName(), null, null,
                                        null, null, false, false);
    }
    Class<?> bSessClass = getAccessibleInterfaceName(bSession);
    Object result = null;
    try {
      result =
          ReflectTool.execMethod(bSession, bSessClass, bMethod,
                                 new Object[] {});
    } catch (Exception e) {
      // we catch and then throw a InitException to avoid the throws-clause...
      throw new InitException("Cannot execute method '" + bMethod +
                              "' on SessionClass " + bSession.getClass().getName(),
                              e);
    }
    return StringTool.toString(result);
  }

  /**
   * method to list the request parameter Name-Value pairs to the dbg output
   *
   * @param pRequest
   * @param pChannel
   * @param pClass
   * @param pUser
   */
  public static void logRequestParameters(Object pRequest, int pChannel,
                                          Object pClass,
                                          String pUser) {
    logRequestParameters(pRequest, -1, pChannel, pClass, pUser);
  }

  /**
   * method to list the request parameter Name-Value pairs to the dbg output
   *
   * @param pRequest
   * @param pMaxParamValueLen
   *          <0 means max of response, other positive values indicate the
   *          output length of the parameter to log
   * @param pChannel
   * @param pClass
   * @param pUser
   */
  public static void logRequestParameters(Object pRequest,
                                          int pMaxParamValueLen,
                                          int pChannel, Object pClass,
                                          String pUser) {
    // Returns early so that no reflection work is done when the channel is off.
    if (!Dbg.get().isLogicalChannelActive(pChannel)) {
      return;
    }
    // A null request is logged, and then the lookup below fails and is wrapped in InitException.
    if (pRequest == null) {
      Dbg.get().println(pChannel, pClass, pUser,
                        "--- Illegal call: pRequest is null ---");
    }
    Dbg.get().println(pChannel, pClass, pUser,
                      "--------------------------- Request Parameters --------------------------------");

    try {
      Enumeration<String> bEnum = getParameterNames(pRequest);
      while (bEnum.hasMoreElements()) {
        String bParamName = bEnum.nextElement();
        String bParamValue = getParameter(pRequest, bParamName, false);

        // A negative length logs the full value. Zero or more cuts it with "...".
        Dbg.get().println(pChannel, pClass, pUser, bParamName + "=" + (pMaxParamValueLen >= 0 ?
                      StringTool.maxRString(bParamValue, pMaxParamValueLen, "...") :
                      bParamValue));
      }
    } catch (Exception e) {
      throw new InitException("Cannot execute method..", e);
    }

    Dbg.get().println(pChannel, pClass, pUser,
                      "-------------------------------------------------------------------------------");
  }

  /**
   * Same listing as logRequestParameters but returned as text and independent of any log channel.
   * A null request gives a marker line instead of an exception.
   */
  public static String logRequestParametersToString(Object pRequest,
                                          int pMaxParamValueLen) {
    if (pRequest == null) {
      return "--- pRequest is null ---";
    }
    
    StringBuilder result = new StringBuilder(1024);

    result.append("--------------------------- Request Parameters --------------------------------\n");

    try {
      Enumeration<String> bEnum = getParameterNames(pRequest);
      while (bEnum.hasMoreElements()) {
        String bParamName = bEnum.nextElement();
        String bParamValue = getParameter(pRequest, bParamName, false);

        result.append(bParamName).append("=")
               .append(pMaxParamValueLen >= 0 ?
                  StringTool.maxRString(bParamValue, pMaxParamValueLen, "...") :
                  bParamValue).append("\n");
      }
    } catch (Exception e) {
      throw new InitException("Cannot execute method..", e);
    }

    result.append("-------------------------------------------------------------------------------\n");
    
    return result.toString();
  }

  /**
   * method to list the request attribute Name-Value pairs to the dbg output
   *
   * @param pRequest
   * @param pChannel
   * @param pClass
   * @param pUser
   */
  @SuppressWarnings("unchecked")
  public static void logRequestAttributes(Object pRequest, int pChannel, Object pClass, String pUser) {
    if (!Dbg.get().isLogicalChannelActive(pChannel)) {
      return;
    }
    Dbg.get().println(pChannel, pClass, pUser,
                      "--------------------------- Request Attributes --------------------------------");
    try {
      Class<?> bReqClass = getAccessibleInterfaceName(pRequest);
      Enumeration<String> bEnum =
          (Enumeration<String>) ReflectTool.execMethod(pRequest, bReqClass,
                                                       "getAttributeNames",
                                                       new Object[] {});

      while (bEnum.hasMoreElements()) {
        String bEnumElem = bEnum.nextElement();
        Dbg.get().println(pChannel, pClass, pUser,
                          (bEnumElem + "=" + getAttribute(pRequest, bEnumElem, false)));
      }
    } catch (Exception e) {
      throw new InitException("Cannot execute method..", e);
    }
    Dbg.get().println(pChannel, pClass, pUser,
                      "-------------------------------------------------------------------------------");
  }

  /**
   * get the RequestBean stored in the Request Object (or create a new for this
   * request), e.g. out of the Attributes with the combined key of the
   * attribute name and the ClientVariantID
   *
   * @param pResultClassName
   *          the classname of the ContextBean to create
   * @param pRequest
   *          the RenderRequest, ProcessActionRequest (or ResourceRequest)
   * @return the FDT-RequestBean
   */
  public static FdtRequestBean getRequestBean(String pResultClassName,
                                              Object pRequest) {
    return (FdtRequestBean) getContextBean(null,
                                           null, pResultClassName, pRequest, true);
  }

  /**
   * get the RequestBean stored in the Request Object (or create a new for this
   * request), e.g. out of the Attributes with the combined key of the
   * attribute name and the ClientVariantID
   *
   * @param pResultClassName
   *          the classname of the ContextBean to create
   * @param pRequest
   *          the RenderRequest, ProcessActionRequest (or ResourceRequest)
   * @param pNamespace
   *          the namespace to use, if not provided "null" can be given
   * @param pClientVariantId the Client Variant ID
   * @return the FDT-RequestBean
   * @deprecated
   */
  @Deprecated
  public static FdtRequestBean getRequestBean(String pNamespace,
                                              String pClientVariantId,
                                              String pResultClassName,
                                              Object pRequest) {
    return (FdtRequestBean) getContextBean(pNamespace, pClientVariantId,
                                           pResultClassName, pRequest, true);
  }

  /**
   * get the SessionBean stored in the Session Object (or create a new for this
   * session), e.g. out of the HTTP-session with the combined key out of the
   * attribute name and the ClientVariantID or from the Request, if we are in a
   * Portal environment!
   *
   * @param pResultClassName
   *          the classname of the ContextBean to create
   * @param pRequest
   *          the RenderRequest, ProcessActionRequest (or ResourceRequest)
   * @return the FDT-SessionBean
   */
  public static FdtSessionBean getSessionBean(String pResultClassName,
                                              Object pRequest) {
    String bSessionStoreScope =
      (String) getAttribute(pRequest, "PSContextBean.SessionScope", false);
    // Only the exact value "Request" keeps session beans in the request. Anything else, including
    // null, uses the HTTP or portlet session.
    if ("Request".equals(bSessionStoreScope)) {
      return (FdtSessionBean) getContextBean(null,
                                             null, pResultClassName,
                                             pRequest, true);
    } else {
      return (FdtSessionBean) getContextBean(null,
                                             null, pResultClassName,
                                             pRequest, false);
    }
  }

  /**
   * get the SessionBean stored in the Session Object (or create a new for this
   * session), e.g. out of the HTTP-session with the combined key out of the
   * attribute name and the ClientVariantID or from the Request, if we are in a
   * Portal environment!
   *
   * @param pResultClassName
   *          the classname of the ContextBean to create
   * @param pRequest
   *          the RenderRequest, ProcessActionRequest (or ResourceRequest)
   * @param pNamespace
   *          the namespace to use, if not provided "null" can be given
   * @param pClientVariantId the Client Variant ID
   * @return the FDT-SessionBean
   * @deprecated
   */
  @Deprecated
  public static FdtSessionBean getSessionBean(String pNamespace,
                                              String pClientVariantId,
                                              String pResultClassName,
                                              Object pRequest) {
    String bSessionStoreScope =
      (String) getAttribute(pRequest, "PSContextBean.SessionScope", false);
    if ("Request".equals(bSessionStoreScope)) {
      return (FdtSessionBean) getContextBean(pNamespace,
                                             pClientVariantId, pResultClassName,
                                             pRequest, true);
    } else {
      return (FdtSessionBean) getContextBean(pNamespace,
                                             pClientVariantId, pResultClassName,
                                             pRequest, false);
    }
  }

  /**
   * private helper method to get the Bean depending on the ClientVariantID,
   * This method should not be used directly, from this one the specific
   * Session and RequestBought should be initiated
   *
   * @param pNamespace the namespace to use, if not provided "null" can be given
   * @param pClientVariantId the Client Variant ID using a given client variant ID is required here
   *        when the ClientVariant is already resolved from the Portal, because at that time the
   *        attribute is not available here in the Portlet Request Context... if null is given
   *        the ClientVariantID will be taken from the Request itself
   * @param pResultClassName
   * @param pRequest
   * @param pRequestScope
   *          true if the attributes should be put in the Request, in other case in the session
   * @return the retrieved Bean
   */
  private static FdtContextBean getContextBean(String pNamespace,
                                               String pClientVariantId,
                                               String pResultClassName,
                                               Object pRequest,
                                               boolean pRequestScope) {
    boolean isDbg2Active =
      Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2);
    // Rejected early because every later step needs the request to build the key and to store the
    // bean.
    if (pRequest == null) {
      throw new InitException("Cannot get the ContextBean... pRequest is null!",
                              null);
    }
    // NOTE: this ID should always be in the same format! as it is the
    // important part of the key for the Attribute-HashMap in the Session /
    // Request
    String bBeanAttributeKey = pResultClassName + "_";
    // The attribute key is the class name plus "_", then the client variant and then the
    // namespace, with no separator between them. For example "a.Bean", "C1" and "ns" give
    // "a.Bean_C1ns". Changing this format orphans beans that are already stored.
    String bClientVariantId = pClientVariantId;
    if (bClientVariantId == null) {
      // we must get the client from the request using this check
      bClientVariantId = getClientVariantId(pRequest);
    }
    if (bClientVariantId != null) {
      bBeanAttributeKey += bClientVariantId;
    }
    // same with the namespace
    String bNamespace = pNamespace;
    if (bNamespace == null) {
      bNamespace = getNamespace(pRequest);
    }
    if (bNamespace != null) {
      bBeanAttributeKey += bNamespace;
    }

    // result may be null, if it is still not in the map
    FdtContextBean bContextBean;
    if (pRequestScope) {
      bContextBean = (FdtContextBean) getAttribute(pRequest, bBeanAttributeKey,
                                                   false);
    } else {
      // we want to create a session, if it doesn't exist yet
      Object bSession = getSession(pRequest, true, true);
      bContextBean = (FdtContextBean) getAttribute(bSession,
                                                   bBeanAttributeKey, false);
    }
    if (isDbg2Active) {
      Dbg.get().println(FdtApplLogChannels.APPL_DBG2, LOGCLASS, null,
                        ((bContextBean == null) ? "NO " : "") +
                            "ContextBean available for " +
                            bBeanAttributeKey);
    }

    if (bContextBean == null) {
      // we must create a new Bean
      try {
        bContextBean =
            (FdtContextBean) ReflectTool
                .classForNameEx(pResultClassName).newInstance();
        // set the namespace and beanAttributeKey in the Bean
        bContextBean.setNamespace(bNamespace);
        bContextBean.setContextBeanAttributeKey(bBeanAttributeKey);
        // store the bean in the request or session
        if (pRequestScope) {
          // The bean is stored before init runs, so a nested lookup during init finds this same
          // instance instead of creating another.
          setAttribute(pRequest, bBeanAttributeKey, bContextBean);
        } else {
          Object bSession = getSession(pRequest, true);
          setAttribute(bSession, bBeanAttributeKey, bContextBean);
        }
        // call the init for the ContextBean..., only if "not inited yet"
        if (!bContextBean.isInitialized()) {
          // The one-argument init is used only when neither a client variant nor a namespace is
          // known. Otherwise the three-argument overload receives the values that may be null.
          if ((bClientVariantId == null) && (bNamespace == null)) {
            ReflectTool.execMethod(bContextBean, "init",
                                   new Object[] {pRequest},
                                   new Class[] {Object.class});
          } else {
            ReflectTool.execMethod(bContextBean, "init",
                                   new Object[] {pRequest, bClientVariantId, bNamespace},
                                   new Class[] {Object.class, String.class, String.class});
          }
          if (isDbg2Active) {
            Dbg.get().println(FdtApplLogChannels.APPL_DBG2, LOGCLASS, bContextBean.getExecUserID(),
                              ("...created a new ContextBean...\n" +
                                  "-------------------\n" +
                                  bContextBean + "\n" +
                                  "-------------------"));
          }
        }
      } catch (Exception e) {
        String bUserCwid = getRemoteUser(pRequest);

        // we have to go deeper (could be the reflection stuff)
        Throwable innerEx = null;
        // The cause is unwrapped only when the caught exception's class is
        // InvocationTargetException or a superclass of it. Otherwise innerEx stays null and the
        // generic branch below handles e itself.
        if (e.getClass().isAssignableFrom(InvocationTargetException.class)) {
          innerEx = e.getCause();
        }
        // we have to go deeper (could be just a PortalConfigException)
        if ((innerEx != null) &&
              (innerEx instanceof InitException)) {
          // A nested InitException is replaced by its basic exception, so the permission and
          // parameter checks below see the underlying cause.
          if (((InitException) innerEx).getBasicException() != null) {
            innerEx = ((InitException) innerEx).getBasicException();
          }
        }
        if ((innerEx != null) &&
              (innerEx instanceof PermissionException)) {
          PermissionException bPermEx = (PermissionException) innerEx;
          // The error is attached to the bean as text only when the bean is a request bean and a
          // message key exists. Otherwise it is only logged, and the bean is still returned.
          if ((bPermEx.getMessageKey() != null) && (bContextBean instanceof FdtRequestBean)) {
            // we at least mark this error, but do not break our handling...
            ((FdtRequestBean) bContextBean).addErrorText(new ParameterizedText(bPermEx.getMessageKey(),
                                                                               ParameterizedText.ValueMode.TEXT_TAG_KEY));
          } else {
            Dbg.get().println(2, LOGCLASS, bUserCwid,
                              "PermissionException (" +
                                  innerEx.getMessage() + "), ContextBean=" +
                                  pResultClassName);
          }
        } else if ((innerEx != null) &&
              (innerEx instanceof FdtRequestParameterNotSupportedException)) {
          FdtRequestParameterNotSupportedException bEx = (FdtRequestParameterNotSupportedException) innerEx;
          if ((bEx.getMessageKey() != null) && (bContextBean instanceof FdtRequestBean)) {
            // we at least mark this error, but do not break our handling...
            ((FdtRequestBean) bContextBean).addErrorText(new ParameterizedText(bEx.getMessageKey(),
                                                                               ParameterizedText.ValueMode.TEXT_TAG_KEY));
          } else {
            Dbg.get().println(2, LOGCLASS, bUserCwid,
                              "FdtRequestParameterNotSupportedException (" +
                                  innerEx.getMessage() + "), ContextBean=" +
                                  pResultClassName);
          }
        } else {
          // unexpected (nested) exceptions, we don't do any hook in...
          NestingException.handlingCompleted("Unexpected Exception, " +
                                             "ContextBean=" + pResultClassName,
                                             innerEx != null ? innerEx : e,
                                             bUserCwid);
          removeAttribute(pRequestScope ? pRequest : getSession(pRequest, true), bBeanAttributeKey);

        }
      }
    }
    return bContextBean;
  }

  /**
   * static helper method to get all tag informations depending on the given
   * values. Normally from the request we take the info which should be used.
   *
   * @param pTranslationMandant
   *          the mandant for the translation
   * @param pTranslationComponent
   *          the component to use
   * @param pTranslationSubComponent
   *          the subcomponent/catalog for the translations
   * @param pTranslationNlsPath
   *          the NLS-path from where we read the resourcebundles...
   * @param pUseResourceBundle
   *          should we use the ResourceBundles for getting the Tags?
   * @param pClientVariantID
   *          the clientvariant used for the translation
   * @param pLocale
   *          the locale we want to use
   * @return the Tag hashtable containing all entries from the respective
   *         source... or empty or null tags, if we could not load data from
   *         some source. The user will be informed about the problem then in
   *         the "tags"...
   */
  @SuppressWarnings("null")
  public static final Tags getAllTranslations(String pTranslationMandant,
                                              String pTranslationComponent,
                                              String pTranslationSubComponent,
                                              String pTranslationNlsPath,
                                              boolean pUseResourceBundle,
                                              String pClientVariantID,
                                              Locale pLocale) {
    Tags result = null;
    // Without a locale, empty tags for US English are returned, and the mandant and component are
    // still recorded.
    if (pLocale == null) {
      try {
        result = new Tags(pTranslationMandant, pTranslationComponent,
                          pTranslationSubComponent, Locale.US.getLanguage(), Locale.US
                              .getCountry(),
                          false, false, false);
      } catch (Exception ex) {
        // returning null, cannot happen anyway...
      }
    } else if (pUseResourceBundle) {
      // resource bundle method
      result = getAllTranslationsFromResourceBundle(pTranslationNlsPath,
                                                    pTranslationMandant,
                                                    pTranslationComponent,
                                                    pTranslationSubComponent,
                                                    pClientVariantID, pLocale);
    } else {
      // get the tags from the bbssys (DB)
      result = getAllTranslationsFromDB(pTranslationMandant,
                                        pTranslationComponent,
                                        pTranslationSubComponent,
                                        pClientVariantID, pLocale);
    }
    return (result);
  }

  /**
   * static helper method to get all tag informations from the Database
   * depending on the given values.
   *
   * @param pTranslationMandant
   *          the mandant for the translation
   * @param pTranslationComponent
   *          the component to use
   * @param pTranslationSubComponent
   *          the subcomponent/catalog for the translations
   * @param pClientVariantID
   *          the clientvariant used for the translation
   * @param pLocale
   *          the locale we want to use (which must be filled)
   * @return the Tag hashtable containing all entries from the respective
   *         source... or empty or null tags, if we could not load data from
   *         some source. The user will be informed about the problem then in
   *         the "tags"...
   */
  private static final Tags getAllTranslationsFromDB(String pTranslationMandant,
                                                     String pTranslationComponent,
                                                     String pTranslationSubComponent,
                                                     String pClientVariantID,
                                                     Locale pLocale) {
    Tags result = null;
    try {
      // A missing subcomponent gives an empty Tags instance instead of a database load.
      if (pTranslationSubComponent == null) {
        Dbg.get().println(5, null, null,
            "Cannot load translations (TranslationSubComponent is null). " +
                "Returning empty instance");
        result = new Tags(null, null, null, null, null, false, false, false);
      } else {
        // normal method from the BBSSYSTEm...
        Tags bTags = new Tags(pTranslationMandant, pTranslationComponent,
                              pTranslationSubComponent, pLocale.getLanguage(),
                              pLocale.getCountry(), false, true, true);
        // filter values as this can be used to filter some additional
        // client-dependent tags out
        bTags.filterTags(pClientVariantID);
        result = bTags;
      }
    } catch (Exception e) {
      // we got a problem... will be informed directly by the
      // infrastructure later, although null is returned
      NestingException.handlingCompleted(
                                         "(NOT THROWN) Problems with Translation Component. " +
                                             "SubComponent=" + pTranslationSubComponent + ")...",
                                         e);
    }
    return (result);
  }

  /**
   * static helper method to get all tag informations depending on the given
   * values.
   *
   * @param pTranslationNlsPath
   *          the resourcebundle path
   * @param pTranslationMandant
   *          the mandant for the translation
   * @param pTranslationComponent
   *          no concept yet in the resourcebundle
   * @param pTranslationSubComponent
   *          the subcomponent/catalog for the translations
   * @param pClientVariantID
   *          the clientvariant used for the translation
   * @param pLocale
   *          the locale we want to use (which must be filled)
   * @return the Tag hashtable containing all entries from the respective source
   */
  private static final Tags getAllTranslationsFromResourceBundle(String pTranslationNlsPath,
                                                                 String pTranslationMandant,
                                                                 String pTranslationComponent,
                                                                 String pTranslationSubComponent,
                                                                 String pClientVariantID,
                                                                 Locale pLocale) {
    try {
      Tags result = new Tags(pTranslationMandant,
                             pTranslationComponent, pTranslationSubComponent,
                             pLocale.getLanguage(), pLocale.getCountry(), false,
                             false, true);
      ResourceBundle bundle =
          getBundle(pTranslationNlsPath, pTranslationSubComponent, pLocale);
      if (bundle == null) {
        NestingException.handlingCompleted("(NOT THROWN) Can't find resource for bundle " +
                                           pTranslationNlsPath + "/" +
                                           pTranslationSubComponent + ", key " +
                                           pLocale, null);
      } else {
        // we may access the hashtable directly as the "Tags constructor" was
        // called using initTags=false
        Hashtable<String, String> bTagsHash = result.getTranslationHashtable();
        // fill the hashtable with the directly read entries of the
        // ResourceBundle
        Enumeration<String> keys = bundle.getKeys();
        while (keys.hasMoreElements()) {
          String key = keys.nextElement();
          // Bundle entries overwrite nothing else, because the table starts empty.
          bTagsHash.put(key, bundle.getString(key));
        }
        // filter values as this can be used to filter some additional
        // client-dependent tags out
        result.filterTags(pClientVariantID);
      }
      return (result);

    } catch (Exception e) {
      throw new InitException("Problems with Translation Component... " +
                              "ResourceBundle = '/" + pTranslationNlsPath  + "/" + pTranslationSubComponent +
                              "', Locale = " + pLocale +
                              ", ClientVariantID = " + pClientVariantID, e);
    }
  }

  private static ResourceBundle getBundle(String pTranslationNlsPath,
                                                String pTranslationSubComponent,
                                                Locale pLocale) {
    ResourceBundle result = null;
    // now we start to try to find the relevant ResourceBundle for the tags...
    // 1. search in the "NLS-Root-Dir": "/NLS_[base mandant path]" regarding to the subService info
    // if not found we walk a step on
    try {
      // The bundles are tried in order: the slash path with the locale, the dotted package with
      // the locale, then the dotted and slash forms with US English. Each failure is swallowed,
      // and the first hit wins.
      result =
          ResourceBundle.getBundle("/" + pTranslationNlsPath + "/" +
              pTranslationSubComponent, pLocale);
    } catch (Exception e) {
      // ignore, we will try some more ResourceBundles in the next steps...
    }
    // 2. Next option is to look to the package
    // NLS.[base mandant package].[subservice]..., this is deprecated
    if (result == null) {
      try {
        result =
            ResourceBundle.getBundle(pTranslationNlsPath + "." +
                pTranslationSubComponent, pLocale);
        Dbg.get().dbgLogMessageOnce(3, -1, FdtRequestUtils.class, null,
                                    null,
                                    "Found NLS bundle " + pTranslationNlsPath + "." +
                                        pTranslationSubComponent + " for locale " + pLocale,
                                    " (deprecated use of NLS-Bundle for " + pLocale + ")");
      } catch (Exception e) {
        // ignore, we will try some more ResourceBundles in the next steps...
      }
    }
    // 3. a default is to get the "translations_en_us.properties"...
    if ((result == null) && (!Locale.US.equals(pLocale))) {
      try {
        result =
            ResourceBundle.getBundle(pTranslationNlsPath + "." +
                pTranslationSubComponent, Locale.US);
        Dbg.get().dbgLogMessageOnce(3, -1, FdtRequestUtils.class, null,
                                    null,
                                    "Found NLS bundle " + pTranslationNlsPath + "." +
                                        pTranslationSubComponent + " for locale " +
                                        Locale.US,
                                    " (deprecated use of NLS-Bundle for " + Locale.US + ")");
      } catch (Exception e) {
        // ignore, we will try some more ResourceBundles in the next steps...
      }
    }
    // a default is to get the "translations_en_us.properties"...
    if ((result == null) && (!Locale.US.equals(pLocale))) {
      try {
        result =
            ResourceBundle.getBundle(pTranslationNlsPath + "/" +
                pTranslationSubComponent, Locale.US);
      } catch (Exception e) {
        // ignore, this was the last ResourceBundle to try...
      }
    }
    return result;
  }

  /**
   * static helper method to fill some parameters in a translation. The result
   * will already be escaped with the escape type "HTML" if the tag is available in the Ini,
   * the message+key itself will be used for the translation.
   *
   * @param pTags
   *          the tags to get the message from
   * @param pKeyObject
   *          the key identifying the method (and the parameters), can be a
   *          String or an Object[] {Stringkey, Object[] ParameterList, String[]
   *          ParameterNameList}
   * @return the translated message itself
   * @see #expandTagWithParameters(Tags, Object, String)
   */
  public static String expandTagWithParameters(Tags pTags,
                                               Object pKeyObject) {
    return expandTagWithParameters(pTags, pKeyObject, null);
  }

  /**
   * static helper method to fill some parameters in a translation.
   *
   * @param pTags
   *          the tags to get the message from
   * @param pKeyObject
   *          . the key identifying the method (and the parameters), can be a
   *          String or an Object[] {Stringkey, Object[] ParameterList, String[]
   *          ParameterNameList}
   * @param pEscapeType
   *          the escape type to use, if null "HTML" will be used as default
   * @return the translated message itself
   * @throws TemplateSyntaxException .
   */
  public static String expandTagWithParameters(Tags pTags,
                                               Object pKeyObject, String pEscapeType) {
    // A null escape type defaults to HTML. Escaping is applied once, to the final text, after the
    // parameters are filled in.
    if (pEscapeType == null) {
      pEscapeType = "HTML";
    }
    // now we can get the value
    String result;
    Object[] bValuesArr;
    String[] bNamesArr;
    String bKey;
    // With null tags an empty instance is used, so keys resolve without any translation table.
    if (pTags == null) {
      try {
        // we take the empty constructor here - as we do not have some initialized tags around
        pTags = new Tags(null, null, null, null, null, false, false, false);
      } catch (Exception e) {
        // we will never get an Exception using the EMPTY constructor...
        throw new NestingRuntimeException("An Exception in EMPTY Tags Constructor should never happen, but who knows the future? ",
                                          e);
      }
    }

    if (pKeyObject instanceof String) {
      // contains the tag only
      result = pTags.getTagNoEsc((String) pKeyObject);
    } else if (pKeyObject instanceof Object[]) {
      // normally {Stringkey, Object[] ParameterList, String[] ParameterNameList}
      // checks
      Object[] bElemArr = (Object[]) pKeyObject;
      // An empty array sets a marker key, but it then reaches the length check below and throws
      // TemplateSyntaxException.
      if (bElemArr.length == 0) {
        bKey = "Wrong Tags usage: no TagKey";
        Dbg.get().println(3, LOGCLASS, null,
                          bKey +
                              ". Use an Object[] with a String as the first element");
      } else if (!(bElemArr[0] instanceof String)) {
        bKey = "Wrong Tags usage: no String as TagKey: '" + bElemArr[0] + "'";
        Dbg.get().println(3, LOGCLASS, null,
                          bKey +
                              ". Use an Object[] with a String as the first element");
      } else {
        bKey = (String) bElemArr[0];
      }
      bValuesArr = null;
      bNamesArr = new String[0];
      if (bElemArr.length > 1) {
        Object bValues = bElemArr[1];
        if (!(bValues instanceof Object[])) {
          if (bValues == null) {
            // A bad second element replaces the key with an error tag, and its text becomes the
            // only value.
            bKey = "errormsg.WrongTagsUsage";
            bValuesArr =
                new Object[] { ("no ObjectArray as TagValues, we got <NULL>") };
          } else {
            bKey = "errormsg.WrongTagsUsage";
            bValuesArr =
              new Object[] { "no ObjectArray as TagValues. We got: " +
                bValues + ", class=" + bValues.getClass().getName() };
          }
          Dbg.get().println(3, LOGCLASS,
                            null, bKey + ". Use an Object[] with an " +
                                "Object[] as the second element. We got: " + bValues);
        } else {
          bValuesArr = (Object[]) bValues;
        }
      }
      if (bElemArr.length > 2) {
        Object bNames = bElemArr[2];
        if (!(bNames instanceof String[])) {
          if (bNames == null) {
            // A bad third element also replaces the key and values, overriding what the second
            // element set.
            bKey = "errormsg.WrongTagsUsage";
            bValuesArr =
                new Object[] { ("no StringArray as TagNames, we got <NULL>") };
          } else {
            bKey = "errormsg.WrongTagsUsage";
            bValuesArr =
              new Object[] { "no StringArray as TagNames. We got: " +
                bNames + ", class=" + bNames.getClass().getName() };
          }
          Dbg.get().println(3, LOGCLASS,
                            null, bKey + ". Use an Object[] with a " +
                                "String[] as the third element. We got: " + bNames);
        } else {
          bNamesArr = (String[]) bNames;
        }
      }
      // 2nd: very simple! we use the simple getTag() operation
      if (bElemArr.length == 1) {
        result = pTags.getTagNoEsc(bKey);
      } else if ((bElemArr.length < 2) || (bElemArr.length > 3)) {
        throw new TemplateSyntaxException("Wrong parameter types... the method " +
                                          "needs an Object[] with {String, Object[]} or  {String, Object[], String[]}");
      } else {
        result = pTags.getTagNoEsc(bKey, bValuesArr, bNamesArr);
      }
    } else {
      // Any other object is converted to a string and used as the key.
      result = pTags.getTagNoEsc(StringTool.toString(pKeyObject));
    }

    return StringTool.escape(result, pEscapeType);
  }



  /**
   * Expand the template and use the template cache if needed.
   * if pLocale is null then the locale in pTemplateElementReq (if the pTemplateElementReq is of type 
   * TemplateElementRequestWeb) will be used (or the default CMN Java-locale if this one is not available).
   *
   * @param pTemplate the template to expand
   * @param pParamValues the param values to use
   * @param pParamNames the param names to use
   * @param pTags the tags to use (can be null)
   * @param pExecUser the cwid to log for possible errors
   * @param pLocale the Locale to use for the translation may be null if the one from pTemplateElementReq (If TemplateElementRequestWeb) should be used as default if not null
   * @return the create HTML string
   * @throws FdtPageRendererException
   *         if an exeption of type TemplateFileException occurs (will also be
   *         thrown, if the template is not found)
   */
  public static String expandTemplate(String pTemplate, Object[] pParamValues, String[] pParamNames,  
                                      Tags pTags, String pExecUser, Locale pLocale) throws FdtPageRendererException {
    
    // get template
    if (pTemplate == null) {
      throw new FdtPageRendererException("Cannot expand template: pTemplate is null...", null,
                                         pExecUser);
    }
    // Translations apply only when tags are given. Otherwise the template is expanded without tags
    // and pLocale is ignored.
    if (pTags != null) {
      // create Local Execution environment, this is a serial mode...
      TemplateElementRequest bTERTags = TemplateElementRequestWeb.newInstance(pTags, pExecUser, pLocale);
      return Template.expand(pTemplate, pParamValues, pParamNames, bTERTags, pLocale);
    } else {
      // we will create a new TemplateElementRequest (with a null Tag-Object...) externally...
      return Template.expand(pTemplate, pParamValues, pParamNames);
    }
  }

}
