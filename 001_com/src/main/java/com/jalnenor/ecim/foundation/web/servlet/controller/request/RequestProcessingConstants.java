package com.jalnenor.ecim.foundation.web.servlet.controller.request;

/**
 * Provides a set of commonly used constants that are available to all
 * classes within the request processing system.
 *
 */
public interface RequestProcessingConstants {

    /**
     * Instructs the manager to invoke the next processor in the list.
     */
    public static final RequestProcessingEvent RPE_CONTINUE
        = new RequestProcessingEvent("continue");

    /**
     * Signals a successful completion of the processor's called logic
     * and instructs the request processing manager to forward the request
     * to the next appropriate target JSP page.
     */
    public static final RequestProcessingEvent RPE_FORWARD
        = new RequestProcessingEvent("forward");

    /**
     * Instructs the request processing manager to exit the processing
     * of a request.
     */
    public static final RequestProcessingEvent RPE_EXIT
        = new RequestProcessingEvent("exit");

    /**
     * This event is used to initiate a direct forward from the request
     * processor to a target JSP page.
     */
    public static final RequestProcessingEvent RPE_DIRECT_FORWARD
        = new RequestProcessingEvent("directForward");

    /**
     * This event is used to skip all controller commands.
     */
    public static final RequestProcessingEvent RPE_SKIP_COMMANDS
        = new RequestProcessingEvent("skipCommands");

    /**
     * Controller configuration section definition.
     */
    public static final String TEC_REQUEST_PROCESSING_SEGMENT
        = "RequestProcessing";

    /**
     * The TEC configuration property name for the manager instance property.
     * <p/>
     * The value of this property will contain the fully qualified
     * name of the class that is to be used as the request processing
     * manager implementation.
     */
    public static final String TEC_REQUEST_PROCESSING_MANAGER_PROPERTY
        = "RequestProcessingManagerClass";

    /**
     * The TEC configuration property name for the error handler property.
     * <p/>
     * The value of this property will contain the fully qualified
     * name of the class that is to be used as the error handler
     * implementation.
     */
    public static final String TEC_REQUEST_ERROR_HANDLER_PROPERTY
        = "ErrorHandlerClass";

    /**
     * The TEC configuration property name that defines the number of
     * request processors that are available in the system.
     */
    public static final String TEC_REQUEST_PROCESSOR_COUNT_PROPERTY
        = "ProcessorCountRange";

    /**
     * The TEC configuration property name that specifies the default
     * package for request processors that do not have a fully qualified
     * class name.
     */
    public static final String TEC_REQUEST_PROCESSOR_PACKAGE_PROPERTY
        = "DefaultProcessorPackage";

    /**
     * The TEC configuration property name for a processor instance.
     * <p/>
     * The value of this property will contain the fully qualified
     * name of the class that is to be used as a request processor
     * implementation.
     */
    public static final String TEC_REQUEST_PROCESSOR_PROPERTY
        = "ProcessorClass";

    /**
     * The TEC configuration property name for the logical name of
     * a processor instance.
     */
    public static final String TEC_REQUEST_PROCESSOR_NAME_PROPERTY
        = "ProcessorName";

    /**
     * The TEC configuration property that defines the transitions associated
     * with a given request processor.
     */
    public static final String TEC_REQUEST_PROCESSOR_EVENTS_PROPERTY
        = "ProcessorEvents";

    /**
     * The request property that provides the name of the property that
     * contains the current language code.
     */
    public static final String TEC_REQUEST_LANGUAGE_PROPERTY
        = "LanguageCodePropertyName";

    /**
     * The request property that provides the name of the property that
     * contains the current country code.
     */
    public static final String TEC_REQUEST_COUNTRY_PROPERTY
        = "CountryCodePropertyName";

    /**
     * The request property that provides the name of the property that
     * contains the current page name.
     */
    public static final String TEC_REQUEST_PAGE_NAME_PROPERTY
        = "PageNamePropertyName";

    /**
     * The request property that provides the name of the property that
     * contains the current page state name.
     */
    public static final String TEC_REQUEST_PAGE_STATE_NAME_PROPERTY
        = "PageStatePropertyName";

    /**
     * The request property that provides the name of the property that
     * contains the current event name.
     */
    public static final String TEC_REQUEST_PAGE_EVENT_NAME_PROPERTY
        = "PageEventPropertyName";

    /**
     * The request property that provides the default value that is assigned
     * to the page property, if no page path is explicitly provided within the
     * URL.
     */
    public static final String TEC_REQUEST_INIT_PAGE_NAME_PROPERTY
        = "InitPageNameValue";

    /**
     * The TEC property name that contains the navigation segment that is
     * used in case no explicit segment is encoded within the URL.
     */
    public static final String TEC_REQUEST_DEFAULT_NAV_SEGMENT
        = "DefaultNavigationSegment";

    /**
     * The TEC property name that contains the language code that is
     * used in case no explicit language code is encoded within the URL.
     */
    public static final String TEC_REQUEST_DEFAULT_NAV_LANGUAGE_CODE
        = "DefaultNavigationLanguageCode";

    /**
     * The TEC property name that contains the country code that is
     * used in case no explicit country code is encoded within the URL.
     */
    public static final String TEC_REQUEST_DEFAULT_NAV_COUNTRY_CODE
        = "DefaultNavigationCountryCode";

    /**
     * The TEC configuration property name that defines the number of
     * page preprocessors that are available in the system.
     */
    public static final String TEC_REQUEST_PAGE_PREPROCESSOR_COUNT_PROPERTY
        = "PagePreprocessorCountRange";

    /**
     * The TEC configuration property name that specifies the default
     * package for page preprocessors that do not have a fully qualified
     * class name.
     */
    public static final String TEC_REQUEST_PAGE_PREPROCESSOR_PACKAGE_PROPERTY
        = "DefaultPagePreprocessorPackage";

    /**
     * The TEC configuration property name for the pagePreprocessing manager instance property.
     * <p/>
     * The value of this property will contain the fully qualified
     * name of the class that is to be used as the page preprocessing
     * manager implementation.
     */
    public static final String TEC_REQUEST_PAGE_PREPROCESSING_MANAGER_PROPERTY
        = "PagePreprocessorManagerClass";

    /**
     * The TEC configuration property name for a page preprocessor instance.
     * <p/>
     * The value of this property will contain the fully qualified
     * name of the class that is to be used as a page preprocessor
     * implementation.
     */
    public static final String TEC_REQUEST_PAGE_PREPROCESSOR_PROPERTY
        = "PagePreprocessorClass";




    /**
     * The TEC configuration property name that defines the number of
     * page postprocessors that are available in the system.
     */
    public static final String TEC_REQUEST_PAGE_POSTPROCESSOR_COUNT_PROPERTY
        = "PagePostprocessorCountRange";

    /**
     * The TEC configuration property name that specifies the default
     * package for page postprocessors that do not have a fully qualified
     * class name.
     */
    public static final String TEC_REQUEST_PAGE_POSTPROCESSOR_PACKAGE_PROPERTY
        = "DefaultPagePostprocessorPackage";

    /**
     * The TEC configuration property name for the pagePostprocessing manager instance property.
     * <p/>
     * The value of this property will contain the fully qualified
     * name of the class that is to be used as the page Postprocessing
     * manager implementation.
     */
    public static final String TEC_REQUEST_PAGE_POSTPROCESSING_MANAGER_PROPERTY
        = "PagePostprocessorManagerClass";

    /**
     * The TEC configuration property name for a page Postprocessor instance.
     * <p/>
     * The value of this property will contain the fully qualified
     * name of the class that is to be used as a page Postprocessor
     * implementation.
     */
    public static final String TEC_REQUEST_PAGE_POSTPROCESSOR_PROPERTY
        = "PagePostprocessorClass";

    /**
     * The TEC configuration property name for the SiteMinder user ID.
     */
    public static final String TEC_REQUEST_SM_EXEC_USER_ID_PROPERTY
        = "SiteMinderExecUserIDPropertyName";

    /**
     * The TEC configuration property name for the SiteMinder profile.
     */
    public static final String TEC_REQUEST_SM_EXEC_PROFILE_PROPERTY
        = "SiteMinderExecProfilePropertyName";

    /**
     * The TEC configuration property name for the SiteMinder language code.
     */
    public static final String TEC_REQUEST_SM_LANGUAGE_PROPERTY
        = "SiteMinderLanguagePropertyName";

    /**
     * The key used to store the page name as a page scope attribute.
     */
    public static final String PAGE_CONTEXT_NAME
        = "controller_page_context_name";

    /**
     * The key used to store the page state name as a page scope attribute.
     */
    public static final String PAGE_CONTEXT_STATE
        = "controller_page_context_state";

    /**
     * The key used to store the page event name as a page scope attribute.
     */
    public static final String PAGE_CONTEXT_EVENT
        = "controller_page_context_event";

    /**
     * The key used to store the page language as a page scope attribute.
     */
    public static final String PAGE_CONTEXT_LANGUAGE
        = "controller_page_context_language";

    /**
     * The key used to store the page country as a page scope attribute.
     */
    public static final String PAGE_CONTEXT_COUNTRY
        = "controller_page_context_country";

    /**
     * The key used to store the page component as a page scope attribute.
     */
    public static final String PAGE_CONTEXT_COMPONENT
        = "controller_page_component";

    /**
     * The key used to store the data container type property as
     * a page scope attribute.
     */
    public static final String PAGE_FORM_DC_TYPE
        = "controller_page_formdc_type";

    /**
     * The key used to store the state transition ID as a page scope attribute.
     */
    public static final String PAGE_STATE_TRANSITION_ID
        = "controller_page_state_transition_id";

    /**
     * The key used to store the session ID as a page scope attribute.
     */
    public static final String PAGE_SESSION_SESSIONID
        = "controller_session_sessionID";

    /**
     * The key used to store the subsession ID as a page scope attribute.
     */
    public static final String PAGE_SESSION_SUBSESSIONID
        = "controller_session_subSessionID";

    /**
     * The key used to store the request context as a request attribute.
     */
    public static final String REQUEST_CONTEXT
        = "controller.request.context";

    /**
     * The request attribute name used to store the next session ID.
     */
    public static final String REQUEST_NEXT_SESSION_ID
        = "controller.session.nextID";

    /**
     * The request attribute name used to store the next subsession ID.
     */
    public static final String REQUEST_NEXT_SUBSESSION_ID
        = "controller.subsession.nextID";

    /**
     * The request attribute name used to indicate that the next session ID
     * has changed.
     */
    public static final String REQUEST_NEXT_SESSION_ID_CHANGED
        = "controller.session.nextID.changed";

    /**
     * The request attribute name used to indicate that the next subsession ID
     * has changed.
     */
    public static final String REQUEST_NEXT_SUBSESSION_ID_CHANGED
        = "controller.subsession.nextID.changed";

    /**
     * The request attribute name used to store the next session context.
     */
    public static final String REQUEST_NEXT_SESSION_CONTEXT
        = "controller.session.nextContext";

    /**
     * The fully qualified class name for the default error handler implementation.
     */
    public static final String DEFAULT_ERROR_HANDLER
        = "com.jalnenor.ecim.foundation.web.servlet.controller.request.DefaultErrorHandler";

    /**
     * The fully qualified class name for the default request processing manager
     * implementation.
     */
    public static final String DEFAULT_REQUEST_PROCESSING_MANAGER
        = "com.jalnenor.ecim.foundation.web.servlet.controller.request.DefaultRequestProcessingManager";

    /**
     * The fully qualified class name for the default pagePreprocessing manager
     * implementation.
     */
    public static final String DEFAULT_PAGE_PREPROCESSING_MANAGER
        = "com.jalnenor.ecim.foundation.web.servlet.controller.request.DefaultPagePreprocessingManager";

    /**
     * The fully qualified class name for the default pagePostprocessing manager
     * implementation.
     */
    public static final String DEFAULT_PAGE_POSTPROCESSING_MANAGER
        = "com.jalnenor.ecim.foundation.web.servlet.controller.request.DefaultPagePostprocessingManager";


    /**
     * The package name to be used for request processors that do not
     * have a package name within their configuration setting.
     */
    public static final String DEFAULT_REQUEST_PROCESSOR_PACKAGE_NAME
        = "com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit";

    /**
     * The package name to be used for page preprocessors that do not
     * have a package name within their configuration setting.
     */
    public static final String DEFAULT_PAGE_PREPROCESSOR_PACKAGE_NAME
        = "com.jalnenor.ecim.foundation.web.servlet.controller.tags.toolkit";



    /**
     * The package name to be used for page postprocessors that do not
     * have a package name within their configuration setting.
     */
    public static final String DEFAULT_PAGE_POSTPROCESSOR_PACKAGE_NAME
        = "com.jalnenor.ecim.foundation.web.servlet.controller.tags.toolkit";

    /**
     * The default initial page name if not defined in TEC.
     */
    public static final String DEFAULT_INIT_PAGE_NAME
        = "*INIT*";

    /**
     * The default navigation segment name to use if the the system
     * is unable to determine one from the controller configuration.
     */
    public static final String DEFAULT_REQUEST_NAV_SEGMENT
        = "(*no-nav-segment-defined-in-the-TEC*)";

    /**
     * The default language code to use if no language code is available
     * within the controller configuration.
     */
    public static final String DEFAULT_REQUEST_NAV_LANGUAGE_CODE
        = "en";

    /**
     * The default country code to use if no country code is available
     * within the controller configuration.
     */
    public static final String DEFAULT_REQUEST_NAV_COUNTRY_CODE
        = "GB";

    /**
     * The default value for the SiteMinder user property.
     */
    public static final String DEFAULT_SM_EXEC_USER_ID_NAME
        = "smExecUserId";

    /**
     * The default value for the SiteMinder profile property.
     */
    public static final String DEFAULT_SM_EXEC_PROFILE_NAME
        = "smExecProfile";

    /**
     * The default value for the SiteMinder language property.
     */
    public static final String DEFAULT_SM_LANGUAGE_NAME
        = "language";

    /**
     * The value to be used for anonymous access.
     */
    public static final String DEFAULT_ANONYMOUS_USER_ID
        = "ANONYMOUS";

    /**
     * The value to be used for anonymous access.
     */
    public static final String DEFAULT_ANONYMOUS_USER_PROFILE
        = "anonymous";

}
