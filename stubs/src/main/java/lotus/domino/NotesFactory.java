/*
 * Stand-in for Lotus Domino's lotus.domino.NotesFactory. No Domino server runs here: a session
 * reads its databases from local folders (see Session).
 */
package lotus.domino;

public class NotesFactory {
  /**
   * Opens a session. The host only names the server in messages; databases are local folders.
   */
  public static Session createSession(String host, String user, String pwd) throws NotesException {
    // The password is ignored here, while Domino refuses a session whose credentials fail.
    return new Session(host, user);
  }
}
