/*
 * Writes one HTML line: a warning icon from the image base URL followed by the
 * "errormsg.PortletCurrentlyUnavailable" message from the request bean's Tags, or the bare key
 * when there are no Tags. Start and end are logged on the cDbg2 channel only when that channel is
 * active.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;

import java.io.Writer;

/**
 * Default implementation of {@link FdtPageRendererWriter} rendering a "currently unavailable" error message.
 * 
 */
public class FdtDefaultErrorPageRendererHTML extends FdtPageRendererWriterImpl implements FdtPageRendererWriter
{
    private static final long serialVersionUID = 1L;

    @Override
    public void init( FdtSessionBean pSessionBean, FdtRequestBean pRequestBean )
    {
        super.init( pSessionBean, pRequestBean );
    }

    public void renderPage( String pFormNamespace, String pClientVariantId, Long pObjectId, String pAjaxCallUrl, String pImgBaseUrl, Writer out ) throws FdtPageRendererException
    {
        final String METHOD = "renderPage(..): ";

        // Read again on each call, so the Start and End messages of one call share the same
        // decision.
        cIsDbg2Active = Dbg.get().isLogicalChannelActive( cDbg2 );
        if( cIsDbg2Active )
        {
            Dbg.get().println( cDbg2, this, cExecUser, METHOD + "Start... FormNamespace=" + pFormNamespace + ", ClientVariantId=" +
                pClientVariantId );
        }
        final boolean escJS = false;

        try
        {
            // Without a request bean there are no Tags, and the key text itself is printed.
            Tags bTags = cRequestBean == null ? null : cRequestBean.getTags();

            println( out, "<IMG border=\"0\" src=\"" + pImgBaseUrl + "/resources/img/icon_warning_small.gif\">" +
                ( bTags == null ? "errormsg.PortletCurrentlyUnavailable"
                    : bTags.getTag( "errormsg.PortletCurrentlyUnavailable" ) ), escJS );
        }
        catch( Exception e )
        {
            // Any failure while looking up or writing is wrapped, with the exec user attached.
            throw new FdtPageRendererException( METHOD + "Problems while rendering page...", e, cExecUser );
        }

        if( cIsDbg2Active )
        {
            Dbg.get().println( cDbg2, this, cExecUser, METHOD + "End..." );
        }
    }
}
