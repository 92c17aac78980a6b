package com.jalnenor.ecim.foundation.web.pagerenderer;

/**
 *<p>Title:      FdtAjaxResponseRenderer</p>
 *<p>Description:</p>
 *<p></p>
 *<p>
 * Die FdtAjaxResponseRenderer-Klasse stellt die grundsätzlichen Methoden
 * zum Verarbeiten Request und Erzeugen des Response zur Verfügung
 * Diese spezialisierte Form stellt die Funktionen bereit, die bei Ajax-
 * basierten Requests verwendet werden, d. h. die Ergebnissen der Verarbeitung
 * erfolgt nicht mehr in Form von HTML-Seiten, sondern als JSON-Daten...
 * <br>
 * </p>
 * @see FdtPageRendererWriterImpl
 */
public interface FdtAjaxResponseRenderer
{
	/** Key für Exportformat (security...) */
	public static final String EXPORT_TYPE = "ExportType";
	/** Wert für ExportType==TEXT (security...) */
	public static final String EXPORT_TYPE_TEXT = "TEXT";
	/** Wert für ExportType==HTML (security...) */
	public static final String EXPORT_TYPE_HTML = "HTML";
	/** Wert für ExportType==JSON (security...) */
	public static final String EXPORT_TYPE_JSON = "JSON";
	/** Wert für ExportType==EXCEL (security...) */
	public static final String EXPORT_TYPE_EXCEL = "EXCEL";
	/** Wert für ExportType==XLS (security...) */
	public static final String EXPORT_TYPE_XLS = "XLS";
	/** Wert für ExportType==XML (security...) */
	public static final String EXPORT_TYPE_XML = "XML";
	/** Wert für ExportType==RSS (security...) */
	public static final String EXPORT_TYPE_RSS = "RSS";
	/** Wert für ExportType==PDF (security...) */
	public static final String EXPORT_TYPE_PDF = "PDF";
	/** Wert für ExportType==PPT (security...) */
	public static final String EXPORT_TYPE_PPT = "PPT";
	/** Wert für ExportType==PNG (security...) */
	public static final String EXPORT_TYPE_PNG = "PNG";
	/** Wert für ExportType==BINARY (security...) */
	public static final String EXPORT_TYPE_BINARY = "BINARY";
	
	/** Parameter, dessen Wert die externe Transaktionskennung enthält */
	public static final String PARAM_EXTERNAL_REQUEST_IDENT = "FdtExtReqIdent";
	/** Key für Parameter EventName */
	public static final String PARAM_EVENT = "plEvent";
	/** Key für HTML-Parameter PostMethod */
	public static final String PARAM_POST_METHOD = "postMethod";
	/** Key für Parameter Server */
	public static final String PARAM_SERVER = "server";
	/** NoSession-String - übergeben wenn kein LegacySession vorhanden */
	public static final String NO_SESSION="NoSession";
	
	/** Key für LetztesSessionId */
	public static final String PARAM_LAST_SESSION_ID = "LKSId";
	/** Key für DisplayMode */
	public static final String PARAM_DISPLAY_MODE = "doc_mode";
	
	// Anf::Notus2
	/** LoadTag-Event */
	public static final String EVENT_LOAD_TAG = "load_tag";
	/** Logging Warnings */
	public static final String EVENT_LOG_WARNING = "log_warning";
	// Ende::Notus2
	
	/** F-L-Standard-Events */
	public static final String EVENT_LOAD_HELP = "load_help";
	/**
	 * Event value that asks for loading from the database; the other EVENT_ values are plain
	 * request values compared by exact string match against the PARAM_EVENT parameter.
	 */
	public static final String EVENT_LOAD = "load_from_db";
	
	/**
	 * Same as EVENT_LOAD, but the data is taken from the session instead of the database.
	 */
	public static final String EVENT_LOAD_FROM_SESSION = "load_from_session";

	/**
	 * Event for creating a new object, as opposed to EVENT_EDIT for an existing one.
	 */
	public static final String EVENT_NEW = "new";
	/**
	 * Shares the text "edit" with DISPLAYMODE_EDIT, so a value alone does not tell whether it came
	 * from the event or the display-mode parameter.
	 */
	public static final String EVENT_EDIT = "edit";
	
	/**
	 * EVENT_SAVE keeps the view open while EVENT_SAVE_CLOSE also closes it; the two must stay
	 * different strings.
	 */
	public static final String EVENT_SAVE = "save";
	public static final String EVENT_SAVE_CLOSE = "saveAndClose";
	
	/**
	 * Event value that requests deletion of the current object.
	 */
	public static final String EVENT_DELETE = "delete";
	
	/**
	 * Cancel and cancel-and-close follow the same pairing as the two save events.
	 */
	public static final String EVENT_CANCEL = "cancel";
	public static final String EVENT_CANCEL_CLOSE = "cancelAndClose";
	
	/**
	 * Plain close event with no save or cancel step.
	 */
	public static final String EVENT_CLOSE = "close";
	

	/** F-L-Standard-DisplayModes */
	public static final String DISPLAYMODE_INITIAL = "initial";
	/**
	 * Display-mode values are read from the PARAM_DISPLAY_MODE parameter and are compared as
	 * exact, case-sensitive strings.
	 */
	public static final String DISPLAYMODE_ACTIVE = "active";
	/**
	 * Display mode for a view that is shown but not active.
	 */
	public static final String DISPLAYMODE_INACTIVE = "inactive";
	/**
	 * Display mode for a view that is not shown.
	 */
	public static final String DISPLAYMODE_HIDDEN = "hidden";
	/**
	 * Read and edit are separate modes, so a view in "read" is not the same as one in "edit".
	 */
	public static final String DISPLAYMODE_READ = "read";
	/**
	 * Display mode that allows editing; its text matches EVENT_EDIT.
	 */
	public static final String DISPLAYMODE_EDIT = "edit";
	/**
	 * Display mode for personalizing the view.
	 */
	public static final String DISPLAYMODE_PERSONALIZE = "personalize";
	
	/** request API servlet */
	public static final String REQUEST_API_SERVLET = "Servlet";
	/** request API JSR168 */
	public static final String REQUEST_API_JSR168 = "JSR168";
	/** request API JSR268 */
	public static final String REQUEST_API_JSR268 = "JSR268";
	
	/** event changeMode */
	public static final String REQUEST_CHANGE_MODE = "changeMode";
	
	// Standard Fehlermeldungen
	/** Wrong Server */
	public static final String ERRORMSG_WRONG_SERVER =  "errormsg.WrongServer";
	/** Wrong Usage Of Tags */
	public static final String ERRORMSG_WRONG_TAGS_USAGE = "errormsg.WrongTagsUsage";
	/** Invalid Request Parameter */
	public static final String ERRORMSG_INVALID_REQUEST_PARAMETER = "errormsg.InvalidRequestParameter";
	/** Invalid Object Id */
	public static final String ERRORMSG_INVALID_OBJECT_ID = "errormsg.InvalidObjectId";
	/** No Namespace */
	public static final String ERRORMSG_NO_NAMESPACE = "errormsg.NoNamespace";
	/** No Client Variant ID */
	public static final String ERRORMSG_NO_CLIENT_VARIANT_ID = "errormsg.NoClientVariantId";
	
	/** Methode zum ausführen des rendvorgangs */
	public void renderResponse(Object pRequest, Object pResponse);
	
	/**
	 * Führt das Verarbeiten des Request durch
	 * 
	 */
	public  void processRequest() throws FdtPageRendererException;
	
	/** Gibt die ClientVariante der aktuellen Anfrage zurück */
	public String getClientVariantId(Object pRequest);
	
	/** Gibt den Namen des Working-Space/Namespaces zurück, unter dem die Portlet-spezifischen Formdaten im Portalkontext abguspeichert werden*/
	public String getFormNamespace(Object pRequest);

	/** Gibt die Objekt-Id der aktuellen Anfrage zurück */
	public Long getObjectId(Object pRequest);

	/** Gibt den Objecttype zurück.
	 * @return String Objecttyp  des aktuellen objekts
	 */
	public String getObjectType();
	
	/** Setzt den ObjectType
	 * @param pObjectType String Objecttyp des aktuellen Objekts
	 */
	public void setObjectType(String pObjectType);

	/** Gibt den Objectmodel zurück.
	 * @return String Objectmodel  des aktuellen objekts
	 */
	public String getObjectModel();
	
	/** Setzt den ObjectMOdel
	 * @param pObjectModel String ObjectModel des aktuellen Objekts
	 */
	public void setObjectModel(String pObjectModel);
	
	/** Gibt den Schlüssel der die aktuelle Konfiguration im Request-Objekt referenziert */
	public String getConfigKey();
	
	/** Setzt den Schlüssel der die aktuelle Konfiguration im Request-Objekt referenziert */
	public void setConfigKey(String pConfigKey);

	/** Liest name der angemeldeten Benutzer (Remote User) */ 
	public String getRemoteUser( Object pRequest ); 
	
	/** Reads a Request/page parameter */ 
	public String getParameter( Object pRequest, String pName, boolean pMandatory );
	
	/** Reads a Request/session attribute */ 
	public Object getAttribute( Object pRequest, String pName, boolean pMandatory );

	/** Gibt das Request-Objekt zurück */
	public FdtRequestBean getRequestBean();
	
	/** Gibt das Session-Objekt zurück */
	public FdtSessionBean getSessionBean();
	
}
