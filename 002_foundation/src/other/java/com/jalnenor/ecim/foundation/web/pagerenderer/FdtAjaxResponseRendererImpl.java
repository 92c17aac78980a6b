/*
 * Turns one AJAX request into a response written to a servlet or portlet response object.
 * renderResponse calls loadRequestParameters, which detects the request API, reads the server,
 * event, variant, namespace and object id into fields, checks them, and fetches the request and
 * session beans. Then process runs, an export type and MIME type are chosen, and the method either
 * writes an error document in JSON or XML or creates a renderer by class name and hands it a
 * writer or an output stream. Blocking events hold the session bean lock until renderResponse's
 * finally block releases it. processRequest is called here but not defined in this class.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsSecurityBreachMarker;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.ThreadTool;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class FdtAjaxResponseRendererImpl implements
		FdtAjaxResponseRenderer {
	/**
	 * Passed to getSessionBean(String) as the rendering phase when a renderer is initialized. The
	 * base implementation ignores the phase and returns cSessionBean.
	 */
	protected static final String SESSIONBEAN_PAGE_RENDERER = "PageRendererSessionBean";
	/**
	 * Static, so it is shared by every instance and thread. An Error thrown while rendering is
	 * stored here and rethrown. The next renderResponse call on any thread reports it and clears
	 * it.
	 */
	private static Error cLastUntracedErrror=null;
	/**
	 * Name of the thread that hit cLastUntracedErrror. It is included in the report written by the
	 * next renderResponse call.
	 */
	private static String cLastUntracedErrrorThread=null;
	
	/**
	 * Passed to ThreadTool.renameThread at the start of renderResponse. The previous thread name
	 * is restored in its finally block.
	 */
	protected String cThreadNamePrefix = "FDT";
	/**
	 * Element 0 is compared with "dojo", and elements 1 and 2 are parsed as the major and minor
	 * version. Together they decide the default JSON MIME type.
	 */
	protected String[] cJavascriptAPI=null;	// Which Javascript API is the client using (e.g. prototype x y, so e.g. "prototype 1 6 0")
	/**
	 * Set by loadRequestParameters to "JSR268" for portlet resource requests, "JSR168" for other
	 * portlet requests, "Servlet" for HttpServletRequest, and left null otherwise. It selects how
	 * headers, error 403 and the Ajax base path are handled.
	 */
	protected String cRequestAPI = null;
	protected String cContextPath = null;
	/**
	 * Set from the arguments of loadRequestParameters. Most calls on the request and response go
	 * through ReflectTool by method name rather than through a fixed interface.
	 */
	protected Object cExternalRequest = null; // normalerweise ein HttpServletRequest
	protected Object cExternalResponse = null; // Objekt das je nach AufrufArt variiert, OutputStream/Writer, Portlet/Servlet, Render/Resource
	/**
	 * Filled lazily by getRequestBean and not reset afterwards, so later calls reuse the first
	 * bean found.
	 */
	protected FdtRequestBean cRequestBean = null;
	/**
	 * Filled lazily by getSessionBean. It stays null when no external request is known, and all
	 * locking code checks for that.
	 */
	protected FdtSessionBean cSessionBean = null;
	/**
	 * Read only when a session bean exists. It is compared with the client's LKSId parameter to
	 * detect a session switch.
	 */
	protected String cSessionIdCurr = null;

	// Parameter
	protected String cExecUser = null;
	/**
	 * The request bean's user id, or cExecUser when there is no request bean.
	 */
	protected String cUser = null;
	/**
	 * This server's id from ConfigMap. A request whose "server" parameter differs is refused with
	 * errormsg.WrongServer unless that parameter is "NoSession".
	 */
	protected String cServer = null;
	protected String cCallingServer = null;
	protected String cClientVariantId = null; // Welche Objekt-Version kann der Anfragende darstellen
	protected String cFormNamespace = null;
	/**
	 * Taken from the plEvent parameter. The events load_tag, log_warning and load_help are
	 * answered by this class itself and never reach processRequest.
	 */
	protected String cEvent = null;
	/**
	 * Parsed from PSContextBean.ObjectID and cached. If reading it throws inside
	 * loadRequestParameters, the request fails with errormsg.InvalidObjectId.
	 */
	protected Long cObjectId = null;
	/**
	 * cObjectType, cObjectModel and cConfigKey are copied into the request bean only where the
	 * bean has no value of its own.
	 */
	protected String cObjectType = null;
	protected String cObjectModel = null;
	protected String cConfigKey = null;

	/**
	 * Left null here and passed unchanged to FdtRequestUtils' bean lookups. They must be assigned
	 * before getRequestBean or getSessionBean is first called to take effect.
	 */
	protected String cRequestBeanName = null;
	protected String cSessionBeanName = null;

	/**
	 * The request bean's locale, or Locale.ENGLISH when no request bean was found. It is echoed in
	 * error responses.
	 */
	protected java.util.Locale cLocale = null;

	/**
	 * Logical log channels. The default of 5 is replaced in the constructor by FdtApplLogChannels
	 * values.
	 */
	protected int cDbg1 = 5;
	protected int cDbg2 = 5;

	/**
	 * Computed once in the constructor. Later changes to Dbg channel state are not seen by this
	 * instance.
	 */
	protected boolean cIsDbg1Active = false;
	protected boolean cIsDbg2Active = false;

	/**
	 * Set only for JSR268 resource requests by isXSiteScrProtActive. It decides whether
	 * decodeXSiteScrProtection decodes its input.
	 */
	protected boolean cIsXSiteScrProtActive = false;
	
	/**
	 * Not set in this class. When true and the session bean's user log-to-screen flag is on, debug
	 * text is added to error output or to the request bean's debug messages.
	 */
	protected boolean cUseLogToScreen = false;

	protected Boolean cUseResourceBundle = null;


	/**
	 * Turns the session lock for blocking events on or off. See the constructor for how the config
	 * value maps to this flag.
	 */
	protected boolean cIsEventSemaphoreEnabled = false;

	protected static final String MIMETYPE_TEXT_HTML = "text/html";
	protected static final String MIMETYPE_TEXT_JSON = "text/json";
	/**
	 * Keyed by upper-case export type names in a case-sensitive HashMap, so a request for "pdf"
	 * finds no entry and ends as errormsg.dataerr.
	 */
	protected static final Map<String,String> MIMETYPE_DEFAULTS = new HashMap<String,String>();
	
	/**
	 * Per-instance entries created lazily by addAdditionalMIMEType. getExportMIMEType consults
	 * them before MIMETYPE_DEFAULTS, so they can override a default.
	 */
	private Map<String, String> cAdditionalMIMETypes = null;

	static {
		// EXCEL and XLS are two export type names for the same MIME type.
		MIMETYPE_DEFAULTS.put("BINARY","application/octet-stream");
		MIMETYPE_DEFAULTS.put("EXCEL","application/vnd.ms-excel");
		MIMETYPE_DEFAULTS.put("XLS","application/vnd.ms-excel");
		MIMETYPE_DEFAULTS.put("PPT","application/vnd.ms-powerpoint");
		MIMETYPE_DEFAULTS.put("HTML",MIMETYPE_TEXT_HTML);
		MIMETYPE_DEFAULTS.put("JSON",MIMETYPE_TEXT_JSON);
		MIMETYPE_DEFAULTS.put("PDF","application/pdf");
		MIMETYPE_DEFAULTS.put("PNG","image/png");
		MIMETYPE_DEFAULTS.put("RSS","application/xml");
		MIMETYPE_DEFAULTS.put("TEXT","text/plain");
		MIMETYPE_DEFAULTS.put("XML","text/xml");
	}

	/***********************************************************************************************************************
	 * Konstruktoren 
	 *********************************************************************************************************************/

	public FdtAjaxResponseRendererImpl() {
		// The channels must be assigned before the active checks below, because those checks read
		// cDbg1 and cDbg2.
		cDbg1 = FdtApplLogChannels.APPL_DBG1;
		cDbg2 = FdtApplLogChannels.APPL_DBG2;

		cIsDbg1Active = Dbg.get().isLogicalChannelActive(cDbg1);
		cIsDbg2Active = Dbg.get().isLogicalChannelActive(cDbg2);

		// Javascript API ermitteln
		String bJsApi=(String)ConfigMap.get().get("common.all.AppJSAPI");
		// Null when the config key is absent. Otherwise it is split on space, comma and dot, so a
		// value written either "dojo 1 4" or "dojo,1.4" yields the same three tokens.
		cJavascriptAPI = bJsApi==null ? null : StringTool.splitByTokenizer(bJsApi," ,.");

		// Only the exact string "false" disables the semaphore. A missing key or any other value,
		// such as "FALSE", leaves it enabled.
		cIsEventSemaphoreEnabled = !"false".equals(ConfigMap.get().get("common.all.EventSemaphoreEnabled"));
		
	}

	/***********************************************************************************************************************
	 * Interface FdtAjaxResponseRenderer
	 *********************************************************************************************************************/
	
	
	/*************************************************************************
	 * executes processRequest while holding the session lock
	 *************************************************************************/
	public void processRequestExclusively() throws FdtPageRendererException {
		// getSessionBean returns null when no external request has been stored yet. In that case
		// processRequest runs without any lock.
		FdtSessionBean bSessionBean = getSessionBean ();
		
		try {
			if(null != bSessionBean){
				if (cIsDbg1Active){
					Dbg.get().println(cDbg1,this,cExecUser," setting lock");
				}
				
				// Releasing the lock in the finally block ensures an exception from processRequest
				// never leaves the session locked.
				bSessionBean.setLock(true);
			}
			
			processRequest();
		} finally {
			if(null != bSessionBean){
				if (cIsDbg1Active){
					Dbg.get().println(cDbg1,this,cExecUser," releasing lock");
				}
				
				bSessionBean.setLock(false);
			}
		}
	}
	
	/*************************************************************************
	 * 
	 *************************************************************************/
	public void renderResponse(Object pRequest, Object pResponse) {
		// A null bErrorKey means success. Any non-null value makes the method write an error
		// document instead of calling a renderer.
		String bErrorKey = null;
		String bOldThreadName = null;
		StringBuffer bDebugMsg = new StringBuffer(250);
		StringWriter bLogWriter = new StringWriter(1000);
		boolean bIsBlockingEvent=false;

		// An Error caught during an earlier call, possibly on another thread, is reported once
		// here and then cleared.
		if (cLastUntracedErrror !=null){
			NestingException.handlingCompleted( "Error in System: Thread where it occurred was "+cLastUntracedErrrorThread,cLastUntracedErrror, null);
			cLastUntracedErrror=null;
			cLastUntracedErrrorThread=null;
		}

		// The outer try exists for its finally, which unlocks the session, ends the debug thread
		// writer and restores the thread name even when an Error escapes.
		try {
			try {
				if (cRequestBean != null) {
					cRequestBean.addProfilingTimestamp("Start_handleResponse");
				}

				// Threadnamen umwidmen, damit man bestimmte Threads von anderen ausfiltern kann
				bOldThreadName = ThreadTool.getThreadName(Thread
						.currentThread());
				// Gives the current thread a name built from cThreadNamePrefix so that these
				// threads can be filtered out in logs.
				ThreadTool.renameThread(cThreadNamePrefix, null);

				// Returns an error key for invalid requests. An exception thrown here is caught
				// below and becomes errormsg.dataerr or the exception's own message key.
				bErrorKey = loadRequestParameters(pRequest, pResponse,
						bLogWriter, bDebugMsg);
				
				if (bErrorKey ==null){
					// Events, die die Session beeinflussen blockieren diese natuerlich und bekommen
					// exklusives Schreibrecht auf die Daten
					bIsBlockingEvent = isCurrentEventBlocking(); 
					// The lock is only taken after parameters loaded without error, and it is
					// released in the outer finally only when bIsBlockingEvent was set here.
					if (bIsBlockingEvent) {
						if (cIsDbg1Active){
							Dbg.get().println(cDbg1,this,cExecUser," setting lock");
						}
						
						cSessionBean.setLock(true);
					}

					// Jetzt kommt der Teil, der die Ergebnisspalte aufbaut, i. d. R. behandelte Klassen
					// die Interface FdtPageRenderer implementieren
					process();
				}
			} catch (Exception e) {
				// Every exception first yields errormsg.dataerr. A NestingException can replace
				// that with its own message key.
				bDebugMsg
						.append(" Exception while processing request... Thread Dump follows...");
				bErrorKey = "errormsg.dataerr";

				if(e instanceof NestingException) {
					NestingException bNextEx = (NestingException) e;

					String bNestExKey = bNextEx.getMessageKey();
					bErrorKey = bNestExKey == null ? bErrorKey : bNestExKey;

					// Wenn ich merke was vor sich geht, breche ich ab, indem ich den Fehler 403 verwende
					if( bNextEx.getBasicException() != null && NestingExceptionsSecurityBreachMarker.class.isAssignableFrom(bNextEx.getBasicException().getClass()) ) {
						try {
							// Servlet mode sends 403 through sendError. JSR268 sets the
							// portlet.http-status-code property instead. Any other mode only logs
							// and returns.
							if("Servlet".equals(cRequestAPI)) {
								HttpServletResponse bHttpResp = (HttpServletResponse)pResponse;
								bHttpResp.sendError(HttpServletResponse.SC_FORBIDDEN, "nice try, but please go away...");
								return; // per definitionem werden dann gar keine Headers mehr gesetzt
							} else 	if("JSR268".equals(cRequestAPI)) {
								ReflectTool.execMethod( cExternalResponse, "setProperty", new Object[] { "portlet.http-status-code" , "403"} );		   
								return; // per definitionem werden dann gar keine Headers mehr gesetzt
							}
							
							Dbg.get().println(3,this,cExecUser,"Could not send Error 403 to browser, just doing nothing...");
							return;
						} catch (Exception e1) { 
							// If sending 403 itself fails, this is logged and the method falls
							// through to the normal error rendering with the chosen key.
							NestingException.handlingCompleted( "Could not send errorcode 403 to browser...",e);
						}
					}

				} else {
					// Exceptions that are not NestingException are logged here with the key and
					// the debug text gathered so far.
					NestingException.handlingCompleted( "Exception while processing request, ErrorKey="
							+ bErrorKey + bDebugMsg, e, cExecUser,true,true);
				}
			} 

			/*************************************************************************************************
			 * Antworttext erzeugen
			 ***********************************************************************************************/
			try {
				// Appends the debug lines captured by the thread writer, so they can appear in the
				// log-to-screen output.
				bDebugMsg.append(bLogWriter.toString()); // um von der Dbg-Klasse gleichgeschaltet zu werden
				// process may have set the ExportType attribute. For example, plEvent=load_tag
				// stores "JSON", which here selects FdtBaseEventsPageRendererJSON.
				String bExportType = getRequestedExportType();

				String bExportMimeType = null;

				///////////////////////////////////////////////////////////////////////////////////////////
				// ExportType und MIMEType ermitteln
				///////////////////////////////////////////////////////////////////////////////////////////
				if ( bExportType==null ){
					// set JSON data as default export type
					bExportType="JSON";

					// JSON-MIME-Type abhaengig von der Dojo-Version
					if (bExportMimeType == null) {
						// Worked example: with AppJSAPI "dojo 1 4", major 1 > 0 and minor 4 > 3
						// give text/json. "dojo 1 3" keeps text/json-comment-filtered, and so does
						// "dojo 2 0", because only the minor number is compared with 3.
						bExportMimeType="text/json-comment-filtered";
						if (cJavascriptAPI!=null && cJavascriptAPI[0].equals("dojo")){
							int major=NumberTool.parseInt(cJavascriptAPI[1],-1);
							int minor=NumberTool.parseInt(cJavascriptAPI[2],-1);
							if (major > 0 && minor > 3){
								bExportMimeType="text/json";
							}
						}
					}

				} 

				// Einen Usual-Suspects-Satz an ExportTypes anbieten
				// zunächst ist MIMEType null, hier versucht man einen Default (ohne explizite Ausnahme)-MimeType zu 
				// finden. Damit kann dann auch für die Ausnahmebehandlungen und die bei denen man nichts ändern will
				// direkt die Content-Type Header gesetzt werden.
				if (null == bExportMimeType){
					// Reached only for an explicit export type, since the JSON default above
					// already sets a MIME type. Unknown names return null.
					bExportMimeType = getExportMIMEType(bExportType);
				}

				// For an unknown export type such as "CSV", bExportType keeps that value. The
				// error body is therefore the XML form, sent as text/xml.
				if (null == bExportMimeType){
					// Switch Error-Teil, 
					bErrorKey = "errormsg.dataerr";

					// Logging
					String bMsg = "Parameter 'ExportType' contains umknown value '" + bExportType + "', sending ErrorKey=" + bErrorKey;
					Dbg.get().println(2,this,cExecUser, bMsg);
					bDebugMsg.append(bMsg + "\n");

					// Ausweichen auf XML und zurück zum Berechnen des Renderer-Classid
					bErrorKey  = "errormsg.dataerr";
					bExportMimeType = "text/xml";
				}

				////////////////////////////////////////////////////////////////////////////////////
				// Log-Meldung
				String bMsg = "Start to generate response for ExportType="+ bExportType+ ", using MimeType="+bExportMimeType+(bErrorKey==null ? "" : " for ErrorKey="+bErrorKey);
				if (cIsDbg1Active){
					Dbg.get().println(cDbg1,this,cExecUser,bMsg);
				}
				if (cRequestBean != null) {
					cRequestBean.addProfilingTimestamp("renderResponse(): "+bMsg);
				}

				////////////////////////////////////////////////////////////////////////////////////
				// Den einen oder anderen Pfad ermitteln
				String bBasePathImg = getBasePathResource(pRequest);
				// Passed to renderers as their Ajax base. It is empty for JSR168 or an unknown
				// API.
				String bBasePathAjax = getBasePathAjax(pRequest);

				////////////////////////////////////////////////////////////////////////////////////
				// Und den RendererClassName
				String bRendererClassName = bErrorKey == null ? getResultRendererClassName(bExportType): "FdtAjaxErrorRenderer";
				if (bRendererClassName == null) {
					bDebugMsg
					.append("No Renderer available for ExportType="+ bExportType+ "'.\n");
					bErrorKey = "errormsg.NoRendererAvailable";

					// Ausweichen auf XML und zurueck zum Berechnen des Renderer-Classid
					bExportMimeType = "text/xml";
				}

				////////////////////////////////////////////////////////////////////////////////////
				if (bErrorKey != null) {
					// Passing no renderer makes setResponseHeaders use empty header data, plus a
					// download filename if the request supplies one.
					setResponseHeaders(null, bExportType,bExportMimeType);
					PrintWriter pw = getPrintWriter(pResponse);

					Dbg.get().println(5,this,cExecUser,"begin to render output for ErrorKey="+ bErrorKey);
					
					if ( "JSON".equals(bExportType) ){
						String bErrorMsg = getErrorMsgTag(bErrorKey);

						if ( MIMETYPE_TEXT_JSON.equals(bExportMimeType) ){
							pw.print("{}&&{");
						}else{
							pw.print("/*{");
						}
						// Every value is passed through StringTool.escapeJSON. The error text is
						// the translated tag from getErrorMsgTag when a request bean exists.
						pw.println("    \"error\":\""+ StringTool.escapeJSON(bErrorMsg)  +"\",");
						pw.println("    \"errorkey\":\""+ StringTool.escapeJSON(bErrorKey) +"\",");
						pw.println("    \"thisserver\":\""+ StringTool.escapeJSON(cServer) +"\",");
						pw.println("    \"callingserver\":\""+ StringTool.escapeJSON(cCallingServer) +"\",");
						pw.println("    \"locale\":\""+ StringTool.escapeJSON(StringTool.toString(cLocale)) +"\",");
						pw.println("    \"namespace\":\""+ StringTool.escapeJSON(cFormNamespace) +"\"");

						// Dazu gibt es 'ne Debug-Ausgabe
						if (cUseLogToScreen && cSessionBean != null && cSessionBean.isUserLogToScreenActive()){
							pw.println("    ,\"debug\":\""+ StringTool.escapeJSON(StringTool.toString(bDebugMsg))+"\"");
						}
						if ( MIMETYPE_TEXT_JSON.equals(bExportMimeType) ){
							pw.print("}");
						}else{
							pw.print("}*/");
						}
					} else {
						// The XML error body reports the error as an icon placed in the form's
						// <namespace>DataField_DataLoad element.
						String bErrorImg = bBasePathImg + "/resources/img/icon_errorflash_small.gif";

						pw
						.println("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>\n"
								+ "<response>");
						pw.println("    <thisserver>"+ StringTool.escapeXML(cServer) +"</thisserver>");
						pw.println("    <callingserver>"+ StringTool.escapeXML(cCallingServer) +"</callingserver>");
						pw.println("    <locale>"+ cLocale +"</locale>");
						pw.println("    <namespace>"+ StringTool.escapeXML(cFormNamespace)+ "</namespace>");

						pw.println("    <result><resultelem><elemname>"
								+ StringTool.escapeXML(cFormNamespace)
								+ "DataField_DataLoad</elemname><elemdata><![CDATA["
								+ "<IMG title=\""
								+  (cRequestBean==null ? bErrorKey : cRequestBean.getTags().getTag(bErrorKey))
								+ "\" border=\"0\" src='" + bErrorImg
								+ "'>]]></elemdata></resultelem>");

						// Debug text goes into a separate <namespace>DataField_ErrorInfo element
						// and is XML-escaped inside CDATA.
						if (cUseLogToScreen && cSessionBean != null && cSessionBean.isUserLogToScreenActive()){
							pw
							.println( "<resultelem><elemname>"
									+ StringTool.escapeXML(cFormNamespace)
									+ "DataField_ErrorInfo</elemname><elemdata><![CDATA[<PRE style=\"FONT-FAMILY:Courier\">"
									+ StringTool.escapeXML(bDebugMsg.toString())
									+ "</PRE>]]></elemdata></resultelem>");
						}
						pw.println("</result>\n</response>");
					}
				} else {

					Dbg.get().println(5,this,cExecUser,"begin to render output for ObjectId="+ cObjectId + ", ExportType=" + bExportType);
					
					// On success, the debug text goes to the request bean for the renderer to use,
					// instead of into the body.
					if (cRequestBean != null) {
						if (cUseLogToScreen && cSessionBean != null && cSessionBean.isUserLogToScreenActive()){
							cRequestBean.getDebugMsgs().add(bDebugMsg.toString());
						}
					}

					// The renderer is created through its no-argument constructor. It receives
					// init(sessionBean, requestBean), with the session bean from
					// getSessionBean(SESSIONBEAN_PAGE_RENDERER), before headers are set.
					// FdtPageRendererWriter renderers get getPrintWriter. All others get
					// getOutputStream and must be FdtPageRendererOutputStream, or the cast fails.
					if(cIsDbg2Active) {
						Dbg.get().println(cDbg2,this,cExecUser,"RenderClass is " + bRendererClassName);
					}
					// Instanzieren der entsprechenden Rendererklasse
					Object bRenderer =  ReflectTool.classForName(bRendererClassName).newInstance();

					// Init-Daten senden
					ReflectTool.execMethod(bRenderer, "init",
							new Object[] {getSessionBean(SESSIONBEAN_PAGE_RENDERER), cRequestBean},
							new Class[] {FdtSessionBean.class,FdtRequestBean.class});

					////////////////////////////////////////////////////////////////////////////////////
					// Rendering-Parameter setzen
					setResponseHeaders(bRenderer, bExportType, bExportMimeType);

					////////////////////////////////////////////////////////////////////////////////////
					// Outputstream ermitteln
					Object bOut = bRenderer instanceof FdtPageRendererWriter ? getPrintWriter(pResponse):getOutputStream(pResponse);

					// ///////////////////////////////////////////////////////////////////
					// Renderer starten
					if( bRenderer instanceof FdtPageRendererWriter ) {
						if ( "JSON".equals(bExportType) ){
							if ( MIMETYPE_TEXT_JSON.equals(bExportMimeType) ){
								((PrintWriter)bOut).print("{}&&");
							}else{
								((PrintWriter)bOut).print("/*");
							}
						}
						((FdtPageRendererWriter) bRenderer).renderPage(cFormNamespace,
																	   cClientVariantId,
																	   cObjectId,
																	   bBasePathAjax, 
																	   bBasePathImg,
																	   (PrintWriter) bOut);

						// kleiner Kunstgriff damit JSON auch im Fehlerfall als JSON ankommt
						if ("JSON".equals(bExportType) && !MIMETYPE_TEXT_JSON.equals(bExportMimeType)){
							((PrintWriter)bOut).print("*/");
						}

					}else{
						((FdtPageRendererOutputStream) bRenderer).renderPage(cFormNamespace,
								cClientVariantId, cObjectId, bBasePathAjax,bBasePathImg,
								(OutputStream) bOut);
					}
				}

			} catch(Error err) {
				// Errors are not handled here. They are stored for the next call to report and
				// rethrown, and the finally block still unlocks the session.
				cLastUntracedErrror = err;
				cLastUntracedErrrorThread = ThreadTool.getThreadName( Thread.currentThread() ); 
				throw err;
			} catch (Exception ex) {
				// Failures while rendering are only logged by handleRenderError. Headers or part
				// of the body may already have been written.
				handleRenderError("renderResponse(): ", ex, bDebugMsg.toString(),pRequest, pResponse);
			}		
		} finally {
			// Session entsperren
			if (bIsBlockingEvent) {
				if (cIsDbg1Active){
					Dbg.get().println(cDbg1,this,cExecUser," releasing lock");
				}
				
				if(cSessionBean != null) {
					cSessionBean.setLock(false);
				}
			}

			// Called whether or not startThreadWriter was used in loadRequestParameters.
			Dbg.get().endThreadWriter();
			// bOldThreadName is null if an exception occurred before the rename, and the thread
			// name is then left as it is.
			if (bOldThreadName != null) {
				ThreadTool.renameThread(bOldThreadName);
			}
		}

		// Skipped when the method returned early after sending 403, or when an Error was rethrown.
		Dbg.get().println(5,this,cExecUser,"end render output for ObjectId="+ cObjectId);
		if(cIsDbg2Active) {
			Dbg
			.get()
			.println(cDbg2,this,cExecUser,"End...\n"
							+ "#####################################################################################################################"
							+ "\n\n\n\n");
		}
	}
	
	/*************************************************************************
	 * 
	 *************************************************************************/
	protected String getBasePathResource(Object pRequest) {
		// Subclasses can override this to serve images and other resources from another base.
		return FdtRequestUtils.getContextPath(pRequest);
	}

	/*************************************************************************
	 * 
	 *************************************************************************/
	protected String getBasePathAjax(Object pRequest) {
		// Example for Servlet mode: URI /app/ajax with query a=1 gives "/app/ajax?a=1". JSR268
		// uses the response's resource URL.
		String result="";
		if("JSR268".equals(cRequestAPI)) {
			try {
				// The failure is rethrown unchecked and ends up in renderResponse's
				// handleRenderError catch.
				result = ReflectTool.execMethod(cExternalResponse, "createResourceURL", new Object[] {}).toString();
			} catch (Exception e) {
				throw new NestingRuntimeException("createResourceURL call failed",e);
			}
		} else if("Servlet".equals(cRequestAPI)) {
			HttpServletRequest bHttpRequest = FdtRequestUtils.extractHttpServletRequest(pRequest);
			result = bHttpRequest.getRequestURI();
			String bQString = bHttpRequest.getQueryString();
			if(null != bQString) {
				result += "?" + bQString;
			}
		}
		return result;
	}


	/*************************************************************************
	 * @return false for the non-blocking events load_tag, load_help and
	 *         log_warning, otherwise whether the event semaphore is enabled
	 *************************************************************************/
	protected boolean isCurrentEventBlocking() {
		// These are the three events that process answers without calling processRequest. They
		// never take the session lock.
		if ("load_tag".equals(cEvent) || "load_help".equals(cEvent)|| "log_warning".equals(cEvent)) {
			return false;
		} 
		return cIsEventSemaphoreEnabled;
	}

	/*************************************************************************
	 * 
	 *************************************************************************/
	protected FdtSessionBean getSessionBean(String pRenderingPhase) {
		// The phase argument lets subclasses return a different bean per rendering phase. Here it
		// is ignored.
		return cSessionBean;
	}

	/*************************************************************************
	 * 
	 *************************************************************************/
	protected String getExportMIMEType(String pExportType){
		// For a null export type, the default JSON type is chosen from the dojo version. Otherwise
		// the additional map is checked before the defaults, and a blank mapping counts as
		// missing.
		String result=null;

		if(null == pExportType) {
			// JSON-MIME-Type abhaengig von der Dojo-Version
			result="text/json-comment-filtered";
			if (cJavascriptAPI!=null && cJavascriptAPI[0].equals("dojo")){
				int major=NumberTool.parseInt(cJavascriptAPI[1],-1);
				int minor=NumberTool.parseInt(cJavascriptAPI[2],-1);
				if (major > 0 && minor > 3){
					result="text/json";
				}
			}
		} else {
			if(null != cAdditionalMIMETypes) {
				result = StringTool.trimEmptyToNull(StringTool.toString(cAdditionalMIMETypes.get(pExportType)));	
			}
			if(null == result) {
				result = StringTool.trimEmptyToNull(StringTool.toString(MIMETYPE_DEFAULTS.get(pExportType)));
			}
		}
		return result;
	}

	/*************************************************************************
	 * 
	 *************************************************************************/
	protected String getRequestedExportType(){

		// A request attribute wins over a parameter. The parameter is read with the AlphaNum_Plain
		// pattern name, and an empty string becomes null.
		String result = StringTool.emptyToNull((String) getAttribute("ExportType", false));
		if ( result == null){
			result = StringTool.emptyToNull(getParameter("ExportType",false,"AlphaNum_Plain"));
		}
		
		return result;
	}

	/*************************************************************************
	 * 
	 *************************************************************************/
	protected String addAdditionalMIMEType(String pExportType, String pMimeType){
		// Returns the previous mapping or null. Example: addAdditionalMIMEType("CSV","text/csv")
		// makes CSV a valid export type, although a renderer class must still be found for it.
		if(null == cAdditionalMIMETypes) {
			cAdditionalMIMETypes = new HashMap<String, String>();
		}
		return cAdditionalMIMETypes.put(pExportType, pMimeType);
	}
		
	/*************************************************************************
	 * 
	 *************************************************************************/
	protected String getResultRendererClassName(String pExportType) {
		// Only these two export type and event pairs have built-in renderers. Any other
		// combination returns null and leads to errormsg.NoRendererAvailable unless a subclass
		// overrides this.
		if ("JSON".equals(pExportType) && ("load_tag".equals(cEvent) || "log_warning".equals(cEvent)) ) {
			return FdtBaseEventsPageRendererJSON.class.getName();
		} else if ("HTML".equals(pExportType) &&  "load_help".equals(cEvent)) {
			return FdtDefaultOpenHelpWindowPageRendererHTML.class.getName();
		} 

		return null;
	}

	/*************************************************************************
	 * 
	 *********************************************************************************************************************/
	protected void setResponseHeaders(Object pActiveRenderer, String pExportType, String pExportMIMEType) throws FdtPageRendererException {
		// Encoding and content type are set through reflection before any writer is obtained. Any
		// failure becomes an FdtPageRendererException naming the export type.
		try {
			ReflectTool.execMethod(cExternalResponse, "setCharacterEncoding", new Object[] {"UTF-8"});
			ReflectTool.execMethod(cExternalResponse, "setContentType", new Object[] {pExportMIMEType});

			FdtResponseHeaderData bHeaderData = null;
			// Only stream renderers can supply their own header data, including a fixed file name.
			// Writer renderers and error output start with empty data.
			if( pActiveRenderer instanceof FdtPageRendererOutputStream ) {
				bHeaderData = ((FdtPageRendererOutputStream)pActiveRenderer).getFdtResponseHeaderData();
			} else {
				// create default object that has no fixed fileName
				bHeaderData = new FdtResponseHeaderData(); 
			}

			// I always add a downloadfilename to the output (used by the browser to determine the default name proposed by the download-dialog)
			//				if pageRenderer expects to set real filename, it must be set there in a FdtResponseHeaderData
			//              if format is determined by caller, then we expect that the fixed filename is not set!

			// add downloadfilename if given
			if(bHeaderData.getFileName() == null) {
				// Example: DownloadFilename=report.xls becomes "yyyy-MM-dd_report.xls" with
				// today's date, and the attribute is preferred over the parameter.
				String bFilename = StringTool.emptyToNull((String)getAttribute(cExternalRequest, "DownloadFilename", false));
				if(null == bFilename) {
					bFilename = StringTool.emptyToNull(getParameter(cExternalRequest,"DownloadFilename",false));
				}
				// ich will der Ausgabedatei ein Datum voranstellen
				if ( bFilename!=null ){
					SimpleDateFormat formatter = new java.text.SimpleDateFormat("yyyy-MM-dd");
					bFilename=formatter.format( (new java.util.GregorianCalendar()).getTime() )+"_"+bFilename;
				}
					
				// Called even when no name was given, in which case the file name stays null.
				bHeaderData.setFileName(bFilename);

				if (cIsDbg2Active) {
					Dbg.get().println(cDbg2,this,cExecUser,"DownloadFilename="+ bFilename);
				}
			}

			// Headers are only sent when the header data holds something.
			if (!bHeaderData.isEmpty()) {
				setResponseHeaders(bHeaderData.getResponseHeaders());
			}
		} catch (Exception e) {
			throw new FdtPageRendererException("Response call failed for ExportType="+ pExportType, e, cExecUser);
		}

	}

	/**
	 * Each String[] is used as the argument array, for example name and value for setHeader.
	 * JSR168 and unknown APIs only log that headers are unsupported.
	 */
	private void setResponseHeaders(List<String[]> pHeaders) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		Iterator<String[]> bHeadersIterator = pHeaders.iterator(); 
		if("JSR268".equals(cRequestAPI)) {
			while(bHeadersIterator.hasNext()) {
				ReflectTool.execMethod(cExternalResponse, "setProperty" , bHeadersIterator.next());
			}
		} else if("Servlet".equals(cRequestAPI)) {
			while(bHeadersIterator.hasNext()) {
				ReflectTool.execMethod(cExternalResponse, "setHeader" , bHeadersIterator.next());
			}
		} else {
			Dbg.get().println(3,this,cExecUser,"Setting headers not supported for Response of class=" + cExternalResponse.getClass().getName());
		}
	}
	
	/*************************************************************************
	 * 
	 *********************************************************************************************************************/
	protected void handleRenderError(String pCaller, Throwable pError,
			String pDebugMsg, Object pRequest, Object pResponse) {
		// Only logs, with the "(NOT THROWN)" marker. Subclasses can override it to write an error
		// body.
		FdtPageRendererException.handlingCompleted("(NOT THROWN) "+pCaller+"Problems while rendering response..." + pDebugMsg, pError, cExecUser);
	}

	/***********************************************************************************************************************
	 * Für die Subklassen
	 *********************************************************************************************************************/
	
	/*************************************************************************
	 * 
	 *********************************************************************************************************************/
	private void process() throws FdtPageRendererException {
		// For the three light events, the only work is storing ExportType on the request so
		// renderResponse picks the built-in renderer. This needs a non-null request bean.
		if ("load_tag".equals(cEvent) || "log_warning".equals(cEvent)) {
			// ExportType im Request setzen
			FdtRequestUtils.setAttribute(cRequestBean.getExternalRequest(),
					"ExportType", "JSON");
	
			if (cIsDbg2Active) {
				Dbg.get().println(cDbg2,this,cExecUser,cEvent + " -> switching to " + "JSON");
			}
		} else if ("load_help".equals(cEvent)) {
			// ExportType im Request setzen
			FdtRequestUtils.setAttribute(cRequestBean.getExternalRequest(),
					"ExportType", "HTML");
	
			if (cIsDbg2Active) {
				Dbg.get().println(cDbg2,this,cExecUser,cEvent + " -> switching to " + "HTML");
			}
		} else {
			// All other events go to processRequest, which is where subclasses build the result.
			processRequest();
		}
	}

	/*************************************************************************
	 * 
	 *********************************************************************************************************************/
	protected String loadRequestParameters(Object pRequest, Object pResponse, StringWriter pLogWriter, StringBuffer pDebugMsg) throws FdtPageRendererException {
		// Later checks overwrite earlier keys. A missing namespace and a missing variant yield
		// errormsg.NoClientVariantId, and a server mismatch overrides both. errormsg.WrongSession
		// can still be set after the beans are fetched.
		String result=null;

		try {
			// Stored first, because the two-argument parameter getters and getRequestBean read
			// these fields.
			cExternalRequest = pRequest;
			cExternalResponse = pResponse;

			pDebugMsg.append("\n");

			// Standardmaessig aus
			boolean bDebugToThreadWriterOption = BooleanTool.getBoolean(((String)ConfigMap.get().get("tecadm.common.DbgToThreadWriter.active")),false);

			if (bDebugToThreadWriterOption){
				Dbg.get().startThreadWriter(pLogWriter);
			}else{
				pLogWriter.append("The 'Debug-to-ThreadWriter' is not active. If you want to activate it please set <STAGE>.tecadm.common.DbgToThreadWriter.active=true in the ConfigMap.");
			}

			// The resource request class is tested first, so a request matching both portlet
			// classes is treated as JSR268. Each class constant is checked for null before use.
			if(null != FdtRequestUtils.PORTLETAPI_RESOURCE_REQUEST_CLASS && FdtRequestUtils.PORTLETAPI_RESOURCE_REQUEST_CLASS.isAssignableFrom(pRequest.getClass())) {
				if (cIsDbg1Active){
					Dbg.get().println(cDbg1,this,cExecUser,"running in ResourceRequest-Mode, JavascriptAPI="+StringTool.list(cJavascriptAPI," ",false));
				}
				cRequestAPI="JSR268";
				// The cross-site-scripting check runs only in resource mode. In the other modes
				// the flag keeps its current value.
				cIsXSiteScrProtActive = isXSiteScrProtActive();
			} else 	if(null != FdtRequestUtils.PORTLETAPI_PORTLET_REQUEST_CLASS && FdtRequestUtils.PORTLETAPI_PORTLET_REQUEST_CLASS.isAssignableFrom(pRequest.getClass())) {
				if (cIsDbg1Active){
					Dbg.get().println(cDbg1,this,cExecUser,"running in PortletRequest-Mode, JavascriptAPI="+StringTool.list(cJavascriptAPI," ",false));
				}
				cRequestAPI="JSR168";
			} else if(pRequest instanceof HttpServletRequest) {
				if (cIsDbg1Active){
					Dbg.get().println(cDbg1,this,cExecUser,"running in HttpServletRequest-Mode, JavascriptAPI="+StringTool.list(cJavascriptAPI," ",false));
				}
				cRequestAPI="Servlet";
			}

			cServer = ConfigMap.get().getServerId();
			cExecUser = getRemoteUser(pRequest);
			// The true flag makes a missing server parameter throw. The exception is wrapped at
			// the end of this method and leads to errormsg.dataerr.
			cCallingServer = getParameter(pRequest,"server",true,"AlphaNum_Plain");
			cEvent = getParameter(pRequest, "plEvent",false,"AlphaNum_Plain");
			cClientVariantId = getClientVariantId(pRequest);
			cFormNamespace = getFormNamespace(pRequest);

			// A bad object id only records the key. Parsing continues so that the later checks and
			// log output still run.
			try {
				cObjectId = getObjectId(pRequest);
			} catch(Exception e) {
				result = "errormsg.InvalidObjectId";
			}

			// Wiederholte XHR-Anfragen protokollieren
			String bPostMethod = getParameter(pRequest,"postMethod",false,"AlphaNum_Plain");
			String bXhrTries = getParameter(pRequest,"xhrtries",false,"Number_Strict");

			// Only retried XHR calls are logged, meaning xhrtries is present and not "1".
			if( (null != bXhrTries) && ! "1".equals(bXhrTries) ) {
				String bXhrTimestamps = getParameter(pRequest,"xhrts",false,"Number_Plain");
				String bRetryReason = getParameter(pRequest,"xhrRetryReason",false);
				String bUserAgent = getParameter(pRequest,"useragent",false);
				String bMessageAdd = getParameter(pRequest,"messageadd",false);
				String bDeltaMillis = "";
				try {
					// Example: xhrts "3000|2000|1500" gives ", DeltaMillis=1000,500", each value
					// being a timestamp minus the next one. A single timestamp yields no deltas.
					String[] bTimestamps = StringTool.split(bXhrTimestamps, '|');
					if(null != bTimestamps && (bTimestamps.length > 1)) {
						Long[] bTS = NumberTool.parseLong(bTimestamps, new Long[bTimestamps.length]);
						bDeltaMillis = ", DeltaMillis=";
						for(int i=0; i < bTS.length-1; i++) {
							if(i>0) {
								bDeltaMillis += ",";
							}
							if(null != bTS[i] && null != bTS[i+1]) {
								bDeltaMillis += (bTS[i] - bTS[i+1]);
							}
						}
					}
				} catch(Exception e) {
					Dbg.get().dbgLogMessageOnce(3,this,cUser,cExecUser,"Could not extract deltaMillis from ",bXhrTimestamps,"",null);
				}

				// Logging
				String bMsg = "Got a request with XhrTries="+bXhrTries
						+", RetryReason="+bRetryReason
						+ bDeltaMillis
						+", CallsAtMillis="+bXhrTimestamps
						+", CallingServer="+cCallingServer
						+(cEvent==null ? "" : ", Event="+cEvent)
						+(bPostMethod==null ? "" : ", PostMethod="+bPostMethod)
						+(bUserAgent==null ? "" : ", UserAgent="+bUserAgent+(bMessageAdd==null ? "" : "\nMessageAdd="+bMessageAdd));
				pDebugMsg.append("WARNING: "+bMsg+"\n");

				Dbg.get().println(3,this,cExecUser,bMsg); 
			}

			// Logging
			Dbg.get().println(5,this,cExecUser,"Start... ClientVariantId="+ cClientVariantId+ ", ObjectId="+ cObjectId + ", Namespace="+ cFormNamespace);

			// Unterscheidung der Rueckgaben
			// * Namespace fehlt: -> Error-Info senden
			// * ClientVariantId fehlt: -> Error-Info senden
			// * Anfrage fuer einen anderen Server: -> Error-Info senden
			if ( cFormNamespace == null){
				// The user agent is appended only when an HttpServletRequest can be extracted.
				result = "errormsg.NoNamespace";

				// Logging
				String bMsg = "'NAMESPACE'-Parameter is missing... ";

				HttpServletRequest bHttpRequest = FdtRequestUtils.extractHttpServletRequest(pRequest);
				if(null != bHttpRequest) {
					bMsg += bHttpRequest.getHeader("user-agent");
				}

				pDebugMsg.append("ERROR: "+bMsg+"\n");
				Dbg.get().println(3,this,cExecUser,bMsg);
			}
			if ( cClientVariantId == null ){
				result = "errormsg.NoClientVariantId";

				// Logging
				String bMsg = "'ClientVariantId'-Parameter is missing...";
				pDebugMsg.append("ERROR: "+bMsg+"\n");
				Dbg.get().println(3,this,cExecUser, bMsg);
			}

			// "NoSession" marks a request that needs no session. It sets the request-scope
			// attribute and skips the server check.
			if ( "NoSession".equals(cCallingServer) ){
				FdtRequestUtils.setAttribute(pRequest, "PSContextBean.SessionScope", "Request");

				// Logging
				String bMsg = "INFO: This request does not need a session (Server=NoSession)...";
				pDebugMsg.append(bMsg + "\n");
				if (cIsDbg1Active){
					Dbg.get().println(cDbg1,this,cExecUser, bMsg);
				}
			} else if ( !cServer.equals(cCallingServer) ){
				result = "errormsg.WrongServer";

				// Logging
				String bMsg = "Cannot process this request. ThisServer="+ cServer+ " got a request for Server="+ cCallingServer
				+(cEvent==null ? "" : ", Event="+cEvent)
				+(bPostMethod==null ? "" : ", PostMethod="+bPostMethod);
				pDebugMsg.append("ERROR: "+bMsg + "\n");

				// fuer konfigurierte Benutzer (oder _ALL_) wird die Meldung nur auf niedrigerer Stufe geloggt
				String bNoWrongServerWarningFor=(String)ConfigMap.get().get("tecadm.common.DbgPrintsNoWrongServerWarningFor");
				int bChannel=3;
				if (bNoWrongServerWarningFor!=null && bNoWrongServerWarningFor.contains(","+cExecUser+",")){
					bChannel=5;
				} else if ("_ALL_".equals(bNoWrongServerWarningFor)){
					bChannel=5;
				}

				Dbg.get().println(bChannel,this,cExecUser,bMsg);
			}

			// Returning here means the beans are not fetched, so cRequestBean and cSessionBean
			// stay null for the error output.
			if ( result != null ){
				return result;
			}

			if (cIsDbg1Active){
				Dbg.get().println(cDbg1,this,cExecUser,"\n#####################################################################################################################"+
						"\n#####################################################################################################################"+
						"\nVariantId=" + cClientVariantId+
						(cEvent==null ? "" : ", Event="+cEvent)
						+(bPostMethod==null ? "" : ", PostMethod="+bPostMethod)+
				", ObjectId=" + cObjectId + ", Server="+ cServer + ", Namespace="+ cFormNamespace+
				"\n#####################################################################################################################"+
				"\n#####################################################################################################################\n");
			}

			// Jetzt loggen der Parameter ... 
			if (cIsDbg1Active){
				// This only runs when channel 1 is active, and logRequestParameters checks that
				// flag again itself.
				logRequestParameters(pRequest);
			}

			// Prüft, ob das Translationsmodul die originalen Tags haben will
			Boolean bIsUseResourceBundleActive = isUseResourceBundleActive();
			// Only an explicit TRUE sets the Translation_UseBundle attribute. The base class
			// returns null, meaning no preference.
			if (null != bIsUseResourceBundleActive && bIsUseResourceBundleActive.booleanValue()){
				FdtRequestUtils.setAttribute( pRequest,"Translation_UseBundle","true");
			}

			// The bean must be fetched before the locale and user are set, and before the session
			// check uses it.
			cRequestBean = getRequestBean();
			if ( cRequestBean!=null ){
				cLocale=cRequestBean.getLocale(); 
				cUser=cRequestBean.getUserID();
			}else{
				cLocale=java.util.Locale.ENGLISH;
				cUser=cExecUser;
			}

			cSessionBean = getSessionBean();
			if ( cSessionBean !=null ){
				cSessionIdCurr = FdtRequestUtils.getSessionId(pRequest, false);
				String bLastSessionId = StringTool.emptyToNull(getParameter (pRequest, "LKSId", false)); // LKSId = lastKnownSessionId

				int bLogLevel = 5;
				// The LKSId parameter is the last session id the client knew.
				// ReactionAtWrongSessionId=ERROR fails the request at level 2, WARNING logs at
				// level 3, and any other value logs at level 5.
				if (null != bLastSessionId && !bLastSessionId.equals(cSessionIdCurr)){
					String bMsgLevelForSessionSwitch = StringTool.emptyToNull (cRequestBean.getFilteredProperty("ReactionAtWrongSessionId"));
					if ("ERROR".equals( bMsgLevelForSessionSwitch)){
						bLogLevel=2;
						result = "errormsg.WrongSession";
					} else if ("WARNING".equals( bMsgLevelForSessionSwitch)){
						bLogLevel=3;
					}
				}

				Dbg.get().println(bLogLevel,this,cExecUser,"CurrentSessionId="+cSessionIdCurr + (null != bLastSessionId ? (", LastSessionId="+bLastSessionId) : ""));
			}

			if (cIsDbg2Active){
				Dbg.get().println(cDbg2,this,cExecUser,"End..."+(result==null ? " (no errors)": " ErrorKey="+result));
			}

		} catch (Exception ex) {
			// Every exception here, including a missing server parameter, is wrapped.
			// renderResponse turns it into errormsg.dataerr or the exception's message key.
			throw new FdtPageRendererException("Problems while rendering response...",ex,cExecUser);
		}

		return result;
	}

	/**
	 * Subclasses return TRUE to make the translation module use its resource bundle.
	 */
	public Boolean isUseResourceBundleActive () {
		return null;
	}
	
	/*************************************************************************
	 * Erkennt, falls ein XSiteScripting Verhindern-Mechanismus aktiv ist und passt sich zur Laufzeit daran an
	 *************************************************************************/
	protected boolean isXSiteScrProtActive() {
		// Without the XSiteScrCheck parameter, no protection can be detected and parameters are
		// used unchanged.
		String bXSiteScrCheck = StringTool.emptyToNull(getParameter (cExternalRequest, "XSiteScrCheck", false));
		if (null == bXSiteScrCheck) {
			Dbg.get().println(5,this,cExecUser,"Parameter XSiteScrCheck is not available, cannot detect if a CrossSiteScripting mechanism is active...");
			return false;
		}

		// The client sends the literal "<>&lt;". If it arrives changed, something on the way
		// encoded it, and later parameters have to be decoded.
		boolean result = !"<>&lt;".equals(bXSiteScrCheck);

		// Logged only when the probe came back altered.
		if(result && cIsDbg2Active) {
			Dbg.get().println(cDbg2,this,cExecUser,"isXSiteScrProtActive="+result + ". Request-Value was ["+bXSiteScrCheck+"], it should be [<>&lt;]");
		}		

		return result;
	}

	/*************************************************************************
	 * Wendet De-CROSSSITE-SCRIPTING-Protection auf pParameter an, 
	 * falls der Schutzmechanismus beim Client erkannt wurde!
	 *************************************************************************/
	protected String decodeXSiteScrProtection (String pParameter){
		String result;

		// Decodes only when isXSiteScrProtActive detected an encoding layer. Otherwise the value
		// is returned unchanged, including null.
		if (cIsXSiteScrProtActive) {
			result=StringTool.decodeCrossSiteScriptingProtection(StringTool.toString(pParameter));
			if (cIsDbg2Active){
				Dbg.get().println(cDbg2,this,cExecUser,"result="+result+", (decoded from the XSiteScrProt)");
			}
		} else {
			result=pParameter;
			if (cIsDbg2Active){
				Dbg.get().println(cDbg2,this,cExecUser,"result="+result);
			}
		}

		return result;
	}

	/*************************************************************************
	 * Holt den Ausgabe-Writer vom Response
	 *************************************************************************/
	protected PrintWriter getPrintWriter(Object pResponse) {
		// Any failure, including a response without getWriter, is thrown as InitException. It is
		// unchecked, since the method declares no throws clause.
		PrintWriter result = null;
		try {
			result = (PrintWriter) ReflectTool.execMethod(pResponse, "getWriter", new Object[] {});
		} catch (Exception e) {
			throw new InitException("Cannot get PrintWriter  ftream from class="+ pResponse.getClass().getName(), e);
		}
		return result;
	}

	/*************************************************************************
	 * Holt den Ausgabe-Outputstream vom Response
	 *************************************************************************/
	protected OutputStream getOutputStream(Object pResponse) {
		try {
			// The portlet output stream is preferred whenever the response has that method.
			// Otherwise getOutputStream is used.
			if(ReflectTool.hasMethod(pResponse, "getPortletOutputStream", new Object[] {})) {
				return (OutputStream) ReflectTool.execMethod(pResponse, "getPortletOutputStream", new Object[] {});
			} else {
				return (OutputStream) ReflectTool.execMethod(pResponse, "getOutputStream", new Object[] {});
			}
		} catch (Exception e) {
			throw new InitException("Cannot get OutputStream from class="+ pResponse.getClass().getName(), e);
		}
	}

	/***********************************************************************************************************************
	 *	Interface FdtRequestBeanInfoProvider
	 *********************************************************************************************************************/
	/*************************************************************************
	 * Liefert den ContextPath
	 *************************************************************************/
	public String getContextPath() {
		// Cached after the first call, and it needs a request bean to exist.
		if (cContextPath == null) {
			cContextPath = FdtRequestUtils.getContextPath(cRequestBean.getExternalRequest());
		}
		return cContextPath;
	}
	
	/**
	 * These overloads use the request passed in. The ones without a request argument read
	 * cExternalRequest, which loadRequestParameters sets.
	 */
	public String getParameter(Object pRequest, String pParamName, boolean throwRuntimeExceptionIfResultIsNull) {
		return getParameter(pRequest,pParamName,throwRuntimeExceptionIfResultIsNull,null);
	}
	private String getParameter(Object pRequest, String pParamName, boolean throwRuntimeExceptionIfResultIsNull, String pPatternRegex) {
		return FdtRequestUtils.getParameter(pRequest, pParamName, throwRuntimeExceptionIfResultIsNull, pPatternRegex);
	}
	
	public Object getAttribute(Object pRequest, String pAttrName, boolean throwRuntimeExceptionIfResultIsNull) {
		return FdtRequestUtils.getAttribute(pRequest, pAttrName, throwRuntimeExceptionIfResultIsNull);
	}

	public String[] getParameterValues(String pParamName, boolean throwRuntimeExceptionIfResultIsNull) {
		return FdtRequestUtils.getParameterValues(cExternalRequest, pParamName, throwRuntimeExceptionIfResultIsNull);
	}	
	public String getParameter(String pParamName, boolean throwRuntimeExceptionIfResultIsNull) {
		return getParameter(pParamName,throwRuntimeExceptionIfResultIsNull,null);
	}
	public String getParameter(String pParamName, boolean throwRuntimeExceptionIfResultIsNull, String pPatternRegex) {
		return FdtRequestUtils.getParameter(cExternalRequest, pParamName, throwRuntimeExceptionIfResultIsNull, pPatternRegex);
	}
	public Object getAttribute(String pAttrName, boolean throwRuntimeExceptionIfResultIsNull) {
		return FdtRequestUtils.getAttribute(cExternalRequest, pAttrName, throwRuntimeExceptionIfResultIsNull);
	}	

	/*************************************************************************
	 * Liefert den Remote-User des Requests. 
	 *************************************************************************/
	public String getRemoteUser(Object pRequest) {
		String result = FdtRequestUtils.getRemoteUser(pRequest);
		if (cIsDbg2Active){
			Dbg.get().println(cDbg2,this,cExecUser,"RemoteUser="+result);
		}
		return result;
	}

	
	/*************************************************************************
	 * Holt den Fehlermeldungs-Tag aus dem RequestBean falls vorhanden.
	 *************************************************************************/
	protected String getErrorMsgTag(String pErrorKey){
		// getTagJS is used here for the JSON body, while the XML body uses getTag.
		String result = pErrorKey;

		// this makes only sense in context of real requestbeans
		if ( cRequestBean != null && cRequestBean.getTags() != null ){
			result = cRequestBean.getTags().getTagJS(pErrorKey);
		}	

		return result;
	}

	/*************************************************************************
	 * 
	 *************************************************************************/
	protected void logRequestParameters(Object pRequest) {
		if (cIsDbg1Active) {
			FdtRequestUtils.logRequestParameters(pRequest, cDbg1, this, cExecUser);			
		}
	}

	/*************************************************************************
	 * 
	 *************************************************************************/
	protected void logRequestAttributes(Object pRequest) {
		if (cIsDbg2Active) {
			FdtRequestUtils.logRequestAttributes(pRequest, cDbg2, this, cExecUser);
		}
	}

	/*************************************************************************************************************************************************
	 **
	 ** Mehrsprachigkeit, Bereichsrechte
	 **
	 ************************************************************************************************************************************************/	

	/*************************************************************************
	 * 
	 *************************************************************************/
	public String getClientVariantId(Object pRequest) {
		// The first non-null value is cached. Later calls ignore the request passed in.
		if ( cClientVariantId != null ){
			return cClientVariantId;
		}

		cClientVariantId = FdtRequestUtils.getClientVariantId(pRequest);
		return cClientVariantId;
	}

	/*************************************************************************
	 * 
	 *************************************************************************/
	public String getFormNamespace(Object pRequest) {
		if ( cFormNamespace == null ){
			cFormNamespace = FdtRequestUtils.getNamespace(pRequest);
		}

		return cFormNamespace;
	}	

	/*************************************************************************
	 * 
	 *************************************************************************/
	public Long getObjectId() {
		// Both getObjectId variants share cObjectId. Whichever call sets it first decides the
		// value the other returns.
		if ( cObjectId == null ) {
			cObjectId = NumberTool.parseLong(getParameter("PSContextBean.ObjectID",false,"Number_Strict"),null);
		}
		return cObjectId;
	}
	
	/*************************************************************************
	 * 
	 *************************************************************************/
	public Long getObjectId(Object pRequest) {
		if ( cObjectId == null ) {
			cObjectId = NumberTool.parseLong(getParameter(pRequest,"PSContextBean.ObjectID",false,"Number_Strict"),null);
		}
		return cObjectId;
	}

	/*************************************************************************
	 * 
	 *************************************************************************/
	final public FdtRequestBean getRequestBean() {
		// Looked up once. The bean receives this call's request and response and gets object
		// model, config key and type only where it has none. A missing external request only logs
		// and returns null.
		if (cRequestBean == null) {
			if(cExternalRequest != null) {
				cRequestBean = FdtRequestUtils.getRequestBean(cRequestBeanName, cExternalRequest);
				cRequestBean.setExternalRequest(cExternalRequest);
				cRequestBean.setExternalResponse(cExternalResponse);
				if(null == cRequestBean.getObjectModel()) {
					cRequestBean.setObjectModel(getObjectModel());
				}
				if(null == cRequestBean.getConfigKey()) {
					cRequestBean.setConfigKey(getConfigKey());
				}
				if(null == cRequestBean.getObjectType()) {
					cRequestBean.setObjectType(getObjectType());
				}				
			} else {			
				Dbg.get().println(3,this,cExecUser,"ServletRequest is null... Cannot get RequestBean for Name=" + cRequestBeanName);
			}
		}
		return cRequestBean;
	}

	/*************************************************************************
	 * 
	 *************************************************************************/
	final synchronized public FdtSessionBean getSessionBean() {
		// Synchronized on this instance, so concurrent callers of one renderer fetch the bean only
		// once.
		if (cSessionBean == null) {
			if(cExternalRequest != null) {
				cSessionBean = FdtRequestUtils.getSessionBean(cSessionBeanName, cExternalRequest);
			} else {			
				Dbg.get().println(3,this,cExecUser,"ServletRequest is null... Cannot get SessionBean for Name=" + cSessionBeanName);
			}	 
		}
		return cSessionBean;
	}
	
	public String getObjectType() {
		return cObjectType;
	}

	public void setObjectType(String objectType) {
		cObjectType = objectType;
	}	
	public String getObjectModel() {
		return cObjectModel;
	}

	public void setObjectModel(String pObjectModel) {
		// Logs every assignment at channel 5 before storing it.
		Dbg.get().println(5,this,cExecUser,"Setting ObjectModel="+pObjectModel);
		cObjectModel = pObjectModel;
	}
	
	public String getConfigKey() {
		return cConfigKey;
	}
	
	public void setConfigKey(String pConfigKey) {
		cConfigKey=pConfigKey;
	}
	
}
