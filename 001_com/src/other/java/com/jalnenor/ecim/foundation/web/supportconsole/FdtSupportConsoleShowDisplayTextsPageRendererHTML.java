/*
 * Renders a support console page that lists display texts. For each language in the limited locale
 * list, it writes a heading and one table; within the table, each text type gets a header row
 * followed by one row per text (id, text, code, order). Labels for languages, types and texts are
 * localized to German before formatting. Any exception is rethrown as FdtPageRendererException.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextDC;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextTransformer;
import com.jalnenor.ecim.foundation.business.sbcommon.TextTypeDC;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Renders all active DisplayTexts, grouped by language and text type.
 */
public class FdtSupportConsoleShowDisplayTextsPageRendererHTML extends FdtPageRendererWriterImpl {

	private static final long serialVersionUID = 1L;

	/**
	 * Main method to call from the Servlet.
	 */
	public void renderPage(String pNamespace, String pClientVariantId, Long pReportId, String pBaseUrlAjax,
			String pBaseUrlImg, Writer out) throws FdtPageRendererException {
		final String METHOD = "renderPage(..): ";
		// Passed unchanged to every println call on this page.
		boolean escJS = false;

		try {
			if (cIsDbg2Active) {
				Dbg.get().println(cDbg2, this, cExecUser,
						METHOD + "Start... Namespace=" + pNamespace + ", ClientVariantId=" + pClientVariantId);
			} // if

			Locale[] ln = DisplayTextTransformer.get().getLimitedLocaleLanguages();
			// The count is taken before the fallback below, so the heading can read "0 languages"
			// while German is still listed.
			println(out, "<H2>"
					+ FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()
					+ " Show all (active) DisplayTexts (" + ln.length + " languages)</H2>", escJS);

			// Common data:
			Locale lo = Locale.GERMANY;
			ArrayList tt = DisplayTextTransformer.get().getAllDisplayTextTypes();
			ArrayList dt = null;
			DisplayTextDC ldc = null;
			TextTypeDC tdc = null;
			DisplayTextDC ddc = null;
			if (ln.length == 0) {
				// An empty language list still renders one section, for German.
				ln = new Locale[] { Locale.GERMANY };
			} // if
			for (int l = 0; l < ln.length; l++) {
				// All languages
				ldc = DisplayTextTransformer.get().getLanguage(ln[l].getLanguage(), lo);
				ldc.localize(lo);
				println(out, "<HR><H2>" + ldc.getFormattedHTMLText() + " (" + ldc.getFormattedHTMLCode() + "), "
						+ tt.size() + " TextTypes</H2>" + "<TABLE>", escJS);
				for (int t = 0; t < tt.size(); t++) {
					// All TextTypes (for the actual language)
					tdc = (TextTypeDC) tt.get(t);
					tdc.localize(lo);
					// Texts are fetched by language code alone, for example "de" becomes
					// Locale("de", "").
					dt = DisplayTextTransformer.get().getAllByType(tdc.getTextTypeID(), new Locale(ldc.getCode(), ""));
					// COLSPAN=4 spans the four cells written for each text row.
					println(out, "<TR><TH COLSPAN=4 ALIGN=\"LEFT\">" + tdc.getFormattedHTMLTextType() + " ("
							+ tdc.getFormattedHTMLTextTypeID() + ")</TH></TR>", escJS);
					for (int d = 0; d < dt.size(); d++) {
						// All DisplayTexts (for the actual language AND type)
						ddc = (DisplayTextDC) dt.get(d);
						ddc.localize(lo);
						println(out, "<TR>", escJS);
						println(out, "	<TD>" + ddc.getFormattedHTMLTextID() + "</TD>", escJS);
						println(out, "	<TD>" + ddc.getFormattedHTMLText() + "</TD>", escJS);
						println(out, "	<TD>" + ddc.getFormattedHTMLCode() + "</TD>", escJS);
						println(out, "	<TD>" + ddc.getFormattedHTMLOrderBy() + "</TD>", escJS);
						println(out, "</TR>", escJS);
					} // for d
				} // for t
				// Each language gets its own table, closed here before the next language heading.
				println(out, "</TABLE>", escJS);
			} // for l

		} catch (Exception e) {
			throw new FdtPageRendererException(METHOD + "Problems while rendering page...", e, cExecUser);
		} // catch
		if (cIsDbg2Active) {
			Dbg.get().println(cDbg2, this, cExecUser, METHOD + "End...");
		} // if
	}// renderPage

} // class
