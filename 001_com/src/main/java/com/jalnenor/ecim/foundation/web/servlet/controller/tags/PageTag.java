package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;
import com.jalnenor.ecim.foundation.web.RenderException;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerRuntimeException;
import com.jalnenor.ecim.foundation.web.servlet.controller.JSPContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.PagePostprocessingManager;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.PagePreprocessingManager;
import com.jalnenor.ecim.foundation.web.servlet.controller.tags.toolkit.BufferedJSPWriter;
import com.jalnenor.ecim.foundation.web.servlet.controller.tags.util.TagUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.context.Context;

/**
 * This class implements the page tag, which must be the outermost tag of all
 * controller tags placed on a JSP page.
 * <p>
 * At the start of the tag the page context of the current request is checked
 * and the request context, the form DC and the tags object are provided in
 * the page context. After the body has been evaluated, the pre- and
 * post-processing managers are executed and the body is written to the output,
 * optionally wrapped into an HTML frame generated from a Velocity template.
 * </p>
 */
public class PageTag extends AbstractVelocityTemplateBasedTag
{

	/**
	 * name of the page which contains the tag.
	 */
	private String pageName = null;
	/**
	 * Type of FormDC which is found in the RequestContext.
	 */
	private String formDCType = null;
	/**
	 * Page is an error page?
	 */
	private String isErrorPage = "false";
	/**
	 * title for the rendered frame, if used
	 */
	private String title = "";
	/**
	 * javascript-code for the onload-event
	 */
	private String onload = "";
	/**
	 * true if the generation of the HTML frame is disabled for this page
	 */
	private boolean disabledFrameGeneration = false;
	/**
	 * the output of the pre-processing manager
	 */
	private String ppPrefix = "";
	/**
	 * the output of the post-processing manager
	 */
	private String ppSuffix = "";
	/**
	 * list of all style sheets, which should be included
	 */
	private ArrayList styles = new ArrayList();
	/**
	 * save the information, because the image lookup path can be changed
	 */
	private boolean imageRootPathChanged = false;
	/**
	 * backup the old information, because the image lookup path can be changed
	 */
	private String storedImageRootPath = null;
	/**
	 * save the information, because the css lookup path can be changed
	 */
	private boolean cssRootPathChanged = false;
	/**
	 * backup the old information, because the css lookup path can be changed
	 */
	private String storedCSSRootPath = null;
	/**
	 * save the information, because the script lookup path can be changed
	 */
	private boolean scriptRootPathChanged = false;
	/**
	 * backup the old information, because the script lookup path can be changed
	 */
	private String storedScriptRootPath = null;
	/**
	 * list of all names, which should be included after the template-header (before the footer)
	 */
	private ArrayList postIncludes = null;
	/**
	 * list of all <i>VelocityContexts</i> with data, which are rendered from the includes.
	 */
	private ArrayList postIncludeContexts = null;

	/**
	 * Sets the name of the JSP page. It must equal the page name of the
	 * JSP context of the current request (unless the page is an error page).
	 * @param name the name of the page
	 */
	public void setPageName(String name) {
		this.pageName = name;
	}

	/**
	 * Returns the request context of this tag.
	 * On an error page a missing request context is reported by an exception.
	 * @return RequestContext
	 * @see ToolkitTagSupport#getRequestContext()
	 */
	protected RequestContext getRequestContext() {
		// On an error page a missing request context is reported here; on other pages null is
		// returned and callers that dereference it fail with a NullPointerException instead.
		RequestContext res = super.getRequestContext();
		if (res == null && "true".equalsIgnoreCase(isErrorPage)) {
			throw new ControllerRuntimeException("internal PageTag.getRequestContext() => null @ '" + pageName +"'!",
					null, null, null, null, true, true);
		}
		else {
			return res;
		}
	}

	/**
	 * sets the lookup path for images relative to the context root (<b>without</b> the context root!)
	 * @param localPath the lookup path relative to the context root without the context root itself
	 * @throws ControllerException
	 */
	public void setImageRootPath(String localPath) throws ControllerException {
		// The previous path is saved so that doEndTag can restore it; if this setter is called
		// twice in one use of the tag, the value set by the first call is what gets restored.
		imageRootPathChanged = true;
		storedImageRootPath = getRequestContext().getImageRootPath();
		getRequestContext().setImageRootPath(localPath);
	}

	/**
	 * sets the lookup path for scripts relative to the context root (<b>without</b> the context root!)
	 * @param localPath the lookup path relative to the context root without the context root itself
	 * @throws ControllerException
	 */
	public void setScriptRootPath(String localPath) throws ControllerException {
		scriptRootPathChanged = true;
		storedScriptRootPath = getRequestContext().getScriptRootPath();
		getRequestContext().setScriptRootPath(localPath);
	}

	/**
	 * sets the lookup path for CSS-files relative to the context root (<b>without</b> the context root!)
	 * @param localPath the lookup path relative to the context root without the context root itself
	 * @throws ControllerException
	 */
	public void setCSSRootPath(String localPath) throws ControllerException {
		cssRootPathChanged = true;
		storedCSSRootPath = getRequestContext().getCSSRootPath();
		getRequestContext().setCSSRootPath(localPath);
	}

	/**
	 * Sets the lookup path for scripts, images and stylesheets
	 * relative to the context root or an external resource
	 * (<b>not</b> reduced by the context root!)
	 * @param localPath
	 * @throws ControllerException
	 */
	public void setRootPath(String localPath) throws ControllerException {
		// A slash is appended only when missing, so "/app" and "/app/" both give
		// "/app/resources/icons" and so on.
		if (!localPath.endsWith("/")) {
            localPath += "/";
        }
		// The image, CSS and script paths are derived from the same root, and each setter saves
		// its own previous value for restoring in doEndTag.
		setImageRootPath(localPath+"resources/icons");
		setCSSRootPath(localPath+"resources/css");
		setScriptRootPath(localPath+"resources/script");
	}

	/**
	 * sets the title
	 * @param frameTitle the title for the html-frame if used
	 * @throws ControllerException
	 */
	public void setTitle(String frameTitle) throws ControllerException {
		// These frame attributes are checked against the configuration setting at the time the
		// attribute is set, so a page using them fails whenever frame generation is configured
		// off.
		if (!this.generatesFrame()) {
			throw new ControllerException("The 'title' parameter is only permitted if an HTML frame is automatically generated!");
		}
		this.title = frameTitle;
	}

	/**
	 * sets the style
	 * @param frameStyle comma separated list of style sheets
	 * @throws ControllerException
	 */
	public void setStyle(String frameStyle) throws ControllerException {
		if (!this.generatesFrame()) {
			throw new ControllerException("The 'style' parameter is only permitted if an HTML frame is automatically generated!");
		}

		// Commas separate the entries and each one is trimmed, so "a.css, b.css" gives "a.css" and
		// "b.css"; consecutive commas produce no empty entry, but an entry of only blanks becomes
		// an empty string.
		StringTokenizer parser = new StringTokenizer(frameStyle, ",");
		while (parser.hasMoreTokens())
		{
			String style = parser.nextToken().trim();
			this.styles.add(style);
		}
	}

	/**
	 * disables the generation of the html-frame and deactivates these dependent parameters
	 * @param disabled switch if the frame should be disabled
	 * @throws ControllerException
	 */
	public void setDisabledHTMLFrame(String disabled) throws ControllerException {
		if (!this.generatesFrame()) {
			throw new ControllerException("The 'disabledHTMLFrame' parameter is only permitted if an HTML frame is automatically generated!");
		}
		// Only the exact lowercase value "true" disables the frame; "TRUE" or "yes" leaves it
		// enabled.
		this.disabledFrameGeneration = "true".equals(disabled);
	}

	/**
	 * sets the javascript-code to be executed on the onload-event
	 * @param onloadCode the javascript-code to be executed
	 * @throws ControllerException
	 */
	public void setOnload(String onloadCode) throws ControllerException {
		if (!this.generatesFrame()) {
			throw new ControllerException("The 'onload' parameter is only permitted if an HTML frame is automatically generated!");
		}
		this.onload = onloadCode;
	}

	/**
	 * Sets the navigation context of the JSP page in the request context.
	 * <br>
	 * If the value equals the empty navigation context value of the controller
	 * context, nothing is set. If it equals the dynamic navigation context value,
	 * the navigation context is inferred from the current request (an empty value
	 * results in no navigation context) and the usage of a dynamic navigation
	 * context is indicated in the request context.
	 *
	 * @param context name of the navigation context
	 * @throws ControllerException if the navigation context cannot be initialized
	 */
	public void setNavContext(String context) throws ControllerException
	{
		try
		{
			RequestContext requestContext = getRequestContext();
			// The empty navigation context marker leaves the request context unchanged, so an
			// earlier navigation context stays in place.
			if (!requestContext.getControllerContext().getEmptyNavContextValue().equals(context)) {
				// check, if context is set dynamically
				if (requestContext.getControllerContext().getDynamicNavContextValue().equals(context)) {
					LC.dbg2(requestContext,this,"setNavContext: Inferring navigation context dynamically due to '"+context+"' navigation context indicator.");
					// get dynamic navigation context from the request
		            context = requestContext.getNavigationContextFromRequest();
                    // Blank values from the request are stored as null, which later makes
                    // usePresentationLayer false in doStartTag.
                    if ((context != null) && context.trim().equals("")) {
                        // an empty navigation context means no navigation context
                        context = null;
                    }
					LC.dbg2(requestContext,this,"setNavContext: Inferred navigation context '"+context+"' from the current request.");
					// indicate dynamic navigation context in request context
					requestContext.setUsesDynamicNavContext(true);
					LC.dbg2(requestContext,this,"setNavContext: Usage of dynamic navigation context indicated in the request context.");
				}
                // set navigation context
				requestContext.setNavigationContext(context); // may be null
				LC.dbg2(requestContext,this,"setNavContext: Using navigation context '"+context+"'.");
			}
		}
		catch(Exception e) {
			// Every failure, including a missing request context, is wrapped into this one
			// exception.
			throw new ControllerException("Failed to initialize the navigation context.",e);
		}
	}

	/**
	 * Sets the name of the component which is a part of this page. A component is a
	 * logical group of form controls within one page.
	 *
	 * @param component component which is a part of this page
	 */
	public void setComponent(String component)
	{
		RequestContext requestContext = getRequestContext();
		requestContext.setComponent(component);
	}

	/**
	 * sets the form DC type
	 * @param type form DC type of the page
	 */
	public void setFormDCType(String type) {
		this.formDCType = type;
	}

	/**
	 * sets the page to be an error-page
	 * @param isErrorPage <b>true</b> if the page is an error-page and <b>false</b> otherwise
	 */
	public void setIsErrorPage(String isErrorPage)
	{
		this.isErrorPage = isErrorPage;
	}

	/**
	 * Returns the name of the JSP page.
	 * @return the name of the page
	 */
	public String getPageName()
	{
		return this.pageName;
	}

	/**
	 * returns the set parameter
	 * @return Returns the navigationContext.
	 */
	public String getNavContext() {
		return getRequestContext().getNavigationContext();
	}

	/**
	 * Returns the name of the component currently processed in the
	 * current RequestContext.
	 */
	public String getComponent() {
		return getRequestContext().getComponent();
	}

	/**
	 * returns the set parameter
	 * @return Returns the formDCType.
	 */
	public String getFormDCType() {
		return formDCType;
	}

	/**
	 * <p>Initiates the execution of the tag.</p>
	 * <p>
	 * Unless the page is an error page, the JSP context of the request is checked
	 * against the page name of this tag. Afterwards the request context, the form DC
	 * and the tags object are provided in the page context and the usage of the
	 * presentation layer is set.
	 * </p>
	 */
	public int doStartTag() throws JspTagException
	{
		try {
			// check if setting of page context is allowed
			if (!this.isErrorPage.toLowerCase().equals("true") ) {
				// if we have no error page check the page context
				RequestContext requestContext = getRequestContext();
				JSPContext context = requestContext.getNextJSPContext();
				if (context == null) {
					throw new ControllerRuntimeException("The page context for the page '" +pageName+ "' is not defined (null)!");
				}
			    // A JSP context without a page name is accepted for any page tag.
			    if (context != null && context.getPageName() != null &&!context.getPageName().equals(this.pageName)) {
			    	// the JSP context belongs to a different page
			        throw new ControllerRuntimeException("The page name in the context of the current JSP page ('" +context.getPageName()+ "') does not equal the page name defined in the page tag ('" +this.pageName+ "').");
			    }
			}
			try {
				RequestContext requestContext = getRequestContext();
				if (requestContext != null) {
					// The page context is registered before the attributes are published, and
					// doEndTag clears it again.
					requestContext.setPageContext(pageContext);
					// store the request context in the page context
					pageContext.setAttribute("rc",requestContext);
					pageContext.setAttribute("requestContext",requestContext);
					FormDC formDC = requestContext.getFormDCOrNull();
					if (formDC != null) {
						LC.dbg2(requestContext, this, "doStartTag: Providing a form DC of type '" + formDC.getClass().getName()+ "' for name '"+"fields"+"'.");
						pageContext.setAttribute("fields", formDC);
						LC.dbg2(requestContext, this, "doStartTag: Providing a form DC of type '" + formDC.getClass().getName()+ "' for name '"+"formDC"+"'.");
						pageContext.setAttribute("formDC", formDC);
					}
					Tags tags = requestContext.getTags();
					if (tags != null) {
						LC.dbg2(requestContext, this, "doStartTag: Providing a tags object of type '" + tags.getClass().getName()+ "' for name '"+"tg"+"'.");
						pageContext.setAttribute("tg",tags);
						LC.dbg2(requestContext, this, "doStartTag: Providing a tags object type '" + tags.getClass().getName()+ "' for name '"+"tags"+"'.");
						pageContext.setAttribute("tags",tags);
					}
					// check whether the presentation layer should be used or not
					LC.dbg2(requestContext, this, "doStartTag: usePresentationLayer='"+(getNavContext() != null)+"'.");
					// The presentation layer is used exactly when a navigation context is set, so
					// setNavContext must already have run; tag attributes are applied before
					// doStartTag.
					requestContext.setUsePresentationLayer(getNavContext() != null);
				}

				// everything ok, so we can start the page
				return EVAL_BODY_BUFFERED;
			}
			catch(Exception e) {
				throw new ControllerException("Failed to execute the start of the page tag after the context check.",e);
			}
		}
		catch(Throwable e) {
			new ControllerRuntimeException("Failed to execute the start of the page tag.",e);
			throw new ControllerTagException("Failed to execute the start of the page tag.",e);
		}
	}

	/**
	 * Resets the page parameters and restores the image, script and css root
	 * paths of the request context, if they were changed by this tag.
	 */
	public int doEndTag() {
		// Tag handlers may be pooled and reused, so the per-page attributes are reset here; the
		// remaining state is reset by setDefaultParameterValues after the body.
		this.pageName = null;
		this.formDCType = null;
		this.isErrorPage = "false";

		// reset the request context
		RequestContext requestContext = getRequestContext();
		if (requestContext != null) {
			requestContext.setPageContext(null);
			// reset the image root path
			if (this.imageRootPathChanged) {
				requestContext.setImageRootPath(this.storedImageRootPath);
			}
			// reset the script root path
			if (this.scriptRootPathChanged) {
				requestContext.setScriptRootPath(this.storedScriptRootPath);
			}
			// reset the css root path
			if (this.cssRootPathChanged) {
				requestContext.setCSSRootPath(this.storedCSSRootPath);
			}
		}

		return EVAL_PAGE;
	}

	/**
	 * Runs the pre-processing manager, writes the body of the page and runs the
	 * post-processing manager. If an HTML frame is generated, the outputs of the
	 * managers are buffered and the body is rendered into the frame template.
	 * <br>
	 * If the back button is not active, a script calling history.forward() is
	 * written in front of the content.
	 *
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.request.PagePostprocessingManager
	 */
	public int doAfterBody() throws JspTagException {
		try {
			try {
				RequestContext requestContext = getRequestContext();

				// check, if we do direct streaming - if so, break here
				if (requestContext.getAttribute("IsJspDirectStreamingActive") != null) {
					return SKIP_BODY;
				}

				// Output goes to the writer that enclosed the body buffer, not into the buffered
				// body content.
				JspWriter writer = getPreviousOut();
				if (requestContext != null)
				{
					PagePreprocessingManager preprocessingManager = requestContext.getControllerContext().getPagePreprocessingManager();
					if (generatesFrame() && !this.disabledFrameGeneration)
					{
						HttpServletResponse response = requestContext.getResponse();
						// The pre-processing output is captured in a buffer so it can be placed
						// into the template as ppPrefix, and the response is restored afterwards
						// in case the manager replaced it during the capture.
						try {
							BufferedJSPWriter bufferedJSPWriter = new BufferedJSPWriter();
							preprocessingManager.handleRequest(requestContext,pageContext,bufferedJSPWriter);
							bufferedJSPWriter.close();
							this.ppPrefix = bufferedJSPWriter.getBuffer();
						}
						finally {
							// restore the original response
							requestContext.setResponse(response);
						}
					}
					else
					{
						preprocessingManager.handleRequest(requestContext,pageContext,writer);
					}
					// write back button switch off code if necessary
					if (!requestContext.getControllerContext().getIsBackButtonActive()) {
						if (generatesFrame() && !this.disabledFrameGeneration) {
							// With a frame the history.forward() script is put in front of the
							// captured prefix; without a frame it is written directly, after the
							// pre-processing output.
							this.ppPrefix = "<script language=\"JavaScript\"><!--\n" +
						        "	history.forward();\n" +
						        "// -->\n" +
						        "</script>\n" + this.ppPrefix;
						}
						else {
							writer.println("\n<script language=\"JavaScript\"><!--\n" +
				                   "	history.forward();\n" +
				                   "// -->\n" +
				                   "</script>");
						}
					}
				}

				// we need the content of the bodyContent
				BodyContent bc = this.getBodyContent();
				String body = bc.getString();
				// The buffer is cleared so that the body content is not emitted a second time.
				bc.clearBody();

				// dump only the body if the frame was not generated
				if (!(generatesFrame() && !this.disabledFrameGeneration)) {
					// dump the body directly to the writer
					if (body != null && body.length() > 0) {
						writer.print(body);
					}
                    body = null;
				}

				// The request context is fetched again because the body may have removed it; in
				// that case post-processing is skipped.
				requestContext = getRequestContext(); // maybe the request context was removed in the body of this tag.
				if (requestContext != null) {
					PagePostprocessingManager postprocessingManager = requestContext.getControllerContext().getPagePostprocessingManager();
					if (generatesFrame() && !this.disabledFrameGeneration)
					{
						BufferedJSPWriter bufferedJSPWriter = new BufferedJSPWriter();
						postprocessingManager.handleRequest(requestContext,pageContext,bufferedJSPWriter);
						bufferedJSPWriter.close();
						this.ppSuffix = bufferedJSPWriter.getBuffer();
					}
					else
					{
						postprocessingManager.handleRequest(requestContext,pageContext,writer);
					}
				}

				// so we are ready and can now generate the page
				if (generatesFrame() && !this.disabledFrameGeneration) {
					// generate the content from the template
					body = generateContentFromTemplate(body);

					// dump the body to the writer
					if (body != null && body.length() > 0) {
						writer.print(body);
					}
                    body = null;
				}

				// everything ok
				return SKIP_BODY;
			}
			catch(Exception e) {
				throw new ControllerRuntimeException("Failed to generate the body content.",e);
			}
		}
		catch(Throwable e) {
			Dbg.get().printThrowable(this,null,e);
			throw new ControllerTagException("Failed to generate the body content.",e);
		}
		finally {
		    // The frame parameters and saved root paths are reset even on failure, so a reused
		    // handler does not carry them into the next page.
		    this.setDefaultParameterValues();
		}
	}


	/**
	 * common method to determine, if the pageTag should generate a frame
	 * @return true/false
	 * @throws ControllerException
	 */
	private boolean generatesFrame() throws ControllerException {
		// Only the exact configuration value "true" turns on frame generation; a missing setting
		// means no frame.
		return "true".equals(getRequestContext().getControllerContext().getConfigurationSetting(
				"TagManagement",
				"PageTagGeneratesFrame"));
	}

	/**
	 * common method to determine, if the pageTag should generate a footer
	 * @return true/false
	 * @throws ControllerException
	 */
	private boolean generatesFooter() throws ControllerException {
		return "true".equals(getRequestContext().getControllerContext().getConfigurationSetting(
				"TagManagement",
				"PageTagGeneratesFooter"));
	}

	/* (non-Javadoc)
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.tags.AbstractVelocityTemplateBasedTag#setDefaultParameterValues()
	 */
	protected void setDefaultParameterValues() {
	    this.title = "";
	    this.onload = "";
	    this.ppPrefix = "";
	    this.ppSuffix = "";
	    this.styles = new ArrayList();
	    this.disabledFrameGeneration = false;
	    this.imageRootPathChanged = false;
	    this.storedImageRootPath = null;
	    this.cssRootPathChanged = false;
	    this.storedCSSRootPath = null;
	    this.scriptRootPathChanged = false;
	    this.storedScriptRootPath = null;
	    // The include lists are created here rather than in the field declarations, so
	    // addPostInclude relies on this method having run at least once.
	    this.postIncludes = new ArrayList();
	    this.postIncludeContexts = new ArrayList();
	}

	/* (non-Javadoc)
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.tags.AbstractVelocityTemplateBasedTag#checkParameters()
	 */
	protected void checkParameters() throws Exception {
		// no parameters to check
	}

	/* (non-Javadoc)
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.tags.AbstractVelocityTemplateBasedTag#getTemplateName()
	 */
	protected String getTemplateName() throws Exception {
		return "page.vm";
	}

	/* (non-Javadoc)
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.tags.AbstractVelocityTemplateBasedTag#fillVelocityContext(org.apache.velocity.VelocityContext)
	 */
	protected void fillVelocityContext(VelocityContext context) throws Exception {
	    context.put("title", this.title);
	    context.put("onload",this.onload);
	    context.put("ppPrefix", this.ppPrefix);
	    context.put("ppSuffix", this.ppSuffix);
	    context.put("styles", this.styles);
	}

	/*
	 * This method is overridden to append the footer if the page generates it.
	 */
	protected String renderTemplate(RequestContext requestContext, VelocityContext vc, String resourcePath, String template) throws ControllerException {
		// add the footer if it's to be generated
		if (this.generatesFooter())
		    this.addPostInclude("footer");

		// get appended includeTemplates
		StringBuffer footer = new StringBuffer();
		if (this.postIncludes.size() > 0) {
			// we have includeTemplates
			VelocityContext copy = new VelocityContext(vc);
			copy.put("TEC_CONTROLLER_SEGMENT", "ControllerConfiguration");
			copy.put("TEC_CONTROLLER_VERSION_PROPERTY", "Version");
			Calendar mNow = Calendar.getInstance();
			// The time has the form day/month/two-digit year/hour/minute without zero padding; for
			// example 5 March 2024 at 09:07 gives "5/3/24/9/7".
			String time = mNow.get(Calendar.DAY_OF_MONTH)+"/"+(mNow.get(Calendar.MONTH)+1)+"/"+String.valueOf(mNow.get(Calendar.YEAR)).substring(2)+"/"+mNow.get(Calendar.HOUR_OF_DAY)+"/"+mNow.get(Calendar.MINUTE);
			copy.put("time", time);

			for (int i=0; i<this.postIncludes.size();i++) {
				String footerName = this.getIncludeName(resourcePath, (String) this.postIncludes.get(i));
				String footerTemplate = TagUtils.getTemplate(requestContext,footerName);

				String footerString;
				try {
					// set all values from the include-context to the copy
					VelocityContext currentCopy = new VelocityContext(copy);
					VelocityContext ic = (VelocityContext) this.postIncludeContexts.get(i);
					// The keys of chained contexts are also copied, because a VelocityContext
					// built from another context gets that context as its chained context.
					Object[] keys = this.getContextKeys(ic);
					if (keys != null) {
						for (int j=0; j<keys.length; j++) {
							currentCopy.put(keys[j].toString(), ic.get(keys[j].toString()));
						}
					}
					footerString = renderTemplateImpl(requestContext, currentCopy, footerName, footerTemplate);
				}
				catch(RenderException e) {
					throw new ControllerException("Failed to render a template.",e);
				}
				// Rendered includes are separated by newlines and stored in the page context as
				// "footer" only when at least one produced output.
				if (footer.length() > 0) {
                    footer.append('\n');
                }
				footer.append(footerString);
			}
		}
		if (footer.length() > 0) {
		    vc.put("footer", footer.toString());

		}

		return super.renderTemplate(requestContext,vc,resourcePath, template);
	}

	/**
	 * common method for recieving all keys from the
	 * given velocitycontext
	 * @param context the given velocitycontext
	 * @return all keys from the given velocitycontext
	 */
	private Object[] getContextKeys(Context context) {
		Object[] keys = context.getKeys();

		// check if we have a parent context, which should also be processed
		if (context instanceof VelocityContext) {
			Context chained = ((VelocityContext) context).getChainedContext();
			if (chained != null) {
				// get all keys from the chained context
				Object[] chainedKeys = this.getContextKeys(chained);

				// merge the keys
				Set keySet = new HashSet();
				// The key sets are merged through a set, so a key present in both a context and
				// its chained context is copied once; the order of the keys is not defined.
				for (int i=0; i<keys.length; i++) {
					keySet.add(keys[i]);
				}
				for (int i=0; i<chainedKeys.length; i++) {
					keySet.add(chainedKeys[i]);
				}

				// now we write all keys again into the keys-array
				keys = new Object[keySet.size()];
				Iterator mergedKeys = keySet.iterator();
				int i=0;
				while (mergedKeys.hasNext()) {
					keys[i++] = mergedKeys.next();
				}
			}
		}
		return keys;
	}

	/**
	 * common method to determine the name of the included template
	 * @param resourcePath the name of the template, where the include should be included
	 * @param includeName the name of the include
	 * @return the name of the included template
	 */
	private String getIncludeName(String resourcePath, String includeName) {
		// The include name is inserted before the first underscore, or otherwise before the first
		// dot: "page_de.vm" with "footer" gives "page-footer_de.vm", "page.vm" gives
		// "page-footer.vm", and "page" gives "page-footer".
		int index = resourcePath.indexOf('_');
		if (index == -1) {
			// no locale extension
			int index2 = resourcePath.indexOf('.');
			if (index2 == -1) {
				// no suffix defined
				return resourcePath + "-" +includeName;
			}
			else {
				// suffix defined
				return resourcePath.substring(0,index2) + "-" +includeName+resourcePath.substring(index2);
			}
		}
		else {
			// locale extended
			return resourcePath.substring(0,index) + "-" +includeName+resourcePath.substring(index);
		}
	}

	/**
	 * marks the given resource as to be added at the end
	 * of the template with an empty velocitycontext
	 * @param includeName the resource to be added at the end
	 */
	public void addPostInclude(String includeName) {
	    this.addPostInclude(includeName, new VelocityContext(), true);
	}

	/**
	 * marks the given resource as to be added at the end
	 * of the template with the given velocitycontext
	 * @param includeName the resource to be added at the end
	 * @param vc the velocitycontext to be used for rendering
	 */
	public void addPostInclude(String includeName, VelocityContext vc) {
	    this.addPostInclude(includeName, vc, false);
	}

	/**
	 * marks the given resource as to be added at the end
	 * of the template with the given velocitycontext
	 * @param includeName the resource to be added at the end
	 * @param vc the velocitycontext to be used for rendering
	 * @param unique - the considered resource will only be added, if it
	 * 				 has not been added up to now
	 */
	public void addPostInclude(String includeName, VelocityContext vc, boolean unique) {
	    // When unique is false, duplicates are allowed. The context is copied here so that changes
	    // the caller makes to it later are not seen during rendering.
	    if (!unique || !this.postIncludes.contains(includeName)) {
		    this.postIncludes.add(includeName);
		    this.postIncludeContexts.add(new VelocityContext(vc));
	    }
	}
}
