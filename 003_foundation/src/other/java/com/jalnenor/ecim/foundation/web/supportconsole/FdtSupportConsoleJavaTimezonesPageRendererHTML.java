/*
 * Renders an HTML report that checks the JVM's timezone IDs against the FDT_TIMEZONE display texts
 * for the request's locale. It first loads the display-text list into a set of codes, then writes
 * one table row per Java ID with its long name, raw GMT offset, active flag and display text,
 * colored by how the lookup went. After the table it shows how many zones had a text, then reloads
 * the list and marks in red every display-text code that is not a Java timezone ID. A failure to
 * load the first list is shown inline and the page goes on; any other uncaught failure becomes an
 * FdtPageRendererException.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextDC;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextTransformerN;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class FdtSupportConsoleJavaTimezonesPageRendererHTML extends FdtPageRendererWriterImpl
{
    private static final long serialVersionUID = 1L;

    @Override
    public void renderPage(final String pNamespace,
                    final String pClientVariantId,
                    final Long pReportId,
                    final String pBaseUrlAjax,
                    final String pBaseUrlImg,
                    final Writer out) 
    throws FdtPageRendererException
    {
        final boolean escJS = false;
        
        try
        {
            if ( this.cIsDbg2Active )
            {
                Dbg.get().println(this.cDbg2, this, this.cExecUser, "Start... Namespace=" + pNamespace+ ", ClientVariantId=" + pClientVariantId);
            }
            
            println(out, "<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink() + " Java Timezones</H2>", escJS);

            // The "loadOnlyActive" translation setting is shown only when configured, since it may
            // affect which display texts appear below.
            String bLoadOnlyActive =(String) ConfigMap.get().getSubConfig("CMN", "translations").get("loadOnlyActive");
            if ( bLoadOnlyActive != null )
            {
                println(out, "<h3>LoadOnlyActive=" + bLoadOnlyActive + "</h3>", escJS);
            }

            
            DisplayTextDC tmpDC = null;

            // Every Java ID is recorded here during the table loop, for the reverse check at the
            // end of the page.
            Map bAllJavaTimezoneIds = new HashMap();
            
            Date date = new Date();
            String [] TimeZoneCodes = TimeZone.getAvailableIDs();
            long numberOfZones = 0L;
            String bZoneCode;
            String bDisplayText;
            String bZoneName;
            String bActivePre;
            String bActiveSuf;
            boolean bIsActive;
            
            HashSet bKnownTZCodes = new HashSet(200,1.0f);

            // If this load fails, the error is printed and the set stays empty, so every zone in
            // the table then shows as unknown.
            try
            {
                ArrayList allTZ = DisplayTextTransformerN.getN().getList(
                            DisplayTextTransformerN.FDT_TextType.FDT_TIMEZONE,
                            this.cRequestBean.getLocale(),
                            null,
                            null,
                            null,
                            null,
                            null,
                            false,
                            false
                );
                for (int i=0; i < allTZ.size(); i++)
                {
                    bKnownTZCodes.add( StringTool.nullToEmpty(((DisplayTextDC) allTZ.get(i)).getCode()));
                }
            }
            catch (Exception e)
            {
                new NestingException("Failed to load DisplayTexts!!!", e);
                println(out, "<BR>" + StringTool.escapeHTML(e.getClass().getName()+": "+ e.getMessage()) + "</BR>", escJS);
            }
            
            
            println(out, "<table class=\"visible\"><tbody>", escJS);
            println(out, "<tr><th>ZoneId</th><th>ZoneName</th><th>Offset to GMT</th><th>Active</th><th>FdtDisplaytext for " + this.cRequestBean.getLocale() + "</th></tr>", escJS);
            for (int i=0; i < TimeZoneCodes.length;i++)
            {
                bZoneCode = TimeZoneCodes[i];
                TimeZone bZone = TimeZone.getTimeZone(bZoneCode);
                // The name follows the zone's daylight state at the current moment, so a zone
                // shows its summer name while daylight time is in effect.
                bZoneName = bZone.getDisplayName(bZone.inDaylightTime(date),TimeZone.LONG);
                bDisplayText = null;
                bActivePre = "<b>";
                bActiveSuf = "</b>";
                bIsActive = false;
                bAllJavaTimezoneIds.put(bZoneCode, "1");
                try
                {
                    // The set check means getDPT is only called for codes that exist in the list.
                    // Unknown codes, a null entry and a null text are all shown in maroon. An
                    // entry with text is counted, shown bold when active and gray when inactive.
                    if ( bKnownTZCodes.contains( bZoneCode ) == false )
                    {
                        bDisplayText = "no DisplayTextEntry (unknown)";
                        bActivePre = "<span style=\"color:maroon;\">";
                        bActiveSuf = "</span>";
                    }
                    else
                    {
                        tmpDC = DisplayTextTransformerN.getN().getDPT(
                                        DisplayTextTransformerN.FDT_TextType.FDT_TIMEZONE, 
                                        bZoneCode, 
                                        this.cRequestBean.getLocale());
                        if ( tmpDC == null )
                        {
                            bDisplayText = "none";
                            bActivePre = "<span style=\"color:maroon;\">";
                            bActiveSuf = "</span>";
                        }
                        else if ( tmpDC.getText() == null )
                        {
                            bDisplayText = "no text";
                            bActivePre = "<span style=\"color:maroon;\">";
                            bActiveSuf = "</span>";
                        }
                        else
                        {
                            numberOfZones++;
                            bDisplayText = tmpDC.getText();
                            // A null active flag throws here; the catch below then puts the
                            // exception into the row's text.
                            bIsActive = tmpDC.getIsActive().booleanValue();
                            if ( ! bIsActive )
                            {
                                bActivePre = "<span style=\"color:gray;\">";
                                bActiveSuf = "</span>";
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    // A lookup failure affects only this row; the row is still written, with the
                    // exception as its display text.
                    bDisplayText = "FAILED -- " + e.getClass().getName() +": "+ e.getMessage(); 
                }
                
                // The raw offset leaves out daylight saving. The minutes are taken as an absolute
                // value and not zero-padded: -12600000 ms gives hour -3 and minute 30, that is
                // "GMT-3:30", and 3600000 gives "GMT+1:0".
                int bRawOffset = bZone.getRawOffset();
                int hour = (int) (bRawOffset/3600000);
                int minute = Math.abs((int) (bRawOffset/60000) % 60);
                String bOffsetStr = "GMT" + (hour >= 0 ? "+" :"") + hour + ":" + minute;
                        
                println(out, "<tr><td>" + StringTool.escapeHTML( bZoneCode                   ), escJS);
                println(out, "</td><td>" + StringTool.escapeHTML( bZoneName                   ), escJS);
                println(out, "</td><td>" + StringTool.escapeHTML( bOffsetStr                  ), escJS);
                println(out, "</td><td>" + ( (bIsActive) ? "x" : "" )                                , escJS);
                println(out, "</td><td>" + bActivePre + StringTool.escapeHTML( bDisplayText   ) + bActiveSuf, escJS);
                println(out, "</td></tr>", escJS);
            }
            println(out, "</tbody></table>", escJS);
            // Counts only zones whose display text had a non-null text, active or not.
            println(out, "<hr>Number of Displaytexts: " + numberOfZones + "<hr><br>", escJS);
            
            // This second load is outside the inner try, so a failure here aborts the page through
            // the outer catch.
            List bAllDisplayTimezones = DisplayTextTransformerN.getN().getList(
                    DisplayTextTransformerN.FDT_TextType.FDT_TIMEZONE, 
                    this.cRequestBean.getLocale(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    false
            );
            
            for (int i=0;i < bAllDisplayTimezones.size();i++)
            {
                tmpDC = (DisplayTextDC) bAllDisplayTimezones.get(i);
                // Codes that have a display text but no JVM timezone are listed, the reverse of
                // the table's "unknown" rows.
                if ( bAllJavaTimezoneIds.get( tmpDC.getCode() ) == null )
                {
                    println(out, "<div style=\"color:red;\">NOT a JavaTimezoneId: " + tmpDC.getFormattedHTMLCode() + tmpDC.getFormattedHTMLText() + "</div>", escJS);
                }
            }
            

        }
        catch (Exception e)
        {
            throw new FdtPageRendererException("Problems while rendering page...", e, this.cExecUser);
        }
        if ( this.cIsDbg2Active )
        {
            Dbg.get().println(this.cDbg2, this, this.cExecUser, "End...");
        }
    }
}
