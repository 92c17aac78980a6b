/*
 * Wraps request objects of the servlet API, the portlet API and FdtInternalRequest behind static
 * helpers, so callers can pass any of them as a plain Object. Most accessors call the request's
 * own method by name through ReflectTool and turn reflection failures into InitException. A few
 * helpers branch on the concrete type instead: init parameters, the locale and HttpServletRequest
 * extraction. Parameter helpers can check values against named or literal regular expressions, and
 * the locale helper fills a missing country from the accept-language header. getContextBean builds
 * beans per client variant and namespace, caches them as request or session attributes under a
 * derived key, and the tag and template helpers expand texts from a Tags set.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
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

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

/***********************************************************************************************
 * Request Utilities. <br>
 * (Funktioniert mit ServletAPI und PortletAPI).
 ***********************************************************************************************/
public class FdtRequestUtils {

  /**
   * Passed as the class argument to Dbg.println, so log lines from these static methods are tagged
   * with this class.
   */
  protected static final Object LOGCLASS = FdtRequestUtils.class;

  /**
   * Pattern name for getParameter's regex check. getParameter replaces it with the expression
   * stored under this key in the CMN.RegularExpression config map. If the key is missing, the name
   * itself is compiled as a regex, which then matches only the literal text AlphaNum_Strict.
   */
  public final static String REXEXP_PATTERN_AlphaNum_Strict = "AlphaNum_Strict";

  /**
   * Pattern name resolved the same way as REXEXP_PATTERN_AlphaNum_Strict; getNamespace uses it to
   * check the PSContextBean.Namespace request parameter.
   */
  public final static String REXEXP_PATTERN_AlphaNum_Plain = "AlphaNum_Plain";

  /**
   * Pattern name resolved through the CMN.RegularExpression config map, like the other pattern
   * constants.
   */
  public final static String REXEXP_PATTERN_Number_Strict = "Number_Strict";

  /**
   * Pattern name resolved through the CMN.RegularExpression config map, like the other pattern
   * constants.
   */
  public final static String REXEXP_PATTERN_Number_Plain = "Number_Plain";

  /** portletapi PortletRequest class */
  public static Class PORTLETAPI_PORTLET_REQUEST_CLASS = null;

  /** portletapi ResourceRequest class */
  public static Class PORTLETAPI_RESOURCE_REQUEST_CLASS = null;

  /* initialization */
  static {
    // Each portlet API class is looked up separately and any Throwable is swallowed. On a
    // servlet-only classpath the field stays null and the portlet branches below are skipped, so
    // loading this class does not fail.
    try {
      PORTLETAPI_PORTLET_REQUEST_CLASS = ReflectTool.classForNameEx("javax.portlet.PortletRequest");
    } catch (Throwable ex) {
    }

    // Kept in its own try block, so a classpath with PortletRequest but without ResourceRequest
    // still gets the first class set.
    try {
      PORTLETAPI_RESOURCE_REQUEST_CLASS =
          ReflectTool.classForNameEx("javax.portlet.ResourceRequest");
    } catch (Throwable ex) {
    }
  }

  /***********************************************************************************************
   * Get an InitParameter. <br>
   * Only for PortletAPI/PortletRequests and ServletAPI/HttpServletRequests.
   * 
   * @param pRequest
   * @param pParamName
   **********************************************************************************************/
  public static String getInitParameter(Object pRequest, String pParamName) {
    // Tries three sources in order. For a portlet request it uses the portlet config stored in the
    // javax.portlet.config request attribute. For an HttpServletRequest it uses the servlet
    // context reached through the session, and for an FdtInternalRequest its own init parameters.
    // A portlet request without that attribute falls through to the later checks, and a request
    // matching none of them ends in NotSupportedException.
    final String METHOD = "getInitParameter('" + pParamName + "'): ";

    /* PortletApi Version */
    if ((PORTLETAPI_PORTLET_REQUEST_CLASS != null)
        && PORTLETAPI_PORTLET_REQUEST_CLASS.isAssignableFrom(pRequest.getClass())) {
      // Read with the null check flag off, so a missing config yields null here and the portlet
      // branch is skipped instead of throwing.
      Object bPortletConfig =
          FdtRequestUtils.getAttribute(pRequest, "javax.portlet.config", false);

      if (null != bPortletConfig) {
        try {
          // The portlet config is called reflectively with an explicit String parameter type, so
          // the portlet API is not needed at compile time. Any failure, including a result that is
          // not a String, becomes an InitException naming the request class.
          String result =
              (String) ReflectTool.execMethod(bPortletConfig, "getInitParameter",
                  new Object[] {pParamName}, new Class[] {String.class});
          if (Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {
            Dbg.get().println(FdtApplLogChannels.APPL_DBG2, FdtRequestUtils.class, null,
                METHOD + "from PortletAPI/PortletRequest: result=" + result);
          }
          return result;
        } catch (Exception e) {
          throw new InitException(METHOD + "Could not get init parameter using class="
              + pRequest.getClass().getName(), e);
        }
      }
    }

    /* ServletApi Version */
    if (pRequest instanceof HttpServletRequest) {
      // HttpServletRequest.getSession() with no argument creates a session when none exists, so
      // reading an init parameter here can start a session as a side effect.
      String result =
          ((HttpServletRequest) pRequest).getSession().getServletContext()
              .getInitParameter(pParamName);
      if (Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {
        Dbg.get().println(FdtApplLogChannels.APPL_DBG2, FdtRequestUtils.class, null,
            METHOD + "from ServletAPI/HttpRequest: result=" + result);
      }
      return result;
    }

    /* FdtInternalRequest */
    if (pRequest instanceof FdtInternalRequest) {
      String result = ((FdtInternalRequest) pRequest).getInitParameter(pParamName);
      if (Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {
        Dbg.get().println(FdtApplLogChannels.APPL_DBG2, FdtRequestUtils.class, null,
            METHOD + "from FdtInternalRequest: result=" + result);
      }
      return result;
    }

    /* Not supported... */
    String bRequestClassName =
        (pRequest == null) ? "which is not available" : pRequest.getClass().getName();
    // Any request type not handled above ends here; the message names its class so the log shows
    // which runtime object was passed.
    throw new NotSupportedException(METHOD + "Not supported for Request of class "
        + bRequestClassName);
  }

  /***********************************************************************************************
   * Convenience method: decodes a encoded string.
   * 
   * @param pKeyAndVal
   * @param pEncoding
   * @return
   **********************************************************************************************/
  protected static String decodeURL(String pKeyAndVal, String pEncoding) {
    // Delegates to StringTool.decodeURL with the request's character encoding;
    // extractUrlParameters decodes each query key and value through it.
    return StringTool.decodeURL(pKeyAndVal, pEncoding);
  }

  /***********************************************************************************************
   * Entnimmt Request alle Parameter (URL-Form).
   * 
   * @param pRequest
   **********************************************************************************************/
  public static Hashtable extractUrlParameters(Object pRequest, Hashtable result) {
    // Starts from the parameters the request reports itself. For servlet-backed requests it then
    // parses the raw query string and puts each decoded key/value pair over them, so a query value
    // replaces a same-named entry already in the table. The passed table is filled and returned; a
    // null table makes getRequestParameters create one. Any exception, including one caused by a
    // request that yields no HttpServletRequest, is wrapped in an InitException.
    final String METHOD = "extractUrlParameters(HttpServletRequest): ";

    try {
      /* --- Standard Parameter --- */
      result = FdtRequestUtils.getRequestParameters(pRequest, result);

      /* --- URL Parameter --- */
      if (pRequest instanceof FdtInternalRequest) {
        if (Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {
          Dbg.get().println(FdtApplLogChannels.APPL_DBG2, LOGCLASS, null,
              "extractUrlParameters(HttpServletRequest): "
                  + "FdtInternalRequest usage -> no extra UrlParameters!");
        }
        return result;
      }

      /* get the HttpServletRequest */
      HttpServletRequest bHttpServletRequest = extractHttpServletRequest(pRequest);
      String bCharEncoding = bHttpServletRequest.getCharacterEncoding();

      // Example: the query a=1&b=x%20y&c gives the pieces a=1, b=x%20y and c. The a and b pairs
      // are stored after decoding, and c is skipped because it has no value. A null query string
      // becomes empty and so yields no stored pair.
      String bParams[] =
          StringTool.splitString(StringTool.nullToEmpty(bHttpServletRequest.getQueryString()), '&');
      for (int i = 0; i < bParams.length; i++) {
        String key = null;
        String val = null;

        String bKeysAndValues[] =
            StringTool.splitString(StringTool.nullToEmpty(bParams[i]), '=');
        if (bKeysAndValues.length > 0) {
          key = decodeURL(bKeysAndValues[0], bCharEncoding);
        }
        if (bKeysAndValues.length > 1) {
          val = decodeURL(bKeysAndValues[1], bCharEncoding);
        }
        // Only pairs with both a key and a value are stored; the check also keeps nulls out of the
        // Hashtable, which rejects null keys and values.
        if (key != null && val != null) {
          result.put(key, val);
        }

      }

      if (Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {
        Dbg.get().println(FdtApplLogChannels.APPL_DBG2, FdtRequestUtils.class, null,
            "extractUrlParameters(HttpServletRequest):  => " + result);
      }

      return result;

    } catch (Exception e) {
      /* init-(nesting-)exception */
      String bRequestClassName =
          (pRequest == null) ? "a request==null" : pRequest.getClass().getName();
      throw new InitException("extractUrlParameters(HttpServletRequest): "
          + "Could not capture URL parameters" + " for RuntimeEnvironment using "
          + bRequestClassName, e);
    }
  }

  /***********************************************************************************************
   * Extrahiert die HTTP Parameter aus einem HttpServletRequest. <br>
   * 
   * @param pRequest
   **********************************************************************************************/
  public static Map extractHTTPParameters(Object pRequest) {
    // Collects the results of getRequestParameters. For requests that expose an
    // HttpServletRequest, it then adds every servlet parameter with its first value, overwriting
    // same-named entries. Unlike extractUrlParameters it does not parse the query string. It
    // returns the map built so far instead of throwing when no servlet request can be extracted.
    final String METHOD = "extractHTTPParameters(): ";

    Map result = getRequestParameters(pRequest, null);

    if (pRequest instanceof FdtInternalRequest) {
      if (Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {
        Dbg.get().println(FdtApplLogChannels.APPL_DBG2, LOGCLASS, null,
            "extractHTTPParameters(): "
                + "FdtInternalRequest usage -> no extra UrlParameters!");
      }
      return result;
    }

    /* get the HttpServletRequest */
    HttpServletRequest bServletRequest = extractHttpServletRequest(pRequest);
    // Reached for portlet requests whose container class is not listed in
    // getHttpServletRequestGetterMethodName; the reflectively gathered parameters above are then
    // the whole result.
    if (bServletRequest == null) {
      return result;
    }

    Enumeration e = bServletRequest.getParameterNames();
    String bParam;
    while (e.hasMoreElements()) {
      bParam = (String) e.nextElement();
      result.put(bParam, bServletRequest.getParameter(bParam));
    }

    if (Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {
      Dbg.get().println(FdtApplLogChannels.APPL_DBG2, FdtRequestUtils.class, null,
          "extractHTTPParameters():  => " + result);
    }
    return result;
  }

  /***********************************************************************************************
   * Gets all parameter names and values from a request.
   * 
   * @param pRequest
   * @param result
   * @return
   **********************************************************************************************/
  public static Hashtable getRequestParameters(Object pRequest, Hashtable result) {
    // Reads names and values reflectively, so any request type with getParameterNames and
    // getParameter works. Null names and null values are skipped. A fresh table gets capacity 20
    // and load factor 1.0, so it first rehashes when a 21st entry is added.
    final String METHOD = "getRequestParameters(...): ";

    if (result == null) {
      result = new Hashtable(20, 1.0F);
    }

    /* --- Register all parameters --- */
    for (Enumeration bEnum = FdtRequestUtils.getParameterNames(pRequest); bEnum
        .hasMoreElements();) {
      String element = (String) bEnum.nextElement();
      if (element != null) {
        // Called with the null check off and no pattern, so values are taken as they are and a
        // name with no value is simply left out.
        String val = getParameter(pRequest, element, false);
        if (val != null) {
          result.put(element, val);
        }
      }
    } /* for */

    if (Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {
      Dbg.get().println(FdtApplLogChannels.APPL_DBG2, FdtRequestUtils.class, null,
          "getRequestParameters(...):  => " + result);
    }
    return result;
  }

  /***********************************************************************************************
   * Gibt die Session-Locale des Request grundsätzlich zurück.
   * 
   * @param pRequest
   * @return
   **********************************************************************************************/
  public static Locale getCompleteLocaleFromRequest(Object pRequest) {
    // Builds a Locale with a lower-case language and an upper-case country. FdtInternalRequest
    // returns its own locale unchanged; other requests are read through the HttpServletRequest
    // extracted from them. When the request locale has no country, the first accept-language entry
    // supplies one if its language part matches. The countries 419 and LATN are replaced by an
    // empty country before LocaleTool.validateLocale sees the pair.
    final String METHOD = "getCompleteLocaleFromRequest(...): ";

    if (pRequest instanceof FdtInternalRequest) {
      if (Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {
        Dbg.get().println(FdtApplLogChannels.APPL_DBG2, LOGCLASS, null,
            "getCompleteLocaleFromRequest(...): "
                + "FdtInternalRequest usage -> return current used/set Locale!");
      }
      return ((FdtInternalRequest) pRequest).getLocale();
    }

    Object bLocaleObj = null;
    HttpServletRequest bHttpServletRequest = FdtRequestUtils.extractHttpServletRequest(pRequest);
    bLocaleObj = bHttpServletRequest.getLocale();

    // A null locale or an empty language returns null rather than a default, so callers must
    // handle a missing locale.
    if (bLocaleObj == null) {
      Dbg.get().println(
          5,
          LOGCLASS,
          null,
          "getCompleteLocaleFromRequest(...): "
              + "got no locale from http request... returning null");
      return null;
    }

    String bLanguage = ((Locale) bLocaleObj).getLanguage();
    if ((bLanguage == null) || (bLanguage.length() == 0)) {
      Dbg.get().println(
          5,
          LOGCLASS,
          null,
          "getCompleteLocaleFromRequest(...): "
              + "got no Language from Locale (should not happen...)... returning null");
      return null;
    }

    bLanguage = bLanguage.toLowerCase();

    String bCountry = ((Locale) bLocaleObj).getCountry();
    if ((bCountry == null) || "".equals(bCountry)) {
      /* analyse "accept-language" */
      String bAcceptLanguage =
          StringTool.nullToEmpty(bHttpServletRequest.getHeader("accept-language"));
      if (bAcceptLanguage.length() > 0) {
        int pos = -1;
        pos = bAcceptLanguage.indexOf(",");
        if (pos > -1) {
          bAcceptLanguage = bAcceptLanguage.substring(0, pos);
        }
        // The semicolon cut handles a first entry that carries a quality value; for example,
        // de-AT;q=0.9 becomes de-AT.
        pos = bAcceptLanguage.indexOf(";");
        if (pos > -1) {
          bAcceptLanguage = bAcceptLanguage.substring(0, pos);
        }
        pos = bAcceptLanguage.indexOf("-");
        if (pos > -1) {
          if (bAcceptLanguage.substring(0, pos).equals(bLanguage)) {
            bCountry = bAcceptLanguage.substring(pos + 1).toUpperCase();
            Dbg.get().println(5, LOGCLASS, null,
                "getCompleteLocaleFromRequest(...): captured: Country=" + bCountry);
          }
          else {
            Dbg.get().println(5, LOGCLASS, null,
                "getCompleteLocaleFromRequest(...): captured value=" + bAcceptLanguage
                    + " does not match request language=" + bLanguage
                    + ". (This should never happen...)");
          }
        }
      }
    }
    else {
      bCountry = bCountry.toUpperCase();
    }

    // Header tags such as es-419 or sr-Latn yield the country 419 or LATN after the dash split and
    // upper-casing. Both are cleared, so only the language with an empty country reaches
    // validateLocale.
    if ("419".equals(bCountry)) {
      Dbg.get().println(
          5,
          LOGCLASS,
          null,
          "getCompleteLocaleFromRequest(...): "
              + "got illegal country=419, changing it to <EMPTY-String>");
      bCountry = "";
    }
    else if ("LATN".equals(bCountry)) {
      Dbg.get().println(
          5,
          LOGCLASS,
          null,
          "getCompleteLocaleFromRequest(...): "
              + "got illegal country=LATN, changing it to <EMPTY-String>");
      bCountry = "";
    }

    LocaleTool.validateLocale(bLanguage, bCountry);
    return new Locale(bLanguage, bCountry);
  }

  /***********************************************************************************************
   * returns the name of the method to get a servlet-http-request from within the portlet-request.
   * 
   * @param pRequestClass
   **********************************************************************************************/
  private static String getHttpServletRequestGetterMethodName(String pRequestClass) {
    // WebSphere implementation
    if ("com.ibm.ws.portletcontainer.core.impl.RenderRequestImpl".equals(pRequestClass)
        || "com.ibm.ws.portletcontainer.core.impl.ResourceRequestImpl".equals(pRequestClass)) {
      // Container request classes are matched by exact class name, so subclasses and other
      // containers return null. extractHttpServletRequest then treats such a request as a plain
      // HttpServletRequest or as unsupported.
      return "getHttpServletRequest";
    }

    // Apache Pluto implementation
    if ("org.apache.pluto.core.impl.RenderRequestImpl".equals(pRequestClass)) {
      return "getHttpServletRequest";
    }

    return null;
  }

  /***********************************************************************************************
   * Extracts a ServletApi request from the PortletApi request. <br>
   * Different implementations of RenderRequests need to handled differently.
   * 
   * @param pRequest
   **********************************************************************************************/
  public static HttpServletRequest extractHttpServletRequest(Object pRequest) {
    // Runs without debug output and returns null instead of throwing when no HttpServletRequest
    // can be found.
    return extractHttpServletRequest(pRequest, false, false);
  }

  /***********************************************************************************************
   * Extracts a ServletApi request from the PortletApi request. <br>
   * Different implementations of RenderRequests need to handled differently.
   * 
   * @param pRequest
   * @param pIsDbg2Active
   * @param throwExceptionIfNotSupported
   **********************************************************************************************/
  public static HttpServletRequest extractHttpServletRequest(Object pRequest,
      boolean pIsDbg2Active, boolean throwExceptionIfNotSupported) {
    // Resolution order: an FdtInternalRequest gives null, and a request of a listed container
    // class is unwrapped by calling its getter reflectively. An HttpServletRequest is returned as
    // is. Otherwise the call throws InitException or returns null, depending on
    // throwExceptionIfNotSupported. The container check runs first, so a listed class is unwrapped
    // even if it also implements HttpServletRequest.
    final String METHOD = "extractHttpServletRequest(...): ";

    if (pRequest instanceof FdtInternalRequest) {
      if (Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {
        Dbg.get()
            .println(FdtApplLogChannels.APPL_DBG2, LOGCLASS, null, METHOD
                + "FdtInternalRequest usage -> no HttpServletRequest available!");
      }
      return null;
    }

    // A null request maps to an empty class name, matches no container and is not an
    // HttpServletRequest, so it ends in the not-supported branch.
    String pRequestClass = (pRequest == null) ? "" : pRequest.getClass().getName();

    if (pIsDbg2Active) {
      Dbg.get().println(FdtApplLogChannels.APPL_DBG2, LOGCLASS, null,
          METHOD + "RequestClass=" + pRequestClass);
    }

    String bGetterName = getHttpServletRequestGetterMethodName(pRequestClass);
    if (bGetterName != null) {
      try {
        // The getter is looked up as a public no-argument method on the concrete class. A missing
        // method, a failing getter or a result that is not an HttpServletRequest all become
        // InitException.
        return (HttpServletRequest) pRequest.getClass().getMethod(bGetterName, (Class[]) null)
            .invoke(pRequest, (Object[]) null);
      } catch (Exception e) {
        throw new InitException(METHOD + "Cannot extract a HttpServletRequest for Runtime "
            + "environment from '" + pRequestClass + "." + bGetterName + "'", e);
      }
    }

    if (pRequest instanceof HttpServletRequest) {
      return (HttpServletRequest) pRequest;
    }

    if (throwExceptionIfNotSupported) {
      throw new InitException(METHOD + "Cannot extract a HttpServletRequest for Runtime "
          + "environment from '" + pRequestClass + "'", null);
    }

    return null;

  }

  /***********************************************************************************************
   * Gets the ClientType from the various InitParams, Attributes, or HttpParameters.
   * 
   * @param pRequest
   **********************************************************************************************/
  public static String getClientVariantId(Object pRequest) {
    // Looks for the client variant in this order: the init parameter UserClient, then the init
    // parameter PSContextBean.ClientVariantID, then the request attribute of that name. Next comes
    // the UserClients list checked against the request parameter, and last the unchecked request
    // parameter. Empty strings count as missing at each step. getInitParameter throws
    // NotSupportedException for request types it cannot handle, so this method does too.
    final String METHOD = "getClientVariantId(...): ";
    String bUserClient = StringTool.emptyToNull(getInitParameter(pRequest, "UserClient"));

    if (bUserClient == null) {
      bUserClient =
          StringTool.emptyToNull(FdtRequestUtils.getInitParameter(pRequest,
              "PSContextBean.ClientVariantID"));
    }

    if (bUserClient == null) {
      bUserClient =
          StringTool.emptyToNull((String) FdtRequestUtils.getAttribute(pRequest,
              "PSContextBean.ClientVariantID", false));
    }

    if (bUserClient == null) {
      String bPossibleClients = getInitParameter(pRequest, "UserClients");

      if (bPossibleClients != null) {
        /* check if there is a new stylevariante passed to the client */
        String bRequestedClient =
            StringTool.emptyToNull(FdtRequestUtils.getParameter(pRequest,
                "PSContextBean.ClientVariantID", false));
        // Example: UserClients is desktop,mobile. A requested mobile is found in ,desktop,mobile,
        // and used, while tablet is not found and throws IllegalArgumentException. A missing
        // parameter or none falls back to the first entry, desktop. Wrapping both sides in commas
        // stops desk from matching desktop.
        if ((bRequestedClient != null) && !"none".equals(bRequestedClient)) {
          if (!(("," + bPossibleClients + ",").contains("," + bRequestedClient + ","))) {
            throw new IllegalArgumentException(
                METHOD
                    + "Non Supported ClientVariant requested by the Browser: PossibleClients="
                    + bPossibleClients + ", RequestedClient=" + bRequestedClient);
          }
          bUserClient = bRequestedClient;
        }
        else {
          // use default
          bUserClient = StringTool.splitString(bPossibleClients, ',')[0];
        }
      }
    }

    // Last fallback; the request parameter taken here is not checked against any list of allowed
    // variants.
    if (bUserClient == null) {
      bUserClient =
          StringTool.emptyToNull(FdtRequestUtils.getParameter(pRequest,
              "PSContextBean.ClientVariantID", false));
    }

    return bUserClient;

  }

  /***********************************************************************************************
   * Gets the AutoErrorTolerant from the Attributes or HttpParameters.
   * 
   * @param pRequest
   **********************************************************************************************/
  public static String getAutoErrorTolerant(Object pRequest) {
    // The attribute is read before the request parameter, so a value set as an attribute by server
    // code takes precedence over one from the URL; empty strings count as missing.
    String bAutoErrorTolerant =
        StringTool.emptyToNull((String) FdtRequestUtils.getAttribute(pRequest,
            "PSContextBean.AutoErrorTolerant", false));

    if (bAutoErrorTolerant == null) {
      bAutoErrorTolerant =
          StringTool.emptyToNull(FdtRequestUtils.getParameter(pRequest,
              "PSContextBean.AutoErrorTolerant", false));
    }

    return bAutoErrorTolerant;
  }

  /***********************************************************************************************
   * Gets the namespace from various Attributes or HttpParameters.
   * 
   * @param pRequest
   * @return
   **********************************************************************************************/
  public static String getNamespace(Object pRequest) {
    String result = null;

    // Uses the same attribute-first lookup as getAutoErrorTolerant, but the parameter fallback is
    // checked against the AlphaNum_Plain pattern. An unmatched value therefore throws
    // FdtRequestParameterNotSupportedException instead of being returned.
    result =
        StringTool.emptyToNull((String) FdtRequestUtils.getAttribute(pRequest,
            "PSContextBean.Namespace", false));
    if (result == null) {
      result =
          StringTool.emptyToNull(FdtRequestUtils.getParameter(pRequest,
              "PSContextBean.Namespace", false, REXEXP_PATTERN_AlphaNum_Plain));
    }

    return result;
  }

  /***********************************************************************************************
   * Return the context name from the request.
   * 
   * @param pRequest
   **********************************************************************************************/
  public static String getContextPath(Object pRequest) {
    final String METHOD = "getContextPath(...): ";
    String result = null;

    /* --- execute ------------------------------------------------------------------ */
    try {
      // Called by name, so servlet and portlet requests both work without a compile-time
      // dependency on either API.
      result =
          (String) ReflectTool.execMethod(pRequest, "getContextPath", new Object[] {});
    } catch (Exception e) {
      String bRequestClassName = (pRequest == null) ? "which is null" : pRequest.getClass().getName();
      throw new InitException(METHOD
          + "cannot execute method 'getContextPath' on class " + bRequestClassName, null);
    }

    return result;
  }

  /***********************************************************************************************
   * Zuverlässiges Holen von Parameter-Namen aus einem ServletRequest.
   * 
   * @param pRequest
   **********************************************************************************************/
  public static Enumeration getParameterNames(Object pRequest) {
    final String METHOD = "getParameterNames(...): ";
    Enumeration result = null;

    /* --- execute ------------------------------------------------------------------ */
    try {
      // Returns the request's own Enumeration; getRequestParameters and the log helpers iterate it
      // directly.
      result = (Enumeration) ReflectTool.execMethod(pRequest, "getParameterNames", new Object[] {});
    } catch (Exception e) {
      String bRequestClassName = (pRequest == null) ? "which is null" : pRequest.getClass().getName();
      throw new InitException(METHOD
          + "cannot execute method 'getParameterNames' on class " + bRequestClassName, null);
    }

    return result;
  }

  /***********************************************************************************************
   * Zuverlässiges Holen von Parameter aus einem ServletRequest.
   * 
   * @param pRequest
   **********************************************************************************************/
  public static String getParameter(Object pRequest, String pParamName,
      boolean throwRuntimeExceptionIfResultIsNull) {

    // Delegates with no pattern, so only the server default and the optional null check apply.
    return getParameter(pRequest, pParamName, throwRuntimeExceptionIfResultIsNull, null);

  }

  /***********************************************************************************************
   * Zuverlässiges Holen von Parameter aus einem ServletRequest.
   * 
   * @param pRequest
   * @param pParamName
   * @param throwRuntimeExceptionIfResultIsNull
   * @param pPatternRegex
   **********************************************************************************************/
  public static String getParameter(Object pRequest, String pParamName,
      boolean throwRuntimeExceptionIfResultIsNull, String pPatternRegex) {
    final String METHOD = "getParameter(...): ";
    String result = null;

    /* --- execute ------------------------------------------------------------------ */
    try {
      // The server parameter gets NoSession as its default when absent, so the null check below
      // never fires for that name.
      result =
          (String) ReflectTool.execMethod(pRequest, "getParameter", new Object[] {pParamName});

      if ((result == null) && "server".equals(pParamName)) {
        result = "NoSession";
      }

    } catch (Exception e) {
      /* init-(nesting-)exception */
      String bRequestClassName = (pRequest == null) ? "which is null" : pRequest.getClass().getName();
      throw new InitException(METHOD
          + "cannot execute method 'getParameter' on class " + bRequestClassName
          + " with param value " + pParamName + ", and param class type "
          + pParamName.getClass(), null);
    }

    /* --- exception wanted ? ------------------------------------------------------- */
    if (throwRuntimeExceptionIfResultIsNull && (result == null)) {
      // The user id from getRemoteUser, after any configured override, goes into the exception.
      // This lookup can itself throw InitException if the request has no getRemoteUser method.
      String bUserCwid = getRemoteUser(pRequest);

      throw new NestingRuntimeException(METHOD
          + "Parameter '" + pParamName + "' must be available in Request...", null,
          "ParameterNotAvailable", bUserCwid, null, false, false);
    }

    /* --- check the given Pattern --------------------------------------------------- */
    if ((pPatternRegex != null) && (result != null)) {
      /* a configured pattern name is replaced by its regular expression */
      Map bMap = ConfigMap.get().getSubConfig("CMN.RegularExpression");
      // The pattern argument is first treated as a key into the CMN.RegularExpression config; only
      // when that key is absent is the argument compiled as a regex itself.
      if (bMap.containsKey(pPatternRegex)) {
        pPatternRegex = (String) bMap.get(pPatternRegex);
      }
      // The pattern is compiled on every call, and matches() must cover the whole value, so [a-z]+
      // rejects ab1 even though it contains letters. An invalid expression throws
      // PatternSyntaxException to the caller.
      Pattern pattern = Pattern.compile(pPatternRegex);
      Matcher matcher = pattern.matcher(result);
      if (!matcher.matches()) {
        String bUserCwid = getRemoteUser(pRequest);

        // The value in the message is cut to at most 100 characters by StringTool.maxRString with
        // ... as marker, so very long input does not fill the log line.
        String bMsg =
            "Parameter '" + pParamName + "' contains illegal characters. " + "AllowedPattern="
                + pPatternRegex + ", value=" + StringTool.maxRString(result, 100, "...");
        throw new FdtRequestParameterNotSupportedException(METHOD + bMsg, null,
            "errormsg.RequestParamContainsIllegalChars", bUserCwid);
      }
    }

    return result;

  }

  /***********************************************************************************************
   * Zuverlässiges Holen von Parameter-Values aus einem ServletRequest.
   * 
   * @param pRequest
   * @param pParamName
   * @param throwRuntimeExceptionIfResultIsNull
   **********************************************************************************************/
  public static String[] getParameterValues(Object pRequest, String pParamName,
      boolean throwRuntimeExceptionIfResultIsNull) {
    final String METHOD = "getParameterValues(...): ";
    String[] result = null;

    /* --- execute ------------------------------------------------------------------ */
    try {
      // Returns all values of a multi-valued parameter, or null when the request has none; unlike
      // getParameter, it has no server default and no pattern check.
      result =
          (String[]) ReflectTool.execMethod(pRequest, "getParameterValues",
              new Object[] {pParamName});
    } catch (Exception e) {
      String bRequestClassName = (pRequest == null) ? "which is null" : pRequest.getClass().getName();
      throw new InitException(METHOD
          + "cannot execute method 'getParameterValues' on class " + bRequestClassName, null);
    }

    /* --- exception wanted ? ------------------------------------------------------- */
    if (throwRuntimeExceptionIfResultIsNull && (result == null)) {
      throw new NestingRuntimeException(METHOD
          + "ParameterValues for '" + pParamName + "' must be available in Request... "
          + "RequestClass is " + pRequest.getClass().getName(), null, null, null, null,
          false, false);
    }

    return result;

  }

  /***********************************************************************************************
   * Zuverlässiges Holen von gesetztem Attribut aus einem ServletRequest.
   * 
   * @param pRequest
   * @param pAttrName
   * @param throwRuntimeExceptionIfResultIsNull
   **********************************************************************************************/
  public static Object getAttribute(Object pRequest, String pAttrName,
      boolean throwRuntimeExceptionIfResultIsNull) {
    final String METHOD = "getAttribute(...): ";
    Object result = null;

    /* --- execute ------------------------------------------------------------------ */
    try {
      // Works for any object with getAttribute(String), which lets getContextBean read beans from
      // a session object as well as from a request.
      result =
          ReflectTool.execMethod(pRequest, "getAttribute", new Object[] {pAttrName});
    } catch (Exception e) {
      String bRequestClassName = (pRequest == null) ? "which is null" : pRequest.getClass().getName();
      throw new InitException(METHOD
          + "cannot execute method 'getAttribute' on class " + bRequestClassName, null);
    }

    /* --- exception wanted ? ------------------------------------------------------- */
    if (throwRuntimeExceptionIfResultIsNull && (result == null)) {
      String bRequestClassName =
          (pRequest == null) ? "not available" : pRequest.getClass().getName();
      throw new NestingRuntimeException(METHOD + pAttrName
          + " must be available in Request... " + "RequestClass is " + bRequestClassName,
          null, null, null, null, false, false);
    }

    return result;

  }

  /***********************************************************************************************
   * Zuverlässiges Setzen eines Attributes bei einem Request.
   * 
   * @param pRequest
   * @param pAttrName
   * @param pValue
   **********************************************************************************************/
  public static void setAttribute(Object pRequest, String pAttrName, Object pValue) {
    final String METHOD = "setAttribute(...): ";

    /* --- execute ------------------------------------------------------------------ */
    try {
      // The parameter types are given explicitly as String and Object, so the lookup targets
      // setAttribute(String, Object) whatever the runtime class of pValue, including null.
      ReflectTool.execMethod(pRequest, "setAttribute", new Object[] {pAttrName, pValue},
          new Class[] {String.class, Object.class});
    } catch (Exception e) {
      String bRequestClassName = (pRequest == null) ? "which is null" : pRequest.getClass().getName();
      throw new InitException(METHOD
          + "cannot execute method 'setAttribute' on class " + bRequestClassName, null);
    }
  }

  /***********************************************************************************************
   * Zuverlässiges Entfernen eines Attributes bei einem Request.
   * 
   * @param pRequest
   * @param pAttrName
   **********************************************************************************************/
  public static void removeAttribute(Object pRequest, String pAttrName) {
    final String METHOD = "removeAttribute(...): ";

    /* --- execute ------------------------------------------------------------------ */
    try {
      // Used by getContextBean to drop a stored bean whose init failed with an unexpected
      // exception.
      ReflectTool.execMethod(pRequest, "removeAttribute", new Object[] {pAttrName});
    } catch (Exception e) {
      String bRequestClassName = (pRequest == null) ? "which is null" : pRequest.getClass().getName();
      throw new InitException(METHOD
          + "cannot execute method 'removeAttribute' on class " + bRequestClassName, null);
    }
  }

  /***********************************************************************************************
   * Zuverlässiges Holen des Remote-Users aus einem Request (ggf. per Konfiguration ersetzt).
   * 
   * @param pRequest
   **********************************************************************************************/
  public static String getRemoteUser(Object pRequest) {
    final String METHOD = "getRemoteUser(...): ";

    /* --- execute ------------------------------------------------------------------ */
    try {
      // The container's user is passed through overrideCwid, so with the portaluser override
      // enabled every request reports the configured user.
      String bUserStr =
          (String) ReflectTool.execMethod(pRequest, "getRemoteUser", new Object[] {});
      return overrideCwid(bUserStr);
    } catch (Exception e) {
      String bRequestClassName = (pRequest == null) ? "which is null" : pRequest.getClass().getName();
      throw new InitException(METHOD
          + "cannot execute method 'getRemoteUser' on class " + bRequestClassName,
          null);
    }
  }

  /***********************************************************************************************
   * Replaces the given Cwid by the configured override user, if the override is enabled.
   * 
   * @param pUserCwid
   **********************************************************************************************/
  public static String overrideCwid(String pUserCwid) {
    final String METHOD = "overrideCwid(...): ";

    try {
      // Reads enabled and user from the portaluser/override sub-config. BooleanTool parses enabled
      // with false as the default, so a missing entry keeps the given id. When enabled, the
      // configured user is returned even if it is null. Any exception while reading the config
      // leads to the given id being returned unchanged.
      Map configMap =
          ConfigMap.get().getSubConfig("portaluser", "override");
      String tmpStr =
          (String) configMap.get("enabled");

      if (!BooleanTool.getBoolean(tmpStr, Boolean.FALSE)) {
        return pUserCwid;
      }

      return (String) configMap.get("user");
    } catch (Exception e) {
      new NestingException(METHOD
          + "Unexpected Exception while using the ConfigMap..", e);
    }

    return pUserCwid;

  }

  /***********************************************************************************************
   * Determines the Cwid from the DN of a ,e.g, from a portal authenticated account.
   * 
   * @param pUserDN
   **********************************************************************************************/
  public static String getCwidFomDN(String pUserDN) {
    // use a fast string based implementation where we use cn (ldap) or uid (kerberos) entry
    String bCwid = null;
    // Example: cn=X,OU=AB12,OU=Users gives AB12, the text between the first and second ,OU=, and
    // uid=ab12,ou=people gives AB12, the text between the first = and the first comma. The ,OU=
    // search is case-sensitive, and other prefixes return null. A DN missing the expected
    // separators makes substring throw, which is caught and yields null.
    try {
      if (pUserDN == null) {
        return null;
      }
      if (pUserDN.startsWith("cn=") || pUserDN.startsWith("CN=")) {
        bCwid = pUserDN.substring(pUserDN.indexOf(",OU=") + 4, pUserDN.indexOf(",OU=", pUserDN.indexOf(",OU=") + 4));
      }
      else if (pUserDN.startsWith("uid=") || pUserDN.startsWith("UID=")) {
        bCwid = pUserDN.substring(pUserDN.indexOf("=") + 1, pUserDN.indexOf(","));
      }
      if (bCwid != null) {
        bCwid = bCwid.toUpperCase();
      }
      // do not throw an exception here!
      return bCwid;
    } catch (Exception e) {
      new NestingException(
          "PortalUserUtils.getCwidFomDN(...): Exception while"
              + " parsing a user dn (" + pUserDN + ")", e);
    }
    return null;
  }

  /***********************************************************************************************
   * Zuverlässiges Holen der Session aus einem Request.
   * 
   * @param pRequest
   * @param throwRuntimeExceptionIfResultIsNull
   **********************************************************************************************/
  public static Object getSession(Object pRequest, boolean throwRuntimeExceptionIfResultIsNull) {
    final String METHOD = "getSession(...): ";
    Object result = null;

    // handle portletApi or ServletApi
    String bMethod = "getSession";
    try {
      // getMethod finds only public methods, so a request without a public no-argument getSession
      // is handled as a portlet request, and getPortletSession is called instead.
      pRequest.getClass().getMethod(bMethod);
    } catch (NoSuchMethodException e) {
      bMethod = "getPortletSession";
    }

    /* --- execute ------------------------------------------------------------------ */
    try {
      // Invoked with no arguments, so for servlet requests HttpServletRequest.getSession() creates
      // a session when none exists.
      result =
          ReflectTool.execMethod(pRequest, bMethod, new Object[] {});
    } catch (Exception e) {
      /* init-(nesting-)exception */
      throw new InitException(METHOD + "cannot execute method '" + bMethod
          + "' on class " + pRequest.getClass().getName(), null);
    }

    /* --- exception wanted ? ------------------------------------------------------- */
    if (throwRuntimeExceptionIfResultIsNull && (result == null)) {
      throw new NestingRuntimeException(METHOD
          + "no Session available for Request... " + "RequestClass is "
          + pRequest.getClass().getName(), null, null, null, null, false, false);
    }

    return result;

  }

  /***********************************************************************************************
   * Zuverlässiges Holen der Id der Session aus einem Request.
   * 
   * @param pRequest
   * @param throwRuntimeExceptionIfSessionIsNull
   **********************************************************************************************/
  public static String getSessionId(Object pRequest, boolean throwRuntimeExceptionIfSessionIsNull) {
    final String METHOD = "getSessionId(...): ";
    Object result = null;

    // An FdtInternalRequest carries an external session id and needs no session lookup.
    if (pRequest instanceof FdtInternalRequest) {
      return ((FdtInternalRequest) pRequest).getExternalSessionId();
    }

    /* --- get the Session ---------------------------------------------------------- */
    Object bSession = getSession(pRequest, throwRuntimeExceptionIfSessionIsNull);
    // A missing session always throws here, even when the flag is false, because no id can be read
    // without one.
    if (bSession == null) {
      /* init-(nesting-)exception */
      throw new NestingRuntimeException(METHOD
          + "no Session available for Request... " + "RequestClass is "
          + pRequest.getClass().getName(), null, null, null, null, false, false);
    }

    /* --- get the Id from it ------------------------------------------------------- */
    String bMethod = "getId";
    try {
      // The public getId method is probed first, so its absence gives a message naming the session
      // class, separate from a failure while invoking it.
      bSession.getClass().getMethod(bMethod);
      result = null;
    } catch (final NoSuchMethodException e) {
      /* init-(nesting-)exception */
      throw new NestingRuntimeException(METHOD + "no Method '" + bMethod
          + "' available... " + "SessionClass is " + bSession.getClass().getName(), null, null, null, null, false,
          false);
    }

    /* --- execute ------------------------------------------------------------------ */
    try {
      result = ReflectTool.execMethod(bSession, bMethod, new Object[] {});
    } catch (final Exception e) {
      /* init-(nesting-)exception */
      throw new InitException(METHOD + "cannot execute method '" + bMethod
          + "' on SessionClass " + bSession.getClass().getName(), null);
    }

    // StringTool.toString turns the returned id object into a String.
    return StringTool.toString(result);

  }

  /***********************************************************************************************
   * Zuverlässiges Ausgeben der Request-Parameter. Sicher gegen die Verwendung eines Request, der
   * unterstützt nicht die Methode 'getParameterNames' aus dem ServletApi.
   * 
   * @param pRequest
   **********************************************************************************************/
  public static void logRequestParameters(Object pRequest, final int pChannel, Object pClass,
      String pUser) {
    // Passes -1 as the maximum length, which logs every value in full.
    logRequestParameters(pRequest,
        -1, pChannel, pClass, pUser);
  }

  /***********************************************************************************************
   * Zuverlässiges Ausgeben der Request-Parameter. Sicher gegen die Verwendung eines Request, der
   * unterstützt nicht die Methode 'getParameterNames' aus dem ServletApi.
   * 
   * @param pRequest
   * @param pMaxParamValueLen
   * @param pChannel
   * @param pClass
   * @param pUser
   **********************************************************************************************/
  public static void logRequestParameters(Object pRequest, int pMaxParamValueLen,
      final int pChannel, Object pClass, String pUser) {
    final String METHOD = "logRequestParameters(...): ";

    // Returns at once when the channel is off, so the reflective calls below cost nothing then.
    if (!Dbg.get().isLogicalChannelActive(pChannel)) {
      return;
    }

    // A null request is only noted in the log, and processing continues with the reflective calls
    // below.
    if (pRequest == null) {
      Dbg.get().println(pChannel, pClass, pUser,
          METHOD + "--- Illegal Parameter: pRequest is null ---");
    }

    Dbg.get().println(
        pChannel,
        pClass,
        pUser,
        METHOD
            + "--------------------------- Request Parameters "
            + "--------------------------------");

    /* --- execute ------------------------------------------------------------------ */
    try {
      Enumeration bEnum =
          (Enumeration) ReflectTool.execMethod(pRequest,
              "getParameterNames", new Object[] {});
      String bParamName;
      while (bEnum.hasMoreElements()) {
        bParamName = (String) bEnum.nextElement();
        // Each value is fetched with the null check off and no pattern. A negative
        // pMaxParamValueLen prints it whole; otherwise maxRString shortens it to that length.
        String bParamValue = getParameter(pRequest, bParamName, false);
        Dbg.get().println(
            pChannel,
            pClass,
            pUser,
            bParamName
                + "="
                + ((pMaxParamValueLen >= 0) ? StringTool.maxRString(bParamValue,
                    pMaxParamValueLen, "...") : bParamValue));
      }
    } catch (Exception e) {
      /* init-(nesting-)exception */
      throw new InitException(METHOD
          + "cannot execute method..", e);
    }

    Dbg.get().println(
        pChannel,
        pClass,
        pUser,
        METHOD
            + "-------------------------------------------------------------------------------");
  }

  /***********************************************************************************************
   * Zuverlässiges Ausgeben der Request-Parameter. Sicher gegen die Verwendung eines Request, der
   * unterstützt nicht die Methode 'getParameterNames' aus dem ServletApi.
   * 
   * @param pRequest
   * @param pMaxParamValueLen
   **********************************************************************************************/
  public static String logRequestParametersToString(Object pRequest, int pMaxParamValueLen) {
    final String METHOD = "logRequestParametersToString(...): ";

    // Unlike logRequestParameters, this builds and returns the text whether or not any log channel
    // is active; a null request gives a fixed marker text.
    if (pRequest == null) {
      return "--- pRequest is null ---";
    }

    StringBuffer result = new StringBuffer(1024);

    result
        .append("--------------------------- Request Parameters --------------------------------\n");

    /* --- execute ------------------------------------------------------------------ */
    try {
      Enumeration bEnum =
          (Enumeration) ReflectTool.execMethod(pRequest,
              "getParameterNames", new Object[] {});
      String bParamName;
      while (bEnum.hasMoreElements()) {
        bParamName = (String) bEnum.nextElement();
        String bParamValue = getParameter(pRequest, bParamName, false);
        result
            .append(bParamName)
            .append("=")
            .append(
                (pMaxParamValueLen >= 0) ? StringTool.maxRString(bParamValue, pMaxParamValueLen,
                    "...") : bParamValue).append("\n");
      }
    } catch (Exception e) {
      /* init-(nesting-)exception */
      throw new InitException(METHOD
          + "cannot execute method..", e);
    }

    result
        .append("-------------------------------------------------------------------------------\n");

    return result.toString();
  }

  /***********************************************************************************************
   * Loggt die Attribute eines Request.
   * 
   * @param pRequest
   * @param pChannel
   * @param pClass
   * @param pUser
   **********************************************************************************************/
  public static void logRequestAttributes(Object pRequest, final int pChannel, Object pClass,
      String pUser) {
    final String METHOD = "logRequestAttributes(...): ";

    // Same early return as logRequestParameters when the channel is off.
    if (!Dbg.get().isLogicalChannelActive(pChannel)) {
      return;
    }

    /* --- execute ------------------------------------------------------------------ */
    Dbg.get()
        .println(
            pChannel,
            pClass,
            pUser,
            METHOD
                + "--------------------------- Request Attributes "
                + "--------------------------------");
    Enumeration bEnum = null;
    try {
      // Attribute values are joined by string concatenation, so a null value prints as null. A
      // request without getAttributeNames ends in InitException.
      bEnum =
          (Enumeration) ReflectTool.execMethod(pRequest,
              "getAttributeNames", new Object[] {});
      String bEnumElem;
      while (bEnum.hasMoreElements()) {
        bEnumElem = (String) bEnum.nextElement();
        Dbg.get().println(
            pChannel,
            pClass,
            pUser,
            bEnumElem + "=" + FdtRequestUtils.getAttribute(pRequest, bEnumElem, false));
      }
    } catch (Exception e) {
      /* init-(nesting-)exception */
      throw new InitException(METHOD
          + "cannot execute method..", e);
    }
    Dbg.get()
        .println(
            pChannel,
            pClass,
            pUser,
            METHOD
                + "-------------------------------------------------------------------------------");

  }

  /***********************************************************************************************
   * Finds/creates a RequestBean for the current context. <br>
   * 
   * @param pResultClassName
   * @param pRequest
   **********************************************************************************************/
  public static FdtRequestBean getRequestBean(String pResultClassName, Object pRequest) {
    // Always looks in request scope; null is passed for variant and namespace, so getContextBean
    // reads them from the request.
    return (FdtRequestBean) getContextBean(null, null, pResultClassName, pRequest, true
    /* requestScope */
    );
  }

  /***********************************************************************************************
   * Finds/creates a RequestBean for the current context. <br>
   * 
   * @param pNamespace
   * @param pClientVariantId
   * @param pResultClassName
   * @param pRequest
   **********************************************************************************************/
  public static FdtRequestBean getRequestBean(String pNamespace, String pClientVariantId,
      String pResultClassName, Object pRequest) {
    // A non-null namespace or variant is used as given; a null one is still looked up from the
    // request inside getContextBean.
    return (FdtRequestBean) getContextBean(pNamespace, pClientVariantId, pResultClassName, pRequest,
        true
    /* requestScope */
    );
  }

  /***********************************************************************************************
   * Finds/creates a SessionBean for the current context.
   * 
   * @param pResultClassName
   * @param pRequest
   **********************************************************************************************/
  public static FdtSessionBean getSessionBean(String pResultClassName, Object pRequest) {
    // When the PSContextBean.SessionScope attribute is Request, session beans are stored in the
    // request and last only for that request. Any other value, or none, uses the real session.
    String bSessionStoreScope =
        (String) getAttribute(pRequest, "PSContextBean.SessionScope", false);
    if ("Request".equals(bSessionStoreScope)) {
      return (FdtSessionBean) getContextBean(null, null, pResultClassName, pRequest, true
      /* requestScope */
      );
    }
    return (FdtSessionBean) getContextBean(null, null, pResultClassName, pRequest, false
    /* sessionScope */
    );
  }

  /***********************************************************************************************
   * Finds/creates a SessionBean for the current context.
   * 
   * @param pNamespace
   * @param pClientVariantId
   * @param pResultClassName
   * @param pRequest
   **********************************************************************************************/
  public static FdtSessionBean getSessionBean(String pNamespace, String pClientVariantId,
      String pResultClassName, Object pRequest) {
    // Makes the same scope choice as the two-argument getSessionBean, with namespace and variant
    // passed through.
    String bSessionStoreScope =
        (String) FdtRequestUtils.getAttribute(pRequest, "PSContextBean.SessionScope",
            false);
    if ("Request".equals(bSessionStoreScope)) {
      return (FdtSessionBean) getContextBean(pNamespace, pClientVariantId, pResultClassName,
          pRequest, true
      /* requestScope */
      );
    }
    return (FdtSessionBean) getContextBean(pNamespace, pClientVariantId, pResultClassName,
        pRequest, false
    /* sessionScope */
    );
  }

  /***********************************************************************************************
   * Finds/creates a FdtContextBean for the current context.
   * 
   * @param pNamespace
   * @param pClientVariantId
   * @param pResultClassName
   * @param pRequest
   * @param pRequestScope
   **********************************************************************************************/
  private static FdtContextBean getContextBean(final String pNamespace,
      final String pClientVariantId, final String pResultClassName, final Object pRequest,
      boolean pRequestScope) {
    // Derives the cache key and looks the bean up in request or session attributes. Otherwise it
    // creates the bean by reflection from pResultClassName, stores it under the key and calls
    // init. The returned bean may have failed init. Permission and parameter errors keep the bean
    // and add their message key to a request bean's error keys. Other errors remove the stored
    // attribute, yet the created object is still returned, or null when creation itself failed.
    final String METHOD = "getContextBean(...): ";
    FdtContextBean bContextBean = null;

    boolean isDbg2Active = Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2);

    if (pRequest == null) {
      throw new InitException(METHOD
          + "cannot get the ContextBean... pRequest is null!", null);
    }

    // Example: class com.x.AccountBean, variant desktop and namespace ns1 give the key
    // com.x.AccountBean_desktopns1; with neither found, the key is com.x.AccountBean_. Variant and
    // namespace are appended with no separator between them.
    String bBeanAttributeKey = pResultClassName + "_";

    /* --- implode the ClientVariantId ---------------------------------------------- */
    String bClientVariantId = pClientVariantId;
    if (bClientVariantId == null) {
      bClientVariantId = FdtRequestUtils.getClientVariantId(pRequest);
    }
    if (bClientVariantId != null) {
      bBeanAttributeKey = bBeanAttributeKey + bClientVariantId;
    }

    /* --- implode the Namespace ---------------------------------------------------- */
    String bNamespace = pNamespace;
    if (bNamespace == null) {
      bNamespace = FdtRequestUtils.getNamespace(pRequest);
    }
    if (bNamespace != null) {
      bBeanAttributeKey = bBeanAttributeKey + bNamespace;
    }

    /* --- get the bean from Request/Session attributes ----------------------------- */
    if (pRequestScope) {
      bContextBean = (FdtContextBean) FdtRequestUtils.getAttribute(pRequest, bBeanAttributeKey, false);
    }
    else {
      // Session scope reads the bean from the session object through the same reflective
      // getAttribute used for requests.
      Object bSession = getSession(pRequest, false);
      bContextBean = (FdtContextBean) FdtRequestUtils.getAttribute(bSession, bBeanAttributeKey, false);
    }

    if (isDbg2Active) {
      Dbg.get().println(FdtApplLogChannels.APPL_DBG2, LOGCLASS, null,
          METHOD + ((bContextBean == null) ? "NO " : "")
              + "ContextBean available for " + bBeanAttributeKey);
    }

    /* --- instantiate a new bean --------------------------------------------------- */
    if (bContextBean == null) {
      try {
        // Creation needs a public no-argument constructor; a failure here is handled by the catch
        // below like an init error.
        bContextBean =
            (FdtContextBean) ReflectTool.classForNameEx(pResultClassName).newInstance();
        bContextBean.setNamespace(bNamespace);

        /* register this id */
        bContextBean.setContextBeanAttributeKey(bBeanAttributeKey);

        /* register the bean in the request/session -> force availability at beans */
        if (pRequestScope) {
          // The new bean is stored before init runs, so any lookup made during init with the same
          // key finds this instance instead of creating a second one. A bean whose init fails with
          // an unexpected exception is taken out again, so a later call creates a new one.
          FdtRequestUtils.setAttribute(pRequest, bBeanAttributeKey, bContextBean);
        }
        else {
          Object bSession = getSession(pRequest, false);
          FdtRequestUtils.setAttribute(bSession, bBeanAttributeKey, bContextBean);
        }

        /* --- initialisieren ------------------------------------------------------- */
        if (!bContextBean.isInitialized()) {
          /* -- initialize the context ------------------------------------------------ */
          if ((bClientVariantId == null) && (bNamespace == null)) {
            // With neither variant nor namespace, the bean's init(Object) is called. If either is
            // known, init(Object, String, String) receives both, one of them possibly null, so the
            // bean class must provide whichever signature is chosen.
            ReflectTool.execMethod(bContextBean, "init", new Object[] {pRequest},
                new Class[] {Object.class});
          } else {
            ReflectTool.execMethod(bContextBean, "init", new Object[] {pRequest,
                bClientVariantId, bNamespace}, new Class[] {Object.class, String.class,
                String.class});
          }
          if (isDbg2Active) {
            Dbg.get().println(
                FdtApplLogChannels.APPL_DBG2,
                LOGCLASS,
                bContextBean.getExecUserID(),
                METHOD + "...created a new ContextBean...\n-------------------\n"
                    + bContextBean + "\n-------------------");
          }
        }
      } catch (Exception e) {
        String bUserCwid =
            com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestUtils
            .getRemoteUser(pRequest);

        Throwable innerEx = null;
        
        // isAssignableFrom is true when the class of e is InvocationTargetException or one of its
        // superclasses, such as Exception; in those cases the cause is taken as the error to
        // inspect.
        if (e.getClass().isAssignableFrom(InvocationTargetException.class)) {
          innerEx = e.getCause();
        }
        
        // An InitException that carries a basic exception is unwrapped once more, so a
        // PermissionException wrapped inside the bean's init is still recognised below.
        if (innerEx instanceof InitException
            && ((InitException) innerEx).getBasicException() != null) {
          innerEx = ((InitException) innerEx).getBasicException();
        }     
        
        // Permission errors keep the stored bean. For a request bean with a message key, the key
        // is added to its error keys; otherwise only a line on log channel 2 is written.
        if ((innerEx != null)
            && (innerEx instanceof PermissionException)) {
          PermissionException bPermEx = (PermissionException) innerEx;
          if ((bPermEx.getMessageKey() != null)
              && (bContextBean instanceof FdtRequestBean)) {
            ((FdtRequestBean) bContextBean).getErrorKeys().add(bPermEx
                .getMessageKey());
          }
          else {
            Dbg.get().println(
                2,
                LOGCLASS,
                bUserCwid,
                METHOD + "PermissionException (" + innerEx.getMessage()
                    + "), ContextBean=" + pResultClassName);
          }
        }
        else if ((innerEx != null)
            && (innerEx instanceof FdtRequestParameterNotSupportedException)) {
          FdtRequestParameterNotSupportedException bEx =
              (FdtRequestParameterNotSupportedException) innerEx;
          if ((bEx.getMessageKey() != null)
              && (bContextBean instanceof FdtRequestBean)) {
            ((FdtRequestBean) bContextBean).getErrorKeys().add(bEx
                .getMessageKey());
          }
          else {
            Dbg.get().println(
                2,
                LOGCLASS,
                bUserCwid,
                METHOD + "FdtRequestParameterNotSupportedException ("
                    + innerEx.getMessage() + "), ContextBean=" + pResultClassName);
          }
        }
        else {
          // Removal uses the same scope choice as the store above. The NestingException receives
          // the unwrapped cause when there is one, otherwise the caught exception.
          new NestingException(METHOD
              + "Unexpected Exception, ContextBean=" + pResultClassName,
              (innerEx != null) ? innerEx : e, null, bUserCwid, null);
          removeAttribute(pRequestScope ? pRequest : getSession(pRequest, false), bBeanAttributeKey);
        }
      }
    }

    return bContextBean;

  }

  /***********************************************************************************************
   * Ersetzt einen Tag durch einen Text aus einem Tags-Satz. <br>
   * Der zweite Parameter kann dabei sein:<br>
   * - ein String ("TagName")<br>
   * - ein Object[] mit Elementen: <br>
   * - {"TagName", ValueList} <br>
   * - {"TagName", ValueList, NameList} <br>
   * 
   * @param pTags
   * @param pKeyObject
   **********************************************************************************************/
  public static String expandTagWithParameters(Tags pTags, Object pKeyObject) {
    // Uses HTML escaping, the default chosen by the three-argument form for a null escape type.
    return expandTagWithParameters(pTags, pKeyObject, null);
  }

  /***********************************************************************************************
   * Ersetzt einen Tag durch einen Text aus einem Tags-Satz. <br>
   * Der zweite Parameter kann dabei sein:<br>
   * - ein String ("TagName")<br>
   * - ein Object[] mit Elementen: <br>
   * - {"TagName", ValueList} <br>
   * - {"TagName", ValueList, NameList} <br>
   * 
   * @param pTags
   * @param pKeyObject
   * @param pEscapeType
   **********************************************************************************************/
  public static String expandTagWithParameters(Tags pTags, Object pKeyObject,
      String pEscapeType) {
    // Accepts a tag name, an Object[] of {name, values} or {name, values, names}, or any other
    // object whose string form is used as the name. Malformed arrays throw only when their length
    // is 0 or above 3. A wrong values or names element instead swaps the key for
    // errormsg.WrongTagsUsage with a diagnostic value, so the output shows a usage error. The text
    // is read unescaped and escaped once at the end with pEscapeType.
    final String METHOD = "expandTagWithParameters(...): ";

    if (pEscapeType == null) {
      pEscapeType = "HTML";
    }

    String result = null;

    if (pKeyObject instanceof String) {
      /* --- get the Text for the key ---------------------------------------------------- */
      result = pTags.getTagNoEsc((String) pKeyObject);
    } else if (pKeyObject instanceof Object[]) {
      /* --- get the text for the text/values -------------------------------------------- */
      Object[] bElemArr = (Object[]) pKeyObject;

      String bKey = null;

      /* -- key ----------------------------------------------------------------------- */
      if (bElemArr.length == 0) {
        // This placeholder never reaches a lookup, because the length check at the end throws
        // TemplateSyntaxException for an empty array.
        bKey = "Wrong Tags usage: no TagKey";
        Dbg.get().println(
            3,
            LOGCLASS,
            null,
            METHOD + bKey
                + ". Use an Object[] with a String as the first element");
      } else if (!(bElemArr[0] instanceof String)) {
        // Processing continues with this message as the key, so a one-element array with a
        // non-String element looks up the message text as a tag name.
        bKey = "Wrong Tags usage: no String as TagKey: '" + bElemArr[0] + "'";
        Dbg.get().println(
            3,
            LOGCLASS,
            null,
            METHOD + bKey
                + ". Use an Object[] with a String as the first element");
      } else {
        bKey = (String) bElemArr[0];
      }

      /* -- values -------------------------------------------------------------------- */
      Object[] bValuesArr = null;
      if (bElemArr.length > 1) {
        Object bValues = bElemArr[1];
        if (!(bValues instanceof Object[])) {
          if (bValues == null) {
            bKey = "errormsg.WrongTagsUsage";
            bValuesArr = new Object[] {"no ObjectArray as TagValues, we got <NULL>"};
          }
          else {
            bKey = "errormsg.WrongTagsUsage";
            bValuesArr = new Object[] {"no ObjectArray as TagValues. We got: " + bValues
                + ", class=" + bValues.getClass().getName()};
          }
          Dbg.get().println(
              3,
              LOGCLASS,
              null,
              METHOD + bKey
                  + ". Use an Object[] with an Object[] as the second element. "
                  + "We got: " + bValues);
        } else {
          bValuesArr = (Object[]) bValues;
        }
      }

      /* -- names --------------------------------------------------------------------- */
      String[] bNamesArr = new String[] {};
      // Names default to an empty array, so {name, values} passes no names. A wrong names element
      // also overwrites the values with its diagnostic, discarding the original values.
      if (bElemArr.length > 2) {
        Object bNames = bElemArr[2];
        if (!(bNames instanceof String[])) {
          if (bNames == null) {
            bKey = "errormsg.WrongTagsUsage";
            bValuesArr = new Object[] {"no StringArray as TagNames, we got <NULL>"};
          }
          else {
            bKey = "errormsg.WrongTagsUsage";
            bValuesArr = new Object[] {"no StringArray as TagNames. We got: " + bNames
                + ", class=" + bNames.getClass().getName()};
          }
          Dbg.get().println(
              3,
              LOGCLASS,
              null,
              METHOD + bKey
                  + ". Use an Object[] with a String[] as the third element. "
                  + "We got: " + bNames);
        } else {
          bNamesArr = (String[]) bNames;
        }
      }

      /* --- get the text ---------------------------------------------------------------- */
      if (bElemArr.length == 1) {
        // Example: {"greeting"} looks up greeting alone, while {"greeting", new Object[] {42}}
        // passes one value and no names. An array of four elements throws.
        result = pTags.getTagNoEsc(bKey);
      } else if ((bElemArr.length < 2) || (bElemArr.length > 3)) {
        throw new TemplateSyntaxException(METHOD
            + "Wrong parameter types... the method needs an Object[] with {String, Object[]}"
            + " or  {String, Object[], String[]}");
      } else {
        result = pTags.getTagNoEsc(bKey, bValuesArr, bNamesArr);
      }
    } else {
      // Keys that are neither String nor array, such as an Integer, are converted with
      // StringTool.toString and used as the tag name.
      result = pTags.getTagNoEsc(StringTool.toString(pKeyObject));
    }

    // Escaping is applied once to the final text, so values inserted into the tag are escaped
    // together with it.
    return StringTool.escape(result, pEscapeType);
  }

  /***********************************************************************************************
   * Template expandieren. <br>
   * 
   * @param pTemplate
   * @param pParamValues
   * @param pParamNames
   * @param pTags
   * @param pExecUser
   * @param pLocale
   * @throws FdtPageRendererException
   **********************************************************************************************/
  public static String expandTemplate(String pTemplate, Object[] pParamValues,
      String[] pParamNames, Tags pTags, String pExecUser, Locale pLocale)
      throws FdtPageRendererException {
    // A null template is rejected before expansion. With a Tags set, expansion gets a tag-aware
    // TemplateElementRequest and the locale, which prepareTERTags requires to be non-null. Without
    // tags, the locale is not used.
    final String METHOD = "expandTemplate(...): ";

    if (pTemplate == null) {
      throw new FdtPageRendererException(METHOD
          + "Cannot expand template: pTemplate is null...", null, pExecUser);
    }

    if (pTags != null) {
      TemplateElementRequest bTERTags = prepareTERTags(pTags, pExecUser, pLocale);
      return Template.expand(pTemplate, pParamValues, pParamNames, bTERTags, pLocale);
    }

    return Template.expand(pTemplate, pParamValues, pParamNames);

  }

  /***********************************************************************************************
   * Stellt ein Tags-Objekt für die Template-Expansion bereit.
   * 
   * @param pTags
   * @param pExecUser
   * @param pLocale
   * @throws FdtPageRendererException
   **********************************************************************************************/
  protected static TemplateElementRequest prepareTERTags(Tags pTags, String pExecUser,
      Locale pLocale) throws FdtPageRendererException {
    final String METHOD = "prepareTERTags(...): ";

    if (pTags == null) {
      throw new FdtPageRendererException(METHOD
          + "Cannot request Tags for Template expansion. pTags is null", null, pExecUser);
    }
    if (pLocale == null) {
      throw new FdtPageRendererException(METHOD
          + "Cannot request Tags for Template expansion. pLocale is null", null, pExecUser);
    }

    try {
      // Obtains a PageRendererTER and binds tags and locale to it through setTags; any exception
      // is wrapped as FdtPageRendererException with the exec user.
      return PageRendererTER.newInstance().setTags(pTags, pLocale);
    } catch (Exception e) {
      throw new FdtPageRendererException("Failed to instanciate TER plugin!", e, pExecUser);
    }

  }
}
