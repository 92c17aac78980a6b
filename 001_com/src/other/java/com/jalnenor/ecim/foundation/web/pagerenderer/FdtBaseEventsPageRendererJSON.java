/*
 * Builds the JSON body of an Ajax reply on top of the inherited writer helpers. renderPage reads
 * the event parameter from the external request and writes the namespace. It then writes a branch
 * chosen by the event: a translation lookup for load_tag, a server-side log entry for log_warning,
 * or an error flag for anything else. It closes with LoadInfo, ErrorInfo, WarningInfo and, when
 * the instance flag still allows it, DebugInfo. Each private helper wraps one inherited HTML
 * renderer and turns any exception into FdtPageRendererException carrying that helper's method
 * name.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.Dbg;

import java.io.Writer;

/**
 *<p>Title:      FdtBaseEventsPageRendererJSON</p>
 *<p>Description:</p>
 *<p></p>
 *<p>
 *
 * Klasse, die das "Rendern" einer JSON-Antwort übernimmt. Es handelt sich hier um eine
 * Basis-Klasse, da für verschiedene Situationen auch abweichende Renderer benötigt
 * werden... 
 * 
 * <br>
 * </p>
 */
public class FdtBaseEventsPageRendererJSON extends FdtPageRendererWriterImpl

{
	
	public FdtBaseEventsPageRendererJSON()
	{
		super();
	}
	
	/** 
	 * Initalisiert die Instanz... 
	 * 
	 * @param pSessionBean Session-Bean des aktuellen Anwenders
	 * @param pRequestBean Request-Bean des aktuellen Request
	 */
	@Override
	public void init( FdtSessionBean pSessionBean, FdtRequestBean pRequestBean)
	{
		// Adds no behaviour of its own; the parent call is kept so the inherited setup runs before
		// renderPage reads cRequestBean and cSessionBean.
		super.init( pSessionBean, pRequestBean);
	}	
	
	/**
	 * pNamespace is used only to build the DebugInfo element ids, while the namespace field at the
	 * start of the JSON comes from the request bean instead.
	 */
	public void renderPage( String pNamespace, String pClientVariantId, Long pObjectId,
		String pAjaxCallUrl, String pImgBaseUrl, Writer out ) throws FdtPageRendererException
	{
		// local Var
		final String METHOD = "renderPage(): ";
		// Ende::local Var
		
		/** Holt das Request-Objekt */
		Object bExternalRequest = cRequestBean.getExternalRequest();
		
		/** Liest die Session des App-Anwenders */
		FdtSessionBean bSessionBean = cSessionBean;
		String bExecUserID = bSessionBean.getExecUserID();
		
		// Anf::Notus_2
		
		String bEvent = FdtRequestUtils.getParameter( bExternalRequest, FdtAjaxResponseRenderer.PARAM_EVENT, false );
		// Ende::Notus_2
		
		if (cIsDbg2Active) Dbg.get().println( cDbg2, this, bExecUserID, METHOD + "Start... isUserLogToScreenActive=" + cIsUserLogToScreenActive );
		
		// setzen der Bild-Basis-URL
		
		setImageBaseUrl( pImgBaseUrl );
		
		try
		{
			// The timestamp is taken before any output is written, so the profiling covers every
			// section of the reply.
			cRequestBean.addProfilingTimestamp( METHOD + "Start" );
			
			// Anf::Rueckgabe Namespace
			
			/** ----------------------------------------------------- */
			/** ---------- Renderinhalte der einzelnen Bereiche ------ */
			/** ----------------------------------------------------- */
			
			println( out, "{\"namespace\":\"" + cRequestBean.getNamespace() + "\",", false );
			
			// Each branch ends with a trailing comma so the LoadInfo field written afterwards
			// always follows a separator; a null bEvent matches neither constant's equals and
			// therefore falls into the unknown-event branch.
			if ( FdtAjaxResponseRenderer.EVENT_LOAD_TAG.equals( bEvent ) )
			{
				
				// Property-Keys
				String bTagkey = FdtRequestUtils.getParameter( bExternalRequest, "tagkey", false );
				
				// Property-Values
				if ( cRequestBean.getTags() == null )
				{
					// Translations are loaded only while getTags() is still null, so the lookup
					// below has data without reloading it each time.
					cRequestBean.getAllTranslations();
				}
				
				String bTagval = cRequestBean.getTranslation( bTagkey );
				
				if ( cIsDbg1Active )
				{
					Dbg.get().println( cDbg2, this, bExecUserID, METHOD + bTagkey + "=" + bTagval );
				}
				
				print( out, "\"success\": true,", false );
				
				print( out, "\"tagkeys\": [\"", false );
				// The key and its translation are printed with the flag true, while the fixed JSON
				// fragments around them use false; both sit between literal quotes, so each array
				// holds exactly one string.
				print( out, bTagkey, true );
				println( out, "\"],", false );
				
				print( out, "\"tagvals\": [\"", false );
				print( out, bTagval, true );
				println( out, "\"],", false );
				
			}
			else
				if ( FdtAjaxResponseRenderer.EVENT_LOG_WARNING.equals( bEvent ) )
				{
					// Anf::Aufbau des Requests:
					// callerServer, caller, errorcode, useragent, message und optional messageadd
					String bCallerServer = FdtRequestUtils.getParameter( bExternalRequest, "callerServer", false );
					String bCaller = FdtRequestUtils.getParameter( bExternalRequest, "caller", false );
					String bErrorCode = FdtRequestUtils.getParameter( bExternalRequest, "errorcode", false );
					String bUserAgent = FdtRequestUtils.getParameter( bExternalRequest, "useragent", false );
					String bMessage = FdtRequestUtils.getParameter( bExternalRequest, "message", false );
					String bMessageAdd = FdtRequestUtils.getParameter( bExternalRequest, "messageadd", false );
					// Ende::
					
					Dbg.get()
					.println(
						3, bCallerServer + "_" + bCaller, bExecUserID, METHOD + "ErrorCode=" + bErrorCode
							+ ", Message=" + bMessage + ", UserAgent=" + bUserAgent + ( bMessageAdd == null
								? ""
								: "\nMessageAdd=" + bMessageAdd ) );
					
					// Besides reporting success, this branch clears cIsUserLogToScreenActive,
					// which is checked at the DebugInfo step further down, so a log_warning reply
					// never carries a DebugInfo field.
					print( out, "\"success\": true,", false );
					
					// Anf::Sperren des Readout der InternalLogging
					
					cIsUserLogToScreenActive = false;
					// Ende::
					
				}
				else
				{
					
					print( out, "\"success\": false,", false );
					
					// An::Fehlermeldung
					
					cRequestBean.getErrorKeys().add( "errormsg.UmknownEvent" );
					
					Dbg.get().println( 3, this, bExecUserID, METHOD + "Unknown Event=" + bEvent );
				}
			
			// Ende::RueckgabeNamespace
			
			// LoadInfo
			print( out, "\"LoadInfo\":\"", false );
			renderLoadInfo_PlainHTML( out );
			println( out, "\",", false );
			
			// ErrorInfo
			print( out, "\"ErrorInfo\":\"", false );
			// Rendered after the event branch, so the error key added for an unknown event is
			// already in the request bean when this section is written.
			renderErrorInfo_PlainHTML( out );
			println( out, "\",", false );
			
			// WarningInfo
			print( out, "\"WarningInfo\":\"", false );
			renderWarningInfo_PlainHTML( out );
			// WarningInfo closes without a comma because the optional DebugInfo field writes its
			// own leading comma, keeping the object valid JSON with or without it.
			println( out, "\"", false );
			
			if ( cIsUserLogToScreenActive )
			{
				// DebugInfo only if user has enough permission
				print( out, ",\"DebugInfo\":\"", false );
				renderDebugInfo_PlainHTML( pNamespace, out );
				println( out, "\"", false );
			}
			println( out, "}", false );
		}catch( Exception e )
		{
			// Any failure in the body, including the already wrapped exceptions from the helpers,
			// is wrapped again with this method's name.
			throw new FdtPageRendererException( METHOD + "Problems while rendering page...", e, cExecUser );
		}
		
		if ( cIsDbg2Active ) Dbg.get().println( cDbg2, this, bExecUserID, METHOD + "End....." );
		
	}
	
	/** Rendert das ErrorInfo-Fenster mit PlainHTML-Anteilen */
	private void renderErrorInfo_PlainHTML( Writer out ) throws FdtPageRendererException
	{
		
		// local Var
		final String METHOD = "renderErrorInfo_PlainHTML(..): ";
		// Ende::local Var
		
		try
		{
			renderErrorInfoHTML( out, true );
		}
		catch ( Exception e )
		{
			throw new FdtPageRendererException( METHOD + "Problems while rendering page...", e, cExecUser );
		}
		
	}
	
	/** Rendert das WarningInfo-Fenster mit PlainHTML-Anteilen */
	private void renderWarningInfo_PlainHTML( Writer out ) throws FdtPageRendererException
	{
		
		// local Var
		final String METHOD = "renderWarningInfo_PlainHTML(..): ";
		// Ende::local Var
		
		try
		{
			renderWarningInfoHTML( out, true );
		}
		catch ( Exception e )
		{
			throw new FdtPageRendererException( METHOD + "Problems while rendering page...", e, cExecUser );
		}
		
	}
	
	/** Rendert das LoadInfo-Fenster mit PlainHTML-Anteilen */
	private void renderLoadInfo_PlainHTML( Writer out ) throws FdtPageRendererException
	{
		
		// local Var
		final String METHOD = "renderLoadInfo_PlainHTML(..): ";
		// Ende::local Var
		
		try
		{
			renderLoadInfoHTML( out, true );
		}
		catch ( Exception e )
		{
			throw new FdtPageRendererException( METHOD + "Problems while rendering page...", e, cExecUser );
		}
		
	}
	
	/** Rendert die DebugInfo (Trace) mit PlainHTML-Anteilen, sofern Debug-Meldungen vorhanden sind */
	private void renderDebugInfo_PlainHTML( String pNamespace, Writer out ) throws FdtPageRendererException
	{
		
		// local Var
		final String METHOD = "renderDebugInfo_PlainHTML(..): ";
		// Ende::local Var
		
		try
		{
			
			// The button and pre block are written only when at least one debug message exists, so
			// an empty list yields an empty DebugInfo string.
			if ( cRequestBean.getDebugMsgs().size() > 0 )
			{
				// Attribute quotes are written as backslash-quote because this markup lands inside
				// a JSON string value; with pNamespace "ns1" the button toggles the element with
				// id ns1FLRDebugInfoData, which is the pre opened right after it and starts hidden
				// by display:none.
				print( out, new StringBuilder().append( "<input type=\\\"button\\\" value=\\\"show/hide Trace\\\" onclick=\\\"fdt.dom.toggleLayerVisibility('" ).append( pNamespace ).append( "FLRDebugInfoData" ).append(
					"');\\\">" )
					.append( "<pre id=\\\"" ).append( pNamespace ).append(
						"FLRDebugInfoData\\\" style=\\\"width:1000px;scroll:auto;display:none;font-family:monospace;\\\">" ).append( "<br>Namespace= " ).append( pNamespace ).append(
						"<br>-------------------------------------------------------------<br>" ).toString(), false );
				
				renderDebugInfoHTML( out, true );
				// Closes the pre opened above, so the debug messages from renderDebugInfoHTML end
				// up inside the toggled block.
				print( out, "</pre>", false );
			}
			
		}
		catch ( Exception e )
		{
			throw new FdtPageRendererException( METHOD + "Problems while rendering page...", e, cExecUser );
		}
		
	}
	
}
