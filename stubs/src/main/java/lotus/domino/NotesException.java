/*
 * Stand-in for Lotus Domino's lotus.domino.NotesException (Notes.jar / NCSO.jar, not on Maven
 * Central). Checked exception of the local Domino stand-in.
 */
package lotus.domino;

public class NotesException extends Exception {
  private static final long serialVersionUID = 1L;

  /** @param pId the Notes error number */
  public NotesException(int pId, String pText) {
    // Keeps the number only in the message; Domino's NotesException has public id and text fields.
    super("NotesException " + pId + ": " + pText);
  }
}
