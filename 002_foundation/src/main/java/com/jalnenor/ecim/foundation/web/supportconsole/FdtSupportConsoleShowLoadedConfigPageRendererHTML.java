/*
 * Renders a support-console HTML page that lists every ConfigMap entry in a three-column table of
 * number, property and value, filtered by an optional quick-search text. renderPage reads the
 * filter from the request bean and echoes it into an input field. It then sorts the keys
 * case-insensitively and writes one row per entry whose key or value contains the filter, ignoring
 * case. escapeHTMLwithHighlight escapes each cell and marks the first match in red bold. Any
 * failure while rendering is rethrown as FdtPageRendererException, and the closing debug line is
 * written only after a successful render.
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

public class FdtSupportConsoleShowLoadedConfigPageRendererHTML extends FdtPageRendererWriterImpl {

    // ************************************************************************************
    // ************************************ Methods   *************************************
    // ************************************************************************************

    @Override
    public void renderPage(String pNamespace, String pClientVariantId, Long pReportId, String pBaseUrlAjax, String pBaseUrlImg, Writer out) throws FdtPageRendererException {

        boolean escJS = false;

        try {
            FdtSupportConsoleRequestBean bRequestBean = (FdtSupportConsoleRequestBean) this.cRequestBean;
            if (cIsDbg2Active)
                Dbg.get().println(cDbg2, this, cExecUser, "Start... Namespace=" + pNamespace + ", ClientVariantId=" + pClientVariantId);


            println(out, "<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink() + " Current ConfigMap Configuration</H2>", escJS);

            // With no quicksearch attribute the filter defaults to empty, so the first view
            // shows the whole map.
            String bQuicksearch = (String) bRequestBean.getAttribute("quicksearch");
            if (bQuicksearch == null) bQuicksearch = "";


            // *** DISPLAY THE FILTER

            println(out, "QuickSearch <input type=\"text\" value=\"" + StringTool.escapeHTML(bQuicksearch) + "\" name=\"quicksearch\">", escJS);
            // The submit button shares the name quicksearch with the text field above it.
            println(out, "<INPUT name=\"quicksearch\" Value=\"Search\" type=\"submit\">", escJS);


            // ENSURE PROPER ORDER OF PROPERTIES...

            Vector sortedKeys = new Vector(ConfigMap.get().keySet());
            // Keys are compared as Strings without regard to case, so "abc" and "ABC" sort next to
            // each other; a non-String key would raise a ClassCastException here, which the catch
            // block wraps.
            Collections.sort(sortedKeys, String.CASE_INSENSITIVE_ORDER);


            // *** DISPLAY PROPERTIES

            String k, val, kAdd, vAdd, quickSearch = StringTool.nullToEmpty(bQuicksearch);
            // Counts the rows actually written, so the placeholder row below appears only when the
            // filter matched nothing.
            int matchCount = 0;

            println(out, "<table border=\"1\" cellpadding=\"2\" cellspacing=\"1\" width=\"90%\">", escJS);
            println(out, "<COLGROUP><COL WIDTH=\"5%\"><COL WIDTH=\"20%\"><COL WIDTH=\"70%\"></COLGROUP>", escJS);
            println(out, "<tr valign=\"top\">", escJS);
            println(out, "\t<td class=\"listHeader\"><B>No.</B></td>", escJS);
            println(out, "\t<td class=\"listHeader\"><B>Property</B></td>", escJS);
            println(out, "\t<td class=\"listHeader\"><B>Value</B></td>", escJS);
            println(out, "</tr>", escJS);
            // The number shown is i + 1, the position in the full sorted list rather than among
            // the matches, so matches at indexes 0 and 4 appear as 1 and 5.
            for (int i = 0; i < sortedKeys.size(); i++) {
                k = (String) sortedKeys.elementAt(i);
                // A null value becomes an empty string, so the upper-casing and escaping below
                // never see null.
                val = StringTool.nullToEmpty(ConfigMap.get().get(k));
                kAdd = "";
                vAdd = "";
                // An empty filter matches every entry; otherwise both sides are upper-cased before
                // the substring test, so the filter "url" matches the key "Db_URL".
                if ((quickSearch.length() == 0)
                        || (k.toUpperCase().indexOf(quickSearch.toUpperCase()) != -1)
                        || (val.toUpperCase().indexOf(quickSearch.toUpperCase()) != -1)) {

                    matchCount++;

                    // *** Special cases ***
                    if (k.trim().length() == 0) kAdd = "&nbsp;";
                    // A leading non-breaking space gives a blank key or value visible content, so
                    // its cell is not rendered empty.
                    if (val.trim().length() == 0) vAdd = "&nbsp;";


                    println(out, "<tr>", escJS);
                    println(out, "\t<td>" + (i + 1) + "</td>", escJS);
                    println(out, "\t<td>" + kAdd + escapeHTMLwithHighlight(k, quickSearch) + "</td>", escJS);
                    println(out, "\t<td>" + vAdd + escapeHTMLwithHighlight(val, quickSearch) + "</td>", escJS);
                    println(out, "</tr>", escJS);
                }
            }
            // Placeholder row shown when no entry matched the filter.
            if (matchCount == 0)
                println(out, "<tr><td align=center width=300>--</td><td align=center width=300>--</td></tr>", escJS);

            println(out, "</table>", escJS);
        } catch (Exception e) {
            // Every exception from the try block, including write errors on out, is wrapped
            // together with the executing user.
            throw new FdtPageRendererException("Problems while rendering page...", e, cExecUser);
        }

        if (cIsDbg2Active)
            Dbg.get().println(cDbg2, this, cExecUser, "End...");

    }

    /**
     * Finds the first case-insensitive occurrence and splits the text into before, match and
     * after, escaping each part separately so the inserted tags stay markup; the original casing
     * is kept. For "db.url" and "URL", idxk is 3, giving "db." + red bold "url" + "". Later
     * occurrences are not marked, and an empty search text gives idxk 0, so an empty highlight is
     * placed at the start.
     */
    private String escapeHTMLwithHighlight(String pString, String pTextToHighlight) {
        int idxk = pString.toUpperCase().indexOf(pTextToHighlight.toUpperCase());
        if (idxk != -1)
            return (StringTool.escapeHTML(pString.substring(0, idxk))
                    + "<b><font color=red>" + StringTool.escapeHTML(pString.substring(idxk, idxk + pTextToHighlight.length())) + "</font></b>" + StringTool.escapeHTML(pString.substring(idxk + pTextToHighlight.length())));
        return StringTool.escapeHTML(pString);
    }
}
