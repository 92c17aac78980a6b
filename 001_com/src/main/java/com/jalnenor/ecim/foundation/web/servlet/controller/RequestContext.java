package com.jalnenor.ecim.foundation.web.servlet.controller;

import com.jalnenor.ecim.foundation.basic.FormatPool;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptions;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.SimpleProfiler;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Translator;
import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormUtils;
import com.jalnenor.ecim.foundation.web.servlet.controller.paging.PagingContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.paging.PagingContextStack;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.sorting.SortingContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.StateTableException;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.StateTransition;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

/**
 * <b>This class will act as the central data structure for various controller activities. It is initialized at the beginning of each call.
 * It will add all data that is specific to the current request/workflow.</b>
 **/
public class RequestContext implements AttributeContainer {

  // *************************************************************************
  // *************************** MEMBERS *************************************
  // *************************************************************************

  private final static Object REQUEST_LOCK = new Object();

  private static long rcid = 0;

  private long id = -1;

  private HttpServletRequest request = null;

  private HttpServletResponse response = null;

  private ControllerContext controllerContext = null;

  /**
   * This member holds the context (page name and state) of the requesting JSP page.
   **/
  private JSPContext previousJSPContext = null;

  /**
   * This member holds the next JSP page name that will be called
   **/
  private JSPContext nextJSPContext = null;

  /**
   * This member holds the controller event propagated by previousJSPContext.
   **/
  private String event = null;

  private SessionContext sessionContext = null;

  /**
   * This list holds all exceptions that occured during this request. The first exception is the original, the last exception is the current.
   */
  private ArrayList errorList = null;

  private StateTransition stateTransition = null;

  /**
   * This member can be set by the developer in order to force the navigation layer to be updated with the next target state.
   */
  private boolean usePresentationLayer = true;

  /**
   * This member holds a navigation helper context.
   */
  private String navigationContext = null;

  /**
   * This member holds the name of the component the current requesting page belongs to.
   */
  private String componentName = null;

  /**
   * This member holds the form DC of this request; it is either set explicitly or created on demand by getFormDC().
   */
  private FormDC formDC = null;

  /**
   * Reference to the according PageContext.
   */
  private PageContext pageContext = null;

  /**
   * This member holds the PagingContext, which contains paging information.
   */
  private PagingContext pagingContext = null;

  /**
   * This member is true if the request works on the target page (next JSP context).
   */
  private boolean isOnTargetPage = false;

  /**
   *
   * This member holds the id of current server
   */
  private String serverID = null;

  /**
   * This member is set if the developer or the framework at runtime has changed the navigation context
   */
  private boolean usesDynamicNavContext = false;
  /**
   * This member is set to true if the transition ID has been changed.
   */
  private boolean stateTransitionIDChanged = false;
  /**
   * If the state transition ID has been changed this member holds the old transition ID.
   */
  private String oldTransitionID = null;

  /**
   * This member signals that the next page has been computed; may be used to check wether a state transition is in progress.
   */
  private boolean noMoreTransitionRepetitions = false;

  /**
   * This member contains the context-relative path to the root of all incoming script files.
   */
  private String scriptRootPath = null;

  /**
   * This member contains the context-relative path to the root of all CSS files.
   */
  private String cssRootPath = null;

  /**
   * This member contains the context-relative path to the root of all image files.
   */
  private String imageRootPath = null;

  /**
   * HashMap with special HTTP request parameters, set "manipulated" by a filter or from the outside en order to be retrieved by the controller.
   */
  private HashMap specialParameters = null;

  /**
   * PermissionContext that can do centralized permission handling.
   */
  private PermissionContext permissionContext = null;

  /**
   * SortingContext for this request - the context contains parameter fragments for links to other pages.
   */
  private SortingContext sortingContext = null;

  /**
   * True to indicate that the tags must be reset and re-initialized next time (for example in case of Language change).
   */
  private boolean resetTags = false;

  // *************************************************************************
  // *********************** CONSTRUCTOR(S) **********************************
  // *************************************************************************

  /**
   * Creates a default RequestContext object.
   **/
  protected RequestContext(ControllerContext controllerContext, HttpServletRequest request, HttpServletResponse response) throws ControllerException {
    try {
      this.controllerContext = controllerContext;
      this.request = request;
      this.response = response;
      errorList = new ArrayList();
      specialParameters = new HashMap();
      // re-initialization from the request parameters
      setPreviousJSPContext(getRequestingPageName(), getRequestingPageState(), getRequestingPageEvent());
      setComponent(getRequestingComponent());
      // The counter is static and shared by all requests, so the read and increment run under the
      // class lock to give each context its own id; ids start at 0 and go up by one per context.
      synchronized (RequestContext.class) {
        id = rcid++;
      }
      // Registering under this attribute name is what lets the static getContext methods find this
      // instance later in the same request.
      request.setAttribute("controller.request.context", this);
    }
    catch (Exception e) {
      throw new ControllerException("Failed to initialize the request context.", e);
    }
  }

  /**
   * This query method will retrieve the name of the requesting page from the HTTP request.
   * This parameter name is used by the controller globally (the contant value of this
   * paramter is transported by the controller tags to the next pages as a hidden HTML input field).
   */
  private String getRequestingPageName() throws ControllerException {
    return getParameter(getControllerContext().getRequestingPageNameParameterName());
  }

  /**
   * This query method will retrieve the name of the requesting component from the HTTP
   * request. This parameter name is used by the controller globally (the contant value of this
   * paramter is transported by the controller tags to the next pages as a hidden HTML input field).
   */
  private String getRequestingComponent() throws ControllerException {
    return getParameter(getControllerContext().getRequestingPageComponentParameterName());
  }

  /**
   * This query method will retrieve the name of the requesting state from the HTTP request.
   * This parameter name is used by the controller globally (the contant value of this
   * paramter is transported by the controller tags to the next pages as a hidden HTML input field).
   */
  private String getRequestingPageState() throws ControllerException {
    return getParameter(getControllerContext().getRequestingPageStateParameterName());
  }

  /**
   * This query method will retrieve the name of the requesting page event name from the HTTP request.
   * This parameter name is used by the controller globally (the contant value of this
   * paramter is transported by the controller tags to the next pages as a hidden HTML input field).
   */
  private String getRequestingPageEvent() throws ControllerException {
    return getParameter(getControllerContext().getRequestingPageEventParameterName());
  }

  // *************************************************************************
  // *********************** QUERIES *****************************************
  // *************************************************************************

  /**
   * This method overwrites the current event generated by a requesting page, usually by calling this method there will be a jump to another workflow section.
   * @param pageEvent is de new event that will be a datamember of the context. Along with the current transition event the new transition will be looked up by the state manager.
   **/
  public void setEvent(String pageEvent) {
    LC.dbg2(this, this, "setEvent: Rewriting event to '" + pageEvent + "'.");
    event = pageEvent;
  }

  /**
   * This method returns the event that is either set on a JSP page (usually a submit).
   **/
  public String getEvent() {
    return event;
  }

  public JSPContext getPreviousJSPContext() { return previousJSPContext; }

  public void setPreviousJSPContext(String pageName, String pageEvent) {
    // The page state is left null in this variant.
    setPreviousJSPContext(pageName, null, pageEvent);
  }

  public void setPreviousJSPContext(String pageName, String pageState, String pageEvent) {
    // Always replaces the previous context and also overwrites the event, even with null.
    previousJSPContext = new JSPContext(pageName, pageState);
    LC.dbg2(this, this, "setPreviousJSPContext: Rewriting previous JSP context to '" + previousJSPContext + "'.");
    setEvent(pageEvent);
  }

  public void setNextJSPContext(String pageName, String pageState) {
    nextJSPContext = new JSPContext(pageName, pageState);
  }

  public JSPContext getNextJSPContext() { return nextJSPContext; }

  /**
   * Method will return one of the JSPContexts based on the 'isOnTargetPage' flag
   */
  public JSPContext getJSPContext() {
    // Before the target page is reached, this returns the requesting page's context.
    return (getIsOnTargetPage() ? getNextJSPContext() : getPreviousJSPContext());
  }

  public void preparePreviousPageTransition() throws ControllerException {
    // Going back is refused once the next page has been computed for this request.
    if (noMoreTransitionRepetitions)
      throw new ControllerException("Cannot return to the previous page after the state transition has been set.");
    // The transition ID comes from the request, and a missing ID throws before any lookup happens.
    String transitionID = getOldStateTransitionID();
    StateTransition transition = getControllerContext().getStateTransitionLocator().retrieve(transitionID);
    if (transition == null)
      throw new ControllerException("No state transition available for transition ID '" + transitionID + "' (" + getControllerContext().getStateTransitionLocator() + ").");
    setStateTransition(transition);
    // simulate the previous page:
    JSPContext context = getPreviousJSPContext();
    setNextJSPContext(context.getPageName(), context.getPageState());
  }

  /**
   * Sets the common session context.
   */
  public void setSessionContext(SessionContext sessionContext) {
    this.sessionContext = sessionContext;
  }

  /**
   * <b>only used by the internal code .- if used outside the code probably no data will be found</b> <br>
   * Gets the common session context.
   */
  public SessionContext getSessionContext() {
    return sessionContext;
  }

  public HttpServletRequest getRequest() {
    return request;
  }

  public void setRequest(HttpServletRequest pRequest) {
    request = pRequest;
  }

  public void setResponse(HttpServletResponse pResponse) {
    response = pResponse;
  }

  public HttpServletResponse getResponse() {
    return response;
  }

  public ControllerContext getControllerContext() {
    return controllerContext;
  }

  /**
   * Returns the number of collected exceptions.
   * @return the number of collected exceptions.
   */
  public int getErrorCount() {
    return errorList.size();
  }

  /**
   * Returns if this request has failed due to collected exceptions.
   * @return true if collected exceptions found
   */
  public boolean hasFailed() {
    return getErrorCount() > 0;
  }

  public Throwable getError(int index) {
    // The index must lie between 0 and getErrorCount()-1; other values throw from the list.
    return (Throwable) errorList.get(index);
  }

  /**
   * Returns the first exception.
   * @return the first exception
   */
  public Throwable getOriginalError() {
    // Index 0 holds the first error added; it is null when no error was collected.
    return hasFailed() ? getError(0) : null;
  }

  public Throwable getCurrentError() {
    // The last element is the most recently added error.
    return hasFailed() ? getError(getErrorCount() - 1) : null;
  }

  public void addError(Throwable error) {
    // Throwables outside the NestingExceptions family are wrapped in a ControllerException, so the
    // list only holds controller-style exceptions with the original as cause.
    errorList.add(error instanceof NestingExceptions ? error : new ControllerException("Cought unhandled Throwable in controller!", error));
  }

  public void setAttribute(String name, Object object) {
    getRequest().setAttribute(name, object);
  }

  public Object getAttribute(String name) {
    return getRequest().getAttribute(name);
  }

  public void removeAttribute(String name) {
    getRequest().removeAttribute(name);
  }

  public void removeAttributes(String prefix) {
    // Matching names are collected first and removed afterwards, so the attributes are not changed
    // while the enumeration is still running. An empty prefix matches and removes every attribute.
    ArrayList toRemove = new ArrayList();
    Enumeration keys = getRequest().getAttributeNames();
    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();
      if (key.startsWith(prefix))
        toRemove.add(key);
    }
    for (int i = 0; i < toRemove.size(); i++)
      removeAttribute((String) toRemove.get(i));
  }

 /**
   * Returns an iterator on the keys of all attributes.
   * @return the key iterator
   */
  public Iterator getAttributeNameIterator() {
    // Copies the names into a list, so removing attributes later does not disturb this iterator.
    ArrayList result = new ArrayList();
    Enumeration keys = getRequest().getAttributeNames();
    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();
      result.add(key);
    }
    return result.iterator();
  }

  /**
   * Returns a map of all attributes.
   * @return a new map with the attributes
   */
  public Map getAttributeMap() {
    // A snapshot of the attributes taken now; later changes to the request are not reflected in
    // the map.
    Map result = new HashMap();
    Enumeration keys = getRequest().getAttributeNames();
    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();
      result.put(key, getRequest().getAttribute(key));
    }
    return result;
  }

  public String getParameter(String name) {
    // Values stored with setParameter take precedence over the real request parameter; a name
    // stored with a null value falls through to the request.
    String value = (String) specialParameters.get(name);
    return value == null ? getRequest().getParameter(name) : value;
  }

  public void setParameter(String name, String value) {
    specialParameters.put(name, value);
  }

  public String getEscapedHTMLParameter(String name) {
    // Reads the request directly, so values stored with setParameter are not seen here; a missing
    // parameter becomes an empty string before escaping.
    return StringTool.escapeHTML(StringTool.nullToEmpty(getRequest().getParameter(name)));
  }

  public String[] getParameterValues(String name) {
    return getRequest().getParameterValues(name);
  }

  public Enumeration getParameterNames() {
    return getRequest().getParameterNames();
  }

  public static RequestContext getContext(HttpServletRequest request) {
    return (RequestContext) request.getAttribute("controller.request.context");
  }

  public static RequestContext getContext(PageContext pageContext) {
    return getContext((HttpServletRequest) pageContext.getRequest());
  }

  /**
   * Returns the locale based on the current language and country codes.
   */
  public Locale getLocale() throws ControllerException {
    String language = getLanguageCode();
    String country = getCountryCode();
    if (LC.isDbg2Active())
      LC.dbg2(this, "getLocale: language=" + language + ", country=" + country);
    // new Locale throws a NullPointerException for a null language or country, and that propagates
    // uncaught here.
    return new Locale(language, country);
  }

  /**
   * Returns the language code direcly from the current request.
   * This function is needed e.g. for the login mechnism where no session context
   * is established yet
   */
  public String getLanguageCodeFromRequest() throws ControllerException {
    try {
      return getParameter(getControllerContext().getRequestingPageLanguageParameterName());
    }
    catch (Exception e) {
      throw new ControllerException("Failed to retrieve the current language code.", e);
    }
  }

  public String getLanguageCode() throws ControllerException {
    try {
      // When a session context exists, the session value wins over the request parameter.
      SessionContext session = getSessionContext();
      if (session != null)
        return session.getLanguageCode();
      else
        return getLanguageCodeFromRequest();
    }
    catch (Exception e) {
      throw new ControllerException("Failed to determine the language code.", e);
    }
  }

  /**
   * Returns the SiteMinder exec profile from the request parameter whose name is
   * configured in the controller context.
   */
  public String getSiteMinderExecProfile() throws ControllerException {
    try {
      String execProfile = getParameter(getControllerContext().getSiteMinderExecProfileParameterName());
      LC.dbg2(this, this, "getSiteMinderExecProfile: Using: '" + execProfile + "'.");
      return execProfile;
    }
    catch (Exception e) {
      throw new ControllerException("Failed to determine the siteminder exec profile.", e);
    }
  }

  /**
   * Returns the SiteMinder language code from the request parameter whose name is
   * configured in the controller context.
   */
  public String getSiteMinderLanguageCode() throws ControllerException {
    try {
      String language = getParameter(getControllerContext().getSiteMinderLanguageParameterName());
      LC.dbg2(this, this, "getSiteMinderLanguageCode: Using: '" + language + "'.");
      return language;
    }
    catch (Exception e) {
      throw new ControllerException("Failed to determine the SiteMinder language code.", e);
    }
  }

  public String getSiteMinderExecUserID() throws ControllerException {
    try {
      String execUserID = getParameter(getControllerContext().getSiteMinderExecUserIDParameterName());
      LC.dbg2(this, this, "getSiteMinderExecProfile: Using: '" + execUserID + "'.");
      return execUserID;
    }
    catch (Exception e) {
      throw new ControllerException("Failed to determine the siteminder exec user ID.", e);
    }
  }

  public void setLanguageCode(String languageCode) throws ControllerException {
    SessionContext session = getSessionContext();
    // The code is stored only in the session; without a session context this throws instead of
    // falling back to the request.
    if (session == null)
      throw new ControllerException("Session context must be initialized to set language code '" + languageCode + "'.");
    session.setLanguageCode(languageCode);
  }

  /**
   * Returns the country code direcly from the current request.
   * This function is needed e.g. for the login mechnism where no session context
   * is established yet
   */
  public String getCountryCodeFromRequest() throws ControllerException {
    try {
      return getParameter(getControllerContext().getRequestingPageCountryParameterName());
    }
    catch (Exception e) {
      throw new ControllerException("Failed to determine the current country code.", e);
    }
  }

  public String getCountryCode() throws ControllerException {
    try {
      SessionContext session = getSessionContext();
      if (session != null)
        return session.getCountryCode();
      else
        return getCountryCodeFromRequest();
    }
    catch (Exception e) {
      throw new ControllerException("Failed to determine the country code.", e);
    }
  }

  public void setCountryCode(String countryCode) throws ControllerException {
    SessionContext session = getSessionContext();
    // The same rule as setLanguageCode: a session context is required.
    if (session == null)
      throw new ControllerException("Session context must be initialized to set country code '" + countryCode + "'.");
    session.setCountryCode(countryCode);
  }


  /**
   * @see the declaration of the member formDC
   */
  public void setFormDC(FormDC formDC) throws ControllerException {
    this.formDC = formDC;
  }

  /**
   * This is a factory method that will return the current FormDC instance if available -
   * new instances will be created based on the type specification found in the page tag -
   * changes on this instance will not be reflected to the current request.
   * <p>
   * NOTE that validation is <b>OFF</b> in this mode; for explicit validation, see getFormDC(true).
   * </p>
   */
  public FormDC getFormDC() throws ControllerException {
    return getFormDC(false);
  }

  /**
   * This is a factory method that will return the current FormDC instance if available -
   * new instances will be created based on the type specification found in the page tag -
   * changes on this instance will not be reflected to the current request.
   * @param withValidation turns validation on/off, but only if the formDC instance must
   * be created here.
   */
  public FormDC getFormDC(boolean withValidation) throws ControllerException {
    // The instance is created once and then cached, so withValidation only takes effect on the
    // call that creates it; later calls return the cached instance as it is.
    if (formDC == null) {
      boolean defaultTypeUsed = false;
      String formDCType = getParameter("controller_page_formdc_type");
      if (formDCType == null) {
        // Used when the page sent no form DC type; the error message below tells which of the two
        // sources the type came from.
        formDCType = "com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC"; // default type
        defaultTypeUsed = true;
      }
      try {
        Class formDCClass = loadFormDCClass(formDCType);
        formDC = (FormDC) formDCClass.newInstance();
        FormUtils.initializeAndMapFormDC(this, formDC, withValidation);
      }
      catch (Exception e) {
        throw new ControllerException("Failed to instantiate the type '" + formDCType + "' (" + (defaultTypeUsed ? "which is the default form DC type " +
                                      "without any further specification" : "derived from the page tag form DC type") + ").", e);
      }
    }
    return formDC;

  }

  /**
   * Loads the named class, accepting only implementations of FormDC; the type is checked before it is initialized.
   */
  private static Class loadFormDCClass(String className) throws Exception {
    Class candidate = null;
    // Classes are loaded with initialize=false, so no static initializer runs before the FormDC
    // type check; the context class loader is tried first and this class's own loader is the
    // fallback when it cannot find the name.
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    if (loader != null) {
      try {
        candidate = Class.forName(className, false, loader);
      }
      catch (ClassNotFoundException e) {
        candidate = null;
      }
    }
    if (candidate == null)
      candidate = Class.forName(className, false, RequestContext.class.getClassLoader());
    if (!FormDC.class.isAssignableFrom(candidate))
      throw new ControllerException("The type '" + className + "' is not a form DC type.");
    Class formDCClass = ReflectTool.classForNameEx(className);
    if (!FormDC.class.isAssignableFrom(formDCClass))
      throw new ControllerException("The type '" + className + "' is not a form DC type.");
    return formDCClass;
  }

  /**
   * This method should be used with care; it returns the formDC that has been set with
   * setFormDC() if any or null othwerwise. For a factory method, see e.g. getFormDC().
   */
  public FormDC getFormDCOrNull() throws ControllerException {
    return formDC;
  }

  public void setStateTransition(StateTransition transition) throws ControllerException {
    stateTransition = transition;
  }

  public StateTransition getStateTransition() { return stateTransition; }

  public String getOldStateTransitionID() throws ControllerException {
    // The ID is read from controller_page_state_transition_id and may be overridden with
    // setParameter; a missing value throws.
    String transitionID = getParameter("controller_page_state_transition_id");
    if (transitionID == null)
      throw new ControllerException("No state transition ID available in the request (controller_page_state_transition_id not set).");
    return transitionID;
  }

  /**
   * This method may be called by the developer to set the use presentation layer switch to the passed value. In the default case
   * this value is set to true. The value is written to the navigation flag carrier header.<p>
   * This switch controls only whether the navigation component will be updated after this request.
   */
  public void setUsePresentationLayer(boolean status) {
    usePresentationLayer = status;
  }

  /**
   * Returns whether the presentation layer is to be updated after this request; this value is
   * written to the navigation flag carrier header.
   */
  public boolean getUsePresentationLayer() {
    return usePresentationLayer;
  }

  /**
   * Writes all presentation layer protocol headers to the response. It is possible to pass different
   * values as current values for the several navigational parameters, however the navPFlag carrier
   * header must match to the state of the usePresentationLayer flag.
   * All header names are taken from the current controller context.
   */
  public void writePresentationLayerHeaders(String slNavContext, String slNavSegment, String slNavProfile, String slNavLanguage, String slNavLeftHandContent) {
    HttpServletResponse response = getResponse();
    ControllerContext context = getControllerContext();
    // The flag header is always written; the other navigation headers follow only when the flag is
    // true.
    response.setHeader(context.getNavFlagCarrierName(), String.valueOf(getUsePresentationLayer()));
    LC.dbg2(this, "writePresentationLayerHeaders: " + context.getNavFlagCarrierName() + "=" + getUsePresentationLayer());
    if (getUsePresentationLayer()) {
      response.setHeader(context.getNavContextCarrierName(), slNavContext);
      response.setHeader(context.getNavSegmentCarrierName(), slNavSegment);
      response.setHeader(context.getNavProfileCarrierName(), slNavProfile);
      response.setHeader(context.getNavLanguageCarrierName(), slNavLanguage);
      response.setHeader(context.getNavLeftHandContentCarrierName(), slNavLeftHandContent);
      if (LC.isDbg2Active()) {
        LC.dbg2(this, "writePresentationLayerHeaders: " +
            context.getNavContextCarrierName() + "=" + slNavContext + ", " +
            context.getNavSegmentCarrierName() + "=" + slNavSegment    + ", " +
            context.getNavProfileCarrierName() + "=" + slNavProfile    + ", " +
            context.getNavLanguageCarrierName() + "=" + slNavLanguage  + ", " +
            context.getNavLeftHandContentCarrierName() + "=" + slNavLeftHandContent);
      }
    }
  }

  /**
   * Writes the new/changed presentation layer protocol headers to the response. It is possible to pass different
   * values as current values for the several navigational parameters, however the navPFlag carrier
   * header must match to the state of the usePresentationLayer flag.
   * All header names are taken from the current controller context.
   */
  public void writeNewPresentationLayerHeaders(String slNavContext, String slNavSegment, String slNavProfile, String slNavUser, String slNavLanguage, String slNavCountry, String slNavLeftHandContent) {
    // The exec user header is written as null in this variant.
    writeNewPresentationLayerHeaders(slNavContext, slNavSegment, slNavProfile, slNavUser, null, slNavLanguage, slNavCountry, slNavLeftHandContent);
  }

  /**
   * Writes the new/changed presentation layer protocol headers to the response. It is possible to pass different
   * values as current values for the several navigational parameters, however the navPFlag carrier
   * header must match to the state of the usePresentationLayer flag.
   * All header names are taken from the current controller context.
   */
  public void writeNewPresentationLayerHeaders(String slNavContext, String slNavSegment, String slNavProfile, String slNavUser, String slNavExecUser,
                                               String slNavLanguage, String slNavCountry, String slNavLeftHandContent) {

    // The base headers are written first and the flag header is then set again with the same
    // value, before the user, exec user and country headers are added.
    writePresentationLayerHeaders(slNavContext, slNavSegment, slNavProfile, slNavLanguage, slNavLeftHandContent);

    ControllerContext context = getControllerContext();
    HttpServletResponse response = getResponse();
    response.setHeader(context.getNavFlagCarrierName(), String.valueOf(getUsePresentationLayer()));
    LC.dbg2(this, "writeNewPresentationLayerHeaders: " + context.getNavFlagCarrierName() + "=" + getUsePresentationLayer());
    if (getUsePresentationLayer()) {
      response.setHeader(context.getNavExecUserCarrierName(), slNavExecUser);
      response.setHeader(context.getNavUserCarrierName(), slNavUser);
      response.setHeader(context.getNavCountryCarrierName(), slNavCountry);
      LC.dbg2(this, "writeNewPresentationLayerHeaders: " +
          context.getNavExecUserCarrierName() + "=" + slNavExecUser + ", " +
          context.getNavUserCarrierName() + "=" + slNavUser + ", " +
          context.getNavCountryCarrierName() + "=" + slNavCountry);
    }

  }

  /**
   * This method sets the navigation context key for this request. Use setNavigationContext and
   * getNavigationContext to set and get the value.
   **/
  public void setNavigationContext(String context) { navigationContext = context; }

  /**
   * This method returns the navigation context for this request.
   **/
  public String getNavigationContext() { return navigationContext; }

  /**
   * This method sets the component for this request.
   **/
  public void setComponent(String component) { componentName = component; }

  /**
   * This method returns the component for this request.
   **/
  public String getComponent() { return componentName; }

  public PageContext getPageContext() {
    return pageContext;
  }

  public void setPageContext(PageContext context) {
    pageContext = context;
  }

  public boolean hasProfile(String profile) throws ControllerException {
    SessionContext sessionContext = getSessionContext();
    // the session context may not be available yet
    String currentProfile = (sessionContext != null ? sessionContext.getProfile() : null);
    // False when there is no session context or no profile, even if the argument is null.
    return currentProfile != null && currentProfile.equals(profile);
  }

  /**
   * This method may be called to set the isOnTargetPage flag for a certain request (TRUE -> getState() will return the nextJSPContex)
   */
  public void setIsOnTargetPage(boolean isOnTargetPage) {
    this.isOnTargetPage = isOnTargetPage;
  }

  /**
   * This method returns the isOnTargetPage flag
   */
  public boolean getIsOnTargetPage() {
    return isOnTargetPage;
  }

  /**
   * This returns the current jsp page state for the previous/next jsp context. This function should be used
   * rather than getPreviousJSPContext().getPageState() etc. If the flag isOnTargetPage is set, the state of
   * the nextJSPContext is returned.
   */
  public String getState() {
    // Reads from the context chosen by isOnTargetPage; that context must be non-null, and the next
    // context stays null until setNextJSPContext is called.
    return (getIsOnTargetPage() ? getNextJSPContext().getPageState() : getPreviousJSPContext().getPageState());
  }

  /**
   * Returns "true" if the current state is equal to the passed state parameter (two null states are equal). Example: <br>
   * <code>
   * if (context.isInState(APPLICATION_STATE)) ...<br>
   * </code>
   */
  public boolean isInState(String state) {
    String currentState = getState();
    // Two null states count as equal; a null argument never matches a non-null state.
    return (currentState == null && state == null) || (state != null && state.equals(currentState));
  }

  public String getExecProfile() throws ControllerException {
    SessionContext sessionContext = getSessionContext();
    return sessionContext == null ? null : sessionContext.getExecProfile();
  }

  public String getProfile() throws ControllerException {
    SessionContext sessionContext = getSessionContext();
    return sessionContext == null ? null : sessionContext.getProfile();
  }

  public String getExecCountryCode() throws ControllerException {
    SessionContext sessionContext = getSessionContext();
    return sessionContext == null ? null : sessionContext.getExecCountryCode();
  }

  public String getExecLanguageCode() throws ControllerException {
    SessionContext sessionContext = getSessionContext();
    return sessionContext == null ? null : sessionContext.getExecLanguageCode();
  }

  public String getExecUserID() throws ControllerException {
    SessionContext sessionContext = getSessionContext();
    return sessionContext == null ? null : sessionContext.getExecUserID();
  }

  public String getUserID() throws ControllerException {
    SessionContext sessionContext = getSessionContext();
    return sessionContext == null ? null : sessionContext.getUserID();
  }

  public String getSegment() throws ControllerException {
    SessionContext sessionContext = getSessionContext();
    String segment = sessionContext == null ? null : sessionContext.getSegment();
    LC.dbg2(this, this, "getSegment: segment='" + segment + "'.");
    return segment;
  }

  ////////////////////////////////////////////////////////////
  //  Tag library interface
  ////////////////////////////////////////////////////////////

  /**
   * Returns an instance of Tags localized to the current user session. For each unique combination of mandant,
   * component, JSP page name, language code and country code, this method will return the
   * same (request cached) value. If only language and country code are missing, an english locale is used.
   *
   * @return an instance of Tags which is used for the localization of text in JSP pages, or null if
   * required fields are undefined.
   *
   */
  public Tags getTags() throws ControllerException {
    try {
      String mandant = getControllerContext().getMandant();
      String component = getComponent();
      String pageName = getJSPContext().getPageName();
      String languageCode = getLanguageCode();
      String countryCode = getCountryCode();
      if (mandant == null || component == null || pageName == null || languageCode == null || countryCode == null) {
        // Collects the names of the undefined fields, comma separated, e.g. "component, jsp page
        // name"; numFields counts them so the locale-only case can be told apart.
        StringBuffer undefFields = new StringBuffer(10);
        int numFields = 0;
        if (mandant == null) {
          undefFields.append((undefFields.length() == 0 ? "" : ", ") + "mandant");
          numFields++;
        }
        if (component == null) {
          undefFields.append((undefFields.length() == 0 ? "" : ", ") + "component");
          numFields++;
        }
        if (pageName == null) {
          undefFields.append((undefFields.length() == 0 ? "" : ", ") + "jsp page name");
          numFields++;
        }
        if (languageCode == null) {
          undefFields.append((undefFields.length() == 0 ? "" : ", ") + "language code");
          numFields++;
        }
        if (countryCode == null) {
          undefFields.append((undefFields.length() == 0 ? "" : ", ") + "country code");
          numFields++;
        }
        if (undefFields.length() > 0) {
          // Only the locale is missing, so the lookup continues with the UK language and country
          // and stores them in the session. setLanguageCode throws when no session context exists,
          // and that ends up as the ControllerException below.
          if (languageCode == null && countryCode == null && numFields == 2) {
            // only the locale is missing: continue with english and store it in the session
            LC.println(3, this, this, "getTags - undefined Locale (surely due to lost session), trying to continue in english esp. for std-err-page): \n" + "mandant '" + mandant + "', component '" + component + "', JSP page name '" + pageName + "', language code '" + languageCode + "' and country code '" + countryCode + "'");
            languageCode = java.util.Locale.UK.getLanguage();
            countryCode  = java.util.Locale.UK.getCountry();
            setLanguageCode(languageCode);
            setCountryCode(countryCode);
          } else {
            LC.println(3, this, this, "getTags - undefined fields (" + undefFields.toString() + "): Returning null tags,\n" + "mandant '" + mandant + "', component '" + component + "', JSP page name '" + pageName + "', language code '" + languageCode + "' and country code '" + countryCode + "'");
            new NestingException("getTags - undefined fields (" + undefFields.toString() + "): Returning null tags", new Throwable());
            return null;
          }
        }
      }
      SimpleProfiler sp = SimpleProfiler.create("requestContext"); sp.startWatch("tags");
      // The cache key joins all five values, e.g. mandant "m", component "c", page "p", "en", "GB"
      // gives "tagKey:|m|c|p|en|GB|"; it is stored as a request attribute, so the cache lasts only
      // for this request.
      String tagKey = "tagKey:|" + mandant + "|" + component + "|" + pageName + "|"+ languageCode + "|" + countryCode + "|";
      Tags tags = (Tags) getAttribute(tagKey);
      // A pending reset forces exactly one rebuild; the flag is cleared afterwards, so later calls
      // use the cached object again.
      if (resetTags || tags == null) {
        LC.dbg2(this, this, "getTags: Creating tags object for mandant '" + mandant + "', component '" + component + "', JSP page name '" + pageName + "', language code '" + languageCode + "' and country code '" + countryCode + "'.");
        tags = new Tags(mandant, component, pageName, languageCode, countryCode);
        setAttribute(tagKey, tags);
        resetTags = false;
      }
      sp.checkWatch("tags", "Tags created."); sp.stopWatch("tags");
      return tags;
    }
    catch (Exception e) {
      throw new ControllerException("Failed to determine the tags for localization.", e);
    }
  }

  /**
   * Forces the tags to be re-created on the next call of getTags() - e.g. in case of language change.
   */
  public void resetTags() {
    resetTags = true;
  }

  ////////////////////////////////////////////////////////////
  //  Paging frame
  ////////////////////////////////////////////////////////////

  public PagingContext getPagingContext() throws ControllerException {
    if (pagingContext == null) {
      // Created lazily on the first call and then reused for the whole request.
      pagingContext = new PagingContext(this);
    }
    return pagingContext;
  }

  public PagingContext getPagingContext(String persistentContextName) throws ControllerException {
    PagingContext pc = getPagingContext();
    // A persistent paging context is only looked up when this request's context was just created,
    // and the lookup needs a session context. When one is found, it replaces the request's context
    // for the rest of the request.
    if (persistentContextName != null && pc.isNewlyCreated()) {
      LC.dbg2(this, "getPagingContext: Retrieving persistent paging context '" + persistentContextName + "'.");
      // The session key is the fixed prefix followed by the given name.
      SessionContext sc = getSessionContext();
      PagingContext persistentContext = (PagingContext) sc.get("fcf.sessionContext.persistentPagingContext:" + persistentContextName);
      if (persistentContext != null) {
        if (LC.isDbg2Active())
          LC.dbg2(this, "getPagingContext: Persistent context found: " + persistentContext + ".");
        setPagingContext(persistentContext);
        return persistentContext;
      }
    }
    if (LC.isDbg2Active())
      LC.dbg2(this, "getPagingContext: Using paging context from request: " + pc);
    return pc;
  }

  public void setPagingContext(PagingContext newContext) {
    pagingContext = newContext;
  }

  public PagingContext getPagingContextFromStack(int level) throws ControllerException {
    return PagingContextStack.getPagingContext(this, level);
  }

  public String getAnonymousUserID() {
    return "ANONYMOUS";
  }

  public String getAnonymousUserProfile() {
    return "anonymous";
  }

  public String getServerID() {
    return serverID;
  }

  public void setServerID(String serverID) {
    this.serverID = serverID;
  }

  ////////////////////////////////////////////////////////////
  //  Translator interface
  ////////////////////////////////////////////////////////////

  /**
   * Returns an instance of the Translator class that uses an instance of the Tags class (getTags()) to
   * look up tags for the client's locale (mandant, component, JSP page name, etc.). If the tags cannot
   * be determined, the result will be enclosed with curly brackets (e.g. "{TAG_NAME}").
   *
   * @return an instance of Translator which is preferrably used for javascript translations
   */
  public Translator getTranslator() throws ControllerException {
    try {
      return new Translator() {
        private Tags translatorTags = null;
        private boolean failed = false;
        public String getTranslation(String tag) {
          // Tags are fetched lazily on the first translation, not when the translator is created.
          // Once fetching has failed, every tag comes back in braces, e.g. "TITLE" gives
          // "{TITLE}".
          if (translatorTags == null) {
            try {
              translatorTags = RequestContext.this.getTags();
            }
            catch (ControllerException e) {
              failed = true;
            }
          }
          // A null or empty tag always translates to an empty string, whether or not the tags are
          // available.
          if (tag == null || tag.length() == 0)
            return "";
          else
            return (failed || translatorTags == null ? "{" + tag + "}" : translatorTags.getTag(tag));
        }
      };
    }
    catch (Exception e) {
      throw new ControllerException("Unable to provide a translator based on the current locale (" + getLocale() + ").", e);
    }
  }

  /**
   * Custom exception class for branching.
   */
  public static class InvalidBranchException extends StateTableException {
    public InvalidBranchException(String message) { super(message); }
  }

  /**
   * Use this method when the current request causes a branch in the workflow. The event is expanded to
   * "branch:&lt;current event&gt;/&lt;branchEvent&gt;", the matching transition is looked up by the state
   * manager and the next page is set accordingly.
   *
   * @param branchEvent the event that denotes a branch in the calling workflow
   */
  public void branchWorkflow(String branchEvent) throws ControllerException {
    try {
      // The event is rewritten before the state manager lookup, which reads it from this context,
      // e.g. event "save" with branch "next" gives "branch:save/next"; a null current event gives
      // "branch:null/next".
      String expandedEvent = "branch:" + getEvent() + "/" + branchEvent;
      setEvent(expandedEvent);
      LC.dbg1(this, "branchWorkflow: Branch caused by event '" + branchEvent + "' is mapped to event '" + expandedEvent + "'.");
      StateTransition transition = getControllerContext().getStateManager().getStateTransition(this);
      // A missing transition is an error here; the current event has already been overwritten at
      // this point.
      if (transition == null)
        throw new InvalidBranchException("No transition found for branch event '" + expandedEvent + "'.");
      setStateTransition(transition);
      LC.dbg1(this, "branchWorkflow: Branch transition: " + transition);
      setNextPageByTransition(transition);
    }
    catch (Exception e) {
      throw new ControllerException("Failed to branch the controller workflow as required by the event '" + branchEvent + "'.", e);
    }
  }

  /**
   * Custom exception class for no state transitions found exception.
   */
  public static class NoStateTransitionFoundException extends ControllerException {
    public NoStateTransitionFoundException(String message) { super(message); }
  }

  /**
   * Sets the next page to that defined by the passed transition. If the transition has no
   * target state, the current state is kept.
   */
  public void setNextPageByTransition(StateTransition transition) throws ControllerException {
    if (transition == null)
      throw new NoStateTransitionFoundException("State transition must be non-null.");
    // A transition without a target state keeps the current state, so only the page changes.
    String nextState = transition.getToState();
    if (nextState == null)
      nextState = getState();
    setNextJSPContext(transition.getToPage(), nextState);
  }
  // *************************************************************************

  public String getImageRootPath() throws ControllerException {
    // A path set on this request overrides the controller-wide default; setting null restores the
    // default.
    return imageRootPath == null ? getControllerContext().getImageRootPath() : imageRootPath;
  }

  public String getCSSRootPath() throws ControllerException {
    return cssRootPath == null ? getControllerContext().getCSSRootPath() : cssRootPath;
  }

  public String getScriptRootPath() throws ControllerException {
    return scriptRootPath == null ? getControllerContext().getScriptRootPath() : scriptRootPath;
  }

  public void setCSSRootPath(String path) {
    LC.dbg2(this, this, "setCSSRootPath: Redefined to '" + path + "'.");
    cssRootPath = path;
  }

  public void setImageRootPath(String path) {
    LC.dbg2(this, this, "setImageRootPath: Redefined to '" + path + "'.");
    imageRootPath = path;
  }

  public void setScriptRootPath(String path) {
    LC.dbg2(this, this, "setScriptRootPath: Redefined to '" + path + "'.");
    scriptRootPath = path;
  }

  /**
   * Informs the controller that from now on a dynamic navigation context is used for this request.
   */
  public void setUsesDynamicNavContext(boolean isDynamic) {
    usesDynamicNavContext = isDynamic;
  }

  /**
   * Tells whether the developer has chosen to use a dynamic navigation context.
   */
  public boolean usesDynamicNavContext() {
    return usesDynamicNavContext;
  }

  public String getNavigationContextFromRequest() {
    // The carrier header name from the controller context is used here as a request parameter
    // name.
    return getParameter(getControllerContext().getNavContextCarrierName());
  }

  /**
   *
   * @return true if validation has failed, if no formDC exists false
   * @throws ControllerException if the formDC cannot be created
   */
  public boolean validationFailed() throws ControllerException {
    FormDC formDC = getFormDC();
    // getFormDC creates an instance when none is set, so this normally asks a real form DC.
    return formDC != null ? formDC.validationFailed() : false;
  }

  /**
   * Sets the new permission context.
   * @param context the new context to set
   */
  public void setPermissionContext(PermissionContext context) {
    permissionContext = context;
  }

  /**
   * Returns the current permission context of this request.
   * @return the permission context owned by the controller
   */
  public PermissionContext getPermissionContext() {
    return permissionContext;
  }


  /**
   * Returns the permission context subcontext behind the passed name or null if not found or if general for this request not set
   * @param type the name to retrieve the subcontext for
   * @return the subcontext, may be null
   */
  public PermissionContext getPermissionContext(String type) {
    PermissionContext context = getPermissionContext();
    // Null both when no context is set for this request and when the named subcontext does not
    // exist.
    return context == null ? null : context.getPermissionContext(type);
  }

  public SortingContext getSortingContext() {
    if (sortingContext == null) {
      // Created lazily on the first call and then reused for the whole request.
      sortingContext = new SortingContext(this);
    }
    return sortingContext;
  }

  public String getID() {
    // Assigned in the constructor, so the value is "0" for the first context created in the
    // process.
    return String.valueOf(id);
  }

  public FormatPool getFormatterPool() throws ControllerException {
    try {
      return FormatPool.getFormatterPool(getLocale());
    }
    catch (Exception e) {
      throw new ControllerException("Failed to return the current formatter pool.", e);
    }
  }

  /**
   * Parses the passed request parameter as a Long, first with the formatter pool of the current
   * locale, then as a plain number.
   * @param parameterName the name of the request parameter
   * @return the parsed value
   * @throws ControllerException if the parameter is empty or cannot be parsed
   */
  public Long getParameterAsLong(String parameterName) throws ControllerException {
    Long result = null;
    String resultString = getParameter(parameterName);
    // A null or empty value is rejected before any parsing.
    if (resultString == null || "".equals(resultString))
      throw new ControllerException("Request parameter '" + parameterName + "' must not be empty.");
    try {
         // The locale's formatter is tried first; when it gives null or a ParseException, the
         // plain decimal form is parsed with new Long.
         result = FormatPool.getFormatterPool(getLocale()).parseId(resultString);
         if (result == null) {
             try { result = new Long(resultString); } catch (NumberFormatException ee) { throw new ControllerException("Invalid request parameter '" + parameterName + "' = '" + resultString + "'.", ee); }
         }
      }
      catch (ParseException e) {
         try { result = new Long(resultString); } catch (NumberFormatException ee) { throw new ControllerException("Invalid request parameter '" + parameterName + "' = '" + resultString + "'.", ee); }
      }
    catch (Exception e) {
         throw new ControllerException("Unable to parse request parameter '" + parameterName + "' = '" + resultString + "'.", e);
      }
    return result;
  }

}
