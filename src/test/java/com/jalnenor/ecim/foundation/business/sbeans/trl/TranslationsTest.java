/*
 * Tests translation lookups against fixed rows in cmn.translations (mandant TST, component ADC,
 * page cc08) and against display texts of text type 9901, of which GREEN is inactive. Further
 * tests cover deprecated text types, an XML round trip through TranslationXmlBuilder and
 * TranslationXmlLoader, and TagWatcher's recording of missing tags. The class setup deletes before
 * inserting so that every run starts from the same translation rows.
 */
package com.jalnenor.ecim.foundation.business.sbeans.trl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnenor.ecim.foundation.dbx.DbTestSupport;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextDC;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextTransformer;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextTransformerN;
import com.jalnenor.ecim.foundation.business.sbeanaccess.BATranslations;
import com.jalnenor.ecim.foundation.business.sbeanaccess.TagWatcher;
import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** Translations: JSP page tags, display texts and text types, XML translation sources. */
public class TranslationsTest {

  /**
   * The prefix stops inside VALUES, and each use supplies tag_name, language, country and value
   * plus the closing parenthesis.
   */
  private static final String TAG = "INSERT INTO cmn.translations (object_id, mandant, component, jsp_name, tag_name,"
      + " language_code, country_code, tag_value) VALUES (nextval('cmn.fdt_oid_seq'), 'TST', 'ADC', 'cc08', ";

  @BeforeClass
  public static void data() throws Exception {
    DbTestSupport.exec("DELETE FROM cmn.translations WHERE mandant = 'TST'",
        TAG + "'title', 'en', 'US', 'Welcome')",
        TAG + "'ok', 'en', 'US', 'OK')",
        TAG + "'title', 'de', 'DE', 'Willkommen')",
        "DELETE FROM cmn.texttype WHERE text_type_id = 9901",
        "INSERT INTO cmn.texttype (text_type_id, text_type) VALUES (9901, 'TEST_COLOR')",
        "INSERT INTO cmn.displaytext (text_id, text_type_id, language_iso_code, text, code, is_active, order_by)"
            + " VALUES (1, 9901, 'en', 'red', 'RED', 1, 1), (1, 9901, 'de', 'rot', 'RED', 1, 1),"
            + " (2, 9901, 'en', 'blue', 'BLUE', 1, 2), (3, 9901, 'en', 'green', 'GREEN', 0, 3)");
  }

  @Test
  public void pageTagsPerLanguageAndCountry() throws Exception {
    // en/US has the two tags title and ok, de/DE only title, and fr/FR none, which gives an empty
    // table rather than an exception.
    Hashtable us = BATranslations.getJSPPageTags("TST", "ADC", "cc08", "en", "US");
    assertEquals(2, us.size());
    assertEquals("Welcome", us.get("title"));
    assertEquals("Willkommen", BATranslations.getJSPPageTags("TST", "ADC", "cc08", "de", "DE").get("title"));
    assertEquals(0, BATranslations.getJSPPageTags("TST", "ADC", "cc08", "fr", "FR").size());
    // Locale.US resolves to the same en/US tags as the explicit language and country codes.
    assertEquals(2, BATranslations.getPageTags("TST", "ADC", "cc08", Locale.US).size());
  }

  @Test
  public void displayTextsAndTextTypes() throws Exception {
    // Reloading makes the transformer see the rows inserted in the setup.
    DisplayTextTransformerN.getN().reloadFromDB();
    DisplayTextTransformer dtt = (DisplayTextTransformer) DisplayTextTransformerN.getN();
    Long type = dtt.getDisplayTextTypeId("TEST_COLOR");
    assertEquals(Long.valueOf(9901), type);
    assertEquals("TEST_COLOR", dtt.getDisplayTextType(type).getTextType());
    // A text is looked up either by its code ("RED" in German gives "rot") or by its text id (2 in
    // English gives "blue").
    assertEquals("rot", dtt.getByType(type, "RED", Locale.GERMAN).getText());
    assertEquals("blue", dtt.getByType(type, 2L, Locale.ENGLISH).getText());
    // only active texts are loaded (CMN.translations.loadOnlyActive)
    List active = dtt.getAllByType(type, Locale.ENGLISH, (Long) null);
    // Of the three English rows red, blue and green, green has is_active 0, which leaves two, with
    // RED first.
    assertEquals(2, active.size());
    assertEquals("RED", ((DisplayTextDC) active.get(0)).getCode());
    // a later read of the same list for another country leaves the first list's locale as it was
    List us = dtt.getAllByType(type, Locale.US, (Long) null);
    dtt.getAllByType(type, Locale.UK, (Long) null);
    assertEquals(Locale.US, ((DisplayTextDC) us.get(0)).getFPLocale());
    // The same check is repeated for getDisplayTextList.
    us = dtt.getDisplayTextList(type, Locale.US, null, null, null, null, null, true, true);
    dtt.getDisplayTextList(type, Locale.UK, null, null, null, null, null, true, true);
    assertEquals(Locale.US, ((DisplayTextDC) us.get(0)).getFPLocale());
  }

  @Test
  public void deprecatedTextsOnlyWhenAskedFor() throws Exception {
    // Text type 9902 is flagged is_deprecated 1 and holds one active English text.
    DbTestSupport.exec("DELETE FROM cmn.texttype WHERE text_type_id = 9902",
        "INSERT INTO cmn.texttype (text_type_id, text_type, is_deprecated) VALUES (9902, 'TEST_OLD', 1)",
        "INSERT INTO cmn.displaytext (text_id, text_type_id, language_iso_code, text, code, is_active, order_by)"
            + " VALUES (9902, 9902, 'en', 'old', 'OLD', 1, 1)");
    DisplayTextTransformerN dtt = DisplayTextTransformerN.getN();
    dtt.reloadFromDB();
    // With the last flag false the deprecated type gives nothing, with it true one text, and
    // getAllByType leaves it out.
    assertEquals(0, dtt.getDisplayTextList(9902L, Locale.ENGLISH, null, null, null, null, null, true, false).size());
    assertEquals(1, dtt.getDisplayTextList(9902L, Locale.ENGLISH, null, null, null, null, null, true, true).size());
    assertEquals(0, ((DisplayTextTransformer) dtt).getAllByType(9902L, Locale.ENGLISH, (Long) null).size());
    DbTestSupport.exec("DELETE FROM cmn.texttype WHERE text_type_id = 9902");
  }

  @Test
  public void aLoaderWithoutFilesGivesEmptyResults() throws Exception {
    // An empty configuration names no XML files, and each lookup must then give an empty result
    // instead of failing.
    TranslationXmlLoader loader = new TranslationXmlLoader(new HashMap<String, String>());
    assertTrue(loader.getTextTypes(new HashSet<Number>()).isEmpty());
    assertTrue(loader.getTranslations("TST", "ADC", "cc08", "en", "US").isEmpty());
  }

  @Test
  public void translationsWrittenAsXmlAreReadBackFromTheXmlSource() throws Exception {
    String xml = TranslationXmlBuilder.getTranslationsXml(Locale.US);
    // The XML is written to the root of the test classpath, and the loader below is given only its
    // file name.
    File dir = new File(getClass().getClassLoader().getResource(".").toURI());
    try (FileOutputStream out = new FileOutputStream(new File(dir, "test-translations.xml"))) {
      out.write(xml.getBytes("UTF-8"));
    }
    Map<String, String> cfg = new HashMap<String, String>();
    cfg.put("xmlTranslationFilenames", "test-translations.xml");
    TranslationXmlLoader loader = new TranslationXmlLoader(cfg);
    assertTrue(loader.hasTranslations());
    Hashtable<String, String> tags = loader.getTranslations("TST", "ADC", "cc08", "en", "US");
    // The tags read back from XML must equal those read from the database for en/US.
    assertEquals(BATranslations.getJSPPageTags("TST", "ADC", "cc08", "en", "US"), tags);
    // The tag "ok" exists only for en/US, so the de/DE lookup lacks it.
    assertNull(loader.getTranslations("TST", "ADC", "cc08", "de", "DE").get("ok"));
    assertNotNull(xml);
  }

  @Test
  public void tagsOfAPageAndTheTagWatcherRecordingMissingTags() throws Exception {
    TagWatcher watcher = TagWatcher.createNewTagWatcherInstance();
    watcher.startWatching();
    try {
      // The page path "app/cc08" still resolves to page cc08, as the "Welcome" lookup shows.
      Tags tags = new Tags("TST", "ADC", "app/cc08", "en", "US");
      assertEquals("Welcome", tags.getTag("title"));
      // A missing tag comes back as its name in square brackets.
      assertEquals("[nosuchtag]", tags.getTag("nosuchtag"));
    } finally {
      watcher.stopWatching();
    }
    assertTrue(watcher.hasTagAccessed("nosuchtag", "TST", "ADC", "cc08"));
    // A tag that was never requested is not recorded.
    assertFalse(watcher.hasTagAccessed("ok", "TST", "ADC", "cc08"));
    // The watcher is rebuilt from its session string, and the recorded miss must survive that
    // round trip.
    TagWatcher restored = TagWatcher.getTagWatcherFromSessionValues(watcher.getSessionString());
    assertTrue(restored.hasTagAccessed("nosuchtag", "TST", "ADC", "cc08"));
  }
}
