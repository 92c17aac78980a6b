/*
 * Defines the contract for rendering a reply to an external request: shared names for request
 * parameters, export types, events, display modes, request APIs and error-message keys, plus
 * methods for processing a request, rendering the response and reading request data. Request and
 * response are typed as Object, so one contract can serve whichever request API is in use. The
 * renderers in this package use these constants to pick which branch of output to write, and reach
 * per-request and per-session state through the two bean getters.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

public interface FdtAjaxResponseRenderer {
	//constants related to processRequest()
	//  Requests from outside
	String EXPORT_TYPE = "ExportType";
	    String EXPORT_TYPE_TEXT   = "TEXT";
	    String EXPORT_TYPE_HTML   = "HTML";
	    String EXPORT_TYPE_JSON   = "JSON";
	    String EXPORT_TYPE_EXCEL  = "EXCEL";
	    String EXPORT_TYPE_XLS    = "XLS";
	    String EXPORT_TYPE_XML    = "XML";
	    String EXPORT_TYPE_RSS    = "RSS";
	    String EXPORT_TYPE_PDF    = "PDF";
	    String EXPORT_TYPE_PPT    = "PPT";
	    String EXPORT_TYPE_PNG    = "PNG";
	    String EXPORT_TYPE_BINARY = "BINARY";
	    String EXPORT_TYPE_PRINT  = "PRINT";
    String PARAM_EXTERNAL_REQUEST_IDENT = "FdtExtReqIdent";
    //  Requested Events
    String PARAM_EVENT            = "plEvent";    
    String PARAM_POST_METHOD      = "postMethod";
    String PARAM_SERVER           = "server";
    String NO_SESSION             = "NoSession";
    String PARAM_LAST_SESSION_ID  = "LKSId";
    String PARAM_DISPLAY_MODE     = "doc_mode";
		
    //predefined page renderer events
	String EVENT_LOAD_TAG            = "load_tag";
	String EVENT_LOG_WARNING         = "log_warning";
    String EVENT_LOAD_HELP           = "load_help";
	String EVENT_LOAD                = "load_from_db";
	String EVENT_LOAD_FROM_SESSION   = "load_from_session";
	String EVENT_NEW                 = "new";
	String EVENT_EDIT                = "edit";
	String EVENT_SAVE                = "save";
	String EVENT_SAVE_CLOSE          = "saveAndClose";
	String EVENT_DELETE              = "delete";
	String EVENT_CANCEL              = "cancel";
	String EVENT_CANCEL_CLOSE        = "cancelAndClose";
	String EVENT_CLOSE               = "close";
	
	//predefined display modes
	String DISPLAYMODE_INITIAL   = "initial";
	String DISPLAYMODE_ACTIVE    = "active";
	String DISPLAYMODE_INACTIVE  = "inactive";
	String DISPLAYMODE_HIDDEN    = "hidden";
	String DISPLAYMODE_READ      = "read";
	String DISPLAYMODE_EDIT      = "edit";
	String DISPLAYMODE_PERSONALIZE = "personalize";

	String REQUEST_API_SERVLET  = "Servlet";
	String REQUEST_API_JSR168   = "JSR168";
	String REQUEST_API_JSR268   = "JSR268";

	String REQUEST_CHANGE_MODE = "changeMode";
	
    /**
     * Keys share the "errormsg." prefix of the key the JSON renderer adds as a translation tag key
     * for an unknown event.
     */
    String ERRORMSG_WRONG_SERVER = "errormsg.WrongServer";
    String ERRORMSG_WRONG_TAGS_USAGE = "errormsg.WrongTagsUsage";
    String ERRORMSG_INVALID_REQUEST_PARAMETER = "errormsg.InvalidRequestParameter";
    String ERRORMSG_INVALID_OBJECT_ID = "errormsg.InvalidObjectId";
    String ERRORMSG_NO_NAMESPACE = "errormsg.NoNamespace";
    String ERRORMSG_NO_CLIENT_VARIANT_ID = "errormsg.NoClientVariantId";
    String ERRORMSG_DATAERR = "errormsg.dataerr";

	/**
	 * The Object parameters are passed straight on, as the JSON renderer passes its external
	 * request to FdtRequestUtils.getParameter.
	 */
	abstract void renderResponse(Object pExternalRequest, Object pExternalResponse);
	
	void processRequest() throws FdtPageRendererException;

	String getClientVariantId(Object pExternalRequest);
	String getFormNamespace(Object pExternalRequest);
	
	Long   getObjectId(Object pRequest);
	String getObjectType();
	void   setObjectType(String pType);
	String getObjectModel();
	void   setObjectModel(String pModel);
	String getConfigKey();
	void   setConfigKey(String pKey);

	String  getRemoteUser(Object pRequest);
	/**
	 * The boolean says whether the caller expects the parameter or attribute to carry several
	 * values.
	 */
	String  getParameter(  Object pRequest, String pParamIdent, boolean pIsArrayExpected);
	Object  getAttribute(  Object pRequest, String pAttribIdent, boolean pIsArrayExpected);

	//getter for the request and session beans
	FdtRequestBean getRequestBean();
	FdtSessionBean getSessionBean();


}
