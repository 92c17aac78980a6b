/*
 * Checks the CSV classes. CSVReader guesses the delimiter from the header, parses quoted values
 * and tree-sorts a file. CSVWriter quotes values and CSVImporter loads files into a table. The
 * importer takes the import mode for each file from a prefix character on the file name or the
 * table name. The tests check the counters it keeps for rejected, ignored and deleted rows.
 */
package com.jalnenor.ecim.foundation.db.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnenor.ecim.foundation.dbx.DbTestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** CSV read (delimiter detection), write and import with the table-name-prefix modes. */
public class CSVTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void readDetectsDelimiter() throws Exception {
    // The header's ';' sets the delimiter, and the quoted "a;b" stays one value.
    CSVReader r = new CSVReader(new StringReader("ID;NAME\n1;\"a;b\"\n"));
    assertEquals(';', r.getValueDelimiter());
    assertEquals(2, r.getColumns());
    // Column indexes start at 0, so index 1 is NAME.
    assertEquals("NAME", r.getColumnName(1));
    assertTrue(r.hasMoreRows());
    assertEquals("a;b", r.getRow().getValue(1));
    assertFalse(r.hasMoreRows());

    // A quoted header separated by commas gives ',', and a tab-separated header gives '\t'.
    assertEquals(',', new CSVReader(new StringReader("\"ID\",\"NAME\"\n")).getValueDelimiter());
    assertEquals('\t', new CSVReader(new StringReader("ID\tNAME\n")).getValueDelimiter());
  }

  @Test
  public void writeQuotesAndReadsBack() throws Exception {
    StringWriter w = new StringWriter();
    // The header line is written, quotes are '"' and values are separated by ','.
    CSVWriter cw = new CSVWriter(w, new String[] {"ID", "TEXT"}, true, false, '"', ',');
    cw.write(new DBDataRow(new String[] {"1", "say \"hi\", bye"}));
    cw.close();
    // The value contains both quotes and a comma. Its quotes are doubled and the whole value is
    // enclosed in quotes.
    assertEquals("ID,TEXT\n1,\"say \"\"hi\"\", bye\"\n", w.toString());
    CSVReader r = new CSVReader(new StringReader(w.toString()));
    assertEquals("say \"hi\", bye", r.getRow().getValue(1));
  }

  @Test
  public void writeQuotesCustomColumnSeparator() throws Exception {
    StringWriter w = new StringWriter();
    CSVWriter cw = new CSVWriter(w, new String[] {"ID", "TEXT"}, true, false, '"', ';');
    cw.write(new DBDataRow(new String[] {"1", "a;b"}));
    cw.close();
    // The value contains the chosen ';' separator, so it must come back whole after reading.
    CSVReader r = new CSVReader(new StringReader(w.toString()));
    assertEquals("a;b", r.getRow().getValue(1));
  }

  @Test
  public void treesortSkipsBlankLines() throws Exception {
    // Row 2 names parent 1 and comes before row 1, with a blank line between them.
    file("tree.csv", "ID,PARENT\n2,1\n\n1,1\n");
    File f = new File(tmp.getRoot(), "tree.csv");
    CSVReader.treesortCSVFile(f.getPath(), "id", "parent");
    String sorted = new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
    // The file is rewritten with row 1 ahead of its child 2, the blank line is dropped, and every
    // value is quoted.
    assertEquals("\"ID\",\"PARENT\"\n\"1\",\"1\"\n\"2\",\"1\"\n", sorted);
  }

  /**
   * Writes UTF-8 content to a file in the temporary folder.
   */
  private void file(String pName, String pContent) throws Exception {
    try (FileOutputStream out = new FileOutputStream(new File(tmp.getRoot(), pName))) {
      out.write(pContent.getBytes("UTF-8"));
    }
  }

  @Test
  public void importModesByPrefixAndRejectedRow() throws Exception {
    DbTestSupport.exec("DROP TABLE IF EXISTS csv_imp",
        "CREATE TABLE csv_imp (id INTEGER PRIMARY KEY, name VARCHAR(10) NOT NULL)");
    // Row 3 sets NAME to <NULL>, which the NOT NULL column rejects.
    file("ins.csv", "ID;NAME\n1;a\n2;b\n3;<NULL>\n");
    file("dup.csv", "ID;NAME\n2;x\n5;e\n");
    file("upsert.csv", "ID;NAME\n2;bb\n4;d\n");
    file("del.csv", "ID;NAME\n1;a\n");

    // Because errors are ignored, the rejected row is counted and the import goes on.
    CSVImporter imp = new CSVImporter(tmp.getRoot()).setIgnoreErrors(true);
    imp.addTableName("ins.csv csv_imp", CSVImporter.INSERT_FAIL);
    // The & prefix skips ids that already exist. Row 2 is ignored and row 5 is inserted.
    imp.addTableName("&dup.csv csv_imp", CSVImporter.INSERT_FAIL);
    // The * on the table updates row 2 to "bb" and inserts row 4.
    imp.addTableName("upsert.csv *csv_imp", CSVImporter.INSERT_FAIL);
    // The @ prefix deletes the listed rows, here row 1.
    imp.addTableName("@del.csv csv_imp", CSVImporter.INSERT_FAIL);
    try (Connection con = DbTestSupport.connect()) {
      // The rows are visible to the separate count connection afterwards, so runImport commits on
      // this connection itself.
      con.setAutoCommit(false);
      imp.runImport(con);
    }
    assertEquals(1, imp.getRejectedRows());
    assertEquals(1, imp.getIgnoredRows());
    assertEquals(1, imp.getDeletedRows());
    // After all four files, rows 2, 4 and 5 remain.
    assertEquals(3, DbTestSupport.count("SELECT COUNT(*) FROM csv_imp"));
    assertEquals(1, DbTestSupport.count("SELECT COUNT(*) FROM csv_imp WHERE id = 2 AND name = 'bb'"));
    assertEquals(2, DbTestSupport.count("SELECT COUNT(*) FROM csv_imp WHERE id IN (4, 5)"));
  }
}
