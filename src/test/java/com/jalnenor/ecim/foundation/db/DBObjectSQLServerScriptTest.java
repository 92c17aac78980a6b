/*
 * Checks DBObjectSQLServerScript, which runs numbered script commands taken from Properties under
 * a prefix ("export" or "import"). The commands include export to CSV, import from CSV and plain
 * SQL, over a connection described by prefix.db, .user, .password and .schema. The tests cover a
 * round trip between two tables, rollback of the whole script when one command fails, and id
 * generation for an import without an id column.
 */
package com.jalnenor.ecim.foundation.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalnenor.ecim.foundation.dbx.DbTestSupport;

import java.io.File;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Export and import scripts as run by DBTransfer and SBTranslations. */
public class DBObjectSQLServerScriptTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Builds the connection properties for a prefix from the test database settings, with schema
   * public.
   */
  private static Properties connection(String pPrefix) {
    Properties p = new Properties();
    p.setProperty(pPrefix + ".db", DbTestSupport.URL);
    p.setProperty(pPrefix + ".user", DbTestSupport.USER);
    p.setProperty(pPrefix + ".password", DbTestSupport.PASSWORD);
    p.setProperty(pPrefix + ".schema", "public");
    return p;
  }

  @Test
  public void exportThenImportIntoAnotherTable() throws Exception {
    // The source row 2 holds a comma and double quotes to exercise CSV quoting. The destination
    // already has a row 2 that the import must overwrite.
    DbTestSupport.exec("DROP TABLE IF EXISTS script_src", "DROP TABLE IF EXISTS script_dst",
        "CREATE TABLE script_src (id INTEGER PRIMARY KEY, name VARCHAR(20))",
        "CREATE TABLE script_dst (id INTEGER PRIMARY KEY, name VARCHAR(20))",
        "INSERT INTO script_src VALUES (1, 'one'), (2, 'two, \"2\"')",
        "INSERT INTO script_dst VALUES (2, 'old')");
    File csv = new File(tmp.getRoot(), "transfer.csv");

    Properties exp = connection("export");
    exp.setProperty("export.exp-csv-file", csv.getPath());
    // The bracketed name refers to the export.exp-csv-file property, with its dot escaped. The key
    // ends in [] like the other command that names a property in brackets.
    exp.setProperty("export.script.1[]", "export [export\\.exp-csv-file] SELECT id, name FROM script_src ORDER BY id");
    DBObjectSQLServerScript script = new DBObjectSQLServerScript();
    script.setConfiguration("export", exp);
    script.run();
    assertTrue(csv.exists());

    Properties imp = connection("import");
    imp.setProperty("export.new-csv", csv.getPath());
    // Commands run in key order. This update changes row 2 to 'older' before the import replaces
    // it.
    imp.setProperty("import.script.1", "sql UPDATE script_dst SET name = 'older'");
    // The * before the table name updates existing ids and inserts new ones. Row 2 takes the
    // exported value and row 1 is added, for 2 rows.
    imp.setProperty("import.script.2[]", "import [export\\.new-csv] *script_dst");
    script = new DBObjectSQLServerScript();
    script.setConfiguration("import", imp);
    script.run();
    assertEquals(1, DbTestSupport.count("SELECT COUNT(*) FROM script_dst WHERE id = 2 AND name = 'two, \"2\"'"));
    assertEquals(2, DbTestSupport.count("SELECT COUNT(*) FROM script_dst"));
  }

  @Test
  public void failingCommandRollsBackTheScript() throws Exception {
    DbTestSupport.exec("DROP TABLE IF EXISTS script_dst", "CREATE TABLE script_dst (id INTEGER PRIMARY KEY, name VARCHAR(20))");
    Properties p = connection("import");
    p.setProperty("import.script.1", "sql INSERT INTO script_dst VALUES (1, 'a')");
    // The second command refers to a missing table. The error must name its key, import.script.2.
    p.setProperty("import.script.2", "sql INSERT INTO no_such_table VALUES (1)");
    DBObjectSQLServerScript script = new DBObjectSQLServerScript();
    script.setConfiguration("import", p);
    try {
      script.run();
      fail("the second command must fail");
    } catch (RuntimeException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("import.script.2"));
    }
    // The insert from the first command is gone, so the whole script is undone when a later
    // command fails.
    assertEquals(0, DbTestSupport.count("SELECT COUNT(*) FROM script_dst"));
  }

  @Test
  public void importFillsAutoIdColumnFromSerial() throws Exception {
    DbTestSupport.exec("DROP TABLE IF EXISTS script_dst", "CREATE TABLE script_dst (id BIGINT PRIMARY KEY, name VARCHAR(20))");
    File csv = new File(tmp.getRoot(), "names.csv");
    // The CSV has only a NAME column, holding "a" and the literal text "[b]".
    java.nio.file.Files.write(csv.toPath(), "NAME\na\n[b]\n".getBytes("UTF-8"));
    Properties p = connection("import");
    // Ids for the ID column come from this sequence query, because the file has no id.
    p.setProperty("import.serial.sql", "SELECT nextval('cmn.fdt_oid_seq')");
    p.setProperty("import.autoid.column", "ID");
    p.setProperty("import.script.1", "import " + csv.getPath() + " script_dst");
    DBObjectSQLServerScript script = new DBObjectSQLServerScript();
    script.setConfiguration("import", p);
    script.run();
    // Both rows must get distinct ids, each 1000 or more.
    assertEquals(2, DbTestSupport.count("SELECT COUNT(DISTINCT id) FROM script_dst WHERE id >= 1000"));
    // values are imported as they are, not expanded as templates
    assertEquals(1, DbTestSupport.count("SELECT COUNT(*) FROM script_dst WHERE name = ?", "[b]"));
  }
}
