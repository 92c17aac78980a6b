package com.jalnenor.ecim.foundation.web.servlet.controller.sorting;

import com.jalnenor.ecim.foundation.web.servlet.controller.JSPContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

/**
 * This class encapsulate information about sorting the data in a data table.
 * The sorting parameters are evaluated from the request context of the specified
 * request.
 */
public class SortingContext
{
	private Integer sortingColumnIndex = null;
	private String sortingColumnName = null;
	private String sortingDirection = null;
	
	/**
	 * Sorting is taken from the request only if the index parameter is non-empty and the request
	 * comes from the same page, or from an unknown previous page. Otherwise all fields stay null.
	 * This stops a stale sort index posted from another page being applied.
	 */
	public SortingContext ( RequestContext rc )
	{		
		String indexParam = rc.getParameter( "__fcf_sorting_column_index");
		if ( indexParam != null && !"".equals( indexParam ) )
		{
			JSPContext previousJSPContext = rc.getPreviousJSPContext();
			JSPContext nextJSPContext = rc.getNextJSPContext();
			String lastPage = previousJSPContext==null? null : previousJSPContext.getPageName();
			String currentPage = nextJSPContext==null? "(*unknown-jsp-page*)" : nextJSPContext.getPageName();

			LC.dbg2( rc, this, "Sorting: mLastPage=" + lastPage + ", currentPage=" + 
				currentPage );

			/** In case of the JSPContext is not set... **/
			if ( lastPage == null || lastPage.equals( currentPage ) )
			{			
				// Throws NumberFormatException if the index is not a decimal integer, for example
				// "abc". The exception is not caught here.
				sortingColumnIndex = new Integer( rc.getParameter( "__fcf_sorting_column_index") );
				sortingColumnName = (String)rc.getParameter( "__fcf_sorting_column_name");
				sortingDirection = (String)rc.getParameter( "__fcf_sort_direction");

				LC.dbg2( rc, this, "Sorting by request: sortingColumnIndex=" + sortingColumnIndex +
											", sortingColumnName=" + sortingColumnName + 
											", sortingDirection=" + sortingDirection );				
			}
		}
	}

	public Integer getSortingColumnIndex()
	{
		return sortingColumnIndex;
	}


	public String getSortingColumnName()
	{
		return sortingColumnName;
	}

	public String getSortingDirection()
	{
		return sortingDirection;
	}	
	
	/**
	 * Returns true if there is an active set of sorting parameters. Method
	 * <code>isDefined</code> evaluates the sorting as defined or not on
	 * the basis of the presence of the sorting column name. Thus the parameters
	 * might be considered as invalid.
	 */
	public boolean isDefined ()
	{
	    return ( getSortingColumnName() != null );
	}
}
