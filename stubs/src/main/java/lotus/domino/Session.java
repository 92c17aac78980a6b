/*
 * Stand-in for Lotus Domino's lotus.domino.Session. A database is a local folder: its name is a
 * path, relative names are resolved against the system property "domino.datadir" (default: the
 * current directory).
 */
package lotus.domino;

import java.io.File;

public class Session {
  private final String host;
  private final String user;

  Session(String pHost, String pUser) {
    host = pHost;
    user = pUser;
  }

  /**
   * @param server ignored (null = the session's server)
   * @param dbName path of the database folder
   */
  public Database getDatabase(String server, String dbName) throws NotesException {
    if (dbName == null) {
      throw new NotesException(4005, "No database name given");
    }
    File f = new File(dbName);
    if (!f.isAbsolute()) {
      f = new File(System.getProperty("domino.datadir", "."), dbName);
    }
    return new Database(f, user + "@" + host);
  }

  /** Frees the object's native handles; a local stand-in holds none. */
  public void recycle() throws NotesException {
  }
}
