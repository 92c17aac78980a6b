package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerRuntimeException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.paging.PagingCreator;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This class implements a tag that renders the paging bar for scrolling through a
 * (large) data set in chunks. The HTML is written by the paging creator of the
 * controller context. The tag must be placed in the body of the form tag.
 */
public class PagingBarPagingTag extends BasicTagSupport
{

    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.Tag#doStartTag()
     */
	public int doStartTag() {
	    try {
	        // Only the presence of an enclosing form tag is checked; the form tag itself is not
	        // used here.
	        FormTag pageTag = (FormTag) TagSupport.findAncestorWithClass(this,FormTag.class);
			if (pageTag == null) {
	            throw new ControllerTagException("The FCF pagingBar tag must be placed in the body of the FCF form tag!");
	        }
            return EVAL_PAGE;
	     }
        catch(Exception e) {
            throw new ControllerRuntimeException("Failed to execute the start of the pagingBar tag.",e);
        }
    }

    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.Tag#doEndTag()
     */
	public int doEndTag() throws JspTagException
	{
		try
		{
            // Rendering happens only when usesNewLayout() is true; otherwise the tag fails with
            // the message shown below.
            if (!this.getRequestContext().getControllerContext().usesNewLayout())
            {
                throw new ControllerException("The PagingBarPagingTag is not supported in new layout mode.");
            }
            else
            {
                // get the writer and the paging creator
                JspWriter writer = this.pageContext.getOut();
                // The request context is fetched from the page context here, not through
                // getRequestContext().
                RequestContext requestContext = RequestContext.getContext(pageContext);
                PagingCreator pagingCreator = requestContext.getControllerContext().getPagingCreator();
	            pagingCreator.writePagingBarHTML(requestContext,writer);

				return EVAL_PAGE;
			}
		}
		catch(Exception e)
		{
			new ControllerException("Failed to execute the end tag code for the paging bar.",e);
			throw new ControllerTagException("Failed to execute the end tag code for the paging bar.",e);
		}
}
}
