/*
 * Renders a support console page that lists license bundles from the "license" sub-configuration.
 * A first pass scans that map for keys ending in "bundle-name", keeps the second dot-separated
 * part of each as a bundle key, and sorts those keys. A second pass looks up "usage.<key>" and
 * "library.<key>.<jar>" entries in the same map to print a heading and one line per jar. Any
 * failure is wrapped in FdtPageRendererException.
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
import java.util.Iterator;
import java.util.Map;

public class FdtSupportConsoleLicenseOverviewPageRendererHTML extends FdtPageRendererWriterImpl {
  private static final long serialVersionUID = 1L;

  @Override
  public void renderPage(String pNamespace, String pClientVariantId, Long pReportId, String pBaseUrlAjax, String pBaseUrlImg, Writer out) throws FdtPageRendererException {
    final String METHOD = "renderPage(..): ";
    final boolean escJS = false;

    try {
      if (cIsDbg2Active) {
        Dbg.get().println(cDbg2, this, cExecUser, METHOD + "Start... Namespace=" + pNamespace + ", ClientVariantId=" + pClientVariantId);
      }

      println(out, "<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink() + " License Overview</H2>", escJS);

      println(out, "<p>This page is listing the licenses in use by this application.</p>", escJS);
      println(out, "<p>The display is work in progress...</p>", escJS);

      ArrayList bBundleKeys = new ArrayList();
      // The same map serves both passes: first for its key set, later for the usage and library
      // values.
      Map bBundles = ConfigMap.get().getSubConfig("license");
      Iterator bIter = bBundles.keySet().iterator();
      while (bIter.hasNext()) {
        String bKey = (String) bIter.next();
        if (cIsDbg2Active) {
          Dbg.get().println(cDbg2, this, cExecUser, METHOD + "key=" + bKey);
        }
        if (bKey != null && bKey.endsWith("bundle-name")) {
          if (cIsDbg2Active) {
            Dbg.get().println(cDbg2, this, cExecUser, METHOD + "adding bundle-key=" + bKey);
          }
          // For a key such as "a.foo.bundle-name" the split gives "a", "foo", "bundle-name", so
          // "foo" is collected.
          bBundleKeys.add(StringTool.split(bKey, '.')[1]); // second part is the bundle key
        }
      }
      // Natural string order, so bundles appear alphabetically by their key.
      Collections.sort(bBundleKeys);

      bIter = bBundleKeys.iterator();
      while (bIter.hasNext()) {
        String bKey = (String) bIter.next();

        String bBundleJars = StringTool.emptyToNull((String) bBundles.get("usage." + bKey));
        // Bundles whose usage entry is missing or empty get no heading and no lines.
        if (bBundleJars != null) {
          println(out, "<h4>License Bundle " + bKey + "</h4>", escJS);
          String[] bJarKeys = StringTool.splitString(bBundleJars);
          for (int i = 0; i < bJarKeys.length; i++) {
            println(out, "<p>- " + bKey + ": " + bBundles.get("library." + bKey + "." + bJarKeys[i]) + "</p>", escJS);
          }
        }
      }
    }
    catch (Exception e) {
      throw new FdtPageRendererException(METHOD + "Problems while rendering page...", e, cExecUser);
    }  
    if (cIsDbg2Active) {
      Dbg.get().println(cDbg2, this, cExecUser, METHOD + "End...");
    }
  }
}
