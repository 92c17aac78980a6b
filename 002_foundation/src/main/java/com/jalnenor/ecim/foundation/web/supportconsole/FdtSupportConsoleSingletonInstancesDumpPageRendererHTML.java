/*
 * Renders a support-console page that shows the detailed dump of all singletons, taken from
 * Singleton.dumpSingletonListDetailed. The dump is escaped with StringTool.escapeHTMLNotLF and
 * placed inside a PRE block under a heading that links back to the console menu.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;

public class FdtSupportConsoleSingletonInstancesDumpPageRendererHTML extends FdtPageRendererWriterImpl {

    private static final long serialVersionUID = 1L;

    // *********************************************************************************
    // *********************************** Methods *************************************
    // *********************************************************************************

    @Override
    public void renderPage(String pNamespace, String pClientVariantId, Long pReportId, String pBaseUrlAjax, String pBaseUrlImg, Writer out) throws FdtPageRendererException {

        boolean escJS = false;

        try {
            if (cIsDbg2Active)
                Dbg.get().println(cDbg2, this, cExecUser, "Start... Namespace=" + pNamespace + ", ClientVariantId=" + pClientVariantId);

            println(out, "<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink() + " SingletonInstances - All Details</H2>", escJS);

            ConfigMap.get();

            // *** Display the stuff ***
            println(out, "<PRE>" + StringTool.escapeHTMLNotLF(Singleton.dumpSingletonListDetailed()) + "</PRE>", escJS);

            // The flush sits inside the try block, so a failing flush is also rethrown as
            // FdtPageRendererException.
            out.flush();

        } catch (Exception e) {
            // Wraps any failure together with the executing user; the end debug line is then
            // skipped.
            throw new FdtPageRendererException("Problems while rendering page...", e, cExecUser);
        }

        if (cIsDbg2Active)
            Dbg.get().println(cDbg2, this, cExecUser, "End...");

    }
}
