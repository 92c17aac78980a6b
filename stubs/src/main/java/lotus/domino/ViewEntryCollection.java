/*
 * Stand-in for Lotus Domino's lotus.domino.ViewEntryCollection: the entries of a local view.
 */
package lotus.domino;

import java.util.List;

public class ViewEntryCollection {
  private final List entries;

  ViewEntryCollection(List pEntries) {
    entries = pEntries;
  }

  public int getCount() throws NotesException {
    return entries.size();
  }

  /**
   * @param n position, starting with 1
   * @return the entry or null if there is none at this position
   */
  public ViewEntry getNthEntry(int n) throws NotesException {
    return (n < 1 || n > entries.size()) ? null : (ViewEntry) entries.get(n - 1);
  }
}
