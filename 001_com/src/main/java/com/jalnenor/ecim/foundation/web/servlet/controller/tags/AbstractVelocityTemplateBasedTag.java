package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.basic.SimpleProfiler;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.RenderException;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerRuntimeException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.tags.util.TagUtils;

import java.io.StringWriter;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * This class implements a framework for basic velocity template based tag
 * implementations.
 */
public abstract class AbstractVelocityTemplateBasedTag extends BasicBodyTagSupport {
  /** The reference to the current velocity engine. */
  private static final String VELOCITY_ENGINE_ATTRIBUTE = "__fcf.requestContext.attributes.velocityEngine";

  /** The variant of the body HTML to use instead of the standard one as defined in the template. */
  private String variant = null;

  /** The comma separated list of PC references to access within the velocity context. */
  private String pcReferences = null;

  /** {@inheritDoc} */
  @Override
  public int doStartTag() throws JspTagException {
    // Buffering the body lets doEndTag read it as a string and pass it into the template as
    // "body".
    return EVAL_BODY_BUFFERED;
  }

  /** {@inheritDoc} */
  @Override
  public int doEndTag() throws JspException {
    try {
      checkParameters();

      // The body content is null when the tag has no body or was not buffered, so a null body
      // becomes "" below.
      BodyContent bc = getBodyContent();
      String body = null;

      if (bc != null) {
        body = bc.getString();

        if (body != null) {
          // Clearing the buffer keeps the raw body text from reaching the page; only the rendered
          // template is written.
          bc.clearBody();
        }
      }

      body = StringTool.nullToEmpty(body);
      body = getCheckedBody(body);

      writeContent(generateContentFromTemplate(body));
      // Resetting after writing keeps attribute values from leaking into the next use of a pooled
      // tag instance.
      setDefaultParameterValues();

      return EVAL_PAGE;
    }
    catch (Exception e) {
      // This exception is built but never thrown; only the one on the next line leaves the method,
      // without the cause attached.
      new ControllerException("Failed to end the '" + getClass().getName() + "' tag implementation.", e);

      throw new ControllerTagException("Failed to end the '" + getClass().getName() + "' tag implementation.");
    }
  }

  /**
   * Creates the content replacing the corresponding tag from a velocity template.
   *
   * @param body    The body or <code>null</code> if the tag body should be ignored!
   * @return        The content as a string.
   * @throws ControllerException on a failure during the template processing.
   */
  protected String generateContentFromTemplate(String body) throws ControllerException {
    try {
      RequestContext rc           = getRequestContext();
      VelocityContext vc          = null;
      String          result      = "";
      String          templateName = getTemplateName();

      if (variant != null) {
        if (templateName == null) {
          throw new ControllerException("Variants ('" + variant + "' of undefined templates are not possible!");
        }

        LC.dbg2(this, "generateContentFromTemplate: Default template is '" + templateName + "'.");

        // The variant goes before the last dot, so "box.vm" with variant "x" becomes "box_x.vm",
        // and "box" becomes "box_x".
        int index = templateName.lastIndexOf('.');

        if (index == -1) {
          templateName = templateName + "_" + variant;
        }
        else {
          templateName = templateName.substring(0, index) + "_" + variant + templateName.substring(index);
        }

        LC.dbg2(this, "generateContentFromTemplate: Using variant template '" + templateName + "' instead.");
      }

      // A null template name renders nothing and the method returns "", so a tag such as a break
      // outside a section writes an empty string.
      if (templateName != null) {
        SimpleProfiler sp = SimpleProfiler.create("vmTagProcessing");

        sp.startWatch("vm");

        vc = createVelocityContext(rc);

        // The body is always trimmed and is never null in the template, even when the caller
        // passes null.
        vc.put("body", StringTool.nullToEmpty(body).trim());

        sp.checkWatch("vm", "afterContextCreation");

        String template = TagUtils.getTemplate(rc, templateName);

        sp.checkWatch("vm", "afterTemplateRetrieval");

        result = renderTemplate(rc, vc, templateName, template);

        sp.checkWatch("vm", "afterRendering");
        sp.checkWatch("vm", "afterWritingResult (" + getClass().getName() + ")");
        sp.stopWatch("vm");
      }

      return result;
    }
    catch (Exception e) {
      throw new ControllerException("Failed to generate the tag content replacement.", e);
    }
  }

  /**
   * Writes the tag result to a server repsonse stream. If the tag is within the boby of another
   * another tag implementation (like the ButtonBarTag) then a customized behaviour may be
   * implemented (e.g. putting this into the list of buttons).
   *
   * @param result              The result to write.
   * @throws ControllerException on a failure during the stream processing.
   */
  protected void writeContent(String result) throws Exception {
    // We have a body content and there is also a writer ...
    if ((getBodyContent() != null) && (getBodyContent().getEnclosingWriter() != null)) {
      // ... write the content to the enclosing writer.
      getBodyContent().getEnclosingWriter().print(result);
    }
    else {
      // We have a target page context reader ...
      if(pageContext.getOut() == null) {
        // ... no result output stream but no body content writer available -> no output stream available!
        throw new ControllerException("No output stream available!");
      }
      else {
        // There is a page context out but no body content writer -> write directly to the page output.
        pageContext.getOut().print(result);
      }
    }
  }

  /**
   * Validates that all mandatory and valid attributes are available. If a validation fails then an
   * exception is thrown.
   *
   * @throws Exception          On validation errors.
   */
  protected abstract void checkParameters() throws Exception;

  /**
   * Returns a checked and transformed representation of the body content. There are performed the
   * cross checks and transformations which may only be done if the body is available.
   *
   * @param body                The original body content.
   * @return                    The checked and transformed body content.
   * @throws Exception          On checking or transformation errors.
   */
  protected String getCheckedBody(String body) throws Exception {
    return body;
  }

  /**
   * Creates a velocity context from all known request objects. If you have to add objects
   * to the context use the callback method {@link #fillVelocityContext fillVelocityContext},
   * where you have full context access!
   *
   * @param rc                  The request context.
   * @return                    A velocity context.
   */
  private VelocityContext createVelocityContext(RequestContext rc) throws ControllerException {
    try {
      VelocityContext context   = new VelocityContext();
      boolean         isDbg2Active = LC.isDbg2Active();

      // Subclass values are put first, so the standard keys below overwrite any subclass entry
      // with the same name.
      fillVelocityContext(context);

      context.put("templateName",  getTemplateName());
      context.put("image",         rc.getImageRootPath());
      context.put("css",           rc.getCSSRootPath());
      context.put("script",        rc.getScriptRootPath());
      context.put("request",       rc);
      context.put("rc",            rc);
      context.put("tags",          rc.getTags());
      context.put("tg",            rc.getTags());
      context.put("out",           System.out);
      context.put("st",            new StringTool());

      // It is a comma separated list of references.
      if(pcReferences != null) {
        // Empty tokens are skipped by the tokenizer, so "a,,b" yields only "a" and "b".
        StringTokenizer parser = new StringTokenizer(pcReferences, ",");

        while(parser.hasMoreTokens()) {
          String referenceName   = parser.nextToken().trim();
          Object referenceObject = pageContext.getAttribute(referenceName);

          // A page reference must exist and must not shadow an existing context key; either case
          // fails the whole tag.
          if(referenceObject == null) {
            throw new ControllerException("Page context reference '" + referenceName + "' not defined in the page context!");
          }
          else if(context.get(referenceName) != null) {
            throw new ControllerException("Page context reference '" + referenceName + "' would override an existing velocity context attribute in tag class '" + getClass().getName() + "' and thus is not acceptable! Choose another name for your reference object!");
          }

          if(isDbg2Active) {
            LC.dbg2(this, "Defining page context object reference '" + referenceName + "' in velocity context for tag '" + getClass().getName() + "' (toString(): '" + referenceObject + "').");
          }

          context.put(referenceName, referenceObject);
        }
      }

      return context;
    }
    catch(Exception e) {
      throw new ControllerException("Failed to initialize a valid velocity context.", e);
    }
  }

  /**
   * Renders a velocity template from ...
   *
   * @param context             The request context.
   * @param vc                  The velocity context.
   * @param templateName        The name of the template to render.
   * @param template            The template string to render.
   * @return                    The rendered template string.
   * @throws ControllerException
   */
  protected String renderTemplate(RequestContext context, VelocityContext vc, String templateName, String template) throws ControllerException {
    try {
      return renderTemplateImpl(context, vc, templateName, template);
    }
    catch(Throwable t) {
      throw new ControllerException("Failed to render a template.", t);
    }
  }

  /**
   * Renders a velocity template from ...
   *
   * @param rc                  The request context.
   * @param vc                  The velocity context.
   * @param templateName        The name of the template to render.
   * @param template            The template string to render.
   * @return                    The rendered template string.
   * @throws RenderException
   */
  protected String renderTemplateImpl(RequestContext rc, VelocityContext vc, String templateName, String template) throws RenderException {
    try {
      // One engine is created lazily per controller context and reused; two concurrent first
      // requests may each create one, and the last stored wins.
      VelocityEngine ve = (VelocityEngine)rc.getControllerContext().getAttribute(VELOCITY_ENGINE_ATTRIBUTE);

      // No velocity engine for the current subsession context found -> create one.
      if(ve == null) {
        Properties velocityProps = new Properties();

        velocityProps.setProperty("runtime.log.logsystem.class", "com.jalnenor.ecim.foundation.basic.DebugVelocityToDebug");

        ve = new VelocityEngine();

        ve.init(velocityProps);
        rc.getControllerContext().setAttribute(VELOCITY_ENGINE_ATTRIBUTE, ve);
      }

      StringWriter result = new StringWriter();

      // The template is evaluated from the string, so the engine needs no resource loader;
      // "VelocityUtils" is only the log tag name.
      ve.evaluate(vc, result, "VelocityUtils", template);
      result.close();

      return result.toString();
    }
    catch(Exception e) {
      throw new RenderException("Failed to render the template '" + templateName + "'.", e);
    }
  }

  /**
   * Returns the name of the template identifying the tag content replacement. If the tag is using
   * raw body content preprocessing (all start and end tags and the body output is processed by
   * doStartTag, processBody, doEndTag) then the template should be specified relative to your current
   * package. If you are using TagSupport and only overridden the doEndTag() method then the name is
   * relative to the "WEB-INF/templates" directory.
   *
   * @return                  The name of the template that is able to replace the current tag.
   * @throws Exception        Is thrown if there is currently an implementation error.
   */
  protected abstract String getTemplateName() throws Exception;

  /**
   * Is called within velocity context creation. If you want to add some objects to be known within the
   * velocity context this is the right place to do so.
   *
   * @param context           The velocity context to work with.
   * @throws Exception
   */
  protected abstract void fillVelocityContext(VelocityContext context) throws Exception;

  /**
   * Sets the default values of all supported parameters.
   *
   * @throws Exception On execution failures.
   */
  protected abstract void setDefaultParameterValues() throws Exception;

  /**
   * Sets the context of this tag.
   *
   * @param  pageContext        The page context to work with.
   */
  @Override
  public void setPageContext(PageContext pageContext) {
    super.setPageContext(pageContext);

    try {
      // Defaults are applied whenever a page context is set, so each reuse of the instance starts
      // from the same values before its setters run.
      setDefaultParameterValues();

      variant      = null;
      pcReferences = null;
    }
    catch (Exception e) {
      throw new ControllerRuntimeException("Failed to initialize a VM-based tag.", e);
    }
  }

  // AccessorsMutators:

  /**
   * Sets the variant of the template for this tag to use. This helps to render tag content replacements
   * which depend on the current flow context.
   *
   * @param name          The name of the current flow context or <code>null</code> for the default variant.
   */
  public void setVariant(String name) {
    variant = name;
  }

  /**
   * Sets the references of the page context ('pc"). This is needed for some situations where now
   * servlet context attributes should be used. If you are forgetting this an exception is throw
   * whenever you are using the velocity template on an undefined or invalid reference.<br/>
   * <code>
   * <pre>
   * &lt;tag:sectionStart ... pcReferences="pcParticipantHeaderInfo" %gt;
   *   $aSimpleVelocityPropertyPath
   *   $pcParticipantHeaderInfo.getStatus().XyzSth()
   * &lt;tag:sectionEnd>
   * </pre>
   * </code>
   *
   * @param pcReferences  The comma separated references from the page context to access within the velocity context.
   */
  public void setPcReferences(String pcReferences) {
    this.pcReferences = pcReferences;
  }
}
