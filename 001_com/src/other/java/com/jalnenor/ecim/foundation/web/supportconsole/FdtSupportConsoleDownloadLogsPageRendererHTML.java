/*
 * Renders the support console form for downloading a log file and setting the download test
 * options. It reads the earlier choices from the request bean, gets the file list from
 * FdtSupportConsoleDownloadLogResultRendererTEXT.getDownloadableFiles() and reads the form's
 * action URL from an attribute of the external request. The form's hidden and input fields use the
 * attribute names that the TEXT renderer reads, so submitting the form hands the download to that
 * renderer. Failures while building the form are written into the page as an HTML-escaped stack
 * trace. Any other failure is raised as a FdtPageRendererException.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;

/**
 * Renders the support console page where a log file can be selected for download,
 * together with the options for download performance tests.
 */

public class FdtSupportConsoleDownloadLogsPageRendererHTML extends FdtPageRendererWriterImpl 
{
  private static final long serialVersionUID = 1L;

  /**
   * Used only as the message prefix of the exception thrown when rendering fails.
   */
  protected static final String LOGPREFIX = "PSSupportConsoleStartPageRendererHTML.";
  
  
  /**
   * Default constructor.
   */
  public FdtSupportConsoleDownloadLogsPageRendererHTML()
  {
    super();
  }  


  /**
   * This method prints out a page
   * @param pFormNamespace          -- The namespace of the gui form fields (all field ids/names will be prefixed with form-namespace)
   * @param pClientVariantId        -- (MIME)type of rendering (e.g. HTML, pdf, swatch)
   * @param pBaseUrlAjax            -- External ajax url as defined in faces-config for the <b>call</b> facility
   * @param pBaseUrlImg             -- External url as defined in faces-config for the <b>static data download</b> facility
   * @param out                     -- Writer where to write page to
   * @throws FdtPageRendererException
   */
  public void renderPage(String pFormNamespace, String pClientVariantId, Long  pReportId,
                         String pBaseUrlAjax,   String pBaseUrlImg, Writer out)
      throws FdtPageRendererException
  {
    final String METHOD = "renderPage(..): ";
    final boolean escJS = false; //no JavaScript escaping, output is plain HTML

    try
    {
      final FdtSupportConsoleRequestBean bRequestBean = (FdtSupportConsoleRequestBean) cRequestBean;
      if (cIsDbg2Active)
      {
        Dbg.get().println(5, this, cExecUser, METHOD + "Start... FormNamespace=" + pFormNamespace + ", ClientVariantId=" + pClientVariantId );
      }

      try
      {
        Map bMap = ConfigMap.get().getSubConfig("tecadm", "common");
        final String bServer = (String) bMap.get("server-id");
        // An absent fill text becomes the empty string, so the text field below is rendered with
        // an empty value.
        String bTestFillText         = StringTool.nullToEmpty( bRequestBean.getAttribute("TestFillText")  );
        String bTestFillOption       = StringTool.emptyToNull( (String) bRequestBean.getAttribute("TestFillOption") );
        final String bFileToDownload = StringTool.emptyToNull( (String) bRequestBean.getAttribute("FileToDownload") );
        // The leading "0" turns a missing selection into index 0 and leaves a number unchanged, so
        // "3" becomes "03" and then 3. Input that is not a number, for example "-1" giving "0-1",
        // throws NumberFormatException, which the inner catch turns into a stack trace in the
        // page.
        final int bFileToDownloadI   = Integer.parseInt("0"+StringTool.nullToEmpty(bFileToDownload));
        // Each row holds an index, a full path and a bare file name; the form uses only the file
        // name, at position 2.
        final String[][] bDownloadableFiles     = FdtSupportConsoleDownloadLogResultRendererTEXT.getDownloadableFiles();
        
        
        String bActionUrl = null;
        final Object bRequest = bRequestBean.getExternalRequest();
        if( bRequest == null )  {
           if ( cIsDbg2Active )  {
              Dbg.get().println(3, this, cExecUser, METHOD + "Cannot get DownloadUrl from request... Request is null..." );
           }
        }
        else{
           // The URL is read by reflection through getAttribute on the external request object. If
           // the request is null, bActionUrl stays null and only a debug message records this.
           bActionUrl = (String) ReflectTool.execMethod(bRequest, "getAttribute", new Object[]{   "PSContextBean.BaseUrlAjax"   } );
        }

        if ( bActionUrl == null ) {
           if (cIsDbg2Active)  {//error
             Dbg.get().println(3, this, cExecUser, METHOD + "Could not get DownloadUrl from Request-class="+((bRequest == null) ? null : bRequest.getClass().getName())); 
           }                      
        }

        println(out,"<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink() + " Download Logs:</H2>",escJS);
          // HTML forms cannot nest, so the closing tag is written before the download form is
          // opened.
          println(out,"</FORM>", escJS);
          // target _blank opens the download in a new window, and the server-id read from config
          // is passed as the server parameter.
          println(out,"<FORM name=\"supportdownloadform\" id=\"supportdownloadform\" target=\"_blank\" ACTION=\""+bActionUrl+"?server="+bServer+"\" method=\"POST\">",escJS);
          // The CLASS: value names the renderer for this form's POST, so the submitted fields go
          // to the TEXT renderer.
          println(out,"<INPUT name=\"selectedSupportConsolePage\" id=\"selectedSupportConsolePage\" type=\"hidden\" value=\"CLASS:"+FdtSupportConsoleDownloadLogResultRendererTEXT.class.getName()+"\">",escJS);
          // Fills the hidden file name from the current selection. An index beyond the list, or an
          // empty list, throws here and the inner catch handles it.
          println(out,"<INPUT name=\"DownloadFilename\" id=\"DownloadFilename\" type=\"hidden\" value=\""+bDownloadableFiles[bFileToDownloadI][2]+"\">",escJS);
          println(out,"<b>Select File below... Then press the \"Execute\" button...</b>",escJS);
          println(out,"<table>",escJS);
          println(out,"<tr><td>Export Type</td><td><SELECT name=\"ExportType\">",escJS);
          println(out,"<OPTION value=\"TEXT\" selected>TEXT</OPTION>",escJS);
          println(out,"<OPTION value=\"BINARY\"\t\t >BINARY</OPTION>",escJS);
          println(out,"</SELECT></td></tr>",escJS);
          // When an option is clicked, its value is copied into the hidden DownloadFilename field.
          final String bOnclickTemplate = " onclick=\"document.getElementById('DownloadFilename').value='[GUIVALUE]';\"";
          println(out,"<tr><td>File</td><td><SELECT name=\"FileToDownload\">"+FdtSupportConsoleDownloadLogResultRendererTEXT.renderSelectOptionsHTML(bDownloadableFiles, null, bFileToDownload, bOnclickTemplate)+"</SELECT>", escJS);
          println(out,"<input type=\"submit\" id=\"btnExecute\" value=\"Execute\"> (Download as File)", escJS);
          println(out,"</td></tr>",escJS);
          // The default of 2048 KB is the same as the default the TEXT renderer uses when TestKB
          // is missing.
          println(out,"<tr><td>Max KB</td>\t\t\t\t<td><input name=\"TestKB\"\t\t\ttype=\"text\"\t\tvalue=\"2048\"></td></tr>",escJS);
          println(out,"<tr><td>Show Line Info</td>\t\t<td><input name=\"ShowLineInfo\"\ttype=\"checkbox\"\tvalue=\"true\"></td></tr>",escJS);
          println(out,"<tr><td colspan=\"2\"><br><br><b>Download Performance Test Options</b></td></tr>",escJS);
          println(out,"<tr><td>Fill-Option</td><td><SELECT name=\"TestFillOption\">",escJS);
          // Keeps the fill option chosen earlier selected. Option b makes the TEXT renderer
          // generate its own fill text and ignore the field.
          println(out,"<OPTION value=\"a\" "+( ("a".equals(bTestFillOption))?" selected":"" ) +">a) Use Fill Text from field below</OPTION>", escJS);
          println(out,"<OPTION value=\"b\" "+( ("b".equals(bTestFillOption))?" selected":"" ) +">b) Use chars generated by loop...</OPTION>", escJS);
          println(out,"</SELECT></td></tr>",escJS);
          // The fill text comes back from the request, so it is escaped before it goes into the
          // value attribute.
          println(out,"<tr><td>Fill-Text</td>\t\t\t<td><input name=\"TestFillText\"\ttype=\"text\"\t\tvalue=\""+StringTool.escapeHTML(bTestFillText)+"\"> (interlace file the file with the FillText. Can be used for Download Performance tests...)</td></tr>",escJS);
          // An unchecked checkbox is not sent, so the TEXT renderer defaults OnlyOneFile to false
          // and repeats the file until more than TestKB*1024 bytes are written.
          println(out,"<tr><td>Limit to File Length</td>\t<td><input name=\"OnlyOneFile\"\t\ttype=\"checkbox\"\tvalue=\"true\" checked=\"checked\"> (if not selected, file will be repeated until the KB abount is reached)</td></tr>",escJS);
          println(out,"</table>",escJS);
      }
      catch(Exception e){
          // Rendering errors appear in the page and do not fail the request. The escaping keeps
          // the trace from breaking the HTML markup.
          println(out,FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()+" back to main menue...<br>",escJS);
          println(out,"<PRE>",escJS);
          StringWriter bTrace = new StringWriter();
          e.printStackTrace(new PrintWriter(bTrace));
          println(out,StringTool.escapeHTML(bTrace.toString()),escJS);
          println(out,"</PRE>",escJS);
      }


      out.flush();

    }
    catch (Exception e)
    {
      // Reached when writing fails, including while the inner catch writes its error output.
      throw new FdtPageRendererException(LOGPREFIX+METHOD+"Problems while rendering page...", e, cExecUser);
    }
    if (cIsDbg2Active)
    {
      Dbg.get().println(5, this, cExecUser, METHOD + "End...");
    }
  }


}
