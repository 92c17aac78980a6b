package com.jalnenor.ecim.foundation.basic;

import java.sql.Timestamp;

/**
 *  * Klasse zur Erstellung und Loggen eines SLE Eintrages in die Logging DB.
 * 
 * Element for the generation of a SLE Log Entry in the Logging DB
 */        
public class DebugSimpleLogEntry {
  /** since we might want to access the message (since it can be appended any time prior logging), we keep it in a variable */
  protected String          cMessage;
  /** the logical channel number (null means, that the logging is not set (yet) */
  protected Integer         cLogChannelNo=null;
  /** the logical channel name */
  protected String          cLogChannel=null;
  /** the physical channel number (null means, that the logging is not set (yet)) */
  protected Integer         cPhysChannelNo=null;
  /** the Java.Class-Name of This Object (that is logging */      
  protected String          cClassName=null;   
  /** the ThreadGroup:ThreadName of this Object */                        
  protected String          cThread=null;
  /** the time the Object was logged */
  protected Timestamp       cTS=null;
  /** the object that is logging */
  protected Object          cClass=null;
  /** globale User-Kennung */  
  protected final String cUser;

  /*Konstruktor**************************************************************/
  /**
   * Erzeugt einen simplen Log-Satz (Text)
   * @param pMessage the Logging text
   */
  public DebugSimpleLogEntry(String pMessage) {
    this(null, pMessage);
  }
  
  /** Erzeugt einen simplen Log-Satz (Text)     
   *      * @param pUser User, der jenen Log-Eintrag anlegt
   *      * @param pMessage the Logging text
   */
   protected DebugSimpleLogEntry(String pUser, String pMessage){
     // Channel, thread and timestamp stay null until setEnvironment is called.
     cMessage=pMessage;
          cUser = pUser;
   }

   /*set**********************************************************************/
   /**
    * call for setting the variables ClassName, Class, ThreadName, logicalChannel and LogicalChannelName 
    * @param pLogChannelNo logical number of the logging Channel
    * @param pLogChannel logical name of the logging Channel
    * @param pClass Class-Name
    * @param pClassName Java-Class-Name
    */
   protected void setEnvironment(int pLogChannelNo, String pLogChannel, Object pClass, String pClassName) {
    // Called at logging time, so thread and timestamp reflect the moment of logging, not of
    // construction.
    cLogChannelNo = new Integer(pLogChannelNo);
    // Trailing dots are stripped from the channel name.
    cLogChannel   = StringTool.rtrim(pLogChannel, ".");
    cClass        = pClass;
    cClassName    = pClassName;
    cThread       = ThreadTool.getThreadName(Thread.currentThread());
    cTS           = new Timestamp(System.currentTimeMillis());
  }

   /** set the physical channel number */
  protected void setPhysChannelNo(int pPhysChannelNo) {
    cPhysChannelNo = new Integer(pPhysChannelNo);
  }
  
  /** get the physical channel number */
  protected int getPhysicalChannelNo() {
    // -1 signals that the physical channel has not been set yet.
    return cPhysChannelNo==null?-1:cPhysChannelNo.intValue();
  }

  /** get the logical channel number */
  protected int getLogicalChannelNo() {
    // -1 signals that the logical channel has not been set yet.
    return cLogChannelNo==null?-1:cLogChannelNo.intValue();
  }

  /** get the object that is logging */
  protected Object getClassObject() {
    return cClass;
  }

  /** globale User-Kennung */  
  public String getUser() {
          return cUser;
  }

  /*toString**********************************************************************/
  /**
   * conversion to a debug-String
   * @return all important information in a single (long) string
   */
  public String toString() {  
    String[] mColumnNames =getColumnNames();
    Object[] mColumnValues=getColumnValues();
    // Capacity guesses 50 characters per column.
    StringBuffer mRes=new StringBuffer(50*mColumnNames.length);
    for(int i=0;i<mColumnNames.length;i++) {
      // Newlines become '^' and carriage returns become spaces, so the whole entry fits on one
      // line.
      mRes.append((i==0?"":", ") + mColumnNames[i].toUpperCase() + ":" + StringTool.toCSVColumn(mColumnValues[i]).replace('\n', '^').replace('\r', ' '));
    }
    return getLogEntryShortName() + ": " + mRes.toString();
  }
  
// overridden by subclasses:
  public String getLogEntryShortName() {
    return "Dbg_SLE";
  } 

// overridden by subclasses:
  public String[] getColumnNames() {
        // Subclasses that override this must keep it index-aligned with getColumnValues.
        return new String[] {"message","logChannelNo","logChannel","physChannelNo","className","thread","vmTS"};
  } 
  
// overridden by subclasses:
  public Object[] getColumnValues() {
    return new Object[]{cMessage,cLogChannelNo,cLogChannel,cPhysChannelNo,cClassName, cThread,      cTS};
  }

   public String getMessage() {
    return cMessage;
  }
  public void setMessage(String pMessage) {
    cMessage = pMessage;
  }
   public String getClassName() {
    return cClassName;
  }
  public Object getCClass() {
    return cClass;
  }

}
