/*
 * Renders a support-console HTML page that shows the state of every known transaction server and
 * lets the user switch Oracle tracing on or off. renderPage first applies any OracleTrace value
 * submitted with the request through handleOracleTraceSettings, so its confirmation appears at the
 * top of the page. It then writes one heading and one preformatted description per server id.
 * Finally, printOracleTraceSettings writes the input field that supplies the value for the next
 * request. Exceptions are rendered into the page as a trace instead of being thrown.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DBObjectAccess;
import com.jalnenor.ecim.foundation.dbx.DBTransactionServer;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestUtils;

import java.io.Writer;

public class FdtSupportConsoleObjectServerStatusPageRendererHTML extends FdtPageRendererWriterImpl {




    public void renderPage(String pNamespace, String pClientVariantId, Long pReportId, String pBaseUrlAjax,
            String pBaseUrlImg, Writer out) throws FdtPageRendererException {
        // The same flag is handed unchanged to every println call and to renderExceptionTrace.
        boolean escJS = false;
        try {
            if (cIsDbg2Active)
                Dbg.get().println(cDbg2, this, cExecUser,
                        "Start... Namespace=" + pNamespace + ", ClientVariantId=" + pClientVariantId);
            
            println(out,"<H2>"+FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()+" ObjectServer Status Page</H2>",escJS);
            
            // Runs before the listing, so a tracing switch sent with this request is already in
            // effect, and reported, when the servers are printed.
            handleOracleTraceSettings(out,escJS);
            //print ObjectServerStatus
            String[] mIds = DBTransactionServer.getAllKnownDBTransactionServerIds();
            for(String mId:mIds) {
                DBObjectAccess dbo = DBObjectAccess.get(mId);
                // The identification and the optional DEFAULT marker are escaped together as one
                // string.
                println(out,"<H3>ObjectServer "+StringTool.escapeHTMLNotLF(dbo.getIdentification()+(dbo.isDefault()?" (DEFAULT)":""))+"</H3><PRE>",escJS);
                // toString can throw InitException for a server that is not set up in the current
                // environment; a placeholder is printed so the loop still reaches the remaining
                // servers.
                try {
                    println(out,StringTool.escapeHTMLNotLF(dbo.toString()),escJS);
                } catch (InitException e) {
                    println(out,"*** not configured for this environment ***",escJS);
                }
                println(out,"</PRE><HR/>",escJS);
                // Flushing after each server sends the output so far to the client before the next
                // server is described.
                out.flush();
            }
            
            //native oracle Tracing:
            printOracleTraceSettings(out,escJS);
            
            if (cIsDbg2Active)
                Dbg.get().println(cDbg2, this, cExecUser, "End...");
        } catch (Exception e) {
            // Any failure ends the page at that point and is written out as a trace rather than
            // propagated.
            renderExceptionTrace(e, out, escJS);
        }
    }

    public void printOracleTraceSettings(Writer out,boolean escJS){
        println(out, "<H2>Oracle-Trace Settings</H2>",escJS);
        
        println(out,"Enter  'true' or 'false' in the field below (then press RETURN) to activate/deactivate the Oracle-TRACE-logging.<br>"
                ,escJS);
        
        
        // The input is named OracleTrace, which is the attribute handleOracleTraceSettings reads
        // when the form is submitted.
        println(out,"SetOracleTrace to <input type=\"text\" name=\"OracleTrace\" value=\"\">"
                    +"<br>",escJS);
    }
    
    public void handleOracleTraceSettings(Writer out,boolean escJS){
        String bSetOracleTrace = StringTool.toString(FdtRequestUtils.getAttribute(cRequestBean, "OracleTrace", false));
        // When no value results, the method writes nothing, which is the case on a plain page
        // visit.
        if(bSetOracleTrace!=null) {
            // Only the exact lowercase words match; for example "TRUE" or "yes" fall through to
            // the error message and leave tracing unchanged.
            if("true".equals(bSetOracleTrace)) {
                DBTransactionServer.setOracleTracing(true);
                Dbg.get().println(3, this, cExecUser, "OracleTrace was activated");
                println(out,"<b>Activated OracleTrace!</b><br>",escJS);
            }else if("false".equals(bSetOracleTrace)) {
                DBTransactionServer.setOracleTracing(false);
                Dbg.get().println(3, this, cExecUser, "OracleTrace was de-activated");
                println(out,"<b>De-activated OracleTrace!</b><br>",escJS);
            }else {
                println(out,"<b>only 'true' or 'false' are possible!</b><br>",escJS);
            }
        }
           
    }
    
}
