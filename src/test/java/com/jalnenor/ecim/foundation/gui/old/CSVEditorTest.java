/*
 * Tests the AWT CSV editor on semicolon-separated files in a temporary folder, and its exit codes
 * when run as a separate Java process. The GUI tests set the static file field, start the editor
 * on that file and wait until its window shows. They trigger editing and saving on the event
 * thread by calling its methods and action listeners directly. The file is then read back with
 * CSVReader and compared row by row, header included.
 */
package com.jalnenor.ecim.foundation.gui.old;

import static com.jalnenor.ecim.foundation.gui.GuiTest.onEdt;
import static com.jalnenor.ecim.foundation.gui.GuiTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnenor.ecim.foundation.db.exchange.CSVReader;
import com.jalnenor.ecim.foundation.db.exchange.DBDataRow;
import com.jalnenor.ecim.foundation.gui.GuiTest;
import com.jalnenor.ecim.tools.ChainManagerTest;
import com.jalnenor.ecim.tools.JavaMain;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CSVEditorTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Returns the header row first, then each data row as a list of its values; the reader is closed
   * only when reading succeeds.
   */
  private static List<List<String>> readCsv(File f) throws Exception {
    List<List<String>> rows = new ArrayList<List<String>>();
    CSVReader r = new CSVReader(new FileReader(f));
    rows.add(Arrays.asList(r.getColumnNames()));
    while (r.hasMoreRows()) {
      DBDataRow row = r.getRow();
      rows.add(Arrays.asList(row.getValues()));
    }
    r.close();
    return rows;
  }

  @Test
  public void opensEditsAFieldAndSavesTheFile() throws Exception {
    GuiTest.assumeDisplay();
    final File csv = tmp.newFile("cities.csv");
    // Semicolons separate the columns; one header line and three data rows.
    ChainManagerTest.write(csv, "ID;NAME;CITY\n1;Miller;Berlin\n2;Smith;New York\n3;Dupont;Paris\n");
    // The static file field is set before the editor is constructed.
    CSVEditor.cCSVFile = csv;
    final CSVEditor ed = new CSVEditor();
    ed.isStandalone().runWindow(new String[] {csv.getPath()});
    try {
      // Polls until the window shows and the edit fields exist, since runWindow returns before the
      // window is ready.
      waitUntil("editor window", () -> ed.isShowing() && ed.cTextAreas != null);
      assertEquals(3, ed.cTable.getItemCount());
      assertEquals("Smith", ed.cTable.getColumn(1, 2));

      // Selects the second row, loads it into the fields, sets the third field (CITY) to Boston
      // and writes it back before the save listeners fire.
      onEdt(() -> {
        ed.cTable.select(1);
        ed.updateFields();
        ed.cTextAreas[2].setText("Boston");
        ed.writeBackChanges();
        for (ActionListener l : ed.cSave.getActionListeners()) {
          l.actionPerformed(new ActionEvent(ed.cSave, ActionEvent.ACTION_PERFORMED, "SAVE"));
        }
        return null;
      });
      // After saving, the changed flag is cleared, only Smith's city differs, and no file with a
      // trailing "$" is left next to the CSV.
      assertFalse(ed.cChanged);
      assertEquals(Arrays.asList(Arrays.asList("ID", "NAME", "CITY"), Arrays.asList("1", "Miller", "Berlin"),
          Arrays.asList("2", "Smith", "Boston"), Arrays.asList("3", "Dupont", "Paris")), readCsv(csv));
      assertFalse(new File(csv.getPath() + "$").exists());
    } finally {
      onEdt(() -> {
        if (ed.getParentFrame() != null) {
          ed.getParentFrame().dispose();
        }
        return null;
      });
    }
  }

  @Test
  public void copiedRowSavedTwiceIsWrittenOnce() throws Exception {
    GuiTest.assumeDisplay();
    final File csv = tmp.newFile("twice.csv");
    ChainManagerTest.write(csv, "ID;NAME\n1;Miller\n2;Smith\n");
    CSVEditor.cCSVFile = csv;
    final CSVEditor ed = new CSVEditor();
    ed.isStandalone().runWindow(new String[] {csv.getPath()});
    try {
      waitUntil("editor window", () -> ed.isShowing() && ed.cTextAreas != null);
      onEdt(() -> {
        ed.cTable.select(0);
        // Copy line, save and the second save button fire in this order; the copied row of Miller
        // must appear once at the end, not twice.
        for (Button b : Arrays.asList(ed.cCopyLine, ed.cSave, ed.cSaveOrd)) {
          for (ActionListener l : b.getActionListeners()) {
            l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
          }
        }
        return null;
      });
      assertEquals(Arrays.asList(Arrays.asList("ID", "NAME"), Arrays.asList("1", "Miller"),
          Arrays.asList("2", "Smith"), Arrays.asList("1", "Miller")), readCsv(csv));
    } finally {
      onEdt(() -> {
        if (ed.getParentFrame() != null) {
          ed.getParentFrame().dispose();
        }
        return null;
      });
    }
  }

  @Test
  public void missingOrUnreadableFileEndsWithExitCodes() throws Exception {
    // Starts the editor as its own process; with no argument it must exit with 255 and with a file
    // that does not exist with 254, and the captured output serves as the failure message.
    File out = tmp.newFile("out.txt");
    Process p = JavaMain.start(tmp.getRoot(), out, Collections.<String>emptyList(), CSVEditor.class);
    assertTrue(p.waitFor(60, TimeUnit.SECONDS));
    assertEquals(ChainManagerTest.read(out), 255, p.exitValue());
    p = JavaMain.start(tmp.getRoot(), out, Collections.<String>emptyList(), CSVEditor.class, "no-such.csv");
    assertTrue(p.waitFor(60, TimeUnit.SECONDS));
    assertEquals(ChainManagerTest.read(out), 254, p.exitValue());
  }
}
