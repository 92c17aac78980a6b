package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.BasicAttributeContainer;
import com.jalnenor.ecim.foundation.basic.BasicResultObjectPagingConstants;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ResultObject;

import java.io.Serializable;
import java.util.Properties;

/**
 * Helper class for the Paging Framework.<br>
 * This class handles most events issued in the new PagesRenderer. The class
 * reads the request parameters, and collects data from {@link ResultObject}
 * objects as well to compute all the necessary data that the application has to
 * use as search parameters.<br>
 * 
 * The application should always use this class to issue search create search
 * requests, refresh requests, etc from the database.<br>
 * 
 * The class provides information about:
 * <UL>
 * <LI>Continuous pages navigation</LI>
 * <LI>Letter navigation</LI>
 * <LI>Paging navigation</LI>
 * <LI>Quick searches
 * </UL>
 * 
 * There are four sets of parameters affected:
 * <OL>
 * <LI>API parameters e.g.
 * FLRpgStartingLine and FLRpgEndLine for the continuous pages navigation</LI>
 * <LI>API parameters for other navigations (letter, paging) are all prefixed
 * with the namespace (FLR), and use the
 * {@link BasicResultObjectPagingConstants} for the parameter names</LI>
 * <LI>Event parameter</LI>
 * <LI>Quicksearch string</LI>
 * </OL>
 * 
 * <UL>
 * <LI>Event has multiple values
 * </UL>
 * <UL>
 * <LI>Letter navigation events
 * <UL>
 * <LI>Event=pg_Char_all: select all items, reset all letter selection
 * <LI>Event=pg_Char_other: select others
 * <LI>Event=pg_Char_x: go to letter 0-25 (A-Z)
 * <LI>Event=pg_Char_next: next letter
 * <LI>Event=pg_Char_prev: previous letter
 * </UL>
 * <LI>Paging navigation event
 * <UL>
 * <LI>Event=pg_NextPage: go to next paging page
 * <LI>Event=pg_PrevPage: go to previous paging page
 * <LI>Event=pg_Page_x: go to paging page x (0 = first page)
 * </UL>
 * <LI>Quicksearch event
 * <UL>
 * <LI>Event=pg_Quicksearch: quick search entered into the quicksearch text box
 * </UL>
 * <LI>LinesPerPage event
 * <UL>
 * <LI>Event=pg_linesPerPage: change to a new page size
 * </UL>
 * </UL>
 */
public class FdtPagingContext implements BasicResultObjectPagingConstants, Serializable{
	private static final long serialVersionUID = 1L;
	protected int cStartingLine = 0;
	protected int cEndLine = 0;
	protected int cTotalLines = 0;
    protected int cLinesPerPage = 0;
	protected int cCurrentIndex = 0;
    protected String cCurrentLetter = null;
    protected String cQuickSearch = null;
	protected boolean cLeftTruncate = false;

    //cDefaultLinesPerPage can be set while creating this paging context.
    private int cDefaultLinesPerPage = -1;

    private boolean newlyCreated = false;
    private int cPagingStartPage  = 0;
	private int cPagingCurrentPage = 0;
	private int cPagingEndPage = 0;
	private int cPagingNumOfPages = 0;

    
	/**
	 * The constructor that loads the context
	 * 
	 * @param pRequestBean
	 *            The request bean
	 * @param pEvent
	 *            The event parameter
	 */
	public FdtPagingContext(BasicAttributeContainer pRequestBean, String pEvent) {
        this(pRequestBean, pEvent, -1);
    }
	
	public FdtPagingContext(BasicAttributeContainer pRequestBean, String pEvent,int pDefaultLinesPerPage) {
        final String METHOD = "<new>: ";
    	final boolean isDbg2Active = Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2);
		try {
			cDefaultLinesPerPage = pDefaultLinesPerPage;
			loadData(pEvent, pRequestBean);
			if (isDbg2Active) {
	    		Dbg.get().println(FdtApplLogChannels.APPL_DBG2, this, null, METHOD + "Event=" + pEvent + ", " + this.toString());
	    	}    		
		} catch (Exception e) {
			// Any parse failure is rethrown unchecked, as the constructor declares no exceptions.
			throw new IllegalStateException(new NestingException(
				METHOD + "Problems while initializing PagingContext...",
				e));
		}
	}

	/**
	 * The method which loads all the data for this context. <br>
	 * 
	 * @param pEvent name of the event which was throwed
	 * @param pRequestBean the Request which is normally supplied by {@link FdtContextBean}
	 * @throws Exception If errors occurred during creating the paging context
	 *             e.g. in patterns or during parsing the numbers
	 */
	private void loadData(String pEvent, BasicAttributeContainer pRequestBean)throws Exception {
		final String METHOD = "loadData(...): ";
        final boolean isDbg2Active = Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2);
		
		// Try to read relevant parameters from the request
		String ns = "FLR";
        String sl = null, el = null, tl = null, lp = null, ci = null, qs = null, lc = null, pr = null;
		if(pRequestBean != null) {
			sl = StringTool.emptyToNull((String)pRequestBean.getAttribute(ns + "pgStartingLine"));
			el = StringTool.emptyToNull((String)pRequestBean.getAttribute(ns + "pgEndLine"));
			tl = StringTool.emptyToNull((String)pRequestBean.getAttribute(ns + "pgTotalLines"));
			lp = StringTool.emptyToNull((String)pRequestBean.getAttribute(ns + "pgLinesPerPage"));
			ci = StringTool.emptyToNull((String)pRequestBean.getAttribute(ns + "pgCurrentIndex"));
			qs = StringTool.emptyToNull((String)pRequestBean.getAttribute(ns + "pgQuicksearch"));
			lc = StringTool.emptyToNull((String)pRequestBean.getAttribute(ns + "pgLefttruncated"));
			pr = StringTool.emptyToNull((String)pRequestBean.getAttribute(ns + "pgResetPaging"));
		}
		cLeftTruncate = lc != null;
		if (isDbg2Active) {
			Dbg.get().println(
				FdtApplLogChannels.APPL_DBG2,
				this,
				null,
				METHOD
					+ "capturing request parameters... "
					+ "pgStartingLine"
					+ "="
					+ sl
					+ ", "
					+ "pgEndLine"
					+ "="
					+ el
					+ ", "
					+ "pgTotalLines"
					+ "="
					+ tl
					+ ", "
					+ "pgLinesPerPage"
					+ "="
					+ lp
					+ ", "
					+ "pgCurrentIndex"
					+ "="
					+ ci
					+ ", "
					+ "pgQuicksearch"
					+ "="
					+ qs
					+ ", "
					+ "pgLefttruncated"
					+ "="
					+ cLeftTruncate
					+ ", "
					+ "Event="
					+ pEvent);
		}
		// A request missing any of start, end or total lines counts as a fresh paging context; a
		// missing lines-per-page or current index does not.
		if ((sl == null) || (el == null) || (tl == null))
			newlyCreated = true;
		else
			newlyCreated = false;
		// Parsed all parameters from the request
		cStartingLine = (sl == null) ? 0 : Integer.parseInt(sl);
		cEndLine = (el == null) ? 0 : Integer.parseInt(el);
		cTotalLines = (tl == null) ? 0 : Integer.parseInt(tl);
		// An absent page size falls back to the configured default, so cLinesPerPage is only zero
		// when the request or caller sets it so.
		cLinesPerPage = (lp == null) ? getDefaultLinesPerPage() : Integer.parseInt(lp);
		// -1 means no letter is selected, which is the same state that pg_Char_all produces.
		cCurrentIndex = (ci == null) ? -1 : Integer.parseInt(ci);
		// Reset paging if requested
		if("RESET".equals(pr)) {
			cStartingLine = 0;
			cCurrentIndex = -1;
			cLeftTruncate = false;
			qs = null;
		}
		// Clamps a letter index past Z to Z (25), while 999 keeps its "other letters" meaning.
		// Example: 26 becomes 25, but 999 stays 999.
		if (cCurrentIndex < 999 &&
			cCurrentIndex >= "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()) {
			cCurrentIndex = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length() - 1;
		}
		// Compute the page navigation stuff 
		cPagingCurrentPage = (cLinesPerPage == 0) ? 0 : cStartingLine / cLinesPerPage;
		computeNumberOfPages();

		// Take care that the cQuickSearch contains a valid substring when
		// pgLinesPerPage event has been issued to ensure that the letter tabs
		// are correctly shown
		if(("pg_linesPerPage".equals(pEvent) ||
			(pEvent != null && pEvent.startsWith("pg_Page_")) ||
			"pg_NextPage".equals(pEvent) ||
			"pg_PrevPage".equals(pEvent)) &&
			(qs != null && 	qs.trim().length() > 0)) {
			cQuickSearch = qs;
		}
		// Now compute the paging index etc. according to the event
		if ("pg_NextPage".equals(pEvent)) {
			cPagingCurrentPage++;
		} else if ("pg_PrevPage".equals(pEvent)) {
			cPagingCurrentPage--;
		} else if ("pg_Char_next".equals(pEvent)) {
			cCurrentIndex++;
			cPagingCurrentPage = 0;
		} else if ("pg_Char_prev".equals(pEvent)) {
			cCurrentIndex--;
			cPagingCurrentPage = 0;
		} else if ("pg_Char_all".equals(pEvent)) {
			cCurrentIndex = -1;
			cPagingCurrentPage = 0;
		} else if ("pg_Char_other".equals(pEvent)) {
			cCurrentIndex = 999;
			cPagingCurrentPage = 0;
		} else if ("pg_Quicksearch".equals(pEvent)) {
			if (qs != null && qs.trim().length() > 0) {
				cQuickSearch = qs;
				cPagingCurrentPage = 0;
                // -2 marks quick search mode, distinct from -1 (all letters) and 999 (other
                // letters); getCurrentLetter returns null for any negative index.
                cCurrentIndex = -2;
			}
		} else if ((pEvent != null) && (pEvent.startsWith("pg_Page_"))) {
			// "pg_Page_" is 8 characters long, so the rest of the event string is the page number;
			// a non-numeric suffix throws NumberFormatException.
			cPagingCurrentPage = Integer.parseInt(pEvent.substring(8));
		} else if ((pEvent != null) && (pEvent.startsWith("pg_Char_"))) {
			cCurrentIndex = Integer.parseInt(pEvent.substring(8));
			cPagingCurrentPage = 0;
		}
		if (cCurrentIndex < 999 &&
			cCurrentIndex >= "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()) {
			cCurrentIndex = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length() - 1;
		}

		// Left truncation only has meaning while a quick search is active.
		if(cQuickSearch == null) {
			cLeftTruncate = false;
		}
		
		// The upper clamp runs before the lower one so an empty result (0 pages, clamped to -1)
		// still ends on page 0.
		if (cPagingCurrentPage >= cPagingNumOfPages) {
			cPagingCurrentPage = cPagingNumOfPages - 1;
		}
		if (cPagingCurrentPage < 0) {
			cPagingCurrentPage = 0;
		}
		// The start and end are rebuilt from the clamped page, so any request values are
		// overridden. Example: page 3 with 20 per page gives lines 60 to 79.
		cStartingLine = cPagingCurrentPage * cLinesPerPage;
		cEndLine = cStartingLine + cLinesPerPage - 1;
		computeStartAndEndPage();
	}

	/**
	 * The method which calculates the number of the pages regarding the current
	 * page set. This updates the cPagingNumOfPages.
	 */
	private void computeNumberOfPages() {
		// This is ceil(total/perPage) with a minimum of 1. Example: 45 lines at 20 per page gives
		// 1 + 44/20 = 3; 0 lines gives 1 + (-1/20) = 1, since Java division truncates toward zero.
		cPagingNumOfPages = 1 + ((cLinesPerPage == 0) ? 0 : (cTotalLines - 1) / cLinesPerPage);
		// Moves a current page past the end back to the last page, and makes the count 0 if the
		// page is negative.
		if (cPagingCurrentPage >= cPagingNumOfPages)
			cPagingCurrentPage = cPagingNumOfPages - 1;
		if (cPagingCurrentPage < 0) 
			cPagingNumOfPages = 0;
	}
	
	/**
	 * Calculates the value which page should be shown first and which one
	 * should be the last. This is set only when there is a past page or there
	 * will be an following.
	 * <p>
	 * The method also varies that the number of global pages will be shown in
	 * between the cStartPage and cEndPage
	 */
	private void computeStartAndEndPage() {
		// Shows a window of up to 10 page links centred on the current page. Example: current 2 of
		// 30 pages gives 0..10; current 28 of 30 gives 20..30.
		cPagingStartPage = cPagingCurrentPage - 5;
		cPagingEndPage = cPagingCurrentPage + 5;
		if (cPagingStartPage < 0) {
			// Shifts the window right by the amount that fell below zero, so the window keeps its
			// width.
			cPagingEndPage -= cPagingStartPage;
			cPagingStartPage = 0;
		}
		if (cPagingEndPage > cPagingNumOfPages) {
			cPagingEndPage = cPagingNumOfPages;
			cPagingStartPage = cPagingEndPage - 10;
			if (cPagingStartPage < 0)
				cPagingStartPage = 0;
		}
	}
	
	/**
	 * This returns the current index to the alphabet. A value between 0 and
	 * number of letters in the alphabet is returned, if other letters are
	 * selected then a large value will be returned
	 * 
	 * @return The index of the current letter in the alphabet or a large value
	 *         for other letters
	 *  
	 */
	public int getCurrentIndex() {
		return cCurrentIndex;
	}

	/**
	 * This returns the current letter. To not perform a sequential search for
	 * other letters the DBAsterix is returned when the cCurrentIndex indicates
         * other letters are selected. <br>
         * When a quicksearch is specified and not ignored, null is returned. <br>
	 * 
	 * @return The current letter converted to the upper case representation or
	 *         null if no letter
	 */
	public String getCurrentLetter(boolean IgnoreQuickSearch) {
		
		if (cCurrentIndex < 0) {
			cCurrentLetter = null;
		} else if (cCurrentIndex >= "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()) {
                        // Any index at or beyond the alphabet length (normally 999) maps to the
                        // wildcard, matching all "other" entries.
                        cCurrentLetter = getDBAsterix();
		} else {
			cCurrentLetter = "" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(cCurrentIndex);
		}
		
        // In case of a quicksearch the cCurrentLetter is ignored
		if (getDBQuickSearch() != null && ! IgnoreQuickSearch)
			return null;
		return cCurrentLetter;
	}

	/**
	 * This method returns the pattern for the quick search information, that
	 * was entered in the RequestObject, with the trailing DBAsterix and a
	 * leading one if left truncated
	 * 
	 * @return The pattern ready to pass to the DB or null if no quicksearch
	 *         necessary
	 */
	public String getDBQuickSearch() {
		if (cQuickSearch != null && cQuickSearch.trim().length() > 0) {
			// Example: "abc" with left truncation gives "%abc%"; without it gives "abc%".
			return ((cLeftTruncate) ? getDBAsterix() : "")
				+ cQuickSearch.trim()
				+ getDBAsterix();
		}
		return null;
	}

	/**
	 * This method returns the pattern for the quick search information, that
	 * was entered in the RequestObject, with out DBAsterix
	 * 
	 * @return The pattern <b>without</b> the DBAsterix, or an empty string if
	 *         no quicksearch necessary
	 */
	public String getUnescapedDBQuickSearch() {
		String result = StringTool.nullToEmpty(getDBQuickSearch());
		// Strips the wildcards added by getDBQuickSearch. The length check keeps an empty result
		// from failing when there is no quick search.
		if(cLeftTruncate)
			result = result.substring(getDBAsterix().length());
		if(result.length() >= getDBAsterix().length()) {
			result = result.substring(0, result.length() - getDBAsterix().length());
		}
		return result;
	}
	
	/**
	 * This implementation of the method checks whether the param string is not
	 * set in the request at all to identify predecessor actions
	 * 
	 * @return true if starting line, end line or total lines were missing in the request
	 */
	public boolean isNewlyCreated() {
		return newlyCreated;
	}

	/**
	 * This method returns the quicksearch string (not the DBQuickSearch)
	 * 
	 * @return The quicksearch string
	 */
	public String getQuickSearch() {
		return cQuickSearch;
	}
	
	/**
	 * This returns the starting line (in Java) for retrieving the next chunk of
	 * data
	 * 
	 * @return The calculated starting line
	 */
	public int getStartingLine() {
		return cStartingLine;
	}

	/**
	 * This returns the starting line (starting with 1) for retrieving the next
	 * chunk of data from the DB
	 * 
	 * @return The calculated starting line for DB searches
	 */
	public Integer getDBStartingLine() {
		return new Integer(cStartingLine + 1);
	}

	/**
	 * This returns the end line (in java) line for a chunk of the data
	 * 
	 * @return The calculated end line
	 */
	public int getEndLine() {
		return cEndLine;
	}

	/**
	 * This returns the end line (starting with 1) for a chunk of data
	 * according to the starting line.
	 * 
	 * @return The calculated end line for DB searches
	 */
	public Integer getDBEndLine() {
		// When the range is inverted the first page's end is returned; the stored end line stays.
		int endLine = cEndLine;
		if (cStartingLine > endLine) {
			endLine = cLinesPerPage - 1;
		}
			return new Integer(endLine + 1);
	}
	
	/**
	 * This implementation returns the total lines read from the request or saved in
	 * {@link #setTotalLines(int)} or {@link #setTotalLines(ResultObject)}.
	 *  
	 */
	public int getTotalLines() {
		return cTotalLines;
	}

	/**
	 * The set method for the <b>total lines</b>.
	 * 

	 * @param newCTotalLines The new value for cTotalLines
	 */
	public void setTotalLines(int newCTotalLines) {
		// The page count and link window are recalculated here, and a current page past the end is
		// moved back to the last page, but the start line and end line are not.
		cTotalLines = newCTotalLines;

		computeNumberOfPages();
		computeStartAndEndPage();
	}

	/**
	 * This may be called to set the total number of lines to the return value
	 * from the DB Layer. Should be set before the call to {@link #getEndLine()},
	 * to assure a correct cEndLine value.
	 * 
	 * @param pResultObject the result object wherefrom you want to set the total lines
	 */
	public void setTotalLines(ResultObject pResultObject) {
		if(pResultObject != null && pResultObject.getHitCount() != null) {
			setTotalLines(pResultObject.getHitCount().intValue());
		}
	}
	
	/**
	 * This implementation returns whether the quicksearch is left truncated.
	 * 
	 */
	public boolean isLeftTruncate() {
		return cLeftTruncate;
	}

	/**
	 * This implementation returns the lines per page
	 * 
	 */
	public int getLinesPerPage() {
		return cLinesPerPage;
	}

	/**
	 * This allows you to change the number of lines per page. Use at your own
	 * risk.
	 * 
	 * @param pLinesPerPage the new number of lines per page
	 */
	public void setLinesPerPage(int pLinesPerPage) {
		// Only the field changes; page count, window and line range keep their old values.
		cLinesPerPage = pLinesPerPage;
	}

	/**
	 * Prepared for logging this instance
	 */
	public String toString() {
		return "PSPagingContext=" 
			+ "{"
			+ "  DBStartingLine=" + getDBStartingLine()
			+ ", DBEndLine=" + getDBEndLine()
			+ ", TotalLines=" + getTotalLines()
			+ ", LinesPerPage=" + getLinesPerPage()
			+ ", CurrentIndex=" + getCurrentIndex()
			+ ", QuickSearch=" + getDBQuickSearch()
			+ ", CurrentLetter=" + cCurrentLetter
			+ ", LeftTruncate=" + isLeftTruncate()
			+ ", PagingStartPage=" + cPagingStartPage
			+ ", PagingCurrentPage=" + cPagingCurrentPage
			+ ", PagingEndPage=" + cPagingEndPage
			+ ", PagingNumOfPages=" + cPagingNumOfPages
			+ "}";
	}

	/**
	 * Checks whether the total line count no longer fits the retrieved result
	 * and has to be reloaded.
	 */
	public boolean isTotalLinesReloadRequired(ResultObject pResultObject){
		// The number of lines actually reached on this page. Example: end 39, 20 per page, 15 rows
		// gives 35.
		final int calcLines = getEndLine() + 1 - getLinesPerPage() + pResultObject.getResult().size() ;
		
		// Reload is needed if the result claims more rows at or past the known total, ends early
		// before the total, or ends with a count that differs from the total. pResultObject must
		// not be null.
		if ( ((getEndLine() + 1 >= getTotalLines()) && pResultObject.getHasMoreResults() ) || 
				( (getEndLine() + 1 < getTotalLines()) && (! pResultObject.getHasMoreResults() ) ) ||
					((!pResultObject.getHasMoreResults()) && (calcLines != getTotalLines())) ) {
			return true;
		}
		
		return false;
	}
	
	private int getDefaultLinesPerPage() {
		// Double-checked locking on the class guards the config read. The field is per instance
		// and not volatile, so each instance loads it once; a missing or invalid value gives 20.
		if(cDefaultLinesPerPage == -1) {
			synchronized(FdtPagingContext.class) {
				if(cDefaultLinesPerPage == -1) {
					Properties tmpMap = ConfigMap.get().getSubCfg("flr", "Parameters");
					cDefaultLinesPerPage = NumberTool.parseInt(StringTool.emptyToNull((String)tmpMap.get("Default.LinesPerPage")), 20);
				}
			}
		}
		return cDefaultLinesPerPage;
	}
	
	public static String getDBAsterix() {
		return "%";
	}
	
	public int getPagingCurrentPage() {
		return cPagingCurrentPage;
	}
	
	
	public int getPagingEndPage() {
		return cPagingEndPage;
	}
	
	
	public int getPagingStartPage() {
		return cPagingStartPage;
	}
	
	
	public int getPagingNumberOfPages() {
		return cPagingNumOfPages;
	}
}
