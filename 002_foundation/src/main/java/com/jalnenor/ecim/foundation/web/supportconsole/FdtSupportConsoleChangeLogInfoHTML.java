/*
 * Renders a support-console HTML page listing a module's change log, filtered by a build range or
 * a date range, with tables of the module's shells and distributions above it. The module and
 * range come from request attributes. ConfigMap supplies modules, shells, distributions and log
 * rows, and the current choices are written back into the select lists so a submit re-renders with
 * them. Author ids in the log are shown as names through one of two optional user-management
 * singletons, reached by reflection and checked for the needed method first, with results cached
 * per id for this page. Exceptions are wrapped in FdtPageRendererException.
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public class FdtSupportConsoleChangeLogInfoHTML extends FdtPageRendererWriterImpl {
	
	private static final long serialVersionUID = 1L;
	
	

	@Override
	public void renderPage(String pNamespace, String pClientVariantId, Long pReportId, String pBaseUrlAjax, String pBaseUrlImg, Writer out) throws FdtPageRendererException {
		// Singleton ids and reflective method names; if an id or name does not match, the service
		// stays null and author cells show only the escaped id.
		String OSBUMID = "UMGMT";
		String NOTUMID = "UMGMT_N";
		String OSBUM_METH_GUP = "getSBUserPermissions";
		String OSBUM_METH_GCD = "getCwidDetailsByCwid";
		String NOTUM_METH_GCD = "getCwidDetails2ByCwid";
		boolean escJS = false;
		Object mSBUPS, mSBUPB, mOTUMS;
		try {
			FdtSupportConsoleRequestBean bRequestBean = (FdtSupportConsoleRequestBean)cRequestBean;
			
			// Singletons are read only when already instantiated, so rendering never creates them.
			mSBUPS = Singleton.isInstanciated(OSBUMID)? Singleton.getSingleton(OSBUMID) : null;
			mSBUPB = null;
			mOTUMS = Singleton.isInstanciated(NOTUMID)? Singleton.getSingleton(NOTUMID) : null;
			
			// Try connection old user management per SBUserPermisson service...
			try {
					// The old service is asked for a permission bean, and the bean is kept only if
					// it offers the (String) lookup method; otherwise it becomes null.
					mSBUPB = (mSBUPS != null)? ReflectTool.execMethod(mSBUPS, OSBUM_METH_GUP, new Object[] {}) : null;
					mSBUPB = ((mSBUPB != null) && ReflectTool.hasMethod(mSBUPB, OSBUM_METH_GCD, new Class[] { String.class }))? mSBUPB : null;
				}
				catch(Exception mEx) {
					Dbg
						.get()
						.dbgLogMessageOnce(3, 0, this, null, null, "", "OLD-UM: failed to access methode for resolving CWIDs: "+mEx.getClass().getName()+" - "+mEx.getMessage());
				}
			// Try connection new user management service...
			try {
					// The new service is kept only if it offers the (String, Locale) lookup
					// method.
					mOTUMS = (mOTUMS != null)? (ReflectTool.hasMethod(mOTUMS, NOTUM_METH_GCD, new Class[] { String.class, Locale.class })? mOTUMS : null) : null;
				}
				catch(Exception mEx) {
					Dbg
						.get()
						.dbgLogMessageOnce(3, 0, this, null, null, "", "NEW-UM: failed to access methode for resolving CWIDs: "+mEx.getClass().getName()+" - "+mEx.getMessage());
				}

			// Id-to-markup cache for this page, filled only by successful lookups, so a repeated
			// id is resolved once.
			HashMap<String, String> mCwidToName = new HashMap<String, String>(10, 1.0f);
			
			if(cIsDbg2Active) { Dbg.get().println(cDbg2, this, cExecUser, "Start... Namespace="+pNamespace+", ClientVariantId="+pClientVariantId); }
			
			println(out, "<H2>"+FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()+" Foundation Change Log</H2>", escJS);
			
			// Missing attributes become empty strings so the length checks further down need no
			// null test.
			String mFromBuild = StringTool.nullToEmpty(bRequestBean.getAttribute("fromBuild"));
			String mToBuild = StringTool.nullToEmpty(bRequestBean.getAttribute("toBuild"));
			String mFromDate = StringTool.nullToEmpty(bRequestBean.getAttribute("fromDate"));
			String mToDate = StringTool.nullToEmpty(bRequestBean.getAttribute("toDate"));
			String mModule = StringTool.nullToEmpty(bRequestBean.getAttribute("module"));
			
			String[] mModules = ConfigMap.get().getModuleList(true);
			
			// With no module requested, the first configured module is used; with no modules it
			// stays empty.
			if((StringTool.emptyToNull(mModule) == null)&&(mModules.length > 0)) {
				mModule = mModules[0];
			}
			
			println(out, "<P>", escJS);

			// Shells of the module's own distribution; null here prints "n/a" and marks every
			// shell row with "?".
			String[] 				mModShells = ConfigMap.get().getDistributionShellList(mModule);
			HashSet<String> 		mModShellHash = new HashSet<String>();
			if(mModShells != null) {
				mModShellHash.addAll(Arrays.asList(mModShells));
			}
			
			String[] 				mAllModShells = ConfigMap.get().getCompleteShellList(mModule);
			String[] 				mAllDists = ConfigMap.get().getDistributionNames(mModule);
			String[][] 				mAllDistShells = ConfigMap.get().getDistributionShells(mModule);
			// One set per distribution, aligned by index with mAllDists; null shell rows leave
			// their slot null.
			@SuppressWarnings("unchecked")
			HashSet<String>[] 		mModDistShellHashs = new HashSet[mAllDistShells.length];

			for(int i = 0; i<mAllDistShells.length; i++) {
				if(mAllDistShells[i] != null) {
					mModDistShellHashs[i] = new HashSet<String>();
					mModDistShellHashs[i].addAll(Arrays.asList(mAllDistShells[i]));
				}
			}
			
			println(out, "<TABLE><TR><TD COLSPAN=3>", escJS);
			println(out, "<PRE>", escJS);
			println(out, "Shells of Distribution, "+StringTool.escapeHTML(mModule)+": "+((mModShells == null)? "n/a" : StringTool.list(mModShells, ", ", false))+"\n", escJS);
			println(out, "All shells of.......... "+StringTool.escapeHTML(mModule)+": "+((mAllModShells == null)? "n/a" : StringTool.list(mAllModShells, ", ", false))+"\n\n", escJS);
			println(out, "</PRE></TD></TR><TR><TD><PRE>", escJS);

			if(mAllModShells != null) 
				for(String mShell : mAllModShells) {
					StringBuffer mSh = new StringBuffer(20);

					for(int i = 0; i<mModDistShellHashs.length; i++) {
						// Each distribution gets a two character column: its index where it
						// contains the shell, blanks otherwise. For three distributions holding a
						// shell in 0 and 2 the prefix reads " 0   2". A null set from the loop
						// above counts as not containing the shell.
						mSh.append(((mModDistShellHashs[i] != null)&&mModDistShellHashs[i].contains(mShell))? (" "+i) : "  ");
					}

					// Row layout is the distribution index columns, then "+" if the module's
					// distribution holds the shell, "?" if that list is null, otherwise blank,
					// then the shell id through minRString with width 10 and '.' fill, then the
					// shell spec's "name" property.
					println(out, mSh+" "+(mModShellHash.contains(mShell)? "+" : ((mModShells == null)? "?" : " "))+" "+ StringTool.minRString(mShell, 10, '.')+ConfigMap.get().getShellSpec(mModule, mShell).getProperty("name")+"\n", escJS);
				}
			println(out, "</PRE>", escJS);
			println(out, "</TD><TD> </TD><TD VALIGN=\"TOP\">", escJS);
			println(out, "<PRE>", escJS);

			// Legend for the index columns of the left table: each distribution index with its
			// name and shells.
			for(int i = 0; i<mAllDists.length; i++) {
				println(out, "  Dist. "+i+": "+StringTool.minRString(mAllDists[i], 30, '.')+" - "+StringTool.list(mAllDistShells[i], ", ", false)+"\n", escJS);
			}
			
			println(out, "</PRE>", escJS);
			println(out, "</TD></TABLE>", escJS);

			// Keeps mFromBuild as the greater value by String comparison: from "100" and to "200"
			// are swapped to from "200" and to "100". The comparison is lexicographic, so "9"
			// counts as greater than "10".
			if((mFromBuild.length() > 0)&&(mToBuild.length() > 0)) {
				if(mFromBuild.compareTo(mToBuild) < 0) {
					String xchg = mFromBuild;
					mFromBuild = mToBuild;
					mToBuild = xchg;
				}
			}
			// Same ordering rule for dates, also by plain String comparison.
			if((mFromDate.length() > 0)&&(mToDate.length() > 0)) {
				if(mFromDate.compareTo(mToDate) < 0) {
					String xchg = mFromDate;
					mFromDate = mToDate;
					mToDate = xchg;
				}
			}
			
			println(out, "<P>", escJS);
			println(out, "Module: <SELECT name=\"module\">", escJS);

			if(mModules != null) {
				for(int i = 0; i<mModules.length; i++) {
					// Unfiltered log of each module, used only to label its option with the first
					// row's build and date columns.
					String[][] 	mListChangeLog = ConfigMap.get().getModuleLog(mModules[i], null, null, null, null);
					
					println(out, "\t<OPTION value=\""+mModules[i]+"\" "+(mModules[i].equals(mModule)? "selected" : "")+">"+mModules[i]+ ((mListChangeLog == null)||(mListChangeLog.length <= 0)? "" : " ("+StringTool.nullToEmpty(mListChangeLog[0][0])+")&nbsp;&nbsp;&nbsp;&nbsp;"+StringTool.nullToEmpty(mListChangeLog[0][1])) +"</OPTION>", escJS);
				}

				if((mModule.length() == 0)&&(mModules.length > 0)) {
					mModule = mModules[0];
				}
			}

			println(out, "</SELECT>", escJS);

			// The unfiltered log feeds the select lists, while the filtered log feeds the table;
			// empty filter values are passed as null.
			String[][] 	mListChangeLog = (mModule == null)? null : ConfigMap.get().getModuleLog(mModule, null, null, null, null);
			String[][] 	mChangeLog = (mModule == null)? null : ConfigMap.get().getModuleLog(mModule, StringTool.trimEmptyToNull(mFromBuild), StringTool.trimEmptyToNull(mToBuild), StringTool.trimEmptyToNull(mFromDate), StringTool.trimEmptyToNull(mToDate));
			
			// When the filtered query gives null, the full log is shown and the build choices are
			// cleared, but the date choices are kept.
			if(mChangeLog == null) {
				mChangeLog = mListChangeLog;
				mFromBuild = mToBuild = "";
			}
		 
			println(out, " &nbsp; &nbsp; Build: <SELECT name=\"fromBuild\">", escJS);
			println(out, " <OPTION value=\"\">&nbsp;</OPTION>", escJS);

			if(mListChangeLog != null) {
				for(int i = 0; i<mListChangeLog.length; i++) {
					println(out, " <OPTION value=\""+mListChangeLog[i][0]+"\""+(mListChangeLog[i][0].equals(mFromBuild)? "selected" : "")+">"+mListChangeLog[i][0]+"</OPTION>", escJS);
				}
			}

			println(out, "</SELECT>", escJS);
			println(out, " - <SELECT name=\"toBuild\">", escJS);
			println(out, " <OPTION value=\"\">&nbsp;</OPTION>", escJS);
			
			if(mListChangeLog != null) {
				for(int i = 0; i<mListChangeLog.length; i++) {
					println(out, " <OPTION value=\""+mListChangeLog[i][0]+"\""+(mListChangeLog[i][0].equals(mToBuild)? "selected" : "")+">"+mListChangeLog[i][0]+"</OPTION>", escJS);
				}
			}

			println(out, "</SELECT>", escJS);
			println(out, " &nbsp; or Date: <SELECT name=\"fromDate\">", escJS);
			println(out, " <OPTION value=\"\">&nbsp;</OPTION>", escJS);
			
			if(mListChangeLog != null) {
				for(int i = 0; i<mListChangeLog.length; i++) {
					// A date is offered only when non-null and different from the previous row's
					// date, so only adjacent duplicates collapse. For example, dates A, A, B, A
					// give the options A, B, A.
					if((mListChangeLog[i][1] != null)&&((i < 1)||(!(mListChangeLog[i][1].equals(mListChangeLog[i-1][1]))))) {
						println(out, " <OPTION value=\""+mListChangeLog[i][1]+"\""+(mListChangeLog[i][1].equals(mFromDate)? "selected" : "")+">"+mListChangeLog[i][1]+"</OPTION>", escJS);
					}
				}
			}

			println(out, "</SELECT>", escJS);
			println(out, " - <SELECT name=\"toDate\">", escJS);
			println(out, " <OPTION value=\"\">&nbsp;</OPTION>", escJS);
			
			if(mListChangeLog != null) {
				for(int i = 0; i<mListChangeLog.length; i++) {
					if((mListChangeLog[i][1] != null)&&((i < 1)||(!(mListChangeLog[i][1].equals(mListChangeLog[i-1][1]))))) {
						println(out, " <OPTION value=\""+mListChangeLog[i][1]+"\""+(mListChangeLog[i][1].equals(mToDate)? "selected" : "")+">"+mListChangeLog[i][1]+"</OPTION>", escJS);
					}
				}
			}
			
			println(out, "</SELECT>", escJS);
			println(out, " &nbsp; <INPUT name=\"show\" Value=\"Show\" type=\"submit\">", escJS);
			println(out, "</P>", escJS);
			
			// Log row columns are 0 build, 1 date, 2 time, 3 author id and 4 description.
			if(mChangeLog != null) {
				println(out, "<P>", escJS);
				println(out, "<table border=\"1\" cellpadding=\"2\" cellspacing=\"1\" width=\"90%\">", escJS);
				println(out, "<COLGROUP><COL WIDTH=\"4%\"><COL WIDTH=\"6%\"><COL WIDTH=\"5%\"><COL WIDTH=\"10%\"><COL WIDTH=\"75%\"></COLGROUP>", escJS);
				println(out, "<tr valign=\"top\">", escJS);
				println(out, "\t<td class=\"listHeader\"><B>Build</B></td>", escJS);
				println(out, "\t<td class=\"listHeader\"><B>Date</B></td>", escJS);
				println(out, "\t<td class=\"listHeader\"><B>Time</B></td>", escJS);
				println(out, "\t<td class=\"listHeader\"><B>CWID</B></td>", escJS);
				println(out, "\t<td class=\"listHeader\"><B>Change Description</B></td>", escJS);
				println(out, "</tr>", escJS);
				
				for(int i = 0; i<mChangeLog.length; i++) {
					String mCwid = StringTool.trimEmptyToNull(mChangeLog[i][3]);
					String mUserName = (mCwid == null)? null : mCwidToName.get(mCwid);
					
					// An uncached id first defaults to its escaped form; the new service is
					// preferred and the old one is used only when the new one is null. Only
					// successful lookups are cached.
					if((mUserName == null)&&(mCwid != null)) {
						mUserName = StringTool.escapeHTML(mCwid);
						if(mOTUMS != null) {
							try {
								mUserName = buildNameN(mCwid, (BasicDataCarrier)ReflectTool.execMethod(mOTUMS, NOTUM_METH_GCD, new Object[] {mCwid, Locale.US}));
								mCwidToName.put(mCwid, mUserName);
							}
							catch(Exception e) {
								Dbg
									.get()
									.dbgLogMessageOnce(3, 0, this, null, null, "", "NEW-UM: CWID-Resolving not available: "+e.getClass().getName()+" - "+e.getMessage());
								// After a failure, later rows skip the new service and fall
								// through to the old one, and the log message is issued once.
								mOTUMS = null;
							}
						}
						else {
							if(mSBUPB != null) {
								try {
									mUserName = buildNameO(mCwid, (BasicDataCarrier)ReflectTool.execMethod(mSBUPB, OSBUM_METH_GCD, new Object[] {mCwid}));
									mCwidToName.put(mCwid, mUserName);
								}
								catch(Exception e) {
									Dbg
										.get()
										.dbgLogMessageOnce(3, 0, this, null, null, "", "OLD-UM: CWID-Resolving not available: "+e.getClass().getName()+" - "+e.getMessage());
									mOTUMS = null;
								}
							}
						}
					}
					
					println(out, "<tr>", escJS);
					println(out, "\t<td>"+StringTool.escapeHTML(StringTool.nvl(mChangeLog[i][0], "n/a"))+"</td>", escJS);
					println(out, "\t<td>"+StringTool.escapeHTML(StringTool.nvl(mChangeLog[i][1], "n/a"))+"</td>", escJS);
					println(out, "\t<td>"+StringTool.escapeHTML(StringTool.nvl(mChangeLog[i][2], "n/a"))+"</td>", escJS);
					// Not escaped here because the buildName methods return markup, and the
					// fallback id was already escaped.
					println(out, "\t<td>"+StringTool.nvl(mUserName, "n/a")+"</td>", escJS);
					println(out, "\t<td>"+StringTool.escapeHTML(StringTool.nvl(mChangeLog[i][4], "n/a"))+"</td>", escJS);
					println(out, "</tr>", escJS);
				}
			}

			println(out, "</table>", escJS);
			println(out, "</P>", escJS);

		}
		catch(Exception e) {
			throw new FdtPageRendererException("Problems while rendering page...", e, cExecUser);
		}

		if(cIsDbg2Active) { Dbg.get().println(cDbg2, this, cExecUser, "End..."); }
	}
	
	/**
	 * Builds a mailto link from old-service fields. The title joins the id with company,
	 * department, location, phone and internet address through StringTool.embed and escapes them
	 * with escapeHTMLNotLF. The href uses the formatted address, or the escaped id when that is
	 * null. A null carrier gives only the escaped id.
	 */
	protected String buildNameO(String mCwid, BasicDataCarrier mCwidDC) {
		if(mCwidDC == null)
			return StringTool.escapeHTML(mCwid);
		else
			return "<A TITLE=\""+StringTool.escapeHTMLNotLF(mCwid+
							StringTool.embed(mCwidDC.getToString("Companyname"), "\n", "")+
							StringTool.embed(mCwidDC.getToString("Department"), "\n", "")+
							StringTool.embed(mCwidDC.getToString("Location"), "\n", "")+
							StringTool.embed(mCwidDC.getToString("Officephonenumber"), "\n", "")+
							StringTool.embed(mCwidDC.getToString("Internetaddress"), "\n", "")
					)+"\" HREF=\"mailto:"+
					StringTool.nvl(mCwidDC.getFormattedHTML("Internetaddress"), StringTool.escapeHTML(mCwid))+
					"\">"+StringTool.escapeHTML(mCwidDC.getToString("Firstname")+" "+mCwidDC.getToString("Lastname"))+
					"</A>";
	}

	/**
	 * Same link pattern for the new service's field names. Location, building and room are merged
	 * into one title entry, and the IsDeleted value is added after an "inactive: " prefix.
	 */
	protected String buildNameN(String mCwid, BasicDataCarrier mCwidDC) {
		if(mCwidDC == null)
			return StringTool.escapeHTML(mCwid);
		else
			return "<A TITLE=\""+StringTool.escapeHTMLNotLF(mCwid+
							StringTool.embed(mCwidDC.getToString("CompanyName"), "\n", "")+
							StringTool.embed(mCwidDC.getToString("OrgName"), "\n", "")+
							StringTool.embed(mCwidDC.getToString("OrgAcronym"), "\n", "")+
							StringTool.embed(
									mCwidDC.getToString("Location")+
									StringTool.embed(mCwidDC.getToString("Building"), ", ", "")+
									StringTool.embed(mCwidDC.getToString("Room"), ", Room: ", ""),
									"\n", "")+
							StringTool.embed(mCwidDC.getToString("Phone"), "\n", "")+
							StringTool.embed(mCwidDC.getToString("Mobile"), "\n", "")+
							StringTool.embed(mCwidDC.getToString("MailAddress"), "\n", "")+
							StringTool.embed(mCwidDC.getToString("IsDeleted"), "\ninactive: ", "")
					)+"\" HREF=\"mailto:"+
					StringTool.nvl(mCwidDC.getFormattedHTML("MailAddress"), StringTool.escapeHTML(mCwid))+
					"\">"+StringTool.escapeHTML(mCwidDC.getToString("FirstName")+" "+mCwidDC.getToString("LastName"))+
					"</A>";
	}
}
