package com.jalnenor.ecim.foundation.basic;

import java.util.ArrayList;
import java.util.Date;

/**
 * Implements functionality of a watch within the runtime class {@link Dbg} for keeping track
 * of timing skews during different phases of execution.
 * 
 */
public class DebugWatch {

    /**
     * Wall-clock start time of the watch. Elapsed milliseconds for every check and stop are
     * measured from here.
     */
    private final long cStartMillis;

    private long cLastCheck = 0;
    private final DebugPerfLogEntry cLogEntry;
    private boolean cActive;

    private Object cClass = null;

    private ArrayList<Long> cLastStepMs = null;
    private ArrayList<String> cLastStepMsg = null;

  /**
   * Constructor which takes the {@link DebugPerfLogEntry} as the object (representing more
   * or less the configuration data of this watch).
   *
   * @param pLogEntry The data object for this performance log will be used for configuration and separate logging
   * @deprecated better use {@link #DebugWatch(Object, com.jalnenor.ecim.foundation.basic.DebugPerfLogEntry, boolean)}
   *             which allows to inhibit logging on disabled channels (a status not checkable using only the
   *             {@link DebugPerfLogEntry} object).
   */
  @Deprecated
  protected DebugWatch(DebugPerfLogEntry pLogEntry) {
      // The watch is treated as active when an entry exists and has a class or a non-empty name.
      // With the Object getClass(), the class is always non-null, so any non-null entry counts as
      // active. Without an entry, an empty START entry keeps the steps of the inactive watch.
      this(null, pLogEntry != null ? pLogEntry : new DebugPerfLogEntry(null, null, null, "START", null, null, null, null, null, null, null, null, null),
           pLogEntry != null && (pLogEntry.getClass() != null || pLogEntry.getName().length() > 0));
  }

  /**
   * Constructor which takes the {@link DebugPerfLogEntry} as the object (representing more
   * or less the configuration data of this watch) and also indicates whether this entry
   * shall be used for logging.
   *
   * @param pClass The class for which to create this watch
   * @param pLogEntry The data object for this performance log will be used for configuration and separate logging
   * @param pActive True if this watch should be logged, otherwise false.
   */
  protected DebugWatch(Object pClass, DebugPerfLogEntry pLogEntry, boolean pActive) {
      cClass = pClass;
      cLogEntry = pLogEntry;
      cStartMillis = System.currentTimeMillis();
      cActive = pActive;
      // Logs the initial entry at 0 ms. As the log entry's action type is expected to be "START"
      // here, it is neither kept in the step lists nor sent to PERFORMANCE.
      check(0L);
  }

  public void check(String pMessage) {
      check(null, null, null, pMessage, null, null);
  }

  public void check(String pSubKey, String pRef, Long pRefId, String pMessage, String pAddInfo, Date pDataDate) {
      check("CHECK", pSubKey, pRef, pRefId, StringTool.nvl(pMessage, "checked"), pAddInfo, pDataDate, System.currentTimeMillis()-cStartMillis);
  }

  public void stop() {
      stop(null);
  }

  public void stop(String pMessage) {
      stop(cLogEntry.getSubKey(), cLogEntry.getRef(), cLogEntry.getRefId(), StringTool.nvl(pMessage, "stopped"), cLogEntry.getAddInfo(), cLogEntry.getDataDate());
  }

  public void stop(String pSubKey, String pRef, Long pRefId, String pMessage, String pAddInfo, Date pDataDate) {
      check("STOP", pSubKey, pRef, pRefId, StringTool.nvl(pMessage, "stopped"), pAddInfo, pDataDate, System.currentTimeMillis()-cStartMillis);
  }

  private void check(String pActionType, String pSubKey, String pRef, Long pRefId, String pMessage, String pAddInfo, Date pDataDate, long pMillis) {
      saveLastEntry();
      cLogEntry.set(pActionType, pSubKey, pRef, pRefId, pMessage, pAddInfo, pDataDate);
      check(pMillis);
  }

  private void saveLastEntry() {
      // Records the previous entry's step duration and message once, then clears its action type.
      // That way repeated calls, such as getStepMss followed by getStepMsgs, do not add the same
      // step twice.
      if (cLogEntry.getActionType() != null && !"START".equals(cLogEntry.getActionType())) {
          if (cLastStepMs == null) {
              cLastStepMs = new ArrayList<Long>(3);
          }
          if (cLastStepMsg == null) {
              cLastStepMsg = new ArrayList<String>(3);
          }
          cLastStepMs.add(cLogEntry.getMillisStep());
          cLastStepMsg.add(cLogEntry.getMessage());
          cLogEntry.setActionType(null);
      }
  }

  private void check(long pMillis) {
      // The step time is the gap since the last check. For example, checks at 120 ms and then 300
      // ms give sum 300 and step 180.
      cLogEntry.setMillis(pMillis, pMillis - cLastCheck);

      // Output happens only if the channel is active and the watch was created active, so inactive
      // watches still track timing without logging.
      if (Dbg.get().isLogicalChannelActive(Debugger.PROFILING) && cActive) {
          Dbg.get().println(
                  Debugger.PROFILING,
                  cClass,
                  cLogEntry.getUser(),
                  cLogEntry.getName() +
                  " - " +
                  cLogEntry.getActionType() +
                  " Key=" +
                  StringTool.nullToEmpty(cLogEntry.getKey()) +
                  StringTool.embed(StringTool.nullToEmpty(cLogEntry.getKeyId()), "(", ")") +
                  StringTool.embed(cLogEntry.getSubKey(), "/", "") +
                  " Ref=" + StringTool.nullToEmpty(cLogEntry.getRef()) + StringTool.embed(StringTool.nullToEmpty(cLogEntry.getRefId()), "(", ")") + StringTool.embed(StringTool.nullToEmpty(DateTool.convertSQL(cLogEntry.getDataDate())), "@", "") +
                  " Msg=" +
                  cLogEntry.getMessage() +
                  StringTool.embed(cLogEntry.getAddInfo(), "(", ")") +
                  ":\t" +
                  cLogEntry.getMillisSum() +
                  "ms\t[" +
                  cLogEntry.getMillisStep() +
                  "ms]");
      }

      if (Dbg.get().isLogicalChannelActive(Debugger.PERFORMANCE) && cActive && !"START".equals(cLogEntry.getActionType())) {
          Dbg.get().println(Debugger.PERFORMANCE, cClass, cLogEntry.getUser(), cLogEntry);
      }

      cLastCheck = cLogEntry.getMillisSum();
  }

  /**
   * Allows access to the last check time of this watch (ignoring overhead due display logging etc.).
   * @return
   */
  public long getLastCheckMs() {
      return cLastCheck;
  }

  /**
   * Returns the internal list itself, not a copy. An empty list is returned when no step has been
   * recorded yet.
   */
  public ArrayList<Long> getStepMss() {
      saveLastEntry();
      return cLastStepMs == null? new ArrayList<Long>(1) : cLastStepMs;
  }

  public ArrayList<String> getStepMsgs() {
      saveLastEntry();
      return cLastStepMsg == null? new ArrayList<String>(1) : cLastStepMsg;
  }

  public long getStartMs() {
      return cStartMillis;
  }

  public Object getLoggingClass() {
      return cClass;
  }

}
