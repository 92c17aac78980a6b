/*
 * Writes the lines-per-page control for the current request by delegating to the PagingCreator of
 * the controller context, in the same way as the index bar tag. doStartTag requires an enclosing
 * FormTag. doEndTag writes only when the controller context reports usesNewLayout() as true;
 * otherwise it throws.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerRuntimeException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.paging.PagingCreator;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class LinesPerPagePagingTag extends BasicTagSupport
{
   public int doStartTag()
   {
      try
      {
         // Only whether a FormTag ancestor exists is checked, although the variable is named
         // pageTag.
         FormTag pageTag = (FormTag)TagSupport.findAncestorWithClass(this, FormTag.class);
         if (pageTag == null)
            throw new ControllerTagException("The FCF linesPerPage tag must be placed " +
              "in the body of the FCF form tag!");

         return EVAL_PAGE;
      }
      catch (Exception e)
      {
         throw new ControllerRuntimeException("Failed to execute the start of the linesPerPage tag.", e);
      }
   }

   public int doEndTag() throws JspTagException
   {
      try
      {
         // A false usesNewLayout() raises a ControllerException, which the catch below turns into
         // a ControllerTagException.
         if (getRequestContext().getControllerContext().usesNewLayout() == false)
         {
            throw new ControllerException("The LinesPerPagePagingTag is not supported in new layout mode.");
         }
         
         // The current writer of pageContext is used, so inside a FormTag the output goes into its
         // buffered body and is printed within the form.
         JspWriter writer = pageContext.getOut();
         RequestContext requestContext = RequestContext.getContext(this.pageContext);
         PagingCreator pagingCreator = requestContext.getControllerContext().getPagingCreator();
         pagingCreator.writeLinesPerPageHTML(requestContext, writer);
         
         return EVAL_PAGE;
      }
      catch (Exception e)
      {
         new ControllerException("Failed to execute the end tag code for the lines per page.", e);
         // Every failure, including the layout check, reaches the caller as a
         // ControllerTagException with the original exception as its cause.
         throw new ControllerTagException("Failed to execute the end tag code for the lines per page.", e);
      }
   }
}
