/*
 * Wraps the JSP body of the tag in an HTML form element, adds hidden fields taken from the request
 * context, and by default adds a script that keeps the Enter key from submitting the form.
 * doStartTag only checks that the tag sits inside a PageTag and asks the container to buffer the
 * body. doAfterBody reads and clears that buffer, then writes the opening form tag, the hidden
 * fields, the body, a submit-state script and the closing tag to the enclosing writer. doEndTag
 * sets most attribute fields back to their defaults, so a reused handler instance does not carry
 * values into its next use.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerRuntimeException;
import com.jalnenor.ecim.foundation.web.servlet.controller.JSPContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionIDProvider;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.TagSupport;

public class FormTag extends BasicBodyTagSupport
{
   /**
    * Used as the name attribute when none is set, and restored by doEndTag.
    */
   public static final String DEFAULT_FORM_NAME = "mainForm";

   public static final String DEFAULT_FORM_METHOD = "POST";

   private String formName = DEFAULT_FORM_NAME;

   /**
    * A null action means doAfterBody builds the target from the context path and the servlet path.
    */
   private String formAction = null;

   private String formMethod = DEFAULT_FORM_METHOD;

   private String formClass = null;

   private String formID = null;

   private String formOnSubmit = null;

   private String formEnctype = null;

   /**
    * While false, which is the default, doAfterBody appends a script that cancels the Enter key in
    * text fields.
    */
   private boolean enableEnter = false;

   public void setName(String name)
   {
      formName = name;
   }

   public void setClass(String clazz)
   {
      formClass = clazz;
   }

   /**
    * Only the exact lower-case string "true" enables Enter; "TRUE" or any other value gives false,
    * and a null flag throws NullPointerException.
    */
   public void setEnableEnter(String flag)
   {
      enableEnter = flag.equals("true");
   }

   public void setID(String id)
   {
      formID = id;
   }

   public void setOnSubmit(String onSubmit)
   {
      formOnSubmit = onSubmit;
   }

   public void setAction(String action)
   {
      formAction = action;
   }

   public void setMethod(String method)
   {
      formMethod = method;
   }

   public void setEnctype(String enctype)
   {
      formEnctype = enctype;
   }

   public int doStartTag()
   {
      try
      {
         // doAfterBody later reads the form DC type from this ancestor, so checking here gives a
         // clear message when the tag is misplaced.
         PageTag pageTag = (PageTag)TagSupport.findAncestorWithClass(this, PageTag.class);
         if (pageTag == null)
            throw new ControllerTagException("The fcf:form tag must be placed in the body of the fcf:page tag!");

         // Buffering makes the container collect the body into a BodyContent, so doAfterBody can
         // print it between the form tags.
         return EVAL_BODY_BUFFERED;
      }
      catch (Exception e)
      {
         // The ControllerTagException for a missing PageTag is also wrapped here, with the tag
         // error kept as the cause.
         throw new ControllerRuntimeException("Failed to execute the start of the form tag.", e);
      }
   }

   public int doEndTag()
   {
      // formEnctype is not among the fields reset here.
      formName = DEFAULT_FORM_NAME;
      formMethod = DEFAULT_FORM_METHOD;
      formAction = null;
      formClass = null;
      formID = null;
      formOnSubmit = null;
      enableEnter = false;

      return EVAL_PAGE;
   }

   @Override
   public int doAfterBody()
   {
      try
      {
         // The body is read as a string and the buffer is cleared, and all output goes to the
         // previous writer, so the form lands in the enclosing output and not back in this buffer.
         BodyContent bc = getBodyContent();
         String body = bc.getString();
         bc.clearBody();
         JspWriter out = getPreviousOut();

         RequestContext requestContext = getRequestContext();
         // Attribute values are written without HTML escaping. A null action posts to the
         // controller that forwarded to this page, without the command of its path.
         String servletPath = (String)requestContext.getRequest().getAttribute("javax.servlet.forward.servlet_path");
         // Example: with context path "/shop" and a forward servlet path of "/main", the action is
         // "/shop/main"; with no forward attribute, the request's own servlet path is used.
         out.print("<form name=\"" + formName + "\" method=\"" + formMethod + "\" action=\"" + (formAction != null ? formAction :
            requestContext.getRequest().getContextPath() + (servletPath != null ? servletPath : requestContext.getRequest().getServletPath())) + "\"");

         if (formClass != null)
         {
            out.print(" class=\"" + formClass + "\"");
         }

         if (formID != null)
         {
            out.print(" id=\"" + formID + "\"");
         }

         if (formOnSubmit != null)
         {
            out.print(" onSubmit=\"" + formOnSubmit + "\"");
         }

         if (formEnctype != null)
         {
            out.print(" enctype=\"" + formEnctype + "\"");
         }

         out.println(">");

         // The session ID markup and the JSP context markup are printed right after the opening
         // tag, before any of the page's own fields.
         JSPContext jspContext = requestContext.getNextJSPContext();
         SessionIDProvider idProvider = requestContext.getControllerContext().getSessionIDProvider();
         out.println(idProvider.toHTML(requestContext));
         out.println(jspContext.toHTML(requestContext));

         PageTag pageTag = (PageTag)TagSupport.findAncestorWithClass(this, PageTag.class);
         // The type comes from the PageTag attribute and may be null; in that case no hidden type
         // field is written.
         String formDCType = pageTag.getFormDCType();

         // Check if the form DC type is set dynamically.
         if (formDCType != null)
         {
            out.println("<input type=\"hidden\" name=\"" +
               requestContext.getControllerContext().getFormDCTypeParameterName() + "\" value=\"" +
               formDCType + "\"/>");
         }

         // Check if a state ID is set.
         if (requestContext.getStateTransition() != null)
         {
            // The hidden field name is fixed, and the value is the ID of the request's current
            // state transition.
            out.println("<input type=\"hidden\" name=\"controller_page_state_transition_id\" value=\"" +
               requestContext.getStateTransition().getID() + "\"/>");
         }

         // Check if a dynamic navigation context should be transferred.
         if (requestContext.usesDynamicNavContext())
         {
            // The navigation context value is HTML-escaped, unlike the other attribute values this
            // method writes.
            out.println("<input type=\"hidden\" name=\"" +
               requestContext.getControllerContext().getNavContextCarrierName() + "\" value=\"" +
               StringTool.escapeHTML(requestContext.getNavigationContext()) + "\"/>");
         }

         // Hidden field that tells whether a submit is currently active.
         out.println("<input type=\"hidden\" name=\"___fcf_submit_active\" value=\"inactive\"/>");

         // Output the body.
         out.print(body);
         body = null;

         // Script to query the submit state.
         out.println("<script type=\"text/javascript\">" +
         " function isSubmitActive() {" +
         " return " + "document.forms[0].___fcf_submit_active.value == 'active'" + ";" +
         " } </script>");

         out.println("</form>");

         // Check if enter should be used to submit the form.
         if (enableEnter == false)
         {
            // Disable enter in the text fields.
            out.println("<script type=\"text/javascript\">");
            out.println("");
            // The generated script also works on document.forms[0], and it only attaches the
            // handler to fields of type "text" whose names do not start with "pg"; password and
            // other inputs keep the normal Enter behaviour.
            out.println("if (document.forms && document.forms[0])");
            out.println("{");
            out.println("	for (var i = 0; i < document.forms[0].length; i++)");
            out.println("	{");
            out.println("		if (document.forms[0].elements[i].type == \"text\" &&"); 
            out.println("\t    \tdocument.forms[0].elements[i].name.substring(0, 2) != \"pg\")");
            out.println("		{");
            out.println("			if (document.forms[0].elements[i].addEventListener)");
            out.println("			{");
            // Browsers that have addEventListener get a capturing keypress listener, and the
            // others get an onkeydown handler.
            out.println("				document.forms[0].elements[i].addEventListener(" +
                                                  "\"keypress\", enterKeyHandler, true);");
            out.println("			}");
            out.println("			else");
            out.println("			{");
            out.println("				document.forms[0].elements[i].onkeydown = enterKeyHandler;");
            out.println("			}");
            out.println("		}");
            out.println("	}");
            out.println("}");
            out.println("");
            out.println("function enterKeyHandler(e)");
            out.println("{ ");
            out.println("	if (e && e.which)");
            out.println("	{");
            out.println("		characterCode = e.which;");
            out.println("		ev = e;");
            out.println("	}");
            out.println("	else");
            out.println("	{");
            out.println("		characterCode = event.keyCode;");
            out.println("		ev = event;");
            out.println("	}");
            // Key code 13 is Enter; for that key the handler returns false and stops the event,
            // and every other key passes through.
            out.println("	continueEvent = (characterCode != 13);");
            out.println("");
            out.println("	if (!continueEvent)");
            out.println("	{");
            out.println("		if (ev.preventDefault)");            
            out.println("			ev.preventDefault();");
            out.println("		if (ev.preventBubble)"); 
            out.println("			ev.preventBubble();");
            out.println("		if (ev.stopPropagation)");
            out.println("			ev.stopPropagation();");
            out.println("	}");
            out.println("	");
            out.println("	return continueEvent;");
            out.println("}");
            out.println("");
            out.println("</script>");
         }

         // SKIP_BODY ends body evaluation after one pass, so the form is written only once.
         return SKIP_BODY;
      }
      catch (Exception e)
      {
         throw new ControllerRuntimeException("Failed to generate the body content.", e);
      }
   }
}
