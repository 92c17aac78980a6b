/*
 * Adapts the log4j Logger API onto Dbg channels. Each call is mapped to a channel number and
 * printed through Dbg only when that channel is active. The constructor resolves the info, debug
 * and trace channels from the last dotted part of the logger name. No level is stored: setLevel
 * does nothing, and getEffectiveLevel and isEnabledFor are worked out from current channel
 * activity. Every output path, including the priority-based log and l7dlog, ends in the private
 * log methods.
 */
package com.jalnenor.ecim.foundation.basic;

import java.text.MessageFormat;

/**
* This class provides adapter methods between the  <b>Log4J</b> and <b>Debug-Logging</b> APIs.<BR>
* There is a mapping of the following logging levels/prios:
* <OL><LI>ERROR -&gt; 2</LI><LI>WARN -&gt; 3</LI><LI>INFO -&gt; 5 (first supplementing-channel, either default or application specific)</LI><LI>DEBUG -&gt; 5 (second supplementing-channel, either default or application specific)</LI><LI>TRACE -&gt; 6 (third supplementing-channel, either default or application specific)</LI></OL>
*/
public class DebugLog4JToDebug extends org.apache.log4j.Logger {

  /**
   * Fallback channels kept when the name is null; otherwise the constructor replaces all three
   * with channels resolved by name.
   */
  private int dbg0 = 5;
  private int dbg1 = 5;
  private int dbg2 = 6;
  /**
   * Holds the trimmed logger name, which log reports as the source when no class can be resolved.
   */
  private Object argS = null;


  /**
   * Default constructor, resolves the supplementing channels by the last part of the given name.
   * @param name the requested name
   */
  public DebugLog4JToDebug(String name) {
    super(name);
    int idx = -1;
    String mUName = null;
    String mLName = null;

    // Dropping a trailing dot keeps the last part from being empty: "a.b." becomes "a.b", whose
    // tail is "b".
    if (name != null && name.endsWith("."))
      name = name.substring(0, name.length() - 1);
    argS = name;
    if (name != null) {
      // Without a dot, lastIndexOf gives -1, so idx + 1 is 0 and the whole name is the tail. For
      // "com.x.Foo" the tail gives "FOO" and "foo". The channels are looked up by
      // StringTool.maxRString of the upper tail with 8, plus a digit; by the full name plus a
      // digit; and by the keys "foo.dbg0" to "foo.dbg2".
      idx = name.lastIndexOf('.');
      mUName = name.substring(idx + 1).toUpperCase();
      mLName = name.substring(idx + 1).toLowerCase();
      dbg0 = Dbg.get().getChannelByName(StringTool.maxRString(mUName, 8) + "0", name + "0", mLName + ".dbg0");
      dbg1 = Dbg.get().getChannelByName(StringTool.maxRString(mUName, 8) + "1", name + "1", mLName + ".dbg1");
      dbg2 = Dbg.get().getChannelByName(StringTool.maxRString(mUName, 8) + "2", name + "2", mLName + ".dbg2");
    }
  }

  private boolean isEnabled(int chnl) {
    return Dbg.get().isLogicalChannelActive(chnl);
  }

  private void log(int chnl, Object msg, Throwable t) {
    log((Object) null, chnl, msg, t);
  }

  /**
   * Nothing happens unless the channel is active. A String source is tried as a class name: if it
   * resolves, the class is reported; otherwise the logger name is used, or the logger itself when
   * there is no name.
   */
  private void log(Object who, int chnl, Object msg, Throwable t) {
    if (isEnabled(chnl)) {
      if (who instanceof String) {
        try {
          who = ReflectTool.classForNameEx((String) who);
        }
        catch (ClassNotFoundException ex) {
        }
      }
      if (who == null || who instanceof String)
        who = (argS instanceof String ? (Object) argS : (Object) this);
      Dbg.get().println(chnl, who, null, msg);
      // The throwable is printed as a second entry on the same channel, rendered by
      // getExtendedMessage.
      if (t != null)
        Dbg.get().println(chnl, who, null, Dbg.get().getExtendedMessage(t, true));
    }
  }

  /**
   * Tests run from the highest level down, so each priority takes the first threshold it reaches.
   * FATAL lies above ERROR and maps to 2, and anything below TRACE, such as ALL, gets channel 0.
   */
  private int getChannel(org.apache.log4j.Priority p) {
    if (p.isGreaterOrEqual(org.apache.log4j.Level.ERROR))
      return 2;
    else
    if (p.isGreaterOrEqual(org.apache.log4j.Level.WARN))
      return 3;
    else
    if (p.isGreaterOrEqual(org.apache.log4j.Level.INFO))
      return dbg0;
    else
    if (p.isGreaterOrEqual(org.apache.log4j.Level.DEBUG))
      return dbg1;
    else
    if (p.isGreaterOrEqual(org.apache.log4j.Level.TRACE))
      return dbg2;
    else
      return 0;
  }

  public boolean isTraceEnabled() {
    return isEnabled(dbg2);
  }

  public boolean isDebugEnabled() {
    return isEnabled(dbg1);
  }

  public boolean isInfoEnabled() {
    return isEnabled(dbg0);
  }

  public void trace(Object message, Throwable t) {
    log(dbg2, message, t);
  }

  public void trace(Object message) {
    log(dbg2, message, null);
  }

  public void debug(Object message, Throwable t) {
    log(dbg1, message, t);
  }

  public void debug(Object message) {
    log(dbg1, message, null);
  }

  public void info(Object message, Throwable t) {
    log(dbg0, message, t);
  }

  public void info(Object message) {
    log(dbg0, message, null);
  }

  public void warn(Object message, Throwable t) {
    log(3, message, t);
  }

  public void warn(Object message) {
    log(3, message, null);
  }

  public void error(Object message, Throwable t) {
    log(2, message, t);
  }

  public void error(Object message) {
    log(2, message, null);
  }

  public void fatal(Object message, Throwable t) {
    log(2, message, t);
  }

  public void fatal(Object message) {
    log(2, message, null);
  }

  /**
   * Reports the finest level whose channel is active, checking the finest first. An active trace
   * channel therefore yields TRACE even when channel 3 is off. With the default channels dbg0 and
   * dbg1 are both 5, so DEBUG is reported before INFO can be.
   */
  public org.apache.log4j.Level getEffectiveLevel() {
    if (isEnabled(dbg2))
      return org.apache.log4j.Level.TRACE;
    else
    if (isEnabled(dbg1))
      return org.apache.log4j.Level.DEBUG;
    else
    if (isEnabled(dbg0))
      return org.apache.log4j.Level.INFO;
    else
    if (isEnabled(3))
      return org.apache.log4j.Level.WARN;
    else
    if (isEnabled(2))
      return org.apache.log4j.Level.ERROR;
    else
      return org.apache.log4j.Level.OFF;
  }

  public org.apache.log4j.Priority getChainedPriority() {
    return getEffectiveLevel();
  }

  /**
   * Left empty, so only Dbg channel activity decides what is logged; setPriority ends here too.
   */
  public void setLevel(org.apache.log4j.Level level) {
  }

  public void setPriority(org.apache.log4j.Priority priority) {
    setLevel((org.apache.log4j.Level)priority);
  }

  /**
   * Example: with effective level INFO, isEnabledFor(DEBUG) is false because DEBUG is below INFO,
   * while WARN and ERROR give true.
   */
  public boolean isEnabledFor(org.apache.log4j.Priority priority) {
    return priority.isGreaterOrEqual(getEffectiveLevel());
  }

  protected void forcedLog(String name, org.apache.log4j.Priority p, Object msg, Throwable t) {
    // The name travels as the source object so log can try to resolve it as a class.
    log((Object)name, getChannel(p), msg, t);
  }

  public void log(String name, org.apache.log4j.Priority p, Object msg, Throwable t) {
    forcedLog(name, p, msg, t);
  }

  public void log(org.apache.log4j.Priority p, Object msg) {
    log(p, msg, null);
  }

  public void log(org.apache.log4j.Priority p, Object msg, Throwable t) {
    forcedLog(null, p, msg, t);
  }

  /**
   * The channel is checked before the resource lookup. With no pattern found, the key itself is
   * logged; with a pattern but null params, the pattern is logged unformatted.
   */
  public void l7dlog(org.apache.log4j.Priority p, String key, Object[] params, Throwable t) {
    int chnl = getChannel(p);

    if (isEnabled(chnl)) {
      String pattern = getResourceBundleString(key);
      String msg = key;
      if (pattern != null)
        msg = (params == null ? pattern : MessageFormat.format(pattern, params));
      log(chnl, msg, t);
    }
  }

  public void l7dlog(org.apache.log4j.Priority priority, String key, Throwable t) {
    l7dlog(priority, key, null, t);
  }

  /**
   * Output goes straight to Dbg in log, so appenders would never be called.
   */
  public synchronized void addAppender(org.apache.log4j.Appender appender) {
    //ignore appender !!!
  }

}
