/*
 * Renders a support-console test page for Base64 round trips. The user types text and presses
 * Encode or Decode. The page then shows the result, the same result computed from the text's
 * bytes, and the value converted back the other way, so both directions can be compared in one
 * view. The text area is refilled with the submitted text, so repeated tests keep their input.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.Base64;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.Debug;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;

/**
 * FDT Page Renderer for rendering the FDT Support Management Console 
 * Base 64 Encode/Decode Test Page for Real Headers (HTML) from the information in the 
 * FDT Request Bean.
 */
public class FdtSupportConsoleBase64TestPageRendererHTML extends FdtPageRendererWriterImpl {
	/**
	 * Unique ID for Serialzation
	 */
	private static final long serialVersionUID = 1L;

    public void renderPage(String pFormNamespace,String pClientVariantId, Long pReportId, String pBaseUrlAjax, String pBaseUrlImg, Writer out)
    throws FdtPageRendererException {

        final String METHOD = "renderPage(..): ";
        // Passed unchanged to every println call, so this setting applies to the whole page.
        final boolean escJS = false;

        try {
            final FdtSupportConsoleRequestBean bRequestBean = (FdtSupportConsoleRequestBean) cRequestBean;
            if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD + "Start... FormNamespace=" + pFormNamespace + ", ClientVariantId=" + pClientVariantId);

            println(out, "<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink() + " Base 64 Encode / Decode Test:</H2>",escJS);

            // A missing TXT attribute becomes "", so both branches below work on an empty string
            // rather than null.
            String txt = StringTool.nullToEmpty(bRequestBean.getAttribute("TXT"));
            String encodedStr = "";
            String encodeFrmByts = "";
            byte[] decoded = null;
            String decodedStr = "";
            
            println(out, "<textarea rows=4 cols=50 name=\"TXT\" >" + StringTool.escapeHTMLNotLF(txt) + "</textarea><br>",escJS);
            println(out, "<INPUT type=\"submit\" name=\"EXEC\" value=\"Encode\" > <INPUT type=\"submit\" name=\"EXEC\" value=\"Decode\" >",escJS);
            println(out, "<br><br>",escJS);
            // EXEC carries the value of the submit button that was pressed. With neither button
            // pressed, only the form is rendered.
            if ("Encode".equals(bRequestBean.getAttribute("EXEC"))){
    			encodedStr = Base64.encode(txt).toString();
    			// String.getBytes() uses the platform default charset, so this line can differ
    			// from the String-based encoding above for non-ASCII text.
    			encodeFrmByts = Base64.encode(txt.getBytes()).toString(); 
    			// Decodes the freshly encoded text again to show that the round trip gives back
    			// the input.
    			decoded = new Base64(encodedStr).decode();
    			decodedStr = new Base64(encodedStr).decodeAsString();

                println(out, "<b>Encoded:\t\t\t</b><BR>"  + encodedStr + "<BR><HR>",escJS);
                println(out, "<b>Encoded from Bytes:</b><BR>"  + encodeFrmByts + "<BR><HR>",escJS);
                println(out, "<b>Re-Decode:\t\t\t</b><BR>" + Debug.toString(decoded) + "<BR><HR>",escJS);
                println(out, "<b>Re-DecodeAsStr:\t</b><BR><PRE>" + StringTool.escapeHTMLPre(decodedStr) + "</PRE><BR><HR>",escJS);
            }
            else if ("Decode".equals(bRequestBean.getAttribute("EXEC"))){
                // The reverse round trip: decode the input, then encode the decoded string again,
                // both as a String and from its bytes, so it can be compared with what was typed.
                decoded = new Base64(txt).decode();
                decodedStr = new Base64(txt).decodeAsString();
    			encodedStr = Base64.encode(decodedStr).toString();
    			encodeFrmByts = Base64.encode(decodedStr.getBytes()).toString(); 
            	            	
                println(out, "<b>Decoded:\t\t\t\t</b><BR>" + Debug.toString(decoded) + "<BR><HR>",escJS);
                println(out, "<b>DecodedAsStr:\t\t\t</b><BR><PRE>" + StringTool.escapeHTMLPre(decodedStr) + "</PRE><BR><HR>",escJS);
                println(out, "<b>Re-Encoded:\t\t\t</b><BR>"  + encodedStr + "<BR><HR>",escJS);
                println(out, "<b>Re-Encoded from Bytes:\t</b><BR>"  + encodeFrmByts + "<BR><HR>",escJS);
            }
            
            // Flushes the writer before the method returns.
            out.flush();
        }
        catch (Exception e) {
            // Any failure, including write errors, is wrapped with the method prefix. The closing
            // debug line is then not written.
            throw new FdtPageRendererException(METHOD + "Problems while rendering page...",e,cExecUser);
        }
        if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD + "End...");
    }

}
