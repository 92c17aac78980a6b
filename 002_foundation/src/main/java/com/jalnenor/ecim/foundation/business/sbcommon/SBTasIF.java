package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.InitException;

import java.util.ArrayList;
import java.util.Date;

/**
 * Interface for DB based scheduled tasks.
 * This interface is a subinterface of the {@link SBeanDBIF}.
 */
public interface SBTasIF extends SBeanDBIF {

    /**
     * Sets a scheduled task to the SBTas framework.
     * 
     * @param pTask The DC to schedule/run.
     * @throws SBeanException In case the Task could not be scheduled.
     */
    void setScheduledTask(ScheduledTasksDC pTask) throws SBeanException;

    /**
     * Sets a scheduled task to the SBTas framework.
     * 
     * @param pTask The DC to schedule/run.
     * @param pTriggerNow <code>true</code> starts the task automatically
     * @throws SBeanException In case the Task could not be scheduled.
     */
    void setScheduledTask(ScheduledTasksDC pTask, boolean pTriggerNow) throws SBeanException;

    /**
     * Reads the status of a task within the SBTas Framework. 
     * 
     * @param pJobID The JobId (unique!) of the job to be tracked
     * @return ScheduledTasksDC DC which contains the scheduling information.
     * 
     * @throws SBeanException Thrown if something goes wrong.
     * @throws TASTaskLockedException Thrown if the task is locked.
     */
    ScheduledTasksDC getScheduledTask(String pJobID) 
    	throws SBeanException, TASTaskLockedException;

    /**
     * Reads the status of a task within the SBTas Framework. 
     * 
     * @param pJobID The JobId (unique!) of the job to be tracked
     * @param pAbort Set to <code>true</code>, if you 
     * want to abort this task after reading the status.
     * @return ScheduledTasksDC DC which contains the scheduling information.
     * 
     * @throws SBeanException Thrown if something goes wrong.
     * @throws TASTaskLockedException Thrown if the task is locked.
     */
    ScheduledTasksDC getScheduledTask(String pJobID, boolean pAbort) 
    	throws SBeanException, TASTaskLockedException;

    /**
     * Reads the status of a task within the SBTas Framework. 
     * 
     * @param pJobID The JobId (unique!) of the job to be tracked
     * @param pAbort Set to <code>true</code>, if you 
     * want to abort this task after reading the status.
     * @param pWaitForResult if <code>true</code> this call will wait for the result of the job.
     * 
     * @return ScheduledTasksDC DC which contains the scheduling information.
     * 
     * @throws SBeanException Thrown if something goes wrong.
     * @throws TASTaskLockedException Thrown if the task is locked.
     */
    ScheduledTasksDC getScheduledTask(String pJobID, boolean pAbort, boolean pWaitForResult) 
    	throws SBeanException, TASTaskLockedException;

    /**
     * Reads the status of a task within the SBTas Framework. 
     * 
     * @param pJobID The JobId (unique!) of the job to be tracked
     * @param pAbort Set to <code>true</code>, if you 
     * want to abort this task after reading the status.
     * @param pWaitForResult if <code>true</code> this call will wait for the result of the job.
     * @param pTimeout specifies how long to wait for the result.
     * @return ScheduledTasksDC DC which contains the scheduling information.
     * 
     * @throws SBeanException Thrown if something goes wrong.
     * @throws TASTaskLockedException Thrown if the task is locked.
     */
    ScheduledTasksDC getScheduledTask(String pJobID, boolean pAbort, boolean pWaitForResult, final int pTimeout) 
        throws SBeanException, TASTaskLockedException;
    
    /**
     * Gets all Scheduled Tasks.
     * 
     * @param pOnlyActive if <code>true</code> then only active tasks are returned.
     * @return {@link ArrayList} which contains {@link ScheduledTasksDC} objects
     * @throws SBeanException if something goes wrong.
     */
    ArrayList getAllScheduledTasks(boolean pOnlyActive) throws SBeanException;

    /**
     * Aborts a scheduled task specified by the data carrier. 
     * 
     * @param pScheduledTasksDC DC which specifies which task to abort
     */
    void abortScheduledTask(ScheduledTasksDC pScheduledTasksDC);

    /**
     * Returns the current date of the database.
     * 
     * @return Date the current date of the db.
     * 
     * @throws SBeanException if something goes wrong.
     */
    Date getDBDate() throws SBeanException;
    
    /**
     * Start the jobs from the scheduler.
     * @throws InitException if something goes wrong.
     */
    public void start() throws InitException;

    /**
     * Stops the spawned jobs of this scheduler.
     * @deprecated a shutdown might be initiated before some job instances are finished.
     * Use <code>stop(long)</code> instead.
     */
    @Deprecated
    public void stop();
    
    /**
     * Stop the jobs from the scheduler, waiting at most the specified timeout.
     * @param pTimeout the timeout in milliseconds to wait until all job instances are finished.
     */
    public void stop(long pTimeout);
    
    /**
     * Returns whether the scheduler has been started.
     */
    public boolean isStarted();
    
    /**
     * Notifies this instance that it was deactivated.
     */
    public void wasDeactivated();
    
}
