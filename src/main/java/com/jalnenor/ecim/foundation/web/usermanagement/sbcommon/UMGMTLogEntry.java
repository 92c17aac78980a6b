package com.jalnenor.ecim.foundation.web.usermanagement.sbcommon;

import com.jalnenor.ecim.foundation.basic.DebugXLogEntry;

/**
 * Audit log entry of the user management (component "UMGMT"): who did which action on which
 * user, group or permission; written to debug level 11.
 */
public class UMGMTLogEntry extends DebugXLogEntry {

  /**
   * A fixed serialVersionUID keeps stored entries readable after a recompile, as long as the
   * fields stay compatible.
   */
  private static final long serialVersionUID = 1L;

  public UMGMTLogEntry(String pUser, String pExecUser, String pComponent, String pActionType,
                       String pData1, String pData2, String pData3, String pData4, String pData5,
                       java.util.Date pDataDate,
                       Number pDataNumber1, Number pDataNumber2, Number pDataNumber3) {
    // All values pass unchanged. The argument order must match DebugXLogEntry, since most of the
    // arguments are Strings and a swap would not fail to compile.
    super(pUser, pExecUser, pComponent, pActionType, pData1, pData2, pData3, pData4, pData5,
          pDataDate, pDataNumber1, pDataNumber2, pDataNumber3);
  }
}
