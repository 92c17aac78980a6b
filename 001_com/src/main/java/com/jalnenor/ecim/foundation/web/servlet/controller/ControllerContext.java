package com.jalnenor.ecim.foundation.web.servlet.controller;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.business.MethodCaller;
import com.jalnenor.ecim.foundation.web.servlet.controller.business.NameQualifier;
import com.jalnenor.ecim.foundation.web.servlet.controller.business.SessionActionHandlerMethodCaller;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDCMapper;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormValidatorCache;
import com.jalnenor.ecim.foundation.web.servlet.controller.forward.Forwarder;
import com.jalnenor.ecim.foundation.web.servlet.controller.forward.PageSuffixSupplier;
import com.jalnenor.ecim.foundation.web.servlet.controller.lws.ServiceManager;
import com.jalnenor.ecim.foundation.web.servlet.controller.paging.PagingCreator;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.ErrorHandler;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.PagePostprocessingManager;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.PagePreprocessingManager;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestInterceptor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingManager;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.DefaultSessionActionHandlerPool;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.Masquerader;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionActionHandlerPool;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionIDProvider;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionManager;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.Unmasquerader;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.StateManager;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.StateTableMapping;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.StateTransitionLocator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

/**
 * Apart of the Servlet context that is used for controller related items,
 * parameters and instances.
 */
public class ControllerContext extends AbstractAttributeContainer implements
    ControllerConstants {

  /**
   * Name of the variable that is used to store a boolean flag that
   * indicates whether a navigation has been requested.
   */
  private static final String PL_NAVFLAG = "slNavFlag";

  /**
   * Name of the variable that is used to store the value obtained
   * when retrieving the currently running context.
   */
  private static final String PL_NAVCONTEXT = "slNavContext";

  /**
   * Name of the variable that is used to store the value obtained
   * when retrieving the current navigation segment to be used.
   */
  private static final String PL_NAVSEGMENT = "slNavSegment";

  /**
   * Name of the variable that is used to store the value obtained
   * when retrieving the current profile to be navigated to.
   */
  private static final String PL_NAVPROFILE = "slNavProfile";

  /**
   * Name of the variable that is used to store the value obtained
   * when retrieving the user for which the navigation shall be performed.
   */
  private static final String PL_NAVUSER = "slNavUser";

  /**
   * Name of the variable that is used to store the value obtained
   * when retrieving the execution user for the navigation.
   */
  private static final String PL_NAVEXECUSER = "slNavExecUser";

  /**
   * Name of the variable that is used to store the value obtained
   * when retrieving the language to be used for the navigation.
   */
  private static final String PL_NAVLANGUAGE = "slNavLanguage";

  /**
   * Name of the variable that is used to store the value obtained
   * when retrieving the country code defining the country for the
   * navigation.
   */
  private static final String PL_NAVCOUNTRY = "slNavCountry";

  /**
   * Name of the variable that is used to store the value obtained
   * when retrieving the content in for the left hand frame to be
   * used for the navigation.
   */
  private static final String PL_NAVLEFTHANDCONTENT = "slNavLeftHandContent";

  /**
   * The controller for which this instance holds all the parameters
   * and instances.
   */
  private ControllerIF controller = null;

  /**
   * The request processing manager to be used.
   */
  private RequestProcessingManager requestProcessingManager = null;

  /**
   * The session manager instance to be used for the current controller.
   */
  private SessionManager sessionManager = null;

  /**
   * The session ID provider instance to be used for the current controller.
   */
  private SessionIDProvider sessionIDProvider = null;

  /**
   * The forwarder instance to be used for the current controller.
   */
  private Forwarder forwarder = null;

  /**
   * The error handler to be used for the current controller.
   */
  private ErrorHandler errorHandler = null;

  /**
   * The map of request interceptors for the current controller.
   */
  private HashMap interceptorMap = new HashMap();

  /**
   * The state table mapping instance to be used for the current
   * controller.
   */
  private StateTableMapping stateTableMapping = null;

  /**
   * The state manager instance to be used for the current controller.
   */
  private StateManager stateManager = null;

  /**
   * The name qualifier to be used for the current controller.
   */
  private NameQualifier nameQualifier = null;

  /**
   * The cache for the form validator classes.
   */
  private FormValidatorCache formValidatorCache = null;

  /**
   * The business method caller instance to be used for the current
   * controller.
   */
  private MethodCaller businessMethodCaller = null;

  /**
   * The preprocessor method caller instance to be used for the current
   * controller.
   */
  private MethodCaller preprocessorMethodCaller = null;

  /**
   * The onPaging method caller instance to be used for the current
   * controller.
   */
  private MethodCaller onPagingMethodCaller = null;

  /**
   * The session action handler method caller instance to be used for the current
   * controller.
   */
  private MethodCaller sessionActionHandlerMethodCaller = null;

  /**
   * The page suffix supplier instance to be used for the current
   * controller.
   */
  private PageSuffixSupplier pageSuffixSupplier = null;

  /**
   * The paging creator to be used for the current controller.
   */
  private PagingCreator pagingCreator = null;

  /**
   * The masquerader to be used for the current controller.
   */
  private Masquerader masquerader = null;

  /**
   * The unmasquerader to be used for the current controller.
   */
  private Unmasquerader unmasquerader = null;

  /**
   * The mapper instance to be used for mapping between form instance
   * data and domain objects.
   */
  private FormDCMapper formDCMapper = null;

  /**
   * The service manager instance to be used for mapping between
   * states / pages and list web services.
   */
  private ServiceManager serviceManager = null;

  /**
   * The default form name to be used if no other one was provided
   * by the current page request.
   */
  private String defaultFormName = null;

  /**
   * The mandant of the current controller, read from the configuration.
   */
  private String mandant = null;

  /**
   * The page preprocessor manager to be used for the current controller.
   */
  private PagePreprocessingManager pagePreprocessingManager = null;

  /**
   * The page postprocessor manager to be used for the current controller.
   */
  private PagePostprocessingManager pagePostprocessingManager = null;

  /**
   * The default navigation segment to be used if the navigation segment
   * for navigations is empty. The value is cached for performance reasons.
   */
  private String defaultNavSegment = null;

  /**
   * The default navigation language code to be used for navigations if
   * it has not been provided by the navigation request. The value is cached
   * for performance reasons.
   */
  private String defaultNavLanguageCode = null;

  /**
   * The default navigation country code to be used for navigations if
   * it has not been provided by the navigation request. The value is cached
   * for performance reasons.
   */
  private String defaultNavCountryCode = null;

  /**
   * Will be set to false if no internal caching of objects is to be
   * used for the current controller.
   */
  private boolean useInternalCaching = true;

  /**
   * The value read from the configuration to check whether
   * internal caching is switched off or not.
   */
  private String useCaching = null;

  /**
   * The name for the SiteMinder exec user ID parameter.
   */
  private String smExecUserIDParameterName = null;

  /**
   * The name for the execution profile parameter to be used for
   * SiteMinder.
   */
  private String smExecProfileParameterName = null;

  /**
   * The name for the language parameter to be used for
   * SiteMinder.
   */
  private String smLanguageParameterName = null;

  /**
   * The name of the parameter that is used for a controller-based
   * session ID.
   */
  private String smSessionIDParameterName = null;

  /**
   * The name of the initial page name (normally '*INIT*'). Cache
   * it for performance reasons.
   */
  private String initPageName = null;

  /**
   * The name of the page country parameter name to define the
   * country code for the current request.
   */
  private String pageCountryParameterName = null;

  /**
   * The name of the page name parameter (the name of the calling page).
   */
  private String pageNameParameterName = null;

  /**
   * The name of the page state parameter (the name of the current
   * state for the calling page).
   */
  private String pageStateParameterName = null;

  /**
   * The name of the page event parameter (the name of the current
   * event for the calling page).
   */
  private String pageEventParameterName = null;

  /**
   * The name of the page language parameter (the name of the current
   * language for the calling page).
   */
  private String pageLanguageParameterName = null;

  /**
   * Flag for using multi level sub sessions property, cached for
   * performance reasons.
   */
  private String usesMultiLevelSubSessions = null;

  /**
   * The true / false value of the usesMultiLevelSubSessions
   */
  private boolean usesMultiLevelSubSessionsFlag = false;

  /**
   * The value whether velocity cache shall be used or not.
   */
  private String usesVelocityCache = null;

  /**
   * The true / false value of the usesVelocityCache value.
   */
  private boolean usesVelocityCacheFlag = false;

  /**
   * The set of protected session property names (read from the configuration).
   */
  private volatile HashSet protectedSessionProperties = null;

  /**
   * The session action handler pool.
   */
  private SessionActionHandlerPool sessionActionHandlerPool = null;

  /**
   * The path to the JavaScript files within the resources directory.
   */
  private String scriptRootPath = null;

  /**
   * The path to the CSS files within the resources directory.
   */
  private String cssRootPath = null;

  /**
   * The path to the images within the resources directory.
   */
  private String imageRootPath = null;

  /**
   * The path to the velocity templates within the resources directory.
   */
  private String velocityRootPath = null;

  /**
   * Flag for using lower cases session ID property, cached for
   * performance reasons.
   */
  private String requiresLowerCaseSessionID = null;

  /**
   * The true / false value of the requiresLowerCaseSessionID value.
   */
  private boolean requiresLowerCaseSessionIDFlag = true;

  /**
   * Flag whether the development uses the new tag layout - read from
   * configuration.
   */
  private String usesNewLayoutID = null;

  /**
   * True / false flag whether this controller instance uses the new tag layout.
   */
  private boolean usesNewLayoutIDFlag = true;

  /**
   * Flag storing the value that indicates dynamic navigation context. The
   * value is read from the configuration as an optimization.
   */
  private String dynamicNavContextValue = null;

  /**
   * The state transition locator for the controller corresponding with
   * this controller context.
   */
  private StateTransitionLocator transitionLocator = null;

  /**
   * Set to true if the number of lines per page (or page Size) to be
   * displayed for Paging tables shall be made session dependent. The
   * setting is read from the configuration for performance reasons.
   */
  private String usesSessionBasedLinesPerPage = null;

  /**
   * The true / false value of the usesSessionBasedLinesPerPage value.
   */
  private boolean usesSessionBasedLinesPerPageFlag = true;

  /**
   * The paging setting whether page and state are considered,
   * read from the configuration for performance reasons.
   */
  private String considersPageAndState = null;

  /**
   * The true / false value of the considersPageAndState value.
   */
  private boolean considersPageAndStateFlag = false;

  /**
   * Flag whether the state manager is being initialized.
   */
  private boolean isInitializingStateManager = false;

  /**
   * Creates a new context instance for the given controller instance.
   *
   * @param controller the controller for which this instance is relevant and used.
   */
  public ControllerContext(ControllerIF controller) {
    // The controller name is read before the field is assigned, so a null controller fails here
    // with a NullPointerException and no context is built.
    LC.println(8, this, "Initializing the controller context for controller '" + controller.getName() + "'.");
    // Every later lookup depends on this controller: its name selects the controller-specific
    // configuration segment, and its servlet config and context are passed through unchanged.
    this.controller = controller;
  }

  /**
   * Returns the servlet config of the context.
   *
   * @return the servlet config.
   */
  public ServletConfig getServletConfig() {
    return controller.getServletConfig();
  }

  /**
   * Returns the servlet context that this controller context refers to.
   *
   * @return the servlet context.
   */
  public ServletContext getServletContext() {
    return controller.getServletContext();
  }

  /**
   * Reads the setting from the configuration. If the specific property
   * could not be found for the current controller the <b>AllControllers</b>
   * configuration will be read instead.
   *
   * @param segment  the name of the configuration segment to be read.
   * @param property the name of the property within the defined segment to be retrieved.
   * @return the requested property.
   * @throws ControllerException thrown in case of any problem.
   */
  public String getConfigurationSetting(String segment, String property)
      throws ControllerException {
    try {
      // The controller-specific sub-configuration is consulted first. Any non-null value found
      // there wins, and that includes an empty string. An empty entry under the controller
      // therefore shadows a non-empty "AllControllers" entry and does not fall back to it.
      String value = (String) ConfigMap.get().getSubConfig(
          controller.getName(), segment).get(property);

      // Only a missing controller-specific entry triggers the lookup in the shared
      // "AllControllers" configuration. That result is normalised through nullToEmpty, because
      // every caller calls length() or string methods on the returned value directly.
      if (value == null) {
        value = StringTool.nullToEmpty((String) ConfigMap.get()
            .getSubConfig("AllControllers", segment)
            .get(property));
      }

      // The check guards the string concatenation, so the message is only assembled when this
      // debug level is active.
      if (LC.isDbg2Active()) {
        LC.dbg2(this, "getConfigurationSetting: segment='" + segment
            + "', property='" + property + "', value='" + value + "'.");
      }

      return value;
    } catch (Exception e) {
      // Every failure is wrapped in a ControllerException that names the controller, segment and
      // property, including runtime failures inside the configuration lookup and any
      // ControllerException of its own. Callers only have to handle ControllerException.
      throw new ControllerException(
          "Unable to retrieve configuration setting for component '"
              + controller.getName() + "' (default: '" + "DefaultController"
              + "'), segment '" + segment + "' and property '" + property
              + "'.", e);
    }

  }

  /**
   * Returns the request processing manager for the current controller
   * instance. The instance obtained by this method is (usually) shared
   * between <i>all</i> request threads. The method is thread-safe.
   *
   * @return the request processing manager.
   * @throws ControllerException thrown if the request processing manager could not be created.
   */
  public RequestProcessingManager getRequestProcessingManager() throws ControllerException {

    // The component is created lazily on first use, and later calls return the same instance. The
    // unsynchronised test keeps the common path free of locking.
    if (requestProcessingManager == null) {
      // The lock is the interface's class object, not this context. It is therefore shared by
      // every ControllerContext in the JVM, so creation of this component is serialised across all
      // controllers.
      synchronized (RequestProcessingManager.class) {
        // This second test inside the lock stops two threads that both passed the outer test from
        // creating two instances.
        if (requestProcessingManager == null) {
          String requestProcessingManagerConfig = getConfigurationSetting("RequestProcessing",
              "RequestProcessingManagerClass");

          // An empty configuration value means nothing was configured at controller or shared
          // level, so the built-in default implementation is used. The same rule applies to every
          // class-name setting below.
          if (requestProcessingManagerConfig.length() == 0) {
            requestProcessingManagerConfig = "com.jalnenor.ecim.foundation.web.servlet.controller.request.DefaultRequestProcessingManager";
          }

          LC.dbg1(this, "getRequestProcessingManager: Using '"
              + requestProcessingManagerConfig + "'.");

          // The class is instantiated by name and checked against the expected interface. A
          // misconfigured or unloadable class surfaces here as an exception, and the field stays
          // null so the next call tries again.
          requestProcessingManager = (RequestProcessingManager) InitializableUtils.instantiate(this, requestProcessingManagerConfig, RequestProcessingManager.class);
        }
      }
    }

    return requestProcessingManager;
  }

  /**
   * Returns the session manager for the current controller
   * instance. The instance obtained by this method is (usually) shared
   * between <i>all</i> request threads. The method is thread-safe.
   *
   * @return the session manager.
   * @throws ControllerException thrown if the session manager could not be created.
   */
  public SessionManager getSessionManager() throws ControllerException {

    if (sessionManager == null) {
      // The SessionManager class object is the lock, which is shared by all controller contexts.
      synchronized (SessionManager.class) {
        if (sessionManager == null) {
          String sessionManagerConfig = getConfigurationSetting("SessionManagement",
              "SessionManagerClass");

          // If no SessionManagerClass is configured anywhere, the default session manager
          // implementation is used.
          if (sessionManagerConfig.length() == 0) {
            sessionManagerConfig = "com.jalnenor.ecim.foundation.web.servlet.controller.session.DefaultSessionManager";
          }

          LC.dbg1(this, "getSessionManager: Using '"
              + sessionManagerConfig + "'.");

          // When instantiation fails, the field is left null, so a later call repeats the
          // configuration lookup and the creation attempt.
          sessionManager = (SessionManager) InitializableUtils.instantiate(this, sessionManagerConfig, SessionManager.class);
        }
      }
    }

    return sessionManager;
  }

  /**
   * Returns the forwarder for the current controller
   * instance. The instance obtained by this method is (usually) shared
   * between <i>all</i> request threads. The method is thread-safe.
   *
   * @return the forwarder.
   * @throws ControllerException thrown if the forwarder could not be created.
   */
  public Forwarder getForwarder() throws ControllerException {

    if (forwarder == null) {
      // Creation is locked on the Forwarder class object, which is shared JVM-wide.
      synchronized (Forwarder.class) {
        if (forwarder == null) {
          String forwarderConfig = getConfigurationSetting("Forwarding",
              "ForwarderClass");

          // When no ForwarderClass is configured, the three-tier forwarder is the default.
          if (forwarderConfig.length() == 0) {
            forwarderConfig = "com.jalnenor.ecim.foundation.web.servlet.controller.forward.ThreeTierForwarder";
          }

          LC.dbg1(this, "getForwarder: Using '"
              + forwarderConfig + "'.");

          forwarder = (Forwarder) InitializableUtils.instantiate(this, forwarderConfig, Forwarder.class);
        }
      }
    }

    return forwarder;
  }

  /**
   * Returns the state table mapping for the current controller
   * instance. The instance obtained by this method is (usually) shared
   * between <i>all</i> request threads. The method is thread-safe.
   *
   * @return the state table mapping.
   * @throws ControllerException thrown if the state table mapping could not be created.
   */
  public StateTableMapping getStateTableMapping() throws ControllerException {

    if (stateTableMapping == null) {
      // The lock is the StateTableMapping class object, which is shared across contexts.
      synchronized (StateTableMapping.class) {
        if (stateTableMapping == null) {
          String stateTableMappingConfig = getConfigurationSetting("StateManagement",
              "StateTableMappingClass");

          // An empty StateTableMappingClass setting selects the default mapping implementation.
          if (stateTableMappingConfig.length() == 0) {
            stateTableMappingConfig = "com.jalnenor.ecim.foundation.web.servlet.controller.state.DefaultStateTableMapping";
          }

          LC.dbg1(this, "getStateTableMapping: Using '"
              + stateTableMappingConfig + "'.");

          stateTableMapping = (StateTableMapping) InitializableUtils.instantiate(this, stateTableMappingConfig, StateTableMapping.class);
        }
      }
    }

    return stateTableMapping;
  }

  /**
   * Returns the state manager for the current controller
   * instance. The instance obtained by this method is (usually) shared
   * between <i>all</i> request threads. The method is thread-safe.
   *
   * @return the state manager.
   * @throws ControllerException thrown if the state manager could not be created.
   */
  public StateManager getStateManager() throws ControllerException {

    if (stateManager == null) {
      // This lock is the same StateManager class object that getStateTransitionLocator uses. The
      // state manager and the transition locator are therefore never created concurrently with
      // each other.
      synchronized (StateManager.class) {
        // The isInitializingStateManager test handles re-entry. Java monitors are reentrant, so if
        // constructing or initialising the state manager calls back into this method on the same
        // thread, the call passes the lock and must not start a second instantiation. Such a
        // nested call falls through and returns the still-null field.
        if ((stateManager == null) && (!isInitializingStateManager)) {
          try {
            // The flag is set before any work that could re-enter. Only the thread holding the
            // lock ever reads or writes it inside this block.
            isInitializingStateManager = true;

            String stateManagerConfig = getConfigurationSetting("StateManagement",
                "StateManagerClass");

            if (stateManagerConfig.length() == 0) {
              stateManagerConfig = "com.jalnenor.ecim.foundation.web.servlet.controller.state.DefaultStateManager";
            }

            LC.dbg1(this, "getStateManager: Using '"
                + stateManagerConfig + "'.");

            // When the instantiation returns, the field is assigned. A nested call made during
            // instantiation saw null, not this instance.
            stateManager = (StateManager) InitializableUtils.instantiate(this, stateManagerConfig, StateManager.class);
          } finally {
            // The flag is cleared in finally so that a failed instantiation does not leave the
            // guard set. Without this, every later call would skip creation and return null
            // forever.
            isInitializingStateManager = false;
          }
        }
      }
    }

    return stateManager;
  }

  /**
   * Returns the error handler for the current controller
   * instance. The instance obtained by this method is (usually) shared
   * between <i>all</i> request threads. The method is thread-safe.
   *
   * @return the error handler.
   * @throws ControllerException thrown if the error handler could not be created.
   */
  public ErrorHandler getErrorHandler() throws ControllerException {

    if (errorHandler == null) {
      // Creation is locked on the ErrorHandler class object, which is shared JVM-wide.
      synchronized (ErrorHandler.class) {
        if (errorHandler == null) {
          String errorHandlerConfig = getConfigurationSetting("RequestProcessing",
              "ErrorHandlerClass");

          // An empty ErrorHandlerClass setting falls back to the default error handler.
          if (errorHandlerConfig.length() == 0) {
            errorHandlerConfig = "com.jalnenor.ecim.foundation.web.servlet.controller.request.DefaultErrorHandler";
          }

          LC.dbg1(this, "getErrorHandler: Using '"
              + errorHandlerConfig + "'.");

          errorHandler = (ErrorHandler) InitializableUtils.instantiate(this, errorHandlerConfig, ErrorHandler.class);
        }
      }
    }

    return errorHandler;
  }

  /**
   * Returns the session ID provider for the current controller
   * instance. The instance obtained by this method is (usually) shared
   * between <i>all</i> request threads. The method is thread-safe.
   *
   * @return the session ID provider.
   * @throws ControllerException thrown if the session ID provider could not be created.
   */
  public SessionIDProvider getSessionIDProvider() throws ControllerException {

    if (sessionIDProvider == null) {
      // The SessionIDProvider class object is the shared lock for creation.
      synchronized (SessionIDProvider.class) {
        if (sessionIDProvider == null) {
          String sessionIDProviderConfig = getConfigurationSetting("SessionManagement",
              "SessionIDProviderClass");

          // An empty SessionIDProviderClass setting selects the default session ID provider.
          if (sessionIDProviderConfig.length() == 0) {
            sessionIDProviderConfig = "com.jalnenor.ecim.foundation.web.servlet.controller.session.DefaultSessionIDProvider";
          }

          LC.dbg1(this, "getSessionIDProvider: Using '"
              + sessionIDProviderConfig + "'.");

          sessionIDProvider = (SessionIDProvider) InitializableUtils.instantiate(this, sessionIDProviderConfig, SessionIDProvider.class);
        }
      }
    }

    return sessionIDProvider;
  }

  /**
   * Returns the name qualifier instance for the current controller
   * instance. The instance obtained by this method is (usually) shared
   * between <i>all</i> request threads. The method is thread-safe.
   *
   * @return the name qualifier.
   * @throws ControllerException thrown if the name qualifier could not be created.
   */
  public NameQualifier getNameQualifier() throws ControllerException {

    if (nameQualifier == null) {
      // Creation is locked on the NameQualifier class object.
      synchronized (NameQualifier.class) {
        if (nameQualifier == null) {
          String nameQualifierConfig = getConfigurationSetting("Business",
              "NameQualifierClass");

          // With no NameQualifierClass configured, the multiple-packages qualifier is the default.
          if (nameQualifierConfig.length() == 0) {
            nameQualifierConfig = "com.jalnenor.ecim.foundation.web.servlet.controller.business.MultiplePackagesNameQualifier";
          }

          LC.dbg1(this, "getNameQualifier: Using '"
              + nameQualifierConfig + "'.");

          nameQualifier = (NameQualifier) InitializableUtils.instantiate(this, nameQualifierConfig, NameQualifier.class);
        }
      }
    }

    return nameQualifier;
  }

  /**
   * Returns the globally activated request interceptors for the given type.
   * Currently always returns null.
   *
   * @param type the type for which the interceptors shall be returned.
   * @return the list of globally activated interceptors for the given type.
   */
  public RequestInterceptor[] getRequestInterceptors(RequestInterceptor.Type type) {
    // The method always returns null whatever the type, so callers have to treat null as "no
    // interceptors".
    return null;
  }

  /**
   * Returns the form validator cache for the current controller
   * instance. The instance obtained by this method is (usually) shared
   * between <i>all</i> request threads. The method is thread-safe.
   *
   * @return the form validator cache.
   */
  public FormValidatorCache getFormValidatorCache() {

    if (formValidatorCache == null) {
      // The cache is constructed directly with this context rather than being chosen through
      // configuration. For that reason this method declares no ControllerException.
      synchronized (FormValidatorCache.class) {
        if (formValidatorCache == null) {
          formValidatorCache = new FormValidatorCache(this);
        }
      }
    }

    return formValidatorCache;
  }

  /**
   * Returns the business method caller for the current controller
   * instance. The instance obtained by this method is (usually) shared
   * between <i>all</i> request threads. The method is thread-safe.
   *
   * @return the business method caller.
   * @throws ControllerException thrown if the business method caller could not be created.
   */
  public MethodCaller getBusinessMethodCaller() throws ControllerException {

    if (businessMethodCaller == null) {
      // The business, preprocessor and onPaging callers all lock on the MethodCaller class object.
      // Creating any one of them blocks creation of the others, across all contexts.
      synchronized (MethodCaller.class) {
        if (businessMethodCaller == null) {
          String businessMethodCallerConfig = getConfigurationSetting("Business",
              "BusinessMethodCallerClass");

          // An empty BusinessMethodCallerClass setting selects the default business method caller.
          if (businessMethodCallerConfig.length() == 0) {
            businessMethodCallerConfig = "com.jalnenor.ecim.foundation.web.servlet.controller.business.BusinessMethodCaller";
          }

          LC.dbg1(this, "getBusinessMethodCaller: Using '"
              + businessMethodCallerConfig + "'.");

          // The result is only checked against MethodCaller. Three different fields share that
          // type, so a configured class is not tied to a particular caller role.
          businessMethodCaller = (MethodCaller) InitializableUtils.instantiate(this, businessMethodCallerConfig, MethodCaller.class);
        }
      }
    }

    return businessMethodCaller;
  }

  /**
   * Returns the preprocessor method caller for the current controller
   * instance. The instance obtained by this method is (usually) shared
   * between <i>all</i> request threads. The method is thread-safe.
   *
   * @return the preprocessor method caller.
   * @throws ControllerException thrown if the preprocessor method caller could not be created.
   */
  public MethodCaller getPreprocessorMethodCaller() throws ControllerException {

    if (preprocessorMethodCaller == null) {
      synchronized (MethodCaller.class) {
        if (preprocessorMethodCaller == null) {
          String preprocessorMethodCallerConfig = getConfigurationSetting("Business",
              "PreprocessorMethodCallerClass");

          // An empty PreprocessorMethodCallerClass setting falls back to the default preprocessor
          // caller.
          if (preprocessorMethodCallerConfig.length() == 0) {
            preprocessorMethodCallerConfig = "com.jalnenor.ecim.foundation.web.servlet.controller.business.PreprocessorMethodCaller";
          }

          LC.dbg1(this, "getPreprocessorMethodCaller: Using '"
              + preprocessorMethodCallerConfig + "'.");

          preprocessorMethodCaller = (MethodCaller) InitializableUtils.instantiate(this, preprocessorMethodCallerConfig, MethodCaller.class);
        }
      }
    }

    return preprocessorMethodCaller;
  }

  /**
   * Returns the onPaging method caller for the current controller
   * instance. The instance obtained by this method is (usually) shared
   * between <i>all</i> request threads. The method is thread-safe.
   *
   * @return the onPaging method caller.
   * @throws ControllerException thrown if the onPaging method caller could not be created.
   */
  public MethodCaller getOnPagingMethodCaller() throws ControllerException {

    if (onPagingMethodCaller == null) {
      synchronized (MethodCaller.class) {
        if (onPagingMethodCaller == null) {
          String onPagingMethodCallerConfig = getConfigurationSetting("Business",
              "OnPagingMethodCallerClass");

          // An empty OnPagingMethodCallerClass setting falls back to the default onPaging caller.
          if (onPagingMethodCallerConfig.length() == 0) {
            onPagingMethodCallerConfig = "com.jalnenor.ecim.foundation.web.servlet.controller.business.OnPagingMethodCaller";
          }

          LC.dbg1(this, "getOnPagingMethodCaller: Using '"
              + onPagingMethodCallerConfig + "'.");

          onPagingMethodCaller = (MethodCaller) InitializableUtils.instantiate(this, onPagingMethodCallerConfig, MethodCaller.class);
        }
      }
    }

    return onPagingMethodCaller;
  }

  /**
   * Returns the page suffix supplier for the current controller
   * instance. The instance obtained by this method is (usually) shared
   * between <i>all</i> request threads. The method is thread-safe.
   *
   * @return the page suffix supplier.
   * @throws ControllerException thrown if the page suffix supplier could not be created.
   */
  public PageSuffixSupplier getPageSuffixSupplier() throws ControllerException {

    if (pageSuffixSupplier == null) {
      // Creation is locked on the PageSuffixSupplier class object.
      synchronized (PageSuffixSupplier.class) {
        if (pageSuffixSupplier == null) {
          String pageSuffixSupplierConfig = getConfigurationSetting("Forwarding",
              "PageSuffixSupplierClass");

          // An empty PageSuffixSupplierClass setting selects the default suffix supplier.
          if (pageSuffixSupplierConfig.length() == 0) {
            pageSuffixSupplierConfig = "com.jalnenor.ecim.foundation.web.servlet.controller.forward.DefaultPageSuffixSupplier";
          }

          LC.dbg1(this, "getPageSuffixSupplier: Using '"
              + pageSuffixSupplierConfig + "'.");

          pageSuffixSupplier = (PageSuffixSupplier) InitializableUtils.instantiate(this, pageSuffixSupplierConfig, PageSuffixSupplier.class);
        }
      }
    }

    return pageSuffixSupplier;
  }

  /**
   * Returns the default form name for page calls that do not explicitly
   * provide one.
   *
   * @return the default form name.
   * @throws ControllerException thrown if the default form name could not be retrieved.
   */
  public String getDefaultFormName() throws ControllerException {

    if (defaultFormName == null) {
      // Plain configuration strings are guarded by this context's own monitor rather than a class
      // object, so they are cached per controller context.
      synchronized (this) {
        if (defaultFormName == null) {
          String value = getConfigurationSetting("Forms",
              "DefaultFormName");

          // An empty DefaultFormName setting resolves to "mainForm". The cached value is therefore
          // never empty, and it is never null once set.
          if (value.length() == 0) {
            value = "mainForm";
          }
          defaultFormName = value;
        }
      }
    }

    return defaultFormName;
  }

  /**
   * Returns the name of the mandant for the current controller.
   * This method caches the retrieved mandant.
   *
   * @return the mandant for the current controller.
   * @throws ControllerException thrown in case that the initialization of the mandant
   *                             value failed.
   */
  public String getMandant() throws ControllerException {
    try {
      // No default is substituted, so the cached mandant can be an empty string when neither the
      // controller nor "AllControllers" configures one. An empty value is still non-null, so it is
      // cached and not looked up again.
      if (mandant == null) {
        synchronized (this) {
          if (mandant == null) {
            mandant = getConfigurationSetting("ControllerConfiguration",
                "Mandant");
          }
        }
      }
    } catch (Exception e) {
      // A failure from getConfigurationSetting, which is already a ControllerException, is wrapped
      // once more with a mandant-specific message.
      throw new ControllerException(
          "Unable to retrieve the mandant for the controller.", e);
    }

    return mandant;
  }

  /**
   * Returns the page preprocessing manager for the current controller. This
   * method is thread-safe.
   *
   * @return the page preprocessor.
   * @throws ControllerException thrown if the instance could not be retrieved.
   */
  public PagePreprocessingManager getPagePreprocessingManager() throws ControllerException {

    if (pagePreprocessingManager == null) {
      // Creation is locked on the PagePreprocessingManager class object.
      synchronized (PagePreprocessingManager.class) {
        if (pagePreprocessingManager == null) {
          String pagePreprocessingManagerConfig = getConfigurationSetting("RequestProcessing",
              "PagePreprocessorManagerClass");

          // An empty PagePreprocessorManagerClass setting selects the default preprocessing
          // manager.
          if (pagePreprocessingManagerConfig.length() == 0) {
            pagePreprocessingManagerConfig = "com.jalnenor.ecim.foundation.web.servlet.controller.request.DefaultPagePreprocessingManager";
          }

          LC.dbg1(this, "getPagePreprocessingManager: Using '"
              + pagePreprocessingManagerConfig + "'.");

          pagePreprocessingManager = (PagePreprocessingManager) InitializableUtils.instantiate(this, pagePreprocessingManagerConfig, PagePreprocessingManager.class);
        }
      }
    }

    return pagePreprocessingManager;
  }

  /**
   * Returns the page postprocessing manager for the current controller.
   * This method is thread-safe.
   *
   * @return the page postprocessor.
   * @throws ControllerException thrown if the instance could not be retrieved.
   */
  public PagePostprocessingManager getPagePostprocessingManager() throws ControllerException {

    if (pagePostprocessingManager == null) {
      // Creation is locked on the PagePostprocessingManager class object.
      synchronized (PagePostprocessingManager.class) {
        if (pagePostprocessingManager == null) {
          String pagePostprocessingManagerConfig = getConfigurationSetting("RequestProcessing",
              "PagePostprocessorManagerClass");

          // An empty PagePostprocessingManagerClass setting selects the default postprocessing
          // manager.
          if (pagePostprocessingManagerConfig.length() == 0) {
            pagePostprocessingManagerConfig = "com.jalnenor.ecim.foundation.web.servlet.controller.request.DefaultPagePostprocessingManager";
          }

          LC.dbg1(this, "getPagePostprocessingManager: Using '"
              + pagePostprocessingManagerConfig + "'.");

          pagePostprocessingManager = (PagePostprocessingManager) InitializableUtils.instantiate(this, pagePostprocessingManagerConfig, PagePostprocessingManager.class);
        }
      }
    }

    return pagePostprocessingManager;
  }

  /**
   * Returns the default navigation segment to be used if no
   * other one was defined by a request.
   *
   * @return the default navigation segment.
   * @throws ControllerException thrown in case that the configured default navigation
   *                             segment could not be read.
   */
  public String getDefaultNavSegment() throws ControllerException {
    if (defaultNavSegment == null) {
      synchronized (this) {
        if (defaultNavSegment == null) {
          String value = getConfigurationSetting("RequestProcessing",
              "DefaultNavigationSegment");

          // With no configured segment, a descriptive placeholder segment name is used instead of
          // an empty string. Navigation then always receives a non-empty segment.
          if (value.length() == 0) {
            value = "(*no-nav-segment-defined-in-the-TEC*)";
          }
          defaultNavSegment = value;

          LC.dbg1(this, "getDefaultNavSegment: Using '"
              + defaultNavSegment + "'.");
        }
      }
    }

    return defaultNavSegment;
  }

  /**
   * Returns the default navigation language code to be used for
   * navigations in case the navigation request did not contain
   * a language code.
   *
   * @return the navigation language code.
   * @throws ControllerException thrown in case that the language code could not be retrieved.
   */
  public String getDefaultNavLanguageCode() throws ControllerException {
    if (defaultNavLanguageCode == null) {
      synchronized (this) {
        if (defaultNavLanguageCode == null) {
          String value = getConfigurationSetting("RequestProcessing",
              "DefaultNavigationLanguageCode");

          // If no language is configured, navigations default to "en".
          if (value.length() == 0) {
            value = "en";
          }
          defaultNavLanguageCode = value;

          LC.dbg1(this, "getDefaultNavLanguageCode: Using '"
              + defaultNavLanguageCode + "'.");
        }
      }
    }

    return defaultNavLanguageCode;
  }

  /**
   * Returns the default navigation country code to be used for
   * navigations in case the navigation request did not contain
   * a country code.
   *
   * @return the navigation country code.
   * @throws ControllerException thrown in case that the country code could not be retrieved.
   */
  public String getDefaultNavCountryCode() throws ControllerException {
    if (defaultNavCountryCode == null) {
      synchronized (this) {
        if (defaultNavCountryCode == null) {
          String value = getConfigurationSetting("RequestProcessing",
              "DefaultNavigationCountryCode");

          // If no country is configured, navigations default to "GB".
          if (value.length() == 0) {
            value = "GB";
          }
          defaultNavCountryCode = value;

          LC.dbg1(this, "getDefaultNavCountryCode: Using '"
              + defaultNavCountryCode + "'.");
        }
      }
    }

    return defaultNavCountryCode;
  }

  /**
   * Returns true if this controller shall make use of internal controller
   * caching mechanisms, i.e. unless the configuration switches it 'off'.
   *
   * @return true if internal caching shall be used for this controller.
   * @throws ControllerException thrown in case that the configuration could not be read.
   */
  public boolean useInternalCaching() throws ControllerException {
    // The raw string field doubles as the "already read" marker. The boolean field starts as true
    // and is only overwritten once the configuration has been read.
    if (useCaching == null) {
      synchronized (this) {
        if (useCaching == null) {
          // The value is lower-cased before comparison so that the switch is case-insensitive. For
          // example "OFF" and "Off" both disable caching.
          String value = getConfigurationSetting("ControllerConfiguration",
              "InternalObjectCache").toLowerCase();

          // Only the exact word "off" disables caching. An empty value, "false" or "no" all leave
          // internal caching on.
          useInternalCaching = (!value.equals("off"));
          useCaching = value;

          LC.dbg1(this, "useInternalCaching: Set to '"
              + useInternalCaching + "'.");
        }
      }
    }

    return useInternalCaching;
  }

  /**
   * Returns the paging creator to be used to create paging data objects.
   *
   * @return the paging creator.
   * @throws ControllerException thrown if the paging creator could not be initialized.
   */
  public PagingCreator getPagingCreator() throws ControllerException {

    if (pagingCreator == null) {
      // Creation is locked on the PagingCreator class object.
      synchronized (PagingCreator.class) {
        if (pagingCreator == null) {
          String pagingCreatorConfig = getConfigurationSetting("Paging",
              "PagingCreatorClass");

          // An empty PagingCreatorClass setting selects the default paging creator.
          if (pagingCreatorConfig.length() == 0) {
            pagingCreatorConfig = "com.jalnenor.ecim.foundation.web.servlet.controller.paging.DefaultPagingCreator";
          }

          LC.dbg1(this, "getPagingCreator: Using '"
              + pagingCreatorConfig + "'.");

          pagingCreator = (PagingCreator) InitializableUtils.instantiate(this, pagingCreatorConfig, PagingCreator.class);
        }
      }
    }

    return pagingCreator;
  }

  /**
   * Returns the masquerader to be used within the current controller.
   *
   * @return the masquerader.
   * @throws ControllerException thrown if the masquerader could not be initialized.
   */
  public Masquerader getMasquerader() throws ControllerException {

    if (masquerader == null) {
      // Creation is locked on the Masquerader class object.
      synchronized (Masquerader.class) {
        if (masquerader == null) {
          String masqueraderConfig = getConfigurationSetting("SessionManagement",
              "MasqueraderClass");

          // An empty MasqueraderClass setting selects the default masquerader.
          if (masqueraderConfig.length() == 0) {
            masqueraderConfig = "com.jalnenor.ecim.foundation.web.servlet.controller.session.DefaultMasquerader";
          }

          LC.dbg1(this, "getMasquerader: Using '"
              + masqueraderConfig + "'.");

          masquerader = (Masquerader) InitializableUtils.instantiate(this, masqueraderConfig, Masquerader.class);
        }
      }
    }

    return masquerader;
  }

  /**
   * Returns the unmasquerader to be used within the current controller.
   *
   * @return the unmasquerader.
   * @throws ControllerException thrown if the unmasquerader could not be initialized.
   */
  public Unmasquerader getUnmasquerader() throws ControllerException {

    if (unmasquerader == null) {
      // Creation is locked on the Unmasquerader class object.
      synchronized (Unmasquerader.class) {
        if (unmasquerader == null) {
          String unmasqueraderConfig = getConfigurationSetting("SessionManagement",
              "UnmasqueraderClass");

          // An empty UnmasqueraderClass setting selects the default unmasquerader.
          if (unmasqueraderConfig.length() == 0) {
            unmasqueraderConfig = "com.jalnenor.ecim.foundation.web.servlet.controller.session.DefaultUnmasquerader";
          }

          LC.dbg1(this, "getUnmasquerader: Using '"
              + unmasqueraderConfig + "'.");

          unmasquerader = (Unmasquerader) InitializableUtils.instantiate(this, unmasqueraderConfig, Unmasquerader.class);
        }
      }
    }

    return unmasquerader;
  }

  /**
   * Returns the initialization name of the initial page.
   *
   * @return the name of the initial page.
   * @throws ControllerException thrown if the name of the initial page could not be retrieved.
   */
  public String getInitPageName() throws ControllerException {
    if (initPageName == null) {
      synchronized (this) {
        if (initPageName == null) {
          String value = getConfigurationSetting("RequestProcessing",
              "InitPageNameValue");

          // With nothing configured, the initial page is recognised by the name "*INIT*".
          if (value.length() == 0) {
            value = "*INIT*";
          }
          initPageName = value;
        }
      }
    }

    return initPageName;

  }

  /**
   * Returns the page country parameter name to be used for retrieving
   * the initialization country code for the page request.
   *
   * @return the name of the (country) parameter expected in the page call.
   * @throws ControllerException thrown if the name of the country code parameter could
   *                             not be retrieved.
   */
  public String getRequestingPageCountryParameterName() throws ControllerException {

    if (pageCountryParameterName == null) {
      synchronized (this) {
        String value = getConfigurationSetting("RequestProcessing",
            "CountryCodePropertyName");

        // An empty CountryCodePropertyName setting falls back to
        // "controller_page_context_country".
        if (value.length() == 0) {
          value = "controller_page_context_country";
        }
        pageCountryParameterName = value;

        LC.dbg1(this, "getRequestingPageLanguageParameterName: Using country code name '"
            + pageCountryParameterName + "'.");
      }
    }

    return pageCountryParameterName;

  }

  /**
   * Returns the page component parameter name to be used for retrieving
   * the name of the component currently requesting a page.
   *
   * @return the name of the (component) parameter expected in the page call.
   * @throws ControllerException declared for overriding implementations.
   */
  public String getRequestingPageComponentParameterName() throws ControllerException {
    // The component parameter name is fixed and not configurable, so this method never actually
    // reads the configuration.
    LC.dbg2(this,
        "getRequestingPageComponentParameterName: Using component name name 'controller_page_component'.");

    return "controller_page_component";
  }

  /**
   * Returns the page event parameter name to be used for retrieving
   * the name of the event currently requesting a page.
   *
   * @return the name of the (event) parameter expected in the page call.
   * @throws ControllerException thrown if the name of the event parameter could
   *                             not be retrieved.
   */
  public String getRequestingPageEventParameterName() throws ControllerException {

    if (pageEventParameterName == null) {
      synchronized (this) {
        if (pageEventParameterName == null) {

          String value = getConfigurationSetting("RequestProcessing",
              "PageEventPropertyName");

          // An empty PageEventPropertyName setting falls back to "controller_page_context_event".
          if (value.length() == 0) {
            value = "controller_page_context_event";
          }
          pageEventParameterName = value;

          LC.dbg2(this, "getRequestingPageEventParameterName: Using event name '"
              + pageEventParameterName + "'.");
        }
      }
    }

    return pageEventParameterName;

  }

  /**
   * Returns the page language parameter name to be used for retrieving
   * the initialization language code for the page request.
   *
   * @return the name of the (language) parameter expected in the page call.
   * @throws ControllerException thrown if the name of the language code parameter could
   *                             not be retrieved.
   */
  public String getRequestingPageLanguageParameterName() throws ControllerException {

    if (pageLanguageParameterName == null) {
      synchronized (this) {
        if (pageLanguageParameterName == null) {

          String value = getConfigurationSetting("RequestProcessing",
              "LanguageCodePropertyName");

          // An empty LanguageCodePropertyName setting falls back to
          // "controller_page_context_language".
          if (value.length() == 0) {
            value = "controller_page_context_language";
          }
          pageLanguageParameterName = value;

          LC.dbg2(this, "getRequestingPageLanguageParameterName: Using language code name '"
              + pageLanguageParameterName + "'.");
        }
      }
    }

    return pageLanguageParameterName;

  }

  /**
   * Returns the page name parameter name to be used for retrieving
   * the name of the page currently requesting a page.
   *
   * @return the name of the (page) parameter expected in the page call.
   * @throws ControllerException thrown if the name of the page code parameter could
   *                             not be retrieved.
   */
  public String getRequestingPageNameParameterName() throws ControllerException {

    if (pageNameParameterName == null) {
      synchronized (this) {
        if (pageNameParameterName == null) {

          String value = getConfigurationSetting("RequestProcessing",
              "PageNamePropertyName");

          // An empty PageNamePropertyName setting falls back to "controller_page_context_name".
          if (value.length() == 0) {
            value = "controller_page_context_name";
          }
          pageNameParameterName = value;

          LC.dbg2(this, "getRequestingPageNameParameterName: Using page name '"
              + pageNameParameterName + "'.");
        }
      }
    }

    return pageNameParameterName;

  }

  /**
   * Returns the page state parameter name to be used for retrieving
   * the name of the state currently requesting a page.
   *
   * @return the name of the (state) parameter expected in the page call.
   * @throws ControllerException thrown if the name of the state parameter could
   *                             not be retrieved.
   */
  public String getRequestingPageStateParameterName() throws ControllerException {

    if (pageStateParameterName == null) {
      synchronized (this) {
        if (pageStateParameterName == null) {

          String value = getConfigurationSetting("RequestProcessing",
              "PageStatePropertyName");

          // An empty PageStatePropertyName setting falls back to "controller_page_context_state".
          if (value.length() == 0) {
            value = "controller_page_context_state";
          }
          pageStateParameterName = value;

          LC.dbg2(this, "getRequestingPageStateParameterName: Using state name '"
              + pageStateParameterName + "'.");
        }
      }
    }

    return pageStateParameterName;

  }

  /**
   * Returns name of the execution profile parameter name for SiteMinder.
   *
   * @return the name of the SiteMinder parameter to be used for the execution profile.
   * @throws ControllerException thrown if the SiteMinder parameter could not be obtained.
   */
  public String getSiteMinderExecProfileParameterName() throws ControllerException {
    if (smExecProfileParameterName == null) {
      synchronized (this) {
        if (smExecProfileParameterName == null) {
          String value = getConfigurationSetting("RequestProcessing",
              "SiteMinderExecProfilePropertyName");

          // An empty SiteMinderExecProfilePropertyName setting falls back to "smExecProfile".
          if (value.length() == 0) {
            value = "smExecProfile";
          }
          smExecProfileParameterName = value;

          LC.dbg2(this, "getSiteMinderExecProfileParameterName: "
              + "Using SiteMinder exec user ID name '"
              + smExecProfileParameterName + "'.");
        }
      }
    }

    return smExecProfileParameterName;
  }

  /**
   * Returns the name of the exec user ID parameter used for SiteMinder.
   *
   * @return the name of the user ID parameter to be generated.
   * @throws ControllerException thrown if the user ID parameter could not be retrieved.
   */
  public String getSiteMinderExecUserIDParameterName() throws ControllerException {
    if (smExecUserIDParameterName == null) {
      synchronized (this) {
        if (smExecUserIDParameterName == null) {
          String value = getConfigurationSetting("RequestProcessing",
              "SiteMinderExecUserIDPropertyName");

          // An empty SiteMinderExecUserIDPropertyName setting falls back to "smExecUserId".
          if (value.length() == 0) {
            value = "smExecUserId";
          }
          smExecUserIDParameterName = value;

          LC.dbg2(this, "getSiteMinderExecUserIDParameterName: "
              + "Using SiteMinder exec user ID name '"
              + smExecUserIDParameterName + "'.");
        }
      }
    }

    return smExecUserIDParameterName;
  }

  /**
   * Returns name of the language parameter name for SiteMinder.
   *
   * @return the name of the SiteMinder parameter to be used for the language.
   * @throws ControllerException thrown if the SiteMinder parameter could not be obtained.
   */
  public String getSiteMinderLanguageParameterName() throws ControllerException {
    if (smLanguageParameterName == null) {
      synchronized (this) {
        if (smLanguageParameterName == null) {
          String value = getConfigurationSetting("RequestProcessing",
              "SiteMinderLanguagePropertyName");

          // An empty SiteMinderLanguagePropertyName setting falls back to "language".
          if (value.length() == 0) {
            value = "language";
          }
          smLanguageParameterName = value;

          LC.dbg2(this, "getSiteMinderLanguageParameterName: "
              + "Using SiteMinder exec user ID name '"
              + smLanguageParameterName + "'.");
        }
      }
    }

    return smLanguageParameterName;
  }

  /**
   * Returns the parameter name for the type of FormDC to be used
   * for the current inbound page.
   *
   * @return the parameter name.
   */
  public String getFormDCTypeParameterName() {
    // This parameter name is fixed and not configurable.
    return "controller_page_formdc_type";
  }

  /**
   * Returns the FormDCMapper handling controller form instances and
   * their underlying domain objects.
   *
   * @return the form dc mapper.
   * @throws ControllerException thrown if the mapper could not be initialized
   *                             or created.
   */
  public FormDCMapper getFormDCMapper() throws ControllerException {

    if (formDCMapper == null) {
      // Creation is locked on the FormDCMapper class object.
      synchronized (FormDCMapper.class) {
        if (formDCMapper == null) {
          String formDCMapperConfig = getConfigurationSetting("Forms",
              "FormDCMapperClass");

          // An empty FormDCMapperClass setting selects the default form-to-domain mapper.
          if (formDCMapperConfig.length() == 0) {
            formDCMapperConfig = "com.jalnenor.ecim.foundation.web.servlet.controller.forms.DefaultFormDCMapper";
          }

          LC.dbg1(this, "getFormDCMapper: Using '"
              + formDCMapperConfig + "'.");

          formDCMapper = (FormDCMapper) InitializableUtils.instantiate(this, formDCMapperConfig, FormDCMapper.class);
        }
      }
    }

    return formDCMapper;
  }

  /**
   * Returns the flag indicating whether this controller uses multi
   * level sub sessions.
   *
   * @return information whether multi level sub sessions are used or not.
   * @throws ControllerException thrown in case of problems reading the configuration.
   */
  public boolean getUsesMultiLevelSubSessions() throws ControllerException {

    if (usesMultiLevelSubSessions == null) {
      synchronized (this) {
        if (usesMultiLevelSubSessions == null) {
          String value = getConfigurationSetting("SessionManagement",
              "UsesMultiLevelSubSessions");

          // Without a setting, multi-level sub sessions are off.
          if (value.length() == 0) {
            value = "false";
          }

          // Only "true", compared case-insensitively, enables the flag. For example "TRUE" gives
          // true, while "yes" or "1" give false.
          usesMultiLevelSubSessionsFlag = value.toLowerCase()
              .equals("true");
          usesMultiLevelSubSessions = value;

          LC.dbg2(this, "getUsesMultiLevelSubSessions: "
              + "usesMultiLevelSubSessions='"
              + usesMultiLevelSubSessions + "'.");
        }
      }
    }

    return usesMultiLevelSubSessionsFlag;
  }

  /**
   * Returns list of protected session property names as a HashSet.
   *
   * @return set of protected properties names.
   * @throws ControllerException thrown in case of problems with the configuration.
   */
  public HashSet getProtectedSessionProperties() throws ControllerException {
    if (protectedSessionProperties == null) {
      synchronized (this) {
        // The setting is a comma-separated list of session property names, which are protected
        // from the default behaviour of the session handling.
        String names = getConfigurationSetting("SessionManagement",
            "GlobalSessionPropertyNameList");
        // StringTokenizer skips empty tokens between adjacent commas. For example "a,,b" yields
        // the two tokens "a" and "b".
        StringTokenizer parser = new StringTokenizer(names, ",");
        // A new set is built on every read. An empty or missing setting gives an empty set, never
        // null.
        HashSet properties = new HashSet();

        while (parser.hasMoreTokens()) {
          // Each token is trimmed, so "a, b ,c" yields {"a", "b", "c"}, and repeated names
          // collapse into one set entry. A whitespace-only token such as the middle of "a, ,b" is
          // trimmed to an empty string, and that empty string is added as a name.
          properties.add(parser.nextToken().trim());
        }
        protectedSessionProperties = properties;
      }
    }

    return protectedSessionProperties;
  }

  /**
   * Returns the session action handler method caller.
   *
   * @return the method caller.
   * @throws ControllerException declared for overriding implementations.
   */
  public MethodCaller getSessionActionHandlerMethodCaller() throws ControllerException {
    if (sessionActionHandlerMethodCaller == null) {
      synchronized (this) {
        if (sessionActionHandlerMethodCaller == null) {
          // The session action handler caller is always this fixed class and is not configurable,
          // unlike the other method callers.
          sessionActionHandlerMethodCaller = new SessionActionHandlerMethodCaller();
        }
      }
    }

    return sessionActionHandlerMethodCaller;
  }


  /**
   * Returns the session action handler pool.
   *
   * @return the pool.
   * @throws ControllerException declared for overriding implementations.
   */
  public SessionActionHandlerPool getSessionActionHandlerPool() throws ControllerException {
    if (sessionActionHandlerPool == null) {
      synchronized (this) {
        if (sessionActionHandlerPool == null) {
          // The pool is always the default implementation and is not chosen through configuration.
          sessionActionHandlerPool = new DefaultSessionActionHandlerPool();
        }
      }
    }

    return sessionActionHandlerPool;
  }


  /**
   * Returns the service manager currently used for the controller
   * to map between state / page indentifiers and LWS services. This method
   * is thread safe.
   *
   * @return the service manager.
   * @throws ControllerException thrown if the service manager could not be retrieved.
   */
  public ServiceManager getServiceManager() throws ControllerException {
    if (serviceManager == null) {
      synchronized (MethodCaller.class) {
        if (serviceManager == null) {
          // The property key is read exactly as "ServicManagerClass", so that spelling is what the
          // configuration has to contain.
          String serviceManagerConfig = getConfigurationSetting("LWS",
              "ServicManagerClass");

          // An empty setting selects the default service manager.
          if (serviceManagerConfig.length() == 0) {
            serviceManagerConfig = "com.jalnenor.ecim.foundation.web.servlet.controller.lws.DefaultServiceManager";
          }

          LC.dbg1(this, "getServiceManager: Using '"
              + serviceManagerConfig + "'.");

          serviceManager = (ServiceManager) InitializableUtils.instantiate(this, serviceManagerConfig, ServiceManager.class);
        }
      }
    }

    return serviceManager;
  }

  /**
   * Returns false if the browser back button functionality is configured
   * as 'false' for this controller.
   *
   * @return true if the browser back button is activated for this controller instance.
   * @throws ControllerException thrown in case that the function could not be retrieved.
   */
  public boolean getIsBackButtonActive() throws ControllerException {
    // The setting is not cached, so the configuration is read on every call. Only "false",
    // compared case-insensitively, disables the back button. An empty or any other value leaves it
    // active.
    return !getConfigurationSetting("ControllerConfiguration",
        "IsBrowserBackButtonActive")
        .equalsIgnoreCase("false");
  }

  /**
   * Returns the path pointing to the images.
   *
   * @return the path to the images directory.
   * @throws ControllerException thrown in case that the path could not be retrieved.
   */
  public String getImageRootPath() throws ControllerException {
    if (imageRootPath == null) {
      synchronized (this) {
        if (imageRootPath == null) {
          String value = getConfigurationSetting("TagManagement", "ImageRootPath");

          // The default paths are relative, three levels up to the resources directory, so they
          // resolve against the location of the requesting page.
          if (value.length() == 0) {
            value = "../../../resources/icons";
          }
          imageRootPath = value;

          LC.dbg2(this, "getImageRootPath: Using image root path '"
              + imageRootPath + "'.");
        }
      }
    }

    return imageRootPath;

  }

  /**
   * Returns the path pointing to the CSSs.
   *
   * @return the path to the CSSs directory.
   * @throws ControllerException thrown in case that the path could not be retrieved.
   */
  public String getCSSRootPath() throws ControllerException {
    if (cssRootPath == null) {
      synchronized (this) {
        if (cssRootPath == null) {
          String value = getConfigurationSetting("TagManagement", "CSSRootPath");

          // An empty CSSRootPath setting falls back to the relative CSS directory under resources.
          if (value.length() == 0) {
            value = "../../../resources/css";
          }
          cssRootPath = value;

          LC.dbg2(this, "getCSSRootPath: Using CSS root path '"
              + cssRootPath + "'.");
        }
      }
    }

    return cssRootPath;
  }

  /**
   * Returns the path pointing to the scripts.
   *
   * @return the path to the scripts directory.
   * @throws ControllerException thrown in case that the path could not be retrieved.
   */
  public String getScriptRootPath() throws ControllerException {
    if (scriptRootPath == null) {
      synchronized (this) {
        if (scriptRootPath == null) {
          String value = getConfigurationSetting("TagManagement", "ScriptRootPath");

          // An empty ScriptRootPath setting falls back to the relative script directory under
          // resources.
          if (value.length() == 0) {
            value = "../../../resources/script";
          }
          scriptRootPath = value;

          LC.dbg2(this, "getScriptRootPath: Using script root path '"
              + scriptRootPath + "'.");
        }
      }
    }

    return scriptRootPath;
  }

  /**
   * Returns the velocity template root path. The value is cached in order
   * to avoid multiple calls to the configuration.
   *
   * @return the velocity root path.
   * @throws ControllerException thrown in case that the path could not be retrieved.
   */
  public String getVelocityRootPath() throws ControllerException {
    if (velocityRootPath == null) {
      synchronized (this) {
        if (velocityRootPath == null) {
          String value = getConfigurationSetting("TagManagement", "VelocityTemplateRootPath");

          // Unlike the image, CSS and script defaults, the velocity default is an absolute path
          // starting at the root.
          if (value.length() == 0) {
            value = "/resources/velocity";
          }
          velocityRootPath = value;

          LC.dbg2(this, "getVelocityRootPath: Using velocity root path '"
              + velocityRootPath + "'.");
        }
      }
    }

    return velocityRootPath;

  }

  /**
   * Returns the value that indicates that the current inbound
   * navigation context information is <i>empty</i>.
   * The method is not defined static in order to allow modification on the
   * controller level. The method always returns "*EMPTY*".
   *
   * @return the value to recognize an empty provided navigation context.
   * @throws ControllerException declared for overriding implementations.
   */
  public String getEmptyNavContextValue() throws ControllerException {
    // The marker is a fixed literal. An overriding context may return a different value, and
    // callers compare inbound navigation contexts against whatever this returns.
    return "*EMPTY*";
  }

  /**
   * Returns the value that indicates that the current inbound
   * navigation context is <i>dynamic</i>.
   * The method is not defined static in order to allow modification on the
   * controller level.
   *
   * @return the value to recognize a dynamic inbound navigation context.
   * @throws ControllerException thrown if the information could not be read from the configuration.
   */
  public String getDynamicNavContextValue() throws ControllerException {
    if (dynamicNavContextValue == null) {
      synchronized (this) {
        if (dynamicNavContextValue == null) {
          String value = getConfigurationSetting("ControllerConfiguration",
              "DynamicNavContextValue");

          // An empty DynamicNavContextValue setting makes "*dynamic*" the marker for dynamic
          // navigation contexts.
          if (value.length() == 0) {
            value = "*dynamic*";
          }
          dynamicNavContextValue = value;

          LC.dbg2(this, "getDynamicNavContextValue: Using '"
              + dynamicNavContextValue + "' as the value to recognize dynamic navigation contexts.");
        }
      }
    }

    return dynamicNavContextValue;

  }

  /**
   * Returns true if velocity shall be used with its cache solution.
   *
   * @return true if velocity file shall be cached.
   * @throws ControllerException thrown in case that the velocity cache flag could not be retrieved.
   */
  public boolean getUsesVelocityCache() throws ControllerException {

    if (usesVelocityCache == null) {
      synchronized (this) {
        if (usesVelocityCache == null) {
          String value = getConfigurationSetting("TagManagement",
              "VelocityCache");

          // The velocity cache defaults to on, unlike most other boolean settings here, which
          // default to off.
          if (value.length() == 0) {
            value = "true";
          }

          // Only "true", compared case-insensitively, enables the cache. An explicit "yes" turns it
          // off.
          usesVelocityCacheFlag = value.toLowerCase().equals("true");
          usesVelocityCache = value;

          LC.dbg2(this, "getUsesVelocityCache: velocity cache flag equals '"
              + usesVelocityCache + "'.");
        }
      }
    }

    return usesVelocityCacheFlag;
  }

  /**
   * Returns true if the unique session ID shall be returned as lower
   * case by the current session ID provider.
   *
   * @return information whether a session ID shall be lower case
   *         or not.
   * @throws ControllerException thrown in case of problems reading the configuration.
   */
  public boolean getRequiresLowerCaseSessionID() throws ControllerException {

    if (requiresLowerCaseSessionID == null) {
      synchronized (this) {
        if (requiresLowerCaseSessionID == null) {
          String value = getConfigurationSetting("SessionManagement",
              "RequiresLowerCaseSessionID");

          // Lower-case session IDs are the default when nothing is configured.
          if (value.length() == 0) {
            value = "true";
          }

          // Only "true", compared case-insensitively, yields true. Any other explicit value, for
          // example "1", disables lower-casing.
          requiresLowerCaseSessionIDFlag = value.toLowerCase()
              .equals("true");
          requiresLowerCaseSessionID = value;

          LC.dbg2(this, "getRequiresLowerCaseSessionID: "
              + "requiresLowerCaseSessionID='" + requiresLowerCaseSessionID
              + "'.");
        }
      }
    }

    return requiresLowerCaseSessionIDFlag;
  }

  /**
   * Returns true if the development uses the new tag layout.
   *
   * @return true if pages shall be developed based on the new tag layout.
   * @throws ControllerException thrown in case of problems reading the configuration.
   */
  public boolean usesNewLayout() throws ControllerException {

    if (usesNewLayoutID == null) {
      synchronized (this) {
        if (usesNewLayoutID == null) {
          String value = getConfigurationSetting("TagManagement",
              "NewTagLayout");

          // The new tag layout defaults to off when nothing is configured, although the boolean
          // field starts as true until the first read.
          if (value.length() == 0) {
            value = "false";
          }

          // Only "true", compared case-insensitively, enables the new layout.
          usesNewLayoutIDFlag = value.toLowerCase().equals("true");
          usesNewLayoutID = value;

          LC.dbg2(this, "usesNewLayout: "
              + "usesNewLayoutID='" + usesNewLayoutID + "'.");
        }
      }
    }

    return usesNewLayoutIDFlag;
  }

  /**
   * Returns the name of the <i>Navigation is to be performed</i>
   * carrier attribute.
   *
   * @return name of the navigation flag carrier.
   */
  public String getNavFlagCarrierName() {
    // The carrier names are fixed constants. Producers and consumers of the navigation attributes
    // must go through these getters so that both sides use the same key.
    return PL_NAVFLAG;
  }

  /**
   * Returns the name of the <i>navigation context</i> carrier attribute.
   *
   * @return name of the navigation context carrier.
   */
  public String getNavContextCarrierName() {
    return PL_NAVCONTEXT;
  }

  /**
   * Returns the name of the <i>navigation country</i> carrier attribute.
   *
   * @return name of the navigation country carrier.
   */
  public String getNavCountryCarrierName() {
    return PL_NAVCOUNTRY;
  }

  /**
   * Returns the name of the <i>navigation language</i> carrier attribute.
   *
   * @return name of the navigation language carrier.
   */
  public String getNavLanguageCarrierName() {
    return PL_NAVLANGUAGE;
  }

  /**
   * Returns the name of the <i>left hand content</i> carrier attribute.
   *
   * @return name of the left hand content carrier.
   */
  public String getNavLeftHandContentCarrierName() {
    return PL_NAVLEFTHANDCONTENT;
  }

  /**
   * Returns the name of the <i>navigation profile</i> carrier attribute.
   *
   * @return name of the navigation profile carrier.
   */
  public String getNavProfileCarrierName() {
    return PL_NAVPROFILE;
  }

  /**
   * Returns the name of the <i>Navigation Segment</i> carrier attribute.
   *
   * @return name of the navigation segment carrier.
   */
  public String getNavSegmentCarrierName() {
    return PL_NAVSEGMENT;
  }

  /**
   * Returns the name of the <i>Navigation User</i> carrier attribute.
   *
   * @return name of the navigation user carrier.
   */
  public String getNavUserCarrierName() {
    return PL_NAVUSER;
  }

  /**
   * Returns the name of the <i>Navigation Exec User</i> carrier attribute.
   *
   * @return name of the navigation exec user carrier.
   */
  public String getNavExecUserCarrierName() {
    return PL_NAVEXECUSER;
  }

  /**
   * Returns the state transition locator from the controller corresponding
   * to this controller.
   *
   * @return the state transition locator.
   * @throws ControllerException thrown in case that the transition locator could not be retrieved.
   */
  public StateTransitionLocator getStateTransitionLocator() throws ControllerException {

    if (transitionLocator == null) {
      // This uses the same lock as getStateManager, so the locator and the state manager are
      // created under one monitor. Because monitors are reentrant, the getStateManager call below
      // does not block on the lock already held here.
      synchronized (StateManager.class) {
        if (transitionLocator == null) {

          // The locator is published before the state manager is created. If state manager
          // initialisation calls back into this method on the same thread, it receives this
          // locator instead of constructing a second one.
          transitionLocator = new StateTransitionLocator(this, controller.getName());
          if (stateManager == null) {
            // The transition locator relies on the state manager being present, so the manager is
            // created here, after the locator, if nobody has requested it yet.
            getStateManager(); // initialize state manager properly (as the TL relies on SM being there)
          }
        }
      }
    }

    return transitionLocator;
  }

  /**
   * Returns true if the number of lines per page (or page Size)
   * to be displayed for Paging tables shall be made session dependent
   * instead of a fixed value.
   *
   * @return information whether to retrieve lines per page setting from sessions or not.
   * @throws ControllerException thrown in case of problems reading configuration data.
   */
  public boolean getUsesSessionBasedLinesPerPage() throws ControllerException {

    if (usesSessionBasedLinesPerPage == null) {
      synchronized (this) {
        if (usesSessionBasedLinesPerPage == null) {
          String value = getConfigurationSetting("Paging",
              "SessionBasedLinesPerPage");

          // Session-based page sizes are off by default, so tables use a fixed page size.
          if (value.length() == 0) {
            value = "false";
          }

          // Only "true", compared case-insensitively, enables session-based lines per page.
          usesSessionBasedLinesPerPageFlag = value.toLowerCase()
              .equals("true");
          usesSessionBasedLinesPerPage = value;

          LC.dbg2(this, "usesSessionBasedLinesPerPage: "
              + "usesSessionBasedLinesPerPage='" + usesSessionBasedLinesPerPage
              + "'.");
        }
      }
    }

    return usesSessionBasedLinesPerPageFlag;
  }

  /**
   * Returns the configured paging setting whether page and state
   * are considered. The setting is read from the configuration for
   * performance reasons.
   *
   * @return the considers page and state setting.
   * @throws ControllerException thrown in case that the information could not be retrieved.
   */
  public boolean getConsidersPageAndState() throws ControllerException {

    if (considersPageAndState == null) {
      synchronized (this) {
        if (considersPageAndState == null) {
          String value = getConfigurationSetting("Paging",
              "ConsidersPageAndState");

          // Without a setting, paging does not consider page and state.
          if (value.length() == 0) {
            value = "false";
          }

          // Only "true", compared case-insensitively, enables the setting. For example "True" gives
          // true and "on" gives false.
          considersPageAndStateFlag = value.toLowerCase().equals("true");
          considersPageAndState = value;

          LC.dbg2(this, "getConsidersPageAndState: "
              + "considersPageAndStateFlag='" + considersPageAndState
              + "'.");
        }
      }
    }

    return considersPageAndStateFlag;
  }

} /* End of class ControllerContext */
