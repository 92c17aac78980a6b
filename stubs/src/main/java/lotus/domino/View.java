/*
 * Stand-in for Lotus Domino's lotus.domino.View, read from a local "<view>.view" file (UTF-8, one
 * entry per line, column values separated by TAB; empty lines are skipped).
 */
package lotus.domino;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import org.apache.commons.io.FileUtils;

public class View {
  private final File file;

  View(File pFile) {
    file = pFile;
  }

  public ViewEntryCollection getAllEntries() throws NotesException {
    ArrayList entries = new ArrayList();
    try {
      for (String line : FileUtils.readLines(file, "UTF-8")) {
        if (line.length() == 0) {
          continue;
        }
        Vector values = new Vector();
        String[] cols = line.split("\t", -1);
        for (int i = 0; i < cols.length; i++) {
          values.add(cols[i]);
        }
        entries.add(new ViewEntry(values));
      }
    } catch (IOException e) {
      throw new NotesException(4000, "Reading view " + file.getPath() + " failed: " + e.getMessage());
    }
    return new ViewEntryCollection(entries);
  }
}
