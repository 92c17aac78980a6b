package com.jalnenor.ecim.foundation.web.portalserver;

import com.jalnenor.ecim.foundation.basic.BasicAttributeContainer;
import com.jalnenor.ecim.foundation.basic.BasicResultObjectPagingConstants;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ResultObject;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtApplLogChannels;

import java.io.Serializable;
import java.util.Map;

/**
 * Helper Bean for doing the paging.
 *
 * The user can filter the entries according to the first char
 * (A-Z) or generate a quick-search.
 *
 * It is generated with the RequestBean as Parameter that contains all relevant
 * attributes with the pre-appending FLRpg*. This would be:
 *
 * FLRpgStartingLine, FLRpgEndLine, FLRpgTotalLines, FLRpgLinesPerPage,
 * FLRpgCurrentIndex, FLRpgQuicksearch, FLRpgLefttruncated and FLRpgResetPaging
 *
 */
public class PSPagingContext implements BasicResultObjectPagingConstants,
        Serializable {

    // --- DATA MEMBERS ---
    private static final long serialVersionUID = 1L;


    /**
     * Element of Database to start with (0 is first)
     */
    protected int cStartingLine = 0;

    /**
     * Element of Database to end with (cStartingLine + LinesPerPage - 1)
     */
    protected int cEndLine = 0;

    /**
     * Number of all lines that match the query = retrieved result size from DB.
     */
    protected int cTotalLines = 0;

    /**
     * Amount of elements to be shown per page. (default taken from configuration)
     */
    protected int cLinesPerPage = 0;

    /**
     * Index of symbol of navigation-bar that was pressed. (0=A to 25=Z) -1 = "any
     * letter" is default, -2 = quicksearch, 999=rest
     */
    protected int cCurrentIndex = 0;

    /**
     * The char that is calculated by cCurrentIndex.
     */
    protected String cCurrentLetter = null;

    /**
     * Quick-search string that should be contained in the search result
     */
    protected String cQuickSearch = null;

    /**
     * true if quicksearch is used for "contains" instead for "begins-with"
     * initial value is false
     */
    protected boolean cLeftTruncate = false;

    /**
     * How many lines per page should be shown. [Default taken from
     * ConfigMap.get().getSubConfig("flr", "Parameters") entry Default.LinesPerPage, else 20]
     */
    private int cDefaultLinesPerPage = -1;

    /**
     * true if some "pg*"-Attributes were not given.
     */
    private boolean newlyCreated = false;

    /**
     * The first Number-of-Page to be shown
     */
    private int cPagingStartPage = 0;

    /**
     * Number of Page which should be shown as Center and active (0-based)
     */
    private int cPagingCurrentPage = 0;

    /**
     * The last Number-of-Page to be shown
     */
    private int cPagingEndPage = 0;

    /**
     * The summ of pages (that can be shown)
     */
    private int cPagingNumOfPages = 0;



    /**
     * CONSTRUCTORS
     *
     * @param pRequestBean Requestbean that contains all relevant "pg*"-Attributes
     * @param pEvent Event that was triggered by user
     */
    public PSPagingContext(BasicAttributeContainer pRequestBean, String pEvent) {
        // A default of -1 means the lines per page are read lazily from configuration on first
        // need.
        this(pRequestBean, pEvent, -1);
    }

    public PSPagingContext(BasicAttributeContainer pRequestBean, String pEvent, int pDefaultLinesPerPage) {
        final String METHOD = "<new>: ";
        boolean isDbg2Active = Dbg.get().isLogicalChannelActive(
                FdtApplLogChannels.APPL_DBG2);
        try {
            // Must be set before loadData, which falls back to getDefaultLinesPerPage when no
            // lines-per-page attribute is given.
            cDefaultLinesPerPage = pDefaultLinesPerPage;
            loadData(pEvent, pRequestBean);

            if (isDbg2Active) {
                Dbg.get().println(FdtApplLogChannels.APPL_DBG2, this,
                        null, METHOD + "Event=" + pEvent + ", " + this.toString());
            }
        } catch (Exception e) {
            // Any parse failure is rethrown unchecked, as the constructor declares no exceptions.
            throw new IllegalStateException(new NestingException(METHOD
                    + "Problems while initializing PagingContext...", e));
        }
    }

    /**
     * Evaluate incoming data.
     *
     * @param pEvent
     * @param pRequestBean
     * @throws Exception
     */
    private void loadData(String pEvent, BasicAttributeContainer pRequestBean)
            throws Exception {
        final String METHOD = "loadData(...): ";
        boolean isDbg2Active = Dbg.get().isLogicalChannelActive(
                FdtApplLogChannels.APPL_DBG2);
        // All paging attributes are read with this prefix, e.g. "FLRpgStartingLine".
        String ns = "FLR";

        String sl = null, el = null, tl = null, lp = null, ci = null, qs = null;
        String lc = null, pr = null;

        if (pRequestBean != null) {
            sl = StringTool.emptyToNull((String) pRequestBean
                    .getAttribute(ns + "pgStartingLine"));
            el = StringTool.emptyToNull((String) pRequestBean
                    .getAttribute(ns + "pgEndLine"));
            tl = StringTool.emptyToNull((String) pRequestBean
                    .getAttribute(ns + "pgTotalLines"));
            lp = StringTool.emptyToNull((String) pRequestBean
                    .getAttribute(ns + "pgLinesPerPage"));
            ci = StringTool.emptyToNull((String) pRequestBean
                    .getAttribute(ns + "pgCurrentIndex"));
            qs = StringTool.emptyToNull((String) pRequestBean
                    .getAttribute(ns + "pgQuicksearch"));
            lc = StringTool.emptyToNull((String) pRequestBean
                    .getAttribute(ns + "pgLefttruncated"));
            pr = StringTool.emptyToNull((String) pRequestBean
                    .getAttribute(ns + "pgResetPaging"));
        }
        // Only presence counts: any non-empty value, even "false", turns left truncation on.
        cLeftTruncate = lc != null;

        if (isDbg2Active) {
            Dbg.get().println(FdtApplLogChannels.APPL_DBG2, this,
                    null, METHOD + "capturing request parameters... " + "pgStartingLine" + "=" + sl + ", "
                    + "pgEndLine" + "=" + el + ", " + "pgTotalLines" + "=" + tl + ", "
                    + "pgLinesPerPage" + "=" + lp + ", " + "pgCurrentIndex" + "=" + ci
                    + ", " + "pgQuicksearch" + "=" + qs + ", " + "pgLefttruncated" + "="
                    + cLeftTruncate + ", " + "Event=" + pEvent);
        }

        /* Set the given values into the attributes. */
        newlyCreated = sl == null || el == null || tl == null;
        // Non-numeric values throw NumberFormatException here, which ends up in the constructor's
        // catch.
        cStartingLine = (sl == null) ? 0 : Integer.parseInt(sl);
        cEndLine = (el == null) ? 0 : Integer.parseInt(el);
        cTotalLines = (tl == null) ? 0 : Integer.parseInt(tl);
        cLinesPerPage = (lp == null) ? getDefaultLinesPerPage() : Integer
                .parseInt(lp);
        cCurrentIndex = (ci == null) ? -1 : Integer.parseInt(ci);

        // Reset drops the quicksearch by clearing the local qs, so cQuickSearch is never set from
        // the request below.
        if ("RESET".equals(pr)) {
            cStartingLine = 0;
            cCurrentIndex = -1;
            cLeftTruncate = false;
            qs = null;
        }

        // Indices from 26 to 998 are clamped to 25 (Z); 999 is kept as the "rest" marker.
        if ((cCurrentIndex < 999) && (cCurrentIndex >= "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length())) {
            cCurrentIndex = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length() - 1;
        }

        // Page is derived from the incoming start line, e.g. start 40 with 20 per page gives page
        // 2.
        cPagingCurrentPage = (cLinesPerPage == 0) ? 0 : (cStartingLine / cLinesPerPage);
        // Runs before the event is applied, so the page count is based on the incoming total and
        // current page.
        computeNumberOfPages();

        // The quicksearch survives only paging events; any other event without "pg_Quicksearch"
        // drops it.
        if (("pg_linesPerPage".equals(pEvent)
                || ((pEvent != null) && pEvent.startsWith("pg_Page_"))
                || "pg_NextPage".equals(pEvent) || "pg_PrevPage".equals(pEvent))
                && (qs != null) && (qs.trim().length() > 0)) {
            /* Event: QuickSearch:Next, Prev or Page-xxx */
            cQuickSearch = qs;
        }

        /* Now handle the given events */
        if ("pg_NextPage".equals(pEvent)) {
            // Next and previous may overshoot; the range checks below clamp the page into
            // 0..numOfPages-1.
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
            cCurrentIndex = -1; // Any Character
            cPagingCurrentPage = 0;
        } else if ("pg_Char_other".equals(pEvent)) {
            cCurrentIndex = 999; // Other
            cPagingCurrentPage = 0;
        } else if ("pg_Quicksearch".equals(pEvent)) {
            if ((qs != null) && (qs.trim().length() > 0)) {
                cQuickSearch = qs;
                cPagingCurrentPage = 0;
                cCurrentIndex = -2; // Special quicksearchIndex shows it in the
                // Hitlist
            }

        } else if ((pEvent != null) && pEvent.startsWith("pg_Page_")) {
            // The page number follows the prefix, e.g. "pg_Page_3" selects page 3 (0-based).
            cPagingCurrentPage = Integer
                    .parseInt(pEvent.substring("pg_Page_".length()));
        } else if ((pEvent != null) && pEvent.startsWith("pg_Char_")) {
            // Checked after all named "pg_Char_" events, so only a numeric suffix reaches
            // parseInt.
            cCurrentIndex = Integer
                    .parseInt(pEvent.substring("pg_Char_".length()));
            cPagingCurrentPage = 0;
        }

        /* check for range of calculations */
        if (cCurrentIndex < 999) {
            // Repeated because the char events above may have pushed the index past Z again.
            if (cCurrentIndex >= "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()) {
                cCurrentIndex = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length() - 1;
            }
        }

        // Left truncation has no meaning without a quicksearch string.
        if (cQuickSearch == null) {
            /* there is no quicksearch */
            cLeftTruncate = false;
        }

        // With zero pages this yields -1, which the next check raises to 0.
        if (cPagingCurrentPage >= cPagingNumOfPages) {
            cPagingCurrentPage = cPagingNumOfPages - 1;
        }
        if (cPagingCurrentPage < 0) {
            cPagingCurrentPage = 0;
        }

        /* Adjust the StartLine and EndLine */
        cStartingLine = cPagingCurrentPage * cLinesPerPage;
        // End line is inclusive, e.g. page 2 with 20 per page gives lines 40 to 59.
        cEndLine = cStartingLine + cLinesPerPage - 1;

        computeStartAndEndPage();
    }

    /**
     * Pages are ceil(total/linesPerPage), at least 1, e.g. 45 lines at 20 gives 1 + 44/20 = 3.
     */
    private void computeNumberOfPages() {
        cPagingNumOfPages = 1 + ((cLinesPerPage == 0) ? 0
                : ((cTotalLines - 1) / cLinesPerPage));

        if (cPagingCurrentPage >= cPagingNumOfPages) {
            // Moves a current page past the end back to the last page.
            cPagingCurrentPage = cPagingNumOfPages - 1;
        }
        if (cPagingCurrentPage < 0) {
            cPagingNumOfPages = 0;
        }
    }

    private void computeStartAndEndPage() {
        // The page bar shows up to five pages on each side of the current one.
        cPagingStartPage = cPagingCurrentPage - 5;
        cPagingEndPage = cPagingCurrentPage + 5;
        if (cPagingStartPage < 0) {
            // Moves the window right when it would start before page 0, e.g. page 2 gives 0..10.
            cPagingEndPage -= cPagingStartPage;
            cPagingStartPage = 0;
        }
        if (cPagingEndPage > cPagingNumOfPages) {
            cPagingEndPage = cPagingNumOfPages;
            // At the end the window is shifted left to keep eleven entries where there are enough
            // pages.
            cPagingStartPage = cPagingEndPage - 10;
            if (cPagingStartPage < 0) {
                cPagingStartPage = 0;
            }
        }
    }

    public int getCurrentIndex() {
        return cCurrentIndex;
    }

    public String getCurrentLetter(boolean IgnoreQuickSearch)
            throws PSException {
        // -1 (any letter) and -2 (quicksearch) both map to no letter filter.
        if (cCurrentIndex < 0) {
            cCurrentLetter = null; // Any character
        } else if (cCurrentIndex >= "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()) {
            // Index 999 and above means "not A-Z" and yields the bare wildcard.
            cCurrentLetter = getDBAsterix(); // Not A-Z
        } else {
            cCurrentLetter = "" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(cCurrentIndex);
        }
        // An active quicksearch overrides the letter unless the caller asks to ignore it.
        return (getDBQuickSearch() != null && !IgnoreQuickSearch) ? null : cCurrentLetter;
    }

    /**
     * Returns the DB-specific String for Quicksearch.
     *
     * @return String QuickSearch, or <code>null</code> if no QuickSearch exists
     */
    public String getDBQuickSearch() {
        if ((cQuickSearch != null) && (cQuickSearch.trim().length() > 0)) {
            // Gives "text%" for begins-with, or "%text%" when left truncated.
            return ((cLeftTruncate) ? getDBAsterix() : "")
                    + cQuickSearch.trim() + getDBAsterix();
        }
        return null;
    }

    /**
     * Returns the unescaped DB-specific String for Quicksearch. Asterix at
     * beginning and end are removed.
     *
     * @return String QuickSearch, or <code>""</code> if no QuickSearch exists
     */
    public String getUnescapedDBQuickSearch() {
        String result = StringTool.nullToEmpty(getDBQuickSearch());
        if (cLeftTruncate) {
            // Strips the leading wildcard added for left truncation.
            result = result.substring(getDBAsterix().length());
        }
        // The length check keeps an empty result from failing substring when there is no
        // quicksearch.
        if (result.length() >= getDBAsterix().length()) {
            result = result.substring(0,
                    result.length() - getDBAsterix().length());
        }
        return result;
    }

    public boolean isNewlyCreated() {
        return newlyCreated;
    }

    public String getQuickSearch() {
        return cQuickSearch;
    }

    public int getStartingLine() {
        return cStartingLine;
    }

    public Integer getDBStartingLine() {
        // DB rows are 1-based, so line 0 becomes 1.
        return new Integer(cStartingLine + 1);
    }

    public int getEndLine() {
        return cEndLine;
    }

    public Integer getDBEndLine() {
        // When the range is inverted the first page's end is returned; the stored end line stays.
        int endLine = cEndLine;
        if (cStartingLine > endLine) {
            endLine = cLinesPerPage - 1;
        }
        return new Integer(endLine + 1);
    }

    public int getTotalLines() {
        return cTotalLines;
    }

    /**
     * Set the total lines.
     * Will automatically adjust PagingStartPage, PagingEndPage and PagingNumOfPages.
     * @param newCTotalLines
     */
    public void setTotalLines(int newCTotalLines) {
        // The start and end lines are not recomputed, so they can point past the new total.
        cTotalLines = newCTotalLines;
        computeNumberOfPages();
        computeStartAndEndPage();
    }

    /**
     * Set the total lines by querying the hitcount
     * from the given ResultObject.
     * @param pResultObject
     */
    public void setTotalLines(ResultObject pResultObject) {
        if ((pResultObject != null) && (pResultObject.getHitCount() != null)) {
            setTotalLines(pResultObject.getHitCount().intValue());
        }
    }

    public boolean isLeftTruncate() {
        return cLeftTruncate;
    }

    public int getLinesPerPage() {
        return cLinesPerPage;
    }

    /**
     * For special purposes you can change the lines per page.
     * @param pLinesPerPage
     */
    public void setLinesPerPage(int pLinesPerPage) {
        // Start, end and page counts are not recomputed here.
        cLinesPerPage = pLinesPerPage;
    }

    public String toString() {
        return "PSPagingContext={" +
                "  DBStartingLine=" + getDBStartingLine() +
                ", DBEndLine=" + getDBEndLine() +
                ", TotalLines=" + getTotalLines() +
                ", LinesPerPage=" + getLinesPerPage() +
                ", CurrentIndex=" + getCurrentIndex() +
                ", QuickSearch=" + getDBQuickSearch() +
                ", CurrentLetter=" + cCurrentLetter +
                ", LeftTruncate=" + isLeftTruncate() +
                ", PagingStartPage=" + cPagingStartPage +
                ", PagingCurrentPage=" + cPagingCurrentPage +
                ", PagingEndPage=" + cPagingEndPage +
                ", PagingNumOfPages=" + cPagingNumOfPages +
                "}";
    }

    /**
     * Checks the current TotalLines against the given ResultObject and
     * calculates if the count should be reloaded.
     * Returns true if the count has to be fired again.
     *
     * @param pResultObject The ResultObject you got returned from DB
     * @return Returns boolean - true if the count should be fired again to get real value
     */
    public boolean isTotalLinesReloadRequired(ResultObject pResultObject) {
        // Expected total on this page: rows before it plus rows actually returned, e.g. end 59, 20
        // per page, 12 returned gives 52.
        int calcLines = (getEndLine() + 1) - getLinesPerPage() + pResultObject.getResult().size();

        if (
           (((getEndLine() + 1) >= getTotalLines()) && pResultObject.getHasMoreResults())
        || (((getEndLine() + 1 ) < getTotalLines()) && !pResultObject.getHasMoreResults())
        || (!pResultObject.getHasMoreResults() && (calcLines != getTotalLines()))
        ) {
            // The stored total does not match the result anymore, so it has to be counted
            // again.
            // (The first case: more results exist although the total says this is the last page.)
            // (The second case: no more results exist although the total says there are.)
            // (The third case: last page, but the calculated number of lines differs from the total.)
            return true;
        }

        return false;
    }


    /**
     * The lock and second check keep the config read to one per instance; the value is stored in
     * this instance, not shared between them.
     */
    private int getDefaultLinesPerPage() {
        if (cDefaultLinesPerPage == -1) {
            synchronized(PSPagingContext.class) {
                if(cDefaultLinesPerPage == -1) {
                    Map tmpMap = ConfigMap.get().getSubConfig("flr", "Parameters");
                    // Falls back to 20 when the entry is missing, empty or not a number.
                    cDefaultLinesPerPage = NumberTool.parseInt(StringTool.emptyToNull((String) tmpMap.get("Default.LinesPerPage")), 20);
                }
            }
        }
        return cDefaultLinesPerPage;
    }

    /**
     * Returns the wildcard character of the DB (<code>%</code>).
     * @return
     */
    public static String getDBAsterix() {
        // SQL LIKE wildcard used to build quicksearch patterns.
        return "%";
    }

    /**
     * Returns the current page (0-based)
     * @return
     */
    public int getPagingCurrentPage() {
        return cPagingCurrentPage;
    }

    /**
     * Returns the last page to be shown in pagebar including offset
     * @return
     */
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
