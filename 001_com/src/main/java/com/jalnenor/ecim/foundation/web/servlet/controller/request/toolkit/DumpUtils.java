/*
 * Builds a multi-line text dump of an HTTP request for logging. It covers the basic request
 * attributes, every request parameter and header, then the session IDs and the key/value pairs of
 * the request's session context. Lines accumulate in one StringBuffer, each prefixed with '|', and
 * the text is framed by a header and a closing rule line. The session part is guarded separately,
 * so a failure there still yields the request part.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionIDProvider;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * Some full dump methods.
 *
 */
public class DumpUtils
{
	/**
	 * Dump the whole request (request info, parameters, headers) and the session content.
	 */
	public static String getDump(RequestContext requestContext)
	{
		// Values are concatenated with their labels, so a null attribute such as a missing query
		// string appears as 'null' in the dump.
		StringBuffer b = new StringBuffer("\n--------------------- Incoming Request Dump ------------------\n");
		
		// request info
		b.append("| Request URI   : '");								b.append(requestContext.getRequest().getRequestURI());				b.append("'\n");
		b.append("| ContextPath   : '" + requestContext.getRequest().getContextPath());				b.append("'\n");
		b.append("| PathInfo      : '" + requestContext.getRequest().getPathInfo());					b.append("'\n");
		b.append("| PathTranslated: '" + requestContext.getRequest().getPathTranslated());			b.append("'\n");
		b.append("| RequestURI    : '" + requestContext.getRequest().getRequestURI());				b.append("'\n");
		b.append("| Method        : '" + requestContext.getRequest().getMethod());					b.append("'\n");
		b.append("| Protocol      : '" + requestContext.getRequest().getProtocol());					b.append("'\n");
		b.append("| QueryString   : '" + requestContext.getRequest().getQueryString());				b.append("'\n");
		b.append("| RemoteHost    : '" + requestContext.getRequest().getRemoteHost());				b.append("'\n");
		b.append("| RemoteAddr    : '" + requestContext.getRequest().getRemoteAddr());				b.append("'\n");
		b.append("| Scheme        : '" + requestContext.getRequest().getScheme());					b.append("'\n");
		b.append("| ServerPort    : '" + requestContext.getRequest().getServerPort());				b.append("'\n");
		b.append("| ServerName    : '" + requestContext.getRequest().getServerName());				b.append("'\n");
		b.append("| ServletPath   : '" + requestContext.getRequest().getServletPath());				b.append("'\n");
		
		// request parameter values
		b.append("|\n");
		String key;
		Object value;
		// Parameters are read through the RequestContext rather than the raw servlet request, so
		// the dump shows whatever values that context reports.
		for(Enumeration i = requestContext.getParameterNames(); i.hasMoreElements();)
		{
			key		= (String)i.nextElement();
			value	= requestContext.getParameter(key);
			
			b.append("| Request value '");
			b.append(key);
			b.append("' = '");
			b.append(value);
			b.append("'.\n");
		}
		
		// request header values
		b.append("|\n");
		for(Enumeration i = requestContext.getRequest().getHeaderNames(); i.hasMoreElements();)
		{
			key		= (String)i.nextElement();
			// Under the servlet API, getHeader returns only the first value of a header that was
			// sent more than once.
			value	= requestContext.getRequest().getHeader(key);
			
			b.append("| Header value '");
			b.append(key);
			b.append("' = '");
			b.append(value);
			b.append("'.\n");
		}		
		
		
		// Now the dump the session content
		try
		{
			// The session section sits in its own try block. If the provider or the session access
			// throws, the lines already appended stay, a level-2 message is logged without the
			// exception, and the closing rule is still added.
			SessionIDProvider	sessionIDProvider	= requestContext.getControllerContext().getSessionIDProvider();
			
			b.append("\n------------------------- Session Dump ----------------------\n");
			b.append("| Session ID       : '" + sessionIDProvider.getSessionID(requestContext));			b.append("'\n");
			b.append("| Subsession ID    : '" + sessionIDProvider.getSubSessionID(requestContext));		b.append("'\n");
			b.append("| Active session ID: '" + sessionIDProvider.getActiveSessionID(requestContext));	b.append("'\n");
			b.append("|\n");

			SessionContext sessionContext = requestContext.getSessionContext();			
			// A request without a session context gets a single notice line instead of key/value
			// lines.
			if( sessionContext==null )
			{
				b.append("| No session context available.");			
			}
			else
			{
				for(Iterator i = sessionContext.getKeyIterator(); i.hasNext();)
				{
					key		= (String)i.next();
					value	= sessionContext.get(key);
					
					b.append("| Session value '");
					b.append(key);
					b.append("' = '");
					b.append(value);
					b.append("'.\n");
				}
			}
		}
		catch (Exception x)
		{
			LC.println(2, DumpUtils.class, "getDump: Could not dump the session data.");
		}
		b.append("--------------------------------------------------------------\n");
		
		return b.toString();
	}
}
