/*
 * Base for tasks the TAS system runs: subclasses supply initialize and execute, while run wraps
 * one execution with bookkeeping on the attached TaskInfo. run records the current thread,
 * promotes the pending last-execution time and marks the task active. It then either fails at once
 * when termination was requested, or calls execute and marks success; any Exception or Error marks
 * failure instead. run needs a TaskInfo set through setInfo beforehand, as it uses it without a
 * null check.
 */
package com.jalnenor.ecim.foundation.business.sbeans.tas;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.ThreadTool;
import com.jalnenor.ecim.foundation.business.sbcommon.SBTasSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.TASConstants;

import java.util.Map;

/**
 * Encapsulates a Task to be executed by the TAS system. <BR>
 * run() executes the task once and sets the status of its TaskInfo
 * to succeeded or failed.
 */
public abstract class GenericTask implements Runnable {

    private TaskInfo cTaskInfo;

    public final void setInfo(TaskInfo pTaskInfo) {
        cTaskInfo = pTaskInfo;
    }

    
    /** @return the cTaskInfo object (maybe null) */
    protected final TaskInfo getInfo() {
        return (cTaskInfo);
    }

    
    /**
     * Reads the flag set by the worker's dead-task check; returns false when no TaskInfo is
     * attached.
     */
    protected final boolean doTeminateNow() {
        return ((cTaskInfo != null) && (cTaskInfo.doTerminate));
    }

    final void signalSuccess() {
        cTaskInfo.setStatus(TASConstants.TASK_SUCCEEDED);
    }

    final void signalFailure() {
        cTaskInfo.setStatus(TASConstants.TASK_FAILED);
    }

    public abstract void initialize(Map pParameters) throws Exception;

    public abstract void execute() throws Exception;

    public final void run() {
        try {
            cTaskInfo.setExecutingThread(Thread.currentThread());

            
            // Must precede the ACTIVE status change, so listeners notified by setStatus already
            // see the promoted last-execution time.
            cTaskInfo.switchToNewLastExecution();
            
            cTaskInfo.setStatus(TASConstants.TASK_ACTIVE);

            
            if (doTeminateNow()) {
                signalFailure();
            } else {
                SBTasSingleton.logDbg1(this,"Starting task " + cTaskInfo.getTaskName() + "."); 
                execute();
                signalSuccess();
                SBTasSingleton.logDbg1(this,"Task " + cTaskInfo.getTaskName() + " terminated successfully."); 
            }
        } catch (Exception ex) { 
            new TaskFailedException(cTaskInfo,"Execution (run) failed!",ex); 
            signalFailure();
        } catch (Error er) {
            Dbg.get().dbgLogMessageOnce(2,0, er, null, null, null,
                    "GenericTask.run() silently catches Error: " + er.getMessage()); 
            signalFailure();
        } finally {
        	// Clears the flag in every outcome, so a later run of the same TaskInfo does not fail
        	// immediately.
        	cTaskInfo.resetTerminate();
        	
        	ThreadTool.unmanagedThreadTermination(Thread.currentThread());
        }
    }

}
