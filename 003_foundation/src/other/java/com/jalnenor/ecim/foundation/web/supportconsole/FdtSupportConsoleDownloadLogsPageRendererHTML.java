/*
 * Renders the support console page that starts a log download, as a separate POST form aimed at a
 * new window. On submit, the chosen index, the size limit, and the line-info, fill and repeat
 * options are sent to the text result renderer named in a hidden field. The file list comes from
 * FdtSupportConsoleDownloadLogResultRendererTEXT.getDownloadableFiles, so the select's indices
 * match the rows that renderer reads. An error while building the form is shown on the page as an
 * escaped stack trace; only a failure to write or flush is rethrown as FdtPageRendererException.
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
import java.util.Properties;

public class FdtSupportConsoleDownloadLogsPageRendererHTML extends FdtPageRendererWriterImpl
{
    private static final long serialVersionUID = 1L;

    @Override
    public void renderPage(final String pFormNamespace,
                    final String pClientVariantId,
                    final Long pReportId,
                    final String pBaseUrlAjax,
                    final String pBaseUrlImg,
                    final Writer out) 
    throws FdtPageRendererException
    {
        final boolean escJS = false;
        try
        {
            FdtSupportConsoleRequestBean bRequestBean = (FdtSupportConsoleRequestBean)this.cRequestBean;
            
            Dbg.get().println(5, this, this.cExecUser, "Start... FormNamespace=" + pFormNamespace + ", ClientVariantId=" + pClientVariantId);
    
            try 
            {
                Properties bCfg = ConfigMap.get().getSubCfg("tecadm", "common");
                String bServer = bCfg.getProperty( "server-id");
                
                // Made non-null so it can be escaped into the Fill-Text field's value attribute
                // below.
                String bTestFillText = StringTool.nullToEmpty( bRequestBean.getAttribute("TestFillText"));
                String bTestFillOption = StringTool.emptyToNull( (String) bRequestBean.getAttribute("TestFillOption"));
                String bFileToDownload = StringTool.emptyToNull( (String) bRequestBean.getAttribute("FileToDownload"));
                // Prefixing "0" makes a null or empty selection parse as index 0, and "3" becomes
                // "03", which is 3. The index preselects the filename put in the hidden
                // DownloadFilename field.
                int bFileToDownloadI = Integer.parseInt( "0" + StringTool.nullToEmpty(bFileToDownload));
                
                String[][] bDownloadableFiles = FdtSupportConsoleDownloadLogResultRendererTEXT.getDownloadableFiles();

                String bActionUrl = null;
                Object bRequest = bRequestBean.getExternalRequest();
                if ( bRequest == null )
                {
                    if ( cIsDbg2Active ) Dbg.get().println(3, this, this.cExecUser, "Cannot get DownloadUrl from request... Request is null...");
                }
                else
                {
                    // The form's target URL is read by reflection from the request attribute
                    // "PSContextBean.BaseUrlAjax", so any request object with a getAttribute
                    // method works.
                    bActionUrl = (String) ReflectTool.execMethod(bRequest, "getAttribute", new Object[]{"PSContextBean.BaseUrlAjax"});
                }
                if ( ( bRequest != null ) && ( bActionUrl == null ) && ( cIsDbg2Active ) )
                {
                    Dbg.get().println(3, this, this.cExecUser, "Could not get DownloadUrl from Request-class=" + bRequest.getClass().getName());
                }
                
                println(out,"<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink() + " Download Logs:</H2>", escJS);

                // Ends a form opened earlier on the page, since HTML forms cannot nest, so the
                // download form below stands on its own.
                println(out, "</FORM>", escJS);

                // The form posts to the action URL with the server id from the "tecadm"/"common"
                // config as a query parameter, and target _blank opens the result in a new window.
                println(out, "<FORM " +
                		"name=\"supportdownloadform\" " +
                		"id=\"supportdownloadform\" " +
                		"target=\"_blank\" " +
                		"ACTION=\"" + bActionUrl +"?server=" + bServer + "\" " +
                		"method=\"POST\">", escJS);

                // Names the text result renderer class, prefixed with "CLASS:", as the page to use
                // when the form is submitted.
                println(out, "<INPUT name=\"selectedSupportConsolePage\" id=\"selectedSupportConsolePage\" type=\"hidden\" value=\"CLASS:" +  FdtSupportConsoleDownloadLogResultRendererTEXT.class.getName() + "\">", escJS);
                println(out, "<INPUT name=\"DownloadFilename\" id=\"DownloadFilename\" type=\"hidden\" value=\"" + bDownloadableFiles[bFileToDownloadI][2] + "\">", escJS);

                println(out, "<b>Select File below... Then press the \"Execute\" button...</b>", escJS);
                println(out, "<table>", escJS);
                println(out, "<tr><td>Export Type</td>" +
                                "<td><SELECT name=\"ExportType\">", escJS);
                println(out, "<OPTION value=\"TEXT\" selected>TEXT</OPTION>", escJS);
                println(out, "<OPTION value=\"BINARY\"" + "\t\t" + " >BINARY</OPTION>", escJS);
                println(out, "</SELECT></td></tr>", escJS);
                // Passed to renderSelectOptionsHTML together with the file table, so that clicking
                // an option writes a value into the hidden DownloadFilename field in place of
                // [GUIVALUE].
                String bOnclickTemplate = " onclick=\"document.getElementById('DownloadFilename').value='[GUIVALUE]';\"";
                println(out, "<tr><td>File</td><td><SELECT name=\"FileToDownload\">" + FdtSupportConsoleDownloadLogResultRendererTEXT.renderSelectOptionsHTML(bDownloadableFiles, null, bFileToDownload, bOnclickTemplate) + "</SELECT>", escJS);
                println(out, "<input type=\"submit\" id=\"btnExecute\" value=\"Execute\"> (Download as File)", escJS);
                
                println(out, "</td></tr>", escJS);
                println(out, "<tr><td>Max KB</td>" + "\t\t\t\t" +
                                "<td><input name=\"TestKB\"" + "\t\t\t" +
                                "type=\"text\"" + "\t\t" + "value=\"2048\"></td></tr>", escJS);
                println(out, "<tr><td>Show Line Info</td>" + "\t\t" +
                                "<td><input name=\"ShowLineInfo\"" + "\t" +
                                "type=\"checkbox\"" + "\t" + "value=\"true\"></td></tr>", escJS);
                println(out, "<tr><td colspan=\"2\"><br><br><b>Download Performance Test Options</b></td></tr>", escJS);
                println(out, "<tr><td>Fill-Option</td><td><SELECT name=\"TestFillOption\">", escJS);
                // "a" uses the Fill-Text field as the interlaced text, while "b" makes the result
                // renderer generate its own characters. When no option was submitted, neither
                // option is marked selected.
                println(out, "<OPTION value=\"a\" " + ( "a".equals( bTestFillOption ) ? " selected" : "" ) +">a) Use Fill Text from field below</OPTION>", escJS);
                println(out, "<OPTION value=\"b\" " + ( "b".equals( bTestFillOption ) ? " selected" : "" ) +">b) Use chars generated by loop...</OPTION>", escJS);
                println(out, "</SELECT></td></tr>", escJS);
                println(out, "<tr><td>Fill-Text</td>" + "\t\t\t" +
                                "<td><input name=\"TestFillText\"" + "\t" +
                                "type=\"text\"" + "\t\t" + "value=\"" + StringTool.escapeHTML(bTestFillText) + "\"> (interlace file the file with the FillText. Can be used for Download Performance tests...)</td></tr>", escJS);
                // Checked by default. When unchecked, the field is not submitted, and the result
                // renderer then repeats the file until the Max KB limit is reached.
                println(out, "<tr><td>Limit to File Length</td>" + "\t" +
                                "<td><input name=\"OnlyOneFile\"" + "\t\t" +
                                "type=\"checkbox\""+ "\t" + "value=\"true\" checked=\"checked\"> (if not selected, file will be repeated until the KB abount is reached)</td></tr>", escJS);
                
                println(out, "</table>", escJS);
            }
            catch (Exception e)
            {
                // An error in building the form leaves a link back to the menu and the escaped
                // stack trace on the page instead of failing the request.
                println(out,FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink() + " back to main menue...<br>", escJS);
                println(out,"<PRE>", escJS);
                StringWriter bTrace = new StringWriter();
                e.printStackTrace(new PrintWriter(bTrace));
                println(out, StringTool.escapeHTML(bTrace.toString()), escJS);
                println(out, "</PRE>", escJS);
            }
            // The outer catch only sees failures in writing or flushing, and those are wrapped in
            // FdtPageRendererException.
            out.flush();
        }
        catch (Exception e)
        {
            throw new FdtPageRendererException("Problems while rendering page...", e, this.cExecUser);
        }
        Dbg.get().println(5, this, this.cExecUser, "End...");
    }
}
