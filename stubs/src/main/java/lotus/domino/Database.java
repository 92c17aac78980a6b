/*
 * Stand-in for Lotus Domino's lotus.domino.Database: a local folder holding one file per view,
 * named "<view>.view" (UTF-8, one view entry per line, column values separated by TAB).
 */
package lotus.domino;

import java.io.File;

public class Database {
  private final File folder;
  private final String owner;
  private boolean open = false;

  Database(File pFolder, String pOwner) {
    folder = pFolder;
    owner = pOwner;
  }

  public boolean isOpen() {
    return open;
  }

  public boolean open() throws NotesException {
    if (!folder.isDirectory()) {
      throw new NotesException(4063, "Database " + folder.getPath() + " has not been opened yet ("
          + owner + ")");
    }
    open = true;
    return true;
  }

  /**
   * @return the view or null if the database has no such view
   */
  public View getView(String name) throws NotesException {
    File f = new File(folder, name + ".view");
    return f.isFile() ? new View(f) : null;
  }

  public void recycle() throws NotesException {
    open = false;
  }
}
