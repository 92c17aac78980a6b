package com.jalnenor.ecim.foundation.web.servlet.controller.paging;

import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ResultObject;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.JSPContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

import java.io.Serializable;

/**
 * Holds information about one paging (including the quick search).
 * <br>
 * Use
 * 
 * <CODE> RequestContext.getPagingContext() </CODE>
 * 
 * to use the services of the paging context.
 */
public class PagingContext implements PagingConstants, Serializable {
	private static final long serialVersionUID = 3746276547542735476L;
	protected int cStartingLine = 0;
	protected int cEndLine = 0;
	protected int cTotalLines = 0;
	protected int cLinesPerPage = 0;
	protected int cCurrentIndex = 0;
	protected String cCurrentLetter = null;
	protected String cQuickSearch = null;
	protected boolean cLeftTruncate = false; // true if quick search use %key%
												// instead of key%
	// The defaultLinesPerPage is static as it is a configuration value and as such
	// must not change at runtime:
	private static int defaultLinesPerPage = -1;

	private boolean newlyCreated = false;

	// ---------------------------------------------------------------------
	/**
	 * Reads the paging parameters from the request (only when the previous page is the same page and,
	 * if configured, in the same state) and applies the current paging event to them.
	 */
	public PagingContext(RequestContext request) throws ControllerException {
		this.cEndLine = getDefaultLinesPerPage(request) - 1;
		this.cLinesPerPage = getDefaultLinesPerPage(request);
		String mEvent = request.getEvent();

		String sl = null, el = null, tl = null, lp = null, ci = null, qs = null, lc = null;

		JSPContext previousJSPContext = request.getPreviousJSPContext();
		JSPContext currentJSPContext = request.getNextJSPContext();
		String lastPageName = previousJSPContext == null ? null : previousJSPContext.getPageName();
		String currentPageName = currentJSPContext == null?"(*unknown-jsp-page*)":currentJSPContext.getPageName();
		String lastPageState = previousJSPContext == null ? null : previousJSPContext.getPageState();
		String currentPageState = currentJSPContext == null?null:currentJSPContext.getPageState();
		LC.dbg2(request,this,"Paging: mLastPage="+lastPageName+", currentPage="+currentPageName);
		
		boolean considersState = request.getControllerContext().getConsidersPageAndState();
		// Paging parameters from the request are used only if there was no previous page or it is
		// the same page and, when states are considered, the same state (null counts as empty).
		// Otherwise paging starts fresh.
		if (
				(
						lastPageName == null // This is comparable to a new paging start
						|| lastPageName.equals(currentPageName)
				)
				&& (!considersState || StringTool.nullToEmpty(lastPageState).equals(StringTool.nullToEmpty(currentPageState)))
		)
		{
			sl = request.getParameter("pgStartingLine");
			el = request.getParameter("pgEndLine");
			tl = request.getParameter("pgTotalLines");
			lp = request.getParameter("pgLinesPerPage");
			ci = request.getParameter("pgCurrentIndex");
			qs = request.getParameter("pgQuicksearch");
			lc = request.getParameter("pgLefttruncated");
		}

		// prepare for active dbg2 mode
		this.cLeftTruncate = (lc != null);
		LC.dbg2(request,this, "pgcStartingLine: " + sl);
		LC.dbg2(request,this, "pgcEndLine: " + el);
		LC.dbg2(request,this, "pgcTotalLines: " + tl);
		LC.dbg2(request,this, "pgcLinesPerPage: " + lp);
		LC.dbg2(request,this, "pgcCurrentIndex: " + ci);
		LC.dbg2(request,this, "pgQuicksearch:" + qs);
		LC.dbg2(request,this, "cLeftTruncate:" + this.cLeftTruncate);
		LC.dbg2(request,this, "mEvent: " + mEvent);
		// Only the start, end and total parameters decide this. A missing lines-per-page or index
		// value does not count.
		this.newlyCreated = sl == null || el == null || tl == null;

		int currentPage;
		int numOfPages;

		// Integer.parseInt throws NumberFormatException if a present parameter is not a number.
		this.cStartingLine = (sl == null) ? 0 : Integer.parseInt(sl);
		this.cEndLine = (el == null) ? 0 : Integer.parseInt(el);
		this.cTotalLines = (tl == null) ? 0 : Integer.parseInt(tl);
		// Without a request value, fall back to the lines per page stored in the session (user preference):
		if (lp == null) {
			lp = request.getSessionContext().getLinesPerPageValue();
		}
		this.cLinesPerPage = (lp == null) ? getDefaultLinesPerPage(request) : Integer.parseInt(lp);
		// Update session if required:
		if (request.getControllerContext().getUsesSessionBasedLinesPerPage())
			request.getSessionContext().setLinesPerPageValue("" + this.cLinesPerPage);
		// Index -1 means all letters, 0 to 25 a letter, 999 "other", and -2 is set by a quick
		// search.
		this.cCurrentIndex = (ci == null) ? -1 : Integer.parseInt(ci);

		if ("RESET".equals(request.getParameter("pgResetPaging"))) {
			this.cStartingLine = 0;
			this.cEndLine = this.cLinesPerPage - 1;
			this.cCurrentIndex = -1;
			this.cLeftTruncate = false;
			qs = null;
		}
		// If a non-established letter-index: place it on the highest letter
		if ((this.cCurrentIndex < 999) && (this.cCurrentIndex >= "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()))
			this.cCurrentIndex = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length() - 1;

		// Example: start 40 with 20 lines gives page 2. Total 45 gives 1 + 44/20 = 3 pages. Total
		// 0 gives 1 + (-1/20) = 1 page, because division truncates toward zero.
		currentPage = (this.cLinesPerPage == 0) ? 0 : (this.cStartingLine / this.cLinesPerPage);
		numOfPages = 1 + ((this.cLinesPerPage == 0) ? 0 : ((this.cTotalLines - 1) / this.cLinesPerPage));
		// Clamped before the event is applied, so next/prev step from a page that exists.
		if (currentPage >= numOfPages)
			currentPage = numOfPages - 1;
		// A negative page sets the page count to 0, so the final correction lands on page 0.
		if (currentPage < 0)
			numOfPages = 0;

		// The quick search survives only paging events. Any other event, including none, drops it
		// unless it is pg_Quicksearch.
		if (("pg_linesPerPage".equals(mEvent) || ((mEvent != null && mEvent.startsWith("pg_Page_"))) || ("pg_NextPage".equals(mEvent)) || ("pg_PrevPage"
				.equals(mEvent)))
				&& (qs != null) && (qs.trim().length() > 0)) {
			this.cQuickSearch = qs;
		}

		// The fixed pg_Char_ names must be tested before the numeric pg_Char_ prefix, or parseInt
		// would get "next" and throw. Letter events always restart at page 0.
		if ("pg_NextPage".equals(mEvent))
			currentPage = currentPage + 1;
		else if ("pg_PrevPage".equals(mEvent))
			currentPage = currentPage - 1;
		else if ("pg_Char_next".equals(mEvent)) {
			this.cCurrentIndex = this.cCurrentIndex + 1;
			currentPage = 0;
		}
		else if ("pg_Char_prev".equals(mEvent)) {
			this.cCurrentIndex = this.cCurrentIndex - 1;
			currentPage = 0;
		}
		else if ("pg_Char_all".equals(mEvent)) {
			this.cCurrentIndex = -1;
			currentPage = 0;
		}
		else if ("pg_Char_other".equals(mEvent)) {
			this.cCurrentIndex = 999;
			currentPage = 0;
		}
		else if ("pg_Quicksearch".equals(mEvent)) {
			// A blank search term leaves the whole event without effect.
			if ((qs != null) && (qs.trim().length() > 0)) {
				this.cQuickSearch = qs;
				this.cStartingLine = 0;
				this.cEndLine = this.cLinesPerPage - 1;
				currentPage = 0;
				this.cCurrentIndex = -2;
			}
		}
		else if (mEvent != null && mEvent.startsWith("pg_Page_")) {
			// Page numbers are zero-based. A non-numeric suffix throws, and an out-of-range number
			// is clamped below.
			currentPage = Integer.parseInt(mEvent.substring("pg_Page_".length()));
		}
		else if (mEvent != null && mEvent.startsWith("pg_Char_")) {
			this.cCurrentIndex = Integer.parseInt(mEvent.substring("pg_Char_".length()));
			currentPage = 0;
		}

		// If a non-established letter-index: place it on the highest letter
		if ((this.cCurrentIndex < 999) && (this.cCurrentIndex >= "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()))
			this.cCurrentIndex = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length() - 1;

		// Remove left truncate flag, only if cQuickSearch is null
		if (this.cQuickSearch == null)
			this.cLeftTruncate = false;

		// Possibly correct current page:
		if (currentPage >= numOfPages)
			currentPage = numOfPages - 1;
		if (currentPage < 0)
			currentPage = 0;
		this.cStartingLine = currentPage * this.cLinesPerPage;
		this.cEndLine = this.cStartingLine + this.cLinesPerPage - 1;
		
		LC.dbg2(request,this, "mPagingInfo: DBStartingLine: " + this.getDBStartingLine() + " DBEndLine: " + this.getDBEndLine() + " cTotalLines: " + this.getCTotalLines() + " cLinesPerPage: "
				+ this.getCLinesPerPage() + " cCurrentIndex: " + this.getCCurrentIndex() + " cQuickSearch: " + this.getDBQuickSearch() + " cLeftTruncate: " + this.isCLeftTruncate() + " mEvent: " + mEvent);
		
	}

	// ---------------------------------------------------------------------
	public int getCCurrentIndex() {
		return this.cCurrentIndex;
	}

	// ---------------------------------------------------------------------
	public String getCCurrentLetter(boolean IgnoreQuickSearch) throws ControllerException {
		// Has the side effect of caching the letter shown by toString. An index of 26 or more maps
		// to the wildcard.
		if (this.cCurrentIndex < 0)
			this.cCurrentLetter = null;
		else if (this.cCurrentIndex >= "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length())
			this.cCurrentLetter = PagingContext.getDBAsterix(null);
		else
			this.cCurrentLetter = "" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(this.cCurrentIndex);

		// An active quick search hides the letter unless IgnoreQuickSearch is true.
		if ((getDBQuickSearch() != null) && !IgnoreQuickSearch)
			return null;
		else
			return this.cCurrentLetter;
	}

	// ---------------------------------------------------------------------
	/*
	 * Returns the Last displayed line (relative)
	 */
	public Integer getDBEndLine() {
		// Can rewrite cEndLine. If start is not before end, the end is reset to the first page's
		// last line. The result is one-based and inclusive.
		if (this.cStartingLine >= this.cEndLine)
			this.cEndLine = this.cLinesPerPage - 1; // incorrect end line in first page
		return new Integer(this.cEndLine + 1);
	}

	// ---------------------------------------------------------------------
	public int getCLinesPerPage() {
		return this.cLinesPerPage;
	}

	// ---------------------------------------------------------------------
	public String getDBQuickSearch() throws ControllerException {
		// Example: " abc " becomes "abc%", or "%abc%" when left-truncated. A blank term gives
		// null.
		if ((this.cQuickSearch == null) || (this.cQuickSearch.trim().length() <= 0))
			return null;
		else
			return ((this.cLeftTruncate) ? getDBAsterix(null) : "") + this.cQuickSearch.trim() + getDBAsterix(null);
	}

	// ---------------------------------------------------------------------
	/**
	 * getUnescapedDBQuickSearch - returns the cQuickSearch String without "%" Symbol
	 */

	public String getUnescapedDBQuickSearch() throws ControllerException {
		// Strips one leading wildcard when left-truncated and one trailing wildcard, by length
		// only. Without a quick search the result is empty.
		String quickSearch = StringTool.nullToEmpty(getDBQuickSearch());
		if (this.cLeftTruncate && quickSearch.length() >= getDBAsterix(null).length()) {
			quickSearch = quickSearch.substring(getDBAsterix(null).length());
		}
		if (quickSearch.length() >= getDBAsterix(null).length()) {
			quickSearch = quickSearch.substring(0, quickSearch.length() - getDBAsterix(null).length());
		}
		return quickSearch;
	}

	// ---------------------------------------------------------------------
	/*
	 * Returns the Start line for db search (relative)
	 */
	public Integer getDBStartingLine() {
		// One-based, while cStartingLine is zero-based.
		return new Integer(this.cStartingLine + 1);
	}

	// ---------------------------------------------------------------------
	public int getCTotalLines() {
		return this.cTotalLines;
	}

	// ---------------------------------------------------------------------
	public boolean isCLeftTruncate() {
		return this.cLeftTruncate;
	}

	// --------------------------------------------------------------------
	public void setCTotalLines(int newCTotalLines) {
		this.cTotalLines = newCTotalLines;
	}

	// ---------------------------------------------------------------------
	public void setCLinesPerPage(int cLinesPerPage) {
		this.cLinesPerPage = cLinesPerPage;
	}

	// ---------------------------------------------------------------------
	public void setCQuickSearch(String cQuickSearch) {
		this.cQuickSearch = cQuickSearch;
	}

	// ---------------------------------------------------------------------
	/**
	 * String representation for debugging methods
	 * 
	 * @return the fields of the bean as String
	 */
	@Override
	public String toString() {
		return " StartingLine: " + this.cStartingLine + " EndLine: " + this.cEndLine + " TotalLines: " + this.cTotalLines + " LinesPerPage: " + this.cLinesPerPage + " CurrentIndex: "
				+ this.cCurrentIndex + " QuickSearch: " + this.cQuickSearch + " CurrentLetter: " + this.cCurrentLetter + " cLeftTruncate: " + this.cLeftTruncate;
	}

	// -------------------------------------------------------------------------------
	/**
	 * @return int
	 */
	public int getCEndLine() {
		return this.cEndLine;
	}

	// -------------------------------------------------------------------------------
	/**
	 * @return String
	 */
	public String getCQuickSearch() {
		return this.cQuickSearch;
	}

	// -------------------------------------------------------------------------------
	/**
	 * @return int
	 */
	public int getCStartingLine() {
		return this.cStartingLine;
	}

	/**
	 * Reads the default lines per page once from the configuration ("Paging", "DefaultLinesPerPage"),
	 * falling back to 20 if it is empty or not a number.
	 */
	public static int getDefaultLinesPerPage(RequestContext requestContext) throws ControllerException {
		// -1 marks "not loaded". The value is then kept for the JVM's lifetime. A configured -1
		// cannot be told apart and is reread on every call.
		if (defaultLinesPerPage == -1)
			synchronized (PagingContext.class) {
				if (defaultLinesPerPage == -1) {
					String defaultLinesPerPageConfig = requestContext.getControllerContext().getConfigurationSetting("Paging", "DefaultLinesPerPage");
					defaultLinesPerPage = 20;
					if (defaultLinesPerPageConfig.length() != 0)
						try {
							defaultLinesPerPage = new Integer(defaultLinesPerPageConfig).intValue();
						} catch (NumberFormatException e) {
							/* ignore */
						}
				}
			}
		return defaultLinesPerPage;
	}

	/**
	 * @return the symbol that represents an arbitrary sequence of arbitrary
	 *         characters
	 */
	public static String getDBAsterix(RequestContext requestContext) throws ControllerException {
		// Always "%", whatever context is passed; callers here pass null.
		return "%";
	}

	/**
	 * Determines the number of entries from the result set IF this parameter
	 * is part of the result, else it leaves the total number of entries as being set.
	 * @param ro
	 */
	public void modifyByResultObject(ResultObject ro) {
		// A missing hit count keeps the current total.
		if ((ro != null) && (ro.getHitCount() != null)) {
			this.setCTotalLines(ro.getHitCount().intValue());
		}
	}

	/**
	 * newly created means that the Paging context could not access paging
	 * parameters from request.
	 * 
	 * @return true if this Paging context is new
	 */
	public boolean isNewlyCreated() {
		return newlyCreated;
	}
}
