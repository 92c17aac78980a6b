/*
 * Renders an error page: a warning icon followed by the translated
 * "errormsg.PortletCurrentlyUnavailable" text, or the bare key when no request bean is present.
 * Any failure while writing is wrapped in FdtPageRendererException.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;

import java.io.Writer;

public class FdtDefaultErrorPageRendererHTML extends FdtPageRendererWriterImpl implements FdtPageRendererWriter {

    private static final long serialVersionUID = 1L;
    
    public void init(FdtSessionBean pSessionBean, FdtRequestBean pRequestBean) {
        
       super.init(pSessionBean, pRequestBean);
       
    }

    public void renderPage(String pFormNamespace, String pClientVariantId, Long pObjectID, String pAjaxCallUrl, String pImgBaseUrl, Writer out)
       throws FdtPageRendererException {

        final String METHOD = "renderPage(..): ";
        
        // Re-read on every call, so debug output follows the current channel state.
        cIsDbg2Active = Dbg.get().isLogicalChannelActive(cDbg2);

        if (cIsDbg2Active) {
           
            Dbg.get().println(cDbg2, this, cExecUser,
               METHOD+"Start... FormNamespace="+pFormNamespace+", ClientVariantId="+pClientVariantId);
            
        }

        boolean escJS = false;

        try {

            // html
            
            Tags bTags = cRequestBean == null ? null : cRequestBean.getTags();
            
            // The image path is built from pImgBaseUrl; the message is the HTML-escaped
            // translation when tags are available.
            println(out, "<IMG border=\"0\" src=\""+pImgBaseUrl+"/resources/img/icon_warning_small.gif\">"
               +(bTags == null ? "errormsg.PortletCurrentlyUnavailable" : bTags.getTag("errormsg.PortletCurrentlyUnavailable")), escJS);

        } catch (Exception e) {

            throw new FdtPageRendererException(METHOD+"Problems while rendering page...", e, cExecUser);
            
        }

        if (cIsDbg2Active) {
           
            Dbg.get().println(cDbg2, this, cExecUser, METHOD+"End...");
            
        }

    }

}
