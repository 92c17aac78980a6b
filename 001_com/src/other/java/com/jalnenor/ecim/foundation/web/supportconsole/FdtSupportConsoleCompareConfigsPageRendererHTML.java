/*
 * Renders a support-console page that compares configuration values across system stages. The
 * known stages from ConfigMap are listed as checkboxes. On submit, the checked indices are read
 * from the prefix request parameter, a separate ConfigMap is built for each chosen stage prefix,
 * and the union of their keys is sorted case-insensitively. A key gets a row only when its values
 * are not all present and equal, and each distinct value gets its own background color so matching
 * stages stand out.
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

public class FdtSupportConsoleCompareConfigsPageRendererHTML  extends FdtPageRendererWriterImpl
{
	


	private static final long serialVersionUID = 1L;

	/**
	 * 	rendering a comparison table for (system) stages selected by given request-parameter
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void renderPage(String pNamespace, String pClientVariantId, Long pReportId, String pBaseUrlAjax, String pBaseUrlImg, Writer out)
		throws FdtPageRendererException
	{
		final String METHOD = "renderPage(..): ";
		
		final boolean escJS = false;
		
		try
		{
			if (cIsDbg2Active)  { Dbg.get().println(cDbg2, this, cExecUser, METHOD+"Start... Namespace="+pNamespace+", ClientVariantId="+pClientVariantId); }

			println(out, "<H2>"+FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()+" Compare Configurations</H2>", escJS);
			println(out, "<TABLE border=\"0\" cellpadding=\"2\" cellspacing=\"2\">", escJS);
						
			println(out, "<TR valign=\"top\"><TH align=\"left\">System-Stages to compare: </TH><TH align=\"left\">", escJS);
			
			String[] stagesPrefixes = ConfigMap.get().getKnownStagesPrefixes();
			String[] stagesNames = ConfigMap.get().getKnownStagesNames();

			// With no stages configured, an example of the expected all.configmap.allstages
			// property is printed instead of checkboxes.
			if (stagesNames.length == 0) 
			{
				println(out, "<PRE>Missing definition of known stages in properties, e.g. (ExamplePortal):\r\n", escJS);
				println(out, "all.configmap.allstages=\\", escJS);
				println(out, "\tWorkstation (notebooks): all,workstation,localhost", escJS);
				println(out, "\tNewVersion-DEV (host-a.example): all,dev,dev1,localhost", escJS);
				println(out, "\tBugfix-QA (host-a.example):      all,qa,qa1,localhost", escJS);
				println(out, "\tProduction-1 (host-b.example):   all,prod,prod1,localhost", escJS);
				println(out, "\tProduction-2 (host-c.example):   all,prod,prod2,localhost", escJS);
				println(out, "</PRE>", escJS);
			}
			else 
			{
				for (int i=0; i<stagesNames.length; i++)
				{
					// The checkbox value is the stage's array index, which the comparison below
					// parses back to index both the prefix array and the name array, so the two
					// arrays must stay aligned.
					println(out, "<INPUT type=\"checkbox\" name=\"prefix\" value=\""+i+"\">"+stagesNames[i]+" =&gt; <code> "+stagesPrefixes[i]+"</code><br>", escJS);
				}
			}
			
			println(out, "\t </TH></TR>", escJS);
			println(out, "<TR><TD colspan=\"2\" align=\"center\"><INPUT\ttype=\"submit\" name=\"\" onclick=\"submit()\" value=\"show\"></TD></TR>", escJS);
			println(out, "</TABLE>", escJS);
			
			// If any value in a row is longer than this many characters, the whole row switches to
			// textareas of this width.
			int				MAX_CELL_LENGTH=30;
			int   			cnt = 0;
			String			compList[] = FdtRequestUtils.getParameterValues(cRequestBean.getExternalRequest(), "prefix", true);
			// color codes for equivalents/diffrent values between systems to compare  
			String 			COLOR_CODES[] = new String[] {"#FFC0C0","#FFFFC0","#C0FFFF","#C0C0FF","#FFC0FF","#C0FFC0","#C0C0C0","#FFC0C0","#FFFFC0","#C0FFFF","#C0C0FF","#FFC0FF","#C0FFC0","#C0C0C0"};

			Map			 	compMaps[] = null;
			Vector          allKeys = new Vector();
			Properties      baseProps = null;
			String 			allStagesPrefs[] = null;
			String 			allStagesNames[] = null;
			String			stagePrefixes[] = null;
			String			stageNames[] = null;
			
			
			try
			{
				// With nothing checked, cnt is 0, allKeys stays empty, and the row loop never
				// reads compMaps[0].
				cnt = (compList == null) ? 0 : compList.length;
				stagePrefixes = new String[cnt];
				stageNames = new String[cnt];

				allStagesPrefs = ConfigMap.get().getKnownStagesPrefixes();
				allStagesNames = ConfigMap.get().getKnownStagesNames();

				compMaps  = new Map[cnt];
	
				for (int i=0; i<cnt; i++)
				{
					stagePrefixes[i] = allStagesPrefs[Integer.parseInt(compList[i])];
					stageNames[i] = allStagesNames[Integer.parseInt(compList[i])];
				}
				
				println(out, "<table bgcolor=\"#C0C0C0\" border=1><tr><th >Property</th>", escJS);
				
				for (int i=0; i<cnt; i++)
				{
					String prefix = stagePrefixes[i];
					
					println(out, "<th>"+stageNames[i]+"<br><code>"+stagePrefixes[i]+"</code></th>", escJS);
	
					baseProps = new Properties();
					baseProps.setProperty("prefixes", prefix);
	
					// Each stage gets its own ConfigMap, built from only a prefixes property
					// holding that stage's prefix and named by its position in the selection.
					compMaps[i] = new ConfigMap("ConfigMapSingleton-"+i, baseProps); 
					
					// Merges this stage's keys into allKeys, skipping ones already present, so the
					// table has one row per key seen in any selected stage.
					Iterator it = compMaps[i].keySet().iterator();
					while(it.hasNext()) {
						Object keyObject = it.next(); 
						if (allKeys.indexOf(keyObject) == -1) {
							allKeys.addElement(keyObject); 
						}
					}
				}
			
				println(out, "</tr>\r\n", escJS);
	
				String vals[] = new String[cnt];
				String val0;
				String key; 
				boolean eqVals;
				
				Collections.sort(allKeys, String.CASE_INSENSITIVE_ORDER);
				for (int i=0; i<allKeys.size(); i++)
				{
					key = (String)allKeys.elementAt(i);
					
	
					vals[0] = (String)compMaps[0].get(key);
					// A row is skipped only when the first stage has a non-null value and every
					// other stage's value equals it. Values a, a are hidden, while a, null or
					// null, null are shown.
					eqVals = (vals[0] != null);
					
					val0 = StringTool.nullToEmpty(vals[0]);	
					for (int j=1; j<cnt; j++)
					{
						vals[j] = (String)compMaps[j].get(key);
						eqVals = eqVals && val0.equals(vals[j]);
					}
	
					// skip eqaul values
					if (! eqVals)
					{
						println(out, "<tr><td><b>"+key+"</b></td>", escJS);
	
						boolean showTa = false;
						Hashtable valColors = new Hashtable();
						String    val;
						String    color;
						int       nextColor = 0;
				
						// if at least one value is longer ==> show all in TAEXTAREA and avoid line-breaks in value-strings
						for (int j=0; j<cnt; j++)
						{
							if (StringTool.length(vals[j]) > MAX_CELL_LENGTH) { showTa = true; ; }
						}
	
						for (int j=0; j<cnt; j++)
						{
							val = StringTool.nvl(vals[j], "[null]");
								
							// Equal values share a color, assigned in order of first appearance:
							// values x, y, x get #FFC0C0, #FFFFC0, #FFC0C0. Nulls all appear as
							// [null] and share one color.
							if ((color = (String)valColors.get(val)) == null)
							{
								color = COLOR_CODES[nextColor++];
								valColors.put(val, color);
							}
							
							
							if (showTa)
							{
								println(out, "<td bgcolor=\""+color+"\"><textarea rows=1 cols="+MAX_CELL_LENGTH+">"+val+"</textarea></td>", escJS);
							}
							else
							{
								println(out, "<td bgcolor=\""+color+"\">"+val+"</td>", escJS);
							}
						}
						println(out, "</tr>\n", escJS);
					}
				}
			}
			catch (Exception e)
			{
				new NestingException("Error in teccompare_preProc().", e);
			}
					
			println(out, "</table>", escJS);
		}
		catch (Exception e)
		{
			throw new FdtPageRendererException(METHOD + "Problems while rendering page...", e, cExecUser);
		}
					
		// Reached only when the outer try did not rethrow.
		if (cIsDbg2Active)  { Dbg.get().println(cDbg2, this, cExecUser, METHOD+"End..."); }
	}
}
