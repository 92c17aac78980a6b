package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.SBTasSingleton;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;

/**
 * PageRenderer = FdtSupportConsoleTaskSchedulerStatusPage.
 * Page Renderer class. It implements the method 'renderPage(..)',
 * which writes the current state of the task scheduler singleton.
 */
public class FdtSupportConsoleTaskSchedulerStatusPageRendererHTML extends FdtPageRendererWriterImpl {
    private static final long serialVersionUID = 1L;


    /**
     * Write the task scheduler status page to the given writer.
     * @param pNamespace The namespace of the started process.
     * @param pClientVariantId The ClientVariantId holds information of the client which has created the Job.
     * @param pReportId The Job ReportId.
     * @param pBaseUrlAjax The baseUrl which has to be used to call the Servlet
     * @param pBaseUrlImg The baseUrl which has to be used to call the images
     * @param out The Writer, where the page string is appended to
     */
    public void renderPage(String pNamespace, String pClientVariantId, Long pReportId, String pBaseUrlAjax, String pBaseUrlImg, Writer out) throws FdtPageRendererException {
        final String METHOD = "renderPage(..): ";
        boolean escJS = false;
        try {
            if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD+"Start... Namespace="+pNamespace+", ClientVariantId="+pClientVariantId);
            println(out, "<H2>"+FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()+" TaskScheduler Status Page</H2>",escJS);
            // The singleton's toString() output is HTML-escaped but keeps its line feeds, like the
            // thread status page.
            println(out, "<PRE>"+StringTool.escapeHTMLNotLF(SBTasSingleton.get().toString())+"</PRE>",escJS);
        }
        catch (Exception e) {
            // Any failure, including from the writer or the singleton lookup, is wrapped so
            // callers only see FdtPageRendererException.
            throw new FdtPageRendererException(METHOD + "Problems while rendering page...", e,cExecUser);
        }
        // The End trace is written only when rendering completed without an exception.
        if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD+"End...");
    }

}
