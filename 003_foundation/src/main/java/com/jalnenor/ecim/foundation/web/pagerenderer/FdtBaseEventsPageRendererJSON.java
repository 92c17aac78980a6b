/*
 * Writes a single JSON object that answers an Ajax event. The event is read from the external
 * request's plEvent parameter, and a namespace field is written first. Then the "load_tag" branch
 * returns one translation, the "log_warning" branch logs a client-reported problem, and any other
 * event yields success false plus an error key. LoadInfo, ErrorInfo and WarningInfo always follow,
 * built by inherited renderers. DebugInfo is added only while the user-log-to-screen flag is still
 * set. Any exception during writing is wrapped in FdtPageRendererException.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.Dbg;

import java.io.Writer;

public class FdtBaseEventsPageRendererJSON extends
		FdtPageRendererWriterImpl {

	public FdtBaseEventsPageRendererJSON() {
		super();
	}
	

	@Override
	public void init(FdtSessionBean pSessionBean, FdtRequestBean pRequestBean) {
		super.init(pSessionBean, pRequestBean);
	}

	/*
	 * Render form request.
	 */
	@Override
	public void renderPage(
			String pNamespace, 
			String pClientVariantId,
			Long pObjectId, 
			String pAjaxCallUrl,
			String pImgBaseUrl,
			Writer out) throws FdtPageRendererException {

		final String METHOD = "renderPage(): ";
		Object bExternalRequest = cRequestBean.getExternalRequest();
		FdtSessionBean bSessionBean = cSessionBean;
		String bExecUserID = bSessionBean.getExecUserID();
		// The event is optional, so it can be null; a null event fails both equals checks and ends
		// in the unknown-event branch.
		String bEvent = FdtRequestUtils.getParameter(bExternalRequest, FdtAjaxResponseRenderer.PARAM_EVENT, false);

		if (cIsDbg2Active) {
			Dbg.get().println(cDbg2, this, bExecUserID,
					METHOD + "Start... isUserLogToScreenActive=" + cIsUserLogToScreenActive);
		}
		
		setImageBaseUrl(pImgBaseUrl);

		try {

			cRequestBean.addProfilingTimestamp(METHOD + "Start");

			// ### Write out JSON
			// --------------------------------

			println(out, "{\"namespace\":\"" + cRequestBean.getNamespace() + "\",", false);

			if (FdtAjaxResponseRenderer.EVENT_LOAD_TAG.equals(bEvent)) {
				// Translations are loaded on first use: when the tags are still null,
				// getAllTranslations fills them before getTranslation is called.
				String bTagkey = FdtRequestUtils.getParameter(bExternalRequest, "tagkey", false);
				if (cRequestBean.getTags() == null) {
					cRequestBean.getAllTranslations(); // Init translations array
				}
				String bTagval = cRequestBean.getTranslation(bTagkey);
				if (cIsDbg1Active) {
					Dbg.get().println(cDbg2, this, bExecUserID, METHOD + bTagkey + "=" + bTagval);
				}

				// Each branch ends its fields with a trailing comma, because LoadInfo is always
				// written next.
				print(out, "\"success\": true,", false);
				print(out, "\"tagkeys\": [\"", false); 
				// The tagkeys and tagvals arrays each hold exactly one element, written inside
				// quotes that are output around it.
				print(out, bTagkey, true); // Encode string for JSON!
				println(out, "\"],", false);
				print(out, "\"tagvals\": [\"", false); 
				print(out, bTagval, true); // Encode string for JSON!
				println(out, "\"],", false);
				
			} else if (FdtAjaxResponseRenderer.EVENT_LOG_WARNING.equals(bEvent)) {
				String bCallerServer = FdtRequestUtils.getParameter(bExternalRequest, "callerServer", false);
				String bCaller = FdtRequestUtils.getParameter(bExternalRequest, "caller", false);
				String bErrorCode = FdtRequestUtils.getParameter(bExternalRequest, "errorcode", false);
				String bUserAgent = FdtRequestUtils.getParameter(bExternalRequest, "useragent", false);
				String bMessage = FdtRequestUtils.getParameter(bExternalRequest, "message", false);
				String bMessageAdd = FdtRequestUtils.getParameter(bExternalRequest, "messageadd", false);
				
				// Logged at level 3 under the combined source "callerServer_caller". The
				// additional message is appended on a new line only when messageadd was sent.
				Dbg.get().println(
						3, 
						bCallerServer + "_" + bCaller,
						(bExecUserID),
						METHOD + "ErrorCode=" + bErrorCode + ", Message=" + bMessage + ", UserAgent=" + bUserAgent +
						(bMessageAdd == null ? "" : "\nMessageAdd=" + bMessageAdd));
				
				print(out, "\"success\": true,", false);
				// Clearing the flag here keeps DebugInfo out of this response.
				cIsUserLogToScreenActive = false;
				
			} else {
				// Even for an unknown event, the remaining fields are still written, so the reply
				// stays a complete JSON object.
				print(out, "\"success\": false,", false);
				cRequestBean.getErrorKeys().add("errormsg.UmknownEvent");
				Dbg.get().println(3, this, bExecUserID, METHOD + "Unknown Event=" + bEvent);
			}
			
			// The surrounding quotes of each info string are written here; the helper writes only
			// the content between them.
			print(out, "\"LoadInfo\":\"", false);
			renderLoadInfo_PlainHTML(out);
			println(out, "\",", false);

			print(out, "\"ErrorInfo\":\"", false);
			renderErrorInfo_PlainHTML(out);
			println(out, "\",", false);

			print(out, "\"WarningInfo\":\"", false);
			renderWarningInfo_PlainHTML(out);
			// WarningInfo ends without a comma. DebugInfo, when present, starts with its own
			// comma, so the object is well-formed either way.
			println(out, "\"", false);

			if (cIsUserLogToScreenActive) {
				print(out, ",\"DebugInfo\":\"", false);
				renderDebugInfo_PlainHTML(pNamespace, out);
				println(out, "\"", false);
			}

			println(out, "}", false);

		} catch (Exception e) {
			// Wraps any failure, including those from the helpers, and passes cExecUser along.
			throw new FdtPageRendererException(METHOD + "Problems while rendering page...", e, cExecUser);
		}

		if (cIsDbg2Active) {
			Dbg.get().println(cDbg2, this, bExecUserID, METHOD + "End.....");
		}
	}

	/**
	 * The three info wrappers each call the inherited renderer with true and re-wrap any
	 * exception, prefixed with their own method name.
	 */
	private void renderErrorInfo_PlainHTML(Writer out) throws FdtPageRendererException {
		final String METHOD = "renderErrorInfo_PlainHTML(..): ";
		try {
			renderErrorInfoHTML(out, true);
		} catch (Exception e) {
			throw new FdtPageRendererException(METHOD + "Problems while rendering page...", e, cExecUser);
		}
	}

	private void renderWarningInfo_PlainHTML(Writer out) throws FdtPageRendererException {
		final String METHOD = "renderWarningInfo_PlainHTML(..): ";
		try {
			renderWarningInfoHTML(out, true);
		} catch (Exception e) {
			throw new FdtPageRendererException(METHOD + "Problems while rendering page...", e, cExecUser);
		}
	}

	private void renderLoadInfo_PlainHTML(Writer out) throws FdtPageRendererException {
		final String METHOD = "renderLoadInfo_PlainHTML(..): ";
		try {
			renderLoadInfoHTML(out, true);
		} catch (Exception e) {
			throw new FdtPageRendererException(METHOD + "Problems while rendering page...", e, cExecUser);
		}
	}

	private void renderDebugInfo_PlainHTML(String pNamespace, Writer out) throws FdtPageRendererException {
		final String METHOD = "renderDebugInfo_PlainHTML(..): ";
		try {
			// With no debug messages nothing is written, so DebugInfo becomes an empty string. The
			// \\\" escapes give \" in the output, which keeps the quotes inside the JSON string.
			// The button toggles a pre element whose id is the namespace plus "FLRDebugInfoData"
			// and which starts hidden.
			if (cRequestBean.getDebugMsgs().size() > 0) {
				print(
					out,
					new StringBuilder()
							.append("<input type=\\\"button\\\" value=\\\"show/hide Trace\\\" onclick=\\\"fdt.dom.toggleLayerVisibility('")
							.append(pNamespace)
							.append("FLRDebugInfoData');\\\">")
							.append("<pre id=\\\"")
							.append(pNamespace)
							.append("FLRDebugInfoData\\\" style=\\\"width:1000px;scroll:auto;display:none;font-family:monospace;\\\">")
							.append("<br>Namespace= ").append(pNamespace)
							.append("<br>-------------------------------------------------------------<br>")
							.toString(), false);
				// The debug messages are written inside the pre element, before it is closed.
				renderDebugInfoHTML(out, true);
				print(out, "</pre>", false);
			}
		} catch (Exception e) {
			throw new FdtPageRendererException(METHOD + "Problems while rendering page...", e, cExecUser);
		}
	}

}
