/*
 * Renders a support-console page with a filter form (mandant, component, JSP, language) and, below
 * it, three tables of translations. The filter values come from the request bean. The translation
 * service is called only when the form was submitted with the Update button, so a first visit
 * shows the form and empty section headings. The single list the service returns is scanned three
 * times, and each pass picks rows by which of component and JSP name are set. Any exception during
 * rendering is wrapped in an FdtPageRendererException.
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

/**
 * Implements a <code>FdtPageRenderer</code> showing the translations in the system.
 */
public class FdtSupportConsoleShowTranslationsPageRendererHTML extends FdtPageRendererWriterImpl
{
  private static final long serialVersionUID = 1L;


 /*************************************************************************************************
  * @param pNamespace
  * @param pClientVariantId
  * @param pReportId
  * @param pBaseUrlAjax
  * @param pBaseUrlImg
  * @param out
  * @throws FdtPageRendererException
  * @see FdtPageRenderer#renderPage(String, String, Long, String, String, Writer)
  */
  @Override
  public void renderPage(String pNamespace, String pClientVariantId, Long pReportId, String pBaseUrlAjax,
                         String pBaseUrlImg, Writer out)
      throws FdtPageRendererException   {
    final String METHOD ="renderPage(..): ";
    final boolean escJS= false;  // Do not let this flag be constant...

    try {
      // The request bean must be an FdtSupportConsoleRequestBean; any other type throws a
      // ClassCastException here, which the catch block below wraps.
      FdtSupportConsoleRequestBean bRequestBean= (FdtSupportConsoleRequestBean)cRequestBean;
      if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD+ "Start... Namespace=" +pNamespace +", ClientVariantId=" +pClientVariantId);

      // Header
      println(out, "<H2>" +FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink() +" Translation Overview</H2>", escJS);

      // These names are also used as the form field names below, so the attributes read from the
      // request bean match what the form posts back on the next submit.
      String PARM_MANDANT   = "getMand";
      String PARM_COMP      = "getComp";
      String PARM_JSP       = "getJSP";
      String PARM_LANG      = "getLang";
      String PARM_EXEC      = "exec";
      String PARM_EXEC_UPDATE = "Update";

      // The defaults only prefill the input fields; the service call receives the raw request
      // values, which may be null.
      final String DEF_COMP       = "*";
      final String DEF_JSP        = "*";
      final String DEF_LANG       = "en";

      // Looks up the Mandant from the global configuration file. If nothing exists else, return BayerONE.
      String DEF_MANDANT      = (String)ConfigMap.get().getSubConfig("common", "all").get("Translation_Mandant");
          // A fixed fallback mandant used when the "Translation_Mandant" entry is missing from the
          // common configuration; like the other defaults, it only prefills the form.
          if (DEF_MANDANT == null) DEF_MANDANT = "BayerONE";

      String bMandant = (String) bRequestBean.getAttribute(PARM_MANDANT);
      String bComponent = (String) bRequestBean.getAttribute(PARM_COMP);
      String bJSP =       (String) bRequestBean.getAttribute(PARM_JSP);
      String bLanguage =  (String) bRequestBean.getAttribute(PARM_LANG);
      // bCountry is never assigned, so any Locale built below has an empty country part.
      String bCountry = null;

      String exec =       (String) bRequestBean.getAttribute(PARM_EXEC);

      ArrayList dcs = new ArrayList();
      TranslationsDC dc = null;

      // Language "de" gives Locale("de", ""), while a null or empty language gives a null locale,
      // which is passed on to the service unchanged.
      Locale currentLoc = StringTool.emptyToNull(bLanguage)==null ? null : new Locale(bLanguage, StringTool.nullToEmpty(bCountry));

      //  if update button was pushed, we read the translations
      if (PARM_EXEC_UPDATE.equals(exec)) {
        // When the Update button was not pressed, dcs stays the empty list created above, and each
        // table shows only its heading.
        dcs = BeanLocatorUtility.get().getSBTranslations().getGetTranslationsOverview(bMandant, bComponent, bJSP, currentLoc);
      }

      // input form
      println(out,"<TABLE>", escJS);
      // nvl shows the default when the attribute is null, and escapeHTML keeps a typed-in value
      // from breaking out of the quoted attribute.
      println(out,"<TR><TD>Mandant\t</TD><TD><INPUT type=\"text\" name=\""+ PARM_MANDANT +"\" SIZE=\"30\" value=\"" +StringTool.escapeHTML(StringTool.nvl(bMandant, DEF_MANDANT)) +"\"></TD></TR>", escJS);
      println(out,"<TR><TD>Component\t</TD><TD><INPUT type=\"text\" name=\""+ PARM_COMP +"\" SIZE=\"30\" value=\"" +StringTool.escapeHTML(StringTool.nvl(bComponent, DEF_COMP)) +"\"></TD></TR>", escJS);
      println(out,"<TR><TD>JSP\t\t</TD><TD><INPUT type=\"text\" name=\""+ PARM_JSP +"\" SIZE=\"30\" value=\"" +StringTool.escapeHTML(StringTool.nvl(bJSP, DEF_JSP)) +"\"></TD></TR>", escJS);
      println(out,"<TR><TD>Language\t</TD><TD><INPUT type=\"text\" name=\""+ PARM_LANG +"\" SIZE=\"30\" value=\"" +StringTool.escapeHTML(StringTool.nvl(bLanguage, DEF_LANG)) +"\"></TD></TR>", escJS);
      println(out,"</TABLE>", escJS);

      // The submit button posts exec=Update, which is the value checked before the service call on
      // the next request.
      println(out,"<INPUT type=\"submit\" name=\""+ PARM_EXEC +"\" value=\""+ PARM_EXEC_UPDATE +"\"><br><br>", escJS);

      // Info line
      println(out, "<TABLE class=\"visible\">", escJS);

      // overview list
      println(out, "<TR><TH ALIGN=\"left\"><U>TAGNAME (local, JSPName="+ StringTool.escapeHTML(StringTool.nvl(bJSP,"n/a")) +"):</U></TH>" +
          "<TH ALIGN=\"left\"><U>TAGVALUE:</U></TH></TR>", escJS);
      // JSP specific...
      for (int i=0;i<dcs.size();i++) {
      	dc = (TranslationsDC)dcs.get(i);
      	// JSP-specific rows have both component and JSP name set to something other than "*" (null
      	// counts as "*") and no country code. For example, a component "ORD" with a JSP "list.jsp"
      	// and a null country lands here.
      	if (!"*".equals(StringTool.nvl(dc.getComponent(), "*")) &&
      	    !"*".equals(StringTool.nvl(dc.getJSPName(), "*"))  &&
      	    "*".equals(StringTool.nvl(dc.getCountryCode(), "*")) ) {
      	  println(out, "<TR><TD>"+ StringTool.escapeHTML(dc.getTagName()) +"</TD><TD>"+ StringTool.escapeHTML(dc.getTagValue()) +"</TD></TR>", escJS);
      	}
      }
    	// An empty row acts as a visual spacer between sections inside the same table.
    	println(out, "<TR><TD></TD><TD></TD></TR>", escJS);

    	// component wide translations...
    	println(out, "<TR><TH ALIGN=\"left\"><U>TAGNAME (component-global, Component="+ StringTool.escapeHTML(StringTool.nvl(bComponent,"n/a")) +"):</U></TH>" +
    	"<TH ALIGN=\"left\"><U>TAGVALUE:</U></TH></TR>", escJS);
      for (int i=0;i<dcs.size();i++) {
      	dc = (TranslationsDC)dcs.get(i);
      	// Component-global rows have a component but a null or "*" JSP name.
      	if (!"*".equals(StringTool.nvl(dc.getComponent(), "*"))  &&
      	    "*".equals(StringTool.nvl(dc.getJSPName(), "*"))  &&
      	    "*".equals(StringTool.nvl(dc.getCountryCode(), "*")) ) {
      	  println(out, "<TR><TD>"+ StringTool.escapeHTML(dc.getTagName()) +"</TD><TD>"+ StringTool.escapeHTML(dc.getTagValue()) +"</TD></TR>", escJS);
      	}
      }

      println(out, "<TR><TD></TD><TD></TD></TR>", escJS);
      // application specific translations...
    	println(out, "<TR><TH ALIGN=\"left\"><U>TAGNAME (application-global, Application="+ StringTool.escapeHTML(StringTool.nvl(bMandant,"n/a")) +"):</U></TH>" +
    	"<TH ALIGN=\"left\"><U>TAGVALUE:</U></TH></TR>", escJS);
      for (int i=0;i<dcs.size();i++) {
      	dc = (TranslationsDC)dcs.get(i);
      	// Application-global rows have neither a component nor a JSP name. Rows with a country
      	// code other than "*", or with a JSP name but no component, match none of the three
      	// filters and are not shown.
      	if("*".equals(StringTool.nvl(dc.getComponent(), "*"))  &&
      	    "*".equals( StringTool.nvl(dc.getJSPName(), "*"))  &&
      	    "*".equals(StringTool.nvl(dc.getCountryCode(), "*"))  ) {
      	  println(out, "<TR><TD>"+ StringTool.escapeHTML(dc.getTagName()) +"</TD><TD>"+ StringTool.escapeHTML(dc.getTagValue()) +"</TD></TR>", escJS);
      	}
      }
      println(out, "</TABLE>", escJS);

    }
    catch(Exception e) {
      // Because of this rethrow, the closing debug line is written only when rendering succeeds.
      throw(new FdtPageRendererException(METHOD +"Problems while rendering page...", e, cExecUser));
    }
    if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD +"End...");

  }  // renderPage



}  /* END of class FdtSupportConsoleShowTranslationsPageRendererHTML */
