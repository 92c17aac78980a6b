/*
 * Tests the console's login gate through SupportConsoleClient. Only the right support password
 * yields a page with the SPH hidden field and the configured menu. A page request with no hash, a
 * made-up hash, or a hash from another session gets the password form back instead of the page.
 * After a valid login, a page class the console does not offer renders the unavailable notice.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The console's gate: the start page asks for the support password and shows the menu once it is right. */
public class SupportConsoleServletTest {

	/**
	 * Each test method gets a fresh instance, and with it its own session and cached hash.
	 */
	private final SupportConsoleClient client = new SupportConsoleClient();

	@Test
	public void correctPasswordShowsTheMenuFromConfig() throws Exception {
		String page = client.login(SupportConsoleClient.SUPPORT_PASSWORD);
		assertTrue(page, page.contains("name=\"SPH\""));
		assertTrue(page, page.contains("<th>Configuration</th>"));
		assertTrue(page, page.contains("submitSupportConsoleForm('CLASS:" + SupportConsoleClient.PKG + "FdtSupportConsoleThreadStatusPageRendererHTML')"));
		// Shows the exec user taken from the local configuration.
		assertTrue(page, page.contains("ExecUserCwid: <b>LOCALADMIN (LocalConfig)"));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		String page = client.login("not-the-password");
		assertTrue(page, page.contains("name=\"SupportPassword\""));
		assertFalse(page, page.contains("name=\"SPH\""));
		assertFalse(page, page.contains("<th>Configuration</th>"));
	}

	@Test
	public void pageWithoutOrWithForgedHashFallsBackToTheLogin() throws Exception {
		// Posted without any SPH field.
		String page = client.post("selectedSupportConsolePage", "CLASS:" + SupportConsoleClient.PKG + "FdtSupportConsoleThreadStatusPageRendererHTML");
		assertTrue(page, page.contains("name=\"SupportPassword\""));
		assertFalse(page, page.contains("Thread Status</H2>"));
		// A hex value of the right shape that was never handed out is also refused.
		page = client.post("SPH", "0123abcd", "selectedSupportConsolePage", "CLASS:" + SupportConsoleClient.PKG + "FdtSupportConsoleThreadStatusPageRendererHTML");
		assertTrue(page, page.contains("name=\"SupportPassword\""));
	}

	@Test
	public void hashOfAnotherSessionFallsBackToTheLogin() throws Exception {
		// A new client has its own mock session. The hash issued in this test's session is refused
		// there, which shows that it is bound to the session.
		String page = new SupportConsoleClient().post("SPH", client.sph(), "selectedSupportConsolePage", "CLASS:" + SupportConsoleClient.PKG + "FdtSupportConsoleThreadStatusPageRendererHTML");
		assertTrue(page, page.contains("name=\"SupportPassword\""));
		assertFalse(page, page.contains("Thread Status</H2>"));
	}

	@Test
	public void pageNotAvailable() throws Exception {
		// Goes through a valid login, so the notice comes from the page class and not from the
		// gate.
		String page = client.page("FdtSC_UnavailablePageHTML");
		assertTrue(page, page.contains("This Page is Unavailable"));
	}
}
