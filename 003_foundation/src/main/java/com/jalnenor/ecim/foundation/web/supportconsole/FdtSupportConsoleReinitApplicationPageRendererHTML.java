/*
 * Renders the support-console page that reinitializes the application's singletons or reopens its
 * log files. The page always prints a heading with a return-to-menu link and two submit buttons,
 * and reads the host name from the common/all configuration. Only after that does it check the
 * current request for a reinit or reopen parameter and run that action, so the action fires when
 * the form posts back to this page. Exceptions are written into the page rather than thrown.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestUtils;

import java.io.Writer;

// ----------------
//  CLASS
// ----------------
public class FdtSupportConsoleReinitApplicationPageRendererHTML extends FdtPageRendererWriterImpl {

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

        final String METHOD = "renderPage(..): ";
        final boolean escJS = false;

        try {

            if (cIsDbg2Active) {
                Dbg.get().println(cDbg2, this, cExecUser,
                    METHOD + "Start... Namespace=" + pNamespace + ", ClientVariantId=" + pClientVariantId);
            }

            println(out, "<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()
                + " Reinit Application</H2>", escJS);

            // A missing host entry shows as an empty string in the messages below rather than as
            // the text null.
            final String host = StringTool.nullToEmpty(ConfigMap.get().getSubConfig("common", "all").get("host"));

            println(out, "<P/><P>Press <i>REINIT</i> to reinitialize <b>" + ConfigMap.get().getApplicationIdent()
                + "</b> on the server <b>" + host + "</b> <INPUT name=\"reinit\" type=\"submit\" value=\"Reinit\"><BR>",
                escJS);

            println(out,
                "Press <i>REOPEN</i> to reopen/switch Logfiles (forces Logmail-Buffers to be sent)... <INPUT name=\"reopen\" type=\"submit\" value=\"Reopen\"></P>",
                escJS);

            // The parameter is present only when that button was the one submitted. The two blocks
            // are independent, so a request carrying both names runs both actions in this order.
            if (FdtRequestUtils.getParameter(cRequestBean.getExternalRequest(), "reinit", false) != null) {
                Singleton.reinitSingletons();
                println(out, "<br><br><b>*** " + host + " was reinitialized  ***</b><br>", escJS);
            }

            if (FdtRequestUtils.getParameter(cRequestBean.getExternalRequest(), "reopen", false) != null) {
                Dbg.get().reopenLogfiles();
                println(out, "<br><br><b>*** " + host + " logfiles reopened/switched  ***</b><br>", escJS);
            }

        } catch (Exception e) {
            // Unlike the other console pages, the error is written into the page here, so the End
            // trace below still runs.
            renderExceptionTrace(e, out, escJS);
        }

        if (cIsDbg2Active) {
            Dbg.get().println(cDbg2, this, cExecUser, METHOD + "End...");
        }
    }

}
