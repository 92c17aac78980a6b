/*
 * Renders a support console table of the libraries in use and their licenses, driven by the
 * license sub-configuration. Bundle keys are gathered from properties ending in bundle-name and
 * sorted. Each bundle whose usage entry lists library keys gets a header row, and each library row
 * links its key and lists its licenses. A library entry gives license keys and an optional URL,
 * and each license key is resolved through a definition entry to a display name and optional URL.
 * Any failure is wrapped in FdtPageRendererException.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * This renderer is listing licenses used by this application.<br/>
 *
 */
public class FdtSupportConsoleLicenseOverviewPageRendererHTML extends FdtPageRendererWriterImpl {

  /**
   * @see com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRenderer#renderPage(java.lang.String,java.lang.String,java.lang.Long,java.lang.String,java.lang.String,java.io.Writer)
   */
  public void renderPage(String pNamespace, String pClientVariantId, Long pReportId, String pBaseUrlAjax, String pBaseUrlImg, Writer out) throws FdtPageRendererException
  {
    try {
      if (cIsDbg2Active) {Dbg.get().println(cDbg2, this, cExecUser, "Start... Namespace=" + pNamespace + ", ClientVariantId=" + pClientVariantId);}

      // general css
      println(out, "<style type='text/css'>", false);
      // Styles for the fdtSupportTable classes used by the table below.
      println(out, ".fdtSupportTable, .fdtSupportTable td, .fdtSupportTable th { border: 1px solid silver; border-collapse: collapse; }", false);
      println(out, ".fdtSupportTableHead th { background-color: #ddd; }", false);
      println(out, ".fdtSupportTable td, .fdtSupportTable th { padding: 5px; }", false);
      println(out, "</style>", false);

      // returnlink
      println(out, "<h2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink() + " License Overview</h2>", false);

      println(out, "<h3>This page is listing the licenses in use by " + ConfigMap.get().getApplication() + " application.</h3>", false);

      // collect the bundle keys from the license configuration
      Properties  bBundles    =  ConfigMap.get().getSubCfg("license");
      List<String>  bBundleKeys = new ArrayList<String>();
      for (String bKey : bBundles.stringPropertyNames()) {
        if (cIsDbg2Active) {Dbg.get().println(cDbg2, this, cExecUser, "key=" + bKey);}
        if ((bKey != null) && (bKey.endsWith("bundle-name"))) {
          if (cIsDbg2Active) {Dbg.get().println(cDbg2, this, cExecUser, "adding bundle-key=" + bKey);}
          // The second dot-separated segment is the bundle key. For example,
          // bundle.core.bundle-name yields core, which is later used to read usage.core and the
          // library.core.* entries.
          bBundleKeys.add(StringTool.split(bKey, '.')[1]);
        }
      }

      // Sorting gives a stable bundle order, as stringPropertyNames returns the names in no
      // defined order.
      Collections.sort(bBundleKeys);

      println(out, "<table class='fdtSupportTable'><tr class='fdtSupportTableHead'>", false);
      println(out, "<th>Bundle / Library</th>", false);
      println(out, "<th>Licenses</th>", false);
      println(out, "</tr>", false);

      for (String bKey : bBundleKeys) {
        // Bundles with a missing or empty usage entry get no rows at all.
        String  bBundleJars =  StringTool.emptyToNull(bBundles.getProperty("usage." + bKey));
        if (bBundleJars != null) {
          println(out, "<tr>", false);
          // The header shows the bundle's display name read back from its bundle-name property.
          println(out, "<th colspan='2'>" + StringTool.escapeXML(bBundles.getProperty("bundle." + bKey + ".bundle-name")) + "</th>", false);
          println(out, "</tr>", false);

          String[]  bJarKeys    = StringTool.splitString(bBundleJars);
          for (String bJarKey : bJarKeys) {
            String[] bJarDefs  = StringTool.splitString(bBundles.getProperty("library." + bKey + "." + bJarKey));

            // Libraries listed in usage but without a library entry are logged at level 3 and
            // skipped.
            if (null==bJarDefs) {
              Dbg.get().println(3, this, cExecUser, "No definition found for library." + bKey + "." + bJarKey);
            } else {
              println(out, "<tr>", false);
              
              println(out, "<td>", false);
              // Element 1 is the link target; a blank value or a lone # means no link. The length
              // check keeps a one-element definition from indexing past the end.
              boolean bHasURL =  (1<bJarDefs.length) && (false == StringTool.isTrimmedEmptyOrNull(bJarDefs[1])) && (false == "#".equals(bJarDefs[1]));
              if (bHasURL) {
                println(out, "<a target='_blank' href='" + StringTool.escapeXML(bJarDefs[1]) + "'>", false);
              }
              println(out, StringTool.escapeXML(bJarKey), false);
              if (bHasURL) {
                println(out, "</a>", false);
              }
              println(out, "</td>", false);

              println(out, "<td><ul>", false);

              // Element 0 holds one or more license keys separated by |, and each one is rendered
              // as a list item.
              String[]  bLicenceKeys = StringTool.splitString(bJarDefs[0], "|");
              for (String bLicenseKey : bLicenceKeys) {
                println(out, "<li>", false);

                String[] bLicDefs  = StringTool.splitString(bBundles.getProperty("definition." + bLicenseKey));
                // Same link rule as for libraries: element 0 is the displayed license name and
                // element 1 an optional URL.
                bHasURL = (1<bLicDefs.length) && (false == StringTool.isTrimmedEmptyOrNull(bLicDefs[1])) && (false == "#".equals(bLicDefs[1]));
                
                if (bHasURL) {
                  println(out, "<a target='_blank' href='" + StringTool.escapeXML(bLicDefs[1]) + "'>", false);
                }
                println(out, StringTool.escapeXML(bLicDefs[0]), false);
                if (bHasURL) {
                  println(out, "</a>", false);
                }

                println(out, "</li>", false);
              }

              println(out, "</ul></td>", false);

              println(out, "</tr>", false);
            }
          }
        }
      }

      println(out, "</table>",false);
    }
    catch (Exception e)
    {
      throw new FdtPageRendererException("Problems while rendering page...", e, cExecUser);
    }
    if (cIsDbg2Active) {Dbg.get().println(cDbg2, this, cExecUser, "End...");}
  }

}
