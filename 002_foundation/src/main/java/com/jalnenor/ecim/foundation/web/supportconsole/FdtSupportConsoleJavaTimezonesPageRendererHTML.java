/*
 * Renders a support console table of every time zone ID the JVM knows, compared against the
 * application's timezone display texts for the request locale. The display text codes are loaded
 * into a set first, so a per-zone lookup is made only when a text exists for that zone. Each row
 * shows the ID, the long zone name, the raw GMT offset, an active mark and the display text,
 * colored by its state. While the table is built every JVM ID is recorded, and a second pass lists
 * in red the display texts whose code matches no JVM ID. A count of zones with a found text
 * follows the table.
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

/**
 * Lists all timezones valid for the JVM
 * The list shows:
 * timezone-id (e.g. Asia/Riyadh), Name (e.g. Arabian Standard Time), if there is a Display-Text for this one.
 *
 */
public class FdtSupportConsoleJavaTimezonesPageRendererHTML extends FdtPageRendererWriterImpl {

  /**
   * @see com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRenderer#renderPage(java.lang.String, java.lang.String, java.lang.Long, java.lang.String, java.lang.String, java.io.Writer)
   */
  public void renderPage (String                  pNamespace,
                          String                  pClientVariantId,
                          Long                    pReportId,
                          String                  pBaseUrlAjax,
                          String                  pBaseUrlImg,
                          java.io.Writer          out) throws FdtPageRendererException {
    boolean escJS = false;
    try {
      if (cIsDbg2Active) {Dbg.get().println(cDbg2, this, cExecUser, "Start... Namespace=" + pNamespace + ", ClientVariantId=" + pClientVariantId);}

      // returnlink
      println(out, "<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink() + " Java Timezones</H2>", escJS);

      { // get LoadOnlyActive-Parameter
        // Printed only when the translations sub-config sets loadOnlyActive; a non-String value
        // would fail the cast and abort the page through the outer catch.
        String  bLoadOnlyActive = (String)ConfigMap.get().getSubConfig("CMN", "translations").get("loadOnlyActive");
        if (bLoadOnlyActive != null) {
          println(out, "<h3>LoadOnlyActive=" + bLoadOnlyActive + "</h3>", escJS);
        }
      }

      // all Java Timezones -- from JVM
      Map<String, String>                 bAllJavaTimezoneIds = new HashMap<String, String>();   // simple Map with all known JavaTimezoneIds
      // One Date shared by all rows, so every zone's daylight check refers to the same instant.
      Date                                date                = new Date();
      String[]                            bTimeZoneCodes      = TimeZone.getAvailableIDs();
      // Counts only zones whose display text was found with non-null text, whether active or not.
      long                                numberOfZones       = 0;

      { // all Displaytexts from Translations
        // Initial capacity 200 with load factor 1. If loading fails below, the set stays empty and
        // every zone is reported as having no display text entry.
        HashSet<String>                     bKnownTZCodes       = new HashSet<String>(200, 1);
        try {
          ArrayList<DisplayTextDC>  allTZ = DisplayTextTransformerN.getN().getList(DisplayTextTransformerN.FDT_TextType.FDT_TIMEZONE, cRequestBean.getLocale(), null, null, null, null, null, false, false); 
          for (int i=0; i<allTZ.size(); i++) {
            // Null codes are stored as empty strings.
            bKnownTZCodes.add(StringTool.nullToEmpty(allTZ.get(i).getCode()));
          }
        } catch (Exception e) {
          NestingException.handlingCompleted("Failed to load DisplayTexts!!!", e, cExecUser);
          println(out, "<BR>" + StringTool.escapeHTML(e.getClass().getName() + ": " + e.getMessage()) + "</BR>", escJS);
        }
        
        // HTML-Table: List all timezones of the JVM.
        println(out, "<table class=\"visible\"><tbody>", escJS);
        println(out, "<tr>" + 
                      "<th>ZoneId</th>" + 
                      "<th>ZoneName</th>" + 
                      "<th>Offset to GMT</th>" + 
                      "<th>Active</th>" +
                      "<th>FdtDisplaytext for " + cRequestBean.getLocale() + "</th>" + 
                      "</tr>", escJS);
        for (String bZoneCode : bTimeZoneCodes) {
          TimeZone            bZone            = TimeZone.getTimeZone(bZoneCode);
          // Uses the daylight-saving variant of the long name when the zone is in daylight time at
          // the shared date.
          String              bZoneName        = bZone.getDisplayName(bZone.inDaylightTime(date), TimeZone.LONG);
          String              bActivePre       = "<b>";
          String              bActiveSuf       = "</b>";
          boolean             bIsActive        = false;
          
          // Records every JVM ID, with "1" as a mere marker value, so the second block can spot
          // display texts with unknown codes.
          bAllJavaTimezoneIds.put(bZoneCode, "1");
          
          String              bDisplayText;
          try {
            // Styling by case: maroon for a missing entry, a null DC or a null text; gray for an
            // inactive text; bold for an active one.
            if (bKnownTZCodes.contains(bZoneCode) == false) {
              bDisplayText = "no DisplayTextEntry (unknown)";
              bActivePre = "<span style=\"color:maroon;\">";
              bActiveSuf = "</span>";
            }
            else {
              DisplayTextDC       tmpDC            = DisplayTextTransformerN.getN().getDPT(DisplayTextTransformerN.FDT_TextType.FDT_TIMEZONE, bZoneCode, cRequestBean.getLocale());
              if (tmpDC == null) {
                bDisplayText = "none";
                bActivePre = "<span style=\"color:maroon;\">";
                bActiveSuf = "</span>";
              }
              else if (tmpDC.getText() == null) {
                bDisplayText = "no text";
                bActivePre = "<span style=\"color:maroon;\">";
                bActiveSuf = "</span>";
              }
              else {
                numberOfZones ++;
                bDisplayText = tmpDC.getText();
                // Only this branch can set the Active column, so an x appears only for a found,
                // active text.
                bIsActive    = tmpDC.getIsActive();
                if (bIsActive == false) {
                  bActivePre = "<span style=\"color:gray;\">";
                  bActiveSuf = "</span>";
                }
              }
            }
          } catch(Exception e) {
            // A lookup failure is shown in the text column instead of aborting the table.
            bDisplayText = "FAILED -- " + e.getClass().getName() + ": " + e.getMessage();
          }
          // Integer division truncates toward zero, and the minutes come from the absolute offset,
          // so the sign sits on the hour. For example, 19800000 ms gives 5 and 330 % 60 = 30, so
          // GMT+5:30, and -12600000 ms gives -3 and 30, so GMT-3:30. Minutes are not padded, so a
          // one-hour offset yields GMT+1:0.
          int hour   = (bZone.getRawOffset())/3600000;
          int minute = (Math.abs(bZone.getRawOffset())/60000) % 60;
          String              bOffsetStr       = "GMT" + ((hour >= 0) ? "+" : "") + hour + ":" + minute;
          println(out, 
                       "<tr><td>" + StringTool.escapeHTML(bZoneCode), 
                       escJS);
          println(out, 
                       "</td><td>" + StringTool.escapeHTML(bZoneName), 
                       escJS);
          println(out, 
                       "</td><td>" + StringTool.escapeHTML(bOffsetStr), 
                       escJS);
          println(out, 
                       "</td><td>" + (bIsActive ? "x" : ""), 
                       escJS);
          // The display text is escaped, but its style wrapper tags are inserted raw.
          println(out, 
                       "</td><td>" + bActivePre + StringTool.escapeHTML(bDisplayText) + bActiveSuf, 
                       escJS);
          println(out, 
                       "</td></tr>", 
                       escJS);
        }
        println(out, "</tbody></table>", escJS);
        println(out, "<hr>Number of Displaytexts: " + numberOfZones + "<hr><br>", escJS);
      }
        
      { // list display texts whose code is not a Java timezone id
        // Loaded again with the same arguments. Unlike the first load, this call has no catch of
        // its own, so a failure here aborts the page.
        List<DisplayTextDC> bAllDisplayTimezones = DisplayTextTransformerN.getN().getList(DisplayTextTransformerN.FDT_TextType.FDT_TIMEZONE, cRequestBean.getLocale(), null, null, null, null, null, false, false);
        for (DisplayTextDC tmpDC : bAllDisplayTimezones) {
          // Any code that matches no recorded JVM ID is listed in red with its formatted code and
          // text.
          if (bAllJavaTimezoneIds.get(tmpDC.getCode()) == null) {
            println(out, "<div style=\"color:red;\">NOT a JavaTimezoneId: " + tmpDC.getFormattedHTMLCode() + tmpDC.getFormattedHTMLText() + "</div>", escJS);
          }
        }
      }
    }
    catch (Exception e)
    {
      throw new FdtPageRendererException("Problems while rendering page...", e, cExecUser);
    }
    // Reached only when rendering succeeded, since the catch above always throws.
    if (cIsDbg2Active) {Dbg.get().println(cDbg2, this, cExecUser, "End...");}
  }

}
