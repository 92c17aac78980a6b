package com.jalnenor.ecim.foundation.web.servlet.controller.tags.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.PagePostprocessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;

import java.util.HashSet;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

//////////////////////////////////////////////////////////////////////////////////////////////

/**
 * <p>Same as {@link IncludeResourcePagePreprocessor} but executed after the body of the JSP page.</p>
 *
 * <p>This postprocessor handles the no-post-processing (NOPP) capability. It allows to exclude
 * certain resources of being included even if specified to be included by this postprocessor.</p>
 *
 * <p>Note: This class is thread-safe. Configuration should only occur at startup time.</p>
 */
public class IncludeResourcePagePostprocessor extends IncludeResourcePagePreprocessor
		implements PagePostprocessor
{
	/**
	 * The parameter name for the set of resources
	 * which should not be included.
	 */
	private final static String NOPP_SET_PARAMETER_NAME = "fcf.requestContext.noPostProcessing.set";

	/**
	 * This method adds the given resource to the list of resources to be
	 * excluded from being included by this post-processor.
	 *
	 * @param requestContext the request context to be stored in
	 * @param resource the resource to be excluded
	 */
	public static void excludeResource (RequestContext requestContext, String resource)
	{
		// Retrieve (or create new) set
		HashSet set = (HashSet)requestContext.getAttribute(NOPP_SET_PARAMETER_NAME);
		// The first exclusion in a request creates the set; later calls add to the same set, and
		// duplicates collapse.
		if (set == null)
		{
			set = new HashSet();
		}
		// Add resource to set
		set.add (resource);


		// Store set
		requestContext.setAttribute(NOPP_SET_PARAMETER_NAME, set);
	}

	/**
	 * <p>Implementation of the post-processing action. This method checks the
	 * no-post-processing set and includes the resource if the check had a
	 * miss (i.e. the resource is not included in the NOPP set).</p>
	 */
	public RequestProcessingEvent processRequest( RequestContext requestContext, PageContext pageContext, JspWriter writer ) throws ControllerException
	{
		// Looked up per request, so exclusions only affect the request in which excludeResource
		// was called.
		HashSet set = (HashSet)requestContext.getAttribute(NOPP_SET_PARAMETER_NAME);

		// Includes the resource when no exclusions exist or this resource is not among them;
		// matching is by exact string equality.
		if (set == null || !set.contains(this.getResource()))
		{
			return super.processRequest(requestContext, pageContext, writer);
		}

		// An excluded resource is skipped silently and processing continues.
		return RPE_CONTINUE;
	}
}
