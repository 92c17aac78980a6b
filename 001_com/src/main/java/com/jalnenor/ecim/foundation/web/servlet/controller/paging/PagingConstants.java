package com.jalnenor.ecim.foundation.web.servlet.controller.paging;

import com.jalnenor.ecim.foundation.basic.BasicResultObjectPagingConstants;

/**
 * Contains a list of statically defined paging constants.
 */
public interface PagingConstants extends BasicResultObjectPagingConstants
{
    // CONFIGURATION CONSTANTS

    /**
     * The segment name for paging configurations.
     */
    String TEC_PAGING_SEGMENT = "Paging";

    /**
     * The property name for paging creator class configurations.
     */
    String TEC_PAGING_CREATOR_PROPERTY = "PagingCreatorClass";

    /**
     * Enables session based paging size selection.
     */
    String TEC_PAGING_SESSION_LPP = "SessionBasedLinesPerPage";

    /**
     * Defines the available paging sizes.
     */
    String TEC_PAGING_AVAILABLE_SIZES = "AvailablePagingSizes";

    /**
     * The property name for considering the current page and state.
     */
    String TEC_PAGING_CONSIDERS_PAGE_AND_STATE = "ConsidersPageAndState";

    /**
     * Defines the default lines per page number.
     */
    String TEC_PAGING_DEFAULT_LINES_PER_PAGE = "DefaultLinesPerPage";

    // DEFAULT CONFIGURATION CONSTANTS

    /**
     * Default paging creator.
     */
    String DEFAULT_PAGING_CREATOR = "com.jalnenor.ecim.foundation.web.servlet.controller.paging.DefaultPagingCreator";

    /**
     * Session based lines per page selection is disabled by default.
     */
    String DEFAULT_USES_SESSION_LPP = "false";

    /**
     * The default available paging sizes.
     */
    String DEFAULT_AVAILABLE_PAGING_SIZES = "10, 20, 30, 50, 100";

    /**
     * Considering page and state is disabled by default.
     */
    String DEFAULT_CONSIDERS_PAGE_AND_STATE = "false";

    // SPECIAL CONSTANT

    /**
     * When this constant is chosen as the currentIndex value, no move will take place.
     */
    int PAGING_NO_MOVE = -2;

    /**
     * Default Lines per page.
     */
    int PG_DEFAULT_LINESPERPAGE = 20;

    // HTML CONSTANTS

    /**
     * Name of the index buttons.
     */
    String PAGING_INDEX_BUTTON = "index";

    /**
     * Shows total number of lines that fit the condition.
     */
    String PAGING_SHOW_TOTAL_LINES = "ShowValuesForTotalLines";

    /**
     * Normal background color.
     */
    String PG_BGCOLOR = "#CCCCCC";

    /**
     * Dark background color.
     */
    String PG_BGROWDARK = "#D6D6D6";

    /**
     * Bright background color.
     */
    String PG_BGROWBRIGHT = "#E5E5E5";
}
