/*
 * Renders a support console status page with one section per known transaction server id. For each
 * id it fetches the DBObjectAccess and prints its identification, marked when it is the default,
 * followed by its escaped toString output inside a PRE block. An InitException while producing
 * that text is reported inline, so the remaining servers still render. Any other exception aborts
 * the page as FdtPageRendererException.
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

public class FdtSupportConsoleObjectServerStatusPageRendererHTML extends FdtPageRendererWriterImpl {
  private static final long serialVersionUID = 1L;

  @Override
  public void renderPage(String pNamespace, String pClientVariantId, Long pReportId, String pBaseUrlAjax, String pBaseUrlImg, Writer out) throws FdtPageRendererException {
    final String METHOD = "renderPage(..): ";
    final boolean escJS = false;

    try {
      if (cIsDbg2Active) {
        Dbg.get().println(cDbg2, this, cExecUser, METHOD + "Start... Namespace=" + pNamespace + ", ClientVariantId=" + pClientVariantId);
      }

      println(out, "<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink() + " ObjectServer Status Page</H2>", escJS);

      // each type of ObjectServer
      String[] mIds = DBTransactionServer.getAllKnownDBTransactionServerIds();
      DBObjectAccess dbo = null;
      for (int i = 0; i < mIds.length; i++) {
        dbo = DBObjectAccess.get(mIds[i]);

        // The PRE opened here is closed after the try below, on both the success path and the
        // InitException path.
        println(out, "<H3>ObjectServer " + StringTool.escapeHTMLNotLF(dbo.getIdentification() + (dbo.isDefault() ? " (DEFAULT)" : "")) + "</H3><PRE>", escJS);

        try {
          println(out, StringTool.escapeHTMLNotLF(dbo.toString()), escJS);
        }
        catch (InitException e) {
          // Only this exception type is caught here; it marks a server id that has no
          // configuration in this environment.
          println(out, "*** not configured for this environment ***", escJS);
        }

        println(out, "</PRE>", escJS);
      }
      // Flushes the writer once all sections are written.
      out.flush();
    }
    catch (Exception e) {
      throw new FdtPageRendererException(METHOD + "Problems while rendering page...", e, cExecUser);
    }
    if (cIsDbg2Active) {
      Dbg.get().println(cDbg2, this, cExecUser, METHOD + "End...");
    }
  }
}
