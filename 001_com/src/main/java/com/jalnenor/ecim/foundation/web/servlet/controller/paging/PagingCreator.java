package com.jalnenor.ecim.foundation.web.servlet.controller.paging;

import com.jalnenor.ecim.foundation.web.servlet.controller.Initializable;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

import javax.servlet.jsp.JspWriter;

/**
 * Used to create the paging JSP output.
 * 
 * @see com.jalnenor.ecim.foundation.web.servlet.controller.paging.PagingContext
 * @see com.jalnenor.ecim.foundation.web.servlet.controller.paging.PagingConstants
 */
public interface PagingCreator extends Initializable, PagingConstants {
	/** Writes an HTML snipplet containing the "quick seach" form JSP code. */
	public void writeQuickSearchHTML(RequestContext requestContext, JspWriter jspWriter) throws com.jalnenor.ecim.foundation.web.servlet.controller.paging.PagingException;

	/** Writes an HTML snipplet containing the INDEX BAR JSP code */
	public void writeIndexBarHTML(RequestContext requestContext, JspWriter jspWriter) throws com.jalnenor.ecim.foundation.web.servlet.controller.paging.PagingException;

	/** Writes an HTML snipplet containing the PAGING BAR JSP code */
	public void writePagingBarHTML(RequestContext requestContext, JspWriter jspWriter) throws com.jalnenor.ecim.foundation.web.servlet.controller.paging.PagingException;

	/** Writes an HTML snipplet containing the LINES PER PAGE JSP code */
	public void writeLinesPerPageHTML(RequestContext requestContext, JspWriter jspWriter) throws com.jalnenor.ecim.foundation.web.servlet.controller.paging.PagingException;

	/** Writes an HTML snipplet containing all paging HTML parts. */
	public void writeCompletePagingHTML(RequestContext requestContext, JspWriter jspWriter, String paginationActionText, String targetName, boolean showQuickSearch,
			boolean showIndexBar, boolean showPagingBar, boolean showLinesPerPage) throws com.jalnenor.ecim.foundation.web.servlet.controller.paging.PagingException;
}
