/*
 * On the end tag, marks the resource named by the attribute as excluded for the current request
 * through IncludeResourcePagePostprocessor, then clears the attribute.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.tags.toolkit.IncludeResourcePagePostprocessor;

import javax.servlet.jsp.JspTagException;

public class NoPostProcessingTag extends BasicTagSupport
{  
   private String resource = null;
   
   public void setResource(String theResource)
   {
      resource = theResource;
   }

   public int doEndTag() throws JspTagException
   {
      try
      {
         IncludeResourcePagePostprocessor.excludeResource(getRequestContext(), resource);
         // Clearing the attribute keeps a reused handler from excluding the same resource again
         // when the attribute is not set.
         resource = null;
         
         return EVAL_PAGE;
      }
      catch (Exception e)
      {
         new ControllerException("Failed to execute the end tag code for the nopp tag.", e);
         // Any failure reaches the page as a ControllerTagException that keeps the original cause.
         throw new ControllerTagException("Failed to execute the end tag code for the nopp tag.", e);
      }
   }
}
