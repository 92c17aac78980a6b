/*
 * Renders a support-console page that shows the current state of the Dbg singleton. Its toString()
 * text is written, HTML-escaped but with line breaks kept, inside a PRE block under a heading that
 * links back to the menu. The writer is flushed, and any exception is wrapped in
 * FdtPageRendererException with the method prefix.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;

/**
 * PageRenderer that writes the HTML page for the FDT support console.
 */
public class FdtSupportConsoleDebugStatusPageRendererHTML extends FdtPageRendererWriterImpl
{
  private static final long serialVersionUID = 1L;

  /**
   * Renders the page.
   */
  @Override
  public void renderPage(String     pNamespace
                        ,String     pClientVariantId
                        ,Long       pReportId
                        ,String     pBaseUrlAjax
                        ,String     pBaseUrlImg
                        ,Writer     out)
                  throws FdtPageRendererException
  {
    final String METHOD = "renderPage(..): ";
    boolean escJS = false;
    try
    {
      if (cIsDbg2Active) {Dbg.get().println(cDbg2,this,cExecUser,METHOD+"Start... Namespace="+pNamespace+", ClientVariantId="+pClientVariantId);}

      println(out,"<H2>"+FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()+" Debug Status</H2>",escJS);
      println(out,"<PRE>"+StringTool.escapeHTMLNotLF(Dbg.get().toString())+"</PRE>",escJS);

      // Flushing inside the try means a write failure is reported through FdtPageRendererException
      // rather than later.
      out.flush();
    }
    catch (Exception e)
    {
      throw new FdtPageRendererException(METHOD+"Problems while rendering page...", e, cExecUser);
    }
    if (cIsDbg2Active) {Dbg.get().println(cDbg2,this,cExecUser,METHOD+"End...");}
  }
}
