package com.jalnenor.ecim.foundation.web.news;

import static org.junit.Assert.assertEquals;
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

/** The news component through the controller: overview, create, edit in two languages, show; a missing title is refused. */
public class NewsComponentTest {

	/**
	 * JSP prefix; the page name passed to event, such as "NO", "NW", "NE" or "NC", is appended to
	 * it.
	 */
	private static final String PAGE = "components/news/jsp/";
	private static String lastPage = "";

	@BeforeClass
	public static void prepare() throws Exception {
		// Runs first so rows left by an aborted run do not break the insert of user 990301.
		cleanUp();
		DbTestSupport.exec("INSERT INTO um.um_users (object_id, cwid, lastname, firstname, objectstate_id, objectstateinternal_id, timezone_id) "
				+ "VALUES (990301, 'NEWSADMIN', 'Admin', 'News', 1, 1, 293)");
		// The admin session's user is the cwid of the row inserted above.
		WebApp.createSession("/news", "nw-admin", Locale.UK, "admin", "NEWSADMIN");
		// a reader in the seed's segment, a display text that the reader pages look up by code
		WebApp.get("/news/createSess?sessionId=nw-reader&__session__.language.code=en&__session__.country.code=GB"
				+ "&__session__.profile=user&__session__.userID=NEWSADMIN&__session__.segment=2001");
	}

	@AfterClass
	public static void cleanUp() throws Exception {
		// The prefix 'nwtest' covers both topics used here and none of NewsPagingTest's 'nwpage'
		// rows.
		DbTestSupport.exec("DELETE FROM cmn.news WHERE topic LIKE 'nwtest%'", "DELETE FROM um.um_users WHERE object_id = 990301");
	}

	/**
	 * Returns the first match with "&amp;" turned back into "&" so the value can be posted again;
	 * other entities stay as they are. A missing field gives "".
	 */
	private static String value(String page, String name) {
		Matcher m = Pattern.compile("name=\"" + name + "\" value=\"([^\"]*)\"").matcher(page);
		return m.find() ? m.group(1).replace("&amp;", "&") : "";
	}

	/** Posts an event from the last page shown, with the hidden fields its form carries. */
	private static String event(String page, String state, String event, String... params) throws Exception {
		lastPage = WebApp.event("/news", "nw-admin", PAGE + page, state, event, lastPage, WebApp.form(params));
		return lastPage;
	}

	/** The selected option of a select, else its first one. */
	private static String option(String page, String name) {
		Matcher select = Pattern.compile("(?s)<select name=\"" + name + "\"[^>]*>(.*?)</select>").matcher(page);
		if (!select.find()) {
			return "";
		}
		// Only the form selected="selected" is recognised; a select marked any other way yields
		// its first option.
		Matcher selected = Pattern.compile("<option value=\"([^\"]*)\" selected=\"selected\">").matcher(select.group(1));
		Matcher first = Pattern.compile("<option value=\"([^\"]*)\"").matcher(select.group(1));
		return selected.find() ? selected.group(1) : first.find() ? first.group(1) : "";
	}

	/**
	 * Rebuilds the news item form from the current page, so fields the test does not set post back
	 * as shown. ismandatory and isactive are always posted as "false" and "1".
	 */
	private static String[] newsForm(String page, String topic) {
		return new String[] { "topic", topic, "segmentid", value(page, "segmentid"), "validfrom", value(page, "validfrom"),
				"selectedHourFrom", option(page, "selectedHourFrom"), "validto", value(page, "validto"),
				"selectedHourTo", option(page, "selectedHourTo"), "ismandatory", "false", "isactive", "1" };
	}

	@Test
	public void createEditAndShowNewsInTwoLanguages() throws Exception {
		String page = lastPage = WebApp.get("/news/init-news?sessionId=nw-admin");
		assertTrue(page, page.contains("<h1>News</h1>"));

		page = event("NO", "init", "createNews");
		assertTrue(page, page.contains("<h1>News item</h1>"));
		// fcf:button posts its event (its label is a translation tag)
		assertTrue(page, page.contains("<input type=\"submit\" value=\"[Save]\" class=\"inputButton\" onclick=\" this.form.elements['controller_page_context_event'].value='save';"));
		page = event("NW", "create", "save", newsForm(page, "nwtest release"));
		assertTrue(page, page.contains("<h1>News item</h1>"));
		assertEquals(1, DbTestSupport.count("SELECT COUNT(*) FROM cmn.news WHERE topic = 'nwtest release'"));

		// English text
		page = event("NW", "change", "createNewsData", newsForm(page, "nwtest release"));
		assertTrue(page, page.contains("<h1>News text</h1>"));
		// An empty newsDataID makes the event create a new text rather than change one.
		page = event("NE", "create", "continue", "newsDataID", "", "languagecode", "en", "title", "Release 2", "text", "Version 2 is out.");
		assertTrue(page, page.contains("<td class=\"title\">Release 2</td>"));

		// German text without a title: refused by the form check, nothing stored
		page = event("NW", "change", "createNewsData", newsForm(page, "nwtest release"));
		page = event("NE", "create", "continue", "newsDataID", "", "languagecode", "de", "title", "", "text", "Version 2 ist da.");
		assertTrue(page, page.contains("<p class=\"error\">title: [NonEmptyTitleReq]</p>"));
		// the refused values are back in the page's fcf:input and fcf:textarea
		assertTrue(page, page.contains("<input type=\"text\" name=\"title\" value=\"\"/>"));
		assertTrue(page, page.contains("<textarea name=\"text\" rows=\"6\" cols=\"60\">Version 2 ist da.</textarea>"));
		assertEquals(0, DbTestSupport.count("SELECT COUNT(*) FROM cmn.news_data d JOIN cmn.news n ON n.object_id = d.news_id "
				+ "WHERE n.topic = 'nwtest release' AND d.language_code = 'de'"));
		// The same event with a title is stored, so the item now has two texts.
		page = event("NE", "create", "continue", "newsDataID", "", "languagecode", "de", "title", "Version 2", "text", "Version 2 ist da.");
		assertTrue(page, page.contains("<td class=\"title\">Version 2</td>"));
		assertEquals(2, DbTestSupport.count("SELECT COUNT(*) FROM cmn.news_data d JOIN cmn.news n ON n.object_id = d.news_id "
				+ "WHERE n.topic = 'nwtest release'"));

		// a news item without a topic is refused as well
		page = event("NW", "change", "save", newsForm(page, ""));
		assertTrue(page, page.contains("<p class=\"error\">topic: [NonEmptyTopicReq]</p>"));

		// Back with a changed topic saves it; the overview then lists "nwtest release 2".
		page = event("NW", "change", "back", newsForm(page, "nwtest release 2"));
		assertTrue(page, page.contains("<h1>News</h1>"));
		assertTrue(page, page.contains("<td class=\"topic\">nwtest release 2</td>"));
		// Captures the item's object id from the radio button of its row; later events select the
		// item by it.
		Matcher id = Pattern.compile("<input type=\"radio\" name=\"newsID\" value=\"(\\d+)\"/></td><td>\\d+</td><td class=\"topic\">nwtest release 2</td>").matcher(page);
		assertTrue(page, id.find());

		// edit again: both languages are listed
		page = event("NO", "init", "changeNews", "newsID", id.group(1));
		assertTrue(page, page.contains("<td>en</td><td class=\"title\">Release 2</td>"));
		assertTrue(page, page.contains("<td>de</td><td class=\"title\">Version 2</td>"));
		// fcf:select shows the stored state
		assertEquals("1", option(page, "isactive"));
		assertFalse(page, page.contains("class=\"error\""));

		// the calendar shows the widget's date (yyyy|M|d, month from 0) as the news item page reads it
		page = event("NW", "change", "callCalPageValidTo", newsForm(page, "nwtest release 2"));
		// "2099|11|24" counts the month from 0, so 11 is December and the page shows 12/24/2099.
		page = event("NC", "singledateTo", "changeDate", "nextdate", "2099|11|24");
		assertEquals("12/24/2099", value(page, "date"));
		page = event("NC", "singledateTo", "toChange", "date", value(page, "date"));

		// confirm saves the item and leaves it: a new item starts empty, without confirm
		assertTrue(page, page.contains("value=\"[Confirm]\""));
		page = event("NW", "change", "confirm", newsForm(page, "nwtest release 2"));
		assertTrue(page, page.contains("<h1>News</h1>"));
		assertEquals(1, DbTestSupport.count("SELECT COUNT(*) FROM cmn.news WHERE topic = 'nwtest release 2' AND valid_to::date = '2099-12-24'"));
		page = event("NO", "init", "createNews");
		assertEquals("", value(page, "topic"));
		assertFalse(page, page.contains("value=\"[Confirm]\""));

		// the reader side shows the item in the reader's language
		lastPage = WebApp.get("/news/init-news?sessionId=nw-admin");
		// An empty last page posts no hidden fields, only the given state, event and newsID.
		page = WebApp.event("/news", "nw-admin", PAGE + "showNO", "init.in", "showNews", "", "&newsID=" + id.group(1));
		assertTrue(page, page.contains("<h1 class=\"title\">Release 2</h1>"));
		assertTrue(page, page.contains("Version 2 is out."));
		// a reader confirms the required news and gets the news of the segment
		page = WebApp.event("/news", "nw-reader", PAGE + "showFN", "init", "continue", "", "");
		assertTrue(page, page.contains("<h1>Current news</h1>"));
		assertTrue(page, page.contains("value=\"" + id.group(1) + "\"/>Release 2</li>"));
	}
}
