/*
 * Checks the session store reached through BASessionManager against the cmn.session_data table. It
 * stores property sets under an id, reads them back, overwrites them and waits for them to expire.
 * It also checks that component sessions under one id expire separately, and that sub-sessions
 * copy their master's data and keep the master alive. Each test uses ids starting with "test-" so
 * the cleanup before each test can remove only its own rows.
 */
package com.jalnenor.ecim.foundation.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalnenor.ecim.foundation.dbx.DbTestSupport;
import com.jalnenor.ecim.foundation.business.sbeanaccess.BASessionManager;
import com.jalnenor.ecim.foundation.business.sbeanaccess.BASessionManagerException;

import java.util.Properties;

import org.junit.Before;
import org.junit.Test;

/** Session store (SBSessionManager through BASessionManager): store, read back, lifetime expiry. */
public class SessionStoreTest {

  @Before
  public void clean() throws Exception {
    // Only rows with the "test-" prefix are removed, so other sessions in the shared database
    // stay. This also means a session left by an earlier failed run cannot affect the next one.
    DbTestSupport.exec("DELETE FROM cmn.session_data WHERE id LIKE 'test-%'");
  }

  /**
   * Builds a one-entry Properties as the session payload.
   */
  private static Properties props(String pKey, String pValue) {
    Properties p = new Properties();
    p.setProperty(pKey, pValue);
    return p;
  }

  @Test
  public void storeReadBackOverwriteAndExpire() throws Exception {
    BASessionManager.storeSession("test-s1", props("user", "jonas"));
    assertEquals("jonas", BASessionManager.retrieveSession("test-s1").getProperty("user"));

    // storing again under the same id replaces the data (one row)
    BASessionManager.storeSession("test-s1", props("user", "mira"), 1);
    // The second store uses a lifetime of 1, which the 1.5 s sleep below is expected to outlast.
    assertEquals("mira", BASessionManager.retrieveSession("test-s1").getProperty("user"));
    // Exactly one row must remain, so a store under an existing id replaces the row rather than
    // adding one.
    assertEquals(1, DbTestSupport.count("SELECT COUNT(*) FROM cmn.session_data WHERE id = 'test-s1'"));

    Thread.sleep(1500);
    // The true flag turns an expired session into a null result; without it the same lookup throws
    // BASessionManagerException.
    assertNull(BASessionManager.retrieveSession("test-s1", true));
    try {
      BASessionManager.retrieveSession("test-s1");
      fail("expired session must not be found");
    } catch (BASessionManagerException expected) {
    }
    // Deleting an id that has already expired must still clear its row, leaving a count of 0.
    BASessionManager.deleteSession("test-s1");
    assertEquals(0, DbTestSupport.count("SELECT COUNT(*) FROM cmn.session_data WHERE id = 'test-s1'"));
  }

  @Test
  public void componentSessionsAreSeparateAndTouchedOnRead() throws Exception {
    // The same id holds two separate payloads, one per component name, each with a lifetime of 4.
    BASessionManager.storeSession("test-s2", "portal", props("k", "portal"), 4);
    BASessionManager.storeSession("test-s2", "admin", props("k", "admin"), 4);
    assertEquals("portal", BASessionManager.retrieveSession("test-s2", "portal").getProperty("k"));
    // About 2.5 s in, both sessions are still within their lifetime of 4. The admin read here
    // resets the admin clock.
    Thread.sleep(2500);
    // the read extends the life of a component session
    assertEquals("admin", BASessionManager.retrieveSession("test-s2", "admin").getProperty("k"));
    Thread.sleep(2500);
    // About 5 s in, admin was last read 2.5 s ago and is still alive. Portal was last read at
    // about 0 s and has passed its lifetime of 4.
    assertNotNull(BASessionManager.retrieveSession("test-s2", "admin", true));
    assertNull(BASessionManager.retrieveSession("test-s2", "portal", true));
  }

  @Test
  public void subSessionCopiesData() throws Exception {
    BASessionManager.storeSession("test-s3", props("cart", "3 items"));
    // The returned sub-session id is the master id plus "@" and a suffix, and it carries a copy of
    // the master's properties.
    String sub = BASessionManager.storeSubSession("test-s3");
    assertTrue(sub.startsWith("test-s3@"));
    assertEquals("3 items", BASessionManager.retrieveSession(sub).getProperty("cart"));
  }

  @Test
  public void usingASubSessionKeepsTheMasterAlive() throws Exception {
    BASessionManager.storeSession("test-s4", props("cart", "1 item"), 2);
    String sub = BASessionManager.storeSubSession("test-s4");
    // The master has a lifetime of 2. The sub-session is read at about 1.5 s and the master is
    // checked at about 2.5 s, after its own lifetime would have run out unless the sub-session
    // read renewed it.
    Thread.sleep(1500);
    BASessionManager.retrieveSession(sub);
    Thread.sleep(1000);
    assertNotNull(BASessionManager.retrieveSession("test-s4", true));
  }
}
