package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextDC;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextTransformer;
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
 * Renders a support console page listing all Java timezones together with their
 * timezone display texts, and the display texts that are no Java timezone id.
 */

public class FdtSupportConsoleJavaTimezonesPageRendererHTML extends FdtPageRendererWriterImpl
{
  private static final long serialVersionUID = 1L;


  /**
   * Default constructor.
   */
  public FdtSupportConsoleJavaTimezonesPageRendererHTML()
  {
    super();
  }


  /**
   * This method prints out a page
   * @param pNamespace              -- The namespace of the gui form fields (all field ids/names will be prefixed with form-namespace)
   * @param pClientVariantId        -- (MIME)type of rendering (e.g. HTML, pdf, swatch)
   * @param pBaseUrlAjax            -- External ajax url as defined in faces-config for the <b>call</b> facility
   * @param pBaseUrlImg             -- External url as defined in faces-config for the <b>static data download</b> facility
   * @param out                     -- Writer where to write page to
   * @throws FdtPageRendererException
   */
  public void renderPage(String pNamespace, String pClientVariantId, Long  pReportId,
                         String pBaseUrlAjax,   String pBaseUrlImg, Writer out)
      throws FdtPageRendererException
  {
    final String METHOD = "renderPage(..): ";
    // Only fixed markup is written unescaped; each dynamic value is passed through escapeHTML on
    // its own.
    final boolean escJS = false; //NO escaping needed in this method, because only using HTML nodes from code...

    try
    {
      if (cIsDbg2Active)
      {
        Dbg.get().println(cDbg2, this, cExecUser, METHOD + "Start... Namespace=" + pNamespace + ", ClientVariantId=" + pClientVariantId );
      }

      println(out,"<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink() + " Java Timezones</H2>",escJS);
      final String bLoadOnlyActive = (String) ConfigMap.get().getSubConfig("CMN", "translations").get("loadOnlyActive");
      if (bLoadOnlyActive != null)   {
         println(out,"<h3>LoadOnlyActive=" + bLoadOnlyActive + "</h3>" ,escJS);
      }

      {//add timezones from java
        DisplayTextDC tmpDC               = null;
        final Map bAllJavaTimezoneIds    = new HashMap();
        final Date date                  = new Date();
        final String[] TimeZoneCodes     = TimeZone.getAvailableIDs();
        long numberOfZones               = 0;
        final HashSet  bKnownTZCodes     = new HashSet(200,1.0f);
        try{
          final ArrayList allTZ = DisplayTextTransformer.get().getAnyTimezones(cRequestBean.getLocale()); 
          for (int i=0; i<allTZ.size(); i++){
             bKnownTZCodes.add( StringTool.nullToEmpty( ((DisplayTextDC) allTZ.get(i)).getCode()) );
          }
        } catch (Exception e) {
          new NestingException("Failed to load DisplayTexts!!!", e);
          // The failure is shown inline and rendering goes on; with an empty set every Java zone
          // is then listed as having no display text entry.
          println(out,"<BR>"+ StringTool.escapeHTML(e.getClass().getName()+": "+e.getMessage())+"</BR>",escJS);
        }

        println(out,"<table class=\"visible\"><tbody>",escJS);
        println(out,"<tr><th>ZoneId</th><th>ZoneName</th><th>Offset to GMT</th><th>Active</th><th>FdtDisplaytext for "+cRequestBean.getLocale()+"</th></tr>",escJS);

        for (int i = 0; i < TimeZoneCodes.length; i++) {
          final String bZoneCode         = TimeZoneCodes[i];
          final TimeZone bZone           = TimeZone.getTimeZone(bZoneCode);
          // The name depends on whether the zone is in daylight time at request time, and uses the
          // JVM default locale rather than the request locale.
          final String bZoneName         = bZone.getDisplayName(bZone.inDaylightTime(date), TimeZone.LONG);
          String bDisplayText            = null;
          String bActivePre              = "<b>";
          String bActiveSuf              = "</b>";
          boolean bIsActive              = false;

          // Every Java id is recorded so the reverse check below can find display texts without a
          // matching zone; only the key's presence matters.
          bAllJavaTimezoneIds.put(bZoneCode, "1");
          try{
            // A zone without a known code skips the per-zone lookup and is shown in maroon.
            if ( !bKnownTZCodes.contains(bZoneCode) ) {
               bDisplayText = "no DisplayTextEntry (unknown)";
               bActivePre     = "<span style=\"color:maroon;\">";
               bActiveSuf     = "</span>";
            }
            else{
              tmpDC             = DisplayTextTransformer.get().getTimezone(bZoneCode, cRequestBean.getLocale());
              if (tmpDC == null){
                 bDisplayText = "none";
                 bActivePre     = "<span style=\"color:maroon;\">";
                 bActiveSuf     = "</span>";
              }
              else if (tmpDC.getText() == null){
                 bDisplayText = "no text";
                 bActivePre     = "<span style=\"color:maroon;\">";
                 bActiveSuf     = "</span>";
              }
              else{
                 // Counts every zone that has a text, inactive ones included.
                 numberOfZones  = numberOfZones+1;
    
                 bDisplayText = tmpDC.getText();
                 bIsActive      = tmpDC.getIsActive();
                 if (bIsActive == false){
                   bActivePre     = "<span style=\"color:gray;\">";
                   bActiveSuf     = "</span>";
                 }
              }//end else-> (Default(Java) timezone exists
            }//end else (Check for existance of timezone is ok
          }//end try
          catch(Exception e){
              // The styling stays at the bold default, so a failed lookup looks like an active
              // entry apart from its text.
              bDisplayText = "FAILED -- "+e.getClass().getName()+": "+e.getMessage();
          }



          // formation of the gmt-offset string
          final int bRawOffset = bZone.getRawOffset();
          // minutes part of the offset (0..59)
          final int hour   = bRawOffset/3600000;
          // Hour division truncates toward zero and the minute part uses the absolute value, so
          // -12600000 ms gives "GMT-3:30" and 20700000 ms gives "GMT+5:45". Minutes are not
          // zero-padded, so one hour gives "GMT+1:0".
          final int minute = Math.abs(bRawOffset/60000)%60;
          // The raw offset ignores daylight saving, so this column can differ from the zone name,
          // which does reflect it.
          final String bOffsetStr = "GMT" + ( (hour>=0)?"+":"") + hour + ":" + minute;

          println(out,"<tr><td>"+StringTool.escapeHTML(bZoneCode),escJS);
          println(out,"</td><td>"+StringTool.escapeHTML(bZoneName),escJS);
          println(out,"</td><td>"+StringTool.escapeHTML(bOffsetStr),escJS);
          println(out,"</td><td>"+((bIsActive)?"x":""),escJS);
          println(out,"</td><td>"+bActivePre+StringTool.escapeHTML(bDisplayText)+bActiveSuf,escJS);
          println(out,"</td></tr>",escJS);
        }//end for all java timezones

        println(out,"</tbody></table>",escJS);
        println(out,"<hr>Number of Displaytexts: "+numberOfZones+"<hr><br>",escJS);

        //===Check that all DisplayTexts are also present as JavaTimezone======
        {
          // Unlike the first load, a failure here is not caught locally and ends the whole page
          // through the outer handler.
          final List bAllDisplayTimezones = DisplayTextTransformer.get().getAnyTimezones(cRequestBean.getLocale()); 
          for (int i=0; i<bAllDisplayTimezones.size(); i++)
          {
            tmpDC = (DisplayTextDC) bAllDisplayTimezones.get(i);
            if (bAllJavaTimezoneIds.get(tmpDC.getCode()) == null)
            {
              println(out,"<div style=\"color:red;\">NOT a JavaTimezoneId: "+tmpDC.getFormattedHTMLCode()+tmpDC.getFormattedHTMLText()+"</div>",escJS);
            }
          }
        }//end check if all displaytexts have an associated java timezone

      }//end add timezones from java

    }
    catch (Exception e) {
      // Output already written stays in the writer, so a failure leaves a partial page.
      throw new FdtPageRendererException(METHOD+"Problems while rendering page...", e, cExecUser);
    }
    if (cIsDbg2Active)
    {
      Dbg.get().println(cDbg2, this, cExecUser, METHOD + "End...");
    }
  }


}
