package com.jalnenor.ecim.foundation.web.servlet.controller.tags.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.JSPContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractPagePostprocessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;

import java.util.Calendar;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

//////////////////////////////////////////////////////////////////////////////////////////////

/**
 * <p>Writes a standard comment footer to a JSP page. It looks like:</p>
 *
 * <p>&lt;!-- PAGE-STATUS: USERID[profile] | pagename.jsp | SL-V1.2.3 | 5/11/02/16/32 --&gt;</p>
 *
 * <p>The pattern of the comment is:</p>
 *
 * <p>&lt;!-- PAGE-STATUS: UID[PR] / MUID[MPR] | JSPPAT | SERVERID SL-Version | DDD/MM/YY/HH/mm --&gt;</p>
 *
 * <p>'UID' is the user identification (login name), '[PR]' is the
 * profile and '/' represents the next level of masking in a masquerading scenario.</p>
 *
 * <p>Note: This class is thread-safe. Configuration should only occur at startup time.</p>
 */
public class CommentStatusFooterPagePostProcessor extends AbstractPagePostprocessor
{

	public RequestProcessingEvent processRequest(RequestContext requestContext, PageContext pageContext,
			JspWriter writer) throws ControllerException
	{
		try
		{
			// Retrieve JPS pattern and bare JSP name
			JSPContext jspContext = requestContext != null ? requestContext.getJSPContext() : null;
			String strJSPPat = jspContext == null ? "(*null*)" : jspContext.getPageName();

			// Keeps everything after the first slash only, so "a/b/page.jsp" yields "b/page.jsp".
			String strJSPName = strJSPPat.indexOf('/') >= 0 ? strJSPPat.substring(strJSPPat.indexOf('/') + 1) : strJSPPat;

			// requestContext is dereferenced here without a null check, although the lines above
			// and below tolerate null.
			String version = requestContext.getControllerContext().getConfigurationSetting("ControllerConfiguration", "Version");

			if (version == null || version.length() == 0)
			{
				version = "(no-version-info)";
			}

			// Create current timestamp
			Calendar mNow = Calendar.getInstance();

			// Builds D/M/YY/H/m without zero padding; MONTH is zero-based, hence the +1. Example:
			// 5 November 2002 16:32 gives "5/11/02/16/32".
			String strTimestamp = mNow.get(Calendar.DATE) + "/" + (mNow.get(Calendar.MONTH) + 1) + "/"
					+ String.valueOf(mNow.get(Calendar.YEAR)).substring(2) + "/" + mNow.get(Calendar.HOUR_OF_DAY) + "/"
					+ mNow.get(Calendar.MINUTE);

			SessionContext sessionContext = requestContext == null ? null : requestContext.getSessionContext();

			// Without a session context nothing is written, yet processing still continues.
			if (sessionContext != null)
			{
				// Format standard comment

				String uid = requestContext.getUserID();
				String muid = requestContext.getExecUserID();

				writer.print("<!-- PAGE-STATUS: "); //$NON-NLS-1$
				// The masquerade part is appended only when both IDs are present and differ; a
				// null uid prints as "null".
				writer.print(uid + "[" + requestContext.getProfile() + "]" //
						+ (uid != null && muid != null && !uid.equals(muid) ? " / " + muid + "[" + requestContext.getExecProfile() + "]" : "")); //$NON-NLS-1$

				writer.print(" | " + strJSPName + " | " + requestContext.getServerID() + " SL-V" + version + " | " + strTimestamp); //$NON-NLS-1$

				writer.println(" -->"); //$NON-NLS-1$
			}

			// Return the standard RPE
			return RPE_CONTINUE;
		}
		catch (Exception e)
		{
			// Any failure, including a null pointer from the context, is wrapped so the controller
			// sees one exception type.
			throw new ControllerException("Failed to generate the standard comment footer.", e);
		}
	}
}
