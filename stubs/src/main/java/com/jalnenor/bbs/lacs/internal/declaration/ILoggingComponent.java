// Stand-in for the maker's LACS directory access library (com.jalnenor.bbs.lacs): the logging
// component a LACS facade writes to.
package com.jalnenor.bbs.lacs.internal.declaration;

public interface ILoggingComponent {
  void setLogLevel(String level);

  void log(String level, String message);
}
