/*
 * Builds the exception for a failed task, with the task name placed ahead of the title. The two
 * shorter constructors chain to the full one, which sets message key, user and parameters to null
 * and auto-trace to true.
 */
package com.jalnenor.ecim.foundation.business.sbeans.tas;

import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;
import com.jalnenor.ecim.foundation.basic.StringTool;

public class TaskFailedException extends NestingException
{
  private static final long serialVersionUID = -5219054374071053843L;

  public TaskFailedException(TaskInfo pTaskInfo, String pTitle, Throwable pInternalException)
  {
    this(pTaskInfo, pTitle, pInternalException, null, null, null);
  }
    
  public TaskFailedException(TaskInfo pTaskInfo, String pTitle, Throwable pInternalException, 
                             String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters)
  {
    this(pTaskInfo, pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, true);
  }
  
  public TaskFailedException(
      TaskInfo pTaskInfo, String pTitle, Throwable pInternalException, 
      String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters, 
      boolean pAutoTrace)
  {
    // A null TaskInfo adds nothing before the title. Otherwise the task name is passed to
    // StringTool.embed with "Task \"" and "\" failed: ", and that result comes first.
    super((pTaskInfo == null ? "" : StringTool.embed(pTaskInfo.getTaskName(), "Task \"", "\" failed: ")) + 
          StringTool.nullToEmpty(pTitle), 
          pInternalException, 
          pMessageKey, pUser, pMsgParameters, pAutoTrace);
  }
}
