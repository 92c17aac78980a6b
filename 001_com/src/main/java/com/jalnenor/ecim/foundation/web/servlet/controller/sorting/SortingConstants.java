package com.jalnenor.ecim.foundation.web.servlet.controller.sorting;

/**
 * Request parameter names for table sorting. SortingContext reads these same literals directly, so
 * renaming a value here does not change what it reads.
 */
public interface SortingConstants {

	/**
	 * parameter is submitted by a table form area containing sorting
	 * links.
	 */
	public static final String SORTING_COLUMN_INDEX_PARAMETER = "__fcf_sorting_column_index";
	public static final String SORTING_COLUMN_NAME_PARAMETER = "__fcf_sorting_column_name";

	/**
	 * parameter is submitted from the table-specific sort controls
	 * (<select>).
	 */
	public static final String SORT_DIRECTION_PARAMETER = "__fcf_sort_direction";
}
