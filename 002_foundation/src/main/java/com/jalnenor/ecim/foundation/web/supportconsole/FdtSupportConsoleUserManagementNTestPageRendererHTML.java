/*
 * Renders a support-console HTML page that tests the user management service and its search-key
 * lookup. renderPage reads the SK, COL, PUR, PURX, STA, STAX and DEL request parameters and writes
 * them back into a form. It then acts on whichever submit button name was sent. TEST_DETAILS or
 * TEST_SMALL runs OTUserManagementN.get().test with fixed arguments and prints its text report.
 * TEST_GUMS_SK runs a paged search and prints the returned rows as a table. All of this runs only
 * when a singleton registered as "UMGMT_N" exists, and any exception is written into the page as a
 * trace.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ResultObject;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestUtils;
import com.jalnenor.ecim.foundation.web.usermanagementN.OTUserManagementN;
import com.jalnenor.ecim.foundation.web.usermanagementN.UMCwidDetails2NDC;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Locale;

public class FdtSupportConsoleUserManagementNTestPageRendererHTML
	extends FdtPageRendererWriterImpl {

	private static final long serialVersionUID=1;

	@Override
	public void renderPage(String pNamespace, String pClientVariantId, Long pReportId, String pBaseUrlAjax, String pBaseUrlImg, Writer out)
			throws FdtPageRendererException {
		// escJS stays false and is passed unchanged to every println call in this method.
		boolean escJS=false;

		// The markers are escaped here because the replace calls below search the already escaped
		// test report, so the search text must be escaped the same way to match.
		final String ST_OK=StringTool.escapeHTMLNotLF("(ok)");
		final String ST_FAIL=StringTool.escapeHTMLNotLF("*** FAIL ***");
		final String ST_OK_DISP="<B>"+ST_OK+"</B>";
		final String ST_FAIL_DISP="<B>"+ST_FAIL+"</B>";

		// nullToEmpty turns a missing parameter into "", so the length checks and escaping below
		// never receive null.
		String pSk =StringTool.nullToEmpty(FdtRequestUtils.getParameter(cRequestBean.getExternalRequest(), "SK",  false));
		String pCol=StringTool.nullToEmpty(FdtRequestUtils.getParameter(cRequestBean.getExternalRequest(), "COL", false));
		String pPur=StringTool.nullToEmpty(FdtRequestUtils.getParameter(cRequestBean.getExternalRequest(), "PUR", false));
		String pPurX=StringTool.nullToEmpty(FdtRequestUtils.getParameter(cRequestBean.getExternalRequest(), "PURX", false));
		String pSta=StringTool.nullToEmpty(FdtRequestUtils.getParameter(cRequestBean.getExternalRequest(), "STA", false));
		String pStaX=StringTool.nullToEmpty(FdtRequestUtils.getParameter(cRequestBean.getExternalRequest(), "STAX", false));
		String pDel=StringTool.nullToEmpty(FdtRequestUtils.getParameter(cRequestBean.getExternalRequest(), "DEL", false));

		try {
			if (cIsDbg2Active) {
				Dbg.get().println(cDbg2, this, cExecUser,
					"Start... Namespace="+pNamespace+", ClientVariantId="+pClientVariantId);
			}
			println(out, "<H2>"+ FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()+"UserManagementN Test</H2>", escJS);
			println(out, "<P/><P>Press buttons to start test. This is a very simple first version with fixed parameters (@ internally added automatically to protect from conflicts):<BR>cwid = @testUsr, groupNo = @testGrp, profileName = @testPro, pguPermissionCode = @testPer, objPerm = @testOTP, objPermTabId = 999, objPermName = @testOPe, gumsCwid = IMWIF<BR>all STORE and DELETE support TX, queries only support TX if TX displayed, Q=old slow 'QUICK' search, SK=fully featured fast SEARCHKEY search (locally implemented, checked in soon!!!)</P>",escJS);

			// Without the "UMGMT_N" singleton, no form or test is rendered and only the notice in
			// the else branch is printed.
			if (Singleton.isInstanciated("UMGMT_N")) {

				println(out, "<INPUT name=\"TEST_DETAILS\" type=\"submit\" value=\"Test w/ DC dumps.\">", escJS);
				println(out, "<INPUT name=\"TEST_SMALL\" type=\"submit\" value=\"Test w/o DC dumps.\"><P/>", escJS);
	
				println(out, "<HR><P><INPUT name=\"TEST_GUMS_SK\" type=\"submit\" value=\"Test GUMS SK search.\"> (*) SK Columns: case sensitive, NO BLANKS, may differ from column titles, not all columns indexed, see DB-View: CMP.SEARCHKEYS_COL_STATS, example: FIRSTNAME,LASTNAME,INTERNETADDRESS,GUMSUSERID<P/>", escJS);
				println(out, "<p><table><tr><th>GUMS SK Search</th><th>SK Column Lst{,} (*)</th><th>IT Purpose Lst{,}</th><th>IT Purpose Excl.Lst{,}</th><th>IT Status Lst{,}</th><th>IT Status Excl.Lst{,}</th><th>Deleted{0/1}</th></tr><tr>",escJS);
				// Each value is escaped again when written back, so the form keeps the user's
				// input across submits without breaking the attribute quoting.
				println(out, "<td><input type=\"text\" name=\"SK\"   SIZE=\"50\" value=\""+StringTool.escapeHTMLNotLF(pSk)+"\"></td>",escJS);
				println(out, "<td><input type=\"text\" name=\"COL\"  SIZE=\"30\" value=\""+StringTool.escapeHTMLNotLF(pCol)+"\"></td>",escJS);
				println(out, "<td><input type=\"text\" name=\"PUR\"  SIZE=\"30\" value=\""+StringTool.escapeHTMLNotLF(pPur)+"\"></td>",escJS);
				println(out, "<td><input type=\"text\" name=\"PURX\" SIZE=\"30\" value=\""+StringTool.escapeHTMLNotLF(pPurX)+"\"></td>",escJS);
				println(out, "<td><input type=\"text\" name=\"STA\"  SIZE=\"30\" value=\""+StringTool.escapeHTMLNotLF(pSta)+"\"></td>",escJS);
				println(out, "<td><input type=\"text\" name=\"STAX\" SIZE=\"30\" value=\""+StringTool.escapeHTMLNotLF(pStaX)+"\"></td>",escJS);
				println(out, "<td><input type=\"text\" name=\"DEL\"  SIZE=\"10\" value=\""+StringTool.escapeHTMLNotLF(pDel)+"\"></td>",escJS);
				println(out, "</tr></table></p><HR>",escJS);

				// Convert comma separated lists into String arrays
				String[] pColA=null; if (pCol.length()!=0) { pColA=StringTool.splitString(pCol, ","); }
				// An empty field leaves its array null instead of splitting an empty string, and
				// the null array is what the search call receives.
				String[] pPurA=null; if (pPur.length()!=0) { pPurA=StringTool.splitString(pPur, ","); }
				String[] pPurXA=null; if (pPurX.length()!=0) { pPurXA=StringTool.splitString(pPurX, ","); }
				String[] pStaA=null; if (pSta.length()!=0) { pStaA=StringTool.splitString(pSta, ","); }
				String[] pStaXA=null; if (pStaX.length()!=0) { pStaXA=StringTool.splitString(pStaX, ","); }
				// null is the fallback argument given to BooleanTool for DEL.
				Boolean pDelB=BooleanTool.getBoolean(pDel, null);

				ResultObject<UMCwidDetails2NDC> mResObj;
				ArrayList<UMCwidDetails2NDC> sqlRes;
				// The timer starts before the branch choice, so an execution time is printed even
				// when no test button was pressed.
				long mStart=System.currentTimeMillis();

				// The buttons are checked in a fixed order: TEST_DETAILS, then TEST_SMALL, then
				// TEST_GUMS_SK, and only the first one present runs. The two test calls differ
				// only in their three boolean flags, all true here, which match the "with DC
				// dumps" button label.
				if (FdtRequestUtils.getParameter(cRequestBean.getExternalRequest(), "TEST_DETAILS",  false)!=null) {
					println(out, "<p><PRE>\n" + 
						StringTool.replace(StringTool.replace(StringTool.escapeHTMLNotLF(
						OTUserManagementN.get().test(new String[] { "testUsr", "testGrp", "testPro", "testPer", "testOTP", "999", "testOPe", "IMWIF" }, true, true, true))
						, ST_OK, ST_OK_DISP), ST_FAIL, ST_FAIL_DISP)
						+ "</PRE></p>", escJS);

				} else
				if (FdtRequestUtils.getParameter(cRequestBean.getExternalRequest(), "TEST_SMALL",  false)!=null) {
					println(out, "<p><PRE>\n" + 
						StringTool.replace(StringTool.replace(StringTool.escapeHTMLNotLF(
						OTUserManagementN.get().test(new String[] { "testUsr", "testGrp", "testPro", "testPer", "testOTP", "999", "testOPe", "IMWIF" }, false, false, false))
						, ST_OK, ST_OK_DISP), ST_FAIL, ST_FAIL_DISP)
						+ "</PRE></p>", escJS);

				} else

				if (FdtRequestUtils.getParameter(cRequestBean.getExternalRequest(), "TEST_GUMS_SK",  false)!=null) {
					// The arguments 1 and 20 ask for the first page of up to 20 rows, which
					// matches the heading printed below.
					mResObj=OTUserManagementN.get().getCwidDetails2BySearchKeysExt(pSk, pColA, pStaA, pStaXA, pPurA, pPurXA, pDelB, true, null, null, 1, 20, null, null, Locale.US);
					sqlRes=mResObj.getResult();

					// getHitCount is the overall count, so it can exceed the number of rows shown.
					// For example, 57 hits still display at most 20 rows.
					println(out, "<P><B>Display 1st page with up to first 20 rows of allover " + mResObj.getHitCount() + " row(s)</P>", escJS);
					// render the result rows as a table with one column per field
					if (sqlRes!=null) {
						// One field list drives both the header row and every data row, which
						// keeps the columns aligned.
						String[] sqlResFields=UMCwidDetails2NDC.localGetFieldList();
						UMCwidDetails2NDC mCurrDC;
		
						println(out, "<TABLE BORDER=\"1\">", escJS);
						println(out, "<TR><TD><B>row#</B></TD>", escJS);
						for (String sqlResField:sqlResFields) {
							println(out, "<TD><B>"+StringTool.escapeHTML(sqlResField)+"</B></TD>", escJS);
						}
						println(out, "</TR>", escJS);
		
						for (int i=0; i<sqlRes.size(); i++) {
							mCurrDC=sqlRes.get(i);
							// The row number is the zero-based list index, so the first row is
							// shown as 0.
							println(out, "<TR><TD> "+i+" </TD>", escJS);
							for (String sqlResField:sqlResFields) {
								// Each cell has its own try block, so a field whose value cannot
								// be read prints %Ex% and the rest of the row still renders.
								try {
									// The trailing &nbsp; keeps a cell visible in the bordered
									// table when the value is empty.
									println(out, "<TD>"+StringTool.escapeHTML(mCurrDC.getToString(sqlResField))+"&nbsp;", escJS);
								} catch (Exception e) {
									println(out, "<b>%Ex%</b>", escJS);
								}
								// The closing cell tag is written after the try block, so it
								// appears whether the value or %Ex% was printed.
								println(out, "</TD>", escJS);
							}
							println(out, "</TR>", escJS);
						}
						println(out, "</TABLE>", escJS);
					}
				}

				long mEnd=System.currentTimeMillis();
				println(out, "<p>Execution time: " + (mEnd-mStart) + " millis.</p>", escJS);

			} else {
				println(out, "<P>New UserManagamentN OTSingletonDB was not yet instanciated inside this application, test disabled for safty reasons!!!</P>", escJS);
			}
			
		} catch (Exception e) {
			// The catch block does not rethrow, so any failure is shown inside the page, and the
			// closing debug line below still runs.
			renderExceptionTrace(e, out, escJS);
		}
		if (cIsDbg2Active) {
			Dbg.get().println(cDbg2, this, cExecUser,
				"End...");
		}
	}

}
