/*
 * Renders the loaded ConfigMap as a searchable HTML table. The search text comes from the request
 * bean attribute "quicksearch" and defaults to "common.all". Keys are sorted ignoring case, and a
 * row is shown only when its key or value contains the search text, ignoring case.
 * escapeHTMLwithHighlight escapes each cell and marks the first match in red bold.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;
import java.util.Collections;
import java.util.Vector;

/**
 * <br>This class renders the actual currently loaded configuration in HTML-format.
 * 
 */
public class FdtSupportConsoleShowLoadedConfigPageRendererHTML extends FdtPageRendererWriterImpl 
{
/** SerialVersionUID **/
private static final long serialVersionUID = 1L;

@Override
public void renderPage(String pNamespace, String pClientVariantId, Long pReportId,
			   String pBaseUrlAjax, String pBaseUrlImg, Writer out)
	throws FdtPageRendererException
{
	//------------------------------------------------------------------------------------------------------
	final String METHOD = "renderPage(..): ";
	//------------------------------------------------------------------------------------------------------
	boolean escJS = false;

	try
	{
		// The cast expects the bean that the support-console servlet creates; any other bean type
		// fails here and is rethrown as a renderer exception.
		FdtSupportConsoleRequestBean bRequestBean = (FdtSupportConsoleRequestBean) cRequestBean;
		if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD + "Start... Namespace=" + pNamespace + ", ClientVariantId=" + pClientVariantId);
		
		println(out, "<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink() + " Current ConfigMap Configuration</H2>", escJS);
		
		//-------------------------------------------------
		//get the search-parameter for the quick-search
		//-------------------------------------------------
		String bQuicksearch = (String)bRequestBean.getAttribute("quicksearch");
		// Only a missing attribute gets the default; an empty submitted value is kept and matches
		// every row.
		if(bQuicksearch == null)
		{
			bQuicksearch = "common.all";
		}
		// The search text comes from the request, so it is escaped before being echoed into the
		// value attribute.
		println(out, "QuickSearch <input type=\"text\" value=\"" + StringTool.escapeHTML(bQuicksearch) + "\" name=\"quicksearch\">", escJS);
		
		// The button shares the name quicksearch with the text field, so a submit sends two values
		// under that name.
		println(out, "<INPUT name=\"quicksearch\" Value=\"Search\" type=\"submit\">", escJS);
		
		// The keys are copied so they can be sorted; both the comparator and the cast below
		// require every key to be a String.
		Vector v = new Vector(ConfigMap.get().keySet());
		Collections.sort(v, String.CASE_INSENSITIVE_ORDER);
		
		String quickSearch = StringTool.nullToEmpty(bQuicksearch);
		
		//-------------------------------------------------
		//prepare the HTML-output
		//-------------------------------------------------
		println(out, "<table border=\"1\" cellpadding=\"2\" cellspacing=\"1\" width=\"90%\">", escJS);
		
		println(out, "<COLGROUP><COL WIDTH=\"5%\"><COL WIDTH=\"20%\"><COL WIDTH=\"70%\"></COLGROUP>", escJS);
		
		println(out, "<tr valign=\"top\">", escJS);
		println(out, "\t<td class=\"listHeader\"><B>No.</B></td>", escJS);
		println(out, "\t<td class=\"listHeader\"><B>Property</B></td>", escJS);
		println(out, "\t<td class=\"listHeader\"><B>Value</B></td>", escJS);
		println(out, "</tr>", escJS);
		
		String key, val, kAdd, vAdd;
		
		// j counts only the matching rows, while the No. column shows i+1, the position in the
		// full sorted list; matches at positions 0 and 4 display as 1 and 5.
		int j = 0;
		for(int i = 0; i < v.size(); i++)
		{
			key = (String) v.elementAt(i);
			// A null value is shown as an empty cell rather than the text "null".
			val = StringTool.nullToEmpty(ConfigMap.get().get(key));
			kAdd = "";
			vAdd = "";
			
			//-------------------------------------------------
			//check the given quicksearch
			//-------------------------------------------------
			if(quickSearch.length() == 0 || key.toUpperCase().indexOf(quickSearch.toUpperCase()) != -1 || val.toUpperCase().indexOf(quickSearch.toUpperCase()) != -1)
			{
				j++;
				if(key.trim().length() == 0)
				{
				  // The &nbsp; keeps cells that are blank or whitespace-only from collapsing.
				  kAdd = "&nbsp;";
				}
				if(val.trim().length() == 0)
				{
					vAdd = "&nbsp;";
				}
				
				println(out, "<tr>", escJS);
				println(out, "\t<td>" + (i+1) + "</td>", escJS);
				println(out, "\t<td>" + kAdd + escapeHTMLwithHighlight(key, quickSearch) + "</td>", escJS);
				println(out, "\t<td>" + vAdd + escapeHTMLwithHighlight(val, quickSearch) + "</td>", escJS);
				println(out, "</tr>", escJS);
			}
		}
		
		// When nothing matched, a single placeholder row keeps the table from being empty.
		if(j == 0)
		{
			println(out, "<tr><td align=center width=300>--</td><td align=center width=300>--</td></tr>", escJS);
		}
		
		println(out, "</table>", escJS);
		
	}
	catch (Exception e)
	{
		throw new FdtPageRendererException(METHOD + "Problems while rendering page...", e, cExecUser);
	}
	
	if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD + "End...");
}

//escapes the string for HTML and highlights the first (case-insensitive) match of the given text
private String escapeHTMLwithHighlight(String pString, String pTextToHighlight)
{
	// Matching is done on upper-cased copies, but the substrings are cut from the original, so its
	// case is kept. For "Common.All.X" and "all" the index is 7, giving "Common." then a
	// highlighted "All" then ".X".
	int idxk = pString.toUpperCase().indexOf(pTextToHighlight.toUpperCase());
	if(idxk != -1)
	{
		return StringTool.escapeHTML(pString.substring(0, idxk)) + "<b><font color=red>" +
			   StringTool.escapeHTML(pString.substring(idxk, idxk + pTextToHighlight.length())) +
			   "</font></b>" + StringTool.escapeHTML(pString.substring(idxk + pTextToHighlight.length()));
	}
	else
	{
		// With an empty search text indexOf returns 0, so the branch above is taken instead and
		// wraps an empty highlight before the whole escaped text.
		return StringTool.escapeHTML(pString);
	}
}

}
