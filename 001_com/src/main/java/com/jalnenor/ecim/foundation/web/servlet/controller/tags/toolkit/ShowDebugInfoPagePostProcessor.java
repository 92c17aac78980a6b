package com.jalnenor.ecim.foundation.web.servlet.controller.tags.toolkit;

import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractPagePostprocessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionIDProvider;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

//////////////////////////////////////////////////////////////////////////////////////////////

/**
 * <p>Writes debug information of a JSP page to the current JSP's output stream.</p>
 *
 * <p>Note: This class is thread-safe. Configuration should only occur at startup time.</p>
 */
public class ShowDebugInfoPagePostProcessor extends AbstractPagePostprocessor
{

	public RequestProcessingEvent processRequest(RequestContext requestContext, PageContext pageContext,
			JspWriter writer) throws ControllerException
	{
		try
		{
			// Retrieve the controller context
			ControllerContext controllerContext = requestContext.getControllerContext();

			// Retrieve the session context and session ID
			SessionIDProvider sessionIDProvider = controllerContext.getSessionIDProvider();
			// The session ID is printed without HTML escaping, unlike keys and values below.
			String sessionID = sessionIDProvider.getActiveSessionID(requestContext);
			SessionContext sessionContext = requestContext.getSessionContext();

			// Generate a HR line
			writer.println("<HR>"); //$NON-NLS-1$

			// Generate a debug table
			writer.println("<TABLE BORDER BGCOLOR=\"#CCFFCC\">"); //$NON-NLS-1$

			// Session ID header row
			writer.println("<TR><TH ALIGN=\"left\">Session</TH><TH ALIGN=\"left\">" + sessionID + "</TH></TR>"); //$NON-NLS-1$

			// A TreeSet sorts keys by natural order and requires them to be mutually comparable;
			// here they are cast to String.
			TreeSet sorter = new TreeSet();

			// List session contents
			for (Iterator it = sessionContext.getKeyIterator(); it.hasNext();)
			{
				sorter.add(it.next());
			}

			for (Iterator it = sorter.iterator(); it.hasNext();)
			{
				writer.println("<TR><TD VALIGN=\"top\">"); //$NON-NLS-1$
				String paramName = (String)it.next();
				writer.println(StringTool.escapeHTML(paramName));
				writer.println("</TD><TD>"); //$NON-NLS-1$

				// Values are escaped before splitting, so a break may fall inside an entity such
				// as "&amp;".
				Serializable valueObject = sessionContext.get(paramName);
				String value = valueObject == null ? "null" : valueObject.toString(); //$NON-NLS-1$
				String toSplit = StringTool.escapeHTML(value);
				StringBuffer split = new StringBuffer();
				int i = 0;
				int breakAt = 120;
				// Inserts "<br>" every 120 characters. Example: 250 characters give chunks 0-119
				// and 120-239, then the tail 240-249.
				for (i = 0; (i + 1) * breakAt < toSplit.length(); i++)
				{
					split.append(toSplit.substring(i * breakAt, (i + 1) * breakAt));
					split.append("<br>"); //$NON-NLS-1$
				}
				// When the length is an exact multiple of 120, the loop stops early and this line
				// appends the final full chunk, so no empty trailing piece appears.
				split.append(toSplit.substring(i * breakAt));
				writer.println(split);
				writer.println("</TD></TR>"); //$NON-NLS-1$
			}
			// End the debug table
			writer.println("</TABLE><BR>"); //$NON-NLS-1$

			// Generate a debug table
			writer.println("<TABLE BORDER BGCOLOR=\"#CCCCFF\">"); //$NON-NLS-1$

			// Generate a debug table for the paramers
			writer.println("<TR><TH ALIGN=\"left\">Parameter</TH><TH ALIGN=\"left\">Value</TH></TR>"); //$NON-NLS-1$

			// A fresh sorter is created so session keys do not mix with parameter names.
			sorter = new TreeSet();
			// Retrieve the request data
			HttpServletRequest request = requestContext.getRequest();

			// List request parameters
			for (Enumeration e = request.getParameterNames(); e.hasMoreElements();)
			{
				sorter.add(e.nextElement());
			}

			for (Iterator it = sorter.iterator(); it.hasNext();)
			{
				writer.println("<TR><TD VALIGN=\"top\">"); //$NON-NLS-1$
				String paramName = (String)it.next();
				writer.println(StringTool.escapeHTML(paramName));
				writer.println("</TD><TD>"); //$NON-NLS-1$

				// Retrieve data
				String[] paramValues = request.getParameterValues(paramName);
				// A null value array prints an empty cell; multiple values are separated by
				// "<br>".
				if (paramValues != null)
				{
					for (int j = 0; j < paramValues.length; j++)
					{
						String toSplit = StringTool.escapeHTML(paramValues[j]);
						StringBuffer split = new StringBuffer();
						int i = 0;
						int breakAt = 120;
						for (i = 0; (i + 1) * breakAt < toSplit.length(); i++)
						{
							split.append(toSplit.substring(i * breakAt, (i + 1) * breakAt));
							split.append("<br>"); //$NON-NLS-1$
						}
						split.append(toSplit.substring(i * breakAt));
						writer.println(split);

						// No separator is written after the last value.
						if (j < (paramValues.length - 1))
						{
							writer.println("<br>"); //$NON-NLS-1$
						}
					}
				}

				writer.println("</TD></TR>"); //$NON-NLS-1$
			}

			// End the debug table
			writer.println("</TABLE>"); //$NON-NLS-1$

			// Return the standard RPE
			return RPE_CONTINUE;
		}
		catch (Exception e)
		{
			// Also catches a null session context, since getKeyIterator is called on it without a
			// check.
			throw new ControllerException("Failed to show the debug data on the JSP.", e);
		}
	}
}
