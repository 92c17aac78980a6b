/*
 * Shared vocabulary and contract for Ajax response renderers: string constants name the export
 * formats, request parameters, event values, display modes, request API kinds and message keys,
 * and the methods cover rendering a response, processing a request and reading request data.
 * Request and response are typed as Object, so implementations are not tied to one request API
 * class. Getters such as getClientVariantId and getParameter read from that request object, while
 * object type, model and config key are kept as settable properties. The request and session beans
 * give access to per-request and per-session state.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

public interface FdtAjaxResponseRenderer {

	/**
	 * Key name that goes with the EXPORT_TYPE_* values below, which are its possible values.
	 */
	public static final String EXPORT_TYPE = "ExportType";

	public static final String EXPORT_TYPE_TEXT = "TEXT";
	public static final String EXPORT_TYPE_HTML = "HTML";

	public static final String EXPORT_TYPE_JSON = "JSON";

	public static final String EXPORT_TYPE_EXCEL = "EXCEL";

	public static final String EXPORT_TYPE_XLS = "XLS";

	public static final String EXPORT_TYPE_XML = "XML";

	public static final String EXPORT_TYPE_RSS = "RSS";

	public static final String EXPORT_TYPE_PDF = "PDF";

	public static final String EXPORT_TYPE_PPT = "PPT";
	
	public static final String EXPORT_TYPE_PNG = "PNG";
	
	public static final String EXPORT_TYPE_BINARY = "BINARY";
	
	public static final String EXPORT_TYPE_PRINT = "PRINT";

	public static final String PARAM_EXTERNAL_REQUEST_IDENT = "FdtExtReqIdent";

	/**
	 * Request parameter holding the event name. The JSON events renderer reads it as optional and
	 * handles only EVENT_LOAD_TAG and EVENT_LOG_WARNING; any other value, or none, yields success
	 * false.
	 */
	public static final String PARAM_EVENT = "plEvent";
	public static final String PARAM_POST_METHOD = "postMethod";

	public static final String PARAM_SERVER = "server";
	public static final String NO_SESSION = "NoSession";
	public static final String PARAM_LAST_SESSION_ID = "LKSId";
	public static final String PARAM_DISPLAY_MODE = "doc_mode";

	/**
	 * Both values are compared with equals against the PARAM_EVENT value, so matching is
	 * case-sensitive.
	 */
	public static final String EVENT_LOAD_TAG = "load_tag";
	public static final String EVENT_LOG_WARNING = "log_warning";

	public static final String EVENT_LOAD_HELP = "load_help";

	public static final String EVENT_LOAD = "load_from_db";

	public static final String EVENT_LOAD_FROM_SESSION = "load_from_session";

	public static final String EVENT_NEW = "new";

	public static final String EVENT_EDIT = "edit";

	public static final String EVENT_SAVE = "save";

	public static final String EVENT_SAVE_CLOSE = "saveAndClose";

	public static final String EVENT_DELETE = "delete";
	public static final String EVENT_CANCEL = "cancel";
	public static final String EVENT_CANCEL_CLOSE = "cancelAndClose";
	public static final String EVENT_CLOSE = "close";

	/**
	 * DISPLAYMODE_EDIT has the same literal "edit" as EVENT_EDIT, so the meaning of a value
	 * depends on which parameter it was read from.
	 */
	public static final String DISPLAYMODE_INITIAL = "initial";

	public static final String DISPLAYMODE_ACTIVE = "active";

	public static final String DISPLAYMODE_INACTIVE = "inactive";

	public static final String DISPLAYMODE_HIDDEN = "hidden";

	public static final String DISPLAYMODE_READ = "read";

	public static final String DISPLAYMODE_EDIT = "edit";

	public static final String DISPLAYMODE_PERSONALIZE = "personalize";

	public static final String REQUEST_API_SERVLET = "Servlet";

	public static final String REQUEST_API_JSR168 = "JSR168";

	public static final String REQUEST_API_JSR268 = "JSR268";

	public static final String REQUEST_CHANGE_MODE = "changeMode";

	/**
	 * Message keys with the errormsg. prefix, the same form as the keys added to the request
	 * bean's error key list.
	 */
	public static final String ERRORMSG_WRONG_SERVER = "errormsg.WrongServer";

	public static final String ERRORMSG_WRONG_TAGS_USAGE = "errormsg.WrongTagsUsage";

	public static final String ERRORMSG_INVALID_REQUEST_PARAMETER = "errormsg.InvalidRequestParameter";

	public static final String ERRORMSG_INVALID_OBJECT_ID = "errormsg.InvalidObjectId";

	public static final String ERRORMSG_NO_NAMESPACE = "errormsg.NoNamespace";

	public static final String ERRORMSG_NO_CLIENT_VARIANT_ID = "errormsg.NoClientVariantId";

	// ####################################################################
	// ###
	// ### RenderResponse
	// ###
	// ####################################################################

	public void renderResponse(Object pRequest, Object pResponse);

	// ####################################################################
	// ###
	// ### Process Request
	// ###
	// ####################################################################

	/**
	 * Process HTTP request.
	 * 
	 * @throws FdtPageRendererException
	 */
	public void processRequest() throws FdtPageRendererException;

	// ####################################################################
	// ###
	// ### Data Extraction Methods
	// ###
	// ####################################################################

	public String getClientVariantId(Object pRequest);

	public String getFormNamespace(Object pRequest);

	public Long getObjectId(Object pRequest);

	public String getObjectType();

	public void setObjectType(String pObjectType);

	public String getObjectModel();

	public void setObjectModel(String pObjectModel);

	public String getConfigKey();

	public void setConfigKey(String pConfigKey);

	public String getRemoteUser(Object pRequest);

	public String getParameter(Object pRequest, String pName, boolean pMandatory);

	public Object getAttribute(Object pRequest, String pName, boolean pMandatory);

	public FdtRequestBean getRequestBean();

	public FdtSessionBean getSessionBean();

}
