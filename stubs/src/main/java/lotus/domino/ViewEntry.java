/*
 * Stand-in for Lotus Domino's lotus.domino.ViewEntry: one line of a local view file.
 */
package lotus.domino;

import java.util.Vector;

public class ViewEntry {
  private final Vector values;

  ViewEntry(Vector pValues) {
    values = pValues;
  }

  public Vector getColumnValues() throws NotesException {
    return values;
  }

  /** Frees the object's native handles; a local stand-in holds none. */
  public void recycle() throws NotesException {
  }
}
