/*
 * Renders a support-console page that shows the change log of one module, with selects to pick the
 * module and to narrow the log by a build range or a date range. Request attributes supply the
 * current selections. ConfigMap supplies the module list and the log rows, whose columns 0 to 4
 * are shown as build, date, time, CWID and change description. The CWID column is turned into a
 * person's name by calling one of two user-management singletons through reflection, and buildName
 * formats the result as a mailto link. Successful lookups are cached in a map local to the render
 * call.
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

public class FdtSupportConsoleChangeLogInfoHTML extends FdtPageRendererWriterImpl {

	private static final long serialVersionUID = 1L;

	@Override
	public void renderPage(String pNamespace, String pClientVariantId, Long pReportId,String pBaseUrlAjax, String pBaseUrlImg, Writer out) throws FdtPageRendererException {
		final String OSBUMID = "UMGMT";  // this is a hard coded ID specifying the OLD-UM singleton if instanciated
		final String NOTUMID = "UMGMT_N";  // this is a hard coded ID specifying the NEW-UM singleton if instanciated
		final String OSBUM_METH_GUP = "getSBUserPermissions";  // this is a hard coded name of the method to access SB-Usermanagement
		final String ALLUM_METH_GCD = "getCwidDetailsByCwid";  // this is a hard coded name of the method to access SB- and Org-Usermanagement
		boolean escJS = false;
		try {
			FdtSupportConsoleRequestBean bRequestBean = (FdtSupportConsoleRequestBean) cRequestBean;
			// Old user management is reached in two steps. The singleton under OSBUMID is asked
			// for a permissions object, which is kept only if it offers
			// getCwidDetailsByCwid(String). The new one, under NOTUMID, is kept only if it offers
			// that method taking (String, Locale). Either handle stays null when its singleton is
			// not instantiated.
			Object mSBUPS = Singleton.isInstanciated(OSBUMID) ? Singleton.getSingleton(OSBUMID) : null;
			Object mSBUPB = null;
			Object mOTUMS = Singleton.isInstanciated(NOTUMID) ? Singleton.getSingleton(NOTUMID) : null;

			/* check if UserManagement is available */
			try {
				mSBUPB = mSBUPS == null ? null : ReflectTool.execMethod(mSBUPS, OSBUM_METH_GUP, new Object[0]) ;
				mSBUPB = mSBUPB == null || !ReflectTool.hasMethod(mSBUPB, ALLUM_METH_GCD, new Class[] { String.class }) ? null : mSBUPB;
			} catch (Exception mEx) {
				Dbg.get().dbgLogMessageOnce(3, 0, this, null, null, "", "OLD-UM: failed to access methode for resolving CWIDs: "+mEx.getClass().getName()+" - "+mEx.getMessage());
			}
			try {
				mOTUMS = mOTUMS == null || !ReflectTool.hasMethod(mOTUMS, ALLUM_METH_GCD, new Class[] { String.class, Locale.class }) ? null : mOTUMS;
			} catch (Exception mEx) {
				Dbg.get().dbgLogMessageOnce(3, 0, this, null, null, "", "NEW-UM: failed to access methode for resolving CWIDs: "+mEx.getClass().getName()+" - "+mEx.getMessage());
			}

			// Maps a CWID to ready-made HTML for the name cell. Only lookups that returned without
			// an exception are stored.
			HashMap<String,String> mCwidToName = new HashMap<String,String>(10, 1.0f);

			if (cIsDbg2Active) {
				Dbg.get().println(cDbg2, this, cExecUser, "Start... Namespace="+pNamespace+", ClientVariantId="+pClientVariantId);
			}
			println(out, "<H2>"+FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()+" Foundation Change Log</H2>", escJS);
			String mFromBuild = StringTool.nullToEmpty(bRequestBean.getAttribute("fromBuild"));
			String mToBuild   = StringTool.nullToEmpty(bRequestBean.getAttribute("toBuild"));
			String mFromDate  = StringTool.nullToEmpty(bRequestBean.getAttribute("fromDate"));
			String mToDate    = StringTool.nullToEmpty(bRequestBean.getAttribute("toDate"));
			String mModule    = StringTool.nullToEmpty(bRequestBean.getAttribute("module"));
			String[] mModules = ConfigMap.get().getModuleList(true);

			// Both range pairs are normalized so that "from" holds the larger value by
			// String.compareTo. For example, fromBuild "100" and toBuild "120" become from "120",
			// to "100". A pair with an empty side is left as it is.
			if(mFromBuild.length()>0 && mToBuild.length()>0 && mFromBuild.compareTo(mToBuild)<0) {
				final String xchg = mFromBuild; mFromBuild = mToBuild; mToBuild = xchg;
			}
			if(mFromDate.length()>0 && mToDate.length()>0 && mFromDate.compareTo(mToDate)<0) {
				final String xchg = mFromDate; mFromDate = mToDate; mToDate = xchg;
			}

			/* get infos for requested table, I get sorted descending ... */
			println(out, "<P>", escJS);
			println(out, "Module: <SELECT name=\"module\">", escJS);
			if(mModules!=null) {
				String[][] mListChangeLog = null;
				for(int i=0; i<mModules.length; i++) {
					// Each option shows the module name followed by the build and date from the
					// first row of that module's unfiltered log. Modules with no log rows show
					// only their name.
					mListChangeLog = ConfigMap.get().getModuleLog(mModules[i], null, null, null, null);
					println(out, "\t<OPTION value=\""+mModules[i]+"\" "+(mModules[i].equals(mModule) ? "selected" : "")+">"+mModules[i]+(mListChangeLog!=null && mListChangeLog.length>0 ? " ("+StringTool.nullToEmpty(mListChangeLog[0][0])+")&nbsp;&nbsp;&nbsp;&nbsp;"+StringTool.nullToEmpty(mListChangeLog[0][1]): "")+"</OPTION>", escJS);
				}
				// When no module was requested, the first listed module is used for the log
				// queries below.
				if(mModule.length()==0 && mModules.length>0) mModule = mModules[0];
			}
			println(out, "</SELECT>", escJS);
			// mListChangeLog is the module's full log and feeds the build and date selects.
			// mChangeLog applies the chosen ranges, with empty or blank bounds passed as null.
			String[][] mListChangeLog = mModule==null ? null : ConfigMap.get().getModuleLog(mModule, null, null, null, null);
			String[][] mChangeLog = mModule==null ? null : ConfigMap.get().getModuleLog(mModule, StringTool.trimEmptyToNull((String)mFromBuild), StringTool.trimEmptyToNull((String)mToBuild), StringTool.trimEmptyToNull(mFromDate), StringTool.trimEmptyToNull(mToDate));

			// in case, the fields are empty AND that means also that there is no data for default at all,
			// then show "something" => one record ...
			if(mChangeLog==null) {
				// The build selections are cleared so neither build select marks an option while
				// the unfiltered log is shown.
				mChangeLog = mListChangeLog;
				mFromBuild = ""; mToBuild = "";
			}

			println(out, " &nbsp; &nbsp; Build: <SELECT name=\"fromBuild\">", escJS);
			println(out, " <OPTION value=\"\">&nbsp;</OPTION>", escJS);
			if(mListChangeLog!=null) {
				for(int i=0; i<mListChangeLog.length; i++) {
					println(out, " <OPTION value=\""+mListChangeLog[i][0]+"\""+
							(mListChangeLog[i][0].equals(mFromBuild) ? "selected" : "") + ">"+mListChangeLog[i][0]+"</OPTION>", escJS);
				}
			}
			println(out, "</SELECT>", escJS);
			println(out, " - <SELECT name=\"toBuild\">", escJS);
			println(out, " <OPTION value=\"\">&nbsp;</OPTION>", escJS);
			if(mListChangeLog!=null) {
				for(int i=0; i<mListChangeLog.length; i++) {
					println(out, " <OPTION value=\""+mListChangeLog[i][0]+"\""+
							(mListChangeLog[i][0].equals(mToBuild) ? "selected" : "") + ">"+mListChangeLog[i][0]+"</OPTION>", escJS);
				}
			}
			println(out, "</SELECT>", escJS);
			println(out, " &nbsp; or Date: <SELECT name=\"fromDate\">", escJS);
			println(out, " <OPTION value=\"\">&nbsp;</OPTION>", escJS);
			if(mListChangeLog!=null) {
				for(int i=0; i<mListChangeLog.length; i++) {
					// A date adds an option only if it differs from the previous row's date, so
					// runs of equal adjacent dates collapse: dates "A", "A", "B" give two options.
					// Rows with a null date add none.
					if(mListChangeLog[i][1]!=null && (i<1 || !mListChangeLog[i][1].equals(mListChangeLog[i-1][1]))) {
						println(out, " <OPTION value=\""+mListChangeLog[i][1]+"\""+
								(mListChangeLog[i][1].equals(mFromDate) ? "selected" : "") + ">"+mListChangeLog[i][1]+"</OPTION>", escJS);
					}
				}
			}
			println(out, "</SELECT>", escJS);
			println(out, " - <SELECT name=\"toDate\">", escJS);
			println(out, " <OPTION value=\"\">&nbsp;</OPTION>", escJS);
			if(mListChangeLog!=null) {
				for(int i=0; i<mListChangeLog.length; i++) {
					if(mListChangeLog[i][1]!=null && (i<1 || !mListChangeLog[i][1].equals(mListChangeLog[i-1][1]))) {
						println(out, " <OPTION value=\""+mListChangeLog[i][1]+"\""+
								(mListChangeLog[i][1].equals(mToDate) ? "selected" : "") + ">"+mListChangeLog[i][1]+"</OPTION>", escJS);
					}
				}
			}
			println(out, "</SELECT>", escJS);
			println(out, " &nbsp; <INPUT name=\"show\" Value=\"Show\" type=\"submit\">", escJS);
			println(out, "</P>", escJS);

			if(mChangeLog!=null) {
				int i;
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

				for(i=0; i<mChangeLog.length; i++) {
					String mCwid = StringTool.trimEmptyToNull(mChangeLog[i][3]);
					String mUserName = mCwid == null ? null: mCwidToName.get(mCwid);
					// Lookup order is new user management, then old, then the escaped CWID itself.
					// A failing lookup logs a message and sets that handle to null. The failing
					// row then shows "n/a", and later rows fall through to the next source.
					if (mUserName == null && mCwid != null) {
						if(mOTUMS!=null) {
							try{
								// Locale.US fills the second parameter of the new lookup method.
								// The returned carrier goes to buildName, which returns the
								// escaped CWID when the carrier is null.
								mUserName = buildName(mCwid, (BasicDataCarrier)ReflectTool.execMethod(mOTUMS, ALLUM_METH_GCD, new Object[]{mCwid, Locale.US}));
								mCwidToName.put(mCwid, mUserName);
							} catch (Exception e) {
								Dbg.get().dbgLogMessageOnce(3, 0, this, null, null, "", "NEW-UM: CWID-Resolving not available: "+e.getClass().getName()+" - "+e.getMessage());
								mOTUMS = null;
							}
						} else if(mSBUPB!=null) {
							try{
								mUserName = buildName(mCwid, (BasicDataCarrier)ReflectTool.execMethod(mSBUPB, ALLUM_METH_GCD, new Object[]{mCwid}));
								mCwidToName.put(mCwid, mUserName);
							} catch (Exception e) {
								Dbg.get().dbgLogMessageOnce(3, 0, this, null, null, "", "OLD-UM: CWID-Resolving not available: "+e.getClass().getName()+" - "+e.getMessage());
								mSBUPB = null;
							}
						} else {
							mUserName = StringTool.escapeHTML(mCwid);
						}
					}
					println(out, "<tr>", escJS);
					println(out, "\t<td>"+StringTool.escapeHTML(StringTool.nvl(mChangeLog[i][0],"n/a"))+"</td>", escJS);
					println(out, "\t<td>"+StringTool.escapeHTML(StringTool.nvl(mChangeLog[i][1],"n/a"))+"</td>", escJS);
					println(out, "\t<td>"+StringTool.escapeHTML(StringTool.nvl(mChangeLog[i][2],"n/a"))+"</td>", escJS);
					// The name cell is not escaped here because buildName and the fallback path
					// already return HTML.
					println(out, "\t<td>"+StringTool.nvl(mUserName,"n/a")+"</td>", escJS);
					println(out, "\t<td>"+StringTool.escapeHTML(StringTool.nvl(mChangeLog[i][4],"n/a"))+"</td>", escJS);
					println(out, "</tr>", escJS);
				}
			}
			println(out, "</table>", escJS);
			println(out, "</P>", escJS);
		} catch (Exception e) {
			throw new FdtPageRendererException("Problems while rendering page...", e, cExecUser);
		}
		if (cIsDbg2Active) {
			Dbg.get().println(cDbg2, this, cExecUser, "End...");
		}
	}

	/** Build a name string to replace a CWID (uses HTML link to a mail). */
	protected String buildName(String mCwid, BasicDataCarrier mCwidDC){
		// A null carrier yields just the escaped CWID, with no link.
		if(mCwidDC==null) return(StringTool.escapeHTML(mCwid));
		// The tooltip holds the CWID followed by company, department, location, office phone and
		// mail address, each passed through StringTool.embed with a newline. The mailto target is
		// the formatted mail address, or the escaped CWID when that is null. The link text is the
		// first and last name joined by a space.
		return("<A TITLE=\""+StringTool.escapeHTMLNotLF(
						mCwid+
						StringTool.embed(mCwidDC.getToString("Companyname"),"\n","")+
						StringTool.embed(mCwidDC.getToString("Department"),"\n","")+
						StringTool.embed(mCwidDC.getToString("Location"),"\n","")+
						StringTool.embed(mCwidDC.getToString("Officephonenumber"),"\n","")+
						StringTool.embed(mCwidDC.getToString("Internetaddress"),"\n",""))+
				"\" HREF=\"mailto:"+
				StringTool.nvl(mCwidDC.getFormattedHTML("Internetaddress"),StringTool.escapeHTML(mCwid))+
				"\">"+StringTool.escapeHTML(mCwidDC.getToString("Firstname")+" "+mCwidDC.getToString("Lastname"))+
				"</A>");
	}

}
