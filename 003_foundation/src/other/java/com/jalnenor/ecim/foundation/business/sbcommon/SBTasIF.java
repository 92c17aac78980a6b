package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.InitException;

import java.util.ArrayList;
import java.util.Date;

//TAS bean interface
public interface SBTasIF extends SBeanDBIF
{
	//basic start stop
	void start() throws InitException;
	/**
	 * Stops without an explicit timeout.
	 */
	void stop();
	/**
	 * pTimeout bounds how long stopping may wait; the singleton passes 3000.
	 */
	void stop(long pTimeout);
	/**
	 * Checked by SBTasSingleton.get() so that start() is called only when the bean is not already
	 * running.
	 */
	boolean isStarted();

	//store methods
	/**
	 * Stores the given scheduled task
	 * (write intercept will set proper control data).
	 *
	 * @param pScheduledTask to store by insertOnly (true) or insert/update (false).
	 * @throws SBeanException if failing.
	 */
	void setScheduledTask(ScheduledTasksDC pScheduledTask)
			throws SBeanException;

	/**
	 * Stores the given scheduled task
	 * (write intercept will set proper control data).
	 *
	 * @param pScheduledTask to store by insertOnly (true) or insert/update (false).
	 * @param pInsertOnly if set to true, use insert otherwise insert/update.
	 * @throws SBeanException if failing.
	 */
	void setScheduledTask(ScheduledTasksDC pScheduledTask, boolean pInsertOnly)
			throws SBeanException;

	//get methods
	/**
	 * Provides the scheduled task to execute or null, if no task available
	 * (will lock & increment (if pIncrement=true) the load newly).
	 *
	 * @return the next scheduled task data class to execute or null, if no task available
	 * @throws TASTaskLockedException if the scheduled task is already locked 
	 */
	ScheduledTasksDC getScheduledTask(String pJVMID)
			throws SBeanException, TASTaskLockedException;

	/**
	 * Provides the scheduled task to execute or null, if no task available
	 * (will lock & increment (if pIncrement=true) the load newly).
	 *
	 * @param pIncrement if pLockRefresh==NO_REFRESH, an increment of the load is done.
	 * @return the next scheduled task data class to execute or null, if no task available
	 * @throws TASTaskLockedException if the scheduled task is already locked 
	 */
	ScheduledTasksDC getScheduledTask(String pJVMID,
							   boolean pIncrement)
			throws SBeanException, TASTaskLockedException;

	/**
	 * Provides the scheduled task to execute or null, if no task available
	 * (will lock & increment (if pIncrement=true) the load newly).
	 *
	 * @param pIncrement if pLockRefresh==NO_REFRESH, an increment of the load is done.
	 * @param pIsJVM if set to true lock with JVM id, otherwise with engine type
	 * @return the next scheduled task data class to execute or null, if no task available
	 * @throws TASTaskLockedException if the scheduled task is already locked 
	 */
	ScheduledTasksDC getScheduledTask(String pJVMID,
							   boolean pIncrement,
							   boolean pIsJVM)
			throws SBeanException, TASTaskLockedException;

	/**
	 * Provides the scheduled task to execute or null, if no task available
	 * (will lock & increment (if pIncrement=true) the load newly).
	 *
	 * @param pJVMID identifying the JVM as owner.
	 * @param pIncrement if pLockRefresh==NO_REFRESH, an increment of the load is done.
	 * @param pIsJVM if set to true lock with JVM id, otherwise with engine type
	 * @param pTaskLockReleaseTimeout available milliseconds to add to the current TM to check on timeout.
	 * @return the next scheduled task data class to execute or null, if no task available
	 * @throws TASTaskLockedException if the scheduled task is already locked 
	 */
	ScheduledTasksDC getScheduledTask(String pJVMID, 
									  boolean pIncrement,
									  boolean pIsJVM,
									  int pTaskLockReleaseTimeout)
			throws SBeanException, TASTaskLockedException;

	/**
	 * Provides all available scheduled tasks ordered by their id.
     * @param pInactive if set to true, includes also inactive scheduled tasks
	 * @return an ArrayList of all available scheduled tasks.
	 * @throws SBeanException if failing.
	 */
	ArrayList getAllScheduledTasks(boolean pInactive)
			throws SBeanException;

	/**
	 * Unlocks a given scheduled task
	 * to allow to put the entry back to the queue.
	 *
	 * @param pScheduledTask to check if an unset is possible.
	 */
	void abortScheduledTask(ScheduledTasksDC pScheduledTask);

	/**
	 * Provides the current date only to use the 'correct'
	 * current time for the scheduling decisions
	 * for all JVMs of the engine.
	 *
	 * @throws SBeanException if failing.
	 * @return the current date
	 */
	public Date getDBDate() throws SBeanException;
	
	/**
	 * Callback method
	 * from the corresponding singleton instance to signalize that is was deactivated
	 * because of fail back to db repository the TAS interface is flagged to use
	 * the currently active repository DB.
	 * TAS may abandon any loops to connect to the local db instance in the singleton properties.
	 */
	public void wasDeactivated();
}
