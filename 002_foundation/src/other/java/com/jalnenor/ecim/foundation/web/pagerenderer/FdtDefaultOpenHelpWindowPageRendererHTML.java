/*
 * Builds the help popup page: it resizes the browser window, looks up a help URL stored as a
 * translation tag, and either redirects to it or shows a warning. The tag key comes from the
 * HelpPageUrl config's TranslateTagTemplate, or else is built from the title key and client
 * variant. Failures are rethrown as FdtPageRendererException.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Template;

import java.io.Writer;
import java.util.Properties;

public class FdtDefaultOpenHelpWindowPageRendererHTML extends FdtPageRendererWriterImpl{

    /**
     * {@inheritDoc}
     */
    @Override
    public void renderPage(final String bPortletTitleKey,
                           final String pClientVariantId,
                           final Long pObjectId,
                           final String pAjaxCallUrl,
                           final String pImgBaseUrl,
                           final Writer out)
      throws FdtPageRendererException {

      if (cIsDbg2Active){
        Dbg.get().println(cDbg2,
                                this,
                                cExecUser,
                                "Start... PortletTitleKey="+bPortletTitleKey+
                                ", ClientVariantId="+pClientVariantId);
      }

      final boolean escJS = false;
      try {
         // Null parts count as empty, so title key MyPortlet with variant CV1 gives MyPortletCV1,
         // and a null variant gives just MyPortlet.
         final String bKeyName = (bPortletTitleKey == null ? "" : bPortletTitleKey) +
                                 StringTool.nullToEmpty(pClientVariantId);

         final String bKeyForUrl;

         final Properties bMap = ConfigMap.get().getSubCfg("HelpPageUrl");
         // An empty template value counts as unset and selects the fixed key prefix below.
         final String bTemplate = StringTool.emptyToNull(bMap.getProperty("TranslateTagTemplate"));
         if (bTemplate != null) {
            bKeyForUrl = Template.expand(bTemplate,
                                               new Object[] {bPortletTitleKey, pClientVariantId},
                                               new String[] {"TITLE_KEY", "CLIENT_VARIANT"});
         } else {
            // Example: MyPortletCV1 becomes the tag key HelpPageUrlMyPortletCV1.
            bKeyForUrl = "HelpPageUrl" + bKeyName;
         }

         final String bHelpUrl;
         if (cRequestBean != null) {
            // Translations are loaded on demand; the check is repeated because loading may still
            // leave no tags.
            if (cRequestBean.getTags()==null){
               cRequestBean.getAllTranslations();
            }
            if (cRequestBean.getTags()!=null){
               bHelpUrl = cRequestBean.getTags().getTagNoEsc(bKeyForUrl);
            } else {
               // These diagnostic texts never start with http, so they always end in the warning
               // branch below.
               bHelpUrl = "No translation tags available, cannot load Help Url for: {" + bKeyForUrl + "}";
            }
         } else {
            bHelpUrl = "No RequestBean available, cannot load Help Url for: {" + bKeyForUrl + "}";
         }

         if (cIsDbg2Active){
            Dbg.get().println(FdtApplLogChannels.APPL_DBG2, this, cExecUser, "HelpUrl for "+bKeyName+"="+bHelpUrl);
         }

         println(out, "<script type=\"text/javascript\">", escJS );
         println(out, "<!--", escJS);
         println(out, "window.resizeTo(1030,768);", escJS);
         println(out, "-->", escJS);
         println(out, "</script>", escJS);

         // Only values starting with http trigger an immediate meta refresh; a missing tag or any
         // other text shows the warning icon instead.
         if (bHelpUrl != null && bHelpUrl.startsWith("http")){
            println(out, "<meta http-equiv=\"refresh\" content=\"0; URL=" + bHelpUrl + "\">", escJS );
         } else {
            // With no request bean the diagnostic text is HTML-escaped and shown as is; otherwise
            // the errormsg.NoHelpPageAvailable tag is filled with the looked-up value as CONTEXT
            // and the bean's locale as LOCALE.
            println(out, "<IMG border=\"0\" src=\"" + pImgBaseUrl + "/resources/img/icon_warning_small.gif\"> " +
               (cRequestBean == null ? StringTool.escapeHTML(bHelpUrl) :
               cRequestBean.getTranslationForHTML("errormsg.NoHelpPageAvailable",
                                                        new String[]{"CONTEXT","LOCALE"},
                                                        new Object[]{bHelpUrl,cRequestBean.getLocale().toString()})), escJS );
         }

     } catch (final Exception e) {
        throw new FdtPageRendererException("Problems while rendering page...", e, this.cExecUser);
     }

     if (cIsDbg2Active){
        Dbg.get().println(cDbg2, this, cExecUser, "End...");
      }
   }


}
