/*
 * Exercises the controller end to end through WebApp calls that create sessions, send GET requests
 * and events, and return page HTML, while DbTestSupport reads and changes the session table
 * directly. Assertions look for hidden form fields and headings in that HTML. The later tests
 * build a DefaultController RequestContext by hand and call single parts directly: the
 * page-profile check, the state manager's URI mapping and the translator.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalnenor.ecim.foundation.dbx.DbTestSupport;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingConstants;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit.CheckPageProfileProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.DefaultStateManager;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.StateTable;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.StateTransition;
import com.jalnenor.ecim.foundation.web.test.WebApp;

import java.lang.reflect.Proxy;
import java.util.Locale;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * Controller sessions: created by /createSess, kept in the session store (cmn.session_data), loaded for every request and
 * stored after it, gone once expired; lightweight web services
 * answered before the state machine; multipart requests reaching the business delegate.
 */
public class ControllerSessionTest {

	/**
	 * Page name of the configuration page, sent as the page context of events.
	 */
	private static final String SHOW_CONFIG = "components/tecadmin/jsp/showConfig";

	@Test
	public void sessionIsCreatedLoadedAndStoredBetweenRequests() throws Exception {
		WebApp.createSession("/controller", "sess-1", Locale.GERMANY, "admin", "jdoe");
		// Exactly one row with this ID whose data text holds a __session__.userID entry for the
		// user; the percent signs let that entry sit anywhere in the text.
		assertEquals(1, DbTestSupport.count("SELECT COUNT(*) FROM cmn.session_data WHERE id = ? AND data LIKE ?", "sess-1",
				"%__session__.userID=jdoe%"));

		// loaded: the page shows the session's locale and carries the session ID on
		String page = WebApp.get("/controller/init-showConfig?sessionId=sess-1");
		// The German session locale appears as language de and country DE in hidden fields; the
		// page is passed as the assertion message, so a failure prints it.
		assertTrue(page, page.contains("name=\"controller_page_context_language\" value=\"de\""));
		assertTrue(page.contains("name=\"controller_page_context_country\" value=\"DE\""));
		assertTrue(page.contains("name=\"controller_session_sessionID\" value=\"sess-1\""));

		// stored: a locale sent with one request is in the session for the next one
		WebApp.event("/controller", "sess-1", SHOW_CONFIG, "init", "search", "", "&controller_page_context_language=fr&controller_page_context_country=FR");
		page = WebApp.get("/controller/init-showConfig?sessionId=sess-1");
		assertTrue(page, page.contains("name=\"controller_page_context_language\" value=\"fr\""));
		assertTrue(page.contains("name=\"controller_page_context_country\" value=\"FR\""));
	}

	@Test
	public void componentsTakeTheLocaleOfARequest() throws Exception {
		WebApp.createSession("/translations", "sess-c", Locale.UK, "admin", "jdoe");
		// A different web context and component page; the French locale sent with this request
		// wins over the session's UK locale on the page answered.
		String page = WebApp.event("/translations", "sess-c", "components/translations/jsp/RT00", "init", "Reload", "",
				"&controller_page_context_language=fr&controller_page_context_country=FR");
		assertTrue(page, page.contains("name=\"controller_page_context_language\" value=\"fr\""));
	}

	@Test
	public void expiredSessionIsGone() throws Exception {
		WebApp.createSession("/controller", "sess-old", Locale.UK, "admin", "jdoe");
		// Confirms the session works before it is expired, so the later error can only come from
		// the change below.
		assertTrue(WebApp.get("/controller/init-showConfig?sessionId=sess-old").contains("<h1>Loaded configuration</h1>"));
		// its lifetime is over: the store no longer gives it out, the page sees no user
		DbTestSupport.update("UPDATE cmn.session_data SET timetolive = 0 WHERE id = ?", "sess-old");
		String page = WebApp.get("/controller/init-showConfig?sessionId=sess-old");
		// An error page is returned, not an exception, and it names the lost session.
		assertTrue(page, page.contains("<h1>An error occurred</h1>"));
		assertTrue(page, page.contains("Lost session"));
	}

	@Test
	public void lightweightServicesAnswerBeforeTheStateMachine() throws Exception {
		// no session is needed: the request never reaches the request processors
		String page = WebApp.get("/controller/ping");
		assertTrue(page, page.contains("The controller received a *PING*"));

		// The help service describes the service named by its service parameter, here itself, and
		// lists each parameter with its description.
		page = WebApp.get("/controller/help?service=help");
		assertTrue(page, page.contains("<h1>'help' Service Manual</h1>"));
		assertTrue(page.contains("<dt>service</dt><dd>the name of the service to describe</dd>"));
	}

	@Test
	public void multipartRequestReachesTheBusinessDelegate() throws Exception {
		WebApp.createSession("/controller", "sess-mp", Locale.UK, "admin", "jdoe");
		// One boundary string, used both in the content type and in every part delimiter.
		String boundary = "----fcf";
		StringBuffer body = new StringBuffer();
		// prefix appears twice, so one form name carries several values.
		String[][] fields = { { "controller_session_sessionID", "sess-mp" },
				{ "controller_page_context_name", "components/tecadmin/jsp/tecCompare" },
				{ "controller_page_context_state", "init" }, { "controller_page_context_event", "reload" },
				{ "prefix", "0" }, { "prefix", "1" } };
		// Each field becomes one part: delimiter, Content-Disposition header, blank line, value,
		// CRLF.
		for (int i = 0; i < fields.length; i++) {
			body.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i][0] + "\"\r\n\r\n"
					+ fields[i][1] + "\r\n");
		}
		// A file part comes next, then the closing delimiter with two trailing dashes, which ends
		// the body.
		body.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"stages\"; filename=\"stages.txt\"\r\n"
				+ "Content-Type: text/plain\r\n\r\nbase\r\n--" + boundary + "--\r\n");

		// The boundary named in the content type must match the delimiters written into the UTF-8
		// body, or the parts cannot be split.
		String page = WebApp.request("POST", "/controller", "multipart/form-data; boundary=" + boundary,
				body.toString().getBytes("UTF-8"));
		// the stage indices of the multipart form reached BDTecAdmin.teccompare_preProc
		assertTrue(page, page.contains("<th>Base<br><code>base</code></th><th>Local<br><code>localhost</code></th>"));
	}

	/** A request context of the DefaultController (its configuration is the web application's) for a POST to the URI. */
	private static RequestContext requestContext(String uri) throws Exception {
		// The web application is started first; the ControllerIF answers only with its name,
		// DefaultController, and gives null servlet config and context.
		WebApp.start();
		ControllerContext controllerContext = new ControllerContext(new ControllerIF() {
			public String getName() { return "DefaultController"; }
			public ServletConfig getServletConfig() { return null; }
			public ServletContext getServletContext() { return null; }
		});
		return new RequestContext(controllerContext, new MockHttpServletRequest("POST", uri), new MockHttpServletResponse());
	}

	@Test
	public void aProfileListedAfterALongerOneItPrefixesIsAuthorized() throws Exception {
		RequestContext rc = requestContext("/controller");
		ControllerContext cc = rc.getControllerContext();
		// The allowed profile list names administrator before admin, and admin is a prefix of
		// administrator; a session whose profile is admin must still be accepted.
		rc.setStateTransition(new StateTransition(cc, null, null, null, "next", "init", null, null, null, null, null, "administrator,admin", null));
		// An anonymous subclass with no overrides.
		SessionContext session = new SessionContext(cc) {};
		session.setProfile("admin");
		rc.setSessionContext(session);
		// Compared by identity: the processor returns the shared RPE_CONTINUE constant, so the
		// request goes on.
		assertSame(RequestProcessingConstants.RPE_CONTINUE, new CheckPageProfileProcessor().processRequestImpl(cc, rc));
	}

	@Test
	public void theLongestMatchingURIChoosesTheStateTable() throws Exception {
		RequestContext rc = requestContext("/controller/x/page");
		final StateTransition general = new StateTransition(rc.getControllerContext());
		final StateTransition special = new StateTransition(rc.getControllerContext());
		// An instance initializer maps two URI prefixes, each to a table that answers with its
		// single transition.
		DefaultStateManager manager = new DefaultStateManager() {
			{
				defineMapping("/controller", table(general));
				defineMapping("/controller/x", table(special));
			}
		};
		// /controller/x/page starts with both /controller and /controller/x; the longer prefix
		// wins, so the special transition is returned.
		assertSame(special, manager.getStateTransition(rc));
	}

	@Test
	public void aTranslatorWithoutTagsGivesTheTagInBraces() throws Exception {
		// neither component nor page is known: there are no tags
		assertEquals("{TITLE}", requestContext("/controller").getTranslator().getTranslation("TITLE"));
	}

	/**
	 * A dynamic proxy whose every method call returns the given transition, whatever the state
	 * manager asks of the table.
	 */
	private static StateTable table(final StateTransition transition) {
		return (StateTable) Proxy.newProxyInstance(StateTable.class.getClassLoader(), new Class[] { StateTable.class },
				(proxy, method, args) -> transition);
	}
}
