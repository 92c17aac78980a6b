/*
 * Renders a support-console page where the user ticks known system stages, then shows a table of
 * only those configuration keys whose values differ between the ticked stages. The checkboxes post
 * stage indexes as "prefix" parameters. On the next render those indexes pick prefixes and names
 * from ConfigMap's known-stage arrays, and a ConfigMap is built for each chosen stage. Their key
 * sets are merged and sorted, and each key's values are compared with the first stage's value.
 * Within a row, equal values share a colour.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestUtils;

import java.io.Writer;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class FdtSupportConsoleCompareConfigsPageRendererHTML extends FdtPageRendererWriterImpl {

	private static final long serialVersionUID = 1L;

	@Override
	public void renderPage(String pNamespace, String pClientVariantId, Long pReportId,	String pBaseUrlAjax, String pBaseUrlImg, Writer out) throws FdtPageRendererException {
		boolean escJS = false;
		try {
			if (cIsDbg2Active) {
				Dbg.get().println(cDbg2, this, cExecUser, "Start... Namespace="+pNamespace+", ClientVariantId="+pClientVariantId);
			}
			println(out, "<H2>"+FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()+" Compare Configurations</H2>", escJS);
			println(out, "<TABLE border=\"0\" cellpadding=\"2\" cellspacing=\"2\">", escJS);
			println(out, "<TR valign=\"top\"><TH align=\"left\">System-Stages to compare: </TH><TH align=\"left\">", escJS);
			String[] stagesPrefixes = ConfigMap.get().getKnownStagesPrefixes();
			String[] stagesNames = ConfigMap.get().getKnownStagesNames();
			// With no known stages configured, a sample property block is printed instead of
			// checkboxes, so this form cannot post any prefix parameter.
			if(stagesNames.length==0) {
				println(out, "<PRE>Missing definition of known stages in properties, e.g. (ExamplePortal):\r\n", escJS);
				println(out, "all.configmap.allstages=\\", escJS);
				println(out, "\tWorkstation (notebooks): all,workstation,localhost", escJS);
				println(out, "\tNewVersion-DEV (host1.example): all,dev,dev1,localhost", escJS);
				println(out, "\tBugfix-QA (host1.example):      all,qa,qa1,localhost", escJS);
				println(out, "\tProduction-1 (host2.example):   all,prod,prod1,localhost", escJS);
				println(out, "\tProduction-2 (host3.example):   all,prod,prod2,localhost", escJS);
				println(out, "</PRE>", escJS);
			} else {
				for(int i=0;i<stagesNames.length; i++) {
					// The checkbox value is the stage's array index, not its prefix. The compare
					// step below parses it back with Integer.parseInt to look up prefix and name,
					// so both arrays must keep the same order between renders.
					println(out, "<INPUT type=\"checkbox\" name=\"prefix\" value=\""+i+"\">"+stagesNames[i]+" =&gt; <code> "+stagesPrefixes[i]+"</code><br>", escJS);
				}
			}
			println(out, "\t </TH></TR>", escJS);
			println(out, "<TR><TD colspan=\"2\" align=\"center\"><INPUT\ttype=\"submit\" name=\"\" onclick=\"submit()\" value=\"show\"></TD></TR>", escJS);
			println(out, "</TABLE>", escJS);

			// A value longer than this many characters switches its whole row to textarea cells of
			// this width.
			int MAX_CELL_LENGTH = 30;
			int cnt = 0;
			// These are the stage indexes ticked on the previous submit. A null result means
			// nothing was selected, so cnt becomes 0, only the header cell is written and allKeys
			// stays empty.
			String[] compList = FdtRequestUtils.getParameterValues(cRequestBean.getExternalRequest(), "prefix", true);
			// Colours are handed out per row in array order, one per distinct value. For example,
			// values "a", "b", "a" get #FFC0C0, #FFFFC0, #FFC0C0. The array holds 14 entries.
			final String[] COLOR_CODES = { "#FFC0C0", "#FFFFC0", "#C0FFFF", "#C0C0FF", "#FFC0FF", "#C0FFC0", "#C0C0C0", "#FFC0C0", "#FFFFC0", "#C0FFFF", "#C0C0FF", "#FFC0FF", "#C0FFC0", "#C0C0C0" };
			Map[] compMaps = null;
			Vector allKeys = new Vector();
			Properties baseProps = null;
			String[] allStagesPrefs = null;
			String[] allStagesNames = null;
			String[] stagePrefixes = null;
			String[] stageNames = null;

			try	{
				cnt = compList == null ? 0 : compList.length;
				stagePrefixes = new String[cnt];
				stageNames = new String[cnt];
				allStagesPrefs = ConfigMap.get().getKnownStagesPrefixes();
				allStagesNames = ConfigMap.get().getKnownStagesNames();
				compMaps = new Map[cnt];
				for(int i=0;i<cnt;i++) {
					stagePrefixes[i] = allStagesPrefs[Integer.parseInt(compList[i])];
					stageNames[i] = allStagesNames[Integer.parseInt(compList[i])];
				}

				// get stage configmaps to compare and collect all keys ...
				println(out, "<table bgcolor=\"#C0C0C0\" border=1><tr><th >Property</th>", escJS);
				for(int i=0;i<cnt;i++) {
					String prefix=stagePrefixes[i];
					println(out, "<th>"+stageNames[i]+"<br><code>"+stagePrefixes[i]+"</code></th>", escJS);

					// Each stage gets its own ConfigMap, built from a Properties whose only entry
					// is that stage's prefix list. It is named by its column index, so each
					// instance has a distinct name.
					baseProps = new Properties();
					baseProps.setProperty("prefixes", prefix);
					compMaps[i] = new ConfigMap("ConfigMapSingleton-"+i, baseProps);

					Iterator it = compMaps[i].keySet().iterator();
					while(it.hasNext()) {
						Object o1=it.next();
						// The indexOf check keeps allKeys free of duplicates, giving the union of
						// keys across all stages in first-seen order before sorting.
						if(allKeys.indexOf(o1)==-1) allKeys.addElement(o1);
					}
				}
				println(out, "</tr>\r\n", escJS);

				// print key/values ...
				String[] vals = new String[cnt];
				String key, val, val0, color;
				// The sort is case-insensitive, so rows come out alphabetically regardless of key
				// case.
				Collections.sort(allKeys, String.CASE_INSENSITIVE_ORDER);
				for(int i=0; i<allKeys.size(); i++) {
					key = (String)allKeys.elementAt(i);

					// check whether the values are all equal ...
					vals[0] = (String)compMaps[0].get(key);
					// A key with no value in the first stage marks the row as differing at once.
					// Otherwise every other stage must equal the first value exactly: "x" in stage
					// 0 and no entry in stage 1 gives "x".equals(null) false, so the row is shown.
					boolean eqVals = vals[0]!=null;
					val0 = StringTool.nullToEmpty(vals[0]);
					for(int j=1;j<cnt;j++) {
						vals[j] = (String)compMaps[j].get(key);
						eqVals = eqVals && val0.equals(vals[j]);
					}

					// print only the keys with differences between the stages ...
					if(!eqVals) {
						println(out, "<tr><td><b>"+key+"</b></td>", escJS);
						// for each stage produce a value ...
						Hashtable valColors = new Hashtable();
						int nextColor=0;
						// If any value in the row is longer than MAX_CELL_LENGTH, every cell of
						// that row becomes a textarea, not just the long one.
						boolean showTa=false;
						for(int j=0;j<cnt;j++) {
							if(StringTool.length(vals[j])>MAX_CELL_LENGTH) {
								showTa=true;
							}
						}
						for(int j=0;j<cnt;j++) {
							// Missing values are shown as the literal "[null]" and share one
							// colour, so a key absent from two stages colours both cells alike.
							val = StringTool.nvl(vals[j], "[null]");
							if((color=(String)valColors.get(val))==null) {
								color = COLOR_CODES[nextColor++];
								valColors.put(val, color);
							}
							// Value must be escaped in all relevant cases.
							// +  Empty cells are mostly (well) the default values. In principle they should well be escaped.
							// +  Cells with data like " and <..> will be escaped and to used as real data.
							// =  Any cell with real/potential data must be escaped !!!!
							if(showTa) {
								println(out, "<td bgcolor=\""+color+"\"><textarea rows=1 cols="+MAX_CELL_LENGTH+">"+StringTool.escapeHTML(val)+"</textarea></td>", escJS);
							} else {
								println(out, "<td bgcolor=\""+color+"\">"+StringTool.escapeHTML(val)+"</td>", escJS);
							}
						}
						println(out, "</tr>\n", escJS);
					}
				}
			}catch(Exception e) {
				new NestingException("Error in teccompare_preProc().", e);
			}
			// This sits after the inner catch, so the table is closed even when building it failed
			// part-way.
			println(out, "</table>", escJS);
		} catch (Exception e) {
			throw new FdtPageRendererException("Problems while rendering page...", e, cExecUser);
		}
		if (cIsDbg2Active) {
			Dbg.get().println(cDbg2, this, cExecUser, "End...");
		}
	}
}
