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
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

/**
 * The class FdtRequestUtils executes specific methods on different request classes.<br>
 * The supported request classes are: <br>
 * - javax.servlet.http.HttpServletRequest <br>
 * - javax.portlet.PortletRequest (Java Portlet API) <br>
 * - com.ibm.ws.portletcontainer.core.impl.RenderRequestImpl  <br>
 * - com.ibm.ws.portletcontainer.core.impl.ResourceRequestImpl  <br>
 * - com.jalnenor.ecim.foundation.web.pagerenderer.FdtInternalRequest <br>
 * - org.apache.pluto.core.impl.RenderRequestImpl
 */
public class FdtRequestUtils {

    protected static final Object LOGCLASS = FdtRequestUtils.class;

    // keys of the regular expressions configured in "CMN.RegularExpression"
    public final static String REXEXP_PATTERN_AlphaNum_Strict = "AlphaNum_Strict";
    public final static String REXEXP_PATTERN_AlphaNum_Plain  = "AlphaNum_Plain";
    public final static String REXEXP_PATTERN_Number_Strict   = "Number_Strict";
    public final static String REXEXP_PATTERN_Number_Plain    = "Number_Plain";

    /**
     * Resolved once when the class loads. These stay null when the Portlet API is not on the
     * classpath, and every portlet branch tests for null first, so the class also runs in a plain
     * servlet container.
     */
    public static Class<?> PORTLETAPI_PORTLET_REQUEST_CLASS = null;
    public static Class<?> PORTLETAPI_RESOURCE_REQUEST_CLASS = null;
    static {
      // Each lookup has its own try, so a missing ResourceRequest does not also clear
      // PortletRequest.
      try
      { PORTLETAPI_PORTLET_REQUEST_CLASS = ReflectTool.classForNameEx("javax.portlet.PortletRequest"); }
      catch (Exception e)
      { PORTLETAPI_PORTLET_REQUEST_CLASS = null; }
      try
      { PORTLETAPI_RESOURCE_REQUEST_CLASS = ReflectTool.classForNameEx("javax.portlet.ResourceRequest"); }
      catch (Exception e)
      { PORTLETAPI_RESOURCE_REQUEST_CLASS = null; }
    }


    /**
     * Returns null for non-portlet requests or when the "javax.portlet.config" attribute is
     * absent. pRequest must be non-null whenever the Portlet API is present.
     */
    public static String getPortletName(Object pRequest)
    {
      String result = null;
      if(     PORTLETAPI_PORTLET_REQUEST_CLASS != null
           && PORTLETAPI_PORTLET_REQUEST_CLASS.isAssignableFrom(pRequest.getClass())
         )
      {
        // The portlet config is read from a request attribute and called by reflection, so no
        // portlet class is needed at compile time.
        Object bPortletConfig = getAttribute(pRequest, "javax.portlet.config", false);
        if(bPortletConfig != null)
        {
          try
          {
            result = (String) ReflectTool.execMethod(bPortletConfig, "getPortletName", new Object[]{}, new Class[]{});
            if(Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {Dbg.get().println(FdtApplLogChannels.APPL_DBG2,FdtRequestUtils.class,null,"from PortletAPI/PortletRequest: result="+result);}
          }
          catch (Exception e)
          { throw new InitException("Could not get PortletName using class="+pRequest.getClass().getName(), e); }
        }
      }
      return result;
    }



    /**
     * Returns null outside portlet requests. A reflection failure becomes an InitException.
     */
    public static Map<?,?> getPortletUserInfo(Object pRequest)
    {
      Map<?,?> result = null;
      if(     PORTLETAPI_PORTLET_REQUEST_CLASS != null
           && PORTLETAPI_PORTLET_REQUEST_CLASS.isAssignableFrom(pRequest.getClass())
         )
      {
          try
          {
            result = (Map<?,?>) ReflectTool.execMethod(pRequest, "getAttribute", new Object[]{"javax.portlet.userinfo"}, new Class[]{String.class});
            if(Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {Dbg.get().println(FdtApplLogChannels.APPL_DBG2,FdtRequestUtils.class,null,"from PortletAPI/PortletRequest: result="+result);}
          }
          catch (Exception e)
          { throw new InitException("Could not get PortletName using class="+pRequest.getClass().getName(), e); }
      }
      return result;
    }



    /**
     * The preferences wrapper is built reflectively through its constructor that takes a
     * PortletRequest.
     */
    public static FdtUserPreferences getUserPreferences(Object pRequest)
    // may return null
    {
      FdtUserPreferences result = null;
      if(     PORTLETAPI_PORTLET_REQUEST_CLASS != null
           && PORTLETAPI_PORTLET_REQUEST_CLASS.isAssignableFrom(pRequest.getClass())
         )
      {
        try
        { result = (FdtUserPreferences) ReflectTool.newInstance(FdtUserPreferences_PortletAPI.class.getName(), new Class[]{PORTLETAPI_PORTLET_REQUEST_CLASS}, new Object[]{pRequest});  }
        catch (Exception e1)
        { throw new InitException("Could not get portlet preferencs using class="+pRequest.getClass().getName(), e1); }
      }
      return result;
    }



    /**
     * Lookup order: portlet config init parameter, then the servlet context init parameter, then
     * FdtInternalRequest. Any other type, including null, throws NotSupportedException.
     */
    public static String getInitParameter(Object pRequest, String pParamName)
    {
      String result = null;

      if(     PORTLETAPI_PORTLET_REQUEST_CLASS != null
           && PORTLETAPI_PORTLET_REQUEST_CLASS.isAssignableFrom(pRequest.getClass())
         )
      {
        Object bPortletConfig = getAttribute(pRequest, "javax.portlet.config", false);
        if(bPortletConfig != null)
        {
          try
          {
            result = (String) ReflectTool.execMethod(bPortletConfig, "getInitParameter", new Object[]{pParamName}, new Class[]{String.class});
            if(Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {Dbg.get().println(FdtApplLogChannels.APPL_DBG2,FdtRequestUtils.class,null,"from PortletRequest: "+pParamName+"="+result);}
            // A portlet request that carries a portlet config returns here even when the value is
            // null. It never falls back to the servlet context parameters below.
            return result;
          }
          catch (Exception e1)
          { throw new InitException("Could not get init parameter '"+pParamName+"'using class="+pRequest.getClass().getName(), e1); }
        }
      }
      if(pRequest instanceof HttpServletRequest)
      {
        HttpServletRequest bHttpServletRequest = (HttpServletRequest)pRequest;
        // getSession() without arguments creates an HTTP session if none exists yet.
        result = bHttpServletRequest.getSession()
                                    .getServletContext()
                                    .getInitParameter(pParamName);
        if(Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {Dbg.get().println(FdtApplLogChannels.APPL_DBG2,FdtRequestUtils.class,null,"from HttpRequest: "+pParamName+"="+result);}
      }
      else if(pRequest instanceof FdtInternalRequest)
      {
        result = ((FdtInternalRequest)pRequest).getInitParameter(pParamName);
        if(Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {Dbg.get().println(FdtApplLogChannels.APPL_DBG2,FdtRequestUtils.class,null,"from FdtInternalRequest: "+pParamName+"="+result);}
      }
      else
      {
        String bRequestClassName = (pRequest == null ? "which is not available" : pRequest.getClass().getName());
        throw new NotSupportedException("Not supported for Request of class " + bRequestClassName);
      }
      return result;
    }



    @Deprecated
    protected static String decodeURL(String pKeyAndVal, String pEncoding)
    {
    	return StringTool.decodeURL(pKeyAndVal, pEncoding);
    }



    /**
     * Request parameters are collected first, then the raw query string is decoded and put over
     * them, so query-string values win for the same name. For example "a=1&b=x%20y" adds a="1" and
     * b="x y".
     */
    public static Hashtable<String,String> extractUrlParameters(Object pRequest, Hashtable<String,String> result)
    {
      try
      {
        // get all Parameters at first:
        result = FdtRequestUtils.getRequestParameters(pRequest, result);

        if(pRequest instanceof FdtInternalRequest){
          if(Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {Dbg.get().println(FdtApplLogChannels.APPL_DBG2,LOGCLASS,null,"FdtInternalRequest usage -> no extra UrlParameters!");}
          return result;
        }

        // now parse also the queryString from the HttpServletRequest:
        final HttpServletRequest bHttpServletRequest = extractHttpServletRequest(pRequest);
        // a portlet request of another container wraps no known servlet request: its parameters are all there is
        if(bHttpServletRequest == null){ return result; }
        String bCharEncoding = bHttpServletRequest.getCharacterEncoding();
        String[] bParams = StringTool.splitString(StringTool.nullToEmpty(bHttpServletRequest.getQueryString()), '&');
        for(int i=0; i<bParams.length; i++)
        {
          String key = null;
          String val = null;
          String [] bKeysAndValues = StringTool.splitString(StringTool.nullToEmpty(bParams[i]),'=');
          if(bKeysAndValues.length > 0){
        	 key = StringTool.decodeURL(bKeysAndValues[0], bCharEncoding);
          }
          if(bKeysAndValues.length > 1){
        	  val = StringTool.decodeURL(bKeysAndValues[1], bCharEncoding);
          }
          // Pieces without both a key and a value part are skipped. A Hashtable accepts no null
          // entries.
          if(key != null && val != null){
            result.put(key, val);
          }
        }
        if(Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {Dbg.get().println(FdtApplLogChannels.APPL_DBG2,FdtRequestUtils.class,null,
                                            " => "+
                                            result);
                                }
      }
      catch(Exception e1)
      {
        String bRequestClassName = (pRequest == null ? "a request==null" : pRequest.getClass().getName());
        throw new InitException("Could not capture URL parameters for RuntimeEnvironment using "+bRequestClassName, e1);
      }
      return result;
    }



    /**
     * For a wrapped portlet request, the underlying servlet parameters are put over the portlet
     * parameters.
     */
    public static Map<String,String> extractHTTPParameters(Object pRequest)
    {
      Map<String,String> result = FdtRequestUtils.getRequestParameters(pRequest, null);

      if(pRequest instanceof FdtInternalRequest)
      {
        if(Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {Dbg.get().println(FdtApplLogChannels.APPL_DBG2,LOGCLASS,null,"FdtInternalRequest usage -> no extra UrlParameters!");}
        return result;
      }

      final HttpServletRequest bServletRequest = extractHttpServletRequest(pRequest);
      // a portlet request of another container wraps no known servlet request: its parameters are all there is
      if(bServletRequest == null){ return result; }
      Enumeration<String> e = bServletRequest.getParameterNames();
      while(e.hasMoreElements())
      {
        String bParam = e.nextElement();
        result.put(bParam, bServletRequest.getParameter(bParam));
      }
      if(Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {Dbg.get().println(FdtApplLogChannels.APPL_DBG2,FdtRequestUtils.class,null," => "+result);}

      return result;
    }




    /**
     * Only the single value returned by getParameter is kept for each name. A passed-in table is
     * filled and returned, and null gets a new one. The null checks are needed because Hashtable
     * rejects null keys and values.
     */
    public static Hashtable<String,String> getRequestParameters(Object pRequest, Hashtable<String,String> result)
    // only for single parameters --> NOT for parameters with more than one value (e.g. using Checkboxes)
    {
      if(result == null){result = new Hashtable<String,String>(20,1.0f);}

        Enumeration<String> bEnum = getParameterNames(pRequest);
        while ( bEnum.hasMoreElements() )
        {
          String element = bEnum.nextElement();
          if(element != null)
          {
            String val = getParameter(pRequest, element, false);
            if( val != null )
            {
              result.put( element, val );
            }
          }
        }
        if(Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {Dbg.get().println(FdtApplLogChannels.APPL_DBG2,FdtRequestUtils.class,null," => "+result);}

        return result;
    }





    /**
     * Internal requests return their stored locale unchanged. Otherwise the language is
     * lower-cased and the country upper-cased. A missing country is taken from the first
     * Accept-Language entry.
     */
    public static Locale getCompleteLocaleFromRequest(Object pRequest)
    {

      if(pRequest instanceof FdtInternalRequest)
      {
        if(Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {Dbg.get().println(FdtApplLogChannels.APPL_DBG2,LOGCLASS,null,"FdtInternalRequest usage -> return current used/set Locale!");}
        return ((FdtInternalRequest)pRequest).getLocale();
      }


      final HttpServletRequest bHttpServletRequest = extractHttpServletRequest(pRequest);


      // A portlet request of another container wraps no known servlet request: its own locale is used.
      Locale bLocale;
      try
      { bLocale = bHttpServletRequest != null ? bHttpServletRequest.getLocale() : (Locale) pRequest.getClass().getMethod("getLocale").invoke(pRequest); }
      catch (Exception e)
      { throw new InitException("Cannot get the locale of '"+pRequest.getClass().getName()+"'", e); }
      // A null locale or an empty language returns null and is not an error.
      if (bLocale == null)
      {
        Dbg.get().println(5, LOGCLASS, null, "Got no locale from http request... returning null");
        return null;
      }

      String bLanguage = bLocale.getLanguage();
      if(     bLanguage == null
           || bLanguage.length() == 0
        )
      {
        Dbg.get().println(5, LOGCLASS, null, "Got no Language from Locale (should not happen...)... returning null");
        return null;
      }

      //Hmm...laut Javadoc sollten wir das lower case sein...
      bLanguage = bLanguage.toLowerCase();

      //...aber grosgeschrieben ist es wohl auch... Aber evtl. nicht immer so ???
      String bCountry = bLocale.getCountry();
      if(     bCountry != null
           && !"".equals(bCountry)
        )
      {
        bCountry = bCountry.toUpperCase();
      }
      else
      {
        //Not set... Then we try it via the accept-language of the Browser's HTTP-Request:
        String bAcceptLanguage = bHttpServletRequest == null ? "" : StringTool.nullToEmpty(bHttpServletRequest.getHeader("accept-language"));
        // It is something like "en-us,en;q=0.5" or "fr" or...

        if(bAcceptLanguage.length() > 0)
        {
          // Example: language "en", no country, header "en-us,en;q=0.5". The header is cut to
          // "en-us", its primary tag "en" matches, and the country becomes "US", giving en_US.
          int pos = 0;
          pos = bAcceptLanguage.indexOf(",");
          if(pos > -1)
          {
            bAcceptLanguage = bAcceptLanguage.substring(0, pos);
          }
          pos = bAcceptLanguage.indexOf(";");
          if(pos > -1)
          {
            bAcceptLanguage = bAcceptLanguage.substring(0, pos);
          }

          pos = bAcceptLanguage.indexOf("-");
          if(pos > -1)
          {
            // The country is taken only when the header's primary tag equals the lower-cased
            // request language. Otherwise the country stays empty.
            if(bAcceptLanguage.substring(0, pos).equals(bLanguage))
            {
              bCountry = bAcceptLanguage.substring(pos+1).toUpperCase();
              Dbg.get().println(5, LOGCLASS, null, "captured: Country="+bCountry);
            }
            else
            {
              Dbg.get().println(5, LOGCLASS, null, "captured value="+bAcceptLanguage+" does not match request language="+bLanguage+". (This should never happen...)");
            }
          }
        }
      }
      // These two country values are replaced with an empty country before the pair is validated.
      if("419".equals(bCountry))
      {
        Dbg.get().println(5, LOGCLASS, null, "got illegal country=419, changing it to <EMPTY-String>");
        bCountry = "";
      }
      else if("LATN".equals(bCountry))
      {
        Dbg.get().println(5, LOGCLASS, null, "got illegal country=LATN, changing it to <EMPTY-String>");
        bCountry = "";
      }

      LocaleTool.validateLocale(bLanguage, bCountry);

      return new Locale(bLanguage, bCountry);
    }




    /**
     * Only these exact class names are known to wrap a servlet request. Subclasses are not
     * matched.
     */
    private static String getHttpServletRequestGetterMethodName(String pRequestClass)
    {
      String result = null;
      if(     "com.ibm.ws.portletcontainer.core.impl.RenderRequestImpl".equals(pRequestClass)
           || "com.ibm.ws.portletcontainer.core.impl.ResourceRequestImpl".equals(pRequestClass)
           || "org.apache.pluto.core.impl.RenderRequestImpl".equals(pRequestClass)
         )
      {
        result = "getHttpServletRequest";
      }

      return result;
    }



    /** Calls 'extractHttpServletRequest(pRequest, false, false)' */
    public static HttpServletRequest extractHttpServletRequest(Object pRequest)
    {
      return extractHttpServletRequest(pRequest, false, false);
    }




    /** @param throwExceptionIfNotSupported if <code>true</code> if an exception will be thrown if the request is neither the <code>HttpServletRequest</code> nor supported by the method. If <code>false</code> <code>null</code> will be returned.*/
    public static HttpServletRequest extractHttpServletRequest(Object pRequest, boolean pIsDbg2Active, boolean throwExceptionIfNotSupported)
    {
      HttpServletRequest result = null; // stays null, for example if the request is a FdtInternalRequest

      if(pRequest instanceof FdtInternalRequest)
      {
        if(Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {Dbg.get().println(FdtApplLogChannels.APPL_DBG2,LOGCLASS,null,"FdtInternalRequest usage -> no HttpServletRequest available!");}

        return result; // null
      }

      String pRequestClass = (pRequest == null ? "" : pRequest.getClass().getName());
      if(pIsDbg2Active){Dbg.get().println(FdtApplLogChannels.APPL_DBG2,LOGCLASS,null,"RequestClass="+pRequestClass);}

      String bGetterName = getHttpServletRequestGetterMethodName(pRequestClass);
      if(bGetterName != null)
      {
        // The getter is looked up as a public no-argument method and invoked reflectively. Any
        // failure becomes an InitException.
        try
        { result = (HttpServletRequest) (pRequest.getClass()).getMethod(bGetterName, (Class[]) null).invoke(pRequest, (Object[]) null); }
        catch(Exception e1)
        { throw new InitException("Cannot extract a HttpServletRequest for Runtime environment from '"+pRequestClass+"."+bGetterName+"'", e1); }

      }
      else
      {
        if(pRequest instanceof HttpServletRequest)
        {
          result = (HttpServletRequest)pRequest;
        }
        else
        {
          if(throwExceptionIfNotSupported)
          {
            throw new InitException("Cannot extract a HttpServletRequest for Runtime environment from '"+pRequestClass+"'", null);
          }
        }
      }

      return result;
    }






    /**
     * Sources in order: init parameter "UserClient", init parameter
     * "PSContextBean.ClientVariantID", the request attribute of that name, a requested variant
     * checked against the possible clients, then the raw parameter. Empty strings count as absent.
     */
    public static String getClientVariantId(Object pRequest)
    {
      String result = StringTool.emptyToNull( getInitParameter(pRequest, "UserClient") );

      if(result == null) //retrieve an explicitely forced UserClient
      {
        result = StringTool.emptyToNull( getInitParameter(pRequest, "PSContextBean.ClientVariantID") );
      }

      if(result == null) //retrieve an explicitely forced UserClient
      {
        result = StringTool.emptyToNull( (String)getAttribute(pRequest, "PSContextBean.ClientVariantID", false) );
      }

      if(result == null) //retrieve an explicitely forced or cookie saved UserClient from user preferences or requested by Browser
      {
        String bPossibleClients = getPossibleUserClients(pRequest);
        if(bPossibleClients != null)
        {
          //Get the client, as requested by the Browser for example:
          String bRequestedClient = StringTool.emptyToNull(getParameter(pRequest, "PSContextBean.ClientVariantID", false));
          // "none" counts as no request and selects the first possible client.
          if(     null != bRequestedClient
               && !"none".equals(bRequestedClient)
            )
          {
            // Both sides are wrapped in commas so only a whole list entry matches. With
            // "ms,ie7,ie6", "ie7" is accepted but "ie" is rejected, because ",ms,ie7,ie6," does
            // not contain ",ie,".
            if(!("," + bPossibleClients + ",").contains(  ","+ bRequestedClient +"," ))
            {
              //the requested client is not supported:
              String msg = "Non Supported ClientVariant requested by the Browser: PossibleClients="+bPossibleClients+", RequestedClient="+bRequestedClient;
              throw new IllegalArgumentException(msg);
            }
            result = bRequestedClient;
          }
          else
          {
            // The first entry of the list, e.g. "ms" for "ms,ie7,ie6".
            result = StringTool.splitString(bPossibleClients, ',')[0]; //(the first supported client, if nothing was requested via URL)
          }
        }
      }

      if(result == null) //retrieve an explicitely forced UserClient
      {
        // Reached only when no possible-clients list exists, so the parameter is taken without
        // validation.
        result = StringTool.emptyToNull( getParameter(pRequest, "PSContextBean.ClientVariantID", false) );
      }

      return result;
    }




      /** @return For example, if different values are possible or options, the return value may look like: <br> 
       *  ms,ie7,ie6
       *  
       */
      public static String getPossibleUserClients(Object pRequest)
      {
        String result = StringTool.toString(getAttribute(pRequest, "PSContextBean.UserClients", false));

        if(null == result)
        {
          result = getInitParameter(pRequest, "UserClients");
        }

        if(null == result) // Retrieve possible clients stored with portal preferences and get user clients from preferred clients of portlet user
        {
          FdtUserPreferences bPrefs = getUserPreferences(pRequest);
          if(null != bPrefs)
          {
            result = bPrefs.getValue("BBSSys.UserClients");
          }
        }

        return StringTool.emptyToNull(result);
      }



    
    /**
     * The attribute wins over the request parameter. The attribute must hold a String, or the cast
     * fails.
     */
    public static String getAutoErrorTolerant(Object pRequest)
    {
      String bAutoErrorTolerant = StringTool.emptyToNull( (String)getAttribute(pRequest, "PSContextBean.AutoErrorTolerant", false) );

      if(bAutoErrorTolerant == null) //fall back to the request parameter
      {
        bAutoErrorTolerant = StringTool.emptyToNull( getParameter(pRequest, "PSContextBean.AutoErrorTolerant", false) );
      }

      return bAutoErrorTolerant;
    }



    /**
     * Only the parameter fallback is checked against the "AlphaNum_Plain" pattern. An attribute
     * value is taken as is. A failing parameter throws FdtRequestParameterNotSupportedException.
     */
    public static String getNamespace(Object pRequest)
    {
      String result = StringTool.emptyToNull( (String)getAttribute(pRequest, "PSContextBean.Namespace", false) );

      if (result == null)
      {
        result = StringTool.emptyToNull( getParameter(pRequest, "PSContextBean.Namespace", false, REXEXP_PATTERN_AlphaNum_Plain) );
      }

      return result;
    }



    /** Dynamically self-adapted to supported classes. See: FdtRequestUtils */
    public static String getContextPath(Object pRequest)
    {
      String result = null;
      try
      {
        result = (String) ReflectTool.execMethod(pRequest, "getContextPath", new Object[]{});
      }
      catch (Exception e)
      {
        String bRequestClassName = (pRequest == null ? "which is null" : pRequest.getClass().getName());
        throw new InitException("Cannot execute method 'getContextPath' on class " + bRequestClassName , null);
      }
      return result;
    }



    /**
     * Dynamically self-adapted to supported classes. See: FdtRequestUtils
     * <p>
     * The order of the results is not defined. If neccessary (for example for
     * sorting purpose) it must be sorted afterwards... (For this more
     * independent programming you can use sorting HashSet later, maybe
     * optimized with code like:
     * <p>
     * <code>
     * Hashtable.elements through Vector.addElement give Vector.elementAt<br>
     * jdk1.2 unsupported<br>
     * Vector v = new Vector(hash.size());<br>
     * Enumeration e = hash.elements();<br>
     * while(e.hasMoreElements()) v.addElement(e.nextElement());<br>
     * Collections.sort(v);<br>
     * </code>
     * <p>
     *
     * or simply use SortedSet:<br>
     * <code>Set keys = new TreeSet(ps.keySet());</code> <br>
     * <p>
     * Or build a HashSet with your own comparable implementation:<br>
     * <p>
     * <code>
     *
     * <br>
     * class TSComparator implements java.util.Comparator<br>
     * {<br>
     * &nbsp;&nbsp;public int compare(Object i, Object j)<br>
     * &nbsp;&nbsp;{<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;if (!(i instanceof String)) throw new ClassCastException();<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;return -((Comparable)i).compareTo(j);<br>
     * &nbsp;&nbsp;}<br>
     * }<br>
     * .....<br>
     * int size = ......<br>
     * Set treeSet = new TreeSet(new TSComparator());<br>
     * Enumeration e = h.keys();<br>
     * while( e.hasMoreElements() )<br>
     * {<br>
     * &nbsp;&nbsp;Object key = e.nextElement();<br>
     * &nbsp;&nbsp;treeSet.add(key);<br>
     * }<br>
     * ....<br>
     * </code>
     *
     * @return Returns a Enumeration with the parameter names
     */
    public static Enumeration<String> getParameterNames(Object pRequest)
    {
      try
      {
        //<RequestClass>.getParameterNames():
        Enumeration<String> result = (Enumeration<String>) ReflectTool.execMethod(pRequest, "getParameterNames", new Object[]{});
        return result;
      }
      catch (Exception e)
      {
        String bRequestClassName = (pRequest == null ? "which is null" :  pRequest.getClass().getName());
        throw new InitException("Cannot execute method 'getParameterNames' on class " +  bRequestClassName, null);
      }

    }

    /** Call getParameter(pRequest, pParamName, throwRuntimeExceptionIfResultIsNull, <code>null</code>).
     * @see FdtRequestUtils#getParameter(Object, String, boolean, String)
     */
    public static String getParameter(Object pRequest, String pParamName, boolean throwRuntimeExceptionIfResultIsNull)
    {
    	return getParameter(pRequest, pParamName, throwRuntimeExceptionIfResultIsNull, null);
    }

    /** Dynamically self-adapted to supported classes. See: FdtRequestUtils
     *
     * @param pParamName The parameter from the request.
     * @param throwRuntimeExceptionIfResultIsNull
     *        If <code>true</code> a {@link NestingRuntimeException} will thrown if the parameter is not available. If <code>false</code> <code>null</code> will be returned instead.
     * @param pPatternRegex A regex for the pattern that the parameter <b>must</b> fit to. Otherwise a <code>FdtRequestParameterNotSupportedException</code> will be thrown. You may also use <code>null</code> or a prereferenced value like <code>FdtRequestUtils.REXEXP_PATTERN_AlphaNum_Plain</code> from this class.
     * @return The parameter, maybe fitting the given pattern. May return <code>null</code> depending on the given ParamName and the <code>throwRuntimeExceptionIfResultIsNull</code> flag.
     *
     * @see FdtRequestUtils#getParameterNames(Object)
     * @see FdtRequestUtils#getParameter(Object, String, boolean)
     */
    public static String getParameter(Object pRequest, String pParamName, boolean throwRuntimeExceptionIfResultIsNull, String pPatternRegex)
    {
      String result = null;
      try
      {
        //<RequestClass>.getParameter(<String>):
        result = (String) ReflectTool.execMethod(pRequest, "getParameter", new Object[]{pParamName});
        // A missing "server" parameter always becomes "NoSession". A required check on it
        // therefore never fails.
        if(     result == null
             && "server".equals(pParamName)
          )
        {
          result = "NoSession";
        }
      }
      catch (Exception e)
      {
        String bRequestClassName = (pRequest == null ? "which is null" : pRequest.getClass().getName());
        throw new InitException("Cannot execute method 'getParameter' on class " + bRequestClassName + " with param value " + pParamName + ", and param class type " + pParamName.getClass(), null);
      }
      if(throwRuntimeExceptionIfResultIsNull && result == null)
      {
        String bUserCwid = FdtRequestUtils.getRemoteUser(pRequest);
        throw new NestingRuntimeException("Parameter '"+pParamName+"' must be available in Request...", null, "ParameterNotAvailable", bUserCwid, null, false, false);
      }
      
      // if desired, check the syntax of the parameter (security)
      if(pPatternRegex != null && result != null)
      {
        // pPatternRegex is either a key of "CMN.RegularExpression" or a literal regex, and a
        // configured key wins. matches() requires the whole value to fit. Null values are never
        // checked.
        Properties bMap = ConfigMap.get().getSubCfg("CMN.RegularExpression");
        if(bMap.containsKey(pPatternRegex))
        {
          pPatternRegex = bMap.getProperty(pPatternRegex);
        }
        Pattern pattern = Pattern.compile(pPatternRegex);
        Matcher matcher = pattern.matcher(result);
        if ( !matcher.matches() )
        {
          String bUserCwid = FdtRequestUtils.getRemoteUser(pRequest);
          // The rejected value is cut to 100 characters in the message.
          String bMsg = "Parameter '"+pParamName+"' contains illegal characters. AllowedPattern="+pPatternRegex+", value="+StringTool.maxRString(result, 100, "...");
          throw new FdtRequestParameterNotSupportedException(bMsg, null, "errormsg.RequestParamContainsIllegalChars", bUserCwid);
        }
      }
      return result;
    }



    /** Dynamically self-adapted to supported classes. See: FdtRequestUtils */
    public static String[] getParameterValues(Object pRequest, String pParamName, boolean throwRuntimeExceptionIfResultIsNull)
    {
      String[] result = null;
      try
      {
        //<RequestClass>.getParameterValues(<String>):
        result = (String[]) ReflectTool.execMethod(pRequest, "getParameterValues", new Object[]{pParamName});
      }
      catch (Exception e)
      {
        String bRequestClassName = (pRequest == null ? "which is null" : pRequest.getClass().getName());
        throw new InitException("Cannot execute method 'getParameterValues("+(pParamName==null ? "null" : "\""+pParamName+"\"")+")' on class " + bRequestClassName , null);
      }
      if(throwRuntimeExceptionIfResultIsNull && result == null)
      {
        throw new NestingRuntimeException("ParameterValues for '"+pParamName+"' must be available in Request... RequestClass is "+pRequest.getClass().getName(), null, null, null, null, false, false);
      }
      return result;
    }


    /** Dynamically self-adapted to supported classes. See: FdtRequestUtils */
    public static Object getAttribute(Object pRequest, String pAttrName, boolean throwRuntimeExceptionIfResultIsNull)
    {
      Object result = null;

      try
      {
        //<RequestClass>.getAttribute(<String>):
        result = ReflectTool.execMethod(pRequest, "getAttribute", new Object[]{pAttrName});
      }
      catch (Exception e)
      {
        String bRequestClassName = (pRequest == null ? "which is null" : pRequest.getClass().getName());
        throw new InitException("cannot execute method 'getAttribute("+(pAttrName==null ? "null" : "\""+pAttrName+"\"")+")' on class " + bRequestClassName , null);
      }
      if(throwRuntimeExceptionIfResultIsNull && result == null)
      {
        String bRequestClassName = (pRequest == null ? "not available" : pRequest.getClass().getName());
        throw new NestingRuntimeException("The attribute '"+pAttrName+"' must be available in Request... RequestClass is "+bRequestClassName, null, null, null, null, false, false);
      }
      return result;
    }



    /** Dynamically self-adapted to supported classes. See: FdtRequestUtils */
    public static void setAttribute(Object pRequest, String pAttrName, Object pValue)
    {
      try
      { ReflectTool.execMethod(pRequest, "setAttribute", new Object[]{pAttrName, pValue}, new Class[]{String.class, Object.class}); }
      catch (Exception e)
      {
        String bRequestClassName = (pRequest == null ? "which is null" : pRequest.getClass().getName());
        throw new InitException("Cannot execute method 'setAttribute' on class " + bRequestClassName, null);
      }
    }


    /** Dynamically self-adapted to supported classes. See: FdtRequestUtils */
    public static void removeAttribute(Object pRequest, String pAttrName)
    {
      try
      { ReflectTool.execMethod(pRequest, "removeAttribute", new Object[]{pAttrName}); }
      catch (Exception e)
      {
        String bRequestClassName = (pRequest == null ? "which is null" : pRequest.getClass().getName());
        throw new InitException("Cannot execute method 'removeAttribute' on class " + bRequestClassName, null);
      }
    }



    /** Dynamically self-adapted to supported classes. See: FdtRequestUtils */
    public static String getRemoteUser(Object pRequest)
    {
      String bUserStr = null;
      try
      {
        bUserStr = (String) ReflectTool.execMethod(pRequest, "getRemoteUser", new Object[]{});
      }
      catch (Exception e)
      {
        String bRequestClassName = (pRequest == null ? "which is null" :  pRequest.getClass().getName());
        throw new InitException("Cannot execute method 'getRemoteUser' on class " + bRequestClassName, null);
      }
      return overrideCwid(bUserStr);
    }



    /**
     * Reads the config properties 'portaluser' / 'override'.<br>
     * If fix-overriding of the user is enabled, it is overriden with the defined user in these properties.
     * <p>
     * If fix-overriding is disabled, the given user cwid is just returned as it has been retrieved from the portal.
     */
    public static String overrideCwid(String pUserCwid)
    {
      try
      {
        Properties configMap = ConfigMap.get().getSubCfg("portaluser", "override");

        String tmpStr = configMap.getProperty("enabled");
        // When the override is enabled, every caller gets the configured "user", whatever id was
        // passed in. That value is null if "user" is unset.
        if(!BooleanTool.getBoolean(tmpStr, Boolean.FALSE))
          return pUserCwid;

        return (String)configMap.get("user");
      }
      catch (Exception e)
      {
        // Config failures are not thrown. The exception is only created, and the given id is
        // returned unchanged.
        new NestingException("Unexpected Exception while using the ConfigMap..", e);
      }
      return pUserCwid;
    }



    /** A DN looks like "CN=ABCDE,OU=XYZAB,OU=Employees,O=EXAMPLE" */
      public static String getCwidFomDN(String pUserDN)
      {
        String bCwid = null;
        try
        {
          if(pUserDN == null)
            return null;

          if(pUserDN.startsWith("cn=") || pUserDN.startsWith("CN="))
          {
            // The CN form yields the first OU value, upper-cased:
            // "CN=ABCDE,OU=XYZAB,OU=Employees,O=EXAMPLE" gives "XYZAB". Only the upper-case ",OU="
            // is searched. Without a second ",OU=" the substring call throws, and the catch leaves
            // null.
            bCwid = pUserDN.substring(pUserDN.indexOf(",OU=")+4, pUserDN.indexOf(",OU=", pUserDN.indexOf(",OU=")+4));
          }
          else if(pUserDN.startsWith("uid=") || pUserDN.startsWith("UID="))
          {
            // The uid form yields the text between the first "=" and the first ",":
            // "uid=abc12,ou=people" gives "ABC12". Without a comma the call throws and the result
            // stays null.
            bCwid = pUserDN.substring(pUserDN.indexOf("=")+1, pUserDN.indexOf(","));
          }

          if(null != bCwid) bCwid = bCwid.toUpperCase();
        }
        catch (Exception e)
        {
          new NestingException("PortalUserUtils.getCwidFomDN(...): Exception while parsing a user dn ("+pUserDN+")", e);
        }
        return bCwid;
      }




    /** Dynamically self-adapted to supported classes. See: FdtRequestUtils  */
    public static Object getSession(Object pRequest, boolean throwRuntimeExceptionIfResultIsNull)
    {
      // Probes for getSession() first and falls back to the Portlet API's getPortletSession(). A
      // null request fails here with a NullPointerException.
      String bMethod = "getSession";
      try
      { pRequest.getClass().getMethod(bMethod); }
      catch(NoSuchMethodException e)
      { bMethod = "getPortletSession"; } //Portlet API


      Object result = null;
      try
      {
        result = ReflectTool.execMethod(pRequest, bMethod, new Object[]{});
      }
      catch (Exception e)
      {
        throw new InitException("Cannot execute method '"+bMethod+"' on class " + pRequest.getClass().getName(), null);
      }
      if(throwRuntimeExceptionIfResultIsNull && result == null)
      {
        throw new NestingRuntimeException("No Session available for Request... RequestClass is " + pRequest.getClass().getName(), null, null, null, null, false, false);
      }
      return result;
    }



    /** As {@link #getSession(Object, boolean)}; when no session is returned and pCreateSessionIfNeeded is set,
     * the boolean form of the request's session method is called with true. */
    public static Object getSession(Object pRequest, boolean pThrowRuntimeExceptionIfResultIsNull, boolean pCreateSessionIfNeeded)
    {
      Object result = getSession(pRequest, pThrowRuntimeExceptionIfResultIsNull && !pCreateSessionIfNeeded);
      if(pCreateSessionIfNeeded && result == null)
      {
        String bMethod = (pRequest instanceof javax.servlet.http.HttpServletRequest) ? "getSession" : "getPortletSession";
        try
        {
          result = ReflectTool.execMethod(pRequest, bMethod, new Object[]{Boolean.TRUE}, new Class<?>[]{boolean.class});
        }
        catch (Exception e)
        {
          throw new InitException("Cannot execute method '"+bMethod+"' on class " + pRequest.getClass().getName(), e);
        }
        if(pThrowRuntimeExceptionIfResultIsNull && result == null)
        {
          throw new NestingRuntimeException("No Session available for Request... RequestClass is " + pRequest.getClass().getName(), null, null, null, null, false, false);
        }
      }
      return result;
    }

    /** Dynamically self-adapted to supported classes/session classes. See: FdtRequestUtils
     * @param throwRuntimeExceptionIfSessionIsNull passed on to <code>getSession(...)</code>.
     */
    public static String getSessionId(Object pRequest, boolean throwRuntimeExceptionIfSessionIsNull)
    {
      // Internal requests have no container session and report their external session id instead.
      if(pRequest instanceof FdtInternalRequest){
        return ((FdtInternalRequest)pRequest).getExternalSessionId();
      }

      Object bSession = getSession(pRequest, throwRuntimeExceptionIfSessionIsNull);
      // A missing session always throws here, even when the flag passed to getSession was false.
      if(bSession == null)
      {
        throw new NestingRuntimeException("no Session available for Request... RequestClass is " + pRequest.getClass().getName(), null, null, null, null, false, false);
      }
      String bMethod = "getId";
      Object result = null;
      try
      {
        // Probing first separates a session class without getId() from a getId() that fails.
        bSession.getClass().getMethod(bMethod); // just for validation
      }
      catch(NoSuchMethodException e)
      {
        throw new NestingRuntimeException("No such method '"+bMethod+"' available... SessionClass is " + bSession.getClass().getName(), null, null, null, null, false, false);
      }
      try
      {
        result = ReflectTool.execMethod(bSession, bMethod, new Object[]{});
      }
      catch (Exception e)
      {
        throw new InitException("Cannot execute method '"+bMethod+"' on SessionClass " + bSession.getClass().getName(), null);
      }
      return StringTool.toString(result);
    }




    public static void logRequestParameters(Object pRequest, int pChannel, Object pClass, String pUser)
    {
      logRequestParameters(pRequest, -1, pChannel, pClass, pUser);
    }



    /**
     * Returns before any reflection when the channel is inactive. A negative pMaxParamValueLen
     * logs full values. Otherwise values are cut to that length with "...".
     */
    public static void logRequestParameters(Object pRequest, int pMaxParamValueLen, int pChannel, Object pClass, String pUser)
    {
      if(!Dbg.get().isLogicalChannelActive(pChannel))
        return;

      if(pRequest == null){Dbg.get().println(pChannel,pClass,pUser,"--- Illegal call: pRequest is null ---");}

      Dbg.get().println(pChannel,pClass,pUser,"--------------------------- Request Parameters --------------------------------");
      try
      {
        Enumeration<String> bEnum = (Enumeration<String>) (ReflectTool.execMethod(pRequest, "getParameterNames", new Object[]{}));
        while ( bEnum.hasMoreElements() )
        {
          String bParamName = (String)(bEnum.nextElement());
          String bParamValue = getParameter(pRequest, bParamName, false);
          Dbg.get().println(pChannel, pClass, pUser, bParamName + "=" + (pMaxParamValueLen >= 0 ? StringTool.maxRString(bParamValue, pMaxParamValueLen, "...") : bParamValue));
        }
      }
      catch (Exception e)
      { throw new InitException("Cannot execute method..", e); }
      Dbg.get().println(pChannel,pClass,pUser,"-------------------------------------------------------------------------------");
    }



    /**
    * @param pMaxParamValueLen if < 0 the the value will be no limited. Otherwise it will be limited to this length (with a trailing "..." )
    * @return Al String with the Request Parameters
    */
    public static String logRequestParametersToString(Object pRequest, int pMaxParamValueLen)
    {
      if(pRequest == null){return "--- pRequest is null ---";}

      StringBuffer result = new StringBuffer(1024);
      result.append("--------------------------- Request Parameters --------------------------------\n");
      try
      {
        Enumeration<String> bEnum = (Enumeration<String>) (ReflectTool.execMethod(pRequest, "getParameterNames", new Object[]{}));
        while ( bEnum.hasMoreElements() )
        {
          String bParamName = (String)(bEnum.nextElement());
          String bParamValue = getParameter(pRequest, bParamName, false);
          result.append(bParamName + "=" + (pMaxParamValueLen >= 0 ? StringTool.maxRString(bParamValue, pMaxParamValueLen, "...") : bParamValue) + "\n");
        }
      }
      catch (Exception e)
      { throw new InitException("Cannot execute method..", e); }
      result.append("-------------------------------------------------------------------------------\n");
      return result.toString();
    }



    public static void logRequestAttributes(Object pRequest, int pChannel, Object pClass, String pUser)
    {
      if(!Dbg.get().isLogicalChannelActive(pChannel))
        return;

      Dbg.get().println(pChannel,pClass,pUser,"--------------------------- Request Attributes --------------------------------");
      try
      {
        Enumeration<String> bEnum = (Enumeration<String>) (ReflectTool.execMethod(pRequest, "getAttributeNames", new Object[]{}));
        while ( bEnum.hasMoreElements() )
        {
          String bEnumElem = (String)(bEnum.nextElement());
          Dbg.get().println(pChannel, pClass, pUser, bEnumElem + "=" + getAttribute(pRequest, bEnumElem, false));
        }
      }
      catch (Exception e)
      { throw new InitException("Cannot execute method..", e); }
      Dbg.get().println(pChannel,pClass,pUser,"-------------------------------------------------------------------------------");
    }




    /**
     * If the attribute does not exist in the request, an instance of the given
     * <code>pResultClassName</code> will be instanced and loaded by
     * using the initialze method:<br>
     * <code>public void init(Object request)</code><br>
     * of the class.<br>
     * After that the resulting Object will store in the request attribute for
     * following usage.
     * <p>
     * The given <code>pRequest</code> will be used to retrieve required
     * parameters, like the client and namespace.
     * <p>
     *
     * @param pResultClassName
     *            The complete class name of the needed {@link FdtRequestBean}
     *            as a <code>String</code>. Example:
     *            "com.jalnenor.ecim.foundation.samples.pageContent.PageBeanSample"
     * @param pRequest
     *            The request from where to take the default to contruct and fill the Object. You can use for example the parameter <code>env_request</code>.
     * @return the extracted {@link FdtRequestBean} Object
     */
    public static FdtRequestBean getRequestBean(String pResultClassName, Object pRequest)
    {
      return (FdtRequestBean) getContextBean(null, null, pResultClassName, pRequest, true);
    }



    /** @deprecated clientVariantId and namespace are now read by <code>getRequestBean(String pResultClassName, Object pRequest)</code> automatically from the request.
    */
    @Deprecated
    public static FdtRequestBean getRequestBean(String pNamespace, String pClientVariantId, String pResultClassName, Object pRequest){
      return (FdtRequestBean) getContextBean(pNamespace, pClientVariantId, pResultClassName, pRequest, true);
    }



    /**
     * If the Session attribute does not exist in the Session, an instance of the given
     * <code>pResultClassName</code> will be instanced and loaded by
     * using the initialze method:<br>
     * <code>public void init(Object request)</code><br>
     * of the class.<br>
     * After that the resulting Object will store in the session attribute (or the request
     * attribute, if the request attribute "PSContextBean.SessionScope" is "Request") for
     * following usage.
     * <p>
     * The given <code>pRequest</code> will be used to retrieve required
     * parameters, like the client and namespace.
     * <p>
     *
     * @param pResultClassName
     *            The complete class name of the needed {@link FdtSessionBean}
     *            as a <code>String</code>. Example:
     *            "com.jalnenor.ecim.foundation.samples.pageContent.PageBeanSample"
     * @param pRequest
     *            The request from where to take the default to contruct and fill the Object. You can use for example the parameter <code>env_request</code>.
     * @return the extracted {@link FdtSessionBean} Object
     */
    public static FdtSessionBean getSessionBean(String pResultClassName, Object pRequest)
    {
      // Only the exact string "Request" makes session beans request-scoped. Any other value, or
      // none, stores them in the session.
      String bSessionStoreScope = (String) getAttribute(pRequest, "PSContextBean.SessionScope", false);
      if("Request".equals(bSessionStoreScope))
      {
        return (FdtSessionBean) getContextBean(null, null, pResultClassName, pRequest, true);
      }
      else
      {
        return (FdtSessionBean) getContextBean(null, null, pResultClassName, pRequest, false);
      }
    }



    /** @deprecated clientVariantId and namespace are now read by <code>getSessionBean(String pResultClassName, Object pRequest)</code> automatically from the request.
    */
    @Deprecated
    public static FdtSessionBean getSessionBean(String pNamespace, String pClientVariantId, String pResultClassName, Object pRequest)
    {
      String bSessionStoreScope = (String) getAttribute(pRequest, "PSContextBean.SessionScope", false);
      if("Request".equals(bSessionStoreScope))
      {
        return (FdtSessionBean) getContextBean(pNamespace, pClientVariantId, pResultClassName, pRequest, true);
      }
      else
      {
        return (FdtSessionBean) getContextBean(pNamespace, pClientVariantId, pResultClassName, pRequest, false);
      }
    }




    private static FdtContextBean getContextBean(String pNamespace, String pClientVariantId, String pResultClassName, Object pRequest, boolean pRequestScope)
    {
      final boolean isDbg2Active = Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2);

      if(pRequest == null)
      {
        throw new InitException("Cannot get the ContextBean... pRequest is null!", null);
      }

      //get the base for the AttributeKey of the ContextBeans in the request:
      // ResultClassName, ClientVariantId and namespace:
      String bBeanAttributeKey = pResultClassName + "_";

      String bClientVariantId = pClientVariantId;
      if(bClientVariantId == null) //Not given via parameter, so capture it from the current request...
      {
        bClientVariantId = FdtRequestUtils.getClientVariantId(pRequest);
      }

      if(bClientVariantId != null)
      { //ClientVariantId for building the AttributeKey:
        bBeanAttributeKey = bBeanAttributeKey + bClientVariantId;
      }

      String bNamespace = pNamespace;
      if(bNamespace == null) //Not given via parameter, so capture it from the current request...
      {
        bNamespace = FdtRequestUtils.getNamespace(pRequest);
      }

      if(bNamespace != null)
      { //namespace for building the AttributeKey:
        bBeanAttributeKey = bBeanAttributeKey + bNamespace;
      }

      //Now, try to retrieve the ContextBean from the request or Session and if not there, contruct one and store it in:
      FdtContextBean bContextBean = null;

      if(pRequestScope)
      {
        bContextBean = (FdtContextBean) getAttribute(pRequest, bBeanAttributeKey, false);
      }
      else
      {
        //get it from the session:
        Object bSession = FdtRequestUtils.getSession(pRequest, false);
        bContextBean = (FdtContextBean) FdtRequestUtils.getAttribute(bSession, bBeanAttributeKey, false);
      }


      if(isDbg2Active){Dbg.get().println(FdtApplLogChannels.APPL_DBG2,LOGCLASS,null,(bContextBean == null ? "NO " : "")+"ContextBean available for "+bBeanAttributeKey);}

      if(bContextBean == null)
      {
        try
        {
          //Create one as an instance of the class given by pResultClassName:
          bContextBean = (FdtContextBean) ( ( ReflectTool.classForNameEx(pResultClassName) ).newInstance() );

          //make sure it gets the current namespace:
          bContextBean.setNamespace(bNamespace);

          // The bean is stored before init runs. If init throws an unexpected exception, the bean
          // is taken out of the scope again, so a later lookup creates and initializes a new one.
          bContextBean.setContextBeanAttributeKey(bBeanAttributeKey);

          //Store it in the request or Session:
          if(pRequestScope)
          {
            FdtRequestUtils.setAttribute(pRequest, bBeanAttributeKey, bContextBean);
          }
          else
          {
            //put it into the session:
            Object bSession = FdtRequestUtils.getSession(pRequest, false);
            FdtRequestUtils.setAttribute(bSession, bBeanAttributeKey, bContextBean);
          }




          //Initalize it:
          if(!bContextBean.isInitialized())
          {
            // Two init signatures exist. The one-argument form is used only when both variant and
            // namespace are null. Otherwise the three-argument form gets them, either of which may
            // be null.
            if(     bClientVariantId == null
                 && bNamespace == null
              )
            {
              //old implementation (without ClientVariantId and namespace:
              ReflectTool.execMethod(bContextBean, "init", new Object[]{pRequest}, new Class[]{Object.class});
            }
            else
            {
              ReflectTool.execMethod(bContextBean, "init", new Object[]{pRequest, bClientVariantId, bNamespace}, new Class[]{Object.class, String.class, String.class});
            }

            if(isDbg2Active){Dbg.get().println(FdtApplLogChannels.APPL_DBG2,LOGCLASS,bContextBean.getExecUserID(),"...created a new ContextBean...\n-------------------\n" + bContextBean+"\n-------------------");}
          }
        }
        catch (Exception e)
        {
          String bUserCwid = FdtRequestUtils.getRemoteUser(pRequest);

          Throwable innerEx = null;
          // Unwraps the cause raised inside a reflectively called init, then any basic exception
          // nested in an InitException, so the type checks below see the real failure.
          if(e.getClass().isAssignableFrom(InvocationTargetException.class))
          {
            innerEx = e.getCause();
          }
          if(innerEx instanceof InitException && ((InitException)innerEx).getBasicException() != null)
          {
            innerEx = ((InitException)innerEx).getBasicException();
          }
          // Permission and parameter-syntax failures become error keys on a request bean, so the
          // page can show them. Every failure is swallowed here. The caller gets a possibly
          // uninitialized bean, or null if instantiation itself failed.
          if(innerEx instanceof PermissionException)
          { //ErrorKey and logger entry
            PermissionException bPermEx = (PermissionException) innerEx;
            if(bPermEx.getMessageKey() != null && bContextBean instanceof FdtRequestBean)
            {
              ((FdtRequestBean)bContextBean).getErrorKeys().add(bPermEx.getMessageKey());
            }
            else
            {
              Dbg.get().println(2, LOGCLASS, bUserCwid, "PermissionException ("+innerEx.getMessage()+"), ContextBean="+pResultClassName);
            }
          }
          else if(innerEx != null && innerEx instanceof FdtRequestParameterNotSupportedException)
          { //ErrorKey and logger entry:
            FdtRequestParameterNotSupportedException bEx = (FdtRequestParameterNotSupportedException)innerEx;
            if(bEx.getMessageKey() != null && bContextBean instanceof FdtRequestBean)
            {
              ((FdtRequestBean)bContextBean).getErrorKeys().add(bEx.getMessageKey());
            }
            else
            {
              Dbg.get().println(2, LOGCLASS, bUserCwid, "FdtRequestParameterNotSupportedException ("+innerEx.getMessage()+"), ContextBean="+pResultClassName);
            }
          }
          else
          { //log
            // The exception is created, not thrown. Processing continues and the bean is returned.
            new NestingException("Unexpected Exception, ContextBean="+pResultClassName, (innerEx != null ? innerEx : e), (String)null, bUserCwid, null);
            FdtRequestUtils.removeAttribute(pRequestScope ? pRequest : FdtRequestUtils.getSession(pRequest, false), bBeanAttributeKey);
          }
        }
      }

      return(bContextBean);
    }





    /**
     * With no locale, empty Tags for the US language and country are built without loading, and a
     * constructor failure yields null. Otherwise translations come from a resource bundle or from
     * the database.
     */
    public final static Tags getAllTranslations(String pTranslationMandant, String pTranslationComponent, String pTranslationSubComponent, String pTranslationNlsPath, boolean pUseResourceBundle, String pClientVariantID, Locale pLocale)
    {
      Tags result = null;
      if(pLocale == null)
      {
        try
        { result = new Tags(pTranslationMandant, pTranslationComponent, pTranslationSubComponent, Locale.US.getLanguage(), Locale.US.getCountry(), false, false, false); }
        catch(Exception ex)
        {}
      }
      else
      {
        if(pUseResourceBundle){
          result = FdtRequestUtils.getAllTranslationsFromResourceBundle(pTranslationNlsPath, pTranslationMandant, pTranslationComponent, pTranslationSubComponent, pClientVariantID, pLocale);
        }else{
          result = FdtRequestUtils.getAllTranslationsFromDB(pTranslationMandant, pTranslationComponent, pTranslationSubComponent, pClientVariantID, pLocale);
        }
      }

      return result;
    }




    /** Returns the translations for a given translation SubComponent and locale, filtered by the client variant.
     *
     * @return A correctly instanced Tags Object, an empty instance if no SubComponent is given,
     *         or <code>null</code> if an Exception occurred during the instancing of the Tags.
     */
    private final static Tags getAllTranslationsFromDB(String pTranslationMandant, String pTranslationComponent, String pTranslationSubComponent, String pClientVariantID, Locale pLocale)
    {
      Tags result = null;
      try
      {
        // A missing SubComponent gives an empty instance instead of a lookup. Any exception here
        // yields null.
        if(pTranslationSubComponent == null)
        {
          Dbg.get().println(5, null, null, "Cannot load translations (TranslationSubComponent is null). Returning empty instance");
          result = new Tags(null, null, null, null, null, false, false, false);
        }
        else
        {
          Tags bTags = new Tags(pTranslationMandant, pTranslationComponent, pTranslationSubComponent, pLocale.getLanguage(), pLocale.getCountry(), false, true, true);

          bTags.filterTags(pClientVariantID);

          result = bTags;
        }
      }
      catch (Exception e)
      { new NestingException("Problems with Translation Component. SubComponent="+pTranslationSubComponent+")...", e); }

      return result;
    }




    private final static Tags getAllTranslationsFromResourceBundle(String pTranslationNlsPath, String pTranslationMandant, String pTranslationComponent, String pTranslationSubComponent, String pClientVariantID, Locale pLocale)
    {
      try
      {
        Tags result = new Tags(pTranslationMandant, pTranslationComponent, pTranslationSubComponent, pLocale.getLanguage(), pLocale.getCountry(), false, false, true);
        ResourceBundle bundle = getBundle(pTranslationNlsPath, pTranslationSubComponent, pLocale);
        // A missing bundle is not thrown. Tags without bundle entries are returned.
        if (bundle == null)
        {
          new NestingException("NOT THROWN: Can't find resource for bundle " + pTranslationNlsPath + "/" + pTranslationSubComponent + ", key " + pLocale, null);
        }
        else
        {
          Hashtable<String, String> bTagsHash = result.getTranslationHashtable();
          Enumeration<String> keys = bundle.getKeys();
          while (keys.hasMoreElements())
          {
            String key = keys.nextElement();
            // Bundle entries are put over entries of the same key already in the table, and then
            // filtered by client variant.
            bTagsHash.put(key, bundle.getString(key));
          }

          result.filterTags(pClientVariantID);
        }
        return result;
      }
      catch (Exception e)
      { throw new InitException("Problems with Translation Component... ResourceBundle = '/"+ pTranslationNlsPath + "/" + pTranslationSubComponent + "', Locale = " + pLocale + ", ClientVariantID = "+ pClientVariantID, e); }

    }



    /**
    * Function for determining the correct ResourceBundle.
    * Tries "/path/subComponent" for the locale, then "path.subComponent" for the locale,
    * then "path.subComponent" and "path/subComponent" for Locale.US.
    */
    private static ResourceBundle getBundle(String pTranslationNlsPath, String pTranslationSubComponent, Locale pLocale)
    {
      // Each failed lookup is swallowed and the next form is tried. The two Locale.US fallbacks
      // run only for other locales. A US request has already tried both names.
      ResourceBundle result = null;
      try {result = ResourceBundle.getBundle("/" + pTranslationNlsPath + "/" + pTranslationSubComponent, pLocale);} catch (Exception e) {}
      if(result == null)
      {
        try {result = ResourceBundle.getBundle(pTranslationNlsPath + "." + pTranslationSubComponent, pLocale);
        // Finding the dotted name is logged once as deprecated NLS-bundle use.
        Dbg.get().dbgLogMessageOnce(3, -1, FdtRequestUtils.class, null, null, "Found NLS bundle "+pTranslationNlsPath + "." + pTranslationSubComponent+" for locale "+pLocale, " (deprecated use of NLS-Bundle for "+pLocale+")");} catch (Exception e) {}
      }
      if(result == null && !Locale.US.equals(pLocale))
      {
        try {result = ResourceBundle.getBundle(pTranslationNlsPath + "." + pTranslationSubComponent, Locale.US);
        Dbg.get().dbgLogMessageOnce(3, -1, FdtRequestUtils.class, null, null, "Found NLS bundle "+pTranslationNlsPath + "." + pTranslationSubComponent+" for locale "+Locale.US, " (deprecated use of NLS-Bundle for "+Locale.US+")");} catch (Exception e) {}
      }
      if(result == null && !Locale.US.equals(pLocale))
      {
        try {result = ResourceBundle.getBundle(pTranslationNlsPath + "/" + pTranslationSubComponent, Locale.US);} catch (Exception e) {}
      }
      return result;
   }



    public static String expandTagWithParameters(Tags pTags, Object pKeyObject)
    {
      return expandTagWithParameters(pTags, pKeyObject, null);
    }




    /**
     * The Tag string may contain parameter markers, referring to the TagValues. Example: Your tag is "Hello %1! The time is now %2"
     *
     * @param pKeyObject This may be a String with the Tag key. But even an Object[] with {"myTag",myValues} or {"myTag",myValues,myNames} is allowed
     * @param pEscapeType the escape type for <code>StringTool.escape(...)</code>, "HTML" if <code>null</code>
     */
    public static String expandTagWithParameters(Tags pTags, Object pKeyObject, String pEscapeType)
    {
      if(pEscapeType == null){pEscapeType = "HTML";}
      if(pTags == null)
      {
        try
        { pTags = new Tags(null, null, null, null, null, false, false, false); }
        catch (Exception e)
        { throw new NestingRuntimeException("An Exception in EMPTY Tags Constructor should never happen, but who knows the future? ", e); }
      }
      String result = null;

      if(pKeyObject instanceof String)
      {
        result = pTags.getTagNoEsc((String)pKeyObject);
      }
      else if(pKeyObject instanceof Object[])
      {
        Object[] bElemArr = (Object[]) pKeyObject;

        String bKey = null;
        if(bElemArr.length == 0)
        {
          bKey = "Wrong Tags usage: no TagKey";
          Dbg.get().println(3, LOGCLASS, null, bKey+". Use an Object[] with a String as the first element");
        }
        else if(!(bElemArr[0] instanceof String))
        {
          bKey = "Wrong Tags usage: no String as TagKey: '"+bElemArr[0]+"'";
          Dbg.get().println(3, LOGCLASS, null, bKey+". Use an Object[] with a String as the first element");
        }
        else
        {
          bKey = (String) bElemArr[0];
        }

        Object[] bValuesArr = null;
        Object bValues = null;
        // Names default to an empty array so the two-element form still passes non-null names.
        String[] bNamesArr = new String[0];
        Object bNames = null;

        if(bElemArr.length > 1)
        {
          bValues = bElemArr[1];
          // A malformed element does not throw. The key switches to "errormsg.WrongTagsUsage" and
          // the problem text becomes its value, so the error message is rendered in place of the
          // tag.
          if(!(bValues instanceof Object[]))
          {
            if(bValues == null){
              bKey = "errormsg.WrongTagsUsage";
              bValuesArr = new Object[]{"no ObjectArray as TagValues, we got <NULL>"};
            }else{
              bKey = "errormsg.WrongTagsUsage";
              bValuesArr = new Object[]{"no ObjectArray as TagValues. We got: "+bValues+", class="+bValues.getClass().getName()};
            }
            Dbg.get().println(3, LOGCLASS, null, bKey+". Use an Object[] with an Object[] as the second element. We got: "+bValues);
          }
          else
          {
            bValuesArr = (Object[]) bValues;
          }
        }
        if(bElemArr.length > 2)
        {
          bNames = bElemArr[2];
          if(!(bNames instanceof String[]))
          {
            if(bNames == null){
              bKey = "errormsg.WrongTagsUsage";
              bValuesArr = new Object[]{"no StringArray as TagNames, we got <NULL>"};
            }else{
              bKey = "errormsg.WrongTagsUsage";
              bValuesArr = new Object[]{"no StringArray as TagNames. We got: "+bNames+", class="+bNames.getClass().getName()};
            }
            Dbg.get().println(3, LOGCLASS, null, bKey+". Use an Object[] with a String[] as the third element. We got: "+bNames);
          }
          else
          {
            bNamesArr = (String[]) bNames;
          }
        }

        // A one-element array looks up the key alone. Two or three elements pass values and names.
        // An empty array or more than three elements end in the TemplateSyntaxException below.
        if(bElemArr.length == 1)
        {
          result = pTags.getTagNoEsc(bKey);
        }
        else if(bElemArr.length >= 2 && bElemArr.length <= 3)
        {
          result = pTags.getTagNoEsc(bKey, bValuesArr, bNamesArr);
        }
        else
        {
          throw new TemplateSyntaxException("Wrong parameter types... the method needs an Object[] with {String, Object[]} or  {String, Object[], String[]}");
        }
      }
      else
      {
        result = pTags.getTagNoEsc(StringTool.toString(pKeyObject));
      }

      // Escaping is applied once, after parameter substitution, so substituted values are escaped
      // as well.
      return StringTool.escape(result, pEscapeType);
    }





    /**
    * @param pExecUser just needed for logging and exception handling
    */
    public static String expandTemplate(String pTemplate, Object[] pParamValues, String[] pParamNames, Tags pTags, String pExecUser, Locale pLocale) throws FdtPageRendererException
    {
      if(pTemplate == null){ throw new FdtPageRendererException("Cannot expand template: pTemplate is null...", null, pExecUser); }

      // Without Tags the template is expanded without tag lookup, and pLocale is not used.
      if(pTags != null)
      {
        TemplateElementRequest bTERTags = prepareTERTags(pTags, pExecUser, pLocale);
        return Template.expand(pTemplate, pParamValues, pParamNames, bTERTags, pLocale);
      }

      return Template.expand(pTemplate, pParamValues, pParamNames);
    }



    /**
    * @param pExecUser just needed for exception handling
    */
    protected static TemplateElementRequest prepareTERTags(Tags pTags, String pExecUser, Locale pLocale) throws FdtPageRendererException
    {
      if(pTags == null)
      {
        throw new FdtPageRendererException("Cannot request Tags for Template expansion. pTags is null", null, pExecUser);
      }
      // A locale is required whenever Tags are given.
      if(pLocale == null)
      {
        throw new FdtPageRendererException("Cannot request Tags for Template expansion. pLocale is null", null, pExecUser);
      }
      try
      {
        // A new TER instance is created for each expansion.
        return PageRendererTER.newInstance().setTags(pTags, pLocale);
      }
      catch (Exception e)
      {
        throw new FdtPageRendererException("Failed to instanciate TER plugin!", e, pExecUser);
      }
    }
}
