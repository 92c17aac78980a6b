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
 * Paging state for a list page, rebuilt from request attributes with the prefix "FLR" plus "pg..."
 * on each request and then moved by the paging event. Lines are counted from 0 here; the getDB...
 * accessors give 1-based values.
 */
public class FdtPagingContext implements BasicResultObjectPagingConstants, Serializable {

	private static final long serialVersionUID = 1L;

	// protected members
	protected int cStartingLine = 0;
	protected int cEndLine = 0;
	protected int cTotalLines = 0;
	protected int cLinesPerPage = 0;
	protected int cCurrentIndex = 0;
	protected String cCurrentLetter = null;

	protected String cQuickSearch = null;
	protected boolean cLeftTruncate = false;

	/**
	 * -1 means the default has not been read from config yet; see getDefaultLinesPerPage.
	 */
	private int cDefaultLinesPerPage = -1;

	private boolean newlyCreated = false;

	private int cPagingStartPage = 0;
	private int cPagingCurrentPage = 0;
	private int cPagingEndPage = 0;
	private int cPagingNumOfPages = 0;




	/**
	 * Same as the three-argument constructor with -1, so the lines per page default comes from
	 * config.
	 */
	public FdtPagingContext(BasicAttributeContainer pRequestBean, String pEvent) {
		this(pRequestBean, pEvent, -1);
	}

	public FdtPagingContext(BasicAttributeContainer pRequestBean, String pEvent, int pDefaultLinesPerPage) {
		try {
			// Must be set before loadData, which reads it through getDefaultLinesPerPage when the
			// request has no lines-per-page value.
			cDefaultLinesPerPage = pDefaultLinesPerPage;
			loadData(pEvent, pRequestBean);
			if (Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {
				Dbg.get().println(
					FdtApplLogChannels.APPL_DBG2,
					this,
					null,
					"Event="
					+ pEvent
					+ ", "
					+ this.toString()
				);
			}

		} catch (Exception e) {
			// Any failure, for example a non-numeric paging parameter, is handed off here and not
			// rethrown, so the object can be left only partly loaded.
			NestingException.handlingCompleted("Problems while initializing PagingContext...", e);
		}
	}


	 //----------------------------------------------PRIVATE LOADER METHOD----------------------------------------------

	private void loadData(String pEvent, BasicAttributeContainer pRequestBean) throws Exception {
		boolean isDbg2Active = Dbg.get().isLogicalChannelActive( FdtApplLogChannels.APPL_DBG2);

		String ns = "FLR";
		String sl = null;
		String el = null;
		String tl = null;
		String lp = null;
		String ci = null;
		String qs = null;
		String lc = null;
		String pr = null;

		if (pRequestBean != null) {

			sl =  StringTool.emptyToNull( (String) pRequestBean.getAttribute(ns+"pgStartingLine") );
			el =  StringTool.emptyToNull( (String) pRequestBean.getAttribute(ns+"pgEndLine") );
			tl =  StringTool.emptyToNull( (String) pRequestBean.getAttribute(ns+"pgTotalLines") );
			lp =  StringTool.emptyToNull( (String) pRequestBean.getAttribute(ns+"pgLinesPerPage") );
			ci =  StringTool.emptyToNull( (String) pRequestBean.getAttribute(ns+"pgCurrentIndex") );
			qs =  StringTool.emptyToNull( (String) pRequestBean.getAttribute(ns+"pgQuicksearch") );
			lc =  StringTool.emptyToNull( (String) pRequestBean.getAttribute(ns+"pgLefttruncated") );
			pr =  StringTool.emptyToNull( (String) pRequestBean.getAttribute(ns+"pgResetPaging") );

		}

		// Any non-empty value turns left truncation on; the value itself is never read.
		cLeftTruncate = (lc != null);

		// full debug mode
		if (isDbg2Active) Dbg.get().println(
			FdtApplLogChannels.APPL_DBG2,
			this,
			null,
			"Capturing request parameters... "
			+ "pgStartingLine="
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
			+ pEvent
		);

		// The context counts as new when any of start, end or total is missing; lines per page and
		// index do not affect this.
		newlyCreated = ( sl == null || el == null || tl == null );

		cStartingLine = sl == null ? 0 : Integer.parseInt( sl );
		cEndLine = el == null ? 0 : Integer.parseInt( el );
		cTotalLines = tl == null ? 0 : Integer.parseInt( tl );
		// A non-numeric value makes parseInt throw, which the constructor catches.
		cLinesPerPage = lp == null ? getDefaultLinesPerPage() : Integer.parseInt( lp );
		cCurrentIndex = ci == null ? -1 : Integer.parseInt( ci );
		// special paging reset

			if ( "RESET".equals(pr) ){

				// RESET moves back to the first page, drops the letter filter (-1) and clears the
				// quicksearch. The event below is still applied afterwards.
				cStartingLine = 0;
				cCurrentIndex = -1 ;
				cLeftTruncate = false;
				qs = null;

			}

		// clamp letter index to the last letter (index 999 means "other")
		if(cCurrentIndex < 999 && cCurrentIndex >= "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()){cCurrentIndex = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()-1;}

		// compute pagingCurrentPage first, to be able to calculate it correctly
		cPagingCurrentPage = (cLinesPerPage == 0 ? 0 : cStartingLine / cLinesPerPage);
		// Must run after cPagingCurrentPage is set, because its clamping reads it. With total 45
		// and 20 lines per page this gives 1 + 44/20 = 3 pages.
		computeNumberOfPages();
		// The quicksearch is only kept for plain paging events. Any other event, a letter change
		// for example, leaves cQuickSearch null and so drops the search.
		if ( "pg_linesPerPage".equals(pEvent) || (pEvent != null && pEvent.startsWith("pg_Page_")) || "pg_NextPage".equals(pEvent) || "pg_PrevPage".equals(pEvent)){
			if ( qs != null && qs.trim().length()>0 ){
				cQuickSearch = qs;
			}
		}
		// change index based on event

		if ( "pg_NextPage".equals(pEvent)){

			cPagingCurrentPage++;
		}else if ( "pg_PrevPage".equals(pEvent)){

			cPagingCurrentPage--;
		}else if ( "pg_Char_next".equals(pEvent) ) {
			cCurrentIndex++;
			cPagingCurrentPage = 0;
		}else if ( "pg_Char_prev".equals(pEvent) ) {
			cCurrentIndex--;
			cPagingCurrentPage = 0;
		}else if ( "pg_Char_all".equals(pEvent) ){
			cCurrentIndex = -1;
			cPagingCurrentPage = 0;
		}else if ( "pg_Char_other".equals(pEvent) ){
			cCurrentIndex = 999;
			cPagingCurrentPage = 0;
		}else if ( "pg_Quicksearch".equals(pEvent) ){
			if ( qs != null && qs.trim().length()>0 ){
				cQuickSearch = qs;
				cPagingCurrentPage = 0;
				// -2 marks "quicksearch only, without a letter context", as described at
				// getCurrentIndex.
				cCurrentIndex = -2;
			}

		}else if ( pEvent != null
		&& pEvent.startsWith("pg_Page_")){

			// Page numbers start at 0; "pg_Page_3" selects the fourth page. A non-numeric suffix
			// throws in parseInt.
			cPagingCurrentPage = Integer.parseInt( pEvent.substring(8) );
		}else if ( pEvent != null
					&& pEvent.startsWith("pg_Char_")){

						// Only reached for "pg_Char_" events not matched by the named cases above,
						// so the suffix is read as a letter index, e.g. "pg_Char_2" selects C.
						cCurrentIndex = Integer.parseInt( pEvent.substring(8) );
						cPagingCurrentPage = 0;
		}
		
		// and recheck
		if(cCurrentIndex < 999 && cCurrentIndex >= "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()){cCurrentIndex = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()-1;}

		// left truncation only applies together with a quicksearch
		if (cQuickSearch == null) {
			// Left truncation has no meaning without a search string, so it is cleared here.
			cLeftTruncate = false;
		}

		// re-compute, to make sure that currentpage index is valid
		if ( cPagingCurrentPage >= cPagingNumOfPages ) {
			// With zero pages this gives -1, which the next check raises to 0.
			cPagingCurrentPage = cPagingNumOfPages-1;
		}
		if ( cPagingCurrentPage < 0 ) {
			cPagingCurrentPage = 0;
		}
		// update startingline / endline accordingly
		cStartingLine = cPagingCurrentPage * cLinesPerPage;
		// Example: page 2 with 20 lines per page gives lines 40..59.
		cEndLine = cStartingLine + cLinesPerPage - 1;
		// compute new start and end page
		computeStartAndEndPage();

	}

	private void computeNumberOfPages() {
		// Zero or negative totals still give 1 page (e.g. total 0 with 20 lines gives 1 + (-1)/20
		// = 1). With lines per page 0 the count is always 1.
		cPagingNumOfPages = 1 + (cLinesPerPage == 0 ? 0 : (cTotalLines-1) / cLinesPerPage);
		if ( cPagingCurrentPage >= cPagingNumOfPages ) {
			// Moves a current page past the end back to the last page.
			cPagingCurrentPage = cPagingNumOfPages-1;
		}
		if ( cPagingCurrentPage < 0 ) {
			// A negative current page at this point forces the count to 0.
			cPagingNumOfPages = 0;
		}
		return;
	}

	/**
	 * Builds a window of page links centred on the current page: 5 before and 5 after, shifted
	 * when it reaches an edge, at most 11 pages wide.
	 */
	private void computeStartAndEndPage() {

		cPagingStartPage = cPagingCurrentPage - 5;
		cPagingEndPage = cPagingCurrentPage + 5;

		if ( cPagingStartPage < 0 ) {
			// Moves the window to the right by the part that fell below 0; e.g. current 2 gives
			// -3..7, then 0..10.
			cPagingEndPage -= cPagingStartPage;
			cPagingStartPage = 0;
		}
		if ( cPagingEndPage > cPagingNumOfPages ) {
			cPagingEndPage = cPagingNumOfPages;
			// Near the end the window keeps 10 pages before the last one; e.g. with 12 pages and
			// current 10 it becomes 2..12. The end page can equal the page count.
			cPagingStartPage = cPagingEndPage - 10;
			if ( cPagingStartPage < 0 ) {
				cPagingStartPage = 0;
			}
		}

		return;
	}


	 //----------------------------------------------PUBLIC ACCESSOR METHODS----------------------------------------------



	/**
	 *
	 * Returns the currentIndex. The return value might be
	 * in several ranges:
	 * <li> [0-25] -> points to the letter A-Z at this index. No quicksearch context but
	 *      alphabetical context.
	 * <li> [26..]  -> alphabetical index for other values, e.g. special chars
	 *      or digits.
	 * <li> [-1]   -> no alphabetical context but with or without quicksearch
	 * <li> [-2]   -> quicksearch only, no context.
	 */
	public int getCurrentIndex() {
		return cCurrentIndex;
	}


	/**
	 *
	 * Returns the currentLetter. The return value might be
	 * null or one of
	 * <li> [A-Z] -> no quicksearch context but alphabetical context.
	 * <li> [%]   -> alphabetical index for other values, e.g. special chars
	 *      or digits.
	 * <li> [null]   -> no alphabetical context but quicksearch context
	 *
	 * @param pIgnoreQuickSearch <code>true</code> forces to return a current letter
	 * that is <i>independent</i> of an existing quicksearch filter. Set this
	 * flag to <code>false</code> in order to return a null value for the
	 * current if a quicksearch filter exists.
	 * @return returns the current letter and might return null anyway
	 */
	public String getCurrentLetter(boolean pIgnoreQuickSearch) {

		// -1 and -2 both give no letter.
		if (cCurrentIndex < 0) {
			cCurrentLetter = null;
		}
		// note: other types than A-Z have indices >= 26
		// and therefore map to the asterix
		else if (cCurrentIndex >= "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()) {
			// other letters
			cCurrentLetter = getDBAsterix();
		}
		else {
			// normal letter
			cCurrentLetter = Character.toString("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(cCurrentIndex));
		}

		// The letter is stored in cCurrentLetter before the quicksearch check, so toString shows
		// it even when null is returned here.
		if ( getDBQuickSearch() != null
		&& ! pIgnoreQuickSearch ) {
			// when quicksearch is used, automatically
			// there is no more single letter filter/current letter available
			return null;
		} else {
			return cCurrentLetter;
		}

	}


	/**
	 *
	 * Returns a "DB-escaped-style" representation of quick seach string
	 * in order to provide search parameter for
	 * DB. May return <code>null</code>, in this case there is no
	 * context for such a value.
	 * When returning a value, the right truncation asterix is
	 * always applied. However, when left truncation is defined,
	 * the corresponding left-augmented of the string is provided.
	 *
	 */
	public String getDBQuickSearch() {

		if ( cQuickSearch != null
		&& cQuickSearch.trim().length()>0 ) {

			// Example: " abc " with left truncation gives "%abc%", and "abc%" without it.
			return (cLeftTruncate ? getDBAsterix() : "") + cQuickSearch.trim() + getDBAsterix();
		}
		return null;

	}


	/**
	 * Return the quicksearch string like it was entered by the
	 * user in the UI, trimmed and without truncation asterixes.
	 */
	public String getUnescapedDBQuickSearch() {

		String r = StringTool.nullToEmpty(getDBQuickSearch());
		if ( cLeftTruncate ) {
			// Assumes getDBQuickSearch added the leading asterix. When there is no search, left
			// truncation is already false, so the empty string is never cut.
			r = r.substring(getDBAsterix().length());
		}
		// Removes the trailing asterix; an empty result stays empty.
		if ( r.length() >= getDBAsterix().length() ) {
			r = r.substring(0,r.length() - getDBAsterix().length());
		}

		return r;
	}


	/**
	 * Returns a <code>boolean</code> value indicating if the context was
	 * just created or the paging values were already provided through the
	 * request bean.
	 * @return returns <code>true</code> if starting line, end line or total
	 * lines were missing in the request.
	 *
	 */
	public boolean isNewlyCreated () {
		return newlyCreated ;
	}

	/**
	 *
	 * Returns the original quicksearch string.
	 *
	 */

	public String getQuickSearch() {
		return cQuickSearch;
	}

	/**
	 *
	 * Returns the current starting line, with offset 0
	 *
	 */
	public int getStartingLine() {
		return cStartingLine;
	}

	/**
	 *
	 * Returns the current starting line. Starts with 1.
	 *
	 */
	public Integer getDBStartingLine() {
		return cStartingLine+1;
	}


	/**
	 *
	 * Returns the current end line, with offset 0
	 *
	 */
	public int getEndLine() {
		return cEndLine;
	}


	/**
	 *
	 * Returns the current end line. Starts with 1.
	 * If the end line is not behind the starting line, it is reset
	 * to the last line of the first page.
	 *
	 */
	public Integer getDBEndLine() {
		// When the range is inverted the first page's end is returned; the stored end line stays.
		int endLine = cEndLine;
		if ( cStartingLine > endLine){
			endLine = cLinesPerPage -1;
		}
		return endLine+1;
	}


	/**
	 *
	 * Returns the total number of lines that match the request.
	 *
	 */
	public int getTotalLines() {
		return cTotalLines;
	}

	/**
	 *
	 * Sets the total number of hits matching the remote search
	 * request and recomputes the paging values.
	 *
	 */
	public void setTotalLines( int newCTotalLines) {

		// The start and end lines are not recomputed, so they can point past the new total.
		cTotalLines = newCTotalLines;
		computeNumberOfPages();
		computeStartAndEndPage();
	}


	/**
	 *
	 * Sets the total number of hits matching the remote search
	 * request from the hit count of the result object, if available.
	 *
	 */
	public void setTotalLines(ResultObject pResultObject) {

		if ( pResultObject != null
		&& pResultObject.getHitCount() != null ) {
			setTotalLines(pResultObject.getHitCount().intValue());

		}

	}


	/**
	 * True only while a quicksearch is set; loadData clears it otherwise.
	 */
	public boolean isLeftTruncate() {
		return cLeftTruncate;
	}

	/**
	 *
	 * Returns the linesPerPage setting.
	 *
	 */
	public int getLinesPerPage() {
		return cLinesPerPage;
	}


	public void setLinesPerPage(int pLinesPerPage) {
		// Derived values (pages, start and end line) are not recomputed here.
		cLinesPerPage = pLinesPerPage;
	}


	/**
	 */
	public String toString(){

		return "PSPagingContext={"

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
	 * Checks if more total lines are required starting from the current starting
	 * Line. This method inspects the associated ResultObject: After execution
	 * of the remote query the number of lines should be reloaded when there are
	 * more results available (<code>hasMoreResult</code>) but the returned set
	 * shows less results than understood by this context (e.g. when switched
	 * backwards) or
	 * <br>
	 * or <code>hasMoreResult</code> is <code>false</code> but the returned set
	 * shows results which is more than understood by this context (e.g. when
	 * switched forwards).
	 *
	 * @param pResultObject the result object with current result from a query
	 * but with a maybe outdated totalLines setting
	 * @return returns <code>true</code> when is required to reload the total
	 * lines for a new query
	 */
	public boolean isTotalLinesReloadRequired(ResultObject pResultObject) {

		// calculate lines currently shown
		int calcLines = this.getEndLine()+1 - this.getLinesPerPage() + pResultObject.getResult().size();

		// Reload when the more-results flag and the total disagree: the page reaches the total but
		// more rows exist, or it ends before the total but none remain, or no more rows exist and
		// the rows counted up to this page differ from the total. Example: end line 39, 20 per
		// page, 15 rows returned gives calcLines 35.
		if ( ( this.getEndLine()+1 >= this.getTotalLines() && pResultObject.getHasMoreResults() )
		|| ( this.getEndLine()+1 < this.getTotalLines() && ! pResultObject.getHasMoreResults() )
		|| ( ! pResultObject.getHasMoreResults() && calcLines != this.getTotalLines() )){
			return true;
		} else {
			return false;
		}

	}






	 //----------------------------------------------PRIVATE METHODS----------------------------------------------


	private int getDefaultLinesPerPage() {

		// Double-checked lazy load. The lock is on the class, but the field it guards belongs to
		// each instance.
		if ( cDefaultLinesPerPage == -1 ) {
		synchronized ( FdtPagingContext.class ) {
		if ( cDefaultLinesPerPage == -1 ) {
			Properties tmpMap = ConfigMap.get().getSubCfg("flr", "Parameters");
			// Defaults to 20 when the key "Default.LinesPerPage" is missing or empty.
			cDefaultLinesPerPage = NumberTool.parseInt(StringTool.emptyToNull((String) tmpMap.get("Default.LinesPerPage")), 20);

		}
		}
		}

		return cDefaultLinesPerPage;

	}

	public static String getDBAsterix() {
		return "%";
	}
	public int getPagingCurrentPage(){

		return cPagingCurrentPage;
	}
	public int getPagingEndPage(){

		return cPagingEndPage;
	}
	public int getPagingStartPage(){

		return cPagingStartPage;
	}
	public int getPagingNumberOfPages(){

		return cPagingNumOfPages;
	}

}
