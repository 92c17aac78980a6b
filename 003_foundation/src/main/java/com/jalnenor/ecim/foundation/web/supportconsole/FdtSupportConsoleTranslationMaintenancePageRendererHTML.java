/*
 * Renders an HTML support-console page for browsing and maintaining translation tags, and applies
 * the changes it is asked to make. One renderPage call reads form attributes from the request bean
 * and fills gaps with the defaults below. It then builds a chain of mandant, component, JSP and
 * language selects, each filled by BATranslations lookups keyed by the choices above it. The
 * hidden getMode and exec fields decide what follows. View lists the tags, while edit, delete and
 * add first show a form and, on a second submit with exec set to do, store entries through
 * BATranslations.setTagContent. Every button and link writes hidden fields and resubmits the same
 * form through submitSupportform, so page state is carried from round to round by the request.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextTransformer;
import com.jalnenor.ecim.foundation.business.sbcommon.TranslationTagsDC;
import com.jalnenor.ecim.foundation.business.sbcommon.TranslationsDC;
import com.jalnenor.ecim.foundation.business.sbeanaccess.BATranslations;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeSet;

/**
 * HTML renderer of the FDT support console "translation maintenance" page.<br>
 */
public class FdtSupportConsoleTranslationMaintenancePageRendererHTML extends FdtPageRendererWriterImpl {

	private static final long serialVersionUID = 1L;

	// Parameters
	final static String PARM_MANDANT = "getMand";
	/**
	 * Request attribute names; the same strings are used as form field names in the HTML below, so
	 * renaming one changes what the browser posts back and what is read here.
	 */
	final static String PARM_COMP = "getComp";
	final static String PARM_JSP = "getJSP";
	final static String PARM_LANG = "getLang";
	final static String PARM_LANG2 = "getLang2";
	final static String PARM_COUNTR = "getCountr";
	final static String PARM_TAG = "getTag";
	final static String PARM_NEWTAG = "getNewTag";
	final static String PARM_NEWTAGVALUE = "getNewTagValue";
	final static String PARM_OLDTAGVALUE = "getOldTagValue";
	final static String PARM_NEWJSP = "getNewJSP";
	final static String PARM_NEWJSPVALUE = "getNewJSPValue";
	final static String PARM_MODE = "getMode";
	final static String PARM_EXEC = "exec";

	/**
	 * Name of the text field for the acting user's ID; that field is rendered only when no
	 * execution user is set, and its value is read back at the start of renderPage.
	 */
	final static String PARM_CWID = "getCWID";

	// Mode arguments
	final static String MODE_VIEW = "view";
	/**
	 * Values of the hidden getMode field; each one selects one of the four branches that follow
	 * the selection table.
	 */
	final static String MODE_EDIT = "edit";
	final static String MODE_DEL = "delete";
	final static String MODE_ADD = "add";

	// Exec Arguments
	final static String EXEC_DO = "do";
	final static String EXEC_DONOTHING = "";

	// NewJSP Arguments
	final static String NEWJSP_TRUE = "true";
	final static String NEWJSP_FALSE = "false";

	// Default Values
	final static String EMPTY = "empty";
	/**
	 * Wildcard defaults for component and JSP; once the lists are loaded, these are replaced by a
	 * real entry whenever they are not among the names found for the mandant.
	 */
	final static String DEF_COMP = "*";
	final static String DEF_JSP = "*";
	final static String DEF_LANG = "en";
	/**
	 * EMPTY is both the default and the value of the first option of the reference-language
	 * select, meaning the reference column stays blank.
	 */
	final static String DEF_LANG2 = EMPTY;
	final static String DEF_COUNTR = "";
	final static String DEF_TAG = "";
	final static String DEF_NEWTAG = "";
	final static String DEF_NEWTAGVALUE = "";
	final static String DEF_OLDTAGVALUE = "";
	/**
	 * getNewJSP starts as false, so the add form shows the current JSP until the 'or add new JSP'
	 * link sets it to true.
	 */
	final static String DEF_NEWJSP = NEWJSP_FALSE;
	final static String DEF_NEWJSPVALUE = "";
	final static String DEF_MODE = MODE_VIEW;
	final static String DEF_EXEC = "";

	/**
	 * Renders the translation maintenance page.<br>
	 */
	@Override
	public void renderPage(
				  String pNamespace,
				  String pClientVariantId,
				  Long pReportId,
				  String pBaseUrlAjax,
				  String pBaseUrlImg,
				  Writer out)
		throws
				FdtPageRendererException {

		// Prefix for the debug lines and for the message of the wrapped exception.
		final String METHOD = "renderPage(..): ";

		final boolean escJS = false; // do not escape JS or HTML

		try {

			// The request bean supplies every form value read below through getAttribute. The
			// hidden XSiteScrCheck field is written with the HTML-escaped form of <>&lt;, which a
			// browser posts back as the raw string. Only if it comes back unchanged is protection
			// treated as inactive, so a missing field (for example on the first request) or an
			// altered value sets the flag.
			FdtSupportConsoleRequestBean bRequestBean = (FdtSupportConsoleRequestBean) cRequestBean;

			// Check if Cross-Site-Scripting is active
			boolean isXSiteScrProtectionActive = !(
				"<>&lt;"
					.equals((String) bRequestBean.getAttribute("XSiteScrCheck")));

			// Debug output only; the rendered page is the same whether or not it is active.
			if ( cIsDbg2Active ) {

				Dbg
					.get()
					.println(
						cDbg2,
						this,
						cExecUser,
						METHOD
							+ "Start... isXSiteScriptProtectionActive=" + isXSiteScrProtectionActive
							+ ", ClientVariantId=" + pClientVariantId
							+ ", Namespace=" + pNamespace
						);

			}

			/*
			 * Init the JavaScript:
			 */
			println(out, "<script type=\"text/javascript\">\r\n", escJS);

			// The generated submitSupportform function receives the new tag value field name and
			// the protection flag; the same flag also controls the server-side decode of that
			// field below.
			println(
				out,
				FdtSupportConsoleStartPageRendererHTML.createSubmitSupportformJSFunction(
					new String[] { PARM_NEWTAGVALUE },
					isXSiteScrProtectionActive),
				escJS);

			println(out, "</script>\r\n", escJS);

			/*
			 * Headline:
			 */
			println(
				out,
				"<H2>"
					+ FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()
					+ " Translation Maintenance</H2>",
				escJS);

			// The acting user's ID comes from the execution user when one is set; otherwise it is
			// the value typed into the CWID field of an earlier edit, delete or add form.
			String bCWID = cExecUser;

			if ( bCWID == null ) {

				bCWID = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_CWID));

			}

			// Empty attributes become null here, so the default block below can fill each one with
			// a single null check.
			String bMode = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_MODE));
			String bExec = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_EXEC));
			String bMandant = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_MANDANT));
			String bComponent = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_COMP));
			String bJSP = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_JSP));
			String bLanguage = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_LANG));
			String bLanguage2 = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_LANG2));
			// The country is never read from the request and stays null for the whole call,
			// including when new entries are built.
			String bCountry = null;
			String bTag = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_TAG));
			String bNewTag = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_NEWTAG));

			String bNewJSP = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_NEWJSP));
			String bNewJSPValue = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_NEWJSPVALUE));
			String bOldTagValue = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_OLDTAGVALUE));
			String bNewTagValue = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_NEWTAGVALUE));

			/*
			 * Decode the cross-site-scripting protection of the new tag value:
			 */
			if ( isXSiteScrProtectionActive ) {

				// Only the new tag value is decoded; all other attributes are used as posted.
				bNewTagValue = StringTool.decodeCrossSiteScriptingProtection(bNewTagValue);

			}

			// will create a set of default values
			if ( bMode == null )
				bMode = DEF_MODE;
			// After this block none of these variables is null, which later code relies on when it
			// calls equals on them, for example bNewJSPValue.equals("") in add mode.
			if ( bExec == null )
				bExec = DEF_EXEC;
			if ( bComponent == null )
				bComponent = DEF_COMP;
			if ( bJSP == null )
				bJSP = DEF_JSP;
			if ( bLanguage == null )
				bLanguage = DEF_LANG;
			if ( bLanguage2 == null )
				bLanguage2 = DEF_LANG2;
			if ( bTag == null )
				bTag = DEF_TAG;
			if ( bNewTag == null )
				bNewTag = DEF_NEWTAG;
			if ( bNewTagValue == null )
				bNewTagValue = DEF_NEWTAGVALUE;
			if ( bOldTagValue == null )
				bOldTagValue = DEF_OLDTAGVALUE;
			if ( bNewJSP == null )
				bNewJSP = DEF_NEWJSP;
			if ( bNewJSPValue == null )
				bNewJSPValue = DEF_NEWJSPVALUE;

			// will prepare some variables
			// and do some initialisation
			ArrayList bDCs = new ArrayList();
			// bDC is reused throughout: for list items while filling the select sets, for the tags
			// looked up per row, and for the entries built before storing.
			TranslationsDC bDC = null;
			TranslationsDC bDC_DL = null; // TranslationDC Default Language (= optional reference language 2)
			TranslationTagsDC bTTDC = null;

			// The hash sets remove duplicate mandant, component and JSP names gathered from the
			// lookup lists; TreeSet copies give the alphabetical order shown in the selects.
			HashSet pMandants = new HashSet<String>(10);
			HashSet pComponents = new HashSet<String>(15);
			HashSet pJSPs = new HashSet<String>(25);
			HashSet pLanguages = getLanguageList();

			TreeSet bTemp = null;
			Iterator bIt = null;

			// Because bLanguage already has a default, the null branch is not taken here and a
			// locale is always built.
			Locale bCurrentLoc = (StringTool.emptyToNull(bLanguage) == null) ? null : new Locale(bLanguage,
				StringTool.nullToEmpty(bCountry));
			// Locale for the reference column; when bLanguage2 is the EMPTY sentinel this locale
			// is built but the lookup that would use it is skipped.
			Locale b2ndLangLoc = new Locale(bLanguage2, "");

			// With no configured locales, the language list falls back to DEF_LANG alone and a red
			// warning is printed.
			if ( pLanguages.size() == 0 ) {

				pLanguages.add(DEF_LANG);
				println(out, "<font color=\"red\"><b>WARNING: No Locales set in <i>"
					+ "CMN.translations.displaytext.locales.limited"
					+ "</i>!<br>Using default value " + DEF_LANG + ".</b></font>", escJS);

			}

			// Informational only; the flag was derived from the hidden check field posted with the
			// form.
			if ( isXSiteScrProtectionActive ) {

				println(out,
					"<CENTER><FONT color=\"gray\" face=\"Verdana\"><B>"
						+ "CrossSiteScripting is active on this stage..." + "</B></FONT></CENTER>",
					escJS);

			}

			// keep the current mode
			println(out, "<input type=\"hidden\" name=\"" + PARM_MODE + "\" value=\""
				+ StringTool.escapeHTML(bMode) + "\">", escJS);

			// keep the value for Cross-Site-Scripting-Protection
			println(out, "<input type=\"hidden\" name=\""
				+ "XSiteScrCheck" + "\" value=\""
				+ StringTool.escapeHTML("<>&lt;") + "\">", escJS);

			/*
			 * display a select box to choose the mandant:
			 */
			bDCs = BATranslations.getTRComponentList(null, bCurrentLoc);
			// The first lookup passes no mandant; the mandant of each returned entry is collected,
			// and duplicates collapse in the set.
			for ( int i = 0; i < bDCs.size(); i++ ) {

				bDC = (TranslationsDC) bDCs.get(i);
				pMandants.add(bDC.getMandant());

			}
			// A single mandant is selected automatically, overriding whatever the request sent;
			// with several, the request's choice is kept and may be null.
			if ( pMandants.size() == 1 )
				bMandant = (String) pMandants.iterator().next();

			// If the lookup yields no mandant, nothing further is rendered after the headline and
			// the hidden fields.
			if ( pMandants.size() != 0 ) {

				bTemp = new TreeSet<String>(pMandants); // will be sorted (alphabetical)
				bIt = bTemp.iterator();

				println(out, "<table><tr><td>Mandant</td><td>", escJS);

				println(out, "\t<SELECT name=\"" + PARM_MANDANT + "\" onChange=\"submitSupportform();\">", escJS);

				while ( bIt.hasNext() ) {

					String mandant = (String) bIt.next();
					println(out, "\t<OPTION value=\"" + StringTool.escapeHTML(mandant) + "\" "
						+ (mandant.equals(bMandant) ? "selected" : "") + ">" + StringTool.escapeHTML(mandant)
						+ "</OPTION>", escJS);

				}

				println(out, "\t</SELECT>", escJS);

				println(out, "</td></tr>", escJS);

				// already selected a mandant?
				if ( bMandant == null ) {

					// Without a selected mandant nothing below is looked up; picking one from the
					// select resubmits the form.
					println(out, "<H2><font color=\"red\">ERROR: No 'Mandant' selected!</font></H2>", escJS);

				} else {

					/*
					 * display a select box to choose the component:
					 */
					bDCs = BATranslations.getTRComponentList(bMandant, bCurrentLoc);
					// Components are fetched for the chosen mandant only.
					for ( int i = 0; i < bDCs.size(); i++ ) {

						bDC = (TranslationsDC) bDCs.get(i);
						pComponents.add(bDC.getComponent());

					}

					if ( pComponents.size() != 0 ) {

						// A requested component that is unknown, or the '*' default, is replaced
						// by an entry from the set; HashSet order is unspecified, so this is not
						// necessarily the alphabetically first one.
						if ( !pComponents.contains(bComponent) )
							bComponent = (String) pComponents.iterator().next();

						bTemp = new TreeSet<String>(pComponents); // will be sorted (alphabetical)
						bIt = bTemp.iterator();

						println(out, "<tr><td>Component</td>" + "<td><SELECT name=\"" + PARM_COMP
							+ "\" onChange=\"submitSupportform();\">", escJS);

						while ( bIt.hasNext() ) {

							String component = (String) bIt.next();
							println(out, "<OPTION value=\"" + StringTool.escapeHTML(component) + "\" "
								+ (component.equals(bComponent) ? "selected" : "") + ">"
								+ StringTool.escapeHTML(component) + "</OPTION>", escJS);

						}

						println(out, "</SELECT></td></tr>", escJS);

					}

					/*
					 * display a select box to choose JSP (or new JSP)
					 */
					bDCs = BATranslations.getTRJSPNameList(bMandant, bComponent, bCurrentLoc);
					// JSP names are scoped to both mandant and component, so changing the
					// component resubmits the form and reloads this list.
					for ( int i = 0; i < bDCs.size(); i++ ) {

						bDC = (TranslationsDC) bDCs.get(i);
						pJSPs.add(bDC.getJSPName());

					}

					if ( pJSPs.size() != 0 ) {

						// check if we add a JSP
						if ( !isEmpty(bNewJSPValue) ) {

							// A JSP name posted back after adding a tag with a new JSP is put into
							// the list and selected; this happens only when the lookup returned at
							// least one JSP.
							bJSP = bNewJSPValue;
							pJSPs.add(bNewJSPValue);

						}

						// As with components, a requested JSP that is not in the set, including
						// the '*' default, is replaced by an entry from the set.
						if ( !pJSPs.contains(bJSP) )
							bJSP = (String) pJSPs.iterator().next();

						bTemp = new TreeSet<String>(pJSPs); // will be sorted (alphabetical)
						bIt = bTemp.iterator();

						println(out, "<tr><td>JSP</td>" + "<td><SELECT name=\"" + PARM_JSP
							+ "\" onChange=\"submitSupportform();\">", escJS);

						while ( bIt.hasNext() ) {

							String jsp = (String) bIt.next();
							println(out, "<OPTION value=\"" + StringTool.escapeHTML(jsp) + "\" "
								+ (jsp.equals(bJSP) ? "selected" : "") + ">" + StringTool.escapeHTML(jsp)
								+ "</OPTION>", escJS);

						}

						println(out, "</SELECT></td></tr>", escJS);

					}

					/*
					 * display a select box to choose Language or use the Default Language
					 */
					if ( pLanguages.size() != 0 ) {

						// The language select lists the configured language codes; choosing one
						// resubmits the form and reloads the tag values below in that language.
						bTemp = new TreeSet<String>(pLanguages); // will be sorted (alphabetical)
						bIt = bTemp.iterator();

						println(out, "<tr><td>Language</td>" + "<td><SELECT name=\""
							+ PARM_LANG + "\" onChange=\"submitSupportform();\">", escJS);

						while ( bIt.hasNext() ) {

							String lang = (String) bIt.next();
							println(out, "<OPTION value=\"" + StringTool.escapeHTML(lang) + "\" "
								+ (lang.equals(bLanguage) ? "selected" : "") + ">" + StringTool.escapeHTML(lang)
								+ "</OPTION>", escJS);

						}

						println(out, "</SELECT></td></tr>", escJS);

					} else {

						println(out, "<tr><td>Language</td>" + "<td>" + DEF_LANG + "</td></tr>", escJS);
					}

					println(out, "</table><br />", escJS);

					// Update resubmits with all current selections, which re-runs every lookup
					// above.
					println(out,
						"<input type=\"button\" name=\"update\" value=\"Update\" "
							+ "onclick=\"submitSupportform();\"><br/><br/>",
						escJS);

					/*
					 * display the tags for the selected values
					 */
					if ( bMode.equals(MODE_VIEW) ) {

						// Checks the selections against the loaded sets once more before the tag
						// lookup, falling back to the alphabetically first entry.
						if ( !pComponents.contains(bComponent) )
							bComponent = (String) new TreeSet<String>(pComponents).iterator().next();
						if ( !pJSPs.contains(bJSP) )
							bJSP = (String) new TreeSet<String>(pJSPs).iterator().next();

						// getPageTags supplies the tag names for the page; the values for each
						// language are fetched per row below.
						bDCs = BATranslations.getPageTags(bMandant, bComponent, bJSP, bCurrentLoc);
						// Example: one tag prints 'Found 1 Entry...', while 0 or 3 tags print
						// 'Entries'.
						int bRows = bDCs.size();
						println(out, "Found " + bRows + ((bRows == 1) ? " Entry" : " Entries") + "...<br />",
							escJS);

						// Add Tag switches the hidden mode to add and resubmits; the add form then
						// replaces this list.
						println(out, "<input type=\"button\" value=\"Add Tag\" "
							+ "onclick=\"document.supportform." + PARM_MODE
							+ ".value='" + MODE_ADD + "';submitSupportform();\"><br />", escJS);

						println(out, "<table class=\"visible\"><!-- Tag Output Table -->", escJS);

						// headers
						println(out,
							"<tr><th>Row</th><th>Tag Name</th>"
								+ "<th>Reference Language:",
							escJS);
						// The sorted language set is built once and iterated twice: for the
						// reference select here and for the editable select below.
						bTemp = new TreeSet<String>(pLanguages); // will be sorted (alphabetical)
						bIt = bTemp.iterator();
						if ( pLanguages.size() != 0 ) {

							println(
								out,
								"<SELECT name=\"" + PARM_LANG2 + "\" onChange=\"submitSupportform();\">", escJS);

							// empty Language
							println(out, "<OPTION value=\"" + EMPTY + "\" "
								+ (EMPTY.equals(bLanguage2) ? "selected" : "") + ">" + EMPTY + "</OPTION>",
								escJS);

							while ( bIt.hasNext() ) {

								String lang = (String) bIt.next();
								println(out, "<OPTION value=\"" + StringTool.escapeHTML(lang) + "\" "
									+ (lang.equals(bLanguage2) ? "selected" : "") + ">"
									+ StringTool.escapeHTML(lang) + "</OPTION>", escJS);

							}

							println(out, "</SELECT>", escJS);

						} else {

							println(out, DEF_LANG, escJS);
						}

						println(out, "</th>" + "<th>Editable Language:", escJS);
						// A fresh iterator over the same TreeSet gives the same order as the
						// getLang select above, which the onChange handler relies on when it
						// copies selectedIndex across.
						bIt = bTemp.iterator();
						// This select has no name, so it is not posted itself; it mirrors its
						// choice into the getLang select and resubmits.
						println(
							out,
							"<SELECT onChange=\"document.supportform." + PARM_LANG
								+ ".selectedIndex=this.selectedIndex;" + "submitSupportform();\">",
							escJS);

						while ( bIt.hasNext() ) {

							String lang = (String) bIt.next();
							println(out, "<OPTION value=\"" + StringTool.escapeHTML(lang) + "\" "
								+ (lang.equals(bLanguage) ? "selected" : "") + ">" + StringTool.escapeHTML(lang)
								+ "</OPTION>", escJS);

						}

						println(out, "</SELECT></th>" + "<th>Actions</th></tr>", escJS);

						// Rows are numbered from 0 by the loop index. Each row makes up to two
						// getTag calls: one for the reference language, if one is chosen, and one
						// for the editable language.
						for ( int i = 0; i < bRows; i++ ) {

							bTTDC = (TranslationTagsDC) bDCs.get(i);

							// tag row
							println(out, "<tr valign=\"top\"><td align=\"right\">" + (i) + "&nbsp;</td>",
								escJS);
							// Tag names are HTML-escaped here, and JS/HTML-escaped where they are
							// embedded in the onclick handlers below.
							println(out,
								"<td>" + (StringTool.escapeHTML(bTTDC.getTagName())) + "</td>", escJS);
							println(out, "<td>&nbsp;", escJS);

							// Compared against the EMPTY sentinel rather than the empty string;
							// 'empty' means the reference column is left blank.
							if ( !bLanguage2.equals(EMPTY) ) {

								// Looks up the same tag in the reference language; a null result
								// is shown as not defined instead of failing.
								bDC_DL = BATranslations.getTag(
									bMandant,
									bComponent,
									bJSP,
									bTTDC.getTagName(),
									b2ndLangLoc);

								if ( bDC_DL == null ) {

									println(out, "<font color=\"red\"><b>...not defined...</b></font>", escJS);

								} else {

									println(out, StringTool.escapeHTML(bDC_DL.getTagValue()), escJS);

								}

							}

							println(out, "</td>", escJS);

							// The editable value; a null result also shows 'not defined', and Edit
							// then starts from an empty old value.
							bDC = BATranslations.getTag(
								bMandant,
								bComponent,
								bJSP,
								bTTDC.getTagName(),
								bCurrentLoc);

							println(
								out,
								"<td>&nbsp;"
									+ ((bDC == null) ? "<font color=\"red\"><b>...not defined...</b></font>"
										: StringTool.escapeHTML(bDC.getTagValue())) + "</td>",
								escJS);

							// Edit writes the tag name, the edit mode and the current value into
							// hidden fields and resubmits; the edit form reads them back as getTag
							// and getOldTagValue.
							println(out, "<td><input type=\"button\" value=\"Edit\" "
								+ "onclick=\"document.supportform." + PARM_TAG + ".value='"
								+ StringTool.escapeJSHTML(bTTDC.getTagName()) + "';" + "document.supportform."
								+ PARM_MODE + ".value='" + MODE_EDIT + "';document.supportform."
								+ PARM_OLDTAGVALUE + ".value='"
								+ ((bDC == null) ? "" : StringTool.escapeJSHTML(bDC.getTagValue())) + "';"
								+ "submitSupportform();\">", escJS);

							// Delete only sets the tag and the mode; nothing is removed until the
							// confirmation form is submitted with exec set to do.
							println(out, "<input type=\"button\" value=\"Delete\" "
								+ "onclick=\"document.supportform." + PARM_TAG + ".value='"
								+ StringTool.escapeJSHTML(bTTDC.getTagName()) + "';" + "document.supportform."
								+ PARM_MODE + ".value='" + MODE_DEL + "';" + "submitSupportform();\">",
								escJS);

							println(out, "</td></tr>", escJS);

						}

						println(out, "</table><br />", escJS);

						// clear some variables
						println(out, "<input type=\"hidden\" name=\"" + PARM_TAG + "\" value=\"\">", escJS);
						// These hidden fields are the targets of the Edit and Delete handlers;
						// they are emitted empty so a plain resubmit carries no leftover tag.
						println(out, "<input type=\"hidden\" name=\"" + PARM_OLDTAGVALUE + "\" value=\"\">",
							escJS);

					}

					/*
					 * In edit mode only the value of the tag can be edited
					 */
					if ( bMode.equals(MODE_EDIT) ) { // edit?

						println(out, "<H3>Edit Tag</H3>", escJS);

						// The first round shows the form; the second round, with exec set to do,
						// stores the value and shows only the result.
						if ( !bExec.equals(EXEC_DO) ) {

							int bNumRows = 2;
							// Textarea height is 2 rows, or half the line count when the old value
							// has more than 4 lines. For example, 10 lines give 5 rows, and 5
							// lines give 2 because of integer division.
							if ( countLines(bOldTagValue) > 4 )
								bNumRows = countLines(bOldTagValue) / 2;

							println(out, "<TABLE><TR><TD>Tag:</TD>", escJS);
							println(out, "\t<TD>" + StringTool.escapeHTML(bMandant) + " &rarr; " +
								StringTool.escapeHTML(bComponent) + " &rarr; " + StringTool.escapeHTML(bJSP)
								+ " &rarr; " + StringTool.escapeHTML(bLanguage) + " &rarr; "
								+ StringTool.escapeHTML(bTag) + "</TD>", escJS);
							println(out, "</TR><TR><TD>Old Value:</TD>", escJS);
							println(out, "\t<TD>" + StringTool.escapeHTML(bOldTagValue) + "</TD>", escJS);
							println(out, "</TR><TR><TD>New Value:</TD>", escJS);
							// The textarea starts with the old value, so submitting unchanged text
							// stores the same value again.
							println(out, "\t<TD><TEXTAREA name=\"" + PARM_NEWTAGVALUE + "\" COLS=\"50\" ROWS=\""
								+ bNumRows + "\">" + StringTool.escapeHTML(bOldTagValue) + "</TEXTAREA></TD>", escJS);
							println(out, "</TR><TR><TD>" + "CWID:" + "</TD><TD>", escJS);
							// Without an execution user the CWID must be typed in; otherwise it is
							// shown as plain text.
							if ( cExecUser == null ) {

								println(out, "<INPUT type=\"text\" name=\"" + PARM_CWID + "\" SIZE=\"30\" "
									+ "value=\"" + StringTool.escapeHTML(bCWID) + "\">", escJS);

							} else {

								println(out, StringTool.escapeHTML(bCWID), escJS);

							}
							println(out, "</TD></TR></TABLE>", escJS);

							// The tag name and an empty exec are carried as hidden fields; Submit
							// sets exec to do before resubmitting, which selects the store branch
							// below.
							println(out, "<input type=\"hidden\" name=\"" + PARM_TAG + "\" value=\""
								+ StringTool.escapeHTML(bTag) + "\">", escJS);
							println(out, "<input type=\"hidden\" name=\"" + PARM_EXEC + "\" value=\"\">", escJS);

							println(out,
								"<input type=\"button\" name=\"edit\"   " + "value=\"Submit\" "
									+ "onclick=\"document.supportform.exec.value=" + "'" + EXEC_DO + "'"
									+ ";submitSupportform();\">",
								escJS);

							// Cancel clears the new value and returns to view mode.
							println(out, "<input type=\"button\" name=\"cancel\" "
								+ "value=\"Cancel\" " + "onclick=\"document.supportform."
								+ PARM_NEWTAGVALUE + ".value=" + "'" + "" + "'"
								+ ";document.supportform." + PARM_MODE + ".value=" + "'"
								+ MODE_VIEW + "'" + ";submitSupportform();\"><br />", escJS);

						}

						if ( bExec.equals(EXEC_DO) ) {

							// Mandant, component, JSP, new value and CWID must all be non-empty;
							// if any is missing, only 'Missing Attribute!' is shown and nothing is
							// stored.
							if ( !isEmpty(bMandant)
								&& !isEmpty(bComponent)
								&& !isEmpty(bJSP)
								&& !isEmpty(bNewTagValue)
								&& !isEmpty(bCWID) ) {

								ArrayList<TranslationsDC> bToStore = new ArrayList<TranslationsDC>();

								// A NullPointerException from the lookup is treated like a missing
								// tag, so the else branch builds a new entry.
								try {

									bDC = BATranslations.getTag(
										bMandant,
										bComponent,
										bJSP,
										bTag,
										new Locale(bLanguage, StringTool.nullToEmpty(bCountry)));

								} catch (NullPointerException npex) {
									bDC = null;
								}

								// When the tag is found, the looked-up entry gets the new value
								// and the user fields and is stored as it is.
								if ( bDC != null ) {

									bDC.setTagValue(bNewTagValue);
									bDC.setCreatedByFromString(bCWID);
									bDC.setChangedByFromString(bCWID);

									// A missing object ID only prints 'error'; the entry is still
									// stored.
									if ( bDC.getObjectID() == null ) {

										println(out, "error", escJS);

									}

									bToStore.add(bDC);

									// setTagContent takes a list, so several entries can be stored
									// in one call, as the delete branch does.
									BATranslations.setTagContent(bToStore, bCurrentLoc);

									println(
										out,
										"Edited Tag "
											+ StringTool.nvl(StringTool.emptyToNull(bDC
												.getFormattedHTMLTagName()), "&#42;")
											+ " into the Value " + StringTool.nvl(StringTool
												.emptyToNull(bDC.getFormattedHTMLTagValue()), "&#42;")
											+ " at "
											+ StringTool.nvl(StringTool.emptyToNull(bDC
												.getFormattedHTMLMandant()), "&#42;")
											+ " &rarr; "
											+ StringTool.nvl(StringTool.emptyToNull(bDC
												.getFormattedHTMLComponent()), "&#42;")
											+ " &rarr; "
											+ StringTool.nvl(StringTool.emptyToNull(bDC
												.getFormattedHTMLJSPName()), "&#42;")
											+ " &rarr; "
											+ StringTool.nvl(StringTool.emptyToNull(bDC
												.getFormattedLanguageCode()), "&#42;")

											+ " <br />",
										escJS);
								} else {

									// When the tag is not found in this language, a new entry is
									// built from the current selections, so editing a tag shown as
									// 'not defined' creates its translation for the editable
									// language.
									bDC = TranslationsDC.newInstanceOfTranslationsDC(cRequestBean.getLocale());
									bDC.setMandantFromString(bMandant);
									bDC.setComponentFromString(bComponent);
									bDC.setJSPNameFromString(bJSP);
									bDC.setLanguageCodeFromString(bLanguage);
									bDC.setCountryCodeFromString(bCountry);
									bDC.setTagNameFromString(bTag);
									bDC.setTagValueFromString(bNewTagValue);

									bDC.setCreatedByFromString(bCWID);
									bDC.setChangedByFromString(bCWID);

									bToStore.add(bDC);

									BATranslations.setTagContent(bToStore, bCurrentLoc);

									println(
										out,
										"Added Tag "
											+ StringTool.nvl(StringTool.emptyToNull(bDC
												.getFormattedHTMLTagName()), "&#42;")
											+ " with the Value " + StringTool.nvl(StringTool
												.emptyToNull(bDC.getFormattedHTMLTagValue()), "&#42;")
											+ " to "
											+ StringTool.nvl(StringTool.emptyToNull(bDC
												.getFormattedHTMLMandant()), "&#42;")
											+ " &rarr; "
											+ StringTool.nvl(StringTool.emptyToNull(bDC
												.getFormattedHTMLComponent()), "&#42;")
											+ " &rarr; "
											+ StringTool.nvl(StringTool.emptyToNull(bDC
												.getFormattedHTMLJSPName()), "&#42;")
											+ " &rarr; "
											+ StringTool.nvl(StringTool.emptyToNull(bDC
												.getFormattedLanguageCode()), "&#42;")

											+ " <br/>",
										escJS);

								}

								// Back returns to view mode; the selects are still in the form, so
								// the same tag list is shown again.
								println(
									out,
									"<input type =\"button\" name=\"back\" " + "value=\"Back\" "
										+ "onclick=\"document.supportform." + PARM_MODE + ".value=" + "'"
										+ MODE_VIEW + "'" + ";submitSupportform();\">",
									escJS);

							} else {

								// Shown when any required field is empty; nothing is looked up or
								// stored.
								println(out,
									"<font color=\"red\"><i>Missing Attribute!</i></font>",
									escJS);

							}

						}

					}

					/*
					 * in delete mode, the user must confirm that he really wants to delete
					 * the corresponding tag
					 */
					if ( bMode.equals(MODE_DEL) ) { // delete?

						println(out, "<H3>Delete Tag</H3>", escJS);

						// The first round asks for confirmation; the second round, with exec set
						// to do, performs the deletion.
						if ( !bExec.equals(EXEC_DO) ) {

							// ask the user if he really wants to delete the Tag
							println(out, "Tag: " + StringTool.escapeHTML(bMandant) + " &rarr; " +
								StringTool.escapeHTML(bComponent) + " &rarr; " + StringTool.escapeHTML(bJSP)
								+ " &rarr; " + "&#042; &rarr; " + StringTool.escapeHTML(bTag) + "<br/><br/>"
								+ "CWID: ", escJS);

							if ( cExecUser == null ) {

								println(out, "<INPUT type=\"text\" name=\"" + PARM_CWID + "\" SIZE=\"30\" "
									+ "value=\"" + StringTool.escapeHTML(bCWID) + "\">", escJS);

							} else {

								println(out, StringTool.escapeHTML(bCWID), escJS);

							}
							println(out, "<br/>Do you really want to delete this tag?<br/>", escJS);
							println(out,
								"<font color=\"red\"><i>WARNING: " + "Tag will be deleted through all languages."
									+ "</i></font><br/>",
								escJS);

							// Forcefully delete the Tag over every Language
							println(out, "<input type=\"hidden\" name=\"" + PARM_TAG + "\" value=\""
								+ StringTool.escapeHTML(bTag) + "\">", escJS);
							// Yes sets exec to do; No clears the tag and returns to view mode.
							println(out, "<input type=\"hidden\" name=\"" + PARM_EXEC + "\" value=\"\">", escJS);

							println(out, "<input type=\"button\" " + "name=\"yes\" "
								+ "value=\"Yes\" "
								+ "onclick=\"document.supportform.exec.value=" + "'" + EXEC_DO + "'"
								+ ";submitSupportform();\">", escJS);

							println(out, "<input type=\"button\" " + "name=\"no\"  "
								+ "value=\"No\"  "
								+ "onclick=\"document.supportform." + PARM_TAG + ".value=" + "'" + "" + "'"
								+ ";document.supportform." + PARM_MODE + ".value=" + "'" + MODE_VIEW
								+ "'" + ";submitSupportform();\"><br/>", escJS);

						}

						if ( bExec.equals(EXEC_DO) ) {

							// Unlike edit, no tag value is required for a deletion.
							if ( !isEmpty(bMandant) && !isEmpty(bComponent) && !isEmpty(bJSP)
								&& !isEmpty(bCWID) ) {

								/*
								 * Forcefully remove the Tag incl. its Translations
								 * - Loop over all known Languages
								 * - This works only if the Mandant, Component and JSP are known!
								 */

								bIt = pLanguages.iterator();
								// All per-language changes are collected here and stored together
								// after the loop.
								ArrayList<TranslationsDC> bToStore = new ArrayList<TranslationsDC>();
								// Every configured language is visited, not only the selected one,
								// and the country part of each lookup locale is always built from
								// a null country.
								while ( bIt.hasNext() ) {

									String lang = (String) bIt.next();
									String countr = null;
									// Reset so that a failed lookup in this language cannot reuse
									// the entry found for the previous language.
									bDC = null;

									// A NullPointerException from the lookup counts as not found
									// for this language.
									try {

										bDC = BATranslations.getTag(
											bMandant,
											bComponent,
											bJSP,
											bTag,
											new Locale(lang, StringTool.nullToEmpty(countr)));

									} catch (NullPointerException npex) {
									}

									if ( bDC != null ) {

										// Deletion is expressed as storing the entry with a null
										// value; the entry is passed to setTagContent just as an
										// edit would be.
										bDC.setTagValue(null);
										bDC.setCreatedByFromString(bCWID);
										bDC.setChangedByFromString(bCWID);

										if ( bDC.getObjectID() == null ) {

											println(out, "error", escJS);

										}

										bToStore.add(bDC);

										println(
											out,
											"Deleted Tag "
												+ StringTool.nvl(StringTool.emptyToNull(bDC
													.getFormattedHTMLTagName()), "&#42;")
												+ " from "
												+ StringTool.nvl(StringTool.emptyToNull(bDC
													.getFormattedHTMLMandant()), "&#42;")
												+ " &rarr; "
												+ StringTool.nvl(StringTool.emptyToNull(bDC
													.getFormattedHTMLComponent()), "&#42;")
												+ " &rarr; "
												+ StringTool.nvl(StringTool.emptyToNull(bDC
													.getFormattedHTMLJSPName()), "&#42;")
												+ " &rarr; "
												+ StringTool.nvl(StringTool.emptyToNull(bDC
													.getFormattedLanguageCode()), "&#42;")

												+ " <br/>",
											escJS);

									} else {

										// Languages without the tag are reported but add nothing
										// to the batch, so if no language has the tag, an empty
										// list is stored.
										println(out, "Tag " + StringTool.escapeHTML(bTag) + " in "
											+ StringTool.escapeHTML(bMandant) + " &rarr; "
											+ StringTool.escapeHTML(bComponent) + " &rarr; "
											+ StringTool.escapeHTML(bJSP) + " &rarr; " + StringTool.escapeHTML(lang)
											+ " was empty<br/>", escJS);

									}

								}

								// there is only one call to the database to store all deletions...
								BATranslations.setTagContent(bToStore, bCurrentLoc);

								println(
									out,
									"<input type =\"button\" name=\"back\" " + "value=\"Back\" "
										+ "onclick=\"document.supportform." + PARM_MODE + ".value=" + "'"
										+ MODE_VIEW + "'" + ";submitSupportform();\">",
									escJS);

							} else {

								println(out,
									"<font color=\"red\"><i>Missing Attribute!</i></font>",
									escJS);

							}

						}

					}

					/*
					 * In Modus add, the user can change every attribute (Tag included!!)
					 */
					if ( bMode.equals(MODE_ADD) ) { // add?

						// The add form is rendered on every round in add mode, and the outcome of
						// a submit is printed below its buttons.
						println(out, "<H3>Add Tag</H3>", escJS);

						println(out, "<TABLE>", escJS);
						println(out, "<TR><TD>Tag Location:</TD>", escJS);
						// In the location line, the JSP is either the current selection or, once
						// the link has set getNewJSP to true, a text field for a new JSP name; the
						// language shown is the editable one.
						println(out, "<TD>"
							+ StringTool.escapeHTML(bMandant)
							+ " &rarr; "
							+ StringTool.escapeHTML(bComponent)
							+ " &rarr; "
							+ (bNewJSP.equals(NEWJSP_FALSE) ? StringTool.escapeHTML(bJSP)

							: "<INPUT " + " type='text' name='" + PARM_NEWJSPVALUE + "' SIZE='15' value=''"
								+ ">")
							+ " &rarr; " + StringTool.escapeHTML(bLanguage)
							+ (bNewJSP.equals(NEWJSP_FALSE) ? (" (" + "<A HREF='#' "
								+ "onclick='document.supportform." + PARM_NEWJSP + ".value=" + NEWJSP_TRUE
								+ ";submitSupportform();'>or add new JSP</A>)") : ""), escJS);
						println(out, "</TD>", escJS);
						println(out, "</TR><TR><TD>Tag Name:</TD>", escJS);
						// The name and value inputs always start empty, so the form is blank again
						// after each submit.
						println(out, "\t<TD><INPUT type=\"text\" " + "name=\"" + PARM_NEWTAG + "\" "
							+ "SIZE=\"30\" value=\"" +
							"" + "\"" + ">" + "</TD>", escJS);
						println(out, "</TR><TR><TD>Tag Value:</TD>", escJS);
						println(out, "\t<TD><TEXTAREA name=\"" + PARM_NEWTAGVALUE
							+ "\" COLS=\"50\" ROWS=\"2\"" + ">" +
							"" + "</TEXTAREA></TD>", escJS);

						println(out, "</TR><TR><TD>" + "CWID:" + "</TD><TD>", escJS);
						if ( cExecUser == null ) {

							println(out, "<INPUT type=\"text\" name=\"" + PARM_CWID + "\" SIZE=\"30\" "
								+ "value=\"" + StringTool.escapeHTML(bCWID) + "\">", escJS);

						} else {

							println(out, StringTool.escapeHTML(bCWID), escJS);

						}
						println(out, "</TD></TR></TABLE>" + "<br/>", escJS);

						// exec is reset to empty and getNewJSP to false on every render; the
						// Submit button and the new-JSP link set them just before resubmitting.
						println(out, "<input type=\"hidden\" name=\"" + PARM_EXEC + "\" value=\"\">", escJS);
						println(out, "<input type=\"hidden\" name=\"" + PARM_NEWJSP + "\" value=\""
							+ NEWJSP_FALSE + "\">", escJS);

						println(out, "<input type=\"button\" name=\"addTag\" " + "value=\"Submit\" "
							+ "onclick=\"document.supportform.exec.value=" + "'" + EXEC_DO + "'"
							+ ";submitSupportform();\">", escJS);

						// Cancel clears the typed name and value, plus the new JSP name when its
						// field is shown, and returns to view mode.
						println(out, "<input type=\"button\" name=\"cancel\" " + "value=\"Cancel\" "
							+ "onclick=\"document.supportform." + PARM_NEWTAG + ".value=" + "'" + ""
							+ "'" + ";document.supportform." + PARM_NEWTAGVALUE + ".value=" + "'" + "" + "'"
							+ ";" + ((!bNewJSP.equals(NEWJSP_FALSE)) ? "document.supportform."
								+ PARM_NEWJSPVALUE + ".value=" + "'" + "" + "'" + ";" : "")
							+ "document.supportform." + PARM_MODE + ".value=" + "'" + MODE_VIEW
							+ "'" + ";submitSupportform();\"><br/>", escJS);

						if ( bExec.equals(EXEC_DO) ) {

							// A JSP counts as given if either the selected JSP or the new JSP name
							// is non-empty; the tag name and value are checked separately below.
							if ( !isEmpty(bMandant)
								&& !isEmpty(bComponent)
								&& (!isEmpty(bJSP) || !isEmpty(bNewJSPValue))
								&& !isEmpty(bCWID) ) {

								// Tag exists?
								try {

									// Duplicate check: the tag is looked up in the target JSP,
									// which is the new one if a name was typed; any entry found
									// blocks the add.
									bDC = BATranslations.getTag(
										bMandant,
										bComponent,
										(bNewJSPValue.equals("")) ? bJSP : bNewJSPValue,
										bNewTag,
										bCurrentLoc);

								} catch (NullPointerException npex) {
								}

								if ( bDC == null ) {

									boolean noError = true;

									// again: check fields
									if ( StringTool.trimmedEmptyToNull(bNewTag) == null ) {

										noError = false;
										println(out, "<font color=\"red\">TagName   is empty!</font>", escJS);

									}
									if ( StringTool.trimmedEmptyToNull(bNewTagValue) == null ) {

										noError = false;
										println(out, "<font color=\"red\">TagValue  is empty!</font>", escJS);

									}
									if ( StringTool.trimmedEmptyToNull(bComponent) == null ) {

										noError = false;
										println(out, "<font color=\"red\">Component is empty!</font>", escJS);

									}
									if ( StringTool.trimmedEmptyToNull(bLanguage) == null ) {

										noError = false;
										println(out, "<font color=\"red\">Language  is empty!</font>", escJS);

									}

									// An entry is built and stored only when every check passed;
									// otherwise only the red messages are shown.
									if ( noError ) {

										bDC = TranslationsDC.newInstanceOfTranslationsDC(cRequestBean
											.getLocale());
										bDC.setMandantFromString(bMandant);
										bDC.setComponentFromString(bComponent);
										// Uses the same JSP choice as the duplicate lookup, so the
										// stored entry lands where the check looked.
										bDC.setJSPNameFromString((bNewJSPValue.equals("")) ? bJSP : bNewJSPValue);
										bDC.setLanguageCodeFromString(bLanguage);
										bDC.setCountryCodeFromString(bCountry);
										bDC.setTagNameFromString(bNewTag);
										bDC.setTagValueFromString(bNewTagValue);

										bDC.setCreatedByFromString(bCWID);
										bDC.setChangedByFromString(bCWID);

										ArrayList<TranslationsDC> bToStore = new ArrayList<TranslationsDC>();
										bToStore.add(bDC);

										BATranslations.setTagContent(bToStore, bCurrentLoc);

										// When a new JSP was used, a hidden getNewJSPValue field
										// is appended, so the next submit adds that JSP to the
										// select and selects it.
										println(
											out,
											"Added Tag "
												+ StringTool.nvl(StringTool.emptyToNull(bDC
													.getFormattedHTMLTagName()), "&#42;")
												+ " with the Value " + StringTool.nvl(StringTool
													.emptyToNull(bDC.getFormattedHTMLTagValue()), "&#42;")
												+ " to "
												+ StringTool.nvl(StringTool.emptyToNull(bDC
													.getFormattedHTMLMandant()), "&#42;")
												+ " &rarr; "
												+ StringTool.nvl(StringTool.emptyToNull(bDC
													.getFormattedHTMLComponent()), "&#42;")
												+ " &rarr; "
												+ StringTool.nvl(StringTool.emptyToNull(bDC
													.getFormattedHTMLJSPName()), "&#42;")
												+ " &rarr; "
												+ StringTool.nvl(StringTool.emptyToNull(bDC
													.getFormattedLanguageCode()), "&#42;")

												+ ((!bNewJSPValue.equals("")) ? "<input type='hidden' "
													+ "name='" + PARM_NEWJSPVALUE + "' value='"
													+ StringTool.escapeHTML(bNewJSPValue) + "'>" : ""),
											escJS);
									}

								} else {

									println(out, "<font color=\"red\">Tag already exists!</font>", escJS);

								}

							} else {

								println(out,
									"<font color=\"red\"><i>Missing Attribute!</i></font>",
									escJS);

							}

						}

					}

				}

			}

		} catch (Exception e) {

			// Any failure, including those from the lookups and stores, is wrapped together with
			// the method prefix and the execution user.
			throw new FdtPageRendererException(
				METHOD + "Problems while rendering page...",
				e,
				cExecUser);

		}

		// Reached only when rendering finished without an exception.
		if ( cIsDbg2Active ) {

			Dbg.get().println(cDbg2, this, cExecUser, METHOD + "End...");

		}

	} // renderPage

	/*
	 * HELPER:
	 */

	private HashSet getLanguageList() {

		HashSet res = new HashSet<String>(10);

		// Only the language part of each limited locale is kept, so de_DE and de_AT yield a single
		// 'de'; an empty array gives an empty set, which renderPage fills with DEF_LANG.
		Locale bLocales[] = DisplayTextTransformer.get().getLimitedLocaleLanguages();

		for ( int i = 0; i < bLocales.length; i++ ) {

			res.add(bLocales[i].getLanguage());

		}

		return res;

	}

	/**
	 * True only for null or the empty string; a string of spaces counts as not empty.
	 */
	private boolean isEmpty(String pString) {

		boolean res = false;

		if ( (pString == null) || (pString.equals("")) ) {

			res = true;

		}

		return res;

	}

	/**
	 * Counts newline-separated segments: "a\nb" gives 2, "a\n" also gives 2, and "" gives 0. The
	 * search starts one past the current position, so a newline at index 0 does not start a
	 * separate line, and "\n" gives 1.
	 */
	private int countLines(String pString) {

		int count = 0;
		int i = 0;

		while ( i < pString.length() ) {

			i = pString.indexOf("\n", i + 1);
			if ( i == -1 )
				i = pString.length();
			count++;

		}

		return count;
	}

}
