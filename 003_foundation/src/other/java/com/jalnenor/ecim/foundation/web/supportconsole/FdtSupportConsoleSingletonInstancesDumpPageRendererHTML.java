package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;

/**
 * Show Singleton List in Detail 
 */
public class FdtSupportConsoleSingletonInstancesDumpPageRendererHTML extends FdtPageRendererWriterImpl
{
  private static final long serialVersionUID = 1L;

  
 /*************************************************************************************************
  * @param pNamespace
  * @param pClientVariantId
  * @param pReportId
  * @param pBaseUrlAjax
  * @param pBaseUrlImg
  * @param out
  * @throws FdtPageRendererException
  * @see FdtPageRenderer#renderPage(String, String, Long, String, String, Writer)
  */
  @Override
  public void renderPage(String pNamespace, String pClientVariantId, Long pReportId, String pBaseUrlAjax,
                         String pBaseUrlImg, Writer out)
      throws FdtPageRendererException   {
    final String METHOD ="renderPage(..): ";
    final boolean escJS= false;  // Do not let this flag be constant...

    try {
      if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD+ "Start... Namespace=" +pNamespace +", ClientVariantId=" +pClientVariantId);

      // Header
      println(out, "<H2>" +FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink() +" SingletonInstances - All Details</H2>", escJS);

      // The returned instance is not used, only the call is made before the dump is taken. If that
      // instance is created lazily, dropping this line can change what the dump lists.
      ConfigMap.get();

      // block of info of Singletons
      String mAllSingletons =Singleton.dumpSingletonListDetailed();

      // escapeHTMLNotLF keeps the line breaks, so the multi-line dump stays readable inside PRE.
      println(out, "<PRE>" +StringTool.escapeHTMLNotLF(mAllSingletons) +"</PRE>", escJS);

      // Flushes the whole dump to the client before the method returns.
      out.flush();
    }
    catch(Exception e) {
      throw(new FdtPageRendererException(METHOD +"Problems while rendering page...", e, cExecUser));
    }
    if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD +"End...");

  }  /* renderPage */


}  /* END of class FdtSupportConsoleSingletonInstancesDumpPageRendererHTML */
