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
 *  Provides renderer services for PageScope-Requests, configured for running in 
 *  a JSR268 resourceRequest-Context. Creates a Json-Fragment which should be directly
 *  usable by a javascript-handler in web-client.<br/>
 */
@SuppressWarnings({"nls"})

public abstract class FdtAjaxResponseRendererImpl implements FdtAjaxResponseRenderer {
/*
******************************************************************************************************

    Constants 

******************************************************************************************************
 */
     

    /** SessionBeanName used by this Renderer */
    protected static final String SESSIONBEAN_PAGE_RENDERER             = "PageRendererSessionBean";
     
    /** Last Error raised while writing a response; reported at the start of the next request. */
    private static Error cLastUntracedErrror = null;
    private static String cLastUntracedErrrorThread = null;

    protected static final String MIMETYPE_TEXT_JSON                    = "text/json";

    protected static final Map<String, String> MIMETYPE_DEFAULTS         = new HashMap<String, String>();
    static {
        MIMETYPE_DEFAULTS.put("BINARY",       "application/octet-stream");
        MIMETYPE_DEFAULTS.put("EXCEL",        "application/vnd.ms-excel");
        MIMETYPE_DEFAULTS.put("XLS",          "application/vnd.ms-excel");
        MIMETYPE_DEFAULTS.put("PPT",          "application/vnd.ms-powerpoint");
        MIMETYPE_DEFAULTS.put("HTML",         "text/html");
        MIMETYPE_DEFAULTS.put("JSON",         MIMETYPE_TEXT_JSON);
        MIMETYPE_DEFAULTS.put("PDF",          "application/pdf");
        MIMETYPE_DEFAULTS.put("PNG",          "image/png");
        MIMETYPE_DEFAULTS.put("RSS",          "application/xml");
        MIMETYPE_DEFAULTS.put("TEXT",         "text/plain");
        MIMETYPE_DEFAULTS.put("XML",          "text/xml");
	}


/*
******************************************************************************************************

    Instance variables 

******************************************************************************************************
 */


    /** Designated Name of the Thread dedicated to serving page requests. */
    protected String                 cThreadNamePrefix      = "FDT";

    /** Defines the requested API in the browser. */
    protected String[]               cJavascriptAPI         = null;
    protected String                 cRequestAPI            = null;

    /** Context path of this web application. */
    protected String                 cContextPath           = null;
    
    /** External class of the ServletRequest which was passed to this Bean. */
    protected Object                 cExternalRequest       = null;

    /** External class of the ServletResponse which was passed to this Bean. */
    protected Object                 cExternalResponse      = null;
    
    /** The RequestBean of this Request. */
    protected FdtRequestBean         cRequestBean           = null;

    /** The SessionBean of this session. */
    protected FdtSessionBean         cSessionBean           = null;
    protected String                 cSessionIdCurr         = null;

    /** Current user, a user identifier. */
    // The current ExecUser of the RequestBean or the request
    protected String                 cExecUser              = null;
    // The current User from the RequestBean or the request
    protected String                 cUser                  = null;

    /** The current server as defined in the ConfigMap. */
    protected String                 cServer                = null;
    protected String                 cCallingServer         = null;
    
    /** The variant currently used in the Page. */
    protected String                 cClientVariantId       = null;

    /** The Namespace currently used in the Page. */
    protected String                 cFormNamespace         = null;

    /** The Event currently to be processed. */
    protected String                 cEvent                 = null;

    /** The ObjectID belonging to this Page. */
    protected Long                   cObjectId              = null;
     
    /** Defines the ObjectType belonging to this Page. */
    protected String                 cObjectType            = null;
    
    /** Defines if the model deviates from the default - then it will be returned here. */
    protected String                 cObjectModel           = null;

    /** Defines if the configKey deviates from the default - then it will be returned here. */
    protected String                 cConfigKey             = null;

    /** Name of the RequestBean used for this request. */
    protected String                 cRequestBeanName       = null;

    /** Name of the SessionBean used for this request. */
    protected String                 cSessionBeanName       = null;

    protected Locale                 cLocale                = null;
    
    /** Holds the LogicalChannel for debug messages in this class. */
    protected int                    cDbg1                  = 5;

    /** Holds the LogicalChannel for debug messages in this class. */
    protected int                    cDbg2                  = 5;

    /** Defines if LogicalChannel1 is active. */
    protected boolean                cIsDbg1Active          = false;    

    /** Defines if LogicalChannel2 is active. */
    protected boolean                cIsDbg2Active          = false;    

    /** True in case a CrossSiteScripting protection is active in this application */
    protected boolean                cIsXSiteScrProtActive  = false;

	/** If true send all debug message to the user screen. */
	protected boolean                cUseLogToScreen        = false;	

    /** Defines if the locale specific Resourcebundles should be used. */
    protected Boolean                 cUseResourceBundle = null;
    
    protected Map<String, String>     cAdditionalMIMETypes = null;

    protected boolean                 cIsEventSemaphoreEnabled;


/*
******************************************************************************************************

    Methods 

******************************************************************************************************
 */


    public FdtAjaxResponseRendererImpl() {
        cDbg1 = FdtApplLogChannels.APPL_DBG1;
        cDbg2 = FdtApplLogChannels.APPL_DBG2;        
        cIsDbg1Active = Dbg.get().isLogicalChannelActive(cDbg1);
        cIsDbg2Active = Dbg.get().isLogicalChannelActive(cDbg2);        
        String bJsApi = (String) ConfigMap.get().get("common.all.AppJSAPI");
        // The API string is split at spaces, commas and dots, e.g. "dojo 1.4" becomes ["dojo",
        // "1", "4"]; the version check in renderResponse reads the first three tokens.
        cJavascriptAPI = (bJsApi == null ? null : StringTool.splitByTokenizer(bJsApi, " ,."));
        // Any value other than the exact string "false", including a missing key, leaves the event
        // semaphore on.
        cIsEventSemaphoreEnabled = (!"false".equals(ConfigMap.get().get("common.all.EventSemaphoreEnabled")));
    }

    /**
     * Redirects the request to processRequest() using a request-based exclusive session lock. 
     * @see processRequest()
     * @throws FdtPageRendererException
     */
    public void processRequestExclusively() 
    throws FdtPageRendererException {
        final String METHOD = "processRequestExclusively(...): ";
        FdtSessionBean bSessionBean = getSessionBean();
        try {
            if (null != bSessionBean) {
                if (cIsDbg1Active) Dbg.get().println(cDbg1, this, cExecUser, METHOD + " setting lock");
                // The lock is held for the whole processRequest call and always released in
                // finally, even when processing throws.
                bSessionBean.setLock(true);
            }
            processRequest();
        }
        finally {
            if (null != bSessionBean) {
                if (cIsDbg1Active) Dbg.get().println(cDbg1, this, cExecUser, METHOD + " releasing lock");
                bSessionBean.setLock(false);
            }
        }
    }
    
	/**
	 * Manages the whole process from getting the request (parameter) to creating
	 * and sending the response. Catches all exceptions that may happen. Calls the
	 * FdtData.loadRequestParameters.<br/> 
	 * 
	 * CAUTION: DO NOT CHANGE THIS METHOD without checking the differences to 
	 * FdtFragmentUpdateRenderer.renderResponse()!
	 * 
     * @param pRequest the class of the external ServletReqziest
     * @param pResponse the class of the external ServletRespoinse
	 */
	@Override
	public void renderResponse(Object pRequest, Object pResponse) {
		final String METHOD = "renderResponse(...): ";
        String              bErrorKey     = null;
        String              bOldThreadName= null;
        StringBuffer        bDebugMsg     = null;
        StringWriter        bLogWriter    = new StringWriter(1000);
        boolean             bIsBlockingEvent = false;
		// An Error from a previous request's output phase is only stored, since rethrowing it
		// leaves no trace; it is logged here, on the next request of any thread, because the field
		// is static. Constructing the exception logs it; it is not thrown.
		if (cLastUntracedErrror != null) {
			new FdtPageRendererException("Error in System: Thread where it occurred was " + cLastUntracedErrrorThread, cLastUntracedErrror, null); 
			cLastUntracedErrror = null;
			cLastUntracedErrrorThread = null;
		}		
        try {
            try {
                if (cRequestBean != null) cRequestBean.addProfilingTimestamp("Start_handleResponse");
                // Prepare a dedicated thread-name for this thread...
                bOldThreadName = ThreadTool.getThreadName(Thread.currentThread());
                ThreadTool.renameThread(cThreadNamePrefix, null);
                bDebugMsg     = new StringBuffer(250);
                bErrorKey = loadRequestParameters(pRequest, pResponse, bLogWriter, bDebugMsg);
                if (bErrorKey == null) {
                    // Only events that change data take the session lock; a lock taken here is
                    // released in the finally block.
                    bIsBlockingEvent = isCurrentEventBlocking();
                    if (bIsBlockingEvent) {
                        if (cIsDbg1Active) Dbg.get().println(cDbg1, this, cExecUser, METHOD + " setting lock");
                        cSessionBean.setLock(true);
                    }                    
                    process();
                }    
            } 
            catch (java.lang.Error err) {
                try { new FdtPageRendererException(METHOD + "Error while processing request..." + bDebugMsg, err, cExecUser, true, true); }
                catch (Throwable t) { /* we want to continue handling err... */ }  
                throw err;
            }
            catch (Exception e) {
                // Every Exception from parameter loading or processing becomes an error response
                // with at least the generic "errormsg.dataerr" key.
                bDebugMsg.append(" Exception while processing request... Thread Dump follows...");
                bErrorKey = "errormsg.dataerr";
                if (e instanceof NestingException) {
                    NestingException bNextEx = (NestingException) e;
                    String bNestExKey = bNextEx.getMessageKey();
                    // A NestingException may carry its own message key, which then replaces the
                    // generic key shown to the user.
                    bErrorKey = (bNestExKey == null ? bErrorKey : bNestExKey);
                    // A security-breach marker in the cause ends the request with a 403 and no
                    // body; the normal error response below is skipped by the returns.
                    if ((bNextEx.getBasicException() != null) 
                     && (NestingExceptionsSecurityBreachMarker.class.isAssignableFrom(bNextEx.getBasicException().getClass()))) { 
                        try {
                            if ("Servlet".equals(cRequestAPI)) {
                                HttpServletResponse bHttpResp = (HttpServletResponse) pResponse;
                                bHttpResp.sendError(HttpServletResponse.SC_FORBIDDEN, "nice try, but please go away...");
                                // Returning here still runs the finally block, so the lock and
                                // thread name are restored.
                                return;
                            }
                            if ("JSR268".equals(cRequestAPI)) {
                                ReflectTool.execMethod(cExternalResponse, "setProperty", new Object[] {"portlet.http-status-code", "403"});
                                return;
                            }    
                            // For JSR168 or an unknown API no status can be set, so nothing at all
                            // is written to the client.
                            Dbg.get().println(3, this, cExecUser, METHOD + "Could not send Error 403 to browser, just doing nothing...");
                            return;
                        }
                        catch (Exception e1) {
                            // Only logs that the 403 could not be sent; processing then falls
                            // through and writes the normal error response.
                            new NestingException("Could not send errorcode 403 to browser...", e);
                        }
                    }
                    
                }
                else new FdtPageRendererException(METHOD + "Exception while processing request, ErrorKey=" + bErrorKey + bDebugMsg, e, cExecUser, true, true);
            }

            // Output errors are handled separately from processing errors so that a failure while
            // writing the response is not answered with a second response.
            try {
                // The thread writer output collected during the request is appended so it can be
                // shown to the user in the debug section.
                bDebugMsg.append(bLogWriter.toString());
                String bExportType = getRequestedExportType();
                String bExportMimeType = null;
                // Without an explicit ExportType the response is JSON; the mime type is chosen
                // here so the renderer lookup below is skipped.
                if (bExportType == null) {
                	bExportType = "JSON";
		        	bExportMimeType = "text/json-comment-filtered";
		        	// Only "dojo" with a major above 0 and a minor above 3 gets plain text/json;
		        	// e.g. "dojo 1.4" does, "dojo 1.3" stays comment-filtered. The split is
		        	// assumed to yield at least three tokens, so a config value like "dojo" alone
		        	// ends in an index error.
		        	if (cJavascriptAPI != null && cJavascriptAPI[0].equals("dojo")) {
		            	int major = NumberTool.parseInt(cJavascriptAPI[1], -1);
		            	int minor = NumberTool.parseInt(cJavascriptAPI[2], -1);
		            	if (major > 0 && minor > 3) {
		                    bExportMimeType = MIMETYPE_TEXT_JSON;
		                }
		            }    
                }
                // Explicit export types are resolved through the additional and then the default
                // mime types.
                if (null == bExportMimeType) bExportMimeType = getExportMIMEType(bExportType);
				// An export type with no known mime type is an error; XML is used because non-JSON
				// error responses are XML.
				if (null == bExportMimeType) {
	                bDebugMsg.append("Parameter 'ExportType' contains umknown value '" + bExportType + "'.\n");	                    
                    bErrorKey = "errormsg.dataerr";
                    bExportMimeType =  "text/xml"; 
				}
				String bMsg = "Start to generate response for ExportType=" + bExportType + ", using MimeType=" + bExportMimeType;
                if (cIsDbg1Active) Dbg.get().println(cDbg1, this, cExecUser, METHOD + bMsg);
                if (cRequestBean != null) cRequestBean.addProfilingTimestamp(METHOD + bMsg); 
                
				String bBasePathAjax = null;
	            String bBasePathImg = FdtRequestUtils.getContextPath(pRequest);
	            // The Ajax base URL depends on the API: portlets need a resource URL from the
	            // response, servlets use a fixed path under the context. For JSR168 it stays null.
	            if ("JSR268".equals(cRequestAPI)) {
	                //create the resource URL for the ajax requests
	                bBasePathAjax = ReflectTool.execMethod(cExternalResponse, "createResourceURL", new Object[] {}).toString();
	            } 
	            else if ("Servlet".equals(cRequestAPI)) {
	                bBasePathAjax = bBasePathImg + "/FLRReportResult";
	            }

	            // Any error key set so far forces the error branch, whatever the export type; the
	            // class name here is only used to decide that a renderer exists.
	            String bRendererClassName = (bErrorKey != null? "FdtAjaxErrorRenderer" : getResultRendererClassName(bExportType));
	            // An unknown export type with no renderer turns into an error response; the mime
	            // type falls back to XML because non-JSON errors are written as an XML response.
	            if (bRendererClassName == null) {
	                bDebugMsg.append("No Renderer available for ExportType=" + bExportType + "'.\n");
                    bErrorKey = "errormsg.NoRendererAvailable";
                    bExportMimeType =  "text/xml"; 
                }
	                
                // Error responses are written inline so they work even when no renderer class
                // exists.
                if (bErrorKey != null) {
                    // errors are written directly, without a dedicated Renderer
                    setResponseHeaders(null, bExportType, bExportMimeType);
                    PrintWriter pw = getPrintWriter(pResponse);
                    Dbg.get().println(5, this, cExecUser, METHOD + "begin to render output for ErrorKey=" + bErrorKey);
                    if ("JSON".equals(bExportType)) {
                        String bErrorMsg = getErrorMsgTag(bErrorKey);
                        if (MIMETYPE_TEXT_JSON.equals(bExportMimeType)) {
                            // The "{}&&" prefix makes the body invalid as a plain script, so it
                            // cannot be pulled in by a script tag; the client strips it before
                            // parsing. The closing brace below must match this prefix.
                            pw.print("{}&&{"); 
                        } 
                        else {
                            pw.print("/*{");
                        }
                        pw.println("    \"error\":\"" + StringTool.escapeJSON(bErrorMsg) + "\",");
                        pw.println("    \"errorkey\":\"" + StringTool.escapeJSON(bErrorKey) + "\",");
                        pw.println("    \"thisserver\":\"" + StringTool.escapeJSON(cServer) + "\",");
                        pw.println("    \"callingserver\":\"" + StringTool.escapeJSON(cCallingServer) + "\",");
                        pw.println("    \"locale\":\"" + StringTool.escapeJSON(StringTool.toString(cLocale)) + "\",");
                        pw.println("    \"namespace\":\"" + StringTool.escapeJSON(cFormNamespace) + "\"");                        
                        // The debug text is only sent when log-to-screen is configured and the
                        // user switched it on, since it may contain request details.
                        if (cUseLogToScreen && cSessionBean != null && cSessionBean.isUserLogToScreenActive()) {
                            pw.println("    ,\"debug\":\"" + StringTool.escapeJSON(StringTool.toString(bDebugMsg)) + "\"");                        
                        }
                        // Closes the wrapper opened above; the prefix "{}&&" needs only the
                        // closing brace of the object.
                        if (MIMETYPE_TEXT_JSON.equals(bExportMimeType)) {
                            pw.print("}"); 
                        } 
                        else {
                            pw.print("}*/");
                        }
                    }
                    else {
                        // all other export types get the error as XML <response>
                        String bErrorImg = bBasePathImg + "/resources/img/icon_errorflash_small.gif";
                        // Any non-JSON export type gets its error as an XML response with an error
                        // icon placed in the page's DataLoad field.
                        pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>\n<response>");
                        pw.println("    <thisserver>" + StringTool.escapeXML(cServer) + "</thisserver>");
                        pw.println("    <callingserver>" + StringTool.escapeXML(cCallingServer) + "</callingserver>");
                        pw.println("    <locale>" + cLocale + "</locale>");
                        pw.println("    <namespace>" + StringTool.escapeXML(cFormNamespace) + "</namespace>");                        
                        pw.println("    <result><resultelem><elemname>" + StringTool.escapeXML(cFormNamespace) + "DataField_DataLoad</elemname><elemdata><![CDATA[" 
                            + "<IMG title=\"" 
                            + (cRequestBean == null ? bErrorKey : cRequestBean.getTags().getTag(bErrorKey)) 
                            + "\" border=\"0\" src='" + bErrorImg + "'>" 
                            +"]]></elemdata></resultelem>");
                        if (cUseLogToScreen && cSessionBean != null && cSessionBean.isUserLogToScreenActive()) {
                            pw.println("<resultelem><elemname>" + StringTool.escapeXML(cFormNamespace) + "DataField_ErrorInfo</elemname><elemdata><![CDATA[<PRE style=\"FONT-FAMILY:Courier\">" + StringTool.escapeXML(bDebugMsg.toString()) + "</PRE>" + "]]></elemdata></resultelem>");
                        }
                        pw.println("</result>\n</response>");
                    }
                }    
                else {
            		Dbg.get().println(5, this, cExecUser, METHOD + "begin to render output for ObjectId=" + cObjectId + ", ExportType=" + bExportType);
                    // The debug message is handed to the request bean so the renderer can output
                    // it for the user.
                    if (cRequestBean != null && cUseLogToScreen && cSessionBean != null && cSessionBean.isUserLogToScreenActive()) cRequestBean.getDebugMsgs().add(bDebugMsg);

                    //create the format specific renderer
                    if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD + "RenderClass is " + bRendererClassName);
                    // The renderer is created by reflection from its class name; it must have a
                    // public no-arg constructor and an init(FdtSessionBean, FdtRequestBean)
                    // method.
                    Object bRenderer = ReflectTool.classForName(bRendererClassName).newInstance();

                    // prepare the newly created renderer
                    ReflectTool.execMethod(bRenderer, "init", new Object[] {getSessionBean(SESSIONBEAN_PAGE_RENDERER), cRequestBean}
											, new Class[] {FdtSessionBean.class, FdtRequestBean.class});
                    // Headers must be set before the writer or stream is obtained, as content type
                    // and encoding cannot change once output starts.
                    setResponseHeaders(bRenderer, bExportType, bExportMimeType);
	                // Writer renderers get the character writer, all others the byte stream; only
	                // one of the two may be taken from a response.
	                Object bOut 
	                    = bRenderer instanceof FdtPageRendererWriter 
	                        ? (Object) getPrintWriter(pResponse) 
	                        : (Object) getOutputStream(pResponse);
                    if (bRenderer instanceof FdtPageRendererWriter) {
						if ("JSON".equals(bExportType)) {
							if (MIMETYPE_TEXT_JSON.equals(bExportMimeType)) {
	                            ((PrintWriter) bOut).print("{}&&");
							}
							else {
	                            ((PrintWriter) bOut).print("/*");
							}
                        }

                        ((FdtPageRendererWriter) bRenderer).renderPage(
                            cFormNamespace, 
                            cClientVariantId, 
                            cObjectId, 
                            bBasePathAjax,
                            bBasePathImg,
                            ((PrintWriter) bOut));
						// Only comment-filtered JSON needs a closing marker; the text/json prefix
						// "{}&&" needs none.
						if ("JSON".equals(bExportType) && !MIMETYPE_TEXT_JSON.equals(bExportMimeType)) {
                            ((PrintWriter) bOut).print("*/");
                        }
                    }    
                    else {
                        ((FdtPageRendererOutputStream) bRenderer).renderPage(
                            cFormNamespace, 
                            cClientVariantId, 
                            cObjectId, 
                            bBasePathAjax, 
                            bBasePathImg,
                            ((OutputStream) bOut));
                    }
                }    
            }
            catch (Error err) {
                cLastUntracedErrror = err;
                cLastUntracedErrrorThread = ThreadTool.getThreadName(Thread.currentThread());
				throw err;
			}
			catch (Exception ex) {
                // Exceptions while writing are only logged; a partly written response cannot be
                // replaced.
                handleRenderError(METHOD, ex, bDebugMsg.toString(), pRequest, pResponse);
            } 
        }
        finally {
            // Releases only a lock taken in this call; blocking is decided after parameters load,
            // so a failed load never locks.
            if (bIsBlockingEvent) {
                if (cIsDbg1Active) Dbg.get().println(cDbg1, this, cExecUser, METHOD + " releasing lock");
                cSessionBean.setLock(false);
            }
            // Ends the per-thread debug capture started in loadRequestParameters; must run even on
            // errors so the writer is not left on the pooled thread.
            Dbg.get().endThreadWriter();
            // The original thread name is restored because container threads are reused.
            if (bOldThreadName != null) ThreadTool.renameThread(bOldThreadName);
        }    
        Dbg.get().println(5, this, cExecUser, METHOD + "end render output for ObjectId=" + cObjectId); 
        if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD + "End...\n#####################################################################################################################\n\n\n\n");
    }    

    /** Returns true if the current event is blocking. */
    protected boolean isCurrentEventBlocking() {
        // Tag loading, help and warning logging never lock the session, so they can run beside a
        // running data event. All other events lock unless the semaphore is turned off by config.
        if ("load_tag".equals(cEvent) 
         || "load_help".equals(cEvent)
         || "log_warning".equals(cEvent)
            ) return false; 
        else return cIsEventSemaphoreEnabled;
    }

    /**   used to get the SessionBean in the renderResponse-Method at a defined processing-phase 
     */
    protected FdtSessionBean getSessionBean(String pRenderingPhase) {
        return cSessionBean;
    }
    
    /** Provides the Mime-Type.  
     *  Checks the special list 'AdditionalMIMETypes' of the actual FdtAjaxResponseRenderer implementation 
     *   and the static defaults thereafter */
    protected String getExportMIMEType(String pExportType) {
        String result = null;
        if (null == pExportType) {
            result = "text/json-comment-filtered";
            if (cJavascriptAPI != null && cJavascriptAPI[0].equals("dojo")) {
                int major = NumberTool.parseInt(cJavascriptAPI[1], -1);
                int minor = NumberTool.parseInt(cJavascriptAPI[2], -1);
                if (major > 0 && minor > 3) {
                    result = MIMETYPE_TEXT_JSON;
                }
            }
            
        }
        else {
            if (null != cAdditionalMIMETypes) {
                result = StringTool.trimEmptyToNull(StringTool.toString(cAdditionalMIMETypes.get(pExportType)));
            }
            if (null == result) result = StringTool.trimEmptyToNull(StringTool.toString(MIMETYPE_DEFAULTS.get(pExportType)));
        }
        return result;
    }

    
    /** Provides the exportType.  Checks the request-attribute first - and if not available also in the parameter */
	protected String getRequestedExportType() {
		String result = null;
		result = StringTool.emptyToNull((String) getAttribute("ExportType", false));
		if (result == null) 
	        result = StringTool.emptyToNull(getParameter("ExportType", false, "AlphaNum_Plain"));
		return result;
	}

    /** Provides the class name of the Renderer. */
	protected String getResultRendererClassName(String pExportType) {
	    if ("JSON".equals(pExportType) && ("load_tag".equals(cEvent) || "log_warning".equals(cEvent))) {
            return FdtBaseEventsPageRendererJSON.class.getName();
        }
        if ("HTML".equals(pExportType) && ("load_help".equals(cEvent))) {
            return FdtDefaultOpenHelpWindowPageRendererHTML.class.getName();
        }
        return null;
	}
    
    /**
     * Set Response-Headers.<br/>
     * 
     * @param pActiveRenderer may be null for generating errormessage responses
     * @throws FdtPageRendererException
     */
    protected void setResponseHeaders(Object pActiveRenderer, String pExportType, String pExportMIMEType) 
    throws FdtPageRendererException {
        final String METHOD = "setResponseHeaders(): ";
        try {
            ReflectTool.execMethod(cExternalResponse, "setCharacterEncoding", new Object[] { "UTF-8" });
            ReflectTool.execMethod(cExternalResponse, "setContentType", new Object[] { pExportMIMEType });
            FdtResponseHeaderData bHeaderData = null;
            if (pActiveRenderer instanceof FdtPageRendererOutputStream)
                 bHeaderData = ((FdtPageRendererOutputStream) pActiveRenderer).getFdtResponseHeaderData(); 
            else bHeaderData = new FdtResponseHeaderData();

            // A file name set by the renderer is kept; otherwise the DownloadFilename attribute or
            // parameter is used with the current date prepended, e.g. "report.xls" becomes
            // "2024-01-31_report.xls".
            if (bHeaderData.getFileName() == null) {
                String bFilename = StringTool.emptyToNull((String) getAttribute(cExternalRequest, "DownloadFilename", false));
		        if (bFilename == null) bFilename = StringTool.emptyToNull(getParameter(cExternalRequest, "DownloadFilename", false));
                if (bFilename != null) {
    		        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
    		        bFilename = formatter.format(new GregorianCalendar().getTime()) + "_" + bFilename;
    		    }    
                // The final DownloadFilename may be changed now...
                bHeaderData.setFileName(bFilename);
		        if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD + "DownloadFilename=" + bFilename);
		    }
		    if (!bHeaderData.isEmpty()) setResponseHeaders(bHeaderData.getResponseHeaders());
        }
        catch (Exception e) {
            throw new FdtPageRendererException(METHOD + "response call failed", e, cExecUser);
        }
    }
    
    // Each header is a name/value array passed directly as method arguments, so it must have
    // exactly two elements. JSR268 uses setProperty and servlets use setHeader; JSR168 sets none.
    private void setResponseHeaders(List<String[]> pHeaders) 
    throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        final String METHOD = "setResponseHeaders(): ";
        Iterator<String[]> bHeadersIterator = pHeaders.iterator();
        if ("JSR268".equals(cRequestAPI)) {
            String[] bHeader=null;
            while (bHeadersIterator.hasNext()) {
                bHeader = (String[]) bHeadersIterator.next();
                ReflectTool.execMethod(cExternalResponse, "setProperty", bHeader);
            } 
        }
        else if ("Servlet".equals(cRequestAPI)) {
            String[] bHeader=null;
            while (bHeadersIterator.hasNext()) {
                bHeader = (String[]) bHeadersIterator.next();
                ReflectTool.execMethod(cExternalResponse, "setHeader", bHeader);
            } 
        }
        else {
            Dbg.get().println(3, this, cExecUser, METHOD + "Setting headers not supported for Response of class=" + cExternalResponse.getClass().getName());
        }
        
    }

	/** Write some message to the client. */
	protected void handleRenderError(final String pCaller, Throwable pError, String pDebugMsg, Object pRequest, Object pResponse) {		
        new FdtPageRendererException("NOT THROWN: " + pCaller + "Problems while rendering response..." + pDebugMsg, pError, this.cExecUser);
	}

    /**
     * Performs an action, defined by the 'plEvent'-parameter. Called by renderResponse. 
     * The built-in events only switch the ExportType; all other events are
     * passed on to processRequest(). 
     */
	private void process() throws FdtPageRendererException {
        final String METHOD = "process(): ";
        if ("load_tag".equals(cEvent) 
         || "log_warning".equals(cEvent)
            ) {
            FdtRequestUtils.setAttribute(cRequestBean.getExternalRequest(), "ExportType", "JSON");
            if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD + cEvent + " -> switching to " + "JSON");
        }
        else if ("load_help".equals(cEvent)) {
            FdtRequestUtils.setAttribute(cRequestBean.getExternalRequest(), "ExportType", "HTML");
            if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD + cEvent + " -> switching to " + "HTML");
        }
        else {
            // process natively... 
            processRequest();
        }
    }	    


    /**  loads data from request - DO NOT USE THE LOCALE AND THE RESOURCEBOUNDLE when retrieving this data !!!<br/>
     * 
     * LOCALE SHOULD ONLY BE USED TO GENERATE INFORMATIVE VALUES - LIKE LABELS AND ERRORMESSAGES, 
     *     BUT MUST BE HANDLED IN THAT WAY AS EXISTING IN THE SESSION BEAN - THAT IS THE LOCALE, 
     *     THE DATA WERE ACTUALLY MODIFIED IN !!!<br/>
     */
	protected String loadRequestParameters(Object pRequest, Object pResponse, StringWriter pLogWriter, StringBuffer pDebugMsg)
	throws FdtPageRendererException {
		final String METHOD = "loadRequestParameters(...): ";
        String  result = null; 
        try {
			cExternalRequest  = pRequest; 
			cExternalResponse = pResponse;
		    pDebugMsg.append("\n");
            
            // The thread writer only collects debug output when the ConfigMap switch is on;
            // otherwise the writer just holds a hint, which still ends up in the debug message.
            if (BooleanTool.getBoolean((String) ConfigMap.get().get("tecadm.common.DbgToThreadWriter.active"), false)) 
                 Dbg.get().startThreadWriter(pLogWriter);
            else pLogWriter.append("The 'Debug-to-ThreadWriter' is not active. If you want to activate it please set <STAGE>.tecadm.common.DbgToThreadWriter.active=true in the ConfigMap.");

		    // The resource request check must come before the portlet request check, as a resource
		    // request is also a portlet request. Only resource requests check for cross-site
		    // protection.
		    if (FdtRequestUtils.PORTLETAPI_RESOURCE_REQUEST_CLASS != null 
            && FdtRequestUtils.PORTLETAPI_RESOURCE_REQUEST_CLASS.isAssignableFrom(pRequest.getClass())) {
    	            if (cIsDbg1Active) Dbg.get().println(cDbg1, this, cExecUser, METHOD + "running in ResourceRequest-Mode, JavascriptAPI=" + StringTool.list(cJavascriptAPI, " ", false));
    	            cRequestAPI = "JSR268";
					cIsXSiteScrProtActive = isXSiteScrProtActive();
			}
			else if (FdtRequestUtils.PORTLETAPI_PORTLET_REQUEST_CLASS != null
            && FdtRequestUtils.PORTLETAPI_PORTLET_REQUEST_CLASS.isAssignableFrom(pRequest.getClass())) {
    	            if (cIsDbg1Active) Dbg.get().println(cDbg1, this, cExecUser, METHOD + "running in PortletRequest-Mode, JavascriptAPI=" + StringTool.list(cJavascriptAPI, " ", false));
    		        cRequestAPI = "JSR168";
            }
            else if (pRequest instanceof HttpServletRequest) {
                    if (cIsDbg1Active) Dbg.get().println(cDbg1, this, cExecUser, METHOD + "running in HttpServletRequest-Mode, JavascriptAPI=" + StringTool.list(cJavascriptAPI, " ", false));
                    cRequestAPI = "Servlet";
            }
            cServer = ConfigMap.get().getServerId();
		    cExecUser = getRemoteUser(pRequest);

        	// The server parameter is required; a missing value throws at this point.
        	cCallingServer = getParameter(pRequest, "server", true, "AlphaNum_Plain");
            // Retrieve the Event
            cEvent = getParameter(pRequest, "plEvent", false, "AlphaNum_Plain");
            // Retrieve the ClientVariant, useful only for output
            cClientVariantId = getClientVariantId(pRequest);
            // Retrieve the Namespace, useful only for output
			cFormNamespace  = getFormNamespace(pRequest);
            // Retrieve the ObjectId, useful only for output
            try { cObjectId = getObjectId(pRequest); }
            catch (Exception e) { result = "errormsg.InvalidObjectId"; }

        	//////////////////////////////////////////////////////////////////////////
        	// If there were some retries with this request calling - report this as warning
            String bPostMethod = getParameter(pRequest, "postMethod", false, "AlphaNum_Plain");
            String bXhrTries = getParameter(pRequest, "xhrtries", false, "Number_Strict");
            // A try count other than "1" means the client retried; the request still proceeds,
            // only a warning is logged.
            if (bXhrTries != null && !"1".equals(bXhrTries)) {
                String bXhrTimestamps = getParameter(pRequest, "xhrts", false, "Number_Plain");
                String bRetryReason = getParameter(pRequest, "xhrRetryReason", false);
                String bUserAgent = getParameter(pRequest, "useragent", false);
                String bMessageAdd = getParameter(pRequest, "messageadd", false);
                String bDeltaMillis = "";
                try {
                    // Timestamps are separated by "|" and listed newest first, e.g.
                    // "1500|1200|1000" gives DeltaMillis=300,200. A pair with an unparsable value
                    // leaves an empty slot between the commas.
                    String[] bTimestamps = StringTool.split(bXhrTimestamps, '|');
                    if (bTimestamps != null && bTimestamps.length > 1) {
                        Long[] bTS = NumberTool.parseLong(bTimestamps, new Long[bTimestamps.length]);
                        bDeltaMillis= ", DeltaMillis="; 
                        for (int i=0; i<bTS.length-1; i++) {
                            if (i>0) bDeltaMillis+= ",";
                            if (bTS[i] != null && bTS[i+1] != null)    
                                bDeltaMillis+= (bTS[i].longValue() - bTS[i+1].longValue());
                        }
                    }
                }
                catch (Exception e) { 
                    Dbg.get().dbgLogMessageOnce(3, this, cUser, cExecUser, METHOD + "Could not extract deltaMillis from ", bXhrTimestamps, "", null);
                }    
                String bMsg = "Got a request with XhrTries=" + bXhrTries
                    + ", RetryReason="      + bRetryReason + bDeltaMillis
                    + ", CallsAtMillis="    + bXhrTimestamps
                    + ", CallingServer="    + cCallingServer
                    + (cEvent==null? "": ", Event=" + cEvent)
    				+ (bPostMethod==null? "": ", PostMethod=" + bPostMethod)
                    + (bUserAgent==null? "": ", UserAgent=" + bUserAgent
                        + (bMessageAdd== null? "": "\nMessageAdd=" + bMessageAdd));
                pDebugMsg.append("WARNING: " + bMsg + "\n");
                Dbg.get().println(3, this, cExecUser, METHOD + bMsg);
            }

       		Dbg.get().println(5, this, cExecUser, METHOD + "Start... ClientVariantId=" + cClientVariantId + ", ObjectId=" + cObjectId + ", Namespace=" + cFormNamespace);

            // IS THE NAMESPACE in the request non null?
		    if (cFormNamespace == null) { 
                result = "errormsg.NoNamespace";
                String bMsg = "'NAMESPACE'-Parameter is missing... ";
                HttpServletRequest bHttpRequest = FdtRequestUtils.extractHttpServletRequest(pRequest);
                if (bHttpRequest != null) bMsg+= bHttpRequest.getHeader("user-agent");
                pDebugMsg.append("ERROR: " + bMsg + "\n");
                Dbg.get().println(3, this, cExecUser, METHOD + bMsg);
            }    

		    if (cClientVariantId == null) { 
                result = "errormsg.NoClientVariantId";
                String bMsg = "'ClientVariantId'-Parameter is missing...";
                pDebugMsg.append("ERROR: " + bMsg + "\n");
                Dbg.get().println(3, this, cExecUser, METHOD + bMsg);
            }    

            // "NoSession" skips the server check and forces request scope so no session is
            // created.
            if ("NoSession".equals(cCallingServer)) {
                // This request does not need a session - so ensuring the Request Scope here, to prohibit SessionScope initialization...
                FdtRequestUtils.setAttribute(pRequest, "PSContextBean.SessionScope", "Request");
                String bMsg = "INFO: This request does not need a session (Server=NoSession)...";
                pDebugMsg.append(bMsg + "\n");
                if (cIsDbg1Active) Dbg.get().println(cDbg1, this, cExecUser, METHOD + bMsg);
            }
            else if (!cServer.equals(cCallingServer)) { 
                result = "errormsg.WrongServer";
                String bMsg = "Cannot process this request. ThisServer=" + cServer + " got a request for Server=" + cCallingServer
                   + (cEvent==null? "": ", Event=" + cEvent)
    		       + (bPostMethod==null? "": ", PostMethod=" + bPostMethod);
                pDebugMsg.append("ERROR: " + bMsg + "\n");
                String bNoWrongServerWarningFor = (String) ConfigMap.get().get("tecadm.common.DbgPrintsNoWrongServerWarningFor");
                int bChannel = 3;
                if (bNoWrongServerWarningFor != null 
                 && bNoWrongServerWarningFor.contains("," + cExecUser + ",")) {
                    bChannel = 5;    
                }    
                else if ("_ALL_".equals(bNoWrongServerWarningFor)) {
                    bChannel = 5;    
                }    
                Dbg.get().println(bChannel, this, cExecUser, METHOD + bMsg);
            }

            // On any error the request bean and session bean are not loaded, so both may stay null
            // in the error response.
            if (result != null) return result; 
            if (cIsDbg1Active) Dbg.get().println(cDbg1, this, cExecUser, METHOD + "\n#####################################################################################################################\n#####################################################################################################################\n"
            	+ METHOD + "VariantId=" + cClientVariantId 
        		+ (cEvent==null? "": ", Event=" + cEvent)
        		+ (bPostMethod==null? "": ", PostMethod=" + bPostMethod)
            	+ ", ObjectId=" + cObjectId 
            	+ ", Server=" + cServer 
            	+ ", Namespace=" + cFormNamespace 
           		+ "\n#####################################################################################################################\n"
           		+ "#####################################################################################################################\n"
            );
    	    
    	    if (cIsDbg1Active) logRequestParameters(pRequest);
            Boolean bIsUseResourceBundleActive = isUseResourceBundleActive();
            if (Boolean.TRUE.equals(bIsUseResourceBundleActive)) {
                FdtRequestUtils.setAttribute(pRequest, "Translation_UseBundle", "true");
            }
            cRequestBean = getRequestBean();
            if  (cRequestBean != null) {
    	        cLocale = cRequestBean.getLocale();
                cUser = cRequestBean.getUserID();
            }
            else {
                // Without a request bean the locale falls back to English and the user to the
                // remote user.
                cLocale = Locale.ENGLISH;
                cUser = cExecUser;
            }
            // For the SessionBean - request must resolve to its SessionBean
            cSessionBean = getSessionBean();
    	    if (cSessionBean != null) {
    	        cSessionIdCurr = FdtRequestUtils.getSessionId(pRequest, false);

    	        int bLogLevel = 5;

                // Searching for the LastSessionId parameter... This is used to ensure logging the sessionId of the session this request was fired in...
                String bLastSessionId = StringTool.emptyToNull(getParameter(pRequest, "LKSId", false));
                // A session id different from the one the client last knew is reported; with the
                // "ERROR" setting the request is rejected. This assumes the request bean exists
                // whenever a session bean does.
                if (bLastSessionId != null && !bLastSessionId.equals(cSessionIdCurr)) {
                    String bMsgLevelForSessionSwitch = StringTool.emptyToNull(cRequestBean.getFilteredProperty("ReactionAtWrongSessionId"));
                    if ("ERROR".equals(bMsgLevelForSessionSwitch)) {
                        bLogLevel = 2; 
                        result = "errormsg.WrongSession";
                    }
                    else if ("WARNING".equals(bMsgLevelForSessionSwitch)) bLogLevel = 3;
                }
                Dbg.get().println(bLogLevel, this, cExecUser, METHOD + "CurrentSessionId=" + cSessionIdCurr
                    + (bLastSessionId==null?"": ", LastSessionId=" + bLastSessionId));
            }
            if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD + "End..." + (result == null ? " (no errors)" : " ErrorKey=" + result));            
		}
		catch (Exception ex) {
            throw new FdtPageRendererException(METHOD + "Problems while rendering response...", ex, cExecUser);
        } 
		return result;
	}

    /** Checks if the user has requested to use own resourceBundles.
    */
    public Boolean isUseResourceBundleActive() {
    	/* don't use own resourcebundles per default*/
    	return null;
    }

    /** Determines if the currently processed request requires CrossSiteScripting protection decoding. 
	 */
	protected boolean isXSiteScrProtActive() {	
		final String METHOD = "isXSiteScrProtActive(...): ";
	    String bXSiteScrCheck = StringTool.emptyToNull(getParameter(cExternalRequest, "XSiteScrCheck", false));
	    if (bXSiteScrCheck == null) {
	    	Dbg.get().println(5, this, cExecUser, METHOD + "Parameter XSiteScrCheck is not available, cannot detect if a CrossSiteScripting mechanism is active...");
	    	return false;
	    }
	    // The client sends "<>&lt;"; any other value means something along the way changed the
	    // characters, so parameters need decoding.
	    boolean result = !("<>&lt;".equals(bXSiteScrCheck));
	    if (result) {
		    if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD + "isXSiteScrProtActive=" + result
		    		+ ". Request-Value was [" + bXSiteScrCheck + "], it should be [" + "<>&lt;" + "]");
	    }
	    return result;
	}
	
	/** Decodes the parameter if the CrossSiteScripting-protection mechanism is active for this request. 
	 */
	protected String decodeXSiteScrProtection(String pParameter) { 
		final String METHOD = "decodeXSiteScrProtection(...): ";
		String result = null;
	    if (cIsXSiteScrProtActive) {
	        result = StringTool.decodeCrossSiteScriptingProtection(StringTool.toString(pParameter));
	        if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD + "result=" + result + ", (decoded from the XSiteScrProt)");
	    }
	    else {
	        result = pParameter;
	        if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD + "result=" + result);
	    }
	    return result;
	}
	
	/** returns the PrintWriter from ServletResponse.... */
	protected PrintWriter getPrintWriter(Object pResponse) {	
		final String METHOD = "getPrintWriter(...): ";
		PrintWriter result = null;
		try {
			result = (PrintWriter) ReflectTool.execMethod(pResponse, "getWriter", new Object[] {});
		}
		catch (Exception e) {
			throw new InitException(METHOD + "cannot get PrintWriter " + " ftream from class=" + pResponse.getClass().getName(), e);
		}
		return result;
	}

	/** returns the outputstream from ServletResponse.... */
	protected OutputStream getOutputStream(Object pResponse) {	
		final String METHOD = "getOutputStream(...): ";
		try {
            // Portlet responses expose getPortletOutputStream; all other responses fall back to
            // getOutputStream.
            if (ReflectTool.hasMethod(pResponse, "getPortletOutputStream", new Object[] {}))   
                return (OutputStream) ReflectTool.execMethod(pResponse, "getPortletOutputStream", new Object[] {});
            else
            return (OutputStream) ReflectTool.execMethod(pResponse, "getOutputStream", new Object[] {});
		}
		catch (Exception e) {
			throw new InitException(METHOD + "cannot get OutputStream from class=" + pResponse.getClass().getName(), e);
		}
	}

    /** Returns the context-path of the current webApplication. */
    public String getContextPath() {
        // Cached on first call; needs a loaded request bean.
        if (cContextPath == null) cContextPath = FdtRequestUtils.getContextPath(cRequestBean.getExternalRequest());
        return cContextPath;
    }    

    /** Provides the parameter with the given name from the given Request.<br/> */
    @Override
    public String getParameter(Object pRequest, String pParamName, boolean throwRuntimeExceptionIfResultIsNull) {
        return getParameter(pRequest, pParamName, throwRuntimeExceptionIfResultIsNull, null);
    }

    /** Provides the parameter with the given name from the given Request, filtered by the given pattern.<br/> */
    private String getParameter(Object pRequest, String pParamName, boolean throwRuntimeExceptionIfResultIsNull, String pPatternRegex) {
        return FdtRequestUtils.getParameter(pRequest, pParamName, throwRuntimeExceptionIfResultIsNull, pPatternRegex);
    }

    /** Provides the attribute with the given name from the given Request.<br/> */
    @Override
    public Object getAttribute(Object pRequest, String pAttrName, boolean throwRuntimeExceptionIfResultIsNull) {
        return FdtRequestUtils.getAttribute(pRequest, pAttrName, throwRuntimeExceptionIfResultIsNull);
    }
	
    /** Provides the parameter with the given name from the Request in which this class was initialised.<br/>
     *  @see getParameter(Object request); below 
     */
    public String getParameter(String pParamName, boolean throwRuntimeExceptionIfResultIsNull) {
        return getParameter(pParamName, throwRuntimeExceptionIfResultIsNull, null);
    }

    /** Provides the parameter with the given name from the ServletRequest.<br/>
     *  @see getParameter(Object request); below 
     *  @see FdtRequestUtils.getParameter(Object request, String pParamName, boolean throwRuntimeExceptionIfResultIsNull, String pPatternRegex)
     */
    public String getParameter(String pParamName, boolean throwRuntimeExceptionIfResultIsNull, String pPatternRegex) {
        return FdtRequestUtils.getParameter(cExternalRequest, pParamName, throwRuntimeExceptionIfResultIsNull, pPatternRegex);
    }

  	/** Provides the attribute with the given name from the Request in which this class was initialised.<br/>
          */
    public Object getAttribute(String pAttrName, boolean throwRuntimeExceptionIfResultIsNull) {
        return FdtRequestUtils.getAttribute(cExternalRequest, pAttrName, throwRuntimeExceptionIfResultIsNull);
    }

    /** Provides all the parameters with the given name from the Request in which this class was initialised.<br/>
     */
    public String[] getParameterValues(String pParamName, boolean throwRuntimeExceptionIfResultIsNull) {
        return FdtRequestUtils.getParameterValues(cExternalRequest, pParamName, throwRuntimeExceptionIfResultIsNull);
    }
    
	/** extracted due to basisinterface.... */
	@Override
	public String getRemoteUser(Object pRequest) {	
	    final String METHOD = "getRemoteUser(...): ";
        String result = FdtRequestUtils.getRemoteUser(pRequest);
        if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD + "RemoteUser=" + result);
	    return result;
	}

        protected String getErrorMsgTag(String pErrorKey) {
        String  result = pErrorKey;
        if (cRequestBean != null && cRequestBean.getTags() != null) {
	        result = cRequestBean.getTags().getTagJS(pErrorKey);
        }    
        return result;
    }

    /**  log request parameters of request to Dbg.get() using 
     *    the cDbg1 channel.
     */
    protected void logRequestParameters(Object pRequest) {
        if (cIsDbg1Active) FdtRequestUtils.logRequestParameters(pRequest, cDbg1, this, cExecUser);
    }
    protected void logRequestAttributes(Object pRequest) {
        if (cIsDbg2Active) FdtRequestUtils.logRequestAttributes(pRequest, cDbg2, this, cExecUser);
    }

	/**
	 * @return the clientVariantId - a variant ID to be searched for
	 *   in the config-map of the corresponding doucment (legacy: FDT-jsp)
	 *   Which is (must be) available at all JSPs using fdt-legacy 
	 *   jsp-include
	 * @see #loadRequestParameters
	 */
    @Override
    public String getClientVariantId(Object pRequest) {
        // Cached per renderer instance, so a value found once is kept for later calls, whatever
        // request is passed.
        if (cClientVariantId != null) return cClientVariantId;
        cClientVariantId = FdtRequestUtils.getClientVariantId(pRequest);
        return cClientVariantId;
    }
    
	/**
	 * @return the namespace to be used in the generated output
	 */
	@Override
	public String getFormNamespace(Object pRequest) {
        // Cached like the client variant; a null result is looked up again on the next call.
        if (cFormNamespace == null) cFormNamespace = FdtRequestUtils.getNamespace(pRequest);
        return cFormNamespace;
    }
    
    /** returns the ObjectID (Legacy: from the parameter-attribute ObjektID) of the Request in which this class was initialised.<br/>
     */
    public Long getObjectId() {
        if (cObjectId != null) return cObjectId;
        // Shares the cache with getObjectId(Object); an unparsable value yields null.
        cObjectId = NumberTool.parseLong(getParameter("PSContextBean.ObjectID", false, "Number_Strict"), null);
        return cObjectId;
    }

    /** returns the ObjectID (Legacy: from the parameter-attribute ObjektID).<br/>
     *  @param pRequest    the request holding the parameter
     */
    @Override
    public Long getObjectId(Object pRequest) {
        if (cObjectId != null) return cObjectId;
        cObjectId = NumberTool.parseLong(getParameter(pRequest, "PSContextBean.ObjectID", false, "Number_Strict"), null);
        return cObjectId;
    }

	/** @return a FdtRequestBean holding the data of the current request */
	@Override
	public final FdtRequestBean getRequestBean() {
		final String METHOD = "getRequestBean(): ";
		// Created once and filled with model, config key and type only where the bean has none
		// yet, so values already on the bean win.
		if (cRequestBean == null) {
			if (cExternalRequest != null) {
				cRequestBean = FdtRequestUtils.getRequestBean(cRequestBeanName, cExternalRequest);
                cRequestBean.setExternalRequest(cExternalRequest);
                cRequestBean.setExternalResponse(cExternalResponse);
				if (null == cRequestBean.getObjectModel()) cRequestBean.setObjectModel(getObjectModel());			
				if (null == cRequestBean.getConfigKey()) cRequestBean.setConfigKey(getConfigKey());			
				if (null == cRequestBean.getObjectType()) cRequestBean.setObjectType(getObjectType());			
			} else {
				Dbg.get().println(3, this, cExecUser, METHOD + "ServletRequest is null... Cannot get RequestBean for Name=" + cRequestBeanName);
			}
		}
		return cRequestBean;
	}

	/** @return a FdtSessionBean holding the data of the respective user-session */
	@Override
	public final synchronized FdtSessionBean getSessionBean() {
        final String METHOD = "getSessionBean(): ";
        if (cSessionBean == null) {
			if (cExternalRequest != null) {
                cSessionBean = FdtRequestUtils.getSessionBean(cSessionBeanName, cExternalRequest);
			} else {
				Dbg.get().println(3, this, cExecUser, METHOD + "ServletRequest is null... Cannot get SessionBean for Name=" + cSessionBeanName);
			}
		}    
        return cSessionBean;
	}


    /** returns the ObjectType  */
    @Override
    public String getObjectType() {
        return cObjectType;
    }

	/** sets the ObjectType.<br/>
	 *  @param objectType 
	 */
	@Override
	public void setObjectType(String objectType) {
		this.cObjectType = objectType;
	}

	/** returns the ObjectModel  */
	@Override
	public String getObjectModel() {
		return cObjectModel;
	}

	/** sets the ObjectModel.<br/>
	 */
	@Override
	public void setObjectModel(String pObjectModel) {
		final String METHOD = "setObjectModel(...): ";
		Dbg.get().println(5, this, cExecUser, METHOD + "setting ObjectModel=" + pObjectModel);
		this.cObjectModel = pObjectModel;
	}

	/** returns the ConfigKey  */
	@Override
	public String getConfigKey() {
		return cConfigKey;
	}

	/** sets the ConfigKey.<br/>
	 *  @param pConfigKey 
	 */
	@Override
	public void setConfigKey(String pConfigKey) {
		this.cConfigKey = pConfigKey;
	}

}
