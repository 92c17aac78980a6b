/*
 * Writes one HTML line for an unavailable portlet: a warning icon taken from the image base URL,
 * followed by the translated text of tag errormsg.PortletCurrentlyUnavailable. Debug output
 * brackets the rendering, and any failure while writing is rethrown as FdtPageRendererException
 * carrying the executing user.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;

import java.io.Writer;

public class FdtDefaultErrorPageRendererHTML extends FdtPageRendererWriterImpl{

    /**
     * {@inheritDoc}
     */
    @Override
    public void renderPage(final String pFormNamespace,
                           final String pClientVariantId,
                           final Long pObjectId,
                           final String pAjaxCallUrl,
                           final String pImgBaseUrl,
                           final Writer out)
      throws FdtPageRendererException {

      // The debug flag is re-read from Dbg on every call, so the start and end messages follow the
      // current channel setting.
      cIsDbg2Active = Dbg.get().isLogicalChannelActive(cDbg2);
      if (cIsDbg2Active){
        Dbg.get().println(cDbg2, this, cExecUser, "Start... FormNamespace="+pFormNamespace+", ClientVariantId="+pClientVariantId);
      }

      final boolean escJS = false;
      try {
         // Without a request bean or its tags, the bare tag key is printed in place of a
         // translation.
         final Tags bTags = cRequestBean == null ? null : cRequestBean.getTags();
         println(out, "<IMG border=\"0\" src=\"" + pImgBaseUrl + "/resources/img/icon_warning_small.gif\">" +
            (       bTags == null ? "errormsg.PortletCurrentlyUnavailable" :
                    bTags.getTag("errormsg.PortletCurrentlyUnavailable")), escJS );

     } catch (final Exception e) {
        throw new FdtPageRendererException("Problems while rendering page...", e, this.cExecUser);
     }

     if (cIsDbg2Active){
        Dbg.get().println(cDbg2, this, cExecUser, "End...");
      }
   }

}
