package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsSecurityBreachMarker;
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

/**
 * Abstract class as super-class for resource request handlers. Provide some help methods for error handling and general
 * editions.
 * 
 */
public abstract class FdtAjaxResponseRendererImpl implements FdtAjaxResponseRenderer {

	protected static final String SESSIONBEAN_PAGE_RENDERER = "PageRendererSessionBean";
	
	private static Error cLastUntracedErrror = null;
	private static String cLastUntracedErrrorThread = null; 
	
	protected String cThreadNamePrefix = "FDT";
	protected String[] cJavascriptAPI = null;
	protected String cRequestAPI = null;
	
	protected String cContextPath = null;

	protected Object cExternalRequest = null;
	protected Object cExternalResponse = null;

	
	// the request and session beans, allocated lazily
	protected FdtRequestBean cRequestBean = null;
	protected FdtSessionBean cSessionBean = null;

	protected String cSessionIdCurr = null;

	protected String cExecUser = null;
	protected String cUser = null;

	protected String cServer = null;
	protected String cCallingServer = null;

	protected String cClientVariantId = null;
	protected String cFormNamespace = null;
	protected String cEvent = null;
	protected Long cObjectId = null;
	protected String cObjectType = null;
	protected String cObjectModel = null;
	protected String cConfigKey = null;

	protected String cRequestBeanName = null;
	protected String cSessionBeanName = null;
	protected Locale cLocale = null;

	protected int cDbg1 = 5;
	protected int cDbg2 = 5;
	protected boolean cIsDbg1Active = false;
	protected boolean cIsDbg2Active = false;
	protected boolean cIsXSiteScrProtActive = false;
	protected boolean cUseLogToScreen = false;
	
	protected Boolean cUseResourceBundle = null;

	protected Map cAdditionalMIMETypes;

	protected boolean cIsEventSemaphoreEnabled;

	protected static final String MIMETYPE_TEXT_JSON = "text/json";
	protected static final Map MIMETYPE_DEFAULTS = new HashMap();
	static {
		MIMETYPE_DEFAULTS.put("BINARY", "application/octet-stream");
		MIMETYPE_DEFAULTS.put("EXCEL", "application/vnd.ms-excel");
		MIMETYPE_DEFAULTS.put("XLS", "application/vnd.ms-excel");
		MIMETYPE_DEFAULTS.put("PPT", "application/vnd.ms-powerpoint");
		MIMETYPE_DEFAULTS.put("HTML", "text/html");
		MIMETYPE_DEFAULTS.put("JSON", MIMETYPE_TEXT_JSON);
		MIMETYPE_DEFAULTS.put("PDF", "application/pdf");
		MIMETYPE_DEFAULTS.put("PNG", "image/png");
		MIMETYPE_DEFAULTS.put("RSS", "application/xml");
		MIMETYPE_DEFAULTS.put("TEXT", "text/plain");
		MIMETYPE_DEFAULTS.put("XML", "text/xml");
	}

	public FdtAjaxResponseRendererImpl() {
		super();

		// initialize some variables
		cDbg1 = FdtApplLogChannels.APPL_DBG1;
		cDbg2 = FdtApplLogChannels.APPL_DBG2;
		cIsDbg1Active = Dbg.get().isLogicalChannelActive(cDbg1);
		cIsDbg2Active = Dbg.get().isLogicalChannelActive(cDbg2);
		
		String bJsApi = (String) ConfigMap.get().get("common.all.AppJSAPI");
		cJavascriptAPI = (null == bJsApi) ? null : StringTool.splitByTokenizer(bJsApi, " ,.");
		
		cIsEventSemaphoreEnabled = !"false".equals( (String) ConfigMap.get().get("common.all.EventSemaphoreEnabled" ) );
	}

	/**
	 * Holds the session lock around processRequest() so other requests on the same session wait on
	 * it; the lock is released in finally even when processRequest() throws. With no session bean
	 * the request runs without any lock.
	 */
	public void processRequestExclusively()
	throws FdtPageRendererException {
		final String METHOD = "processRequestExclusively(...): ";
		final FdtSessionBean bSessionBean = getSessionBean();
		
		// process the request
		try {
			// block this session for all other requests
			if(null != bSessionBean) {
				if(cIsDbg1Active)
					Dbg.get().println(cDbg1, this, cExecUser, 
							METHOD + " setting lock"
						);
				bSessionBean.setLock(true);
			}//END if
			// call the template-method for all subclasses
			processRequest();		
		}
		finally {
			// release the lock for this session for all other requests
			if(null != bSessionBean) {
				if(cIsDbg1Active)
					Dbg.get().println( cDbg1, this, cExecUser, 
							METHOD + " releasing lock"
						);
				bSessionBean.setLock(false);
			}//END if
			
		}
	}
	
	public void renderResponse(
							Object pRequest,
							Object pResponse)
	{
		final String METHOD = "renderResponse(...): ";
		String bErrorKey = null;
		String bOldThreadName = null;
		StringBuffer bDebugMsg = null;


		final StringWriter bLogWriter = new StringWriter(1000);
		boolean bIsBlockingEvent = false;
		
		// check, if formerly an untraced Error has been occurred
		if(null != cLastUntracedErrror) {
			// The exception is built only for its side effect of logging the Error stored by an
			// earlier request's render phase; it is never thrown. The stored Error is static, so
			// it is reported once, by whichever instance renders next, and then cleared.
			new FdtPageRendererException(
							"Error in System: Thread where it occurred was "+cLastUntracedErrrorThread, 
							cLastUntracedErrror, 
							null
						);
			cLastUntracedErrror = null;
			cLastUntracedErrrorThread = null;
		}
		// Main-Try-Block I. Releases the lock and restores the thread name in any case.
		try {
			// Main-Try-Block II. For all existing Java Exceptions this is the place to "fish them out".
			try {
				if(null != cRequestBean) {
					cRequestBean.addProfilingTimestamp("Start_handleResponse");
				}

				bOldThreadName = ThreadTool.getThreadName(Thread.currentThread());
				ThreadTool.renameThread(cThreadNamePrefix, null);

				bDebugMsg = new StringBuffer(250);

				// -----------------------------------------------------------------------------------------------------------------------------
				// Read the request parameters
				// -----------------------------------------------------------------------------------------------------------------------------
				bErrorKey = loadRequestParameters(pRequest, pResponse, bLogWriter, bDebugMsg);

				// -----------------------------------------------------------------------------------------------------------------------------
				// Process the request
				// -----------------------------------------------------------------------------------------------------------------------------
				if(bErrorKey == null) {
					// The lock is taken only after loadRequestParameters succeeded, so
					// cSessionBean is set; load_tag, load_help and log_warning never block, and no
					// event blocks when the EventSemaphoreEnabled switch is "false".
					bIsBlockingEvent = isCurrentEventBlocking();
					
					if(bIsBlockingEvent) {
						if (cIsDbg1Active)
							Dbg.get().println(cDbg1, this, cExecUser,
									METHOD + " setting lock"
								);
						cSessionBean.setLock(true);
					}//END if

					process();
				}//END if

			} // End of Inner Try-Block
		
			catch(Error err) {
				// The Error is logged, and any failure of the logging itself is swallowed so that
				// the original Error is the one rethrown.
				try {
					new FdtPageRendererException(
							METHOD + "Error while processing request..." + bDebugMsg, 
							err, 
							cExecUser, 
							true, 
							true
						);
				}
				catch (Throwable th) {}
				throw err;
			}
		
			catch (Exception e) {
				// Each Exception becomes an error response instead of being rethrown: the error
				// key is set here and the rendering block below writes the error body.
				bDebugMsg.append(" Exception while processing request... Thread Dump follows...");
				bErrorKey = "errormsg.dataerr";

				if(e instanceof NestingException) {
					// Example: SecurityBreach due to cross site scripting, xsrf,...
					// Objective: Client should get an error 403
					final NestingException bNextEx = (NestingException) e;
					// A NestingException may carry its own message key, which replaces the generic
					// "errormsg.dataerr" shown to the client.
					final String bNestExKey = bNextEx.getMessageKey();
					bErrorKey = (null == bNestExKey) ? bErrorKey : bNestExKey;
					
					// Only a basic exception marked with NestingExceptionsSecurityBreachMarker
					// leads to a 403; every other nested exception falls through to the normal
					// error rendering below.
					if ((null != bNextEx.getBasicException())
						&& (NestingExceptionsSecurityBreachMarker.class).isAssignableFrom(
									bNextEx.getBasicException().getClass()))
					{
						try {
							// Each branch returns at once, so no response body is written after
							// the status has been set. Because of the outer finally, the lock and
							// the thread name are still restored.
							if ("Servlet".equals(cRequestAPI)) {
								final HttpServletResponse bHttpResp = (HttpServletResponse) pResponse;
								bHttpResp.sendError(403, "nice try, but please go away..."); // 'unhandled exception' is not a good message for a browser
								// we dont care about errors afterwards (only by loggfile)
								return;
							} 
							
							if ("JSR268".equals(cRequestAPI)) {
								ReflectTool.execMethod(
										cExternalResponse, 
										"setProperty",
										new Object[] {"portlet.http-status-code", "403"});
								// we dont care about errors afterwards (only by loggfile)
								return;
							}//END if
							
							// For JSR168 and for unknown request APIs no status can be set here,
							// and the request still ends without a body.
							Dbg.get().println(3, this, cExecUser,
									METHOD + "Could not send Error 403 to browser, just doing nothing..."
								);
							return;
						}
						catch (Exception e1) {
							// do not raise up errors here except something has gone realy wrong

							// we wrap the original cause to keep his error key
							new NestingException("Could not send errorcode 403 to browser...", e);
						}
					}//END if (security Exception)
				}
				else { // some regular problems while processing request
					new FdtPageRendererException(
							METHOD + "Exception while processing request, ErrorKey=" + bErrorKey + bDebugMsg, 
							e, 
							cExecUser, 
							true, 
							true
						);
				}//END if
			} // End of Outer Catch-Block

			try {
	
				// The thread-writer log is added to the debug message after processing, so it also
				// holds the Dbg output written while processing ran.
				bDebugMsg.append(bLogWriter.toString());
				String bExportMimeType = null;
	

				// -----------------------------------------------------------------------------------------------------------------------------
				// Check the export type, should hold a meaningful definition for a data renderer,
				// doubtful result should cause to define the very best standard renderer for returning the data.
				// -----------------------------------------------------------------------------------------------------------------------------
				String bExportType = StringTool.emptyToNull( (String) getAttribute("ExportType",
											false) );
	
				if (bExportType == null) {
					bExportType = StringTool.emptyToNull( getParameter("ExportType",
											false, 
											"AlphaNum_Plain") );
				}
				if (bExportType == null) {		// default fallback is generally JSON
					bExportType = "JSON";

					// we declare text/json-comment-filtered - this will generate a dojo warning 
					// for dojo < 1.4 clients but the respond will be a valid json-string
					bExportMimeType = "text/json-comment-filtered";

					// in case of dojo set the correct mimetype according to the dojoVersion
					if ( null != cJavascriptAPI && cJavascriptAPI[0].equals("dojo") ) {			// 1|4|3
						int major = NumberTool.parseInt(cJavascriptAPI[1], -1);
						int minor = NumberTool.parseInt(cJavascriptAPI[2], -1);
						// The check tests the major and minor numbers separately: a version such
						// as 2.0 has minor 0 and so keeps the comment-filtered type. A config
						// value with fewer than three tokens makes the indexing throw.
						if ( major > 0 && minor > 3 ) {
							bExportMimeType = MIMETYPE_TEXT_JSON;
						}
					}
				}
				else {
					// get the regarding MimeType based on the Exporttype
					bExportMimeType = getExportMIMEType(bExportType);
				}//END if

				// An unknown ExportType is answered as an error rendered in XML, not as a failure
				// with no body.
				if (null == bExportMimeType) {
					bDebugMsg.append("Parameter 'ExportType' contains umknown value '"+bExportType+"'.\n");
					bErrorKey = "errormsg.dataerr";
					bExportMimeType = "text/xml";
				}
	
				// -----------------------------------------------------------------------------------------------------------------------------
				// Create the result depending on the ExportType
				// -----------------------------------------------------------------------------------------------------------------------------
				final String bMsg = "Start to generate response for ExportType=" 
						+ bExportType + ", " +
						"using MimeType=" + bExportMimeType;
	
				if (cIsDbg1Active) {
					Dbg.get().println(cDbg1, this, cExecUser, 
							METHOD + bMsg
						);
				}
				if(null != cRequestBean) {
					cRequestBean.addProfilingTimestamp(METHOD+bMsg);
				}
	
				String bBasePathAjax = null;
				final String bBasePathImg = FdtRequestUtils.getContextPath(pRequest);
				// The Ajax base path is null for JSR168 and for an undetected API; renderers
				// receive it unchanged.
				if ("JSR268".equals(cRequestAPI)) {
					bBasePathAjax = ReflectTool.execMethod(
							cExternalResponse, 
							"createResourceURL",
							new Object[0]
						).toString();
				} 
				else if ("Servlet".equals(cRequestAPI)) {
					bBasePathAjax = bBasePathImg + "/FLRReportResult";
				}//END if
	
				// Any error key, from loading, processing or the MIME lookup, sends the request
				// through the built-in error output below. In that case the renderer class name is
				// only a non-null marker and is never instantiated.
				String bRendererClassName = (null != bErrorKey) ? "FdtAjaxErrorRenderer" : 
												getResultRendererClassName(bExportType);
				
				// A missing renderer sets a new error key here, before the error/result decision
				// below, so it is also rendered as an error.
				if(null == bRendererClassName) {
					bDebugMsg.append("No Renderer available for ExportType="+bExportType + "'.\n");
					bErrorKey = "errormsg.NoRendererAvailable";
					bExportMimeType = "text/xml";
				}
				
				// when there is an errorKey we definitely generate the answer on our own 
				// and not trust some vtl-Stuff which will only make trouble as well!
				if(null != bErrorKey) {
					/*
					 * --------------------------------------------------------------------------------
					 * Creating Error response (this should be a very qualified response to end up
					 * in 
					 * - the clients error pop-ups
					 * - the log of this exception
					 * - please do not show any source-code for security reasons
					 * --------------------------------------------------------------------------------
					 */
					// init the headers
					setResponseHeaders(null, bExportType, bExportMimeType);
	
					// set the writer for the response body
					final PrintWriter pw = getPrintWriter(pResponse);
	
					// ready to go
					Dbg.get().println(
							5,
							this,
							cExecUser,
							METHOD + "begin to render output for ErrorKey="+bErrorKey
						);
	
					// Every export type other than JSON gets the XML error document, including
					// HTML or binary types; it is still sent under the MIME type that was chosen.
					if("JSON".equals(bExportType)) {
	
						final String bErrorMsg = getErrorMsgTag(bErrorKey);
						
						// prefix the JSON body according to the mime type
						if (MIMETYPE_TEXT_JSON.equals(bExportMimeType)) {
							pw.print("{}&&{");
						}
						else {
							pw.print("/*{");
						}
	
						pw.println(
								"    \"error\":\"" + 
										StringTool.escapeJSON(bErrorMsg) + "\","
							);
						
						pw.println(
								"    \"errorkey\":\"" + 
										StringTool.escapeJSON(bErrorKey) + "\","
							);
						pw.println(
								"    \"thisserver\":\"" + 
										StringTool.escapeJSON(cServer) + "\","
							);
	
						pw.println(
								"    \"callingserver\":\"" + 
										StringTool.escapeJSON(cCallingServer) + "\","
							);
	
						pw.println(
								"    \"locale\":\"" + 
										StringTool.escapeJSON(StringTool.toString(cLocale)) + "\","
							);
	
						// The namespace is the last field and has no trailing comma; the optional
						// debug field starts with its own comma, so the JSON stays valid either
						// way.
						pw.println(
								// last row without trailing comma, an optional debug row starts with a comma
								"    \"namespace\":\"" + 
										StringTool.escapeJSON(cFormNamespace) + "\""
							);
	
						// Deal with debug-message
						if(cUseLogToScreen && (null != cSessionBean) && cSessionBean.isUserLogToScreenActive()) {
							pw.println(
									"    ,\"debug\":\"" + 
											StringTool.escapeJSON(StringTool.toString(bDebugMsg)) + "\""
								);
						}//END if
	
						// terminate the body
						if (MIMETYPE_TEXT_JSON.equals(bExportMimeType)) {
							pw.print("}");
						}
						else {
							pw.print("}*/");
						}//END if
	
					}
					else {
	
						// open the XML container to mark this file as an XML-Document
						final String bErrorImg = bBasePathImg + "/resources/img/icon_errorflash_small.gif";
	
						pw.println(
								"<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>" +
								"\n" +
								"<response>"
							);

						pw.println(
								"    <thisserver>" +
										StringTool.escapeXML(cServer) +
								"</thisserver>");
						
						pw.println(
								"    <callingserver>" +
										StringTool.escapeXML(cCallingServer) +
								"</callingserver>");
						
						// The locale is written without XML escaping, unlike the other fields.
						pw.println(
								"    <locale>" +
										cLocale +
								"</locale>");
	
						pw.println(
								"    <namespace>" +
										StringTool.escapeXML(cFormNamespace) +
								"</namespace>");

						pw.println("    <result>" +
										"<resultelem>" +
												"<elemname>"+
														StringTool.escapeXML(cFormNamespace) +
														"DataField_DataLoad"+
												"</elemname>" +
												"<elemdata><![CDATA["+
														"<IMG title=\"" +
																(null == cRequestBean ? bErrorKey: cRequestBean.getTags().getTag(bErrorKey)) +
																"\" border=\"0\" src='" +
																	bErrorImg +
														"'>" +
													"]]>"+
												"</elemdata>"+
										"</resultelem>");
	
						// Deal with debug-message
						if(cUseLogToScreen && (null != cSessionBean) && cSessionBean.isUserLogToScreenActive()) {
							pw.println(
										"<resultelem>" +
												"<elemname>" +
														StringTool.escapeXML(cFormNamespace) +
														"DataField_ErrorInfo"+
												"</elemname>" +
												"<elemdata><![CDATA["+
														"<PRE style=\"FONT-FAMILY:Courier\">" +
																StringTool.escapeXML(bDebugMsg.toString()) +
														"</PRE>" +
													"]]>"+
												"</elemdata>" +
										"</resultelem>");
						}//END if
	
						pw.println("</result>"+
								"\n" +
								"</response>"
							);
					}//END if
				}
				else {
	
					Dbg.get().println(
							5,
							this,
							cExecUser,
							METHOD + "begin to render output for ObjectId="+cObjectId + ", " +
							"ExportType=" + bExportType
						);
	
					// set the debug message
					if(null != cRequestBean && cUseLogToScreen && (null != cSessionBean) && cSessionBean.isUserLogToScreenActive()) {
						// When log-to-screen is active, the renderer receives the debug text
						// through the request bean and not through the response.
						cRequestBean.getDebugMsgs().add(bDebugMsg);
					}
	
					if(cIsDbg2Active) {
						Dbg.get().println(cDbg2, this, cExecUser,
									METHOD + "RenderClass is " + bRendererClassName
								);
					}//END if
	
					// Create a new instance of the renderer
					final Object bRenderer = ReflectTool.classForName(bRendererClassName).newInstance();
	
					// init the renderer
					ReflectTool.execMethod(
						bRenderer,
						"init",
						new Object[] { getSessionBean(SESSIONBEAN_PAGE_RENDERER),
							cRequestBean
						},
						new Class[] { FdtSessionBean.class,
							FdtRequestBean.class
						});
	
					// init the headers
					setResponseHeaders(bRenderer, bExportType, bExportMimeType);
	
					// PrintWriter oder OutputStream?
					/*
					 * --------------------------------------------------------------------------------
					 * Creating result response
					 * --------------------------------------------------------------------------------
					 */
					final Object bOut = (bRenderer instanceof FdtPageRendererWriter) ? 
							getPrintWriter(pResponse) : 
							getOutputStream(pResponse);
	
					if (bRenderer instanceof FdtPageRendererWriter) {
						
							if("JSON".equals(bExportType)) {
								if (MIMETYPE_TEXT_JSON.equals(bExportMimeType)) {
									((PrintWriter)bOut).print("{}&&");
								}
								else {
									((PrintWriter)bOut).print("/*");
								}
							}//END if
						
						// render the response
						((FdtPageRendererWriter) bRenderer).renderPage(
								cFormNamespace, 
								cClientVariantId, 
								cObjectId, 
								bBasePathAjax, 
								bBasePathImg, 
								(PrintWriter) bOut
							);
	
							if("JSON".equals(bExportType) && !MIMETYPE_TEXT_JSON.equals(bExportMimeType)) {
								((PrintWriter)bOut).print("*/");
							}//END if
					}
					else {
						// render the response
						((FdtPageRendererOutputStream) bRenderer).renderPage(
								cFormNamespace, 
								cClientVariantId, 
								cObjectId, 
								bBasePathAjax, 
								bBasePathImg, 
								(OutputStream) bOut
							);
					}//END if
				}//END if

			} // End of Inner Try-Block
			catch (Error err) {
				// An Error from rendering is only recorded here and rethrown; it is logged on the
				// next call of renderResponse, on any instance, because this catch does no logging
				// of its own.
				cLastUntracedErrror = err;
				cLastUntracedErrrorThread = ThreadTool.getThreadName(Thread.currentThread());
				throw err;
			}			
			catch (Exception ex) {
				/*
				 * --------------------------------------------------------------------------------
				 * User Handling
				 * --------------------------------------------------------------------------------
				 */
				handleRenderError(
						METHOD, 
						ex, 
						bDebugMsg.toString(), 
						pRequest, 
						pResponse);
			} // End of Middle Catch-Block
		
		} // End of Main Try-Block I.
		finally {
			// bIsBlockingEvent is true only when the lock was really set, so an error during
			// parameter loading never releases a lock that this request did not take.
			if(bIsBlockingEvent) {
				if (cIsDbg1Active)
					Dbg.get().println(cDbg1, this, cExecUser, 
							METHOD + " releasing lock"
						);
				cSessionBean.setLock(false);
			}//END if
			// Dbg.get().endThreadWriter() is called even when loadRequestParameters never started
			// a thread writer, for example when the ConfigMap switch is off.
			Dbg.get().endThreadWriter();

			// bOldThreadName is null only when the rename step was not reached, so a thread that
			// was never renamed is left as it was.
			if (null != bOldThreadName) {
				ThreadTool.renameThread(bOldThreadName);
			}
		}

		Dbg.get().println(
				5,
				this,
				cExecUser,
				METHOD + "end render output for ObjectId="+cObjectId
			);

		if (cIsDbg2Active) {
			Dbg.get().println(cDbg2, this, cExecUser,
						METHOD + "End...\n" + 
						"#####################################################################################################################\n\n\n\n"
					);
		}//END if
	}// END method
	

	/**
	 * load_tag, load_help and log_warning are handled by process() itself without calling
	 * processRequest(), so they never take the session lock.
	 */
	protected boolean isCurrentEventBlocking() {
		if (  "load_tag".equals(cEvent)
			|| "load_help".equals(cEvent) 
			|| ("log_warning".equals(cEvent))
			) 
		{
			return false;
		}
		
		else {
			return cIsEventSemaphoreEnabled;			
		}
	}

	/**
	 * Hook for subclasses that keep a separate session bean per rendering phase; by default every
	 * phase gets the same cSessionBean.
	 */
	protected FdtSessionBean getSessionBean(final String pRenderingPhase) {
		return cSessionBean;
	}
		
	/**
	 * loads a MIMETYPE with given pExportType.
	 * The default-table can be overwritten by the additional MIME types,
	 * undefinded values will return null
	 * 
	 * @param pExportType
	 * @return the MIME type or null
	 */
	protected String getExportMIMEType(final String pExportType) {
		String result = null;
		if(null != cAdditionalMIMETypes) {
			result = StringTool.trimEmptyToNull(StringTool.toString(cAdditionalMIMETypes.get(pExportType)));
		}//END if
		
		if(null == result) {
			result = StringTool.trimEmptyToNull(StringTool.toString(MIMETYPE_DEFAULTS.get(pExportType)));
		}//END if
		
		return result;
	}

	/**
	 * Only the built-in events have renderers in this class; subclasses override this to map
	 * export types to their own renderer classes. A null return is rendered as
	 * "errormsg.NoRendererAvailable".
	 */
	protected String getResultRendererClassName(final String pExportType) {
		if("JSON".equals(pExportType)
			&& (  ("load_tag".equals(cEvent))
					|| ("log_warning".equals(cEvent)) 
				)
			)
		{
			return FdtBaseEventsPageRendererJSON.class.getName();
		}//END if
		
		if("HTML".equals(pExportType)
			&& ("load_help".equals(cEvent))
			)
		{
			return FdtDefaultOpenHelpWindowPageRendererHTML.class.getName();
		}//END if
		
		return null;
	}

	/**
	 * Set all possible headers etc.
	 * 
	 * @param pActiveRenderer
	 * @param pExportType
	 * @param pExportMIMEType
	 * @throws FdtPageRendererException
	 */
	protected void setResponseHeaders(final Object pActiveRenderer, final String pExportType, String pExportMIMEType)
	throws FdtPageRendererException 
	{
		final String METHOD = "setResponseHeaders(): ";

		try {

			ReflectTool.execMethod(
					cExternalResponse, 
					"setCharacterEncoding", 
					new Object[] { "UTF-8" });
			ReflectTool.execMethod(
					cExternalResponse, 
					"setContentType", 
					new Object[] { pExportMIMEType });

			// ERROR or RESULT?
			FdtResponseHeaderData bHeaderData = null;
			if (pActiveRenderer instanceof FdtPageRendererOutputStream) {
				bHeaderData = ((FdtPageRendererOutputStream) pActiveRenderer).getFdtResponseHeaderData();
			}
			else {
				bHeaderData = new FdtResponseHeaderData();
			}
			
			// The DownloadFilename attribute or parameter is used only when the renderer did not
			// name a file. The current date is put in front, for example "2x.csv" becomes
			// "yyyy-MM-dd_2x.csv".
			if (null == bHeaderData.getFileName()) {
				String bFilename = 
					StringTool.emptyToNull((String) getAttribute(
													cExternalRequest, 
													"DownloadFilename",
													false));

				if (null == bFilename) {
					bFilename = StringTool.emptyToNull(getParameter(
															cExternalRequest, 
															"DownloadFilename",
															false));
				}//END if

				if (null != bFilename) {
					final SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
					bFilename = formatter.format(new GregorianCalendar().getTime()) + "_" + bFilename;
				}//END if	
				bHeaderData.setFileName(bFilename);
					if (cIsDbg2Active) {
						Dbg.get().println(cDbg2, this, cExecUser, 
								METHOD + "DownloadFilename=" + bFilename
							);
					}//END if
			}//END if
			
			if(!bHeaderData.isEmpty()) {
				setResponseHeaders(bHeaderData.getResponseHeaders());				
			}//END if

		}
		catch(Exception e) {
			throw new FdtPageRendererException(
					METHOD + "response call failed", 
					e, 
					cExecUser
				);			
		}//END try
	}
	
	/**
	 * Each list element must be an Object[] of arguments for setProperty (JSR268) or setHeader
	 * (Servlet). JSR168 responses get no headers, and only a debug line is logged.
	 */
	private void setResponseHeaders(final List pHeaders)
	throws ClassNotFoundException, 
		NoSuchMethodException,
		IllegalAccessException, 
		InvocationTargetException 
	{
		final String METHOD = "setResponseHeaders(): ";

		final Iterator bHeadersIterator = pHeaders.iterator();

		if ("JSR268".equals(cRequestAPI)) {
			while (bHeadersIterator.hasNext()) {
				ReflectTool.execMethod(
						cExternalResponse, 
						"setProperty",
						(Object[])bHeadersIterator.next());
			}// End while
		} 
		else if ("Servlet".equals(cRequestAPI)) {
			while (bHeadersIterator.hasNext()) {
				ReflectTool.execMethod(
						cExternalResponse, 
						"setHeader",
						(Object[])bHeadersIterator.next());
			}// End while
		} 
		else {
			// RequestAPI is not supported
			Dbg.get().println(3, this, cExecUser,
					METHOD + "Setting headers not supported for Response of class="
						+ cExternalResponse.getClass().getName()
				);
		}//END if
	}

	/**
	 * Only logs the render failure; the exception is never thrown. Whatever part of the response
	 * was already written stays as it is.
	 */
	protected void handleRenderError(
									final String pCaller,
									final Throwable pError,
									final String pDebugMsg,
									final Object pRequest,
									final Object pResponse) {
		new FdtPageRendererException(
				"NOT THROWN: "+ pCaller +
				"Problems while rendering response..." + 
				pDebugMsg,
				pError,
				cExecUser);
	}// End of method

	/**
	 * For the built-in events only the ExportType attribute is set, which renderResponse reads
	 * later to choose JSON or HTML; every other event goes to processRequest(). This assumes
	 * cRequestBean is non-null, which getRequestBean() provides once an external request is set.
	 */
	private void process()
	throws FdtPageRendererException {
		final String METHOD = "process(): ";
		if ("load_tag".equals(cEvent) || "log_warning".equals(cEvent)) {
			FdtRequestUtils.setAttribute(cRequestBean.getExternalRequest(), 
					"ExportType", 
					"JSON"); // one centralized place

			if(cIsDbg2Active) { 
				Dbg.get().println(cDbg2, this, cExecUser,
					METHOD + cEvent + " -> switching to " + "JSON"
					);
			}//END if
		} 
		else if ("load_help".equals(cEvent)) {
			FdtRequestUtils.setAttribute(cRequestBean.getExternalRequest(), 
					"ExportType", 
					"HTML"); // one centralized place

			if(cIsDbg2Active) {
				Dbg.get().println(cDbg2, this, cExecUser,
					METHOD + cEvent + " -> switching to " + "HTML"
					);
			}//END if
		} 
		else {			
			// call the template-method for all subclasses
			processRequest();			
		}//END if
	}// End of method

	/**
	 * Returns an error key, or null when the request may be processed. All checks up to the server
	 * check run before the early return, so every missing value is logged, but only the last error
	 * key found is kept.
	 */
	protected String loadRequestParameters(Object pRequest, Object pResponse, StringWriter pLogWriter, StringBuffer pDebugMsg)
		throws FdtPageRendererException 
	{
		final String METHOD = "loadRequestParameters(...): ";
		String result = null;
		
		try {
			cExternalRequest = pRequest;
			cExternalResponse = pResponse;

			pDebugMsg.append("\n");

			// configure the log from ConfigMap
			if(BooleanTool.getBoolean((String) ConfigMap.get().get("tecadm.common.DbgToThreadWriter.active"), false)) {
				// start debugging with threadSpecific writer
				Dbg.get().startThreadWriter(pLogWriter);
			} else {
				pLogWriter.append("The 'Debug-to-ThreadWriter' is not active. If you want to activate " +
								  "it please set <STAGE>.tecadm.common.DbgToThreadWriter.active=true in the ConfigMap.");
			}

			/*
			 * --------------------------------------------------------------------------------
			 * Detect the API of the request (resource, portlet or servlet request)
			 * --------------------------------------------------------------------------------
			 */
			if ((null != FdtRequestUtils.PORTLETAPI_RESOURCE_REQUEST_CLASS)
					&& (FdtRequestUtils.PORTLETAPI_RESOURCE_REQUEST_CLASS).isAssignableFrom(pRequest.getClass())) {
				if(cIsDbg1Active) {
					Dbg.get().println(cDbg1, this, cExecUser,
							METHOD + "running in ResourceRequest-Mode, JavascriptAPI="
							+StringTool.list(cJavascriptAPI, " ", false)
						);
				}//END if
				cRequestAPI = "JSR268";
				// The cross-site-scripting check runs only for JSR268 requests; on all other APIs,
				// parameters are never decoded.
				cIsXSiteScrProtActive = isXSiteScrProtActive(); 
			} 
			else if ((null != FdtRequestUtils.PORTLETAPI_PORTLET_REQUEST_CLASS)
					&& (FdtRequestUtils.PORTLETAPI_PORTLET_REQUEST_CLASS)
							.isAssignableFrom(pRequest.getClass())) {
				if(cIsDbg1Active) {
					Dbg.get().println(cDbg1, this, cExecUser,
							METHOD + "running in PortletRequest-Mode, JavascriptAPI="
							+StringTool.list(cJavascriptAPI, " ", false)
						);
				}//END if
				cRequestAPI = "JSR168";

			} 
			else if (pRequest instanceof HttpServletRequest) {
				if(cIsDbg1Active) {
					Dbg.get().println(cDbg1, this, cExecUser,
							METHOD + "running in HttpServletRequest-Mode, JavascriptAPI="
							+StringTool.list(cJavascriptAPI, " ", false)
						);
				}//END if
				cRequestAPI = "Servlet";
			}//END if

			// -----------------------------------------------------------------------------------------------------------------------------
			// Get all necessary infos
			// -----------------------------------------------------------------------------------------------------------------------------

			cServer = ConfigMap.get().getServerId();

			cExecUser = getRemoteUser(pRequest);

			// 'server' is a mandatory parameter in every request,
			// it defines the calling server, independent from the ajax-url
			cCallingServer = getParameter(pRequest, "server", true, "AlphaNum_Plain");

			cEvent = getParameter(pRequest, "plEvent", false, "AlphaNum_Plain");

			cClientVariantId = getClientVariantId(pRequest);

			cFormNamespace = getFormNamespace(pRequest);

			// parsing of objectId has to be independent (cEvent, postMethod,...)
			try {
				cObjectId = getObjectId(pRequest);
			} 
			catch (Exception e) {
				result = "errormsg.InvalidObjectId";
			}//END try

			// the xmlhttp-request may be computerdriven, so we want to know
			final String bPostMethod = getParameter(pRequest, "postMethod", false, "AlphaNum_Plain");
			
			
			// Get the fingerprint of this request
			final String bXhrTries = getParameter(pRequest, "xhrtries", false, "Number_Strict");
	
			// A missing xhrtries value or "1" means a first attempt; only retries are logged with
			// their timing data.
			if (bXhrTries != null && !("1".equals(bXhrTries))) {
				
				String bDeltaMillis = "";				
				
				// for analysis we want to know the time intervals between the tries if such exists
				final String bXhrTimestamps = getParameter(pRequest, "xhrts", false, "Number_Plain");
				
				// What made the request repeat? Network problem, Cookie-Settings, cache stuff, ...
				// we now should know what
				final String bRetryReason = getParameter(pRequest, "xhrRetryReason", false);
				final String bUserAgent = getParameter(pRequest, "useragent", false);
				final String bMessageAdd = getParameter(pRequest, "messageadd", false);
				
				try {
					String[] bTimestamps = StringTool.split(bXhrTimestamps, '|');
					
					if((null != bTimestamps) && (bTimestamps.length > 1)) {
						Long[] bTS = NumberTool.parseLong(bTimestamps, new Long[bTimestamps.length]); 
						bDeltaMillis = ", DeltaMillis="; 
						// The timestamps are sent with the newest first, so every delta is the
						// earlier minus the later entry: "3000|1000|400" gives
						// "DeltaMillis=2000,600". An unparsable entry leaves its slot empty but
						// keeps the comma.
						for (int i=0; i<(bTS.length-1); i++) {
							if(i>0) {
								bDeltaMillis += ",";
							}//END if
							if(bTS[i] == null || bTS[i+1] == null) {
								// leave this delta empty if one of the TS is defective
								continue;
							}
							bDeltaMillis += bTS[i]-bTS[i+1];
						}//END for
					}//END if
				}
				catch(Exception e) {
					Dbg.get().dbgLogMessageOnce(3, this, cUser, cExecUser, METHOD + 
								"Could not extract deltaMillis from ", 
								bXhrTimestamps, "", null
							);
				}//END try
				
				final String bMsg = "Got a request with XhrTries=" + bXhrTries + 
								", RetryReason=" + bRetryReason + 
								bDeltaMillis + 
								", CallsAtMillis=" + bXhrTimestamps + 
								", CallingServer=" + cCallingServer + 
								(cEvent == null ? "" : ", Event=" + cEvent) + 
								(bPostMethod == null ? "" : ", PostMethod=" + bPostMethod) +
								(bUserAgent == null ? "" : ", UserAgent=" + bUserAgent + 
															(bMessageAdd == null ? "" : "\nMessageAdd="+bMessageAdd)	
								); 

				pDebugMsg.append("WARNING: " + bMsg + "\n");
				Dbg.get().println(3, this, cExecUser, METHOD + bMsg);
			}//END if 

			Dbg.get().println(
					5,
					this,
					cExecUser,
					METHOD + "Start... ClientVariantId=" + cClientVariantId +
					", ObjectId=" + cObjectId + 
					", Namespace=" + cFormNamespace
				);

			if (cFormNamespace == null) {
				
				/*
				 * Do not return without ERROR here - otherwise NullPointerExceptions
				 */

				result = "errormsg.NoNamespace";

				String bMsg = "'NAMESPACE'-Parameter is missing... ";
				HttpServletRequest bHttpRequest = FdtRequestUtils.extractHttpServletRequest(pRequest);

				if (bHttpRequest != null) {
					bMsg = bMsg + bHttpRequest.getHeader("user-agent");
				}//END if
				pDebugMsg.append("ERROR: " + bMsg + "\n");
				Dbg.get().println(3, this, cExecUser, METHOD + bMsg);

			}//END if

			if (cClientVariantId == null) {
				
				/*
				 * Do not return without ERROR here - otherwise NullPointerExceptions
				 */

				result = "errormsg.NoClientVariantId";

				final String bMsg = "'ClientVariantId'-Parameter is missing...";
				pDebugMsg.append("ERROR: " + bMsg + "\n");
				Dbg.get().println(3, this, cExecUser, METHOD + bMsg);
			}//END if

			// "NoSession" skips the server check and marks the session scope as Request for later
			// code.
			if ("NoSession".equals(cCallingServer)) {
				// this requests do not need/want a valid session
				// mark the scope as request
				FdtRequestUtils.setAttribute(pRequest, "PSContextBean.SessionScope", "Request");

				final String bMsg = "INFO: This request does not need a session (Server=NoSession)...";
				pDebugMsg.append(bMsg + "\n");

				if (cIsDbg1Active) {		
					Dbg.get().println(cDbg1, this, cExecUser, METHOD + bMsg);
				}//END if
			}
			else if (! cServer.equals(cCallingServer)) {
				/*
				 * Do not return without ERROR here - otherwise NullPointerExceptions
				 */

				/*
				 * The request has to be processed or rejected with error
				 * on the requesting server.
				 */
				result = "errormsg.WrongServer";

				final String bMsg = "Cannot process this request. " +
						"ThisServer=" + cServer + " got a request for Server=" + cCallingServer +
						(cEvent == null ? "" : ", Event=" + cEvent) + 
						(bPostMethod == null ? "" : ", PostMethod=" + bPostMethod);

				pDebugMsg.append("ERROR: " + bMsg + "\n");
				String bNoWrongServerWarningFor =
					(String) ConfigMap.get().get("tecadm.common.DbgPrintsNoWrongServerWarningFor");
				int bChannel = 3;
				// Warnings about the wrong server go to level 5 for users listed as ",user," in
				// the config value, or for everyone when it is "_ALL_".
				if ((null != bNoWrongServerWarningFor)
						&& (bNoWrongServerWarningFor.contains("," + cExecUser + ",")))
					bChannel = 5;
				else if("_ALL_".equals(bNoWrongServerWarningFor))
					bChannel = 5;
				Dbg.get().println(bChannel, this, cExecUser, METHOD + bMsg);
			}//END if

			// if there was an error (until here), dont go any further
			if (result != null) {
				return result;
			}// END if

			// -----------------------------------------------------------------------------------------------------------------------------
			// Print information about this request
			// -----------------------------------------------------------------------------------------------------------------------------
			if (cIsDbg1Active) {
				Dbg.get().println(cDbg1, this, cExecUser,
						METHOD + "\n"
						+ "#####################################################################################################################\n"
						+ "#####################################################################################################################\n"
						+ METHOD + "VariantId=" + cClientVariantId
						+ (cEvent == null ? "" : ", Event=" + cEvent) + 
						(bPostMethod == null ? "" : ", PostMethod=" + bPostMethod) +
						", ObjectId=" + cObjectId + ", Server=" + cServer + ", " + "Namespace="
							+ cFormNamespace + "\n"
						+ "#####################################################################################################################\n"
						+ "#####################################################################################################################\n"
					);
			}//END if

			if(cIsDbg1Active) {
				logRequestParameters(pRequest);
			}//END if

			/*
			 * -----------------------------------------------------------------------------------------------------------------------------
			 * Set the UseResourceBundle attribute (if it is necessary) to be used in Resource delivery
			 * -----------------------------------------------------------------------------------------------------------------------------
			 */
			final Boolean bIsUseResourceBundleActive = isUseResourceBundleActive();
			if(Boolean.TRUE.equals(bIsUseResourceBundleActive)) {
				FdtRequestUtils.setAttribute(pRequest, "Translation_UseBundle", "true");
			}//END if
			
			/*
			 * -----------------------------------------------------------------------------------------------------------------------------
			 * Get the session- and request-beans.
			 * -----------------------------------------------------------------------------------------------------------------------------
			 */
			cRequestBean = getRequestBean();
			if (cRequestBean != null) {
				cLocale = cRequestBean.getLocale();
				// cUser is the application user from the request bean and can differ from the
				// remote user in cExecUser.
				cUser = cRequestBean.getUserID(); // can be null, and NOT cExecUser !!
			}
			else {
				cLocale = Locale.ENGLISH; 
				cUser = cExecUser;
			}//END if
			
			cSessionBean = getSessionBean();
			
			if (cSessionBean != null) {
								
				/*
				 * -----------------------------------------------------------------------------------------------------------------------------
				 * Check: did the session change since the previous request(s)?
				 * The reaction depends on the property 'ReactionAtWrongSessionId'.
				 * -----------------------------------------------------------------------------------------------------------------------------
				 */
				cSessionIdCurr = FdtRequestUtils.getSessionId(pRequest, false);

				String bLastSessionId = StringTool.emptyToNull(getParameter(pRequest, "LKSId", false));
				int bLogLevel = 5;

				// A session change is only detected when the client sends its last session id
				// (LKSId); it becomes an error only when ReactionAtWrongSessionId is "ERROR".
				if((null != bLastSessionId) && (!bLastSessionId.equals(cSessionIdCurr))) {
					String bMsgLevelForSessionSwitch =					
						StringTool.emptyToNull(cRequestBean.getFilteredProperty("ReactionAtWrongSessionId"));		

					if("ERROR".equals(bMsgLevelForSessionSwitch)) {
						bLogLevel = 2;
						result= "errormsg.WrongSession";
					}
					else if("WARNING".equals(bMsgLevelForSessionSwitch)) {
						bLogLevel = 3;						
					}//END if
				}//END if

				Dbg.get().println(
						bLogLevel,
						this,
						cExecUser,
						METHOD + 
						"CurrentSessionId=" + cSessionIdCurr + 
						(bLastSessionId == null ? "" :
										", LastSessionId=" + bLastSessionId)
					);			
			}//END if
			
			
			if (cIsDbg2Active) {
				Dbg.get().println(cDbg2, this, cExecUser,
						METHOD + "End..." + 
						(result == null ? " (no errors)" : " ErrorKey=" + result)
					);
			}//END if
			
			return result;
		}
		catch(Exception ex) {
			throw new FdtPageRendererException(
					METHOD + "Problems while rendering response...",
					ex,
					cExecUser
				);
		}//END try
	}// End of method

	public Boolean isUseResourceBundleActive() {
		return null;
	}
	/**
	 * This belongs to the client script protection mechanism. Method checks, if Http-Requests contain a special
	 * XSiteScrProtection-Parameter with a defined value, we expect there 'something like <>&lt;', what means, take the
	 * data '<>', encode it with the XSiteScr-encofing, after that the result is expectible '&lt;'). Test for this
	 * value, and in case the comparison does not match, set the internal status variable to true.
	 * 
	 * @return the stored value of the status for the actual request.
	 */
	protected boolean isXSiteScrProtActive() {
		final String METHOD = "isXSiteScrProtActive(...): ";
		boolean result = false;
		final String bXSiteScrCheck = StringTool.emptyToNull(getParameter(cExternalRequest, "XSiteScrCheck", false));
		if (null == bXSiteScrCheck) {
			Dbg.get().println(5, this, cExecUser,
						METHOD + "Parameter XSiteScrCheck is not available, cannot detect if a " +
							"CrossSiteScripting mechanism is active..."
					);
		}
		else {
			// The client sends the probe "<>&lt;". Any other value means the client encoded the
			// parameters, so decoding is switched on.
			result = !("<>&lt;".equals(bXSiteScrCheck));

			if (result && cIsDbg2Active) {
				Dbg.get().println(
						cDbg2,
						this,
						cExecUser,
						METHOD + "isXSiteScrProtActive=" + result + ". Request-Value was [" + bXSiteScrCheck +
						"], it should be [<>&lt;]"
					);
			}//END if
		}//END if
		return result;
	}

	/**
	 * This belongs to the client script protection mechanism. Here we do the dycoding job for the XSiteScr-Mechanism,
	 * that means: If the mechanism is active for this request (see method isXSiteScrProtActive), we choose the real
	 * 'decoding' method, otherwise the result is identical the given pValue. (means: these parameters are
	 * unencoded!!!). Note, that only values of Parameters have necessarily to be protected, entries of FormWrappers -
	 * if any - do not.
	 * 
	 * @param pParameter
	 *            the encoded value, undefined, if encoded with XSiteScrProtection or not - decide via isXSiteScr
	 * @return the value decoded or untouched, depending on the state of the internal status variable.
	 */
	protected String decodeXSiteScrProtection(final String pParameter) {
		final String METHOD = "decodeXSiteScrProtection(...): ";
		String result = null;

		// Values are decoded only when isXSiteScrProtActive() found the encoding active for this
		// request; otherwise they are returned unchanged.
		if (cIsXSiteScrProtActive) {
			result = StringTool.decodeCrossSiteScriptingProtection(StringTool.toString(pParameter));

			if (cIsDbg2Active) {
				Dbg.get().println(cDbg2, this, cExecUser,
						METHOD + "result=" + result + ", (decoded from the XSiteScrProt)"
					);
			}//END if
		}
		else {
			result = pParameter;
			if (cIsDbg2Active) {
				Dbg.get().println(cDbg2, this, cExecUser,
						METHOD + "result=" + result
					);
			}//END if
		}//END if
		return result;
	}

	protected PrintWriter getPrintWriter(Object pResponse) {

		final String METHOD = "getPrintWriter(...): ";
		PrintWriter result = null;

		try {
			result = (PrintWriter) ReflectTool.execMethod(pResponse,
					"getWriter",
					new Object[0]
				);
			return result;

		}
		catch (Exception e) {
			throw new InitException(
					METHOD + "cannot get PrintWriter  ftream from class=" + 
					pResponse.getClass().getName(), e);
		}//END try
	}

	protected OutputStream getOutputStream(Object pResponse) {

		final String METHOD = "getOutputStream(...): ";
		try {
			// Portlet responses provide getPortletOutputStream, which is preferred; servlet
			// responses use getOutputStream.
			if (ReflectTool.hasMethod(pResponse,
					"getPortletOutputStream",
					new Object[0]
				)) {

				return (OutputStream) ReflectTool.execMethod(pResponse,
						"getPortletOutputStream",
						new Object[0]
					);

			} 
			else {
				return (OutputStream) ReflectTool.execMethod(pResponse,
						"getOutputStream",
						new Object[0]
					);

			}//END if
		}
		catch (Exception e) {
			throw new InitException(
					METHOD + "cannot get OutputStream from class=" + 
					pResponse.getClass().getName(), e);
		}//END try
	}

	public String getContextPath() {
		// Cached after the first call; this requires cRequestBean, so it can only be used after
		// loadRequestParameters.
		if (cContextPath == null) {
			cContextPath = FdtRequestUtils.getContextPath(cRequestBean.getExternalRequest());
		}//END if
		return cContextPath;
	}

	public String getParameter(
				Object pRequest,
				String pParamName,
				boolean throwRuntimeExceptionIfResultIsNull) 
	{
		return getParameter(
				pRequest,
				pParamName,
				throwRuntimeExceptionIfResultIsNull, 
				null);
	}

	private String getParameter(
						Object pRequest,
						String pParamName,
						boolean throwRuntimeExceptionIfResultIsNull,
						String pPatternRegex)
	{
		return FdtRequestUtils.getParameter(
				pRequest,
				pParamName,
				throwRuntimeExceptionIfResultIsNull, 
				pPatternRegex);
	}

	public Object getAttribute(
					Object pRequest,
					String pAttrName,
					boolean throwRuntimeExceptionIfResultIsNull) 
	{
		return FdtRequestUtils.getAttribute(
				pRequest, 
				pAttrName, 
				throwRuntimeExceptionIfResultIsNull);
	}

	public String[] getParameterValues(
						String pParamName,
						boolean throwRuntimeExceptionIfResultIsNull)
	{
		return FdtRequestUtils.getParameterValues(
				cExternalRequest, 
				pParamName, 
				throwRuntimeExceptionIfResultIsNull);
	}

	public String getParameter(
						String pParamName,
						boolean throwRuntimeExceptionIfResultIsNull)
	{
		return getParameter(
				pParamName, 
				throwRuntimeExceptionIfResultIsNull, 
				null);
	}

	public String getParameter(
						String pParamName,
						boolean throwRuntimeExceptionIfResultIsNull,
						String pPatternRegex) {
		return FdtRequestUtils.getParameter(
				cExternalRequest, 
				pParamName, 
				throwRuntimeExceptionIfResultIsNull, 
				pPatternRegex);
	}

	public Object getAttribute(
						String pAttrName,
						boolean throwRuntimeExceptionIfResultIsNull) 
	{
		return FdtRequestUtils.getAttribute(
				cExternalRequest, 
				pAttrName, 
				throwRuntimeExceptionIfResultIsNull);
	}

	public String getRemoteUser(Object pRequest) {
		
		final String METHOD = "getRemoteUser(...): ";
		final String result = FdtRequestUtils.getRemoteUser(pRequest);
		
		if(cIsDbg2Active) {
			Dbg.get().println(cDbg2, this, cExecUser, 
					METHOD + "RemoteUser="+result
				);
		}// END if
		return result;
	}


	protected String getErrorMsgTag(String pErrorKey) {
		String result = pErrorKey;
		if((null != cRequestBean) && (null != cRequestBean.getTags())) {
			result = cRequestBean.getTags().getTagJS(pErrorKey);
		}//ENDif
		return result;
	}

	protected void logRequestParameters(final Object pRequest) {
		if (cIsDbg1Active) {
			FdtRequestUtils.logRequestParameters(pRequest, cDbg1, this, cExecUser);
		}// END if
	}

	protected void logRequestAttributes(final Object pRequest) {
		if (cIsDbg2Active) {
			FdtRequestUtils.logRequestAttributes(pRequest, cDbg2, this, cExecUser);
		}// END if
	}

	public String getClientVariantId(Object pRequest) {
		// Cached for the life of this instance; a later request on the same instance reuses the
		// first value.
		if (cClientVariantId != null) {
			return cClientVariantId;
		}//END if

		cClientVariantId = FdtRequestUtils.getClientVariantId(pRequest);
		return cClientVariantId;
	}

	public String getFormNamespace(Object pRequest) {
		if (cFormNamespace == null) {
			cFormNamespace = FdtRequestUtils.getNamespace(pRequest);
		}//END if
		return cFormNamespace;
	}

	public Long getObjectId() {
		if (cObjectId == null) {
			cObjectId = NumberTool.parseLong(getParameter("PSContextBean.ObjectID",
							false, 
							"Number_Strict"), 
						null);
		}//END if
		return cObjectId;
	}

	public Long getObjectId(Object pRequest) {
		// Cached like the variant id. An unparsable value gives null here; a value that does not
		// match Number_Strict may throw, and the caller turns that into
		// "errormsg.InvalidObjectId".
		if (cObjectId == null) {
			cObjectId = NumberTool.parseLong(getParameter(pRequest,
									"PSContextBean.ObjectID",
									false, 
									"Number_Strict"), 
						null);
		}//END if
		return cObjectId;
	}

	public final FdtRequestBean getRequestBean() {
		final String METHOD = "getRequestBean(...): ";
		if (cRequestBean == null) {
			if(null != cExternalRequest) {
				cRequestBean = FdtRequestUtils.getRequestBean(
						cRequestBeanName,
						cExternalRequest);

				// distribute the external objects to the requestbean
				cRequestBean.setExternalRequest(cExternalRequest);
				cRequestBean.setExternalResponse(cExternalResponse);
			}
			else {
				Dbg.get().println(
							3,
							this,
							cExecUser,
							METHOD + "ServletRequest is null... Cannot get RequestBean for Name="
							+ cRequestBeanName
					);
			}//END if
		}//END if
		return cRequestBean;
	}

	/**
	 * Synchronized, unlike getRequestBean; it caches the first bean found, and a null result is
	 * looked up again on the next call.
	 */
	public final synchronized FdtSessionBean getSessionBean() {
		final String METHOD = "getSessionBean(...): ";
		if (cSessionBean == null) {

			if(null != cExternalRequest) {
				cSessionBean = FdtRequestUtils.getSessionBean(
						cSessionBeanName,
						cExternalRequest);
			}
			else {
				Dbg.get().println(
							3,
							this,
							cExecUser,
							METHOD + "ServletRequest is null... Cannot get SessionBean for Name="
							+ cSessionBeanName
					);
			}//END if
		}//END if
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
		String METHOD = "setObjectModel(...): ";

		Dbg.get().println(5, this, cExecUser, METHOD+"setting ObjectModel="+pObjectModel);
		cObjectModel = pObjectModel;
	}

	public String getConfigKey() {
		return cConfigKey;
	}

	public void setConfigKey(String pConfigKey) {
		cConfigKey = pConfigKey;
	}

}// End of class
