/*
 * Renders the support-console change-log page for one module as HTML: a form with module,
 * build-range and date-range dropdowns, then a table of matching log entries. Request attributes
 * pick the module and range, and ConfigMap supplies the module list and each module's log rows.
 * Each row's CWID is turned into a name link by calling a CWID lookup through reflection on one of
 * two user-management singletons, when present. Resolved names are cached per call in a map, and a
 * lookup source that throws is dropped for the remaining rows.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;
import java.util.HashMap;
import java.util.Locale;

public class FdtSupportConsoleChangeLogInfoHTML extends FdtPageRendererWriterImpl
{

	private static final long serialVersionUID = 1L;

	/**
	 * 	rendering a table of all changes from/to specified builds
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void renderPage(String pNamespace, String pClientVariantId, Long pReportId, String pBaseUrlAjax, String pBaseUrlImg, Writer out)
		throws FdtPageRendererException
	{
		final String METHOD = "renderPage(..): ";

		// Singleton ids and method names that are looked up and invoked only by name through
		// ReflectTool. The old user-management exposes the CWID lookup on its permissions object
		// and takes a String; the new one exposes it directly and takes a String and a Locale.
		final String  OSBUMID         = "UMGMT";
		final String  NOTUMID         = "UMGMT_N";
		final String  OSBUM_METH_GUP  = "getSBUserPermissions";
		final String  ALLUM_METH_GCD  = "getCwidDetailsByCwid";

		final boolean escJS = false;

		Object    oldUmSingleton = null;
		Object    oldUmPermissions = null;
		Object    newUmSingleton = null;
		
		
		try
		{
			FdtSupportConsoleRequestBean  requestBean = (FdtSupportConsoleRequestBean) cRequestBean;

			oldUmSingleton = Singleton.isInstanciated(OSBUMID) ? Singleton.getSingleton(OSBUMID) : null ; // old user-management
			oldUmPermissions = null;
			newUmSingleton = Singleton.isInstanciated(NOTUMID) ? Singleton.getSingleton(NOTUMID) : null ; // new user-management
					
			// check if able to access method for resolving CWIDs from old user-management 
			try
			{
				// The old source counts as usable only if getSBUserPermissions returns an object
				// that has getCwidDetailsByCwid(String); otherwise oldUmPermissions stays null and
				// later rows never use it.
				oldUmPermissions = (oldUmSingleton != null) ? ReflectTool.execMethod(oldUmSingleton, OSBUM_METH_GUP, new Object[] {}) : null;			
				oldUmPermissions = ((oldUmPermissions != null) && ReflectTool.hasMethod(oldUmPermissions, ALLUM_METH_GCD, new Class[] { String.class })) ? oldUmPermissions : null;  
			}
			catch (Exception ex)
			{
				// If NOT provided. Resolving CWIDs is not possible.
				Dbg.get().dbgLogMessageOnce(3, 0, this, null, null, "", "OLD-UM: failed to access methode for resolving CWIDs: " + ex.getClass().getName() + " - " + ex.getMessage());
			}
			
			// check if able to access method for resolving CWIDs from new user-management 
			try
			{		
				// The new singleton is kept only if it has getCwidDetailsByCwid(String, Locale);
				// otherwise it is set to null and rows fall back to the old source or the plain
				// CWID.
				newUmSingleton = ( (newUmSingleton != null) && ReflectTool.hasMethod(newUmSingleton, ALLUM_METH_GCD, new Class[] { String.class, Locale.class })) ? newUmSingleton : null;  
			}
			catch (Exception ex)
			{
				// If NOT provided. Resolving CWIDs is not possible.
				Dbg.get().dbgLogMessageOnce(3, 0, this, null, null, "", "NEW-UM: failed to access methode for resolving CWIDs: " + ex.getClass().getName() + " - " + ex.getMessage());
			}
			
			
			// Per-call cache from CWID to the HTML built by buildName, so a CWID repeated across
			// rows is looked up once.
			HashMap     cwidToName = new HashMap(10, 1.0f);
		
			if (cIsDbg2Active)  { Dbg.get().println(cDbg2, this, cExecUser, "renderPage(..): Start... Namespace="+pNamespace+", ClientVariantId="+pClientVariantId); }

			println(out, "<H2>"+FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()+" Foundation Change Log</H2>", escJS);
			
			String	fromBuild = StringTool.nullToEmpty((String) requestBean.getAttribute("fromBuild"));
			String	toBuild   = StringTool.nullToEmpty((String) requestBean.getAttribute("toBuild"));
			String	fromDate  = StringTool.nullToEmpty((String) requestBean.getAttribute("fromDate"));
			String	toDate    = StringTool.nullToEmpty((String) requestBean.getAttribute("toDate"));
			String  module    = StringTool.nullToEmpty((String) requestBean.getAttribute("module"));
		    String  modules[] = ConfigMap.get().getModuleList(true);
		    
			// Orders the range so fromBuild is never lexicographically smaller than toBuild:
			// fromBuild "1.2" and toBuild "1.5" become "1.5" and "1.2". The swap happens only when
			// both values are non-empty.
			if ((fromBuild.length() > 0) && (toBuild.length() > 0) && (fromBuild.compareTo(toBuild) < 0))
			{
				String temp = fromBuild; fromBuild = toBuild; toBuild = temp; // swap values
			}
			// Same ordering for the date range, by plain string comparison.
			if ((fromDate.length() > 0) && (toDate.length() > 0) && (fromDate.compareTo(toDate) < 0))
			{
				String temp = fromDate; fromDate = toDate; toDate = temp; // swap values
			}
			
			println(out, "<P>", escJS);
			println(out, "Module: <SELECT name=\"module\">", escJS);
			if (modules != null)
			{
				String listChangeLog[][] = null;
				for (int i=0; i<modules.length; i++)
				{	
					// Loads each module's full log only to show its first entry's build and date
					// beside the module name in the option.
					listChangeLog = ConfigMap.get().getModuleLog(modules[i], null, null, null, null);						
					println(out, "\t<OPTION value=\""+modules[i]+"\" "+(modules[i].equals(module) ? "selected" : "")+">"+modules[i]+((listChangeLog != null) && (listChangeLog.length >0) ? " ("+StringTool.nullToEmpty(listChangeLog[0][0])+")&nbsp;&nbsp;&nbsp;&nbsp;"+StringTool.nullToEmpty(listChangeLog[0][1]) : "")+"</OPTION>" , escJS);
				}
				// With no module requested, the first configured module is the one whose log is
				// shown below.
				if ((module.length() == 0) && (modules.length > 0))
				{
					module = modules[0];
				}
			}
				
			println(out, "</SELECT>", escJS);
			
			String listChangeLog[][] = (module == null) ? null : ConfigMap.get().getModuleLog(module, null, null, null, null);
			// Blank range values are passed as null, as in the unfiltered call above.
			String changeLog[][]      = (module == null) ? null : 
				ConfigMap.get().getModuleLog(
									module,
									StringTool.trimEmptyToNull(fromBuild),
									StringTool.trimEmptyToNull(toBuild),
									StringTool.trimEmptyToNull(fromDate),
									StringTool.trimEmptyToNull(toDate)
				);					                                            		    
			// When the filtered call returns null, the full log is shown and the build selections
			// are cleared, so both build dropdowns show the blank option; the date selections are
			// kept.
			if (changeLog == null)
			{
				changeLog   = listChangeLog;
				fromBuild   = "";
				toBuild     = "";
			}

			println(out, " &nbsp; &nbsp; Build: <SELECT name=\"fromBuild\">", escJS);
			println(out, " <OPTION value=\"\">&nbsp;</OPTION>", escJS);
			if (listChangeLog != null)
			{
				for (int i=0; i<listChangeLog.length; i++)
				{	
					println(out, " <OPTION value=\""+listChangeLog[i][0]+"\""+(listChangeLog[i][0].equals(fromBuild) ? "selected": "")+">"+listChangeLog[i][0]+"</OPTION>", escJS);
				}
			}
			println(out, "</SELECT>", escJS);
			
			println(out, " - <SELECT name=\"toBuild\">", escJS);
			println(out, " <OPTION value=\"\">&nbsp;</OPTION>", escJS);
			if (listChangeLog != null)
			{
				for (int i=0; i<listChangeLog.length; i++)
				{	
					println(out, " <OPTION value=\""+listChangeLog[i][0]+"\""+(listChangeLog[i][0].equals(toBuild) ? "selected": "")+">"+listChangeLog[i][0]+"</OPTION>", escJS);
				}
			}
			println(out, "</SELECT>", escJS);
			
			println(out, " &nbsp; or Date: <SELECT name=\"fromDate\">", escJS);
			println(out, " <OPTION value=\"\">&nbsp;</OPTION>", escJS);
			if (listChangeLog != null)

			{
				for (int i=0; i<listChangeLog.length; i++)
				{	
					// Dates come from column 1 of the full log. Null dates and a date equal to the
					// previous row's are skipped, so rows dated d1, d1, d2 give two options; only
					// adjacent repeats collapse.
					if ((listChangeLog[i][1] != null) && ((i < 1) || (! listChangeLog[i][1].equals(listChangeLog[i-1][1]))))
					{
						println(out, " <OPTION value=\""+listChangeLog[i][1]+"\""+(listChangeLog[i][1].equals(fromDate) ? "selected": "")+">"+listChangeLog[i][1]+"</OPTION>", escJS);
					}
				}
			}
			println(out, "</SELECT>", escJS);
			
			println(out, " - <SELECT name=\"toDate\">", escJS);
			println(out, " <OPTION value=\"\">&nbsp;</OPTION>", escJS);
			if (listChangeLog != null)
			{
				for (int i=0; i<listChangeLog.length; i++)
				{	
					// Same de-duplication as the fromDate list, so both date dropdowns offer
					// identical options.
					if ((listChangeLog[i][1] != null) && ((i < 1) || (! listChangeLog[i][1].equals(listChangeLog[i-1][1])))) 
					{
						println(out, " <OPTION value=\""+listChangeLog[i][1]+"\""+(listChangeLog[i][1].equals(toDate) ? "selected": "")+">"+listChangeLog[i][1]+"</OPTION>", escJS);
					}
				}
			}
			println(out, "</SELECT>", escJS);
			

			println(out, " &nbsp; <INPUT name=\"show\" Value=\"Show\" type=\"submit\">", escJS);
						
			println(out, "</P>", escJS);
 			
 			// Columns 0 to 4 of each log row are build, date, time, CWID and description, matching
 			// the header below; a null cell prints as n/a.
 			if (changeLog != null)
 			{
 				println(out, "<P>", escJS);
				println(out,"<table border=\"1\" cellpadding=\"2\" cellspacing=\"1\" width=\"90%\">", escJS);
	
				println(out,"<COLGROUP><COL WIDTH=\"4%\"><COL WIDTH=\"6%\"><COL WIDTH=\"5%\"><COL WIDTH=\"10%\"><COL WIDTH=\"75%\"></COLGROUP>", escJS);
	
				/* List header */
				println(out, "<tr valign=\"top\">", escJS);
				println(out, "\t<td class=\"listHeader\"><B>Build</B></td>", escJS);
				println(out, "\t<td class=\"listHeader\"><B>Date</B></td>", escJS);
				println(out, "\t<td class=\"listHeader\"><B>Time</B></td>", escJS);
				println(out, "\t<td class=\"listHeader\"><B>CWID</B></td>", escJS);
				println(out, "\t<td class=\"listHeader\"><B>Change Description</B></td>", escJS);
				println(out, "</tr>", escJS);
										
				String                userName;
				String                cwid;
						
				for (int i=0; i<changeLog.length; i++)
				{
					// A blank CWID stays null, so no lookup is made and the name column prints
					// n/a.
					cwid     = StringTool.trimEmptyToNull(changeLog[i][3]);
					userName = (cwid == null) ? null : (String)cwidToName.get(cwid);
					
					// The new user-management is preferred; the old one is used only while the new
					// one is null. With neither, the CWID is shown escaped and is not cached.
					if ((userName == null) && (cwid != null))
					{						
						// check for new user-management
						if (newUmSingleton != null)
						{
							try	
							{
								userName = buildName(cwid, (BasicDataCarrier)ReflectTool.execMethod(newUmSingleton, ALLUM_METH_GCD, new Object[] { cwid, Locale.US }));
								cwidToName.put(cwid, userName);						
							}
							catch (Exception e)
							{
								// If NOT provided. Resolving CWIDs is not possible.
								Dbg.get().dbgLogMessageOnce(3, 0, this, null, null, "", "NEW-UM: CWID-Resolving not available: " + e.getClass().getName() + " - " + e.getMessage());
								// Dropping the source after one failure sends later rows to the
								// old user-management or the plain CWID; this row keeps a null
								// name and prints n/a.
								newUmSingleton = null;						
							}
						}
						// check on old user-management
						else
						if (oldUmPermissions != null)
						{
							try	
							{
								userName = buildName(cwid, (BasicDataCarrier)ReflectTool.execMethod(oldUmPermissions, ALLUM_METH_GCD, new Object[] { cwid }));
								cwidToName.put(cwid, userName);						
							}
							catch (Exception e)
							{
								// If NOT provided. Resolving CWIDs is not possible.
								Dbg.get().dbgLogMessageOnce(3, 0, this, null, null, "", "OLD-UM: CWID-Resolving not available: " + e.getClass().getName() + " - " + e.getMessage());
								// Later rows then show the plain escaped CWID; this row prints
								// n/a.
								oldUmPermissions = null;						
							}
						}
						// no user-management available
						else
						{
							userName = StringTool.escapeHTML(cwid);
						}		
					}
					
					println(out, "<tr>", escJS);
					println(out, "\t<td>" + StringTool.escapeHTML(StringTool.nvl(changeLog[i][0], "n/a"))+"</td>", escJS);
					println(out, "\t<td>" + StringTool.escapeHTML(StringTool.nvl(changeLog[i][1], "n/a"))+"</td>", escJS);
					println(out, "\t<td>" + StringTool.escapeHTML(StringTool.nvl(changeLog[i][2], "n/a"))+"</td>", escJS);
					println(out, "\t<td>" + StringTool.nvl(userName,"n/a")+"</td>", escJS); // --> userName already escaped HTML						
					println(out, "\t<td>" + StringTool.escapeHTML(StringTool.nvl(changeLog[i][4], "n/a"))+"</td>", escJS);
					println(out, "</tr>", escJS);
				}
			}	
			
			println(out, "</table>", escJS);
			println(out, "</P>", escJS);
		}
		catch (Exception e)
		{
			throw new FdtPageRendererException(METHOD + "Problems while rendering page...", e, cExecUser);
		}
					
		// Logged only when rendering completed, since any exception above is rethrown.
		if (cIsDbg2Active)  { Dbg.get().println(cDbg2, this, cExecUser, METHOD+"End..."); }
	}

	
	/**
	 * Returns HTML ready to print. With no details, it is the escaped CWID. Otherwise it is a
	 * mailto link whose tooltip lists the CWID followed by company, department, location, phone
	 * and e-mail, each added through StringTool.embed with a newline, and whose text is the
	 * escaped first and last name. The mailto target falls back to the escaped CWID when
	 * getFormattedHTML gives null for Internetaddress.
	 */
	protected String buildName(String cwid, BasicDataCarrier cwidDetails)
	{
		if (cwidDetails == null) 
		{
			return(StringTool.escapeHTML(cwid));
		}
		else
		{
			return("<A TITLE=\""+StringTool.escapeHTMLNotLF(cwid + StringTool.embed(cwidDetails.getToString("Companyname"),"\n", "") + StringTool.embed(cwidDetails.getToString("Department"),"\n", "") + StringTool.embed(cwidDetails.getToString("Location"),"\n", "") + StringTool.embed(cwidDetails.getToString("Officephonenumber"), "\n", "") + StringTool.embed(cwidDetails.getToString("Internetaddress"), "\n", ""))+"\""+" HREF=\""+"mailto:"+StringTool.nvl(cwidDetails.getFormattedHTML("Internetaddress"), StringTool.escapeHTML(cwid))+"\">"+StringTool.escapeHTML(cwidDetails.getToString("Firstname")+" "+cwidDetails.getToString("Lastname"))+"</A>");
		}
	}
}
