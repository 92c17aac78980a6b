package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;

/**
 * PageRenderer = FdtSupportConsoleUnavailablePage.
 * Page Renderer class. It renders the notice that a SupportConsole page is not available on this environment / stage.
 */
public class FdtSupportConsoleUnavailablePageRendererHTML extends FdtPageRendererWriterImpl {
    private static final long serialVersionUID = 1L;


    /**
     * Write the "page unavailable" notice to the given writer.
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

            // Only the heading with the return-to-menu link is written; none of the namespace,
            // client or report parameters affect the output.
            println(out, "<H2>"+FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()+" This Page is Unavailable (on this Environment / Stage)</H2>",escJS);

        }
        catch (Exception e) {
            // Write failures are wrapped into FdtPageRendererException, as in the other support
            // console renderers.
            throw new FdtPageRendererException(METHOD + "Problems while rendering page...", e,cExecUser);
        }
        if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD+"End...");
    }

}
