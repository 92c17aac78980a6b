package com.jalnenor.ecim.foundation.web.supportconsole;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/** Drives FdtSupportConsoleServlet with servlet mocks, in one session: login with the support password, then pages from the menu. */
final class SupportConsoleClient {
	static final String SUPPORT_PASSWORD = "support-local";
	static final String EDIT_PASSWORD = "edit-local";
	static final String PKG = "com.jalnenor.ecim.foundation.web.supportconsole.";

	private static final Pattern SPH = Pattern.compile("name=\"SPH\" type=\"hidden\" value=\"([0-9a-f]+)\"");

	final MockServletContext context = new MockServletContext();
	final FdtSupportConsoleServlet servlet = new FdtSupportConsoleServlet();
	final MockHttpSession session = new MockHttpSession(context);
	private String sph;

	SupportConsoleClient() {
		try {
			servlet.init(new MockServletConfig(context));
		} catch (ServletException e) {
			throw new IllegalStateException(e);
		}
	}

	MockHttpServletRequest request(String... pParams) {
		MockHttpServletRequest r = new MockHttpServletRequest(context, "POST", "/SupportConsole");
		r.setSession(session);
		for (int i = 0; i < pParams.length; i += 2) {
			r.addParameter(pParams[i], pParams[i + 1]);
		}
		return r;
	}

	MockHttpServletResponse send(MockHttpServletRequest pRequest) throws Exception {
		MockHttpServletResponse r = new MockHttpServletResponse();
		servlet.service(pRequest, r);
		return r;
	}

	String post(String... pParams) throws Exception {
		return send(request(pParams)).getContentAsString();
	}

	/** Logs in with the given password on the start page; returns the page. */
	String login(String pPassword) throws Exception {
		return post("SupportPassword", pPassword);
	}

	/** The support hash of the day and session the start page hands out after a correct password. */
	String sph() throws Exception {
		if (sph == null) {
			Matcher m = SPH.matcher(login(SUPPORT_PASSWORD));
			if (!m.find()) {
				throw new IllegalStateException("support login failed");
			}
			sph = m.group(1);
		}
		return sph;
	}

	/** A console page (simple class name in this package) after login, with extra request parameters. */
	String page(String pPage, String... pParams) throws Exception {
		return send(pageRequest(pPage, pParams)).getContentAsString();
	}

	MockHttpServletRequest pageRequest(String pPage, String... pParams) throws Exception {
		MockHttpServletRequest r = request(pParams);
		r.addParameter("SPH", sph());
		r.addParameter("selectedSupportConsolePage", "CLASS:" + (pPage.startsWith("FdtSupportConsole") ? PKG + pPage : pPage));
		return r;
	}
}
