/*
 * Tests the object-to-table server against a PostgreSQL test database, with the legacy_item table
 * dropped and recreated before every test and the server opened with autorestore of logged objects
 * turned on. Transactions are integer handles from beginTransaction, and each one is closed with
 * endTransaction, abortTransaction or rollbackTransaction; where no transaction was begun, the
 * tests pass -1. The tests cover writing and reading row objects, a primitive field left unchanged
 * by a null column, a commit that fails on a deferred constraint, the connection slots left after
 * failed begins, and restoring a logged object on abort.
 */
package com.jalnenor.ecim.foundation.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalnenor.ecim.foundation.basic.ServerException;

import com.jalnenor.ecim.foundation.db.log.TransactionHistory;
import com.jalnenor.ecim.foundation.dbx.DbTestSupport;

import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The legacy object server on PostgreSQL and the object restore on rollback. */
public class DBObjectSQLServerTest {

  private DBObjectSQLServer server;

  @Before
  public void setUp() throws Exception {
    // Recreating the table each time keeps ids 1, 2, 3 and 5 free, so no insert collides with rows
    // left by another test.
    DbTestSupport.exec("DROP TABLE IF EXISTS legacy_item",
        "CREATE TABLE legacy_item (id BIGINT PRIMARY KEY, name VARCHAR(40), note TEXT)");
    Properties props = new Properties();
    // Property keys carry the server name given to the constructor as prefix ("legacy" here, "one"
    // below); autorestore is what lets rollbackRestoresLoggedObjects get the old field values
    // back.
    props.setProperty("legacy.objects.autorestore", "true");
    props.setProperty("legacy.schema", "public");
    server = new DBObjectSQLServer(DbTestSupport.URL, DbTestSupport.USER, DbTestSupport.PASSWORD, "legacy", props);
  }

  @After
  public void tearDown() throws Exception {
    // Releases the server's database connections after every test, whether it passed or failed.
    server.closeConnections();
  }

  @Test
  public void insertQueryUpdateExecute() throws Exception {
    int tx = server.beginTransaction();
    server.insertObject(tx, "legacy_item", new LegacyItem(1, "one"));
    server.insertObject(tx, "legacy_item", new LegacyItem(2, "two"));
    server.endTransaction(tx);

    tx = server.beginTransaction();
    server.updateObject(tx, "legacy_item", new LegacyItem(2, "zwei"), "WHERE id = 2");
    // executeSQL returns the update count, here 1 for the single row with id 1.
    assertEquals(1, server.executeSQL(tx, "UPDATE legacy_item SET note = 'text' WHERE id = 1"));
    server.endTransaction(tx);

    // Reads after both commits have finished; each next call yields one LegacyItem in id order,
    // and next returns null once the result is used up.
    DBResultSet rs = server.queryObjects(-1, LegacyItem.class, null, "SELECT * FROM legacy_item ORDER BY id", 10);
    LegacyItem a = (LegacyItem) rs.next();
    LegacyItem b = (LegacyItem) rs.next();
    assertNull(rs.next());
    rs.cleanUp();
    assertEquals("one", a.name);
    // note is compared through toString because the test does not rely on the TEXT column arriving
    // as a String.
    assertEquals("text", a.note.toString());
    assertEquals(2, b.id);
    assertEquals("zwei", b.name);
    // Column titles stay readable after cleanUp and come back upper-cased, so the id column is
    // titled "ID".
    assertEquals("ID", rs.getColumnTitles().get(0));
  }

  /** Row object with a primitive flag read from a text column. */
  public static class Flagged {
    public long id;
    /**
     * Defaults to true so the test can see that a null column leaves the field unchanged instead
     * of turning it false.
     */
    public boolean active = true;
  }

  @Test
  public void nullTextIntoPrimitiveBooleanKeepsItsValue() throws Exception {
    // Inserted without a note, so the note column of row 5 is null.
    server.executeSQL(-1, "INSERT INTO legacy_item (id, name) VALUES (5, 'flag')");
    // Aliasing note as active maps the null text column onto the primitive boolean field.
    DBResultSet rs = server.queryObjects(-1, Flagged.class, null, "SELECT id, note AS active FROM legacy_item", 10);
    Flagged f = (Flagged) rs.next();
    rs.cleanUp();
    assertEquals(5, f.id);
    assertEquals(true, f.active);
  }

  @Test
  public void failedCommitIsReported() throws Exception {
    // Deferred checking lets both duplicate names insert, so the unique violation only appears at
    // commit inside endTransaction.
    DbTestSupport.exec("ALTER TABLE legacy_item ADD UNIQUE (name) DEFERRABLE INITIALLY DEFERRED");
    int tx = server.beginTransaction();
    server.insertObject(tx, "legacy_item", new LegacyItem(1, "same"));
    server.insertObject(tx, "legacy_item", new LegacyItem(2, "same"));
    try {
      server.endTransaction(tx);
      fail("failed commit not reported");
    } catch (ServerException e) {
      // The failed handle is still aborted to give back its slot; the count of 0 afterwards shows
      // that neither row survived.
      server.abortTransaction(tx);
    }
    assertEquals(0, DbTestSupport.count("SELECT COUNT(*) FROM legacy_item"));
  }

  @Test
  public void failedBeginFreesTheSlot() throws Exception {
    // Saves the static limits, because creating the "one" server changes maxConnections and the
    // test sets the wait delay to 0; finally restores both.
    int max = TransactionData.maxConnections;
    long wait = TransactionData.maxConnectionWaitDelay;
    Properties props = new Properties();
    // With a pool of 2, a slot leaked by a failed begin would make the later pairs of open
    // transactions fail with "No more connections".
    props.setProperty("one.maxconnects", "2");
    props.setProperty("one.initialcommit", "true");
    DBObjectSQLServer one = new DBObjectSQLServer(DbTestSupport.URL, DbTestSupport.USER, DbTestSupport.PASSWORD, "one", props);
    // A zero wait makes an exhausted pool fail at once instead of blocking the test.
    TransactionData.maxConnectionWaitDelay = 0;
    String url = one.dbData.dbUrl;
    try {
      int a = one.beginTransaction();
      // Closing the raw connection of a live transaction leaves a broken connection, on which the
      // next begin's initial commit fails.
      one.getConnection(a).close();
      one.rollbackTransaction(a);
      beginFails(one); // initial commit on the closed connection
      a = one.beginTransaction();
      // Two transactions open at the same time need both slots of the pool.
      one.endTransaction(one.beginTransaction());
      one.abortTransaction(a);
      // Pointing the server at a port with no database makes the next connect fail; the real URL
      // is put back right after.
      one.dbData.dbUrl = "jdbc:postgresql://127.0.0.1:1/test";
      beginFails(one); // connect while the database is down
      one.dbData.dbUrl = url;
      a = one.beginTransaction();
      one.endTransaction(one.beginTransaction());
      one.endTransaction(a);
    } finally {
      TransactionData.maxConnectionWaitDelay = wait;
      TransactionData.setMaxConnections(max);
      one.closeConnections();
    }
  }

  private static void beginFails(DBObjectSQLServer pServer) {
    try {
      pServer.beginTransaction();
      fail("failed begin not reported");
    } catch (ServerException e) {
      // The failure must carry its real cause; a "No more connections" message would mean an
      // earlier failed begin kept its slot.
      assertTrue(e.getMessage(), !e.getMessage().contains("No more connections"));
    }
  }

  @Test
  public void rollbackRestoresLoggedObjects() throws Exception {
    LegacyItem item = new LegacyItem(3, "before");
    int tx = server.beginTransaction();
    server.insertObject(tx, "legacy_item", item);
    // Logging before the change records the field values that the abort is expected to put back.
    server.logObject(item, (TransactionHistory) server.getTransactionObject(tx));
    item.name = "after";
    server.updateObject(tx, "legacy_item", item, "WHERE id = 3");
    // The abort undoes the SQL, and autorestore resets item.name from "after" to "before".
    server.abortTransaction(tx);
    assertEquals("before", item.name);
    assertEquals(0, DbTestSupport.count("SELECT COUNT(*) FROM legacy_item"));
  }
}
