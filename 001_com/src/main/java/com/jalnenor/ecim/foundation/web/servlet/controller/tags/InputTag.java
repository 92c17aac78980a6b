package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.tags.util.PropertyRetriever;

import org.apache.velocity.VelocityContext;

/**
 * Renders input.vm for inputs of type text, password or hidden.
 */
public class InputTag extends ConditionalVelocityTemplateBasedTag
{
   private String jsID     = null;
   private String name     = null;
   private String currentValue = null;
   private String size     = null;
   private String maxlength= null;
   private boolean disabled = false;
   private boolean readonly = false;
   private String type     = null;
   private String onkeypress = null;
   private String onchange = null;
   private String onfocus = null;
   private String onclick = null;
   private String errorClassID = null;
   private String alt = null;
   private String cssClass = null;
   private String style = null;
   private String title = null;

   public String getAlt()
   {
      return alt;
   }

   public void setAlt(String alt)
   {
      this.alt = alt;
   }

   protected void setDefaultParameterValues() throws Exception
   {
      jsID = null;
      name = null;
      currentValue = null;
      size = null;
      maxlength = null;
      disabled = false;
      readonly = false;
      onkeypress = null;
      onchange = null;
      // Type defaults to "text" so that checkParameters always has a non-null type to compare.
      // onfocus and onclick are not reset here.
      type = "text";
      errorClassID = "";
      alt = null;
      cssClass = null;
      style = null;
      title = null;
   }
   
   public String getCssClass()
   {
      return cssClass;
   }

   public void setCssClass(String cssClass)
   {
      this.cssClass = cssClass;
   }

   public String getStyle()
   {
      return style;
   }

   public void setStyle(String style)
   {
      this.style = style;
   }

   public String getTitle()
   {
      return title;
   }

   public void setTitle(String title)
   {
      this.title = title;
   }

   protected void checkParameters() throws Exception
   {
      if (!this.type.equals("text") && !this.type.equals("password") && !this.type.equals("hidden"))
      {
         throw new ControllerException("Invalid input type '" + type + "'.");
      }
      
      // readonly is allowed only on text inputs. Checking type first guarantees that a type
      // accepted above cannot slip past this rule.
      if (!this.type.equals("text") && this.readonly)
      {
         throw new ControllerException("Only input fields of type 'text' can be read-only!");
      }
      
      FormDC formDC = getRequestContext().getFormDC();
      
      // After a failed validation the field shows what the user typed, escaped for HTML. Any value
      // attribute set on the tag is replaced.
      if (formDC.validationFailed())
      {
         if(formDC instanceof DisplayFormDC)
         {
            currentValue = StringTool.escapeHTML(StringTool.nullToEmpty(((DisplayFormDC)formDC).getString(name)));            
         }
         else
         {
            currentValue = StringTool.escapeHTML(StringTool.nullToEmpty(getRequestContext().getParameter(name)));
         }
      }
      else
      {
         if(currentValue != null)
         {
            // Otherwise a set value is treated as a property reference and resolved against the
            // request.
            currentValue = PropertyRetriever.getStringValue(getRequestContext(), currentValue);
         }
      }
   }

   protected String getTemplateName() throws Exception
   {
      return "input.vm";
   }

   public void setErrorClassID(String id)
   {
      errorClassID = id;
   }

   protected void fillVelocityContext(VelocityContext context) throws Exception
   {
      context.put("jsID", jsID);
      context.put("name", name);
      context.put("currentValue", currentValue);
      context.put("size", size);
      context.put("maxlength",  maxlength);
      context.put("type", type);
      context.put("onkeypress", onkeypress);
      context.put("onchange", onchange);
      context.put("onfocus", onfocus);
      context.put("onclick", onclick);
      context.put("disabled", new Boolean(disabled));
      context.put("readonly", new Boolean(readonly));
      context.put("errorClassID", errorClassID);
      context.put("alt", alt);
      context.put("cssClass", cssClass);
      context.put("style", style);
      context.put("title", title);
   }

   public void setDisabled(String value)
   {
      // Any case of "true" counts as true; anything else is false, and null throws.
      disabled = value.equalsIgnoreCase("true");
   }
   
   public void setReadonly(String value)
   {
      setReadOnly(value);
   }
   
   public void setReadOnly(String value)
   {
      readonly = value.equalsIgnoreCase("true");
   }
   
   public void setMaxlength(String value)
   {
      maxlength = value;
      // Parsed only to reject non-numeric text. The field is assigned first, so a bad value is
      // stored before NumberFormatException is thrown.
      Integer.parseInt(value);
   }
   
   public void setOnkeypress(String value)
   {
      onkeypress = value;
   }

   public void setOnchange(String value)
   {
      onchange = value;
   }
   
   public void setOnfocus(String value)
   {
      onfocus = value;
   }
   
   public void setOnclick(String value)
   {
      onclick = value;
   }

   public void setName(String value)
   {
      name = value;
   }

   public void setSize(String value)
   {
      size = value;
      // Same rule as maxlength: the value is stored, and a non-integer throws right after.
      Integer.parseInt(value);
   }

   public void setType(String value)
   {
      type = value;
   }

   public void setValue(String value) throws Exception
   {
      setCurrentValue(value);
   }

   public void setCurrentValue(String value) throws Exception
   {
      currentValue = value;
   }

   public void setJsID(String value)
   {
      jsID = value;
   }
}
