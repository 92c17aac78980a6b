/*
 * Tests transaction handling of the object access layer against a live PostgreSQL table that is
 * rebuilt before every test. Each test opens transactions through the shared access object, writes
 * carrier rows or plain SQL, and then checks the outcome with separate JDBC queries from
 * DbTestSupport. It covers commit versus rollback, rejecting a second end of the same transaction,
 * the difference between local (-1) and real transaction ids, and running the connection pool dry.
 * Transactions are aborted in finally blocks so a failing assertion does not leave pool
 * connections held for the next test.
 */
package com.jalnenor.ecim.foundation.dbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalnenor.ecim.foundation.basic.ConfigMap;

import org.junit.Before;
import org.junit.Test;

/** Transactions of the dbx stack on PostgreSQL: begin/end/abort, local transactions, pool limit. */
public class DBTransactionServerTest {

  private DBObjectAccess db;

  @Before
  public void setUp() throws Exception {
    // Drops and recreates the table, so every test starts empty and the row counts asserted below
    // hold without cleanup.
    DbTestSupport.createItemTable();
    db = DBObjectAccess.get();
  }

  /**
   * The code column is NOT NULL UNIQUE, so each row stored within one test needs its own code.
   */
  private static DbTestItemDC item(String pCode) {
    DbTestItemDC dc = new DbTestItemDC();
    dc.setCode(pCode);
    dc.setName("n");
    return dc;
  }

  @Test
  public void endCommitsAndAbortRollsBack() throws Exception {
    // Row A is committed through the plain id, and row B is stored and then aborted; only A may
    // remain afterwards.
    int tx = db.beginTransaction();
    db.store(tx, item("A"));
    db.endTransaction(tx);
    TX wrapped = new TX(db);
    wrapped.beginTransaction();
    db.store(wrapped.getId(), item("B"));
    wrapped.abortTransaction();
    assertEquals(1, DbTestSupport.count("SELECT COUNT(*) FROM cmn.db_test_item WHERE code='A'"));
    assertEquals(0, DbTestSupport.count("SELECT COUNT(*) FROM cmn.db_test_item WHERE code='B'"));
  }

  @Test
  public void endingAnEndedTransactionFails() throws Exception {
    // A transaction id is no longer valid once ended, so the second end at the next call must
    // throw TransactionFailedException.
    int tx = db.beginTransaction();
    db.endTransaction(tx);
    try {
      db.endTransaction(tx);
      fail("the transaction was ended before");
    } catch (TransactionFailedException e) {
      // expected
    }
  }

  @Test
  public void localTransactionOnlyForMinusOne() throws Exception {
    // -1 counts as local, while an id returned by beginTransaction does not.
    assertTrue(db.isLocalTRX(-1));
    int tx = db.beginTransaction();
    try {
      assertTrue(!db.isLocalTRX(tx));
      // With a real id, beginLocalTRX returns that id unchanged; with -1 and true it opens a new
      // transaction whose id differs from both -1 and tx.
      assertEquals(tx, db.beginLocalTRX(tx, false));
      int local = db.beginLocalTRX(-1, true);
      assertNotEquals(-1, local);
      assertNotEquals(tx, local);
      db.store(local, item("L"));
      // Ending the local transaction with true commits row L on its own, so it survives the abort
      // of tx below; the final count of 2 proves this.
      db.endLocalTRX(local, true);
    } finally {
      db.abortTransaction(tx);
    }
    // a statement run with tx -1 opens and commits its own transaction
    db.execute(-1, "INSERT INTO cmn.db_test_item (object_id, code, name) VALUES (nextval('cmn.fdt_oid_seq'), 'M', 'n')");
    assertEquals(2, DbTestSupport.count("SELECT COUNT(*) FROM cmn.db_test_item WHERE code IN ('L','M')"));
  }

  @Test
  public void poolRunsOut() throws Exception {
    // One slot per configured pool connection; parseInt fails with NumberFormatException if the
    // key is absent. Beginning a transaction for each slot takes the whole pool.
    int[] tx = new int[Integer.parseInt((String) ConfigMap.get().get("dbx.objectserver.JDBCMaxCon"))];
    for (int i = 0; i < tx.length; i++) tx[i] = db.beginTransaction();
    try {
      try {
        // The no-wait variant must fail at once, wrapping a ConnectionFailedException whose
        // message key is CODE_OUT_OF_CONNECTIONS.
        db.beginTransactionNoWait();
        fail("pool of " + tx.length + " connections should be exhausted");
      } catch (TransactionFailedException e) {
        assertEquals(DBTransactionServer.CODE_OUT_OF_CONNECTIONS,
            ((ConnectionFailedException) e.getInternalException()).getMessageKey());
      }
      // The waiting variant must give up by itself, in under 20 seconds.
      long start = System.currentTimeMillis();
      try {
        db.beginTransaction();
        fail("waiting for a connection should time out");
      } catch (TransactionFailedException e) {
        assertTrue(System.currentTimeMillis() - start < 20000);
      }
    } finally {
      // Aborting each transaction returns its connection; the no-wait begin after the block proves
      // one is free again.
      for (int t : tx) db.abortTransaction(t);
    }
    int again = db.beginTransactionNoWait();
    db.endTransaction(again);
  }
}
