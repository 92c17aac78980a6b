/*
 * Renders a support-console page that looks up translation records and groups them by scope.
 * renderPage writes a form with four filter fields (mandant, component, JSP, language) and an
 * Update button, each prefilled with the submitted value or a default. Records are fetched through
 * the bean locator's translations service only when the exec attribute equals "Update"; otherwise
 * the list stays empty and only the table headers appear. The list is then scanned three times,
 * once for JSP-local, once for component-global and once for application-global entries. A null
 * component, JSP name or country counts as "*", and only records whose country is "*" are shown.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.TranslationsDC;
import com.jalnenor.ecim.foundation.business.sbcommon.blu.BeanLocatorUtility;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Locale;

public class FdtSupportConsoleShowTranslationsPageRendererHTML extends FdtPageRendererWriterImpl {

    private static final long serialVersionUID = 1L;

    // *********************************************************************************
    // *********************************** Methods *************************************
    // *********************************************************************************

    @Override
    public void renderPage(String pNamespace, String pClientVariantId, Long pReportId, String pBaseUrlAjax, String pBaseUrlImg, Writer out) throws FdtPageRendererException {

        boolean escJS = false;

        try {
            FdtSupportConsoleRequestBean bRequestBean = (FdtSupportConsoleRequestBean) this.cRequestBean;
            if (cIsDbg2Active)
                Dbg.get().println(cDbg2, this, cExecUser, "Start... Namespace=" + pNamespace + ", ClientVariantId=" + pClientVariantId);

            println(out, "<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink() + " Translation Overview</H2>", escJS);


            // *** FdtSupportConsoleRequestBean  ***

            // *** Parameter names
            String PARM_MANDANT = "getMand";
            String PARM_COMP = "getComp";
            String PARM_JSP = "getJSP";
            String PARM_LANG = "getLang";
            // Name of the submit button; its value PARM_EXEC_UPDATE is what triggers the lookup.
            String PARM_EXEC = "exec";

            String PARM_EXEC_UPDATE = "Update";


            // *** Default values
            String DEF_COMP = "*";
            String DEF_JSP = "*";
            String DEF_LANG = "en";
            // The default mandant comes from the Translation_Mandant key of the "common"/"all"
            // sub-config.
            String DEF_MANDANT = (String) ConfigMap.get().getSubConfig("common", "all").get("Translation_Mandant");


            // When that key is absent, a fixed literal is used instead.
            if (DEF_MANDANT == null)
                DEF_MANDANT = "BayerONE";

            // The raw request values, which may be null, are what go to the lookup; the defaults
            // above are used only to prefill the form fields.
            String bMandant = (String) bRequestBean.getAttribute(PARM_MANDANT);
            String bComponent = (String) bRequestBean.getAttribute(PARM_COMP);
            String bJSP = (String) bRequestBean.getAttribute(PARM_JSP);
            String bLanguage = (String) bRequestBean.getAttribute(PARM_LANG);
            // The country is always null here, so the locale below is built with an empty country.
            String bCountry = null;
            String exec = (String) bRequestBean.getAttribute(PARM_EXEC);


            // Starts empty, so when Update was not pressed the loops below write no rows.
            ArrayList<TranslationsDC> dcs = new ArrayList<TranslationsDC>();
            TranslationsDC dc = null;

            // A missing or empty language gives a null locale; "de" gives new Locale("de", "").
            Locale currentLoc = (StringTool.emptyToNull(bLanguage) == null) ? (null) : (new Locale(bLanguage, StringTool.nullToEmpty(bCountry)));

            // *** GET RECORD SET ***
            if (PARM_EXEC_UPDATE.equals(exec)) {
                // Passes the mandant, component and JSP attributes unchanged, so null values reach
                // the service as they are.
                dcs = BeanLocatorUtility.get().getSBTranslations().getGetTranslationsOverview(bMandant, bComponent, bJSP, currentLoc);
            }


            // *** DISPLAY CONFIGURATION PARAMETERS

            println(out, "<TABLE>", escJS);
            println(out, "<TR><TD>Mandant\t</TD><TD><INPUT type=\"text\" name=\"" + PARM_MANDANT + "\" SIZE=\"30\" value=\"" + StringTool.escapeHTML(StringTool.nvl(bMandant, DEF_MANDANT)) + "\"></TD></TR>", escJS);
            println(out, "<TR><TD>Component\t</TD><TD><INPUT type=\"text\" name=\"" + PARM_COMP + "\" SIZE=\"30\" value=\"" + StringTool.escapeHTML(StringTool.nvl(bComponent, DEF_COMP)) + "\"></TD></TR>", escJS);
            println(out, "<TR><TD>JSP\t\t</TD><TD><INPUT type=\"text\" name=\"" + PARM_JSP + "\" SIZE=\"30\" value=\"" + StringTool.escapeHTML(StringTool.nvl(bJSP, DEF_JSP)) + "\"></TD></TR>", escJS);
            println(out, "<TR><TD>Language\t</TD><TD><INPUT type=\"text\" name=\"" + PARM_LANG + "\" SIZE=\"30\" value=\"" + StringTool.escapeHTML(StringTool.nvl(bLanguage, DEF_LANG)) + "\"></TD></TR>", escJS);
            println(out, "</TABLE>", escJS);
            println(out, "<INPUT type=\"submit\" name=\"" + PARM_EXEC + "\" value=\"" + PARM_EXEC_UPDATE + "\"><br><br>", escJS);



            // *** DISPLAY TEMPLATE INFOS ***

            println(out, "<TABLE class=\"visible\">", escJS);
            // First table: records with both a component and a JSP name set, that is neither is
            // "*".
            println(out, "<TR><TH ALIGN=\"left\"><U>TAGNAME (local, JSPName=" + StringTool.escapeHTML(StringTool.nvl(bJSP, "n/a")) + "):</U></TH><TH ALIGN=\"left\"><U>TAGVALUE:</U></TH></TR>", escJS);
            for (int i = 0; i < dcs.size(); i++) {
                dc = (TranslationsDC) dcs.get(i);
                // A record with a JSP name but component "*" matches none of the three tests, and
                // neither does one with a country other than "*", so such records are never shown.
                if ((!"*".equals(StringTool.nvl(dc.getComponent(), "*"))) && (!"*".equals(StringTool.nvl(dc.getJSPName(), "*"))) && ("*".equals(StringTool.nvl(dc.getCountryCode(), "*")))) {
                    println(out, "<TR><TD>" + StringTool.escapeHTML(dc.getTagName()) + "</TD><TD>" + StringTool.escapeHTML(dc.getTagValue()) + "</TD></TR>", escJS);
                }
            }

            // Empty spacer row between the sections.
            println(out, "<TR><TD></TD><TD></TD></TR>", escJS);
            println(out, "<TR><TH ALIGN=\"left\"><U>TAGNAME (component-global, Component=" + StringTool.escapeHTML(StringTool.nvl(bComponent, "n/a")) + "):</U></TH><TH ALIGN=\"left\"><U>TAGVALUE:</U></TH></TR>", escJS);
            for (int i = 0; i < dcs.size(); i++) {
                dc = (TranslationsDC) dcs.get(i);
                // Second table: component set but JSP name "*".
                if ((!"*".equals(StringTool.nvl(dc.getComponent(), "*"))) && ("*".equals(StringTool.nvl(dc.getJSPName(), "*"))) && ("*".equals(StringTool.nvl(dc.getCountryCode(), "*")))) {
                    println(out, "<TR><TD>" + StringTool.escapeHTML(dc.getTagName()) + "</TD><TD>" + StringTool.escapeHTML(dc.getTagValue()) + "</TD></TR>", escJS);
                }
            }

            println(out, "<TR><TD></TD><TD></TD></TR>", escJS);
            println(out, "<TR><TH ALIGN=\"left\"><U>TAGNAME (application-global, Application=" + StringTool.escapeHTML(StringTool.nvl(bMandant, "n/a")) + "):</U></TH><TH ALIGN=\"left\"><U>TAGVALUE:</U></TH></TR>", escJS);
            for (int i = 0; i < dcs.size(); i++) {
                dc = (TranslationsDC) dcs.get(i);
                // Third table: component and JSP name both "*".
                if (("*".equals(StringTool.nvl(dc.getComponent(), "*"))) && ("*".equals(StringTool.nvl(dc.getJSPName(), "*"))) && ("*".equals(StringTool.nvl(dc.getCountryCode(), "*")))) {
                    println(out, "<TR><TD>" + StringTool.escapeHTML(dc.getTagName()) + "</TD><TD>" + StringTool.escapeHTML(dc.getTagValue()) + "</TD></TR>", escJS);
                }
            }

            println(out, "</TABLE>", escJS);


        } catch (Exception e) {
            // Any exception, including one from the translations lookup, is wrapped together with
            // the executing user.
            throw new FdtPageRendererException("Problems while rendering page...", e, cExecUser);
        }

        if (cIsDbg2Active)
            Dbg.get().println(cDbg2, this, cExecUser, "End...");

    }
}
