/*
 * Writes an HTML page listing every display text, grouped by language and then by text type. Each
 * language gets one table with text id, text, code and order columns. Languages come from the
 * limited locale list, or German alone when that list is empty, and all labels are localized into
 * German. Any failure is wrapped in FdtPageRendererException carrying the executing user.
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

public class FdtSupportConsoleShowDisplayTextsPageRendererHTML extends FdtPageRendererWriterImpl {
	private static final long serialVersionUID = 1;

	

	@Override
	public void renderPage( String pNamespace, String pClientVariantId, Long pReportId, String pBaseUrlAjax, String pBaseUrlImg, Writer pOut )
			throws FdtPageRendererException {
		final boolean escJS = false;
		
		try {
			if (cIsDbg2Active) Dbg.get().println( cDbg2, this, cExecUser, "Start... Namespace="+pNamespace+", ClientVariantId="+pClientVariantId );

			Locale[] ln = DisplayTextTransformerN.getN().getLimitedLocaleLanguages();
			// The heading counts languages before the German fallback below, so it can read 0
			// languages while a German section still follows.
			println( pOut, "<H2>"+FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()+" Show all (active) DisplayTexts ("+ln.length+" languages)</H2>", escJS );

			Locale lo = Locale.GERMANY; // Show DisplayTexts in Germany...

			ArrayList<TextTypeDC> tt = DisplayTextTransformerN.getN().getAllDisplayTextTypes();

			ArrayList<DisplayTextDC> dt = null;
			DisplayTextDC ldc = null;
			TextTypeDC tdc = null;
			DisplayTextDC ddc = null;
			if ( ln.length==0 ) {
				// Guarantee: Show at least german texts
				ln = new Locale[] { Locale.GERMANY };
				}
			for (int l=0;l<ln.length;l++) {
				// Each language's own name is looked up as an FDT_LANGUAGE text keyed by its
				// language code; the code returned here also builds the locale for the text lists
				// below.
				ldc = DisplayTextTransformerN.getN().getDPT(DisplayTextTransformerN.FDT_TextType.FDT_LANGUAGE, ln[l].getLanguage(), lo );
				ldc.localize( lo );
				println( pOut, "<HR><H2>"+ldc.getFormattedHTMLText()+" ("+ldc.getFormattedHTMLCode()+"), "+tt.size()+" TextTypes</H2><TABLE>", escJS );
				for (int t=0;t<tt.size();t++) {
					tdc = tt.get(t);
					tdc.localize( lo );
					// A language-only locale built from ldc.getCode() fetches this type's texts
					// for the current language, while localize keeps the row labels in German.
					dt = DisplayTextTransformerN.getN().getList( DisplayTextTransformerN.FDT_TextType.getById(tdc.getTextTypeID()), new Locale(ldc.getCode(),""), null, null, null, null, null, true, false );
					println( pOut, "<TR><TH COLSPAN=4 ALIGN=\"LEFT\">"+tdc.getFormattedHTMLTextType()+" ("+tdc.getFormattedHTMLTextTypeID()+")</TH></TR>", escJS );
					for (int d=0;d<dt.size();d++) {
						ddc = dt.get(d);
						ddc.localize( lo );
						println( pOut, "<TR>", escJS );
						println( pOut, "	<TD>"+ddc.getFormattedHTMLTextID()+"</TD>", escJS );
						println( pOut, "	<TD>"+ddc.getFormattedHTMLText()+"</TD>", escJS );
						println( pOut, "	<TD>"+ddc.getFormattedHTMLCode()+"</TD>", escJS );
						println( pOut, "	<TD>"+ddc.getFormattedHTMLOrderBy()+"</TD>", escJS );
						println( pOut, "</TR>", escJS );						
						}					
					}
				println( pOut, "</TABLE>", escJS );
				}
			}
		catch (Exception e) {
			// Any failure, including one from a missing language or text entry, stops the page and
			// is rethrown with the executing user.
			throw new FdtPageRendererException("Problems while rendering page...",e,cExecUser);
			}
		if (cIsDbg2Active) Dbg.get().println( cDbg2, this, cExecUser, "End..." );
		}







	}
