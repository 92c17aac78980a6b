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
 * This pagepreprocessor initializes the common header of the left navigation page.
 * It writes the presentation layer headers with the navigation data of the session.
 */
public class InitializeNavigationPagePreprocessor extends AbstractPagePreprocessor
{

	public RequestProcessingEvent processRequest(RequestContext requestContext, PageContext pageContext, JspWriter writer)
			throws ControllerException
	{
		// All header values start empty, so with the presentation layer disabled the headers are
		// still written, carrying empty strings.
		String mSlNavContext = ""; //$NON-NLS-1$
		String mSlNavSegment = ""; //$NON-NLS-1$
		String mSlNavProfile = ""; //$NON-NLS-1$
		String mSlNavLanguage = ""; //$NON-NLS-1$
		String mSlNavLeftHandContent = ""; //$NON-NLS-1$

		// Retrieve presentation layer status
		if (requestContext.getUsePresentationLayer())
		{
			// Retrieve session for segment and profile
			SessionContext session = requestContext.getSessionContext();

			// Retrieve context for service data frame
			mSlNavContext = requestContext.getNavigationContext();
			LC.dbg2(requestContext, this, "processRequest: Using navigation context '" + mSlNavContext + "'.");

			// Retrieve configuration data
			ControllerContext controllerContext = requestContext.getControllerContext();

			// With no session, only segment and language get defaults; profile and left-hand
			// content stay empty.
			if (session == null)
			{
				// Retrieve default segment for service data frame and language
				mSlNavSegment = controllerContext.getDefaultNavSegment();
				mSlNavLanguage = controllerContext.getDefaultNavLanguageCode();
			}
			else
			{
				// Retrieve segment for service data frame and language
				mSlNavSegment = session.getSegment();
				if (mSlNavSegment != null)
				{
					// Segment is lower-cased when taken from the session; the default segment is
					// used unchanged.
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
					// A missing profile also skips the masquerade check, so no "_msq" suffix is
					// added.
					mSlNavProfile = "";
				}
				else if (session.getExecUserID() != null && !session.getExecUserID().equals("") && !session.getUserID().equals(
						session.getExecUserID()))
				{
					// If the user is masqueraded, then the profile is marked with a suffix.
					LC.dbg2(requestContext, this, "processRequest: User seems to be masqueraded (" + "userID='" + session.getUserID()
							+ "', execUserID='" + session.getExecUserID() + "').");
					// Applied only when the exec user is non-empty and differs from the user;
					// getUserID is assumed non-null here.
					mSlNavProfile += "_msq";
				}

				// Retrieve the language but RETURN the default language if no language has been set
				mSlNavLanguage = session.getLanguageCode();
				if (mSlNavLanguage == null)
				{
					// Only null falls back to the default; an empty language code is passed
					// through as is.
					mSlNavLanguage = controllerContext.getDefaultNavLanguageCode();
				}

				// Extract left hand content
				mSlNavLeftHandContent = StringTool.nullToEmpty(session.getNavLeftHandContent());
			}

		}

		// Write the presentation layer headers
		requestContext.writePresentationLayerHeaders(mSlNavContext, mSlNavSegment, mSlNavProfile, mSlNavLanguage,
				mSlNavLeftHandContent);

		// Return the standard RPE
		return RPE_CONTINUE;
	}
}
