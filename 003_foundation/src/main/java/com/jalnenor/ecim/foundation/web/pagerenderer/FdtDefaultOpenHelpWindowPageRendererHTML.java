/*
 * Renders the body of a help popup window: a script resizes the window, then either a meta refresh
 * to the help URL or a warning message is written. The help URL is a translation whose key comes
 * either from the "TranslateTagTemplate" entry of the "HelpPageUrl" configuration, with TITLE_KEY
 * and CLIENT_VARIANT filled in, or from "HelpPageUrl" followed by the title key and client
 * variant. For example, "portlet.title" with variant "V1" gives "HelpPageUrlportlet.titleV1".
 * Translations are loaded on demand through the request bean if they are missing.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Template;

import java.io.Writer;
import java.util.Properties;

public class FdtDefaultOpenHelpWindowPageRendererHTML extends FdtPageRendererWriterImpl {

    private static final long serialVersionUID = 1L;
    
    public void init(FdtSessionBean pSessionBean, FdtRequestBean pRequestBean) {
        
       super.init(pSessionBean, pRequestBean);
       
    }

    public void renderPage(String bPortletTitleKey, String pClientVariantId, Long pObjectId, String pAjaxCallUrl, String pImgBaseUrl, Writer out)
       throws FdtPageRendererException {

        final String METHOD = "renderPage(..): ";
        
        // Uses the flag as it stands; unlike the error renderer, this method does not re-read it.
        if (cIsDbg2Active) {

            Dbg.get().println(cDbg2, this, cExecUser,
                METHOD+"Start... PortletTitleKey="+bPortletTitleKey+", ClientVariantId="+pClientVariantId);
        }
        
        boolean escJS = false;
        
        try { 
            
            // Null parts become empty strings; this name forms the fallback key and appears in the
            // debug output.
            String bKeyName = (bPortletTitleKey == null ? "" : bPortletTitleKey) + StringTool.nullToEmpty(pClientVariantId);
            
            String bKeyForUrl = null;
             
            Properties bMap = ConfigMap.get().getSubCfg("HelpPageUrl");

            // An empty template counts as missing and leads to the fallback key.
            String bTemplate = StringTool.emptyToNull(bMap.getProperty("TranslateTagTemplate"));

            if (bTemplate != null) {

               bKeyForUrl = Template.expand(bTemplate, new Object[] { bPortletTitleKey, pClientVariantId }, new String[] { "TITLE_KEY", "CLIENT_VARIANT" });

            } else {

               bKeyForUrl = "HelpPageUrl"+bKeyName;

            }

            String bHelpUrl = null;
            
            if (cRequestBean != null) {
                
                // Loads translations once if the request bean has none yet, then checks again
                // below.
                if (cRequestBean.getTags() == null) {
                                
                    cRequestBean.getAllTranslations();

                }

                if (cRequestBean.getTags() != null) {

                    bHelpUrl = cRequestBean.getTags().getTagNoEsc(bKeyForUrl); 

                } else {
                    
                    // These explanatory texts do not start with "http", so they end up in the
                    // warning message as CONTEXT.
                    bHelpUrl = "No translation tags available, cannot load Help Url for: {"+bKeyForUrl+"}";
                    
                }
                
            } else {

                bHelpUrl = "No RequestBean available, cannot load Help Url for: {"+bKeyForUrl+"}"; 

            }
            
            if (cIsDbg2Active) {

                Dbg.get().println(FdtApplLogChannels.APPL_DBG2, this, cExecUser,
                    METHOD+"HelpUrl for "+bKeyName+"="+bHelpUrl);
            }
            
            // html
            
            println(out, "<script type=\"text/javascript\">", escJS);
            println(out, "<!--", escJS);
            println(out, "window.resizeTo(1030,768);", escJS);
            println(out, "-->", escJS);
            println(out, "</script>", escJS);
            
            // Only values starting with "http", which includes "https", trigger the redirect;
            // anything else shows the warning with the value and the locale.
            if (bHelpUrl != null && bHelpUrl.startsWith("http")) {
                
                println(out, "<meta http-equiv=\"refresh\" content=\"0; URL="+bHelpUrl+"\">", escJS);
                
            } else {
                
                println(out,
                   "<IMG border=\"0\" src=\""+pImgBaseUrl+"/resources/img/icon_warning_small.gif\"> "
                   +cRequestBean.getTranslationForHTML("errormsg.NoHelpPageAvailable",
                   new String[] { "CONTEXT", "LOCALE" },
                   new Object[] { bHelpUrl, cRequestBean.getLocale().toString() }), escJS);
            }
            
        } catch (Exception e) {
            
            // Any exception, including one from the configuration lookup, is wrapped with the
            // executing user.
            throw new FdtPageRendererException(METHOD+"Problems while rendering page...", e, cExecUser);
            
        }

        if (cIsDbg2Active) {
            
            Dbg.get().println(cDbg2, this, cExecUser, METHOD+"End...");
            
        }

    }
    
}
