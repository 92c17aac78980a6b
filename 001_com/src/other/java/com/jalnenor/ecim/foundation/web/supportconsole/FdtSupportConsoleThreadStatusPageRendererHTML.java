package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.ThreadTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;

/**
 * PageRenderer = FdtSupportConsoleThreadStatusPage.
 * Page Renderer class. It implements the method 'renderPage(..)',
 * which writes the active application threads, the JVM thread list and the stack traces.
 */
public class FdtSupportConsoleThreadStatusPageRendererHTML extends FdtPageRendererWriterImpl {
    private static final long serialVersionUID = 1L;


    /**
     * Write the thread status page to the given writer.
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
            println(out, "<H2>"+FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()+" Thread Status</H2>",escJS);
            
            println(out, "<H3>Active Application Theads</H3>",escJS);
            // The dumps are HTML-escaped but keep their line feeds, so the PRE block shows one
            // entry per line.
            println(out, "<PRE>"+StringTool.escapeHTMLNotLF(ThreadTool.dumpActiveThreads())+"</PRE>",escJS);

            println(out, "<H3>JVM Thread List</H3>",escJS);
            println(out, "<PRE>"+StringTool.escapeHTMLNotLF(ThreadTool.createThreadList(true))+"</PRE>",escJS);

            println(out, "<H3>JVM Threads Stacktraces</H3>",escJS);
            // The order is active threads, full thread list, then stack traces; each section is a
            // heading followed by a PRE block.
            println(out, "<PRE>"+StringTool.escapeHTMLNotLF(ThreadTool.buildStackTraces())+"</PRE>",escJS);

            // Flushing pushes the dumps, which can be large, to the client before the End trace.
            out.flush();

        }
        catch (Exception e) {
            // Exceptions from the thread dumps or the writer are wrapped so callers only see
            // FdtPageRendererException.
            throw new FdtPageRendererException(METHOD + "Problems while rendering page...", e,cExecUser);
        }
        if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD+"End...");
    }

}
