package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerRuntimeException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.paging.PagingCreator;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This tag writes the quick search of the paging. Note that you must place it in the body
 * of the <code>FormTag</code>.
 */

public class QuickSearchPagingTag extends BasicTagSupport {

  public int doStartTag() {
	try {
	  // This check only verifies placement and does not use the form tag further. A missing form
	  // tag is wrapped as a runtime exception.
	  FormTag pageTag = (FormTag) TagSupport.findAncestorWithClass(this, FormTag.class);		
	  if (pageTag == null)
		throw new ControllerTagException("The FCF quickSearch tag must be placed in the body of the FCF form tag!");
	}
	catch (Exception e) {
	  throw new ControllerRuntimeException("Failed to execute the start of the quickSearch tag.", e);
	}  
	// EVAL_PAGE is returned from doStartTag, where body constants are expected. This works only if
	// its value equals one of them.
	return EVAL_PAGE;
  }	

  public int doEndTag() throws JspTagException {
	try {
      // Only the old layout is supported; in the new layout this tag fails rather than writing
      // nothing.
      if (getRequestContext().getControllerContext().usesNewLayout())
		throw new ControllerException("The QuickSearchPagingTag is not supported in new layout mode.");
	  // Written straight to the current page writer, because this tag buffers no body.
	  JspWriter writer = pageContext.getOut();
	  RequestContext requestContext = RequestContext.getContext(pageContext);
	  // Now we create the actual string. To do so, we use the paging creator from the controller context ...
	  PagingCreator pagingCreator = requestContext.getControllerContext().getPagingCreator();
	  pagingCreator.writeQuickSearchHTML(requestContext, writer);
	  return EVAL_PAGE;
	}
	catch (Exception e) {
      new ControllerException("Failed to execute the end tag code for the quick search.", e);
	  throw new ControllerTagException("Failed to execute the end tag code for the quick search.", e);
	}	
  }
}
