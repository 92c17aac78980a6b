package com.jalnenor.ecim.foundation.web.servlet.controller.session;

/**
 * Interface containing constants used in Session processing.
 */
public interface SessionConstants
{

    /**
     * TEC Segment containing the session parameters
     */
    String TEC_SESSION_SEGMENT = "SessionManagement";

    /**
     * Property being the name of the session manager class.
     */
    String TEC_SESSION_MANAGER_PROPERTY = "SessionManagerClass";

    /**
     * Property being the name of the session id provider class.
     */
    String TEC_SESSION_ID_PROVIDER_PROPERTY = "SessionIDProviderClass";

    /**
     * Property being a boolean indicating if complex objects are allowed in session or not.
     */
    String TEC_SESSION_COMPLEX_OBJECTS_PROPERTY = "AllowComplexObjects";

    /**
     * Property being a boolean indicating if complex objects should be converted to strings.
     */
    String TEC_SESSION_COMPLEX_OBJECTS_AS_STRINGS_PROPERTY = "ConvertComplexObjectsToStrings";

    /**
     * Property being the HTTP session parameter name that will store the session id.
     */
    String TEC_SESSION_ID_NAME_PROPERTY = "SessionIDPropertyName";

    /**
     * Property being the HTTP session parameter name that will store the initial session id.
     */
    String TEC_SESSION_INITIAL_SESSION_ID_NAME_PROPERTY = "InitialSessionIDPropertyName";
    
    /**
     * Property being the name of the sub session id parameter name.
     */
    String TEC_SESSION_SUBSESSION_ID_NAME_PROPERTY = "SubSessionIDPropertyName";    

    /**
     * Property being the session parameter name containing the user's preferred language code.
     */
    String TEC_SESSION_LANGUAGE_PROPERTY = "LanguageCodePropertyName";

    /**
     * Property being the session parameter name containing the user's code of the language used currently.
     */
    String TEC_SESSION_EXEC_LANGUAGE_PROPERTY = "ExecLanguageCodePropertyName";

    /**
     * Property being the session parameter name containing the user's country code.
     */
    String TEC_SESSION_COUNTRY_PROPERTY = "CountryCodePropertyName";

    /**
     * Property being the session parameter name containing the user's country used currently.
     */
    String TEC_SESSION_EXEC_COUNTRY_PROPERTY = "ExecCountryCodePropertyName";

    /**
     * Property being the session parameter name containing the user ID.
     */
    String TEC_SESSION_USERID_PROPERTY = "UserIDPropertyName";

    /**
     * Property being the session parameter name storing the user id used currently.
     */
    String TEC_SESSION_EXEC_USERID_PROPERTY = "ExecUserIDPropertyName";

    /**
     * Property being the session parameter name containing the authorization role of the authenticated user.
     */
    String TEC_SESSION_PROFILE_PROPERTY = "ProfilePropertyName";

    /**
     * Property being the session parameter name storing the profile of an user used currently.
     */
    String TEC_SESSION_EXEC_PROFILE_PROPERTY = "ExecProfilePropertyName";

    /**
     * Property being the session parameter name containing the segment the user is associated to.
     */
    String TEC_SESSION_SEGMENT_PROPERTY = "SegmentPropertyName";

    /**
     * Property being the session parameter name containing the name of the property identifying the user's left hand
     * content used to navigation.
     */
    String TEC_SESSION_NAV_LEFT_HAND_CONTENT_PROPERTY = "NavLeftHandContentPropertyName";

    /**
     * Property being the session parameter name containing the list of names of global session properties that go
     * through to subsessions.
     */
    String TEC_SESSION_GLOBAL_NAME_LIST_PROPERTY = "GlobalSessionPropertyNameList";

    /**
     * Property being the name of the masquerader implementation class.
     */
    String TEC_SESSION_MASQUERADER_PROPERTY = "MasqueraderClass";

    /**
     * Property being the name of the unmasquerader implementation class.
     */
    String TEC_SESSION_UNMASQUERADER_PROPERTY = "UnmasqueraderClass";

    /**
     * Property being a boolean indicating whether or not multiple levels of subsession are supported
     * Default - false
     */
    String TEC_SESSION_MULTI_LEVEL_SUBSESSIONS_PROPERTY = "UsesMultiLevelSubSessions";
    
    /**
     * Property being a boolean indicating if the session id requires lower case letters
     * Default - true
     */
    String TEC_SESSION_REQUIRES_LOWER_CASE_SESSION_ID = "RequiresLowerCaseSessionID";    

    /**
     * A prefix of a list of HTTP session parameter names that should not be displayed. This should always correspond
     * with the first segment of the Constants for the session.
     */
    String PROTECTED_SESSION_PROPERTY_PREFIX = "__session__";

    /**
     * Session property name for the lines per page.
     */
    String DEFAULT_SESSION_LINES_PER_PAGE = PROTECTED_SESSION_PROPERTY_PREFIX + ".linesPerPage";

    /**
     * Session property name for the user's country code.
     */
    String DEFAULT_SESSION_COUNTRY_CODE_NAME = PROTECTED_SESSION_PROPERTY_PREFIX + ".country.code";

    /**
     * Session property name for the user's country code used currently.
     */
    String DEFAULT_SESSION_EXEC_COUNTRY_CODE_NAME = PROTECTED_SESSION_PROPERTY_PREFIX + ".country.exec.code";

    /**
     * Session property name for the user's language code.
     */
    String DEFAULT_SESSION_LANGUAGE_CODE_NAME = PROTECTED_SESSION_PROPERTY_PREFIX + ".language.code";

    /**
     * Session property name for the user's language code used currently.
     */
    String DEFAULT_SESSION_EXEC_LANGUAGE_CODE_NAME = PROTECTED_SESSION_PROPERTY_PREFIX + ".language.exec.code";

    /**
     * Session property name for the user's profile.
     */
    String DEFAULT_SESSION_PROFILE_NAME = PROTECTED_SESSION_PROPERTY_PREFIX + ".profile";

    /**
     * Session property name for the user's profile used currently.
     */
    String DEFAULT_SESSION_EXEC_PROFILE_NAME = PROTECTED_SESSION_PROPERTY_PREFIX + ".profile.exec";

    /**
     * Session property name for the user ID.
     */
    String DEFAULT_SESSION_USERID_NAME = PROTECTED_SESSION_PROPERTY_PREFIX + ".userID";

    /**
     * Session property name for the user ID used currently.
     */
    String DEFAULT_SESSION_EXEC_USERID_NAME = PROTECTED_SESSION_PROPERTY_PREFIX + ".userID.exec";

    /**
     * Session property name for the segment the user is associated to.
     */
    String DEFAULT_SESSION_SEGMENT_NAME = PROTECTED_SESSION_PROPERTY_PREFIX + ".segment";

    /**
     * Session property name for the user's left hand content as used in navigation.
     */
    String DEFAULT_SESSION_NAV_LEFT_HAND_CONTENT_PROPERTY = PROTECTED_SESSION_PROPERTY_PREFIX + ".navigation.leftHandContent";

    /**
     * Default value for boolean indicating whether or not multiple levels of subsession are supported
     */
    String DEFAULT_USES_MULTI_LEVEL_SUBSESSIONS = "false";

    /**
     * Default value for the initial session id parameter name
     */
    String DEFAULT_INITIAL_SESSION_ID = "sessionId";

    /**
     * Default value for boolean indicating whether or not the session id requires lower case letters
     */
    String DEFAULT_REQUIRES_LOWER_CASE_SESSION_ID = "true";    

    /**
     * Name of the default SessionIDProvider implementation class
     */
    String DEFAULT_SESSION_ID_PROVIDER = "com.jalnenor.ecim.foundation.web.servlet.controller.session.DefaultSessionIDProvider";

    /**
     * Name of the default SessionManager implementation class
     */
    String DEFAULT_SESSION_MANAGER = "com.jalnenor.ecim.foundation.web.servlet.controller.session.DefaultSessionManager";

    /**
     * Name of the default masquerader implementation class
     */
    String DEFAULT_MASQUERADER = "com.jalnenor.ecim.foundation.web.servlet.controller.session.DefaultMasquerader";

    /**
     * Name of the default unmasquerader implementation class
     */
    String DEFAULT_UNMASQUERADER = "com.jalnenor.ecim.foundation.web.servlet.controller.session.DefaultUnmasquerader";

    /**
     * Session Hint value indicating to subsession manager to create a new subsession for the currently processed user.
     */
    String CREATE_SUBSESSION = "CS";

    /**
     * Session Hint value indicating to subsession manager that it should return to the main session from any
     * subsessions.
     */
    String RETURN_FROM_SUBSESSION = "RM";

}
