/*
 * Checks the command-line programs DBExport and DBExportBlob. DBExportBlob writes a query's binary
 * value to a file. Both connect through DBConnect, which takes its URL, user and password from
 * system properties. The setup sets those properties before each test, and the teardown clears
 * them so they do not carry into other tests.
 */
package com.jalnenor.ecim.foundation.db.exchange;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jalnenor.ecim.foundation.dbx.DbTestSupport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The export programs DBExport (CSV) and DBExportBlob (binary column) with their DBConnect properties. */
public class DBExportTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Before
  public void setUp() {
    // DBConnect reads these three system properties when connecting.
    System.setProperty(DBConnect.dburlParm, DbTestSupport.URL);
    System.setProperty(DBConnect.dbuserParm, DbTestSupport.USER);
    System.setProperty(DBConnect.dbpasswdParm, DbTestSupport.PASSWORD);
  }

  @After
  public void tearDown() {
    System.clearProperty(DBConnect.dburlParm);
    System.clearProperty(DBConnect.dbuserParm);
    System.clearProperty(DBConnect.dbpasswdParm);
  }

  @Test
  public void exportsQueryAsCsvAndBlobAsFile() throws Exception {
    File csv = new File(tmp.getRoot(), "out.csv");
    // The arguments are the output file, the query and "true", which yields the header line. A
    // NULL is written as the text null, and "a,b" is quoted because of its comma.
    DBExport.main(new String[] {csv.getPath(), "SELECT 1 AS id, 'a,b' AS name UNION ALL SELECT 2, NULL ORDER BY 1", "true"});
    assertEquals("id,name\n1,\"a,b\"\n2,null\n", new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8));

    File bin = new File(tmp.getRoot(), "out.bin");
    // The three bytes from the query are written to the file unchanged.
    DBExportBlob.main(new String[] {bin.getPath(), "SELECT decode('00ff10', 'hex')"});
    assertArrayEquals(new byte[] {0, (byte) 0xff, 0x10}, Files.readAllBytes(bin.toPath()));

    File bad = new File(tmp.getRoot(), "bad.csv");
    // A failing query must leave no file behind.
    DBExport.main(new String[] {bad.getPath(), "SELECT nope FROM no_such_table"});
    assertFalse(bad.exists());
  }
}
