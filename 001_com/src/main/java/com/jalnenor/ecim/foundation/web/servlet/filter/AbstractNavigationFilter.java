/*
 * Servlet filter base that sends each request down the chain with wrapped request and response
 * objects, then passes the wrapped response to a subclass handler chosen by content type. The
 * first request lazily loads header names, resource roots and helper objects from the "pl"
 * configuration, and all later requests share these fields. After the chain returns, each
 * configured helper is initialised with the current request and response before the HTML or binary
 * handler runs. An exception at any step is turned into an HTML page that shows the stack trace.
 */
package com.jalnenor.ecim.foundation.web.servlet.filter;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.SimpleProfiler;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.ThreadTool;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.Template;
import org.apache.velocity.app.VelocityEngine;

public abstract class AbstractNavigationFilter implements Filter {

  //-------------------------------------------------------------------------+
  //
  // Attributes
  //
  // -------------------------------------------------------------------------+
  protected static final int dbg0 = Dbg.get().getChannelByName("PLB_DBG0","PLB_DBG0","pl.pl.dbg0");
  protected static final int dbg1 = Dbg.get().getChannelByName("PLB_DBG1","PLB_DBG1","pl.pl.dbg1");
  protected static final int dbg2 = Dbg.get().getChannelByName("PLB_DBG2","PLB_DBG2","pl.pl.dbg2");


  Map cConfig = null;
  Map cNavConfig = null;

  /**
   * Navigation header names, set once in initialize from the navfilter config or the DEFAULT_
   * constants below; package-private, so code in this package can read them.
   */
  String cNavContextHeader = null;
  String cNavFlagHeader = null;
  String cNavSegmentHeader = null;
  String cNavProfileHeader = null;
  String cNavUserHeader = null;
  String cNavExecUserHeader = null;
  String cNavLanguageHeader = null;
  String cNavCountryHeader = null;
  String cNavLeftHandContentHeader = null;
  
  /**
   * Fallback names used when the navfilter config has no value for the matching key; for example,
   * a missing navUserHeader gives "slNavUser".
   */
  static final String DEFAULT_NAV_CONTEXT_HEADER        = "slNavContext";
  static final String DEFAULT_NAV_FLAG_HEADER           = "slNavFlag";
  static final String DEFAULT_NAV_SEGMENT_HEADER        = "slNavSegment";
  static final String DEFAULT_NAV_PROFILE_HEADER        = "slNavProfile";
  static final String DEFAULT_NAV_USER_HEADER           = "slNavUser";
  static final String DEFAULT_NAV_EXEC_USER_HEADER      = "slNavExecUser";
  static final String DEFAULT_NAV_LANGUAGE_HEADER       = "slNavLanguage";
  static final String DEFAULT_NAV_COUNTRY_HEADER        = "slNavCountry";
  static final String DEFAULT_NAV_LEFT_HAND_CONTENT_HEADER = "slNavLeftHandContent";

  Template cNavigationTemplate = null;
  VelocityEngine cVelocityEngine = null;

  /**
   * Read straight from the config with no fallback, so either may be null.
   */
  String cNavResourceRoot = null;
  String cTAMResourceRoot = null;

  /**
   * Parallel arrays: cHelper[i] was built from the class configured under cHelperNames[i]; a
   * single instance per name is shared by all requests and initialised again on each one.
   */
  AbstractPLHelper cHelper[];
  String cHelperNames[];


  /**
   * Volatile so that the double-checked test in doFilter sees the fields written by initialize
   * once this reads true; it is set last, so a failed initialize leaves it false and the next
   * request tries again.
   */
  private volatile boolean cIsInitialized = false;
  /**
   * Chosen when the content type is null or does not contain text/html; it gets both the wrapper
   * and the raw response.
   */
  protected abstract void handleBinaryContent(HttpServletRequest pRequest, PLResponseWrapper pResponse, HttpServletResponse pResponse2) throws NavigationFilterException;
  protected abstract void handleHTMLContent(HttpServletRequest pRequest, PLResponseWrapper pResponse, HttpServletResponse pResponse2) throws NavigationFilterException;
  /**
   * Escapes the stack trace for HTML and writes it as the page body to the raw response's output
   * stream; a write failure becomes NavigationFilterException, which doFilter turns into a
   * ServletException.
   */
  protected void returnErrorPage(ServletResponse resp, Exception e) throws NavigationFilterException {
    
    // Render the stack trace into a simple HTML error page
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    e.printStackTrace(pw);
    pw.close();
    String mPageContent =
                          "<html>"
                        +    "<head>"
                        +      "<title>" + "Error Page" + "</title>"
                        +    "<body>The following error occured: <code><pre>"
                                + StringTool.escapeHTML(sw.toString())
                        +    "</code></pre></body>"
                        +  "</html>";
      try {
        // getBytes uses the platform default charset, and no content type is set here.
        resp.getOutputStream().write(mPageContent.getBytes());
      } catch (IOException e1) {
        throw new NavigationFilterException("Could not write to response stream.", e1);
      }
    
  }

  public void destroy() {
  }

  /**
   * The order matters: initialise once, run the chain through the wrappers, initialise the
   * helpers, then pick a handler; helpers get the response wrapper only after the servlet has
   * written to it.
   */
  public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws ServletException, IOException {
    try {
      //  rename the calling thread
      ThreadTool.renameThread("FI","FI");
      // Load navigation configuration and data
      if(!cIsInitialized) {
        // Only one thread runs initialize; the second check stops a thread that waited on the lock
        // from loading everything again.
        synchronized(this) {
          if(!cIsInitialized) {
            initialize();
          }
        }
      }
      Dbg.get().println(dbg2, this, null, "Filter activated.");

      // Wrap request and response
      HttpServletResponse mResponse = (HttpServletResponse) resp;
      HttpServletRequest mRequest = (HttpServletRequest) req;
      // Overridable hook; the wrapper, not the raw request, goes down the chain.
      PLRequestWrapper mRequestWrapper = createSecurePLRequestWrapper(mRequest);
      PLResponseWrapper mResponseWrapper = new PLResponseWrapper(mResponse);

      SimpleProfiler sp = SimpleProfiler.create("navSL");
      sp.startWatch("doFilter");
      sp.checkWatch("doFilter", "startFilter");
      // This makes the call to the servlet and therefore takes time
      chain.doFilter(mRequestWrapper, mResponseWrapper);
      //  rename the calling thread
      ThreadTool.renameThread("FE","*");
      sp.checkWatch("doFilter", "endFilter");
      sp.stopWatch("doFilter");

      // Initialize helper classes
      for (int i = 0; i < cHelper.length; i++) {
        cHelper[i].init(cHelperNames[i], mRequest, mResponseWrapper, mResponse );
      }

      // Case-insensitive substring test: "Text/HTML; charset=UTF-8" lowercases to contain
      // "text/html" and goes to the HTML handler, while a null type or "image/png" goes to the
      // binary one.
      if ((mResponseWrapper.getContentType() != null) && (mResponseWrapper.getContentType().toLowerCase().indexOf("text/html") >= 0)) {
          Dbg.get().println(dbg2, this, null, "doFilter: handling HTML content of type '" + mResponseWrapper.getContentType() + "'.");
          handleHTMLContent(mRequest, mResponseWrapper, mResponse);
      } else {
        Dbg.get().println(dbg2, this, null, "doFilter: handling binary content of type '" + mResponseWrapper.getContentType() + "'.");
        handleBinaryContent(mRequest, mResponseWrapper, mResponse);
      }
    } catch (Exception e) {
      // Exceptions from initialisation, the chain, the helpers or a handler all end here and are
      // shown as an error page; the caller gets a ServletException only when that page cannot be
      // written.
      try {
        returnErrorPage(resp, e);
      } catch (NavigationFilterException e1) {
        throw new ServletException("Activation of navigation filter failed", e);
      }
    } finally {
      // Restores the thread name on every exit path, including after an exception.
      ThreadTool.renameThread("FE","*");
    }
  }

  protected PLRequestWrapper createSecurePLRequestWrapper( HttpServletRequest pRequest ) throws Exception {
     return new SecurePLRequestWrapper( pRequest );
  }

  /**
   * Configuration is not read here but on the first request; a failure of the thread rename is
   * rethrown as a ServletException.
   */
  public void init(FilterConfig config) throws ServletException {
    try {
      //  rename the calling thread
      ThreadTool.renameThread("FI","FI");
    } catch (InitException e) {
      throw new ServletException("Initialization of NavigationFilter failed: InitException", e);
    } catch (Exception e) {
      throw new ServletException("Initialization of NavigationFilter failed: General exception", e);
    }
  }


  private void initialize( ) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
    
    cConfig = ConfigMap.get().getSubConfig("pl", "config");
    cNavConfig = ConfigMap.get().getSubConfig("pl", "navfilter");

    cNavContextHeader = StringTool.nvl((String)cNavConfig.get("navContextHeader"), DEFAULT_NAV_CONTEXT_HEADER);
    cNavFlagHeader = StringTool.nvl((String)cNavConfig.get("navFlagHeader"), DEFAULT_NAV_FLAG_HEADER);
    cNavSegmentHeader = StringTool.nvl((String)cNavConfig.get("navSegmentHeader"), DEFAULT_NAV_SEGMENT_HEADER);
    cNavProfileHeader = StringTool.nvl((String)cNavConfig.get("navProfileHeader"), DEFAULT_NAV_PROFILE_HEADER);
    cNavUserHeader = StringTool.nvl((String)cNavConfig.get("navUserHeader"), DEFAULT_NAV_USER_HEADER);
    cNavExecUserHeader = StringTool.nvl((String)cNavConfig.get("navExecUserHeader"), DEFAULT_NAV_EXEC_USER_HEADER);
    cNavLanguageHeader = StringTool.nvl((String)cNavConfig.get("navLanguageHeader"), DEFAULT_NAV_LANGUAGE_HEADER);
    cNavCountryHeader = StringTool.nvl((String)cNavConfig.get("navCountryHeader"), DEFAULT_NAV_COUNTRY_HEADER);
    cNavLeftHandContentHeader = StringTool.nvl((String)cNavConfig.get("navLeftHandContentHeader"), DEFAULT_NAV_LEFT_HAND_CONTENT_HEADER);
    cNavResourceRoot = (String)cNavConfig.get("navResourceRoot");
    cTAMResourceRoot = (String)cNavConfig.get("TAMResourceRoot");

    Dbg.get().println(dbg2, this, null, "init: cNavContextHeader='" + cNavContextHeader + "'");
    Dbg.get().println(dbg2, this, null, "init: cNavFlagHeader='" + cNavFlagHeader + "'");
    Dbg.get().println(dbg2, this, null, "init: cNavSegmentHeader='" + cNavSegmentHeader + "'");
    Dbg.get().println(dbg2, this, null, "init: cNavProfileHeader='" + cNavProfileHeader + "'");
    Dbg.get().println(dbg2, this, null, "init: cNavUserHeader='" + cNavUserHeader + "'");
    Dbg.get().println(dbg2, this, null, "init: cNavExecUserHeader='" + cNavExecUserHeader + "'");
    Dbg.get().println(dbg2, this, null, "init: cNavLanguageHeader='" + cNavLanguageHeader + "'");
    Dbg.get().println(dbg2, this, null, "init: cNavCountryHeader='" + cNavCountryHeader + "'");
    Dbg.get().println(dbg2, this, null, "init: cNavLeftHandContentHeader='" + cNavLeftHandContentHeader + "'");


    //	Load helper classes
    Map mHelperConfig = ConfigMap.get().getSubConfig("pl", "helper");
    // The "use" value is a comma-separated list of helper names, and each name is also a key whose
    // value is a class name; for example, use="menu,footer" yields two helpers in that order.
    String mStrHelperNames = (String) mHelperConfig.get("use");
    if (mStrHelperNames != null) {
      cHelperNames = StringTool.split(mStrHelperNames, ',');
      if (cHelperNames != null) {
      cHelper = new AbstractPLHelper[cHelperNames.length];
        for (int i = 0; i < cHelperNames.length; i++) {
            String mClassName = (String) mHelperConfig.get(cHelperNames[i]);
            // Built through the no-argument constructor; the cast fails for a class that does not
            // extend AbstractPLHelper, and any such error escapes initialize with the flag still
            // false.
            cHelper[i] = (AbstractPLHelper) ReflectTool.classForNameEx(mClassName).newInstance();
            Dbg.get().println(dbg2, this, null, "init: Registering helper '" + cHelper[i].getClass().getName() + "'");
        }
      }
    } else {
      // With no "use" entry the array is empty, so the helper loop in doFilter does nothing.
      cHelper = new AbstractPLHelper[0];
    }

    cIsInitialized = true;
  }

}
