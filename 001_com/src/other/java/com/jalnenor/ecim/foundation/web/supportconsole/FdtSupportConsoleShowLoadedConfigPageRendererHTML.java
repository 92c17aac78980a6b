/*
 * Renders every ConfigMap entry in a numbered table, filtered by a quicksearch text taken from the
 * request bean. A key or value matches when it contains the text, ignoring case, and its first
 * occurrence is shown in bold red. The search field and button are written inside the servlet's
 * form, so submitting sends the text back for the next render.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;
import java.util.Collections;
import java.util.Vector;

/**
 * Renders the current ConfigMap configuration, filtered by a quick search text.
 */
public class FdtSupportConsoleShowLoadedConfigPageRendererHTML extends FdtPageRendererWriterImpl {

	private static final long serialVersionUID = 1L;

	/**
	 * Main method to call from the Servlet.
	 */
	public void renderPage(String pNamespace, String pClientVariantId, Long pReportId, String pBaseUrlAjax,
			String pBaseUrlImg, Writer out) throws FdtPageRendererException {
		final String METHOD = "renderPage(..): ";
		boolean escJS = false;

		try {
			// Throws ClassCastException unless the bean is an FdtSupportConsoleRequestBean; the
			// servlet creates one of that class, and any failure becomes a renderer exception.
			FdtSupportConsoleRequestBean bRequestBean = (FdtSupportConsoleRequestBean) cRequestBean;

			if (cIsDbg2Active) {
				Dbg.get().println(cDbg2, this, cExecUser,
						METHOD + "Start... Namespace=" + pNamespace + ", ClientVariantId=" + pClientVariantId);
			} // if

			println(out, "<H2>"
					+ FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()
					+ " Current ConfigMap Configuration</H2>", escJS);

			String bQuicksearch = (String) bRequestBean.getAttribute("quicksearch");
			if (bQuicksearch == null) {
				// An absent attribute defaults to "common.all", while an empty string matches
				// every entry.
				bQuicksearch = "common.all";
			} // if

			println(out, "QuickSearch <input type=\"text\" value=\"" + StringTool.escapeHTML(bQuicksearch)
					+ "\" name=\"quicksearch\">", escJS);
			// Both inputs share the name quicksearch, so a submit carries two values for it.
			println(out, "<INPUT name=\"quicksearch\" Value=\"Search\" type=\"submit\">", escJS);

			// Sort the keys case insensitive
			Vector v = new Vector<String>(ConfigMap.get().keySet());
			// Example: keys "b", "A", "c" are listed as "A", "b", "c".
			Collections.sort(v, String.CASE_INSENSITIVE_ORDER);
			String key = null;
			String val = null;

			String quickSearch = StringTool.nullToEmpty(bQuicksearch);
			String kAdd = "";
			String vAdd = "";
			println(out, "<table border=\"1\" cellpadding=\"2\" cellspacing=\"1\" width=\"90%\">", escJS);
			println(out, "<COLGROUP><COL WIDTH=\"5%\"><COL WIDTH=\"20%\"><COL WIDTH=\"70%\"></COLGROUP>", escJS);
			println(out, "<tr valign=\"top\">", escJS);
			println(out, "	<td class=\"listHeader\"><B>No.</B></td>", escJS);
			println(out, "	<td class=\"listHeader\"><B>Property</B></td>", escJS);
			println(out, "	<td class=\"listHeader\"><B>Value</B></td>", escJS);
			println(out, "</tr>", escJS);
			int j = 0;
			for (int i = 0; i < v.size(); i++) {
				key = (String) v.elementAt(i);

				val = StringTool.nullToEmpty(ConfigMap.get().get(key));
				kAdd = "";
				vAdd = "";
				// Example: search "port" matches key "server.Port" because both sides are
				// upper-cased before indexOf.
				if ((quickSearch.length() == 0)
						|| (key.toUpperCase().indexOf(quickSearch.toUpperCase()) != -1 || val.toUpperCase().indexOf(
								quickSearch.toUpperCase()) != -1)) {

					j++;

					if (key.trim().length() == 0) {
						// &nbsp; keeps blank cells visible; it goes before the escaped content.
						kAdd = "&nbsp;";
					} // if
					if (val.trim().length() == 0) {
						vAdd = "&nbsp;";
					} // if
					println(out, "<tr>", escJS);
					// Shows the position in the full sorted list, not the match count, so a
					// filtered view has gaps such as 3, 7, 12.
					println(out, "	<td>" + (i + 1) + "</td>", escJS);
					println(out, "	<td>" + kAdd + escapeHTMLwithHighlight(key, quickSearch) + "</td>", escJS);
					println(out, "	<td>" + vAdd + escapeHTMLwithHighlight(val, quickSearch) + "</td>", escJS);
					println(out, "</tr>", escJS);
				} // if
			} // for
			// j counts the rows shown; with no match, one placeholder row is written instead.
			if (j == 0) {
				println(out, "<tr><td align=center width=300>--</td><td align=center width=300>--</td></tr>", escJS);
			} // if
			println(out, "</table>", escJS);

		} catch (Exception e) {
			throw new FdtPageRendererException(METHOD + "Problems while rendering page...", e, cExecUser);
		} // catch
		if (cIsDbg2Active) {
			Dbg.get().println(cDbg2, this, cExecUser, METHOD + "End...");
		} // if
	}// renderPage

	/**
	 * Highlights only the first occurrence, escaping the text on each side. Example: "server.Port"
	 * with "port" finds index 7 and wraps "Port". An empty search text gives index 0 and an empty
	 * highlighted part.
	 */
	private String escapeHTMLwithHighlight(String pString, String pTextToHighlight) {
		String result;
		int idxk = pString.toUpperCase().indexOf(pTextToHighlight.toUpperCase());
		if (idxk != -1) {
			result = StringTool.escapeHTML(pString.substring(0, idxk))
					+ "<b><font color=red>"
					+ StringTool.escapeHTML(pString.substring(idxk, idxk + pTextToHighlight.length()))
					+ "</font></b>"
					+ StringTool.escapeHTML(pString.substring(idxk + pTextToHighlight.length()));
		} // if
		else {
			result = StringTool.escapeHTML(pString);
		} // if
		return result;
	}// escapeHTMLwithHighlight

} // class
