/*
 * Renders one HTML table per language, listing for every display-text type all display texts of
 * that language with ID, text, code and order-by. The languages come from
 * getLimitedLocaleLanguages, and each language's title is itself read as an FDT_LANGUAGE display
 * text. All labels are localized to German no matter which language is being listed. Any failure
 * is rethrown as an FdtPageRendererException carrying the executing user.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextDC;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextTransformerN;
import com.jalnenor.ecim.foundation.business.sbcommon.TextTypeDC;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Locale;

/**
 * <br>This class renders the result of all (active) displaytexts for each language in HTML-format.
 * 
 */
public class FdtSupportConsoleShowDisplayTextsPageRendererHTML extends FdtPageRendererWriterImpl 
{
/** SerialVersionUID **/
private static final long serialVersionUID = 1L;

@Override
public void renderPage(String pNamespace, String pClientVariantId, Long pReportId,
			   String pBaseUrlAjax, String pBaseUrlImg, Writer out)
	throws FdtPageRendererException
{
	//------------------------------------------------------------------------------------------------------
	final String METHOD = "renderPage(..): ";
	//------------------------------------------------------------------------------------------------------
	boolean escJS = false;

	// Because output is written row by row, an exception here stops the page partway and leaves
	// whatever was already written to the Writer.
	try
	{
		if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD + "Start... Namespace=" + pNamespace + ", ClientVariantId=" + pClientVariantId);

		//----------------------------------------------------------------------------------------------
		//GET SOME PARAMETERS...
		Locale[] 				ln = DisplayTextTransformerN.getN().getLimitedLocaleLanguages();
		// The count is taken before the fallback below, so with no configured languages the
		// heading reads "0 languages" while one German section is still rendered.
		println(out, "<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink() + " Show all (active) DisplayTexts (" + ln.length + " languages)</H2>", escJS);
		
		// The same German locale is used to localize every data object, so the labels stay German
		// even inside the French or English sections.
		Locale									lo 	= Locale.GERMANY; //locale used to localize the displayed data
		ArrayList								tt	= DisplayTextTransformerN.getN().getAllDisplayTextTypes();
		ArrayList								dt  = null;
		DisplayTextDC							ldc = null;
		TextTypeDC								tdc = null;
		DisplayTextDC							ddc = null;
		
		//fall back to German if no languages are available
		if(ln.length == 0)
		{
			// An empty language list still yields one section, so the page never ends up with only
			// a heading.
			ln = new Locale[]{Locale.GERMANY};
		}
		
		//-------------------------------------------------
		//prepare the HTML-output
		//-------------------------------------------------
		for (int l=0; l < ln.length; l++) //for each available language...
		{
			// The section title is looked up by the locale's language code, e.g. "de" for
			// Locale.GERMANY, among the texts of type FDT_LANGUAGE.
			ldc = DisplayTextTransformerN.getN().getDPT(DisplayTextTransformerN.FDT_TextType.FDT_LANGUAGE, ln[l].getLanguage(), lo);
			ldc.localize(lo);
			
			println(out, "<HR><H2>" + ldc.getFormattedHTMLText() + " (" + ldc.getFormattedHTMLCode() + "), " + tt.size() + " TextTypes</H2><TABLE>", escJS);
			
			for (int t=0; t<tt.size(); t++) //get all texttypes for each language available
			{
				tdc = (TextTypeDC)tt.get(t);
				tdc.localize(lo);
				
				//here the REAL impl is called!
				dt = DisplayTextTransformerN.getN().getList(DisplayTextTransformerN.FDT_TextType.getById(tdc.getTextTypeID()), new Locale(ldc.getCode(),""), null, null, null, null, null, true, false);
				
				// The type header spans four columns to match the four cells written for each text
				// below. The texts come from the language code of ldc with an empty country.
				println(out, "<TR><TH COLSPAN=4 ALIGN=\"LEFT\">" + tdc.getFormattedHTMLTextType() + " (" + tdc.getFormattedHTMLTextTypeID() + ")</TH></TR>", escJS);
			
				for (int d=0; d<dt.size(); d++)
				{
					ddc = (DisplayTextDC)dt.get(d);
					ddc.localize(lo);
					println(out, "<TR>", escJS);
					println(out, "\t<TD>" + ddc.getFormattedHTMLTextID() + "</TD>", escJS);					
					println(out, "\t<TD>" + ddc.getFormattedHTMLText() + "</TD>", escJS);
					println(out, "\t<TD>" + ddc.getFormattedHTMLCode() + "</TD>", escJS);
					println(out, "\t<TD>" + ddc.getFormattedHTMLOrderBy() + "</TD>", escJS);
					println(out, "</TR>", escJS);
				}
			}
			// Each language gets its own rule and table, so the table is closed here before the
			// next language starts.
			println(out, "</TABLE>", escJS);
		}
	}
	catch (Exception e)
	{
		throw new FdtPageRendererException(METHOD + "Problems while rendering page...", e, cExecUser);
	}
	
	// The end message is logged only on success, since any exception leaves through the throw
	// above.
	if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD + "End...");
}
}
