/*
 * Checks DBObjectAccess queries on PostgreSQL against a five-row test table. It covers paging by
 * inclusive 1-based from/to indexes and the more-rows result, the same paging with emulated
 * scrolling, an open result iterator, counting, OID generation, the module version check and the
 * database time. Each test starts from a table freshly filled with codes C1 to C5.
 */
package com.jalnenor.ecim.foundation.dbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

/** SQL queries with paging and the open result iterator on PostgreSQL. */
public class DBSQLAccessTest {

  /**
   * [CMN] is a schema placeholder that expandSchemaTemplate replaces before the query runs.
   */
  private static final String QUERY_TEMPLATE = "SELECT * FROM [CMN].DB_TEST_ITEM ORDER BY CODE";
  private String query;
  private DBObjectAccess db;

  @Before
  public void setUp() throws Exception {
    DbTestSupport.createItemTable();
    db = DBObjectAccess.get();
    query = db.expandSchemaTemplate(QUERY_TEMPLATE);
    // Object ids 1 to 5 with codes C1 to C5, so ORDER BY CODE gives a known order.
    for (int i = 1; i <= 5; i++) {
      DbTestSupport.update("INSERT INTO cmn.db_test_item (object_id, code, name) VALUES (?, ?, ?)", i, "C" + i, "n" + i);
    }
  }

  @Test
  public void pagingReportsMoreRows() throws Exception {
    ArrayList page = new ArrayList();
    // Rows 1 to 2 are added to page. The result is true because rows remain after index 2.
    assertTrue(db.query(-1, query, DbTestItemDC.class, 1, 2, page));
    assertEquals(2, page.size());
    assertEquals("C1", ((DbTestItemDC) page.get(0)).getCode());

    page.clear();
    assertTrue(db.query(-1, query, DbTestItemDC.class, 3, 4, page));
    assertEquals("C3", ((DbTestItemDC) page.get(0)).getCode());

    page.clear();
    // Rows 4 to 5 include the last row, so the result is false and C5 is the second entry.
    assertFalse(db.query(-1, query, DbTestItemDC.class, 4, 5, page));
    assertEquals(2, page.size());
    assertEquals("C5", ((DbTestItemDC) page.get(1)).getCode());

    page.clear();
    // -1 for both indexes reads every row, and nothing remains after.
    assertFalse(db.query(-1, query, DbTestItemDC.class, -1, -1, page));
    assertEquals(5, page.size());
  }

  @Test
  public void emulatedScrollingPagesLikeTheCursor() throws Exception {
    // The flag is turned back off in finally, so later tests use the normal cursor even if this
    // one fails.
    db.cEmulateScrolling = true;
    try {
      ArrayList page = new ArrayList();
      assertTrue(db.query(-1, query, DbTestItemDC.class, 3, 4, page));
      assertEquals(2, page.size());
      assertEquals("C3", ((DbTestItemDC) page.get(0)).getCode());
      page.clear();
      // A range past the fifth row returns no rows and false.
      assertFalse(db.query(-1, query, DbTestItemDC.class, 7, 9, page));
      assertEquals(0, page.size());
    } finally {
      db.cEmulateScrolling = false;
    }
  }

  @Test
  public void openResultIteratorReadsAllRows() throws Exception {
    // The iterator yields rows one at a time in query order.
    DBOpenResultIterator it = db.query(-1, query, DbTestItemDC.class, null, true, null);
    StringBuilder codes = new StringBuilder();
    while (it.hasNext()) codes.append(((DbTestItemDC) it.next()).getCode());
    assertEquals("C1C2C3C4C5", codes.toString());
  }

  @Test
  public void countNextOidAndModuleVersions() throws Exception {
    assertEquals(5, db.queryCount(-1, db.expandSchemaTemplate("SELECT COUNT(*) FROM [CMN].DB_TEST_ITEM")));
    // Each call must give a larger OID than the one before.
    long a = db.getNextOID().longValue();
    assertTrue(db.getNextOID().longValue() > a);
    // The test database must report subversion 57 for module Foundation, not marked critical.
    FDTVersionDC version = db.checkModuleRequiredVersion("Foundation", 1, 57);
    assertEquals(Long.valueOf(57), version.getSubversion());
    assertFalse(version.getIsCritical());
    assertNotNull(db.getDBTime(-1).getDBTime());
    assertNotNull(db.getDBTimeInfos(-1).getDbTimezone());
  }
}
