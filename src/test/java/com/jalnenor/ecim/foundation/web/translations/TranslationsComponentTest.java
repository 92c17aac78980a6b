/*
 * Exercises the translations component over HTTP against the embedded web app and checks the
 * results directly in cmn.translations through DbTestSupport. Before the tests, it removes any
 * rows of the test components trtest and trnew, inserts two English title tags and opens an admin
 * and a user session. After the tests, it deletes those rows again. The admin session posts events
 * for pages RT00, RT01 and ST00 to the /translations controller. The last test reads the
 * TagWatcher record back from the stored session of a news page.
 */
package com.jalnenor.ecim.foundation.web.translations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.jalnenor.ecim.foundation.business.sbeanaccess.BATranslations;
import com.jalnenor.ecim.foundation.business.sbeanaccess.BASessionManager;
import com.jalnenor.ecim.foundation.business.sbeanaccess.TagWatcher;
import com.jalnenor.ecim.foundation.dbx.DbTestSupport;
import com.jalnenor.ecim.foundation.web.test.WebApp;

/**
 * The translations component through the controller: overview, manage page, new tag, all tags; the TagWatcher of the
 * controllers, which records the tags a page reads in the session.
 */
public class TranslationsComponentTest {

	private static final String PAGE = "components/translations/jsp/";

	@BeforeClass
	public static void prepare() throws Exception {
		// The DELETE runs first so that rows left by a run that stopped before cleanUp cannot
		// clash with these fixed object_ids.
		DbTestSupport.exec("DELETE FROM cmn.translations WHERE mandant = 'FDT' AND component IN ('trtest', 'trnew')",
				"INSERT INTO cmn.translations (object_id, mandant, component, jsp_name, tag_name, language_code, tag_value) "
						+ "VALUES (990101, 'FDT', 'trtest', 'start', 'title', 'en', 'Start page')",
				"INSERT INTO cmn.translations (object_id, mandant, component, jsp_name, tag_name, language_code, tag_value) "
						+ "VALUES (990102, 'FDT', 'trtest', 'list', 'title', 'en', 'List page')");
		WebApp.createSession("/translations", "tr-admin", Locale.UK, "admin", "jdoe");
		// Session with profile user, used only to show that this group is refused the pages.
		WebApp.createSession("/translations", "tr-user", Locale.UK, "user", "jroe");
	}

	/**
	 * Removes both test components, including the trnew tag that the manage test saves.
	 */
	@AfterClass
	public static void cleanUp() throws Exception {
		DbTestSupport.exec("DELETE FROM cmn.translations WHERE mandant = 'FDT' AND component IN ('trtest', 'trnew')");
	}

	private static String event(String page, String event, String more) throws Exception {
		return WebApp.event("/translations", "tr-admin", PAGE + page, "init", event, "", more);
	}

	@Test
	public void backUpLoadAndTransferTheTags() throws Exception {
		// Loading with no file name chosen yields the filespec error.
		String page = event("RT00", "LoadFromFile", "&destination=0");
		assertTrue(page, page.contains("Illegal Tags-Destination filespec"));

		// Lists the offered backups before and after a backup; the set difference leaves exactly
		// the new file, whatever naming scheme it has.
		Set<String> before = WebApp.backups(event("RT00", "ChangeBackupDest", "&destination=0"));
		Set<String> after = WebApp.backups(event("RT00", "BackupToFile", "&destination=0"));
		after.removeAll(before);
		assertEquals(1, after.size());

		// Overwrites both tags, so the count of two values ending in " page" after loading proves
		// the backup was restored.
		DbTestSupport.exec("UPDATE cmn.translations SET tag_value = 'changed' WHERE mandant = 'FDT' AND component = 'trtest'");
		event("RT00", "LoadFromFile", "&destination=0&filenameup=" + after.iterator().next());
		assertEquals(2, DbTestSupport.count("SELECT COUNT(*) FROM cmn.translations WHERE mandant = 'FDT' AND component = 'trtest' AND tag_value LIKE '% page'"));
		// The transfer returns to the manage page and leaves the two restored values unchanged.
		page = event("RT00", "TransferGeneric", "&transferId=0");
		assertTrue(page, page.contains("<h1>Manage translations</h1>"));
		assertEquals(2, DbTestSupport.count("SELECT COUNT(*) FROM cmn.translations WHERE mandant = 'FDT' AND component = 'trtest' AND tag_value LIKE '% page'"));
	}

	@Test
	public void overviewListsComponentsAndTheirPages() throws Exception {
		String page = WebApp.get("/translations/init-translationsOverview?sessionId=tr-admin");
		assertTrue(page, page.contains("<h1>Translations overview</h1>"));
		// The component's pages are listed comma-separated in sorted order, so "list, start" holds
		// the two inserted pages.
		assertTrue(page, page.contains("<td class=\"component\">trtest</td><td class=\"pages\">list, start</td>"));
	}

	@Test
	public void onlyPermittedGroupsGetThePages() throws Exception {
		String page = WebApp.get("/translations/init-translationsOverview?sessionId=tr-user");
		// The user profile must not reach the overview page.
		assertFalse(page, page.contains("<h1>Translations overview</h1>"));
	}

	@Test
	public void manageShowsThePageTagsAndSavesANewTag() throws Exception {
		String page = WebApp.get("/translations/init-manageTranslations?sessionId=tr-admin");
		assertTrue(page, page.contains("<option value=\"trtest\">trtest</option>"));

		// Reload selects the component and the JSP, and then shows that page's tags.
		page = event("RT00", "Reload", "&componentname=trtest&JSP_name=start");
		assertTrue(page, page.contains("<option value=\"start\" selected>start</option>"));
		assertTrue(page, page.contains("<td class=\"tag\">title</td><td>en</td><td class=\"value\">Start page</td>"));

		page = event("RT00", "NewCompo", "&componentname=trtest");
		assertTrue(page, page.contains("<h1>New tag</h1>"));
		// TagVal is form-encoded: "+" becomes a space and %3C and %3E become < and >, so the
		// stored value is "Welcome <all>".
		page = event("RT01", "Save", "&CompoName=trnew&JSPName=home&TagName=welcome&TagVal=Welcome+%3Call%3E");
		assertTrue(page, page.contains("<h1>Manage translations</h1>"));
		assertEquals(1, DbTestSupport.count(
				"SELECT COUNT(*) FROM cmn.translations WHERE mandant = 'FDT' AND component = 'trnew' AND tag_name = 'welcome' AND tag_value = 'Welcome <all>'"));
		// stored for every country, the tag is on the page in each
		assertEquals("Welcome <all>", BATranslations.getJSPPageTags("FDT", "trnew", "home", "en", "GB").get("welcome"));

		page = event("RT00", "ShowAllTags", "");
		assertTrue(page, page.contains("<h1>All tags</h1>"));
		// The All tags page shows the stored value HTML-escaped.
		assertTrue(page, page.contains("<td class=\"tag\">welcome</td><td>en</td><td class=\"value\">Welcome &lt;all&gt;</td>"));
		// Posts "back" for page ST00 with state "*" rather than init.
		page = WebApp.event("/translations", "tr-admin", PAGE + "ST00", "*", "back", "", "");
		assertTrue(page, page.contains("<h1>Manage translations</h1>"));
	}

	@Test
	public void theTagWatcherRecordsTheTagsOfThePageInTheSession() throws Exception {
		WebApp.createSession("/news", "tr-watch", Locale.UK, "admin", "jdoe");
		String page = WebApp.get("/news/init-news?sessionId=tr-watch");
		assertTrue(page, page.contains("[Complete]"));
		// the paging label "Complete" of the news overview (page NO) has no translation; the session is stored again
		// with the record once the page has been sent
		TagWatcher watcher = null;
		// Polls because the session is stored again only after the page has been sent. The first
		// read is immediate and later reads wait 20 ms each, so there are at most 100 tries of
		// about 2 s in all, each rereading the stored session.
		for (int i = 0; i < 100 && (watcher == null || !watcher.hasTagAccessed("Complete", "FDT", "news", "NO")); i++) {
			Thread.sleep(i == 0 ? 0 : 20);
			watcher = TagWatcher.getTagWatcherFromSessionValues(
					BASessionManager.retrieveSession("tr-watch").getProperty(TagWatcher.SESSION_ID_TAGWATCHER_MAIN));
		}
		// The loop's first pass always sets watcher, so it is not null here, and its toString
		// explains a failure.
		assertTrue(watcher.toString(), watcher.hasTagAccessed("Complete", "FDT", "news", "NO"));
	}
}
