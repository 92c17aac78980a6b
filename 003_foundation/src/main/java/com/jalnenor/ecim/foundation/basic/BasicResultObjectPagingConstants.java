package com.jalnenor.ecim.foundation.basic;

/**
 * Interface defining all static final values needed for Paging.
 *
 */
public interface BasicResultObjectPagingConstants {
    /** Name of HTTP parameter holding the current page's first row's number. */
    String PAGING_START_LINE_PARAMETER =                    "pgStartingLine";
	/** Name of HTTP parameter holding the current page's last row's number. */
	String PAGING_END_LINE_PARAMETER =                      "pgEndLine";
	/** Name of HTTP parameter holding the total number of rows. */
	String PAGING_TOTAL_LINES_PARAMETER =                   "pgTotalLines";
	/** Name of HTTP parameter holding the preferred number of lines per page. */
	String PAGING_LINES_PER_PAGE_PARAMETER =                "pgLinesPerPage";
	/** Name of HTTP parameter holding the current character index. */
	String PAGING_CURRENT_INDEX_PARAMETER =                 "pgCurrentIndex";
	/** Name of HTTP parameter holding the submitted quicksearch pattern. */
	String PAGING_QUICK_SEARCH_PARAMETER =                  "pgQuicksearch";
    /** Name of HTTP parameter deciding whether all results have been selected from the db, or whether we only got the current paging segment.  */
    String PAGING_LEFT_TRUNCATED_PARAMETER =                "pgLefttruncated";

    /**
     * Name of the HTTP parameter that carries PAGING_COMMAND_RESET_PAGING.
     */
    String PAGING_COMMAND_RESET_PAGING_PARAMETER =          "pgResetPaging";
	/**
	 * Number value of the current character segment 
	 * indicating that all results should be shown.
	 * Please note, that this is <b>different</b>
	 * from the paging_lines_per_page.
	 */
	int PAGING_INDEX_ALL =                              -1;
	/**
	 * Number value of the current character segment indicating
	 * that the current character index should not change.
	 */
	int PAGING_INDEX_NO_MOVE =                          -2;

	/**
	 * Number of the current character representing 'other' characters.
	 * All characters that are not a simple latin letter (A-Z) go to 'other'.
	 */
	int PAGING_INDEX_OTHER =                           999;

	/**
	 * The characters available in the character index.
	 */
    String PAGING_THE_INDEX =         "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	
	/**
	 * Quicksearch-specific constants.
	 */
	String PAGING_DB_ASTERIX =            "%";

  /**
   * Event names sent from the page; the page and char prefixes below let the server tell a page
   * click from a character click by its prefix.
   */
  String PAGING_EVENT_LINES_PER_PAGE =                    "pg_linesPerPage";
  String PAGING_EVENT_NEXT_PAGE =                         "pg_NextPage";
  String PAGING_EVENT_PREVIOUS_PAGE =                     "pg_PrevPage";

  /////
  // 
  // We need to differ between the buttons and their 'int values':
  // 
  // Buttons are: <<, >>, page 1,2,3..., char A,B,C....
  //
  // We need to pass the appropriate page number and so on from JavaScript to the Server.
  // For that we rely on an object property name.
  //
  // This propertyName could be a simple int 1,2,3,4,... 
  // But in case all the pages have a small 'p' letter in front, AND the characters a small 'c' letter,
  // then we can distinguish between char and page and use the page number as pg_page999 and as pg_char999
  // respectively.
  // 
  // We can then also decide wether a page was clicked or a character simply by 'parsing' it.
  //
  /////

  String PAGING_EVENT_PAGE_PREFIX =                       "pg_Page_";
  /**
   * A char event is this prefix followed by a character position or one of the keywords next,
   * prev, all or other.
   */
  String PAGING_EVENT_CHAR_PREFIX =                       "pg_Char_";
  String PAGING_EVENT_NEXT_CHAR =                         PAGING_EVENT_CHAR_PREFIX + "next";
  String PAGING_EVENT_PREVIOUS_CHAR =                     PAGING_EVENT_CHAR_PREFIX + "prev";
  String PAGING_EVENT_ALL_CHARS =                         PAGING_EVENT_CHAR_PREFIX + "all";
  String PAGING_EVENT_OTHER_CHARS =                       PAGING_EVENT_CHAR_PREFIX + "other";
  
  /**
   * Event name for a submitted quicksearch pattern, which is sent in
   * PAGING_QUICK_SEARCH_PARAMETER.
   */
  String PAGING_EVENT_QUICK_SEARCH =                      "pg_Quicksearch";

  /**
   * This command string is used by commands from PAGINGS to trigger the pagings to reset.
   * 1. Providing string 'RESET' as current character forces that back to zero ('A').
   * The character numbering may vary (if nto starting with A or having different controls)
   * which is why this needs to be a constant.
   */
  String PAGING_COMMAND_RESET_PAGING =                    "RESET";


	/**
	 * Number of lines to be shown per page in the paging.
	 * Make sure showing that many lines does not result in an overflow of
	 * non-scrollable browser windows by releasing the web page with that number
	 * of lines!
	 */
	int PAGING_DEFAULT_LINES_PER_PAGE =                    20;

}
