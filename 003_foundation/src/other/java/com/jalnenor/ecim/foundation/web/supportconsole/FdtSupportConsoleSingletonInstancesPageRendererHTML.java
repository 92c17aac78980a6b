/*
 * Renders a support-console page with a drop-down of registered singleton ids and, below it, a
 * preformatted text dump. With nothing selected, the dump is the singleton list overview;
 * otherwise it is the chosen singleton's identification followed by its toString output. Changing
 * the selection submits the form named supportform, so the next request carries SEL and this same
 * method renders the details.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestUtils;

import java.io.Writer;

/**
 * Show Singleton List Overview and let select one for showing Details 
 */
public class FdtSupportConsoleSingletonInstancesPageRendererHTML extends FdtPageRendererWriterImpl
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
      println(out, "<H2>" +FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink() +" Singleton Instances</H2>", escJS);

      String[] mSingletonIds =Singleton.getSingletonIdsByPrefix(null);
      // An empty SEL, as sent by the overview option, is turned into null, so it behaves the same
      // as a missing parameter.
      String mSel =StringTool.emptyToNull(FdtRequestUtils.getParameter(cRequestBean.getExternalRequest(), "SEL", false));

      println(out, "<B>Select Singleton to show status:</B><BR>", escJS);
      println(out, "<SELECT name=\"SEL\" onChange=\"document.supportform.submit();\">", escJS);
      // The overview option has an empty value so that choosing it maps back to null on the next
      // request.
      println(out, "\t<OPTION value=\"\" " +(mSel==null ?"selected" :"") +">(overview)</OPTION>", escJS);

      for(int i=0; i<mSingletonIds.length; i++) {
        // The id is escaped both as the option value and inside the label. The label also shows
        // the singleton's class name, looked up again by id. equals against mSel marks the current
        // choice; when mSel is null, no id option is selected.
        println(out, "\t<OPTION value=\"" +StringTool.escapeHTML(mSingletonIds[i]) +"\" " +(mSingletonIds[i].equals(mSel) ?"selected" :"") +">" +StringTool.escapeHTML(" - " +mSingletonIds[i] +" ----------- " +Singleton.getSingleton(mSingletonIds[i]).getClass().getName()) +"</OPTION>", escJS);
      }
      println(out, "</SELECT><PRE>", escJS);
      
      // escapeHTMLNotLF keeps the line feeds, so the PRE block shows the dump line by line; the
      // blank line separates the identification from the toString text.
      println(out, StringTool.escapeHTMLNotLF(
          mSel==null 
            ?Singleton.dumpSingletonList() 
            :Singleton.getSingleton(mSel).getIdentification() +"\n\n" +Singleton.getSingleton(mSel).toString()), escJS);
      
      println(out, "</PRE>", escJS);
      
    }
    catch(Exception e) {
      // Any failure, including a singleton lookup inside the loop, ends the page with a wrapped
      // exception, and the closing debug line is skipped.
      throw(new FdtPageRendererException(METHOD +"Problems while rendering page...", e, cExecUser));
    }
    if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD +"End...");

  }  /* renderPage */


}  /* END of class FdtSupportConsoleSingletonInstancesPageRendererHTML */
