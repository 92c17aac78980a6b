/*
 * Writes the paging index bar for the current request by delegating to the PagingCreator of the
 * controller context. doStartTag only checks for an enclosing FormTag. doEndTag writes only when
 * usesNewLayout() returns true and throws otherwise.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerRuntimeException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.paging.PagingCreator;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class IndexBarPagingTag extends BasicTagSupport
{
   public int doStartTag()
   {
      try
      {
         // The variable is named pageTag but holds the FormTag ancestor, and only whether it
         // exists is checked.
         FormTag pageTag = (FormTag)TagSupport.findAncestorWithClass(this, FormTag.class);
         if (pageTag == null)
            throw new ControllerTagException("The FCF indexBar tag must be placed in the body of the FCF form tag!");

         return EVAL_PAGE;
      }
      catch (Exception e)
      {
         throw new ControllerRuntimeException("Failed to execute the start of the indexBar tag.", e);
      }
   }

   public int doEndTag() throws JspTagException
   {
      try
      {
         // Writing goes on only when usesNewLayout() is true; a false result raises a
         // ControllerException, which the catch below wraps in a ControllerTagException.
         if (getRequestContext().getControllerContext().usesNewLayout() == false)
         {
            throw new ControllerException("The IndexBarPagingTag is not supported in new layout mode.");
         }
         
         // pageContext's current writer is used, so inside a FormTag the bar goes into that form's
         // body buffer and ends up within the form element.
         JspWriter writer = pageContext.getOut();
         RequestContext requestContext = RequestContext.getContext(this.pageContext);
         PagingCreator pagingCreator = requestContext.getControllerContext().getPagingCreator();
         pagingCreator.writeIndexBarHTML(requestContext, writer);
         
         return EVAL_PAGE;
      }
      catch (Exception e)
      {
         throw new ControllerTagException("Failed to execute the end tag code for the index bar.", e);
      }
   }
}
