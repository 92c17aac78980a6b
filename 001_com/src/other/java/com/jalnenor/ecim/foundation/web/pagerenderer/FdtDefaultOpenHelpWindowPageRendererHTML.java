/*
 * Builds a translation key for a help page URL, looks that key up in the request bean's Tags, and
 * writes HTML that resizes the window and then either redirects to the URL or shows a warning. The
 * key comes from the "TranslateTagTemplate" entry of the "HelpPageUrl" config section when
 * present, or from a fixed prefix plus title key and client variant. Every problem found before
 * output, such as no request bean or no Tags, becomes a diagnostic text in place of the URL, which
 * then lands in the warning branch.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Template;

import java.io.Writer;
import java.util.Map;

/**
 * Default implementation of {@link FdtPageRendererWriter} that redirects to the configured help page URL,
 * or shows a warning if no help page is available.
 * 
 */
public class FdtDefaultOpenHelpWindowPageRendererHTML extends FdtPageRendererWriterImpl implements FdtPageRendererWriter
{
    private static final long serialVersionUID = 1L;

    @Override
    public void init( FdtSessionBean pSessionBean, FdtRequestBean pRequestBean )
    {
        super.init( pSessionBean, pRequestBean );
    }

    public void renderPage( String bPortletTitleKey, String pClientVariantId, Long pObjectId, String pAjaxCallUrl, String pImgBaseUrl,
        Writer out ) throws FdtPageRendererException
    {
        final String METHOD = "renderPage(..): ";

        // Not refreshed in this method; it keeps whatever value was last set on this instance.
        if( cIsDbg2Active )
        {
            Dbg.get().println( cDbg2, this, cExecUser, METHOD + "Start... PortletTitleKey=" + bPortletTitleKey + ", ClientVariantId=" +
                pClientVariantId );
        }

        final boolean escJS = false;

        try
        {
            // A null title key counts as empty, so "portlet.Title" with variant "CV1" gives
            // "portlet.TitleCV1" and a null title with "CV1" gives "CV1".
            String bKeyName = ( bPortletTitleKey == null ? "" : bPortletTitleKey ) + StringTool.nullToEmpty( pClientVariantId );
            String bKeyForUrl = null;

            Map bMap = ConfigMap.get().getSubConfig( "HelpPageUrl" );

            // An empty template entry is treated like a missing one.
            String bTemplate = StringTool.emptyToNull( (String)bMap.get( "TranslateTagTemplate" ) );
            if( bTemplate != null )
            {
                // Values match the names by position; the raw title key is passed here, null
                // included, not the normalized bKeyName.
                bKeyForUrl = Template.expand( bTemplate, new Object[]
                { bPortletTitleKey, pClientVariantId }, new String[]
                { "TITLE_KEY", "CLIENT_VARIANT" } );
            }
            else
            {
                // With the example above this yields "HelpPageUrlportlet.TitleCV1".
                bKeyForUrl = "HelpPageUrl" + bKeyName;
            }

            String bHelpUrl = null;

            if( cRequestBean != null )
            {
                // Translations are loaded on demand, and the Tags are checked again afterwards
                // because loading may still leave none.
                if( cRequestBean.getTags() == null )
                {
                    cRequestBean.getAllTranslations();
                }

                if( cRequestBean.getTags() != null )
                {
                    bHelpUrl = cRequestBean.getTags().getTagNoEsc( bKeyForUrl );
                }
                else
                {
                    bHelpUrl = "No translation tags available, cannot load Help Url for: {" + bKeyForUrl + "}";
                }
            }
            else
            {
                // Stored as the URL value; since it does not start with "http" it ends up in the
                // warning.
                bHelpUrl = "No RequestBean available, cannot load Help Url for: {" + bKeyForUrl + "}";
            }
            if(cIsDbg2Active)
            {
              Dbg.get().println( FdtApplLogChannels.APPL_DBG2, this, cExecUser,
                  METHOD + "HelpUrl for " + bKeyName + "=" + bHelpUrl );
            }
            
            // The resize script is written in both outcomes, before the redirect or the warning.
            println( out, "<script type=\"text/javascript\">", escJS );
            println( out, "<!--", escJS );
            println( out, "window.resizeTo(1030,768);", escJS );
            println( out, "-->", escJS );
            println( out, "</script>", escJS );
            // Only values starting with "http", which includes "https", count as a URL; the
            // refresh has no delay.
            if( bHelpUrl != null && bHelpUrl.startsWith( "http" ) )
            {
                println( out, "<meta http-equiv=\"refresh\" content=\"0; URL=" + bHelpUrl + "\">", escJS );
            }
            else
            {
                // Without a request bean the diagnostic text is HTML-escaped and shown as is;
                // otherwise it is passed as CONTEXT, with the locale as LOCALE, into the
                // "errormsg.NoHelpPageAvailable" translation.
                println( out, "<IMG border=\"0\" src=\"" + pImgBaseUrl + "/resources/img/icon_warning_small.gif\"> " +
                    ( cRequestBean == null ? StringTool.escapeHTML( bHelpUrl ) :
                    cRequestBean.getTranslationForHTML( "errormsg.NoHelpPageAvailable", new String[]
                    { "CONTEXT", "LOCALE" }, new Object[]
                    { bHelpUrl, cRequestBean.getLocale().toString() } ) ), escJS );
            }
        }
        catch( Exception e )
        {
            // Failures from the config lookup, template expansion or writing are all reported this
            // way.
            throw new FdtPageRendererException( METHOD + "Problems while rendering page...", e, cExecUser );
        }

        if( cIsDbg2Active )
        {
            Dbg.get().println( cDbg2, this, cExecUser, METHOD + "End..." );
        }
    }
}
