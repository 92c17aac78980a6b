package com.jalnenor.ecim.foundation.business.sbeans.tas;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.ThreadTool;
import com.jalnenor.ecim.foundation.business.sbcommon.SBTasSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.TASConstants;

import java.sql.Timestamp;
import java.util.Iterator;

/**
 * this class is the realization for a new manageable worker thread; it implements Runnable and
 * periodically detects dead tasks and starts due tasks
 */
public class TASWorkerThread implements Runnable {

	/**
	 * the task list which gets transfered from the consturctor
	 */
	TaskList tasks = null;

	/**
	 * the taskpool which gets initialized with the taskinformations
	 */
	TaskPool taskPool = null;

	/**
	 * configured worker sleep time in milliseconds
	 */
	long sleepTime = 0L;

	/**
	 * flag gets set when a termination is searched
	 */
	boolean cTerminate = false;

	/**
	 * flag gets set when the entire thread is terminated
	 */
	boolean cIsTerminated = false;

	/**
	 * thread that organize the entire taskmanagement
	 */
	Thread workerThread = null;

	/**
	 * next time the task pool statistics are logged
	 */
	long nextLogFire = System.currentTimeMillis() + LOG_INTERVAL;

	/**
	 * current number off detected dead tasks
	 */
	int cDeadTasks = 0;

	/**
	 * logging agent snapshots every hour
	 */
	static final long LOG_INTERVAL = 3600000L;

	/**
	 * constructor of class, initializes all fields
	 */
	public TASWorkerThread(long pSleepTime, TaskList pTasks) {
		this.tasks = pTasks;
		this.sleepTime = pSleepTime;

		this.taskPool = new TaskPool();
		SBTasSingleton.logDbg2(this, "created successfully");
	}

	/**
	 * is the worker thread still alive?
	 * 
	 * @return yes/no
	 */
	public boolean isAlive() {
		// Returns false both before run has started and after it has finished, because run sets
		// workerThread back to null.
		return ((workerThread == null) ? false : workerThread.isAlive());
	}

	/**
	 * interrupts the thread if it is waiting
	 */
	public void interrupt() {
		if (workerThread != null)
			workerThread.interrupt();
	}

	/**
	 * getter for the tasklist
	 * 
	 * @return tasklist
	 */
	public TaskList getTaskList() {
		return tasks;
	}

	/**
	 * this is the main run method and gets started at the beginning of the worker thread
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		try {
			workerThread = Thread.currentThread();
			SBTasSingleton.logDbg1(this, "run method started");
			// cTerminate is a plain field that another thread sets through setTerminate, and the
			// loop checks it only between rounds.
			while ((cTerminate == false)) {

				if (tasks != null) {
					try {
						// The stats are logged about once per hour. nextLogFire moves forward by a
						// fixed step, so a late round does not shift later log times.
						if (System.currentTimeMillis() > nextLogFire) {
							getTaskPool().logStats(getTaskList().tasks.size());
							nextLogFire += LOG_INTERVAL;
						}

						// Detect dead tasks. Also called during SBTasks termination.
						SBTasSingleton.logDbg2(SBTasSingleton.class, "trying to ping active tasks");
						// Dead tasks are found before new ones start, so the slots of terminated
						// tasks are cleared first.
						pingActiveTasks();

						// Start tasks if not terminating.
						SBTasSingleton.logDbg2(SBTasSingleton.class, "trying activate scheduled tasks");
						activateScheduledTasks();
					} catch (Exception e) {
						// Oh nooo... Task management failed. Lets retry next round and hope that the management does not fail
						// again. This failed operation is dangerous due to the fact that tasks can and will be started several
						// times.
						// TODO: Not a so good idea to do that for an undetermined amount of times.
						new TaskFailedException(null, "Processing of the Tasks failed!!! Restarting processing!", e);
					} catch (Error er) {
						// ignore
						Dbg.get().dbgLogMessageOnce(2, 0, this, null, null, null,
								"TASWorkerThread.run() silently catches Error: " + er.getClass().getName() + "-" + er.getMessage());
					}
				}

				// Check termination flag and sleep in case of positive result.
				if (cTerminate == false) {
					// An interrupt during this sleep ends the loop through the
					// InterruptedException handler.
					Thread.sleep(sleepTime);
				}
			}
		} catch (InterruptedException ex) {
			cTerminate = true;
		} finally {
			// Clearing workerThread makes isAlive return false and causes later pings to mark
			// every remaining active task as terminated.
			workerThread = null;
			cIsTerminated = true;
			if (tasks != null)
				getTaskPool().logStats(getTaskList().tasks.size());
			ThreadTool.unmanagedThreadTermination(Thread.currentThread());
		}
	}

	/**
	 * detects dead tasks and marks them as terminated
	 */
	@SuppressWarnings("unchecked")
	void pingActiveTasks() {
		Iterator createdTasks = tasks.getTasksByStatus(TASConstants.TASK_ACTIVE).iterator();

		// Check all active tasks
		while (createdTasks.hasNext()) {
			// Retrieve thread and task from iterator
			TaskInfo currentTask = (TaskInfo) createdTasks.next();
			// Tasks are listed as active and then checked again, because a task may finish between
			// the listing and the check.
			Thread execThread = currentTask.getExecutingThread();
			// Check if the task shall really be active
			if (currentTask.getStatus() == TASConstants.TASK_ACTIVE) {
				// Check if the thread is dead and if the worker thread is alive. Allow 100 ms for
				// zombie threads to terminate before declaring them dead.
				if (workerThread == null || (workerThread.isAlive() == false) || cTerminate
						|| ((execThread != null) && (execThread.isAlive() == false) && (System.currentTimeMillis() - currentTask.lastExecutionStart > 100))) {
					// Yes, not running any longer. Signal
					currentTask.setTerminate();
					currentTask.setStatus(TASConstants.TASK_TERMINATED);
					Dbg.get().println(3, this, null,
							"Warning: Found a dead task: \"" + currentTask.getTaskName() + "\" Task class: " + currentTask.getTaskClassName()
									+ " active since " + (System.currentTimeMillis() - currentTask.lastExecutionStart) / 1000.0 + "sec");
					cDeadTasks++;
				}
			}
		}
	}

	/**
	 * search in the taskpool for due tasks and fire them up
	 */
	@SuppressWarnings("unchecked")
	void activateScheduledTasks() {
		// The number of due tasks requested is limited by the free execution slots, so the pool is
		// never asked to start more tasks than it can run.
		Iterator executedTasks = tasks.getDueTasks(taskPool.getNumberOfFreeExecutionSlots()).iterator();

		while (executedTasks.hasNext()) {
			// If starting is not possible this will throw an exception which we cannot handle here... TODO: Remove
			// exception from startTask() completely or throw code for error storing (see comments)
			// Retrieve task from iterator
			TaskInfo currentTask = (TaskInfo) executedTasks.next();
			try {
				// Start it now
				taskPool.startTask(currentTask);
			} catch (TaskFailedException ex) {
				// Errors here cannot be handled. Continue with next due task...
				// TODO: dont throw an exception here... continue ok. Just store
				// in memory variable in the task info that the task failed. But
				// is this info interesting?
			}
		}

		SBTasSingleton.logDbg2(SBTasSingleton.class, "Scheduled tasks activated.");
	}

	/**
	 * is the thread terminated at the moment?
	 * 
	 * @return yes/no
	 */
	public boolean isTerminated() {
		return cIsTerminated;
	}

	/**
	 * signal termination of the worker thread
	 * 
	 * @param terminate
	 *            termination requested yes/no
	 */
	public void setTerminate(boolean terminate) {
		cTerminate = terminate;
		// If termination is set out, detect dead tasks. Needed to store the termination state since there are tasks which
		// might be active although run() has been finished.
		if (terminate && (tasks != null)) {
			// Marks the tasks that are still active as terminated at once, since the loop may
			// already have finished and will not ping them again.
			pingActiveTasks();
		}
	}

	/**
	 * termination was requested (check while loops use this)
	 * 
	 * @return yes/no
	 */
	public final boolean isTerminationRequested() {
		return cTerminate;
	}

	/**
	 * getter for the sleeptime
	 * 
	 * @return sleeptime
	 */
	public final long getSleepTime() {
		return sleepTime;
	}

	/**
	 * getter for the taskpool
	 * 
	 * @return taskpool
	 */
	public final TaskPool getTaskPool() {
		return taskPool;
	}

	/**
	 * getter for a tasklist
	 * 
	 * @return tasklist
	 */
	public final TaskList getTasks() {
		return tasks;
	}

	/**
	 * replaces or replenish the standard toString method
	 * 
	 * @see java.lang.Object#toString()
	 * @return returns an output as string
	 */
	public String toString() {
		StringBuilder result = new StringBuilder();
		// This reports the name of the calling thread, not the name of the worker thread.
		result.append("\n").append(" WorkerThread: ").append(Thread.currentThread().getName()).append(" (")
				.append(this.getClass().getName()).append(")\n").append(" ")
				.append("---------------------------------------------------------------------------------------------").append("\n");
		result.append(" WorkerSleepTime (ms).........: ").append(getSleepTime()).append("\n");
		result.append(" Next auto. Webmetrix logging.: ").append(new Timestamp(nextLogFire)).append("\n");
		result.append(" Worker Termination Requested.: ").append(isTerminationRequested()).append("\n");
		result.append(" Worker Terminated............: ").append(isTerminated()).append("\n");
		result.append(" Detected DEAD Tasks..........: ").append(cDeadTasks).append("\n\n");
		result.append((taskPool != null) ? taskPool.toString() : "TaskPool: n/a").append("\n\n");
		result.append((tasks != null) ? tasks.toString() : "TaskList: n/a");
		return result.toString();
	}

}
