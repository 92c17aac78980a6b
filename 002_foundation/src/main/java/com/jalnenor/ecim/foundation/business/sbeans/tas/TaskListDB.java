package com.jalnenor.ecim.foundation.business.sbeans.tas;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.SBTasSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanException;
import com.jalnenor.ecim.foundation.business.sbcommon.ScheduledTasksDC;
import com.jalnenor.ecim.foundation.business.sbcommon.TASConstants;
import com.jalnenor.ecim.foundation.business.sbcommon.TASTaskLockedException;
import com.jalnenor.ecim.foundation.business.sbeans.SBTas;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * This class has the responsibility to store the information regarding the
 * tasks and the due tasks. Contrary to its parent class TaskList
 * it supports synchronization with the database.
 */
public class TaskListDB  extends TaskList {

	/**
	 * table with full DC's for currently executed tasks.
	 * I.e. if a task is currently executed, it gets removed from pending
	 * tasks an the full DC is put into this table.
	 * A running transaction is connected with this DC therefore it has
	 * to be finished eventually.
	 */
	Hashtable cTaskDCs = null;

	/**
	 * constructor for task list
	 * @param  pTas  reference to TAS bean
	 * @exception  InitException  Indicates that initialization failed.
	 */
	public TaskListDB(SBTas pTas) throws InitException {
		super(pTas);
		SBTasSingleton.logDbg2(this,"Trying to create.");
		tasks = new Vector();
		cTaskDCs = new Hashtable();
		SBTasSingleton.logDbg2(this,"Creation successful.");
	}

	/**
	 * Update all tasks with information from database, i.e. last execution time,
	 * status. Else, just update local attributes of task.
	 */
	public synchronized void synchronize() throws NestingException {
		TaskInfo currentTask;
		ScheduledTasksDC mTaskDC = null;
		SBTasSingleton.logDbg2(this,"Trying to synchronize with Database.");
		// While this flag is set, statusChanged ignores status events so setStatus calls below do
		// not trigger database writes.
		synchronizing = true;
		try {
		for (int i=0; i<tasks.size(); i++) {
			currentTask = (TaskInfo) tasks.get(i);
			try {
				mTaskDC = null;
				try {
					// lock the task, waiting up to the given timeout
					mTaskDC = cTas.getScheduledTask(currentTask.getTaskName(),false,true, 5);
				} catch (TASTaskLockedException ex)
				{	Dbg.get().println(3,this,null,"Timeout: Task locked/active by other host, cannot persist possible task config changes: " + currentTask.getTaskName());
					// Fallback read without lock: the local task still picks up status and last
					// execution, but since this DC carries no open transaction it is written back
					// only if it has no object ID yet.
					mTaskDC = cTas.getScheduledTask(currentTask.getTaskName(),false,false); // Get task without locking, just to see some info
				}
				if (mTaskDC==null) {
					mTaskDC = new ScheduledTasksDC();
					mTaskDC.setTaskName(currentTask.getTaskName());
					mTaskDC.setLastExecution(new Timestamp(
						currentTask.getFirstScheduledExecution().getTime()- currentTask.getExecutionInterval()));
					mTaskDC.setStartTime(currentTask.getFirstScheduledExecution());
					mTaskDC.setStatus(new Long(currentTask.getStatus()));
				} else {
					currentTask.setLastExec(mTaskDC.getLastExecution());
					currentTask.setStatus((int) mTaskDC.getStatus().longValue());
					currentTask.setObjectId(mTaskDC.getObjectID());
				}
				// in any case, the fields TASKCLASS and RECURRINFERVAL must be updated...
				mTaskDC.setFullClassname(currentTask.getTaskClassName());
				mTaskDC.setInterval(new Long(currentTask.getExecutionInterval()));
				Properties p = new Properties();
				p.putAll(currentTask.getExecutionParameters());
				p.setProperty("_host_",cHost);
				mTaskDC.setValueParameters(p);
				// Check if class is available in this environment, otherwise drop the task
				try
				{	ReflectTool.classForNameEx(currentTask.getTaskClassName());
				} catch (ClassNotFoundException mCNFEx)
				{	Dbg.get().println(2,this,null,"Class for Task '"+currentTask.getTaskName()+"' not available in this environment: "+currentTask.getTaskClassName()+", task ignored!");
					// Nulling the task skips the database write below; i-- keeps the loop on the
					// element that shifted into slot i after the removal.
					currentTask = null;
					tasks.remove(i);
					i--;
				}
				// update database
				// if this DC is not yet persistent in DB or
				// if this scheduled task is touched by the current transaction
				if (currentTask!=null && mTaskDC!=null && (mTaskDC.getObjectID()==null || mTaskDC.getTxID()!=-1)) {
					cTas.setScheduledTask(mTaskDC);
					currentTask.setObjectId(mTaskDC.getObjectID());
				}
			} finally
			{	// release a transaction that is still open
				// Any transaction still open here (e.g. after an exception before the write) is
				// aborted so the row lock is not left held.
				if (mTaskDC!=null && mTaskDC.getTxID()!=-1)
				{	cTas.abortScheduledTask(mTaskDC);
				}
			}
		}
		SBTasSingleton.logDbg2(this,"Database updated.");
		} catch (Exception ex) {
			throw new NestingException("Could not synchronize with database", ex);
		} finally {
			// Reset in finally so statusChanged resumes writing even when synchronization fails.
			synchronizing = false;
		}
		SBTasSingleton.logDbg2(this,"Synchronization with database successful.");
	}

	/**
	 * Clears the tasklist - remove all tasks.
	 */
	protected synchronized void clear() {

		tasks.clear();
		listDump = new Properties();
		SBTasSingleton.logDbg2(this,"List cleared.");
	}

	/**
	 * Adds a new task to the list
	 */
	public synchronized void addTask(TaskInfo newTask) {
		tasks.addElement(newTask);
		newTask.addStatusChangeListener(this);
		SBTasSingleton.logDbg2(this,"New task \"" + newTask.getTaskName() + "\" added to list.");
	}

	/**
	 * Get a list of all tasks contained in list.
	 */
	public synchronized List getAllTasks() {

		// Returns a shallow copy so callers can iterate without holding this lock; the TaskInfo
		// objects are shared.
		return (Vector) tasks.clone();
	}

	/**
	 * Get a reduced list containing all elements (tasks) having same
	 * status as passed with 'status' argument.
	 */
	protected List getTasksByStatus(int status) {

		TaskInfo tmp;
		Vector result = new Vector();

		SBTasSingleton.logDbg2(this,"Trying to get tasks by status: " + status);
		// Not synchronized, unlike the other accessors; reads the shared vector directly.
		for (int i=0; i<tasks.size(); i++) {
			tmp = (TaskInfo) tasks.get(i);
			if (status == tmp.getStatus())
				result.addElement(tmp);
		}
		SBTasSingleton.logDbg2(this,"Returned " + result.size() + " elements");
		return result;
	}

	/**
	 * Called by task which has passed corresponding TaskInfo holder
	 * when starus changes
	 */
	public synchronized void statusChanged(TaskInfo pSender) {
		SBTasSingleton.logDbg2(this,"statusChange called.");
		ScheduledTasksDC bDC = null;
		if (synchronizing)
			// if a synchronization is currently running,
			// we do nothing.
			return;
		try {
			// if the status of this task changed such that we have to write
			// it into the db (and this is only the case if this status is
			// one of failed, succeeded, terminated):
			if (pSender.getStatus()==TASConstants.TASK_FAILED
					|| pSender.getStatus()==TASConstants.TASK_SUCCEEDED
					|| pSender.getStatus()==TASConstants.TASK_TERMINATED) {
				// retrieve DC with its running transaction from hashtable
				String taskName = pSender.getTaskName();
				// Removing the DC hands its transaction to this call; a second status event for
				// the same task finds nothing and writes nothing.
				bDC = (ScheduledTasksDC)cTaskDCs.remove(taskName);
				if(bDC!=null) {
					// transfer information from calling taskInfo (pSender) into bDC:
					// -> set "LAST STATE" attribute and "LAST EXECUTION" timestamp
					// and commit the DC.
					bDC.setStatus(new Long(pSender.getStatus()));
					bDC.setLastExecution(pSender.getLastExecution());
					// Writes the final status and last execution with the transaction opened in
					// getDueTasks; the finally block aborts it if the write left it open.
					cTas.setScheduledTask(bDC);
				}
			}
			SBTasSingleton.logDbg2(this,"statusChanged: DB updated.");
		} catch(InitException iex) {
			SBTasSingleton.logDbg2(this,"Could not initialize SBMessageSingleton!");
		} catch(SBeanException ex) {
			SBTasSingleton.logDbg2(this,"status change could not be written to db: " + pSender.getTaskName());
		} finally {
			if (bDC != null && bDC.getTxID()!=-1) {
				try {
					cTas.abortScheduledTask(bDC);
				} catch(InitException iex) {
					SBTasSingleton.logDbg2(this,"Could not abort transaction -> could not initialize SBMessageSingleton!");
				}
			}
		}
	}

	/**
	 * Get a reduced list containing all elements (tasks) having same
	 * name as passed with 'name' argument.
	 */
	protected List getTasksByName(String name) {
		TaskInfo tmp;
		Vector result = new Vector();

		SBTasSingleton.logDbg2(this,"Trying to get tasks by name: " + name);
		for (int i=0; i<tasks.size(); i++) {
			tmp = (TaskInfo) tasks.get(i);
			if (tmp.getTaskName().compareTo(name)==0) {
				result.addElement(tmp);
			}
		}
		SBTasSingleton.logDbg2(this,"Returned " + result.size() + " elements");

		return result;
	}

	/**
	 * Get all due tasks (at most the number of free slots), lock their database
	 * entries and remember the locked DCs until the task status changes.
	 */
	protected List getDueTasks(int pNumberFreeSlots) {

		TaskInfo tmp;
		Vector result = new Vector();
		ScheduledTasksDC bDC = null;
		boolean mExportingTransaction = false;
		int bStatus;
		// if there are no tasks in our local list, just return.
		if ( tasks.size()==0 )
			return result;

		// map local tasks by name
		HashMap mLocalTasks = new HashMap(30,1.0f);
		for (int i=0;i<tasks.size();i++ )
			mLocalTasks.put(((TaskInfo)tasks.get (i)).getTaskName(),tasks.get (i));

		Date mNow = null;
		ArrayList mDueTasks = null;
		try {
			// The true flag's meaning is not shown here; any failure reading the list or the DB
			// time yields an empty result, so nothing runs this round.
			mDueTasks = cTas.getAllScheduledTasks (true);
			// DB time, not local time, decides due-ness so all hosts compare against one clock.
			mNow = cTas.getDBDate ();
		} catch (NestingException mNe)
		{	return result;
		}

		 // iteration over all due tasks
		for ( int j=0;j<mDueTasks.size() && result.size () < pNumberFreeSlots;j++ ) {
			bDC = ((ScheduledTasksDC)mDueTasks.get (j));
			// Due DCs without a matching local task (task unknown on this host) are skipped; a
			// null name is mapped to the empty string for the lookup.
			tmp = (TaskInfo)mLocalTasks.get (StringTool.nullToEmpty (bDC.getTaskName()));
			bStatus = -1;
			mExportingTransaction = false;
			if (tmp != null)
			try {
				// -> get (and lock) corresponding database entry of the task
				bDC = cTas.getScheduledTask(tmp.getTaskName(), true);
				// DC for this task exists -> get last execution time and status:
				if (bDC != null) {
					// get status of the task:
					if (bDC.getStatus() != null) {
						bStatus = (int) bDC.getStatus().longValue ();
					} else { // status not defined, treat as just created
						bStatus = TASConstants.TASK_CREATED;
					}
					// if last execution of task failed, succeeded or was terminated:
					// -> determine planned execution
					// -> if due, add task to result
					if (bStatus == TASConstants.TASK_FAILED || bStatus == TASConstants.TASK_SUCCEEDED || bStatus == TASConstants.TASK_TERMINATED) {
						Date bLastExecTime = bDC.getLastExecution();
						if (bLastExecTime == null) // no last execution yet, use start time
							bLastExecTime = bDC.getStartTime();
						tmp.setLastExec(bLastExecTime);
						Date nextExec = new Date(tmp.getLastExecution().getTime() + tmp.getExecutionInterval());
						if (nextExec.before(mNow)) {
							Date tmpExec = nextExec;
							// Skips all missed runs and keeps only the latest missed start, so a
							// long outage triggers one execution. Example: last 08:00, interval 1
							// h, now 11:30 gives 11:00.
							while (tmpExec.before(mNow)) { // Compute latest missed start time, so the task runs only once
								nextExec = tmpExec;// We need prior element, must be saved
								tmpExec = new Date(nextExec.getTime() + tmp.getExecutionInterval());
							}
							tmp.setNewLastExecution(nextExec);
							result.addElement(tmp);
							// The DC keeps its open transaction here until statusChanged commits
							// it on the task's final status.
							cTaskDCs.put(tmp.getTaskName(),bDC);// yes, we will execute the task. remember the DC with tx.
							mExportingTransaction = true;// the DC with its transaction is kept in cTaskDCs
						} else {
							// DC is not due -> release lock and touched flag if necessary
							cTas.setScheduledTask(bDC);
						}
					} else if (bStatus == TASConstants.TASK_CREATED) {
						// check if due:
						if (tmp.getFirstScheduledExecution().before (mNow)) {
							// -> set last execution
							tmp.setNewLastExecution(mNow);
							result.addElement(tmp);
							cTaskDCs.put(tmp.getTaskName(),bDC);// yes, we will execute the task. remember the DC with tx.
							mExportingTransaction = true;// the DC with its transaction is kept in cTaskDCs
						} else {
							cTas.setScheduledTask(bDC);
						}
					} else
					{	// any other status (e.g. active): nothing to execute
						// DC is not due -> release lock and touched flag if necessary
						cTas.setScheduledTask(bDC);
					}
				}
			} catch (TASTaskLockedException ex) {
				// DC is locked by another host -> leave task for now
			} catch (InitException iex) {
				SBTasSingleton.logDbg2(this,"Could not initialize SBMessageSingleton!");
			} catch (RuntimeException rex) {
				new NestingRuntimeException ("Failed to execute Task!",rex);
			} catch (SBeanException ex) {
				SBTasSingleton.logDbg2(this,"Could not process query for task " + tmp.getTaskName());
			} catch(NoClassDefFoundError cer) {
				new NestingRuntimeException ("Start of Task faled, NoClassDefFoundError!",cer);
				SBTasSingleton.logDbg2(this,"NoClassDefFoundError, Could not process task " + tmp.getTaskName());
			} catch(Error er) {
				Dbg.get().dbgLogMessageOnce(2,0,er,null,null,null,"TaskListDB.getDueTasks() silently catches Error: "+er.getClass().getName()+"-"+er.getMessage());
				SBTasSingleton.logDbg2(this,er.getClass().getSimpleName()+ ", Could not process task " + tmp.getTaskName());
			} finally {
				// release lock over due task if transaction still open
				// and don't disconnect if transaction was exported to the hashtable
				if (bDC != null && bDC.getTxID()!=-1 && !mExportingTransaction)
				{	try {
					cTas.abortScheduledTask(bDC);
				} catch(InitException iex) {
					SBTasSingleton.logDbg2(this,"Could not abort transaction -> could not initialize SBMessageSingleton!");
					}
				}
			}
		}
		SBTasSingleton.logDbg2(this,"Returned " + result.size() + " elements for " + pNumberFreeSlots + " free slots.");

		return result;
	}

}
