package com.jalnenor.ecim.foundation.basic;

import java.util.Date;

/**
 * Element for the generation of a PERF Log Entry in the Logging DB
 */
public class DebugPerfLogEntry extends DebugLogEntry {
  /** user, that executes this code */
  protected final String cExecUser;
  /** component-type */
  protected final String cComponent;
  /** type of the logged action
      <div><span><u>Special Values:</u>
      <br>START: Start of a timer
      <br>STOP: End of the timer
      <br>CHECK: Check in during a runtime
  */
  protected       String cActionType;
  /** name of the component */
  protected final String cName;
  /** key in the component */
  protected final String cKey; 
  /** key in the component (numeric) */
  protected final Long   cKeyId;
  /** something like a sub-key */
  protected       String cSubKey;
  /** what ever reference the log might have */
  protected       String cRef;
  /** what ever numeric reference the log might have */
  protected       Long   cRefId;
  /** what ever string-Info to the Logging-area pLog */
  protected       String cAddInfo;  
  /** an Optional date, that describes the data in this record */
  protected       Date   cDataDate;
  /** the sum of all milliseconds since the start */
  protected       Long   cMillisSum;
  /** the milliseconds since the last check */
  protected       Long   cMillisStep;



  /*Konstruktor**************************************************************/
  /**
   * Erzeugt eine Log-Besatzung mit der Klasse. Sie wird intern mit Timestamp und Core-Nr gefuellt
   * @param pUser user that executes this log entry
   * @param pExecUser real user that executes the code
   * @param pComponent component (for select)
   * @param pActionType actionType
   * @param pName Class/format/report
   * @param pKey    indexed key (for select)
   * @param pKeyId  indexed key-id (for select)
   * @param pSubKey Sub-Key (e.g. TRIGGER, ENGINE, ...)
   * @param pRef    All references
   * @param pRefId  All reference-Ids
   * @param pMessage optional string
   * @param pAddInfo Additional free info
   * @param pDataDate Date
   */
  public DebugPerfLogEntry(String pUser, String pExecUser, String pComponent,
                       String pActionType, String pName, String pKey, Long pKeyId,
                       String pSubKey, String pRef, Long pRefId, String pMessage,
                       String pAddInfo, Date pDataDate) {
    // The message goes through set below rather than super, so the superclass only receives the
    // user here.
    super(pUser, null);
    cExecUser  = pExecUser;
    cComponent = pComponent;
    // cName is never null, so callers can test its length without a null check.
    cName      = StringTool.nullToEmpty(pName);
    cKey       = pKey;
    cKeyId     = pKeyId;
    // Millis start at 0/0 so a fresh entry reports zero elapsed time until setMillis is called.
    this.set(pActionType, pSubKey, pRef, pRefId, pMessage, pAddInfo, pDataDate, 0, 0);
  }

  /**
   * set the used data (f.ex. for reusing an existing log-entry)
   * @param pActionType actionType
   * @param pSubKey Sub-Key (e.g. TRIGGER, ENGINE, ...)
   * @param pRef    All references
   * @param pRefId  All reference-Ids
   * @param pMessage optional string
   * @param pAddInfo Additional free info
   * @param pDataDate Date
   * @return the set log-entry
   */
  public DebugPerfLogEntry set(String pActionType, String pSubKey, String pRef, 
                               Long   pRefId, String pMessage,
                               String pAddInfo, Date pDataDate) {
    // Every field is overwritten, including with null, so a reused entry carries nothing over from
    // its previous use.
    this.setActionType(pActionType);
    this.setSubKey    (pSubKey);
    this.setRef       (pRef);
    this.setRefId     (pRefId);
    this.setMessage   (pMessage);
    this.setAddInfo   (pAddInfo);
    this.setDataDate  (pDataDate);
    return this;
  }


  /**
   * set the used data (f.ex. for reusing an existing log-entry)
   * @param pMillisSum current Millis
   * @param pMillisStep Millis since last Log
   * @return the set log-entry
   */
  public DebugPerfLogEntry setMillis(long pMillisSum, long pMillisStep) {
    // Stored as boxed Long so the column values hold objects; 0 is stored as 0, not null.
    this.setMillisSum(new Long(pMillisSum));
    this.setMillisStep(new Long(pMillisStep));
    return this;
  }

  
  /**
   * set the used data (f.ex. for reusing an existing log-entry)
   * @param pActionType actionType
   * @param pSubKey Sub-Key (e.g. TRIGGER, ENGINE, ...)
   * @param pRef    All references
   * @param pRefId  All reference-Ids
   * @param pMessage optional string
   * @param pAddInfo Additional free info
   * @param pDataDate Date
   * @param pMillisSum current Millis
   * @param pMillisStep Millis since last Log
   * @return the set log-entry
   */
  public DebugPerfLogEntry set(String pActionType, String pSubKey, String pRef, 
                               Long   pRefId, String pMessage,
                               String pAddInfo, Date pDataDate, 
                               long pMillisSum, long pMillisStep) {
    // Order matters only in that both groups are set before return; millis are independent of the
    // other fields.
    this.set(pActionType, pSubKey, pRef, pRefId, pMessage, pAddInfo, pDataDate);
    this.setMillis(pMillisSum, pMillisStep);
    return this;
  }


  // superclass - override:
  @Override
  public String getUser() {
    // With user "A" and execUser "B" this yields "A|B"; with execUser null it yields "A|A"; with
    // user null it is null regardless of execUser.
    return cUser==null ? null : cUser+"|"+(cExecUser!=null ? cExecUser : cUser);
  }

  // superclass - override:
  @Override
  public String getLogEntryShortName() {
    return "DBG_PLE";
  }

  // superclass - override:
  @Override
  public String[] getColumnNames() {
    // Must stay index-aligned with getColumnValues: 20 names for 20 values, in the same order.
    return new String[] {"user", "execUser", "component", "actionType", "logChannelNo", "logChannel", 
                         "physChannelNo","className", "thread", "vmTS", "key", "keyId", "subKey", "ref", "refId", "message", "addInfo", "dataDate", "millisSum", "millisStep" };
  }
  
  // superclass - override:
  @Override
  public Object[] getColumnValues() {
    // Same order and count as getColumnNames; toString pairs the two arrays by index.
    return new Object[] {cUser, cExecUser, cComponent, cActionType, cLogChannelNo, cLogChannel, 
                         cPhysChannelNo, cClassName, cThread, cTS, cKey, cKeyId, cSubKey, cRef, cRefId, cMessage, cAddInfo, cDataDate, cMillisSum, cMillisStep};
  }

  /*Getter-Setter************************************************************/
  public String getAddInfo() {
    return cAddInfo;
  }
  public void setAddInfo(String pAddInfo) {
    cAddInfo = pAddInfo;
  }
  public Long getMillisSum() {
    return cMillisSum;
  }
  public void setMillisSum(Long pMillisSum) {
    cMillisSum = pMillisSum;
  }
  public Long getMillisStep() {
    return cMillisStep;
  }
  public void setMillisStep(Long pMillisStep) {
    cMillisStep = pMillisStep;
  }
  public Date getDataDate() {
    return cDataDate;
  }
  public void setDataDate(Date pDataDate) {
    cDataDate = pDataDate;
  }
  public String getRef() {
    return cRef;
  }
  public void setRef(String pRef) {
    cRef = pRef;
  }
  public Long getRefId() {
    return cRefId;
  }
  public void setRefId(Long pRefId) {
    cRefId = pRefId;
  }
  public String getSubKey() {
    return cSubKey;
  }
  public void setSubKey(String pSubKey) {
    cSubKey = pSubKey;
  }

  public void setActionType(String pActionType) {
    cActionType = pActionType;
  }
  public String getActionType() {
    return cActionType;
  }
  public String getComponent() {
    return cComponent;
  }
  public String getExecUser() {
    return cExecUser;
  }
  public String getName() {
    return cName;
  }
  public String getKey() {
    return cKey;
  }
  public Long getKeyId() {
    return cKeyId;
  }
}
