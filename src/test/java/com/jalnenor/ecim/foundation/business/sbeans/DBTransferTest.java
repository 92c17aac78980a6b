/*
 * Checks that a DBTransfer destination given an import password refuses an import under any other
 * password. The test exports a small navigation tree to destination 0, changes the tree in the
 * database, and then imports the export back. A wrong password must throw, and the right one must
 * restore the exported rows.
 */
package com.jalnenor.ecim.foundation.business.sbeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.dbx.DbTestSupport;

import java.io.File;
import java.util.Properties;

import org.junit.Test;

/** A destination with an import password (config NAV.transfer.* plus one) imports only with that password. */
public class DBTransferTest {

  @Test
  public void importPasswordIsChecked() throws Exception {
    // Three rows of component testxfer: root 9001 with children 9002 (/home) and 9003 (/admin).
    DbTestSupport.exec("DELETE FROM cmn.navigation WHERE object_id BETWEEN 9001 AND 9003",
        "INSERT INTO cmn.navigation (object_id, nav_component, nav_context, nav_tag, link, position, groups, parent_id)"
            + " VALUES (9001, 'testxfer', 'top', 'nav.top', '/home', 1, '|all|', NULL),"
            + " (9002, 'testxfer', 'top_home', 'nav.home', '/home', 1, '|all|', 9001),"
            + " (9003, 'testxfer', 'top_admin', 'nav.admin', '/admin', 2, '|admin|', 9001)");
    new File("target").mkdirs();
    Properties config = new Properties();
    // Starts from the configured NAV.transfer settings and adds only the import password for
    // destination 0.
    config.putAll(ConfigMap.get().getSubCfg("NAV", "transfer"));
    config.setProperty("destination.0.importpassword", "import");
    DBTransfer transfer = new DBTransfer(config);
    // Destination 0 is expected to be the local database, so export and import run against the
    // same tables.
    assertEquals("local database", transfer.getDestinationList().get(0));
    // The returned string identifies this export and is passed to the later imports.
    String ts = transfer.export(0, new Properties());

    // Deleting 9003 and changing 9002's link after the export gives the import something to
    // restore.
    DbTestSupport.exec("DELETE FROM cmn.navigation WHERE object_id = 9003",
        "UPDATE cmn.navigation SET link = '/changed' WHERE object_id = 9002");
    try {
      transfer.importFromDest(0, 0, ts, "wrong", null, new Properties());
      fail("import needs the destination's import password");
    } catch (DBTransferException expected) {
    }
    // With the right password, 9003 comes back and 9002 regains link /home under parent 9001.
    transfer.importFromDest(0, 0, ts, "import", null, new Properties());
    assertEquals(3, DbTestSupport.count("SELECT COUNT(*) FROM cmn.navigation WHERE object_id BETWEEN 9001 AND 9003"));
    assertEquals(1, DbTestSupport.count("SELECT COUNT(*) FROM cmn.navigation WHERE object_id = 9002"
        + " AND link = '/home' AND parent_id = 9001"));
  }
}
