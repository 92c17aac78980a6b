/*
 * Provides two technical administration operations, both driven by a RequestContext.
 * reinit_singletons asks Singleton to reinitialise all singletons and then marks the request with
 * a "reinitialized" attribute. teccompare_preProc treats each "prefix" request parameter as an
 * index into the known stage prefixes and names, and loads a separate ConfigMap for each chosen
 * stage. It collects the union of their keys and builds an HTML table, stored under "htmlTable" in
 * the returned DisplayFormDC, with one row for each key whose values differ. Any failure in either
 * operation is wrapped in a BDTecAdminException.
 */
package com.jalnenor.ecim.foundation.web.tecadmin.business;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Business delegate for technical administration:
 * re-initialization of singletons and comparison of the configuration of several stages.
 */
public class BDTecAdmin {


    /**
     * Re-Init all singletons.
     */
    public static void reinit_singletons(RequestContext rc, DisplayFormDC dfc) throws BDTecAdminException {
        try {
            Singleton.reinitSingletons();
            // The attribute is set only after reinitialisation returns normally, so a failed
            // reinit never leaves it set.
            rc.setAttribute("reinitialized", Boolean.TRUE);
        } catch (Exception ex) {
            throw new BDTecAdminException("Reinit failed!", ex);
        }
    }

    public static FormDC teccompare_preProc(RequestContext rc) throws BDTecAdminException {
        DisplayFormDC result = new DisplayFormDC();
        int MAX_CELL_LENGTH = 30;

        int cnt = 0;
        // Each value is a decimal index into the known-stage arrays, not a prefix itself; a null
        // array counts as zero selections.
        String[] compList = rc.getParameterValues("prefix");
        String[] COLOR_CODES = new String[] { "#FFC0C0", "#FFFFC0", "#C0FFFF", "#C0C0FF", "#FFC0FF", "#C0FFC0", "#C0C0C0", "#FFC0C0", "#FFFFC0", "#C0FFFF", "#C0C0FF", "#FFC0FF", "#C0FFC0", "#C0C0C0"};
        Map[] compMaps = null;
        Vector allKeys = new Vector();
        StringBuffer htmlTable = new StringBuffer();
        Properties baseProps = null;
        String[] allStagesPrefs = null; 
        String[] allStagesNames = null; 
        String[] stagePrefixes = null;
        String[] stageNames = null;

        try {
            cnt = compList == null ? 0 : compList.length;
            stagePrefixes = new String[cnt];
            stageNames = new String[cnt];
            
            allStagesPrefs = ConfigMap.get().getKnownStagesPrefixes();
            allStagesNames = ConfigMap.get().getKnownStagesNames(); 
            compMaps = new Map[cnt];
            
            for (int i = 0; i < cnt; i++) {
                // A non-numeric or out-of-range index throws here, before the count check, and is
                // wrapped at the catch below.
                stagePrefixes[i] = allStagesPrefs[Integer.parseInt(compList[i])];
                stageNames[i] = allStagesNames[Integer.parseInt(compList[i])];
            };
            htmlTable.append("<table bgcolor=\"#C0C0C0\" border=1><tr><th >Property</th>");
            
            //if fewer than two prefixes were chosen exit here with a corresponding remark
            if (cnt <= 1) {
                result.put("htmlTable","<b>No Result. <br>Please select at least two valid options.</b>");
                return result;
            }

            for (int i = 0; i < cnt; i++) {
                    
                Dbg.get().println(5, BDTecAdmin.class, null, "Compare Tec.  Processing #" + i
                        + "'" + stageNames[i] + " <" + stagePrefixes[i]  + ">'");
                String prefix = stagePrefixes[i];
                htmlTable.append("<th>" + stageNames[i] + "<br><code>" + stagePrefixes[i] + "</code></th>");
                baseProps = new Properties();
                baseProps.setProperty("prefixes",prefix);
                // Each stage gets its own ConfigMap with a distinct name and only "prefixes" set,
                // so its keys and values come from that stage's prefix alone.
                compMaps[i] = new ConfigMap( "ConfigMapSingleton-" + i ,baseProps );
                Iterator it = compMaps[i].keySet().iterator();

                while ( it.hasNext()) {
                    Object o1 = it.next();
                    // The linear search keeps allKeys free of duplicates, so a key that is present
                    // in several stages produces one row.
                    if ( allKeys.indexOf(o1)==-1)  {
                        allKeys.addElement( o1 );
                    }
                }
            }
            
            htmlTable.append("</tr>\n");
            String[] vals = new String[cnt];

            // Keys are cast to String below, so the sort and casts rely on every ConfigMap key
            // being a String.
            Collections.sort(allKeys, String.CASE_INSENSITIVE_ORDER );

            for (int i = 0; i < allKeys.size(); i++) {
                String key = (String) allKeys.elementAt(i);
                vals[0] = (String) compMaps[0].get(key);
                // A key that is missing from the first stage always starts unequal, so it is
                // always shown. Other stages are compared against val0, where null has become "",
                // and "".equals(null) is false. So a row appears when any stage lacks the key or
                // differs: "a","a" is hidden, while "a",null or "a","b" is shown.
                boolean eqVals = vals[0] != null;
                String val0 = StringTool.nullToEmpty(vals[0]); 
                
                for (int j = 1; j < cnt; j++) {
                    vals[j] = (String) compMaps[j].get(key);
                    eqVals = eqVals && val0.equals(vals[j]);
                }

                if (!eqVals) {

                    htmlTable.append("<tr>");
                    htmlTable.append("<td><b>" + key + "</b></td>");

                    Hashtable valColors = new Hashtable();
                    int nextColor = 0;
                    String color,val;
                    boolean showTa = false;
                    
                    for (int j = 0; j < cnt; j++) {
                        // If any value in the row exceeds 30 characters, every cell in that row is
                        // rendered as a textarea, not only the long one.
                        if (StringTool.length(vals[j]) > MAX_CELL_LENGTH)
                            showTa = true;
                    };

                    for (int j = 0; j < cnt; j++) {
                        val = StringTool.nvl(vals[j], "[null]" );
                        // Equal values in a row share one colour and each new distinct value takes
                        // the next one; for "x","y","x" the cells get the first, second and first
                        // colour.
                        if ((color = (String) valColors.get(val)) == null) {
                            color = COLOR_CODES[nextColor++];
                            valColors.put(val, color);
                        }
                        if (showTa)
                            htmlTable.append("<td bgcolor=\"" + color + "\"><textarea rows=1 cols=" + MAX_CELL_LENGTH + ">" + val + "</textarea></td>");
                        else
                            htmlTable.append("<td bgcolor=\"" + color + "\">" + val + "</td>");
                    };
                    htmlTable.append("</tr>\n");
                };
            };

        } catch (Exception e) {
            throw new BDTecAdminException("Error in teccompare_preProc().",e);
        };
        // The closing tag is added only when the loop finishes without an exception.
        htmlTable.append("</table>");
        result.put("htmlTable",htmlTable.toString());

        return result;
    }

}
