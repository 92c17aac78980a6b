/*
 * Renders a support-console page listing license bundles and the libraries they cover, all taken
 * from the license sub-configuration. A first pass collects bundle keys from entries whose key
 * ends in bundle-name and sorts them. A second pass looks up each bundle's usage entry, splits it
 * into library keys and prints the library entry for each. Any exception is wrapped in an
 * FdtPageRendererException, so the End trace is skipped on failure.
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

// ----------------
//  CLASS
// ----------------
public class FdtSupportConsoleLicenseOverviewPageRendererHTML extends FdtPageRendererWriterImpl {

    // ----------------
    //  Members
    // ----------------

    private static final long serialVersionUID = 1L;

    // ----------------
    //  Methods
    // ----------------

    @Override
    public void renderPage(final String pNamespace, final String pClientVariantId, final Long pReportId,
        final String pBaseUrlAjax, final String pBaseUrlImg, final Writer out) throws FdtPageRendererException {

        final String METHOD = "renderPage(..): ";
        final boolean escJS = false;

        try {

            if (cIsDbg2Active) {
                Dbg.get().println(cDbg2, this, cExecUser,
                    METHOD + "Start... Namespace=" + pNamespace + ", ClientVariantId=" + pClientVariantId);
            }

            println(out, "<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()
                + " License Overview</H2>", escJS);

            println(out, "<p>This page is listing the licenses in use by this application.</p>", escJS);
            println(out, "<p>The display is work in progress...</p>", escJS);

            final ArrayList bBundleKeys = new ArrayList();
            final Map bBundles = ConfigMap.get().getSubConfig("license");
            String bKey, bBundleJars;
            Iterator bIter = bBundles.keySet().iterator();
            while (bIter.hasNext()) {
                bKey = (String) bIter.next();
                if (cIsDbg2Active) {
                    Dbg.get().println(cDbg2, this, cExecUser, METHOD + "key=" + bKey);
                }

                // A null key is skipped. Duplicates are not removed, so two entries yielding the
                // same bundle key render that bundle twice.
                if (bKey != null && bKey.endsWith("bundle-name")) {
                    if (cIsDbg2Active) {
                        Dbg.get().println(cDbg2, this, cExecUser, METHOD + "adding bundle-key=" + bKey);
                    }

                    // The second dot-separated part is the bundle key, e.g. a.base.bundle-name
                    // gives base. A key without a dot makes the index fail, and the whole page is
                    // then reported through the catch below.
                    bBundleKeys.add(StringTool.split(bKey, '.')[1]);
                }
            }
            // Sorting gives bundles a fixed output in natural string order, whatever the map's
            // iteration order is.
            Collections.sort(bBundleKeys);

            bIter = bBundleKeys.iterator();
            while (bIter.hasNext()) {
                bKey = (String) bIter.next();
                bBundleJars = StringTool.emptyToNull((String) bBundles.get("usage." + bKey));
                // Bundles whose usage entry is missing or empty are left out entirely, heading
                // included.
                if (bBundleJars != null) {
                    println(out, "<h4>License Bundle " + bKey + "</h4>", escJS);
                    final String[] bJarKeys = StringTool.splitString(bBundleJars);
                    for (int i = 0; i < bJarKeys.length; i++) {
                        // A library key with no matching entry prints as the text null through
                        // string concatenation.
                        println(out,
                            "<p>- " + bKey + ": " + bBundles.get("library." + bKey + "." + bJarKeys[i]) + "</p>",
                            escJS);
                    }
                }
            }

        } catch (Exception e) {
            throw new FdtPageRendererException(METHOD + "Problems while rendering page...", e, cExecUser);
        }

        if (cIsDbg2Active) {
            Dbg.get().println(cDbg2, this, cExecUser, METHOD + "End...");
        }

    }
}
