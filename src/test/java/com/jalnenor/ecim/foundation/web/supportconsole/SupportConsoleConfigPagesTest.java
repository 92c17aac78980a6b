/*
 * Opens the support console pages about configuration through SupportConsoleClient and checks the
 * rendered HTML. The client logs in with the support password on its first page call and adds the
 * resulting SPH value and the page class to every request. JUnit makes a new instance for each
 * test method, so each test has its own servlet, session and login. Most assertions rest on the
 * shipped local configuration, where tecadm.common.LocalCwid is LOCALADMIN.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/** Console pages about the configuration, each reached from the menu after the support login. */
public class SupportConsoleConfigPagesTest {

	/**
	 * Built anew for each test method; the support login happens on the first page call and is
	 * reused afterwards.
	 */
	private final SupportConsoleClient client = new SupportConsoleClient();

	@Test
	public void showLoadedConfigWithQuickSearch() throws Exception {
		// The quicksearch term narrows the listing to matching keys, so an unrelated key such as
		// SupportConsole.Columns must not appear.
		String page = client.page("FdtSupportConsoleShowLoadedConfigPageRendererHTML", "quicksearch", "tecadm.common.LocalCwid");
		assertTrue(page, page.contains("LOCALADMIN"));
		assertFalse(page, page.contains("SupportConsole.Columns"));
	}

	@Test
	public void compareStagesListsTheKnownStagesAndDifferingKeys() throws Exception {
		// Without prefix parameters the page only offers the stages to choose from: prefix 0 is
		// Base and prefix 1 is Local.
		String choice = client.page("FdtSupportConsoleCompareConfigsPageRendererHTML");
		assertTrue(choice, choice.contains("name=\"prefix\" value=\"0\">Base"));
		assertTrue(choice, choice.contains("name=\"prefix\" value=\"1\">Local"));
		// each stage is loaded as a ConfigMap of its own: a key of the base stage has no value in the other
		String page = client.send(withPrefixes(client.pageRequest("FdtSupportConsoleCompareConfigsPageRendererHTML"), "0", "1")).getContentAsString();
		assertTrue(page, page.contains("<th>Base<br><code>base</code></th><th>Local<br><code>localhost</code></th>"));
		assertTrue(page, page.contains("<b>tecadm.common.LocalCwid</b>"));
		// In the row, the base stage shows LOCALADMIN and the local stage shows [null] in a
		// highlighted cell.
		assertTrue(page, page.contains(">LOCALADMIN</td><td bgcolor=\"#FFFFC0\">[null]</td>"));
	}

	/**
	 * Adds all given values under the single name "prefix", as a form with several checked stages
	 * would send them.
	 */
	private static MockHttpServletRequest withPrefixes(MockHttpServletRequest r, String... p) {
		r.addParameter("prefix", p);
		return r;
	}

	@Test
	public void changeConfigNeedsTheEditPassword() throws Exception {
		String first = client.page("FdtSupportConsoleChangeConfigPageRendererHTML");
		// Scrapes the offered components.properties file and the hidden SERVERLAST value from the
		// first page, so the later requests can send them back as the form does. The pattern
		// matches the page's markup exactly, including its two spaces.
		Matcher m = Pattern.compile("<OPTION value=\"(components\\.properties[^\"]*)\"").matcher(first);
		assertTrue(first, m.find());
		String file = m.group(1);
		Matcher server = Pattern.compile("name=\"SERVERLAST\"  type=\"hidden\" value=\"([^\"]*)\"").matcher(first);
		assertTrue(first, server.find());
		String serverLast = server.group(1);

		// A wrong password still shows the file content but marks it read only; the edit password
		// removes that mark and adds a SAVE button.
		String refused = client.page("FdtSupportConsoleChangeConfigPageRendererHTML", "FileSelected", file, "EDIT", "VIEW/EDIT", "SERVERLAST", serverLast, "password", "wrong");
		assertTrue(refused, refused.contains("*** read only ***"));
		assertTrue(refused, refused.contains("LocalCwid=LOCALADMIN"));

		String allowed = client.page("FdtSupportConsoleChangeConfigPageRendererHTML", "FileSelected", file, "EDIT", "VIEW/EDIT",
				"SERVERLAST", serverLast, "password", SupportConsoleClient.EDIT_PASSWORD);
		assertFalse(allowed, allowed.contains("*** read only ***"));
		assertTrue(allowed, allowed.contains("name=\"SAVE\""));
		assertTrue(allowed, allowed.contains("LocalCwid=LOCALADMIN"));
	}

	@Test
	public void reinitApplicationAndReopenLogs() throws Exception {
		// The reinit and reopen parameters stand for the page's two actions, and each is sent as
		// its own request.
		String page = client.page("FdtSupportConsoleReinitApplicationPageRendererHTML", "reinit", "REINIT");
		assertTrue(page, page.contains("was reinitialized"));
		page = client.page("FdtSupportConsoleReinitApplicationPageRendererHTML", "reopen", "REOPEN");
		assertTrue(page, page.contains("logfiles reopened/switched"));
	}

	@Test
	public void changeLogOfAModule() throws Exception {
		String page = client.page("FdtSupportConsoleChangeLogInfoHTML", "module", "fdt");
		assertTrue(page, page.contains("support console and page renderer built"));
		assertTrue(page, page.contains("core, database layer and web framework built"));
		// Setting both fromBuild and toBuild to 2 keeps only that build's entry, so the other
		// entry must disappear.
		String filtered = client.page("FdtSupportConsoleChangeLogInfoHTML", "module", "fdt", "fromBuild", "2", "toBuild", "2");
		assertTrue(filtered, filtered.contains("support console and page renderer built"));
		assertFalse(filtered, filtered.contains("core, database layer and web framework built"));
	}

	@Test
	public void licenceOverviewListsThirdPartyLicencesFromConfig() throws Exception {
		// The names and licence texts of third-party libraries come from the configuration and are
		// rendered as links and table text.
		String page = client.page("FdtSupportConsoleLicenseOverviewPageRendererHTML");
		assertTrue(page, page.contains(">velocity</a>"));
		assertTrue(page, page.contains("Apache License 2.0"));
		assertTrue(page, page.contains("GPL 2.0 with Classpath Exception"));
	}
}
