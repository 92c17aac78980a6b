/*
 * Tests the tec-admin pages over HTTP against the embedded web app from WebApp. Each page is
 * opened by GETting its init URL in the shared admin session. Follow-up steps post an event for
 * the page in state init. Assertions match exact HTML fragments, covering normal pages, the
 * not-authorized page and the error page.
 */
package com.jalnenor.ecim.foundation.web.tecadmin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnenor.ecim.foundation.basic.Debug;
import com.jalnenor.ecim.foundation.web.test.WebApp;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The tec-admin pages, each from its init URL through the controller's state table, business delegate and JSP.
 */
public class TecAdminTest {

	/**
	 * Prefix of the page context names that the events post and the pages echo back.
	 */
	private static final String PAGE = "components/tecadmin/jsp/";

	@BeforeClass
	public static void createSessions() throws Exception {
		// Runs once before all tests, so every test except the guest one shares this admin session
		// and any state it keeps.
		WebApp.createSession("/controller", "ta-admin", Locale.UK, "admin", "jdoe");
	}

	private static String event(String page, String event, String more) throws Exception {
		// The empty lastPage means no state transition ID is sent with the event.
		return WebApp.event("/controller", "ta-admin", PAGE + page, "init", event, "", more);
	}

	@Test
	public void showConfigListsAndFiltersTheLoadedConfiguration() throws Exception {
		String page = WebApp.get("/controller/init-showConfig?sessionId=ta-admin");
		assertTrue(page, page.contains("<h1>Loaded configuration</h1>"));
		assertTrue(page.contains("<td align=\"left\" class=\"key\">DefaultController.StateManagement.StateTableURI.0</td>"));
		assertTrue(page.contains("name=\"controller_page_context_name\" value=\"" + PAGE + "showConfig\""));

		// the filter goes through the form DC back into the page's input field and the fcf:table rows
		page = event("showConfig", "search", "&filter=LWS.ServiceClass");
		assertTrue(page, page.contains("<input type=\"text\" name=\"filter\" value=\"LWS.ServiceClass\"/>"));
		assertTrue(page.contains("<td align=\"left\" class=\"key\">AllControllers.LWS.ServiceClass.0</td>"
				+ "<td align=\"left\" class=\"value\">HTMLPingService:ping</td>"));
		// The filter drops every non-matching key, so the StateTableURI rows of the unfiltered
		// listing are gone.
		assertFalse(page.contains("StateTableURI"));
	}

	@Test
	public void showDebugSetupListsTheChannels() throws Exception {
		String page = WebApp.get("/controller/init-showDebugSetup?sessionId=ta-admin");
		assertTrue(page, page.contains("<h1>Debug setup</h1>"));
		// The expected row is built from Debug's current setting for channel 0, so it follows
		// whatever debug setup is loaded.
		assertTrue(page.contains("<tr><td>0</td><td>" + Debug.get().getPhysChannelConfig(0) + "</td></tr>"));
	}

	@Test
	public void compareStagesShowsTheDifferingProperties() throws Exception {
		String page = WebApp.get("/controller/init-tecCompare?sessionId=ta-admin");
		// With no stages chosen, the compare page only asks for at least two.
		assertTrue(page, page.contains("Please select at least two valid options."));

		page = event("tecCompare", "reload", "&prefix=0&prefix=1");
		assertTrue(page, page.contains("<th>Base<br><code>base</code></th><th>Local<br><code>localhost</code></th>"));
		// The cells are the key, then the base value FDT, then [null] for the local stage.
		assertTrue(page.contains("<td><b>AllControllers.ControllerConfiguration.Mandant</b></td><td bgcolor=\"#FFC0C0\">FDT</td><td bgcolor=\"#FFFFC0\">[null]</td>"));
	}

	@Test
	public void reinitSingletonsRunsTheBusinessDelegate() throws Exception {
		String page = WebApp.get("/controller/init-reinitSingletons?sessionId=ta-admin");
		assertTrue(page, page.contains("<h1>Reinitialize singletons</h1>"));
		// Only opening the page must not reinitialize anything; the reset event alone runs the
		// business delegate.
		assertFalse(page.contains("have been reinitialized"));

		page = event("reinit_singletons", "reset", "");
		assertTrue(page, page.contains("The singletons have been reinitialized."));
	}

	@Test
	public void failingBusinessDelegateReachesTheErrorPage() throws Exception {
		// Prefix 9 names no known stage, so the delegate's index error reaches the error page with
		// the exception's name.
		String page = event("tecCompare", "reload", "&prefix=0&prefix=9");
		assertTrue(page, page.contains("<h1>An error occurred</h1>"));
		assertTrue(page.contains("ArrayIndexOutOfBoundsException"));
	}

	@Test
	public void profileWithoutPermissionGetsTheNotAuthorizedPage() throws Exception {
		// A separate session with profile guest, which lacks the permission for showConfig.
		WebApp.createSession("/controller", "ta-guest", Locale.UK, "guest", "jdoe");
		String page = WebApp.get("/controller/init-showConfig?sessionId=ta-guest");
		assertTrue(page, page.contains("<h1>Not authorized</h1>"));
		assertFalse(page.contains("Loaded configuration"));
	}

	@Test
	public void unknownEventReachesTheErrorPage() throws Exception {
		// An event that has no entry in the state table for this page and state.
		String page = event("showConfig", "noSuchEvent", "");
		assertTrue(page, page.contains("<h1>An error occurred</h1>"));
		assertTrue(page.contains("No state transition discovered"));
	}
}
