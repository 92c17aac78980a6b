/*
 * Tests the BANews facade against the test database. Each test starts with cmn.news emptied.
 * createNews stores an active news item valid since an hour ago, plus one data row per given
 * language, and returns its id. The tests cover the language-specific active list, required counts
 * for mandatory news, per-user confirmation, deletion together with the data rows, fallback to the
 * default language, and hiding of inactive news.
 */
package com.jalnenor.ecim.foundation.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalnenor.ecim.foundation.dbx.DbTestSupport;
import com.jalnenor.ecim.foundation.business.sbcommon.NewsDC;
import com.jalnenor.ecim.foundation.business.sbcommon.NewsDataDC;
import com.jalnenor.ecim.foundation.business.sbcommon.NewsEntryDC;
import com.jalnenor.ecim.foundation.business.sbcommon.NewsReadByDC;
import com.jalnenor.ecim.foundation.business.sbcommon.SBNewsConstants;
import com.jalnenor.ecim.foundation.business.sbeanaccess.BANews;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

/** News through the BANews facade: per-language data, active list, read confirmations, delete. */
public class NewsTest {

  @Before
  public void clean() throws Exception {
    DbTestSupport.exec("DELETE FROM cmn.news");
  }

  private static Long createNews(String pTopic, boolean pMandatory, String... pLanguages) throws Exception {
    NewsDC news = new NewsDC();
    news.setTopic(pTopic);
    news.setIsMandatory(pMandatory);
    news.setObjectStateID((long) SBNewsConstants.OBJECTSTATE_ACTIVE);
    // Valid from one hour back, so the item already counts as valid when it is listed right after
    // creation.
    news.setValidFrom(new Date(System.currentTimeMillis() - 3600000L));
    // The returned carrier holds the assigned object id, which the data rows need as their news
    // id.
    news = BANews.createNews("TEST", "TEST", news, Locale.ENGLISH);
    for (String lang : pLanguages) {
      NewsDataDC data = new NewsDataDC();
      data.setNewsID(news.getObjectID());
      data.setLanguageCode(lang);
      data.setTitle(pTopic + "-" + lang);
      data.setText("text " + lang);
      BANews.createNewsData("TEST", "TEST", data, Locale.ENGLISH);
    }
    return news.getObjectID();
  }

  @Test
  public void createListConfirmDelete() throws Exception {
    Long id = createNews("Maintenance", true, "en", "de");
    assertTrue(BANews.isExistingNews("Maintenance"));
    assertEquals(2, BANews.getAllNewsDataForNews(id, Locale.ENGLISH).size());

    ArrayList active = BANews.getAllActiveNews(Locale.GERMAN);
    assertEquals(1, active.size());
    // The German request gets the German data row's title.
    assertEquals("Maintenance-de", ((NewsEntryDC) active.get(0)).getTitle());

    Long user = 4711L;
    // One mandatory, unconfirmed item. After user 4711 confirms it the count drops to 0, while
    // user 4712 still has 1, so confirmations apply per user.
    assertEquals(1, BANews.getRequiredNewsCountForUser(user, null, Locale.GERMAN));
    NewsReadByDC read = new NewsReadByDC();
    read.setNewsID(id);
    read.setUserID(user);
    ArrayList confirmed = new ArrayList();
    confirmed.add(read);
    BANews.confirmNews(confirmed, Locale.GERMAN);
    assertEquals(0, BANews.getRequiredNewsCountForUser(user, null, Locale.GERMAN));
    assertEquals(1, BANews.getRequiredNewsCountForUser(4712L, null, Locale.GERMAN));

    BANews.deleteNews(id);
    assertFalse(BANews.isExistingNews("Maintenance"));
    // Deleting the news also leaves no data rows behind.
    assertEquals(0, DbTestSupport.count("SELECT COUNT(*) FROM cmn.news_data"));
  }

  @Test
  public void entryFallsBackToDefaultLanguageAndInactiveNewsIsHidden() throws Exception {
    Long id = createNews("Release", false, "en");
    // No French data exists, so the entry comes back in "en".
    NewsEntryDC entry = BANews.getNewsEntry(id, Locale.FRENCH);
    assertNotNull(entry);
    assertEquals("en", entry.getLanguageCode());
    // only mandatory news count as required
    assertEquals(0, BANews.getRequiredNewsCountForUser(1L, null, Locale.ENGLISH));

    // Once inactive, the item no longer appears in the active list.
    BANews.setNewsState(id, (long) SBNewsConstants.OBJECTSTATE_INACTIVE, "TEST", "TEST", Locale.ENGLISH);
    assertEquals(0, BANews.getAllActiveNews(Locale.ENGLISH).size());
  }
}
