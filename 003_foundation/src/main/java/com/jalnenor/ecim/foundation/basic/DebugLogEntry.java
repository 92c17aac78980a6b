package com.jalnenor.ecim.foundation.basic;

/**
* Class representing (DB) logged entries.<BR/>
* Note: Although all the methods are public user code should never call those methods directly.
*/
public class DebugLogEntry extends DebugSimpleLogEntry {

  public DebugLogEntry(String pMessage) {
    super(pMessage);
  }

  public DebugLogEntry(String pUser, String pMessage) {
    super(pUser, pMessage);
  }

  public String getLogEntryShortName() {
    return "Dbg_LE";
  }

  public String[] getColumnNames() {
    // The names line up one to one, by position, with the values from getColumnValues.
    return new String[]{"user", "message", "logChannelNo", "logChannel", "physChannelNo", "className", "thread", "vmTS"};
  }

  public Object[] getColumnValues() {
    // The order must match getColumnNames.
    return new Object[]{cUser, cMessage, cLogChannelNo, cLogChannel, cPhysChannelNo, cClassName, cThread, cTS};
  }

}
