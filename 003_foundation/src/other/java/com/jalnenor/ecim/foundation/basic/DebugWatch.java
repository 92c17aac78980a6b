package com.jalnenor.ecim.foundation.basic;

import java.util.ArrayList;
import java.util.Date;

/**
 * Erlaubt es eine Uhr laufen zu lassen.<br>
 * Diese Uhr wird fuer jeden Schritt dann 
 * entsprechend in ein Output-Channel hinterlassen<br>
 * logging occurs to logical channel 12 (and the log entry to logical channel 9)
 * <p/>                        
 * <div><table border="0" cellpadding="1" cellspacing="1" width="95%"> 
 * <tr><td colspan="4"></td></tr>                                                             
 * <tr align="left">           <th>Method</th><th width="80%">Description</th></tr>
 * <tr><td class="TableData1"> {@link #check(String)} - Feststellung des Status der Uhr in den String </td></tr>
 * <tr><td class="TableData1"> {@link #stop()} - Anhalten der Uhr </td></tr>
 * <tr><td class="TableData2"> {@link #getLastCheckMs()} - Die letzte vergangene Zeit </td></tr>
 * <tr><td class="TableData2"> {@link #getStartMs()} - Die Startzeit </td></tr>
 * </table>
 */

public class DebugWatch{
  /** Start-Millisekunden */
  private final long cStartMillis;
  /** letzte gemessene Schritlaenge */
  private long cLastCheck=0;
 /** the log-entry that is used ... should contain the logged data of the entries of this watch */
  private final DebugPerfLogEntry cLogEntry;
  /** is this instance-of-watch active? */
  private boolean cActive=false;
  /** the class of the object that this watch refers to ... in order to get correct debugging*/
  private Object cClass = null;
  /** list of all steps (including stop)*/
  private ArrayList cLastStepMs = null;
  /** list of all step messages (including stop)*/
  private ArrayList cLastStepMsg = null;

  /**
   * Konstruktor mit resultierender Nachricht (Pflicht, wenn Logging erkennbar sein soll)
   * @param pLogEntry the log-entry that is used ... should contain the 'ToString' of this watch
   */
  protected DebugWatch(DebugPerfLogEntry pLogEntry) {
    // Active only if an entry exists; getClass() is never null, so any non-null entry makes the
    // watch active. Without an entry, an empty START entry keeps the steps of the inactive watch.
    this(null, pLogEntry!=null ? pLogEntry : new DebugPerfLogEntry(null,null,null,"START",null,null,null,null,null,null,null,null,null),
         pLogEntry!=null && (pLogEntry.getClass()!=null || pLogEntry.getName().length()>0));
  }

  /**
   * Konstruktor mit dem zu verwendendem Log-Entry
   * @param pClass identification of the logging class
   * @param pLogEntry the log-entry that is used ... should contain the 'ToString' of this watch
   * @param pActive in PERFormance
   */
  protected DebugWatch(Object pClass, DebugPerfLogEntry pLogEntry, boolean pActive) {
    cClass    = pClass;
    cLogEntry = pLogEntry;
    // Start time is taken before check(0), so the first logged step has sum 0 and step 0.
    cStartMillis = System.currentTimeMillis();
    cActive=pActive;
    // The action type is whatever the entry was built with, typically START, which keeps this
    // first call off channel 9.
    this.check(0);
  }

  /**
   * Protokolliert die aktuelle verstrichene Zeit.<br>
   * aktuelles Datum/Zeit bleibt der Wert
   * @param pMessage the resulting message of the current step
   */
  public void check(String pMessage) {
    this.check(null,null,null, pMessage, null, null);
  }

  /** 
   * 'check' the current status of this watch
   * @param pSubKey the sub-key
   * @param pRef    the reference 
   * @param pRefId  the reference-id
   * @param pMessage the resulting message of the current step
   * @param pAddInfo an additional information
   * @param pDataDate a connected date with this step
   */
  public void check(String pSubKey, String pRef, Long pRefId,
                    String pMessage, String pAddInfo, Date pDataDate) {
    this.check("CHECK", pSubKey, pRef, pRefId, StringTool.nvl(pMessage,"checked"), pAddInfo, pDataDate, System.currentTimeMillis()-cStartMillis);
  }

  /**
   * stops the running watch without resulting message.<br>
   * the changes are the final data that is entered into the PerformanceData-Representation
   */
  public void stop() {
    this.stop(null);
  }

  /**
   * stops the running watch, but adds a message
   * @param pMessage the watch's final result message
   */
  public void stop(String pMessage) {
    // With the short form, stop reuses the entry's current sub-key, ref, add-info and date.
    this.stop(cLogEntry.getSubKey(), cLogEntry.getRef(),cLogEntry.getRefId(), StringTool.nvl(pMessage,"stopped"), cLogEntry.getAddInfo(), cLogEntry.getDataDate() );
  }

  /** 
   * 'stop' the current watch
   * @param pSubKey the sub-key
   * @param pRef       the reference 
   * @param pRefId     the reference-id
   * @param pMessage the resulting message of the current step
   * @param pAddInfo an additional information
   * @param pDataDate a connected date with this step
   */
  public void stop(String pSubKey, String pRef, Long pRefId,
                   String pMessage, String pAddInfo, Date pDataDate) {
    this.check("STOP", pSubKey, pRef, pRefId, StringTool.nvl(pMessage,"stopped"), pAddInfo, pDataDate, System.currentTimeMillis()-cStartMillis);
  }

  /** Check-Value for this particular watch, multiple steps possibly* */
  private void check(String pActionType, String pSubKey, String pRef, Long pRefId,
                     String pMessage, String pAddInfo, Date pDataDate, long pMillis) {
    // The previous step must be saved before set overwrites its message and millis.
    this.saveLastEntry();
    cLogEntry.set(pActionType, pSubKey, pRef, pRefId, pMessage, pAddInfo, pDataDate);
    this.check(pMillis);
  }

 /** save the current logentry, so that the measured times can be resumed later */
  private void saveLastEntry() {
    // A START entry is not recorded as a step, nor an entry already saved (action type null).
    if(cLogEntry.getActionType() == null || "START".equals(cLogEntry.getActionType())) {
      return;
    }
    if(cLastStepMs==null) {
      cLastStepMs=new ArrayList(3);
    }
    if(cLastStepMsg==null) {
      cLastStepMsg=new ArrayList(3);
    }
    cLastStepMs.add(cLogEntry.getMillisStep());
    cLastStepMsg.add(cLogEntry.getMessage());
    // Clearing the action type marks the entry as saved, so getStepMss and getStepMsgs called
    // together do not add it twice.
    cLogEntry.setActionType(null);
  }
  
  /**
   * Check-Value fuer den Watch
   * @param pMillis the total time in millis for this watch
   */
  private void check(long pMillis) {
    // Step is measured from the previous check, e.g. sum 750 after a check at 500 gives a step of
    // 250.
    cLogEntry.setMillis(pMillis, pMillis-cLastCheck);
    // readable watch line on logical channel 12
    if(Dbg.get().isLogicalChannelActive(12) && cActive)   {
      //Mischzeile fuer PROTO und CSV:
      Dbg.get().println(
                  12 ,
                  cClass ,
                  cLogEntry.getUser(),
                  cLogEntry.getName()+" - "+cLogEntry.getActionType()+
                          " Key="+StringTool.nullToEmpty(cLogEntry.getKey())+StringTool.embed(StringTool.nullToEmpty(cLogEntry.getKeyId()),"(",")")+StringTool.embed(cLogEntry.getSubKey(),"/","")+
                          " Ref="+StringTool.nullToEmpty(cLogEntry.getRef())+StringTool.embed(StringTool.nullToEmpty(cLogEntry.getRefId()),"(",")")+StringTool.embed(StringTool.nullToEmpty(DateTool.convertSQL(cLogEntry.getDataDate())),"@","")+
                          " Msg="+cLogEntry.getMessage()+StringTool.embed(cLogEntry.getAddInfo(),"(",")")+":\t"+cLogEntry.getMillisSum()+"ms\t["+cLogEntry.getMillisStep()+"ms]"
          );
    }
    // the log entry itself on logical channel 9
    if(Dbg.get().isLogicalChannelActive(9) && cActive && !"START".equals(cLogEntry.getActionType()))   {
      // The entry object itself is passed, so channel 9 gets the structured record rather than
      // text.
      Dbg.get().println(
                  9 ,
                  cClass ,
                  cLogEntry.getUser(),
                  cLogEntry
          );
    }
    // Runs whether or not logging happened, so step times stay correct when channels are switched
    // off.
    cLastCheck = cLogEntry.getMillisSum();
  }

  /**
   * Methode liefert die letzte verstrichene Schrittlaenge
   * @return long
   */
  public long getLastCheckMs() {
    return cLastCheck;
  }

  /**
   * the last steps step-ms
   * @return ArrayList just a few entries
   */
  public ArrayList getStepMss() {
    // This records the current entry as a step, so it also changes the lists that getStepMsgs
    // returns.
    this.saveLastEntry();
    // With no steps recorded, a new empty list is returned instead of null.
    return cLastStepMs==null ? new ArrayList(1) : cLastStepMs;
  }

  /**
   * the last steps messages
   * @return ArrayList just a few entries
   */
  public ArrayList getStepMsgs() {
    this.saveLastEntry();
    return cLastStepMsg==null ? new ArrayList(1) : cLastStepMsg;
  }


 /**
   * liefert die Startzeit
   * @return long
   */
  public long getStartMs() {
    return cStartMillis;
  }

  /**
   * this is the class in which the watch might appear ... null, if no class logging is prefered
   * @return the class in which this object might appeared
   */
  public Object getLoggingClass() {
    return cClass;
  }

}
