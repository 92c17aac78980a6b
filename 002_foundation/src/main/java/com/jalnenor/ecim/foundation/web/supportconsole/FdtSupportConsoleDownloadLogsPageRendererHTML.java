/*
 * Renders the support console page from which log files are downloaded: an HTML form that posts to
 * the AJAX base URL read from the external request, opens its result in a new window and names
 * FdtSupportConsoleDownloadLogResultRendererTEXT as the page to render. The file list comes from
 * getDownloadableFiles in display mode, so option texts carry file sizes, and the form fields
 * carry the attributes that renderer reads, with defaults matching its own. Previously submitted
 * fill text, fill option and file choice are written back into the form. Any exception is rendered
 * into the page as a nested trace instead of being thrown.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;
import java.util.Properties;

public class FdtSupportConsoleDownloadLogsPageRendererHTML
extends FdtPageRendererWriterImpl {

    public void renderPage(final String pFormNamespace, final String pClientVariantId, final java.lang.Long pReportId, final String pBaseUrlAjax, final String pBaseUrlImg, final Writer out)
    throws FdtPageRendererException {
        final boolean escJS = false;

        try {
            final FdtSupportConsoleRequestBean bRequestBean = (FdtSupportConsoleRequestBean)cRequestBean;
            Dbg.get().println(5, this, cExecUser, "Start... FormNamespace="+pFormNamespace+", ClientVariantId="+pClientVariantId);

            Properties bCfg = ConfigMap.get().getSubCfg("tecadm", "common");
            String bServer = bCfg.getProperty("server-id");

            String bTestFillText = StringTool.nullToEmpty(bRequestBean.getAttribute("TestFillText"));
            String bTestFillOption = StringTool.emptyToNull((String)bRequestBean.getAttribute("TestFillOption"));
            final String bFileToDownload = StringTool.emptyToNull((String)bRequestBean.getAttribute("FileToDownload"));
            // Prefixing "0" turns a missing choice into index 0 and keeps numbers unchanged ("3"
            // becomes "03", which is 3); non-numeric text throws NumberFormatException, which the
            // catch below renders.
            final int bFileToDownloadI = Integer.parseInt( "0"+StringTool.nullToEmpty(bFileToDownload));

            final String[][] bDownloadableFiles = FdtSupportConsoleDownloadLogResultRendererTEXT.getDownloadableFiles(true);
            String bActionUrl = null;
            // The action URL is read by reflection from the request's PSContextBean.BaseUrlAjax
            // attribute; when the request or the attribute is absent this is only logged and the
            // form is still written.
            final Object bRequest = bRequestBean.getExternalRequest();
            if (bRequest == null) {
                Dbg.get().println(3, this, cExecUser, "Cannot get DownloadUrl from request... Request is null...");
            } else {
                bActionUrl = (String) ReflectTool.execMethod(bRequest, "getAttribute", new Object[] {"PSContextBean.BaseUrlAjax"});
            }
            if (bActionUrl == null) {
                Dbg.get().println(3, this, cExecUser, "Could not get DownloadUrl from Request-class="+(bRequest==null ? "null" : bRequest.getClass().getName()));
            }

            println(out, "<H2>"+FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()+" Download Logs:</H2>", escJS);
            println(out, "</FORM>", escJS);
            // The server parameter carries server-id from the tecadm common config, and target
            // _blank opens the download result in a new window.
            println(out, "<FORM name=\"supportdownloadform\" id=\"supportdownloadform\" target=\"_blank\" ACTION=\""+bActionUrl+"?server="+bServer+"\" method=\"POST\">", escJS);
            try {
                // A failure to add the password check is recorded and rendering continues without
                // it.
                println(out, FdtSupportConsoleStartPageRendererHTML.getSupportConsolePasswordCheck(bRequest), escJS);
            } catch (Exception e) {
                NestingException.handlingCompleted("Failed to add auth parameters for SupportConsole!", e);
            }
            // The result page is always the TEXT renderer, so the BINARY export type is read there
            // and, matching neither TEXTH nor TEXTHP, produces raw text.
            println(out, "<INPUT name=\"selectedSupportConsolePage\" id=\"selectedSupportConsolePage\" type=\"hidden\" value=\"CLASS:"+FdtSupportConsoleDownloadLogResultRendererTEXT.class.getName()+"\">", escJS);
            // Starts with the file name of the row chosen on the previous submission, or row 0; an
            // index past the end of the table throws and is rendered by the catch.
            println(out, "<INPUT name=\"DownloadFilename\" id=\"DownloadFilename\" type=\"hidden\" value=\""+bDownloadableFiles[bFileToDownloadI][2]+"\">", escJS);
            println(out, "<b>Select File below... Then press the \"Execute\" button...</b>", escJS);
            println(out, "<table>", escJS);
            println(out, "<tr><td>Export Type</td><td><SELECT name=\"ExportType\">", escJS);
            println(out, "<OPTION value=\"TEXT\"            >TEXT (raw)</OPTION>", escJS);
            println(out, "<OPTION value=\"TEXTH\"           >TEXT (html esc)</OPTION>", escJS);
            println(out, "<OPTION value=\"TEXTHP\" selected >TEXT (html pre esc)</OPTION>", escJS);
            println(out, "<OPTION value=\"BINARY\"\t\t    >BINARY (not supported?)</OPTION>", escJS);
            println(out, "</SELECT></td></tr>", escJS);

            // The onclick template copies a value into the hidden DownloadFilename input when an
            // option is clicked.
            final String bOnclickTemplate = " onclick=\"document.getElementById('DownloadFilename').value='[GUIVALUE]';\"";
            println(out, "<tr><td>File</td><td><SELECT name=\"FileToDownload\">"+FdtSupportConsoleDownloadLogResultRendererTEXT.renderSelectOptionsHTML(bDownloadableFiles, null, bFileToDownload, bOnclickTemplate) + "</SELECT>", escJS);
            println(out, "<input type=\"submit\" id=\"btnExecute\" value=\"Execute\"> (Download as File)", escJS);
            println(out, "</td></tr>", escJS);
            // These defaults match the TEXT renderer: a 2048 KB budget, line info off and
            // OnlyOneFile checked. An unchecked checkbox sends nothing, which that renderer reads
            // as false.
            println(out, "<tr><td>Max KB</td>				<td><input name=\"TestKB\"			type=\"text\"		value=\"2048\"></td></tr>", escJS);
            println(out, "<tr><td>w/ LineNo/Millis</td>		<td><input name=\"ShowLineInfo\"	type=\"checkbox\"	value=\"true\"></td></tr>", escJS);

            println(out, "<tr><td colspan=\"2\"><br><br><b>Download Performance Test Options</b></td></tr>", escJS);
            println(out, "<tr><td>Fill-Option</td><td><SELECT name=\"TestFillOption\">", escJS);
            println(out, "<OPTION value=\"a\" "+("a".equals(bTestFillOption) ? " selected" : "")+">a) Use Fill Text from field below</OPTION>", escJS);
            println(out, "<OPTION value=\"b\" "+("b".equals(bTestFillOption) ? " selected" : "")+">b) Use chars generated by loop...</OPTION>", escJS);
            println(out, "</SELECT></td></tr>", escJS);

            // The fill text is HTML-escaped when written back, so quotes or tags in it cannot
            // break the value attribute.
            println(out, "<tr><td>Fill-Text</td>			<td><input name=\"TestFillText\"	type=\"text\"		value=\""+StringTool.escapeHTML(bTestFillText)+"\"> (interlace file the file with the FillText. Can be used for Download Performance tests...)</td></tr>", escJS);
            println(out, "<tr><td>Limit to File Length</td>	<td><input name=\"OnlyOneFile\"		type=\"checkbox\"	value=\"true\" checked=\"checked\"> (if not selected, file will be repeated until the KB abount is reached)</td></tr>", escJS);

            println(out, "</table>", escJS);

            out.flush();
            
        } catch (Exception e) {
            // Errors are shown in the page instead of being thrown, and the End log below runs in
            // both cases.
            renderNestedTraceHTML(e, false, out, escJS);
        }

        Dbg.get().println(5, this, cExecUser, "End...");
    }

}
