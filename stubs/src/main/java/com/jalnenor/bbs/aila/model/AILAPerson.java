// Stand-in for the maker's AILA directory access library (com.jalnenor.bbs.aila): a person entry
// as AilaAccess returns it.
package com.jalnenor.bbs.aila.model;

public class AILAPerson {
  private final String cwid;
  private final String directory;

  public AILAPerson(String cwid, String directory) {
    this.cwid = cwid;
    this.directory = directory;
  }

  public String getCwid() {
    return cwid;
  }

  public String toString() {
    return "AILAPerson[" + cwid + ", " + directory + "]";
  }
}
