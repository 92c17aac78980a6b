package com.jalnenor.ecim.foundation.web.servlet.easyminder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * The entry of EasyMinder. A request to the authorize URI (init parameter <code>authorizeURI</code>, default
 * "/easyminder/authorize") signs the user on (parameters USER, PASSWORD, NEWPASSWORD, TARGETURL). Any other request
 * needs credentials that suffice for its URI; without them the user is sent to the credential request page. With
 * sufficient credentials the request is routed by the routing table (proxy mode) or, if
 * <b>EasyMinder.IsFilter</b> is true, passed on with the headers sm_user, sm_profiles, sm_serversessionid and
 * sm_userdn.
 * </p>
 */
public class EasyMinderFilter implements Filter {

	private String authorizeURI = "/easyminder/authorize";

	public void init(FilterConfig config) throws ServletException {
		String uri = config.getInitParameter("authorizeURI");
		// An empty or missing init parameter keeps the default URI.
		if (uri != null && uri.length() > 0) {
			authorizeURI = uri;
		}
	}

	public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException,
			ServletException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) resp;
		try {
			EasyMinderKernel kernel = EasyMinderKernel.getInstance();
			// endsWith, not equals: the request URI includes the context path, so
			// "/app/easyminder/authorize" matches. Any URI with this ending is treated as a
			// sign-on.
			if (request.getRequestURI().endsWith(authorizeURI)) {
				kernel.authorize(request, response);
				// The kernel has written the response, so the chain is not called.
				return;
			}
			CredentialRequestStatus status = kernel.hasSufficientCredentials(request, response);
			if (!status.hasSufficientCredentials()) {
				EC.dbg1(this, "doFilter: insufficient credentials for '" + request.getRequestURI() + "'.");
				// The chain is not called here either, so the request ends with the credential
				// request.
				kernel.requestCredentials(request, response);
			}
			else if (kernel.isFilter()) {
				// Filter mode: the next filter or servlet reads the EasyMinder data as request
				// headers.
				chain.doFilter(new SiteminderRequest(request, status.getSiteminderHeader()), response);
			}
			else {
				kernel.routeRequest(request, response, status.getSiteminderHeader());
			}
		}
		catch (EasyMinderException e) {
			// Kernel failures reach the container as ServletException, with the URI in the
			// message.
			throw new ServletException("EasyMinder failed to handle the request '" + request.getRequestURI() + "'.", e);
		}
	}

	public void destroy() {
	}

	/**
	 * The request with the EasyMinder headers (as the routing proxy sends them).
	 */
	private static class SiteminderRequest extends HttpServletRequestWrapper {
		private final Map headers = new HashMap();

		SiteminderRequest(HttpServletRequest request, SiteminderHeader smHeader) {
			super(request);
			// Without header data the request's own headers are left as they are.
			if (smHeader != null) {
				// Keys are put in even when the value is null, so a null value still hides an
				// incoming header of that name.
				headers.put("sm_user", smHeader.getSmUser());
				headers.put("sm_profiles", smHeader.getSmProfiles());
				headers.put("sm_serversessionid", smHeader.getSmServersessionid());
				headers.put("sm_userdn", smHeader.getSmUserDN());
			}
		}

		public String getHeader(String name) {
			// Keys are stored in lower case, so lookups ignore case, as HTTP header names do.
			String key = name.toLowerCase();
			return headers.containsKey(key) ? (String) headers.get(key) : super.getHeader(name);
		}

		public Enumeration getHeaders(String name) {
			String key = name.toLowerCase();
			return headers.containsKey(key) ? Collections.enumeration(Collections.singletonList(headers.get(key)))
					: super.getHeaders(name);
		}

		public Enumeration getHeaderNames() {
			ArrayList names = Collections.list(super.getHeaderNames());
			names.addAll(headers.keySet());
			return Collections.enumeration(names);
		}
	}
}
