package com.jalnenor.ecim.foundation.web.news;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.jalnenor.ecim.foundation.dbx.DbTestSupport;
import com.jalnenor.ecim.foundation.web.test.WebApp;

/**
 * Paging of the news overview: the quick search and the pg_* events page through the list that no_preProc reads; the
 * labels of the paging tag come from the page's translations.
 */
public class NewsPagingTest {

	@BeforeClass
	public static void prepare() throws Exception {
		cleanUp();
		// 25 items, ids 990400 to 990424, topics "nwpage 100" to "nwpage 124". The three-digit
		// numbers make text order match number order. Each is valid from now for one day.
		for (int i = 0; i < 25; i++) {
			DbTestSupport.update("INSERT INTO cmn.news (object_id, topic, segment_id, valid_from, valid_to, is_mandatory, object_state_id, created, created_by) "
					+ "VALUES (?, ?, 0, now(), now() + interval '1 day', 0, 1, now(), 'test')", 990400 + i, "nwpage " + (100 + i));
		}
		// Translates tag Search only for en/US; the UK session does not see "Find".
		DbTestSupport.exec("INSERT INTO cmn.translations (object_id, mandant, component, jsp_name, tag_name, language_code, country_code, tag_value) "
				+ "VALUES (990450, 'FDT', 'news', 'NO', 'Search', 'en', 'US', 'Find')");
		WebApp.createSession("/news", "nw-pg", Locale.UK, "admin", "jdoe");
	}

	@AfterClass
	public static void cleanUp() throws Exception {
		DbTestSupport.exec("DELETE FROM cmn.news WHERE topic LIKE 'nwpage%'", "DELETE FROM cmn.translations WHERE object_id = 990450");
	}

	/** Posts a paging event of the overview with the hidden paging fields the page carries. */
	private static String page(String last, String event) throws Exception {
		// Always posts the quick search term plus every hidden pg field of the last page, so the
		// paging state carries over. Values are posted without URL encoding.
		StringBuilder b = new StringBuilder("&pgQuicksearch=nwpage");
		Matcher m = Pattern.compile("TYPE=\"hidden\" NAME=\"(pg\\w+)\" VALUE=\"([^\"]*)\"").matcher(last);
		while (m.find()) {
			b.append('&').append(m.group(1)).append('=').append(m.group(2));
		}
		return WebApp.event("/news", "nw-pg", "components/news/jsp/NO", "init", event, last, b.toString());
	}

	@Test
	public void quickSearchAndNextAndPreviousPage() throws Exception {
		String page = WebApp.get("/news/init-news?sessionId=nw-pg");
		page = page(page, "pg_Quicksearch");
		// 25 hits of the quick search, the first 20 shown
		assertTrue(page, page.contains("NAME=\"pgTotalLines\" VALUE=\"25\""));
		assertTrue(page, page.contains(">nwpage 100<"));
		assertFalse(page, page.contains(">nwpage 120<"));
		assertTrue(page, page.contains("value=\" 2 \" onClick="));

		page = page(page, "pg_NextPage");
		assertTrue(page, page.contains("NAME=\"pgStartingLine\" VALUE=\"20\""));
		assertTrue(page, page.contains(">nwpage 120<"));
		assertTrue(page, page.contains(">nwpage 124<"));
		assertFalse(page, page.contains(">nwpage 100<"));

		page = page(page, "pg_PrevPage");
		assertTrue(page, page.contains(">nwpage 100<"));
		assertFalse(page, page.contains(">nwpage 120<"));
	}

	@Test
	public void pagingLabelsComeFromTheTranslations() throws Exception {
		// Locale.US matches the country of the inserted translation.
		WebApp.createSession("/news", "nw-us", Locale.US, "admin", "jdoe");
		String page = WebApp.get("/news/init-news?sessionId=nw-us");
		assertTrue(page, page.contains("CLASS=\"paging_button\" value=\"Find\""));
		// a label without a translation is shown as its key
		assertTrue(page, page.contains("NAME=\"pgLefttruncated\">[Complete]"));
	}
}
