package com.jalnenor.ecim.foundation.web.servlet.controller.tags.toolkit;

import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractPagePreprocessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
 * This page preprocessor allows the initialization of navigation header data.
 *
 * This class also supports the user, exec user and country fields and writes them out.
 */
public class InitializeNewPLNavigationPagePreprocessor extends AbstractPagePreprocessor
{

	public RequestProcessingEvent processRequest(RequestContext requestContext, PageContext pageContext, JspWriter writer)
			throws ControllerException
	{
		// Initialize the variables
		String mSlNavContext = ""; //$NON-NLS-1$
		// Every field defaults to empty so the headers can be written even when the presentation
		// layer is unused.
		String mSlNavSegment = ""; //$NON-NLS-1$
		String mSlNavProfile = ""; //$NON-NLS-1$
		String mSlNavUser = ""; //$NON-NLS-1$
		String mSlNavExecUser = ""; //$NON-NLS-1$
		String mSlNavLanguage = ""; //$NON-NLS-1$
		String mSlNavCountry = ""; //$NON-NLS-1$
		String mSlNavLeftHandContent = ""; //$NON-NLS-1$

		// Retrieve presentation layer status
		if (requestContext.getUsePresentationLayer())
		{
			// Retrieve session for segment, profile etc.
			SessionContext session = requestContext.getSessionContext();

			// Retrieve context for service data frame
			mSlNavContext = requestContext.getNavigationContext();
			LC.dbg2(requestContext, this, "processRequest: Using navigation context '" + mSlNavContext + "'.");

			// Retrieve configuration
			ControllerContext controllerContext = requestContext.getControllerContext();

			// Without a session, user, exec user, country and profile remain empty; only segment
			// and language get defaults.
			if (session == null)
			{
				// Retrieve segment for service data frame and language
				mSlNavSegment = controllerContext.getDefaultNavSegment();
				mSlNavLanguage = controllerContext.getDefaultNavLanguageCode();
			}
			else
			{
				// Retrieve segment for service data frame and language
				mSlNavSegment = session.getSegment();
				if (mSlNavSegment != null)
				{
					// Session segments are lower-cased; the configured default is passed
					// unchanged.
					mSlNavSegment = mSlNavSegment.toLowerCase();
				}
				else
				{
					mSlNavSegment = controllerContext.getDefaultNavSegment();
				}

				// Extract profile from session
				mSlNavProfile = session.getProfile();

				// If no profile is found, then leave the profile empty.
				if (mSlNavProfile == null)
				{
					// With no profile the masquerade check is skipped, so no "_msq" suffix is
					// added.
					mSlNavProfile = ""; //$NON-NLS-1$
				}
				else if (session.getExecUserID() != null && !session.getExecUserID().equals("") && !session.getUserID().equals(
						session.getExecUserID()))
				{
					// If the user is masqueraded, then the profile is marked with a suffix.
					LC.dbg2(requestContext, this, "processRequest: User seems to be masqueraded (" + //$NON-NLS-1$
							"userID='" + session.getUserID() + "', " + //$NON-NLS-1$ //$NON-NLS-2$
							"execUserID='" + session.getExecUserID() + "').");//$NON-NLS-1$//$NON-NLS-2$
					// Marks a masqueraded profile; requires a non-empty exec user different from a
					// non-null user ID.
					mSlNavProfile += "_msq"; //$NON-NLS-1$
				}

				mSlNavUser = session.getUserID();
				// May be null; unlike language and country, there is no fallback for it.
				mSlNavExecUser = session.getExecUserID();

				// Retrieve the language but RETURN the default language if no language has been set
				mSlNavLanguage = session.getLanguageCode();
				if (mSlNavLanguage == null)
				{
					mSlNavLanguage = controllerContext.getDefaultNavLanguageCode();
				}

				mSlNavCountry = session.getCountryCode();
				if (mSlNavCountry == null)
				{
					// Only null triggers the default country; an empty string is kept.
					mSlNavCountry = controllerContext.getDefaultNavCountryCode();
				}

				mSlNavLeftHandContent = StringTool.nullToEmpty(session.getNavLeftHandContent());
			}

		}

		// Write the presentation layer headers
		requestContext.writeNewPresentationLayerHeaders(mSlNavContext, mSlNavSegment, mSlNavProfile, mSlNavUser, mSlNavExecUser,
				mSlNavLanguage, mSlNavCountry, mSlNavLeftHandContent);

		// Return the standard RPE
		return RPE_CONTINUE;
	}
}
