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
 * <p>Displays a debug footer in the following form:</p>
 *
 * <p>[UID][profile] / [M-UID][M-profile] | [page name] | [server ID] [SL-Version] | [Date-String]</p>
 *
 * <p>The part of the footer after the '/' (UID = user ID):</p>
 *
 * <p>/ [M-UID][M-profile]</p>
 *
 * <p>is only present if the user is masqueraded.</p>
 *
 * <p>Note: This class is thread-safe. Configuration should only occur at startup time.</p>
 */
public class DisplayStatusFooterPagePostProcessor extends AbstractPagePostprocessor
{

	public RequestProcessingEvent processRequest(RequestContext requestContext, PageContext pageContext,
			JspWriter writer) throws ControllerException
	{
		try
		{
			// Retrieve JPS pattern and bare JSP name
			JSPContext jspContext = requestContext != null ? requestContext.getJSPContext() : null;
			String strJSPPat = jspContext == null ? "(*null*)" : jspContext.getPageName();

			// Strips through the first slash only; "a/b/x.jsp" becomes "b/x.jsp".
			String strJSPName = strJSPPat.indexOf('/') >= 0 ? strJSPPat.substring(strJSPPat.indexOf('/') + 1) : strJSPPat;

			// requestContext is used unguarded here even though later lines allow it to be null.
			String version = requestContext.getControllerContext().getConfigurationSetting("ControllerConfiguration", "Version");

			if (version == null || version.length() == 0)
			{
				version = "(no-version-info)";
			}

			// Create current timestamp
			Calendar mNow = Calendar.getInstance();

			// Unpadded day/month/two-digit-year/hour/minute; 5 November 2002 16:32 renders as
			// "5/11/02/16/32". MONTH counts from zero, hence the +1.
			String strTimestamp = mNow.get(Calendar.DATE) + "/" + (mNow.get(Calendar.MONTH) + 1) + "/"
					+ String.valueOf(mNow.get(Calendar.YEAR)).substring(2) + "/" + mNow.get(Calendar.HOUR_OF_DAY) + "/"
					+ mNow.get(Calendar.MINUTE);

			SessionContext sessionContext = requestContext == null ? null : requestContext.getSessionContext();

			// The whole table is omitted when no session context exists.
			if (sessionContext != null)
			{
				// Format footer table

				String uid = requestContext.getUserID();
				String muid = requestContext.getExecUserID();

				writer.println("<TABLE CLASS=\"footer_table\" WIDTH=\"100%\">"); //$NON-NLS-1$

				writer.println("<TR CLASS=\"footer_row\">"); //$NON-NLS-1$
				writer.println("\t<TD CLASS=\"footer_left_column\">"); //$NON-NLS-1$
				// Values go into the HTML without escaping. The " / muid[profile]" suffix appears
				// only when both IDs are non-null and differ.
				writer.println(uid + "[" + requestContext.getProfile() + "]" //$NON-NLS-1$
						+ (uid != null && muid != null && !uid.equals(muid) ? " / " + muid + "[" + requestContext.getExecProfile() + "]" : "")); //$NON-NLS-1$
				writer.println("\t</TD>"); //$NON-NLS-1$

				writer.println("\t<TD  CLASS=\"footer_right_column\">"); //$NON-NLS-1$
				writer.println("\t\t" + strJSPName + " | " + requestContext.getServerID() + "&nbsp;&nbsp;SL-V" + version + " | " + strTimestamp); //$NON-NLS-1$
				writer.println("\t</TD>"); //$NON-NLS-1$
				writer.println("</TR>"); //$NON-NLS-1$

				writer.println("</TABLE>"); //$NON-NLS-1$
			}

			// Return the standard RPE
			return RPE_CONTINUE;
		}
		catch (Exception e)
		{
			// Wraps every failure so callers handle only ControllerException.
			throw new ControllerException("Failed to generate the standard footer.", e);
		}
	}
}
