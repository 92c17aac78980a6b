/*
 * Tests storing, updating, reloading, key lookup and deletion of a data carrier through the
 * DBObjectAccess singleton on a freshly created item table, always with -1 as the transaction
 * handle. A second test checks that set-attribute marks belong to each carrier instance and do not
 * carry over to another one.
 */
package com.jalnenor.ecim.foundation.dbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

/** Data carrier persistence through DBObjectAccess on PostgreSQL. */
public class DBObjectAccessTest {

  private DBObjectAccess db;

  @Before
  public void setUp() throws Exception {
    DbTestSupport.createItemTable();
    db = DBObjectAccess.get();
  }

  /**
   * Builds a carrier with the given code and name and a fixed amount of 1.5; a null name gives a
   * carrier that filters on the code alone.
   */
  private static DbTestItemDC item(String pCode, String pName) {
    DbTestItemDC dc = new DbTestItemDC();
    dc.setCode(pCode);
    dc.setName(pName);
    dc.setAmount(new BigDecimal("1.5"));
    return dc;
  }

  @Test
  public void storeQueryGetDelete() throws Exception {
    // The first store inserts the row and fills in the object id and the created timestamp.
    DbTestItemDC dc = (DbTestItemDC) db.store(-1, item("K1", "first"));
    Long oid = dc.getObjectID();
    assertNotNull(oid);
    assertNotNull(dc.getCreated());

    dc.setName("second");
    // Storing the same carrier again updates its row, so the table count stays 1.
    db.store(-1, dc);
    DbTestItemDC loaded = (DbTestItemDC) db.getDCByObjectID(-1, DbTestItemDC.class, oid);
    assertEquals("second", loaded.getName());
    // compareTo is used rather than equals so that a different scale from the database still
    // matches 1.5.
    assertEquals(0, new BigDecimal("1.5").compareTo(loaded.getAmount()));
    assertNotNull(loaded.getCreated());
    assertNotNull(loaded.getChanged());
    assertEquals(1, DbTestSupport.count("SELECT COUNT(*) FROM cmn.db_test_item"));

    // Looks up rows by the key fields of the example carriers: K1 finds the stored row, K2 finds
    // none.
    ArrayList byKey = db.queryByKeyFieldSet(-1, new BasicDataCarrier[] {item("K1", null)}, 0, false, true);
    assertEquals(1, byKey.size());
    assertEquals(oid, ((DbTestItemDC) byKey.get(0)).getObjectID());
    assertTrue(db.queryByKeyFieldSet(-1, new BasicDataCarrier[] {item("K2", null)}, 0, false, true).isEmpty());

    db.delete(-1, loaded);
    // Once the row is deleted, the lookup by object id yields null.
    assertNull(db.getDCByObjectID(-1, DbTestItemDC.class, oid));
  }

  @Test
  public void partialCarrierKeepsItsOwnSetAttributes() {
    // Two instances of the same class, so a mark set on one must not show on the other.
    PartialDC a = new PartialDC();
    PartialDC b = new PartialDC();
    a.setAttribute("Name");
    assertTrue(a.isSet("Name"));
    assertFalse(b.isSet("Name"));
  }
}
