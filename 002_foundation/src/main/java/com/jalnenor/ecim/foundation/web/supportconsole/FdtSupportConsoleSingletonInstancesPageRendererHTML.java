/*
 * Renders a support-console page for inspecting singletons. A drop-down lists every id returned by
 * getSingletonIdsByPrefix(null) and submits the form named supportform on each change. The next
 * request's SEL parameter then picks what the PRE block shows: with no selection, the summary from
 * Singleton.dumpSingletonList; otherwise, the chosen singleton's identification followed by its
 * toString output.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestUtils;

import java.io.Writer;

public class FdtSupportConsoleSingletonInstancesPageRendererHTML extends FdtPageRendererWriterImpl {

    private static final long serialVersionUID = 1L;

    // *********************************************************************************
    // *********************************** Methods *************************************
    // *********************************************************************************

    @Override
    public void renderPage(String pNamespace, String pClientVariantId, Long pReportId, String pBaseUrlAjax, String pBaseUrlImg, Writer out) throws FdtPageRendererException {

        boolean escJS = false;

        try {
            if (cIsDbg2Active)
                Dbg.get().println(cDbg2, this, cExecUser, "Start... Namespace=" + pNamespace + ", ClientVariantId=" + pClientVariantId);

            println(out, "<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink() + " Singleton Instances</H2>", escJS);

            String[] mSingletonIds = Singleton.getSingletonIdsByPrefix(null);
            // An empty SEL, sent by the "(overview)" option, becomes null, so it is treated the
            // same as no selection.
            String mSel = StringTool.emptyToNull(FdtRequestUtils.getParameter(this.cRequestBean.getExternalRequest(), "SEL", false));

            println(out, "<B>Select Singleton to show status:</B><BR>", escJS);
            println(out, "<SELECT name=\"SEL\" onChange=\"document.supportform.submit();\">", escJS);
            // The overview option is marked selected exactly when nothing is selected.
            println(out, "\t<OPTION value=\"\" " + ((mSel == null) ? "selected" : "") + ">(overview)</OPTION>", escJS);
            // Each option is marked selected when its id equals mSel. Its label shows the id and
            // the class name of the singleton it looks up, and label and value are both
            // HTML-escaped.
            for (int i = 0; i < mSingletonIds.length; i++)
                println(out, "\t<OPTION value=\"" + StringTool.escapeHTML(mSingletonIds[i]) + "\" " + (mSingletonIds[i].equals(mSel) ? "selected" : "") + ">" + StringTool.escapeHTML(" - " + mSingletonIds[i] + " ----------- " + Singleton.getSingleton(mSingletonIds[i]).getClass().getName()) + "</OPTION>", escJS);
            println(out, "</SELECT><PRE>", escJS);

            // The chosen text is HTML-escaped before it is written inside the PRE block.
            println(out, StringTool.escapeHTMLNotLF(mSel == null
                    ? Singleton.dumpSingletonList()
                    : (Singleton.getSingleton(mSel).getIdentification() + "\n\n" + Singleton.getSingleton(mSel).toString())), escJS);

            println(out, "</PRE>", escJS);

        } catch (Exception e) {
            // Any exception is wrapped together with the executing user.
            throw new FdtPageRendererException("Problems while rendering page...", e, cExecUser);
        }

        if (cIsDbg2Active)
            Dbg.get().println(cDbg2, this, cExecUser, "End...");

    }
}
