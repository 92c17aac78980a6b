/*
 * Writes a JSON reply to an Ajax call and chooses its content from the plEvent request parameter.
 * For load_tag it returns one translation, for log_warning it logs a warning sent by the client,
 * and for any other value, null included, it reports failure and queues an error text. Every reply
 * then carries LoadInfo, ErrorInfo and WarningInfo strings as HTML fragments, and DebugInfo only
 * while user log-to-screen is on. The request bean, session bean, debug flags and print helpers
 * all come from the inherited writer.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.web.basic.ParameterizedText;

import java.io.Writer;

public class FdtBaseEventsPageRendererJSON extends FdtPageRendererWriterImpl {

	
	@Override
	public void renderPage(
            String pNamespace, String pClientVariantId, Long pObjectId,
            String pAjaxCallUrl, String pImgBaseUrl, Writer out)
            throws FdtPageRendererException {
    	Object           bExternalRequest = cRequestBean.getExternalRequest();
    	FdtSessionBean   bSessionBean = cSessionBean;
        String bExecUserID = bSessionBean.getExecUserID();
        // May be null when the parameter is absent; each equals call is made on a constant, so
        // null falls through to the unknown-event branch.
        String bEvent = FdtRequestUtils.getParameter(bExternalRequest, FdtAjaxResponseRenderer.PARAM_EVENT, false);

        if ( cIsDbg2Active ) {
            Dbg.get().println(cDbg2, this, bExecUserID, "Start... isUserLogToScreenActive=" + cIsUserLogToScreenActive);
        }
        setImageBaseUrl(pImgBaseUrl);
    	try {
	    	cRequestBean.addProfilingTimestamp("Start to render page");
	    	// The boolean is true for text taken from the request or from translations, and false
	    	// for fixed JSON syntax.
	    	print(out,"{\"namespace\":\"",false);
	    	print(out,cRequestBean.getNamespace(),true);
	    	println(out,"\",",false);
	    	if (FdtAjaxResponseRenderer.EVENT_LOAD_TAG.equals(bEvent)) {
	    		String bTagkey = FdtRequestUtils.getParameter(bExternalRequest, "tagkey", false);
	            // Translations are loaded only when no tags are cached yet, so later lookups reuse
	            // them.
	            if ( cRequestBean.getTags() == null ) {
                    cRequestBean.getAllTranslations();
	            }
	            String bTagval = cRequestBean.getTranslation(bTagkey);
	            if ( cIsDbg1Active ) {
                    Dbg.get().println(cDbg2, this, bExecUserID,bTagkey+"="+bTagval);
	            }
		    	// Each array holds one element, the requested key and its translation.
		    	print(out,"\"success\": true,",false);
		    	print(out,"\"tagkeys\": [\"",false);
		    	print(out,bTagkey,true);
		    	println(out,"\"],",false);
		    	print(out,"\"tagvals\": [\"",false);
		    	print(out,bTagval,true);
		    	println(out,"\"],",false);
	    	} else if (FdtAjaxResponseRenderer.EVENT_LOG_WARNING.equals(bEvent)) {
	    		// log a warning reported by the client
	    		String bCallerServer = FdtRequestUtils.getParameter(bExternalRequest, "callerServer", false);
	    		String bCaller = FdtRequestUtils.getParameter(bExternalRequest, "caller", false);
	    		String bErrorCode = FdtRequestUtils.getParameter(bExternalRequest, "errorcode", false);
	    		String bUserAgent = FdtRequestUtils.getParameter(bExternalRequest, "useragent", false);
	    		String bMessage = FdtRequestUtils.getParameter(bExternalRequest, "message", false);
	    		String bMessageAdd = FdtRequestUtils.getParameter(bExternalRequest, "messageadd", false);
                // The caller name is built as callerServer_caller, and MessageAdd is appended on a
                // new line only when that parameter was sent.
                Dbg.get().println(3, bCallerServer+"_"+bCaller, bExecUserID, "ErrorCode=" + bErrorCode + ", Message=" + bMessage + ", UserAgent=" + bUserAgent + (bMessageAdd==null?"":"\nMessageAdd=" + bMessageAdd));
			    print(out,"\"success\": true,",false);
			    // Clears the flag so this reply carries no DebugInfo section.
			    cIsUserLogToScreenActive = false;
	    	} else {
			    print(out,"\"success\": false,",false);
		    	// Queued before ErrorInfo is rendered below, so this text appears in that section
		    	// of the same reply.
		    	cRequestBean.addErrorText(new ParameterizedText("errormsg.UmknownEvent",ParameterizedText.ValueMode.TEXT_TAG_KEY));
                Dbg.get().println(3, this, bExecUserID, "Unknown Event=" + bEvent);
	    	}
		    // The three info sections are always written; WarningInfo has no trailing comma, so
		    // DebugInfo supplies its own leading comma.
		    print(out,"\"LoadInfo\":\"",false);
		    renderLoadInfoPlainHTML(out);
		    println(out,"\",",false);
		    print(out,"\"ErrorInfo\":\"",false);
		    renderErrorInfoPlainHTML(out);
            println(out,"\",",false);
            print(out,"\"WarningInfo\":\"",false);
		    renderWarningInfoPlainHTML(out);
            println(out,"\"",false);
			if (cIsUserLogToScreenActive) {
                print(out,",\"DebugInfo\":\"",false);
                renderDebugInfoPlainHTML(pNamespace,out);
                println(out,"\"",false);
			}
			println(out,"}",false);
		} catch (Exception e) {
			// Any failure while writing is wrapped, and the closing debug line is then skipped.
			throw new FdtPageRendererException("Problems while rendering page...",e,cExecUser);
		}
        if ( cIsDbg2Active ) {
            Dbg.get().println(cDbg2, this, bExecUserID, "End.....");	
        }
	}	  

    /*=========================================================================
     *  Private methods
     *==========================================================================
     */

    /***************************************************************************
    * private method - renderErrorInfoPlainHTML
    *
    * @param   out
    * @throws  FdtPageRendererException
    **************************************************************************/
    private void renderErrorInfoPlainHTML(Writer out) throws FdtPageRendererException {
        renderErrorInfoHTML(out,true);
    }

    /***************************************************************************
    * private method - renderWarningInfoPlainHTML
    *
    * @param   out
    * @throws  FdtPageRendererException
    **************************************************************************/
    private void renderWarningInfoPlainHTML(Writer out) throws FdtPageRendererException {
        renderWarningInfoHTML(out,true);
    }

    /***************************************************************************
    * private method - renderLoadInfoPlainHTML
    *
    * @param   out
    * @throws  FdtPageRendererException
    **************************************************************************/
    private void renderLoadInfoPlainHTML(Writer out) throws FdtPageRendererException {
        renderLoadInfoHTML(out,true);
    }

    /***************************************************************************
     * private method - renderDebugInfoPlainHTML
     *
     * @param   out
     * @throws  FdtPageRendererException
     **************************************************************************/
     private void renderDebugInfoPlainHTML(String pNamespace, Writer out) throws FdtPageRendererException {
         // With no debug messages nothing is written, and DebugInfo stays an empty string.
         if ( ! cRequestBean.getDebugMsgs().isEmpty() ) {
             String bHtmlNamespace = htmlNamespace(pNamespace);
             // Each quote is written as \", so the HTML stays valid inside the JSON string, and
             // the namespace is escaped for each context it sits in.
             print(out,"<input type=\\\"button\\\" value=\\\"show/hide Trace\\\" onclick=\\\"fdt.dom.toggleLayerVisibility('" + jsNamespace(pNamespace) + "FLRDebugInfoData');\\\">" + 
            		     "<pre id=\\\"" + bHtmlNamespace + "FLRDebugInfoData\\\" style=\\\"width:1000px;scroll:auto;display:none;font-family:monospace;\\\">" + 
                         "<br>Namespace= " + bHtmlNamespace + 
                         "<br>-------------------------------------------------------------<br>",false);
             renderDebugInfoHTML(out,true);
             print(out,"</pre>",false);
         }
     }

     /**
      * Keeps letters, digits, '_' and '-' and writes every other code point as a decimal HTML
      * entity, e.g. "a.b" becomes "a&#46;b". A null namespace becomes "null".
      */
     private static String htmlNamespace(String pNamespace) {
         String s = String.valueOf(pNamespace);
         StringBuilder b = new StringBuilder(s.length());
         for (int i = 0; i < s.length(); ) {
             int cp = s.codePointAt(i);
             if (Character.isLetterOrDigit(cp) || cp == '_' || cp == '-') {
                 b.appendCodePoint(cp);
             } else {
                 b.append("&#").append(cp).append(';');
             }
             // Steps past both halves of a surrogate pair, so a character above U+FFFF becomes one
             // entity holding its full code point.
             i += Character.charCount(cp);
         }
         return b.toString();
     }

     private static String jsNamespace(String pNamespace) {
         String s = String.valueOf(pNamespace);
         StringBuilder b = new StringBuilder(s.length());
         // Works per char, so a character outside the BMP becomes two escapes, one for each
         // surrogate.
         for (int i = 0; i < s.length(); i++) {
             char c = s.charAt(i);
             if (Character.isLetterOrDigit(c) || c == '_' || c == '-') {
                 b.append(c);
             } else {
                 b.append("\\\\u").append(String.format("%04x", (int) c));
             }
         }
         return b.toString();
     }

}
