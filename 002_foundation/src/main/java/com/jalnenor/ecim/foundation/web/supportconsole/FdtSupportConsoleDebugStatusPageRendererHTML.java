/*
 * Renders the debug status page: a dump of Dbg's state, then a form table of logical debug
 * channels, each with an active checkbox and mapping inputs. When the request carries SAVE, every
 * channel shown is first updated from the submitted fields, so the table shows the saved values.
 * Positive channel numbers are walked up from 1 and negative ones down from -1, each until
 * getLogicalChannel returns null.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.Debug;
import com.jalnenor.ecim.foundation.basic.DebugLogicalChannel;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;

public class FdtSupportConsoleDebugStatusPageRendererHTML extends FdtPageRendererWriterImpl {
	
	private static final long serialVersionUID = 1L;
	
	

	@Override
	public void renderPage(String pNamespace, String pClientVariantId, Long pReportId, String pBaseUrlAjax, String pBaseUrlImg, Writer out) throws FdtPageRendererException {
		boolean escJS = false;
		try {
			if(cIsDbg2Active) { Dbg.get().println(cDbg2, this, cExecUser, "Start... Namespace="+pNamespace+", ClientVariantId="+pClientVariantId); }
			
			println(out, "<H2>"+FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()+" Debug Status <A HREF=\"#SET\">&gt;&gt;</A></H2>", escJS);

			println(out, "<PRE>"+StringTool.escapeHTMLNotLF(Dbg.get().toString())+"</PRE>", escJS);
			println(out, "<P><U><A name=\"SET\">Log. Channel Control:</A></U></P>", escJS);
			println(out, "<P><input type=\"submit\" name=\"SAVE\" value=\"SAVE\"></P>", escJS);

			// Either SAVE button sets the attribute; its value is ignored.
			boolean save = (((FdtSupportConsoleRequestBean)cRequestBean).getAttribute("SAVE") != null);
			// The escaped "|" is the separator as it appears after escaping, so replacing it turns
			// each field of the header and channel text into its own cell.
			String delim = StringTool.escapeHTML("|");
			
			println(out, "<P><TABLE BORDER=1><TR><TH><PRE> #"+
					StringTool.replace(StringTool.escapeHTML(DebugLogicalChannel.toStringHeader()), delim, " </PRE></TH><TH><PRE> ")+
					"active </PRE></TH><TH><PRE> mapping </PRE></TH></TR>", escJS);
			  
			DebugLogicalChannel dl = null;
			int i = 0;
			// The last pass hands a null channel to printLogChannel, which skips it. Numbering
			// stops at the first gap, and channel 0 is never listed.
			do {
				i++;
				dl = Debug.getLogicalChannel(i);
				printLogChannel(out, dl, i, delim, save, escJS);
			}
			while(dl != null);

			println(out, "<TR></TR>", escJS);

			i = 0;
			do {
				i--;
				dl = Debug.getLogicalChannel(i);
				printLogChannel(out, dl, i, delim, save, escJS);
			}
			while(dl != null);

			println(out, "</TABLE></P>", escJS);
			println(out, "<P><input type=\"submit\" name=\"SAVE\" value=\"SAVE\"></P>", escJS);
						
			out.flush();

		}
		catch(Exception e) {
			throw new FdtPageRendererException("Problems while rendering page...", e, cExecUser);
		}

		if(cIsDbg2Active) { Dbg.get().println(cDbg2, this, cExecUser, "End..."); }
	}
	
	protected void printLogChannel(Writer out, DebugLogicalChannel dl, int i, String delim, boolean save, boolean escJS) {
		if(dl != null) {
			if(save) {
				// An unchecked checkbox sends no attribute, so it reads as inactive; a checked one
				// sends the browser default "on".
				dl.setActive("on".equalsIgnoreCase(StringTool.emptyToNull((String)((FdtSupportConsoleRequestBean)cRequestBean).getAttribute("A"+i))));
				for(int j = 0; j<Debug.mappingsPerLogChannel; j++) {
					String mNo = StringTool.trimEmptyToNull((String)((FdtSupportConsoleRequestBean)cRequestBean).getAttribute("AM"+i+"_"+j));
					try {
						// The current mapping is passed as the fallback for a blank or unparsable
						// field, and exceptions from setMapping are ignored, so a bad entry leaves
						// that slot unchanged.
						dl.setMapping(j, NumberTool.parseInt(mNo, dl.getMapping(j)));
					}
					catch(Exception e) {}
				}
			}

			// Input names match those read on save; for example, channel -2, slot 1 is named
			// "AM-2_1" and its checkbox "A-2".
			println(out,
					"<TR><TD ALIGN=\"right\"><PRE> "+i+
					StringTool.replace(StringTool.escapeHTML(dl.toString()), delim, " </PRE></TD><TD><PRE> ")+
					"<input type=\"checkbox\" name=\"A"+i+"\""+(dl.getActive()? "Checked" : "")+"> </PRE></TD><TD><PRE>",
					escJS);
			
			for(int j = 0; j<Debug.mappingsPerLogChannel; j++) {
				println(out, "<input type=\"text\" name=\"AM"+i+"_"+j+"\" SIZE=\"2\" value=\""+dl.getMapping(j)+"\">", escJS);
			}

			println(out, "</TR>", escJS);
		}
	}
}
