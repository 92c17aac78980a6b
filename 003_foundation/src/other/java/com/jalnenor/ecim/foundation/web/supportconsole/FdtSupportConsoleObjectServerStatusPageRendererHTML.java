/*
 * Renders a support-console status page with one section per known database transaction server.
 * Each section shows the server's identification, a DEFAULT marker for the default one, and its
 * toString dump in a preformatted block. A server whose dump throws InitException gets a
 * placeholder line instead, so the remaining servers are still listed. Any other exception aborts
 * the page as an FdtPageRendererException.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DBObjectAccess;
import com.jalnenor.ecim.foundation.dbx.DBTransactionServer;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;

// ----------------
//  CLASS
// ----------------
public class FdtSupportConsoleObjectServerStatusPageRendererHTML extends FdtPageRendererWriterImpl {

    // ----------------
    //  Members
    // ----------------

    private static final long serialVersionUID = 1L;

    // ----------------
    //  Methods
    // ----------------

    @Override
    public void renderPage(final String pNamespace, final String pClientVariantId, final Long pReportId,
        final String pBaseUrlAjax, final String pBaseUrlImg, final Writer out) throws FdtPageRendererException {

        final boolean escJS = false;

        try {

            if (cIsDbg2Active) {
                Dbg.get().println(cDbg2, this, cExecUser, "Start... Namespace=" + pNamespace + ", ClientVariantId="
                    + pClientVariantId);
            }

            println(out, "<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()
                + " ObjectServer Status Page</H2>", escJS);

            // With no known ids, the page holds only the heading.
            final String[] mIds = DBTransactionServer.getAllKnownDBTransactionServerIds();
            DBObjectAccess dbo = null;

            for (int i = 0; i < mIds.length; i++) {
                // Each id is resolved to its own DBObjectAccess; dbo is reassigned on every
                // iteration and not used after the loop.
                dbo = DBObjectAccess.get(mIds[i]);
                println(out, "<H3>ObjectServer "
                    + StringTool.escapeHTMLNotLF(dbo.getIdentification() + (dbo.isDefault() ? " (DEFAULT)" : ""))
                    + "</H3><PRE>", escJS);
                try {
                    println(out, StringTool.escapeHTMLNotLF(dbo.toString()), escJS);
                } catch (InitException e) {
                    // InitException, because not configured for current stage
                    println(out, "*** not configured for this environment ***", escJS);
                }
                // The closing PRE is written in both the success and the InitException case,
                // keeping the markup balanced for each server.
                println(out, "</PRE>", escJS);
            }

            // Flushing happens only on success; when an exception is thrown, this method leaves
            // the writer unflushed.
            out.flush();

        } catch (Exception e) {
            throw new FdtPageRendererException("Problems while rendering page...", e, cExecUser);
        }

        if (cIsDbg2Active) {
            Dbg.get().println(cDbg2, this, cExecUser, "End...");
        }
    }

}
