/*
 * Renders a support console page with two submit buttons, one to reinitialize all singletons and
 * one to reopen the log files. The form is always printed first. The request is then checked for a
 * "reinit" and a "reopen" parameter, and each one present triggers its action and appends a
 * confirmation naming the host. If both parameters arrive together, both actions run, reinit
 * first. Exceptions are rendered into the page instead of being thrown, so the end debug line is
 * still written.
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

public class FdtSupportConsoleReinitApplicationPageRendererHTML extends FdtPageRendererWriterImpl {
  private static final long serialVersionUID = 1L;

  @Override
  public void renderPage(String pNamespace, String pClientVariantId, Long pReportId, String pBaseUrlAjax, String pBaseUrlImg, Writer out) throws FdtPageRendererException {
    final String METHOD = "renderPage(..): ";
    final boolean escJS = false;

    try {
      if (cIsDbg2Active) {
        Dbg.get().println(cDbg2, this, cExecUser, METHOD + "Start... Namespace=" + pNamespace + ", ClientVariantId=" + pClientVariantId);
      }

      println(out, "<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink() + " Reinit Application</H2>", escJS);

      // The host from the "common"/"all" sub-configuration is turned from null into an empty
      // string, so the messages below never show "null".
      String host = StringTool.nullToEmpty(ConfigMap.get().getSubConfig("common", "all").get("host"));

      println(out, "<P/><P>Press <i>REINIT</i> to reinitialize <b>" + ConfigMap.get().getApplicationIdent() + "</b> on the server <b>" + host
          + "</b> <INPUT name=\"reinit\" type=\"submit\" value=\"Reinit\"><BR>", escJS);
      println(out, "Press <i>REOPEN</i> to reopen/switch Logfiles (forces Logmail-Buffers to be sent)... <INPUT name=\"reopen\" type=\"submit\" value=\"Reopen\"></P>", escJS);
      // Only the presence of the parameter matters, not its value.
      if (FdtRequestUtils.getParameter(cRequestBean.getExternalRequest(), "reinit", false) != null) {
        Singleton.reinitSingletons();       
        println(out, "<br><br><b>*** " + host + " was reinitialized  ***</b><br>", escJS);
      }
      if (FdtRequestUtils.getParameter(cRequestBean.getExternalRequest(), "reopen", false) != null) {
        Dbg.get().reopenLogfiles();
        println(out, "<br><br><b>*** " + host + " logfiles reopened/switched  ***</b><br>", escJS);
      }
    }
    catch (Exception e) {
      renderExceptionTrace(e, out, escJS);
    }
    if (cIsDbg2Active) {
      Dbg.get().println(cDbg2, this, cExecUser, METHOD + "End...");
    }
  }
}
