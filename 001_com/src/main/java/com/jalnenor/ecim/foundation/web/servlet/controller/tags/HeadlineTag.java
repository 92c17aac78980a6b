/*
 * Renders a headline through the "headline.vm" Velocity template, using a class ID and a list of
 * titles. The titles come either from the title attribute, which checkParameters looks up as a tag
 * key, or from nested tags that call addTitle, and the two sources cannot be mixed.
 * setDefaultParameterValues sets the class ID back to "mainHL" and empties the title and the list.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

import java.util.ArrayList;

import org.apache.velocity.VelocityContext;

public class HeadlineTag extends ConditionalVelocityTemplateBasedTag
{
   private String classID = null;

   private String title = null;

   private ArrayList titles = new ArrayList();


   protected void setDefaultParameterValues() throws Exception
   {
      classID = "mainHL";
      title = "";
      titles = new ArrayList();
   }

   protected String getTemplateName()
   {
      return "headline.vm";
   }

   protected void fillVelocityContext(VelocityContext context)
   {
      context.put("classID", classID);
      context.put("titles", titles);
   }

   void addTitle(String theTitle) throws ControllerException
   {
      // The title attribute is already set, so nested titles are refused rather than mixed with
      // it.
      if (title.length() > 0)
      {
         throw new ControllerException("Unable to use both the 'title' parameter and included 'title' tags.");
      }

      titles.add(theTitle);
   }

   public void setClassID(String classId)
   {
      classID = classId;
   }

   public void setTitle(String value)
   {
      title = value;
   }
   
   public void setLabel(String label)
   {
      setTitle(label);
   }

   protected void checkParameters() throws Exception
   {
      if (title.length() != 0)
      {
         // The attribute value is a key, so the list holds the text returned by getTags().getTag,
         // not the key itself.
         titles.add(getRequestContext().getTags().getTag(this.title));
      }
   }

   protected String getCheckedBody(String body) throws Exception
   {
      // A null body from the base class becomes "" and is then trimmed.
      return StringTool.nullToEmpty(super.getCheckedBody(body)).trim();
   }
}
